/*
 * Deep-copies an attachment map for the copyFrom methods of BidLetter and BusinessPart, so the
 * copy owns new AttFile objects.
 */
package cn.com.evtevia.offlinetool.datamodel.navtree;

import cn.com.evtevia.offlinetool.datamodel.ebid.AttFile;

import java.util.HashMap;
import java.util.Map;

/**
 * 复制投标内容时附件的深拷贝
 *
 */
final class AttFiles {

    private AttFiles() {
    }

    static Map<String, AttFile> copy(Map<String, AttFile> src) {
        Map<String, AttFile> dest = new HashMap<String, AttFile>();
        for (Map.Entry<String, AttFile> entry : src.entrySet()) {
            AttFile att = entry.getValue();
            // Null content stays null; any other array is cloned, so edits to one copy's bytes
            // never reach the other.
            byte[] content = att.getContent() == null ? null : att.getContent().clone();
            dest.put(entry.getKey(), new AttFile(att.getKey(), att.getFileName(), content));
        }
        return dest;
    }
}
