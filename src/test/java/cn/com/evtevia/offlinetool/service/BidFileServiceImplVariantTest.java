/*
 * Drives BidFileServiceImpl through the full technical or price generation chain for
 * electric-meter and engineering-service packages, then checks the text of the resulting docx.
 * Each test first calls importPackage, which switches ConfigManager to a package variant through a
 * system property and builds, serializes and prepares a package. The test then adjusts the
 * package's parameters or price items, calls generate and reads the output back with
 * DocxTestUtil.text. generate branches on the static ConfigManager flags (isElectric,
 * isProService) set by importPackage, so the property must stay in place until generate returns;
 * the @AfterEach method removes it afterwards. Besides text content, two tests also check the
 * package's file status after generation.
 */
package cn.com.evtevia.offlinetool.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.com.evtevia.offlinetool.config.ConfigManager;
import cn.com.evtevia.offlinetool.datamodel.Constants;
import cn.com.evtevia.offlinetool.datamodel.ebid.AttFile;
import cn.com.evtevia.offlinetool.datamodel.ebid.BiddingFile;
import cn.com.evtevia.offlinetool.datamodel.ebid.PriceItem;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.navtree.BidFilePath;
import cn.com.evtevia.offlinetool.datamodel.navtree.BidLetter;
import cn.com.evtevia.offlinetool.datamodel.navtree.BusinessPart;
import cn.com.evtevia.offlinetool.datamodel.navtree.ComponentAndBias;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;
import cn.com.evtevia.offlinetool.service.thread.Channel;
import cn.com.evtevia.offlinetool.stubs.TenderPackageMaker;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * 电能表、工程服务各自的生成路径（createElecText/createElecRfxFile、createPriceAttFile、createProPriceAttFile），
 * 按 NavController.createBidFile 的调用顺序经 BidFileServiceImpl 生成，读回docx文本
 */
public class BidFileServiceImplVariantTest {

    /**
     * Shared by all tests; generate passes it only to createRfxFile, on the technical path for
     * packages that are neither electric nor engineering service.
     */
    private static final Channel channel = new Channel(2);

    /**
     * ConfigManager keeps its settings in static state, so the variant chosen by importPackage
     * would carry into the next test. Clearing the property before calling reload makes reload
     * read the configuration without it.
     */
    @AfterEach
    public void standardTool() {
        System.clearProperty(ConfigManager.PACKTYPE_PROPERTY);
        ConfigManager.reload();
    }

    private static NavTreeNode importPackage(String variant, String packageNo) throws Exception {
        // The property is set and the configuration reloaded before anything else, so makePackage
        // and the later isElectric, isProService and filesTemplate lookups in generate all see
        // this variant.
        System.setProperty(ConfigManager.PACKTYPE_PROPERTY, variant);
        ConfigManager.reload();
        SGCCPackage pack = TenderPackageMaker.makePackage(variant, packageNo, new File("config"));
        // The project, object and package IDs are reused for the bid letter, business part,
        // component part and the navigation node, so every piece and the node name the same
        // package.
        String p = pack.getProjectID(), o = pack.getObjectID(), k = pack.getPackageID();
        pack.setBidLetter(new BidLetter(p, o, k));
        pack.setBusiPart(new BusinessPart(pack.getProjectType(), false, p, o, k));
        pack.setCompAndBias(new ComponentAndBias(pack.getProjectType(), false, p, o, k));
        // The package is serialized and its templates generated before the node is returned. The
        // tests reach the package through getTargetPackage, both when they change it and inside
        // generate.
        pack.serialize();
        pack.generateTemplates();
        return new NavTreeNode(p, pack.getProjectName(), o, pack.getObjectName(), k, pack.getPackageName(), "level3", null);
    }

