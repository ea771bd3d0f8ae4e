/*
 * Starts the whole application with its real GUI through NbModuleSuite, then checks in a fixed
 * order. First, the main window shows the expected title. Second, the first-start question is
 * answered with its No button; it is expected only when the working directory lacked
 * data/toctree.dat before startup. Third, the window with ID NavTreeTopComponent is open in the
 * explorer mode. Last, the maximized main window shows all ten toolbar captions. Each check goes
 * through waitFor, which re-runs a Callable on the Swing event thread via onEdt until it returns
 * non-null, so the test tolerates asynchronous startup.
 */
package cn.com.evtevia.offlinetool.app;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import junit.framework.Test;

import org.netbeans.junit.NbModuleSuite;
import org.netbeans.junit.NbTestCase;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * 启动整个程序（平台 + 本模块，界面模式），检查主窗口标题、左侧的"目录"窗口和工具栏的十个按钮。
 * 工作目录没有 data/toctree.dat 时程序会先弹出首次启动的确认框，测试以"否"关闭它。
 */
public class ApplicationStartTest extends NbTestCase {

    /**
     * Matched exactly against JOptionPane.getMessage(), so any change to the dialog text in the
     * application must be mirrored here.
     */
    private static final String FIRST_START_QUESTION = "首次启动程序，是否导入SGCC包？";
    /** suite() 在程序启动前记下是否为首次启动；测试类由平台的类加载器再加载一次，故经系统属性传递 */
    private static final String FIRST_START_PROPERTY = "offlinetool.starttest.firstStart";
    /**
     * Upper bound for each single waitFor call: 120000 ms is 120 s, polled every 200 ms, so
     * roughly 600 attempts before the test fails.
     */
    private static final long WAIT_MILLIS = 120000;

    public ApplicationStartTest(String name) {
        super(name);
    }

    public static Test suite() {
        // The value is "true" only when data/toctree.dat is absent relative to the working
        // directory at this moment, before the application has had a chance to create it.
        System.setProperty(FIRST_START_PROPERTY, String.valueOf(!new File("data", "toctree.dat").exists()));
        // gui(true) opens real windows, clusters(".*") enables every cluster, and
        // failOnException(Level.INFO) makes an exception logged at INFO or higher fail the test.
        return NbModuleSuite.createConfiguration(ApplicationStartTest.class)
                .gui(true)
                .clusters(".*")
                .honorAutoloadEager(true)
                .enableClasspathModules(false)
                .failOnException(Level.INFO)
                .suite();
    }

    @Override
    protected int timeOut() {
        // Overall limit of 300 s for the whole test method, while each individual waitFor may use
        // up to 120 s of it.
        return 300000;
    }

