/*
 * Test helpers that read a generated docx as a zip and pull paragraph text out of
 * word/document.xml with a regular expression instead of an XML parser. They also build inputs: a
 * PNG image, and a docx holding text paragraphs plus one inline image. text joins paragraphs with
 * "\n", and tests search the result with contains and indexOf.
 */
package cn.com.evtevia.offlinetool.service;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

import org.docx4j.dml.wordprocessingDrawing.Inline;
import org.docx4j.openpackaging.packages.WordprocessingMLPackage;
import org.docx4j.openpackaging.parts.WordprocessingML.BinaryPartAbstractImage;
import org.docx4j.wml.Drawing;
import org.docx4j.wml.ObjectFactory;
import org.docx4j.wml.P;
import org.docx4j.wml.R;

/**
 * 测试用：读取生成的docx（直接解压word/document.xml），构造附件
 */
public class DocxTestUtil {

    /**
     * The optional group must begin with a space, so <w:t> and <w:t xml:space="preserve"> match
     * while <w:tab/>, <w:tbl> and <w:tc> do not. An empty <w:t/> does not match either.
     */
    private static final Pattern TEXT = Pattern.compile("<w:t(?: [^>]*)?>([^<]*)</w:t>");

    /** document.xml 的原文 */
    public static String documentXml(File docx) throws IOException {
        try (ZipFile zip = new ZipFile(docx)) {
            ZipEntry entry = zip.getEntry("word/document.xml");
            return new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** 各段落的文本 */
    public static List<String> paragraphs(File docx) throws IOException {
        List<String> result = new ArrayList<String>();
        // Every </w:p> closes one piece, so each table cell's paragraph becomes its own entry, and
        // the text after the last </w:p> adds one more entry. Runs within a paragraph are joined
        // with nothing between them: a run "电缆", a <w:br/> and a run "第二行" give "电缆第二行".
        for (String p : documentXml(docx).split("</w:p>")) {
            Matcher m = TEXT.matcher(p);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                // Only &amp;, &lt; and &gt; are turned back into characters; any other entity
                // stays as written.
                sb.append(m.group(1).replace("&amp;", "&").replace("&lt;", "<").replace("&gt;", ">"));
            }
            result.add(sb.toString());
        }
        return result;
    }

    /** 全文，各段以换行分隔 */
    public static String text(File docx) throws IOException {
        return String.join("\n", paragraphs(docx));
    }

    /** 包内 word/media/ 下的图片数 */
    public static int mediaCount(File docx) throws IOException {
        try (ZipFile zip = new ZipFile(docx)) {
            // Counts zip entries whose name starts with word/media/, one per stored image part.
            return (int) zip.stream().filter(e -> e.getName().startsWith("word/media/")).count();
        }
    }

    public static byte[] png(int w, int h) throws IOException {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.BLUE);
        // Fills the left half (w / 2, rounded down) blue and leaves the rest at the image's
        // initial black, so the PNG is not one flat colour.
        g.fillRect(0, 0, w / 2, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** 含若干段文字和一张图片的docx */
    public static byte[] docxWithImage(String... paragraphs) throws Exception {
        WordprocessingMLPackage pkg = WordprocessingMLPackage.createPackage();
        for (String text : paragraphs) {
            pkg.getMainDocumentPart().addParagraphOfText(text);
        }
        // The image part is added to pkg before the inline is made. The inline is wrapped in a
        // drawing, a run and a paragraph and appended after all text paragraphs, so it becomes the
        // last paragraph.
        BinaryPartAbstractImage image = BinaryPartAbstractImage.createImagePart(pkg, png(40, 20));
        Inline inline = image.createImageInline("a.png", "a", 1, 2, false);
        ObjectFactory factory = new ObjectFactory();
        P p = factory.createP();
        R r = factory.createR();
        Drawing drawing = factory.createDrawing();
        drawing.getAnchorOrInline().add(inline);
        r.getContent().add(drawing);
        p.getContent().add(r);
        pkg.getMainDocumentPart().getContent().add(p);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Saved to memory; callers write the bytes to a file or wrap them in an attachment.
        pkg.save(out);
        return out.toByteArray();
    }
}