    /**
     * NavController.createBidFile 中技术、价格部分的调用（同样的顺序、分支与参数）
     */
    @SuppressWarnings("unchecked")
    private static File generate(NavTreeNode navTreeNode, String type) throws Exception {
        IBidFileService bidService = BidFileServiceImpl.getInstance();
        SGCCPackage pack = navTreeNode.getTargetPackage();
        BiddingFile biddingFile = bidService.getBiddingFileBid(navTreeNode, type);
        BidFilePath bidFilePath = new BidFilePath(navTreeNode, type);
        // Starts empty and is passed to creatBidfileTextAndTable and then to createTechBidFile or
        // createPriceBidFile, so any table rows the first call adds reach the document builder.
        Map<String, List<String[]>> fillTbs = new HashMap<String, List<String[]>>();
        HashMap<String, String> textMap = bidService.creatBidfileTextAndTable(navTreeNode, type, fillTbs);
        // The barcode image is written under the temporary path and is used only at the end, by
        // createBidFile.
        File barcode = bidService.createBarcode(navTreeNode, pack.getProviderId(),
                bidFilePath.getTempFilePath() + "barcode.png", type);
        // Templates are looked up first by bid part type and then by the package's project type;
        // filesMap for the type supplies the attachment template map to both branches.
        String bidTemplateFile = ConfigManager.filesTemplate.get(type).get(pack.getProjectType()).toString();
        Map<String, Map<String, String>> templateMap = ConfigManager.filesMap.get(type);
        bidService.deletOldFile(bidFilePath.getAttFilePath(), biddingFile.getFileName(), type);
        String srcFileName;
        // Technical path: component attachments are always built. rfxtempPath is built only for
        // packages that are not engineering service, so for those packages it stays null when
        // passed to createTechBidFile.
        if ("key_bidding_tech".equals(type)) {
            ComponentAndBias compAndBias = pack.getCompAndBias();
            Map<String, String> pmap = compAndBias.getParamsMap();
            Map<String, File> techAttMap = bidService.createTechAttFile(compAndBias, bidFilePath, templateMap);
            String rfxtempPath = null;
            if (!ConfigManager.isProService()) {
                if (ConfigManager.isElectric()) {
                    // createElecText runs first on the shared textMap, which is then passed to
                    // createElecRfxFile and createTechBidFile, so entries it adds from the
                    // component parameters reach both.
                    bidService.createElecText(textMap, pmap);
                    rfxtempPath = bidService.createElecRfxFile(navTreeNode, textMap, bidFilePath);
                } else {
                    rfxtempPath = bidService.createRfxFile(navTreeNode, bidFilePath, channel);
                }
            }
            srcFileName = bidService.createTechBidFile(bidFilePath.getTemplateFilePath(), textMap, fillTbs,
                    rfxtempPath, techAttMap, bidTemplateFile);
        } else {
            // Price path: priceAttMap stays null unless the package is electric or engineering
            // service. The two checks are separate ifs, so if both flags were true the
            // engineering-service result would replace the electric one.
            Map<String, List<File>> priceAttMap = null;
            if (ConfigManager.isElectric()) {
                priceAttMap = bidService.createPriceAttFile(pack.getPriceItems(), bidFilePath, templateMap,
                        pack.getProjectType());
            }
            if (ConfigManager.isProService()) {
                priceAttMap = bidService.createProPriceAttFile(pack.getBidLetter(), bidFilePath, templateMap,
                        pack.getProjectType());
            }
            srcFileName = bidService.createPriceBidFile(bidFilePath.getTemplateFilePath(), textMap, fillTbs,
                    bidTemplateFile, priceAttMap);
        }
        // The package is serialized again after the document is built, as the last step before
        // returning.
        bidService.createBidFile(srcFileName, bidFilePath, biddingFile, type, barcode);
        pack.serialize();
        // Same folder and file name as the pair given to deletOldFile, so the caller reads the
        // document createBidFile was asked to write.
        return new File(bidFilePath.getAttFilePath() + biddingFile.getFileName());
    }

    /**
     * Sets component parameters before generating so the electric technical path sees them.
     * Afterwards, noteNum's text must appear after "不接受 ", the operate number must appear, and the
     * two specifications must be joined by "、". No "${" placeholder may remain, and the 技术部分 file
     * status must read 2.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void electricTechnicalPartHoldsCommitmentsTestNumbersAndAllSpecsInOneTable() throws Exception {
        NavTreeNode node = importPackage(ConfigManager.ELECTRIC, "61");
        SGCCPackage pack = node.getTargetPackage();
        Map<String, Object> pmap = pack.getCompAndBias().getParamsMap();
        pmap.put("bClause", true);
        pmap.put("bConditon", true);
        pmap.put("bNum", false);
        pmap.put("noteNum", "供货数量按80%执行");
        pmap.put("bReq", true);
        pmap.put(Constants.KEY_COM_OPERATENUM, "QX-2024-001");

        String text = DocxTestUtil.text(generate(node, "key_bidding_tech"));

        assertTrue(text.contains("不接受 供货数量按80%执行"), text);
        assertTrue(text.contains("QX-2024-001"), text);
        assertTrue(text.contains("单相智能电能表技术规范、三相智能电能表技术规范"), text);
        assertFalse(text.contains("${"), text);
        assertEquals(2, pack.getFileStatus("技术部分"));
    }

    /**
     * Every price item gets a no-tax price of 0.02 and a tax of 13. Only items whose biaokuan
     * equals the first item's get the price form, so that form is shared by all rows of one model.
     */
    @Test
    public void electricPricePartListsEachPriceFormOnceUnderItsMeterModel() throws Exception {
        NavTreeNode node = importPackage(ConfigManager.ELECTRIC, "62");
        SGCCPackage pack = node.getTargetPackage();
        // 同一表款的各行共用一份单价分析表（JUploadPanel）
        String model = (String) pack.getPriceItems().get(0).getParamsMap().get("biaokuan");
        // The content is only a PDF header. The expected output line names the file without the
        // text up to and including "M1_" and marks it as not embedded.
        BiddingFile form = new BiddingFile("key_priceform", "price-GYS1001_M1_单价分析表A.pdf", "key_priceform",
                "%PDF-1.4 test".getBytes(StandardCharsets.US_ASCII));
        for (PriceItem item : pack.getPriceItems()) {
            item.setNoTaxPrice(new BigDecimal("0.02"));
            item.setTax(new BigDecimal("13"));
            if (model.equals(item.getParamsMap().get("biaokuan"))) {
                item.setPriceForm(form);
            }
        }

        String text = DocxTestUtil.text(generate(node, "key_bidding_price"));

        // heading finds a paragraph that is exactly the model name, since paragraphs are joined by
        // "\n". It must come before the attachment line, and indexOf equal to lastIndexOf means
        // that line occurs exactly once, even though several rows carry the same form.
        int heading = text.indexOf("\n" + model + "\n");
        int line = text.indexOf("附件：单价分析表A.pdf（未嵌入）");
        assertTrue(heading >= 0 && heading < line, text);
        assertEquals(line, text.lastIndexOf("附件：单价分析表A.pdf（未嵌入）"), text);
        assertFalse(text.contains("${"), text);
    }

