/*
 * 替身：代替国网电子商务平台（招标方）发布招标包(.sgcc)。
 * Stands in for the e-bidding platform that issues tender packages: it writes sample .sgcc files, one per tool variant
 * (输变电 standard projectType 1, 电能表 electric projectType 3, 工程服务 proservice priceType 11), through the project's own
 * SGCCPackage, holding the .docx bid-file templates that the template tables in config/ name.
 *
 * 用法: java cn.com.evtevia.offlinetool.stubs.TenderPackageMaker <输出目录> [config目录，默认 config]
 */
package cn.com.evtevia.offlinetool.stubs;

import cn.com.evtevia.offlinetool.config.ConfigManager;
import cn.com.evtevia.offlinetool.datamodel.ebid.AttFile;
import cn.com.evtevia.offlinetool.datamodel.ebid.PriceItem;
import cn.com.evtevia.offlinetool.datamodel.ebid.RFXItem;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.util.AttachmentUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.docx4j.model.table.TblFactory;
import org.docx4j.openpackaging.exceptions.Docx4JException;
import org.docx4j.openpackaging.packages.WordprocessingMLPackage;
import org.docx4j.openpackaging.parts.WordprocessingML.MainDocumentPart;
import org.docx4j.wml.Tbl;
import org.docx4j.wml.Tc;
import org.docx4j.wml.Tr;

public class TenderPackageMaker {

    public static final String STANDARD = ConfigManager.STANDARD;
    public static final String ELECTRIC = ConfigManager.ELECTRIC;
    public static final String PROSERVICE = ConfigManager.PROSERVICE;

