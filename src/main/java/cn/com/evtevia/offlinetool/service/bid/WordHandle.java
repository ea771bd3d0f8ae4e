/*
 * Fills Word templates through docx4j and saves the result. A template is loaded with
 * loadPrepared, which merges split runs so that each ${key} sits in a single Text node.
 * variableReplace then substitutes plain keys in the body, headers and footers, and leaves
 * structural markers in place. fillTable, replaceParagraph, insertBarcode and insertToc each
 * consume one structural marker. removeMarkers deletes whatever markers are left, and can keep
 * ${barcode} and ${toc} for a final pass. All documents share a static ObjectFactory and a static
 * drawing-id counter, including documents built on other threads.
 */
package cn.com.evtevia.offlinetool.service.bid;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.docx4j.XmlUtils;
import org.docx4j.dml.wordprocessingDrawing.Inline;
import org.docx4j.model.datastorage.migration.VariablePrepare;
import org.docx4j.model.table.TblFactory;
import org.docx4j.openpackaging.exceptions.Docx4JException;
import org.docx4j.openpackaging.packages.WordprocessingMLPackage;
import org.docx4j.openpackaging.parts.Part;
import org.docx4j.openpackaging.parts.WordprocessingML.BinaryPart;
import org.docx4j.openpackaging.parts.WordprocessingML.BinaryPartAbstractImage;
import org.docx4j.openpackaging.parts.WordprocessingML.DocumentSettingsPart;
import org.docx4j.openpackaging.parts.WordprocessingML.FooterPart;
import org.docx4j.openpackaging.parts.WordprocessingML.HeaderPart;
import org.docx4j.openpackaging.parts.WordprocessingML.MainDocumentPart;
import org.docx4j.openpackaging.parts.relationships.Namespaces;
import org.docx4j.relationships.Relationship;
import org.docx4j.toc.Toc;
import org.docx4j.toc.TocGenerator;
import org.docx4j.wml.BooleanDefaultTrue;
import org.docx4j.wml.Br;
import org.docx4j.wml.ContentAccessor;
import org.docx4j.wml.Drawing;
import org.docx4j.wml.Jc;
import org.docx4j.wml.JcEnumeration;
import org.docx4j.wml.ObjectFactory;
import org.docx4j.wml.P;
import org.docx4j.wml.PPr;
import org.docx4j.wml.R;
import org.docx4j.wml.RPr;
import org.docx4j.wml.STBrType;
import org.docx4j.wml.SdtElement;
import org.docx4j.wml.Tbl;
import org.docx4j.wml.Tc;
import org.docx4j.wml.Text;
import org.docx4j.wml.Tr;

/**
 * Word文档处理（docx4j）：模板加载、${key}文本替换、表格填充、附件/图片/条码/目录插入。
 * <p>
 * 模板标记：${key} 文本；${tb:key} 位于表格模板行的首个单元格，每条数据复制一行；
 * ${att:key}、${att}、${rfx}、${barcode}、${toc} 各自单独成段。
 */
public class WordHandle {
	private static final Log logger = LogFactory.getLog(WordHandle.class);

	/**
	 * Shared factory for every WML element this class creates; it holds no per-document state.
	 */
	private static final ObjectFactory factory = new ObjectFactory();
	/**
	 * Group 1 is the text between "${" and the first "}". For example "${tb:items}" yields
	 * "tb:items", and "${a}${b}" yields two matches. Keys cannot contain "}".
	 */
	private static final Pattern VAR = Pattern.compile("\\$\\{([^}]+)\\}");
	/**
	 * Runs over marshalled XML text. Group 1 is the attribute kind (embed, id or link) and group 2
	 * is the relationship id. It only matches when the marshaller writes the "r:" prefix.
	 */
	private static final Pattern REL = Pattern.compile("r:(embed|id|link)=\"([^\"]+)\"");
	/**
	 * Collects paragraph style ids from marshalled XML so that documentBlocks can activate them in
	 * the target document.
	 */
	private static final Pattern PSTYLE = Pattern.compile("w:pStyle w:val=\"([^\"]+)\"");
	/**
	 * Each image takes two consecutive ids, starting after 1000. The counter is atomic so that
	 * concurrent callers never receive the same value.
	 */
	private static final AtomicInteger drawingId = new AtomicInteger(1000);
	/** 附件按图片插入的类型 */
	private static final String[] IMAGE_TYPES = { ".png", ".jpg", ".jpeg", ".gif", ".bmp" };

