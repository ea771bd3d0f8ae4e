/*
 * Provides a docked editor window for one navigation-tree node. The window shows a required
 * technical attachment stored under the key "key_tech", and an optional deviation ("bias")
 * attachment under "key_techbias" that a pair of radio buttons switches on or off. A static map
 * keyed by the node's hash key keeps at most one window per node. openTechComponent creates a
 * window or reuses one, and refreshTechComponents, closeTechComponents and saveAll act on the
 * windows already in that map. Uploads serialize the package at once, while the radio choice is
 * written to the model only by saveCompAndBias, which runs from the save button or from the prompt
 * in canClose. The Save button is enabled when the radio selection differs from the model's bias
 * flag, and also after any successful upload. Every handler reads navTreeNode, so initCompAndBias
 * must have run before the window receives events.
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

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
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
 * The window system is told never to persist this window, so it is not restored in a later
 * session; writeProperties and readProperties are not needed to rebuild it.
 */
@TopComponent.Description(
        preferredID = "ComAndBiasFramTopComponent",
persistenceType = TopComponent.PERSISTENCE_NEVER)
public final class ComAndBiasFramTopComponent extends TopComponent implements ExplorerManager.Provider {

    /**
     * Holds the open windows, keyed by NavTreeNode.getHashKey(). openTechComponent adds entries.
     * componentClosed and closeTechComponents remove them. Two nodes with the same hash key would
     * share one window.
     */
    private static Map<Integer, ComAndBiasFramTopComponent> componentAndBiasTopComponents = new HashMap<Integer, ComAndBiasFramTopComponent>();
    /**
     * Backs this component's lookup. formComponentShown adds the node's hash key here, so objects
     * that listen to this window's lookup can see which node it edits.
     */
    private InstanceContent content;
    /**
     * Set only by openTechComponent. A window built directly through a constructor returns null
     * from getExplorerManager.
     */
    private ExplorerManager manager;
    /**
     * The node whose target package this window edits. Package-private so that formComponentShown
     * can read it through the event's component. It is null until initCompAndBias runs.
     */
    NavTreeNode navTreeNode;
    /**
     * Set by closeTechComponents so that canClose returns true straight away, with no save prompt
     * and no validation message.
     */
    private boolean forceClose=false;
    private JButton btnBrowseBias;
    private JButton btnBrowseFramework;
    private JButton btnDownloadBias;
    private JButton btnDownloadFramework;
    private JButton btnUploadBias;
    private JButton btnUploadFramework;
    private ButtonGroup buttonGroup1;
    private JButton jBTsave;
    private JLabel jLabel1;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel2;
    private JLabel jLabel5;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JPanel panelBias;
    private JPanel panelBias1;
    private JRadioButton radioTechBias;
    private JRadioButton radioTechNonBias;
    private JTextField txtPathBias;
    private JTextField txtPathFramework;

    /**
     * Builds the Swing form and the lookup but binds no node. Callers must follow it with
     * initCompAndBias, which the one-argument constructor does for them.
     */
    public ComAndBiasFramTopComponent() {
        initComponents();
        // This bundle title is only a default: openTechComponent replaces it with the node's
        // toString() when it creates the window.
        setName(NbBundle.getMessage(ComAndBiasFramTopComponent.class, "CTL_ComAndBiasFramTopComponent"));   
        // Locks the window in place: dragging, maximizing and undocking are all disabled through
        // window-system client properties.
        putClientProperty(TopComponent.PROP_DRAGGING_DISABLED, Boolean.TRUE);
        putClientProperty(TopComponent.PROP_MAXIMIZATION_DISABLED, Boolean.TRUE);
        putClientProperty(TopComponent.PROP_UNDOCKING_DISABLED, Boolean.TRUE);
    
        
        // Both path fields are read-only, and these calls keep their background white after
        // initComponents has set them up.
        txtPathBias.setBackground(Color.WHITE);
        txtPathFramework.setBackground(Color.WHITE);

        // The lookup must be associated here, in the constructor, so that the content added later
        // when the window is shown becomes visible through getLookup().
        content = new InstanceContent();
        associateLookup(new AbstractLookup(content));
        
    }

    /**
     * Convenience constructor: runs the full form setup first, then binds the node, so that
     * initCompAndBias can rely on every component already existing.
     */
    public ComAndBiasFramTopComponent(NavTreeNode navNode) {
        this();
        initCompAndBias(navNode);
    }

