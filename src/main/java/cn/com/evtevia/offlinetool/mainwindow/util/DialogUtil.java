package cn.com.evtevia.offlinetool.mainwindow.util;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class DialogUtil {
    public static File showFileChooser(String title, FileFilter filter, boolean isOpenDlg) {
        JFileChooser jfc = new JFileChooser();
        jfc.setDialogTitle(title);
        jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        jfc.setAcceptAllFileFilterUsed(false);
        jfc.setFileFilter(filter);
        int result;
        result = isOpenDlg ? jfc.showOpenDialog(null) : jfc.showSaveDialog(null);
        if (result == JFileChooser.CANCEL_OPTION)
            return null;
        return jfc.getSelectedFile();
    }
}
