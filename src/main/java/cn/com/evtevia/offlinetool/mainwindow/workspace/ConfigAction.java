/*
 * Adds an entry to the Tools menu that opens the data check settings dialog. Each click builds a
 * new dialog owned by the main window, passing true as the second constructor argument, and shows
 * it.
 */
package cn.com.evtevia.offlinetool.mainwindow.workspace;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;
import org.openide.windows.WindowManager;

/**
 * 工具菜单：数据校验配置
 */
@ActionID(category = "Tools", id = "cn.com.evtevia.offlinetool.mainwindow.workspace.ConfigAction")
@ActionRegistration(displayName = "数据校验配置")
@ActionReference(path = "Menu/Tools", position = 50)
public final class ConfigAction implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
        new ConfigJDialog(WindowManager.getDefault().getMainWindow(), true).setVisible(true);
    }
}
