/*
 * Generates the price, business and technical bid documents for sample tender packages and reads
 * the resulting docx back. Each test imports a package from TenderPackageMaker into data/, fills
 * in answers, then runs generate(). generate() repeats the worker calls of
 * NavController.createBidFile: build text and tables, make a barcode, delete the old output, build
 * the part's attachments, assemble the part document, and merge it with createBidFile. Checks
 * cover text, paragraph sequences forming table rows, document XML, media count, removed temp
 * files, and a part status of 2.
 */
package cn.com.evtevia.offlinetool.service;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.com.evtevia.offlinetool.config.ConfigManager;
import cn.com.evtevia.offlinetool.datamodel.ebid.AttFile;
import cn.com.evtevia.offlinetool.datamodel.ebid.BiddingFile;
import cn.com.evtevia.offlinetool.datamodel.ebid.PriceItem;
import cn.com.evtevia.offlinetool.datamodel.ebid.RFXItem;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.navtree.BidFilePath;
import cn.com.evtevia.offlinetool.datamodel.navtree.BidLetter;
import cn.com.evtevia.offlinetool.datamodel.navtree.BusinessPart;
import cn.com.evtevia.offlinetool.datamodel.navtree.ComponentAndBias;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;
import cn.com.evtevia.offlinetool.datamodel.navtree.RfxProduceStatus;
import cn.com.evtevia.offlinetool.service.thread.Channel;
import cn.com.evtevia.offlinetool.stubs.TenderPackageMaker;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.docx4j.openpackaging.packages.WordprocessingMLPackage;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * 生成投标文件：价格、商务、技术部分各一次，按 NavController.createBidFile 的调用顺序经 BidFileServiceImpl 生成，读回docx文本
 */
public class BidFileServiceImplTest {

    /**
     * Shared by all tests; only the technical part uses it, in createRfxFile.
     */
    private static final Channel channel = new Channel(2);

    @BeforeAll
    public static void standardTool() {
        // Selects the standard pack type before any test and reloads ConfigManager, so
        // filesTemplate and filesMap hold that type's templates when generate() reads them.
        System.setProperty(ConfigManager.PACKTYPE_PROPERTY, ConfigManager.STANDARD);
        ConfigManager.reload();
    }

    /**
     * 如导入：样例招标包（输变电）写入 data/ 并展开模板，价格、商务、技术三部分齐全
     */
    private static NavTreeNode importPackage(String packageNo) throws Exception {
        SGCCPackage pack = TenderPackageMaker.makePackage(TenderPackageMaker.STANDARD, packageNo, new File("config"));
        String p = pack.getProjectID(), o = pack.getObjectID(), k = pack.getPackageID();
        pack.setAttribute1("7");
        pack.setBidLetter(new BidLetter(p, o, k));
        pack.setBusiPart(new BusinessPart(pack.getProjectType(), false, p, o, k));
        pack.setCompAndBias(new ComponentAndBias(pack.getProjectType(), false, p, o, k));
        pack.serialize();
        pack.generateTemplates();
        return new NavTreeNode(p, pack.getProjectName(), o, pack.getObjectName(), k, pack.getPackageName(), "level3", null);
    }

