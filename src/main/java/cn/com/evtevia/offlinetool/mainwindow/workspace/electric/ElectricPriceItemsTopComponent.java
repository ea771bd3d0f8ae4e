/*
 * Swing window on the NetBeans platform that shows and edits the line price items of the package
 * held by one navigation tree node, with at most one window per node hash key kept in a static
 * map. Opening goes through openLinePriceItemes, which either builds a window or reloads an
 * existing one. Building loads the table, caches the node's distinct "biaokuan" values, then wires
 * the combo box and text-field listeners. Typing in the no-tax price or tax-rate field validates
 * the text. It then writes the price, rate, taxed unit price and taxed line amount into every item
 * of the type chosen in the combo box, and refreshes the table. Any table or field change enables
 * the save button, and saving serializes the package and disables it again; static close, refresh
 * and saveAll methods act on the mapped windows.
 */
package cn.com.evtevia.offlinetool.mainwindow.workspace.electric;

import cn.com.evtevia.offlinetool.datamodel.Constants;
import cn.com.evtevia.offlinetool.datamodel.ebid.PriceItem;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;
import cn.com.evtevia.offlinetool.datamodel.util.DialogUtil;
import cn.com.evtevia.offlinetool.mainwindow.entity.NavController;
import cn.com.evtevia.offlinetool.mainwindow.entity.WatchPriceItemTableModel;
import cn.com.evtevia.offlinetool.mainwindow.properties.JScrollBarUI;
import cn.com.evtevia.offlinetool.mainwindow.properties.JTableHeanderUI;
import cn.com.evtevia.offlinetool.mainwindow.util.ValidationUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JViewport;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdesktop.swingx.renderer.DefaultListRenderer;
import org.openide.explorer.ExplorerManager;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.NbBundle;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.windows.TopComponent;

@TopComponent.Description(
          preferredID = "ElectricPriceItemsTopComponent",
          persistenceType = TopComponent.PERSISTENCE_NEVER)
public final class ElectricPriceItemsTopComponent extends TopComponent implements ExplorerManager.Provider
{
      /**
       * Tree node whose target package this window edits; set by initLinePriceItems and read by
       * every listener, so it must be set before initListener runs.
       */
      private NavTreeNode navTreeNode;
      /**
       * Backs this window's lookup; formComponentShown adds the node's hash key to it each time
       * the window is shown.
       */
      private InstanceContent content;
      /**
       * Assigned only by openLinePriceItemes, so getExplorerManager returns null for a window
       * built directly through a constructor.
       */
      private ExplorerManager manager;
      
    
      /**
       * Shared controller used after saves, shows and close checks to update the toolbar for this
       * node.
       */
      private NavController navController =  NavController.getInstance();

      /**
       * Open windows keyed by the node's hash key, letting openLinePriceItemes reuse a window;
       * entries are removed by closeElectricPriceItemsTopComponent and componentClosed.
       */
      private static Map<Integer,ElectricPriceItemsTopComponent> elecPriceItemsTopComponents = new HashMap<Integer, ElectricPriceItemsTopComponent>();
      /**
       * Per hash key, the distinct "biaokuan" values of the package's items; filled once by
       * addWatchType and removed on close or refresh so the next open rebuilds it.
       */
      private static Map<Integer,Set<String>> watchTypes = new HashMap<Integer, Set<String>>();
      
      private static final Log logger = LogFactory.getLog(ElectricPriceItemsTopComponent.class);
            

