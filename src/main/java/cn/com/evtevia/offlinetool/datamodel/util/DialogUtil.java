/*
 * Shows Swing dialogs (file chooser, information, confirmation, error) over the application's main
 * window, and falls back to the static headless fields when no display exists, so callers can run
 * without a screen. The message and confirmation dialogs go through runOnEdt, which shows them on
 * the event dispatch thread and makes callers on other threads wait until the dialog closes.
 * Information and error texts are stored in lastAlert before the headless check, so they can be
 * read back even without a display. The nested FileFilter singletons judge files by lowercased
 * extension through the shared hasExtension and let directories through.
 */
package cn.com.evtevia.offlinetool.datamodel.util;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.openide.windows.WindowManager;

public class DialogUtil {
    private static final Log logger = LogFactory.getLog(DialogUtil.class);

    /** 无界面(headless)时文件选择框返回的文件（测试用） */
    public static File headlessFile;
    /** 无界面(headless)时确认框的回答（测试用） */
    public static int headlessConfirm = JOptionPane.NO_OPTION;
    /** 最近一次提示的内容 */
    public static volatile String lastAlert;

    /**
     * Returns the chosen file, or null when the user cancels or closes the dialog; isOpenDlg picks
     * an open dialog over a save dialog.
     */
    public static File showFileChooser(String title, FileFilter filter, boolean isOpenDlg) {
        if (GraphicsEnvironment.isHeadless()) {
            logger.info(title + "：无界面，选择文件" + headlessFile);
            // The preset file is returned whatever the title, filter or dialog kind, and may be
            // null.
            return headlessFile;
        }
        JFileChooser jfc = new JFileChooser();
        jfc.setDialogTitle(title);
        jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // Turning off the all-files entry leaves the given filter as the only choice, so listed
        // files are limited to what it accepts.
        jfc.setAcceptAllFileFilterUsed(false);
        jfc.setFileFilter(filter);
        int result;
        result = isOpenDlg ? jfc.showOpenDialog(null) : jfc.showSaveDialog(null);
        if (result != JFileChooser.APPROVE_OPTION)
            return null;
        return jfc.getSelectedFile();
    }

    /**
     * 提示框，可在任意线程调用（非事件线程时等待用户关闭）
     */
    public static void showAlertDlg(String msg) {
        // Recorded before the headless return, so it is updated even when no dialog appears.
        lastAlert = msg;
        logger.info("提示：" + msg);
        if (GraphicsEnvironment.isHeadless()) {
            return;
        }
        // Wrapping in html lets the option pane render markup and line breaks; a null msg becomes
        // the text null inside the tags.
        final String text = msg != null && msg.startsWith("<html>") ? msg : "<html>" + msg + "</html>";
        runOnEdt(new Runnable() {
            @Override
            public void run() {
                JOptionPane.showMessageDialog(getParent(), text, "提示", JOptionPane.INFORMATION_MESSAGE);
            }
        });
    }

    /**
     * 确认框，返回 JOptionPane.YES_OPTION 或 NO_OPTION（关闭对话框视为否）
     */
    public static int showConfirmDlg(final String msg) {
        logger.info("确认：" + msg);
        if (GraphicsEnvironment.isHeadless()) {
            return headlessConfirm;
        }
        // A one-element array lets the anonymous Runnable hand back its answer; if the dialog
        // never runs because the wait was interrupted or failed, the default NO_OPTION is
        // returned.
        final int[] result = {JOptionPane.NO_OPTION};
        runOnEdt(new Runnable() {
            @Override
            public void run() {
                result[0] = JOptionPane.showConfirmDialog(getParent(), msg, "确认", JOptionPane.YES_NO_OPTION);
            }
        });
        // Closing the window yields CLOSED_OPTION, which is folded into NO_OPTION so callers only
        // see yes or no.
        return result[0] == JOptionPane.CLOSED_OPTION ? JOptionPane.NO_OPTION : result[0];
    }