	/**
	 * 加载模板文档
	 */
	public static WordprocessingMLPackage getTemplateWordMLPackage(File templateFile) throws Docx4JException {
		return WordprocessingMLPackage.load(templateFile);
	}

	/**
	 * 加载模板并合并被拆分的文本段，以便识别标记
	 */
	public static WordprocessingMLPackage loadPrepared(File templateFile) throws Exception {
		WordprocessingMLPackage pkg = getTemplateWordMLPackage(templateFile);
		// variableReplace matches markers only inside one Text node. A marker that Word split
		// across runs (for example "${" in one run and "key}" in the next) would not be found
		// without this merge.
		VariablePrepare.prepare(pkg);
		return pkg;
	}

	/**
	 * 保存文档
	 */
	public static File save(WordprocessingMLPackage pkg, File file) throws Docx4JException {
		// getParentFile is null for a bare relative name; in that case nothing is created and the
		// file is saved in the working directory.
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		pkg.save(file);
		return file;
	}

	/**
	 * 标记是否为结构标记（表格、附件、规范应答、条码、目录），文本替换时保留
	 */
	private static boolean isStructural(String key) {
		// "att" and the other single markers must match exactly, while "tb:" and "att:" are
		// prefixes. These keys survive text replacement so that later steps can still find them.
		return key.startsWith("tb:") || key.equals("att") || key.startsWith("att:") || key.equals("rfx")
				|| key.equals("barcode") || key.equals("toc");
	}

	/**
	 * 替换正文、页眉、页脚中的${key}；未给值的文本标记替换为空，结构标记保留
	 */
	public static void variableReplace(WordprocessingMLPackage pkg, Map<String, String> values) {
		List<Text> texts = new ArrayList<Text>();
		collectTexts(pkg.getMainDocumentPart().getContent(), texts);
		// Every part in the package is scanned, and headers and footers are picked out by type, so
		// every section's header and footer is covered.
		for (Part part : pkg.getParts().getParts().values()) {
			if (part instanceof HeaderPart) {
				collectTexts(((HeaderPart) part).getContent(), texts);
			} else if (part instanceof FooterPart) {
				collectTexts(((FooterPart) part).getContent(), texts);
			}
		}
		for (Text text : texts) {
			String value = text.getValue();
			// Skips the regex for most runs. Text with no "${" is left untouched, including its
			// space attribute.
			if (value == null || !value.contains("${")) {
				continue;
			}
			Matcher m = VAR.matcher(value);
			StringBuffer sb = new StringBuffer();
			while (m.find()) {
				String key = m.group(1);
				String replacement;
				if (isStructural(key)) {
					// The structural marker is written back verbatim.
					replacement = m.group();
				} else if (values.containsKey(key)) {
					// A key that is present but mapped to null gives an empty string, just like a
					// missing key.
					replacement = values.get(key) == null ? "" : values.get(key);
				} else {
					logger.debug("模板标记没有对应的值：" + key);
					// Unknown keys are blanked rather than left visible in the output.
					replacement = "";
				}
				// quoteReplacement makes "$" and "\" in values literal. Without it a value such as
				// "$5" would be read as a group reference and throw.
				m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
			}
			m.appendTail(sb);
			text.setValue(sb.toString());
			// Keeps the leading and trailing spaces of substituted values, which Word would
			// otherwise trim.
			text.setSpace("preserve");
		}
	}