    /**
     * NavController.createBidFile 中工作线程所做的调用（同样的顺序与参数）
     */
    private static File generate(NavTreeNode navTreeNode, String type) throws Exception {
        IBidFileService bidService = BidFileServiceImpl.getInstance();
        SGCCPackage pack = navTreeNode.getTargetPackage();
        // The part's existing bid file record; its file name selects the old output to delete and
        // the new docx to check.
        BiddingFile biddingFile = bidService.getBiddingFileBid(navTreeNode, type);
        BidFilePath bidFilePath = new BidFilePath(navTreeNode, type);
        Map<String, List<String[]>> fillTbs = new HashMap<String, List<String[]>>();
        // creatBidfileTextAndTable fills fillTbs as well as returning the text map, and both feed
        // the part builders.
        HashMap<String, String> textMap = bidService.creatBidfileTextAndTable(navTreeNode, type, fillTbs);
        // The barcode image goes in the part's temp directory; createBidFile must remove it, as
        // asserted below.
        String barcodePath = bidFilePath.getTempFilePath() + "barcode.png";
        File barcode = bidService.createBarcode(navTreeNode, pack.getProviderId(), barcodePath, type);
        String srcFileName = null;
        // The template is looked up by part type, then by project type.
        String bidTemplateFile = ConfigManager.filesTemplate.get(type).get(pack.getProjectType()).toString();
        Map<String, Map<String, String>> templateMap = ConfigManager.filesMap.get(type);
        // Old output is removed before the new document is built.
        bidService.deletOldFile(bidFilePath.getAttFilePath(), biddingFile.getFileName(), type);
        if ("key_bidding_tech".equals(type)) {
            ComponentAndBias compAndBias = pack.getCompAndBias();
            Map<String, File> techAttMap = bidService.createTechAttFile(compAndBias, bidFilePath, templateMap);
            // The technical part also needs the RFX specification document, built with the shared
            // channel.
            String rfxtempPath = bidService.createRfxFile(navTreeNode, bidFilePath, channel);
            srcFileName = bidService.createTechBidFile(bidFilePath.getTemplateFilePath(), textMap, fillTbs, rfxtempPath,
                    techAttMap, bidTemplateFile);
        } else if ("key_bidding_busi".equals(type)) {
            BusinessPart businessPart = pack.getBusiPart();
            Map<String, File> busiAttMap = bidService.createBusiAttFile(businessPart, bidFilePath, templateMap);
            srcFileName = bidService.createBusiBidFile(bidFilePath.getTemplateFilePath(), textMap, fillTbs, busiAttMap,
                    bidTemplateFile);
        } else {
            // The price part has no attachment map; its last argument is null.
            srcFileName = bidService.createPriceBidFile(bidFilePath.getTemplateFilePath(), textMap, fillTbs,
                    bidTemplateFile, null);
        }
        // createBidFile writes the docx to the attachment path and stores its bytes under
        // key_docx; serialize then persists that change.
        bidService.createBidFile(srcFileName, bidFilePath, biddingFile, type, barcode);
        pack.serialize();
        assertFalse(new File(srcFileName).exists(), "中间文件应已删除");
        assertFalse(barcode.exists(), "条码图片应已删除");
        File docx = new File(bidFilePath.getAttFilePath() + biddingFile.getFileName());
        assertArrayEquals(Files.readAllBytes(docx.toPath()), biddingFile.getFiles().get("key_docx"));
        // 生成的文档可被重新打开
        WordprocessingMLPackage.load(docx);
        return docx;
    }

    /**
     * Sets one price row's money fields from strings, keeping the scale as written.
     */
    private static void price(PriceItem item, String noTax, String tax, String taxPrice, String total) {
        item.setNoTaxPrice(new BigDecimal(noTax));
        item.setTax(new BigDecimal(tax));
        item.setTaxPrice(new BigDecimal(taxPrice));
        item.setTotalTaxPrice(new BigDecimal(total));
    }

