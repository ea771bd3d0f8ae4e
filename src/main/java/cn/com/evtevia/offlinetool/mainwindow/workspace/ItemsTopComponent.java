/*
 * Shows one RFX item's child records as an editable tree table in a NetBeans window, with a Check
 * label that validates the item and a Save label that writes its package to disk. A static map
 * keyed by the navigation node's hash key holds at most one window per node: openOutlineComponent
 * reuses or creates the window, builds the node tree and columns, and optionally expands rows.
 * Cell editing calls fire(true), which arms the Save label, and saveContent disarms it again with
 * fire(false) before serializing. Closing a window drops its map entry, so the next open builds a
 * fresh one.
 */
package cn.com.evtevia.offlinetool.mainwindow.workspace;

import cn.com.evtevia.offlinetool.config.ConfigManager;
import cn.com.evtevia.offlinetool.datamodel.Config;
import cn.com.evtevia.offlinetool.datamodel.Constants;
import cn.com.evtevia.offlinetool.datamodel.ebid.RFXItem;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;
import cn.com.evtevia.offlinetool.datamodel.util.DialogUtil;
import cn.com.evtevia.offlinetool.mainwindow.entity.NavController;
import cn.com.evtevia.offlinetool.mainwindow.entity.RfxItemNode;
import cn.com.evtevia.offlinetool.mainwindow.impl.LoadTopComponent;
import cn.com.evtevia.offlinetool.mainwindow.properties.JScrollBarUI;
import cn.com.evtevia.offlinetool.mainwindow.properties.JTableHeanderUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

import org.openide.awt.Mnemonics;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.NodeTableModel;
import org.openide.explorer.view.OutlineView;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.windows.TopComponent;

/**
 * 输出窗口管理，对所有可视化编辑窗口进行管理
 *
 */
@TopComponent.Description(
        preferredID = "ItemsTopComponent",
        persistenceType = TopComponent.PERSISTENCE_NEVER)
public final class ItemsTopComponent extends TopComponent implements ExplorerManager.Provider {

    //能存在的TopComponet集合，帮助NavTreeNode的HashKey与TopComponent一一对应
    private static Map<Integer, ItemsTopComponent> itemsTopComponents
            = new HashMap<Integer, ItemsTopComponent>();
    /**
     * Backs the lookup installed in the constructor; formComponentShown adds the node's hash key
     * each time the window is shown.
     */
    private InstanceContent content;
    /**
     * Stays null until openOutlineComponent creates it for a new window, so getExplorerManager
     * returns null for a window built any other way.
     */
    private ExplorerManager manager;
    private NodeTableModel nodeTableModel;
    /**
     * Column properties taken from the first child node's first property set; the first entry is
     * the sortable column.
     */
    private Node.Property[] props;
    /**
     * Package-private and assigned only at the end of the NavTreeNode constructor; save, check,
     * show and close handlers all read it, so a window made with the no-argument constructor alone
     * would fail in those handlers.
     */
    NavTreeNode navTreeNode;

    private String techcheck = ConfigManager.props.getProperty("techcheck", "yes");
    private JLabel jLCheck;
    private JLabel jLSave;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JLabel jlbRfxName;
    private OutlineView outlineView1;

