/*
 * Acts as the NetBeans module installer. Construction loads configuration, restoring sets up the
 * main window once the UI is ready, and closing saves workspace data on a background thread.
 * restored() defers its work through invokeWhenUIReady, so the main frame exists before the look
 * and feel, mode-dependent title, icon, navigation tree component and worker pool are set up.
 * closing() shows a waiting dialog while a separate thread reports progress, calls each workspace
 * component's saveAll in turn, and finally hides the dialog through the window manager.
 */
package cn.com.evtevia.offlinetool.mainwindow;

import cn.com.evtevia.offlinetool.config.ConfigManager;
import cn.com.evtevia.offlinetool.datamodel.util.ProgressBarRun;
import cn.com.evtevia.offlinetool.datamodel.util.WaitingDlg;
import cn.com.evtevia.offlinetool.mainwindow.impl.LoadTopComponent;
import cn.com.evtevia.offlinetool.mainwindow.workspace.BitLetterTopComponent;
import cn.com.evtevia.offlinetool.mainwindow.workspace.BusiFramTopComponent;
import cn.com.evtevia.offlinetool.mainwindow.workspace.BusiTopComponent;
import cn.com.evtevia.offlinetool.mainwindow.workspace.ComAndBiasFramTopComponent;
import cn.com.evtevia.offlinetool.mainwindow.workspace.ComponentAndBiasTopComponent;
import cn.com.evtevia.offlinetool.mainwindow.workspace.ItemsTopComponent;
import cn.com.evtevia.offlinetool.mainwindow.workspace.LinePriceItemsTopComponent;
import cn.com.evtevia.offlinetool.mainwindow.workspace.electric.BusiElectricTopComponent;
import cn.com.evtevia.offlinetool.mainwindow.workspace.electric.ElectricPriceItemsTopComponent;
import cn.com.evtevia.offlinetool.mainwindow.workspace.electric.TechBiasElecTopComponent;
import cn.com.evtevia.offlinetool.mainwindow.workspace.proservice.ProBidLetterTopComponent;
import cn.com.evtevia.offlinetool.mainwindow.workspace.proservice.ProPriceItemsTopComponent;
import cn.com.evtevia.offlinetool.service.thread.Channel;

import java.awt.Frame;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.openide.modules.ModuleInstall;
import org.openide.util.Exceptions;
import org.openide.windows.WindowManager;

public class InitMainWindow extends ModuleInstall {


    /**
     * Shared window manager used by restored() to reach the main frame and to queue work until the
     * UI is ready.
     */
    public static WindowManager windowManager = WindowManager.getDefault();
    private static final Log logger = LogFactory.getLog(InitMainWindow.class);
    /**
     * Shared worker channel built with the argument 5; its workers are started only at the end of
     * the UI-ready task in restored().
     */
    public static Channel channel = new Channel(5);


    /**
     * ConfigManager is constructed before the first log call, so the debug message below is
     * written under the configuration it loads.
     */
    public InitMainWindow() {
        //初始化log4j配置文件
        new ConfigManager();
        logger.debug("log4j配置文件读取成功!");
    }

    @Override
    public void restored() {
        windowManager.invokeWhenUIReady(new Runnable() {

            @Override
            public void run() {
                // The look and feel is applied first, so the navigation component loaded further
                // down in this task is created under it.
                setLookAndFeel();

                // Later checks override earlier ones: with both the electric and the pro-service
                // flags set, the title ends as the pro-service one.
                String title = "离线投标工具";
                if (ConfigManager.isElectric()) {
                    title = "电能表投标工具";
                }
                if (ConfigManager.isProService()) {
                    title = "工程服务投标工具";
                }
                windowManager.getMainWindow().setTitle(title);

                Frame frame = windowManager.getMainWindow();
                // The assert only runs with assertions enabled; the instanceof test below is false
                // for null, so a missing frame just skips the icon.
                assert frame != null;
                if (frame instanceof JFrame) {//设置自定义图标
                    ((JFrame) frame).setIconImage(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/logo_16.png")).getImage());
                }

                // The navigation tree is loaded before the worker channel starts, still inside the
                // UI-ready callback.
                LoadTopComponent.loadNavTreeTopComponent();
                logger.debug("初始化组件，加载窗口");
                //初始化线程池
                channel.startWorkers();
            }
        });
    }

    /**
     * Each failure is only printed, so the current look and feel stays in place and startup
     * continues.
     */
    public void setLookAndFeel() {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (ClassNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        } catch (InstantiationException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IllegalAccessException ex) {
            Exceptions.printStackTrace(ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    @Override
    public boolean closing() {
        // One progress runnable is reused; each SetValue is followed by invokeLater, so the
        // displayed update happens on the event dispatch thread.
        final ProgressBarRun progressRun = new ProgressBarRun();
        // Saving runs off the calling thread, so the waiting dialog can be shown while it works.
        new Thread(new Runnable() {
            public void run() {
                progressRun.SetValue(90, "数据保存");
                SwingUtilities.invokeLater(progressRun);

                // Components are saved one after another on this thread, in the order listed.
                BitLetterTopComponent.saveAll();
                BusiTopComponent.saveAll();
                ItemsTopComponent.saveAll();
                ComponentAndBiasTopComponent.saveAll();
                LinePriceItemsTopComponent.saveAll();
                ElectricPriceItemsTopComponent.saveAll();
                ProPriceItemsTopComponent.saveAll();
                BusiElectricTopComponent.saveAll();
                TechBiasElecTopComponent.saveAll();
                ProBidLetterTopComponent.saveAll();
                BusiFramTopComponent.saveAll();
                ComAndBiasFramTopComponent.saveAll();

                progressRun.SetValue(100, "保存完毕");
                SwingUtilities.invokeLater(progressRun);
                // Hiding is queued through invokeWhenUIReady, which runs the runnable on the event
                // dispatch thread.
                WindowManager.getDefault().invokeWhenUIReady(new Runnable() {
                    public void run() {
                        WaitingDlg.hideWaitingDlg();
                    }
                });
            }
        }).start();
        // The dialog is shown after the save thread has started; the returned value is whatever
        // ModuleInstall.closing() gives.
        WaitingDlg.showWaitingDlg();
        return super.closing();
    }
}