    /**
     * Builds the widgets and lookup but loads no data; navTreeNode stays null until
     * initLinePriceItems runs.
     */
    public ElectricPriceItemsTopComponent() {
        initComponents();
        setName(NbBundle.getMessage(ElectricPriceItemsTopComponent.class, "CTL_ElectricPriceItemsTopComponent"));
        jScrollPane.getVerticalScrollBar().setUI(new JScrollBarUI());
        jScrollPane.getHorizontalScrollBar().setUI(new JScrollBarUI());
        jScrollPane.getViewport().setBackground(new Color(255, 255, 255));
        // Allowing both row and column selection lets the table select single cells.
        tableLinePrice.setColumnSelectionAllowed(true);
        tableLinePrice.setRowSelectionAllowed(true);
        tableLinePrice.getTableHeader().setUI(new JTableHeanderUI());
        // The lookup is attached here, before the window can be shown, because formComponentShown
        // adds to content.
        content = new InstanceContent();
        associateLookup(new AbstractLookup(content));
    }
    
    
    public ElectricPriceItemsTopComponent(NavTreeNode navTreeNode) {
        this();
        // Loading runs after the no-arg constructor so the table and combo box already exist.
        initLinePriceItems(navTreeNode);
    }
    
    
  /**
   * Loads the package's items into a fresh table model filtered by the combo's current entry,
   * which on a new window is the built-in "all types" entry. On a null or empty item list it shows
   * an alert and returns early, so the table keeps its old model and no watch types are cached,
   * though navTreeNode is already updated.
   */
  public void initLinePriceItems(NavTreeNode navTreeNode) {
      this.navTreeNode = navTreeNode;
      SGCCPackage pack = navTreeNode.getTargetPackage();
      List<PriceItem> priceItems = pack.getPriceItems();
      if(priceItems == null || priceItems.isEmpty()) {
    	  DialogUtil.showAlertDlg("包已损坏");
          logger.debug("行报价信息不存在或为空");
          return;
      }
      // A new model per call drops the listeners of the old one, which is why the change listener
      // below is added again every time.
      tableLinePrice.setModel(new WatchPriceItemTableModel());
      //默认按照所有表款刷新
      ((WatchPriceItemTableModel)tableLinePrice.getModel()).refreshTable(pack,tableLinePrice, jCBwatchType.getSelectedItem().toString());
      
      // Any change reported by the model enables the save button.
      tableLinePrice.getModel().addTableModelListener(new TableModelListener() {
      		@Override
      		public void tableChanged(TableModelEvent e) {
            	fire(true);
      		}
      });
      // Watch types are collected only on the first load for this key, so reloading an open window
      // keeps the combo entries it already has.
      if (watchTypes.get(navTreeNode.getHashKey()) == null) {
          addWatchType(priceItems);
      }
  }

    /**
     * Enables or disables the save button; true after any edit, false after a save.
     */
    public void fire(boolean flag){
          jBTsavePrice.setEnabled(flag);
      }
     

      /**
       * Collects the "biaokuan" param of each item, skipping items with no params map or no such
       * key. A HashSet drops duplicates, so three items of type A and one of type B give two
       * entries, but its iteration order, and with it the combo box order, is not fixed.
       */
      public void addWatchType(List<PriceItem> priceItems) {
    	  Set<String> wotchTypeArr = new HashSet<String>();
    	  for (PriceItem priceItem : priceItems) {
    		  Map pMap = priceItem.getParamsMap();
    		  if(pMap!= null && pMap.get("biaokuan") != null) {
    			  String watchName = pMap.get("biaokuan").toString();
    			  wotchTypeArr.add(watchName);
    		  }
	      }
          // Stored under the current navTreeNode key, so navTreeNode must be set before this call.
          watchTypes.put(navTreeNode.getHashKey(), wotchTypeArr);
			
      }
    
      /**
       * 行报价· 信息
       * @param navTreeNode
       */
      public static ElectricPriceItemsTopComponent openLinePriceItemes(NavTreeNode navTreeNode) {
          // A new window is loaded by its constructor, then named from the node, given an explorer
          // manager with a leaf root, wired with listeners and registered. An existing window is
          // only reloaded, since its listeners are already attached.
          int key = navTreeNode.getHashKey();
          ElectricPriceItemsTopComponent win = elecPriceItemsTopComponents.get(key);
          if (win == null) {
              win = new ElectricPriceItemsTopComponent(navTreeNode);
              // Replaces the bundle name set by the no-arg constructor with the node's text.
              win.setName(navTreeNode.toString());
              win.setToolTipText(navTreeNode.getDisplayName());
              win.manager = new ExplorerManager();
              win.manager.setRootContext(new AbstractNode(Children.LEAF));
              // Must follow the constructor's load, because it reads navTreeNode and the watch
              // types cached by addWatchType.
              win.initListener();
              elecPriceItemsTopComponents.put(key, win);
          } else {
              // Reloads with the combo's current selection; no listeners or combo entries are
              // added again.
              win.initLinePriceItems(navTreeNode);
          }
          return win;
      }
      
