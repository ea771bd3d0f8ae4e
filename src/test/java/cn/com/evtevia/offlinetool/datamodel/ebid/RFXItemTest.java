/*
 * Exercises the RFXItem answer tree: listing unanswered leaves, filling blank text answers with
 * defaults, clearing answers and p2p attachments, and copying answers between two trees matched by
 * number and answer type. Each test builds a fresh tree with spec(), so changes in one test never
 * reach another.
 */
package cn.com.evtevia.offlinetool.datamodel.ebid;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class RFXItemTest {

    /**
     * Creates a leaf with an answer type and default value, attaches it under parent, and returns
     * it so a test can adjust it further.
     */
    private static RFXItem leaf(RFXItem parent, String number, String name, String type, String def) {
        RFXItem item = new RFXItem(number, name);
        item.setAnswerType(type);
        item.setDefaultValue(def);
        parent.getChildren().add(item);
        return item;
    }

    /** 规范：标题 > 文本、日期、附件、图纸 */
    private static RFXItem spec() {
        // The tree is "1" > "1.1" > four leaves: a text leaf with default "220kV", a date with no
        // default, an attachment with default "有" and an attachment with no default.
        RFXItem spec = new RFXItem("1", "规范");
        RFXItem group = new RFXItem("1.1", "参数");
        spec.getChildren().add(group);
        leaf(group, "1.1.1", "额定电压", "文本", "220kV");
        leaf(group, "1.1.2", "出厂日期", "日期", null);
        leaf(group, "1.1.3", "型式试验报告", "附件", "有");
        leaf(group, "1.1.4", "电气主接线图", "附件", null);
        return spec;
    }

    @Test
    public void validationListsUnansweredLeavesByNumber() {
        RFXItem spec = spec();
        String msg = spec.validRfxItems();
        // Entries are joined by "<br>" and each starts with "number:". Three entries, with 1.1.1
        // first and 1.1.3 third, mean leaf 1.1.4 is not expected in the list.
        String[] entries = msg.split("<br>");
        assertEquals(3, entries.length, msg);
        assertEquals("1.1.1", entries[0].split(":")[0]);
        assertTrue(entries[2].startsWith("1.1.3:"));
        RFXItem group = spec.getChildren().get(0);
        group.getChildren().get(0).setAnswer("220kV");
        group.getChildren().get(1).setAnswer("01/02/2024");
        // The attachment answer is satisfied by a file under key_techp2p. Once all three leaves
        // are answered, validation returns an empty string.
        group.getChildren().get(2).getAttachment().put("key_techp2p", new AttFile("key_techp2p", "tech-S_1.1.3_a.pdf", new byte[]{1}));
        assertEquals("", spec.validRfxItems());
    }

    @Test
    public void fillWithDefaultsOnlyFillsBlankTextAnswersAndCleanResets() {
        RFXItem spec = spec();
        RFXItem group = spec.getChildren().get(0);
        RFXItem voltage = group.getChildren().get(0);
        RFXItem att = group.getChildren().get(2);
        spec.fillRfxWithDef();
        assertEquals("220kV", voltage.getAnswer());
        // The attachment leaf keeps a null answer although its default is "有"; only text answers
        // are filled.
        assertNull(att.getAnswer());
        voltage.setAnswer("110kV");
        // A second fill must not overwrite an answer the user already gave.
        spec.fillRfxWithDef();
        assertEquals("110kV", voltage.getAnswer());

        att.getAttachment().put("key_techp2p", new AttFile("key_techp2p", "a", new byte[]{1}));
        att.getAttachment().put("key_techdownload", new AttFile("key_techdownload", "b", new byte[]{2}));
        // Clearing empties answers and removes key_techp2p attachments but leaves key_techdownload
        // ones in place.
        spec.cleanRfx();
        assertNull(voltage.getAnswer());
        assertFalse(att.getAttachment().containsKey("key_techp2p"));
        assertTrue(att.getAttachment().containsKey("key_techdownload"));
    }

    @Test
    public void copyMatchesByNumberAndAnswerType() {
        RFXItem src = spec();
        RFXItem srcGroup = src.getChildren().get(0);
        srcGroup.getChildren().get(0).setAnswer("500kV");
        srcGroup.getChildren().get(1).setAnswer("03/04/2024");
        srcGroup.getChildren().get(2).getAttachment().put("key_techp2p", new AttFile("key_techp2p", "rep.pdf", new byte[]{5}));

        RFXItem dest = spec();
        RFXItem destGroup = dest.getChildren().get(0);
        // The same number with a different answer type must block the copy, leaving this leaf
        // unanswered.
        destGroup.getChildren().get(1).setAnswerType("文本"); // 类型不同，不复制
        // Leaf 9.9 has no counterpart in the source, so its own answer must survive the copy.
        RFXItem extra = leaf(destGroup, "9.9", "其它", "文本", null);
        extra.setAnswer("保留");

        src.copyRFX(dest);
        assertEquals("500kV", destGroup.getChildren().get(0).getAnswer());
        assertNull(destGroup.getChildren().get(1).getAnswer());
        AttFile copied = destGroup.getChildren().get(2).getAttachment().get("key_techp2p");
        assertEquals("rep.pdf", copied.getFileName());
        // The copy must be a separate AttFile with the same file name, not the source's instance.
        assertNotSame(srcGroup.getChildren().get(2).getAttachment().get("key_techp2p"), copied);
        assertEquals("保留", extra.getAnswer());
    }
}