	/**
	 * Depth-first walk in document order. JAXBElement wrappers are unwrapped first. Content
	 * controls keep their children in sdtContent, so they are handled before the general
	 * ContentAccessor case.
	 */
	private static void collectTexts(List<Object> content, List<Text> texts) {
		for (Object o : content) {
			Object obj = XmlUtils.unwrap(o);
			if (obj instanceof Text) {
				texts.add((Text) obj);
			} else if (obj instanceof SdtElement) {
				if (((SdtElement) obj).getSdtContent() != null) {
					collectTexts(((SdtElement) obj).getSdtContent().getContent(), texts);
				}
			} else if (obj instanceof ContentAccessor) {
				collectTexts(((ContentAccessor) obj).getContent(), texts);
			}
		}
	}

	/**
	 * 段落（或任意元素）中的文本
	 */
	public static String getText(Object element) {
		// Concatenates every Text value under the element with no separator between runs, breaks
		// or paragraphs; null values are skipped.
		List<Text> texts = new ArrayList<Text>();
		List<Object> list = new ArrayList<Object>();
		list.add(element);
		collectTexts(list, texts);
		StringBuilder sb = new StringBuilder();
		for (Text t : texts) {
			if (t.getValue() != null) {
				sb.append(t.getValue());
			}
		}
		return sb.toString();
	}

	/**
	 * 标记段落的位置
	 */
	private static class Location {
		/**
		 * The list that holds the paragraph, its index in that list, and the list's owner.
		 * replaceParagraph uses the owner to tell whether the paragraph sits in a table cell.
		 */
		Object parent;
		List<Object> content;
		int index;
	}

	/**
	 * 查找正文中文本恰为marker的段落（含表格单元格中的）
	 */
	private static Location findParagraph(WordprocessingMLPackage pkg, String marker) {
		MainDocumentPart mdp = pkg.getMainDocumentPart();
		return findParagraph(mdp, mdp.getContent(), marker);
	}

	/**
	 * Returns the first paragraph, depth-first, whose trimmed text equals the marker exactly. A
	 * paragraph holding the marker plus other text does not match. Tables, rows and cells are
	 * searched through ContentAccessor; a paragraph's runs are not, because P is tested first.
	 */
	private static Location findParagraph(Object parent, List<Object> content, String marker) {
		for (int i = 0; i < content.size(); i++) {
			Object obj = XmlUtils.unwrap(content.get(i));
			if (obj instanceof P) {
				if (marker.equals(getText(obj).trim())) {
					Location loc = new Location();
					loc.parent = parent;
					loc.content = content;
					loc.index = i;
					return loc;
				}
			} else if (obj instanceof SdtElement) {
				if (((SdtElement) obj).getSdtContent() != null) {
					Location loc = findParagraph(obj, ((SdtElement) obj).getSdtContent().getContent(), marker);
					if (loc != null) {
						return loc;
					}
				}
			} else if (obj instanceof ContentAccessor) {
				Location loc = findParagraph(obj, ((ContentAccessor) obj).getContent(), marker);
				if (loc != null) {
					return loc;
				}
			}
		}
		return null;
	}

	/**
	 * 填充表格：找到首格含${tb:key}的行，按数据逐行复制（第i格填row[i]），然后删除模板行
	 * 
	 * @param boldRows 需加粗的数据行序号，可为null
	 * @return 是否找到模板行
	 */
	public static boolean fillTable(WordprocessingMLPackage pkg, String key, List<String[]> rows, Set<Integer> boldRows) {
		String marker = "${tb:" + key + "}";
		List<Tbl> tables = new ArrayList<Tbl>();
		// Nested tables are collected as well, outer before inner, so the first row in document
		// order that carries the marker wins.
		collectTables(pkg.getMainDocumentPart().getContent(), tables);
		for (Tbl tbl : tables) {
			List<Object> trs = tbl.getContent();
			for (int i = 0; i < trs.size(); i++) {
				Object obj = XmlUtils.unwrap(trs.get(i));
				// The whole row's text is tested, so the marker is found in any cell, not only the
				// first.
				if (!(obj instanceof Tr) || !getText(obj).contains(marker)) {
					continue;
				}
				Tr template = (Tr) obj;
				// The template is removed first and copies are inserted at i, i+1 and so on, so
				// the data takes the template's place in order. An empty rows list removes the
				// template and still returns true.
				trs.remove(i);
				for (int r = 0; r < rows.size(); r++) {
					Tr tr = XmlUtils.deepCopy(template);
					List<Tc> cells = getCells(tr);
					String[] row = rows.get(r);
					boolean bold = boldRows != null && boldRows.contains(r);
					for (int c = 0; c < cells.size(); c++) {
						// Missing values become blank and surplus values are dropped. For example,
						// row {"a","b"} in a 3-cell row gives "a", "b", "".
						setCellText(cells.get(c), c < row.length ? row[c] : "", bold);
					}
					trs.add(i + r, tr);
				}
				// Only the first matching row is filled. Later rows carrying the same marker stay
				// until removeMarkers deletes them.
				return true;
			}
		}
		return false;
	}

