/*
 * Shows a tree of RFXItem questions as NetBeans nodes, each with a property sheet for viewing and
 * answering one item. createRoot wraps an item in an unnamed root whose Chapter6Kids turns each
 * child item into an RfxItemNode, recursing with new Chapter6Kids for items that have children and
 * Children.LEAF otherwise. Each sheet shows the item name, a hint built from the answer type and
 * default value, and an editable answer whose editor depends on the answer type: an upload panel
 * for "附件", a text area for "文本 (多行)", and an in-place combo box, date picker or text field for
 * the rest. Items with no answer type, or named "电气主接线图" or "平断面布置图", show a blank hint and an
 * empty answer, and writes to them are ignored.
 */
package cn.com.evtevia.offlinetool.mainwindow.entity;

import cn.com.evtevia.offlinetool.datamodel.Config;
import cn.com.evtevia.offlinetool.datamodel.ebid.AttFile;
import cn.com.evtevia.offlinetool.datamodel.ebid.RFXItem;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.mainwindow.properties.JComboBoxInplace;
import cn.com.evtevia.offlinetool.mainwindow.properties.JTextFieldInplace;
import cn.com.evtevia.offlinetool.mainwindow.properties.JUploadPanel;
import cn.com.evtevia.offlinetool.mainwindow.properties.JXDatePickerInplace;
import cn.com.evtevia.offlinetool.mainwindow.util.ValidationUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.InplaceEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.ImageUtilities;

/**
 * One tree node per RFXItem; the node holds the package and item and reads or writes the item
 * directly through its properties.
 */
public class RfxItemNode extends AbstractNode {
    private SGCCPackage pack;
    private RFXItem rfxItem;
    /**
     * Property keys used by the three sheet properties below.
     */
    static String PROP_DNAME = "dname";
    static String PROP_ANSW = "answ";
    static String PROP_HINT = "hint";
    /**
     * Holds the node most recently built by createRoot; each call replaces it.
     */
    public static AbstractNode root = null;
    /**
     * Read once from Config when the node is built; it turns on red highlighting in
     * AnswerPropertyEditorSupport.paintValue.
     */
    private boolean rfxcheck;
    /**
     * Only Chapter6Kids creates these nodes; the item number becomes the node name shown in the
     * tree.
     */
    private  RfxItemNode(SGCCPackage pack,RFXItem rfxItem, Children children) {
        super(children);
        rfxcheck = Config.getDefault().rfxcheck;
        this.pack = pack;
        this.rfxItem = rfxItem;
        setName(rfxItem.getNumber());
    }

    @Override
    public Image getIcon(int type) {
        // Items with a non-empty child list get one image; every other item gets the second image,
        // because the answer-type branch returns the same resource as the fallback.
        if (rfxItem.getChildren() != null && !rfxItem.getChildren().isEmpty()) {
            return ImageUtilities.loadImage("cn/com/evtevia/offlinetool/mainwindow/resource/关.png", true);
        } else if (rfxItem.getAnswerType() != null) {
            return ImageUtilities.loadImage("cn/com/evtevia/offlinetool/mainwindow/resource/开.png", true);
        }
        return ImageUtilities.loadImage("cn/com/evtevia/offlinetool/mainwindow/resource/开.png", true);
    }

    @Override
    public Image getOpenedIcon(int type) {
        // An expanded parent switches to the image leaves use, while leaves keep the superclass
        // default.
        if (rfxItem.getChildren() != null && !rfxItem.getChildren().isEmpty()) {
            return ImageUtilities.loadImage("cn/com/evtevia/offlinetool/mainwindow/resource/开.png", true);
        }
        return super.getOpenedIcon(type);
    }

    /**
     * Create the root node for this chapter
     */
    public static Node createRoot(SGCCPackage pack,RFXItem rfxItem) {
        // The given item gets no node of its own; its children become the top level of the tree.
        AbstractNode n = new AbstractNode(new Chapter6Kids(pack,rfxItem));
        n.setName("Root");
        root = n;
        return n;
    }

    /**
     * Kids of a node are one RfxItemNode per child item.
     */
    public static class Chapter6Kids extends Children.Keys<RFXItem> {
        SGCCPackage pack;
        RFXItem rfxItem;
        public Chapter6Kids(SGCCPackage pack, RFXItem rfxItem) {
            this.pack = pack;
            this.rfxItem = rfxItem;
        }
        @Override
        protected void addNotify() {

            // Keys are set when the children are first needed, so the item's child list is read at
            // that moment and not at construction.
            List<RFXItem> rfxItemList = rfxItem.getChildren();
            setKeys(rfxItemList);
        }

