/*
 * Shows and edits one package's bias settings and attachments in a NetBeans window: a choice
 * between technical bias and non-bias, a bias attachment stored under "key_techbias", and a second
 * attachment stored under "key_tech". A static registry keeps at most one window per
 * navigation-node hash key. openTechComponent creates or reloads a window, and
 * refreshTechComponents, closeTechComponents and saveAll reach windows through that registry. Each
 * handler fetches the ComponentAndBias model fresh from the node's target package, so the widgets
 * and the model only meet in initCompAndBias, saveCompAndBias and the upload handlers. The save
 * button is enabled only while the radio choice differs from the stored flag, or right after a
 * successful upload.
 */
package cn.com.evtevia.offlinetool.mainwindow.workspace;

import cn.com.evtevia.offlinetool.datamodel.Constants;
import cn.com.evtevia.offlinetool.datamodel.ebid.AttFile;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.navtree.ComponentAndBias;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;
import cn.com.evtevia.offlinetool.datamodel.util.AttachmentUtil;
import cn.com.evtevia.offlinetool.datamodel.util.DialogUtil;
import cn.com.evtevia.offlinetool.mainwindow.entity.NavController;
import cn.com.evtevia.offlinetool.mainwindow.properties.JScrollBarUI;
import cn.com.evtevia.offlinetool.mainwindow.util.ComponentUtil;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.openide.awt.Mnemonics;
import org.openide.awt.StatusDisplayer;
import org.openide.explorer.ExplorerManager;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.NbBundle;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.windows.TopComponent;

/**
 * PERSISTENCE_NEVER keeps the window system from storing and restoring this window between
 * sessions, so every instance comes from the constructors in this class.
 */
@TopComponent.Description(
        preferredID = "ComponentAndBiasTopComponent",
persistenceType = TopComponent.PERSISTENCE_NEVER)
public final class ComponentAndBiasTopComponent extends TopComponent implements ExplorerManager.Provider {

    /**
     * Registry shared by all instances and keyed by navTreeNode.getHashKey(). Entries are added
     * only in openTechComponent and removed in componentClosed and closeTechComponents. Windows
     * built directly with a constructor never enter it, so refreshTechComponents,
     * closeTechComponents and saveAll cannot reach them.
     */
    private static Map<Integer, ComponentAndBiasTopComponent> componentAndBiasTopComponents = new HashMap<>();
    /**
     * Backs this window's lookup. formComponentShown adds the bound node's hash key here each time
     * the window is shown.
     */
    private InstanceContent content;
    /**
     * Assigned only in openTechComponent. For a window built any other way it stays null, and
     * getExplorerManager returns null.
     */
    private ExplorerManager manager;
    /**
     * Package-private so formComponentShown can read it through the event source. It is null after
     * the no-arg constructor until initCompAndBias runs, and every model-reading handler
     * dereferences it.
     */
    NavTreeNode navTreeNode;
    /**
     * Set only by closeTechComponents. It makes canClose return true at once, skipping both the
     * save prompt and the validation alert.
     */
    private boolean forceClose = false;

    /**
     * Builds the widgets and wires the lookup but binds no node. A window made this way must get
     * initCompAndBias before any handler that reads navTreeNode fires.
     */
    public ComponentAndBiasTopComponent() {
        initComponents();
        setName(NbBundle.getMessage(ComponentAndBiasTopComponent.class, "CTL_ComponentAndBiasTopComponent"));
        // The three client properties lock the window in its docked place, which stops it from
        // being dragged, maximized or floated.
        putClientProperty(TopComponent.PROP_DRAGGING_DISABLED, Boolean.TRUE);
        putClientProperty(TopComponent.PROP_MAXIMIZATION_DISABLED, Boolean.TRUE);
        putClientProperty(TopComponent.PROP_UNDOCKING_DISABLED, Boolean.TRUE);

        // initComponents makes both path fields non-editable. This forces a white background on
        // them regardless of that state.
        txtPathBias.setBackground(Color.WHITE);
        txtPathFramework.setBackground(Color.WHITE);

        // Both scroll bars of the central scroll pane get the custom JScrollBarUI. The unit
        // increment of 60 set in initComponents is kept on the same bar object.
        jScrollPane1.getVerticalScrollBar().setUI(new JScrollBarUI());
        jScrollPane1.getHorizontalScrollBar().setUI(new JScrollBarUI());
        // The InstanceContent has to exist before the lookup is associated. Anything later added
        // to it, such as the hash key from formComponentShown, then becomes visible through this
        // window's lookup.
        content = new InstanceContent();
        associateLookup(new AbstractLookup(content));
    }

    /**
     * Chains to the no-arg constructor so the widgets exist before initCompAndBias pushes model
     * state into them.
     */
    public ComponentAndBiasTopComponent(NavTreeNode treeNode) {
        this();
        initCompAndBias(treeNode);
    }