	private static void collectTables(List<Object> content, List<Tbl> tables) {
		for (Object o : content) {
			Object obj = XmlUtils.unwrap(o);
			if (obj instanceof Tbl) {
				tables.add((Tbl) obj);
				collectTables(((Tbl) obj).getContent(), tables);
			} else if (obj instanceof SdtElement) {
				if (((SdtElement) obj).getSdtContent() != null) {
					collectTables(((SdtElement) obj).getSdtContent().getContent(), tables);
				}
			} else if (obj instanceof ContentAccessor && !(obj instanceof P)) {
				// Paragraphs are not descended into, since tables never sit inside runs. Nested
				// tables are reached through the Tbl branch above.
				collectTables(((ContentAccessor) obj).getContent(), tables);
			}
		}
	}

	/**
	 * Only direct Tc children are returned. A cell wrapped in a content control is not seen and
	 * gets no value.
	 */
	private static List<Tc> getCells(Tr tr) {
		List<Tc> cells = new ArrayList<Tc>();
		for (Object o : tr.getContent()) {
			Object obj = XmlUtils.unwrap(o);
			if (obj instanceof Tc) {
				cells.add((Tc) obj);
			}
		}
		return cells;
	}

	/**
	 * 设置单元格文本，保留首段的段落格式与首个文本段的字体格式；多行文本以换行分隔
	 */
	private static void setCellText(Tc tc, String value, boolean bold) {
		P p = null;
		for (Object o : tc.getContent()) {
			Object obj = XmlUtils.unwrap(o);
			if (obj instanceof P) {
				p = (P) obj;
				break;
			}
		}
		RPr rPr = null;
		if (p == null) {
			p = factory.createP();
		} else {
			for (Object o : p.getContent()) {
				Object obj = XmlUtils.unwrap(o);
				if (obj instanceof R && ((R) obj).getRPr() != null) {
					// The first run's properties are deep-copied so that adding bold does not
					// alter the template row shared by later copies.
					rPr = XmlUtils.deepCopy(((R) obj).getRPr());
					break;
				}
			}
			// Paragraph properties such as alignment are kept; only the runs are discarded.
			p.getContent().clear();
		}
		// Every other paragraph or table in the cell is dropped, leaving just the first paragraph.
		tc.getContent().clear();
		tc.getContent().add(p);
		if (bold) {
			if (rPr == null) {
				rPr = factory.createRPr();
			}
			// Bold is added on top of the copied font properties instead of replacing them.
			rPr.setB(new BooleanDefaultTrue());
		}
		p.getContent().add(createRun(value, rPr));
	}

	/**
	 * 文本段，\n处换行
	 */
	private static R createRun(String value, RPr rPr) {
		R r = factory.createR();
		if (rPr != null) {
			r.setRPr(rPr);
		}
		// The limit -1 keeps trailing empty strings, so "a\n" gives ["a", ""] and ends with a
		// break. "\r?\n" also splits Windows line endings, and null gives one empty line.
		String[] lines = (value == null ? "" : value).split("\r?\n", -1);
		for (int i = 0; i < lines.length; i++) {
			// A Br precedes every line after the first, keeping all lines in one run that shares
			// one set of properties.
			if (i > 0) {
				Br br = factory.createBr();
				r.getContent().add(br);
			}
			Text t = factory.createText();
			t.setValue(lines[i]);
			t.setSpace("preserve");
			r.getContent().add(factory.createRT(t));
		}
		return r;
	}

