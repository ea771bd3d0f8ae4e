/*
 * Keeps Swing attachment widgets in step with a map of attached files, keyed by a caller-supplied
 * key. The init methods set the starting state of the download, upload, delete and browse buttons
 * from whether the key is present. The bias methods make the same state also depend on a radio
 * button or flag. uploadFile reads the file named in a text field into the map, and deleteAttFile
 * removes the entry; both change the caller's map in place and then reset the buttons.
 */
package cn.com.evtevia.offlinetool.mainwindow.util;

import cn.com.evtevia.offlinetool.datamodel.ebid.AttFile;
import cn.com.evtevia.offlinetool.datamodel.util.AttachmentUtil;
import cn.com.evtevia.offlinetool.datamodel.util.DialogUtil;

import java.io.File;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 针对主界面组件的操作
 */
public class ComponentUtil {
    private static final Log logger = LogFactory.getLog(ComponentUtil.class);
    /**
     * 初始化:上传类组件按钮
     */
    public static void initUploadComponent(JButton btnDownload, JButton btnUpload, Map<String, AttFile> attFiles, String key) {
        // Upload starts disabled in every case. The download button acts as a link: it is labelled
        // with the attached file's name, underlined through Swing's HTML rendering.
        btnUpload.setEnabled(false);
        btnDownload.setEnabled(attFiles.containsKey(key));
        if (attFiles.containsKey(key))
            btnDownload.setText("<html><u>" + attFiles.get(key).getFileName() + "</u></html>");
        else
            btnDownload.setText(null);
    }

    /**
     * 初始化:上传类组件按钮(包含删除按钮)
     */
    public static void initUploadAndDeleteComponent(JButton btnDownload, JButton btnUpload, JButton btnDelete, Map<String, AttFile> attFiles, String key) {
        btnUpload.setEnabled(false);
        btnDownload.setEnabled(attFiles.containsKey(key));
        if (attFiles.containsKey(key)) {
            btnDownload.setText("<html><u>" + attFiles.get(key).getFileName() + "</u></html>");
        } else {
            btnDownload.setText(null);
            // Delete is only ever disabled here; when an entry exists, its enabled state is left
            // as it was.
            btnDelete.setEnabled(false);
        }

    }

    /**
     * 初始化:偏差文件的上传下载组件的初始状态
     */
    public static void initBiasUploadComponent(boolean isBias, JRadioButton btnBias, JRadioButton btnNonBias, JButton btnDownload, JButton btnUpload, JButton btnBrowse, Map<String, AttFile> attFiles, String key) {
        if (isBias) {
            // doClick fires the radio button's listeners as a real click would. The checks below
            // read btnBias.isSelected() rather than isBias.
            btnBias.doClick();
        } else {
            btnNonBias.doClick();
        }
        btnBrowse.setEnabled(btnBias.isSelected());
        btnUpload.setEnabled(false);

        // An attachment is shown only in the bias case; in the non-bias case the download button
        // is blanked even if the map holds the key.
        if (btnBias.isSelected() && attFiles.containsKey(key)) {
            btnDownload.setEnabled(true);
            btnDownload.setText("<html><u>" + attFiles.get(key).getFileName() + "</u></html>");
        } else {
            btnDownload.setEnabled(false);
            btnDownload.setText(null);
        }
    }

    /**
     * "无偏差"、"有偏差"的状态改变
     */
    public static void biasBtnStateChange(boolean isBias,JButton btnDownload, JButton btnBrowse, Map<String, AttFile> attFiles, String key) {
        // Browsing is allowed only when bias is on, and the download button follows the same rule
        // as in initBiasUploadComponent.
        btnBrowse.setEnabled(isBias);
        if (isBias && attFiles.containsKey(key)) {
            btnDownload.setEnabled(true);
            btnDownload.setText("<html><u>" + attFiles.get(key).getFileName() + "</u></html>");
        } else {
            btnDownload.setEnabled(false);
            btnDownload.setText(null);
        }
    }

    /**
     * 上传文件
     */
    public static boolean uploadFile(JTextField txtPath,JButton btnDownload, JButton btnUpload,Map<String, AttFile> attFiles, String key) {
        // Overwrite confirmation is asked only when the key already exists. Any answer other than
        // Yes keeps the old entry and returns false.
        if (attFiles.containsKey(key)) {
            if (DialogUtil.showConfirmDlg("附件已存在，是否覆盖？") != JOptionPane.YES_OPTION) {
                logger.debug("上传的附件文件已存在");
                return false;
            }
        }

        try {
            // If reading fails, for example because the path does not exist, the map and buttons
            // stay unchanged, since put runs only after the bytes are read. The error is shown in
            // a dialog and false is returned.
            File file = new File(txtPath.getText());
            byte[] bytes = AttachmentUtil.getBytesFromFile(file);
            // The entry holds the key, the bare file name without its directory, and the file's
            // bytes, and it replaces any earlier entry.
            attFiles.put(key, new AttFile(key, file.getName(), bytes));
            txtPath.setText("");
            btnUpload.setEnabled(false);
            btnDownload.setEnabled(true);
            btnDownload.setText("<html><u>" + file.getName() + "</u></html>");
            logger.debug("附件文件上传成功");
            return true;
        } catch (Exception e) {
            DialogUtil.showErrMsgDlg(e);
            logger.debug("附件文件上传失败");
            return false;
        }

    }

    /**
     * 删除附件文件
     */
    public static  boolean deleteAttFile(final JTextField txtPath,final JButton btnDownload, final JButton btnUpload, final JButton btnDelete,final Map<String, AttFile> attFiles, final String key ) {
        // Without an existing entry, no question is asked: the widgets are cleared and true is
        // returned.
        if (attFiles.containsKey(key)) {//未上传状态不需提示删除
            if (DialogUtil.showConfirmDlg("注意:确认删除该附件") != JOptionPane.YES_OPTION) {
                logger.debug("删除文件");
                return false;
            }
        }
        try {
            attFiles.remove(key);
            txtPath.setText("");
            btnUpload.setEnabled(false);
            btnDownload.setEnabled(false);
            btnDelete.setEnabled(false);
            btnDownload.setText(null);
            logger.debug("附件文件删除成功");
            return true;
        } catch (Exception ex) {
            DialogUtil.showErrMsgDlg(ex);
            logger.debug("附件文件删除失败");
            return false;
        }
    }

}
