/*
 * Forms the technical-response tree. Each node has a number, a name, an optional answer type, the
 * bidder's answer, attachments keyed by role, and its children. Validation, default filling, reset
 * and copying each walk the subtree recursively, handling a node before its children in list
 * order. Only nodes whose answer type is set and whose name is not one of the two drawing names
 * count as needing an answer. Collections are recreated on access when null, so deserialized trees
 * can be walked without null checks.
 */
package cn.com.evtevia.offlinetool.datamodel.ebid;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 技术特性应答树的节点（章节、规范或应答条目）
 * 注意：不重写equals/hashCode，节点作为Children.Keys的键必须互不相同
 */
public class RFXItem implements Serializable {

    private static final long serialVersionUID = 1L;
    //投标人上传的应答附件
    public static final String KEY_TECHP2P = "key_techp2p";
    //只读的图纸条目
    private static final String DRAWING_WIRING = "电气主接线图";
    private static final String DRAWING_LAYOUT = "平断面布置图";

    private String number;
    private String name;
    //为null时是标题，不需应答：附件、文本 (多行)、日期、是/否，其余为单行文本
    private String answerType;
    //项目单位要求值
    private String defaultValue;
    //可选值 a|b|c
    private String answerValue;
    //应答，null为未应答
    private String answer;
    /**
     * Kept in display order; every traversal below visits the children in this order.
     */
    private List<RFXItem> children = new ArrayList<RFXItem>();
    //key_techp2p 应答附件，key_techdownload 招标方提供的附件
    private Map<String, AttFile> attachment = new HashMap<String, AttFile>();

    public RFXItem() {
    }

    public RFXItem(String number, String name) {
        this.number = number;
        this.name = name;
    }

    /**
     * 需要应答的条目：有应答类型且不是只读的图纸
     */
    private boolean isAnswerable() {
        // Headings (null answer type) and the two drawing entries are never validated or
        // default-filled, whatever their answer or attachments.
        return answerType != null && !DRAWING_WIRING.equals(name) && !DRAWING_LAYOUT.equals(name);
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * 验证应答完整性（递归）
     *
     * @return ""表示已填写完成，否则为"编号:提示"，以&lt;br&gt;分隔
     */
    public String validRfxItems() {
        // Example: a text node 6.1 named 电压 with answer "  " gives "6.1:电压 未应答". An
        // attachment-type node lacking key_techp2p gives "... 未上传附件" instead, and its text answer
        // is ignored.
        StringBuilder sb = new StringBuilder();
        validRfxItems(sb);
        return sb.toString();
    }

    private void validRfxItems(StringBuilder sb) {
        if (isAnswerable()) {
            String msg = null;
            if ("附件".equals(answerType)) {
                if (getAttachment().get(KEY_TECHP2P) == null) {
                    msg = number + ":" + name + " 未上传附件";
                }
            } else if (isBlank(answer)) {
                msg = number + ":" + name + " 未应答";
            }
            if (msg != null) {
                // The separator goes only between messages, so a single problem yields no <br>.
                if (sb.length() > 0) {
                    sb.append("<br>");
                }
                sb.append(msg);
            }
        }
        for (RFXItem item : getChildren()) {
            item.validRfxItems(sb);
        }
    }

    /**
     * 默认值填充：未应答的非附件条目填入项目单位要求值，已有应答不覆盖
     */
    public void fillRfxWithDef() {
        // Whitespace-only answers count as empty and are replaced. A null default leaves the node
        // unanswered, and attachment-type nodes are skipped because no value can stand in for an
        // upload.
        if (isAnswerable() && !"附件".equals(answerType) && isBlank(answer) && defaultValue != null) {
            answer = defaultValue;
        }
        for (RFXItem item : getChildren()) {
            item.fillRfxWithDef();
        }
    }

    /**
     * 重置应答：清空应答及上传的应答附件，保留招标方附件
     */
    public void cleanRfx() {
        // Applies to every node, headings included, and only the key_techp2p attachment is
        // removed, so the tenderer's key_techdownload files stay.
        answer = null;
        getAttachment().remove(KEY_TECHP2P);
        for (RFXItem item : getChildren()) {
            item.cleanRfx();
        }
    }

    /**
     * 把本节点下的应答复制到dest节点下：按编号匹配，应答类型相同才复制
     *
     * @param dest 粘贴的目标节点
     */
    public void copyRFX(RFXItem dest) {
        // Source nodes are gathered by number first, then dest's subtree is walked once to look
        // each of its numbers up.
        Map<String, RFXItem> sources = new HashMap<String, RFXItem>();
        collect(sources);
        dest.pasteFrom(sources);
    }

    private void collect(Map<String, RFXItem> items) {
        // Drawing nodes are included here because the test is only a non-null answer type. When
        // two nodes share a number, the one visited later replaces the earlier.
        if (answerType != null && number != null) {
            items.put(number, this);
        }
        for (RFXItem item : getChildren()) {
            item.collect(items);
        }
    }

    private void pasteFrom(Map<String, RFXItem> sources) {
        RFXItem src = number == null ? null : sources.get(number);
        // The answer is copied even when it is null, which clears the destination's answer.
        if (src != null && answerType != null && answerType.equals(src.answerType)) {
            answer = src.answer;
            AttFile att = src.getAttachment().get(KEY_TECHP2P);
            if (att == null) {
                getAttachment().remove(KEY_TECHP2P);
            } else {
                // The bytes are cloned, so later changes to either node's uploaded file do not
                // reach the other; other attachment keys on dest are kept.
                getAttachment().put(KEY_TECHP2P, new AttFile(att.getKey(), att.getFileName(),
                        att.getContent() == null ? null : att.getContent().clone()));
            }
        }
        for (RFXItem item : getChildren()) {
            item.pasteFrom(sources);
        }
    }

    /**
     * 旧对象的修复：空集合置为空集合
     */
    void repair() {
        // Called for its side effect of replacing a null attachment map; getChildren does the same
        // for children before the loop.
        getAttachment();
        for (RFXItem item : getChildren()) {
            item.repair();
        }
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAnswerType() {
        return answerType;
    }

    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getAnswerValue() {
        return answerValue;
    }

    public void setAnswerValue(String answerValue) {
        this.answerValue = answerValue;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public List<RFXItem> getChildren() {
        if (children == null) {
            children = new ArrayList<RFXItem>();
        }
        return children;
    }

    public Map<String, AttFile> getAttachment() {
        if (attachment == null) {
            attachment = new HashMap<String, AttFile>();
        }
        return attachment;
    }
}