    /**
     * Binds the window to a node and pulls the current model state into the controls. It is called
     * again when a window is reused or refreshed, so it must be safe to repeat: it only sets the
     * field, updates button states and the panel's visibility, and recomputes the save flag.
     */
    public void initCompAndBias(NavTreeNode nav) {
        this.navTreeNode = nav;
        // Each call fetches the package and its ComponentAndBias afresh from the node, so this
        // window keeps no copy of the model.
        SGCCPackage pack=nav.getTargetPackage();
        ComponentAndBias compAndBias = pack.getCompAndBias();

        Map<String, AttFile> attFiles = compAndBias.getAttFiles();
        
         // Delegates to ComponentUtil to set the radio pair from the model's bias flag and to set
         // the bias buttons' states from whether attFiles holds "key_techbias". The exact rules
         // live in that helper.
         ComponentUtil.initBiasUploadComponent(compAndBias.isbBias(),radioTechBias,radioTechNonBias,btnDownloadBias,
                btnUploadBias,btnBrowseBias,attFiles,"key_techbias");
          // Does the same for the required attachment under "key_tech". That attachment has no
          // radio buttons, so only the download and upload buttons are passed.
          ComponentUtil.initUploadComponent(btnDownloadFramework, btnUploadFramework,attFiles,"key_tech" );
        
        // When the model marks this entry as a framework, the whole bias section is hidden. This
        // code only ever hides the panel and never makes it visible again.
        if(compAndBias.isIsFramework()){
            panelBias.setVisible(false);
        }
        
        // Recomputes the save button's state after the radios have been synced. If the helper set
        // the radios to match the model, checkModified returns false and Save starts disabled.
        fire(checkModified());
    }

    /**
     * Writes the radio choice and the request parameters into the node's package, then serializes
     * it. navTreeNode must be set and must have a parent, since getParent().getType() is
     * dereferenced without a check.
     */
    public void saveCompAndBias() {
        SGCCPackage pack=navTreeNode.getTargetPackage();
        ComponentAndBias compAndBias = pack.getCompAndBias();

        Map<String, AttFile> attFiles = compAndBias.getAttFiles();

        // The radio selection is copied into the model only at this point. Until Save is pressed,
        // toggling the radios changes nothing but the button states.
        compAndBias.setbBias(radioTechBias.isSelected());
        // When "no bias" is chosen, any bias attachment already uploaded is dropped from the map.
        // Choosing bias again later will not bring the old file back.
        if (!compAndBias.isbBias() && attFiles.containsKey("key_techbias")) {
            attFiles.remove("key_techbias");
        }

        // The request type comes from the parent node's type, so the same package can be saved
        // under different types depending on where its node sits in the tree.
        String reType = navTreeNode.getParent().getType();
        // The package's parameter map is updated in place: RE_TYPE gets the parent's type, and the
        // two flags below are set to the string "false", not to booleans.
        pack.getParamsMap().put(Constants.RE_TYPE, reType);
        pack.getParamsMap().put(Constants.RE_CREATE_BIDINGFILE, "false");
        pack.getParamsMap().put(Constants.RE_ENCRYFILE, "false");
        
        // Persists the whole package. It is the last step, so the bias flag, the removed
        // attachment and the parameters are all included.
        pack.serialize();
    }
    
    /**
     * Asks the model to validate itself and shows its message in an alert. An empty string means
     * there is nothing to report, so no dialog appears; a null message would throw here.
     */
    public void showValidMessage(){
        SGCCPackage pack=navTreeNode.getTargetPackage();
        ComponentAndBias companBias=pack.getCompAndBias();
         String message = companBias.validCompAndBias();
        if(!message.isEmpty())
            DialogUtil.showAlertDlg(message);
    }
    
        /**
         * The single place that enables or disables Save. Callers pass checkModified() to reflect
         * unsaved radio changes, true after an upload, or false after a save.
         */
        private void fire(boolean state){
            jBTsave.setEnabled(state);
    }
        

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The radio pair belongs to one ButtonGroup, so selecting one deselects the other. That is
        // why radioTechBias's item listener also fires when "no bias" is chosen.
        buttonGroup1 = new ButtonGroup();
        jPanel2 = new JPanel();
        jPanel1 = new JPanel();
        jBTsave = new JButton();
        panelBias1 = new JPanel();
        jPanel10 = new JPanel();
        jLabel8 = new JLabel();
        jPanel11 = new JPanel();
        jLabel2 = new JLabel();
        jPanel12 = new JPanel();
        btnDownloadFramework = new JButton();
        jPanel3 = new JPanel();
        txtPathFramework = new JTextField();
        btnBrowseFramework = new JButton();
        btnUploadFramework = new JButton();
        jLabel13 = new JLabel();
        jPanel4 = new JPanel();
        panelBias = new JPanel();
        jPanel5 = new JPanel();
        jLabel5 = new JLabel();
        jPanel6 = new JPanel();
        jLabel1 = new JLabel();
        jPanel7 = new JPanel();
        radioTechNonBias = new JRadioButton();
        jPanel8 = new JPanel();
        radioTechBias = new JRadioButton();
        txtPathBias = new JTextField();
        btnBrowseBias = new JButton();
        btnUploadBias = new JButton();
        jLabel12 = new JLabel();
        jPanel9 = new JPanel();
        btnDownloadBias = new JButton();

