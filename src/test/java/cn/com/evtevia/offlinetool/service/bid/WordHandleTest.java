/*
 * Builds small docx templates in memory with docx4j, runs them through WordHandle and checks the
 * saved result two ways: as raw document.xml text through DocxTestUtil, and as a package reloaded
 * with WordHandle.getTemplateWordMLPackage. The first test follows the order loadPrepared,
 * fillTable, removeMarkers, variableReplace, save. The second turns four files of different types
 * into blocks and puts them in place of a marker paragraph. The third checks that a file that is
 * not a zip fails to load.
 */
package cn.com.evtevia.offlinetool.service.bid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.com.evtevia.offlinetool.service.DocxTestUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.docx4j.XmlUtils;
import org.docx4j.model.table.TblFactory;
import org.docx4j.openpackaging.exceptions.Docx4JException;
import org.docx4j.openpackaging.packages.WordprocessingMLPackage;
import org.docx4j.wml.P;
import org.docx4j.wml.Tbl;
import org.docx4j.wml.Tc;
import org.docx4j.wml.Tr;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 模板处理规则：表格填充、附件合并、文本替换、模板加载失败
 */
public class WordHandleTest {

    /**
     * JUnit creates a new directory for each test and removes it afterwards, so saved files never
     * clash between tests.
     */
    @TempDir
    File dir;

    /** 一张表：表头行 + 首格为marker的模板行 */
    private static Tbl table(WordprocessingMLPackage pkg, String[] header, String marker) {
        // TblFactory gives two rows. Row 0 gets the header texts; in row 1 only the first cell's
        // paragraph is replaced by the marker, and the other cells keep the empty paragraph the
        // factory put there. unwrap is needed because table content may hold JAXBElement wrappers
        // rather than Tr and Tc directly.
        Tbl tbl = TblFactory.createTable(2, header.length, 1500);
        Tr head = (Tr) XmlUtils.unwrap(tbl.getContent().get(0));
        Tr row = (Tr) XmlUtils.unwrap(tbl.getContent().get(1));
        for (int i = 0; i < header.length; i++) {
            ((Tc) XmlUtils.unwrap(head.getContent().get(i))).getContent().set(0,
                    pkg.getMainDocumentPart().createParagraphOfText(header[i]));
        }
        ((Tc) XmlUtils.unwrap(row.getContent().get(0))).getContent().set(0,
                pkg.getMainDocumentPart().createParagraphOfText(marker));
        return tbl;
    }

    private File save(WordprocessingMLPackage pkg, String name) throws Exception {
        // Writes through WordHandle.save and returns the File it gives back.
        return WordHandle.save(pkg, new File(dir, name));
    }

    @Test
    public void tableRowIsClonedPerDataRowAndUnfilledRowsAreRemoved() throws Exception {
        // Body order is paragraph, items table, nodata table, att table, which is why the filled
        // table is read at content index 1 later.
        WordprocessingMLPackage pkg = WordprocessingMLPackage.createPackage();
        pkg.getMainDocumentPart().addParagraphOfText("投标人：${bidderFullName}，金额：${bidBond}");
        Tbl items = table(pkg, new String[]{"序号", "名称", "数量"}, "${tb:items}");
        pkg.getMainDocumentPart().getContent().add(items);
        pkg.getMainDocumentPart().getContent().add(table(pkg, new String[]{"甲", "乙"}, "${tb:nodata}"));
        pkg.getMainDocumentPart().getContent().add(table(pkg, new String[]{"附件"}, "${att:key_busi}"));
        File template = save(pkg, "template.docx");

        WordprocessingMLPackage doc = WordHandle.loadPrepared(template);
        List<String[]> rows = new ArrayList<String[]>();
        rows.add(new String[]{"1", "变压器", "2"});
        rows.add(new String[]{"2", "断路器"});
        rows.add(new String[]{"3", "电缆\n第二行", "100"});
        // Rows have 3, 2 and 3 values. The short row's missing third cell comes out as "" in the
        // expected paragraph list, and the "\n" in row 3 becomes a <w:br/>. The bold set {1} is a
        // zero-based data row index, so it marks the second data row, which sits at table index 2
        // behind the header.
        assertTrue(WordHandle.fillTable(doc, "items", rows, new HashSet<Integer>(Arrays.asList(1))));
        // A table name with no marker in the document returns false; null is accepted as the bold
        // set.
        assertFalse(WordHandle.fillTable(doc, "missing", rows, null));
        WordHandle.removeMarkers(doc, false);
        Map<String, String> values = new HashMap<String, String>();
        // &, < and > must be escaped on save and read back unchanged. bidBond gets no value and is
        // expected to be replaced by nothing.
        values.put("bidderFullName", "华北电气&设备<股份>");
        WordHandle.variableReplace(doc, values);
        File out = save(doc, "out.docx");

        List<String> paragraphs = DocxTestUtil.paragraphs(out);
        // 文本替换（特殊字符保存后仍正确）；无值的标记替换为空
        assertTrue(paragraphs.contains("投标人：华北电气&设备<股份>，金额："), paragraphs.toString());
        assertTrue(Collections.indexOfSubList(paragraphs,
                Arrays.asList("序号", "名称", "数量", "1", "变压器", "2", "2", "断路器", "", "3", "电缆第二行", "100")) >= 0,
                paragraphs.toString());
        Tbl filled = (Tbl) XmlUtils.unwrap(WordHandle.getTemplateWordMLPackage(out).getMainDocumentPart().getContent().get(1));
        // Header plus three data rows; the template row has been removed.
        assertEquals(4, filled.getContent().size());
        String xml = DocxTestUtil.documentXml(out);
        // 第2条数据行加粗，多行文本换行
        Tr second = (Tr) XmlUtils.unwrap(filled.getContent().get(2));
        assertTrue(XmlUtils.marshaltoString(second).contains("<w:b/>"));
        assertTrue(xml.contains("<w:br/>"));
        // 没有数据的模板行、单元格中未用的附件标记被删除
        assertFalse(xml.contains("${"), xml);
    }

