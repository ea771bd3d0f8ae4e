/*
 * Static helpers for attachment and package files. They convert between files and byte arrays and
 * write or read objects with Java serialization: a failed write is logged and shown in a dialog,
 * and a failed read returns null. They also let the user save an attachment's bytes under a chosen
 * name. Both openAttFile overloads look the bytes up by key, strip a trailing ".enc" from the name
 * and hand over to saveAs. saveAs asks for the target with a file chooser, or uses
 * DialogUtil.headlessFile when no display exists.
 */
package cn.com.evtevia.offlinetool.datamodel.util;

import cn.com.evtevia.offlinetool.datamodel.ebid.AttFile;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;

import java.awt.GraphicsEnvironment;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.Map;

import javax.swing.JFileChooser;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.openide.windows.WindowManager;

/**
 * 附件与包文件的读写：文件与字节互转、对象序列化（.sgcc 的格式）、附件另存为。
 */
public class AttachmentUtil {
    private static final Log logger = LogFactory.getLog(AttachmentUtil.class);

    public static byte[] getBytesFromFile(File f) throws IOException {
        // Reads the whole file into memory; I/O errors go to the caller.
        return Files.readAllBytes(f.toPath());
    }

    /**
     * Missing parent directories are created and an existing file is overwritten.
     */
    public static File getFileFromBytes(byte[] b, String outputPath) throws IOException {
        File file = new File(outputPath);
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        Files.write(file.toPath(), b);
        return file;
    }

    /**
     * 将对象以 java 序列化写入文件（SGCCPackage.sgcc 等），目录不存在时创建
     */
    public static void serialize(Object obj, String filePath) {
        // Overwrites an existing file; the error is reported to the user, not thrown, so callers
        // cannot tell that the write failed.
        File file = new File(filePath);
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            out.writeObject(obj);
        } catch (IOException e) {
            logger.error("保存文件失败：" + filePath, e);
            DialogUtil.showAlertDlg("保存文件失败：" + filePath);
        }
    }

    /**
     * 读取 serialize 写入的对象，文件不存在或损坏时返回 null
     */
    public static Object deSerialize(File file) {
        // A null path or a path that is not a regular file returns null after a debug log only,
        // while read failures are logged as errors; both give the same null to the caller.
        if (file == null || !file.isFile()) {
            logger.debug("文件不存在：" + file);
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            logger.error("读取文件失败：" + file.getPath(), e);
            return null;
        }
    }

    /**
     * 附件另存为
     */
    public static void openAttFile(String key, SGCCPackage pack, Map<String, AttFile> attFiles) {
        // Both a missing map and a missing entry give the same "附件不存在" alert.
        if (attFiles == null || attFiles.get(key) == null) {
            DialogUtil.showAlertDlg("附件不存在");
            return;
        }
        AttFile attFile = attFiles.get(key);
        saveAs(removeEnc(attFile.getFileName()), attFile.getContent());
    }

    /**
     * 附件另存为（单价分析表等以字节保存的文件）
     */
    public static void openAttFile(String key, SGCCPackage pack, String fileName, Map<String, byte[]> files) {
        if (files == null || files.get(key) == null) {
            DialogUtil.showAlertDlg("附件不存在");
            return;
        }
        saveAs(removeEnc(fileName), files.get(key));
    }

    /**
     * "bias.doc.enc" becomes "bias.doc"; other names and null pass through unchanged.
     */
    private static String removeEnc(String fileName) {
        if (fileName != null && fileName.endsWith(".enc")) {
            return fileName.substring(0, fileName.length() - ".enc".length());
        }
        return fileName;
    }

    private static void saveAs(String fileName, byte[] content) {
        // A null content array gets the same alert as a missing entry.
        if (content == null) {
            DialogUtil.showAlertDlg("附件不存在");
            return;
        }
        File target;
        // Headless runs skip the dialog and use the preset file; if that is null it is treated
        // like a cancel.
        if (GraphicsEnvironment.isHeadless()) {
            target = DialogUtil.headlessFile;
        } else {
            JFileChooser jfc = new JFileChooser();
            jfc.setDialogTitle("另存为");
            jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
            if (fileName != null) {
                jfc.setSelectedFile(new File(fileName));
            }
            // Any result other than approve, such as cancel or an error, gives null and ends the
            // method quietly.
            target = jfc.showSaveDialog(WindowManager.getDefault().getMainWindow()) == JFileChooser.APPROVE_OPTION
                    ? jfc.getSelectedFile() : null;
        }
        if (target == null) {
            logger.debug("取消另存为" + fileName);
            return;
        }
        try {
            // JFileChooser does not confirm overwriting, so an existing target file is replaced.
            getFileFromBytes(content, target.getPath());
            logger.debug("附件已保存到" + target.getPath());
        } catch (IOException e) {
            DialogUtil.showErrMsgDlg(e);
        }
    }
}
