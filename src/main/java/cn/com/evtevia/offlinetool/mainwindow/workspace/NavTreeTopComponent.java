/*
 * Shows the bid package directory tree in an explorer-mode NetBeans window and drives the actions
 * on it through right-click popup menus. A mouse press selects the row under the cursor and stores
 * it in treePath and navTreeNode, then updates the toolbar. A left press then opens the node's
 * content, and a right press builds a context menu. Every menu listener reads those shared fields
 * when it fires, so it acts on the node pressed last. Items are enabled from each part's file
 * status, from validation messages and from the check switches read from configuration, and the
 * work itself goes to NavController and ShowWindow. treePaths maps node hash keys to tree paths,
 * so integers published in the global lookup can reselect a row.
 */
package cn.com.evtevia.offlinetool.mainwindow.workspace;

import cn.com.evtevia.offlinetool.config.ConfigManager;
import cn.com.evtevia.offlinetool.datamodel.ebid.RFXItem;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;
import cn.com.evtevia.offlinetool.datamodel.util.DialogUtil;
import cn.com.evtevia.offlinetool.mainwindow.entity.NavController;
import cn.com.evtevia.offlinetool.mainwindow.entity.NavTreeRenderer;
import cn.com.evtevia.offlinetool.mainwindow.properties.JScrollBarUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.tree.TreePath;

import org.openide.awt.StatusDisplayer;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.Utilities;
import org.openide.windows.TopComponent;

/**
 * 目录面板
 */
@TopComponent.Description(preferredID = "NavTreeTopComponent", persistenceType = TopComponent.PERSISTENCE_ALWAYS)
@TopComponent.Registration(mode = "explorer", openAtStartup = true, position = 10)
public final class NavTreeTopComponent extends TopComponent implements LookupListener {

    /**
     * Several of these items are shared between popups. A Swing component has only one parent, so
     * adding copyItem, pasteItem, getResultItem or a part item to one popup takes it out of
     * whichever popup held it before. This is why each display method re-adds its items before
     * showing.
     */
    JMenuItem copyItem, pasteItem, businessItem, technologyItem, priceItem, insertDefaultItem, responseItem, unfoldItem, checkItem, getResultItem, giveupItem, exportItem, deleteItem, deleteBusiTtem;
    JMenuItem recoverItem, generateItem, encryptItem, submitItem, viewFileItem;
    /**
     * Submenus of the package popup. Their children are rebuilt by initSelectPartMenu every time
     * one of them is selected.
     */
    JMenu generateMenu, encryptMenu, submitMenu, viewFileMenu;
    JPopupMenu bagPopupMenu, copyPasteMenu, rfxPopupMenu, businessPopupMenu, partPopupMenu;
    /**
     * Path and node of the last press on a row. Listeners read these when they fire instead of
     * capturing them, so an action always targets the most recently pressed node.
     */
    TreePath treePath;
    NavTreeNode navTreeNode = null;
    /**
     * Source node recorded by the copy item. With copyStatus it decides whether paste is enabled,
     * and it is passed to copyBidContent as the source on paste.
     */
    NavTreeNode tempNode = null;
    /**
     * Node hash key to tree path. Filled by visitChildren for leaves and by clicks and RFX
     * actions. Read by resultChanged to reselect a row and by the give-up action to close child
     * windows.
     */
    private Map<Integer, TreePath> treePaths = new HashMap<>();
    /**
     * Created in componentOpened, so it is null until the window has been opened.
     */
    private Lookup.Result<Integer> treePathResult;
    private final String PREFERRED_ID = "NavTreeTopComponent";
    private NavController navController = NavController.getInstance();
    /**
     * 1 from a copy until the next paste, 2 otherwise. Paste is enabled only while this is 1.
     */
    int copyStatus = 2;
    /**
     * Check switches read once, when the component is built, with "yes" as the default. Only the
     * value "no", in any case, lets a part be generated despite validation messages. fullcheck
     * "no" also disables the integrity check item.
     */
    private String fullcheck = ConfigManager.props.getProperty("fullcheck", "yes");
    private String techcheck = ConfigManager.props.getProperty("techcheck", "yes");
    private String busicheck = ConfigManager.props.getProperty("busicheck", "yes");
    private String pricecheck = ConfigManager.props.getProperty("pricecheck", "yes");