    @Test
    public void attachmentMergeRules() throws Exception {
        // Body is three paragraphs with the marker in the middle; after replacement, the
        // attachment blocks sit between 正文开始 and 正文结束.
        WordprocessingMLPackage pkg = WordprocessingMLPackage.createPackage();
        pkg.getMainDocumentPart().addParagraphOfText("正文开始");
        pkg.getMainDocumentPart().addParagraphOfText("${att}");
        pkg.getMainDocumentPart().addParagraphOfText("正文结束");
        File docx = new File(dir, "附件一.docx");
        Files.write(docx.toPath(), DocxTestUtil.docxWithImage("附件一的内容"));
        File image = new File(dir, "照片.png");
        Files.write(image.toPath(), DocxTestUtil.png(50, 20));
        File other = new File(dir, "说明.txt");
        Files.write(other.toPath(), "text".getBytes(StandardCharsets.UTF_8));
        File pdf = new File(dir, "报价.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes(StandardCharsets.US_ASCII));

        List<Object> blocks = new ArrayList<Object>();
        // Blocks are collected in the order docx, image, txt, pdf. The paragraph indexes below
        // follow from that: start+1 is the attached docx's text, start+2 its image paragraph,
        // start+3 the inserted PNG, and start+4 and start+5 the lines for the two files that are
        // not embedded.
        for (File f : new File[]{docx, image, other, pdf}) {
            blocks.addAll(WordHandle.attachmentBlocks(pkg, f));
        }
        assertTrue(WordHandle.replaceParagraph(pkg, "${att}", blocks));
        File out = save(pkg, "merged.docx");

        List<String> paragraphs = DocxTestUtil.paragraphs(out);
        int start = paragraphs.indexOf("正文开始");
        // .docx：正文复制到标记处；图片：插入图片；其他类型：一行说明
        assertEquals("附件一的内容", paragraphs.get(start + 1));
        assertEquals("附件：说明.txt（未嵌入）", paragraphs.get(start + 4));
        assertEquals("附件：报价.pdf（未嵌入）", paragraphs.get(start + 5));
        assertEquals("正文结束", paragraphs.get(start + 6));
        // 附件docx中的图片与插入的图片都在目标文档中，引用有效
        assertEquals(2, DocxTestUtil.mediaCount(out));
        WordprocessingMLPackage reloaded = WordHandle.getTemplateWordMLPackage(out);
        String xml = DocxTestUtil.documentXml(out);
        for (String id : new String[]{"rId", "r:embed=\""}) {
            assertTrue(xml.contains(id));
        }
        // Each r:embed reference must resolve to a part in the reloaded main document's
        // relationships. There must be exactly two: one copied with the attached docx and one for
        // the PNG.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("r:embed=\"([^\"]+)\"").matcher(xml);
        int images = 0;
        while (m.find()) {
            assertTrue(reloaded.getMainDocumentPart().getRelationshipsPart().getPart(m.group(1)) != null, m.group(1));
            images++;
        }
        assertEquals(2, images);
        // Content index start+2 is the attached docx's image paragraph, which has no text but must
        // still be a paragraph.
        assertTrue(XmlUtils.unwrap(reloaded.getMainDocumentPart().getContent().get(start + 2)) instanceof P);
    }

    @Test
    public void loadingSomethingThatIsNoDocxThrowsDocx4JException() throws Exception {
        // Plain text saved under a .docx name: loading it must fail with Docx4JException.
        File broken = new File(dir, "broken.docx");
        Files.write(broken.toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));
        assertThrows(Docx4JException.class, () -> WordHandle.getTemplateWordMLPackage(broken));
    }
}
