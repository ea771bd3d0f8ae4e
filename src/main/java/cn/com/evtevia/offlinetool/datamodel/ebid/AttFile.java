/*
 * Holds one uploaded attachment as its key, a file name and the raw bytes, so the file's content
 * travels inside the serialized package rather than as a path. The File constructor reads the
 * whole file at once and passes any IOException on to the caller.
 */
package cn.com.evtevia.offlinetool.datamodel.ebid;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;

/**
 * 上传的附件，以字节保存在包内
 */
public class AttFile implements Serializable {

    private static final long serialVersionUID = 1L;
    private String key;
    private String fileName;
    private byte[] content;

    /**
     * 读取文件内容（序列化的File只保留路径，故立即读入字节）
     */
    public AttFile(String key, String fileName, File file) throws IOException {
        this(key, fileName, Files.readAllBytes(file.toPath()));
    }

    /**
     * The array is stored as given, not copied, so this object and the caller share it;
     * RFXItem.pasteFrom clones it before calling here.
     */
    public AttFile(String key, String fileName, byte[] content) {
        this.key = key;
        this.fileName = fileName;
        this.content = content;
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

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }
}
