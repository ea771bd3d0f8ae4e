/*
 * Presents a bid letter for editing as a window: the bidder's name, address, postal code, phone,
 * fax and authorised representative, the bid bond settings and one attachment stored under
 * "key_price". Windows live in a static map keyed by the navigation node's hash key.
 * openBidComponent creates or reuses the window for a node, and initPricePart1 copies the node's
 * BidLetter into the fields. Every edit revalidates the field and calls checkModified, which
 * compares the form with the model to enable the save button. savePricePart1 writes the fields
 * back and serializes the package, and canClose asks before discarding changes unless a forced
 * close was requested.
 */
package cn.com.evtevia.offlinetool.mainwindow.workspace.proservice;

import cn.com.evtevia.offlinetool.datamodel.Constants;
import cn.com.evtevia.offlinetool.datamodel.ebid.AttFile;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.navtree.BidLetter;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;
import cn.com.evtevia.offlinetool.datamodel.util.AttachmentUtil;
import cn.com.evtevia.offlinetool.datamodel.util.DialogUtil;
import cn.com.evtevia.offlinetool.mainwindow.util.ValidationUtil;
import cn.com.evtevia.offlinetool.mainwindow.entity.NavController;
import cn.com.evtevia.offlinetool.mainwindow.properties.JScrollBarUI;
import cn.com.evtevia.offlinetool.mainwindow.util.ComponentUtil;

import java.awt.Color;
import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.awt.StatusDisplayer;
import org.openide.explorer.ExplorerManager;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.NbBundle;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.windows.TopComponent;

/**
 * 报价--投标函
 */
@TopComponent.Description(
        preferredID = "ProBidLetterTopComponent",
        persistenceType = TopComponent.PERSISTENCE_NEVER)
public final class ProBidLetterTopComponent extends TopComponent implements ExplorerManager.Provider {

    /**
     * Registry of open windows, one per navigation node hash key; openBidComponent adds entries,
     * while componentClosed and closeBidComponents remove them. It is static, so
     * refreshBitComponents, closeBidComponents and saveAll can reach any open window without
     * holding a reference to it.
     */
    private static Map<Integer, ProBidLetterTopComponent> bitLetterTopComponents = new HashMap<Integer, ProBidLetterTopComponent>();
    /**
     * Backs this window's lookup; formComponentShown adds the node's hash key to it each time the
     * window is shown.
     */
    private InstanceContent content;
    /**
     * When true, canClose returns immediately without comparing the form to the model or asking to
     * save; only closeBidComponents sets it.
     */
    private boolean forceClose = false;

    /**
     * Explorer manager returned by getExplorerManager; it is assigned only in openBidComponent,
     * with a leaf-only root node.
     */
    private ExplorerManager manager;

    /**
     * Node whose target package supplies the BidLetter being edited. Every method that reads or
     * writes the model dereferences it, so it must be set by initPricePart1 before any
     * listener-driven checkModified runs.
     */
    NavTreeNode navTreeNode;

    /**
     * Builds the form, fixes the window in place, and attaches a document listener to each of the
     * seven editable text fields. The listeners are attached only after initComponents has put the
     * bundle texts into the fields, so those first setText calls reach no listener; that matters
     * because checkModified reads navTreeNode, which is still null at this point.
     */
    public ProBidLetterTopComponent() {
        initComponents();
        setName(NbBundle.getMessage(ProBidLetterTopComponent.class, "CTL_ProBidLetterTopComponent"));
        //禁止拖动、最大化和浮动窗口
        putClientProperty(TopComponent.PROP_DRAGGING_DISABLED, Boolean.TRUE);
        // Together with the dragging flag, these client properties keep the window docked,
        // unmaximisable and not floatable in the window system.
        putClientProperty(TopComponent.PROP_MAXIMIZATION_DISABLED, Boolean.TRUE);
        putClientProperty(TopComponent.PROP_UNDOCKING_DISABLED, Boolean.TRUE);

        //设置滚动条滚动速度
        jScrollPane1.getVerticalScrollBar().setUnitIncrement(50);
        //隐藏滚动条按钮
        jScrollPane1.getVerticalScrollBar().setUI(new JScrollBarUI());
        // Both scroll bars get the custom UI, and the vertical bar scrolls 50 pixels per unit
        // step, so a wheel notch moves the long form a useful distance.
        jScrollPane1.getHorizontalScrollBar().setUI(new JScrollBarUI());
        //附件路径文本框
        txtPathFramework.setBackground(Color.WHITE);

        /**
         * 设置投标人名称文本框监听器
         */
        txtBidderFullName.getDocument().addDocumentListener(new DocumentListener() {
            // Any insert, remove or attribute change re-runs the non-empty check, which repaints
            // the field, and then recomputes whether the save button should be enabled. This also
            // fires for programmatic setText calls, which replace the document content with one or
            // two events (a remove, then an insert).
            @Override
            public void insertUpdate(DocumentEvent e) {
                validNonEmpty(txtBidderFullName);
                fire(checkModified());
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                validNonEmpty(txtBidderFullName);
                fire(checkModified());
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                validNonEmpty(txtBidderFullName);
                fire(checkModified());
            }
        });

        /**
         * 设置投标人地址文本框监听器
         */
        txtBidderAddress.getDocument().addDocumentListener(new DocumentListener() {
            // Same pattern as the name field: the non-empty check plus a save-button refresh on
            // every document change.
            @Override
            public void insertUpdate(DocumentEvent e) {
                validNonEmpty(txtBidderAddress);
                fire(checkModified());
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                validNonEmpty(txtBidderAddress);
                fire(checkModified());
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                validNonEmpty(txtBidderAddress);
                fire(checkModified());
            }
        });

        /**
         * 设置投标人邮政编号文本框监听器
         */
        txtBidderZipCode.getDocument().addDocumentListener(new DocumentListener() {
            // The postal code check first requires a non-empty value and only then applies the
            // postal code format rule. See validZipCode.
            @Override
            public void insertUpdate(DocumentEvent e) {
                validZipCode();
                fire(checkModified());
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                validZipCode();
                fire(checkModified());
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                validZipCode();
                fire(checkModified());
            }
        });

        /**
         * 设置投标人电话文本框监听器
         */
        txtBidderPhone.getDocument().addDocumentListener(new DocumentListener() {
            // Phone edits run validPhone, which applies the non-empty check and then the phone
            // format rule, before the save button is refreshed.
            @Override
            public void insertUpdate(DocumentEvent e) {
                validPhone();
                fire(checkModified());
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                validPhone();
                fire(checkModified());
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                validPhone();
                fire(checkModified());
            }
        });

        /**
         * 设置投标人传真文本框监听器
         */
        txtBidderFax.getDocument().addDocumentListener(new DocumentListener() {
            // Fax edits run validFax, which applies the same two-stage check with the fax format
            // rule.
            @Override
            public void insertUpdate(DocumentEvent e) {
                validFax();
                fire(checkModified());
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                validFax();
                fire(checkModified());
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                validFax();
                fire(checkModified());
            }
        });

        /**
         * 设置授权代表姓名文本框监听器
         */
        txtAuthRepName.getDocument().addDocumentListener(new DocumentListener() {
            // The authorised representative name only needs to be non-empty, like the bidder name
            // and address.
            @Override
            public void insertUpdate(DocumentEvent e) {
                validNonEmpty(txtAuthRepName);
                fire(checkModified());
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                validNonEmpty(txtAuthRepName);
                fire(checkModified());
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                validNonEmpty(txtAuthRepName);
                fire(checkModified());
            }
        });

        /**
         * 设置投标保证金文本框监听器
         */
        txtBidBond.getDocument().addDocumentListener(new DocumentListener() {
            // Bond text edits validate the number format through validBidBond. Because
            // checkModified itself also parses this text, an unparsable value leaves the save
            // button disabled unless another field differs.
            @Override
            public void insertUpdate(DocumentEvent e) {
                validBidBond();
                fire(checkModified());
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                validBidBond();
                fire(checkModified());
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                validBidBond();
                fire(checkModified());
            }
        });

        //向该组件提供查找内容
        content = new InstanceContent();
        // Exposes the InstanceContent as this window's lookup, so objects added later in
        // formComponentShown become visible to lookup listeners.
        associateLookup(new AbstractLookup(content));

    }

