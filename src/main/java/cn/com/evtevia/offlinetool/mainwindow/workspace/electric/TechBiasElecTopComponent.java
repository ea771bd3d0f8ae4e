/*
 * Edits the technical-deviation answer for one package node in a NetBeans window: four
 * accept/reject choices, each with a note field, an operation-number field, and a
 * deviation/no-deviation choice with an optional attachment. openTechComponent keeps at most one
 * window per node hash key in a static map, and initCompAndBias copies the package's
 * ComponentAndBias paramsMap and bias flag into the widgets. Every radio click and text edit
 * reruns checkModified, which compares the widgets with the stored model and enables the save
 * button only when they differ. saveCompAndBias writes the widgets back and serializes the
 * package; it runs from the save button, from canClose when the user agrees, and from saveAll.
 * Attachment browse, upload and download go through ComponentUtil and AttachmentUtil under the
 * fixed key "key_techbias".
 */
package cn.com.evtevia.offlinetool.mainwindow.workspace.electric;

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
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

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
 * Registers the window with the NetBeans window system. PERSISTENCE_NEVER keeps it out of the
 * saved window layout, so a window only reappears when openTechComponent is called again.
 */
@TopComponent.Description(preferredID = "TechBiasElecTopComponent",
        persistenceType = TopComponent.PERSISTENCE_NEVER)
public final class TechBiasElecTopComponent extends TopComponent implements ExplorerManager.Provider{
        /**
         * Registry of open windows keyed by NavTreeNode.getHashKey(), shared by all the static
         * methods below. openTechComponent reuses an existing entry, so each key maps to at most
         * one window. Entries leave through componentClosed or closeTechComponents.
         */
        private static Map<Integer,TechBiasElecTopComponent> 
            techBiasElecTopComponents = new HashMap<Integer,TechBiasElecTopComponent>();
    /**
     * Backs the lookup associated at the end of the constructor. formComponentShown adds the
     * node's hash key to it, so code watching this window's lookup can tell which node is on
     * screen.
     */
    private InstanceContent content;
    /**
     * Set only by openTechComponent, together with a leaf-only root node. A window built directly
     * through a constructor returns null from getExplorerManager.
     */
    private ExplorerManager manager;