    @Test
    public void pricePartHoldsBidLetterBondPriceRowsAndTotal() throws Exception {
        NavTreeNode node = importPackage("51");
        SGCCPackage pack = node.getTargetPackage();
        BidLetter bl = pack.getBidLetter();
        bl.setBidderFullName("华北电气设备股份有限公司");
        bl.setBidderAddress("北京市海淀区中关村大街1号");
        bl.setBidderZipCode("100080");
        bl.setAuthRepName("张三");
        bl.setAuthRepPos("销售经理");
        bl.setbQA(false);
        bl.setNoteQA("质保期按五年执行");
        bl.setBidBondSubmitType("有");
        bl.setbYearBond(false);
        // 12.5 appears as 12.500000万元 in the bond line, at scale 6.
        bl.setdBidBond(12.5);
        List<PriceItem> items = pack.getPriceItems();
        // Row totals 227.13 + 67.8 + 33.9 = 328.83, the 投标总价 asserted below at scale 6.
        price(items.get(0), "100.5", "13", "113.565", "227.13");
        price(items.get(1), "20", "13", "22.6", "67.8");
        price(items.get(2), "3", "13", "3.39", "33.9");

        File docx = generate(node, "key_bidding_price");

        // Name is price-, the supplier code, an underscore, then the package code.
        assertEquals("price-GYS1001_BAO51.docx", docx.getName());
        String text = DocxTestUtil.text(docx);
        List<String> paragraphs = DocxTestUtil.paragraphs(docx);
        assertTrue(text.contains("投标人：华北电气设备股份有限公司"), text);
        assertTrue(text.contains("投标人地址：北京市海淀区中关村大街1号  邮政编码：100080"), text);
        assertTrue(text.contains("授权代表：张三  职务：销售经理"), text);
        assertTrue(text.contains("合同价格：接受"), text);
        assertTrue(text.contains("质量保证：不接受 质保期按五年执行"), text);
        assertTrue(text.contains("递交方式：有  金额：12.500000万元"), text);
        assertTrue(text.contains("投标总价：" + new BigDecimal("328.83").setScale(6).toPlainString() + "万元"), text);
        // 第一行报价：17列，与报价表的列相同
        PriceItem i0 = items.get(0);
        // Cells in column order: the amount is formatted with up to six decimals, money at scale
        // 6, and the no-tax total is 100.5 times the amount.
        List<String> row1 = Arrays.asList(i0.getNumber(), i0.getName(), i0.getDescription(), i0.getCurrecy(),
                i0.getProjectOrg(), i0.getProjectName(), i0.getMaterialName(), i0.getTechSpecCode(), i0.getUOM(),
                new java.text.DecimalFormat("#.######").format(i0.getAmount()), "100.500000",
                new BigDecimal("100.5").multiply(i0.getAmount()).setScale(6).toPlainString(), "13.000000", "113.565000",
                "227.130000", "无", i0.getRequireCode());
        assertTrue(Collections.indexOfSubList(paragraphs, row1) >= 0, paragraphs.toString());
        assertTrue(text.contains(items.get(2).getName()), text);
        // No "${" left means every placeholder was filled.
        assertFalse(text.contains("${"), text);
        String xml = DocxTestUtil.documentXml(docx);
        assertTrue(xml.contains("TOC \\o"), "目录域");
        assertTrue(DocxTestUtil.mediaCount(docx) >= 1, "条码图片");
        // 2286000 EMU divided by 360000 EMU per centimetre is 6.35 cm.
        assertTrue(xml.contains("<wp:extent cx=\"2286000\""), "条码宽约6.35厘米");
        // 状态：已生成未加密
        BiddingFile bf = pack.getBiddingFiles().get("key_bidding_price");
        assertFalse(bf.getFiles().containsKey("key_enc"));
        assertEquals(2, pack.getFileStatus("价格部分"));
    }

    @Test
    public void businessPartMergesDocxAttachmentAndNamesOtherTypes() throws Exception {
        NavTreeNode node = importPackage("52");
        SGCCPackage pack = node.getTargetPackage();
        BusinessPart bp = pack.getBusiPart();
        // bBias true makes the body state that there is a deviation.
        bp.setbBias(true);
        // The docx attachment is merged into the body, while the PDF is only named in an 附件 line
        // marked as not embedded.
        bp.getAttFiles().put("key_busibias", new AttFile("key_busibias", "busi-GYS1001_BAO52_商务偏差表.docx",
                DocxTestUtil.docxWithImage("偏差条款：付款方式调整为3:3:3:1")));
        bp.getAttFiles().put("key_busi", new AttFile("key_busi", "busi-GYS1001_BAO52_商务应答.pdf",
                "%PDF-1.4 test".getBytes(StandardCharsets.US_ASCII)));

        File docx = generate(node, "key_bidding_busi");

        String text = DocxTestUtil.text(docx);
        assertTrue(text.contains("有偏差"), text);
        // 目录之后的正文
        assertFalse(text.contains("Contents"), text);
        // Order from the body start: deviation table heading, its merged content, the response
        // file heading, then the named PDF.
        int body = text.indexOf("有偏差");
        int heading = text.indexOf("商务偏差表", body);
        int content = text.indexOf("偏差条款：付款方式调整为3:3:3:1", body);
        int second = text.indexOf("商务应答文件", body);
        int named = text.indexOf("附件：商务应答.pdf（未嵌入）", body);
        assertTrue(heading >= 0 && heading < content && content < second && second < named, text);
        assertFalse(text.contains("${"), text);
        // 条码与附件docx中的图片
        assertTrue(DocxTestUtil.mediaCount(docx) >= 2);
        assertEquals(2, pack.getFileStatus("商务部分"));
    }