    /**
     * @title   initPricePart1
     * @descri   初始化投标函
     * @param treeNode 
     */
    public void initPricePart1(NavTreeNode treeNode) {
        // The node must be stored before any setText below, because each setText triggers a
        // listener that calls checkModified, and that method reads the package through
        // navTreeNode.
        navTreeNode = treeNode;
        SGCCPackage pack = navTreeNode.getTargetPackage();
        BidLetter bidLetter = pack.getBidLetter();

        //投标人基本信息
        txtBidderFullName.setText(bidLetter.getBidderFullName());
        // Each setText fires the field's listener; until all fields are loaded, checkModified may
        // transiently report changes. The final fire call after the bond section settles the
        // button state.
        txtBidderAddress.setText(bidLetter.getBidderAddress());
        txtBidderZipCode.setText(bidLetter.getBidderZipCode());
        txtBidderPhone.setText(bidLetter.getBidderPhone());
        txtBidderFax.setText(bidLetter.getBidderFax());
        txtAuthRepName.setText(bidLetter.getAuthRepName());

        //上传、删除附件按钮
        ComponentUtil.initUploadAndDeleteComponent(btnDownloadFramework, btnUploadPrice, btnDeletePrice,
                bidLetter.getParamsMap(), "key_price");

        //根据项目类型，初始化投标保证金
        if ("8".equals(pack.getProjectType())) {
            // Projects of type "8" enter the bond amount directly: the field is made editable and
            // filled with the stored value, the title image is swapped, and the submit-type and
            // year/other radios are hidden.
            txtBidBond.setEditable(true);
            // The stored double is shown with exactly six decimals, for example 5000.5 becomes
            // "5000.500000" and 0 becomes "0.000000"; checkModified parses this text back and
            // compares it with the stored value.
            txtBidBond.setText(new DecimalFormat("0.000000").format(bidLetter.getdBidBond()));
            JLBbidBondTitle.setIcon(new javax.swing.ImageIcon(getClass()
                    .getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/tender/bg_jg_价格--履约保证金.png"))); // NOI18N            
            // These controls only apply to the other project types; the label next to the amount
            // is switched to "%" for this type.
            jLabel24.setVisible(false);
            jrbhave.setVisible(false);
            jRbnohave.setVisible(false);
            radioYearBond.setVisible(false);
            radioOtherBond.setVisible(false);
            jLabel25.setText("%");

        } else {
            // For every project type other than "8", the label shown only in the type-"8" layout
            // is hidden and the submit type, year flag and amount are restored from the model.
            jLbAgrBidbond.setVisible(false);
            //投标保证金递交形式
            if (null != bidLetter.getBidBondSubmitType()) {
                // The stored submit type is one of the two strings "有" or "无". With a null or any
                // other value, neither radio is selected here and the bond controls keep their
                // current visibility.
                String cashstatus = bidLetter.getBidBondSubmitType();
                if ("有".equals(cashstatus)) {
                    //有现金投标保证金
                    jrbhave.setSelected(true);
                    displayCash();
                } else if ("无".equals(cashstatus)) {
                    //无现金投标保证金
                    jRbnohave.setSelected(true);
                    hideCash();
                }
            }
            // doClick fires the radio's action listeners, so radioYearBondActionPerformed runs. If
            // radioOtherBond was selected before, as when refreshing an open window, its item
            // listener sees DESELECTED and clears the amount text. On an already selected radio,
            // no item event occurs.
            if (bidLetter.isbYearBond()) {
                radioYearBond.doClick();
            } else {
                // Selecting the "other" radio makes its item listener set the amount field
                // editable; the stored amount is then written after the click, so the item handler
                // cannot clear it.
                radioOtherBond.doClick();
                // Written only in this branch: in the year-bond case the amount text is left as
                // the deselect handler or the constructor left it.
                txtBidBond.setText(new DecimalFormat("0.000000").format(bidLetter.getdBidBond()));
            }
            //非年度投标保证金金额文本框
            radioOtherBondEnableCheck();
        }

        //刷新保存按钮状态并校验数据
        fire(checkModified());

        // The combined message is not shown here; the call repaints every invalid field with the
        // error background and tooltip, so problems are visible as soon as the window is loaded.
        validPricePart1();
    }

    /**
     * @title   validNonEmpty
     * @descri   校验文本框非空，如投标人全称，地址，授权代表人
     * @param txtField 
     */
    public String validNonEmpty(JTextField txtField) {
        // Returns an empty string when the text passes ValidationUtil's non-empty rule, otherwise
        // ValidationUtil's message, and repaints the field accordingly. Callers treat an empty
        // result as valid.
        String message = ValidationUtil.validNonEmpty(txtField.getText());
        setBgColor(txtField, message);
        return message;
    }

    public String validZipCode() {
        // The format rule runs only when the non-empty check passed, so an empty postal code
        // reports the non-empty message rather than a format message.
        String message = ValidationUtil.validNonEmpty(txtBidderZipCode.getText());
        if (message.isEmpty()) {
            message = ValidationUtil.validZipCode(txtBidderZipCode.getText());
        }
        setBgColor(txtBidderZipCode, message);
        return message;
    }

    public String validPhone() {
        // Same two-stage check as the postal code: non-empty first, then ValidationUtil.validPhone
        // on the same text.
        String message = ValidationUtil.validNonEmpty(txtBidderPhone.getText());
        if (message.isEmpty()) {
            message = ValidationUtil.validPhone(txtBidderPhone.getText());
        }
        setBgColor(txtBidderPhone, message);
        return message;
    }

    public String validFax() {
        // Same two-stage check, ending with ValidationUtil.validFax.
        String message = ValidationUtil.validNonEmpty(txtBidderFax.getText());
        if (message.isEmpty()) {
            message = ValidationUtil.validFax(txtBidderFax.getText());
        }
        setBgColor(txtBidderFax, message);
        return message;
    }

    public String validBidBond() {
        // An empty amount is accepted: with "" the non-empty message is non-blank, validNumber is
        // skipped, the message stays "" and the field turns white. Only non-empty text is passed
        // to validNumber, whose message becomes the result.
        String message = "";
        //非空时才校验数字格式
        String nullmessage = "";
        String bidBondText = txtBidBond.getText();
        nullmessage = ValidationUtil.validNonEmpty(bidBondText);
        if (nullmessage.isEmpty()) {
            message = ValidationUtil.validNumber(bidBondText);
        }
        setBgColor(txtBidBond, message);
        return message;
    }

    /**
     * @title   validPricePart1
     * @descri   校验投标函各项，返回错误信息
     * @return String
     */
    public String validPricePart1() {
        // Runs all seven field validators in a fixed order, each repainting its own field, and
        // appends one line per failure separated by "<br>". For example, an empty address and a
        // bad fax give two lines; if everything passes, the result is "".
        StringBuilder sb = new StringBuilder();
        if (!validNonEmpty(txtBidderFullName).isEmpty()) {
            sb.append("投标人全称不合法！<br> ");
        }
        if (!validNonEmpty(txtBidderAddress).isEmpty()) {
            sb.append("投标人地址不合法！ <br>");
        }
        if (!validZipCode().isEmpty()) {
            sb.append("投标人邮编不合法！<br> ");
        }
        if (!validPhone().isEmpty()) {
            sb.append("投标人电话不合法！<br> ");
        }
        if (!validFax().isEmpty()) {
            sb.append("投标人传真不合法！<br> ");
        }
        if (!validNonEmpty(txtAuthRepName).isEmpty()) {
            sb.append("授权代表姓名不合法！ <br>");
        }
        if (!validBidBond().isEmpty()) {
            sb.append("保证金金额不合法！<br>");
        }
        // An empty string means the form passed every check; showValidMessage and other callers
        // rely on that convention.
        return sb.toString();
    }

    /**
     * @title   savePricePart1
     * @descri   保存投标函，包括投标人基本情况，保证金信息
     */
    public void savePricePart1() {
        // Copies the form into the package's BidLetter and serializes the package. It does not
        // validate first: invalid text is stored as typed, and an unparsable amount is stored as
        // 0.0.
        SGCCPackage pack = navTreeNode.getTargetPackage();
        BidLetter bidLetter = pack.getBidLetter();
        //投标人基本信息
        bidLetter.setBidderFullName(txtBidderFullName.getText());
        bidLetter.setBidderAddress(txtBidderAddress.getText());
        bidLetter.setBidderZipCode(txtBidderZipCode.getText());
        bidLetter.setBidderPhone(txtBidderPhone.getText());
        bidLetter.setBidderFax(txtBidderFax.getText());
        bidLetter.setAuthRepName(txtAuthRepName.getText());

        //投标保证金递交形式
        if (!"8".equals(pack.getProjectType())) {
            // The submit type is derived solely from jrbhave, so if neither radio is selected the
            // model records "无".
            bidLetter.setBidBondSubmitType(jrbhave.isSelected() ? "有" : "无");//是否有投标保证金递交形式
            // The year flag and amount are only updated while "有" is selected. With "无", the
            // stored year flag and amount keep their previous values.
            if (jrbhave.isSelected()) {
                //是否是年度投标保证金
                bidLetter.setbYearBond(radioYearBond.isSelected());
                //其他投标保证金
                if (radioOtherBond.isSelected()) {
                    // NumberFormatException from parseDouble is a subclass of
                    // IllegalArgumentException and is caught. The finally block always stores val,
                    // so "12.5" stores 12.5 while "" or "abc" stores 0.0.
                    double val = 0.0;
                    try {
                        val = Double.parseDouble(txtBidBond.getText());
                    } catch (IllegalArgumentException e) {

                    } finally {
                        bidLetter.setdBidBond(val);
                    }
                }
            }
        } else {
            // Type "8" stores the amount regardless of any radio state, with the same 0.0 fallback
            // for text that does not parse.
            double val = 0.0;
            try {
                val = Double.parseDouble(txtBidBond.getText());
            } catch (IllegalArgumentException e) {
            } finally {
                bidLetter.setdBidBond(val);
            }
        }

        // Every save records the parent node's type under RE_TYPE and resets the
        // RE_CREATE_BIDINGFILE and RE_ENCRYFILE entries to "false" before the package is
        // serialized.
        String reType = navTreeNode.getParent().getType();
        pack.getParamsMap().put(Constants.RE_TYPE, reType);
        pack.getParamsMap().put(Constants.RE_CREATE_BIDINGFILE, "false");
        pack.getParamsMap().put(Constants.RE_ENCRYFILE, "false");
        // Persists the whole package, not just the bid letter, so attachment changes already in
        // the params map are written as well.
        pack.serialize();
    }

    /**
     * @title   showValidMessage
     * @descri   校验并显示投标函相关信息
     */
    public void showValidMessage() {
        // Validates the form (which also repaints invalid fields) and opens an alert only when at
        // least one check failed; the message contains the "<br>" separators built by
        // validPricePart1.
        String message = validPricePart1();
        if (!message.isEmpty()) {
            DialogUtil.showAlertDlg(message);
        }
    }

    private boolean checkModified() {
        // Decides whether the form differs from the stored BidLetter, and so whether saving is
        // useful. Any difference in the six text fields counts as modified, including a null
        // stored value, which never equals the field text. The bond checks follow only when all
        // six match.
        SGCCPackage pack = navTreeNode.getTargetPackage();
        BidLetter bidLetter = pack.getBidLetter();

        //===判断投标人基本信息
        if (txtBidderFullName.getText().equals(bidLetter.getBidderFullName()) &&//投标人全称
                txtBidderAddress.getText().equals(bidLetter.getBidderAddress()) &&//地址
                txtBidderZipCode.getText().equals(bidLetter.getBidderZipCode()) &&//邮编
                txtBidderPhone.getText().equals(bidLetter.getBidderPhone()) &&//电话
                txtBidderFax.getText().equals(bidLetter.getBidderFax()) &&// 传真
                txtAuthRepName.getText().equals(bidLetter.getAuthRepName())) {//授权代表

            //===判断投标保证金信息
            if (!"8".equals(pack.getProjectType())) {
                // With "无" or "有" derived from jrbhave, a null stored submit type always differs,
                // so a fresh letter counts as modified. When "有" is selected, a change to the year
                // flag alone also counts.
                if (!(jrbhave.isSelected() ? "有" : "无").equals(bidLetter.getBidBondSubmitType())) {//保证金递交形式
                    return true;
                } else if (jrbhave.isSelected() && bidLetter.isbYearBond() != radioYearBond.isSelected()) {//是否是年度投标保证金
                    return true;
                }
            }

            //投标保证金
            try {
                // Empty or non-numeric text throws here and the method reports unmodified, even if
                // the stored amount is non-zero. For example, after choosing the year bond the
                // text is cleared, so only the earlier checks can detect the change.
                double dBidBond = Double.parseDouble(txtBidBond.getText());
                //如果投标保证金格式不正确
                if (!validBidBond().isEmpty()) {
                    // validBidBond also repaints the amount field, so calling checkModified has
                    // this visual side effect.
                    return false;
                }
                // The comparison is exact on doubles: with a stored 100.0, the text "100.000000"
                // is unmodified and "100.5" is modified.
                if (bidLetter.getdBidBond() != dBidBond) {
                    return true;
                }
            } catch (NumberFormatException e) {
                return false;
            }
        } else {
            // At least one of the six bidder fields differs from the model.
            return true;
        }

        // Reached when every compared value matches the model.
        return false;
    }

    private void fire(boolean modified) {
        // The save button is the only visible effect of the modified state; every handler routes
        // its checkModified result through here.
        saveButton.setEnabled(modified);
    }

    /**
     * @title   displayCash
     * @descri   显示现金信息组件
     */
    private void displayCash() {
        // Shows the year/other radios, the amount field and its unit label; jrbhaveActionPerformed
        // and initPricePart1 call this when "有" applies.
        radioYearBond.setVisible(true);
        radioOtherBond.setVisible(true);
        txtBidBond.setVisible(true);
        jLabel25.setVisible(true);
    }

    /**
     * @title   hideCash
     * @descri   隐藏现金信息组件
     */
    private void hideCash() {
        // Hides the same four controls that displayCash shows, without changing their values;
        // jRbnohaveActionPerformed clears the amount text separately.
        radioYearBond.setVisible(false);
        radioOtherBond.setVisible(false);
        txtBidBond.setVisible(false);
        jLabel25.setVisible(false);
    }

    /**
     * @title   radioOtherBondEnableCheck
     * @descri   其他投标保证金文本框状态
     */
    private void radioOtherBondEnableCheck() {
        // The amount field is editable only while "other" is both enabled and selected; this keeps
        // editability in line with the radio after programmatic state changes.
        if (radioOtherBond.isEnabled() && radioOtherBond.isSelected()) {
            txtBidBond.setEditable(true);
        } else {
            txtBidBond.setEditable(false);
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

        // The two button groups make "有"/"无" mutually exclusive, and year/other mutually
        // exclusive, independently of each other.
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        jPanel45 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        saveButton = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel8 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        txtBidderFullName = new javax.swing.JTextField();
        jPanel17 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        txtAuthRepName = new javax.swing.JTextField();
        jPanel9 = new javax.swing.JPanel();
        jPanel13 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        txtBidderAddress = new javax.swing.JTextField();
        jPanel14 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        txtBidderZipCode = new javax.swing.JTextField();
        jPanel11 = new javax.swing.JPanel();
        jPanel16 = new javax.swing.JPanel();
        txtBidderPhone = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jPanel19 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        txtBidderFax = new javax.swing.JTextField();
        jPanel4 = new javax.swing.JPanel();
        jPanel39 = new javax.swing.JPanel();
        JLBbidBondTitle = new javax.swing.JLabel();
        jPanel41 = new javax.swing.JPanel();
        radioYearBond = new javax.swing.JRadioButton();
        jLbAgrBidbond = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        jPanel40 = new javax.swing.JPanel();
        jLabel24 = new javax.swing.JLabel();
        jrbhave = new javax.swing.JRadioButton();
        jRbnohave = new javax.swing.JRadioButton();
        jPanel44 = new javax.swing.JPanel();
        radioOtherBond = new javax.swing.JRadioButton();
        jLabel25 = new javax.swing.JLabel();
        txtBidBond = new javax.swing.JTextField();
        panelPrice = new javax.swing.JPanel();
        jPanel12 = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        jPanel15 = new javax.swing.JPanel();
        btnDownloadFramework = new javax.swing.JButton();
        jLabel10 = new javax.swing.JLabel();
        jPanel18 = new javax.swing.JPanel();
        txtPathFramework = new javax.swing.JTextField();
        btnBrowsePrice = new javax.swing.JButton();
        btnUploadPrice = new javax.swing.JButton();
        jLabel13 = new javax.swing.JLabel();
        btnDeletePrice = new javax.swing.JButton();

        buttonGroup1.add(jrbhave);
        buttonGroup1.add(jRbnohave);

        buttonGroup2.add(radioYearBond);
        buttonGroup2.add(radioOtherBond);

        // The shown event drives formComponentShown, which publishes the node key into the lookup
        // and refreshes the toolbar for this node.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        jPanel45.setBackground(new java.awt.Color(240, 249, 255));
        jPanel45.setMinimumSize(new java.awt.Dimension(705, 0));

        jPanel7.setBackground(new java.awt.Color(240, 249, 255));
        jPanel7.setMinimumSize(new java.awt.Dimension(28, 36));
        jPanel7.setPreferredSize(new java.awt.Dimension(600, 36));
        jPanel7.setLayout(new java.awt.GridBagLayout());

        saveButton.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(saveButton, org.openide.util.NbBundle.getMessage(ProBidLetterTopComponent.class, "ProBidLetterTopComponent.saveButton.text")); // NOI18N
        saveButton.setToolTipText(org.openide.util.NbBundle.getMessage(ProBidLetterTopComponent.class, "ProBidLetterTopComponent.saveButton.toolTipText")); // NOI18N
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });
        // The save button sits alone at the right of the top bar: weightx 1.0 with a LINE_END
        // anchor pushes it to the end, with a 20-pixel right inset.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 20);
        jPanel7.add(saveButton, gridBagConstraints);

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane1.setBorder(null);
        // The scroll pane's preferred height of 850 is larger than the content's 475, and the
        // outer layout lets it stretch, so the form scrolls only when the window is smaller than
        // its content.
        jScrollPane1.setPreferredSize(new java.awt.Dimension(650, 850));

        jPanel1.setBackground(new java.awt.Color(240, 249, 255));
        jPanel1.setMinimumSize(new java.awt.Dimension(705, 475));
        jPanel1.setPreferredSize(new java.awt.Dimension(705, 475));

        // Bidder section: row 1 holds the header image, and rows 2 to 4 each hold two
        // label-plus-field cells (name/representative, address/postal code, phone/fax).
        jPanel2.setBackground(new java.awt.Color(240, 249, 255));
        jPanel2.setMinimumSize(new java.awt.Dimension(230, 180));
        jPanel2.setPreferredSize(new java.awt.Dimension(650, 170));
        jPanel2.setLayout(new java.awt.GridBagLayout());

        jPanel6.setBackground(new java.awt.Color(240, 249, 255));
        jPanel6.setMinimumSize(new java.awt.Dimension(28, 30));
        jPanel6.setPreferredSize(new java.awt.Dimension(600, 30));
        jPanel6.setLayout(new java.awt.GridBagLayout());

        jLabel1.setBackground(new java.awt.Color(255, 255, 255));
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/tender/bg_tbh_投标人基本信息.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(ProBidLetterTopComponent.class, "ProBidLetterTopComponent.jLabel1.text")); // NOI18N
        jLabel1.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
        jLabel1.setMinimumSize(new java.awt.Dimension(264, 30));
        jLabel1.setPreferredSize(new java.awt.Dimension(600, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // ipadx adds internal width on top of the preferred size; the header label thus requests
        // 600 extra pixels and fills the row horizontally.
        gridBagConstraints.ipadx = 600;
        gridBagConstraints.weightx = 1.0;
        jPanel6.add(jLabel1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 600;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(jPanel6, gridBagConstraints);

        jPanel8.setBackground(new java.awt.Color(240, 249, 255));
        jPanel8.setMinimumSize(new java.awt.Dimension(28, 50));
        jPanel8.setPreferredSize(new java.awt.Dimension(650, 50));
        jPanel8.setLayout(new java.awt.GridBagLayout());

        // Each half-row cell is a 300-wide panel with a fixed-width label at the start and a text
        // field that takes the remaining width through weightx 1.0.
        jPanel5.setBackground(new java.awt.Color(240, 249, 255));
        jPanel5.setMinimumSize(new java.awt.Dimension(100, 36));
        jPanel5.setPreferredSize(new java.awt.Dimension(300, 36));
        jPanel5.setLayout(new java.awt.GridBagLayout());

        jLabel2.setFont(new java.awt.Font("宋体", 0, 13)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(ProBidLetterTopComponent.class, "ProBidLetterTopComponent.jLabel2.text")); // NOI18N
        jLabel2.setMaximumSize(new java.awt.Dimension(92, 16));
        jLabel2.setMinimumSize(new java.awt.Dimension(92, 16));
        jLabel2.setPreferredSize(new java.awt.Dimension(92, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(0, 25, 0, 0);
        jPanel5.add(jLabel2, gridBagConstraints);

        txtBidderFullName.setText(org.openide.util.NbBundle.getMessage(ProBidLetterTopComponent.class, "ProBidLetterTopComponent.txtBidderFullName.text")); // NOI18N
        txtBidderFullName.setMaximumSize(new java.awt.Dimension(200, 2147483647));
        txtBidderFullName.setMinimumSize(new java.awt.Dimension(20, 21));
        txtBidderFullName.setPreferredSize(new java.awt.Dimension(100, 21));
        txtBidderFullName.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtBidderFullNameActionPerformed(evt);
            }
        });
        txtBidderFullName.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtBidderFullNameFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtBidderFullNameFocusLost(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 8);
        jPanel5.add(txtBidderFullName, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 300;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        jPanel8.add(jPanel5, gridBagConstraints);

        jPanel17.setBackground(new java.awt.Color(240, 249, 255));
        jPanel17.setMinimumSize(new java.awt.Dimension(100, 36));
        jPanel17.setPreferredSize(new java.awt.Dimension(300, 36));
        jPanel17.setLayout(new java.awt.GridBagLayout());

        jLabel7.setFont(new java.awt.Font("宋体", 0, 13)); // NOI18N
        jLabel7.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel7, org.openide.util.NbBundle.getMessage(ProBidLetterTopComponent.class, "ProBidLetterTopComponent.jLabel7.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 8, 0, 0);
        jPanel17.add(jLabel7, gridBagConstraints);

        txtAuthRepName.setText(org.openide.util.NbBundle.getMessage(ProBidLetterTopComponent.class, "ProBidLetterTopComponent.txtAuthRepName.text")); // NOI18N
        txtAuthRepName.setMaximumSize(new java.awt.Dimension(200, 2147483647));
        txtAuthRepName.setMinimumSize(new java.awt.Dimension(30, 21));
        txtAuthRepName.setPreferredSize(new java.awt.Dimension(100, 21));
        txtAuthRepName.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtAuthRepNameFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtAuthRepNameFocusLost(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 25);
        jPanel17.add(txtAuthRepName, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 300;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        jPanel8.add(jPanel17, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 650;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(jPanel8, gridBagConstraints);

        jPanel9.setBackground(new java.awt.Color(240, 249, 255));
        jPanel9.setMinimumSize(new java.awt.Dimension(28, 50));
        jPanel9.setPreferredSize(new java.awt.Dimension(650, 50));
        // With input verification off, moving focus into this panel does not trigger verifiers on
        // the field being left; validation here relies on the focus and document listeners
        // instead.
        jPanel9.setVerifyInputWhenFocusTarget(false);
        jPanel9.setLayout(new java.awt.GridBagLayout());

        jPanel13.setBackground(new java.awt.Color(240, 249, 255));
        jPanel13.setMinimumSize(new java.awt.Dimension(100, 36));
        jPanel13.setPreferredSize(new java.awt.Dimension(300, 36));
        jPanel13.setLayout(new java.awt.GridBagLayout());

        jLabel3.setFont(new java.awt.Font("宋体", 0, 13)); // NOI18N
        jLabel3.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(ProBidLetterTopComponent.class, "ProBidLetterTopComponent.jLabel3.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 25, 0, 0);
        jPanel13.add(jLabel3, gridBagConstraints);

        txtBidderAddress.setText(org.openide.util.NbBundle.getMessage(ProBidLetterTopComponent.class, "ProBidLetterTopComponent.txtBidderAddress.text")); // NOI18N
        txtBidderAddress.setMaximumSize(new java.awt.Dimension(200, 2147483647));
        txtBidderAddress.setMinimumSize(new java.awt.Dimension(30, 21));
        txtBidderAddress.setPreferredSize(new java.awt.Dimension(100, 21));
        txtBidderAddress.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtBidderAddressFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtBidderAddressFocusLost(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 8);
        jPanel13.add(txtBidderAddress, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 300;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        jPanel9.add(jPanel13, gridBagConstraints);

        jPanel14.setBackground(new java.awt.Color(240, 249, 255));
        jPanel14.setMinimumSize(new java.awt.Dimension(100, 36));
        jPanel14.setPreferredSize(new java.awt.Dimension(300, 36));
        jPanel14.setLayout(new java.awt.GridBagLayout());

        jLabel5.setFont(new java.awt.Font("宋体", 0, 13)); // NOI18N
        jLabel5.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel5, org.openide.util.NbBundle.getMessage(ProBidLetterTopComponent.class, "ProBidLetterTopComponent.jLabel5.text")); // NOI18N
        jLabel5.setMaximumSize(new java.awt.Dimension(91, 16));
        jLabel5.setMinimumSize(new java.awt.Dimension(91, 16));
        jLabel5.setPreferredSize(new java.awt.Dimension(91, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 8, 0, 0);
        jPanel14.add(jLabel5, gridBagConstraints);

        txtBidderZipCode.setText(org.openide.util.NbBundle.getMessage(ProBidLetterTopComponent.class, "ProBidLetterTopComponent.txtBidderZipCode.text")); // NOI18N
        txtBidderZipCode.setMaximumSize(new java.awt.Dimension(200, 2147483647));
        txtBidderZipCode.setMinimumSize(new java.awt.Dimension(30, 21));
        txtBidderZipCode.setPreferredSize(new java.awt.Dimension(100, 21));
        txtBidderZipCode.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtBidderZipCodeFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtBidderZipCodeFocusLost(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 25);
        jPanel14.add(txtBidderZipCode, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 300;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        jPanel9.add(jPanel14, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 650;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(jPanel9, gridBagConstraints);

        jPanel11.setBackground(new java.awt.Color(240, 249, 255));
        jPanel11.setMinimumSize(new java.awt.Dimension(228, 50));
        jPanel11.setPreferredSize(new java.awt.Dimension(650, 50));
        jPanel11.setLayout(new java.awt.GridBagLayout());

        jPanel16.setBackground(new java.awt.Color(240, 249, 255));
        jPanel16.setMinimumSize(new java.awt.Dimension(100, 36));
        jPanel16.setPreferredSize(new java.awt.Dimension(300, 36));
        jPanel16.setLayout(new java.awt.GridBagLayout());

        txtBidderPhone.setText(org.openide.util.NbBundle.getMessage(ProBidLetterTopComponent.class, "ProBidLetterTopComponent.txtBidderPhone.text")); // NOI18N
        txtBidderPhone.setMaximumSize(new java.awt.Dimension(200, 2147483647));
        txtBidderPhone.setMinimumSize(new java.awt.Dimension(30, 21));
        txtBidderPhone.setPreferredSize(new java.awt.Dimension(100, 21));
        txtBidderPhone.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtBidderPhoneFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtBidderPhoneFocusLost(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 8);
        jPanel16.add(txtBidderPhone, gridBagConstraints);

        jLabel4.setFont(new java.awt.Font("宋体", 0, 13)); // NOI18N
        jLabel4.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel4, org.openide.util.NbBundle.getMessage(ProBidLetterTopComponent.class, "ProBidLetterTopComponent.jLabel4.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 25, 0, 0);
        jPanel16.add(jLabel4, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 300;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        jPanel11.add(jPanel16, gridBagConstraints);

        jPanel19.setBackground(new java.awt.Color(240, 249, 255));
        jPanel19.setMinimumSize(new java.awt.Dimension(100, 36));
        jPanel19.setPreferredSize(new java.awt.Dimension(300, 36));
        jPanel19.setLayout(new java.awt.GridBagLayout());

        jLabel6.setFont(new java.awt.Font("宋体", 0, 13)); // NOI18N
        jLabel6.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel6, org.openide.util.NbBundle.getMessage(ProBidLetterTopComponent.class, "ProBidLetterTopComponent.jLabel6.text")); // NOI18N
        jLabel6.setMaximumSize(new java.awt.Dimension(91, 16));
        jLabel6.setMinimumSize(new java.awt.Dimension(91, 16));
        jLabel6.setPreferredSize(new java.awt.Dimension(91, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(0, 8, 0, 0);
        jPanel19.add(jLabel6, gridBagConstraints);

        txtBidderFax.setText(org.openide.util.NbBundle.getMessage(ProBidLetterTopComponent.class, "ProBidLetterTopComponent.txtBidderFax.text")); // NOI18N
        txtBidderFax.setMaximumSize(new java.awt.Dimension(200, 2147483647));
        txtBidderFax.setMinimumSize(new java.awt.Dimension(30, 21));
        txtBidderFax.setPreferredSize(new java.awt.Dimension(100, 21));
        txtBidderFax.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtBidderFaxFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtBidderFaxFocusLost(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 25);
        jPanel19.add(txtBidderFax, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 300;
        gridBagConstraints.weightx = 1.0;
        jPanel11.add(jPanel19, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 650;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(jPanel11, gridBagConstraints);

        jPanel4.setBackground(new java.awt.Color(240, 249, 255));
        jPanel4.setMinimumSize(new java.awt.Dimension(230, 140));
        jPanel4.setPreferredSize(new java.awt.Dimension(650, 140));
        jPanel4.setLayout(new java.awt.GridBagLayout());

        jPanel39.setBackground(new java.awt.Color(255, 255, 255));
        jPanel39.setMinimumSize(new java.awt.Dimension(228, 28));
        jPanel39.setPreferredSize(new java.awt.Dimension(650, 28));
        jPanel39.setLayout(new java.awt.GridBagLayout());

        JLBbidBondTitle.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/tender/bg_tbh_价格-投标保证金.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(JLBbidBondTitle, org.openide.util.NbBundle.getMessage(ProBidLetterTopComponent.class, "ProBidLetterTopComponent.JLBbidBondTitle.text")); // NOI18N
        JLBbidBondTitle.setMinimumSize(new java.awt.Dimension(228, 28));
        JLBbidBondTitle.setPreferredSize(new java.awt.Dimension(650, 28));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 650;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        jPanel39.add(JLBbidBondTitle, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 650;
        gridBagConstraints.weightx = 1.0;
        jPanel4.add(jPanel39, gridBagConstraints);

        jPanel41.setBackground(new java.awt.Color(240, 249, 255));
        jPanel41.setMinimumSize(new java.awt.Dimension(228, 30));
        jPanel41.setPreferredSize(new java.awt.Dimension(650, 30));
        jPanel41.setLayout(new java.awt.GridBagLayout());

        radioYearBond.setBackground(new java.awt.Color(240, 249, 255));
        radioYearBond.setForeground(new java.awt.Color(102, 102, 102));
        // The year radio starts selected, so a doClick on it in initPricePart1 produces no item
        // event on the first load.
        radioYearBond.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(radioYearBond, org.openide.util.NbBundle.getMessage(ProBidLetterTopComponent.class, "ProBidLetterTopComponent.radioYearBond.text")); // NOI18N
        radioYearBond.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioYearBondActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 80, 0, 25);
        jPanel41.add(radioYearBond, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(jLbAgrBidbond, org.openide.util.NbBundle.getMessage(ProBidLetterTopComponent.class, "ProBidLetterTopComponent.jLbAgrBidbond.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 80, 0, 0);
        jPanel41.add(jLbAgrBidbond, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(jLabel14, org.openide.util.NbBundle.getMessage(ProBidLetterTopComponent.class, "ProBidLetterTopComponent.jLabel14.text")); // NOI18N
        // This zero-width label with weightx 1.0 in the last column absorbs the spare horizontal
        // space, keeping the radio and label at the left of the row.
        jLabel14.setMaximumSize(new java.awt.Dimension(0, 15));
        jLabel14.setMinimumSize(new java.awt.Dimension(0, 15));
        jLabel14.setPreferredSize(new java.awt.Dimension(0, 15));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 1.0;
        jPanel41.add(jLabel14, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 650;
        gridBagConstraints.weightx = 1.0;
        jPanel4.add(jPanel41, gridBagConstraints);

        jPanel40.setBackground(new java.awt.Color(240, 249, 255));
        jPanel40.setMinimumSize(new java.awt.Dimension(228, 36));
        jPanel40.setPreferredSize(new java.awt.Dimension(650, 36));

        jLabel24.setFont(new java.awt.Font("宋体", 0, 13)); // NOI18N
        jLabel24.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel24, org.openide.util.NbBundle.getMessage(ProBidLetterTopComponent.class, "ProBidLetterTopComponent.jLabel24.text")); // NOI18N

        jrbhave.setBackground(new java.awt.Color(240, 249, 255));
        org.openide.awt.Mnemonics.setLocalizedText(jrbhave, org.openide.util.NbBundle.getMessage(ProBidLetterTopComponent.class, "ProBidLetterTopComponent.jrbhave.text")); // NOI18N
        jrbhave.setMaximumSize(new java.awt.Dimension(40, 23));
        jrbhave.setMinimumSize(new java.awt.Dimension(40, 23));
        jrbhave.setPreferredSize(new java.awt.Dimension(40, 23));
        jrbhave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrbhaveActionPerformed(evt);
            }
        });

        jRbnohave.setBackground(new java.awt.Color(240, 249, 255));
        org.openide.awt.Mnemonics.setLocalizedText(jRbnohave, org.openide.util.NbBundle.getMessage(ProBidLetterTopComponent.class, "ProBidLetterTopComponent.jRbnohave.text")); // NOI18N
        jRbnohave.setMaximumSize(new java.awt.Dimension(40, 23));
        jRbnohave.setMinimumSize(new java.awt.Dimension(40, 23));
        jRbnohave.setPreferredSize(new java.awt.Dimension(40, 23));
        jRbnohave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRbnohaveActionPerformed(evt);
            }
        });

        // Lays out the submit-type row as the label, "有", "无", then a fixed 573-pixel trailing
        // gap, with the radios aligned on their baseline.
        javax.swing.GroupLayout jPanel40Layout = new javax.swing.GroupLayout(jPanel40);
        jPanel40.setLayout(jPanel40Layout);
        jPanel40Layout.setHorizontalGroup(
            jPanel40Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel40Layout.createSequentialGroup()
                .addGap(29, 29, 29)
                .addComponent(jLabel24)
                .addGap(12, 12, 12)
                .addComponent(jrbhave, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jRbnohave, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(573, 573, 573))
        );
        jPanel40Layout.setVerticalGroup(
            jPanel40Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel40Layout.createSequentialGroup()
                .addGap(9, 9, 9)
                .addComponent(jLabel24))
            .addGroup(jPanel40Layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanel40Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRbnohave, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jrbhave, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 650;
        gridBagConstraints.weightx = 1.0;
        jPanel4.add(jPanel40, gridBagConstraints);

        jPanel44.setBackground(new java.awt.Color(240, 249, 255));
        jPanel44.setMinimumSize(new java.awt.Dimension(228, 40));
        jPanel44.setPreferredSize(new java.awt.Dimension(650, 40));

        radioOtherBond.setBackground(new java.awt.Color(240, 249, 255));
        radioOtherBond.setFont(new java.awt.Font("宋体", 0, 13)); // NOI18N
        radioOtherBond.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(radioOtherBond, org.openide.util.NbBundle.getMessage(ProBidLetterTopComponent.class, "ProBidLetterTopComponent.radioOtherBond.text")); // NOI18N
        radioOtherBond.setMaximumSize(new java.awt.Dimension(169, 21));
        radioOtherBond.setMinimumSize(new java.awt.Dimension(169, 21));
        radioOtherBond.setPreferredSize(new java.awt.Dimension(169, 21));
        // The item listener handles editability and clearing on every selection change, including
        // those from doClick and button-group deselection. The action listener runs only for
        // clicks and refreshes the save state.
        radioOtherBond.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                radioOtherBondItemStateChanged(evt);
            }
        });
        radioOtherBond.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioOtherBondActionPerformed(evt);
            }
        });

        jLabel25.setFont(new java.awt.Font("宋体", 0, 13)); // NOI18N
        jLabel25.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel25, org.openide.util.NbBundle.getMessage(ProBidLetterTopComponent.class, "ProBidLetterTopComponent.jLabel25.text")); // NOI18N

        // Not editable until the "other" radio is selected or the project type is "8";
        // initPricePart1 and the item handler change this.
        txtBidBond.setEditable(false);
        txtBidBond.setText(org.openide.util.NbBundle.getMessage(ProBidLetterTopComponent.class, "ProBidLetterTopComponent.txtBidBond.text")); // NOI18N
        txtBidBond.setMaximumSize(new java.awt.Dimension(240, 21));
        txtBidBond.setMinimumSize(new java.awt.Dimension(120, 21));
        txtBidBond.setPreferredSize(new java.awt.Dimension(240, 21));
        txtBidBond.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtBidBondFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtBidBondFocusLost(evt);
            }
        });

        // The amount row is the "other" radio, a 186-pixel amount field and the unit label, in
        // sequence after a 79-pixel indent, aligned on their baseline.
        javax.swing.GroupLayout jPanel44Layout = new javax.swing.GroupLayout(jPanel44);
        jPanel44.setLayout(jPanel44Layout);
        jPanel44Layout.setHorizontalGroup(
            jPanel44Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel44Layout.createSequentialGroup()
                .addGap(79, 79, 79)
                .addComponent(radioOtherBond, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtBidBond, javax.swing.GroupLayout.PREFERRED_SIZE, 186, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel25)
                .addGap(235, 235, 235))
        );
        jPanel44Layout.setVerticalGroup(
            jPanel44Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel44Layout.createSequentialGroup()
                .addGap(9, 9, 9)
                .addGroup(jPanel44Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(radioOtherBond, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel25)
                    .addComponent(txtBidBond, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 650;
        gridBagConstraints.weightx = 1.0;
        jPanel4.add(jPanel44, gridBagConstraints);

        panelPrice.setBackground(new java.awt.Color(240, 249, 255));
        panelPrice.setMinimumSize(new java.awt.Dimension(650, 160));
        panelPrice.setPreferredSize(new java.awt.Dimension(650, 160));
        panelPrice.setLayout(new java.awt.GridBagLayout());

        jPanel12.setBackground(new java.awt.Color(240, 249, 255));
        jPanel12.setMinimumSize(new java.awt.Dimension(650, 50));
        jPanel12.setPreferredSize(new java.awt.Dimension(650, 50));
        jPanel12.setLayout(new java.awt.GridBagLayout());

        jLabel9.setFont(new java.awt.Font("宋体", 0, 13)); // NOI18N
        jLabel9.setForeground(new java.awt.Color(56, 169, 133));
        jLabel9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/叹号.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel9, org.openide.util.NbBundle.getMessage(ProBidLetterTopComponent.class, "ProBidLetterTopComponent.jLabel9.text")); // NOI18N
        jLabel9.setMaximumSize(new java.awt.Dimension(105, 23));
        jLabel9.setMinimumSize(new java.awt.Dimension(105, 23));
        jLabel9.setPreferredSize(new java.awt.Dimension(105, 23));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 20;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 80, 0, 0);
        jPanel12.add(jLabel9, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        panelPrice.add(jPanel12, gridBagConstraints);

        jPanel15.setBackground(new java.awt.Color(240, 249, 255));
        jPanel15.setMinimumSize(new java.awt.Dimension(650, 50));
        jPanel15.setPreferredSize(new java.awt.Dimension(650, 50));
        jPanel15.setLayout(new java.awt.GridBagLayout());

        btnDownloadFramework.setForeground(new java.awt.Color(0, 0, 255));
        org.openide.awt.Mnemonics.setLocalizedText(btnDownloadFramework, org.openide.util.NbBundle.getMessage(ProBidLetterTopComponent.class, "ProBidLetterTopComponent.btnDownloadFramework.text")); // NOI18N
        // Without border or content fill and with a hand cursor, this button is drawn like a
        // hyperlink; ComponentUtil and the download handler give it its text and behaviour.
        btnDownloadFramework.setBorderPainted(false);
        btnDownloadFramework.setContentAreaFilled(false);
        btnDownloadFramework.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btnDownloadFramework.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnDownloadFramework.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
        btnDownloadFramework.setMinimumSize(new java.awt.Dimension(0, 40));
        btnDownloadFramework.setPreferredSize(new java.awt.Dimension(300, 40));
        btnDownloadFramework.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDownloadFrameworkActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 65, 0, 0);
        jPanel15.add(btnDownloadFramework, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        panelPrice.add(jPanel15, gridBagConstraints);

        jLabel10.setBackground(new java.awt.Color(255, 255, 255));
        jLabel10.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/tender/bj_投标函附表--优选顺序表(如有）.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel10, org.openide.util.NbBundle.getMessage(ProBidLetterTopComponent.class, "ProBidLetterTopComponent.jLabel10.text")); // NOI18N
        jLabel10.setMaximumSize(new java.awt.Dimension(282222, 222222));
        jLabel10.setMinimumSize(new java.awt.Dimension(650, 28));
        jLabel10.setPreferredSize(new java.awt.Dimension(650, 28));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(6, 0, 0, 0);
        panelPrice.add(jLabel10, gridBagConstraints);

        jPanel18.setBackground(new java.awt.Color(240, 249, 255));
        jPanel18.setMinimumSize(new java.awt.Dimension(650, 30));
        jPanel18.setPreferredSize(new java.awt.Dimension(650, 30));
        jPanel18.setLayout(new java.awt.GridBagLayout());

        // Holds the path picked in the browse dialog; it is read-only so only the chooser can set
        // it, and the constructor keeps its background white.
        txtPathFramework.setEditable(false);
        txtPathFramework.setText(org.openide.util.NbBundle.getMessage(ProBidLetterTopComponent.class, "ProBidLetterTopComponent.txtPathFramework.text")); // NOI18N
        txtPathFramework.setMinimumSize(new java.awt.Dimension(196, 21));
        txtPathFramework.setPreferredSize(new java.awt.Dimension(236, 21));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 200;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 80, 0, 0);
        jPanel18.add(txtPathFramework, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(btnBrowsePrice, org.openide.util.NbBundle.getMessage(ProBidLetterTopComponent.class, "ProBidLetterTopComponent.btnBrowsePrice.text")); // NOI18N
        btnBrowsePrice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnBrowsePriceActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // The browse button spans two grid rows and is anchored at the top-left of its cell,
        // beside the path field.
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 20, 0, 0);
        jPanel18.add(btnBrowsePrice, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(btnUploadPrice, org.openide.util.NbBundle.getMessage(ProBidLetterTopComponent.class, "ProBidLetterTopComponent.btnUploadPrice.text")); // NOI18N
        btnUploadPrice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnUploadPriceActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = java.awt.GridBagConstraints.RELATIVE;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel18.add(btnUploadPrice, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(jLabel13, org.openide.util.NbBundle.getMessage(ProBidLetterTopComponent.class, "ProBidLetterTopComponent.jLabel13.text")); // NOI18N
        // A zero-width spacer with weightx 1.0 at column 4 that pushes the path field and the
        // three buttons to the left.
        jLabel13.setMaximumSize(new java.awt.Dimension(0, 15));
        jLabel13.setMinimumSize(new java.awt.Dimension(0, 15));
        jLabel13.setPreferredSize(new java.awt.Dimension(0, 15));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 1.0;
        jPanel18.add(jLabel13, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(btnDeletePrice, org.openide.util.NbBundle.getMessage(ProBidLetterTopComponent.class, "ProBidLetterTopComponent.btnDeletePrice.text")); // NOI18N
        btnDeletePrice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDeletePriceActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = java.awt.GridBagConstraints.RELATIVE;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel18.add(btnDeletePrice, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        panelPrice.add(jPanel18, gridBagConstraints);

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // All three sections share the 705-pixel default width and can stretch to the viewport.
        // Vertically they are stacked as bidder info (fixed 180 high), the attachment panel, then
        // the bond panel.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, 705, Short.MAX_VALUE)
            .addComponent(panelPrice, javax.swing.GroupLayout.DEFAULT_SIZE, 705, Short.MAX_VALUE)
            .addComponent(jPanel4, javax.swing.GroupLayout.DEFAULT_SIZE, 705, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, 180, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(panelPrice, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jPanel4, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jScrollPane1.setViewportView(jPanel1);

        javax.swing.GroupLayout jPanel45Layout = new javax.swing.GroupLayout(jPanel45);
        jPanel45.setLayout(jPanel45Layout);
        jPanel45Layout.setHorizontalGroup(
            jPanel45Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel7, javax.swing.GroupLayout.DEFAULT_SIZE, 705, Short.MAX_VALUE)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 705, Short.MAX_VALUE)
        );
        // The top bar with the save button is fixed at 33 pixels high; the scroll pane below it
        // takes all remaining height, with at least 354 pixels.
        jPanel45Layout.setVerticalGroup(
            jPanel45Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel45Layout.createSequentialGroup()
                .addComponent(jPanel7, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 354, Short.MAX_VALUE))
        );

        // The window itself contains only jPanel45, stretched in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel45, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel45, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * After saving, the model matches the form, so checkModified normally disables the button
     * again; the toolbar controller is then refreshed for this node.
     */
    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed
        savePricePart1();
        fire(checkModified());
        NavController.getInstance().toolBarController(navTreeNode);
    }//GEN-LAST:event_saveButtonActionPerformed

    private void txtBidderFullNameActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtBidderFullNameActionPerformed
    }//GEN-LAST:event_txtBidderFullNameActionPerformed

    /**
     * Both focus gain and focus loss re-run the field's check, so the error colour and tooltip
     * stay current even when no edit occurred.
     */
    private void txtBidderFullNameFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtBidderFullNameFocusGained
        validNonEmpty(txtBidderFullName);
    }//GEN-LAST:event_txtBidderFullNameFocusGained

    private void txtBidderFullNameFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtBidderFullNameFocusLost
        validNonEmpty(txtBidderFullName);
    }//GEN-LAST:event_txtBidderFullNameFocusLost

    private void txtBidderAddressFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtBidderAddressFocusGained
        validNonEmpty(txtBidderAddress);
    }//GEN-LAST:event_txtBidderAddressFocusGained

    private void txtBidderAddressFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtBidderAddressFocusLost
        validNonEmpty(txtBidderAddress);
    }//GEN-LAST:event_txtBidderAddressFocusLost

    private void txtBidderZipCodeFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtBidderZipCodeFocusGained
        validZipCode();
    }//GEN-LAST:event_txtBidderZipCodeFocusGained

    private void txtBidderZipCodeFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtBidderZipCodeFocusLost
        validZipCode();
    }//GEN-LAST:event_txtBidderZipCodeFocusLost