        @Override
        public Node[] createNodes(RFXItem rfxItem) {
            RfxItemNode n;
            // A null or empty child list makes the node a leaf, so the tree shows no expand handle
            // for it.
            if (rfxItem.getChildren() != null && !rfxItem.getChildren().isEmpty()) {
                n = new RfxItemNode(pack,rfxItem, new Chapter6Kids(pack,rfxItem));

            } else {
                n = new RfxItemNode(pack,rfxItem, Children.LEAF);

            }
            return new Node[]{n};
        }
    }

    @Override
    protected Sheet createSheet() {
        // Reuses the properties set if the superclass already supplied one, otherwise creates and
        // adds it; the put order sets the display order name, hint, answer.
        Sheet s = super.createSheet();
        Sheet.Set ss = s.get(Sheet.PROPERTIES);
        if (ss == null) {
            ss = Sheet.createPropertiesSet();
            s.put(ss);
        }

        ss.put(new DNameProperty(rfxItem));
        ss.put(new HintProperty(rfxItem));
        ss.put(new AnswerProperty(rfxItem));

        return s;
    }

    /**
     * Read-only question name
     */
    private class DNameProperty extends PropertySupport.ReadOnly<String> {
        RFXItem rfxItem;
        public DNameProperty(RFXItem rfxItem) {
            super(PROP_DNAME, String.class, "名称", "问题名称");
            // Hides the custom editor button so the name can only be read in place.
            setValue("suppressCustomEditor", Boolean.TRUE);
            this.rfxItem = rfxItem;
        }

        @Override
        public String getValue() throws IllegalAccessException, InvocationTargetException {
            String value = rfxItem.getName();
            if (value == null) {
                value = "";
            }
            return value;
        }
    }

    /**
     * Read-only answer type and required value
     */
    private class HintProperty extends PropertySupport.ReadOnly<String> {
        RFXItem rfxItem;
        public HintProperty(RFXItem rfxItem) {
            super(PROP_HINT, String.class, "项目单位要求值", "答案说明及提示");
            setValue("suppressCustomEditor", Boolean.TRUE);
            this.rfxItem = rfxItem;
        }

        @Override
        public String getValue() throws IllegalAccessException, InvocationTargetException {
            StringBuilder sb = new StringBuilder();
            // The type is followed by four spaces and then the default value; for type "是/否" with
            // default "是" the hint reads "是/否    是", and excluded items get "".
            if (rfxItem.getAnswerType() != null && (!"电气主接线图".equals(rfxItem.getName())) && (!"平断面布置图".equals(rfxItem.getName()))) {
                sb.append(rfxItem.getAnswerType()).append("    ");
            }
            if (rfxItem.getDefaultValue() != null && (!"电气主接线图".equals(rfxItem.getName())) && (!"平断面布置图".equals(rfxItem.getName()))) {
                sb.append(rfxItem.getDefaultValue());
            }
            return sb.toString();
        }
    }

    /**
     * Editable answer
     */
    private class AnswerProperty extends PropertySupport.ReadWrite<Object> {
        RFXItem rfxItem;
        private AnswerPropertyEditorSupport apes;
        private AnswerUAttPropertyEditorSupport aupes;
        private AnswerTAreaPropertyEditorSupport atpes;
        private SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

        private AnswerProperty(RFXItem rfxItem) {
            super(PROP_ANSW, Object.class, "答案", "应答区域");
            // The null check is evaluated first, so the equals calls never see a null type; the
            // custom editor button stays only for "附件" and "文本 (多行)" items that are not excluded.
            if ((((rfxItem.getAnswerType() == null) || ("电气主接线图".equals(rfxItem.getName())))
                    || (("平断面布置图".equals(rfxItem.getName())))
                    || ((!rfxItem.getAnswerType().equals("附件")) && (!rfxItem.getAnswerType().equals("文本 (多行)"))))) {
                setValue("suppressCustomEditor", Boolean.TRUE);
            }
            this.rfxItem = rfxItem;
        }

        @Override
        public Object getValue() throws IllegalAccessException, InvocationTargetException {
            // A null answer becomes "", so the date parse below always receives a string.
            String value = rfxItem.getAnswer();
            if (value == null) {
                value = "";
            }
            if (rfxItem.getAnswerType() != null && (!"电气主接线图".equals(rfxItem.getName())) && (!"平断面布置图".equals(rfxItem.getName()))) {
                if ((rfxItem.getAnswerType().equals("附件")) && (!"电气主接线图".equals(rfxItem.getName())) && (!"平断面布置图".equals(rfxItem.getName()))) {
                    // Attachment answers ignore the stored answer text and show the file name of
                    // the KEY_TECHP2P attachment via ValidationUtil, or a prompt string when there
                    // is none.
                    AttFile attFile = rfxItem.getAttachment().get(RFXItem.KEY_TECHP2P);
                    return attFile != null ? ValidationUtil.geAttFileName(attFile.getFileName()) : "请上传附件";
                } else if (rfxItem.getAnswerType().equals("日期")) {
                    // Dates are stored as MM/dd/yyyy text; an empty or unparseable answer falls
                    // back to the current date, so the picker opens on today.
                    try {
                        return sdf.parse(value);
                    } catch (ParseException ex) {
                        return new Date();
                    }
                }
                return value;
            } else {
                return "";
            }
        }

