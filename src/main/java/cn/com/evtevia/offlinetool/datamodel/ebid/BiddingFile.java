/*
 * Holds one bidding document under its part key. The bytes of each stored form sit in a map keyed
 * by form name, next to a flag telling whether the current encrypted form has been submitted. Byte
 * arrays are stored as given, and the File constructor reads the whole file into memory and passes
 * any IOException on.
 */
package cn.com.evtevia.offlinetool.datamodel.ebid;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * 投标文件（或单价分析表），files中保存其各形态的字节：
 * key_docx 生成的Word文档，key_enc 加密文件，key_priceform 单价分析表
 */
public class BiddingFile implements Serializable {

    private static final long serialVersionUID = 1L;
    private String key;
    private String fileName;
    private Map<String, byte[]> files;
    //当前加密文件是否已提交
    private boolean submitted;

    /**
     * 尚无内容的投标文件
     */
    public BiddingFile(String key) {
        this.key = key;
        this.files = new HashMap<String, byte[]>();
    }

    public BiddingFile(String key, String fileName, String fileKey, byte[] content) {
        this(key);
        this.fileName = fileName;
        this.files.put(fileKey, content);
    }

    public BiddingFile(String key, String fileName, String fileKey, File file) throws IOException {
        this(key, fileName, fileKey, Files.readAllBytes(file.toPath()));
    }

    public String getKey() {
        return key;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Map<String, byte[]> getFiles() {
        // A null map is replaced on access, so callers can put into it without a check.
        if (files == null) {
            files = new HashMap<String, byte[]>();
        }
        return files;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    /**
     * SGCCPackage.getFileStatus reports 4 instead of 3 while this is true and key_enc is present.
     */
    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }
}