	/**
	 * 文本段落
	 */
	public static P createParagraph(String text, boolean bold) {
		P p = factory.createP();
		RPr rPr = null;
		if (bold) {
			rPr = factory.createRPr();
			rPr.setB(new BooleanDefaultTrue());
		}
		p.getContent().add(createRun(text, rPr));
		return p;
	}

	/**
	 * 标题段落（Heading2，可进入目录）
	 */
	public static P createHeading(WordprocessingMLPackage pkg, String text) {
		// The TOC field built by insertToc collects levels 1 to 3, so paragraphs with this style
		// are listed there.
		return pkg.getMainDocumentPart().createStyledParagraphOfText("Heading2", text);
	}

	/**
	 * 分页段落
	 */
	public static P createPageBreak() {
		P p = factory.createP();
		R r = factory.createR();
		Br br = factory.createBr();
		br.setType(STBrType.PAGE);
		r.getContent().add(br);
		p.getContent().add(r);
		return p;
	}

	/**
	 * 在正文末尾追加段落、表格等
	 */
	public static void append(WordprocessingMLPackage pkg, List<Object> blocks) {
		pkg.getMainDocumentPart().getContent().addAll(blocks);
	}

	/**
	 * 用blocks替换标记段落
	 * 
	 * @return 是否找到标记
	 */
	public static boolean replaceParagraph(WordprocessingMLPackage pkg, String marker, List<Object> blocks) {
		Location loc = findParagraph(pkg, marker);
		if (loc == null) {
			return false;
		}
		// The blocks are inserted at the marker's own index, so they take its place inside its
		// container, including a table cell.
		loc.content.remove(loc.index);
		loc.content.addAll(loc.index, blocks);
		// OOXML requires a cell to end with a paragraph. When blocks is empty or ends with a
		// table, an empty P is appended.
		if (loc.parent instanceof Tc) {
			// 单元格须以段落结尾
			Object last = loc.content.isEmpty() ? null : XmlUtils.unwrap(loc.content.get(loc.content.size() - 1));
			if (!(last instanceof P)) {
				loc.content.add(factory.createP());
			}
		}
		return true;
	}

	/**
	 * 删除未使用的结构标记：附件、规范应答标记段落，及未填充的表格模板行
	 * 
	 * @param keepFinal 是否保留${barcode}、${toc}（由最后一步处理）
	 */
	public static void removeMarkers(WordprocessingMLPackage pkg, boolean keepFinal) {
		removeMarkers(pkg.getMainDocumentPart().getContent(), keepFinal);
	}

	private static void removeMarkers(List<Object> content, boolean keepFinal) {
		// Iterates backwards so that removing an element does not shift indexes that have not been
		// visited yet.
		for (int i = content.size() - 1; i >= 0; i--) {
			Object obj = XmlUtils.unwrap(content.get(i));
			if (obj instanceof P) {
				String text = getText(obj).trim();
				Matcher m = VAR.matcher(text);
				// Only paragraphs consisting of one whole marker qualify. Any text markers still
				// present were already blanked by variableReplace.
				if (m.matches()) {
					String key = m.group(1);
					boolean fin = key.equals("barcode") || key.equals("toc");
					// att, att:… and rfx are always removed. barcode and toc are removed unless
					// keepFinal is set; for example "toc" with keepFinal true is kept.
					if ((key.equals("att") || key.startsWith("att:") || key.equals("rfx") || fin) && !(fin && keepFinal)) {
						content.remove(i);
					}
				}
			} else if (obj instanceof Tr && getText(obj).contains("${tb:")) {
				// Rows still carrying "${tb:" are template rows that fillTable never filled. They
				// are reached by recursing into a Tbl as a ContentAccessor.
				content.remove(i);
			} else if (obj instanceof SdtElement) {
				if (((SdtElement) obj).getSdtContent() != null) {
					removeMarkers(((SdtElement) obj).getSdtContent().getContent(), keepFinal);
				}
			} else if (obj instanceof ContentAccessor) {
				removeMarkers(((ContentAccessor) obj).getContent(), keepFinal);
				// Removing marker paragraphs can leave a cell empty, and a cell must hold at least
				// one paragraph.
				if (obj instanceof Tc && ((Tc) obj).getContent().isEmpty()) {
					((Tc) obj).getContent().add(factory.createP());
				}
			}
		}
	}