    @Test
    public void technicalPartHoldsEverySpecWithAnswersAndAttachments() throws Exception {
        NavTreeNode node = importPackage("53");
        SGCCPackage pack = node.getTargetPackage();
        RFXItem special = null;
        // The sixth child of the RFX root holds the 专用部分 node; the loop keeps the last match.
        for (RFXItem item : pack.getRfxItemRoot().getChildren().get(5).getChildren()) {
            if ("专用部分".equals(item.getName())) {
                special = item;
            }
        }
        // Parameter rows of the first spec's first group: rows 0, 1, 2 and 4 get answers, 3 is
        // left blank and 5 gets a PNG attachment.
        List<RFXItem> params = special.getChildren().get(0).getChildren().get(0).getChildren();
        params.get(0).setAnswer("50000kVA");
        params.get(1).setAnswer("ONAF");
        params.get(2).setAnswer("是");
        params.get(4).setAnswer("主要部件国产");
        params.get(5).getAttachment().put("key_techp2p",
                new AttFile("key_techp2p", "tech-GYS1001_6.2.1.1.6_型式试验报告.png", DocxTestUtil.png(60, 30)));
        // First item in the second spec's first group.
        special.getChildren().get(1).getChildren().get(0).getChildren().get(0).setAnswer("2000kVA");
        ComponentAndBias cab = pack.getCompAndBias();
        cab.getAttFiles().put("key_tech", new AttFile("key_tech", "tech-GYS1001_BAO53_专项应答.docx",
                DocxTestUtil.docxWithImage("专项应答：运输方案说明")));

        File docx = generate(node, "key_bidding_tech");

        String text = DocxTestUtil.text(docx);
        List<String> paragraphs = DocxTestUtil.paragraphs(docx);
        assertTrue(text.contains("无偏差"), text);
        int body = text.indexOf("无偏差");
        String spec1 = special.getChildren().get(0).getName();
        String spec2 = special.getChildren().get(1).getName();
        assertTrue(text.indexOf(spec1, body) > 0 && text.indexOf(spec1, body) < text.indexOf(spec2, body), text);
        // 目录列出正文的标题
        assertTrue(text.indexOf("项目货物技术特性逐条逐项应答") < body, text);
        // 每项一行：序号、名称、项目单位要求值（应答类型+默认值）、投标人响应值
        RFXItem first = params.get(0);
        // The requirement cell is the answer type, four spaces, then the default value.
        assertTrue(Collections.indexOfSubList(paragraphs, Arrays.asList(first.getNumber(), first.getName(),
                first.getAnswerType() + "    " + first.getDefaultValue(), "50000kVA")) >= 0, paragraphs.toString());
        RFXItem att = params.get(5);
        // For an attachment row the requirement is 附件 plus four spaces, and the response is the
        // file name without its tech-GYS1001_6.2.1.1.6_ prefix.
        assertTrue(Collections.indexOfSubList(paragraphs,
                Arrays.asList(att.getNumber(), att.getName(), "附件    ", "型式试验报告.png")) >= 0, paragraphs.toString());
        // 图纸只供查看：无要求值
        RFXItem drawing = special.getChildren().get(0).getChildren().get(1);
        assertEquals("电气主接线图", drawing.getName());
        assertTrue(Collections.indexOfSubList(paragraphs, Arrays.asList(drawing.getNumber(), "电气主接线图", "", "")) >= 0);
        assertTrue(text.contains("2000kVA"), text);
        assertTrue(text.contains("附件：" + att.getNumber() + " " + att.getName()), text);
        assertTrue(body < text.indexOf("专项应答文件", body) && text.indexOf("专项应答文件", body) < text.indexOf("专项应答：运输方案说明"), text);
        assertFalse(text.contains("${"), text);
        // 条码、规范附件图片、专项应答文件中的图片
        assertTrue(DocxTestUtil.mediaCount(docx) >= 3);
        // Per-spec generation status, keyed by project, object and package ids joined together;
        // each spec that was built is 2.
        Map<String, Integer> status = RfxProduceStatus.getDefault().getRfxMap()
                .get(pack.getProjectID() + pack.getObjectID() + pack.getPackageID());
        assertEquals(Integer.valueOf(2), status.get(spec1));
        assertEquals(Integer.valueOf(2), status.get(spec2));
        assertEquals(2, pack.getFileStatus("技术部分"));
    }
}
