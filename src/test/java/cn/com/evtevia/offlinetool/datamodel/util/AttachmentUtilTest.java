/*
 * Tests how AttachmentUtil reads and writes package files and exports attachments without showing
 * dialogs. DialogUtil.lastAlert captures the alert text, and DialogUtil.headlessFile names the
 * file the export is expected to write. Both are cleared after each test, so an alert or target
 * from one test cannot leak into the next. All files are kept under the JUnit temporary folder.
 */
package cn.com.evtevia.offlinetool.datamodel.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import cn.com.evtevia.offlinetool.datamodel.ebid.AttFile;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 附件与包文件读写的规则
 */
public class AttachmentUtilTest {

    @TempDir
    File dir;

    @AfterEach
    public void clearHooks() {
        DialogUtil.headlessFile = null;
        DialogUtil.lastAlert = null;
    }

    @Test
    public void deSerializeOfMissingOrCorruptFileIsNull() throws IOException {
        assertNull(AttachmentUtil.deSerialize(new File(dir, "none.sgcc")));
        File bad = new File(dir, "bad.sgcc");
        Files.write(bad.toPath(), "not a package".getBytes(StandardCharsets.UTF_8));
        assertNull(AttachmentUtil.deSerialize(bad));
    }

    @Test
    public void serializeThatCannotWriteTellsTheUser() throws IOException {
        // A plain file named data sits where a folder is needed, so the write fails and the alert
        // includes the full path.
        File notADirectory = new File(dir, "data");
        Files.write(notADirectory.toPath(), new byte[]{1});
        String path = new File(notADirectory, "SGCCPackage.sgcc").getPath();
        AttachmentUtil.serialize("包", path);
        assertEquals("保存文件失败：" + path, DialogUtil.lastAlert);
    }

    @Test
    public void openAttFileSavesTheBytesOrSaysItIsMissing() throws IOException {
        Map<String, AttFile> attFiles = new HashMap<String, AttFile>();
        // A key missing from the map produces the alert 附件不存在.
        AttachmentUtil.openAttFile("key_tech", null, attFiles);
        assertEquals("附件不存在", DialogUtil.lastAlert);

        byte[] bytes = {1, 2, 3};
        attFiles.put("key_tech", new AttFile("key_tech", "tech-s1_1_a.pdf.enc", bytes));
        File target = new File(dir, "out/a.pdf");
        DialogUtil.headlessFile = target;
        // The stored name ends in .enc, yet the bytes arrive unchanged at the chosen target, even
        // though the out folder did not exist beforehand.
        AttachmentUtil.openAttFile("key_tech", null, attFiles);
        assertArrayEquals(bytes, Files.readAllBytes(target.toPath()));

        Map<String, byte[]> files = new HashMap<String, byte[]>();
        // Clearing the alert makes the next assertion see only this overload's alert. This
        // overload takes the file name separately and reads raw bytes from the map.
        DialogUtil.lastAlert = null;
        AttachmentUtil.openAttFile("key_priceform", null, "price.pdf", files);
        assertEquals("附件不存在", DialogUtil.lastAlert);
        files.put("key_priceform", new byte[]{9});
        File priceTarget = new File(dir, "price.pdf");
        DialogUtil.headlessFile = priceTarget;
        AttachmentUtil.openAttFile("key_priceform", null, "price.pdf", files);
        assertArrayEquals(new byte[]{9}, Files.readAllBytes(priceTarget.toPath()));
    }
}