    public ItemsTopComponent() {
        initComponents();
        setName(NbBundle.getMessage(ItemsTopComponent.class, "CTL_ItemsTopComponent"));
        putClientProperty(TopComponent.PROP_DRAGGING_DISABLED, Boolean.TRUE);
        putClientProperty(TopComponent.PROP_MAXIMIZATION_DISABLED, Boolean.TRUE);
        putClientProperty(TopComponent.PROP_UNDOCKING_DISABLED, Boolean.TRUE);
        // Row height and margin come from the shared Config defaults; row selection is turned off,
        // so clicks go to cells rather than selecting whole rows.
        outlineView1.getOutline().setRowHeight(Config.getDefault().rowHeight);
        outlineView1.getOutline().setRowMargin(Config.getDefault().rowMargin);
        outlineView1.getOutline().setRowSelectionAllowed(false);
        outlineView1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        outlineView1.getVerticalScrollBar().setUI(new JScrollBarUI());
        outlineView1.getHorizontalScrollBar().setUI(new JScrollBarUI());
        outlineView1.getOutline().setBackground(new Color(240, 249, 255));
        outlineView1.getOutline().getTableHeader().setUI(new JTableHeanderUI());

        //属性改变事件监听，当编辑的数据有更改就可以响应到fire方法中，进行保存提示显示
        outlineView1.getOutline().addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // JTable fires this bound property when an editor is installed and when it is
                // removed, so the Save label is armed as soon as editing starts, whether or not
                // the value actually changes.
                if ("tableCellEditor".equals(evt.getPropertyName())) {//单元格开始或结束编辑
                    fire(true);
                }
            }
        });

        // The lookup must be associated here, before any show event, because formComponentShown
        // writes into content.
        content = new InstanceContent();
        associateLookup(new AbstractLookup(content));
    }

    /**
     * Runs the no-argument constructor first so the labels exist, then sets the item name as text
     * and tooltip and wires the Check label's hover, press and release icons.
     */
    public ItemsTopComponent(NavTreeNode navTreeNode) {
        this();
        jlbRfxName.setText(NavTreeNode.getRFXItem(navTreeNode).getName());
        jlbRfxName.setToolTipText(NavTreeNode.getRFXItem(navTreeNode).getName());
        // Clears every listener on the Check label first, so only the adapter added below reacts
        // and a press runs checkResponse once.
        removeMouseListener(jLCheck);
        jLCheck.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                jLCheck.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/check2.jpg")));
            }

            @Override
            public void mousePressed(MouseEvent e) {
                jLCheck.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/check3.jpg")));
                checkResponse();

            }

            @Override
            public void mouseReleased(MouseEvent e) {
                jLCheck.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/check1.jpg")));
            }

            @Override
            public void mouseExited(MouseEvent e) {
                jLCheck.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/check1.jpg")));
            }
        });
        // Assigned last; the listeners above read navTreeNode only when events arrive, by which
        // time it is set.
        this.navTreeNode = navTreeNode;
    }

    /**
     * JLabel是没有removeMouseListener这个方法的，定义一个通用方法实现
     *
     * @param jLabel
     */
    public void removeMouseListener(JLabel jLabel) {
        // getMouseListeners returns an array, so removing listeners inside the loop does not
        // disturb the iteration.
        if (jLabel.getMouseListeners() != null) {
            for (MouseListener listener : jLabel.getMouseListeners()) {
                jLabel.removeMouseListener(listener);
            }
        }
    }


    /**
     * @param modified， 编辑是否有更改
     *              fire方法主要是通过状态的不同，来标记用户是否对编辑有更改
     */
    public void fire(boolean modified) {
        // Every cell edit calls fire(true); stripping the old listeners first keeps repeated calls
        // from stacking duplicate save handlers, and with modified false the label keeps no
        // listener and ignores clicks.
        removeMouseListener(jLSave);
        if (modified) {
            jLSave.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/save1.jpg")));
            jLSave.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseEntered(MouseEvent e) {
                    jLSave.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/save2.jpg")));
                }

                @Override
                public void mousePressed(MouseEvent e) {
                    jLSave.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/save3.jpg")));
                    // Ends any open cell edit first so the value being typed reaches the model
                    // before saveContent serializes the package.
                    stopJtableEdite();
                    saveContent();
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                    jLSave.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/save1.jpg")));
                }

                @Override
                public void mouseExited(MouseEvent e) {
                    jLSave.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/save1.jpg")));
                }
            });
        } else {//对文档的编辑没有更改
            // No listener is re-added in this branch, so the label shows this icon and stays
            // inactive until the next fire(true).
            jLSave.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/save4.jpg")));

        }
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        // The string passed here becomes the header of the tree column; the other columns come
        // from props in openOutlineComponent.
        outlineView1 = new OutlineView("编号");
        jPanel2 = new JPanel();
        jlbRfxName = new JLabel();
        jLCheck = new JLabel();
        jLSave = new JLabel();

        setPreferredSize(new Dimension(530, 668));
        // formComponentShown runs on every show, not just the first, so the toolbar is refreshed
        // for this node whenever the tab becomes visible.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });


        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setPreferredSize(new Dimension(520, 668));

        jScrollPane1.setBackground(new Color(255, 255, 255));

        outlineView1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        outlineView1.setAutoscrolls(true);
        outlineView1.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        outlineView1.setPopupAllowed(false);
        outlineView1.setPreferredSize(new Dimension(0, 0));
        outlineView1.setRequestFocusEnabled(true);

        jScrollPane1.setViewportView(outlineView1);

        jPanel2.setBackground(new Color(255, 255, 255));
        jPanel2.setMinimumSize(new Dimension(23, 23));
        jPanel2.setPreferredSize(new Dimension(720, 35));

        Mnemonics.setLocalizedText(jlbRfxName, NbBundle.getMessage(ItemsTopComponent.class, "ItemsTopComponent.jlbRfxName.text")); // NOI18N
        jlbRfxName.setMaximumSize(new Dimension(70000, 23000));
        jlbRfxName.setMinimumSize(new Dimension(280, 23));
        jlbRfxName.setPreferredSize(new Dimension(300, 23));

        jLCheck.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/check1.jpg"))); // NOI18N
        Mnemonics.setLocalizedText(jLCheck, NbBundle.getMessage(ItemsTopComponent.class, "ItemsTopComponent.jLCheck.text")); // NOI18N
        jLCheck.setHorizontalTextPosition(JLabel.CENTER);
        jLCheck.setMaximumSize(new Dimension(93, 27));
        jLCheck.setMinimumSize(new Dimension(93, 27));
        jLCheck.setPreferredSize(new Dimension(93, 27));

        jLSave.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/toolbar/save4.jpg"))); // NOI18N
        Mnemonics.setLocalizedText(jLSave, NbBundle.getMessage(ItemsTopComponent.class, "ItemsTopComponent.jLSave.text")); // NOI18N
        jLSave.setHorizontalTextPosition(JLabel.CENTER);
        jLSave.setMaximumSize(new Dimension(93, 23));
        jLSave.setMinimumSize(new Dimension(93, 23));
        jLSave.setPreferredSize(new Dimension(93, 23));

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                .addGap(27, 27, 27)
                                .addComponent(jlbRfxName, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLCheck, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLSave, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
                                .addGap(13, 13, 13))
        );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGap(6, 6, 6)
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLSave, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jlbRfxName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLCheck, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 530, Short.MAX_VALUE)
                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, 530, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 627, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 530, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    private void formComponentShown(ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
        // The event source is this window itself, so the cast always matches.
        ItemsTopComponent ovtc = (ItemsTopComponent) evt.getComponent();
        content.add(ovtc.navTreeNode.getHashKey());
        // Updates the shared toolbar state for the node now in view.
        NavController.getInstance().toolBarController(ovtc.navTreeNode);
    }//GEN-LAST:event_formComponentShown

    /**
     * 保存
     */
    public void saveContent() {
        // Called first so the Save label is disabled before the slower serialize and refresh steps
        // run.
        fire(false);
        SGCCPackage pack = navTreeNode.getTargetPackage();
        // Takes the type from the node's grandparent in the navigation tree, so the node must sit
        // at least two levels below a parent that has a type.
        String reType = navTreeNode.getParent().getParent().getType();
        // These three entries go into the package's parameter map just before serialize; both
        // flags are written as the string "false" on every save.
        pack.getParamsMap().put(Constants.RE_TYPE, reType);
        pack.getParamsMap().put(Constants.RE_CREATE_BIDINGFILE, "false");
        pack.getParamsMap().put(Constants.RE_ENCRYFILE, "false");
        // saveAll calls serialize without setting these parameters, so only this path records
        // them.
        pack.serialize();
        NavController.getInstance().toolBarController(navTreeNode);
        LoadTopComponent.refreshTree();
        DialogUtil.showAlertDlg("保存成功");
    }

    /**
     * 编辑文档中检查
     */
    public void checkResponse() {
        // validRfxItems returns an empty string when nothing is missing, or otherwise a list of
        // problems joined by <br>.
        RFXItem rfxItem = NavTreeNode.getRFXItem(this.navTreeNode);
        String message = rfxItem.validRfxItems();
        // On success only the congratulation text is shown; on failure the message is also passed
        // to ShowWindow.showContent along with the node.
        if (message.isEmpty()) {
            message = "恭喜您，" + navTreeNode.getType() + "已填写完成！";
        } else {
            // 重新显示
            ShowWindow.showContent(this.navTreeNode, false, message);
        }
        // process message if too long...
        String[] strs = message.split("<br>");
        // The dialog keeps the first 30 segments; for example, a message with 45 segments shows
        // strs[0] plus indices 1 to 29, and a message without <br> shows as is.
        String errorMessage = strs[0];
        if (strs.length > 1) {
            for (int i = 1; i < (strs.length > 30 ? 30 : strs.length); i++) {
                errorMessage += "<br>" + strs[i];
            }
        }
        // The navigation tree is refreshed before the dialog, so any state change from validation
        // shows up as soon as the user reads the result.
        LoadTopComponent.refreshTree();
        DialogUtil.showAlertDlg(errorMessage);
    }

    public void componentOpened() {
    }

    public void componentClosed() {
        // Removing the key means a later openOutlineComponent for this node builds a new window
        // instead of returning the closed one.
        itemsTopComponents.remove(navTreeNode.getHashKey());
    }

    void writeProperties(Properties p) {
        p.setProperty("version", "1.0");
    }

    void readProperties(Properties p) {
        p.getProperty("version");
    }

    @Override
    public boolean canClose() {
        // Refreshes the toolbar for this node before the close goes ahead; the close decision
        // itself is left to the superclass.
        NavController.getInstance().toolBarController(navTreeNode);
        return super.canClose();
    }

    /** 下面就是关于几个关闭，或是刷新讲过的动作了。**/
    public static void clearOutlineComponents() {
        // 关闭时 componentClosed 会从 map 中移除，故遍历副本
        Iterator<ItemsTopComponent> iterator = new ArrayList<ItemsTopComponent>(itemsTopComponents.values()).iterator();
        while (iterator.hasNext()) {
            ItemsTopComponent tc = iterator.next();
            tc.close();
        }
        // Empties the map even if a close call did not trigger componentClosed for some window.
        itemsTopComponents.clear();
    }

    public static void refreshOutlineViewComponents(NavTreeNode navTreeNode) {
        // Only a window already registered for the node is rebuilt; an unknown node is ignored.
        ItemsTopComponent win = itemsTopComponents.get(navTreeNode.getHashKey());
        if (win != null) {
            win.close();
            RFXItem rfxItem = NavTreeNode.getRFXItem(navTreeNode);
            // Closing normally runs componentClosed, which removes the entry, so this call builds
            // a new window, expanded in full; null comes back when the item has no children, and
            // then nothing reopens.
            win = openOutlineComponent(navTreeNode, true, "", rfxItem);
            if (win != null) {
                itemsTopComponents.put(navTreeNode.getHashKey(), win);
                win.open();
            }
        }
    }

    /**
     * Closes the node's window if there is one and removes its entry explicitly, so the map is
     * cleared even if the close does not remove it.
     */
    public static void closeOutlineViewComponents(NavTreeNode navTreeNode) {
        ItemsTopComponent win =
                itemsTopComponents.get(navTreeNode.getHashKey());
        if (win != null) {
            win.close();
            win = null;
            itemsTopComponents.remove(navTreeNode.getHashKey());
        }
    }

    public static void saveAll() {
        // Serializes the package of every registered window; the Save labels stay as they are.
        for (ItemsTopComponent outlineTC : itemsTopComponents.values()) {
            outlineTC.navTreeNode.getTargetPackage().serialize();
        }
    }

    /* Open OutlineViewComponent */
    public static ItemsTopComponent openOutlineComponent(NavTreeNode navTreeNode, boolean expandAll, String message, RFXItem rfxItem) {
        // The hash key of the navigation node selects the window, so two nodes with the same key
        // share one window.
        int key = navTreeNode.getHashKey();
        ItemsTopComponent win =
                itemsTopComponents.get(key);
        // Only a new window gets a name, an ExplorerManager and a NodeTableModel; a reused window
        // keeps its own and has its tree rebuilt below.
        if (win == null) {
            win = new ItemsTopComponent(navTreeNode);
            // The tab name is at most eight characters of the node's text; a twelve-character
            // label keeps its first eight, a five-character label stays whole.
            win.setName(navTreeNode.toString().substring(0, navTreeNode.toString().length() > 8 ? 8 : navTreeNode.toString().length()));
            win.manager = new ExplorerManager();
            win.nodeTableModel = new NodeTableModel();
            itemsTopComponents.put(key, win);
        }

        Node root = null;

        SGCCPackage sgccPack = navTreeNode.getTargetPackage();

        //根据tender或bidding构建Node节点树
        if (rfxItem.getChildren() == null || rfxItem.getChildren().isEmpty()) {
            // With no children there are no rows or columns to build, so the item's number and
            // name are shown and null is returned.
            DialogUtil.showAlertDlg(rfxItem.getNumber() + "--------------" + rfxItem.getName());
            return null;
        }

        // Builds the node tree for the item within the target package; it becomes both the
        // explorer root and the single node of the table model.
        root = RfxItemNode.createRoot(sgccPack, rfxItem);

        win.manager.setRootContext(root);
        win.nodeTableModel.setNodes(new Node[]{root});
        // Columns are read from nodes[0], so the root must have at least one child node here.
        Node[] nodes = root.getChildren().getNodes();
        //获得outlineView表格的第一列内容
        win.props = nodes[0].getPropertySets()[0].getProperties();
        //设置文件列可以排序,表示当有编号不对的时候，可以点击编号列进行排序
        win.props[0].setValue("ComparableColumnTTV", Boolean.TRUE);
        // These two attributes on the first property let OutlineView compare and sort that column,
        // so rows with wrong numbers can be put in order by clicking its header.
        win.props[0].setValue("SortingColumnTTV", Boolean.TRUE);

        // Setting the properties rebuilds the table columns, which is why the header renderers are
        // installed only after this call.
        win.outlineView1.setProperties(win.props);

        // 在JTable的根结点是不显示的
        win.outlineView1.getOutline().setRootVisible(false);
        //设置表头样式
        win.titileRenderer(win);

        // Expansion walks the children of RfxItemNode.root; when expandAll is false the message
        // must be non-null, as isEmpty is called on it.
        root = RfxItemNode.root;
        // 展开全部节点，或根据message中的key定位节点
        if (expandAll || !message.isEmpty()) {
            // Each top-level child is searched separately, so a match under one child does not
            // stop the search in the next.
            for (Node n : root.getChildren().getNodes()) {
                expandNode(win.outlineView1, n, message);
            }
        }
        return win;
    }

    /**
     * 表头自定义美化
     *
     * @param win 当前组件
     */
    public void titileRenderer(ItemsTopComponent win) {
        // Covers every column in the current column model; columns added later by another
        // setProperties call would keep the default header.
        for (int i = 0; i < win.outlineView1.getOutline().getTableHeader().getColumnModel().getColumnCount(); i++) {
            win.outlineView1.getOutline().getTableHeader().getColumnModel().getColumn(i).setHeaderRenderer(new headerRenderer());
        }
    }

    /**
     * DefaultTableCellRenderer returns itself, so the background, font and 30-pixel preferred
     * height are reapplied to the same component on every header paint.
     */
    private class headerRenderer extends DefaultTableCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component com = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            com.setBackground(new Color(220, 240, 229));
            com.setFont(new Font("宋体", Font.PLAIN, 14));
            com.setPreferredSize(new Dimension(120, 30));
            return com;
        }
    }

    /**
     * 判断当前编辑的outlineView表格是否处于编辑状态(即单元格输入状态)，是则结束编辑
     */
    public void stopJtableEdite() {
        // Does nothing when no cell is being edited, so calling it before every save is harmless.
        if (this.outlineView1.getOutline().isEditing()) {
            int row = this.outlineView1.getOutline().getEditingRow();
            int col = this.outlineView1.getOutline().getEditingColumn();
            TableCellEditor editor = this.outlineView1.getOutline().getCellEditor(row, col);
            // stopCellEditing commits the editor's current value into the model and ends the edit.
            editor.stopCellEditing();
        }
    }

    /**
     * 根据key值递归定位相关节点并展开
     * 叶子节点名称与key相同时，展开其父节点
     * key为空时展开所有节点，否则收起未命中的节点
     *
     * @param outlineView 当前输出窗口
     * @param parent      要找的父节点
     * @param message     关键词key
     * @return 是否成功
     */
    public static boolean expandNode(OutlineView outlineView, Node parent, String message) {
        // leaf node ...
        if (parent.isLeaf()) {
            // Only the text before the first colon is matched against the leaf name; for a message
            // "1.2:missing price" the key is "1.2", and a leaf with that name has its parent
            // expanded.
            if (message.split(":")[0].equals(parent.getName())) {
                outlineView.expandNode(parent.getParentNode());
                return true;
            }
            return false;
        }

        // The first child that reports a match ends the search at once, so the matching branch's
        // ancestors are neither expanded nor collapsed by this call.
        for (Node n : parent.getChildren().getNodes()) {

            boolean retVal = expandNode(outlineView, n, message);

            if (retVal) {
                return retVal;
            }

        }

        // A branch with no match is expanded when the message is empty, which opens every branch
        // after its children have been visited, and is collapsed otherwise so that only the
        // matching path stays open.
        if (message == null || message.isEmpty()) {
            outlineView.expandNode(parent);
        } else {
            outlineView.collapseNode(parent);
        }
        return false;
    }

    @Override
    public ExplorerManager getExplorerManager() {
        // Set by openOutlineComponent; its root context is the hidden root of the tree table.
        return manager;
    }

}
