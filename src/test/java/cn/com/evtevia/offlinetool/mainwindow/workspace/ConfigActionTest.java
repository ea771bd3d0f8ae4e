/*
 * Checks that the Tools menu layer registers the data-check settings action, and that a failed
 * write of the user configuration is reported through DialogUtil.lastAlert.
 */
package cn.com.evtevia.offlinetool.mainwindow.workspace;

import static org.junit.jupiter.api.Assertions.*;

import cn.com.evtevia.offlinetool.datamodel.Config;
import cn.com.evtevia.offlinetool.datamodel.util.DialogUtil;

import java.io.File;

import javax.swing.Action;

import org.junit.jupiter.api.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

/**
 * 工具菜单中的“数据校验配置”打开 ConfigJDialog（对话框本身无界面时无法显示）；保存配置失败时提示
 */
public class ConfigActionTest {

    @Test
    public void toolsMenuHoldsTheSettingsAction() throws Exception {
        FileObject shadow = FileUtil.getConfigFile("Menu/Tools/cn-com-evtevia-offlinetool-mainwindow-workspace-ConfigAction.shadow");
        assertNotNull(shadow, "工具菜单中有该项");
        // The menu entry is a shadow file; its originalFile attribute names the instance file
        // whose instanceCreate gives the Action and whose delegate is a ConfigAction.
        FileObject instance = FileUtil.getConfigFile((String) shadow.getAttribute("originalFile"));
        Action action = (Action) instance.getAttribute("instanceCreate");
        assertEquals("数据校验配置", action.getValue(Action.NAME));
        assertTrue(instance.getAttribute("delegate") instanceof ConfigAction);
    }

    @Test
    public void settingsThatCannotBeWrittenAreReported() throws Exception {
        File file = new File(Config.CONFIG_FILE);
        // A directory created at the config file path makes Config.serialize fail to write; mkdirs
        // returns false if the path already exists, which stops the test at this assertion.
        assertTrue(file.mkdirs(), "目录占住配置文件的位置");
        try {
            Config.serialize();
            assertEquals("保存用户配置失败：" + file.getAbsolutePath(), DialogUtil.lastAlert);
        } finally {
            // The finally block removes the directory and clears the static alert even when an
            // assertion fails.
            file.delete();
            DialogUtil.lastAlert = null;
        }
    }
}