    private void txtBidderPhoneFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtBidderPhoneFocusGained
        validPhone();
    }//GEN-LAST:event_txtBidderPhoneFocusGained

    private void txtBidderPhoneFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtBidderPhoneFocusLost
        validPhone();
    }//GEN-LAST:event_txtBidderPhoneFocusLost

    private void txtBidderFaxFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtBidderFaxFocusGained
        validFax();
    }//GEN-LAST:event_txtBidderFaxFocusGained

    private void txtBidderFaxFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtBidderFaxFocusLost
        validFax();
    }//GEN-LAST:event_txtBidderFaxFocusLost

    private void txtAuthRepNameFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtAuthRepNameFocusGained
        validNonEmpty(txtAuthRepName);
    }//GEN-LAST:event_txtAuthRepNameFocusGained

    private void txtAuthRepNameFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtAuthRepNameFocusLost
        validNonEmpty(txtAuthRepName);
    }//GEN-LAST:event_txtAuthRepNameFocusLost

    /**
     * The event source is this window, so bptc is this same instance. Its node key is added to the
     * lookup on every show, and the toolbar is updated to match this node.
     */
    private void formComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
        ProBidLetterTopComponent bptc = (ProBidLetterTopComponent) evt.getComponent();
        //将节点键值加入查找内容
        content.add(bptc.navTreeNode.getHashKey());
        NavController.getInstance().toolBarController(bptc.navTreeNode);
    }//GEN-LAST:event_formComponentShown

    /**
     * Opens the stored attachment registered under "key_price" in the bid letter's params map,
     * with the package passed along to AttachmentUtil.
     */
    private void btnDownloadFrameworkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDownloadFrameworkActionPerformed
        SGCCPackage pack = navTreeNode.getTargetPackage();
        BidLetter bidLetter = pack.getBidLetter();
        Map<String, AttFile> attFiles = bidLetter.getParamsMap();
        AttachmentUtil.openAttFile("key_price", pack, attFiles);
    }//GEN-LAST:event_btnDownloadFrameworkActionPerformed

    private void btnBrowsePriceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnBrowsePriceActionPerformed
        // Only an existing file of at most 2 * 1024 * 1024 = 2,097,152 bytes is accepted: a
        // 2,097,152-byte file passes, a 2,097,153-byte one is ignored. A cancelled or rejected
        // choice leaves the path and the upload button unchanged.
        File file = DialogUtil.showFileChooser("上传附件-2M", DialogUtil.AttFilter.getInstance(), true);
        //附件不超过 2M
        if (file != null && file.exists() && file.length() <= 2 * 1024 * 1024) {
            // Upload is enabled only after a file has passed the size check; the upload itself
            // happens in btnUploadPriceActionPerformed.
            txtPathFramework.setText(file.getPath());
            btnUploadPrice.setEnabled(true);
        }
    }//GEN-LAST:event_btnBrowsePriceActionPerformed

    /**
     * ComponentUtil uploads the chosen path into the params map under "key_price" and updates the
     * link button. Only on success is the package serialized, the delete button enabled and a
     * status message shown.
     */
    private void btnUploadPriceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnUploadPriceActionPerformed
        SGCCPackage pack = navTreeNode.getTargetPackage();
        BidLetter bidLetter = pack.getBidLetter();
        Map<String, AttFile> attFiles = bidLetter.getParamsMap();
        boolean isSuccessful = ComponentUtil.uploadFile(txtPathFramework, btnDownloadFramework, btnUploadPrice, attFiles,
                "key_price");
        if (isSuccessful) {
            btnDeletePrice.setEnabled(true);
            pack.serialize();
            // The save button is enabled directly after an attachment change, even though the
            // package was already serialized and checkModified does not compare attachments.
            fire(true);
            StatusDisplayer.getDefault().setStatusText("上传成功！");
            NavController.getInstance().toolBarController(navTreeNode);
        }
    }//GEN-LAST:event_btnUploadPriceActionPerformed

    /**
     * Removes the "key_price" attachment through ComponentUtil, which also resets the path field
     * and buttons; on success it mirrors the upload handler's serialize, status and toolbar steps.
     */
    private void btnDeletePriceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDeletePriceActionPerformed
        SGCCPackage pack = navTreeNode.getTargetPackage();
        BidLetter bidLetter = pack.getBidLetter();
        Map<String, AttFile> attFiles = bidLetter.getParamsMap();
        boolean isSuccessful = ComponentUtil.deleteAttFile(txtPathFramework, btnDownloadFramework, btnUploadPrice,
                btnDeletePrice, attFiles, "key_price");
        if (isSuccessful) {
            pack.serialize();
            fire(true);
            StatusDisplayer.getDefault().setStatusText("删除成功！");
            NavController.getInstance().toolBarController(navTreeNode);
        }
    }//GEN-LAST:event_btnDeletePriceActionPerformed

    /**
     * Choosing the year bond changes what checkModified compares (the year flag), so the save
     * state is recomputed; the item listener on the other radio has already cleared the amount.
     */
    private void radioYearBondActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioYearBondActionPerformed
        //是否是年度投标保证金
        fire(checkModified());
        validBidBond();
    }//GEN-LAST:event_radioYearBondActionPerformed

    /**
     * Order matters: the controls are shown first, then editability follows the other radio, and
     * only then is the modified state computed against the model's "有".
     */
    private void jrbhaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jrbhaveActionPerformed
        displayCash();
        radioOtherBondEnableCheck();
        fire(checkModified());
    }//GEN-LAST:event_jrbhaveActionPerformed

    /**
     * The amount is cleared before checkModified runs, so the comparison sees the empty text. The
     * controls are hidden last, after their state has been settled.
     */
    private void jRbnohaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRbnohaveActionPerformed
        radioOtherBondEnableCheck();
        txtBidBond.setText("");
        fire(checkModified());
        hideCash();
    }//GEN-LAST:event_jRbnohaveActionPerformed

    /**
     * Reacts to every selection change of the "other" radio, whether made by a click, doClick or
     * button-group deselection, and then revalidates the amount.
     */
    private void radioOtherBondItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_radioOtherBondItemStateChanged
        if (evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            //选中时处理
            txtBidBond.setEditable(true);
        } else {
            //非选中时处理
            txtBidBond.setEditable(false);
            // Deselecting "other" discards the typed amount and resets the field to white with no
            // tooltip, so a previous error colour does not linger on a read-only field.
            txtBidBond.setText("");
            setBgColor(txtBidBond, "");
        }
        validBidBond();
    }//GEN-LAST:event_radioOtherBondItemStateChanged

    /**
     * A click on "other" updates the save button; editability was already set by the item
     * listener, which runs before the action listeners.
     */
    private void radioOtherBondActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioOtherBondActionPerformed
        fire(checkModified());
        validBidBond();
    }//GEN-LAST:event_radioOtherBondActionPerformed

    /**
     * The amount is validated on focus only while it is the active, editable input; in the
     * year-bond state the field is left alone.
     */
    private void txtBidBondFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtBidBondFocusGained
        //非年度保证金
        if (radioOtherBond.isEnabled() && radioOtherBond.isSelected()) {
            validBidBond();
        }
    }//GEN-LAST:event_txtBidBondFocusGained

    private void txtBidBondFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtBidBondFocusLost
        //非年度保证金
        if (radioOtherBond.isEnabled() && radioOtherBond.isSelected()) {
            validBidBond();
        }
    }//GEN-LAST:event_txtBidBondFocusLost

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel JLBbidBondTitle;
    private javax.swing.JButton btnBrowsePrice;
    private javax.swing.JButton btnDeletePrice;
    private javax.swing.JButton btnDownloadFramework;
    private javax.swing.JButton btnUploadPrice;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JLabel jLbAgrBidbond;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel16;
    private javax.swing.JPanel jPanel17;
    private javax.swing.JPanel jPanel18;
    private javax.swing.JPanel jPanel19;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel39;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel40;
    private javax.swing.JPanel jPanel41;
    private javax.swing.JPanel jPanel42;
    private javax.swing.JPanel jPanel43;
    private javax.swing.JPanel jPanel44;
    private javax.swing.JPanel jPanel45;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JRadioButton jRbnohave;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JRadioButton jrbhave;
    private javax.swing.JPanel panelPrice;
    private javax.swing.JRadioButton radioOtherBond;
    private javax.swing.JRadioButton radioOtherBond1;
    private javax.swing.JRadioButton radioOtherBond2;
    private javax.swing.JRadioButton radioYearBond;
    private javax.swing.JButton saveButton;
    private javax.swing.JTextField txtAuthRepName;
    private javax.swing.JTextField txtBidBond;
    private javax.swing.JTextField txtBidderAddress;
    private javax.swing.JTextField txtBidderFax;
    private javax.swing.JTextField txtBidderFullName;
    private javax.swing.JTextField txtBidderPhone;
    private javax.swing.JTextField txtBidderZipCode;
    private javax.swing.JTextField txtPathFramework;
    // End of variables declaration//GEN-END:variables

    @Override
    public void componentOpened() {

    }

    /**
     * 从已打开组件中移除
     */
    @Override
    public void componentClosed() {
        // Keeps the registry in sync when the user closes the window, so the next openBidComponent
        // for this node builds a fresh window.
        bitLetterTopComponents.remove(navTreeNode.getHashKey());
    }

    /**
     * Decides whether the window may close. A forced close skips everything; otherwise unsaved
     * changes trigger a Yes/No/Cancel prompt.
     */
    @Override
    public boolean canClose() {
        if (forceClose) {
            return true;
        }
        if (checkModified()) {
            // The dialog has no parent component, so it is centred on the screen rather than on
            // this window.
            int result = JOptionPane.showConfirmDialog(null, "检测到修改，是否保存？", "是否保存",
                    JOptionPane.YES_NO_CANCEL_OPTION);
            switch (result) {
                case JOptionPane.YES_OPTION:
                    // "Yes" saves and then falls through to the toolbar refresh and returns true.
                    savePricePart1();
                    break;
                case JOptionPane.NO_OPTION:
                    // "No" closes without saving and without refreshing the toolbar.
                    return true;
                case JOptionPane.CLOSED_OPTION:
                case JOptionPane.CANCEL_OPTION:
                    return false;
                default:

                    break;
            }
        }

        // Reached when there were no changes, after "Yes", or for any unexpected dialog result.
        NavController.getInstance().toolBarController(navTreeNode);
        return true;
    }

    /**
     * Writes a fixed version marker into the window's persisted properties.
     */
    void writeProperties(java.util.Properties p) {
        //指示 TopComponent 引用方面的序列化版本号
        p.setProperty("version", "1.0");
    }

    /**
     * Reads the version marker; the value is not used to change any behaviour.
     */
    void readProperties(java.util.Properties p) {
        p.getProperty("version");
    }

    /**
     * Reloads an open window from the model, for example after the package changed elsewhere. Any
     * unsaved edits in that window are overwritten; if no window is open for the node, nothing
     * happens.
     */
    public static void refreshBitComponents(NavTreeNode navTreeNode) {
        ProBidLetterTopComponent win = bitLetterTopComponents.get(navTreeNode.getHashKey());
        if (win != null) {
            win.initPricePart1(navTreeNode);
        }

    }

    /**
     * Closes a node's window without the save prompt, because forceClose makes canClose return
     * true immediately. Removing the key again after close is harmless when componentClosed has
     * already removed it.
     */
    public static void closeBidComponents(NavTreeNode navTreeNode) {
        ProBidLetterTopComponent win = bitLetterTopComponents.get(navTreeNode.getHashKey());
        if (win != null) {
            // Must be set before close(), since close() consults canClose.
            win.forceClose = true;
            win.close();
            win = null;
            bitLetterTopComponents.remove(navTreeNode.getHashKey());
        }
    }

    /**
     * @title   saveAll
     * @descri   保存所有已打开的投标函
     */
    public static void saveAll() {
        // Saves every open window without validating it, so invalid text is persisted as typed and
        // unparsable amounts become 0.0.
        for (ProBidLetterTopComponent priceTC : bitLetterTopComponents.values()) {
            priceTC.savePricePart1();
        }
    }

    /**
     * @title   openBidComponent
     * @descri   创建或刷新组件
     * @param navTreeNode
     * @return    组件
     */
    public static ProBidLetterTopComponent openBidComponent(NavTreeNode navTreeNode) {
        // Returns the single window for a node, creating and registering it on first use. The
        // caller is responsible for opening or focusing it.
        int key = navTreeNode.getHashKey();
        ProBidLetterTopComponent win = bitLetterTopComponents.get(key);
        if (win == null) {
            win = new ProBidLetterTopComponent();
            // Loading happens before the window is registered; the name and tooltip set next
            // replace the bundle name set by the constructor with the node's own text.
            win.initPricePart1(navTreeNode);
            win.setName(navTreeNode.toString());
            win.setToolTipText(navTreeNode.getDisplayName());
            // The manager gets an empty leaf root; it is only created on this path, so windows
            // built directly with the constructor return null from getExplorerManager.
            win.manager = new ExplorerManager();

            win.manager.setRootContext(new AbstractNode(Children.LEAF));

            //加入窗口容器中
            bitLetterTopComponents.put(key, win);
        } else {
            // Reusing an existing window reloads it from the model, discarding edits that were not
            // saved.
            win.initPricePart1(navTreeNode);
        }

        return win;
    }

    /**
     * @title   setBgColor
     * @descri   set background color and show ToolTipText
     * @param JComponent
     * @param String
     * @return    void
     */
    private void setBgColor(JComponent component, String message) {
        // An empty message means valid: white background and no tooltip. Any other message paints
        // the field pale red (#FFE5E5) and shows the message as its tooltip.
        if (message.isEmpty()) {
            component.setBackground(Color.white);
            component.setToolTipText(null);
        } else {
            component.setBackground(Color.decode("#FFE5E5"));
            component.setToolTipText(message);
        }
    }

    /**
     * Required by ExplorerManager.Provider; returns the manager created in openBidComponent.
     */
    public ExplorerManager getExplorerManager() {
        return manager;
    }

}