      /**
       * Wires the controls once per window. The combo gets one entry per cached watch type after
       * the built-in "all types" entry; when the package had no items nothing was cached and the
       * combo keeps only that entry.
       */
      public void initListener() {
          //增加列表选项
          if (watchTypes.get(navTreeNode.getHashKey()) != null) {//行报价为空时没有表款
              for (String watchStr : watchTypes.get(navTreeNode.getHashKey())) {
                  jCBwatchType.addItem(watchStr);
              }
          }
          //设置组件tooltip
          jCBwatchType.addMouseListener(new MouseAdapter() {
			@Override
        	public void mouseEntered(MouseEvent e) {
        		// Hovering shows the selected type as a tooltip, since the combo box is only 80
        		// pixels wide.
        		jCBwatchType.setToolTipText(jCBwatchType.getSelectedItem().toString());
        	}
		  });
          
          jCBwatchType.setRenderer(new DefaultListRenderer() {

              @Override
              public Component getListCellRendererComponent(JList list,
                      Object value, int index, boolean isSelected,
                      boolean cellHasFocus) {
                  JLabel component = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                  // Every row's tooltip is the list's selected value, not the row's own value; it
                  // is skipped when nothing is selected to avoid dereferencing null.
                  if(list.getSelectedValue() != null) {//没有选中项时不设置提示
                    component.setToolTipText(list.getSelectedValue().toString());
                  }
                  return component;
              }
          });
          jCBwatchType.addItemListener(new ItemListener() {
          	@Override
          	public void itemStateChanged(ItemEvent e) {
          		// Only SELECTED events act; a selection change also fires DESELECTED for the old
          		// item, which would otherwise rebuild the table twice.
          		if(e.getStateChange() == ItemEvent.SELECTED) {
                  		// The table is rebuilt from a new model filtered to the chosen type, and
                  		// the change listener is added again so edits in it still enable save.
                  		tableLinePrice.setModel(new WatchPriceItemTableModel());
                        ((WatchPriceItemTableModel)tableLinePrice.getModel()).refreshTable(navTreeNode.getTargetPackage(),tableLinePrice, e.getItem().toString());
                        tableLinePrice.getModel().addTableModelListener(new TableModelListener() {
                            @Override
                            public void tableChanged(TableModelEvent e) {
                                fire(true);
                            }
                        });
                  		jCBwatchType.setToolTipText(jCBwatchType.getSelectedItem().toString());
              		}
          		}
          	});
          
          //编辑未税金额
          jTFNotax.getDocument().addDocumentListener(new DocumentListener() {
      			// Each kind of change in the no-tax field reprices all items of the selected type
      			// and enables save, including text set from code; the 8 only steers updateTable to
      			// its no-tax branch.
      			@Override
      			public void insertUpdate(DocumentEvent e) {
                    updateTable(8,e);
                    fire(true);
      			}

      			@Override
      			public void removeUpdate(DocumentEvent e) {
                    updateTable(8,e);
                    fire(true);
      			}

      			@Override
      			public void changedUpdate(DocumentEvent e) {
                    updateTable(8,e);
                    fire(true);
      			}
          		});
          //编辑税率
          jTFTax.getDocument().addDocumentListener(new DocumentListener() {
      			// Same for the tax-rate field; any value other than 8 steers updateTable to its
      			// tax branch.
      			@Override
      			public void insertUpdate(DocumentEvent e) {
                    updateTable(10,e);
                    fire(true);
      			}

      			@Override
      			public void removeUpdate(DocumentEvent e) {
                    updateTable(10,e);
                    fire(true);
      			}

      			@Override
      			public void changedUpdate(DocumentEvent e) {
                    updateTable(10,e);
                    fire(true);
      			}
          		});
      }
      