    public void testMainWindowTitleTreeAndToolbar() throws Exception {
        // Returns the title only while the window is showing and already carries the expected
        // text; any other state returns null, so waitFor keeps polling.
        String title = waitFor("主窗口标题", new Callable<String>() {
            @Override
            public String call() {
                Frame main = WindowManager.getDefault().getMainWindow();
                return main.isShowing() && "离线投标工具".equals(main.getTitle()) ? main.getTitle() : null;
            }
        });
        assertEquals("离线投标工具", title);

        // Boolean.getBoolean reads the system property written in suite(); it is false when the
        // property is missing or holds anything other than "true".
        if (Boolean.getBoolean(FIRST_START_PROPERTY)) {
            JOptionPane question = waitFor("首次启动确认框", new Callable<JOptionPane>() {
                @Override
                public JOptionPane call() {
                    return findFirstStartQuestion();
                }
            });
            // The No caption is taken from UIManager for the dialog's own locale, so it matches
            // whatever label the look and feel put on the button.
            final JButton no = findButton(question, UIManager.getString("OptionPane.noButtonText", question.getLocale()));
            assertNotNull("确认框上没有\"否\"按钮", no);
            // The click runs on the event thread and invokeAndWait blocks until it has been
            // handled, so the tree wait below starts after the dialog was answered.
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    no.doClick();
                }
            });
        }

        TopComponent tree = waitFor("打开的目录窗口", new Callable<TopComponent>() {
            @Override
            public TopComponent call() {
                // The window must be both opened in the window system and actually showing on
                // screen; either alone keeps the wait going.
                TopComponent tc = WindowManager.getDefault().findTopComponent("NavTreeTopComponent");
                return tc != null && tc.isOpened() && tc.isShowing() ? tc : null;
            }
        });
        assertEquals("目录", tree.getName());
        // Window-system queries are made on the event thread through onEdt; a null mode fails the
        // next assertion.
        Mode mode = onEdt(new Callable<Mode>() {
            @Override
            public Mode call() {
                return WindowManager.getDefault().findMode(tree);
            }
        });
        assertNotNull("目录窗口不在任何模式中", mode);
        assertEquals("explorer", mode.getName());
        // Checked after the tree window appears, so this also covers runs where no first-start
        // dialog was expected at all.
        assertNull("不再显示首次启动确认框", onEdt(new Callable<JOptionPane>() {
            @Override
            public JOptionPane call() {
                return findFirstStartQuestion();
            }
        }));

        // 工具栏面板宽 1366 像素：主窗口最大化后才能整条显示
        onEdt(new Callable<Object>() {
            @Override
            public Object call() {
                Frame main = WindowManager.getDefault().getMainWindow();
                main.setExtendedState(Frame.MAXIMIZED_BOTH);
                // 没有窗口管理器时最大化不起作用，直接铺满屏幕
                main.setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
                // validate forces a new layout at the new size before the labels are collected.
                main.validate();
                return null;
            }
        });
        // Collects the text of every showing JLabel in the main window and waits until "导入" is
        // among them as a sign the toolbar is laid out; all ten captions are then checked against
        // that single snapshot.
        List<String> labels = waitFor("工具栏按钮", new Callable<List<String>>() {
            @Override
            public List<String> call() {
                List<String> texts = new ArrayList<String>();
                collectLabelTexts(WindowManager.getDefault().getMainWindow(), texts);
                return texts.contains("导入") ? texts : null;
            }
        });
        for (String caption : Arrays.asList("导入", "导出", "删除", "生成", "加密", "提交", "查看投标文件", "查询投标结果", "放弃", "关于")) {
            assertTrue("工具栏缺少按钮 " + caption + "，显示的标签：" + labels, labels.contains(caption));
        }
    }

    /** 当前显示的首次启动确认框（没有则为 null），在事件线程上调用 */
    private static JOptionPane findFirstStartQuestion() {
        // Window.getWindows lists all windows of the application; only visible JDialogs are
        // examined, and the first one whose option pane carries the expected message wins.
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isShowing()) {
                JOptionPane pane = findOptionPane(((JDialog) window).getContentPane());
                if (pane != null && FIRST_START_QUESTION.equals(pane.getMessage())) {
                    return pane;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search in component order; returns the first JOptionPane found, or null if the
     * subtree holds none.
     */
    private static JOptionPane findOptionPane(Container container) {
        for (Component c : container.getComponents()) {
            if (c instanceof JOptionPane) {
                return (JOptionPane) c;
            }
            if (c instanceof Container) {
                JOptionPane pane = findOptionPane((Container) c);
                if (pane != null) {
                    return pane;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search for a JButton whose text equals text exactly; text must not be null
     * because equals is called on it.
     */
    private static JButton findButton(Container container, String text) {
        for (Component c : container.getComponents()) {
            if (c instanceof JButton && text.equals(((JButton) c).getText())) {
                return (JButton) c;
            }
            if (c instanceof Container) {
                JButton button = findButton((Container) c, text);
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    /**
     * Appends texts in depth-first order, so duplicates and null texts can appear; hidden labels
     * are skipped but their children are still visited.
     */
    private static void collectLabelTexts(Container container, List<String> texts) {
        for (Component c : container.getComponents()) {
            if (c instanceof JLabel && c.isShowing()) {
                texts.add(((JLabel) c).getText());
            }
            if (c instanceof Container) {
                collectLabelTexts((Container) c, texts);
            }
        }
    }

    /** 在事件线程上反复求值，直到得到非 null 的结果 */
    private static <T> T waitFor(String what, Callable<T> condition) throws Exception {
        // Deadline is based on wall-clock time taken once at the start.
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        while (System.currentTimeMillis() < end) {
            // Exceptions from the condition leave waitFor at once instead of being retried.
            T value = onEdt(condition);
            if (value != null) {
                return value;
            }
            Thread.sleep(200);
        }
        // fail throws an assertion error, so the return below exists only to satisfy the compiler.
        fail(WAIT_MILLIS / 1000 + " 秒内未等到" + what);
        return null;
    }

    private static <T> T onEdt(final Callable<T> callable) throws Exception {
        // The references carry the result and any exception out of the Runnable; invokeAndWait
        // returns only after run() finished, so reading them afterwards sees the final values.
        final AtomicReference<T> result = new AtomicReference<T>();
        final AtomicReference<Exception> error = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only Exception is caught here; an Error thrown by the callable reaches the
                    // caller wrapped by invokeAndWait.
                    result.set(callable.call());
                } catch (Exception e) {
                    error.set(e);
                }
            }
        });
        if (error.get() != null) {
            // Rethrows the original exception so the test reports the real cause rather than a
            // wrapper.
            throw error.get();
        }
        return result.get();
    }
}
