/*
 * A NetBeans window for the business part of a package. The user chooses bias or no bias with
 * radio buttons, browses and uploads a bias attachment and a special response attachment into the
 * package's attachment map, and downloads them again. Each action fetches the shared package from
 * navTreeNode.getTargetPackage(), so uploads change it directly and are written at once. The save
 * button and the close prompt track only whether the radio choice differs from the stored flag.
 * Windows are kept per node hash key in a static map; subclasses pass their own maps to the
 * protected static helpers.
 */
package cn.com.evtevia.offlinetool.mainwindow.workspace;

import cn.com.evtevia.offlinetool.datamodel.Constants;
import cn.com.evtevia.offlinetool.datamodel.ebid.AttFile;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.navtree.BusinessPart;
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
import java.util.function.Function;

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
 * 商务部分（输变电）：商务偏差表、商务专项应答文件。
 * BusiFramTopComponent（工程服务、框架）与 BusiElectricTopComponent（电能表，每分标一个）继承本界面，
 * 界面文字取各自类的键，各有自己的 map。
 */
@TopComponent.Description(
        preferredID = "BusiTopComponent",
persistenceType = TopComponent.PERSISTENCE_NEVER)
public class BusiTopComponent extends TopComponent implements ExplorerManager.Provider {

    /**
     * Windows of this class only, keyed by NavTreeNode.getHashKey(); it is a plain HashMap, so it
     * is meant to be used from the event thread.
     */
    private static Map<Integer, BusiTopComponent> busiTopComponents = new HashMap<>();
    /**
     * Lookup content; shown windows add their node key to it.
     */
    private InstanceContent content;
    /**
     * Assigned only by openBusiComponent; for windows built any other way getExplorerManager
     * returns null.
     */
    ExplorerManager manager;
    /**
     * The map this window was registered in, used on close to remove itself; it may be a subclass
     * map.
     */
    Map<Integer, ? extends BusiTopComponent> components;
    /**
     * Set by initBusiPart; every handler reads the package through it.
     */
    NavTreeNode navTreeNode;
    /**
     * Set only by closeBusiComponents so canClose skips the save prompt and the validation
     * message.
     */
    private boolean forceClose = false;

    public BusiTopComponent() {
        initComponents();
        // The bundle key depends on the runtime class, e.g. "CTL_BusiTopComponent";
        // openBusiComponent later replaces this name with the node's label.
        setName(NbBundle.getMessage(getClass(), "CTL_" + getClass().getSimpleName()));
        putClientProperty(TopComponent.PROP_DRAGGING_DISABLED, Boolean.TRUE);
        putClientProperty(TopComponent.PROP_MAXIMIZATION_DISABLED, Boolean.TRUE);
        putClientProperty(TopComponent.PROP_UNDOCKING_DISABLED, Boolean.TRUE);

        // The path fields are read-only and would otherwise get the non-editable background.
        txtPathBias.setBackground(Color.WHITE);
        txtPathFramework.setBackground(Color.WHITE);

        // Each scroll bar gets its own UI instance, since a UI object belongs to one component.
        jScrollPane1.getVerticalScrollBar().setUI(new JScrollBarUI());
        jScrollPane1.getHorizontalScrollBar().setUI(new JScrollBarUI());
        // Created in the constructor so it exists before the first componentShown adds to it.
        content = new InstanceContent();
        associateLookup(new AbstractLookup(content));
    }

    /**
     * The no-argument constructor builds all components first, because initBusiPart writes into
     * them.
     */
    public BusiTopComponent(NavTreeNode treeNode) {
        this();
        initBusiPart(treeNode);
    }

    /**
     * Precondition: the node must resolve to an existing package, since the result is used without
     * a null check. The bias controls are set from the stored flag and the bias attachment, and
     * the upload controls from the "key_busi" attachment. Framework packages hide the whole bias
     * panel and shrink rootPanel from 650×400 to 650×162.
     */
    public void initBusiPart(NavTreeNode treeNode) {
        this.navTreeNode = treeNode;
        SGCCPackage pack = navTreeNode.getTargetPackage();
        BusinessPart businessPart = pack.getBusiPart();
        Map<String, AttFile> attFiles = businessPart.getAttFiles();
        ComponentUtil.initBiasUploadComponent(businessPart.isbBias(), radioBusiBias, radioBusiNonBias,
                btnDownloadBias, btnUploadBias, btnBrowseBias, attFiles, "key_busibias");

        ComponentUtil.initUploadComponent(btnDownloadFramework, btnUploadFramework,
                attFiles, "key_busi");
        if (businessPart.isIsFramework()) {
            panelBias.setVisible(false);
            rootPanel.setPreferredSize(new Dimension(650, 162));
        }
        // Evaluated after the controls were initialized, so a freshly loaded window normally
        // starts with the save button disabled.
        fire(checkModified());
    }

