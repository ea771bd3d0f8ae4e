/*
 * Shows the line-price items of one navigation-tree package in an editable table, applies one
 * entered discount or estimate value to every item, sums the items' tendSum values and saves the
 * package. A static map keyed by the node's hash key registers one window per key:
 * openLinePriceItemes creates and registers one or re-checks an existing one, and componentClosed,
 * closeLinePriceItemsTopComponent and refreshLinePriceItemsTopComponent drop or rebuild entries.
 * The no-argument constructor builds and styles the widgets, the node constructor chooses the
 * table model by price type, and initListener, called after construction, sets labels and wires
 * the value field. Any edit enables the save button through fire(true), and saving serializes the
 * package and disables it again.
 */
package cn.com.evtevia.offlinetool.mainwindow.workspace.proservice;

import cn.com.evtevia.offlinetool.datamodel.Constants;
import cn.com.evtevia.offlinetool.datamodel.ebid.PriceItem;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;
import cn.com.evtevia.offlinetool.datamodel.util.DialogUtil;
import cn.com.evtevia.offlinetool.mainwindow.entity.NavController;
import cn.com.evtevia.offlinetool.mainwindow.entity.ProPriceTtemTableModel;
import cn.com.evtevia.offlinetool.mainwindow.properties.JScrollBarUI;
import cn.com.evtevia.offlinetool.mainwindow.properties.JTableHeanderUI;
import cn.com.evtevia.offlinetool.mainwindow.util.ValidationUtil;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JViewport;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.openide.explorer.ExplorerManager;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.NbBundle;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.windows.TopComponent;

/**
 * PERSISTENCE_NEVER means the window system does not restore this window across sessions.
 */
@TopComponent.Description(preferredID = "ProPriceItemsTopComponent", persistenceType = TopComponent.PERSISTENCE_NEVER)
public final class ProPriceItemsTopComponent extends TopComponent implements ExplorerManager.Provider {
    /**
     * Set only by the node constructor, so every path that reads it (save, total, show, close)
     * needs an instance built that way.
     */
    private NavTreeNode navTreeNode;
    // 标段类型
    private String priceType;
    /**
     * Backs this window's lookup; formComponentShown adds the node's hash key to it each time the
     * window is shown.
     */
    private InstanceContent content;
    /**
     * Assigned only in openLinePriceItemes, with an empty leaf node as root, so getExplorerManager
     * returns null for windows built any other way.
     */
    private ExplorerManager manager;
    /**
     * Singleton used to refresh the toolbar for this node after a save, when the window is shown
     * and when a close is requested.
     */
    private NavController navController = NavController.getInstance();

    /**
     * Registry shared by all instances and the static helpers, keyed by NavTreeNode.getHashKey();
     * componentClosed removes entries and saveAll serializes the package of every entry still
     * present.
     */
    private static Map<Integer, ProPriceItemsTopComponent> proPriceItemsTopComponents = new HashMap<>();
    private static final Log logger = LogFactory.getLog(ProPriceItemsTopComponent.class);