        @Override
        public void setValue(Object t) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
            // Writes to excluded or untyped items are dropped; t must be non-null because toString
            // is called on it.
            if (rfxItem.getAnswerType() != null && (!"电气主接线图".equals(rfxItem.getName())) && (!"平断面布置图".equals(rfxItem.getName()))) {
                if (t instanceof Date) {
                    // Formats with the same pattern getValue parses with, so a date survives the
                    // round trip.
                    rfxItem.setAnswer(sdf.format(t));
                } else {
                    rfxItem.setAnswer(t.toString());
                }
            }
        }

        @Override
        public PropertyEditor getPropertyEditor() {
            // Each editor is built lazily and cached on this property, so repeated sheet requests
            // reuse one instance per kind.
            if (rfxItem.getAnswerType() != null && (!"电气主接线图".equals(rfxItem.getName())) && (!"平断面布置图".equals(rfxItem.getName()))) {
                if (rfxItem.getAnswerType().equals("附件")) {
                    if (aupes == null) {
                        aupes = new AnswerUAttPropertyEditorSupport();
                    }
                    return aupes;
                } else if (rfxItem.getAnswerType().equals("文本 (多行)")) {
                    if (atpes == null) {
                        atpes = new AnswerTAreaPropertyEditorSupport();
                    }
                    return atpes;
                }
            }
            if (apes == null) {
                apes = new AnswerPropertyEditorSupport();
            }
            return apes;
        }
    }

    /**
     * Custom property editor
     */
    private class AnswerPropertyEditorSupport extends PropertyEditorSupport implements ExPropertyEditor, InplaceEditor.Factory {
        /**
         * Built on the first request and kept, so the editor kind is fixed by the item's answer
         * type at that time.
         */
        private InplaceEditor ed = null;
        private SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

        @Override
        public void attachEnv(PropertyEnv pe) {
            // Register inplace editors
            pe.registerInplaceEditorFactory(this);
        }

        @Override
        public String getAsText() {
            if (getValue() == null) {
                return "";
            }
            try {
                // A non-Date value throws ClassCastException here, which the catch turns into a
                // plain toString, so text answers show unchanged.
                Date d = (Date) getValue();
                return sdf.format(d);
            } catch (Exception e) {
                return getValue().toString();
            }
        }

        @Override
        public void setAsText(String text) throws IllegalArgumentException {
            // Excluded or untyped items ignore entered text without raising an error.
            if ((RfxItemNode.this.rfxItem.getAnswerType() != null) && (!"电气主接线图".equals(RfxItemNode.this.rfxItem.getName())) && (!"平断面布置图".equals(RfxItemNode.this.rfxItem.getName()))) {
                if (RfxItemNode.this.rfxItem.getAnswerType().equals("日期")) {
                    try {
                        setValue(sdf.parse(text));
                    } catch (ParseException ex) {
                        // Rejecting the text keeps the previous value and shows the expected
                        // pattern with the bad input.
                        throw new IllegalArgumentException("日期格式应为 MM/dd/yyyy：" + text, ex);
                    }
                } else {
                    setValue(text);
                }
            }
        }

        @Override
        public InplaceEditor getInplaceEditor() {
            if ((RfxItemNode.this.rfxItem.getAnswerType() != null) && (!"电气主接线图".equals(RfxItemNode.this.rfxItem.getName())) && (!"平断面布置图".equals(RfxItemNode.this.rfxItem.getName()))) {
                if (ed == null) {
                    // An answer value containing "|" or the "是/否" type gives a combo box; this
                    // test runs before the date test, so a date item whose answer value has "|"
                    // also gets the combo box.
                    if (((RfxItemNode.this.rfxItem.getAnswerValue() != null) && (RfxItemNode.this.rfxItem.getAnswerValue().contains("|"))) || RfxItemNode.this.rfxItem.getAnswerType().equals("是/否")) {
                        ed = new JComboBoxInplace(rfxItem);
                    } else if (RfxItemNode.this.rfxItem.getAnswerType().equals("日期")) {
                        ed = new JXDatePickerInplace(rfxItem);
                    } else {
                        ed = new JTextFieldInplace();
                    }
                }
                return ed;
            }
            // Returning null leaves excluded or untyped items with the sheet's default editor.
            return null;
        }

        @Override
        public boolean isPaintable() {
            // Custom painting applies only to answerable items; the rest render with the sheet's
            // default look.
            return ((RfxItemNode.this.rfxItem.getAnswerType() != null) && (!"电气主接线图".equals(RfxItemNode.this.rfxItem.getName())) && (!"平断面布置图".equals(RfxItemNode.this.rfxItem.getName())));
        }

        @Override
        public void paintValue(Graphics gfx, Rectangle box) {
            // The fill and the border use the same pale colour with corners rounded by 10 pixels.
            gfx.setColor(Color.decode("#FFFFC5"));
            gfx.fillRoundRect(box.x, box.y, box.width, box.height, 10, 10);
            gfx.drawRoundRect(box.x, box.y, box.width, box.height, 10, 10);
            gfx.setFont(Font.getFont("Arial"));
            // Red marks a non-null answer that differs from a non-empty default after trimming;
            // with default " 10 ", answer "10" draws blue and "12" draws red.
            if (rfxcheck) {
                if ((rfxItem.getDefaultValue() != null) && (!rfxItem.getDefaultValue().isEmpty())
                        && ((rfxItem.getAnswer() != null))
                        && (!rfxItem.getAnswer().trim().equals(rfxItem.getDefaultValue().trim()))) {
                    gfx.setColor(Color.red);
                } else {
                    gfx.setColor(Color.blue);
                }
            } else {
                gfx.setColor(Color.blue);
            }
            // Text starts 5 pixels in from the left and its baseline sits 16 pixels below the top
            // of the cell.
            gfx.drawString(getAsText(), box.x + 5, box.y + 16);
        }
    }

    /**
     * Custom property editor for attachment answers
     */
    private class AnswerUAttPropertyEditorSupport extends PropertyEditorSupport {
        JPanel panel;

        private AnswerUAttPropertyEditorSupport() {
            // The panel is built once with the package and item and handed out on every custom
            // editor request.
            panel = new JUploadPanel(pack,rfxItem);
        }

        @Override
        public String getAsText() {
            if (getValue() != null) {
                return getValue().toString();
            } else {
                return "";
            }
        }

        @Override
        public void setAsText(String text) throws IllegalArgumentException {
            // Only the editor's own value changes; the item is not updated here.
            setValue(text);
        }

        @Override
        public Component getCustomEditor() {
            return panel;
        }

        @Override
        public boolean supportsCustomEditor() {
            return true;
        }

        @Override
        public boolean isPaintable() {
            // Same answerable test as the other editors, so excluded items keep the default
            // rendering.
            return ((RfxItemNode.this.rfxItem.getAnswerType() != null) && (!"电气主接线图".equals(RfxItemNode.this.rfxItem.getName())) && (!"平断面布置图".equals(RfxItemNode.this.rfxItem.getName())));
        }

        @Override
        public void paintValue(Graphics gfx, Rectangle box) {
            gfx.setColor(Color.decode("#FFFFC5"));
            gfx.fillRoundRect(box.x, box.y, box.width, box.height, 10, 10);
            gfx.drawRoundRect(box.x, box.y, box.width, box.height, 10, 10);
            gfx.setFont(Font.getFont("Arial"));
            // Always blue: attachment answers skip the default-value comparison that turns text
            // red.
            gfx.setColor(Color.BLUE);
            gfx.drawString(getAsText(), box.x + 5, box.y + 16);
        }
    }

    /**
     * Custom property editor for multi-line text answers
     */
    private class AnswerTAreaPropertyEditorSupport extends PropertyEditorSupport {

        JTextArea txtAnswer;

        private AnswerTAreaPropertyEditorSupport() {
            // Starts from the stored answer, or from the default value when there is none, so a
            // first edit begins with the required text filled in.
            String value = RfxItemNode.this.rfxItem.getAnswer();
            if (value == null || value.isEmpty()) {
                value = RfxItemNode.this.rfxItem.getDefaultValue();
            }
            txtAnswer = new JTextArea(value);
            txtAnswer.setAutoscrolls(true);
            txtAnswer.setColumns(20);
            txtAnswer.setRows(8);

        }

        /**
         * Reading the value also writes the text area contents into the item's answer, so each
         * getValue or getAsText call commits the current edit.
         */
        @Override
        public Object getValue() {
            RfxItemNode.this.rfxItem.setAnswer(txtAnswer.getText());
            return txtAnswer.getText();
        }

        @Override
        public String getAsText() {
            if (getValue() != null) {
                return getValue().toString();
            } else {
                return "";
            }
        }

        @Override
        public void setAsText(final String text) throws IllegalArgumentException {
        }

        @Override
        public Component getCustomEditor() {
            // OK they want to see a component
            return txtAnswer;
        }

        @Override
        public boolean supportsCustomEditor() {
            // We have one, don't question it, use it
            return true;
        }
    }
}