    /**
     * Saves the radio choice as the package's bias flag and, for no bias, drops any uploaded bias
     * file. It then records this part as last changed and sets both the regenerate and re-encrypt
     * flags to "false", so the generated and encrypted bid files count as outdated. Finally the
     * package is written through the overridable serialize hook.
     */
    public void saveBusiPart() {
        SGCCPackage pack = navTreeNode.getTargetPackage();
        BusinessPart businessPart = pack.getBusiPart();
        Map<String, AttFile> attFiles = businessPart.getAttFiles();
        businessPart.setbBias(radioBusiBias.isSelected());
        // Switching to bias keeps nothing extra; only a switch to no bias removes the bias
        // attachment.
        if (!businessPart.isbBias()) {
            if (attFiles.containsKey("key_busibias")) {
                //修改为无商务偏差，如果已经上传过商务偏差文件，则删除商务偏差文件
                attFiles.remove("key_busibias");
            }
        }
        //商务部分节点本身即为部分节点，重构类型取本节点的类型
        String reType = navTreeNode.getType();
        // The value is the node's type, e.g. "商务部分".
        pack.getParamsMap().put(Constants.RE_TYPE, reType);
        pack.getParamsMap().put(Constants.RE_CREATE_BIDINGFILE, "false");
        pack.getParamsMap().put(Constants.RE_ENCRYFILE, "false");
        serialize(pack);
    }

    public void showValidMessage() {
        SGCCPackage pack = navTreeNode.getTargetPackage();
        BusinessPart businessPart = pack.getBusiPart();

        // An empty message means the part is valid and no dialog appears; the call assumes a
        // non-null result.
        String message = businessPart.validBusinessPart();
        if (!message.isEmpty()) {
            DialogUtil.showAlertDlg(message);
        }
    }

    //检查组件是否已经被修改
    private boolean checkModified() {
        // Only the bias flag is compared; uploads are written immediately and never count as
        // unsaved changes here.
        SGCCPackage pack = navTreeNode.getTargetPackage();
        BusinessPart businessPart = pack.getBusiPart();
        return businessPart.isbBias() != radioBusiBias.isSelected();
    }

    private void fire(boolean flag) {
        jBTsave.setEnabled(flag);
    }

    //写包；电能表写分标的商务文件
    protected void serialize(SGCCPackage pack) {
        pack.serialize();
    }

    //保存按钮左侧显示本类的提示
    protected void showHint() {
        // The label is hidden after initComponents; this sets the runtime class's text and makes
        // it visible.
        Mnemonics.setLocalizedText(jLabel3, text("jLabel3.text")); // NOI18N
        jLabel3.setVisible(true);
    }