    /**
     * Builds the generated form, then styles it. JTable fires the "tableCellEditor" property
     * change whenever an editor is installed or removed, so just starting or ending a cell edit
     * already enables the save button.
     */
    public ProPriceItemsTopComponent() {
        initComponents();
        setName(NbBundle.getMessage(ProPriceItemsTopComponent.class, "CTL_ProPriceItemsTopComponent"));
        // 设置滚动条为自定义样式
        jScrollPane.getVerticalScrollBar().setUI(new JScrollBarUI());
        jScrollPane.getHorizontalScrollBar().setUI(new JScrollBarUI());
        jScrollPane.getViewport().setBackground(new Color(255, 255, 255));//白色
        // Allowing both row and column selection gives single-cell selection, which the overridden
        // changeSelection relies on to begin editing the clicked cell.
        tableLinePrice.setColumnSelectionAllowed(true);
        tableLinePrice.setRowSelectionAllowed(true);
        // 设置JTableHeader为自定样式
        tableLinePrice.getTableHeader().setUI(new JTableHeanderUI());
        tableLinePrice.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if ("tableCellEditor".equals(evt.getPropertyName())) {//单元格开始或结束编辑
                    fire(true);
                }
            }
        });
        // The lookup content must exist before the window is first shown, because
        // formComponentShown adds to it.
        content = new InstanceContent();
        associateLookup(new AbstractLookup(content));
    }

    /**
     * Chains to the no-argument constructor so the widgets exist, checks the item list (this only
     * alerts when it is empty), then installs a model whose editable columns depend on the price
     * type. For "12" only column 10 is editable; for every other type columns 10 and 8 are. After
     * the table is filled, a model listener enables saving on each change and validates edits to
     * column 8 against the item's tendSum.
     */
    public ProPriceItemsTopComponent(NavTreeNode navTreeNode) {
        this();
        this.navTreeNode = navTreeNode;
        initLinePriceItems(navTreeNode);
        final SGCCPackage pack = navTreeNode.getTargetPackage();
        // 获取行报价类型
        priceType = pack.getPriceType();
        //根据行报价类型加载可编辑列不同的表格
        if ("12".equals(priceType)) {
            tableLinePrice.setModel(new ProPriceTtemTableModel() {

                @Override
                public boolean isCellEditable(int row, int column) {
                    if (column == 10) {
                        return true;
                    }
                    return false;
                }

            });
        } else {
            tableLinePrice.setModel(new ProPriceTtemTableModel() {

                @Override
                public boolean isCellEditable(int row, int column) {
                    // Column 8 is the column the model listener validates as the item's tendSum,
                    // so only these types can edit it.
                    if ((column == 10) || (column == 8)) {
                        return true;
                    }
                    return false;
                }
            });
        }
        // Both branches above install a ProPriceTtemTableModel subclass, so this cast holds.
        ProPriceTtemTableModel priceTtemTableModel = (ProPriceTtemTableModel) tableLinePrice.getModel();
        //数据显示刷新表格
        priceTtemTableModel.refreshTable(pack, tableLinePrice);
        priceTtemTableModel.addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                fire(true);
                // Structural events report column -1 and skip this check. e.getFirstRow() indexes
                // pack.getPriceItems() directly, which requires table rows to match the items
                // one-to-one and in the same order.
                if (e.getColumn() == 8) {//表格内容中不含税总价当前输入的不含税价是否正确
                    PriceItem priceItem = pack.getPriceItems().get(e.getFirstRow());
                    //获取jtable当前行不含税总价
                    Object value = tableLinePrice.getValueAt(e.getFirstRow(), e.getColumn());
                    // A value whose text equals the stored tendSum passes and stops here. Any
                    // further event caused by setPriceValue writing the settled value back into
                    // the cell therefore compares equal and ends the cycle.
                    if (isWrongValue(value, priceItem)) {
                         //取正确的值为当前输入值，若为空则为之前值，若有错时取之前的值
                        BigDecimal bd = ValidationUtil.getNoTaxPriceUpdateValue(value);
                        // A null result means the input was rejected: the alert shows the allowed
                        // range, and setPriceValue then puts the previous tendSum back.
                        if (bd == null) {
                            DialogUtil.showAlertDlg("请注意有效范围取值:0-1000000000");
                        }
                        setPriceValue(bd, priceItem, e);
                    }
                }
            }
        });
    }

    /**
     * Keeps one row's tendSum equal in the item's params map and in the edited cell. With bd null,
     * the stored value is re-put unchanged and redisplayed. Otherwise bd's plain string replaces
     * it, with no exponent, so 1E+3 is stored as "1000".
     */
    public void setPriceValue(BigDecimal bd, PriceItem priceItem, TableModelEvent e) {
        String tendSum;
        if (bd == null) {
            //若jtable中输入值为空或者输入不正确则获取bean中不含税总价的值
            tendSum = priceItem.getParamsMap().get("tendSum").toString();
        } else {
            //若jtable中输入不含税总价正确则将输入值装入bean中不含税总价中
            tendSum = bd.toPlainString();
        }
        priceItem.getParamsMap().put("tendSum", tendSum);
        //设置表的值
        tableLinePrice.setValueAt(tendSum, e.getFirstRow(), e.getColumn());
    }

    /**
     * Returns true for null and for any value whose string form differs from the stored tendSum.
     * The comparison is textual, so "100.0" against a stored "100" counts as wrong and goes
     * through validation again.
     */
    public boolean isWrongValue(Object value, PriceItem priceItem) {
        boolean flag = true;
        if (value == null) {
            return flag;
        }
        if (priceItem.getParamsMap().get("tendSum").equals(value.toString())) {
            flag = false;
        }
        return flag;
    }

    /**
     * Only reports a missing or empty item list with an alert and a debug log; construction and
     * reopening continue with whatever the package holds. It runs when a window is built and again
     * when a registered window is requested.
     */
    public void initLinePriceItems(NavTreeNode navTreeNode) {
        SGCCPackage pack = navTreeNode.getTargetPackage();
        List<PriceItem> priceItems = pack.getPriceItems();
        if (priceItems == null || priceItems.isEmpty()) {
            DialogUtil.showAlertDlg("包已损坏");
            logger.debug("行报价信息不存在或为空");
        } else {
            return;
        }
    }

    /**
     * Returns the window registered under the node's hash key and creates it on first use. A new
     * window gets its name and tooltip from the node, an ExplorerManager, a disabled save button
     * and the type-specific controls, and is then registered. The caller still has to open the
     * returned window.
     */
    public static ProPriceItemsTopComponent openLinePriceItemes(NavTreeNode navTreeNode) {
        ProPriceItemsTopComponent win = proPriceItemsTopComponents.get(navTreeNode.getHashKey());
        if (win == null) {
            win = new ProPriceItemsTopComponent(navTreeNode);
            win.setName(navTreeNode.toString());
            win.setToolTipText(navTreeNode.getDisplayName());
            win.manager = new ExplorerManager();
            win.manager.setRootContext(new AbstractNode(Children.LEAF));
            // Starts disabled no matter what events were raised while the constructor loaded the
            // table.
            win.fire(false);
            // Must run after the constructor has set priceType, because the labels depend on it.
            // It runs once per window here, and each call adds another document listener.
            win.initListener();
            proPriceItemsTopComponents.put(navTreeNode.getHashKey(), win);
        } else {
            win.initLinePriceItems(navTreeNode);
        }
        return win;
    }

    //初始化组件监听
    public void initListener() {
        // "11" hides the name, unit and input field; "12" and "13" label the field as a discount
        // in percent, and "12" also hides the total button and its label; "14" labels it as an
        // estimate in 万元. Any other type keeps the bundle texts.
        if ("11".equals(priceType)) {
            jLName.setVisible(false);
            jLUnit.setVisible(false);
            jTFValue.setVisible(false);
        } else if ("12".equals(priceType)) {
            jLName.setText("折扣：");
            jLUnit.setText(" %");
            jBttotprice.setVisible(false);
            jLBprice.setVisible(false);
        } else if ("13".equals(priceType)) {
            jLName.setText("折扣：");
            jLUnit.setText(" %");
        } else if ("14".equals(priceType)) {
            jLName.setText("估算值：");
            jLUnit.setText(" 万元");
        }
        // Each inserted text, and each removal that leaves text behind, recomputes the whole table
        // from the field and enables saving.
        jTFValue.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                // Runs on every inserted character, so each intermediate text is validated at once
                // and may raise the alert before typing ends.
                updateTable();
                fire(true);
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                // The save handler's setText("") produces a removal that leaves the field empty,
                // so clearing the field after a save triggers no recompute here.
                if (!jTFValue.getText().trim().isEmpty()) {//删空时等待新的输入
                    updateTable();
                    fire(true);
                }
            }

            // Attribute changes leave the text unchanged, so there is nothing to recompute.
            @Override
            public void changedUpdate(DocumentEvent e) {

            }
        });
    }

    // 通过输入值计算所有总价
    public void updateTable() {
        // The text is trimmed, so surrounding spaces never reach the validator.
        String valueText = jTFValue.getText();
        String message = "";
        BigDecimal value;
        // Type "14" validates the field as an amount through getNoTaxPriceUpdateValue; every other
        // type validates it as a discount through getTaxUpdateValue, with the ranges stated in the
        // alerts. A null result means rejected.
        if ("14".equals(priceType)) {
            // 判断不含税单价是否在范围内
            value = ValidationUtil.getNoTaxPriceUpdateValue(valueText.trim());
            if (value == null) {
                message += "请注意有效范围取值:0-1000000000";
            }
        } else {
            // 判断折扣的输入值是否在范围内正确
            value = ValidationUtil.getTaxUpdateValue(valueText.trim());
            if (value == null) {
                message += "请填写准确折扣，折扣正确取值范围0-100";
            }
        }
        // 判断
        if (message.isEmpty()) {
            // 根据计算重新赋值
            savePriceItems(value);
        } else {
            // A rejected value changes no item, so the table keeps its last accepted state.
            DialogUtil.showAlertDlg(message);
        }
    }

    /**
     * 计算标段金额
     *
     * @param value
     */
    private void savePriceItems(BigDecimal value) {
        // Writes the same BigDecimal into every item's params map: under estPrice for type "14"
        // and under discount otherwise. For example, a discount of 90 with three items puts 90
        // into all three. The displayed rows are then reloaded from the updated package. Nothing
        // is written to disk until the save button is used.
        SGCCPackage pack = navTreeNode.getTargetPackage();
        List<PriceItem> priceItems = pack.getPriceItems();
        if ("14".equals(priceType)) {
            for (int i = 0; i < priceItems.size(); i++) {
                priceItems.get(i).getParamsMap().put("estPrice", value);
            }
        } else {
            for (int i = 0; i < priceItems.size(); i++) {
                priceItems.get(i).getParamsMap().put("discount", value);
            }
        }
        ((ProPriceTtemTableModel) tableLinePrice.getModel()).refreshTable(pack, tableLinePrice);
    }

    // 计算总价
    public String calTotalPrice() {
        //计算总总价
        BigDecimal total = BigDecimal.ZERO;
        // Adds up every item's tendSum after converting its string form with ObjectToBigDecimal,
        // and returns the plain string; items converting to 120.5 and 30 give "150.5". Each item
        // needs a tendSum entry. No unit conversion happens here, and the caller appends 万元.
        List<PriceItem> priceItems = navTreeNode.getTargetPackage().getPriceItems();
        for (PriceItem priceItem : priceItems) {
            BigDecimal tendSum = ValidationUtil.ObjectToBigDecimal(priceItem.getParamsMap().get("tendSum").toString());
            total = total.add(tendSum);
        }
        return total.toPlainString();
    }

    public static void closeLinePriceItemsTopComponent(NavTreeNode selectionNode) {
        // close() ends in componentClosed, which removes the same key. The remove afterwards keeps
        // the key out of the registry even when close() does not reach componentClosed.
        ProPriceItemsTopComponent win = proPriceItemsTopComponents.get(selectionNode.getHashKey());
        if (win != null) {
            win.close();
            win = null;
            proPriceItemsTopComponents.remove(selectionNode.getHashKey());
        }
    }

    public static void refreshLinePriceItemsTopComponent(NavTreeNode navTreeNode) {
        // Only a registered window is rebuilt. Closing it removes its key in componentClosed, so
        // openLinePriceItemes builds a fresh window from the package's current state instead of
        // returning the old one; the put repeats the registration and open() shows the new window.
        ProPriceItemsTopComponent win = proPriceItemsTopComponents.get(navTreeNode.getHashKey());
        if (win != null) {
            win.close();
            win = openLinePriceItemes(navTreeNode);
            proPriceItemsTopComponents.put(navTreeNode.getHashKey(), win);
            win.open();
        }
    }

    /**
     * Toggles only the save button: true after any table or field edit, false on creation and
     * after a save.
     */
    public void fire(boolean flag) {
        jBTsavePrice.setEnabled(flag);
    }

    // 保存所有打开的标段信息
    public static void saveAll() {
        // Serializes every registered package whether or not its save button is enabled. Unlike
        // the save handler, it sets no RE_ params and resets no button.
        for (ProPriceItemsTopComponent itemsTopComponent : proPriceItemsTopComponents.values()) {
            itemsTopComponent.navTreeNode.getTargetPackage().serialize();
        }
    }

    /**
     * 点击toolbar 按钮时，如果正在编辑行项目单价，自动结束编辑
     */
    public void stopJtableEdite() {
        // Commits an in-progress cell edit so the value reaches the model, and the column 8 check,
        // before a total is computed or the package is saved; both button handlers call this
        // first. stopCellEditing may refuse the value, in which case editing continues.
        if (tableLinePrice.isEditing()) {
            int row = tableLinePrice.getEditingRow();
            int col = tableLinePrice.getEditingColumn();
            TableCellEditor editor = tableLinePrice.getCellEditor(row, col);
            editor.stopCellEditing();
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        rootPanel = new javax.swing.JPanel();
        jScrollPane = new javax.swing.JScrollPane();
        // changeSelection calls editCellAt for any selection change, by mouse or keyboard, except
        // in column 10. editCellAt does nothing for cells the model marks read-only, so this
        // starts editing on a single click only where column 8 is editable.
        tableLinePrice = new javax.swing.JTable() {
            @Override
            public void changeSelection(int rowIndex, int columnIndex,
                    boolean toggle, boolean extend) {
                // 单元改变时触发
                super.changeSelection(rowIndex, columnIndex, toggle, extend);
                // 直接使用editCellAt()这个方法来达到单击就可以编辑的效果。
                if (columnIndex != 10) {
                    super.editCellAt(rowIndex, columnIndex, null);
                }
            }

            @Override
            public boolean getScrollableTracksViewportWidth() {
                // Stretches the table to the viewport only while the viewport is wider than the
                // table's preferred width. Otherwise the table keeps its preferred width and the
                // scroll pane shows a horizontal bar, and with AUTO_RESIZE_OFF it never stretches.
                if (autoResizeMode != AUTO_RESIZE_OFF) {
                    if (getParent() instanceof JViewport) {
                        return (((JViewport) getParent()).getWidth() > getPreferredSize().width);
                    }
                }
                return false;
            }
        };
        jPanel1 = new javax.swing.JPanel();
        jLBprice = new javax.swing.JLabel();
        jBttotprice = new javax.swing.JButton();
        jBTsavePrice = new javax.swing.JButton();
        jLName = new javax.swing.JLabel();
        jLUnit = new javax.swing.JLabel();
        jTFValue = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();

        // Each showing of the window runs formComponentShown, which updates the lookup and the
        // toolbar.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        rootPanel.setBackground(new java.awt.Color(255, 255, 255));
        rootPanel.setMinimumSize(new java.awt.Dimension(570, 0));
        rootPanel.setPreferredSize(new java.awt.Dimension(526, 398));

        jScrollPane.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane.setBorder(null);

        tableLinePrice.setBackground(new java.awt.Color(240, 249, 255));
        tableLinePrice.setGridColor(new java.awt.Color(199, 213, 255));
        tableLinePrice.setMaximumSize(new java.awt.Dimension(32767, 32767));
        tableLinePrice.setMinimumSize(new java.awt.Dimension(23, 23));
        tableLinePrice.setSelectionBackground(new java.awt.Color(255, 255, 153));
        tableLinePrice.setSelectionForeground(new java.awt.Color(102, 102, 102));
        tableLinePrice.setRowHeight(30);
        jScrollPane.setViewportView(tableLinePrice);

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setMinimumSize(new java.awt.Dimension(23, 23));
        jPanel1.setPreferredSize(new java.awt.Dimension(816, 23));
        jPanel1.setLayout(new java.awt.GridBagLayout());

        org.openide.awt.Mnemonics.setLocalizedText(jLBprice, org.openide.util.NbBundle.getMessage(ProPriceItemsTopComponent.class, "ProPriceItemsTopComponent.jLBprice.text")); // NOI18N
        jLBprice.setMaximumSize(new java.awt.Dimension(130, 23));
        jLBprice.setMinimumSize(new java.awt.Dimension(130, 23));
        jLBprice.setPreferredSize(new java.awt.Dimension(130, 23));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(10, 50, 10, 0);
        jPanel1.add(jLBprice, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(jBttotprice, org.openide.util.NbBundle.getMessage(ProPriceItemsTopComponent.class, "ProPriceItemsTopComponent.jBttotprice.text")); // NOI18N
        jBttotprice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBttotpriceActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 10, 0);
        jPanel1.add(jBttotprice, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(jBTsavePrice, org.openide.util.NbBundle.getMessage(ProPriceItemsTopComponent.class, "ProPriceItemsTopComponent.jBTsavePrice.text")); // NOI18N
        // Starts disabled until an edit calls fire(true).
        jBTsavePrice.setEnabled(false);
        jBTsavePrice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBTsavePriceActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(10, 20, 10, 24);
        jPanel1.add(jBTsavePrice, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(jLName, org.openide.util.NbBundle.getMessage(ProPriceItemsTopComponent.class, "ProPriceItemsTopComponent.jLName.text")); // NOI18N
        jLName.setMaximumSize(new java.awt.Dimension(54, 15));
        jLName.setMinimumSize(new java.awt.Dimension(54, 15));
        jLName.setPreferredSize(new java.awt.Dimension(54, 15));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(14, 23, 0, 0);
        jPanel1.add(jLName, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(jLUnit, org.openide.util.NbBundle.getMessage(ProPriceItemsTopComponent.class, "ProPriceItemsTopComponent.jLUnit.text")); // NOI18N
        jLUnit.setMaximumSize(new java.awt.Dimension(36, 15));
        jLUnit.setMinimumSize(new java.awt.Dimension(36, 15));
        jLUnit.setPreferredSize(new java.awt.Dimension(36, 15));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(14, 0, 0, 0);
        jPanel1.add(jLUnit, gridBagConstraints);

        jTFValue.setText(org.openide.util.NbBundle.getMessage(ProPriceItemsTopComponent.class, "ProPriceItemsTopComponent.jTFValue.text")); // NOI18N
        jTFValue.setMinimumSize(new java.awt.Dimension(100, 20));
        jTFValue.setPreferredSize(new java.awt.Dimension(100, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(11, 0, 0, 0);
        jPanel1.add(jTFValue, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(ProPriceItemsTopComponent.class, "ProPriceItemsTopComponent.jLabel1.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        // jLabel1 takes all spare horizontal space, pushing the total label and both buttons (grid
        // columns 4 to 6) to the right end of the row.
        gridBagConstraints.weightx = 1.0;
        jPanel1.add(jLabel1, gridBagConstraints);

        javax.swing.GroupLayout rootPanelLayout = new javax.swing.GroupLayout(rootPanel);
        rootPanel.setLayout(rootPanelLayout);
        rootPanelLayout.setHorizontalGroup(
            rootPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 585, Short.MAX_VALUE)
            .addComponent(jScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 585, Short.MAX_VALUE)
        );
        rootPanelLayout.setVerticalGroup(
            rootPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(rootPanelLayout.createSequentialGroup()
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 43, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(330, Short.MAX_VALUE))
            .addGroup(rootPanelLayout.createSequentialGroup()
                .addGap(41, 41, 41)
                .addComponent(jScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 332, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(rootPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 585, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(rootPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 373, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    // 计算总价
    private void jBttotpriceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBttotpriceActionPerformed
        // The total label is fixed at 130 pixels wide, so the same text also goes into the tooltip
        // for when it is cut off.
        stopJtableEdite();
        String totalPrice = calTotalPrice();
        jLBprice.setText(totalPrice + "万元");
        jLBprice.setToolTipText(totalPrice + "万元");
    }//GEN-LAST:event_jBttotpriceActionPerformed

    // 保存当前标段价格
    private void jBTsavePriceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBTsavePriceActionPerformed
        // Stamps the package params with the parent node's type under RE_TYPE and "false" under
        // RE_CREATE_BIDINGFILE and RE_ENCRYFILE, then serializes the package. Clearing the field
        // triggers no recompute, and it does not undo values already written into the items.
        // fire(false) comes last, so the button ends up disabled even if a listener enabled it
        // during these steps.
        stopJtableEdite();
        String reType = navTreeNode.getParent().getType();
        navTreeNode.getTargetPackage().getParamsMap().put(Constants.RE_TYPE, reType);
        navTreeNode.getTargetPackage().getParamsMap().put(Constants.RE_CREATE_BIDINGFILE, "false");
        navTreeNode.getTargetPackage().getParamsMap().put(Constants.RE_ENCRYFILE, "false");
        navTreeNode.getTargetPackage().serialize();
        jTFValue.setText("");
        navController.toolBarController(navTreeNode);
        fire(false);
    }//GEN-LAST:event_jBTsavePriceActionPerformed

    private void formComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
        // The event source is this window, cast to reach its node. Each show calls content.add
        // with the key and asks the controller to refresh the toolbar for the node.
        ProPriceItemsTopComponent ovtc = (ProPriceItemsTopComponent) evt.getComponent();
        content.add(ovtc.navTreeNode.getHashKey());
        NavController.getInstance().toolBarController(ovtc.navTreeNode);
    }//GEN-LAST:event_formComponentShown

    @Override
    public void componentOpened() {
    }

    @Override
    public void componentClosed() {
        // Unregisters the window so the next openLinePriceItemes builds a new one and saveAll
        // stops serializing this package.
        proPriceItemsTopComponents.remove(navTreeNode.getHashKey());
    }

    void writeProperties(java.util.Properties p) {
        // Stores only a version marker; no window state is written.
        p.setProperty("version", "1.0");
    }

    void readProperties(java.util.Properties p) {
        // Reads the version without using it, so nothing is restored.
        String version = p.getProperty("version");
    }

    /**
     * Runs when the user asks to close the window. It refreshes the toolbar for the node and then
     * leaves the decision to the superclass, with no check for unsaved edits.
     */
    @Override
    public boolean canClose() {//点击x是会触发此操作
        navController.toolBarController(navTreeNode);
        return super.canClose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jBTsavePrice;
    private javax.swing.JButton jBttotprice;
    /**
     * Shows the last computed total; hidden for type "12".
     */
    private javax.swing.JLabel jLBprice;
    private javax.swing.JLabel jLName;
    private javax.swing.JLabel jLUnit;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane;
    private javax.swing.JTextField jTFValue;
    private javax.swing.JPanel rootPanel;
    private javax.swing.JTable tableLinePrice;
    // End of variables declaration//GEN-END:variables

    public ExplorerManager getExplorerManager() {
        // Null until openLinePriceItemes assigns the manager.
        return manager;
    }
}