    /**
     * The node whose target package this window edits. It is package-private so formComponentShown
     * can read it through the cast event source. It stays null until initCompAndBias runs, and
     * every handler that reaches the model dereferences it, so initCompAndBias must run before any
     * user input.
     */
    NavTreeNode navTreeNode;
    /**
     * Set by closeTechComponents so that canClose returns true at once, closing the window without
     * the save prompt or the validation alert.
     */
    private boolean forceClose = false;
    /**
     * Widgets are built first because the lines below style fields that initComponents creates and
     * attach listeners to them. navTreeNode is still null after this constructor, so a window
     * built only this way needs initCompAndBias before the user edits anything.
     */
    public TechBiasElecTopComponent() {
        initComponents();
        // openTechComponent later replaces this bundle name with the node's toString for windows
        // it creates.
        setName(NbBundle.getMessage(TechBiasElecTopComponent.class, "CTL_TechBiasElecTopComponent"));
        
        putClientProperty(TopComponent.PROP_DRAGGING_DISABLED, Boolean.TRUE);               //禁止移动
        putClientProperty(TopComponent.PROP_MAXIMIZATION_DISABLED, Boolean.TRUE);
        putClientProperty(TopComponent.PROP_UNDOCKING_DISABLED, Boolean.TRUE);              //禁止弹出


        // Gives each text field an explicit white background. Swing's text UI only swaps
        // backgrounds that come from the look-and-feel, so these fields keep this color when the
        // radio handlers toggle editability, and so does the read-only txtPathBias.
        txtClause.setBackground(Color.WHITE);
        txtPathBias.setBackground(Color.WHITE);
        
        txtCondition.setBackground(Color.WHITE);
        txtNum.setBackground(Color.WHITE);
        txtOperatNum.setBackground(Color.WHITE);
        txtReq.setBackground(Color.WHITE);       
        
        // The custom scroll bar UI is installed after initComponents because jScrollPane1 is
        // created there.
        jScrollPane1.getVerticalScrollBar().setUI(new JScrollBarUI());             //设置滚动条
        jScrollPane1.getHorizontalScrollBar().setUI(new JScrollBarUI());        //设置滚动条
        
        // Programmatic setText calls also reach these listeners, usually as a removal followed by
        // an insertion. Loading from the model and clearing a note in an accept handler therefore
        // both recheck the save button. The listeners are attached after initComponents, so the
        // default bundle texts set there run no check while navTreeNode is still null.
        txtClause.getDocument().addDocumentListener(new DocumentListener() {        //文本变化时刷新保存按钮状态
            @Override
            public void insertUpdate(DocumentEvent e) {
                fire(checkModified());
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                fire(checkModified());
            }

            // changedUpdate reports attribute changes rather than text changes. It is handled the
            // same way so that every kind of document event recomputes the button state.
            @Override
            public void changedUpdate(DocumentEvent e) {   
                fire(checkModified());
            }
        });
        // Same wiring for the condition note. Its stored counterpart is the "noteConditon" entry
        // that checkModified compares.
        txtCondition.getDocument().addDocumentListener(new DocumentListener() {   
            @Override
            public void insertUpdate(DocumentEvent e) {
                fire(checkModified());
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                fire(checkModified());
            }

            @Override
            public void changedUpdate(DocumentEvent e) {   
                fire(checkModified());
            }
        });
        // Same wiring for the number note, which is compared with the stored "noteNum" entry.
        txtNum.getDocument().addDocumentListener(new DocumentListener() {   
            @Override
            public void insertUpdate(DocumentEvent e) {
                fire(checkModified());
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                fire(checkModified());
            }

            @Override
            public void changedUpdate(DocumentEvent e) {   
                fire(checkModified());
            }
        });
        // Same wiring for the requirement note, which is compared with the stored "noteReq" entry.
        txtReq.getDocument().addDocumentListener(new DocumentListener() {   
            @Override
            public void insertUpdate(DocumentEvent e) {
                fire(checkModified());
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                fire(checkModified());
            }

            @Override
            public void changedUpdate(DocumentEvent e) {   
                fire(checkModified());
            }
        });
        // The operation-number field has no radio pair, but it still takes part in checkModified
        // through Constants.KEY_COM_OPERATENUM, so typing here also enables save.
        txtOperatNum.getDocument().addDocumentListener(new DocumentListener() {   
            @Override
            public void insertUpdate(DocumentEvent e) {
                fire(checkModified());
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                fire(checkModified());
            }

            @Override
            public void changedUpdate(DocumentEvent e) {   
                fire(checkModified());
            }
        });
        
        // The lookup content is created last. componentShown, which writes into it, can only fire
        // after the window is displayed, and that happens after construction finishes.
        content = new InstanceContent();
        associateLookup(new AbstractLookup(content));
    }
    /**
     * Used by openTechComponent. It builds the widgets through this() and then loads the node's
     * data, so the new window opens with the stored answers and a save button that reflects them.
     */
    public TechBiasElecTopComponent(NavTreeNode treeNode) {
        this();
        initCompAndBias(treeNode);
    }
    /**
     * Also called on an already open window by openTechComponent and refreshTechComponents, and it
     * overwrites any unsaved edits. navTreeNode is assigned first because the doClick calls below
     * run action handlers that call checkModified, and checkModified reads the model through
     * navTreeNode.
     */
    public void initCompAndBias(NavTreeNode treeNode){
        navTreeNode = treeNode;
        // The package and its ComponentAndBias are fetched fresh on each call rather than cached
        // in fields, so every load reads whatever model the node currently points to.
        SGCCPackage pack = navTreeNode.getTargetPackage();
        ComponentAndBias componentAndBias = pack.getCompAndBias();
        Map<String,AttFile> attFiles = componentAndBias.getAttFiles();
        // A raw map whose values are cast below. The b-prefixed keys must hold Booleans, because
        // unboxing a missing entry throws NullPointerException. The note keys must hold Strings.
        Map paramsMap = componentAndBias.getParamsMap();
        // Passes the stored bias flag, both bias radios, the three attachment buttons, the
        // attachment map and the key "key_techbias" to ComponentUtil, which sets up the attachment
        // section for the stored state.
        ComponentUtil.initBiasUploadComponent(componentAndBias.isbBias(),
                radioTechBias, radioTechNonBias,
                btnDownloadBias, btnUploadBias, btnBrowseBias,
                attFiles, "key_techbias");
        // doClick is used instead of setSelected so that the radio's action handler runs: an
        // accept click clears and locks the note, and a reject click unlocks it. The four notes
        // are loaded only after all four radio blocks. If a stored note were set first, a
        // following accept click would reset it to an empty string.
        if((boolean)paramsMap.get("bClause")){
            radioAccClause.doClick();
            txtClause.setEditable(false);
        }else{
            radioRejClause.doClick();
            txtClause.setEditable(true);
        }
        
        // "bConditon" is the exact key that saveCompAndBias writes and checkModified reads, so any
        // rename must change all three places together.
        if((boolean)paramsMap.get("bConditon")){
            radioAccCondition.doClick();
            txtCondition.setEditable(false);
        }else{
            radioRejCondition.doClick();
            txtCondition.setEditable(true);
        }
        
        // Same pattern for the number choice. doClick sets the selection and fires the number
        // handlers before the note text is loaded.
        if((boolean)paramsMap.get("bNum")){
            radioAccNum.doClick();
            txtNum.setEditable(false);
        }else{
            radioRejNum.doClick();
            txtNum.setEditable(true);
        }
        
        // Same pattern for the requirement choice, the last radio pair loaded before the notes.
        if((boolean)paramsMap.get("bReq")){
            radioAccReq.doClick();
            txtReq.setEditable(false);
        }else{
            radioRejReq.doClick();
            txtReq.setEditable(true);
        }
        
        // Each setText fires the document listeners, so checkModified briefly runs against a
        // partly loaded form. The button state it sets along the way is temporary, and the final
        // call below settles it.
        txtClause.setText((String)paramsMap.get("noteClause"));
        txtCondition.setText((String)paramsMap.get("noteConditon"));
        txtNum.setText((String)paramsMap.get("noteNum"));
        txtReq.setText((String)paramsMap.get("noteReq"));
        // The operation number uses the shared constant key rather than a literal, and
        // saveCompAndBias and checkModified use the same constant.
        txtOperatNum.setText((String)paramsMap.get(Constants.KEY_COM_OPERATENUM));
        // Now that the widgets mirror the model, checkModified normally returns false here and the
        // save button starts disabled. For example, stored noteNum "5" is loaded into txtNum as
        // "5", and equals then matches.
        fire(checkModified());
    }
    /**
     * 保存技术偏差数据
     */
    public void saveCompAndBias() {
        // Writes every widget back into the same paramsMap that checkModified reads, so
        // checkModified returns false after this until the next edit. Each choice is stored as the
        // selection of its accept radio, and texts are stored as typed, including empty strings.
        SGCCPackage pack = navTreeNode.getTargetPackage();
        ComponentAndBias componentAndBias = pack.getCompAndBias();
        Map<String,AttFile> attFiles = componentAndBias.getAttFiles();
        Map paramsMap = componentAndBias.getParamsMap();
        // The booleans are autoboxed into the raw map, which gives initCompAndBias and
        // checkModified the Boolean values they unbox.
        paramsMap.put("bClause", radioAccClause.isSelected());
        paramsMap.put("bConditon", radioAccCondition.isSelected());
        paramsMap.put("bNum", radioAccNum.isSelected());
        paramsMap.put("bReq", radioAccReq.isSelected());
             
        paramsMap.put("noteClause", txtClause.getText());
        paramsMap.put("noteConditon", txtCondition.getText());
        paramsMap.put("noteNum", txtNum.getText());
        paramsMap.put("noteReq", txtReq.getText());
        paramsMap.put(Constants.KEY_COM_OPERATENUM, txtOperatNum.getText());
        
        // The bias flag is set before the check below, which reads it back through isbBias.
        componentAndBias.setbBias(radioTechBias.isSelected());
        
        // The removal happens only in the in-memory map; the serialize call at the end of this
        // method persists it. Example: the user uploads a file, then picks the no-deviation radio
        // and saves, and the "key_techbias" entry is dropped.
        if (!componentAndBias.isbBias() && attFiles.containsKey("key_techbias")) //非技术应答 并移除已存在文件
        {
            attFiles.remove("key_techbias");         
        }
        // Requires the node to have a parent, whose type is recorded under Constants.RE_TYPE.
        // Every save also resets the RE_CREATE_BIDINGFILE and RE_ENCRYFILE entries to the string
        // "false" in the package params.
        String reType = navTreeNode.getParent().getType();
        pack.getParamsMap().put(Constants.RE_TYPE, reType);
        pack.getParamsMap().put(Constants.RE_CREATE_BIDINGFILE, "false");
        pack.getParamsMap().put(Constants.RE_ENCRYFILE, "false");
        // Persists the whole package, including the bias flag and attachment changes above. In the
        // save path this is the only step that writes to storage.
        pack.serialize();                    
    }
    /**
     * Asks the model for its validation text and shows it in an alert only when the text is
     * non-empty. The alert only informs; callers such as canClose continue either way.
     */
    public void showValidMessage (){
        SGCCPackage pack = navTreeNode.getTargetPackage();
        ComponentAndBias componentAndBias = pack.getCompAndBias();
        String message = componentAndBias.validCompAndBias();
        if(!message.isEmpty()){
            DialogUtil.showAlertDlg(message);
        }
    }
    /**
     * 判断数据是否被改动
     */
    private boolean checkModified(){
        // Answers with three checks in order and returns true at the first difference: the five
        // texts, then the four accept radios, then the bias radio. Example: stored noteNum is ""
        // and the user types "5", so the first check is true and save is enabled. Deleting the "5"
        // again makes the texts equal, and the button turns off. Each of the five note keys must
        // hold a non-null String, because equals is called on the stored value.
        SGCCPackage pack = navTreeNode.getTargetPackage();
        ComponentAndBias componentAndBias = pack.getCompAndBias();
        Map paramsMap = componentAndBias.getParamsMap();
        if(!((String)paramsMap.get("noteConditon")).equals(txtCondition.getText()) ||
                !((String)paramsMap.get("noteNum")).equals(txtNum.getText()) ||
                !((String)paramsMap.get("noteReq")).equals(txtReq.getText()) ||
                !((String)paramsMap.get("noteClause")).equals(txtClause.getText()) ||
                !((String)paramsMap.get(Constants.KEY_COM_OPERATENUM)).equals(txtOperatNum.getText())
                ){
            return true;
        }
        // Only the accept side of each pair is compared. Its ButtonGroup keeps exactly one radio
        // of the pair selected, so the reject radio's state follows from the accept radio's state.
        if(radioAccCondition.isSelected()!=(boolean)paramsMap.get("bConditon") ||
                radioAccNum.isSelected()!=(boolean)paramsMap.get("bNum") ||
                radioAccReq.isSelected()!=(boolean)paramsMap.get("bReq") ||
                radioAccClause.isSelected()!=(boolean)paramsMap.get("bClause")){
            return true;
        }
        
        //判断前后页面是否相比，是否改动
        if(componentAndBias.isbBias()!=radioTechBias.isSelected()){
            return true;
        }
        return false;
    }
    