	/**
	 * 按附件合并规则生成要插入pkg的内容：.docx 复制其正文（含图片）；图片 插入图片；其他 一行说明
	 */
	public static List<Object> attachmentBlocks(WordprocessingMLPackage pkg, File file) throws Exception {
		// The extension test ignores case. Anything that is neither .docx nor a listed image type,
		// .doc included, becomes a one-line note instead of content.
		String name = file.getName();
		String lower = name.toLowerCase();
		if (lower.endsWith(".docx")) {
			return documentBlocks(pkg, getTemplateWordMLPackage(file));
		}
		for (String type : IMAGE_TYPES) {
			if (lower.endsWith(type)) {
				List<Object> blocks = new ArrayList<Object>();
				// Width 0 inserts the image at its own size, with default alignment.
				blocks.add(createImageParagraph(pkg, imageBytes(file), name, 0, null));
				return blocks;
			}
		}
		logger.warn("附件未嵌入投标文件：" + name);
		List<Object> blocks = new ArrayList<Object>();
		blocks.add(createParagraph("附件：" + name + "（未嵌入）", false));
		return blocks;
	}

	/**
	 * 图片字节；bmp等docx不常用的格式转为png
	 */
	private static byte[] imageBytes(File file) throws IOException {
		byte[] bytes = Files.readAllBytes(file.toPath());
		if (file.getName().toLowerCase().endsWith(".bmp")) {
			// ImageIO.read returns null when no reader recognises the data; that is turned into an
			// IOException here.
			BufferedImage image = ImageIO.read(file);
			if (image == null) {
				throw new IOException("无法读取图片：" + file.getName());
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "png", out);
			bytes = out.toByteArray();
		}
		return bytes;
	}

	/**
	 * 图片段落
	 * 
	 * @param cx 宽度(缇)，0表示原大小（超出版心时缩至版心宽）
	 * @param jc 对齐方式，可为null
	 */
	public static P createImageParagraph(WordprocessingMLPackage pkg, byte[] bytes, String name, long cx,
			JcEnumeration jc) throws Exception {
		// Adds the image as a new part of pkg with a relationship from the main document part; the
		// returned inline refers to it.
		BinaryPartAbstractImage imagePart = BinaryPartAbstractImage.createImagePart(pkg,
				pkg.getMainDocumentPart(), bytes);
		// id and id+1 become the two drawing ids of the inline. The second increment reserves
		// id+1, so a first call uses 1001 and 1002 and the next call starts at 1003.
		int id = drawingId.incrementAndGet();
		Inline inline = cx > 0 ? imagePart.createImageInline(name, name, id, id + 1, cx, false)
				: imagePart.createImageInline(name, name, id, id + 1, false);
		drawingId.incrementAndGet();
		P p = factory.createP();
		R r = factory.createR();
		Drawing drawing = factory.createDrawing();
		drawing.getAnchorOrInline().add(inline);
		r.getContent().add(drawing);
		p.getContent().add(r);
		if (jc != null) {
			PPr pPr = factory.createPPr();
			Jc align = factory.createJc();
			align.setVal(jc);
			pPr.setJc(align);
			p.setPPr(pPr);
		}
		return p;
	}