    /**
     * 错误框，显示异常信息
     */
    public static void showErrMsgDlg(Exception e) {
        logger.error("错误：" + e.getMessage(), e);
        // Falls back to the class name for exceptions without a message, e.g. a bare
        // NullPointerException shows java.lang.NullPointerException.
        final String msg = e.getMessage() != null ? e.getMessage() : e.getClass().getName();
        lastAlert = msg;
        if (GraphicsEnvironment.isHeadless()) {
            return;
        }
        runOnEdt(new Runnable() {
            @Override
            public void run() {
                JOptionPane.showMessageDialog(getParent(), msg, "错误", JOptionPane.ERROR_MESSAGE);
            }
        });
    }

    private static Component getParent() {
        return WindowManager.getDefault().getMainWindow();
    }

    /**
     * Runs directly when already on the event thread, because invokeAndWait cannot be called from
     * that thread.
     */
    private static void runOnEdt(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(r);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see that it was interrupted.
                Thread.currentThread().interrupt();
                logger.warn("对话框等待被中断");
            } catch (InvocationTargetException e) {
                logger.error("对话框显示失败", e);
            }
        }
    }

    private static boolean hasExtension(File f, String[] extensions) {
        // Directories must be accepted or the chooser could not navigate into folders.
        if (f.isDirectory()) {
            return true;
        }
        // Lowercasing makes the match case-insensitive: Report.PDF becomes report.pdf, which ends
        // with .pdf.
        String name = f.getName().toLowerCase();
        for (String ext : extensions) {
            if (name.endsWith("." + ext)) {
                return true;
            }
        }
        return false;
    }

    /** SGCC招标包 */
    public static class SGCCFilter extends FileFilter {
        private static final SGCCFilter instance = new SGCCFilter();
        private static final String[] EXTENSIONS = {"sgcc"};

        public static SGCCFilter getInstance() {
            return instance;
        }

        @Override
        public boolean accept(File f) {
            return hasExtension(f, EXTENSIONS);
        }

        @Override
        public String getDescription() {
            return "SGCC文件(*.sgcc)";
        }
    }

    /** 商务/技术附件，不超过2M */
    public static class AttFilter extends FileFilter {
        private static final AttFilter instance = new AttFilter();
        /**
         * Package-private rather than private so P2pFilter can reuse the same extension list.
         */
        static final String[] EXTENSIONS = {"pdf", "doc", "docx", "xls", "xlsx", "jpg", "jpeg", "png", "zip", "rar"};

        public static AttFilter getInstance() {
            return instance;
        }

        @Override
        public boolean accept(File f) {
            return hasExtension(f, EXTENSIONS);
        }

        @Override
        public String getDescription() {
            return "附件(*.pdf;*.doc;*.docx;*.xls;*.xlsx;*.jpg;*.jpeg;*.png;*.zip;*.rar)-2M";
        }
    }

    /** 单价分析表（签章PDF），不超过2M */
    public static class PriceformFilter extends FileFilter {
        private static final PriceformFilter instance = new PriceformFilter();
        private static final String[] EXTENSIONS = {"pdf"};

        public static PriceformFilter getInstance() {
            return instance;
        }

        @Override
        public boolean accept(File f) {
            return hasExtension(f, EXTENSIONS);
        }

        @Override
        public String getDescription() {
            return "单价分析表(*.pdf)-2M";
        }
    }

    /** 技术规范逐条应答附件，不超过500K */
    public static class P2pFilter extends FileFilter {
        private static final P2pFilter instance = new P2pFilter();

        public static P2pFilter getInstance() {
            return instance;
        }

        @Override
        public boolean accept(File f) {
            // Accepts the same extensions as AttFilter; only the description text differs.
            return hasExtension(f, AttFilter.EXTENSIONS);
        }

        @Override
        public String getDescription() {
            return "附件(*.pdf;*.doc;*.docx;*.xls;*.xlsx;*.jpg;*.jpeg;*.png;*.zip;*.rar)-500K";
        }
    }
}