    /**
     * The single place in this class that sets the save button's enabled state. Every caller
     * passes either a checkModified result or a constant.
     */
    private void fire(boolean flag){
        jBTsave.setEnabled(flag);
    }
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the whole widget tree. The code below only creates, styles and places widgets,
        // connects listeners to the handler methods further down, and sets default selections and
        // texts that initCompAndBias later overrides.
        buttonGroup1 = new ButtonGroup();
        buttonGroup2 = new ButtonGroup();
        buttonGroup3 = new ButtonGroup();
        buttonGroup4 = new ButtonGroup();
        buttonGroup5 = new ButtonGroup();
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
        jLabel23 = new JLabel();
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
        jPanel17 = new JPanel();
        jLabel11 = new JLabel();
        jPanel18 = new JPanel();
        radioAccReq = new JRadioButton();
        radioRejReq = new JRadioButton();
        txtReq = new JTextField();
        jLabel15 = new JLabel();
        panelQualification = new JPanel();
        jPanel8 = new JPanel();
        jLabel4 = new JLabel();
        jPanel9 = new JPanel();
        jLabel7 = new JLabel();
        panelBias1 = new JPanel();
        jPanel11 = new JPanel();
        jLabel2 = new JLabel();
        jPanel12 = new JPanel();
        radioAccCondition = new JRadioButton();
        radioRejCondition = new JRadioButton();
        txtCondition = new JTextField();
        jLabel13 = new JLabel();
        jLabel8 = new JLabel();
        jPanel14 = new JPanel();
        jLabel9 = new JLabel();
        jPanel15 = new JPanel();
        jLabel10 = new JLabel();
        jPanel16 = new JPanel();
        radioAccNum = new JRadioButton();
        radioRejNum = new JRadioButton();
        txtNum = new JTextField();
        jLabel14 = new JLabel();
        jPanel19 = new JPanel();
        jLabel16 = new JLabel();
        jPanel20 = new JPanel();
        radioAccClause = new JRadioButton();
        radioRejClause = new JRadioButton();
        txtClause = new JTextField();
        jLabel17 = new JLabel();
        panelQualification1 = new JPanel();
        jPanel21 = new JPanel();
        jLabel18 = new JLabel();
        jLabel22 = new JLabel();
        jPanel22 = new JPanel();
        jLabel19 = new JLabel();
        jPanel23 = new JPanel();
        jLabel20 = new JLabel();
        txtOperatNum = new JTextField();
        jLabel21 = new JLabel();

        // Pairs each accept radio with its reject radio so that only one of the two can be
        // selected. checkModified relies on this when it looks only at the accept side.
        buttonGroup1.add(radioAccCondition);
        buttonGroup1.add(radioRejCondition);

        buttonGroup2.add(radioAccNum);
        buttonGroup2.add(radioRejNum);

        buttonGroup3.add(radioAccReq);
        buttonGroup3.add(radioRejReq);

        // The bias pair. Its selection is compared with the model's bias flag in checkModified and
        // written back by saveCompAndBias.
        buttonGroup4.add(radioTechBias);
        buttonGroup4.add(radioTechNonBias);

        buttonGroup5.add(radioAccClause);
        buttonGroup5.add(radioRejClause);

        // componentShown fires each time the window becomes visible, not only the first time, so
        // formComponentShown runs repeatedly over the window's life.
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

