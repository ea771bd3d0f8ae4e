/*
 * Edits the bid letter of one package in a NetBeans window. initPricePart1 copies the BidLetter of
 * the node's target SGCCPackage into text fields and accept/reject radio pairs. Document and
 * action listeners then call checkModified after every edit, so the save button is enabled only
 * while the form differs from the stored letter. savePricePart1 writes the form back and
 * serializes the package, while the valid* methods color bad fields and collect messages that
 * canClose shows when bidlettercheck is on. A static map keyed by the node's hash key holds one
 * window per node: openBidComponent creates or reuses it, refreshBitComponents reloads it,
 * closeBidComponents closes it without a prompt, and saveAll saves each one. navTreeNode must be
 * set before any field text changes, because the change listeners compare against the model
 * through it.
 */
package cn.com.evtevia.offlinetool.mainwindow.workspace;

import cn.com.evtevia.offlinetool.config.ConfigManager;
import cn.com.evtevia.offlinetool.datamodel.Config;
import cn.com.evtevia.offlinetool.datamodel.Constants;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.navtree.BidLetter;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;
import cn.com.evtevia.offlinetool.datamodel.util.DialogUtil;
import cn.com.evtevia.offlinetool.mainwindow.util.ValidationUtil;
import cn.com.evtevia.offlinetool.mainwindow.entity.NavController;
import cn.com.evtevia.offlinetool.mainwindow.properties.JScrollBarUI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.explorer.ExplorerManager;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.NbBundle;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.windows.TopComponent;

/**
 * Registers the window with the NetBeans window system under a fixed preferred ID.
 * PERSISTENCE_NEVER means the window system does not restore this component when the application
 * restarts, so a window exists only after code constructs it, as openBidComponent does. The class
 * is also an ExplorerManager.Provider, and getExplorerManager hands out the manager that
 * openBidComponent installs.
 */
@TopComponent.Description(preferredID = "BitLetterTopComponent", persistenceType = TopComponent.PERSISTENCE_NEVER)
public final class BitLetterTopComponent extends TopComponent implements ExplorerManager.Provider {

    /**
     * Holds the open windows, keyed by the int from NavTreeNode.getHashKey(). openBidComponent
     * adds entries, componentClosed and closeBidComponents remove them, and refreshBitComponents
     * and saveAll read them. It is a plain HashMap with no locking, so every caller must stay on
     * one thread, normally the Swing event thread that runs these UI callbacks. Two nodes that
     * return the same hash key would share one window.
     */
    private static Map<Integer, BitLetterTopComponent> bitLetterTopComponents = new HashMap();
    /**
     * Set only in openBidComponent, to a fresh ExplorerManager whose root context is an
     * AbstractNode with no children. A window built by calling the constructor directly keeps null
     * here, and getExplorerManager then returns null.
     */
    private ExplorerManager manager;
    /**
     * Points to the node whose target package owns the BidLetter on screen. It is package-private
     * and assigned only in initPricePart1. The load, save, compare, close and show paths all
     * dereference it, so it must be non-null before any document or radio listener runs
     * checkModified.
     */
    NavTreeNode navTreeNode;
    /**
     * closeBidComponents sets this to true just before calling close(). canClose then returns true
     * at once, skipping the unsaved-changes prompt, the validation alert and the toolbar refresh.
     */
    private boolean forceClose = false;
    /**
     * Copied from Config.getDefault() once, when the window is constructed. A later change to the
     * configuration does not reach windows that already exist. When it is false, setBgColor always
     * paints fields white with no tooltip and canClose shows no alert, but validPricePart1 still
     * builds and returns its messages.
     */
    private boolean bidlettercheck = Config.getDefault().bidlettercheck;
    /**
     * Content of the window's lookup. The constructor wraps it in an AbstractLookup, and
     * formComponentShown adds the node's hash key to it each time the window is shown.
     */
    private InstanceContent content;

    @SuppressWarnings("OverridableMethodCallInConstructor")
    public BitLetterTopComponent() {
        // Must run first because every Swing field used below is null until it has been created.
        // The document listeners are attached only after it, so the bundle texts it assigns
        // through setText do not trigger checkModified while navTreeNode is still null.
        initComponents();
        // Sets a bundle title. openBidComponent later replaces it with the node's text.
        setName(NbBundle.getMessage(BitLetterTopComponent.class, "CTL_BitLetterTopComponent"));
        // Pins the window in place: it cannot be dragged to another mode, maximized or undocked
        // into a separate frame.
        putClientProperty(TopComponent.PROP_DRAGGING_DISABLED, Boolean.TRUE);
        putClientProperty(TopComponent.PROP_MAXIMIZATION_DISABLED, Boolean.TRUE);
        putClientProperty(TopComponent.PROP_UNDOCKING_DISABLED, Boolean.TRUE);
        // Scrolls the form 50 pixels per wheel notch or arrow click instead of Swing's small
        // default step. Both scroll bars are then given the custom bar UI.
        jScrollPane1.getVerticalScrollBar().setUnitIncrement(50);
        jScrollPane1.getVerticalScrollBar().setUI(new JScrollBarUI());
        jScrollPane1.getHorizontalScrollBar().setUI(new JScrollBarUI());
        // All nine note fields start non-editable. Setting a plain Color rather than a UIResource
        // value stops the look and feel from swapping in its inactive background when setEditable
        // toggles, so locked notes stay white like editable ones.
        txtNoteContractPrice.setBackground(Color.WHITE);
        txtNoteCycle.setBackground(Color.WHITE);
        txtNoteDefaultResponsibility.setBackground(Color.WHITE);
        txtNoteDelivery.setBackground(Color.WHITE);
        txtNoteDisputeResolution.setBackground(Color.WHITE);
        txtNoteQA.setBackground(Color.WHITE);
        txtNoteSamePrice.setBackground(Color.WHITE);
        txtNoteSupervision.setBackground(Color.WHITE);
        txtNoteSupplyMaterial.setBackground(Color.WHITE);
        // Identity fields rerun their own check on every insert, remove or attribute change, then
        // recompute the modified state. setText on a field that already has text replaces the
        // content as a remove followed by an insert, so one setText from initPricePart1 can run
        // checkModified twice.
        txtBidderFullName.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent de) {
                validNonEmpty(txtBidderFullName);
                fire(checkModified());
            }

            @Override
            public void removeUpdate(DocumentEvent de) {
                validNonEmpty(txtBidderFullName);
                fire(checkModified());
            }