    @Test
    public void priceFormsOfInterleavedMeterModelsStayUnderTheirOwnModel() throws Exception {
        NavTreeNode node = importPackage(ConfigManager.ELECTRIC, "64");
        List<PriceItem> items = node.getTargetPackage().getPriceItems();
        // Assumes package 64 has at least three price items. Models run A, B, A, so A's rows are
        // split by a B row. Rows 0 and 2 carry 单价分析表A.pdf and 单价分析表X.pdf; row 1 carries a
        // different file that shows the same name, 单价分析表X.pdf.
        String[] models = {"A类单相表", "B类三相表", "A类单相表"};
        String[] forms = {"M1_单价分析表A.pdf", "M2_单价分析表X.pdf", "M3_单价分析表X.pdf"};
        for (int i = 0; i < 3; i++) {
            items.get(i).getParamsMap().put("biaokuan", models[i]);
            items.get(i).setPriceForm(new BiddingFile("key_priceform", "price-GYS1001_" + forms[i], "key_priceform",
                    ("%PDF-1.4 " + i).getBytes(StandardCharsets.US_ASCII)));
        }

        // Expected result: under the A heading, A.pdf then X.pdf (from rows 0 and 2); under the B
        // heading, X.pdf from row 1. X.pdf therefore appears twice in all, once per model.
        String text = DocxTestUtil.text(generate(node, "key_bidding_price"));
        // 各表款标题下是本表款的单价分析表：同名文件属于不同表款时都保留
        assertTrue(text.contains("A类单相表\n附件：单价分析表A.pdf（未嵌入）\n附件：单价分析表X.pdf（未嵌入）\n"), text);
        assertTrue(text.contains("B类三相表\n附件：单价分析表X.pdf（未嵌入）"), text);
    }

    /**
     * The uploaded price file is a docx with one text paragraph and an image. Its paragraph text
     * must show up in the generated price part, along with the bidder name and the total of all
     * tendSum values.
     */
    @Test
    public void proservicePricePartHoldsTotalAndTheUploadedPriceFile() throws Exception {
        NavTreeNode node = importPackage(ConfigManager.PROSERVICE, "63");
        SGCCPackage pack = node.getTargetPackage();
        pack.getBidLetter().setBidderFullName("华东工程设计咨询有限公司");
        pack.getBidLetter().getParamsMap().put("key_price", new AttFile("key_price", "price-GYS1001_BAO63_报价文件.docx",
                DocxTestUtil.docxWithImage("报价说明：设计费按概算的3%计取")));
        // total is 12.5 times the number of price items. With 4 items it is 50.0, which
        // setScale(6).toPlainString() turns into "50.000000", the form expected in the document.
        BigDecimal total = BigDecimal.ZERO;
        for (PriceItem item : pack.getPriceItems()) {
            item.getParamsMap().put("tendSum", new BigDecimal("12.5"));
            total = total.add(new BigDecimal("12.5"));
        }

        String text = DocxTestUtil.text(generate(node, "key_bidding_price"));

        assertTrue(text.contains("华东工程设计咨询有限公司"), text);
        assertTrue(text.contains(total.setScale(6).toPlainString()), text);
        assertTrue(text.contains("报价说明：设计费按概算的3%计取"), text);
        assertFalse(text.contains("${"), text);
        // As in the electric technical test, the part's file status must read 2 after generation,
        // here for 价格部分.
        assertEquals(2, pack.getFileStatus("价格部分"));
    }
}
