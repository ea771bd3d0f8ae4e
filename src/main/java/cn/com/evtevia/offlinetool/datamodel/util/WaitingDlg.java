/*
 * Shows one shared modal progress dialog over the main window while background work runs.
 * showWaitingDlg moves itself onto the event thread and blocks until hideWaitingDlg hides the
 * dialog. getDialog builds the dialog, bar and label once, lazily. Closing the dialog interrupts a
 * worker registered with setT.
 */
package cn.com.evtevia.offlinetool.datamodel.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.openide.windows.WindowManager;

/**
 * 等待对话框（模态）：showWaitingDlg 阻塞到 hideWaitingDlg 为止；进度由 ProgressBarRun 更新。
 */
public class WaitingDlg {
    private static final Log logger = LogFactory.getLog(WaitingDlg.class);

    private static JDialog dialog;
    private static JProgressBar progressBar;
    private static JLabel lblMessage;
    /** 可被用户关闭时中断的后台线程 */
    private static volatile Thread t;

    /**
     * Register the worker before showing the dialog; hideWaitingDlg clears it again.
     */
    public static void setT(Thread thread) {
        t = thread;
    }

    /**
     * 显示等待框，直到 hideWaitingDlg 才返回（无界面时只记录日志后返回）
     */
    public static void showWaitingDlg() {
        // A JDialog cannot be created when headless, so the call returns at once without blocking.
        if (GraphicsEnvironment.isHeadless()) {
            logger.debug("无界面，不显示等待框");
            return;
        }
        // Off the event thread, the call re-enters itself there through invokeAndWait, which
        // returns only after the modal dialog is hidden, so the caller blocks for the whole wait.
        if (!SwingUtilities.isEventDispatchThread()) {
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        showWaitingDlg();
                    }
                });
            } catch (InterruptedException e) {
                // Restore the interrupt flag so the caller can still see it.
                Thread.currentThread().interrupt();
            } catch (InvocationTargetException e) {
                logger.error("等待框显示失败", e);
            }
            return;
        }
        JDialog dlg = getDialog();
        progressBar.setValue(0);
        lblMessage.setText("请稍候…");
        dlg.pack();
        dlg.setLocationRelativeTo(dlg.getOwner());
        // For a modal dialog this blocks until it is hidden while still dispatching other events,
        // so progress updates and hideWaitingDlg keep running.
        dlg.setVisible(true);
    }

    /**
     * 关闭等待框，可在任意线程多次调用
     */
    public static void hideWaitingDlg() {
        // Queued on the event thread, so it runs after pending progress updates; clearing t first
        // means a later close click no longer interrupts a finished worker.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                t = null;
                if (dialog != null && dialog.isVisible()) {
                    dialog.setVisible(false);
                }
            }
        });
    }

    /**
     * 更新进度与说明（事件线程）
     */
    static void setProgress(int value, String text) {
        // The bar and label are created together with the dialog in getDialog, so before that
        // there is nothing to update.
        if (dialog == null) {
            return;
        }
        progressBar.setValue(value);
        lblMessage.setText(text);
    }

    private static JDialog getDialog() {
        if (dialog == null) {
            Frame owner = WindowManager.getDefault().getMainWindow();
            dialog = new JDialog(owner, "请稍候…", true);
            // The close button is handled only by the listener below: with a registered worker it
            // interrupts and hides; with none, closing does nothing.
            dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            dialog.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    Thread worker = t;
                    if (worker != null) {
                        worker.interrupt();
                        logger.debug("用户取消，中断线程" + worker.getName());
                        hideWaitingDlg();
                    }
                }
            });
            progressBar = new JProgressBar(0, 100);
            progressBar.setStringPainted(true);
            progressBar.setForeground(new Color(56, 169, 133));
            progressBar.setPreferredSize(new Dimension(320, 22));
            lblMessage = new JLabel("请稍候…");
            JPanel panel = new JPanel(new BorderLayout(0, 8));
            panel.setBackground(new Color(240, 249, 255));
            panel.setBorder(BorderFactory.createEmptyBorder(16, 16, 16, 16));
            panel.add(lblMessage, BorderLayout.NORTH);
            panel.add(progressBar, BorderLayout.CENTER);
            dialog.getContentPane().add(panel);
            dialog.setResizable(false);
        }
        return dialog;
    }
}