            @Override
            public void changedUpdate(DocumentEvent de) {
                validNonEmpty(txtBidderFullName);
                fire(checkModified());
            }
        });
        txtBidderAddress.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent de) {
                validNonEmpty(txtBidderAddress);
                fire(checkModified());
            }

            @Override
            public void removeUpdate(DocumentEvent de) {
                validNonEmpty(txtBidderAddress);
                fire(checkModified());
            }

            @Override
            public void changedUpdate(DocumentEvent de) {
                validNonEmpty(txtBidderAddress);
                fire(checkModified());
            }
        });
        // The zip code listener uses the two-stage validZipCode. An empty field therefore reports
        // the non-empty message, not a format error, and the format check only ever sees non-empty
        // text.
        txtBidderZipCode.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent de) {
                validZipCode();
                fire(checkModified());
            }

            @Override
            public void removeUpdate(DocumentEvent de) {
                validZipCode();
                fire(checkModified());
            }

            @Override
            public void changedUpdate(DocumentEvent de) {
                validZipCode();
                fire(checkModified());
            }
        });
        // The phone number uses the same two-stage pattern through validPhone: first the
        // empty-field check, then the phone format check, with the field recolored after every
        // keystroke.
        txtBidderPhone.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent de) {
                validPhone();
                fire(checkModified());
            }

            @Override
            public void removeUpdate(DocumentEvent de) {
                validPhone();
                fire(checkModified());
            }

            @Override
            public void changedUpdate(DocumentEvent de) {
                validPhone();
                fire(checkModified());
            }
        });
        // The fax number is checked through validFax, with the empty-field check first and the fax
        // format check second, in the same way as phone and zip code.
        txtBidderFax.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent de) {
                validFax();
                fire(checkModified());
            }

            @Override
            public void removeUpdate(DocumentEvent de) {
                validFax();
                fire(checkModified());
            }

            @Override
            public void changedUpdate(DocumentEvent de) {
                validFax();
                fire(checkModified());
            }
        });
        // The representative's name and position only need to be non-empty. They share
        // validNonEmpty with the bidder's full name and address.
        txtAuthRepName.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent de) {
                validNonEmpty(txtAuthRepName);
                fire(checkModified());
            }

            @Override
            public void removeUpdate(DocumentEvent de) {
                validNonEmpty(txtAuthRepName);
                fire(checkModified());
            }

            @Override
            public void changedUpdate(DocumentEvent de) {
                validNonEmpty(txtAuthRepName);
                fire(checkModified());
            }
        });
        txtAuthRepPos.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent de) {
                validNonEmpty(txtAuthRepPos);
                fire(checkModified());
            }

            @Override
            public void removeUpdate(DocumentEvent de) {
                validNonEmpty(txtAuthRepPos);
                fire(checkModified());
            }

            @Override
            public void changedUpdate(DocumentEvent de) {
                validNonEmpty(txtAuthRepPos);
                fire(checkModified());
            }
        });

        // The note fields have no validation, so an edit only recomputes the modified state. Notes
        // are compared with exact String.equals, so typing a character and deleting it again makes
        // the form equal the letter and disables the save button.
        txtNoteContractPrice.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent de) {
                fire(checkModified());
            }

            @Override
            public void removeUpdate(DocumentEvent de) {
                fire(checkModified());
            }

            @Override
            public void changedUpdate(DocumentEvent de) {
                fire(checkModified());
            }
        });
        txtNoteSamePrice.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent de) {
                fire(checkModified());
            }

            @Override
            public void removeUpdate(DocumentEvent de) {
                fire(checkModified());
            }

            @Override
            public void changedUpdate(DocumentEvent de) {
                fire(checkModified());
            }
        });
        txtNoteSupplyMaterial.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent de) {
                fire(checkModified());
            }

            @Override
            public void removeUpdate(DocumentEvent de) {
                fire(checkModified());
            }

            @Override
            public void changedUpdate(DocumentEvent de) {
                fire(checkModified());
            }
        });
        txtNoteCycle.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent de) {
                fire(checkModified());
            }

            @Override
            public void removeUpdate(DocumentEvent de) {
                fire(checkModified());
            }

            @Override
            public void changedUpdate(DocumentEvent de) {
                fire(checkModified());
            }
        });
        txtNoteDelivery.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent de) {
                fire(checkModified());
            }

            @Override
            public void removeUpdate(DocumentEvent de) {
                fire(checkModified());
            }

            @Override
            public void changedUpdate(DocumentEvent de) {
                fire(checkModified());
            }
        });
        txtNoteSupervision.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent de) {
                fire(checkModified());
            }

            @Override
            public void removeUpdate(DocumentEvent de) {
                fire(checkModified());
            }

            @Override
            public void changedUpdate(DocumentEvent de) {
                fire(checkModified());
            }
        });
        txtNoteQA.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent de) {
                fire(checkModified());
            }

            @Override
            public void removeUpdate(DocumentEvent de) {
                fire(checkModified());
            }

            @Override
            public void changedUpdate(DocumentEvent de) {
                fire(checkModified());
            }
        });
        txtNoteDefaultResponsibility.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent de) {
                fire(checkModified());
            }

            @Override
            public void removeUpdate(DocumentEvent de) {
                fire(checkModified());
            }

            @Override
            public void changedUpdate(DocumentEvent de) {
                fire(checkModified());
            }
        });
        txtNoteDisputeResolution.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent de) {
                fire(checkModified());
            }

            @Override
            public void removeUpdate(DocumentEvent de) {
                fire(checkModified());
            }

            @Override
            public void changedUpdate(DocumentEvent de) {
                fire(checkModified());
            }
        });
        // The bond amount is validated before the modified state is recomputed. checkModified also
        // calls validBidBond, and a parseable amount that fails validation is not counted as a
        // change, so an invalid amount cannot enable the save button.
        txtBidBond.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent de) {
                validBidBond();
                fire(checkModified());
            }

            @Override
            public void removeUpdate(DocumentEvent de) {
                validBidBond();
                fire(checkModified());
            }

            @Override
            public void changedUpdate(DocumentEvent de) {
                validBidBond();
                fire(checkModified());
            }
        });
        txtNoteSupplyMaterial.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent de) {
                fire(checkModified());
            }

            @Override
            public void removeUpdate(DocumentEvent de) {
                fire(checkModified());
            }

            @Override
            public void changedUpdate(DocumentEvent de) {
                fire(checkModified());
            }
        });
        txtNoteSamePrice.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent de) {
                fire(checkModified());
            }

            @Override
            public void removeUpdate(DocumentEvent de) {
                fire(checkModified());
            }

            @Override
            public void changedUpdate(DocumentEvent de) {
                fire(checkModified());
            }
        });
        txtNoteCycle.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent de) {
                fire(checkModified());
            }

            @Override
            public void removeUpdate(DocumentEvent de) {
                fire(checkModified());
            }

            @Override
            public void changedUpdate(DocumentEvent de) {
                fire(checkModified());
            }
        });
        // The lookup is created last. formComponentShown needs content to be non-null, which holds
        // once the constructor returns, because the window can only be shown after it has been
        // constructed.
        content = new InstanceContent();
        associateLookup(new AbstractLookup(content));
    }

    /**
     * Loads the package's BidLetter into every control. It runs on first open, on each reopen and
     * from refreshBitComponents, and each time it overwrites unsaved edits. Worked case: a letter
     * with bDelivery false and note text "X" clicks the delivery reject radio, which makes the
     * note editable, and later sets the note to "X". Form and letter then match, so the final
     * checkModified disables the save button.
     */
    public void initPricePart1(NavTreeNode treeNode) {
        // Stored before the first setText below, because each setText fires document listeners
        // that call checkModified, which reads the letter through navTreeNode.
        navTreeNode = treeNode;
        SGCCPackage pack = navTreeNode.getTargetPackage();
        BidLetter bidLetter = pack.getBidLetter();
        // Each setText runs the field's listener, which validates the field and compares the form
        // with this same letter. Halfway through loading, the rest of the form may still hold
        // older values, so the save button can flicker on until the fire call at the end settles
        // it.
        txtBidderFullName.setText(bidLetter.getBidderFullName());
        txtBidderAddress.setText(bidLetter.getBidderAddress());
        txtBidderZipCode.setText(bidLetter.getBidderZipCode());
        txtBidderPhone.setText(bidLetter.getBidderPhone());
        txtBidderFax.setText(bidLetter.getBidderFax());
        txtAuthRepName.setText(bidLetter.getAuthRepName());
        txtAuthRepPos.setText(bidLetter.getAuthRepPos());

        // doClick runs the radio's action handler exactly as a user click would. Each accept
        // handler clears its note field, so every note text is assigned only after all radio pairs
        // have been clicked. Otherwise a stored note would be wiped out.
        if (bidLetter.isbContractPrice()) {
            radioAccContractPrice.doClick();
            txtNoteContractPrice.setEditable(false);
        } else {
            radioRejContractPrice.doClick();
            txtNoteContractPrice.setEnabled(true);
        }
        // Same pattern for delivery: accept locks the note, reject unlocks it, and the note text
        // itself arrives later.
        if (bidLetter.isbDelivery()) {
            radioAccDelivery.doClick();
            txtNoteDelivery.setEditable(false);
        } else {
            radioRejDelivery.doClick();
            txtNoteDelivery.setEditable(true);
        }
        if (bidLetter.isbSupervision()) {
            radioAccSupervision.doClick();
            txtNoteSupervision.setEditable(false);
        } else {
            radioRejSupervision.doClick();
            txtNoteSupervision.setEditable(true);
        }
        if (bidLetter.isbQA()) {
            radioAccQA.doClick();
            txtNoteQA.setEditable(false);
        } else {
            radioRejQA.doClick();
            txtNoteQA.setEditable(true);
        }
        if (bidLetter.isbDefaultResponsibility()) {
            radioAccDefaultResponsibility.doClick();
            txtNoteDefaultResponsibility.setEditable(false);
        } else {
            radioRejDefaultResponsibility.doClick();
            txtNoteDefaultResponsibility.setEditable(true);
        }
        if (bidLetter.isbDisputeResolution()) {
            radioAccDisputeResolution.doClick();
            txtNoteDisputeResolution.setEditable(false);
        } else {
            radioRejDisputeResolution.doClick();
            txtNoteDisputeResolution.setEditable(true);
        }
        // In the electric configuration, the delivery row's two labels (jLabel11 and jLabel12) get
        // fixed strings in place of their bundle texts.
        if (ConfigManager.isElectric()) {
            jLabel11.setText("对“交货”的响应：");
            jLabel12.setText("对“交货”的备注：");
        }
        // For project type "5" and for the electric configuration, the same-price, goods and life
        // rows are hidden and the commitment panel shrinks from its 440-pixel preferred height to
        // 312. Their radios and notes are then not loaded. checkModified and savePricePart1 test
        // the same condition to skip their flags, so all three places must change together.
        if ("5".equals(pack.getProjectType()) || ConfigManager.isElectric()) {
            jPanel3.setPreferredSize(new Dimension(650, 312));
            jPanel43.setVisible(false);
            jPAgoods.setVisible(false);
            jPAlife.setVisible(false);
        } else {
            // Visible branch only: the three optional rows are loaded with the same
            // click-then-lock pattern as the always-present rows.
            if (bidLetter.isbSamePrice()) {
                radioAccSamePrice.doClick();
                txtNoteSamePrice.setEditable(false);
            } else {
                radioRejSamePrice.doClick();
                txtNoteSamePrice.setEditable(true);
            }
            if (bidLetter.isbLife()) {
                radioAccCycle.doClick();
                txtNoteCycle.setEditable(false);
            } else {
                radioRejCycle.doClick();
                txtNoteCycle.setEditable(true);
            }
            if (bidLetter.isbGoodsByPA()) {
                radioAccSupplyMaterial.doClick();
                txtNoteSupplyMaterial.setEditable(false);
            } else {
                radioRejSupplyMaterial.doClick();
                txtNoteSupplyMaterial.setEditable(true);
            }
            // These notes are set after the three radio clicks above, so the accept handlers
            // cannot clear them.
            txtNoteSamePrice.setText(bidLetter.getNoteSamePrice());
            txtNoteSupplyMaterial.setText(bidLetter.getNoteGoodsByPA());
            txtNoteCycle.setText(bidLetter.getNoteLife());
        }
        // Notes for the six rows that are always shown. They come after every radio click for the
        // same reason.
        txtNoteContractPrice.setText(bidLetter.getNoteContractPrice());
        txtNoteDelivery.setText(bidLetter.getNoteDelivery());
        txtNoteSupervision.setText(bidLetter.getNoteSupervision());
        txtNoteQA.setText(bidLetter.getNoteQA());
        txtNoteDefaultResponsibility.setText(bidLetter.getNoteDefaultResponsibility());
        txtNoteDisputeResolution.setText(bidLetter.getNoteDisputeResolution());
        //现金
        if (bidLetter.getBidBondSubmitType() != null) {
            // Reached only for a non-null submit type. It maps the stored string onto one of the
            // three radios in buttonGroup11 and shows or hides the bond controls. setSelected is
            // used instead of doClick, so jrbhaveActionPerformed and its siblings do not run here.
            // A null or unrecognized value leaves the group's current selection and the controls'
            // visibility unchanged.
            String cashstatus = bidLetter.getBidBondSubmitType();
            if ("有".equals(cashstatus)) {
                jrbhave.setSelected(true);
                displayCash();

            } else if ("无".equals(cashstatus)) {
                jRbnohave.setSelected(true);
                hideCash();

            } else if ("免".equals(cashstatus)) {
                jrbavoid.setSelected(true);
                hideCash();
            }
        }
        // For a year bond, clicking radioYearBond deselects radioOtherBond through buttonGroup1,
        // and that item change locks and clears the amount. Otherwise radioOtherBond is clicked
        // and the stored double is shown by string concatenation. For example, a stored 5000
        // displays as "5000.0", which parses back to the same value, so checkModified stays false.
        if (bidLetter.isbYearBond()) {
            radioYearBond.doClick();
        } else {
            radioOtherBond.doClick();
            txtBidBond.setText(bidLetter.getdBidBond() + "");
        }
        // Works out again whether the amount field may be edited, based on radioOtherBond's
        // current enabled and selected state, after the clicks above.
        radioOtherBondEnableCheck();

        // Final comparison once everything is loaded. With the form equal to the letter, it leaves
        // the save button disabled.
        fire(checkModified());
        // Called for its side effect of coloring invalid fields when the window opens. The
        // returned message text is ignored.
        validPricePart1();
    }

    /**
     * Checks one field for non-emptiness, colors it through setBgColor and returns the message. An
     * empty string means the field passed. Every valid* method here follows this rule, and callers
     * test the result with isEmpty(), so a null message would throw.
     */
    public String validNonEmpty(JTextField txtField) {
        String message = ValidationUtil.validNonEmpty(txtField.getText());
        setBgColor(txtField, message);
        return message;
    }

    /**
     * Two-stage check that returns at most one message. Empty text gets the empty-field message.
     * Only non-empty text is passed on to the zip code format check, and whatever that reports is
     * what the field shows.
     */
    public String validZipCode() {
        String message = ValidationUtil.validNonEmpty(txtBidderZipCode.getText());
        if (message.isEmpty()) {
            message = ValidationUtil.validZipCode(txtBidderZipCode.getText());
        }
        setBgColor(txtBidderZipCode, message);
        return message;
    }

    /**
     * Phone number check with the same two stages as validZipCode. Text that is present but in the
     * wrong format gets the phone validator's message instead of the empty-field one.
     */
    public String validPhone() {
        String message = ValidationUtil.validNonEmpty(txtBidderPhone.getText());
        if (message.isEmpty()) {
            message = ValidationUtil.validPhone(txtBidderPhone.getText());
        }
        setBgColor(txtBidderPhone, message);
        return message;
    }

    /**
     * Fax number check with the same two stages. The returned message also drives the field's
     * color and tooltip through setBgColor.
     */
    public String validFax() {
        String message = ValidationUtil.validNonEmpty(txtBidderFax.getText());
        if (message.isEmpty()) {
            message = ValidationUtil.validFax(txtBidderFax.getText());
        }
        setBgColor(txtBidderFax, message);
        return message;
    }

    /**
     * Checks the amount only while radioOtherBond is both enabled and selected. In every other
     * state the message stays empty, so the field is painted white and its tooltip is cleared.
     * With radioOtherBond active, "" yields the empty-field message and any non-empty text goes to
     * the number check.
     */
    public String validBidBond() {
        String message = "";
        String nullmessage = "";

        if (radioOtherBond.isEnabled() && radioOtherBond.isSelected()) {
            nullmessage = ValidationUtil.validNonEmpty(txtBidBond.getText());
            if (nullmessage.isEmpty()) {
                message = ValidationUtil.validNumber(txtBidBond.getText());
            } else {
                message = nullmessage;
            }
        }
        setBgColor(txtBidBond, message);
        return message;
    }

    /**
     * Runs all eight checks and does not stop at the first failure, so every field is recolored.
     * Each failed check appends one line ending in a <br> tag. For example, an empty zip code plus
     * a bad phone number produce two lines, zip first, in the order of the checks below. When
     * everything passes, the result is "".
     */
    public String validPricePart1() {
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

        if (!validNonEmpty(txtAuthRepPos).isEmpty()) {
            sb.append("授权代表职务不合法！<br> ");
        }
        if (!validBidBond().isEmpty()) {
            sb.append("保证金金额不合法！<br>");
        }
        return sb.toString();
    }

    /**
     * Copies the whole form into the BidLetter and serializes the package without validating
     * first. Callers that need checks call validPricePart1 themselves. Once it returns, the form
     * and the letter compare equal, which is why saveButtonActionPerformed calls checkModified
     * again to disable the button.
     */
    public void savePricePart1() {
        SGCCPackage pack = navTreeNode.getTargetPackage();
        BidLetter bidLetter = pack.getBidLetter();
        bidLetter.setBidderFullName(txtBidderFullName.getText());
        bidLetter.setBidderAddress(txtBidderAddress.getText());
        bidLetter.setBidderZipCode(txtBidderZipCode.getText());
        bidLetter.setBidderPhone(txtBidderPhone.getText());
        bidLetter.setBidderFax(txtBidderFax.getText());
        bidLetter.setAuthRepName(txtAuthRepName.getText());
        bidLetter.setAuthRepPos(txtAuthRepPos.getText());

        // Each flag stores whether the accept radio of its pair is selected. Each pair shares a
        // button group, so false means the reject radio is the selected one.
        bidLetter.setbContractPrice(this.radioAccContractPrice.isSelected());
        bidLetter.setbDelivery(this.radioAccDelivery.isSelected());
        bidLetter.setbSupervision(this.radioAccSupervision.isSelected());
        bidLetter.setbQA(this.radioAccQA.isSelected());
        bidLetter.setbDefaultResponsibility(this.radioAccDefaultResponsibility.isSelected());
        bidLetter.setbDisputeResolution(this.radioAccDisputeResolution.isSelected());
      // Rows hidden for project type "5" or the electric configuration keep their stored flags,
      // because the radios on screen were never loaded from them.
      if (!("5".equals(pack.getProjectType()) || ConfigManager.isElectric())) {
            bidLetter.setbSamePrice(this.radioAccSamePrice.isSelected());
            bidLetter.setbGoodsByPA(this.radioAccSupplyMaterial.isSelected());
            bidLetter.setbLife(this.radioAccCycle.isSelected());
        }
        bidLetter.setNoteContractPrice(txtNoteContractPrice.getText());
        bidLetter.setNoteDelivery(txtNoteDelivery.getText());
        bidLetter.setNoteSupervision(txtNoteSupervision.getText());
        bidLetter.setNoteQA(txtNoteQA.getText());
        bidLetter.setNoteDefaultResponsibility(txtNoteDefaultResponsibility.getText());
        bidLetter.setNoteDisputeResolution(txtNoteDisputeResolution.getText());
        // These three notes are written whatever the project type, taking whatever text their
        // fields hold at the time.
        bidLetter.setNoteSamePrice(txtNoteSamePrice.getText());
        bidLetter.setNoteGoodsByPA(txtNoteSupplyMaterial.getText());
        bidLetter.setNoteLife(txtNoteCycle.getText());

        //现金
        bidLetter.setBidBondSubmitType(jrbhave.isSelected() ? "有" : (jRbnohave.isSelected() ? "无" : "免"));
        // The submit type written just above maps the three radios in order; with none selected,
        // the expression falls through to the jrbavoid value. The bond kind and amount are written
        // only while jrbhave is selected. Otherwise the stored year-bond flag and amount are left
        // as they were.
        if (jrbhave.isSelected()) {
            bidLetter.setbYearBond(this.radioYearBond.isSelected());
            if (radioOtherBond.isSelected()) {
                // Starts from the stored amount so that bad text does not overwrite it. Example:
                // stored 2000.0 with text "1500" saves 1500.0. With text "abc" or "", parseDouble
                // throws NumberFormatException, which is an IllegalArgumentException, so the catch
                // swallows it and the finally block writes back 2000.0.
                double val = bidLetter.getdBidBond();//金额不合法时保留原值
                try {
                    val = Double.parseDouble(txtBidBond.getText());
                } catch (IllegalArgumentException e) {
                } finally {
                    bidLetter.setdBidBond(val);
                }
            }
        }

        // Records the parent node's type under Constants.RE_TYPE and sets the RE_CREATE_BIDINGFILE
        // and RE_ENCRYFILE entries to "false" before serializing, so the stored package carries
        // them. navTreeNode must have a parent here.
        String reType = navTreeNode.getParent().getType();
        pack.getParamsMap().put(Constants.RE_TYPE, reType);
        pack.getParamsMap().put(Constants.RE_CREATE_BIDINGFILE, "false");
        pack.getParamsMap().put(Constants.RE_ENCRYFILE, "false");
        pack.serialize();
    }

    /**
     * Shows one alert holding every collected message, and only when at least one check failed.
     * Like validPricePart1, it also recolors the fields.
     */
    public void showValidMessage() {
        String message = validPricePart1();
        if (!message.isEmpty()) {
            DialogUtil.showAlertDlg(message);
        }
    }

    /**
     * Returns true at the first control that differs from the stored letter, checking in this
     * order: identity fields, accept flags, notes, submit type, bond kind, and finally the amount.
     * Text is compared with equals on the field's text, so a stored null value differs even from
     * an empty field. It has a side effect: validBidBond near the end recolors the amount field.
     */
    private boolean checkModified() {//检测是否被修改
        SGCCPackage pack = navTreeNode.getTargetPackage();
        BidLetter bidLetter = pack.getBidLetter();
        if (!txtBidderFullName.getText().equals(bidLetter.getBidderFullName())) {
            return true;
        }
        if (!txtBidderAddress.getText().equals(bidLetter.getBidderAddress())) {
            return true;
        }
        if (!txtBidderZipCode.getText().equals(bidLetter.getBidderZipCode())) {
            return true;
        }
        if (!txtBidderPhone.getText().equals(bidLetter.getBidderPhone())) {
            return true;
        }
        if (!txtBidderFax.getText().equals(bidLetter.getBidderFax())) {
            return true;
        }
        if (!txtAuthRepName.getText().equals(bidLetter.getAuthRepName())) {
            return true;
        }
        if (!txtAuthRepPos.getText().equals(bidLetter.getAuthRepPos())) {
            return true;
        }
        // Flags are compared with the accept radios because save stores exactly those states. A
        // reject click therefore shows up here as a mismatch.
        if (bidLetter.isbContractPrice() != radioAccContractPrice.isSelected()) {
            return true;
        }
        if (bidLetter.isbDelivery() != radioAccDelivery.isSelected()) {
            return true;
        }
        if (bidLetter.isbSupervision() != radioAccSupervision.isSelected()) {
            return true;
        }
        if (bidLetter.isbQA() != radioAccQA.isSelected()) {
            return true;
        }
        if (bidLetter.isbDefaultResponsibility() != radioAccDefaultResponsibility.isSelected()) {
            return true;
        }
        if (bidLetter.isbDisputeResolution() != radioAccDisputeResolution.isSelected()) {
            return true;
        }
        // The same hidden-row condition as in initPricePart1 and savePricePart1. Radios that were
        // never loaded must not count as changes.
        if (!("5".equals(pack.getProjectType()) || ConfigManager.isElectric())) {
            if (bidLetter.isbSamePrice() != radioAccSamePrice.isSelected()) {
                return true;
            }
            if (bidLetter.isbGoodsByPA() != radioAccSupplyMaterial.isSelected()) {
                return true;
            }
            if (bidLetter.isbLife() != radioAccCycle.isSelected()) {
                return true;
            }
        }
        // A note compares equal only when its text matches exactly, spaces included.
        if (!txtNoteContractPrice.getText().equals(bidLetter.getNoteContractPrice())) {
            return true;
        }
        if (!txtNoteDelivery.getText().equals(bidLetter.getNoteDelivery())) {
            return true;
        }
        if (!txtNoteSupervision.getText().equals(bidLetter.getNoteSupervision())) {
            return true;
        }
        if (!txtNoteQA.getText().equals(bidLetter.getNoteQA())) {
            return true;
        }
        if (!txtNoteDefaultResponsibility.getText().equals(bidLetter.getNoteDefaultResponsibility())) {
            return true;
        }
        if (!txtNoteDisputeResolution.getText().equals(bidLetter.getNoteDisputeResolution())) {
            return true;
        }
        // Notes of the hidden rows are skipped as well, for the same reason their flags are.
        if (!("5".equals(pack.getProjectType()) || ConfigManager.isElectric())) {
            if (!txtNoteSamePrice.getText().equals(bidLetter.getNoteSamePrice())) {
                return true;
            }
            if (!txtNoteSupplyMaterial.getText().equals(bidLetter.getNoteGoodsByPA())) {
                return true;
            }
            if (!txtNoteCycle.getText().equals(bidLetter.getNoteLife())) {
                return true;
            }
        }
        //现金
        if (!(jrbhave.isSelected() ? "有" : (jRbnohave.isSelected() ? "无" : "免")).equals(bidLetter.getBidBondSubmitType())) {
            return true;
        }
        // The submit-type check above uses the same radio-to-string mapping as savePricePart1, so
        // it compares equal after a save. A stored type that is null or another string never
        // matches it. The year-bond flag counts only while jrbhave is selected, matching what save
        // writes.
        if (jrbhave.isSelected() && bidLetter.isbYearBond() != radioYearBond.isSelected()) {
            return true;
        }
        // The amount counts only if its text parses. Empty or non-numeric text throws
        // NumberFormatException and ends in false. A parseable amount that validBidBond rejects
        // also returns false. Example: stored 2000.0 with a valid text "2500" returns true, while
        // text "2000" returns false.
        try {
            double dBidBond = Double.parseDouble(txtBidBond.getText());
            if (!validBidBond().isEmpty()) {
                return false;
            }
            if (bidLetter.getdBidBond() != dBidBond) {
                return true;
            }
        } catch (NumberFormatException e) {

        }
        return false;
    }

    /**
     * The only place that changes the save button's enabled state. Every listener passes
     * checkModified's result here, and the button stays enabled from construction until the first
     * call.
     */
    private void fire(boolean modified) {
        saveButton.setEnabled(modified);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Eleven button groups make each choice mutually exclusive: nine accept/reject pairs, the
        // year-bond or other-bond pair, and the three submit-type radios. The radios are added to
        // their groups further down, once all the components exist.
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        buttonGroup3 = new javax.swing.ButtonGroup();
        buttonGroup4 = new javax.swing.ButtonGroup();
        buttonGroup5 = new javax.swing.ButtonGroup();
        buttonGroup6 = new javax.swing.ButtonGroup();
        buttonGroup7 = new javax.swing.ButtonGroup();
        buttonGroup8 = new javax.swing.ButtonGroup();
        buttonGroup9 = new javax.swing.ButtonGroup();
        buttonGroup10 = new javax.swing.ButtonGroup();
        buttonGroup11 = new javax.swing.ButtonGroup();
        // Outer structure: jPanel45 holds the save bar jPanel7 on top and jScrollPane1 below. The
        // scroll pane shows jPanel1, which stacks three sections: basic information (jPanel2),
        // commitments (jPanel3) and the bond (jPanel4).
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
        jPanel10 = new javax.swing.JPanel();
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
        jPanel12 = new javax.swing.JPanel();
        jPanel17 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        txtAuthRepName = new javax.swing.JTextField();
        jPanel15 = new javax.swing.JPanel();
        jLabel21 = new javax.swing.JLabel();
        txtAuthRepPos = new javax.swing.JTextField();
        jPanel3 = new javax.swing.JPanel();
        jPanel18 = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        jPanel20 = new javax.swing.JPanel();
        jLabel22 = new javax.swing.JLabel();
        jPanel22 = new javax.swing.JPanel();
        jLabel11 = new javax.swing.JLabel();
        radioAccDelivery = new javax.swing.JRadioButton();
        radioRejDelivery = new javax.swing.JRadioButton();
        jLabel12 = new javax.swing.JLabel();
        txtNoteDelivery = new javax.swing.JTextField();
        jLabel35 = new javax.swing.JLabel();
        jPanel23 = new javax.swing.JPanel();
        jLabel14 = new javax.swing.JLabel();
        radioAccSupervision = new javax.swing.JRadioButton();
        radioRejSupervision = new javax.swing.JRadioButton();
        jLabel13 = new javax.swing.JLabel();
        txtNoteSupervision = new javax.swing.JTextField();
        jLabel36 = new javax.swing.JLabel();
        jPanel24 = new javax.swing.JPanel();
        jLabel18 = new javax.swing.JLabel();
        radioAccQA = new javax.swing.JRadioButton();
        radioRejQA = new javax.swing.JRadioButton();
        jLabel15 = new javax.swing.JLabel();
        txtNoteQA = new javax.swing.JTextField();
        jLabel37 = new javax.swing.JLabel();
        jPanel25 = new javax.swing.JPanel();
        jLabel17 = new javax.swing.JLabel();
        radioAccDefaultResponsibility = new javax.swing.JRadioButton();
        radioRejDefaultResponsibility = new javax.swing.JRadioButton();
        jLabel16 = new javax.swing.JLabel();
        txtNoteDefaultResponsibility = new javax.swing.JTextField();
        jLabel39 = new javax.swing.JLabel();
        jPanel26 = new javax.swing.JPanel();
        jLabel19 = new javax.swing.JLabel();
        radioAccDisputeResolution = new javax.swing.JRadioButton();
        radioRejDisputeResolution = new javax.swing.JRadioButton();
        jLabel20 = new javax.swing.JLabel();
        txtNoteDisputeResolution = new javax.swing.JTextField();
        jLabel40 = new javax.swing.JLabel();
        jPAgoods = new javax.swing.JPanel();
        jLabel28 = new javax.swing.JLabel();
        radioAccSupplyMaterial = new javax.swing.JRadioButton();
        radioRejSupplyMaterial = new javax.swing.JRadioButton();
        jLabel34 = new javax.swing.JLabel();
        jLabel29 = new javax.swing.JLabel();
        txtNoteSupplyMaterial = new javax.swing.JTextField();
        jPAlife = new javax.swing.JPanel();
        jLabel30 = new javax.swing.JLabel();
        radioAccCycle = new javax.swing.JRadioButton();
        radioRejCycle = new javax.swing.JRadioButton();
        jLabel31 = new javax.swing.JLabel();
        txtNoteCycle = new javax.swing.JTextField();
        jLabel38 = new javax.swing.JLabel();
        jPanel27 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        radioAccContractPrice = new javax.swing.JRadioButton();
        radioRejContractPrice = new javax.swing.JRadioButton();
        jLabel10 = new javax.swing.JLabel();
        txtNoteContractPrice = new javax.swing.JTextField();
        jLabel41 = new javax.swing.JLabel();
        jPanel43 = new javax.swing.JPanel();
        jLabel26 = new javax.swing.JLabel();
        radioAccSamePrice = new javax.swing.JRadioButton();
        radioRejSamePrice = new javax.swing.JRadioButton();
        jLabel33 = new javax.swing.JLabel();
        jLabel27 = new javax.swing.JLabel();
        txtNoteSamePrice = new javax.swing.JTextField();
        jPanel4 = new javax.swing.JPanel();
        jPanel39 = new javax.swing.JPanel();
        jLabel23 = new javax.swing.JLabel();
        jPanel40 = new javax.swing.JPanel();
        jLabel24 = new javax.swing.JLabel();
        jrbhave = new javax.swing.JRadioButton();
        jRbnohave = new javax.swing.JRadioButton();
        jrbavoid = new javax.swing.JRadioButton();
        jPanel41 = new javax.swing.JPanel();
        radioYearBond = new javax.swing.JRadioButton();
        jPanel42 = new javax.swing.JPanel();
        radioOtherBond = new javax.swing.JRadioButton();
        txtBidBond = new javax.swing.JTextField();
        jLabel25 = new javax.swing.JLabel();

        // buttonGroup1 pairs the two bond kinds. Because of this group, choosing radioYearBond
        // deselects radioOtherBond and fires its item listener, which locks and clears the amount.
        buttonGroup1.add(radioYearBond);
        buttonGroup1.add(radioOtherBond);

        buttonGroup2.add(radioAccContractPrice);
        buttonGroup2.add(radioRejContractPrice);

        buttonGroup3.add(radioAccDelivery);
        buttonGroup3.add(radioRejDelivery);

        buttonGroup4.add(radioAccSupervision);
        buttonGroup4.add(radioRejSupervision);

        buttonGroup5.add(radioAccQA);
        buttonGroup5.add(radioRejQA);

        buttonGroup6.add(radioAccDefaultResponsibility);
        buttonGroup6.add(radioRejDefaultResponsibility);

        buttonGroup7.add(radioAccDisputeResolution);
        buttonGroup7.add(radioRejDisputeResolution);

        buttonGroup8.add(radioAccSamePrice);
        buttonGroup8.add(radioRejSamePrice);

        buttonGroup9.add(radioAccSupplyMaterial);
        buttonGroup9.add(radioRejSupplyMaterial);

        buttonGroup10.add(radioAccCycle);
        buttonGroup10.add(radioRejCycle);

        // The three submit-type radios share buttonGroup11, but none is preselected. Until
        // initPricePart1 selects one, nothing is selected, and save maps that state to the
        // jrbavoid value.
        buttonGroup11.add(jrbhave);
        buttonGroup11.add(jRbnohave);
        buttonGroup11.add(jrbavoid);

        // The whole window prefers 650 by 870 pixels. The component listener calls
        // formComponentShown each time the window becomes visible, not only the first time.
        setPreferredSize(new java.awt.Dimension(650, 870));
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        jPanel45.setBackground(new java.awt.Color(240, 249, 255));

        jPanel7.setBackground(new java.awt.Color(240, 249, 255));
        jPanel7.setMinimumSize(new java.awt.Dimension(28, 36));
        jPanel7.setPreferredSize(new java.awt.Dimension(600, 36));
        jPanel7.setLayout(new java.awt.GridBagLayout());

        // The save button keeps its default enabled state until initPricePart1 ends with a fire
        // call. Clicking it runs saveButtonActionPerformed.
        saveButton.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(saveButton, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.saveButton.text")); // NOI18N

        saveButton.setToolTipText(org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.saveButton.toolTipText")); // NOI18N
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });
        // The button sits in column 0 with weightx 1 and LINE_END anchoring, so it hugs the
        // trailing edge of the bar with a 20-pixel right inset.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 20);
        jPanel7.add(saveButton, gridBagConstraints);

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane1.setBorder(null);
        jScrollPane1.setPreferredSize(new java.awt.Dimension(650, 850));

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setMinimumSize(new java.awt.Dimension(330, 710));
        jPanel1.setPreferredSize(new java.awt.Dimension(600, 710));
        jPanel1.setLayout(new java.awt.GridBagLayout());

        jPanel2.setBackground(new java.awt.Color(240, 249, 255));
        jPanel2.setMinimumSize(new java.awt.Dimension(230, 185));
        jPanel2.setPreferredSize(new java.awt.Dimension(650, 200));
        jPanel2.setLayout(new java.awt.GridBagLayout());

        jPanel6.setBackground(new java.awt.Color(240, 249, 255));
        jPanel6.setMinimumSize(new java.awt.Dimension(28, 36));
        jPanel6.setPreferredSize(new java.awt.Dimension(600, 36));
        jPanel6.setLayout(new java.awt.GridBagLayout());

        jLabel1.setBackground(new java.awt.Color(255, 255, 255));
        // getResource returns null for a missing image, and the ImageIcon URL constructor then
        // throws, so the header image must be on the classpath at this exact path.
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/tender/bg_tbh_投标人基本信息.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel1.text")); // NOI18N
        jLabel1.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
        jLabel1.setMinimumSize(new java.awt.Dimension(264, 36));
        jLabel1.setPreferredSize(new java.awt.Dimension(600, 36));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // GridBag adds ipadx to the component's minimum width. 600 extra pixels, fill HORIZONTAL
        // and weightx 1 make the header label span the whole row.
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
        jPanel8.setMinimumSize(new java.awt.Dimension(28, 36));
        jPanel8.setPreferredSize(new java.awt.Dimension(650, 36));
        jPanel8.setLayout(new java.awt.GridBagLayout());

        jPanel5.setBackground(new java.awt.Color(240, 249, 255));
        jPanel5.setMinimumSize(new java.awt.Dimension(100, 36));
        jPanel5.setPreferredSize(new java.awt.Dimension(300, 36));
        jPanel5.setLayout(new java.awt.GridBagLayout());

        // Labels use a fixed font family at size 13 with style 0 (plain) and a grey foreground,
        // and this is repeated for every field label below.
        jLabel2.setFont(new java.awt.Font("宋体", 0, 13)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel2.text")); // NOI18N
        jLabel2.setMaximumSize(new java.awt.Dimension(92, 16));
        jLabel2.setMinimumSize(new java.awt.Dimension(92, 16));
        jLabel2.setPreferredSize(new java.awt.Dimension(92, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(0, 25, 0, 0);
        jPanel5.add(jLabel2, gridBagConstraints);

        // Seven identity fields start with the text of the full-name bundle key, which is reused
        // for all of them. initPricePart1 overwrites that text before the user sees the form.
        txtBidderFullName.setText(org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.txtBidderFullName.text")); // NOI18N
        txtBidderFullName.setMaximumSize(new java.awt.Dimension(200, 2147483647));
        txtBidderFullName.setMinimumSize(new java.awt.Dimension(20, 21));
        txtBidderFullName.setPreferredSize(new java.awt.Dimension(100, 21));
        txtBidderFullName.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtBidderFullNameActionPerformed(evt);
            }
        });
        // Validating on both focus gain and focus loss recolors the field even when no edit
        // happens, for example when the user tabs through an empty field.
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
        // The full-name block fills column 0 of jPanel8, the first data row, and jPanel10 fills
        // column 1 beside it.
        jPanel8.add(jPanel5, gridBagConstraints);

        jPanel10.setBackground(new java.awt.Color(240, 249, 255));
        jPanel10.setMinimumSize(new java.awt.Dimension(100, 36));
        jPanel10.setPreferredSize(new java.awt.Dimension(300, 36));

        // jPanel10 is an empty GroupLayout spacer, 325 by 36, that fills the right half of the row
        // because the full name stands alone.
        javax.swing.GroupLayout jPanel10Layout = new javax.swing.GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 325, Short.MAX_VALUE)
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 36, Short.MAX_VALUE)
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 300;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        jPanel8.add(jPanel10, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 650;
        gridBagConstraints.weightx = 1.0;
        // The rows of jPanel2 run from gridy 1 (the section header) to gridy 5 (the
        // representative). Nothing is placed at gridy 0.
        jPanel2.add(jPanel8, gridBagConstraints);

        // Second row: address in the left half (jPanel13) and zip code in the right half
        // (jPanel14), each with a preferred width of 300.
        jPanel9.setBackground(new java.awt.Color(255, 255, 255));
        jPanel9.setMinimumSize(new java.awt.Dimension(28, 36));
        jPanel9.setPreferredSize(new java.awt.Dimension(650, 36));
        jPanel9.setVerifyInputWhenFocusTarget(false);
        jPanel9.setLayout(new java.awt.GridBagLayout());

        jPanel13.setBackground(new java.awt.Color(240, 249, 255));
        jPanel13.setMinimumSize(new java.awt.Dimension(100, 36));
        jPanel13.setPreferredSize(new java.awt.Dimension(300, 36));
        jPanel13.setLayout(new java.awt.GridBagLayout());

        jLabel3.setFont(new java.awt.Font("宋体", 0, 13)); // NOI18N
        jLabel3.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel3.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 25, 0, 0);
        jPanel13.add(jLabel3, gridBagConstraints);

        txtBidderAddress.setText(org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.txtBidderFullName.text")); // NOI18N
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
        org.openide.awt.Mnemonics.setLocalizedText(jLabel5, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel5.text")); // NOI18N
        jLabel5.setMaximumSize(new java.awt.Dimension(91, 16));
        jLabel5.setMinimumSize(new java.awt.Dimension(91, 16));
        jLabel5.setPreferredSize(new java.awt.Dimension(91, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 8, 0, 0);
        jPanel14.add(jLabel5, gridBagConstraints);

        txtBidderZipCode.setText(org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.txtBidderFullName.text")); // NOI18N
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
        // The 25-pixel right inset on the right-hand fields lines them up with the 25-pixel left
        // inset of the left-hand labels.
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

        // Third row: phone number on the left, fax number on the right, built like the address
        // row.
        jPanel11.setBackground(new java.awt.Color(255, 255, 255));
        jPanel11.setMinimumSize(new java.awt.Dimension(228, 36));
        jPanel11.setPreferredSize(new java.awt.Dimension(650, 36));
        jPanel11.setLayout(new java.awt.GridBagLayout());

        jPanel16.setBackground(new java.awt.Color(240, 249, 255));
        jPanel16.setMinimumSize(new java.awt.Dimension(100, 36));
        jPanel16.setPreferredSize(new java.awt.Dimension(300, 36));
        jPanel16.setLayout(new java.awt.GridBagLayout());

        txtBidderPhone.setText(org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.txtBidderFullName.text")); // NOI18N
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
        org.openide.awt.Mnemonics.setLocalizedText(jLabel4, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel4.text")); // NOI18N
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
        org.openide.awt.Mnemonics.setLocalizedText(jLabel6, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel6.text")); // NOI18N
        jLabel6.setMaximumSize(new java.awt.Dimension(91, 16));
        jLabel6.setMinimumSize(new java.awt.Dimension(91, 16));
        jLabel6.setPreferredSize(new java.awt.Dimension(91, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(0, 8, 0, 0);
        jPanel19.add(jLabel6, gridBagConstraints);

        txtBidderFax.setText(org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.txtBidderFullName.text")); // NOI18N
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

        // Fourth row: representative's name and position. The 20-pixel bottom insets on both
        // halves give the section its lower margin, which is why this row's preferred height is 56
        // instead of 36.
        jPanel12.setBackground(new java.awt.Color(240, 249, 255));
        jPanel12.setMinimumSize(new java.awt.Dimension(0, 56));
        jPanel12.setPreferredSize(new java.awt.Dimension(650, 56));
        jPanel12.setRequestFocusEnabled(false);
        jPanel12.setLayout(new java.awt.GridBagLayout());

        jPanel17.setBackground(new java.awt.Color(240, 249, 255));
        jPanel17.setMinimumSize(new java.awt.Dimension(100, 36));
        jPanel17.setPreferredSize(new java.awt.Dimension(300, 36));
        jPanel17.setLayout(new java.awt.GridBagLayout());

        jLabel7.setFont(new java.awt.Font("宋体", 0, 13)); // NOI18N
        jLabel7.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel7, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel7.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 25, 0, 0);
        jPanel17.add(jLabel7, gridBagConstraints);

        txtAuthRepName.setText(org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.txtBidderFullName.text")); // NOI18N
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
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 8);
        jPanel17.add(txtAuthRepName, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 300;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 20, 0);
        jPanel12.add(jPanel17, gridBagConstraints);

        jPanel15.setBackground(new java.awt.Color(240, 249, 255));
        jPanel15.setMinimumSize(new java.awt.Dimension(100, 36));
        jPanel15.setPreferredSize(new java.awt.Dimension(300, 36));
        jPanel15.setLayout(new java.awt.GridBagLayout());

        jLabel21.setFont(new java.awt.Font("宋体", 0, 13)); // NOI18N
        jLabel21.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel21, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel21.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(0, 8, 0, 0);
        jPanel15.add(jLabel21, gridBagConstraints);

        txtAuthRepPos.setText(org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.txtBidderFullName.text")); // NOI18N
        txtAuthRepPos.setMaximumSize(new java.awt.Dimension(200, 2147483647));
        txtAuthRepPos.setMinimumSize(new java.awt.Dimension(30, 21));
        txtAuthRepPos.setPreferredSize(new java.awt.Dimension(100, 21));
        txtAuthRepPos.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtAuthRepPosFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtAuthRepPosFocusLost(evt);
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
        jPanel15.add(txtAuthRepPos, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 300;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 20, 0);
        jPanel12.add(jPanel15, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 650;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(jPanel12, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 650;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        // The basic-information section is the first child of jPanel1 and is anchored to the top.
        jPanel1.add(jPanel2, gridBagConstraints);

        // The commitment section places its rows in a GridBag column: gridy 0 header, 1 notice, 2
        // contract price, 3 same price, 4 goods, 5 delivery, 6 supervision, 7 QA, 8 life, 9
        // default responsibility, 10 dispute resolution. Creation order differs from display
        // order. initPricePart1 overrides the 440-pixel preferred height when it hides three rows.
        jPanel3.setBackground(new java.awt.Color(240, 249, 255));
        jPanel3.setMinimumSize(new java.awt.Dimension(230, 390));
        jPanel3.setPreferredSize(new java.awt.Dimension(650, 440));
        jPanel3.setLayout(new java.awt.GridBagLayout());

        jPanel18.setBackground(new java.awt.Color(255, 255, 255));
        jPanel18.setMinimumSize(new java.awt.Dimension(228, 28));
        jPanel18.setPreferredSize(new java.awt.Dimension(650, 28));
        jPanel18.setLayout(new java.awt.GridBagLayout());

        jLabel9.setBackground(new java.awt.Color(255, 255, 255));
        jLabel9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/tender/bg_tbh_投标函附录-承诺.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel9, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel9.text")); // NOI18N
        jLabel9.setMinimumSize(new java.awt.Dimension(228, 28));
        jLabel9.setPreferredSize(new java.awt.Dimension(600, 28));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 600;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        jPanel18.add(jLabel9, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 650;
        gridBagConstraints.weightx = 1.0;
        jPanel3.add(jPanel18, gridBagConstraints);

        jPanel20.setBackground(new java.awt.Color(240, 249, 255));
        jPanel20.setMinimumSize(new java.awt.Dimension(0, 40));
        jPanel20.setPreferredSize(new java.awt.Dimension(600, 56));
        jPanel20.setLayout(new java.awt.GridBagLayout());

        // The notice label has a warning icon and fixed 453 by 40 size. It is centered by its
        // 100-pixel side insets.
        jLabel22.setBackground(new java.awt.Color(67, 177, 142));
        jLabel22.setForeground(new java.awt.Color(56, 169, 133));
        jLabel22.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/叹号.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel22, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel22.text")); // NOI18N
        jLabel22.setMaximumSize(new java.awt.Dimension(453, 40));
        jLabel22.setMinimumSize(new java.awt.Dimension(453, 40));
        jLabel22.setPreferredSize(new java.awt.Dimension(453, 40));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 100, 0, 100);
        jPanel20.add(jLabel22, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 600;
        gridBagConstraints.weightx = 1.0;
        jPanel3.add(jPanel20, gridBagConstraints);

        jPanel22.setBackground(new java.awt.Color(240, 249, 255));
        jPanel22.setMinimumSize(new java.awt.Dimension(0, 36));
        jPanel22.setPreferredSize(new java.awt.Dimension(325, 36));
        jPanel22.setLayout(new java.awt.GridBagLayout());

        jLabel11.setFont(new java.awt.Font("宋体", 0, 13)); // NOI18N
        jLabel11.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel11, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel11.text")); // NOI18N
        jLabel11.setMaximumSize(new java.awt.Dimension(170, 16));
        jLabel11.setMinimumSize(new java.awt.Dimension(170, 16));
        jLabel11.setPreferredSize(new java.awt.Dimension(170, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 25, 0, 0);
        jPanel22.add(jLabel11, gridBagConstraints);

        // Every accept radio starts selected, so before loading each row reads as accepted with
        // its note locked.
        radioAccDelivery.setBackground(new java.awt.Color(240, 249, 255));
        radioAccDelivery.setForeground(new java.awt.Color(102, 102, 102));
        radioAccDelivery.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(radioAccDelivery, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.radioAccDelivery.text")); // NOI18N
        radioAccDelivery.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioAccDeliveryActionPerformed(evt);
            }
        });
        jPanel22.add(radioAccDelivery, new java.awt.GridBagConstraints());

        radioRejDelivery.setBackground(new java.awt.Color(240, 249, 255));
        radioRejDelivery.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(radioRejDelivery, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.radioRejDelivery.text")); // NOI18N
        radioRejDelivery.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioRejDeliveryActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        jPanel22.add(radioRejDelivery, gridBagConstraints);

        jLabel12.setFont(new java.awt.Font("宋体", 0, 13)); // NOI18N
        jLabel12.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel12, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel12.text")); // NOI18N
        jLabel12.setMaximumSize(new java.awt.Dimension(170, 16));
        jLabel12.setMinimumSize(new java.awt.Dimension(170, 16));
        jLabel12.setPreferredSize(new java.awt.Dimension(170, 16));
        jPanel22.add(jLabel12, new java.awt.GridBagConstraints());

        // Notes start locked. Only a reject click, or loading a rejected flag, makes them
        // editable.
        txtNoteDelivery.setEditable(false);
        txtNoteDelivery.setText(org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.txtNoteDelivery.text")); // NOI18N
        txtNoteDelivery.setDisabledTextColor(new java.awt.Color(255, 255, 255));
        txtNoteDelivery.setMinimumSize(new java.awt.Dimension(0, 21));
        txtNoteDelivery.setPreferredSize(new java.awt.Dimension(150, 21));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.weightx = 1.0;
        jPanel22.add(txtNoteDelivery, gridBagConstraints);

        jLabel35.setBackground(new java.awt.Color(240, 249, 255));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel35, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel35.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        jPanel22.add(jLabel35, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 325;
        gridBagConstraints.weightx = 1.0;
        // The delivery row sits at gridy 5, after the optional rows that can be hidden at gridy 3
        // and 4.
        jPanel3.add(jPanel22, gridBagConstraints);

        jPanel23.setBackground(new java.awt.Color(240, 249, 255));
        jPanel23.setMinimumSize(new java.awt.Dimension(0, 36));
        jPanel23.setPreferredSize(new java.awt.Dimension(650, 36));
        jPanel23.setLayout(new java.awt.GridBagLayout());

        jLabel14.setFont(new java.awt.Font("宋体", 0, 13)); // NOI18N
        jLabel14.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel14, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel14.text")); // NOI18N
        jLabel14.setMaximumSize(new java.awt.Dimension(169, 16));
        jLabel14.setMinimumSize(new java.awt.Dimension(169, 16));
        jLabel14.setPreferredSize(new java.awt.Dimension(169, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 25, 0, 0);
        jPanel23.add(jLabel14, gridBagConstraints);

        radioAccSupervision.setBackground(new java.awt.Color(240, 249, 255));
        radioAccSupervision.setForeground(new java.awt.Color(102, 102, 102));
        radioAccSupervision.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(radioAccSupervision, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.radioAccSupervision.text")); // NOI18N
        radioAccSupervision.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioAccSupervisionActionPerformed(evt);
            }
        });
        jPanel23.add(radioAccSupervision, new java.awt.GridBagConstraints());
        radioAccSupervision.getAccessibleContext().setAccessibleName(org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.radioAccSupervision.AccessibleContext.accessibleName")); // NOI18N

        radioRejSupervision.setBackground(new java.awt.Color(240, 249, 255));
        radioRejSupervision.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(radioRejSupervision, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.radioRejSupervision.text")); // NOI18N
        radioRejSupervision.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioRejSupervisionActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        jPanel23.add(radioRejSupervision, gridBagConstraints);

        jLabel13.setFont(new java.awt.Font("宋体", 0, 13)); // NOI18N
        jLabel13.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel13, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel13.text")); // NOI18N
        jLabel13.setMaximumSize(new java.awt.Dimension(169, 16));
        jLabel13.setMinimumSize(new java.awt.Dimension(169, 16));
        jLabel13.setPreferredSize(new java.awt.Dimension(169, 16));
        jPanel23.add(jLabel13, new java.awt.GridBagConstraints());

        txtNoteSupervision.setEditable(false);
        txtNoteSupervision.setText(org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.txtNoteSupervision.text")); // NOI18N
        txtNoteSupervision.setDisabledTextColor(new java.awt.Color(255, 255, 255));
        txtNoteSupervision.setMinimumSize(new java.awt.Dimension(0, 21));
        txtNoteSupervision.setPreferredSize(new java.awt.Dimension(150, 21));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.weightx = 1.0;
        jPanel23.add(txtNoteSupervision, gridBagConstraints);

        jLabel36.setBackground(new java.awt.Color(240, 249, 255));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel36, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel36.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        jPanel23.add(jLabel36, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 650;
        gridBagConstraints.weightx = 1.0;
        jPanel3.add(jPanel23, gridBagConstraints);

        jPanel24.setBackground(new java.awt.Color(240, 249, 255));
        jPanel24.setMinimumSize(new java.awt.Dimension(0, 36));
        jPanel24.setPreferredSize(new java.awt.Dimension(650, 36));
        jPanel24.setLayout(new java.awt.GridBagLayout());

        jLabel18.setFont(new java.awt.Font("宋体", 0, 13)); // NOI18N
        jLabel18.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel18, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel18.text")); // NOI18N
        jLabel18.setMaximumSize(new java.awt.Dimension(169, 16));
        jLabel18.setMinimumSize(new java.awt.Dimension(169, 16));
        jLabel18.setPreferredSize(new java.awt.Dimension(169, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 25, 0, 0);
        jPanel24.add(jLabel18, gridBagConstraints);

        radioAccQA.setBackground(new java.awt.Color(240, 249, 255));
        radioAccQA.setForeground(new java.awt.Color(102, 102, 102));
        radioAccQA.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(radioAccQA, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.radioAccQA.text")); // NOI18N
        radioAccQA.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioAccQAActionPerformed(evt);
            }
        });
        jPanel24.add(radioAccQA, new java.awt.GridBagConstraints());
        radioAccQA.getAccessibleContext().setAccessibleName(org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.radioAccQA.AccessibleContext.accessibleName")); // NOI18N

        radioRejQA.setBackground(new java.awt.Color(240, 249, 255));
        radioRejQA.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(radioRejQA, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.radioRejQA.text")); // NOI18N
        radioRejQA.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioRejQAActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        jPanel24.add(radioRejQA, gridBagConstraints);

        jLabel15.setFont(new java.awt.Font("宋体", 0, 13)); // NOI18N
        jLabel15.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel15, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel15.text")); // NOI18N
        jLabel15.setMaximumSize(new java.awt.Dimension(169, 16));
        jLabel15.setMinimumSize(new java.awt.Dimension(169, 16));
        jLabel15.setPreferredSize(new java.awt.Dimension(169, 16));
        jPanel24.add(jLabel15, new java.awt.GridBagConstraints());

        txtNoteQA.setEditable(false);
        txtNoteQA.setText(org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.txtNoteQA.text")); // NOI18N
        txtNoteQA.setDisabledTextColor(new java.awt.Color(255, 255, 255));
        txtNoteQA.setMinimumSize(new java.awt.Dimension(0, 21));
        txtNoteQA.setPreferredSize(new java.awt.Dimension(150, 21));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.weightx = 1.0;
        jPanel24.add(txtNoteQA, gridBagConstraints);

        jLabel37.setBackground(new java.awt.Color(240, 249, 255));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel37, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel37.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        jPanel24.add(jLabel37, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 650;
        gridBagConstraints.weightx = 1.0;
        jPanel3.add(jPanel24, gridBagConstraints);

        jPanel25.setBackground(new java.awt.Color(240, 249, 255));
        jPanel25.setMinimumSize(new java.awt.Dimension(0, 36));
        jPanel25.setPreferredSize(new java.awt.Dimension(650, 36));
        jPanel25.setLayout(new java.awt.GridBagLayout());

        jLabel17.setFont(new java.awt.Font("宋体", 0, 13)); // NOI18N
        jLabel17.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel17, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel17.text")); // NOI18N
        jLabel17.setMaximumSize(new java.awt.Dimension(169, 16));
        jLabel17.setMinimumSize(new java.awt.Dimension(169, 16));
        jLabel17.setPreferredSize(new java.awt.Dimension(169, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 25, 0, 0);
        jPanel25.add(jLabel17, gridBagConstraints);

        radioAccDefaultResponsibility.setBackground(new java.awt.Color(240, 249, 255));
        radioAccDefaultResponsibility.setForeground(new java.awt.Color(102, 102, 102));
        radioAccDefaultResponsibility.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(radioAccDefaultResponsibility, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.radioAccDefaultResponsibility.text")); // NOI18N
        radioAccDefaultResponsibility.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioAccDefaultResponsibilityActionPerformed(evt);
            }
        });
        jPanel25.add(radioAccDefaultResponsibility, new java.awt.GridBagConstraints());
        radioAccDefaultResponsibility.getAccessibleContext().setAccessibleName(org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.radioAccDefaultResponsibility.AccessibleContext.accessibleName")); // NOI18N

        radioRejDefaultResponsibility.setBackground(new java.awt.Color(240, 249, 255));
        radioRejDefaultResponsibility.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(radioRejDefaultResponsibility, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.radioRejDefaultResponsibility.text")); // NOI18N
        radioRejDefaultResponsibility.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioRejDefaultResponsibilityActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        jPanel25.add(radioRejDefaultResponsibility, gridBagConstraints);

        jLabel16.setFont(new java.awt.Font("宋体", 0, 13)); // NOI18N
        jLabel16.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel16, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel16.text")); // NOI18N
        jLabel16.setMaximumSize(new java.awt.Dimension(169, 16));
        jLabel16.setMinimumSize(new java.awt.Dimension(169, 16));
        jLabel16.setPreferredSize(new java.awt.Dimension(169, 16));
        jPanel25.add(jLabel16, new java.awt.GridBagConstraints());
        jLabel16.getAccessibleContext().setAccessibleName(org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel16.AccessibleContext.accessibleName")); // NOI18N

        txtNoteDefaultResponsibility.setEditable(false);
        txtNoteDefaultResponsibility.setText(org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.txtNoteDefaultResponsibility.text")); // NOI18N
        txtNoteDefaultResponsibility.setDisabledTextColor(new java.awt.Color(255, 255, 255));
        txtNoteDefaultResponsibility.setMinimumSize(new java.awt.Dimension(0, 21));
        txtNoteDefaultResponsibility.setPreferredSize(new java.awt.Dimension(150, 21));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.weightx = 1.0;
        jPanel25.add(txtNoteDefaultResponsibility, gridBagConstraints);

        jLabel39.setBackground(new java.awt.Color(240, 249, 255));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel39, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel39.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        jPanel25.add(jLabel39, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 625;
        gridBagConstraints.weightx = 1.0;
        jPanel3.add(jPanel25, gridBagConstraints);

        jPanel26.setBackground(new java.awt.Color(240, 249, 255));
        jPanel26.setMinimumSize(new java.awt.Dimension(0, 36));
        jPanel26.setPreferredSize(new java.awt.Dimension(650, 36));
        jPanel26.setLayout(new java.awt.GridBagLayout());

        jLabel19.setFont(new java.awt.Font("宋体", 0, 13)); // NOI18N
        jLabel19.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel19, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel19.text")); // NOI18N
        jLabel19.setMaximumSize(new java.awt.Dimension(169, 16));
        jLabel19.setMinimumSize(new java.awt.Dimension(169, 16));
        jLabel19.setPreferredSize(new java.awt.Dimension(169, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 25, 0, 0);
        jPanel26.add(jLabel19, gridBagConstraints);

        radioAccDisputeResolution.setBackground(new java.awt.Color(240, 249, 255));
        radioAccDisputeResolution.setForeground(new java.awt.Color(102, 102, 102));
        radioAccDisputeResolution.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(radioAccDisputeResolution, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.radioAccDisputeResolution.text")); // NOI18N
        radioAccDisputeResolution.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioAccDisputeResolutionActionPerformed(evt);
            }
        });
        jPanel26.add(radioAccDisputeResolution, new java.awt.GridBagConstraints());
        radioAccDisputeResolution.getAccessibleContext().setAccessibleName(org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.radioAccDisputeResolution.AccessibleContext.accessibleName")); // NOI18N

        radioRejDisputeResolution.setBackground(new java.awt.Color(240, 249, 255));
        radioRejDisputeResolution.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(radioRejDisputeResolution, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.radioRejDisputeResolution.text")); // NOI18N
        radioRejDisputeResolution.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioRejDisputeResolutionActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        jPanel26.add(radioRejDisputeResolution, gridBagConstraints);

        jLabel20.setFont(new java.awt.Font("宋体", 0, 13)); // NOI18N
        jLabel20.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel20, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel20.text")); // NOI18N
        jLabel20.setMaximumSize(new java.awt.Dimension(169, 16));
        jLabel20.setMinimumSize(new java.awt.Dimension(169, 16));
        jLabel20.setPreferredSize(new java.awt.Dimension(169, 16));
        jPanel26.add(jLabel20, new java.awt.GridBagConstraints());
        jLabel20.getAccessibleContext().setAccessibleName(org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel20.AccessibleContext.accessibleName")); // NOI18N

        txtNoteDisputeResolution.setEditable(false);
        txtNoteDisputeResolution.setText(org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.txtNoteDisputeResolution.text")); // NOI18N
        txtNoteDisputeResolution.setDisabledTextColor(new java.awt.Color(255, 255, 255));
        txtNoteDisputeResolution.setMinimumSize(new java.awt.Dimension(0, 21));
        txtNoteDisputeResolution.setPreferredSize(new java.awt.Dimension(150, 21));
        txtNoteDisputeResolution.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtNoteDisputeResolutionActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.weightx = 1.0;
        jPanel26.add(txtNoteDisputeResolution, gridBagConstraints);

        jLabel40.setBackground(new java.awt.Color(240, 249, 255));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel40, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel40.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        jPanel26.add(jLabel40, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 325;
        gridBagConstraints.weightx = 1.0;
        jPanel3.add(jPanel26, gridBagConstraints);

        // jPAgoods is the goods row at gridy 4 and one of the three rows initPricePart1 hides. Its
        // cells use explicit gridx values so that the note label and field land in columns 3 and 4
        // like the contract-price row.
        jPAgoods.setBackground(new java.awt.Color(240, 249, 255));
        jPAgoods.setMinimumSize(new java.awt.Dimension(0, 36));
        jPAgoods.setPreferredSize(new java.awt.Dimension(650, 36));
        jPAgoods.setLayout(new java.awt.GridBagLayout());

        jLabel28.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel28, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel28.text")); // NOI18N
        jLabel28.setMaximumSize(new java.awt.Dimension(169, 16));
        jLabel28.setMinimumSize(new java.awt.Dimension(169, 16));
        jLabel28.setPreferredSize(new java.awt.Dimension(169, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 25, 0, 0);
        jPAgoods.add(jLabel28, gridBagConstraints);

        radioAccSupplyMaterial.setBackground(new java.awt.Color(240, 249, 255));
        radioAccSupplyMaterial.setForeground(new java.awt.Color(102, 102, 102));
        radioAccSupplyMaterial.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(radioAccSupplyMaterial, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.radioAccSupplyMaterial.text")); // NOI18N
        radioAccSupplyMaterial.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioAccSupplyMaterialActionPerformed(evt);
            }
        });
        jPAgoods.add(radioAccSupplyMaterial, new java.awt.GridBagConstraints());

        radioRejSupplyMaterial.setBackground(new java.awt.Color(240, 249, 255));
        radioRejSupplyMaterial.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(radioRejSupplyMaterial, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.radioRejSupplyMaterial.text")); // NOI18N
        radioRejSupplyMaterial.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioRejSupplyMaterialActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        jPAgoods.add(radioRejSupplyMaterial, gridBagConstraints);

        jLabel34.setBackground(new java.awt.Color(240, 249, 255));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel34, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel34.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        jPAgoods.add(jLabel34, gridBagConstraints);

        jLabel29.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel29, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel29.text")); // NOI18N
        jLabel29.setMaximumSize(new java.awt.Dimension(169, 16));
        jLabel29.setMinimumSize(new java.awt.Dimension(169, 16));
        jLabel29.setPreferredSize(new java.awt.Dimension(169, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPAgoods.add(jLabel29, gridBagConstraints);

        txtNoteSupplyMaterial.setEditable(false);
        txtNoteSupplyMaterial.setText(org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.txtNoteSupplyMaterial.text")); // NOI18N
        txtNoteSupplyMaterial.setDisabledTextColor(new java.awt.Color(255, 255, 255));
        txtNoteSupplyMaterial.setMinimumSize(new java.awt.Dimension(0, 21));
        txtNoteSupplyMaterial.setPreferredSize(new java.awt.Dimension(150, 21));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        jPAgoods.add(txtNoteSupplyMaterial, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 325;
        gridBagConstraints.weightx = 1.0;
        jPanel3.add(jPAgoods, gridBagConstraints);

        // jPAlife is the life row at gridy 8. It is hidden together with jPAgoods and jPanel43.
        jPAlife.setBackground(new java.awt.Color(240, 249, 255));
        jPAlife.setMinimumSize(new java.awt.Dimension(0, 36));
        jPAlife.setPreferredSize(new java.awt.Dimension(650, 36));
        jPAlife.setLayout(new java.awt.GridBagLayout());

        jLabel30.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel30, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel30.text")); // NOI18N
        jLabel30.setMaximumSize(new java.awt.Dimension(169, 16));
        jLabel30.setMinimumSize(new java.awt.Dimension(169, 16));
        jLabel30.setPreferredSize(new java.awt.Dimension(169, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 25, 0, 0);
        jPAlife.add(jLabel30, gridBagConstraints);

        radioAccCycle.setBackground(new java.awt.Color(240, 249, 255));
        radioAccCycle.setForeground(new java.awt.Color(102, 102, 102));
        radioAccCycle.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(radioAccCycle, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.radioAccCycle.text")); // NOI18N
        radioAccCycle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioAccCycleActionPerformed(evt);
            }
        });
        jPAlife.add(radioAccCycle, new java.awt.GridBagConstraints());

        radioRejCycle.setBackground(new java.awt.Color(240, 249, 255));
        radioRejCycle.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(radioRejCycle, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.radioRejCycle.text")); // NOI18N
        radioRejCycle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioRejCycleActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        jPAlife.add(radioRejCycle, gridBagConstraints);

        jLabel31.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel31, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel31.text")); // NOI18N
        jLabel31.setMaximumSize(new java.awt.Dimension(169, 16));
        jLabel31.setMinimumSize(new java.awt.Dimension(169, 16));
        jLabel31.setPreferredSize(new java.awt.Dimension(169, 16));
        jPAlife.add(jLabel31, new java.awt.GridBagConstraints());

        txtNoteCycle.setEditable(false);
        txtNoteCycle.setText(org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.txtNoteCycle.text")); // NOI18N
        txtNoteCycle.setDisabledTextColor(new java.awt.Color(255, 255, 255));
        txtNoteCycle.setMinimumSize(new java.awt.Dimension(0, 21));
        txtNoteCycle.setPreferredSize(new java.awt.Dimension(150, 21));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.weightx = 1.0;
        jPAlife.add(txtNoteCycle, gridBagConstraints);

        jLabel38.setBackground(new java.awt.Color(240, 249, 255));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel38, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel38.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        jPAlife.add(jLabel38, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 659;
        gridBagConstraints.weightx = 1.0;
        jPanel3.add(jPAlife, gridBagConstraints);

        // The contract-price row uses explicit columns 0 to 5: label, accept, reject, note label,
        // note field, and a trailing filler label that takes the spare width.
        jPanel27.setBackground(new java.awt.Color(240, 249, 255));
        jPanel27.setMinimumSize(new java.awt.Dimension(100, 36));
        jPanel27.setPreferredSize(new java.awt.Dimension(300, 36));
        jPanel27.setLayout(new java.awt.GridBagLayout());

        jLabel8.setFont(new java.awt.Font("宋体", 0, 13)); // NOI18N
        jLabel8.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel8, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel8.text")); // NOI18N
        jLabel8.setMaximumSize(new java.awt.Dimension(169, 16));
        jLabel8.setMinimumSize(new java.awt.Dimension(169, 16));
        jLabel8.setPreferredSize(new java.awt.Dimension(169, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(0, 25, 0, 0);
        jPanel27.add(jLabel8, gridBagConstraints);

        radioAccContractPrice.setBackground(new java.awt.Color(240, 249, 255));
        radioAccContractPrice.setForeground(new java.awt.Color(102, 102, 102));
        radioAccContractPrice.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(radioAccContractPrice, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.radioAccContractPrice.text")); // NOI18N
        radioAccContractPrice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioAccContractPriceActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        jPanel27.add(radioAccContractPrice, gridBagConstraints);

        radioRejContractPrice.setBackground(new java.awt.Color(240, 249, 255));
        radioRejContractPrice.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(radioRejContractPrice, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.radioRejContractPrice.text")); // NOI18N
        radioRejContractPrice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioRejContractPriceActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        jPanel27.add(radioRejContractPrice, gridBagConstraints);

        jLabel10.setFont(new java.awt.Font("宋体", 0, 13)); // NOI18N
        jLabel10.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel10, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel10.text")); // NOI18N
        jLabel10.setMaximumSize(new java.awt.Dimension(169, 16));
        jLabel10.setMinimumSize(new java.awt.Dimension(169, 16));
        jLabel10.setPreferredSize(new java.awt.Dimension(169, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel27.add(jLabel10, gridBagConstraints);

        txtNoteContractPrice.setEditable(false);
        txtNoteContractPrice.setText(org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.txtNoteContractPrice.text")); // NOI18N
        txtNoteContractPrice.setDisabledTextColor(new java.awt.Color(255, 255, 255));
        txtNoteContractPrice.setMinimumSize(new java.awt.Dimension(0, 21));
        txtNoteContractPrice.setPreferredSize(new java.awt.Dimension(150, 21));
        txtNoteContractPrice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtNoteContractPriceActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        jPanel27.add(txtNoteContractPrice, gridBagConstraints);

        jLabel41.setBackground(new java.awt.Color(240, 249, 255));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel41, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel41.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        jPanel27.add(jLabel41, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 300;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        jPanel3.add(jPanel27, gridBagConstraints);

        // jPanel43 is the same-price row at gridy 3, the third of the rows hidden for project type
        // "5" or the electric configuration.
        jPanel43.setBackground(new java.awt.Color(240, 249, 255));
        jPanel43.setMinimumSize(new java.awt.Dimension(100, 36));
        jPanel43.setPreferredSize(new java.awt.Dimension(300, 36));
        jPanel43.setLayout(new java.awt.GridBagLayout());

        jLabel26.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel26, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel26.text")); // NOI18N
        jLabel26.setMaximumSize(new java.awt.Dimension(169, 16));
        jLabel26.setMinimumSize(new java.awt.Dimension(169, 16));
        jLabel26.setPreferredSize(new java.awt.Dimension(169, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 25, 0, 0);
        jPanel43.add(jLabel26, gridBagConstraints);

        radioAccSamePrice.setBackground(new java.awt.Color(240, 249, 255));
        radioAccSamePrice.setForeground(new java.awt.Color(102, 102, 102));
        radioAccSamePrice.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(radioAccSamePrice, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.radioAccSamePrice.text")); // NOI18N
        radioAccSamePrice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioAccSamePriceActionPerformed(evt);
            }
        });
        jPanel43.add(radioAccSamePrice, new java.awt.GridBagConstraints());

        radioRejSamePrice.setBackground(new java.awt.Color(240, 249, 255));
        radioRejSamePrice.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(radioRejSamePrice, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.radioRejSamePrice.text")); // NOI18N
        radioRejSamePrice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioRejSamePriceActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        jPanel43.add(radioRejSamePrice, gridBagConstraints);

        jLabel33.setBackground(new java.awt.Color(240, 249, 255));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel33, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel33.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        jPanel43.add(jLabel33, gridBagConstraints);

        jLabel27.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel27, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel27.text")); // NOI18N
        jLabel27.setMaximumSize(new java.awt.Dimension(169, 16));
        jLabel27.setMinimumSize(new java.awt.Dimension(169, 16));
        jLabel27.setPreferredSize(new java.awt.Dimension(169, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        jPanel43.add(jLabel27, gridBagConstraints);

        txtNoteSamePrice.setEditable(false);
        txtNoteSamePrice.setText(org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.txtNoteSamePrice.text")); // NOI18N
        txtNoteSamePrice.setDisabledTextColor(new java.awt.Color(255, 255, 255));
        txtNoteSamePrice.setMinimumSize(new java.awt.Dimension(0, 21));
        txtNoteSamePrice.setPreferredSize(new java.awt.Dimension(150, 21));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        jPanel43.add(txtNoteSamePrice, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 300;
        gridBagConstraints.weightx = 1.0;
        jPanel3.add(jPanel43, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 650;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        // The commitment section is the second child of jPanel1, anchored to the top left.
        jPanel1.add(jPanel3, gridBagConstraints);
        jPanel3.getAccessibleContext().setAccessibleName(org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jPanel3.AccessibleContext.accessibleName")); // NOI18N

        // The bond section: header image, submit-type row, year-bond row, then the other-bond row
        // with its amount field.
        jPanel4.setBackground(new java.awt.Color(255, 255, 255));
        jPanel4.setMinimumSize(new java.awt.Dimension(230, 140));
        jPanel4.setPreferredSize(new java.awt.Dimension(650, 187));
        jPanel4.setLayout(new java.awt.GridBagLayout());

        jPanel39.setBackground(new java.awt.Color(255, 255, 255));
        jPanel39.setMinimumSize(new java.awt.Dimension(228, 28));
        jPanel39.setPreferredSize(new java.awt.Dimension(650, 28));
        jPanel39.setLayout(new java.awt.GridBagLayout());

        jLabel23.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/tender/bg_tbh_价格-投标保证金.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel23, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel23.text")); // NOI18N
        jLabel23.setMinimumSize(new java.awt.Dimension(228, 28));
        jLabel23.setPreferredSize(new java.awt.Dimension(650, 28));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 650;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        jPanel39.add(jLabel23, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 650;
        gridBagConstraints.weightx = 1.0;
        jPanel4.add(jPanel39, gridBagConstraints);

        // The submit-type row uses GroupLayout: a label followed by three 40 by 23 radios
        // separated by 18-pixel gaps, with a fixed 515-pixel gap at the end.
        jPanel40.setBackground(new java.awt.Color(240, 249, 255));
        jPanel40.setMinimumSize(new java.awt.Dimension(228, 36));
        jPanel40.setPreferredSize(new java.awt.Dimension(650, 36));

        jLabel24.setFont(new java.awt.Font("宋体", 0, 13)); // NOI18N
        jLabel24.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel24, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel24.text")); // NOI18N

        jrbhave.setBackground(new java.awt.Color(240, 249, 255));
        org.openide.awt.Mnemonics.setLocalizedText(jrbhave, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jrbhave.text")); // NOI18N
        jrbhave.setMaximumSize(new java.awt.Dimension(40, 23));
        jrbhave.setMinimumSize(new java.awt.Dimension(40, 23));
        jrbhave.setPreferredSize(new java.awt.Dimension(40, 23));
        jrbhave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrbhaveActionPerformed(evt);
            }
        });

        jRbnohave.setBackground(new java.awt.Color(240, 249, 255));
        org.openide.awt.Mnemonics.setLocalizedText(jRbnohave, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jRbnohave.text")); // NOI18N
        jRbnohave.setMaximumSize(new java.awt.Dimension(40, 23));
        jRbnohave.setMinimumSize(new java.awt.Dimension(40, 23));
        jRbnohave.setPreferredSize(new java.awt.Dimension(40, 23));
        jRbnohave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRbnohaveActionPerformed(evt);
            }
        });

        jrbavoid.setBackground(new java.awt.Color(240, 249, 255));
        org.openide.awt.Mnemonics.setLocalizedText(jrbavoid, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jrbavoid.text")); // NOI18N
        jrbavoid.setMaximumSize(new java.awt.Dimension(40, 23));
        jrbavoid.setMinimumSize(new java.awt.Dimension(40, 23));
        jrbavoid.setPreferredSize(new java.awt.Dimension(40, 23));
        jrbavoid.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jrbavoidActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel40Layout = new javax.swing.GroupLayout(jPanel40);
        jPanel40.setLayout(jPanel40Layout);
        jPanel40Layout.setHorizontalGroup(
            jPanel40Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel40Layout.createSequentialGroup()
                .addGap(29, 29, 29)
                .addComponent(jLabel24)
                .addGap(12, 12, 12)
                .addComponent(jrbhave, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jRbnohave, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jrbavoid, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(515, 515, 515))
        );
        jPanel40Layout.setVerticalGroup(
            jPanel40Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel40Layout.createSequentialGroup()
                .addGap(9, 9, 9)
                .addComponent(jLabel24))
            .addGroup(jPanel40Layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanel40Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jrbavoid, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jRbnohave, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jrbhave, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 650;
        gridBagConstraints.weightx = 1.0;
        jPanel4.add(jPanel40, gridBagConstraints);

        jPanel41.setBackground(new java.awt.Color(240, 249, 255));
        jPanel41.setMinimumSize(new java.awt.Dimension(228, 36));
        jPanel41.setPreferredSize(new java.awt.Dimension(650, 36));
        jPanel41.setLayout(new java.awt.GridBagLayout());

        // radioYearBond starts selected, so the amount field starts locked and validBidBond
        // reports nothing.
        radioYearBond.setBackground(new java.awt.Color(240, 249, 255));
        radioYearBond.setForeground(new java.awt.Color(102, 102, 102));
        radioYearBond.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(radioYearBond, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.radioYearBond.text")); // NOI18N
        radioYearBond.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioYearBondActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 50, 0, 0);
        jPanel41.add(radioYearBond, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 650;
        gridBagConstraints.weightx = 1.0;
        jPanel4.add(jPanel41, gridBagConstraints);

        jPanel42.setBackground(new java.awt.Color(240, 249, 255));
        jPanel42.setMinimumSize(new java.awt.Dimension(228, 40));
        jPanel42.setPreferredSize(new java.awt.Dimension(650, 40));

        radioOtherBond.setBackground(new java.awt.Color(240, 249, 255));
        radioOtherBond.setFont(new java.awt.Font("宋体", 0, 13)); // NOI18N
        radioOtherBond.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(radioOtherBond, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.radioOtherBond.text")); // NOI18N
        radioOtherBond.setMaximumSize(new java.awt.Dimension(169, 21));
        radioOtherBond.setMinimumSize(new java.awt.Dimension(169, 21));
        radioOtherBond.setPreferredSize(new java.awt.Dimension(169, 21));
        // radioOtherBond has two listeners. The item listener runs on every selection change,
        // including deselection through buttonGroup1. The action listener runs only when this
        // radio itself is clicked or doClick is called on it.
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

        // The amount field starts locked. radioOtherBondItemStateChanged and
        // radioOtherBondEnableCheck unlock it when the other-bond option becomes active.
        txtBidBond.setEditable(false);
        txtBidBond.setText(org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.txtBidBond.text")); // NOI18N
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

        jLabel25.setFont(new java.awt.Font("宋体", 0, 13)); // NOI18N
        jLabel25.setForeground(new java.awt.Color(102, 102, 102));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel25, org.openide.util.NbBundle.getMessage(BitLetterTopComponent.class, "BitLetterTopComponent.jLabel25.text")); // NOI18N

        javax.swing.GroupLayout jPanel42Layout = new javax.swing.GroupLayout(jPanel42);
        jPanel42.setLayout(jPanel42Layout);
        // The other-bond row lays out the radio, the amount field and the unit label jLabel25 side
        // by side after a 50-pixel indent, matching the year-bond radio's inset.
        jPanel42Layout.setHorizontalGroup(
            jPanel42Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel42Layout.createSequentialGroup()
                .addGap(50, 50, 50)
                .addComponent(radioOtherBond, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(txtBidBond, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(25, 25, 25)
                .addComponent(jLabel25))
        );
        jPanel42Layout.setVerticalGroup(
            jPanel42Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel42Layout.createSequentialGroup()
                .addGap(9, 9, 9)
                .addComponent(radioOtherBond, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jPanel42Layout.createSequentialGroup()
                .addGap(9, 9, 9)
                .addComponent(txtBidBond, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jPanel42Layout.createSequentialGroup()
                .addGap(11, 11, 11)
                .addComponent(jLabel25))
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 650;
        gridBagConstraints.weightx = 1.0;
        jPanel4.add(jPanel42, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 650;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        // The bond section is the third child of jPanel1, at gridy 2.
        jPanel1.add(jPanel4, gridBagConstraints);

        jScrollPane1.setViewportView(jPanel1);

        javax.swing.GroupLayout jPanel45Layout = new javax.swing.GroupLayout(jPanel45);
        jPanel45.setLayout(jPanel45Layout);
        jPanel45Layout.setHorizontalGroup(
            jPanel45Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel7, javax.swing.GroupLayout.DEFAULT_SIZE, 650, Short.MAX_VALUE)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The save bar is fixed at 33 pixels high. The scroll pane takes all remaining height,
        // starting from 831.
        jPanel45Layout.setVerticalGroup(
            jPanel45Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel45Layout.createSequentialGroup()
                .addComponent(jPanel7, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 831, Short.MAX_VALUE))
        );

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
     * Focus handlers only recolor the field. They never touch the save button, which the document
     * listeners keep up to date.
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

    /**
     * Zip code focus runs the same two-stage check as typing.
     */
    private void txtBidderZipCodeFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtBidderZipCodeFocusGained
        validZipCode();    }//GEN-LAST:event_txtBidderZipCodeFocusGained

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

    private void txtAuthRepPosFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtAuthRepPosFocusGained
        validNonEmpty(txtAuthRepPos);
    }//GEN-LAST:event_txtAuthRepPosFocusGained

    private void txtAuthRepPosFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtAuthRepPosFocusLost
        validNonEmpty(txtAuthRepPos);
    }//GEN-LAST:event_txtAuthRepPosFocusLost

    /**
     * Accepting a term clears and locks its note, so an accepted row never keeps text typed
     * earlier. The setText("") also fires the note's document listener before the explicit fire
     * call.
     */
    private void radioAccContractPriceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioAccContractPriceActionPerformed
        txtNoteContractPrice.setEditable(false);
        txtNoteContractPrice.setText("");
        fire(checkModified());
    }//GEN-LAST:event_radioAccContractPriceActionPerformed

    /**
     * Rejecting only unlocks the note and keeps any text it already had. The flag change alone is
     * enough for checkModified to enable save.
     */
    private void radioRejContractPriceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioRejContractPriceActionPerformed
        txtNoteContractPrice.setEditable(true);
        fire(checkModified());
    }//GEN-LAST:event_radioRejContractPriceActionPerformed

    /**
     * Same accept pattern for delivery: lock, clear, recompute.
     */
    private void radioAccDeliveryActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioAccDeliveryActionPerformed
        txtNoteDelivery.setEditable(false);
        txtNoteDelivery.setText("");
        fire(checkModified());
    }//GEN-LAST:event_radioAccDeliveryActionPerformed

    private void radioRejDeliveryActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioRejDeliveryActionPerformed
        txtNoteDelivery.setEditable(true);
        fire(checkModified());
    }//GEN-LAST:event_radioRejDeliveryActionPerformed

    /**
     * Supervision accept: the note is locked and emptied before the modified state is recomputed.
     */
    private void radioAccSupervisionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioAccSupervisionActionPerformed
        txtNoteSupervision.setEditable(false);
        txtNoteSupervision.setText("");
        fire(checkModified());
    }//GEN-LAST:event_radioAccSupervisionActionPerformed

    private void radioRejSupervisionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioRejSupervisionActionPerformed
        txtNoteSupervision.setEditable(true);
        fire(checkModified());
    }//GEN-LAST:event_radioRejSupervisionActionPerformed

    /**
     * QA accept: lock and clear the note, then update the save button.
     */
    private void radioAccQAActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioAccQAActionPerformed
        txtNoteQA.setEditable(false);
        txtNoteQA.setText("");
        fire(checkModified());
    }//GEN-LAST:event_radioAccQAActionPerformed

    private void radioRejQAActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioRejQAActionPerformed
        txtNoteQA.setEditable(true);
        fire(checkModified());
    }//GEN-LAST:event_radioRejQAActionPerformed

    /**
     * Default-responsibility accept: lock and clear the note, then update the save button.
     */
    private void radioAccDefaultResponsibilityActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioAccDefaultResponsibilityActionPerformed
        txtNoteDefaultResponsibility.setEditable(false);
        txtNoteDefaultResponsibility.setText("");
        fire(checkModified());
    }//GEN-LAST:event_radioAccDefaultResponsibilityActionPerformed

    private void radioRejDefaultResponsibilityActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioRejDefaultResponsibilityActionPerformed
        txtNoteDefaultResponsibility.setEditable(true);
        fire(checkModified());
    }//GEN-LAST:event_radioRejDefaultResponsibilityActionPerformed

    /**
     * Dispute-resolution accept: lock and clear the note, then update the save button.
     */
    private void radioAccDisputeResolutionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioAccDisputeResolutionActionPerformed
        txtNoteDisputeResolution.setEditable(false);
        txtNoteDisputeResolution.setText("");
        fire(checkModified());
    }//GEN-LAST:event_radioAccDisputeResolutionActionPerformed

    private void radioRejDisputeResolutionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioRejDisputeResolutionActionPerformed
        txtNoteDisputeResolution.setEditable(true);
        fire(checkModified());
    }//GEN-LAST:event_radioRejDisputeResolutionActionPerformed

    /**
     * Selecting other bond unlocks the amount. Deselecting it, for example when radioYearBond is
     * clicked, locks the field, clears it and resets its color. validBidBond then runs, and with
     * radioOtherBond unselected it returns an empty message.
     */
    private void radioOtherBondItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_radioOtherBondItemStateChanged
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            txtBidBond.setEditable(true);
        } else {
            txtBidBond.setEditable(false);
            txtBidBond.setText("");
            setBgColor(txtBidBond, "");
        }
        validBidBond();
    }//GEN-LAST:event_radioOtherBondItemStateChanged

    /**
     * Both bond-kind clicks update the save button first and then recolor the amount field.
     */
    private void radioOtherBondActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioOtherBondActionPerformed
        fire(checkModified());
        validBidBond();
    }//GEN-LAST:event_radioOtherBondActionPerformed

    private void radioYearBondActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioYearBondActionPerformed
        fire(checkModified());
        validBidBond();
    }//GEN-LAST:event_radioYearBondActionPerformed

    /**
     * Returns early while the amount is inactive, so focusing a locked field does not recolor it.
     */
    private void txtBidBondFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtBidBondFocusGained
        if (!(radioOtherBond.isEnabled() && radioOtherBond.isSelected())) {
            return;
        }
        validBidBond();
    }//GEN-LAST:event_txtBidBondFocusGained

    private void txtBidBondFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtBidBondFocusLost
        if (!(radioOtherBond.isEnabled() && radioOtherBond.isSelected())) {
            return;
        }
        validBidBond();
    }//GEN-LAST:event_txtBidBondFocusLost

    /**
     * The event source is this window, so pptc is this. Each time the window is shown, the node's
     * hash key is added to the lookup content and the shared toolbar is refreshed for this node.
     */
    private void formComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
        BitLetterTopComponent pptc = (BitLetterTopComponent) evt.getComponent();
        content.add(pptc.navTreeNode.getHashKey());
        NavController.getInstance().toolBarController(pptc.navTreeNode);
    }//GEN-LAST:event_formComponentShown
    private void txtNoteContractPriceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtNoteContractPriceActionPerformed

    }//GEN-LAST:event_txtNoteContractPriceActionPerformed

    /**
     * Saves without validating, calls checkModified again so the now-equal form disables the
     * button, then refreshes the toolbar for the node.
     */
    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed
        savePricePart1();
        fire(checkModified());
        NavController.getInstance().toolBarController(navTreeNode);
    }//GEN-LAST:event_saveButtonActionPerformed

    /**
     * Choosing jrbhave shows the bond-kind controls, works out again whether the amount may be
     * edited, and recomputes the modified state.
     */
    private void jrbhaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jrbhaveActionPerformed
        displayCash();
        radioOtherBondEnableCheck();
        fire(checkModified());

    }//GEN-LAST:event_jrbhaveActionPerformed

    /**
     * The order is: lock or unlock the amount, clear its text (its document listener then
     * revalidates it and recomputes the modified state), update save, and finally hide the bond
     * controls.
     */
    private void jRbnohaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRbnohaveActionPerformed
        radioOtherBondEnableCheck();
        txtBidBond.setText("");
        fire(checkModified());
        hideCash();
        
    }//GEN-LAST:event_jRbnohaveActionPerformed

    /**
     * Same sequence as jRbnohave. Save writes the jrbavoid value and leaves the stored bond amount
     * untouched.
     */
    private void jrbavoidActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jrbavoidActionPerformed
        radioOtherBondEnableCheck();
        txtBidBond.setText("");
        fire(checkModified());
        hideCash();
    }//GEN-LAST:event_jrbavoidActionPerformed

    /**
     * Same-price accept: lock and clear the note, then update the save button.
     */
    private void radioAccSamePriceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioAccSamePriceActionPerformed
        txtNoteSamePrice.setEditable(false);
        txtNoteSamePrice.setText("");
        fire(checkModified());
    }//GEN-LAST:event_radioAccSamePriceActionPerformed

    private void radioRejSamePriceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioRejSamePriceActionPerformed
        txtNoteSamePrice.setEditable(true);
        fire(checkModified());
    }//GEN-LAST:event_radioRejSamePriceActionPerformed

    /**
     * Goods accept: lock and clear the note, then update the save button.
     */
    private void radioAccSupplyMaterialActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioAccSupplyMaterialActionPerformed
        txtNoteSupplyMaterial.setEditable(false);
        txtNoteSupplyMaterial.setText("");
        fire(checkModified());
    }//GEN-LAST:event_radioAccSupplyMaterialActionPerformed

    private void radioRejSupplyMaterialActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioRejSupplyMaterialActionPerformed
        txtNoteSupplyMaterial.setEditable(true);
        fire(checkModified());
    }//GEN-LAST:event_radioRejSupplyMaterialActionPerformed

    /**
     * Life accept: lock and clear the note, then update the save button.
     */
    private void radioAccCycleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioAccCycleActionPerformed
        txtNoteCycle.setEditable(false);
        txtNoteCycle.setText("");
        fire(checkModified());
    }//GEN-LAST:event_radioAccCycleActionPerformed

    private void radioRejCycleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioRejCycleActionPerformed
        txtNoteCycle.setEditable(true);
        fire(checkModified());
    }//GEN-LAST:event_radioRejCycleActionPerformed

    private void txtNoteDisputeResolutionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtNoteDisputeResolutionActionPerformed
    }//GEN-LAST:event_txtNoteDisputeResolutionActionPerformed

    private void txtBidderFullNameActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtBidderFullNameActionPerformed
    }//GEN-LAST:event_txtBidderFullNameActionPerformed

    /**
     * Hides the two bond-kind radios, the amount and its unit label, but not the submit-type row.
     * Their selection and text stay in place, and save ignores them unless jrbhave is selected.
     */
    private void hideCash() {
        this.radioYearBond.setVisible(false);
        this.radioOtherBond.setVisible(false);
        this.txtBidBond.setVisible(false);
        this.jLabel25.setVisible(false);
    }

    /**
     * The reverse of hideCash. It shows the same four controls without changing their state.
     */
    private void displayCash() {
        this.radioYearBond.setVisible(true);
        this.radioOtherBond.setVisible(true);
        this.txtBidBond.setVisible(true);
        this.jLabel25.setVisible(true);
    }

    public void componentOpened() {
    }

    /**
     * Removes this window from the registry, so the next openBidComponent for the node builds a
     * new one. The key comes from navTreeNode's current hash key, which must match the key used
     * when the window was registered.
     */
    public void componentClosed() {
        bitLetterTopComponents.remove(navTreeNode.getHashKey());
    }

    /**
     * Decides whether the window may close. A forced close skips everything else. If the form has
     * unsaved changes, the user is asked whether to save. A close that is allowed then runs
     * validation when bidlettercheck is on and refreshes the toolbar.
     */
    @Override
    public boolean canClose() {
        if (forceClose) {
            return true;
        }
        if (checkModified()) {
            // YES saves and then continues to the validation below. NO closes at once, skipping
            // the alert and the toolbar refresh. CANCEL, or dismissing the dialog, keeps the
            // window open.
            int result = JOptionPane.showConfirmDialog(null, "检测到修改，是否保存？", "是否保存", JOptionPane.YES_NO_CANCEL_OPTION);
            switch (result) {
                case JOptionPane.YES_OPTION:
                    savePricePart1();
                    break;
                case JOptionPane.NO_OPTION:
                    return true;
                case JOptionPane.CLOSED_OPTION:
                case JOptionPane.CANCEL_OPTION:
                    return false;
                default:
                    break;
            }
        }
        // Validation only warns: the alert does not block closing, and the method returns true
        // afterwards.
        if (bidlettercheck) {
            showValidMessage();
        }
        NavController.getInstance().toolBarController(navTreeNode);
        return true;
    }

    /**
     * Writes only a fixed version entry. No form state goes into the properties.
     */
    void writeProperties(java.util.Properties p) {
        p.setProperty("version", "1.0");
    }

    void readProperties(java.util.Properties p) {
        p.getProperty("version");
    }

    /**
     * Reloads an open window from the model, discarding its unsaved edits. If no window is
     * registered for the node, nothing happens.
     */
    public static void refreshBitComponents(NavTreeNode navTreeNode) {
        BitLetterTopComponent win = bitLetterTopComponents.get(navTreeNode.getHashKey());
        if (win != null) {
            win.initPricePart1(navTreeNode);
        }
    }

    /**
     * Setting forceClose first makes canClose skip the prompt. The explicit remove afterwards
     * leaves the map without the key whether or not componentClosed has already removed it.
     */
    public static void closeBidComponents(NavTreeNode navTreeNode) {
        BitLetterTopComponent win = bitLetterTopComponents.get(navTreeNode.getHashKey());
        if (win != null) {
            win.forceClose = true;
            win.close();
            win = null;
            bitLetterTopComponents.remove(navTreeNode.getHashKey());
        }
    }

    /**
     * Saves every registered window, modified or not, and serializes each package. It does not
     * update their save buttons, and savePricePart1 does not change the map, so iterating the
     * values directly cannot hit a concurrent change.
     */
    public static void saveAll() {
        for (BitLetterTopComponent priceTC : bitLetterTopComponents.values()) {
            priceTC.savePricePart1();
        }
    }

    /**
     * Returns the one window for the node, creating and registering it on first use. Example: the
     * first call for key 7 builds, loads, names and registers a window; a second call for key 7
     * reloads that same window, discarding unsaved edits. The window is not opened or activated
     * here.
     */
    public static BitLetterTopComponent openBidComponent(NavTreeNode navTreeNode) {
        int key = navTreeNode.getHashKey();
        BitLetterTopComponent win = bitLetterTopComponents.get(key);
        if (win == null) {
            win = new BitLetterTopComponent();
            win.initPricePart1(navTreeNode);
            // Replaces the constructor's bundle title with the node's text, and uses the node's
            // display name as the tooltip.
            win.setName(navTreeNode.toString());
            win.setToolTipText(navTreeNode.getDisplayName());
            win.manager = new ExplorerManager();
            win.manager.setRootContext(new AbstractNode(Children.LEAF));
            bitLetterTopComponents.put(key, win);
        } else {
            win.initPricePart1(navTreeNode);
        }
        return win;
    }

    /**
     * Paints a field pink with the message as its tooltip only when the message is non-empty and
     * bidlettercheck is on. Every other case paints it white and clears the tooltip. For example,
     * an empty full name with checking off stays white even though validNonEmpty returned a
     * message.
     */
    private void setBgColor(JComponent component, String message) {
        if (!message.isEmpty()&&bidlettercheck) {
            component.setBackground(Color.decode("#FFE5E5"));
            component.setToolTipText(message);
        } else {
            component.setBackground(Color.white);
            component.setToolTipText(null);

        }
    }

    /**
     * The amount becomes editable only while radioOtherBond is both enabled and selected, the same
     * condition validBidBond uses. Otherwise it is locked and its text is left in place.
     */
    private void radioOtherBondEnableCheck() {
        if (radioOtherBond.isEnabled() && radioOtherBond.isSelected()) {
            txtBidBond.setEditable(true);
        } else {
            txtBidBond.setEditable(false);
        }
    }

    /**
     * Returns the manager set by openBidComponent, which is null for a window built directly
     * through the constructor.
     */
    @Override
    public ExplorerManager getExplorerManager() {
        return manager;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup10;
    private javax.swing.ButtonGroup buttonGroup11;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.ButtonGroup buttonGroup3;
    private javax.swing.ButtonGroup buttonGroup4;
    private javax.swing.ButtonGroup buttonGroup5;
    private javax.swing.ButtonGroup buttonGroup6;
    private javax.swing.ButtonGroup buttonGroup7;
    private javax.swing.ButtonGroup buttonGroup8;
    private javax.swing.ButtonGroup buttonGroup9;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel31;
    private javax.swing.JLabel jLabel33;
    private javax.swing.JLabel jLabel34;
    private javax.swing.JLabel jLabel35;
    private javax.swing.JLabel jLabel36;
    private javax.swing.JLabel jLabel37;
    private javax.swing.JLabel jLabel38;
    private javax.swing.JLabel jLabel39;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel40;
    private javax.swing.JLabel jLabel41;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    /**
     * jPAgoods, jPAlife and jPanel43 are the three rows initPricePart1 hides for project type "5"
     * and the electric configuration.
     */
    private javax.swing.JPanel jPAgoods;
    private javax.swing.JPanel jPAlife;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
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
    private javax.swing.JPanel jPanel20;
    private javax.swing.JPanel jPanel22;
    private javax.swing.JPanel jPanel23;
    private javax.swing.JPanel jPanel24;
    private javax.swing.JPanel jPanel25;
    private javax.swing.JPanel jPanel26;
    private javax.swing.JPanel jPanel27;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel39;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel40;
    private javax.swing.JPanel jPanel41;
    private javax.swing.JPanel jPanel42;
    private javax.swing.JPanel jPanel43;
    private javax.swing.JPanel jPanel45;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JRadioButton jRbnohave;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JRadioButton jrbavoid;
    private javax.swing.JRadioButton jrbhave;
    private javax.swing.JRadioButton radioAccContractPrice;
    private javax.swing.JRadioButton radioAccCycle;
    private javax.swing.JRadioButton radioAccDefaultResponsibility;
    private javax.swing.JRadioButton radioAccDelivery;
    private javax.swing.JRadioButton radioAccDisputeResolution;
    private javax.swing.JRadioButton radioAccQA;
    private javax.swing.JRadioButton radioAccSamePrice;
    private javax.swing.JRadioButton radioAccSupervision;
    private javax.swing.JRadioButton radioAccSupplyMaterial;
    private javax.swing.JRadioButton radioOtherBond;
    private javax.swing.JRadioButton radioRejContractPrice;
    private javax.swing.JRadioButton radioRejCycle;
    private javax.swing.JRadioButton radioRejDefaultResponsibility;
    private javax.swing.JRadioButton radioRejDelivery;
    private javax.swing.JRadioButton radioRejDisputeResolution;
    private javax.swing.JRadioButton radioRejQA;
    private javax.swing.JRadioButton radioRejSamePrice;
    private javax.swing.JRadioButton radioRejSupervision;
    private javax.swing.JRadioButton radioRejSupplyMaterial;
    private javax.swing.JRadioButton radioYearBond;
    private javax.swing.JButton saveButton;
    private javax.swing.JTextField txtAuthRepName;
    private javax.swing.JTextField txtAuthRepPos;
    /**
     * Holds the bond amount as free text. savePricePart1 and checkModified both parse it with
     * Double.parseDouble, and empty or non-numeric text is treated as no amount.
     */
    private javax.swing.JTextField txtBidBond;
    private javax.swing.JTextField txtBidderAddress;
    private javax.swing.JTextField txtBidderFax;
    private javax.swing.JTextField txtBidderFullName;
    private javax.swing.JTextField txtBidderPhone;
    private javax.swing.JTextField txtBidderZipCode;
    private javax.swing.JTextField txtNoteContractPrice;
    private javax.swing.JTextField txtNoteCycle;
    private javax.swing.JTextField txtNoteDefaultResponsibility;
    private javax.swing.JTextField txtNoteDelivery;
    private javax.swing.JTextField txtNoteDisputeResolution;
    private javax.swing.JTextField txtNoteQA;
    private javax.swing.JTextField txtNoteSamePrice;
    private javax.swing.JTextField txtNoteSupervision;
    private javax.swing.JTextField txtNoteSupplyMaterial;
    // End of variables declaration//GEN-END:variables
}