        org.openide.awt.Mnemonics.setLocalizedText(jBTsave, NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.jBTsave.text")); // NOI18N
        jBTsave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBTsaveActionPerformed(evt);
            }
        });
        // The save button sits in the only cell of the 30-pixel top bar. The cell takes the full
        // width (weightx 1), and the button is anchored east with a 20-pixel right inset, so it
        // stays at the right edge as the window widens.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 20);
        jPanel13.add(jBTsave, gridBagConstraints);

        JScrollBar bar = jScrollPane1.getVerticalScrollBar();                       
        // The vertical scroll bar moves 60 pixels per unit step instead of Swing's small default,
        // so the 900-pixel-tall form scrolls in a few steps.
        bar.setUnitIncrement(60);                                                    
        jScrollPane1.setBackground(new Color(255, 255, 255));
        jScrollPane1.setBorder(null);
        jScrollPane1.setPreferredSize(new Dimension(532, 570));

        rootPanel.setBackground(new Color(240, 249, 255));
        // The fixed 650x900 minimum and preferred size makes the view taller than the scroll
        // pane's 570-pixel preferred height, so the form scrolls vertically.
        rootPanel.setMinimumSize(new Dimension(650, 900));
        rootPanel.setPreferredSize(new Dimension(650, 900));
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
        jLabel5.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/answer/bg_js_技术-投标技术偏差表.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel5, NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.jLabel5.text")); // NOI18N
        jLabel5.setMaximumSize(new Dimension(Integer.MAX_VALUE,Integer.MAX_VALUE));
        jLabel5.setMinimumSize(new Dimension(28, 30));
        jLabel5.setPreferredSize(new Dimension(538, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // ipadx 500 adds 500 pixels to the header label's own width. Together with the horizontal
        // fill, this keeps the header image row wide even when the label's content is narrow.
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

        jLabel1.setFont(new Font("宋体", 0, 13)); // NOI18N
        jLabel1.setForeground(new Color(56, 169, 133));
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/叹号.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.jLabel1.text")); // NOI18N
        jLabel1.setMaximumSize(new Dimension(795, 50));
        jLabel1.setMinimumSize(new Dimension(529, 50));
        jLabel1.setPreferredSize(new Dimension(529, 50));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 80, 0, 0);
        jPanel2.add(jLabel1, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(jLabel23, NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.jLabel23.text")); // NOI18N
        // A zero-width filler in column 4 with weightx 1 absorbs the row's spare width and keeps
        // the real controls packed to the left. The same filler pattern is used in the bias,
        // requirement, condition, number, clause and operation-number rows.
        jLabel23.setMaximumSize(new Dimension(0, 15));
        jLabel23.setMinimumSize(new Dimension(0, 15));
        jLabel23.setPreferredSize(new Dimension(0, 15));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(jLabel23, gridBagConstraints);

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
        // Selected by default, so a window shows "no deviation" until ComponentUtil applies the
        // stored bias state in initCompAndBias.
        radioTechNonBias.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(radioTechNonBias, NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.radioTechNonBias.text")); // NOI18N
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
        org.openide.awt.Mnemonics.setLocalizedText(radioTechBias, NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.radioTechBias.text")); // NOI18N
        // radioTechBias has two listeners. The item listener runs on every change of its selection
        // state, including its deselection when the other bias radio is chosen. The action
        // listener runs only when this radio itself is activated.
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

        // The path field is read-only and is filled only by the browse handler. The upload handler
        // reads its text as the file to upload.
        txtPathBias.setEditable(false);
        txtPathBias.setText(NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.txtPathBias.text")); // NOI18N
        txtPathBias.setMinimumSize(new Dimension(110, 21));
        txtPathBias.setPreferredSize(new Dimension(150, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 200;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel4.add(txtPathBias, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(btnBrowseBias, NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.btnBrowseBias.text")); // NOI18N
        btnBrowseBias.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnBrowseBiasActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        // The browse and upload buttons span two grid rows in this panel, which only shows one row
        // of content.
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 20, 0, 0);
        jPanel4.add(btnBrowseBias, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(btnUploadBias, NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.btnUploadBias.text")); // NOI18N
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

        org.openide.awt.Mnemonics.setLocalizedText(jLabel12, NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.jLabel12.text")); // NOI18N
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

        // Styled as a link: blue text, no border, no filled background and a hand cursor. The
        // click opens the stored attachment through btnDownloadBiasActionPerformed.
        btnDownloadBias.setForeground(new Color(0, 0, 255));
        org.openide.awt.Mnemonics.setLocalizedText(btnDownloadBias, NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.btnDownloadBias.text")); // NOI18N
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

        // Places the deviation-and-attachment section in row 2 of rootPanel. The rows run 0
        // panelBias1, 1 panelSpecification, 2 panelBias, 3 panelQualification1 and 4
        // panelQualification, so the on-screen order differs from the order in which the sections
        // are built here.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        rootPanel.add(panelBias, gridBagConstraints);

        panelSpecification.setBackground(new Color(240, 249, 255));
        panelSpecification.setMinimumSize(new Dimension(650, 90));
        panelSpecification.setPreferredSize(new Dimension(650, 90));
        panelSpecification.setLayout(new GridBagLayout());

        jPanel6.setBackground(new Color(240, 249, 255));
        jPanel6.setMinimumSize(new Dimension(650, 30));
        jPanel6.setPreferredSize(new Dimension(650, 30));
        jPanel6.setLayout(new GridBagLayout());

        jLabel6.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/answer/技术--项目单位差异表.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel6, NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.jLabel6.text")); // NOI18N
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
        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.jLabel3.text")); // NOI18N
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
        gridBagConstraints.ipady = 21;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        panelSpecification.add(jPanel7, gridBagConstraints);

        jPanel17.setBackground(new Color(240, 249, 255));
        jPanel17.setMinimumSize(new Dimension(650, 30));
        jPanel17.setPreferredSize(new Dimension(650, 30));
        jPanel17.setLayout(new GridBagLayout());

        jLabel11.setForeground(new Color(56, 169, 133));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel11, NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.jLabel11.text")); // NOI18N
        jLabel11.setMaximumSize(new Dimension(Integer.MAX_VALUE, 30));
        jLabel11.setMinimumSize(new Dimension(18, 30));
        jLabel11.setPreferredSize(new Dimension(288, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 80, 0, 0);
        jPanel17.add(jLabel11, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        panelSpecification.add(jPanel17, gridBagConstraints);

        jPanel18.setBackground(new Color(240, 249, 255));
        jPanel18.setMinimumSize(new Dimension(650, 40));
        jPanel18.setPreferredSize(new Dimension(650, 56));
        jPanel18.setLayout(new GridBagLayout());

        radioAccReq.setBackground(new Color(240, 249, 255));
        org.openide.awt.Mnemonics.setLocalizedText(radioAccReq, NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.radioAccReq.text")); // NOI18N
        radioAccReq.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                radioAccReqActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 80, 0, 0);
        jPanel18.add(radioAccReq, gridBagConstraints);

        radioRejReq.setBackground(new Color(240, 249, 255));
        // Reject is the default selection for each of the four choices, so before any data is
        // loaded every note field is editable.
        radioRejReq.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(radioRejReq, NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.radioRejReq.text")); // NOI18N
        radioRejReq.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                radioRejReqActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel18.add(radioRejReq, gridBagConstraints);

        txtReq.setText(NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.txtReq.text")); // NOI18N
        txtReq.setMinimumSize(new Dimension(110, 21));
        txtReq.setPreferredSize(new Dimension(150, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 200;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel18.add(txtReq, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(jLabel15, NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.jLabel15.text")); // NOI18N
        jLabel15.setMaximumSize(new Dimension(0, 15));
        jLabel15.setMinimumSize(new Dimension(0, 15));
        jLabel15.setPreferredSize(new Dimension(0, 15));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 1.0;
        jPanel18.add(jLabel15, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        panelSpecification.add(jPanel18, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // ipady 70 adds 70 pixels to this section's height in rootPanel, beyond its 90-pixel
        // preferred height.
        gridBagConstraints.ipady = 70;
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
        org.openide.awt.Mnemonics.setLocalizedText(jLabel4, NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.jLabel4.text")); // NOI18N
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

        jPanel9.setBackground(new Color(255, 255, 255));
        jPanel9.setMinimumSize(new Dimension(650, 28));
        jPanel9.setPreferredSize(new Dimension(650, 28));
        jPanel9.setLayout(new GridBagLayout());

        jLabel7.setBackground(new Color(255, 255, 255));
        jLabel7.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/answer/bg_js_技术--资质业绩信息集中应答文件.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel7, NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.jLabel7.text")); // NOI18N
        jLabel7.setMaximumSize(new Dimension(92822, 32226));
        jLabel7.setMinimumSize(new Dimension(8, 30));
        jLabel7.setPreferredSize(new Dimension(528, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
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

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        rootPanel.add(panelQualification, gridBagConstraints);

        panelBias1.setBackground(new Color(240, 249, 255));
        panelBias1.setMinimumSize(new Dimension(650, 305));
        panelBias1.setPreferredSize(new Dimension(650, 305));
        panelBias1.setLayout(new GridBagLayout());

        jPanel11.setBackground(new Color(240, 249, 255));
        jPanel11.setMinimumSize(new Dimension(650, 30));
        jPanel11.setPreferredSize(new Dimension(650, 30));
        jPanel11.setLayout(new GridBagLayout());

        jLabel2.setFont(new Font("宋体", 0, 13)); // NOI18N
        jLabel2.setForeground(new Color(56, 169, 133));
        jLabel2.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/叹号.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.jLabel2.text")); // NOI18N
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
        jPanel12.setPreferredSize(new Dimension(650, 56));
        jPanel12.setLayout(new GridBagLayout());

        radioAccCondition.setBackground(new Color(240, 249, 255));
        org.openide.awt.Mnemonics.setLocalizedText(radioAccCondition, NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.radioAccCondition.text")); // NOI18N
        radioAccCondition.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                radioAccConditionActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 80, 0, 0);
        jPanel12.add(radioAccCondition, gridBagConstraints);

        radioRejCondition.setBackground(new Color(240, 249, 255));
        radioRejCondition.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(radioRejCondition, NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.radioRejCondition.text")); // NOI18N
        radioRejCondition.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                radioRejConditionActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel12.add(radioRejCondition, gridBagConstraints);

        txtCondition.setText(NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.txtCondition.text")); // NOI18N
        txtCondition.setMinimumSize(new Dimension(110, 21));
        txtCondition.setPreferredSize(new Dimension(150, 21));
        // The handler wired here is empty, so pressing Enter in the condition field has no effect.
        // Only the document listener reacts to its changes.
        txtCondition.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtConditionActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 200;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel12.add(txtCondition, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(jLabel13, NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.jLabel13.text")); // NOI18N
        jLabel13.setMaximumSize(new Dimension(0, 15));
        jLabel13.setMinimumSize(new Dimension(0, 15));
        jLabel13.setPreferredSize(new Dimension(0, 15));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 1.0;
        jPanel12.add(jLabel13, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        panelBias1.add(jPanel12, gridBagConstraints);

        jLabel8.setBackground(new Color(255, 255, 255));
        jLabel8.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/answer/技术--技术参数及供货范围一览表.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel8, NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.jLabel8.text")); // NOI18N
        jLabel8.setMaximumSize(new Dimension(282222, 222222));
        jLabel8.setMinimumSize(new Dimension(650, 28));
        jLabel8.setPreferredSize(new Dimension(650, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        panelBias1.add(jLabel8, gridBagConstraints);

        jPanel14.setBackground(new Color(240, 249, 255));
        jPanel14.setMinimumSize(new Dimension(650, 35));
        jPanel14.setPreferredSize(new Dimension(650, 35));
        jPanel14.setLayout(new GridBagLayout());

        jLabel9.setForeground(new Color(56, 169, 133));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel9, NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.jLabel9.text")); // NOI18N
        jLabel9.setMinimumSize(new Dimension(18, 30));
        jLabel9.setPreferredSize(new Dimension(462, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // ipady 5 adds 5 pixels of height to this hint label, and the next row's label gets the
        // same.
        gridBagConstraints.ipady = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 80, 0, 0);
        jPanel14.add(jLabel9, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        panelBias1.add(jPanel14, gridBagConstraints);

        jPanel15.setBackground(new Color(240, 249, 255));
        jPanel15.setMinimumSize(new Dimension(650, 30));
        jPanel15.setPreferredSize(new Dimension(650, 30));
        jPanel15.setLayout(new GridBagLayout());

        jLabel10.setForeground(new Color(56, 169, 133));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel10, NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.jLabel10.text")); // NOI18N
        jLabel10.setMinimumSize(new Dimension(18, 30));
        jLabel10.setPreferredSize(new Dimension(270, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 80, 0, 0);
        jPanel15.add(jLabel10, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipady = 5;
        panelBias1.add(jPanel15, gridBagConstraints);

        jPanel16.setBackground(new Color(240, 249, 255));
        jPanel16.setMinimumSize(new Dimension(650, 40));
        jPanel16.setPreferredSize(new Dimension(650, 56));
        jPanel16.setLayout(new GridBagLayout());

        radioAccNum.setBackground(new Color(240, 249, 255));
        org.openide.awt.Mnemonics.setLocalizedText(radioAccNum, NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.radioAccNum.text")); // NOI18N
        radioAccNum.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                radioAccNumActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 80, 0, 0);
        jPanel16.add(radioAccNum, gridBagConstraints);

        radioRejNum.setBackground(new Color(240, 249, 255));
        radioRejNum.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(radioRejNum, NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.radioRejNum.text")); // NOI18N
        radioRejNum.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                radioRejNumActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel16.add(radioRejNum, gridBagConstraints);

        txtNum.setText(NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.txtNum.text")); // NOI18N
        txtNum.setMinimumSize(new Dimension(110, 21));
        txtNum.setPreferredSize(new Dimension(150, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 200;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel16.add(txtNum, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(jLabel14, NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.jLabel14.text")); // NOI18N
        jLabel14.setMaximumSize(new Dimension(0, 15));
        jLabel14.setMinimumSize(new Dimension(0, 15));
        jLabel14.setPreferredSize(new Dimension(0, 15));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 1.0;
        jPanel16.add(jLabel14, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        panelBias1.add(jPanel16, gridBagConstraints);

        jPanel19.setBackground(new Color(240, 249, 255));
        jPanel19.setMinimumSize(new Dimension(650, 35));
        jPanel19.setPreferredSize(new Dimension(650, 35));
        jPanel19.setLayout(new GridBagLayout());

        jLabel16.setForeground(new Color(56, 169, 133));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel16, NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.jLabel16.text")); // NOI18N
        jLabel16.setMinimumSize(new Dimension(12, 35));
        jLabel16.setPreferredSize(new Dimension(120, 35));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 80, 0, 0);
        jPanel19.add(jLabel16, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        panelBias1.add(jPanel19, gridBagConstraints);

        jPanel20.setBackground(new Color(240, 249, 255));
        jPanel20.setMinimumSize(new Dimension(650, 40));
        jPanel20.setPreferredSize(new Dimension(650, 56));
        jPanel20.setLayout(new GridBagLayout());

        radioAccClause.setBackground(new Color(240, 249, 255));
        org.openide.awt.Mnemonics.setLocalizedText(radioAccClause, NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.radioAccClause.text")); // NOI18N
        radioAccClause.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                radioAccClauseActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 80, 0, 0);
        jPanel20.add(radioAccClause, gridBagConstraints);

        radioRejClause.setBackground(new Color(240, 249, 255));
        radioRejClause.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(radioRejClause, NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.radioRejClause.text")); // NOI18N
        radioRejClause.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                radioRejClauseActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel20.add(radioRejClause, gridBagConstraints);

        txtClause.setText(NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.txtClause.text")); // NOI18N
        txtClause.setMinimumSize(new Dimension(110, 21));
        txtClause.setPreferredSize(new Dimension(150, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 200;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel20.add(txtClause, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(jLabel17, NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.jLabel17.text")); // NOI18N
        jLabel17.setMaximumSize(new Dimension(0, 15));
        jLabel17.setMinimumSize(new Dimension(0, 15));
        jLabel17.setPreferredSize(new Dimension(0, 15));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 1.0;
        jPanel20.add(jLabel17, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        panelBias1.add(jPanel20, gridBagConstraints);

        // panelBias1 takes row 0, which puts the clause, condition and number choices at the top
        // of the scrolling form, above the specification section.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        rootPanel.add(panelBias1, gridBagConstraints);

        panelQualification1.setBackground(new Color(240, 249, 255));
        panelQualification1.setMinimumSize(new Dimension(650, 160));
        panelQualification1.setPreferredSize(new Dimension(650, 160));
        panelQualification1.setLayout(new GridBagLayout());

        jPanel21.setBackground(new Color(240, 249, 255));
        jPanel21.setMinimumSize(new Dimension(650, 80));
        jPanel21.setPreferredSize(new Dimension(650, 80));
        jPanel21.setLayout(new GridBagLayout());

        jLabel18.setFont(new Font("宋体", 0, 13)); // NOI18N
        jLabel18.setForeground(new Color(56, 169, 133));
        jLabel18.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/叹号.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel18, NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.jLabel18.text")); // NOI18N
        jLabel18.setMinimumSize(new Dimension(530, 80));
        jLabel18.setPreferredSize(new Dimension(530, 80));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 80, 0, 0);
        jPanel21.add(jLabel18, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(jLabel22, NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.jLabel22.text")); // NOI18N
        jLabel22.setMaximumSize(new Dimension(0, 15));
        jLabel22.setMinimumSize(new Dimension(0, 15));
        jLabel22.setPreferredSize(new Dimension(0, 15));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 1.0;
        jPanel21.add(jLabel22, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        panelQualification1.add(jPanel21, gridBagConstraints);

        jPanel22.setBackground(new Color(255, 255, 255));
        jPanel22.setMinimumSize(new Dimension(650, 28));
        jPanel22.setPreferredSize(new Dimension(650, 28));
        jPanel22.setLayout(new GridBagLayout());

        jLabel19.setBackground(new Color(255, 255, 255));
        jLabel19.setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/answer/bg_js_技术--全性能实验报告编号.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel19, NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.jLabel19.text")); // NOI18N
        jLabel19.setMaximumSize(new Dimension(92822, 32226));
        jLabel19.setMinimumSize(new Dimension(8, 30));
        jLabel19.setPreferredSize(new Dimension(528, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 582;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        jPanel22.add(jLabel19, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        panelQualification1.add(jPanel22, gridBagConstraints);

        jPanel23.setBackground(new Color(240, 249, 255));
        jPanel23.setMinimumSize(new Dimension(650, 40));
        jPanel23.setPreferredSize(new Dimension(650, 40));
        jPanel23.setLayout(new GridBagLayout());

        jLabel20.setForeground(new Color(56, 169, 133));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel20, NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.jLabel20.text")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 80, 0, 0);
        jPanel23.add(jLabel20, gridBagConstraints);

        txtOperatNum.setText(NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.txtOperatNum.text")); // NOI18N
        // The operation-number field has a fixed 250-pixel size, plus ipadx 80 below, unlike the
        // 150-pixel note fields, so longer numbers stay visible.
        txtOperatNum.setMinimumSize(new Dimension(250, 21));
        txtOperatNum.setPreferredSize(new Dimension(250, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 80;
        jPanel23.add(txtOperatNum, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(jLabel21, NbBundle.getMessage(TechBiasElecTopComponent.class, "TechBiasElecTopComponent.jLabel21.text")); // NOI18N
        jLabel21.setMaximumSize(new Dimension(0, 15));
        jLabel21.setMinimumSize(new Dimension(0, 15));
        jLabel21.setPreferredSize(new Dimension(0, 15));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 1.0;
        jPanel23.add(jLabel21, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        panelQualification1.add(jPanel23, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        rootPanel.add(panelQualification1, gridBagConstraints);

        // rootPanel becomes the scroll pane's view, so every section row above scrolls together,
        // while the save bar built earlier stays outside the scroll pane.
        jScrollPane1.setViewportView(rootPanel);

        // Stacks the 30-pixel save bar above the scroll pane, which takes the remaining height.
        // Both stretch to the full width of jPanel10.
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
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 502, Short.MAX_VALUE))
        );

        // The component's own layout lets jPanel10 fill it in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Saves first and then disables the button directly. Right after saving, the widgets equal the
     * model, so checkModified would also return false.
     */
    private void jBTsaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jBTsaveActionPerformed
        saveCompAndBias();
        fire(false);
    }//GEN-LAST:event_jBTsaveActionPerformed

    /**
     * Only rechecks the modified state. Enabling and disabling the attachment buttons for this
     * change happens in the item listener of radioTechBias, which fires when that radio is
     * deselected.
     */
    private void radioTechNonBiasActionPerformed(ActionEvent evt) {//GEN-FIRST:event_radioTechNonBiasActionPerformed
        fire(checkModified());
    }//GEN-LAST:event_radioTechNonBiasActionPerformed

    /**
     * Runs on both selection and deselection of radioTechBias. isBias is true only for SELECTED,
     * so choosing radioTechNonBias reaches ComponentUtil with false, along with the download and
     * browse buttons and the current attachment map.
     */
    private void radioTechBiasItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_radioTechBiasItemStateChanged
        SGCCPackage pack = navTreeNode.getTargetPackage();
        ComponentAndBias componentAndBias = pack.getCompAndBias();
        Map<String,AttFile> attFiles = componentAndBias.getAttFiles();
        boolean isBias = evt.getStateChange() == ItemEvent.SELECTED;
        ComponentUtil.biasBtnStateChange(isBias,
                btnDownloadBias, btnBrowseBias, attFiles, "key_techbias");
    }//GEN-LAST:event_radioTechBiasItemStateChanged

    /**
     * The item listener above has already handled the attachment buttons; this action handler only
     * refreshes the save button.
     */
    private void radioTechBiasActionPerformed(ActionEvent evt) {//GEN-FIRST:event_radioTechBiasActionPerformed
        fire(checkModified());
    }//GEN-LAST:event_radioTechBiasActionPerformed

    private void btnBrowseBiasActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnBrowseBiasActionPerformed
        // The file chooser is limited to attachment types through DialogUtil.AttFilter. Its label
        // text names the size limit checked below.
        File file = DialogUtil.showFileChooser("上传附件-2M", DialogUtil.AttFilter.getInstance(), true);
        // Accepts only a file that exists and is at most 2 * 1024 * 1024 = 2,097,152 bytes. A
        // 2,097,152-byte file is accepted, and a 2,097,153-byte file is ignored. A cancelled
        // chooser gives null and is ignored too. When a file is ignored, the path field and the
        // upload button keep their previous state, and this handler shows no message.
        if (file != null && file.exists() && file.length() <= 2 * 1024 * 1024) {
            txtPathBias.setText(file.getPath());
            btnUploadBias.setEnabled(true);
        }
    }//GEN-LAST:event_btnBrowseBiasActionPerformed

    /**
     * Uploads the file named in txtPathBias into the attachment map under "key_techbias" through
     * ComponentUtil, which also receives the path field and both buttons. Nothing in this handler
     * changes when the upload reports failure.
     */
    private void btnUploadBiasActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnUploadBiasActionPerformed
        SGCCPackage pack = navTreeNode.getTargetPackage();
        ComponentAndBias componentAndBias = pack.getCompAndBias();
        Map<String, AttFile> attFiles = componentAndBias.getAttFiles();
        boolean isSuccessful = ComponentUtil.uploadFile(txtPathBias,
                btnDownloadBias, btnUploadBias, attFiles, "key_techbias");
        if (isSuccessful) {
            // The bias flag and package are persisted at once, separately from the save button.
            // Unsaved note and radio edits are not part of this write, because paramsMap is only
            // updated by saveCompAndBias.
            componentAndBias.setbBias(true);
            pack.serialize();
            // Enables save unconditionally rather than through checkModified, so the user can
            // still save the form right after uploading.
            fire(true);
            StatusDisplayer.getDefault().setStatusText("上传成功！");
            // Refreshes the toolbar for this node after a successful upload, just as
            // formComponentShown and canClose do for their events.
            NavController.getInstance().toolBarController(navTreeNode);
        }
    }//GEN-LAST:event_btnUploadBiasActionPerformed

    private void btnDownloadBiasActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDownloadBiasActionPerformed
        SGCCPackage pack = navTreeNode.getTargetPackage();
        ComponentAndBias componentAndBias = pack.getCompAndBias();
        Map<String,AttFile> attFiles = componentAndBias.getAttFiles();
        
        // Opens the attachment stored under "key_techbias", passing the package along with the
        // attachment map.
        AttachmentUtil.openAttFile("key_techbias", pack, attFiles);
    }//GEN-LAST:event_btnDownloadBiasActionPerformed

    private void formComponentShown(ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
        // The listener was registered on this window in initComponents, so the event source is
        // always this window and the cast holds.
        TechBiasElecTopComponent tptc = (TechBiasElecTopComponent) evt.getComponent();
        // Adds the node's hash key to the lookup each time the window is shown, then refreshes the
        // toolbar for the node.
        content.add(tptc.navTreeNode.getHashKey());
        NavController.getInstance().toolBarController(tptc.navTreeNode);
    }//GEN-LAST:event_formComponentShown

    /**
     * Accepting clears and locks the note. Clearing the text already triggers the document
     * listener; the explicit recheck afterward covers the radio change itself. Example: stored
     * bConditon false with noteConditon "abc", and the user clicks accept; the text becomes "", so
     * checkModified returns true on the first text comparison.
     */
    private void radioAccConditionActionPerformed(ActionEvent evt) {//GEN-FIRST:event_radioAccConditionActionPerformed
        txtCondition.setEditable(false);
        txtCondition.setText("");
        fire(checkModified());
    }//GEN-LAST:event_radioAccConditionActionPerformed

    /**
     * Rejecting only unlocks the field. Text cleared by an earlier accept click stays empty.
     */
    private void radioRejConditionActionPerformed(ActionEvent evt) {//GEN-FIRST:event_radioRejConditionActionPerformed
        txtCondition.setEditable(true);
        fire(checkModified());
    }//GEN-LAST:event_radioRejConditionActionPerformed

    /**
     * Same accept behaviour for the number choice: the note is cleared and locked, then the save
     * state is rechecked.
     */
    private void radioAccNumActionPerformed(ActionEvent evt) {//GEN-FIRST:event_radioAccNumActionPerformed
        txtNum.setEditable(false);
        txtNum.setText("");
        fire(checkModified());
    }//GEN-LAST:event_radioAccNumActionPerformed

    /**
     * Same reject behaviour for the number choice: the field is unlocked, with no text restored.
     */
    private void radioRejNumActionPerformed(ActionEvent evt) {//GEN-FIRST:event_radioRejNumActionPerformed
        txtNum.setEditable(true);
        fire(checkModified());
    }//GEN-LAST:event_radioRejNumActionPerformed

    /**
     * Same accept behaviour for the requirement choice, clearing and locking txtReq.
     */
    private void radioAccReqActionPerformed(ActionEvent evt) {//GEN-FIRST:event_radioAccReqActionPerformed
        txtReq.setEditable(false);
        txtReq.setText("");
        fire(checkModified());
    }//GEN-LAST:event_radioAccReqActionPerformed

    /**
     * Same reject behaviour for the requirement choice, unlocking txtReq.
     */
    private void radioRejReqActionPerformed(ActionEvent evt) {//GEN-FIRST:event_radioRejReqActionPerformed
        txtReq.setEditable(true);
        fire(checkModified());
    }//GEN-LAST:event_radioRejReqActionPerformed

    /**
     * Same accept behaviour for the clause choice, clearing and locking txtClause.
     */
    private void radioAccClauseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_radioAccClauseActionPerformed
        txtClause.setEditable(false);
        txtClause.setText("");
        fire(checkModified());
    }//GEN-LAST:event_radioAccClauseActionPerformed

    /**
     * Same reject behaviour for the clause choice, unlocking txtClause.
     */
    private void radioRejClauseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_radioRejClauseActionPerformed
        txtClause.setEditable(true);
        fire(checkModified());
    }//GEN-LAST:event_radioRejClauseActionPerformed

    private void txtConditionActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtConditionActionPerformed
    }//GEN-LAST:event_txtConditionActionPerformed

    @Override
    public void componentOpened() {
    }

    /**
     * Drops the window from the registry, so the next openTechComponent for this node builds a new
     * window instead of returning this closed one.
     */
    @Override
    public void componentClosed() {
        techBiasElecTopComponents.remove(navTreeNode.getHashKey());
    }
    /**
     * Returns true to allow the close and false to keep the window open. A forced close returns at
     * once. An unmodified form skips the dialog and goes to the validation alert and toolbar
     * refresh at the end.
     */
    @Override
    public boolean canClose() {
        if(forceClose){
            return true;
        }
        
        if (checkModified()) {
            // A three-way dialog with no parent component. Each outcome is handled by the switch
            // below.
            int result = JOptionPane.showConfirmDialog(null, "检测到修改，是否保存？", "是否保存", JOptionPane.YES_NO_CANCEL_OPTION);
            switch (result) {
                // Yes saves and then falls through to the validation alert and toolbar refresh
                // below before allowing the close.
                case JOptionPane.YES_OPTION:
                    saveCompAndBias();
                    break;
                // No allows the close without saving and skips the validation alert and the
                // toolbar refresh.
                case JOptionPane.NO_OPTION:
                    return true;
                // Dismissing the dialog counts as cancel: the window stays open and the edits stay
                // in the widgets.
                case JOptionPane.CLOSED_OPTION:
                case JOptionPane.CANCEL_OPTION:
                    return false;
            }
        }
        // Reached when nothing was modified, or after Yes. The alert only informs, and the close
        // still goes ahead.
        showValidMessage();
        NavController.getInstance().toolBarController(navTreeNode);
        return true;               
    }

    /**
     * Stores a version marker in the window settings properties.
     */
    void writeProperties(Properties p) {
        p.setProperty("version", "1.0");
    }

    void readProperties(Properties p) {
        // Reads the version marker and discards the result, so no setting is restored from it.
        p.getProperty("version");
    }
    
    //刷新已打开的对应页面
    public static void refreshTechComponents(NavTreeNode selectionNode){
        // Reloads the window only if one is open for the node's hash key. A reload overwrites
        // unsaved edits with the model's current values.
        TechBiasElecTopComponent win = techBiasElecTopComponents.get(selectionNode.getHashKey());
        if(win!=null)win.initCompAndBias(selectionNode);
    }
    
    public static void closeTechComponents(NavTreeNode selectionNode){
        // Sets forceClose before close() so that canClose neither prompts nor shows the validation
        // alert. close() normally leads to componentClosed, which removes the same key, so the
        // remove below finds nothing left in that case.
        TechBiasElecTopComponent win = techBiasElecTopComponents.get(selectionNode.getHashKey());
        if(win!=null){
            win.forceClose = true;
            win.close();
            win = null;
            techBiasElecTopComponents.remove(selectionNode.getHashKey());
        }
    }
    
    /**
     * Saves and serializes every registered window, whether or not it has unsaved changes. It does
     * not touch the save buttons, which keep their current enabled state.
     */
    public static void saveAll(){
        for(TechBiasElecTopComponent techTC:techBiasElecTopComponents.values()){
            techTC.saveCompAndBias();
        }
    }
    /**
     * Returns the open window for the node's hash key, or creates and registers one. The caller
     * still has to open or display the returned window.
     */
    public static TechBiasElecTopComponent openTechComponent(NavTreeNode selectionNode){
        int key = selectionNode.getHashKey();
        TechBiasElecTopComponent win = techBiasElecTopComponents.get(key);
        if(win == null){
            win = new TechBiasElecTopComponent(selectionNode);
            // Uses the node's toString as the window name and its display name as the tooltip,
            // replacing the bundle name set in the constructor.
            win.setName(selectionNode.toString());
            win.setToolTipText(selectionNode.getDisplayName());
            // Gives the window an ExplorerManager with an empty leaf root, so getExplorerManager
            // returns a non-null manager for windows created here.
            win.manager = new ExplorerManager();
            win.manager.setRootContext(new AbstractNode(Children.LEAF));
            techBiasElecTopComponents.put(key, win);
        }else{
            // Reuses the existing window and reloads it from the passed node. This replaces
            // navTreeNode and overwrites any unsaved edits.
            win.initCompAndBias(selectionNode);
        }
        return win; 
    }
    /**
     * Returns the manager set by openTechComponent. It is null for a window created directly
     * through a constructor.
     */
    public ExplorerManager getExplorerManager(){
        return manager;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnBrowseBias;
    private JButton btnDownloadBias;
    private JButton btnUploadBias;
    private ButtonGroup buttonGroup1;
    private ButtonGroup buttonGroup2;
    private ButtonGroup buttonGroup3;
    private ButtonGroup buttonGroup4;
    private ButtonGroup buttonGroup5;
    /**
     * The save button. Its enabled state is set only through fire and reflects whether the form
     * differs from the model.
     */
    private JButton jBTsave;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel15;
    private JPanel jPanel16;
    private JPanel jPanel17;
    private JPanel jPanel18;
    private JPanel jPanel19;
    private JPanel jPanel2;
    private JPanel jPanel20;
    private JPanel jPanel21;
    private JPanel jPanel22;
    private JPanel jPanel23;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JPanel panelBias;
    private JPanel panelBias1;
    private JPanel panelQualification;
    private JPanel panelQualification1;
    private JPanel panelSpecification;
    /**
     * The four accept radios. Their selection is what saveCompAndBias stores under "bClause",
     * "bConditon", "bNum" and "bReq".
     */
    private JRadioButton radioAccClause;
    private JRadioButton radioAccCondition;
    private JRadioButton radioAccNum;
    private JRadioButton radioAccReq;
    private JRadioButton radioRejClause;
    private JRadioButton radioRejCondition;
    private JRadioButton radioRejNum;
    private JRadioButton radioRejReq;
    /**
     * The deviation radio. Its selection becomes the model's bias flag on save, and its item
     * listener drives the attachment buttons.
     */
    private JRadioButton radioTechBias;
    private JRadioButton radioTechNonBias;
    private JPanel rootPanel;
    /**
     * Note fields stored under "noteClause", "noteConditon", "noteNum" and "noteReq". Each is
     * editable only while its reject radio is selected.
     */
    private JTextField txtClause;
    private JTextField txtCondition;
    private JTextField txtNum;
    /**
     * Stored under Constants.KEY_COM_OPERATENUM. It is the one text field that no radio locks.
     */
    private JTextField txtOperatNum;
    /**
     * Holds the chosen attachment path. It is set by the browse handler and read by ComponentUtil
     * during upload.
     */
    private JTextField txtPathBias;
    private JTextField txtReq;
    // End of variables declaration//GEN-END:variables
}