    //界面文字按具体类取，各类的键在自己包的 Bundle.properties 中
    private String text(String key) {
        // Example: text("jBTsave.text") on BusiTopComponent reads key
        // "BusiTopComponent.jBTsave.text" from the bundle of that class's package; a missing key
        // throws MissingResourceException.
        return NbBundle.getMessage(getClass(), getClass().getSimpleName() + "." + key);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Layout: jPanel10 holds the hint and save row (jPanel13) above jScrollPane1, whose view
        // rootPanel stacks panelBias (row 0) and panelBias1 (row 1).
        buttonGroup1 = new ButtonGroup();
        jPanel10 = new JPanel();
        jPanel13 = new JPanel();
        jBTsave = new JButton();
        jLabel3 = new JLabel();
        jScrollPane1 = new JScrollPane();
        rootPanel = new JPanel();
        panelBias = new JPanel();
        jPanel1 = new JPanel();
        jLabel5 = new JLabel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jPanel3 = new JPanel();
        radioBusiNonBias = new JRadioButton();
        jPanel4 = new JPanel();
        radioBusiBias = new JRadioButton();
        txtPathBias = new JTextField();
        btnBrowseBias = new JButton();
        btnUploadBias = new JButton();
        jPanel5 = new JPanel();
        btnDownloadBias = new JButton();
        panelBias1 = new JPanel();
        jLabel8 = new JLabel();
        jPanel11 = new JPanel();
        jLabel2 = new JLabel();
        jPanel14 = new JPanel();
        txtPathFramework = new JTextField();
        btnBrowseFramework = new JButton();
        btnUploadFramework = new JButton();
        jPanel12 = new JPanel();
        btnDownloadFramework = new JButton();

        // The group keeps exactly one of the two radios selected.
        buttonGroup1.add(radioBusiNonBias);
        buttonGroup1.add(radioBusiBias);

        setPreferredSize(new Dimension(600, 300));
        // Each time the window is shown, formComponentShown publishes the node key and refreshes
        // the toolbar.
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

        Mnemonics.setLocalizedText(jBTsave, text("jBTsave.text")); // NOI18N
        jBTsave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBTsaveActionPerformed(evt);
            }
        });
        jLabel3.setFont(new Font("宋体", 0, 13)); // NOI18N
        jLabel3.setForeground(new Color(56, 169, 133));
        jLabel3.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/叹号.png"))); // NOI18N
        jLabel3.setVisible(false);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // The 80-pixel left inset matches the other rows, so all texts start at one column.
        gridBagConstraints.insets = new Insets(0, 80, 0, 0);
        jPanel13.add(jLabel3, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        // The weight on the save button's column takes the spare width, and anchor EAST with a
        // 20-pixel right inset keeps the button at the right edge.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 20);
        jPanel13.add(jBTsave, gridBagConstraints);

        JScrollBar bar = jScrollPane1.getVerticalScrollBar();
        // One wheel notch or arrow click scrolls 60 pixels.
        bar.setUnitIncrement(60);
        jScrollPane1.setBackground(new Color(255, 255, 255));
        jScrollPane1.setBorder(null);
        jScrollPane1.setPreferredSize(new Dimension(532, 570));

        rootPanel.setBackground(new Color(240, 249, 255));
        rootPanel.setMinimumSize(new Dimension(650, 400));
        // initBusiPart shrinks this preferred size to 650×162 when the bias panel is hidden.
        rootPanel.setPreferredSize(new Dimension(650, 400));
        rootPanel.setLayout(new GridBagLayout());

        // 投标商务偏差表
        panelBias.setBackground(new Color(255, 255, 255));
        panelBias.setForeground(new Color(102, 102, 102));
        panelBias.setMinimumSize(new Dimension(650, 200));
        panelBias.setPreferredSize(new Dimension(650, 250));
        panelBias.setLayout(new GridBagLayout());

        jPanel1.setBackground(new Color(240, 249, 255));
        jPanel1.setMinimumSize(new Dimension(650, 36));
        jPanel1.setPreferredSize(new Dimension(650, 36));
        jPanel1.setLayout(new GridBagLayout());

        jLabel5.setBackground(new Color(240, 249, 255));
        jLabel5.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/answer/bg_sw_商务-投标商务偏差表.png"))); // NOI18N
        Mnemonics.setLocalizedText(jLabel5, text("jLabel5.text")); // NOI18N
        jLabel5.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        jLabel5.setMinimumSize(new Dimension(28, 30));
        jLabel5.setPreferredSize(new Dimension(538, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // ipadx 500 widens the header label beyond its preferred width.
        gridBagConstraints.ipadx = 500;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        jPanel1.add(jLabel5, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // panelBias rows run from gridy 1 to 5 with no row 0; GridBagLayout ignores the empty row,
        // so only the order matters.
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        panelBias.add(jPanel1, gridBagConstraints);

        jPanel2.setBackground(new Color(240, 249, 255));
        jPanel2.setMinimumSize(new Dimension(650, 56));
        jPanel2.setPreferredSize(new Dimension(650, 56));
        jPanel2.setLayout(new GridBagLayout());

        jLabel1.setFont(new Font("宋体", 0, 13)); // NOI18N
        jLabel1.setForeground(new Color(56, 169, 133));
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/叹号.png"))); // NOI18N
        Mnemonics.setLocalizedText(jLabel1, text("jLabel1.text")); // NOI18N
        jLabel1.setMinimumSize(new Dimension(195, 50));
        jLabel1.setPreferredSize(new Dimension(595, 50));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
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

        radioBusiNonBias.setBackground(new Color(240, 249, 255));
        radioBusiNonBias.setForeground(new Color(102, 102, 102));
        // No bias is the preset choice until initBusiPart applies the package's stored flag.
        radioBusiNonBias.setSelected(true);
        Mnemonics.setLocalizedText(radioBusiNonBias, text("radioBusiNonBias.text")); // NOI18N
        // Action events fire only on user clicks, so only user changes recompute the save button
        // state.
        radioBusiNonBias.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                radioBusiNonBiasActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 20;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 80, 0, 0);
        jPanel3.add(radioBusiNonBias, gridBagConstraints);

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

        radioBusiBias.setBackground(new Color(240, 249, 255));
        radioBusiBias.setForeground(new Color(102, 102, 102));
        Mnemonics.setLocalizedText(radioBusiBias, text("radioBusiBias.text")); // NOI18N
        // Item events also fire on programmatic selection changes and on deselection. The bias
        // buttons therefore follow every change of radioBusiBias, including those made during
        // initialization and those caused by picking no bias.
        radioBusiBias.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                radioBusiBiasItemStateChanged(evt);
            }
        });
        radioBusiBias.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                radioBusiBiasActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 80, 0, 0);
        jPanel4.add(radioBusiBias, gridBagConstraints);

        // The path is filled only by the browse button; the user cannot type one.
        txtPathBias.setEditable(false);
        txtPathBias.setMinimumSize(new Dimension(110, 21));
        txtPathBias.setPreferredSize(new Dimension(150, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 200;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel4.add(txtPathBias, gridBagConstraints);

        Mnemonics.setLocalizedText(btnBrowseBias, text("btnBrowseBias.text")); // NOI18N
        btnBrowseBias.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnBrowseBiasActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 20, 0, 0);
        jPanel4.add(btnBrowseBias, gridBagConstraints);

        Mnemonics.setLocalizedText(btnUploadBias, text("btnUploadBias.text")); // NOI18N
        btnUploadBias.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnUploadBiasActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // Weight on the last column keeps the earlier controls packed to the left.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel4.add(btnUploadBias, gridBagConstraints);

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

        // Drawn like a link: blue text, no border, no fill and a hand cursor; the text is set
        // elsewhere.
        btnDownloadBias.setForeground(new Color(0, 0, 255));
        btnDownloadBias.setBorderPainted(false);
        btnDownloadBias.setContentAreaFilled(false);
        btnDownloadBias.setCursor(new Cursor(Cursor.HAND_CURSOR));
        btnDownloadBias.setHorizontalAlignment(SwingConstants.LEFT);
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

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        // The bias panel sits at the top; panelBias1 in row 1 has weighty 1, so spare height goes
        // below the content instead of spreading it.
        rootPanel.add(panelBias, gridBagConstraints);

        // 商务专项应答文件
        panelBias1.setBackground(new Color(240, 249, 255));
        panelBias1.setMinimumSize(new Dimension(650, 125));
        panelBias1.setPreferredSize(new Dimension(650, 125));
        panelBias1.setLayout(new GridBagLayout());

        jLabel8.setBackground(new Color(255, 255, 255));
        jLabel8.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/answer/bg_sw_商务-上传专项应答文件.png"))); // NOI18N
        Mnemonics.setLocalizedText(jLabel8, text("jLabel8.text")); // NOI18N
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

        jPanel11.setBackground(new Color(240, 249, 255));
        jPanel11.setMinimumSize(new Dimension(650, 30));
        jPanel11.setPreferredSize(new Dimension(650, 30));
        jPanel11.setLayout(new GridBagLayout());

        jLabel2.setFont(new Font("宋体", 0, 13)); // NOI18N
        jLabel2.setForeground(new Color(56, 169, 133));
        jLabel2.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/叹号.png"))); // NOI18N
        Mnemonics.setLocalizedText(jLabel2, text("jLabel2.text")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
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

        jPanel14.setBackground(new Color(240, 249, 255));
        jPanel14.setMinimumSize(new Dimension(650, 30));
        jPanel14.setPreferredSize(new Dimension(650, 30));
        jPanel14.setLayout(new GridBagLayout());

        txtPathFramework.setEditable(false);
        txtPathFramework.setMinimumSize(new Dimension(196, 21));
        txtPathFramework.setPreferredSize(new Dimension(236, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 200;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 80, 0, 0);
        jPanel14.add(txtPathFramework, gridBagConstraints);

        Mnemonics.setLocalizedText(btnBrowseFramework, text("btnBrowseFramework.text")); // NOI18N
        btnBrowseFramework.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnBrowseFrameworkActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 20, 0, 0);
        jPanel14.add(btnBrowseFramework, gridBagConstraints);

        Mnemonics.setLocalizedText(btnUploadFramework, text("btnUploadFramework.text")); // NOI18N
        btnUploadFramework.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnUploadFrameworkActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel14.add(btnUploadFramework, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // Without weightx or anchor this row keeps its preferred width and is centered in
        // panelBias1.
        panelBias1.add(jPanel14, gridBagConstraints);

        jPanel12.setBackground(new Color(240, 249, 255));
        jPanel12.setMinimumSize(new Dimension(650, 40));
        jPanel12.setPreferredSize(new Dimension(650, 56));
        jPanel12.setLayout(new GridBagLayout());

        btnDownloadFramework.setForeground(new Color(0, 0, 255));
        btnDownloadFramework.setBorderPainted(false);
        btnDownloadFramework.setContentAreaFilled(false);
        btnDownloadFramework.setCursor(new Cursor(Cursor.HAND_CURSOR));
        btnDownloadFramework.setHorizontalAlignment(SwingConstants.LEFT);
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

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        panelBias1.add(jPanel12, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        // Only this cell has vertical weight, so rootPanel's extra height is taken here.
        gridBagConstraints.weighty = 1.0;
        rootPanel.add(panelBias1, gridBagConstraints);

        jScrollPane1.setViewportView(rootPanel);

        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        // Both rows stretch to the full width, with 600 as their preferred width.
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel13, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
        );
        // The save row stays 30 pixels high above a related gap, and the scroll pane gets all
        // remaining height.
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel10Layout.createSequentialGroup()
                    .addComponent(jPanel13, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 264, Short.MAX_VALUE))
        );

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

    private void formComponentShown(ComponentEvent evt) {
        // The event source is this window, so the cast always works for listeners added in
        // initComponents.
        BusiTopComponent tptc = (BusiTopComponent) evt.getComponent();
        // Publishing the node key lets lookup listeners know which node is active.
        this.content.add(tptc.navTreeNode.getHashKey());
        NavController.getInstance().toolBarController(tptc.navTreeNode);
    }

    private void radioBusiNonBiasActionPerformed(ActionEvent evt) {
        fire(checkModified());
    }

    /**
     * Fires when radioBusiBias turns on or off, so isBias is false whenever no bias gets selected;
     * the current attachment map is passed along.
     */
    private void radioBusiBiasItemStateChanged(ItemEvent evt) {
        SGCCPackage pack = navTreeNode.getTargetPackage();
        BusinessPart businessPart = pack.getBusiPart();
        Map<String, AttFile> attFiles = businessPart.getAttFiles();
        boolean isBias = evt.getStateChange() == ItemEvent.SELECTED;
        ComponentUtil.biasBtnStateChange(isBias, btnDownloadBias, btnBrowseBias, attFiles, "key_busibias");
    }

    private void radioBusiBiasActionPerformed(ActionEvent evt) {
        fire(checkModified());
    }

    /**
     * On success the bias flag is set and the package is written at once, independent of the save
     * button. The save button is still enabled, and the toolbar is refreshed for this node.
     */
    private void btnUploadBiasActionPerformed(ActionEvent evt) {
        SGCCPackage pack = navTreeNode.getTargetPackage();
        BusinessPart businessPart = pack.getBusiPart();
        Map<String, AttFile> attFiles = businessPart.getAttFiles();
        boolean isSuccessful = ComponentUtil.uploadFile(txtPathBias, btnDownloadBias, btnUploadBias,
                attFiles, "key_busibias");

        if (isSuccessful) {
            businessPart.setbBias(true);
            serialize(pack);
            fire(true);
            StatusDisplayer.getDefault().setStatusText("上传成功！");
            NavController.getInstance().toolBarController(navTreeNode);
        }
    }

    private void btnBrowseBiasActionPerformed(ActionEvent evt) {
        // The size check allows up to 2 × 1024 × 1024 = 2,097,152 bytes; a larger or missing file
        // is ignored without a message, leaving the path and upload button unchanged.
        File file = DialogUtil.showFileChooser("上传附件-2M", DialogUtil.AttFilter.getInstance(), true);
        // 附件大小上限为 2M
        if (file != null && file.exists() && file.length() <= 2 * 1024 * 1024) {
            txtPathBias.setText(file.getPath());
            btnUploadBias.setEnabled(true);
        }
    }

    private void btnDownloadBiasActionPerformed(ActionEvent evt) {
        SGCCPackage pack = navTreeNode.getTargetPackage();
        BusinessPart businessPart = pack.getBusiPart();
        Map<String, AttFile> attFiles = businessPart.getAttFiles();
        // Lets the user save the stored bias file; missing files produce an alert in
        // AttachmentUtil.
        AttachmentUtil.openAttFile("key_busibias", pack, attFiles);
    }

    /**
     * Same flow as the bias upload but under key "key_busi", and the bias flag is left untouched.
     */
    private void btnUploadFrameworkActionPerformed(ActionEvent evt) {
        SGCCPackage pack = navTreeNode.getTargetPackage();
        BusinessPart businessPart = pack.getBusiPart();
        Map<String, AttFile> attFiles = businessPart.getAttFiles();
        boolean isSuccessful = ComponentUtil.uploadFile(txtPathFramework, btnDownloadFramework,
                btnUploadFramework, attFiles, "key_busi");

        if (isSuccessful) {
            serialize(pack);
            fire(true);
            StatusDisplayer.getDefault().setStatusText("上传成功！");
            NavController.getInstance().toolBarController(navTreeNode);
        }
    }

    /**
     * Same size rule as the bias browse: at most 2,097,152 bytes, otherwise nothing changes.
     */
    private void btnBrowseFrameworkActionPerformed(ActionEvent evt) {
        File file = DialogUtil.showFileChooser("上传附件-2M", DialogUtil.AttFilter.getInstance(), true);
        // 附件大小上限为 2M
        if (file != null && file.exists() && file.length() <= 2 * 1024 * 1024) {
            txtPathFramework.setText(file.getPath());
            btnUploadFramework.setEnabled(true);
        }
    }

    private void btnDownloadFrameworkActionPerformed(ActionEvent evt) {
        SGCCPackage pack = navTreeNode.getTargetPackage();
        BusinessPart businessPart = pack.getBusiPart();
        Map<String, AttFile> attFiles = businessPart.getAttFiles();
        AttachmentUtil.openAttFile("key_busi", pack, attFiles);
    }

    /**
     * After saving, the stored flag equals the radio choice, so the button is disabled.
     */
    private void jBTsaveActionPerformed(ActionEvent evt) {
        this.saveBusiPart();
        fire(false);
    }

    @Override
    public void componentOpened() {
    }

    @Override
    public void componentClosed() {
        // Precondition: components must have been set by openBusiComponent, otherwise this throws;
        // it removes the window from whichever map registered it.
        components.remove(navTreeNode.getHashKey());
    }

    @Override
    public boolean canClose() {
        // Forced closes skip both the prompt and the validation message.
        if (forceClose) {
            return true;
        }
        // The prompt appears only when the radio choice differs from the stored flag. Yes saves
        // and then continues to validation. No closes at once without saving or validating. Cancel
        // or closing the dialog keeps the window open.
        if (checkModified()) {
            // A null parent centers the dialog on the screen.
            int result = JOptionPane.showConfirmDialog(null, "检测到修改，是否保存？", "是否保存", JOptionPane.YES_NO_CANCEL_OPTION);
            switch (result) {
                case JOptionPane.YES_OPTION:
                    this.saveBusiPart();
                    break;
                case JOptionPane.NO_OPTION:
                    return true;
                case JOptionPane.CLOSED_OPTION:
                case JOptionPane.CANCEL_OPTION:
                    return false;
            }
        }
        // The validation message is only informative; the window closes whatever it says.
        this.showValidMessage();
        NavController.getInstance().toolBarController(navTreeNode);
        return true;
    }

    void writeProperties(Properties p) {
        // Writes a fixed version "1.0"; readProperties reads the key and discards the value.
        p.setProperty("version", "1.0");
    }

    void readProperties(Properties p) {
        p.getProperty("version");
    }

    /**
     * These public statics work on this class's own map; subclasses call the protected overloads
     * with their maps.
     */
    public static void refreshBusiComponents(NavTreeNode selectionNode) {
        refreshBusiComponents(busiTopComponents, selectionNode);
    }

    public static void closeBusiComponents(NavTreeNode selectionNode) {
        closeBusiComponents(busiTopComponents, selectionNode);
    }

    public static void saveAll() {
        saveAll(busiTopComponents);
    }

    public static BusiTopComponent openBusiComponent(NavTreeNode selectionNode) {
        return openBusiComponent(busiTopComponents, selectionNode, BusiTopComponent::new);
    }

    //以下供各子类以自己的 map 调用
    protected static void refreshBusiComponents(Map<Integer, ? extends BusiTopComponent> map, NavTreeNode selectionNode) {
        // Only a window already registered for the node's key is reloaded; none is created.
        BusiTopComponent win = map.get(selectionNode.getHashKey());
        if (win != null) {
            win.initBusiPart(selectionNode);
        }
    }

    protected static void closeBusiComponents(Map<Integer, ? extends BusiTopComponent> map, NavTreeNode selectionNode) {
        BusiTopComponent win = map.get(selectionNode.getHashKey());
        if (win != null) {
            // forceClose suppresses the prompt in canClose. The explicit remove matches what
            // componentClosed does, and a second remove of the same key has no effect.
            win.forceClose = true;
            win.close();
            win = null;
            map.remove(selectionNode.getHashKey());
        }
    }

    /**
     * Every registered window saves, modified or not, so each one rewrites its package and resets
     * the regenerate and re-encrypt flags.
     */
    protected static void saveAll(Map<Integer, ? extends BusiTopComponent> map) {
        for (BusiTopComponent busiTC : map.values()) {
            busiTC.saveBusiPart();
        }
    }

    /**
     * Generic so subclass maps keep their element type. A new window is created through creator,
     * gets the node label as name and the full path as tooltip, receives an ExplorerManager and
     * remembers its map. An existing window just reloads from the package. The method never calls
     * open(); the caller shows the window.
     */
    protected static <T extends BusiTopComponent> T openBusiComponent(Map<Integer, T> map, NavTreeNode selectionNode,
            Function<NavTreeNode, T> creator) {
        int key = selectionNode.getHashKey();
        T win = map.get(key);

        if (win == null) {
            win = creator.apply(selectionNode);
            win.setName(selectionNode.toString());
            win.setToolTipText(selectionNode.getDisplayName());
            win.manager = new ExplorerManager();
            // A childless node gives the manager a root context, so ExplorerManager.Provider users
            // never see a missing context.
            win.manager.setRootContext(new AbstractNode(Children.LEAF));
            win.components = map;
            map.put(key, win);
        } else {
            win.initBusiPart(selectionNode);
        }
        return win;
    }

    @Override
    public ExplorerManager getExplorerManager() {
        // Null unless the window was created through openBusiComponent.
        return manager;
    }

    // Variables declaration - do not modify
    private JButton btnBrowseBias;
    private JButton btnBrowseFramework;
    private JButton btnDownloadBias;
    private JButton btnDownloadFramework;
    private JButton btnUploadBias;
    private JButton btnUploadFramework;
    private ButtonGroup buttonGroup1;
    private JButton jBTsave;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel5;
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
    private JScrollPane jScrollPane1;
    private JPanel panelBias;
    private JPanel panelBias1;
    private JRadioButton radioBusiBias;
    private JRadioButton radioBusiNonBias;
    private JPanel rootPanel;
    private JTextField txtPathBias;
    private JTextField txtPathFramework;
    // End of variables declaration
}