	/**
	 * 复制源文档正文（段落、表格）供插入目标文档：图片与超链接关系复制到目标文档，分节符去掉，用到的样式在目标中启用
	 */
	public static List<Object> documentBlocks(WordprocessingMLPackage target, WordprocessingMLPackage source)
			throws Exception {
		MainDocumentPart src = source.getMainDocumentPart();
		MainDocumentPart dest = target.getMainDocumentPart();
		Map<String, String> relIds = new HashMap<String, String>();
		List<Object> blocks = new ArrayList<Object>();
		for (Object o : src.getContent()) {
			Object obj = XmlUtils.unwrap(o);
			// Drops paragraph-level section breaks so an attachment cannot start a new section or
			// change page setup in the target.
			if (obj instanceof P && ((P) obj).getPPr() != null && ((P) obj).getPPr().getSectPr() != null) {
				((P) obj).getPPr().setSectPr(null);
			}
			// Each block is marshalled to XML, its style and relationship references are rewritten
			// as text, and it is unmarshalled into a new object, so the source package is not
			// shared.
			String xml = XmlUtils.marshaltoString(obj, true, true);
			Matcher sm = PSTYLE.matcher(xml);
			while (sm.find()) {
				// Only style ids are passed to the target; the source's own style definitions are
				// not copied here.
				dest.getPropertyResolver().activateStyle(sm.group(1));
			}
			Matcher m = REL.matcher(xml);
			StringBuffer sb = new StringBuffer();
			while (m.find()) {
				String oldId = m.group(2);
				// relIds is kept for the whole source document, so an image referenced several
				// times is copied once and every reference gets the same new id.
				if (!relIds.containsKey(oldId)) {
					relIds.put(oldId, copyRelationship(target, src, oldId));
				}
				String newId = relIds.get(oldId);
				// For example, r:embed="rId5" mapped to rId12 becomes r:embed="rId12". When no
				// copy was made (null), the original attribute text stays as it was.
				m.appendReplacement(sb, Matcher.quoteReplacement(newId == null ? m.group() : "r:" + m.group(1) + "=\"" + newId + "\""));
			}
			m.appendTail(sb);
			blocks.add(XmlUtils.unmarshalString(sb.toString()));
		}
		return blocks;
	}

	/**
	 * 复制一个关系（图片或外部链接）到目标文档，返回新的关系ID；其他类型返回null
	 */
	private static String copyRelationship(WordprocessingMLPackage target, MainDocumentPart src, String id)
			throws Exception {
		if (src.getRelationshipsPart() == null) {
			return null;
		}
		Relationship rel = src.getRelationshipsPart().getRelationshipByID(id);
		if (rel == null) {
			return null;
		}
		MainDocumentPart dest = target.getMainDocumentPart();
		// An external target such as a hyperlink needs no part. The relationship is recreated with
		// the same type and target, and addRelationship assigns the new id.
		if ("External".equals(rel.getTargetMode())) {
			Relationship copy = new org.docx4j.relationships.ObjectFactory().createRelationship();
			copy.setType(rel.getType());
			copy.setTarget(rel.getTarget());
			copy.setTargetMode("External");
			dest.getRelationshipsPart().addRelationship(copy);
			return copy.getId();
		}
		if (Namespaces.IMAGE.equals(rel.getType())) {
			Part part = src.getRelationshipsPart().getPart(rel);
			if (part instanceof BinaryPart) {
				// The image bytes become a new image part in the target, and getRelLast returns
				// the relationship that call just added.
				BinaryPartAbstractImage image = BinaryPartAbstractImage.createImagePart(target, dest,
						((BinaryPart) part).getBytes());
				return image.getRelLast().getId();
			}
		}
		// Other relationship types yield null, so documentBlocks leaves their references
		// unchanged.
		logger.warn("附件中的关系未复制：" + rel.getType());
		return null;
	}

	/**
	 * 条码：放在${barcode}处，无此标记时放在首段右侧
	 */
	public static void insertBarcode(WordprocessingMLPackage pkg, File barcode) throws Exception {
		// 宽约6.35厘米（3600缇）
		P p = createImageParagraph(pkg, Files.readAllBytes(barcode.toPath()), barcode.getName(), 3600L,
				JcEnumeration.RIGHT);
		// 3600 twips is 2.5 inches, right-aligned.
		List<Object> blocks = new ArrayList<Object>();
		blocks.add(p);
		if (!replaceParagraph(pkg, "${barcode}", blocks)) {
			// Without a marker the barcode goes in as a paragraph of its own before the first body
			// block.
			pkg.getMainDocumentPart().getContent().add(0, p);
		}
	}