      /**
       * Closes the node's window if one is open and drops both its registry entry and its cached
       * watch types, so the next open starts from scratch.
       */
      public static void closeElectricPriceItemsTopComponent(NavTreeNode selectionNode) {
          ElectricPriceItemsTopComponent win = elecPriceItemsTopComponents.get(selectionNode.getHashKey());
          if (win != null) {
              win.close();
              win = null;
              elecPriceItemsTopComponents.remove(selectionNode.getHashKey());
              watchTypes.remove(selectionNode.getHashKey());
          }
      }
      

      /**
       * Does nothing if no window is open for the node. Otherwise it closes it, drops the cached
       * watch types so they are rebuilt from the current items, reopens through
       * openLinePriceItemes and shows the result.
       */
      public static void refreshElectricPriceItemsTopComponent(NavTreeNode navTreeNode) {
          ElectricPriceItemsTopComponent win = elecPriceItemsTopComponents.get(navTreeNode.getHashKey());
          if (win != null) {
              win.close();
              watchTypes.remove(navTreeNode.getHashKey());
              // If closing removed the registry entry through componentClosed, a new window is
              // built; if the entry is still there, the old window is reloaded instead.
              win = openLinePriceItemes(navTreeNode);
              // Registers whichever window came back under the same key.
              elecPriceItemsTopComponents.put(navTreeNode.getHashKey(), win);
              win.open();
          }
      }
      
	  //全部保存
      public static void saveAll() {
          // Serializes the package of each registered window, whether or not its save button is
          // enabled.
          for (ElectricPriceItemsTopComponent itemsTopComponent : elecPriceItemsTopComponents.values()) {
              itemsTopComponent.navTreeNode.getTargetPackage().serialize();
          }
      }
    