    /**
     * Binds the window to a node and copies its model into the widgets. It is also called again on
     * an existing window by openTechComponent and refreshTechComponents. ComponentUtil receives
     * the stored bias flag, both radios, the three bias buttons and the attachment map for
     * "key_techbias", and then only the download and upload buttons for "key_tech". A framework
     * package hides three of the four sections. The method ends by resetting the save button from
     * checkModified.
     */
    public void initCompAndBias(NavTreeNode treeNode) {
        // The node is assigned first. If ComponentUtil changes the bias radio's selection below,
        // radioTechBiasItemStateChanged runs and reads navTreeNode to reach the attachment map.
        this.navTreeNode = treeNode;
        SGCCPackage pack = navTreeNode.getTargetPackage();
        ComponentAndBias componentAndBias = pack.getCompAndBias();
        Map<String, AttFile> attFiles = componentAndBias.getAttFiles();
        ComponentUtil.initBiasUploadComponent(componentAndBias.isbBias(), radioTechBias, radioTechNonBias,
                btnDownloadBias, btnUploadBias, btnBrowseBias, attFiles, "key_techbias");

        ComponentUtil.initUploadComponent(btnDownloadFramework, btnUploadFramework,
                attFiles, "key_tech");
        // In framework mode only panelBias1, the "key_tech" upload section, stays visible.
        if (componentAndBias.isIsFramework()) {
            panelBias.setVisible(false);
            panelQualification.setVisible(false);
            panelSpecification.setVisible(false);
            // With three sections hidden, the preferred height drops from the 540 set in
            // initComponents to 162. The scroll pane then sizes its view to the one remaining
            // section.
            rootPanel.setPreferredSize(new Dimension(930, 162));
        }
        // Right after loading, this normally disables save. It returns true only if the radio
        // state left by ComponentUtil disagrees with the stored flag.
        fire(checkModified());
    }

    /**
     * Writes the radio choice into the model, clears the bias attachment entry when non-bias is
     * chosen, records three package parameters and serializes the package. getParent() must return
     * a node here, because its type is read without a null check. The save button is not touched,
     * so callers such as jBTsaveActionPerformed disable it themselves.
     */
    public void saveCompAndBias() {
        SGCCPackage pack = navTreeNode.getTargetPackage();
        ComponentAndBias componentAndBias = pack.getCompAndBias();
        Map<String, AttFile> attFiles = componentAndBias.getAttFiles();
        // Example: stored flag false and the bias radio selected gives setbBias(true). In that
        // case the attachment branch below is skipped.
        componentAndBias.setbBias(radioTechBias.isSelected());
        if (!componentAndBias.isbBias()) {
            if (attFiles.containsKey("key_techbias")) {
                //修改为非技术偏差，如果已经上传过技术偏差文件，则删除技术偏差文件
                attFiles.remove("key_techbias");
            }
        }
        //保存时，重构类型取父节点的类型
        String reType = navTreeNode.getParent().getType();
        // The parameter for Constants.RE_TYPE is copied from the parent node's type on every save.
        // The two other parameters are stored as the text "false", not as booleans.
        pack.getParamsMap().put(Constants.RE_TYPE, reType);
        pack.getParamsMap().put(Constants.RE_CREATE_BIDINGFILE, "false");
        pack.getParamsMap().put(Constants.RE_ENCRYFILE, "false");
        // serialize() runs after every in-memory change above, so it sees the updated flag,
        // attachment map and parameters together.
        pack.serialize();
    }

    /**
     * Asks the model for a validation text and alerts only when it is non-empty. The returned
     * string must not be null, since isEmpty() is called on it directly. This only warns; canClose
     * returns true after calling it.
     */
    public void showValidMessage() {
        SGCCPackage pack = navTreeNode.getTargetPackage();
        ComponentAndBias componentAndBias = pack.getCompAndBias();

        String message = componentAndBias.validCompAndBias();
        if (!message.isEmpty()) {
            DialogUtil.showAlertDlg(message);
        }

    }

    //检查组件是否已经被修改
    private boolean checkModified() {
        // Only the bias flag is compared, so an attachment upload never counts as a change here.
        // That is why both upload handlers call fire(true) directly. Example: stored false and the
        // bias radio selected gives true != false, so the window counts as modified.
        SGCCPackage pack = navTreeNode.getTargetPackage();
        ComponentAndBias componentAndBias = pack.getCompAndBias();
        return componentAndBias.isbBias() != radioTechBias.isSelected();
    }