        // Grouping these two makes them mutually exclusive. With radioTechNonBias selected by
        // default, exactly one of them is selected from the start.
        buttonGroup1.add(radioTechNonBias);
        buttonGroup1.add(radioTechBias);

        // Sets the preferred size of the whole window. The outer GroupLayout at the end of this
        // method then stretches jPanel2 to fill it.
        setPreferredSize(new Dimension(507, 201));
        // Each time the window becomes visible, formComponentShown publishes the node key and
        // refreshes the toolbar. This listener is the only route by which that happens.
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        // jPanel2 is the single child of this component and holds three rows: the Save row, the
        // technical-attachment section, and the bias section.
        jPanel2.setBackground(new Color(240, 249, 255));
        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 255)));
        jPanel2.setForeground(new Color(102, 102, 102));
        jPanel2.setMinimumSize(new Dimension(685, 618));
        jPanel2.setPreferredSize(new Dimension(685, 350));
        jPanel2.setLayout(new GridBagLayout());

        jPanel1.setBackground(new Color(240, 249, 255));
        jPanel1.setMinimumSize(new Dimension(30, 43));
        jPanel1.setPreferredSize(new Dimension(530, 43));
        jPanel1.setLayout(new GridBagLayout());

        // The Save button saves and then disables itself. Its enabled state is otherwise driven
        // entirely through fire().
        Mnemonics.setLocalizedText(jBTsave, NbBundle.getMessage(ComAndBiasFramTopComponent.class, "ComAndBiasFramTopComponent.jBTsave.text")); // NOI18N
        jBTsave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBTsaveActionPerformed(evt);
            }
        });
        // weightx 1 together with LINE_END pushes Save to the right edge of its row, and the
        // 20-pixel right inset keeps it clear of the border.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 20);
        jPanel1.add(jBTsave, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 500;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(jPanel1, gridBagConstraints);

        // Despite its name, panelBias1 holds the required "key_tech" attachment: a header image,
        // an info label, the path/browse/upload row, and the download link.
        panelBias1.setBackground(new Color(240, 249, 255));
        panelBias1.setForeground(new Color(255, 255, 255));
        panelBias1.setMaximumSize(new Dimension(32767, 200));
        panelBias1.setMinimumSize(new Dimension(650, 145));
        panelBias1.setPreferredSize(new Dimension(650, 162));
        panelBias1.setLayout(new GridBagLayout());

        jPanel10.setBackground(new Color(240, 249, 255));
        jPanel10.setMinimumSize(new Dimension(221, 30));
        jPanel10.setPreferredSize(new Dimension(1101, 30));
        jPanel10.setLayout(new GridBagLayout());

        // Header banner loaded from a classpath image. getResource returns null if the image is
        // missing, and the ImageIcon constructor would then throw, so the form would fail to
        // build.
        jLabel8.setBackground(new Color(255, 255, 255));
        jLabel8.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/answer/其他技术专项应答文件（如有）.png"))); // NOI18N
        Mnemonics.setLocalizedText(jLabel8, NbBundle.getMessage(ComAndBiasFramTopComponent.class, "ComAndBiasFramTopComponent.jLabel8.text")); // NOI18N
        jLabel8.setMaximumSize(new Dimension(92822, 32226));
        jLabel8.setMinimumSize(new Dimension(28, 36));
        jLabel8.setPreferredSize(new Dimension(528, 36));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 573;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        jPanel10.add(jLabel8, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 573;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        // Grid rows in panelBias1: 0 header, 1 info text, 2 path/browse/upload row, 3 download
        // link. The order of the gridy values, not the order of the add calls, sets the vertical
        // order.
        panelBias1.add(jPanel10, gridBagConstraints);

        jPanel11.setBackground(new Color(240, 249, 255));
        jPanel11.setMinimumSize(new Dimension(650, 43));
        jPanel11.setPreferredSize(new Dimension(650, 43));
        jPanel11.setLayout(new GridBagLayout());

        jLabel2.setFont(new Font("宋体", 0, 13)); // NOI18N
        jLabel2.setForeground(new Color(56, 169, 133));
        jLabel2.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/叹号.png"))); // NOI18N
        Mnemonics.setLocalizedText(jLabel2, NbBundle.getMessage(ComAndBiasFramTopComponent.class, "ComAndBiasFramTopComponent.jLabel2.text")); // NOI18N
        jLabel2.setMaximumSize(new Dimension(130, 16));
        jLabel2.setMinimumSize(new Dimension(40, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 90;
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
        jPanel12.setPreferredSize(new Dimension(528, 40));
        jPanel12.setLayout(new GridBagLayout());

        // The download control is styled as a blue hyperlink: it has no border, no filled content
        // area, and a hand cursor.
        btnDownloadFramework.setForeground(new Color(0, 0, 255));
        Mnemonics.setLocalizedText(btnDownloadFramework, NbBundle.getMessage(ComAndBiasFramTopComponent.class, "ComAndBiasFramTopComponent.btnDownloadFramework.text")); // NOI18N
        btnDownloadFramework.setBorderPainted(false);
        btnDownloadFramework.setContentAreaFilled(false);
        btnDownloadFramework.setCursor(new Cursor(Cursor.HAND_CURSOR));
        btnDownloadFramework.setHorizontalAlignment(SwingConstants.LEFT);
        btnDownloadFramework.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        btnDownloadFramework.setMinimumSize(new Dimension(300, 40));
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

        jPanel3.setBackground(new Color(240, 249, 255));
        jPanel3.setMinimumSize(new Dimension(650, 30));
        jPanel3.setPreferredSize(new Dimension(650, 30));
        jPanel3.setLayout(new GridBagLayout());

        // The path can only be set through the Browse dialog, which writes the chosen file's path
        // into this field. ComponentUtil.uploadFile reads it from there.
        txtPathFramework.setEditable(false);
        txtPathFramework.setText(NbBundle.getMessage(ComAndBiasFramTopComponent.class, "ComAndBiasFramTopComponent.txtPathFramework.text")); // NOI18N
        // Sets the text colour used when the field is disabled; that state is not set anywhere in
        // this file.
        txtPathFramework.setDisabledTextColor(new Color(255, 255, 255));
        txtPathFramework.setMinimumSize(new Dimension(196, 21));
        txtPathFramework.setPreferredSize(new Dimension(236, 21));
        txtPathFramework.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtPathFrameworkActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 200;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 80, 0, 0);
        jPanel3.add(txtPathFramework, gridBagConstraints);

        Mnemonics.setLocalizedText(btnBrowseFramework, NbBundle.getMessage(ComAndBiasFramTopComponent.class, "ComAndBiasFramTopComponent.btnBrowseFramework.text")); // NOI18N
        btnBrowseFramework.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnBrowseFrameworkActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 20, 0, 0);
        jPanel3.add(btnBrowseFramework, gridBagConstraints);

        Mnemonics.setLocalizedText(btnUploadFramework, NbBundle.getMessage(ComAndBiasFramTopComponent.class, "ComAndBiasFramTopComponent.btnUploadFramework.text")); // NOI18N
        btnUploadFramework.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnUploadFrameworkActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(btnUploadFramework, gridBagConstraints);

        // A zero-width label with weightx 1 and horizontal fill takes up the row's spare width,
        // which keeps the field and buttons packed to the left.
        Mnemonics.setLocalizedText(jLabel13, NbBundle.getMessage(ComAndBiasFramTopComponent.class, "ComAndBiasFramTopComponent.jLabel13.text")); // NOI18N
        jLabel13.setMaximumSize(new Dimension(0, 15));
        jLabel13.setMinimumSize(new Dimension(0, 15));
        jLabel13.setPreferredSize(new Dimension(0, 15));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 1.0;
        jPanel3.add(jLabel13, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        panelBias1.add(jPanel3, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(150, 0, 0, 0);
        // The 150-pixel top inset sets the vertical gap between the Save row and the
        // technical-attachment section.
        jPanel2.add(panelBias1, gridBagConstraints);

        jPanel4.setLayout(new GridBagLayout());

        // panelBias is the bias section that initCompAndBias hides for framework entries. Its rows
        // start at gridy 1: header, info text, "no bias" radio, "bias" radio with its path and
        // buttons, then the download link.
        panelBias.setBackground(new Color(255, 255, 255));
        panelBias.setForeground(new Color(102, 102, 102));
        panelBias.setMinimumSize(new Dimension(650, 200));
        panelBias.setPreferredSize(new Dimension(650, 250));
        panelBias.setRequestFocusEnabled(false);
        panelBias.setVerifyInputWhenFocusTarget(false);
        panelBias.setLayout(new GridBagLayout());

        jPanel5.setBackground(new Color(240, 249, 255));
        jPanel5.setMinimumSize(new Dimension(650, 36));
        jPanel5.setPreferredSize(new Dimension(650, 36));
        jPanel5.setLayout(new GridBagLayout());

        jLabel5.setBackground(new Color(240, 249, 255));
        jLabel5.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/answer/bg_js_技术-投标技术偏差表.png"))); // NOI18N
        Mnemonics.setLocalizedText(jLabel5, NbBundle.getMessage(ComAndBiasFramTopComponent.class, "ComAndBiasFramTopComponent.jLabel5.text")); // NOI18N
        jLabel5.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        jLabel5.setMinimumSize(new Dimension(28, 30));
        jLabel5.setPreferredSize(new Dimension(538, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 500;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        jPanel5.add(jLabel5, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        panelBias.add(jPanel5, gridBagConstraints);

        jPanel6.setBackground(new Color(240, 249, 255));
        jPanel6.setMinimumSize(new Dimension(650, 56));
        jPanel6.setPreferredSize(new Dimension(650, 56));
        jPanel6.setLayout(new GridBagLayout());

        jLabel1.setFont(new Font("宋体", 0, 13)); // NOI18N
        jLabel1.setForeground(new Color(56, 169, 133));
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/叹号.png"))); // NOI18N
        Mnemonics.setLocalizedText(jLabel1, NbBundle.getMessage(ComAndBiasFramTopComponent.class, "ComAndBiasFramTopComponent.jLabel1.text")); // NOI18N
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
        gridBagConstraints.insets = new Insets(0, 80, 0, 0);
        jPanel6.add(jLabel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        panelBias.add(jPanel6, gridBagConstraints);

        jPanel7.setBackground(new Color(240, 249, 255));
        jPanel7.setMinimumSize(new Dimension(650, 36));
        jPanel7.setPreferredSize(new Dimension(650, 36));
        jPanel7.setLayout(new GridBagLayout());

        radioTechNonBias.setBackground(new Color(240, 249, 255));
        radioTechNonBias.setForeground(new Color(102, 102, 102));
        // The default selection is "no bias". initCompAndBias then sets the real choice through
        // ComponentUtil.
        radioTechNonBias.setSelected(true);
        Mnemonics.setLocalizedText(radioTechNonBias, NbBundle.getMessage(ComAndBiasFramTopComponent.class, "ComAndBiasFramTopComponent.radioTechNonBias.text")); // NOI18N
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
        jPanel7.add(radioTechNonBias, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        panelBias.add(jPanel7, gridBagConstraints);

        jPanel8.setBackground(new Color(240, 249, 255));
        jPanel8.setMinimumSize(new Dimension(650, 36));
        jPanel8.setPreferredSize(new Dimension(650, 36));
        jPanel8.setLayout(new GridBagLayout());

        radioTechBias.setBackground(new Color(240, 249, 255));
        radioTechBias.setForeground(new Color(102, 102, 102));
        Mnemonics.setLocalizedText(radioTechBias, NbBundle.getMessage(ComAndBiasFramTopComponent.class, "ComAndBiasFramTopComponent.radioTechBias.text")); // NOI18N
        // An ItemListener fires on every selection change, including changes made in code through
        // setSelected and the deselection caused by the button group. The ActionListener below
        // fires only on user clicks.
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
        jPanel8.add(radioTechBias, gridBagConstraints);

        // Like the other path field, this one is read-only and is filled only by
        // btnBrowseBiasActionPerformed.
        txtPathBias.setEditable(false);
        txtPathBias.setText(NbBundle.getMessage(ComAndBiasFramTopComponent.class, "ComAndBiasFramTopComponent.txtPathBias.text")); // NOI18N
        txtPathBias.setMinimumSize(new Dimension(110, 21));
        txtPathBias.setPreferredSize(new Dimension(150, 21));
        txtPathBias.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtPathBiasActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 200;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel8.add(txtPathBias, gridBagConstraints);

        Mnemonics.setLocalizedText(btnBrowseBias, NbBundle.getMessage(ComAndBiasFramTopComponent.class, "ComAndBiasFramTopComponent.btnBrowseBias.text")); // NOI18N
        btnBrowseBias.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnBrowseBiasActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        // gridheight 2 lets the Browse and Upload buttons span two grid rows of jPanel8, although
        // only row 0 holds other components.
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 20, 0, 0);
        jPanel8.add(btnBrowseBias, gridBagConstraints);

        Mnemonics.setLocalizedText(btnUploadBias, NbBundle.getMessage(ComAndBiasFramTopComponent.class, "ComAndBiasFramTopComponent.btnUploadBias.text")); // NOI18N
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
        jPanel8.add(btnUploadBias, gridBagConstraints);

        // A zero-width filler, like jLabel13, that pushes the bias row's controls to the left.
        Mnemonics.setLocalizedText(jLabel12, NbBundle.getMessage(ComAndBiasFramTopComponent.class, "ComAndBiasFramTopComponent.jLabel12.text")); // NOI18N
        jLabel12.setMaximumSize(new Dimension(0, 15));
        jLabel12.setMinimumSize(new Dimension(0, 15));
        jLabel12.setPreferredSize(new Dimension(0, 15));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 1.0;
        jPanel8.add(jLabel12, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        panelBias.add(jPanel8, gridBagConstraints);

        jPanel9.setBackground(new Color(240, 249, 255));
        jPanel9.setMinimumSize(new Dimension(650, 46));
        jPanel9.setPreferredSize(new Dimension(650, 46));
        jPanel9.setLayout(new GridBagLayout());

        btnDownloadBias.setForeground(new Color(0, 0, 255));
        Mnemonics.setLocalizedText(btnDownloadBias, NbBundle.getMessage(ComAndBiasFramTopComponent.class, "ComAndBiasFramTopComponent.btnDownloadBias.text")); // NOI18N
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
        jPanel9.add(btnDownloadBias, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        panelBias.add(jPanel9, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 50;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        // panelBias is wrapped in jPanel4 so that jPanel2 treats the whole bias section as one
        // cell. setVisible(false) on panelBias then collapses that cell's content.
        jPanel4.add(panelBias, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 230, 0);
        // The 230-pixel bottom inset reserves empty space below the bias section inside jPanel2.
        jPanel2.add(jPanel4, gridBagConstraints);

        // A GroupLayout on the component itself makes jPanel2 fill the window horizontally and
        // grow vertically from a 483-pixel minimum.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 483, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Saves first and then disables the button, so a save that throws leaves Save enabled.
     */
    private void jBTsaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jBTsaveActionPerformed
        saveCompAndBias();
        fire(false);
    }//GEN-LAST:event_jBTsaveActionPerformed

    /**
     * Runs each time the window is shown. Because it adds to content on every showing, the lookup
     * receives the hash key again whenever the window reappears.
     */
    private void formComponentShown(ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
       // The cast works because this listener is registered on the component itself, so
       // getComponent() returns this window.
       ComAndBiasFramTopComponent tptc=(ComAndBiasFramTopComponent)evt.getComponent();
        content.add(tptc.navTreeNode.getHashKey());
        // Lets the navigation controller update the toolbar for the node now shown.
        NavController.getInstance().toolBarController(tptc.navTreeNode);
    }//GEN-LAST:event_formComponentShown

    /**
     * Uploads the file named in txtPathFramework into attFiles under "key_tech". Only on success
     * does it persist the package, enable Save, show a status message and refresh the toolbar.
     */
    private void btnUploadFrameworkActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnUploadFrameworkActionPerformed
        SGCCPackage pack=navTreeNode.getTargetPackage();
        ComponentAndBias companBias = pack.getCompAndBias();

        Map<String, AttFile> attFiles = companBias.getAttFiles();

        // ComponentUtil receives the download and upload buttons so that it can update their
        // states itself. The boolean it returns is the only signal of success this handler uses.
        boolean isSuccessful = ComponentUtil.uploadFile(txtPathFramework, btnDownloadFramework, btnUploadFramework, attFiles, "key_tech");
        // A failed upload leaves the package unserialized and Save unchanged. Any message to the
        // user must then come from ComponentUtil.
        if(isSuccessful){
            pack.serialize();
            fire(true);
            StatusDisplayer.getDefault().setStatusText("上传成功！");
            NavController.getInstance().toolBarController(navTreeNode);
        }
    }//GEN-LAST:event_btnUploadFrameworkActionPerformed

    private void btnBrowseFrameworkActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnBrowseFrameworkActionPerformed
        // The chooser is filtered by DialogUtil.AttFilter. A file larger than 2*1024*1024 =
        // 2,097,152 bytes is ignored without a message: a 2,097,153-byte file leaves both the path
        // field and the Upload button as they were.
        File file = DialogUtil.showFileChooser("上传附件-2M", DialogUtil.AttFilter.getInstance(), true);
        // attachments are limited to 2 MB
        if (file != null && file.exists() && file.length() <= 2 * 1024 * 1024) {
            txtPathFramework.setText(file.getPath());
            btnUploadFramework.setEnabled(true);
        }
    }//GEN-LAST:event_btnBrowseFrameworkActionPerformed

    /**
     * Opens the stored "key_tech" attachment through AttachmentUtil. Both the package and the map
     * are passed, so the helper can find the file that belongs to this package.
     */
    private void btnDownloadFrameworkActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDownloadFrameworkActionPerformed
        SGCCPackage pack=navTreeNode.getTargetPackage();
        ComponentAndBias companBias = pack.getCompAndBias();

        Map<String, AttFile> attFiles = companBias.getAttFiles();
        AttachmentUtil.openAttFile("key_tech", pack, attFiles);
    }//GEN-LAST:event_btnDownloadFrameworkActionPerformed

    /**
     * The same as the framework download, but for the "key_techbias" entry.
     */
    private void btnDownloadBiasActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDownloadBiasActionPerformed
        SGCCPackage pack=navTreeNode.getTargetPackage();
        ComponentAndBias companBias = pack.getCompAndBias();

        Map<String, AttFile> attFiles = companBias.getAttFiles();
        AttachmentUtil.openAttFile("key_techbias", pack, attFiles);
    }//GEN-LAST:event_btnDownloadBiasActionPerformed

    /**
     * Stores the chosen bias file under "key_techbias". On success it sets the model's bias flag
     * to true before serializing, so the saved package records a bias along with the file.
     */
    private void btnUploadBiasActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnUploadBiasActionPerformed
        SGCCPackage pack=navTreeNode.getTargetPackage();
        ComponentAndBias companBias = pack.getCompAndBias();

        Map<String, AttFile> attFiles = companBias.getAttFiles();

        boolean isSuccessful = ComponentUtil.uploadFile(txtPathBias, btnDownloadBias, btnUploadBias, attFiles, "key_techbias");
        if(isSuccessful){
            // Setting the flag here means that, if "bias" is selected, checkModified afterwards
            // compares true with true and returns false. fire(true) below enables Save regardless.
            companBias.setbBias(true);
            pack.serialize();
            fire(true);
            StatusDisplayer.getDefault().setStatusText("上传成功！");
            NavController.getInstance().toolBarController(navTreeNode);
        }
    }//GEN-LAST:event_btnUploadBiasActionPerformed

    /**
     * Mirrors the framework browse handler with the same 2 MB limit. It enables btnUploadBias only
     * when an acceptable file has been picked.
     */
    private void btnBrowseBiasActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnBrowseBiasActionPerformed
        File file = DialogUtil.showFileChooser("上传附件-2M", DialogUtil.AttFilter.getInstance(), true);
        // attachments are limited to 2 MB
        if (file != null && file.exists() && file.length() <= 2 * 1024 * 1024) {
            txtPathBias.setText(file.getPath());
            btnUploadBias.setEnabled(true);
        }
    }//GEN-LAST:event_btnBrowseBiasActionPerformed

    /**
     * A user click on "bias" only re-evaluates whether the radio choice differs from the model. It
     * does not change the model.
     */
    private void radioTechBiasActionPerformed(ActionEvent evt) {//GEN-FIRST:event_radioTechBiasActionPerformed
        fire(checkModified());
    }//GEN-LAST:event_radioTechBiasActionPerformed

    /**
     * Reacts to the bias radio being selected or deselected, and lets ComponentUtil enable or
     * disable the bias download and browse buttons to match.
     */
    private void radioTechBiasItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_radioTechBiasItemStateChanged
        SGCCPackage pack=navTreeNode.getTargetPackage();
        ComponentAndBias companBias = pack.getCompAndBias();

        Map<String, AttFile> attFiles = companBias.getAttFiles();

        // SELECTED when "bias" is chosen. DESELECTED arrives when "no bias" is clicked, because
        // the button group clears the other radio, and gives isBias false.
        boolean isBias=evt.getStateChange()==ItemEvent.SELECTED;
        
        ComponentUtil.biasBtnStateChange(isBias,btnDownloadBias,
                btnBrowseBias,attFiles,"key_techbias");
    }//GEN-LAST:event_radioTechBiasItemStateChanged

    /**
     * The counterpart of the bias click: recomputes the Save state from the new selection.
     */
    private void radioTechNonBiasActionPerformed(ActionEvent evt) {//GEN-FIRST:event_radioTechNonBiasActionPerformed
        fire(checkModified());
    }//GEN-LAST:event_radioTechNonBiasActionPerformed

    /**
     * Empty handler attached to the read-only path field. Pressing Enter in the field does
     * nothing.
     */
    private void txtPathFrameworkActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtPathFrameworkActionPerformed
        
    }//GEN-LAST:event_txtPathFrameworkActionPerformed

    /**
     * Empty handler for the bias path field, as for the framework field.
     */
    private void txtPathBiasActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtPathBiasActionPerformed
        
    }//GEN-LAST:event_txtPathBiasActionPerformed



    /**
     * Nothing is prepared on opening. All setup happens in the constructors, initCompAndBias and
     * openTechComponent.
     */
    @Override
    public void componentOpened() {
    }

    /**
     * Drops this window from the static map so that the next openTechComponent for the node builds
     * a fresh window. navTreeNode must still be set at this point.
     */
    @Override
    public void componentClosed() {
        componentAndBiasTopComponents.remove(navTreeNode.getHashKey());
    }

    /**
     * Reports unsaved work only for the bias choice, by comparing the model flag with the radio.
     * Uploads are serialized immediately, so they never count as modifications here.
     */
    private boolean checkModified(){
        SGCCPackage pack=navTreeNode.getTargetPackage();
        ComponentAndBias compAndBias = pack.getCompAndBias();
        // For example, a model flag of false with "bias" selected gives true. Selecting "no bias"
        // again gives false.
        return (compAndBias.isbBias() != radioTechBias.isSelected() );
    }
    
    /**
     * Decides whether the window may close. With unsaved radio changes it asks Yes/No/Cancel; Yes
     * saves, No closes without saving, and Cancel or dismissing the dialog keeps the window open.
     */
    @Override
    public boolean canClose() {
        // A close forced by closeTechComponents skips both the prompt and the validation alert.
        if(forceClose)
            return true;
        if(checkModified()){
            // The dialog has a null parent, so it is centred relative to a default frame rather
            // than to this window.
            int result=JOptionPane.showConfirmDialog(null, "检测到修改，是否保存？", "是否保存", JOptionPane.YES_NO_CANCEL_OPTION);
            switch(result){
                // After saving, the switch breaks out so that control still reaches the validation
                // message and toolbar refresh below, then the window closes.
                case JOptionPane.YES_OPTION:
                    saveCompAndBias();
                    break;
                // "No" returns at once, so the validation message and the toolbar refresh are
                // skipped when changes are discarded.
                case JOptionPane.NO_OPTION:
                    return true;
                // CLOSED_OPTION, returned when the dialog is dismissed, is treated like Cancel:
                // the window stays open and nothing is saved.
                case JOptionPane.CLOSED_OPTION:
                case JOptionPane.CANCEL_OPTION:
                    return false;
            }
        }
        // Reached when there were no changes or after Yes. The validation alert appears before the
        // window closes, but it does not stop the close.
        showValidMessage();
        NavController.getInstance().toolBarController(navTreeNode);
        return true;
    }

    /**
     * Writes only a fixed version value into the supplied properties.
     */
    void writeProperties(Properties p) {
        p.setProperty("version", "1.0");
    }

    /**
     * Reads the version value but discards it, so this method has no effect on the window.
     */
    void readProperties(Properties p) {
        p.getProperty("version");
    }

    /**
     * Re-syncs an already open window with the node's current model. It does nothing when no
     * window is registered for the node's hash key.
     */
    public static void refreshTechComponents(NavTreeNode selectionNode) {
        int key=selectionNode.getHashKey();
        ComAndBiasFramTopComponent win = componentAndBiasTopComponents.get(key);
        if (win != null) {
            win.initCompAndBias(selectionNode);
        }
    }

    /**
     * Closes the node's window without prompting: forceClose makes canClose return true.
     */
    public static void closeTechComponents(NavTreeNode selectionNode) {
        int key=selectionNode.getHashKey();
        ComAndBiasFramTopComponent win = componentAndBiasTopComponents.get(key);
        if (win != null) {
            win.forceClose=true;
            // close() leads to componentClosed, which already removes the map entry. The explicit
            // remove below then finds nothing, which does no harm.
            win.close();
            win = null;
            // Removes by the node's hash key again, which is the same value as key above.
            componentAndBiasTopComponents.remove(selectionNode.getHashKey());
        }
    }

    /**
     * Saves every open window, whether or not it has changes. Each call serializes its package and
     * rewrites the request parameters.
     */
    public static void saveAll() {
        for (ComAndBiasFramTopComponent techTC : componentAndBiasTopComponents.values()) {
            // saveCompAndBias does not call fire(false), so each window's Save button keeps its
            // current state after a bulk save.
            techTC.saveCompAndBias();
        }
    }

    /**
     * Returns the single window for the node, creating and registering it on first use. The caller
     * is responsible for opening or activating it.
     */
    public static ComAndBiasFramTopComponent openTechComponent(NavTreeNode selectionNode) {
        int key=selectionNode.getHashKey();
        ComAndBiasFramTopComponent win = componentAndBiasTopComponents.get(key);
        if (win == null) {
            win = new ComAndBiasFramTopComponent(selectionNode);
            // The tab title comes from the node's toString(), replacing the bundle default set in
            // the constructor; the tooltip uses the node's display name.
            win.setName(selectionNode.toString());
            win.setToolTipText(selectionNode.getDisplayName());
            // Windows get an ExplorerManager only here. Its root is an empty leaf node, which
            // satisfies ExplorerManager.Provider without exposing any child nodes.
            win.manager=new ExplorerManager();
            win.manager.setRootContext(new AbstractNode(Children.LEAF));
            // The window is registered under the same hash key that componentClosed and
            // closeTechComponents later use to remove it.
            componentAndBiasTopComponents.put(key, win);
        } else {
            // For a reused window, the node object passed in replaces the stored one and the
            // controls are re-synced. Any radio change not yet saved is overwritten by the model's
            // state.
            win.initCompAndBias(selectionNode);
        }
        return win;
    }

    /**
     * Returns the manager set by openTechComponent, or null if the window was built through a
     * constructor alone.
     */
    @Override
    public ExplorerManager getExplorerManager() {
        return manager;
    }
}