    /**
     * Builds and lays out the widgets; the text fields start with bundle text and the save button
     * starts disabled.
     */
    private void initComponents() {

        rootPanel = new javax.swing.JPanel();
        jScrollPane = new javax.swing.JScrollPane();
        // The table fills the viewport only when the viewport is wider than the table's preferred
        // width; otherwise it keeps that width and the scroll pane scrolls horizontally. With
        // auto-resize off it never tracks the viewport width.
        tableLinePrice = new javax.swing.JTable(){
            public boolean getScrollableTracksViewportWidth() {
                if (autoResizeMode != AUTO_RESIZE_OFF) {
                    if (getParent() instanceof JViewport) {
                        return ((JViewport) getParent()).getWidth() > getPreferredSize().width;
                    }
                    return false;
                }
                return false;
            }
        };
        jPanel = new javax.swing.JPanel();
        jLBprice = new javax.swing.JLabel();
        jBttotprice = new javax.swing.JButton();
        jBTsavePrice = new javax.swing.JButton();
        jCBwatchType = new javax.swing.JComboBox<String>();
        jTFNotax = new javax.swing.JTextField();
        jTFTax = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();

        // On every show, formComponentShown publishes the node key and updates the toolbar.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        rootPanel.setBackground(new java.awt.Color(255, 255, 255));
        rootPanel.setMinimumSize(new java.awt.Dimension(845, 0));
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

        org.openide.awt.Mnemonics.setLocalizedText(jLBprice, org.openide.util.NbBundle.getMessage(ElectricPriceItemsTopComponent.class, "ElectricPriceItemsTopComponent.jLBprice.text")); // NOI18N
        jLBprice.setMaximumSize(new java.awt.Dimension(150, 20));
        jLBprice.setMinimumSize(new java.awt.Dimension(150, 20));
        jLBprice.setPreferredSize(new java.awt.Dimension(150, 20));
        // The gridx values, not the order of the adds, set the left-to-right order of the toolbar
        // row. That order is the label at 0, combo at 1, no-tax label and field at 2 and 3, and a
        // hint at 4. Then come the tax label and field at 5 and 6, a hint at 7, save at 8, the
        // total button at 9 and this total label at 10.
        jPanel.add(jLBprice, new java.awt.GridBagConstraints(10,0,1,1,1.0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));

        org.openide.awt.Mnemonics.setLocalizedText(jBttotprice, org.openide.util.NbBundle.getMessage(ElectricPriceItemsTopComponent.class, "ElectricPriceItemsTopComponent.jBttotprice.text")); // NOI18N
        jBttotprice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBttotpriceActionPerformed(evt);
            }
        });
        jPanel.add(jBttotprice, new java.awt.GridBagConstraints(9,0,1,1,1.0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));

        org.openide.awt.Mnemonics.setLocalizedText(jBTsavePrice, org.openide.util.NbBundle.getMessage(ElectricPriceItemsTopComponent.class, "ElectricPriceItemsTopComponent.jBTsavePrice.text")); // NOI18N
        // Stays disabled until an edit calls fire(true).
        jBTsavePrice.setEnabled(false);
        jBTsavePrice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBTsavePriceActionPerformed(evt);
            }
        });
        jPanel.add(jBTsavePrice, new java.awt.GridBagConstraints(8,0,1,1,1.0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));

        // The single built-in entry; getWatchsPriceItems treats exactly this string as no filter.
        jCBwatchType.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "所有表款" }));
        jCBwatchType.setMinimumSize(new java.awt.Dimension(80, 20));
        jCBwatchType.setPreferredSize(new java.awt.Dimension(80, 20));
        jPanel.add(jCBwatchType, new java.awt.GridBagConstraints(1,0,1,1,1.0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));

        jTFNotax.setText(org.openide.util.NbBundle.getMessage(ElectricPriceItemsTopComponent.class, "ElectricPriceItemsTopComponent.jTFNotax.text")); // NOI18N
        jTFNotax.setMinimumSize(new java.awt.Dimension(80, 20));
        jTFNotax.setPreferredSize(new java.awt.Dimension(80, 20));
        jPanel.add(jTFNotax, new java.awt.GridBagConstraints(3,0,1,1,1.0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));

        jTFTax.setText(org.openide.util.NbBundle.getMessage(ElectricPriceItemsTopComponent.class, "ElectricPriceItemsTopComponent.jTFTax.text")); // NOI18N
        jTFTax.setMinimumSize(new java.awt.Dimension(80, 20));
        jTFTax.setPreferredSize(new java.awt.Dimension(80, 20));
        jPanel.add(jTFTax, new java.awt.GridBagConstraints(6,0,1,1,1.0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(ElectricPriceItemsTopComponent.class, "ElectricPriceItemsTopComponent.jLabel1.text")); // NOI18N
        jLabel1.setMaximumSize(new java.awt.Dimension(40, 20));
        jLabel1.setMinimumSize(new java.awt.Dimension(40, 20));
        jLabel1.setPreferredSize(new java.awt.Dimension(40, 20));
        jPanel.add(jLabel1, new java.awt.GridBagConstraints(2,0,1,1,1.0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(ElectricPriceItemsTopComponent.class, "ElectricPriceItemsTopComponent.jLabel2.text")); // NOI18N
        jLabel2.setMaximumSize(new java.awt.Dimension(40, 20));
        jLabel2.setMinimumSize(new java.awt.Dimension(40, 20));
        jLabel2.setPreferredSize(new java.awt.Dimension(40, 20));
        jPanel.add(jLabel2, new java.awt.GridBagConstraints(5,0,1,1,1.0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(ElectricPriceItemsTopComponent.class, "ElectricPriceItemsTopComponent.jLabel3.text")); // NOI18N
        jLabel3.setMaximumSize(new java.awt.Dimension(40, 20));
        jLabel3.setMinimumSize(new java.awt.Dimension(40, 20));
        jLabel3.setPreferredSize(new java.awt.Dimension(40, 20));
        // Only this leftmost label gets a 20-pixel left inset, which indents the whole row.
        jPanel.add(jLabel3, new java.awt.GridBagConstraints(0,0,1,1,1.0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,20,0,0),0,0));

        jLabel4.setForeground(new java.awt.Color(255, 0, 0));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel4, org.openide.util.NbBundle.getMessage(ElectricPriceItemsTopComponent.class, "ElectricPriceItemsTopComponent.jLabel4.text")); // NOI18N
        jLabel4.setToolTipText(org.openide.util.NbBundle.getMessage(ElectricPriceItemsTopComponent.class, "ElectricPriceItemsTopComponent.jLabel4.toolTipText")); // NOI18N
        jLabel4.setMaximumSize(new java.awt.Dimension(50, 20));
        jLabel4.setMinimumSize(new java.awt.Dimension(50, 20));
        jLabel4.setPreferredSize(new java.awt.Dimension(50, 20));
        jPanel.add(jLabel4, new java.awt.GridBagConstraints(7,0,1,1,1.0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));

        jLabel5.setForeground(new java.awt.Color(255, 0, 0));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel5, org.openide.util.NbBundle.getMessage(ElectricPriceItemsTopComponent.class, "ElectricPriceItemsTopComponent.jLabel5.text")); // NOI18N
        jLabel5.setToolTipText(org.openide.util.NbBundle.getMessage(ElectricPriceItemsTopComponent.class, "ElectricPriceItemsTopComponent.jLabel5.toolTipText")); // NOI18N
        jLabel5.setMaximumSize(new java.awt.Dimension(110, 20));
        jLabel5.setMinimumSize(new java.awt.Dimension(110, 20));
        jLabel5.setPreferredSize(new java.awt.Dimension(110, 20));
        jPanel.add(jLabel5, new java.awt.GridBagConstraints(4,0,1,1,1.0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));

        javax.swing.GroupLayout rootPanelLayout = new javax.swing.GroupLayout(rootPanel);
        rootPanel.setLayout(rootPanelLayout);
        rootPanelLayout.setHorizontalGroup(
            rootPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 873, Short.MAX_VALUE)
            .addComponent(jScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 873, Short.MAX_VALUE)
        );
        // The toolbar panel is 43 pixels high at the top while the scroll pane starts 41 pixels
        // down, so the two overlap by 2 pixels.
        rootPanelLayout.setVerticalGroup(
            rootPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(rootPanelLayout.createSequentialGroup()
                .addComponent(jPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 43, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(324, Short.MAX_VALUE))
            .addGroup(rootPanelLayout.createSequentialGroup()
                .addGap(41, 41, 41)
                .addComponent(jScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 326, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(rootPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 873, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(rootPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 367, Short.MAX_VALUE)
        );
    }

    /**
     * Shows the package's computed total in plain notation, without an exponent and with a unit
     * suffix, as both the label text and its tooltip.
     */
    private void jBttotpriceActionPerformed(java.awt.event.ActionEvent evt) {
    	String totalPrice = navTreeNode.getTargetPackage().calTotalPrice().toPlainString();
        jLBprice.setText(totalPrice + "万元");
        jLBprice.setToolTipText(totalPrice + "万元");
    }

    /**
     * Stamps the package params with the parent node's type and two "false" flags, serializes the
     * package, updates the toolbar for the node, then disables save until the next edit.
     */
    private void jBTsavePriceActionPerformed(java.awt.event.ActionEvent evt) {
    	//设置招标类型参数
    	String reType = navTreeNode.getParent().getType();
    	navTreeNode.getTargetPackage().getParamsMap().put(Constants.RE_TYPE, reType);
    	//设置创建包参数
    	navTreeNode.getTargetPackage().getParamsMap().put(Constants.RE_CREATE_BIDINGFILE, "false");//创建投标文件默认是不用创建
    	navTreeNode.getTargetPackage().getParamsMap().put(Constants.RE_ENCRYFILE, "false");//默认不加密
    	navTreeNode.getTargetPackage().serialize();
    	navController.toolBarController(navTreeNode);
    	fire(false);
    }

    /**
     * Gives every item of the selected type the same price and rate, sets the taxed unit price to
     * noTaxPrice × (tax / 100 + 1) and the line amount to that times the item's amount, both
     * rounded half-up to six places. Example: price 100 and rate 13 give 100 × 1.13 = 113.000000,
     * and with amount 2 the line amount is 226.000000. Dividing by 100 always terminates, so the
     * divide without a scale cannot throw. The table is then refreshed for the same type.
     */
    private void savePriceItems(BigDecimal noTaxPrice,BigDecimal tax) {
    	BigDecimal totalTaxPrice = null;
    	SGCCPackage pack = navTreeNode.getTargetPackage();
    	//获取所有表款
    	String watchType = jCBwatchType.getSelectedItem().toString();
    	List<PriceItem> priceItems = getWatchsPriceItems(pack,watchType);
    	for(int i=0;i<priceItems.size();i++) {
    		//X含税单价=X未税单价* (税率／100＋1)
        	BigDecimal taxPrice = noTaxPrice.multiply((tax.divide(new BigDecimal(100)).add(BigDecimal.ONE))).setScale(6, RoundingMode.HALF_UP);
    		priceItems.get(i).setNoTaxPrice(noTaxPrice);
        	priceItems.get(i).setTax(tax);
        	//含税金额=含税单价*数量
        	totalTaxPrice = noTaxPrice.multiply((tax.divide(new BigDecimal(100)).add(BigDecimal.ONE))).multiply(priceItems.get(i).getAmount()).setScale(6, RoundingMode.HALF_UP);
        	priceItems.get(i).setTaxPrice(taxPrice);
        	priceItems.get(i).setTotalTaxPrice(totalTaxPrice);
    	}
    	((WatchPriceItemTableModel)tableLinePrice.getModel()).refreshTable(pack,tableLinePrice, watchType);
    }
    
    /**
     * For the built-in "all types" entry this returns the package's list as is; otherwise it
     * returns a new list of items whose "biaokuan" param equals the type, in their original order.
     * Items without params or without that key never match a specific type, so the result can be
     * empty.
     */
    public List<PriceItem> getWatchsPriceItems(SGCCPackage pack,String wacthType){
    	List<PriceItem> priceItems = pack.getPriceItems();
    	List<PriceItem> priceItemsType = new ArrayList<PriceItem>();
    	if("所有表款".equals(wacthType)) {
    		return priceItems;
		}
    	for (int i = 0; i < priceItems.size(); i++) {
    		PriceItem priceItem = priceItems.get(i);
    		Map pMap = priceItem.getParamsMap();
    		if(pMap!= null && pMap.get("biaokuan") != null) {
    			String pwacthType = pMap.get("biaokuan").toString();
    			if(wacthType.equals(pwacthType)) {
        			priceItemsType.add(priceItem);
        		}
    		}
    	}
    	return priceItemsType;
    }
    
    /**
     * Adds the node's hash key to this window's lookup on each show, then asks the controller to
     * update the toolbar for this node.
     */
    private void formComponentShown(java.awt.event.ComponentEvent evt) {
        ElectricPriceItemsTopComponent ovtc = ((ElectricPriceItemsTopComponent)evt.getComponent());
        content.add(ovtc.navTreeNode.getHashKey());
        NavController.getInstance().toolBarController(ovtc.navTreeNode);
    }

    private void jTFNotaxActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Validates the changed field's text and reprices the items of the selected type. clomnum 8
     * means the no-tax field changed and any other value the tax field; the unchanged value is
     * read from the first item of the type. Whenever a message was set, an alert is shown and
     * nothing more is saved at the end.
     */
    public void updateTable(int clomnum,DocumentEvent e) {
        //更新表格未税单价和税率
    	SGCCPackage pack = navTreeNode.getTargetPackage();
    	String watchType = jCBwatchType.getSelectedItem().toString();
    	List<PriceItem> priceItems = getWatchsPriceItems(pack,watchType);
    	
    	BigDecimal noTaxPrice;
    	BigDecimal tax;
        if(clomnum == 8){//X含税单价=X未税单价* (税率／100＋1)
        	 noTaxPrice = ValidationUtil.getNoTaxPriceUpdateValueForElectric(jTFNotax.getText().trim());
             // The first item's rate stands for all of them, since savePriceItems gives every item
             // of the type the same rate; at least one item of the type must exist.
             tax = priceItems.get(0).getTax();//只有用一条
        }else{
            noTaxPrice = priceItems.get(0).getNoTaxPrice();
            tax = ValidationUtil.getTaxUpdateValue(jTFTax.getText().trim());
        }
        
        String message = "";
        // A -1 result from the validator is the case the code pairs with the six-decimal warning.
        if(noTaxPrice != null && noTaxPrice.compareTo(new BigDecimal(-1)) == 0){
        	message = "请注意最多不能超过六位小数";
        }
        // A null value means the text failed validation. On a REMOVE event, such as deleting
        // characters or clearing the field, the code still saves so the items follow the field.
        if(noTaxPrice == null || tax == null){
        	message = "请注意有效范围取值:0-10000000000";
        	if(e.getType() == DocumentEvent.EventType.REMOVE){//数据是空的就设置初始值0
        		if(noTaxPrice == null){ 
            		// Cleared or invalid no-tax text is saved as zero together with the current
            		// rate.
            		savePriceItems(BigDecimal.ZERO,tax);
            	}
            	if(noTaxPrice != null && tax == null){
            		//未税金额非空
            		if(noTaxPrice.compareTo(BigDecimal.ZERO) == 0){
            			// A zero no-tax value with an invalid rate saves zero for both.
            			savePriceItems(BigDecimal.ZERO,BigDecimal.ZERO);
            		}else{
            			//文本变为保留六位小数
            			String text = jTFNotax.getText().trim();
            	    	double d = Double.valueOf(text);  
            	    	BigDecimal bd  =  BigDecimal .valueOf (d);
            			savePriceItems(bd.setScale(6, RoundingMode.HALF_UP),BigDecimal.ZERO);
            		}
            	}else{//存储保留六位小数
            		// Reached when the no-tax value is null; if the rate is null too, the no-tax
            		// text is parsed again and saved with a zero rate.
            		if(tax == null){
            			String text = jTFNotax.getText().trim();
            	    	double d = Double.valueOf(text);  
            	    	BigDecimal bd  =  BigDecimal .valueOf (d);
            	    	savePriceItems(bd.setScale(6, RoundingMode.HALF_UP),BigDecimal.ZERO);
            		}
            		
            	}
        	}
        }
        // A null rate replaces any earlier message with the 0 to 100 range warning.
        if(tax == null){
        	message = "请注意有效范围取值:0-100";
        }
        // With too many decimals the value is still saved after rounding to six places, so
        // "1.2345678" is stored as 1.234568, and the alert below follows.
        if(noTaxPrice!= null && noTaxPrice.compareTo(new BigDecimal(-1)) == 0){
        	String  text = jTFNotax.getText().trim();
	    	double d = Double.valueOf(text);  
	    	BigDecimal bd  =  BigDecimal .valueOf (d);
        	savePriceItems(bd.setScale(6, RoundingMode.HALF_UP),tax);
        }
        // Saving here needs an empty message, which also means neither value is null; any message
        // leads to the alert instead.
        if(message.isEmpty() && noTaxPrice.compareTo(new BigDecimal(-1)) != 0){
        	savePriceItems(noTaxPrice,tax);
        } else{
        	DialogUtil.showAlertDlg(message);
        	return;
        }
    }

    public void componentOpened() {

    }

    /**
     * Drops this window from the registry when the platform closes it; its cached watch types stay
     * until closeElectricPriceItemsTopComponent or a refresh removes them.
     */
    public void componentClosed() {
        elecPriceItemsTopComponents.remove(navTreeNode.getHashKey());
    }

    /**
     * Writes only a fixed version marker; with PERSISTENCE_NEVER the platform does not store this
     * window between sessions.
     */
    void writeProperties(java.util.Properties p) {
        p.setProperty("version", "1.0");
    }

    void readProperties(java.util.Properties p) {
        p.getProperty("version");
    }
    
    // 当窗口关闭
    @Override
    public boolean canClose() {
        // Updates the toolbar for this node before the default close check decides.
        NavController.getInstance().toolBarController(navTreeNode);
        return super.canClose();
    }

    @Override
    public ExplorerManager getExplorerManager() {
     // Null unless the window was created through openLinePriceItemes.
     return manager;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jBTsavePrice;
    private javax.swing.JButton jBttotprice;
    private javax.swing.JComboBox<String> jCBwatchType;
    private javax.swing.JLabel jLBprice;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel;
    private javax.swing.JScrollPane jScrollPane;
    private javax.swing.JTextField jTFNotax;
    private javax.swing.JTextField jTFTax;
    private javax.swing.JPanel rootPanel;
    private javax.swing.JTable tableLinePrice;
    // End of variables declaration//GEN-END:variables
}
