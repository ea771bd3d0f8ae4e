/*
 * Shows a package's price items in an editable table, with one window per navigation node held in
 * a static map keyed by the node's hash key. Editing the no-tax price (column 10) or tax rate
 * (column 12) goes through the table model listener, which checks the value, recomputes the
 * tax-inclusive unit price and line total, and writes them back to the PriceItem objects and the
 * table. When the package's price type is "0", one edit is applied to every item; otherwise only
 * the edited row changes. The save button's enabled state is the only unsaved-changes marker:
 * fire(true) sets it on any edit, and saving serializes the package and clears it.
 */
package cn.com.evtevia.offlinetool.mainwindow.workspace;

import cn.com.evtevia.offlinetool.datamodel.Constants;
import cn.com.evtevia.offlinetool.datamodel.ebid.PriceItem;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;
import cn.com.evtevia.offlinetool.datamodel.util.DialogUtil;
import cn.com.evtevia.offlinetool.mainwindow.entity.NavController;
import cn.com.evtevia.offlinetool.mainwindow.entity.PriceItemTableModel;
import cn.com.evtevia.offlinetool.mainwindow.properties.JScrollBarUI;
import cn.com.evtevia.offlinetool.mainwindow.properties.JTableHeanderUI;
import cn.com.evtevia.offlinetool.mainwindow.util.ValidationUtil;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JViewport;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;

import org.openide.explorer.ExplorerManager;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.NbBundle;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.windows.TopComponent;

/**
 * 清单报价信息 报价明细表
 */
@TopComponent.Description(preferredID = "LinePriceItemsTopComponent",
        persistenceType = TopComponent.PERSISTENCE_NEVER)

public final class LinePriceItemsTopComponent extends TopComponent implements ExplorerManager.Provider {

    /**
     * Node whose target package supplies the rows; set first thing in initLinePriceItems and read
     * by every handler below.
     */
    private NavTreeNode navTreeNode;
    /**
     * Lookup content for this window; formComponentShown adds the node's hash key here each time
     * the window is shown.
     */
    private InstanceContent content;
    /**
     * Assigned only in openLinePriceItemes, so getExplorerManager returns null for a window built
     * any other way.
     */
    private ExplorerManager manager;
    private NavController navController = NavController.getInstance();
    /**
     * Registry shared by all instances, one window per node hash key; open reuses entries, close
     * removes them, saveAll walks them.
     */
    private static Map<Integer, LinePriceItemsTopComponent> linePriceItemsTopComponents = new HashMap<>();

    private javax.swing.JButton jBTsavePrice;
    private javax.swing.JButton jBttotprice;
    private javax.swing.JCheckBox jCBonePrice;
    private javax.swing.JLabel jLBprice;
    private javax.swing.JPanel jPanel;
    private javax.swing.JScrollPane jScrollPane;
    private javax.swing.JPanel rootPanel;
    private javax.swing.JTable tableLinePrice;