	/**
	 * 目录：在正文${toc}处生成（不计算页码，打开文档时由Word更新域）
	 * 
	 * @return 是否有目录标记
	 */
	public static boolean insertToc(WordprocessingMLPackage pkg) throws Exception {
		// Only top-level body paragraphs are searched, unlike findParagraph, so a ${toc} inside a
		// table or content control is not found.
		List<Object> body = pkg.getMainDocumentPart().getContent();
		int index = -1;
		for (int i = 0; i < body.size(); i++) {
			Object obj = XmlUtils.unwrap(body.get(i));
			if (obj instanceof P && "${toc}".equals(getText(obj).trim())) {
				index = i;
				break;
			}
		}
		if (index < 0) {
			return false;
		}
		body.remove(index);
		// 模板在标记前已有“目录”标题时不再加标题
		Object previous = index > 0 ? XmlUtils.unwrap(body.get(index - 1)) : null;
		boolean titled = previous instanceof P && "目录".equals(getText(previous).trim());
		// The heading text is a static shared setting, so setting it and generating the TOC are
		// done under one lock so that a concurrent call cannot change it between the two steps.
		synchronized (Toc.class) {
			Toc.setTocHeadingText(titled ? null : "目录");
			TocGenerator tocGenerator = new TocGenerator(pkg);
			tocGenerator.generateToc(index, " TOC \\o \"1-3\" \\h \\z \\u ", true);
		}
		DocumentSettingsPart settings = pkg.getMainDocumentPart().getDocumentSettingsPart(true);
		// The TOC is written without page numbers; updateFields asks Word to refresh fields when
		// the file opens, which fills them in.
		settings.getJaxbElement().setUpdateFields(new BooleanDefaultTrue());
		return true;
	}

	/**
	 * 表格：首行为表头（加粗），其后为数据行
	 * 
	 * @param boldRows 需加粗的数据行序号，可为null
	 */
	public static Tbl createTable(WordprocessingMLPackage pkg, String[] header, List<String[]> rows,
			Set<Integer> boldRows) {
		// Each column gets an equal share of the first section's writable width; for example 9000
		// twips over 3 columns gives 3000 each.
		int writable = pkg.getDocumentModel().getSections().get(0).getPageDimensions().getWritableWidthTwips();
		Tbl tbl = TblFactory.createTable(rows.size() + 1, header.length, writable / header.length);
		List<Object> trs = tbl.getContent();
		for (int r = 0; r <= rows.size(); r++) {
			Tr tr = (Tr) XmlUtils.unwrap(trs.get(r));
			List<Tc> cells = getCells(tr);
			String[] row = r == 0 ? header : rows.get(r - 1);
			// Table row r shows data row r-1, and boldRows holds data-row indexes, so data row 0
			// is bolded in table row 1.
			boolean bold = r == 0 || (boldRows != null && boldRows.contains(r - 1));
			for (int c = 0; c < cells.size(); c++) {
				setCellText(cells.get(c), c < row.length ? row[c] : "", bold);
			}
		}
		// 表格边框
		org.docx4j.wml.TblBorders borders = factory.createTblBorders();
		// One border object serves all six edges. sz is in eighths of a point, so 4 is a
		// half-point single line.
		org.docx4j.wml.CTBorder line = factory.createCTBorder();
		line.setVal(org.docx4j.wml.STBorder.SINGLE);
		line.setSz(BigInteger.valueOf(4));
		borders.setTop(line);
		borders.setBottom(line);
		borders.setLeft(line);
		borders.setRight(line);
		borders.setInsideH(line);
		borders.setInsideV(line);
		tbl.getTblPr().setTblBorders(borders);
		return tbl;
	}

	/**
	 * 将另一文档正文追加到末尾
	 */
	public static void appendDocument(WordprocessingMLPackage pkg, File file) throws Exception {
		append(pkg, documentBlocks(pkg, getTemplateWordMLPackage(file)));
	}

	/**
	 * 不含内容的新文档
	 */
	public static WordprocessingMLPackage createWordMLPackage() throws Exception {
		return WordprocessingMLPackage.createPackage();
	}
}