    /**
     * This is the only place the save button's enabled state changes outside initComponents'
     * defaults.
     */
    private void fire(boolean flag) {
        jBTsave.setEnabled(flag);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Builds the widget tree. rootPanel inside jScrollPane1 holds four sections on rows 0 to 3
        // in this order: panelBias, panelSpecification, panelBias1 and panelQualification. Row
        // placement comes from gridy, not from the order of the add calls.
        buttonGroup1 = new ButtonGroup();
        jPanel10 = new JPanel();
        jPanel13 = new JPanel();
        jBTsave = new JButton();
        jScrollPane1 = new JScrollPane();
        rootPanel = new JPanel();
        panelBias = new JPanel();
        jPanel1 = new JPanel();
        jLabel5 = new JLabel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jPanel3 = new JPanel();
        radioTechNonBias = new JRadioButton();
        jPanel4 = new JPanel();
        radioTechBias = new JRadioButton();
        txtPathBias = new JTextField();
        btnBrowseBias = new JButton();
        btnUploadBias = new JButton();
        jLabel12 = new JLabel();
        jPanel5 = new JPanel();
        btnDownloadBias = new JButton();
        panelSpecification = new JPanel();
        jPanel6 = new JPanel();
        jLabel6 = new JLabel();
        jPanel7 = new JPanel();
        jLabel3 = new JLabel();
        panelQualification = new JPanel();
        jPanel8 = new JPanel();
        jLabel4 = new JLabel();
        jPanel9 = new JPanel();
        jLabel7 = new JLabel();
        panelBias1 = new JPanel();
        jPanel11 = new JPanel();
        jLabel2 = new JLabel();
        jPanel12 = new JPanel();
        btnDownloadFramework = new JButton();
        jLabel8 = new JLabel();
        jPanel14 = new JPanel();
        txtPathFramework = new JTextField();
        btnBrowseFramework = new JButton();
        btnUploadFramework = new JButton();
        jLabel13 = new JLabel();

        // Grouping makes the radios exclusive. Clicking non-bias therefore deselects the bias
        // radio and fires its item listener with DESELECTED, even though non-bias has no item
        // listener of its own.
        buttonGroup1.add(radioTechNonBias);
        buttonGroup1.add(radioTechBias);

        setPreferredSize(new Dimension(600, 300));
        // Runs formComponentShown on every show of the window, not only the first one.
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        jPanel10.setBackground(new Color(240, 249, 255));
        jPanel10.setPreferredSize(new Dimension(600, 538));

        jPanel13.setBackground(new Color(240, 249, 255));
        jPanel13.setMinimumSize(new Dimension(3, 30));
        jPanel13.setPreferredSize(new Dimension(530, 30));
        jPanel13.setLayout(new GridBagLayout());

        Mnemonics.setLocalizedText(jBTsave, NbBundle.getMessage(ComponentAndBiasTopComponent.class, "ComponentAndBiasTopComponent.jBTsave.text")); // NOI18N
        jBTsave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBTsaveActionPerformed(evt);
            }
        });
        // Column 0 with weightx 1.0 and an EAST anchor pushes the save button to the right edge of
        // the 30-pixel strip, 20 pixels in from it.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 20);
        jPanel13.add(jBTsave, gridBagConstraints);

        // A unit increment of 60 makes each arrow click or wheel step scroll 60 pixels.
        JScrollBar bar = jScrollPane1.getVerticalScrollBar();
        bar.setUnitIncrement(60);
        jScrollPane1.setBackground(new Color(255, 255, 255));
        jScrollPane1.setBorder(null);
        jScrollPane1.setPreferredSize(new Dimension(532, 570));

        // rootPanel's preferred size of 650x540 is what the scroll pane scrolls over, except in
        // framework mode, where initCompAndBias shrinks it.
        rootPanel.setBackground(new Color(240, 249, 255));
        rootPanel.setMinimumSize(new Dimension(650, 540));
        rootPanel.setPreferredSize(new Dimension(650, 540));
        rootPanel.setLayout(new GridBagLayout());

        panelBias.setBackground(new Color(255, 255, 255));
        panelBias.setForeground(new Color(102, 102, 102));
        panelBias.setMinimumSize(new Dimension(650, 200));
        panelBias.setPreferredSize(new Dimension(650, 250));
        panelBias.setRequestFocusEnabled(false);
        panelBias.setVerifyInputWhenFocusTarget(false);
        panelBias.setLayout(new GridBagLayout());

        jPanel1.setBackground(new Color(240, 249, 255));
        jPanel1.setMinimumSize(new Dimension(650, 36));
        jPanel1.setPreferredSize(new Dimension(650, 36));
        jPanel1.setLayout(new GridBagLayout());

        jLabel5.setBackground(new Color(240, 249, 255));
        // The icon is built from the URL that getResource returns, so this image must be on the
        // classpath under exactly this path.
        jLabel5.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/answer/bg_js_技术-投标技术偏差表.png"))); // NOI18N
        Mnemonics.setLocalizedText(jLabel5, NbBundle.getMessage(ComponentAndBiasTopComponent.class, "ComponentAndBiasTopComponent.jLabel5.text")); // NOI18N
        jLabel5.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        jLabel5.setMinimumSize(new Dimension(28, 30));
        jLabel5.setPreferredSize(new Dimension(538, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // ipadx adds 500 pixels to the label's minimum width inside its cell. Together with fill
        // HORIZONTAL and weightx 1.0, the header image spans the row.
        gridBagConstraints.ipadx = 500;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        jPanel1.add(jLabel5, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        panelBias.add(jPanel1, gridBagConstraints);

        jPanel2.setBackground(new Color(240, 249, 255));
        jPanel2.setMinimumSize(new Dimension(650, 56));
        jPanel2.setPreferredSize(new Dimension(650, 56));
        jPanel2.setLayout(new GridBagLayout());

        // Style 0 is Font.PLAIN at 13 points. If the named family is not installed, AWT
        // substitutes a default family.
        jLabel1.setFont(new Font("宋体", 0, 13)); // NOI18N
        jLabel1.setForeground(new Color(56, 169, 133));
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/叹号.png"))); // NOI18N
        Mnemonics.setLocalizedText(jLabel1, NbBundle.getMessage(ComponentAndBiasTopComponent.class, "ComponentAndBiasTopComponent.jLabel1.text")); // NOI18N
        jLabel1.setMaximumSize(new Dimension(795, 5));
        jLabel1.setMinimumSize(new Dimension(195, 50));
        jLabel1.setPreferredSize(new Dimension(595, 50));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 347;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        // The left inset of 80 is used by most content rows in this form, including the hint
        // labels, the radios and the framework path field, so they line up in one column.
        gridBagConstraints.insets = new Insets(0, 80, 0, 0);
        jPanel2.add(jLabel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        panelBias.add(jPanel2, gridBagConstraints);

        jPanel3.setBackground(new Color(240, 249, 255));
        jPanel3.setMinimumSize(new Dimension(650, 36));
        jPanel3.setPreferredSize(new Dimension(650, 36));
        jPanel3.setLayout(new GridBagLayout());

        radioTechNonBias.setBackground(new Color(240, 249, 255));
        radioTechNonBias.setForeground(new Color(102, 102, 102));
        // Non-bias is the default selection only until initCompAndBias hands the stored flag and
        // both radios to ComponentUtil.
        radioTechNonBias.setSelected(true);
        Mnemonics.setLocalizedText(radioTechNonBias, NbBundle.getMessage(ComponentAndBiasTopComponent.class, "ComponentAndBiasTopComponent.radioTechNonBias.text")); // NOI18N
        // Only an action listener is attached here. It fires on user clicks, not on programmatic
        // setSelected, so it only re-evaluates the save button.
        radioTechNonBias.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                radioTechNonBiasActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 20;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 80, 0, 0);
        jPanel3.add(radioTechNonBias, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        panelBias.add(jPanel3, gridBagConstraints);

        jPanel4.setBackground(new Color(240, 249, 255));
        jPanel4.setMinimumSize(new Dimension(650, 36));
        jPanel4.setPreferredSize(new Dimension(650, 36));
        jPanel4.setLayout(new GridBagLayout());

        radioTechBias.setBackground(new Color(240, 249, 255));
        radioTechBias.setForeground(new Color(102, 102, 102));
        Mnemonics.setLocalizedText(radioTechBias, NbBundle.getMessage(ComponentAndBiasTopComponent.class, "ComponentAndBiasTopComponent.radioTechBias.text")); // NOI18N
        // The bias radio has two listeners. The item listener runs on every selection change,
        // including deselection through the group and programmatic changes, and updates the bias
        // buttons. The action listener runs only on a click and updates the save button.
        radioTechBias.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                radioTechBiasItemStateChanged(evt);
            }
        });
        radioTechBias.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                radioTechBiasActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 80, 0, 0);
        jPanel4.add(radioTechBias, gridBagConstraints);

        // Non-editable, so the path can only come from btnBrowseBiasActionPerformed. uploadFile
        // later reads it from this field.
        txtPathBias.setEditable(false);
        txtPathBias.setText(NbBundle.getMessage(ComponentAndBiasTopComponent.class, "ComponentAndBiasTopComponent.txtPathBias.text")); // NOI18N
        txtPathBias.setMinimumSize(new Dimension(110, 21));
        txtPathBias.setPreferredSize(new Dimension(150, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 200;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel4.add(txtPathBias, gridBagConstraints);

        Mnemonics.setLocalizedText(btnBrowseBias, NbBundle.getMessage(ComponentAndBiasTopComponent.class, "ComponentAndBiasTopComponent.btnBrowseBias.text")); // NOI18N
        btnBrowseBias.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnBrowseBiasActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        // A gridheight of 2 in a panel whose other cells all sit on row 0 still lays out as a
        // single visible row, because the extra row has no content.
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 20, 0, 0);
        jPanel4.add(btnBrowseBias, gridBagConstraints);

        Mnemonics.setLocalizedText(btnUploadBias, NbBundle.getMessage(ComponentAndBiasTopComponent.class, "ComponentAndBiasTopComponent.btnUploadBias.text")); // NOI18N
        btnUploadBias.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnUploadBiasActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel4.add(btnUploadBias, gridBagConstraints);

        // A zero-width filler in column 4 with weightx 1.0 takes all spare width, which keeps
        // columns 0 to 3 packed against the left side.
        Mnemonics.setLocalizedText(jLabel12, NbBundle.getMessage(ComponentAndBiasTopComponent.class, "ComponentAndBiasTopComponent.jLabel12.text")); // NOI18N
        jLabel12.setMaximumSize(new Dimension(0, 15));
        jLabel12.setMinimumSize(new Dimension(0, 15));
        jLabel12.setPreferredSize(new Dimension(0, 15));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 1.0;
        jPanel4.add(jLabel12, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        panelBias.add(jPanel4, gridBagConstraints);

        jPanel5.setBackground(new Color(240, 249, 255));
        jPanel5.setMinimumSize(new Dimension(650, 46));
        jPanel5.setPreferredSize(new Dimension(650, 46));
        jPanel5.setLayout(new GridBagLayout());

        // No border, no filled content area, blue text and a hand cursor make this button look
        // like a link. Its handler opens the stored "key_techbias" attachment.
        btnDownloadBias.setForeground(new Color(0, 0, 255));
        Mnemonics.setLocalizedText(btnDownloadBias, NbBundle.getMessage(ComponentAndBiasTopComponent.class, "ComponentAndBiasTopComponent.btnDownloadBias.text")); // NOI18N
        btnDownloadBias.setBorderPainted(false);
        btnDownloadBias.setContentAreaFilled(false);
        btnDownloadBias.setCursor(new Cursor(Cursor.HAND_CURSOR));
        btnDownloadBias.setHorizontalAlignment(SwingConstants.LEFT);
        btnDownloadBias.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        btnDownloadBias.setMinimumSize(new Dimension(20, 40));
        btnDownloadBias.setPreferredSize(new Dimension(300, 40));
        btnDownloadBias.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDownloadBiasActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 65, 0, 10);
        jPanel5.add(btnDownloadBias, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        panelBias.add(jPanel5, gridBagConstraints);

        // The bias section takes row 0 of rootPanel. initCompAndBias hides it in framework mode.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        rootPanel.add(panelBias, gridBagConstraints);

        panelSpecification.setBackground(new Color(240, 249, 255));
        panelSpecification.setMinimumSize(new Dimension(650, 105));
        panelSpecification.setPreferredSize(new Dimension(650, 105));
        panelSpecification.setLayout(new GridBagLayout());

        jPanel6.setBackground(new Color(240, 249, 255));
        jPanel6.setMinimumSize(new Dimension(650, 40));
        jPanel6.setPreferredSize(new Dimension(650, 40));
        jPanel6.setLayout(new GridBagLayout());

        jLabel6.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/answer/bg_js_技术-专用技术规范要求的图纸.png"))); // NOI18N
        Mnemonics.setLocalizedText(jLabel6, NbBundle.getMessage(ComponentAndBiasTopComponent.class, "ComponentAndBiasTopComponent.jLabel6.text")); // NOI18N
        jLabel6.setMaximumSize(new Dimension(9282, 32226));
        jLabel6.setMinimumSize(new Dimension(28, 30));
        jLabel6.setPreferredSize(new Dimension(528, 36));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 502;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        jPanel6.add(jLabel6, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 0, 0, 0);
        panelSpecification.add(jPanel6, gridBagConstraints);

        jPanel7.setBackground(new Color(240, 249, 255));
        jPanel7.setMinimumSize(new Dimension(650, 16));
        jPanel7.setPreferredSize(new Dimension(650, 16));
        jPanel7.setLayout(new GridBagLayout());

        jLabel3.setFont(new Font("宋体", 0, 13)); // NOI18N
        jLabel3.setForeground(new Color(56, 169, 133));
        jLabel3.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/叹号.png"))); // NOI18N
        Mnemonics.setLocalizedText(jLabel3, NbBundle.getMessage(ComponentAndBiasTopComponent.class, "ComponentAndBiasTopComponent.jLabel3.text")); // NOI18N
        jLabel3.setMinimumSize(new Dimension(60, 50));
        jLabel3.setPreferredSize(new Dimension(260, 50));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 264;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 80, 0, 0);
        jPanel7.add(jLabel3, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // ipady 21 plus the 6 and 21 pixel top and bottom insets make this hint row much taller
        // than the 16 pixels set as jPanel7's preferred height.
        gridBagConstraints.ipady = 21;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(6, 0, 21, 0);
        panelSpecification.add(jPanel7, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        rootPanel.add(panelSpecification, gridBagConstraints);

        panelQualification.setBackground(new Color(240, 249, 255));
        panelQualification.setMinimumSize(new Dimension(650, 120));
        panelQualification.setPreferredSize(new Dimension(650, 120));
        panelQualification.setLayout(new GridBagLayout());

        jPanel8.setBackground(new Color(240, 249, 255));
        jPanel8.setMinimumSize(new Dimension(650, 80));
        jPanel8.setPreferredSize(new Dimension(650, 80));
        jPanel8.setLayout(new GridBagLayout());

        jLabel4.setFont(new Font("宋体", 0, 13)); // NOI18N
        jLabel4.setForeground(new Color(56, 169, 133));
        jLabel4.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/叹号.png"))); // NOI18N
        Mnemonics.setLocalizedText(jLabel4, NbBundle.getMessage(ComponentAndBiasTopComponent.class, "ComponentAndBiasTopComponent.jLabel4.text")); // NOI18N
        jLabel4.setMinimumSize(new Dimension(4, 50));
        jLabel4.setPreferredSize(new Dimension(494, 50));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 490;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 80, 0, 0);
        jPanel8.add(jLabel4, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        panelQualification.add(jPanel8, gridBagConstraints);

        // Unlike the neighbouring light-blue panels, this header strip and its label are white.
        jPanel9.setBackground(new Color(255, 255, 255));
        jPanel9.setMinimumSize(new Dimension(650, 28));
        jPanel9.setPreferredSize(new Dimension(650, 28));
        jPanel9.setLayout(new GridBagLayout());

        jLabel7.setBackground(new Color(255, 255, 255));
        jLabel7.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/answer/bg_js_技术--资质业绩信息集中应答文件.png"))); // NOI18N
        Mnemonics.setLocalizedText(jLabel7, NbBundle.getMessage(ComponentAndBiasTopComponent.class, "ComponentAndBiasTopComponent.jLabel7.text")); // NOI18N
        jLabel7.setMaximumSize(new Dimension(92822, 32226));
        jLabel7.setMinimumSize(new Dimension(8, 30));
        jLabel7.setPreferredSize(new Dimension(528, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // ipadx 582 widens the qualification header label's minimum width, in the same way as the
        // other section headers.
        gridBagConstraints.ipadx = 582;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        jPanel9.add(jLabel7, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        panelQualification.add(jPanel9, gridBagConstraints);

        // Added after panelBias1 in code but placed on row 3, so it renders below the framework
        // upload section on row 2.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        rootPanel.add(panelQualification, gridBagConstraints);

        panelBias1.setBackground(new Color(240, 249, 255));
        panelBias1.setMinimumSize(new Dimension(650, 125));
        panelBias1.setPreferredSize(new Dimension(650, 125));
        panelBias1.setLayout(new GridBagLayout());

        jPanel11.setBackground(new Color(240, 249, 255));
        jPanel11.setMinimumSize(new Dimension(650, 30));
        jPanel11.setPreferredSize(new Dimension(650, 30));
        jPanel11.setLayout(new GridBagLayout());

        jLabel2.setFont(new Font("宋体", 0, 13)); // NOI18N
        jLabel2.setForeground(new Color(56, 169, 133));
        jLabel2.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/叹号.png"))); // NOI18N
        Mnemonics.setLocalizedText(jLabel2, NbBundle.getMessage(ComponentAndBiasTopComponent.class, "ComponentAndBiasTopComponent.jLabel2.text")); // NOI18N
        jLabel2.setMaximumSize(new Dimension(105, 23));
        jLabel2.setMinimumSize(new Dimension(105, 23));
        jLabel2.setPreferredSize(new Dimension(105, 23));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 20;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 80, 0, 0);
        jPanel11.add(jLabel2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        panelBias1.add(jPanel11, gridBagConstraints);

        jPanel12.setBackground(new Color(240, 249, 255));
        jPanel12.setMinimumSize(new Dimension(650, 40));
        // The minimum height of 40 lets this row shrink from its preferred 56 when rootPanel is
        // squeezed.
        jPanel12.setPreferredSize(new Dimension(650, 56));
        jPanel12.setLayout(new GridBagLayout());

        btnDownloadFramework.setForeground(new Color(0, 0, 255));
        Mnemonics.setLocalizedText(btnDownloadFramework, NbBundle.getMessage(ComponentAndBiasTopComponent.class, "ComponentAndBiasTopComponent.btnDownloadFramework.text")); // NOI18N
        btnDownloadFramework.setBorderPainted(false);
        btnDownloadFramework.setContentAreaFilled(false);
        btnDownloadFramework.setCursor(new Cursor(Cursor.HAND_CURSOR));
        btnDownloadFramework.setHorizontalAlignment(SwingConstants.LEFT);
        btnDownloadFramework.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        btnDownloadFramework.setMinimumSize(new Dimension(0, 40));
        btnDownloadFramework.setPreferredSize(new Dimension(300, 40));
        btnDownloadFramework.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDownloadFrameworkActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 65, 0, 0);
        jPanel12.add(btnDownloadFramework, gridBagConstraints);

        // Inside panelBias1, the rows are the header image on row 0, the hint on row 1, the path,
        // browse and upload controls on row 2, and the download link on row 3.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        panelBias1.add(jPanel12, gridBagConstraints);

        jLabel8.setBackground(new Color(255, 255, 255));
        jLabel8.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/answer/bg_js_技术-上传专项应答文件.png"))); // NOI18N
        Mnemonics.setLocalizedText(jLabel8, NbBundle.getMessage(ComponentAndBiasTopComponent.class, "ComponentAndBiasTopComponent.jLabel8.text")); // NOI18N
        jLabel8.setMaximumSize(new Dimension(282222, 222222));
        jLabel8.setMinimumSize(new Dimension(650, 28));
        jLabel8.setPreferredSize(new Dimension(650, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(6, 0, 0, 0);
        panelBias1.add(jLabel8, gridBagConstraints);

        jPanel14.setBackground(new Color(240, 249, 255));
        jPanel14.setMinimumSize(new Dimension(650, 30));
        jPanel14.setPreferredSize(new Dimension(650, 30));
        jPanel14.setLayout(new GridBagLayout());

        // Like txtPathBias, this field is filled only by the browse handler and read by
        // uploadFile.
        txtPathFramework.setEditable(false);
        txtPathFramework.setText(NbBundle.getMessage(ComponentAndBiasTopComponent.class, "ComponentAndBiasTopComponent.txtPathFramework.text")); // NOI18N
        txtPathFramework.setMinimumSize(new Dimension(196, 21));
        txtPathFramework.setPreferredSize(new Dimension(236, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 200;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 80, 0, 0);
        jPanel14.add(txtPathFramework, gridBagConstraints);

        Mnemonics.setLocalizedText(btnBrowseFramework, NbBundle.getMessage(ComponentAndBiasTopComponent.class, "ComponentAndBiasTopComponent.btnBrowseFramework.text")); // NOI18N
        btnBrowseFramework.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnBrowseFrameworkActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 20, 0, 0);
        jPanel14.add(btnBrowseFramework, gridBagConstraints);

        Mnemonics.setLocalizedText(btnUploadFramework, NbBundle.getMessage(ComponentAndBiasTopComponent.class, "ComponentAndBiasTopComponent.btnUploadFramework.text")); // NOI18N
        btnUploadFramework.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnUploadFrameworkActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        // A gridheight of -1 equals GridBagConstraints.RELATIVE, which makes the upload button the
        // next-to-last cell in its column.
        gridBagConstraints.gridheight = -1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel14.add(btnUploadFramework, gridBagConstraints);

        Mnemonics.setLocalizedText(jLabel13, NbBundle.getMessage(ComponentAndBiasTopComponent.class, "ComponentAndBiasTopComponent.jLabel13.text")); // NOI18N
        jLabel13.setMaximumSize(new Dimension(0, 15));
        jLabel13.setMinimumSize(new Dimension(0, 15));
        jLabel13.setPreferredSize(new Dimension(0, 15));
        gridBagConstraints = new GridBagConstraints();
        // Column 3 holds nothing, and an empty GridBagLayout column takes no width, so the filler
        // follows directly after the upload button.
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 1.0;
        jPanel14.add(jLabel13, gridBagConstraints);

        // No weight or anchor is set, so this row keeps the defaults of weight 0 and CENTER.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        panelBias1.add(jPanel14, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        rootPanel.add(panelBias1, gridBagConstraints);

        // Only rootPanel scrolls. jPanel13 with the save button sits outside the scroll pane and
        // stays visible.
        jScrollPane1.setViewportView(rootPanel);

        // Vertically, the save strip is fixed at 30 pixels and the scroll pane takes all remaining
        // height, starting from 264. Horizontally, both stretch from 600 pixels.
        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel13, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel10Layout.createSequentialGroup()
                    .addComponent(jPanel13, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 264, Short.MAX_VALUE))
        );

        // The window itself holds only jPanel10, stretched in both directions, with a default
        // height of 300.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel10, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
    }// </editor-fold>                        

    /**
     * The listener is registered on this window, so the event source is this instance. The cast is
     * reading navTreeNode on itself, which must already be bound. Each show adds the hash key to
     * the lookup again and refreshes the navigation toolbar for this node.
     */
    private void formComponentShown(ComponentEvent evt) {                                    
        ComponentAndBiasTopComponent tptc = (ComponentAndBiasTopComponent) evt.getComponent();
        this.content.add(tptc.navTreeNode.getHashKey());
        NavController.getInstance().toolBarController(tptc.navTreeNode);
    }                                   

    /**
     * A non-bias click can make the radio match the stored flag again. In that case checkModified
     * returns false and the save button turns off.
     */
    private void radioTechNonBiasActionPerformed(ActionEvent evt) {                                                 
        fire(checkModified());
    }                                                

    /**
     * SELECTED maps to true and DESELECTED to false. The state is passed with the bias download
     * and browse buttons and the attachment map, so the "key_techbias" controls follow the radio
     * even before anything is saved.
     */
    private void radioTechBiasItemStateChanged(ItemEvent evt) {                                               
        SGCCPackage pack = navTreeNode.getTargetPackage();
        ComponentAndBias componentAndBias = pack.getCompAndBias();
        Map<String, AttFile> attFiles = componentAndBias.getAttFiles();
        boolean isBias = evt.getStateChange() == ItemEvent.SELECTED;
        ComponentUtil.biasBtnStateChange(isBias, btnDownloadBias, btnBrowseBias, attFiles, "key_techbias");
    }                                              

    private void radioTechBiasActionPerformed(ActionEvent evt) {                                              
        fire(checkModified());
    }                                             

    /**
     * ComponentUtil.uploadFile takes the path from txtPathBias, stores the attachment under
     * "key_techbias" and reports success. On success, the bias flag is set to true and the package
     * is serialized at once, without waiting for the save button. Failure leaves the model and the
     * save button unchanged.
     */
    private void btnUploadBiasActionPerformed(ActionEvent evt) {                                              
        SGCCPackage pack = navTreeNode.getTargetPackage();
        ComponentAndBias componentAndBias = pack.getCompAndBias();
        Map<String, AttFile> attFiles = componentAndBias.getAttFiles();
        boolean isSuccessful = ComponentUtil.uploadFile(txtPathBias, btnDownloadBias, btnUploadBias,
                attFiles, "key_techbias");

        if (isSuccessful) {
            componentAndBias.setbBias(true);
            pack.serialize();
            // After setbBias(true), checkModified may already be false. Save is enabled directly,
            // independent of that comparison.
            fire(true);
            StatusDisplayer.getDefault().setStatusText("上传成功！");
            NavController.getInstance().toolBarController(navTreeNode);
        }
    }                                             

    /**
     * The chooser is limited by AttFilter. A null result, a missing file or anything over 2 * 1024
     * * 1024 = 2,097,152 bytes leaves the path field and upload button unchanged, with no message.
     * A file of exactly 2,097,152 bytes is accepted.
     */
    private void btnBrowseBiasActionPerformed(ActionEvent evt) {                                              
        File file = DialogUtil.showFileChooser("上传附件-2M", DialogUtil.AttFilter.getInstance(), true);
        // 附件大小上限为 2M
        if (file != null && file.exists() && file.length() <= 2 * 1024 * 1024) {
            txtPathBias.setText(file.getPath());
            btnUploadBias.setEnabled(true);
        }
    }                                             

    /**
     * AttachmentUtil.openAttFile receives the key, the package and the attachment map, and looks
     * up the "key_techbias" entry itself.
     */
    private void btnDownloadBiasActionPerformed(ActionEvent evt) {                                                
        SGCCPackage pack = navTreeNode.getTargetPackage();
        ComponentAndBias componentAndBias = pack.getCompAndBias();
        Map<String, AttFile> attFiles = componentAndBias.getAttFiles();
        AttachmentUtil.openAttFile("key_techbias", pack, attFiles);
    }                                               

    /**
     * Works like the bias upload but for "key_tech". It does not touch the bias flag, so the
     * serialized package changes only through the attachment map.
     */
    private void btnUploadFrameworkActionPerformed(ActionEvent evt) {                                                   
        SGCCPackage pack = navTreeNode.getTargetPackage();
        ComponentAndBias componentAndBias = pack.getCompAndBias();
        Map<String, AttFile> attFiles = componentAndBias.getAttFiles();
        boolean isSuccessful = ComponentUtil.uploadFile(txtPathFramework, btnDownloadFramework,
                btnUploadFramework, attFiles, "key_tech");

        if (isSuccessful) {
            pack.serialize();
            fire(true);
            StatusDisplayer.getDefault().setStatusText("上传成功！");
            NavController.getInstance().toolBarController(navTreeNode);
        }
    }                                                  

    /**
     * Same chooser and the same 2,097,152-byte limit as the bias browse, but it fills the
     * framework path field and enables its upload button.
     */
    private void btnBrowseFrameworkActionPerformed(ActionEvent evt) {                                                   
        File file = DialogUtil.showFileChooser("上传附件-2M", DialogUtil.AttFilter.getInstance(), true);
        // 附件大小上限为 2M
        if (file != null && file.exists() && file.length() <= 2 * 1024 * 1024) {
            txtPathFramework.setText(file.getPath());
            btnUploadFramework.setEnabled(true);
        }
    }                                                  

    /**
     * Opens the "key_tech" attachment the same way the bias download opens "key_techbias".
     */
    private void btnDownloadFrameworkActionPerformed(ActionEvent evt) {                                                     
        SGCCPackage pack = navTreeNode.getTargetPackage();
        ComponentAndBias componentAndBias = pack.getCompAndBias();
        Map<String, AttFile> attFiles = componentAndBias.getAttFiles();
        AttachmentUtil.openAttFile("key_tech", pack, attFiles);
    }                                                    

    /**
     * Saving first and then disabling means the button stays enabled if saveCompAndBias throws.
     */
    private void jBTsaveActionPerformed(ActionEvent evt) {                                        
        this.saveCompAndBias();
        fire(false);
    }                                       

    /**
     * Registration is not done here. It happens in openTechComponent before the window is
     * returned.
     */
    @Override
    public void componentOpened() {
    }

    /**
     * getHashKey's int value is autoboxed, so it matches the Integer key that openTechComponent
     * put into the map.
     */
    @Override
    public void componentClosed() {
        componentAndBiasTopComponents.remove(navTreeNode.getHashKey());
    }

    /**
     * A forced close skips everything. When modified, Yes saves and then falls through to
     * validation, No closes at once without validation, and Cancel or dismissing the dialog keeps
     * the window open. When not modified, validation runs and the toolbar is refreshed. Validation
     * only alerts; it never keeps the window open.
     */
    @Override
    public boolean canClose() {
        if (forceClose) {
            return true;
        }
        if (checkModified()) {
            // A null parent makes JOptionPane centre the dialog on its default frame rather than
            // on this window.
            int result = JOptionPane.showConfirmDialog(null, "检测到修改，是否保存？", "是否保存", JOptionPane.YES_NO_CANCEL_OPTION);
            switch (result) {
                case JOptionPane.YES_OPTION:
                    this.saveCompAndBias();
                    break;
                case JOptionPane.NO_OPTION:
                    return true;
                case JOptionPane.CLOSED_OPTION:
                case JOptionPane.CANCEL_OPTION:
                    return false;
            }
        }
        this.showValidMessage();
        NavController.getInstance().toolBarController(navTreeNode);
        return true;
    }

    /**
     * Records a fixed "version" value of "1.0" into the given Properties.
     */
    void writeProperties(Properties p) {
        p.setProperty("version", "1.0");
    }

    void readProperties(Properties p) {
        p.getProperty("version");
    }

    /**
     * Reloads an open registered window for this node's hash key. If none is registered, it does
     * nothing.
     */
    public static void refreshTechComponents(NavTreeNode selectionNode) {
        ComponentAndBiasTopComponent win = componentAndBiasTopComponents.get(selectionNode.getHashKey());
        if (win != null) {
            win.initCompAndBias(selectionNode);
        }
    }

    /**
     * Setting forceClose before close() lets canClose return true without prompting or validating.
     * componentClosed also removes the entry, and removing a key that is already gone does
     * nothing.
     */
    public static void closeTechComponents(NavTreeNode selectionNode) {
        ComponentAndBiasTopComponent win = componentAndBiasTopComponents.get(selectionNode.getHashKey());
        if (win != null) {
            win.forceClose = true;
            win.close();
            win = null;
            componentAndBiasTopComponents.remove(selectionNode.getHashKey());
        }
    }

    /**
     * Saves every registered window without prompting. Their save buttons are not updated, because
     * fire is not called here.
     */
    public static void saveAll() {
        for (ComponentAndBiasTopComponent techTC : componentAndBiasTopComponents.values()) {
            techTC.saveCompAndBias();
        }
    }

    /**
     * Returns the registered window for the node's hash key, creating and registering one if
     * needed. An existing window is rebound to the passed node, which may be a different object
     * with the same hash key. The window is returned as is; this method does not call open().
     */
    public static ComponentAndBiasTopComponent openTechComponent(NavTreeNode selectionNode) {
        int key = selectionNode.getHashKey();
        ComponentAndBiasTopComponent win = componentAndBiasTopComponents.get(key);

        if (win == null) {
            win = new ComponentAndBiasTopComponent(selectionNode);
            // Replaces the bundle name set in the constructor with the node's text, and uses the
            // display name as the tooltip.
            win.setName(selectionNode.toString());
            win.setToolTipText(selectionNode.getDisplayName());
            // The manager's root is a leaf node with no children, so it exposes nothing to
            // explore. It exists so getExplorerManager has a value for registered windows.
            win.manager = new ExplorerManager();
            win.manager.setRootContext(new AbstractNode(Children.LEAF));
            componentAndBiasTopComponents.put(key, win);
        } else {
            win.initCompAndBias(selectionNode);
        }
        return win;
    }

    /**
     * Returns null for windows that did not come from openTechComponent.
     */
    @Override
    public ExplorerManager getExplorerManager() {
        return manager;
    }

    // Variables declaration - do not modify                     
    private JButton btnBrowseBias;
    private JButton btnBrowseFramework;
    private JButton btnDownloadBias;
    private JButton btnDownloadFramework;
    /**
     * Enabled by btnBrowseBiasActionPerformed after a valid file is chosen. ComponentUtil also
     * receives it in initCompAndBias and uploadFile.
     */
    private JButton btnUploadBias;
    private JButton btnUploadFramework;
    private ButtonGroup buttonGroup1;
    /**
     * Its enabled state is the window's visible "unsaved changes" signal. It is changed only
     * through fire.
     */
    private JButton jBTsave;
    private JLabel jLabel1;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    /**
     * Hidden in framework mode together with panelSpecification and panelQualification.
     */
    private JPanel panelBias;
    /**
     * Holds the "key_tech" upload section and stays visible in every mode.
     */
    private JPanel panelBias1;
    private JPanel panelQualification;
    private JPanel panelSpecification;
    /**
     * Its selection is what checkModified and saveCompAndBias compare with and copy into the model
     * flag.
     */
    private JRadioButton radioTechBias;
    private JRadioButton radioTechNonBias;
    private JPanel rootPanel;
    /**
     * Holds the chosen bias file path, which ComponentUtil.uploadFile reads for the "key_techbias"
     * upload.
     */
    private JTextField txtPathBias;
    private JTextField txtPathFramework;
    // End of variables declaration                   
}