    public LinePriceItemsTopComponent() {
        initComponents();
        setName(NbBundle.getMessage(LinePriceItemsTopComponent.class, "CTL_LinePriceItemsTopComponent"));
        jScrollPane.getViewport().setBackground(new Color(255, 255, 255));
        jScrollPane.getVerticalScrollBar().setUI(new JScrollBarUI());
        //修改水平滚动条的样式
        jScrollPane.getHorizontalScrollBar().setUI(new JScrollBarUI());
        // With both row and column selection allowed, a click selects a single cell, which the
        // custom changeSelection then opens for editing.
        tableLinePrice.setColumnSelectionAllowed(true);
        tableLinePrice.setRowSelectionAllowed(true);
        //设置JTable表格的属性
        tableLinePrice.getTableHeader().setUI(new JTableHeanderUI());
        // JTable fires "tableCellEditor" when its editor is set or cleared, so both starting and
        // stopping an edit enable the save button, even if no value changed.
        tableLinePrice.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if ("tableCellEditor".equals(evt.getPropertyName())) {//单元格开始或结束编辑
                    fire(true);
                }
            }
        });
        content = new InstanceContent();
        // The lookup must be associated here, before the window is shown, because
        // formComponentShown adds to content.
        associateLookup(new AbstractLookup(content));
    }

    public LinePriceItemsTopComponent(NavTreeNode navTreeNode) {
        // initLinePriceItems must run before setSelected: the checkbox's change listener reads
        // navTreeNode.getTargetPackage(), and only initLinePriceItems assigns navTreeNode.
        this();
        initLinePriceItems(navTreeNode);
        //是否按照一个价格投标的显示
        jCBonePrice.setSelected(navTreeNode.getTargetPackage().getPriceType().equals("0"));

    }


    /**
     * A null or empty item list leaves whatever model the table already has. Otherwise each call
     * installs a new PriceItemTableModel, so the listener on the previous model is dropped along
     * with it. The listener is added only after addTableValue has filled the rows.
     */
    public void initLinePriceItems(final NavTreeNode navTreeNode) {
        this.navTreeNode = navTreeNode;
        final SGCCPackage pack = navTreeNode.getTargetPackage();
        List<PriceItem> priceItems = pack.getPriceItems();
        if (priceItems == null || priceItems.isEmpty()) {
            return;
        }
        tableLinePrice.setModel(new PriceItemTableModel());
        final PriceItemTableModel itemTableModel = (PriceItemTableModel) tableLinePrice.getModel();
        itemTableModel.addTableValue(pack, tableLinePrice);
        itemTableModel.addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {

                // Every model change enables save, including the setValueAt calls that
                // setPriceValue makes itself.
                fire(true);
                //主要判断可编辑的不为空进行存储操作
                if (e.getColumn() == 10 || e.getColumn() == 12) {
                    // The table row index is used directly as an index into the package's item
                    // list, so rows must stay in list order.
                    PriceItem priceItem = pack.getPriceItems().get(e.getFirstRow());
                    //判断报价是否有更新
                    boolean flag = isWrongValue(tableLinePrice.getValueAt(e.getFirstRow(), 10), tableLinePrice.getValueAt(e.getFirstRow(), 12), priceItem);
                    // setPriceValue writes back into columns 10 and 12, which calls this listener
                    // again. Once the item already holds those same plain strings, isWrongValue
                    // returns false and the recursion stops here.
                    if (flag) {
                        //如果参数不合法，不进行页面展示并给出提示信息
                        BigDecimal noTaxPrice = ValidationUtil.getNoTaxPriceUpdateValue(tableLinePrice.getValueAt(e.getFirstRow(), 10));
                        //单条报价数据，无税单价的可编辑范围是0-1000000000
                        if (e.getColumn() == 10 && noTaxPrice == null) {
                            // The alert fires only for the column the user actually edited. A null
                            // result is still passed on and replaced with the stored value.
                            DialogUtil.showAlertDlg("请注意有效范围取值:0-1000000000");
                        }
                        //单条报价数据，税率的可编辑范围是0-100
                        BigDecimal tax = ValidationUtil.getTaxUpdateValue(tableLinePrice.getValueAt(e.getFirstRow(), 12));
                        // Column 12 is parsed even when column 10 was edited. An out-of-range tax
                        // cell then falls back silently to the item's stored tax.
                        if (e.getColumn() == 12 && tax == null) {
                            DialogUtil.showAlertDlg("请注意税率有效范围取值:0-100");
                        }

                        // Null values from ValidationUtil are replaced inside setPriceValue by the
                        // item's stored values, so a rejected entry is overwritten with the old
                        // one.
                        setPriceValue(noTaxPrice, tax, priceItem, e);

                    }
                }

            }
        });

    }


    /**
     * @Description 判断报价是否有发生更新
     * @Param [noTaxPriceValue, taxValue, priceItem]
     * @Return boolean
     */
    public boolean isWrongValue(Object noTaxPriceValue, Object taxValue, PriceItem priceItem) {
        // Returns true, meaning "changed, recompute", when either cell is null or either cell's
        // text differs from the stored value's plain string. The comparison is textual, so scale
        // matters: a stored 12.50 against a cell holding "12.5" counts as changed.
        boolean flag = true;
        if (noTaxPriceValue == null || taxValue == null) {
            return flag;
        }
        // Both the price and the tax must match for the edit to be ignored.
        if ((priceItem.getNoTaxPrice().toPlainString()).equals(noTaxPriceValue.toString()) && (priceItem.getTax().toPlainString()).equals(taxValue.toString())) {
            flag = false;
        }
        return flag;
    }

    /**
     * @Param [noTaxPrice, tax, priceItem, e]
     * @Return void
     * @Description 赋值以及后台数据更新
     */
    private void setPriceValue(BigDecimal noTaxPrice, BigDecimal tax, PriceItem priceItem, TableModelEvent e) {
        // Computes taxPrice = noTaxPrice × (1 + tax/100) and totalTaxPrice = noTaxPrice × (1 +
        // tax/100) × amount, each rounded HALF_UP to 6 places. For example, price 100, tax 13,
        // amount 2 gives 113.000000 and 226.000000. Dividing by 100 always terminates, so the
        // unrounded divide cannot throw.
        BigDecimal taxPrice = null;
        BigDecimal totalTaxPrice = null;
        //当其中一个值为空时
        if (tax == null) {
            // A tax falling back to the stored value is rescaled to 6 places; a price falling back
            // is kept at its stored scale.
            tax = priceItem.getTax().setScale(6, RoundingMode.HALF_UP);
        }
        if (noTaxPrice == null) {
            noTaxPrice = priceItem.getNoTaxPrice();
        }
        //如果按照一个价格报价
        if ("0".equals(navTreeNode.getTargetPackage().getPriceType())) {
            // Single-price mode: an edit to column 10 puts the new price on every item, and each
            // item keeps its own tax. An edit to column 12 puts the new tax on every item, and
            // each item keeps its own price. The other parameter is not used in this branch.
            List<PriceItem> priceItems = navTreeNode.getTargetPackage().getPriceItems();

            for (int i = 0; i < priceItems.size(); i++) {
                if (e.getColumn() == 10) {
                    taxPrice = (noTaxPrice.multiply((((priceItems.get(i).getTax().divide(new BigDecimal(100)))).add(new BigDecimal(1))))).setScale(6, RoundingMode.HALF_UP);
                    priceItems.get(i).setNoTaxPrice(noTaxPrice);
                    // The total is rounded from the unrounded product, not from taxPrice × amount.
                    // With price 1.0000005, tax 0 and amount 2, taxPrice is 1.000001 but the total
                    // is 2.000001, not 2.000002.
                    totalTaxPrice = (noTaxPrice.multiply(priceItems.get(i).getTax().divide(new BigDecimal(100)).add(new BigDecimal(1)))).multiply(priceItems.get(i).getAmount()).setScale(6, RoundingMode.HALF_UP);

                } else {
                    // This branch only runs for column 12, because the listener calls
                    // setPriceValue only for columns 10 and 12.
                    taxPrice = (priceItems.get(i).getNoTaxPrice().multiply(tax.divide(new BigDecimal(100)).add(new BigDecimal(1)))).setScale(6, RoundingMode.HALF_UP);
                    priceItems.get(i).setTax(tax);
                    totalTaxPrice = priceItems.get(i).getNoTaxPrice().multiply(tax.divide(new BigDecimal(100)).add(new BigDecimal(1))).multiply(priceItems.get(i).getAmount()).setScale(6, RoundingMode.HALF_UP);

                }
                priceItems.get(i).setTaxPrice(taxPrice);
                priceItems.get(i).setTotalTaxPrice(totalTaxPrice);

            }
            //重新给表格赋值
            PriceItemTableModel tableModel = (PriceItemTableModel) tableLinePrice.getModel();
            // All rows may have changed, so the model is refilled from the package with the same
            // call that first populated it, rather than updated cell by cell.
            tableModel.addTableValue(navTreeNode.getTargetPackage(), tableLinePrice);
        } else {
            // Per-row mode: both values (validated or fallen back) apply only to the edited item.
            taxPrice = (noTaxPrice.multiply(tax.divide(new BigDecimal(100)).add(new BigDecimal(1)))).setScale(6, RoundingMode.HALF_UP);
            totalTaxPrice = noTaxPrice.multiply(tax.divide(new BigDecimal(100)).add(new BigDecimal(1))).multiply(priceItem.getAmount()).setScale(6, RoundingMode.HALF_UP);

            // The item is updated before the setValueAt calls below. The events they trigger then
            // see matching values in isWrongValue.
            priceItem.setNoTaxPrice(noTaxPrice);
            priceItem.setTax(tax);
            priceItem.setTaxPrice(taxPrice);
            priceItem.setTotalTaxPrice(totalTaxPrice);


            //将计算结果写回表格对应的单元格
            if (e.getColumn() == 10) {
                // Only the edited cell is rewritten, normalized to its plain string. A rejected
                // entry therefore shows the restored stored value.
                tableLinePrice.setValueAt(noTaxPrice.toPlainString(), e.getFirstRow(), 10);
            } else if (e.getColumn() == 12)
                tableLinePrice.setValueAt(tax.toPlainString(), e.getFirstRow(), 12);
            // Column 11 shows amount × noTaxPrice, the no-tax line total. It is computed for
            // display only and is not stored on the item.
            tableLinePrice.setValueAt((priceItem.getAmount().multiply(noTaxPrice)).setScale(6, RoundingMode.HALF_UP).toPlainString(), e.getFirstRow(), 11);
            tableLinePrice.setValueAt(taxPrice.toPlainString(), e.getFirstRow(), 13);
            tableLinePrice.setValueAt(totalTaxPrice.toPlainString(), e.getFirstRow(), 14);


        }

    }


    /**
     * @param navTreeNode 工程树项目对应的item节点
     * @Description 打开界面节点报价明细节点
     */
    public static LinePriceItemsTopComponent openLinePriceItemes(final NavTreeNode navTreeNode) {
        //新建一个tab对象
        int key = navTreeNode.getHashKey();
        // An existing window for this key is reused and reinitialized with a fresh model. This
        // method never opens the window; callers call open().
        LinePriceItemsTopComponent win = linePriceItemsTopComponents.get(key);

        if (win == null) {
            //按照一个价格报价的清单报价明细
            win = new LinePriceItemsTopComponent(navTreeNode);
            // Replaces the bundle title set in the no-argument constructor with the node's own
            // text.
            win.setName(navTreeNode.toString());
            win.setToolTipText(navTreeNode.getDisplayName());
            win.manager = new ExplorerManager();
            // The explorer root is an empty leaf node; this window exposes no node children.
            win.manager.setRootContext(new AbstractNode(Children.LEAF));
            // A newly built window starts with save disabled, so loading the data never counts as
            // an edit.
            win.fire(false);
            linePriceItemsTopComponents.put(key, win);
        } else {
            //更新清单报价明细
            win.initLinePriceItems(navTreeNode);

        }
        return win;
    }

    /**
     * @param selectionNode 节点对象
     * @Description 根据节点关闭tab对象
     */
    public static void closeLinePriceItemsTopComponent(NavTreeNode selectionNode) {
        LinePriceItemsTopComponent win = linePriceItemsTopComponents.get(selectionNode.getHashKey());
        if (win != null) {
            win.close();
            win = null;
            // Removing the entry makes the next openLinePriceItemes call build a new window
            // instead of reusing the closed one.
            linePriceItemsTopComponents.remove(selectionNode.getHashKey());
        }
    }

    public static void refreshLinePriceItemsTopComponent(NavTreeNode navTreeNode) {
        // Only acts when a window for this node is registered.
        LinePriceItemsTopComponent win = linePriceItemsTopComponents.get(navTreeNode.getHashKey());
        if (win != null) {
            win.close();
            // The entry is still in the map at this point, so openLinePriceItemes returns the same
            // instance after re-running initLinePriceItems. The put that follows stores that same
            // instance again.
            win = LinePriceItemsTopComponent.openLinePriceItemes(navTreeNode);
            linePriceItemsTopComponents.put(navTreeNode.getHashKey(), win);
            win.open();
        }
    }

    /**
     * Save-button state is the only record of unsaved edits; true enables it and false disables
     * it.
     */
    public void fire(boolean modified) {
        jBTsavePrice.setEnabled(modified);
    }


    /**
     * Serializes the package of every registered window, whatever its save-button state. It does
     * not set the params map entries or reset the save buttons, as jBTsavePriceActionPerformed
     * does.
     */
    public static void saveAll() {
        Collection<LinePriceItemsTopComponent> values = linePriceItemsTopComponents.values();
        for (LinePriceItemsTopComponent itemsTopComponent : values) {
            itemsTopComponent.navTreeNode.getTargetPackage().serialize();
        }
    }


    /**
     * @Param
     * @Return void
     * @Description 停止表格编辑
     */
    public void stopJtableEdite() {
        // Commits an in-progress edit so its value reaches the model, and through the listener the
        // package, before a total or save reads it. If the editor's stopCellEditing returns false,
        // editing continues and the cell's value is not committed.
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
    private void initComponents() {

        rootPanel = new javax.swing.JPanel();
        jScrollPane = new javax.swing.JScrollPane();
        // Any selection change, by click or keyboard, immediately starts editing the selected
        // cell, except in column 15. Passing a null event to editCellAt still respects the model's
        // editable flags.
        tableLinePrice = new javax.swing.JTable() {
            public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
                super.changeSelection(rowIndex, columnIndex, toggle, extend);
                //除第15列外，点击单元格直接进入编辑状态
                if (columnIndex != 15) {
                    super.editCellAt(rowIndex, columnIndex, null);
                }
            }

            @Override
            public boolean getScrollableTracksViewportWidth() {
                // The table stretches to the viewport only while the viewport is wider than the
                // table's preferred width. With a viewport of 800 and a preferred width of 600 it
                // fills the view; with a viewport of 500 it keeps 600 and the horizontal scrollbar
                // appears.
                if (autoResizeMode != AUTO_RESIZE_OFF) {
                    if (getParent() instanceof JViewport) {
                        return (((JViewport) getParent()).getWidth() > getPreferredSize().width);
                    }
                }
                return false;
            }
        };
        jPanel = new javax.swing.JPanel();
        jCBonePrice = new javax.swing.JCheckBox();
        jLBprice = new javax.swing.JLabel();
        jBttotprice = new javax.swing.JButton();
        jBTsavePrice = new javax.swing.JButton();

        setPreferredSize(new java.awt.Dimension(526, 448));
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        rootPanel.setBackground(new java.awt.Color(255, 255, 255));
        rootPanel.setPreferredSize(new java.awt.Dimension(526, 398));

        jScrollPane.setBackground(new java.awt.Color(255, 255, 255));

        tableLinePrice.setBackground(new java.awt.Color(240, 249, 255));
        tableLinePrice.setGridColor(new java.awt.Color(199, 213, 255));
        tableLinePrice.setMaximumSize(new java.awt.Dimension(32767, 32767));
        tableLinePrice.setMinimumSize(new java.awt.Dimension(23, 23));
        tableLinePrice.setSelectionBackground(new java.awt.Color(255, 255, 153));
        tableLinePrice.setSelectionForeground(new java.awt.Color(102, 102, 102));
        tableLinePrice.setRowHeight(30);
        jScrollPane.setViewportView(tableLinePrice);

        jPanel.setBackground(new java.awt.Color(255, 255, 255));
        jPanel.setMinimumSize(new java.awt.Dimension(23, 23));
        jPanel.setPreferredSize(new java.awt.Dimension(816, 23));
        jPanel.setLayout(new java.awt.GridBagLayout());

        jCBonePrice.setBackground(new java.awt.Color(255, 255, 255));
        org.openide.awt.Mnemonics.setLocalizedText(jCBonePrice, org.openide.util.NbBundle.getMessage(LinePriceItemsTopComponent.class, "LinePriceItemsTopComponent.jCBonePrice.text")); // NOI18N
        // The change listener writes the price type the moment the box changes, including from
        // setSelected in the constructor. It does not call fire, so toggling alone leaves save
        // disabled.
        jCBonePrice.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jCBonePriceStateChanged(evt);
            }
        });
        jCBonePrice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCBonePriceActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 50, 0, 0);
        jPanel.add(jCBonePrice, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(jLBprice, org.openide.util.NbBundle.getMessage(LinePriceItemsTopComponent.class, "LinePriceItemsTopComponent.jLBprice.text")); // NOI18N
        jLBprice.setMaximumSize(new java.awt.Dimension(122, 23));
        jLBprice.setMinimumSize(new java.awt.Dimension(122, 23));
        jLBprice.setPreferredSize(new java.awt.Dimension(122, 23));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 50, 0, 0);
        jPanel.add(jLBprice, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(jBttotprice, org.openide.util.NbBundle.getMessage(LinePriceItemsTopComponent.class, "LinePriceItemsTopComponent.jBttotprice.text")); // NOI18N
        jBttotprice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBttotpriceActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 20);
        jPanel.add(jBttotprice, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(jBTsavePrice, org.openide.util.NbBundle.getMessage(LinePriceItemsTopComponent.class, "LinePriceItemsTopComponent.jBTsavePrice.text")); // NOI18N
        // Save stays disabled until the first edit calls fire(true).
        jBTsavePrice.setEnabled(false);
        jBTsavePrice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBTsavePriceActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 20);
        jPanel.add(jBTsavePrice, gridBagConstraints);

        // The button row sits at the top at a height of 43, and the scroll pane starts 41 pixels
        // down and takes the remaining height.
        javax.swing.GroupLayout rootPanelLayout = new javax.swing.GroupLayout(rootPanel);
        rootPanel.setLayout(rootPanelLayout);
        rootPanelLayout.setHorizontalGroup(
            rootPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 526, Short.MAX_VALUE)
            .addComponent(jScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 526, Short.MAX_VALUE)
        );
        rootPanelLayout.setVerticalGroup(
            rootPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(rootPanelLayout.createSequentialGroup()
                .addComponent(jPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 43, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(405, Short.MAX_VALUE))
            .addGroup(rootPanelLayout.createSequentialGroup()
                .addGap(41, 41, 41)
                .addComponent(jScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 407, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(rootPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(rootPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 448, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * "0" switches setPriceValue to single-price mode for later edits; existing item values are
     * not recalculated when the box is toggled.
     */
    private void jCBonePriceStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jCBonePriceStateChanged

        if (((JCheckBox) evt.getSource()).isSelected()) {
            navTreeNode.getTargetPackage().setPriceType("0");
        } else {
            navTreeNode.getTargetPackage().setPriceType("");
        }
    }//GEN-LAST:event_jCBonePriceStateChanged

    private void jBttotpriceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBttotpriceActionPerformed
        //获取编辑的单元格，调用stopCellEditing方法停止编辑状态
        stopJtableEdite();
        // The range check uses a copy converted through double, while the label shows the
        // unconverted string from calTotalPrice.
        String totalPrice = navTreeNode.getTargetPackage().calTotalPrice().toPlainString();
        double d = Double.valueOf(totalPrice);
        BigDecimal bd = BigDecimal.valueOf(d);


        // compareTo == 1 means strictly greater, so a total of exactly 1000000000 is shown, while
        // 1000000001 raises the alert and leaves the label unchanged.
        if (bd.setScale(6, RoundingMode.HALF_UP).compareTo(new BigDecimal(1000000000L)) == 1) {
            DialogUtil.showAlertDlg("请注意有效范围取值:0-1000000000");
        } else {
            //计算报价
            jLBprice.setText(totalPrice + "万元");
            jLBprice.setToolTipText(totalPrice + "万元");
        }

    }//GEN-LAST:event_jBttotpriceActionPerformed

    /**
     * Stopping the edit first lets the pending value reach the package before serialize. That also
     * calls fire(true), so the final fire(false) must come last to leave save disabled.
     */
    private void jBTsavePriceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBTsavePriceActionPerformed
        //获取编辑的单元格，调用stopCellEditing方法停止编辑状态
        stopJtableEdite();
        String reType = navTreeNode.getParent().getType();
        // Records the parent node's type on the package before serializing, alongside the two
        // "false" flags written below.
        navTreeNode.getTargetPackage().getParamsMap().put(Constants.RE_TYPE, reType);

        //封装界面的时候什么都不做
        navTreeNode.getTargetPackage().getParamsMap().put(Constants.RE_CREATE_BIDINGFILE, "false");
        navTreeNode.getTargetPackage().getParamsMap().put(Constants.RE_ENCRYFILE, "false");
        //保存
        navTreeNode.getTargetPackage().serialize();
        // Refreshes the toolbar for this node after the save.
        navController.toolBarController(navTreeNode);
        fire(false);
    }//GEN-LAST:event_jBTsavePriceActionPerformed

    private void formComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
        // The event source is this window itself; its node's hash key is added to the lookup and
        // the toolbar is refreshed for that node.
        LinePriceItemsTopComponent ovtc = (LinePriceItemsTopComponent) evt.getComponent();
        content.add(ovtc.navTreeNode.getHashKey());
        navController.toolBarController(ovtc.navTreeNode);
    }//GEN-LAST:event_formComponentShown

    private void jCBonePriceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCBonePriceActionPerformed
    }//GEN-LAST:event_jCBonePriceActionPerformed


    @Override
    public void componentOpened() {
    }

    @Override
    public void componentClosed() {
    }

    void writeProperties(java.util.Properties p) {

        // Only a version key is written; the window is declared PERSISTENCE_NEVER.
        p.setProperty("version", "1.0");
    }

    void readProperties(java.util.Properties p) {
        p.getProperty("version");

    }

    @Override
    public boolean canClose() {
        // Refreshes the toolbar for this node, then defers to the default; the save-button state
        // is not checked before closing.
        navController.toolBarController(navTreeNode);

        return super.canClose();
    }

    @Override
    public ExplorerManager getExplorerManager() {
        // Null unless openLinePriceItemes created this window.
        return manager;
    }

}
