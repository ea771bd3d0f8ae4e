package cn.com.evtevia.offlinetool.datamodel.navtree;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 各包技术规范应答文件的生成状态：键为 项目ID+招标编号ID+包ID，值为 规范名称 -> 状态（1 待生成）
 *
 */
public class RfxProduceStatus implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final Log logger = LogFactory.getLog(RfxProduceStatus.class);
    public static final String RFX_STATUS_FILE = "data/rfxstatus.dat";
    private static RfxProduceStatus instance;

    private Map<String, Map<String, Integer>> rfxMap = new ConcurrentHashMap<String, Map<String, Integer>>();

    private RfxProduceStatus() {
    }

    public static synchronized RfxProduceStatus getDefault() {
        if (instance == null) {
            File file = new File(RFX_STATUS_FILE);
            if (file.exists()) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                    instance = (RfxProduceStatus) in.readObject();
                } catch (Exception e) {
                    logger.error("规范生成状态读取失败：" + e.getMessage(), e);
                }
            }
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
        File file = new File(RFX_STATUS_FILE);
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(getDefault());
        } catch (IOException e) {
            logger.error("规范生成状态保存失败：" + e.getMessage(), e);
        }
    }
}
