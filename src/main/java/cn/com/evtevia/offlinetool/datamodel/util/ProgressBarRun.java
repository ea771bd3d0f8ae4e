/*
 * Passes the latest progress value and text from a worker thread to WaitingDlg; run uses whatever
 * SetValue stored last.
 */
package cn.com.evtevia.offlinetool.datamodel.util;

/**
 * 等待框进度：后台线程 SetValue 后以 SwingUtilities.invokeLater 执行 run 更新进度条。
 */
public class ProgressBarRun implements Runnable {
    private volatile int value;
    private volatile String text = "";

    public void SetValue(int value, String text) {
        this.value = value;
        this.text = text;
    }

    @Override
    public void run() {
        WaitingDlg.setProgress(value, text);
    }
}