    public NavTreeTopComponent() {
        // The menus are built right after the tree, so the press handler and every popup find all
        // shared items already created.
        initComponents();
        initElement();
        // The user can neither close nor maximize this window.
        putClientProperty(TopComponent.PROP_CLOSING_DISABLED, Boolean.TRUE);
        putClientProperty(TopComponent.PROP_MAXIMIZATION_DISABLED, Boolean.TRUE);
        setName("目录");
        jScrollPane1.getVerticalScrollBar().setUI(new JScrollBarUI());
        jScrollPane1.getHorizontalScrollBar().setUI(new JScrollBarUI());
        jTree1.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {

                // Resolves the row under the cursor. A press on empty space returns without
                // changing the selection or the last-pressed node.
                treePath = jTree1.getPathForLocation(e.getX(), e.getY());
                if (treePath == null) {
                    return;
                }
                // Selects the row explicitly, so a right press also moves the selection before any
                // menu appears.
                jTree1.setSelectionPath(treePath);
                navTreeNode = (NavTreeNode) treePath.getLastPathComponent();
                // 工具栏根据用户点击节点对状态进行置灰
                navController.toolBarController(navTreeNode);
                // Path length counts the root. Nodes at depths 1 to 3 only update the toolbar; a
                // node with path length 4 or more gets menus or content.
                if (treePath.getPath().length < 4) {
                    return;
                }
                // The right button builds a context menu. Any left press, including a single
                // click, opens content.
                if (e.getButton() == MouseEvent.BUTTON3) {
                    dynDisplayMeun(e);
                } else if (e.getClickCount() >= 1 && e.getButton() == MouseEvent.BUTTON1) {

                    SGCCPackage pack = navTreeNode.getTargetPackage();
                    // Without a target package there is nothing to show, so the user is asked to
                    // import the package again.
                    if (pack == null) {
                        DialogUtil.showAlertDlg("包已损坏，请重新导包");
                        return;
                    }
                    // Content opens only when attribute3 equals BID_RESUME. The path is stored
                    // under the node's hash key first, so a later lookup key can reselect this
                    // row.
                    if (SGCCPackage.BID_RESUME.equals(pack.getAttribute3())) {
                        getTreePaths().put(navTreeNode.getHashKey(), treePath);
                        ShowWindow.showContent(navTreeNode, false, "");
                    }
                }
            }
        });
    }

    public void dynDisplayMeun(MouseEvent e) {
        // The pressed node must have a target package, because attribute3 is read here without a
        // null check. The tests below are separate ifs, so the node's own type and its parent's
        // type are each checked.
        SGCCPackage pack = navTreeNode.getTargetPackage();
        if (SGCCPackage.BID_RESUME.equals(pack.getAttribute3())) {
            // At depth 4 the package menu appears, unless the node's type is the business part,
            // which gets its own menu below.
            if (treePath.getPath().length == 4 && !"商务部分".equals(navTreeNode.getType())) {
                displayBagMenu(e);
            }
            // 放弃投标后不能再生成投标文件
            if ("商务部分".equals(navTreeNode.getType())) {
                displayBusinessPopupMenu(e);
            }
            // 放弃投标后不能再生成投标文件
            if ("价格部分".equals(navTreeNode.getType())) {
                displayPartPopupMenu(e, "价格部分");
            }
            // 放弃投标后不能再生成投标文件
            if ("技术部分".equals(navTreeNode.getType())) {
                displayPartPopupMenu(e, "技术部分");
            }
            if ("投标函及附录|保证金".equals(navTreeNode.getType())) {
                displayCpyPasteMenu(e);
            }
            // Children of the item-by-item response node get the RFX menu. The match is on the
            // parent's type, not the node's own type.
            if ("项目货物技术特性逐条逐项应答".equals(navTreeNode.getParent().getType())) {
                displayRfxPopupMenu(e);
            }
        } else {
            //用于加载电子投标的仓库管理用右键
            if ("商务部分".equals(navTreeNode.getType()) && ConfigManager.isElectric()) {
                displayBusinessPopupMenu(e);
            }
            if (treePath.getPath().length == 4) {
                displayRenewMenu(e);
            }
        }
    }

    /**
     * 显示标包右键工具条
     *
     * @param e
     */
    public void displayBagMenu(MouseEvent e) {
        SGCCPackage pack = navTreeNode.getTargetPackage();
        int busiStatus = pack.getFileStatus("商务部分");
        int techStatus = pack.getFileStatus("技术部分");
        int priceStatus = pack.getFileStatus("价格部分");
        // The package-level state is the highest of the three part statuses. For example, business
        // 1, technical 3 and price 2 give 3, so encrypt and submit are both enabled.
        int fileStatus = busiStatus > techStatus ? busiStatus : techStatus;
        fileStatus = fileStatus > priceStatus ? fileStatus : priceStatus;
        // Status 1 disables encrypt and submit, 2 enables only encrypt, and 3 and 4 enable both.
        // Any other value leaves the menus as they were last set.
        switch (fileStatus) {
            case 1 ->
                {
                    encryptMenu.setEnabled(false);
                    submitMenu.setEnabled(false);
                }
            case 2 ->
                {
                    encryptMenu.setEnabled(true);
                    submitMenu.setEnabled(false);
                }
            case 3 ->
                {
                    encryptMenu.setEnabled(true);
                    submitMenu.setEnabled(true);
                }
            case 4 ->
                {
                    encryptMenu.setEnabled(true);
                    submitMenu.setEnabled(true);
                }
        }
        // Viewing files and querying results both need at least one part that was submitted
        // successfully.
        viewFileMenu.setEnabled(pack.isSubmitSuccessful("商务部分") || pack.isSubmitSuccessful("价格部分") || pack.isSubmitSuccessful("技术部分"));
        getResultItem.setEnabled(pack.isSubmitSuccessful("商务部分") || pack.isSubmitSuccessful("价格部分") || pack.isSubmitSuccessful("技术部分"));
        // Cleared and refilled on every show to pull shared items back from other popups. The
        // export item is left out in electric mode.
        bagPopupMenu.removeAll();
        bagPopupMenu.add(generateMenu);
        bagPopupMenu.add(encryptMenu);
        bagPopupMenu.add(submitMenu);
        bagPopupMenu.add(viewFileMenu);
        bagPopupMenu.addSeparator();
        bagPopupMenu.add(getResultItem);
        bagPopupMenu.add(giveupItem);
        bagPopupMenu.addSeparator();
        if (!ConfigManager.isElectric()) {
            bagPopupMenu.add(exportItem);
        }
        bagPopupMenu.add(deleteItem);
        bagPopupMenu.show(jTree1, e.getX(), e.getY());
    }

    /**
     * 显示生成投标函复制和粘贴
     *
     * @param e
     */
    public void displayCpyPasteMenu(MouseEvent e) {
        // Paste needs a pending copy from a different node of the same type. The && chain
        // short-circuits, so tempNode, which may be null, is not read unless copyStatus is 1.
        pasteItem.setEnabled(copyStatus == 1 && tempNode != navTreeNode && tempNode.getType().equals(navTreeNode.getType()));
        // Re-added on every show because the same items may currently sit in the RFX or business
        // popup.
        copyPasteMenu.add(copyItem);
        copyPasteMenu.add(pasteItem);
        copyPasteMenu.show(jTree1, e.getX(), e.getY());
    }

    /**
     * 显示项目货物/技术特性逐条逐项应答工具条
     *
     * @param e
     */
    public void displayRfxPopupMenu(MouseEvent e) {
        rfxPopupMenu.removeAll();
        // Same rule as the copy/paste menu, except that the two nodes' parent types must match
        // instead of their own types.
        pasteItem.setEnabled(copyStatus == 1 && tempNode != navTreeNode && tempNode.getParent().getType().equals(navTreeNode.getParent().getType()));
        // Nothing in this class re-enables checkItem afterwards, so with fullcheck "no" it stays
        // disabled for the window's lifetime.
        if ("no".equals(fullcheck.toLowerCase())) {
            checkItem.setEnabled(false);
        }
        rfxPopupMenu.add(insertDefaultItem);
        rfxPopupMenu.add(responseItem);
        rfxPopupMenu.add(unfoldItem);
        rfxPopupMenu.add(checkItem);
        rfxPopupMenu.addSeparator();
        rfxPopupMenu.add(copyItem);
        rfxPopupMenu.add(pasteItem);
        rfxPopupMenu.show(jTree1, e.getX(), e.getY());
    }

    /**
     * 显示商务部分工具条
     *
     * @param e
     */
    public void displayBusinessPopupMenu(MouseEvent e) {
        SGCCPackage pack = navTreeNode.getTargetPackage();
        int busStatus = pack.getFileStatus("商务部分");

        // An empty message means the business part passed validation. Any text disables generation
        // unless busicheck is "no".
        String message = navTreeNode.getTargetPackage().getBusiPart().validBusinessPart();
        // These four items are shared with the price/technical menu, so their old listeners are
        // stripped first. Without this, one click would also run the actions wired for earlier
        // parts.
        removeActionListener(generateItem);
        removeActionListener(encryptItem);
        removeActionListener(submitItem);
        removeActionListener(viewFileItem);
        if (!message.isEmpty() && !"no".equals(busicheck.toLowerCase())) {
            generateItem.setEnabled(false);
        } else {
            generateItem.setEnabled(true);
            // The listener is added only when generation is allowed, and it reads navTreeNode at
            // click time.
            generateItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    navController.createBidFile(navTreeNode, "key_bidding_busi");
                }
            });
        }

        encryptItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                navController.encryptBidFile(navTreeNode, "key_bidding_busi");
            }
        });

        submitItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                navController.submitPartBidFile(navTreeNode, "key_bidding_busi");
            }
        });

        viewFileItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                navController.viewBidFile(navTreeNode, "key_bidding_busi");
            }
        });
        // Same 1 to 4 status mapping as the package menu, but applied to the business part's
        // status alone.
        switch (busStatus) {
            case 1 ->
                {
                    encryptItem.setEnabled(false);
                    submitItem.setEnabled(false);
                }
            case 2 ->
                {
                    encryptItem.setEnabled(true);
                    submitItem.setEnabled(false);
                }
            case 3 ->
                {
                    encryptItem.setEnabled(true);
                    submitItem.setEnabled(true);
                }
            case 4 ->
                {
                    encryptItem.setEnabled(true);
                    submitItem.setEnabled(true);
                }
        }
        viewFileItem.setEnabled(pack.isSubmitSuccessful("商务部分"));
        getResultItem.setEnabled(pack.isSubmitSuccessful("商务部分") || pack.isSubmitSuccessful("价格部分") || pack.isSubmitSuccessful("技术部分"));
        businessPopupMenu.removeAll();
        // Same-type paste rule as displayCpyPasteMenu, evaluated before the items are added.
        pasteItem.setEnabled(copyStatus == 1 && tempNode != navTreeNode && tempNode.getType().equals(navTreeNode.getType()));
        businessPopupMenu.add(generateItem);
        businessPopupMenu.add(encryptItem);
        businessPopupMenu.add(submitItem);
        businessPopupMenu.addSeparator();
        businessPopupMenu.add(viewFileItem);
        // Electric mode swaps the result, copy and paste items for the delete-bid item.
        if (ConfigManager.isElectric()) {
            businessPopupMenu.add(deleteBusiTtem);
        } else {
            businessPopupMenu.add(getResultItem);
            businessPopupMenu.addSeparator();
            businessPopupMenu.add(copyItem);
            businessPopupMenu.add(pasteItem);
        }
        businessPopupMenu.show(jTree1, e.getX(), e.getY());
    }

    /**
     * 显示价格/技术部分工具条
     *
     * @param e
     * @param type
     */
    public void displayPartPopupMenu(MouseEvent e, String type) {
        SGCCPackage pack = navTreeNode.getTargetPackage();
        // The items are shared with the business menu, so old listeners are removed before this
        // part's listeners are wired.
        removeActionListener(generateItem);
        removeActionListener(encryptItem);
        removeActionListener(submitItem);
        removeActionListener(viewFileItem);
        if ("价格部分".equals(type)) {
            // The bid letter is checked first, and the price items only when that passes. A
            // non-empty message from either check blocks generation unless pricecheck is "no".
            String pricemessage = navTreeNode.getTargetPackage().getBidLetter().validBidLetter();
            if (pricemessage.isEmpty()) {
                pricemessage = navTreeNode.getTargetPackage().validPriceItems();
            }
            if (!pricemessage.isEmpty() && !"no".equals(pricecheck.toLowerCase())) {
                generateItem.setEnabled(false);
            } else {
                generateItem.setEnabled(true);
                generateItem.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        navController.createBidFile(navTreeNode, "key_bidding_price");
                    }
                });

            }
            encryptItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    navController.encryptBidFile(navTreeNode, "key_bidding_price");
                }
            });
            submitItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    navController.submitPartBidFile(navTreeNode, "key_bidding_price");
                }
            });
            viewFileItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    navController.viewBidFile(navTreeNode, "key_bidding_price");
                }
            });
            viewFileItem.setEnabled(pack.isSubmitSuccessful("价格部分"));
        } else {
            // getCompAndBias() is checked first, then the child at index 5 of the RFX item root.
            // That root needs at least six children, or get(5) throws IndexOutOfBoundsException.
            String commessage = navTreeNode.getTargetPackage().getCompAndBias().validCompAndBias();
            if (commessage.isEmpty()) {
                commessage = navTreeNode.getTargetPackage().getRfxItemRoot().getChildren().get(5).validRfxItems();
            }
            if (!commessage.isEmpty() && !"no".equals(techcheck.toLowerCase())) {
                generateItem.setEnabled(false);
            } else {
                generateItem.setEnabled(true);
                generateItem.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        navController.createBidFile(navTreeNode, "key_bidding_tech");
                    }
                });
            }

            encryptItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    navController.encryptBidFile(navTreeNode, "key_bidding_tech");
                }
            });

            submitItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    navController.submitPartBidFile(navTreeNode, "key_bidding_tech");
                }
            });
            viewFileItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    navController.viewBidFile(navTreeNode, "key_bidding_tech");
                }
            });
            viewFileItem.setEnabled(pack.isSubmitSuccessful("技术部分"));
        }
        // Encrypt and submit follow this part's own status, with the same 1 to 4 mapping as the
        // other menus.
        int fileStatus = pack.getFileStatus(type);
        switch (fileStatus) {
            case 1 ->
                {
                    encryptItem.setEnabled(false);
                    submitItem.setEnabled(false);
                }
            case 2 ->
                {
                    encryptItem.setEnabled(true);
                    submitItem.setEnabled(false);
                }
            case 3 ->
                {
                    encryptItem.setEnabled(true);
                    submitItem.setEnabled(true);
                }
            case 4 ->
                {
                    encryptItem.setEnabled(true);
                    submitItem.setEnabled(true);
                }
        }
        // Result query is enabled when any of the three parts was submitted successfully, even if
        // this part was not.
        getResultItem.setEnabled(pack.isSubmitSuccessful("商务部分") || pack.isSubmitSuccessful("价格部分") || pack.isSubmitSuccessful("技术部分"));
        // The popup starts empty from initPartPopupMenu and is refilled on each show with the
        // shared items.
        partPopupMenu.removeAll();
        partPopupMenu.add(generateItem);
        partPopupMenu.add(encryptItem);
        partPopupMenu.add(submitItem);

        partPopupMenu.addSeparator();
        partPopupMenu.add(viewFileItem);
        partPopupMenu.add(getResultItem);

        partPopupMenu.show(jTree1, e.getX(), e.getY());
    }

    public void displayRenewMenu(MouseEvent e) {
        // A new item and popup are built on every call. giveupBid with false reverses a given-up
        // bid for the pressed node.
        recoverItem = new JMenuItem("恢复投标");
        recoverItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                navController.giveupBid(navTreeNode, false);
            }
        });
        JPopupMenu jPopupMenu = new JPopupMenu();
        jPopupMenu.add(recoverItem);
        jPopupMenu.show(jTree1, e.getX(), e.getY());
    }

    /**
     * 初始化目录树所有右键工具条
     */
    public void initElement() {
        // Creates every popup and item once. The display methods only enable, wire and re-add
        // them. The part menu depends on the items made in initBusinessPopupMenu, and the business
        // menu depends on getResultItem from initBagPopupMenu, so all of these must run before any
        // press.
        initCopyPastePopupMenu();
        initBagPopupMenu();
        initBusinessPopupMenu();
        initPartPopupMenu();
        initRfxPopupMenu();
    }

    /**
     * 初始化标包工具条按钮
     */
    public void initBagPopupMenu() {
        bagPopupMenu = new JPopupMenu();
        generateMenu = new JMenu("生成投标文件");
        encryptMenu = new JMenu("加密投标文件");
        submitMenu = new JMenu("提交投标文件");
        viewFileMenu = new JMenu("查看投标文件");
        getResultItem = new JMenuItem("查询投标结果");
        giveupItem = new JMenuItem("放弃投标");
        exportItem = new JMenuItem("导出包");
        deleteItem = new JMenuItem("删除包");

        // Each of the four submenus rebuilds its children when opened, and initSelectPartMenu
        // picks the action from that submenu's label.
        generateMenu.addMenuListener(new MenuListener() {
            @Override
            public void menuSelected(MenuEvent e) {
                initSelectPartMenu((JMenu) e.getSource());
            }

            @Override
            public void menuDeselected(MenuEvent e) {
            }

            @Override
            public void menuCanceled(MenuEvent e) {
            }
        });

        encryptMenu.addMenuListener(new MenuListener() {
            @Override
            public void menuSelected(MenuEvent e) {
                initSelectPartMenu((JMenu) e.getSource());
            }

            @Override
            public void menuDeselected(MenuEvent e) {
            }

            @Override
            public void menuCanceled(MenuEvent e) {
            }
        });
        submitMenu.addMenuListener(new MenuListener() {
            @Override
            public void menuSelected(MenuEvent e) {
                initSelectPartMenu((JMenu) e.getSource());
            }

            @Override
            public void menuDeselected(MenuEvent e) {
            }

            @Override
            public void menuCanceled(MenuEvent e) {
            }
        });
        // displayBagMenu clears and refills the popup before every show, so adding here only
        // matters before the first show.
        bagPopupMenu.add(viewFileMenu);
        viewFileMenu.addMenuListener(new MenuListener() {
            @Override
            public void menuSelected(MenuEvent e) {
                initSelectPartMenu((JMenu) e.getSource());
            }

            @Override
            public void menuDeselected(MenuEvent e) {
            }

            @Override
            public void menuCanceled(MenuEvent e) {
            }
        });

        getResultItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Unlike the part items, these listeners are attached once and never removed.
                navController.getBidResult(navTreeNode);
            }
        });

        giveupItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Open windows under the node are closed first, using the recorded paths. Then the
                // bid is given up and the tree is reinstalled without a path, which skips
                // visitChildren and the toolbar update.
                ShowWindow.closeChildren(navTreeNode, treePaths);
                navController.giveupBid(navTreeNode, true);
                installTree(jTree1, null);
            }
        });

        exportItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                navController.exportEBIDPack(navTreeNode);
            }

        });

        deleteItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                navController.deleteEBIDPack(navTreeNode);
            }

        });
    }

    /**
     * 初始化拷贝工具条按钮
     */
    public void initCopyPastePopupMenu() {
        copyPasteMenu = new JPopupMenu();
        copyItem = new JMenuItem("复制");
        pasteItem = new JMenuItem("粘贴");

        // Copy only records the node and sets copyStatus. Nothing is read from it until paste.
        copyItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                tempNode = navTreeNode;
                copyStatus = 1;
                StatusDisplayer.getDefault().setStatusText("复制节点");
            }
        });

        pasteItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // Copies content from tempNode into the pressed node and redisplays it. Then the
                // pending copy is cleared so paste is disabled again.
                navController.copyBidContent(navTreeNode, tempNode);
                // 刷新节点
                ShowWindow.visitLeaf(navTreeNode);
                ShowWindow.showContent(navTreeNode, true, "");
                tempNode = null;
                copyStatus = 2;
                StatusDisplayer.getDefault().setStatusText("粘贴节点");
            }
        });
        // Disabled at start because no copy exists yet.
        pasteItem.setEnabled(false);
    }

    public void initRfxPopupMenu() {
        rfxPopupMenu = new JPopupMenu();
        insertDefaultItem = new JMenuItem("默认值填充");
        responseItem = new JMenuItem("重置应答");
        unfoldItem = new JMenuItem("全部展开");
        checkItem = new JMenuItem("完整性检查");

        insertDefaultItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Fills the node's RFX item with default values, then reshows the node's content.
                RFXItem rfxItem = NavTreeNode.getRFXItem(navTreeNode);
                rfxItem.fillRfxWithDef();
                ShowWindow.showContent(navTreeNode, true, "");
            }
        });

        responseItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Only a NO_OPTION answer cancels the reset. Any other result goes on to clear the
                // responses.
                if (DialogUtil.showConfirmDlg("确认重置应答？") == JOptionPane.NO_OPTION) {
                    return;
                }
                RFXItem rfxItem = NavTreeNode.getRFXItem(navTreeNode);
                rfxItem.cleanRfx();
                // 重置应答后写入文件
                navTreeNode.getTargetPackage().serialize();
                getTreePaths().put(navTreeNode.getHashKey(), treePath);
                ShowWindow.showContent(navTreeNode, true, "");
            }
        });

        unfoldItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Stores the path so the row can be reselected, then reshows the node's content
                // with the same flag as the reset action.
                getTreePaths().put(navTreeNode.getHashKey(), treePath);
                ShowWindow.showContent(navTreeNode, true, "");

            }
        });

        checkItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                navTreeNode.getTargetPackage();
                RFXItem rfxItem = NavTreeNode.getRFXItem(navTreeNode);
                String message = rfxItem.validRfxItems();
                getTreePaths().put(navTreeNode.getHashKey(), treePath);
                // An empty message means complete, and the dialog shows a congratulation naming
                // the node type. Otherwise the content is shown with the message before the dialog
                // appears.
                if (message.isEmpty()) {
                    message = "恭喜您，" + navTreeNode.getType() + "已填写完成！";
                } else {
                    ShowWindow.showContent(navTreeNode, false, message);
                }
                // The dialog lists at most 30 entries. For example, 45 "<br>"-separated entries
                // give strs[0] plus indices 1 to 29, so entries 30 to 44 are dropped. A single
                // entry skips the loop.
                String[] strs = message.split("<br>");
                String errorMessage = strs[0];
                if (strs.length > 1) {
                    for (int i = 1; i < (strs.length > 30 ? 30 : strs.length); i++) {
                        errorMessage += ("<br>" + strs[i]);
                    }
                }

                DialogUtil.showAlertDlg(errorMessage);
            }
        });
    }

    /**
     * 初始化商务部分工具条
     */
    public void initBusinessPopupMenu() {
        businessPopupMenu = new JPopupMenu();
        generateItem = new JMenuItem("生成投标文件");
        encryptItem = new JMenuItem("加密投标文件");
        submitItem = new JMenuItem("提交投标文件");
        viewFileItem = new JMenuItem("查看投标文件");
        deleteBusiTtem = new JMenuItem("删除标");

        deleteBusiTtem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // In electric mode this replaces the result and copy items in the business popup.
                navController.deleteEBIDBusiPack(navTreeNode);
            }
        });
    }

    /**
     * 初始化价格/技术部分工具条
     */
    public void initPartPopupMenu() {
        // Empty until displayPartPopupMenu fills it with items created by initBusinessPopupMenu.
        partPopupMenu = new JPopupMenu();

    }

    /**
     * 初始化切换分册
     *
     * @param jMenu
     */
    public void initSelectPartMenu(JMenu jMenu) {
        // Fresh items are created on every open, so no listener from a previous open survives.
        jMenu.removeAll();
        priceItem = new JMenuItem("价格部分");
        businessItem = new JMenuItem("商务部分");
        technologyItem = new JMenuItem("技术部分");

        // The action is chosen from the submenu's label, so these strings must match the labels
        // set in initBagPopupMenu exactly.
        String type = jMenu.getText();
        SGCCPackage pack = navTreeNode.getTargetPackage();
        // attribute1 is a bit mask of the parts: bit 2 is price, bit 1 business and bit 0
        // technical. For example, "5" (binary 101) offers price and technical only. Non-numeric
        // text makes parseInt throw NumberFormatException.
        int parts = Integer.parseInt(pack.getAttribute1());
        int busiStatus = pack.getFileStatus("商务部分");
        int techStatus = pack.getFileStatus("技术部分");
        int priceStatus = pack.getFileStatus("价格部分");
        if ("生成投标文件".equals(type)) {
            // A part that fails validation stays visible but disabled, unless its check is
            // switched off. Only enabled items get a listener.
            if ((parts >> 2) % 2 == 1) {
                jMenu.add(priceItem);
                String pricemessage = navTreeNode.getTargetPackage().getBidLetter().validBidLetter();
                if (pricemessage.isEmpty()) {
                    pricemessage = navTreeNode.getTargetPackage().validPriceItems();
                }
                if (!pricemessage.isEmpty() && !"no".equals(pricecheck.toLowerCase())) {
                    priceItem.setEnabled(false);
                } else {
                    priceItem.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            navController.createBidFile(navTreeNode, "key_bidding_price");
                        }
                    });
                }
            }

            // The business part is never offered in these submenus in electric mode.
            if ((parts >> 1) % 2 == 1 && !ConfigManager.isElectric()) {
                jMenu.add(businessItem);
                String busimessage = navTreeNode.getTargetPackage().getBusiPart().validBusinessPart();
                if (!busimessage.isEmpty() && !"no".equals(busicheck.toLowerCase())) {
                    businessItem.setEnabled(false);
                } else {
                    businessItem.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            navController.createBidFile(navTreeNode, "key_bidding_busi");
                        }
                    });
                }
            }

            if (parts % 2 == 1) {
                jMenu.add(technologyItem);
                String commessage = navTreeNode.getTargetPackage().getCompAndBias().validCompAndBias();
                if (commessage.isEmpty()) {
                    commessage = navTreeNode.getTargetPackage().getRfxItemRoot().getChildren().get(5).validRfxItems();
                }
                if (!commessage.isEmpty() && !"no".equals(techcheck.toLowerCase())) {
                    technologyItem.setEnabled(false);
                } else {
                    technologyItem.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            navController.createBidFile(navTreeNode, "key_bidding_tech");
                        }
                    });
                }
            }
        } else if ("加密投标文件".equals(type)) {
            if ((parts >> 2) % 2 == 1) {
                jMenu.add(priceItem);
                // Encrypt needs status 2 or more. The listener is attached either way, but a
                // disabled item fires no action.
                if (priceStatus < 2) {
                    priceItem.setEnabled(false);
                }
                priceItem.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        navController.encryptBidFile(navTreeNode, "key_bidding_price");
                    }
                });

            }
            if ((parts >> 1) % 2 == 1 && !ConfigManager.isElectric()) {
                jMenu.add(businessItem);
                if (busiStatus < 2) {
                    businessItem.setEnabled(false);
                }
                businessItem.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        navController.encryptBidFile(navTreeNode, "key_bidding_busi");
                    }
                });

            }
            if (parts % 2 == 1) {
                jMenu.add(technologyItem);
                if (techStatus < 2) {
                    technologyItem.setEnabled(false);
                }
                technologyItem.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        navController.encryptBidFile(navTreeNode, "key_bidding_tech");
                    }
                });

            }

        } else if ("提交投标文件".equals(type)) {
            if ((parts >> 2) % 2 == 1) {
                jMenu.add(priceItem);
                // Submit needs status 3 or more, one step beyond encrypt.
                if (priceStatus < 3) {
                    priceItem.setEnabled(false);
                }
                priceItem.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        navController.submitPartBidFile(navTreeNode, "key_bidding_price");
                    }
                });

            }
            if ((parts >> 1) % 2 == 1 && !ConfigManager.isElectric()) {
                jMenu.add(businessItem);
                if (busiStatus < 3) {
                    businessItem.setEnabled(false);
                }
                businessItem.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        navController.submitPartBidFile(navTreeNode, "key_bidding_busi");
                    }
                });

            }
            if (parts % 2 == 1) {
                jMenu.add(technologyItem);
                if (techStatus < 3) {
                    technologyItem.setEnabled(false);
                }
                technologyItem.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        navController.submitPartBidFile(navTreeNode, "key_bidding_tech");
                    }
                });

            }

        } else if ("查看投标文件".equals(type)) {
            if ((parts >> 2) % 2 == 1) {
                jMenu.add(priceItem);
                // View is enabled only for a part that was submitted successfully.
                priceItem.setEnabled(pack.isSubmitSuccessful("价格部分"));
                priceItem.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        navController.viewBidFile(navTreeNode, "key_bidding_price");
                    }
                });

            }
            if ((parts >> 1) % 2 == 1 && !ConfigManager.isElectric()) {
                jMenu.add(businessItem);
                businessItem.setEnabled(pack.isSubmitSuccessful("商务部分"));
                businessItem.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        navController.viewBidFile(navTreeNode, "key_bidding_busi");
                    }
                });

            }
            if (parts % 2 == 1) {
                jMenu.add(technologyItem);
                technologyItem.setEnabled(pack.isSubmitSuccessful("技术部分"));
                technologyItem.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        navController.viewBidFile(navTreeNode, "key_bidding_tech");
                    }
                });

            }

        }
    }

    public void installTree(final JTree tree, TreePath tp) {
        // Replaces the shown tree with the given one, reapplies the renderer, and opens and
        // activates the window. With a path it also records leaf paths under the path's last node
        // and updates the toolbar for that node.
        jTree1 = tree;
        jTree1.setCellRenderer(new NavTreeRenderer());
        jTree1.setShowsRootHandles(false);
        jTree1.expandPath(tp);
        jScrollPane1.setViewportView(jTree1);
        open();
        requestActive();

        if (tp != null) {
            NavTreeNode parentNode = (NavTreeNode) tp.getLastPathComponent();
            // access childres and put those in map
            visitChildren(parentNode, tp);
            // init tool bar
            NavController.getInstance().toolBarController(parentNode);
        }

    }

    /**
     * Depth-first walk that records a path for each leaf under the node; inner nodes are not
     * recorded. For example, with tp [root, A] and node A, the path stays as given, and a leaf
     * child B is stored as [root, A, B].
     */
    public void visitChildren(NavTreeNode navTreeNode, TreePath tp) {
        TreePath newTp = tp;
        List nodePath = new ArrayList();
        Collections.addAll(nodePath, tp.getPath());

        // Appends the node unless tp already ends with it, which is the case on the first call
        // from installTree.
        if (!tp.getLastPathComponent().equals(navTreeNode)) {
            nodePath.add(navTreeNode);
            newTp = new TreePath(nodePath.toArray());
        }
        if (navTreeNode.isLeaf()) {
            treePaths.put(navTreeNode.getHashKey(), newTp);
            return;
        }

        for (NavTreeNode childNode : navTreeNode.getChildren()) {
            visitChildren(childNode, newTp);
        }
    }

    /**
     * Strips every action listener. The loop walks the array returned before any removal, so it is
     * not affected by removing entries as it goes.
     */
    public void removeActionListener(JMenuItem jMenuItem) {

        if (jMenuItem.getActionListeners() != null) {
            for (ActionListener removeAl : jMenuItem.getActionListeners()) {
                jMenuItem.removeActionListener(removeAl);
            }
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Lays out the scroll pane to fill the whole component, with the tree as its view.
        jScrollPane1 = new javax.swing.JScrollPane();
        jTree1 = new javax.swing.JTree();

        setBackground(new java.awt.Color(231, 243, 241));
        setPreferredSize(new java.awt.Dimension(80, 300));

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane1.setPreferredSize(new java.awt.Dimension(80, 322));

        jTree1.setBackground(new java.awt.Color(231, 243, 241));
        jTree1.setRowHeight(25);
        jScrollPane1.setViewportView(jTree1);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    public JTree getTree() {
        return jTree1;
    }

    @Override
    public void componentOpened() {
        // Listens for Integer instances in the global action context while the window is open.
        treePathResult = Utilities.actionsGlobalContext().lookupResult(Integer.class);
        treePathResult.addLookupListener(this);
    }

    @Override
    public void componentClosed() {
        // Assumes componentOpened ran first; otherwise treePathResult is still null.
        treePathResult.removeLookupListener(this);
    }

    void writeProperties(java.util.Properties p) {
        // Only a version property is stored.
        p.setProperty("version", "1.0");
    }

    void readProperties(java.util.Properties p) {
        p.getProperty("version");
    }

    @Override
    public void resultChanged(LookupEvent le) {
        // Each key is looked up in treePaths and selected. Every call replaces the selection, so
        // with several keys the last one iterated wins.
        Collection<? extends Integer> paths = treePathResult.allInstances();
        if (paths.isEmpty()) {
            return;
        }
        for (Integer key : paths) {
            jTree1.setSelectionPath(getTreePaths().get(key));
        }
    }

    @Override
    public int getPersistenceType() {
        // Window state is not persisted between sessions, because this returns PERSISTENCE_NEVER.
        return TopComponent.PERSISTENCE_NEVER;
    }

    @Override
    protected String preferredID() {
        return PREFERRED_ID;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTree jTree1;
    // End of variables declaration//GEN-END:variables

    /**
     * @return the treePaths
     */
    public Map<Integer, TreePath> getTreePaths() {
        // Returns the live map, not a copy, so puts by callers change what resultChanged can
        // select.
        return treePaths;
    }

    /**
     * @param treePaths the treePaths to set
     */
    public void setTreePaths(Map<Integer, TreePath> treePaths) {
        // Replaces the map that visitChildren, clicks, the give-up action and resultChanged all
        // use.
        this.treePaths = treePaths;
    }
}