    private static final BigDecimal ZERO = BigDecimal.ZERO.setScale(6, RoundingMode.HALF_UP);

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("用法: TenderPackageMaker <输出目录> [config目录]");
            System.exit(2);
        }
        File outDir = new File(args[0]);
        File configDir = new File(args.length > 1 ? args[1] : "config");
        outDir.mkdirs();
        write(makePackage(STANDARD, "1", configDir), new File(outDir, "standard.sgcc"));
        write(makePackage(ELECTRIC, "1", configDir), new File(outDir, "electric.sgcc"));
        write(makePackage(ELECTRIC, "2", configDir), new File(outDir, "electric-2.sgcc"));
        write(makePackage(PROSERVICE, "1", configDir), new File(outDir, "proservice.sgcc"));
    }

    /**
     * 写出招标包文件（与导入读取的格式相同）
     */
    public static File write(SGCCPackage pack, File file) {
        AttachmentUtil.serialize(pack, file.getPath());
        System.out.println("已生成招标包: " + file.getPath() + "  (" + pack.getProjectName() + " / " + pack.getObjectName()
                + " / " + pack.getPackageName() + ", 模板 " + pack.getBiddingTemplates().size() + " 个)");
        return file;
    }

    /**
     * 按工具类型构造一个招标包
     *
     * @param variant standard | electric | proservice
     * @param packageNo 包序号，同一分标下的不同包
     * @param configDir 含模板表的 config 目录
     */
    public static SGCCPackage makePackage(String variant, String packageNo, File configDir) throws Exception {
        SGCCPackage pack = new SGCCPackage();
        pack.setSupplier("GYS1001");
        pack.setSupplierLoginId("gys1001");
        pack.setProviderId("1001");
        pack.setAttribute3(SGCCPackage.BID_RESUME);
        pack.setAttribute5("v3.2");
        pack.setPackageID("BAO" + packageNo);
        pack.setPackageName("包" + packageNo);
        pack.getParamsMap().put("pubkey", makePubkey());
        if (ELECTRIC.equals(variant)) {
            pack.setProjectID("DNB2024001");
            pack.setProjectName("国网某省电力公司2024年第一次电能表招标采购");
            pack.setObjectID("DNB2024001-01");
            pack.setObjectName("智能电能表");
            pack.setProjectType("3");
            pack.setPriceType("");
            pack.setIsRequireSubmitPriceForm("否");
            addElectricItems(pack, packageNo);
            pack.setRfxItemRoot(makeRfxRoot(new String[]{"单相智能电能表技术规范", "三相智能电能表技术规范"}));
        } else if (PROSERVICE.equals(variant)) {
            pack.setProjectID("GCFW2024001");
            pack.setProjectName("国网某省电力公司2024年第一次工程服务招标采购");
            pack.setObjectID("GCFW2024001-01");
            pack.setObjectName("设计服务");
            pack.setProjectType("11");
            pack.setPriceType("11");
            pack.setIsRequireSubmitPriceForm("否");
            addProServiceItems(pack);
            pack.setRfxItemRoot(makeRfxRoot(new String[0]));
        } else {
            pack.setProjectID("SBD2024001");
            pack.setProjectName("国网某省电力公司2024年第一批输变电项目物资招标采购");
            pack.setObjectID("SBD2024001-01");
            pack.setObjectName("变压器");
            pack.setProjectType("1");
            pack.setPriceType("");
            pack.setIsRequireSubmitPriceForm("是");
            addStandardItems(pack, packageNo);
            pack.setRfxItemRoot(makeRfxRoot(new String[]{"110kV油浸式电力变压器技术规范", "35kV干式变压器技术规范"}));
        }
        for (Map.Entry<String, String> e : templateNames(variant, pack.getPriceType(), configDir).entrySet()) {
            pack.getBiddingTemplates().put(e.getKey(), makeTemplate(variant, e.getValue()));
        }
        return pack;
    }

    /**
     * 本包应携带的模板：config/templates.properties 中本工具类型的 .docx 文件名 -> 表中的键（type.projectType[.附件键]）。
     * 工程服务只带与其报价方式(priceType)对应的一套。
     */
    public static Map<String, String> templateNames(String variant, String priceType, File configDir) throws IOException {
        Properties tables = new Properties();
        try (Reader r = new InputStreamReader(new FileInputStream(new File(configDir, "templates.properties")), StandardCharsets.UTF_8)) {
            tables.load(r);
        }
        Map<String, String> names = new TreeMap<String, String>();
        for (String key : tables.stringPropertyNames()) {
            String value = tables.getProperty(key).trim();
            if (!key.startsWith(variant + ".") || !value.endsWith(".docx")) {
                continue;
            }
            String tableKey = key.substring(variant.length() + 1);
            if (PROSERVICE.equals(variant) && !tableKey.split("\\.")[1].equals(priceType)) {
                continue;
            }
            names.put(value, tableKey);
        }
        return names;
    }

    /**
     * 平台的加密证书（投标文件加密的接收方）：Base64 DER X.509，RSA 2048 自签名；私钥不保存
     */
    private static String makePubkey() throws Exception {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(2048);
        KeyPair kp = kpg.generateKeyPair();
        X500Name name = new X500Name("CN=ebid-platform-standin,O=SGCC");
        Date from = new Date();
        Date to = new Date(from.getTime() + 3650L * 24 * 3600 * 1000);
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(from.getTime()), from, to,
                name, kp.getPublic());
        return Base64.getEncoder().encodeToString(builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(kp.getPrivate())).getEncoded());
    }

    private static void addStandardItems(SGCCPackage pack, String packageNo) {
        String[][] rows = {
            {"110kV油浸式电力变压器", "SFZ11-50000/110", "台", "2", "500100001"},
            {"35kV干式变压器", "SCB11-2000/35", "台", "3", "500100002"},
            {"10kV配电变压器", "S13-M-400/10", "台", "10", "500100003"},};
        for (int i = 0; i < rows.length; i++) {
            PriceItem item = goodsItem(pack, i, rows[i]);
            item.setDescription("含运输及现场安装指导");
            item.setRequireCode("SQ2024" + packageNo + "0" + (i + 1));
            pack.getPriceItems().add(item);
        }
    }

    private static void addElectricItems(SGCCPackage pack, String packageNo) {
        String[][] rows = {
            {"单相智能电能表", "2级 5(60)A", "只", "5000", "600200001", "A类单相表"},
            {"单相智能电能表(远程费控)", "2级 5(60)A 费控", "只", "3000", "600200002", "A类单相表"},
            {"三相智能电能表", "1级 3×1.5(6)A", "只", "800", "600200003", "B类三相表"},};
        for (int i = 0; i < rows.length; i++) {
            PriceItem item = goodsItem(pack, i, rows[i]);
            item.getParamsMap().put("biaokuan", rows[i][5]);
            pack.getPriceItems().add(item);
        }
    }

    private static void addProServiceItems(SGCCPackage pack) {
        String[][] rows = {
            {"110kV变电站新建工程设计", "勘察设计", "FW0001"},
            {"35kV线路改造工程设计", "勘察设计", "FW0002"},
            {"10kV配网工程监理", "工程监理", "FW0003"},};
        for (int i = 0; i < rows.length; i++) {
            PriceItem item = new PriceItem();
            item.setNumber(String.valueOf(i + 1));
            item.setName(rows[i][0]);
            item.setMaterialName(rows[i][1]);
            item.setTechSpecCode(rows[i][2]);
            item.setProjectOrg("国网某省电力公司");
            item.setProjectName(rows[i][0]);
            item.setUOM("项");
            item.setAmount(BigDecimal.ONE);
            item.setMateriaID(rows[i][2]);
            item.setCurrecy("人民币");
            item.getParamsMap().put("tendSum", ZERO.toPlainString());
            item.getParamsMap().put("discount", ZERO);
            item.getParamsMap().put("estPrice", ZERO);
            pack.getPriceItems().add(item);
        }
    }

    private static PriceItem goodsItem(SGCCPackage pack, int i, String[] row) {
        PriceItem item = new PriceItem();
        item.setNumber(String.valueOf(i + 1));
        item.setName(row[0]);
        item.setMaterialName(row[0] + "，" + row[1]);
        item.setUOM(row[2]);
        item.setAmount(new BigDecimal(row[3]));
        item.setMateriaID(row[4]);
        item.setTechSpecCode("JSGF" + row[4]);
        item.setCurrecy("人民币");
        item.setProjectOrg("国网某省电力公司");
        item.setProjectName(pack.getProjectName());
        item.setNoTaxPrice(ZERO);
        item.setTax(ZERO);
        item.setTaxPrice(ZERO);
        item.setTotalTaxPrice(ZERO);
        return item;
    }

    /**
     * 技术规范树：第1-6章，第6章下“通用部分”（无应答项）与“专用部分”（各规范）
     */
    private static RFXItem makeRfxRoot(String[] specs) throws Docx4JException {
        RFXItem root = rfx("0", "技术规范书", null);
        String[] chapters = {"总则", "投标人须知", "合同条款", "评标办法", "投标文件格式", "技术规范"};
        for (int c = 0; c < chapters.length; c++) {
            root.getChildren().add(rfx(String.valueOf(c + 1), "第" + (c + 1) + "章 " + chapters[c], null));
        }
        RFXItem ch6 = root.getChildren().get(5);
        RFXItem common = rfx("6.1", "通用部分", null);
        common.getChildren().add(rfx("6.1.1", "标准与规范", null));
        common.getChildren().add(rfx("6.1.2", "质量保证", null));
        ch6.getChildren().add(common);
        if (specs.length == 0) {
            return root;
        }
        RFXItem special = rfx("6.2", "专用部分", null);
        ch6.getChildren().add(special);
        for (int s = 0; s < specs.length; s++) {
            String n = "6.2." + (s + 1);
            RFXItem spec = rfx(n, specs[s], null);
            RFXItem params = rfx(n + ".1", "技术参数特性表", null);
            if (specs[s].contains("电能表")) {
                params.getChildren().add(rfx(n + ".1.1", "准确度等级", "文本", "2级", null));
                params.getChildren().add(rfx(n + ".1.2", "通信方式", "文本", "RS485", "RS485|载波|微功率无线"));
            } else {
                params.getChildren().add(rfx(n + ".1.1", "额定容量", "文本", "按招标要求", null));
                params.getChildren().add(rfx(n + ".1.2", "冷却方式", "文本", "ONAN", "ONAN|ONAF|ODAF"));
            }
            params.getChildren().add(rfx(n + ".1.3", "是否提供型式试验报告", "是/否", "是", null));
            params.getChildren().add(rfx(n + ".1.4", "最近一次型式试验日期", "日期", null, null));
            params.getChildren().add(rfx(n + ".1.5", "主要部件产地及供应商说明", "文本 (多行)", null, null));
            params.getChildren().add(rfx(n + ".1.6", "型式试验报告扫描件", "附件", null, null));
            spec.getChildren().add(params);
            RFXItem drawing = rfx(n + ".2", "电气主接线图", "附件", null, null);
            drawing.getAttachment().put("key_techdownload",
                    new AttFile("key_techdownload", "电气主接线图.docx", docx(new String[]{"电气主接线图（示意）", specs[s]})));
            spec.getChildren().add(drawing);
            special.getChildren().add(spec);
        }
        return root;
    }

    private static RFXItem rfx(String number, String name, String answerType) {
        return rfx(number, name, answerType, null, null);
    }

    private static RFXItem rfx(String number, String name, String answerType, String defaultValue, String answerValue) {
        RFXItem item = new RFXItem();
        item.setNumber(number);
        item.setName(name);
        item.setAnswerType(answerType);
        item.setDefaultValue(defaultValue);
        item.setAnswerValue(answerValue);
        return item;
    }

    /**
     * 按模板表的键生成模板：主模板 type.projectType，附件模板 type.projectType.附件键
     */
    private static byte[] makeTemplate(String variant, String tableKey) throws Docx4JException {
        String[] seg = tableKey.split("\\.");
        String type = seg[0];
        WordprocessingMLPackage wml = WordprocessingMLPackage.createPackage();
        MainDocumentPart mdp = wml.getMainDocumentPart();
        if (seg.length > 2 && "key_rfx".equals(seg[2])) {
            //逐条逐项应答模板：每个规范一份
            mdp.addStyledParagraphOfText("Heading2", "${rfxNumber} ${rfxName}");
            if (ELECTRIC.equals(variant)) {
                mdp.addParagraphOfText("对“技术条款”的响应：${clause} ${noteClause}");
                mdp.addParagraphOfText("对“技术条件”的响应：${condition} ${noteCondition}");
                mdp.addParagraphOfText("对“供货数量”的响应：${num} ${noteNum}");
                mdp.addParagraphOfText("对“项目单位差异表”的响应：${req} ${noteReq}");
                mdp.addParagraphOfText("全性能试验报告编号：${operateNum}");
            } else {
                mdp.addObject(table(mdp, new String[]{"序号", "名称", "项目单位要求值", "投标人响应值"}, "rfxItems"));
            }
            return save(wml);
        } else if (seg.length > 2) {
            //附件的包装模板：标题，上传的附件放在${att}处
            mdp.addStyledParagraphOfText("Heading2", attTitle(seg[2]));
            mdp.addParagraphOfText("${att}");
            return save(wml);
        }
        mdp.addParagraphOfText("${barcode}");
        mdp.addStyledParagraphOfText("Title", "${projectName}");
        mdp.addStyledParagraphOfText("Subtitle", partName(type));
        mdp.addParagraphOfText("招标编号：${objectId}  ${objectName}    包号：${packageId}  ${packageName}");
        mdp.addParagraphOfText("投标人：${bidderFullName}    日期：${date}");
        mdp.addStyledParagraphOfText("TOCHeading", "目录");
        mdp.addParagraphOfText("${toc}");
        if ("key_bidding_price".equals(type)) {
            mdp.addStyledParagraphOfText("Heading1", "投标函");
            mdp.addParagraphOfText("投标人地址：${bidderAddress}  邮政编码：${bidderZipCode}");
            mdp.addParagraphOfText("电话：${bidderPhone}  传真：${bidderFax}");
            mdp.addParagraphOfText("授权代表：${authRepName}  职务：${authRepPos}");
            if (PROSERVICE.equals(variant)) {
                mdp.addParagraphOfText("报价方式：${priceType}");
            } else {
                mdp.addParagraphOfText("合同价格：${contractPrice} ${noteContractPrice}");
                mdp.addParagraphOfText("交货期：${delivery} ${noteDelivery}");
                mdp.addParagraphOfText("监造：${supervision} ${noteSupervision}");
                mdp.addParagraphOfText("质量保证：${qa} ${noteQa}");
                mdp.addParagraphOfText("违约责任：${defaultResponsibility} ${noteDefaultResponsibility}");
                mdp.addParagraphOfText("争议解决：${disputeResolution} ${noteDisputeResolution}");
                if (STANDARD.equals(variant)) {
                    mdp.addParagraphOfText("同价：${samePrice} ${noteSamePrice}");
                    mdp.addParagraphOfText("货物由项目单位验收：${goodsByPA} ${noteGoodsByPA}");
                    mdp.addParagraphOfText("使用寿命：${life} ${noteLife}");
                }
                mdp.addStyledParagraphOfText("Heading1", "投标保证金");
                mdp.addParagraphOfText("递交方式：${bidBondSubmitType}  金额：${bidBond}");
            }
            mdp.addStyledParagraphOfText("Heading1", "已标价货物清单行报价");
            mdp.addObject(table(mdp, priceHeader(variant), "priceItems"));
            mdp.addParagraphOfText("投标总价：${totalPrice}万元");
            if (ELECTRIC.equals(variant)) {
                mdp.addParagraphOfText("${att:key_priceform}");
            } else if (PROSERVICE.equals(variant)) {
                mdp.addParagraphOfText("${att:key_price}");
            }
        } else if ("key_bidding_busi".equals(type)) {
            mdp.addStyledParagraphOfText("Heading1", "商务偏差");
            mdp.addParagraphOfText("${busiBias}");
            mdp.addParagraphOfText("${att:key_busibias}");
            mdp.addParagraphOfText("${att:key_busi}");
        } else {
            mdp.addStyledParagraphOfText("Heading1", "技术偏差");
            mdp.addParagraphOfText("${techBias}");
            if (!PROSERVICE.equals(variant)) {
                mdp.addStyledParagraphOfText("Heading1", "项目货物技术特性逐条逐项应答");
                mdp.addParagraphOfText("${rfx}");
            }
            mdp.addParagraphOfText("${att:key_techbias}");
            mdp.addParagraphOfText("${att:key_tech}");
        }
        return save(wml);
    }

    private static String partName(String type) {
        if ("key_bidding_price".equals(type)) {
            return "价格部分";
        } else if ("key_bidding_busi".equals(type)) {
            return "商务部分";
        }
        return "技术部分";
    }

    private static String attTitle(String attKey) {
        if ("key_techbias".equals(attKey)) {
            return "技术偏差表";
        } else if ("key_priceform".equals(attKey)) {
            return "单价分析表";
        } else if ("key_price".equals(attKey)) {
            return "报价文件";
        }
        return "专项应答文件";
    }

    private static String[] priceHeader(String variant) {
        if (ELECTRIC.equals(variant)) {
            return new String[]{"名称", "常用物资名称", "项目单位", "工程项目名称", "货物描述", "技术规范ID", "单位", "数量",
                "未含税报价-单价(单位：万人民币)", "未含税报价-合价（单位：万人民币）", "税率(%)", "含税报价-单价(单位：万人民币)",
                "含税报价-合价(单位：万人民币)", "单价分析表"};
        } else if (PROSERVICE.equals(variant)) {
            return new String[]{"名称", "项目单位", "工程项目名称", "工程服务描述", "技术规范ID", "单位", "数量",
                "工程本体投资估算值（单位：万人民币）", "报价（单位：万人民币）", "折扣(%)", "报价文件"};
        }
        return new String[]{"编号", "名称", "说明", "货币", "项目单位", "项目名称", "货物描述", "技术规范ID", "单位", "数量",
            "未含税报价-单价(单位：万人民币)", "未含税报价-合价（单位：万人民币）", "税率(%)",
            "含税报价-单价(单位：万人民币)", "含税报价-合价(单位：万人民币)", "单价分析表", "网省采购申请行号"};
    }

    /**
     * 表头一行 + 模板行（首格 ${tb:key}）
     */
    private static Tbl table(MainDocumentPart mdp, String[] header, String key) {
        Tbl tbl = TblFactory.createTable(2, header.length, 9000 / header.length);
        List<String> template = new ArrayList<String>();
        template.add("${tb:" + key + "}");
        for (int i = 1; i < header.length; i++) {
            template.add("");
        }
        setRow(mdp, (Tr) tbl.getContent().get(0), header);
        setRow(mdp, (Tr) tbl.getContent().get(1), template.toArray(new String[0]));
        return tbl;
    }

    private static void setRow(MainDocumentPart mdp, Tr tr, String[] texts) {
        for (int i = 0; i < texts.length; i++) {
            Tc tc = (Tc) tr.getContent().get(i);
            tc.getContent().clear();
            tc.getContent().add(mdp.createParagraphOfText(texts[i]));
        }
    }

    private static byte[] docx(String[] paragraphs) throws Docx4JException {
        WordprocessingMLPackage wml = WordprocessingMLPackage.createPackage();
        for (String p : paragraphs) {
            wml.getMainDocumentPart().addParagraphOfText(p);
        }
        return save(wml);
    }

    private static byte[] save(WordprocessingMLPackage wml) throws Docx4JException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        wml.save(out);
        return out.toByteArray();
    }
}
