/*
 * Fills in the bid letter screen of a standard package through its named widgets. It checks the
 * messages from validPricePart1, the state of the save button, and what gets written to disk. Text
 * fields are set with setText and radio buttons are clicked. After the save, the package cache is
 * evicted so that the assertions read the letter back from the saved file.
 */
package cn.com.evtevia.offlinetool.mainwindow.workspace;

import static cn.com.evtevia.offlinetool.mainwindow.TenderPackageFixture.*;
import static cn.com.evtevia.offlinetool.mainwindow.workspace.ScreenWidgets.*;
import static org.junit.jupiter.api.Assertions.*;

import cn.com.evtevia.offlinetool.datamodel.Constants;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.navtree.BidLetter;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 投标函及附录|保证金（输变电）：填写、校验并保存投标人信息、承诺和保证金
 */
public class BitLetterTopComponentTest {

    @TempDir
    File dir;

    private NavTreeNode root;

    @BeforeEach
    public void setUp() throws Exception {
        clean(null);
        root = NavTreeNode.initTocTree();
        useVariant("standard");
    }

    @AfterEach
    public void tearDown() throws Exception {
        clean(root);
        resetVariant();
    }

    /**
     * Looks up the text field by its component name and replaces its whole text.
     */
    private static void type(Object tc, String field, String text) throws Exception {
        ((JTextField) widget(tc, field)).setText(text);
    }

    @Test
    public void filledLetterIsValidatedAndSaved() throws Exception {
        NavTreeNode pkg = (NavTreeNode) importParts(root, writePackage("standard", "1", dir), 7).getLastPathComponent();
        NavTreeNode node = child(child(pkg, "价格部分"), "投标函及附录|保证金");
        BitLetterTopComponent tc = BitLetterTopComponent.openBidComponent(node);

        type(tc, "txtBidderFullName", "某某电气股份有限公司");
        type(tc, "txtBidderAddress", "北京市海淀区某路1号");
        type(tc, "txtBidderZipCode", "10008");
        type(tc, "txtBidderPhone", "010-62345678");
        type(tc, "txtBidderFax", "010-62345679");
        type(tc, "txtAuthRepName", "张三");
        type(tc, "txtAuthRepPos", "销售经理");
        // A five-digit zip code is rejected; the six-digit one below clears the message.
        assertEquals("投标人邮编不合法！<br> ", tc.validPricePart1());
        type(tc, "txtBidderZipCode", "100085");
        assertEquals("", tc.validPricePart1());

        ((JRadioButton) widget(tc, "radioRejContractPrice")).doClick();
        // With the rejection radio clicked above, isbContractPrice is saved as false and this note
        // is saved with it.
        type(tc, "txtNoteContractPrice", "价格按附件调整");
        ((JRadioButton) widget(tc, "jrbhave")).doClick();
        ((JRadioButton) widget(tc, "radioOtherBond")).doClick();
        // The jrbhave and radioOtherBond clicks above are saved as bond type 有 and isbYearBond
        // false. A non-numeric amount then fails validation; this message has no trailing space,
        // unlike the zip-code one.
        type(tc, "txtBidBond", "abc");
        assertEquals("保证金金额不合法！<br>", tc.validPricePart1());
        type(tc, "txtBidBond", "5.5");

        JButton save = widget(tc, "saveButton");
        assertTrue(save.isEnabled());
        // Saving clears the unsaved-change state, which disables the button.
        save.doClick();
        assertFalse(save.isEnabled(), "保存后无未保存的修改");

        NavTreeNode.evictPackage(node);
        SGCCPackage pack = node.getTargetPackage();
        BidLetter letter = pack.getBidLetter();
        assertEquals("某某电气股份有限公司", letter.getBidderFullName());
        assertEquals("100085", letter.getBidderZipCode());
        assertFalse(letter.isbContractPrice());
        assertEquals("价格按附件调整", letter.getNoteContractPrice());
        assertEquals("有", letter.getBidBondSubmitType());
        assertFalse(letter.isbYearBond());
        // The amount text 5.5 is stored as a double.
        assertEquals(5.5, letter.getdBidBond());
        assertEquals("", letter.validBidLetter());
        // Saving records the node's type under RE_TYPE in the package params.
        assertEquals("价格部分", pack.getParamsMap().get(Constants.RE_TYPE));
        BitLetterTopComponent.closeBidComponents(node);
    }
}
