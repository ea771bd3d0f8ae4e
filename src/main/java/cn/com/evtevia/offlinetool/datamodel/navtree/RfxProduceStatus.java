/*
 * Keeps one process-wide status table, loaded lazily from data/rfxstatus.dat and written back
 * whole by serialize. getDefault is synchronized, so the first call loads or creates the instance
 * once. The outer map is concurrent, so callers may update entries from several threads.
 */
package cn.com.evtevia.offlinetool.datamodel.navtree;

import cn.com.evtevia.offlinetool.datamodel.util.AttachmentUtil;

import java.io.File;
import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 各包技术规范应答文件的生成状态：键为 项目ID+招标编号ID+包ID，值为 规范名称 -> 状态（1 待生成）
 *
 */
public class RfxProduceStatus implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String RFX_STATUS_FILE = "data/rfxstatus.dat";
    private static RfxProduceStatus instance;

    private Map<String, Map<String, Integer>> rfxMap = new ConcurrentHashMap<String, Map<String, Integer>>();

    private RfxProduceStatus() {
    }

    public static synchronized RfxProduceStatus getDefault() {
        if (instance == null) {
            instance = (RfxProduceStatus) AttachmentUtil.deSerialize(new File(RFX_STATUS_FILE));
            // Falls back to an empty table when deserialization yields nothing.
            if (instance == null) {
                instance = new RfxProduceStatus();
            }
        }
        return instance;
    }

    public Map<String, Map<String, Integer>> getRfxMap() {
        return rfxMap;
    }

    public static synchronized void serialize() {
        AttachmentUtil.serialize(getDefault(), RFX_STATUS_FILE);
    }
}
