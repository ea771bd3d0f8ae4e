/*
 * Holds all data of one bid package: identifiers and names, price lines, the technical response
 * tree, the letter, business and component parts, generated bidding files per part, template
 * documents and submission records. It is saved and read through AttachmentUtil under
 * data/{projectID}/{objectID}/{packageID}/, with a second copy at the object level for the shared
 * business part. After loading, repair fills null collections and defaults so the other methods
 * can skip null checks. mergePack folds a re-imported package in part by part, using the bit flags
 * in attribute1. getFileStatus, validPriceItems and calTotalPrice derive status, messages and
 * totals from the stored state.
 */
package cn.com.evtevia.offlinetool.datamodel.ebid;

import cn.com.evtevia.offlinetool.datamodel.navtree.BidLetter;
import cn.com.evtevia.offlinetool.datamodel.navtree.BusinessPart;
import cn.com.evtevia.offlinetool.datamodel.navtree.ComponentAndBias;
import cn.com.evtevia.offlinetool.datamodel.util.AttachmentUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 标包：从平台的SGCC文件导入，之后作为本地工作副本保存，持有该包的全部投标数据
 */
public class SGCCPackage implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final Log logger = LogFactory.getLog(SGCCPackage.class);
    /**
     * The same file name is used at both package and object level; only the directory tells the
     * two copies apart.
     */
    public static final String FILE_NAME = "SGCCPackage.sgcc";
    public static final String BID_RESUME = "恢复投标";
    public static final String BID_GIVEUP = "放弃投标";

    private String projectID;
    private String projectName;
    private String objectID;
    private String objectName;
    private String packageID;
    private String packageName;
    //1、2、4、5 输变电（5 框架协议），3 电能表；工程服务为匹配到的价格模板的键
    private String projectType;
    //"0" 按一个价格投标，"" 按行报价；工程服务 11 报价，12 折扣，13 报价+折扣，14 估算值+报价
    private String priceType = "";
    private String isRequireSubmitPriceForm;
    private String supplier;
    private String supplierLoginId;
    private String providerId;
    //所选投标部分：4 价格部分，2 商务部分，1 技术部分
    private String attribute1;
    private String attribute2;
    //恢复投标 / 放弃投标
    private String attribute3 = BID_RESUME;
    private String attribute4;
    //版本
    private String attribute5;

    private List<PriceItem> priceItems = new ArrayList<PriceItem>();
    private RFXItem rfxItemRoot;
    private BidLetter bidLetter;
    private BusinessPart busiPart;
    private ComponentAndBias compAndBias;
    //key_bidding_price、key_bidding_busi、key_bidding_tech
    private Map<String, BiddingFile> biddingFiles = new HashMap<String, BiddingFile>();
    //模板文件名 -> docx内容
    private Map<String, byte[]> biddingTemplates = new HashMap<String, byte[]>();
    private Map<String, String> paramsMap = new HashMap<String, String>();
    //提交成功过的投标文件类型(key_bidding_*)
    private Set<String> submitSuccessful = new HashSet<String>();

    /**
     * 读取SGCC包文件
     *
     * @param f 文件
     * @return 包，文件损坏或格式错误时为null
     */
    public static SGCCPackage deSerialize(File f) {
        // Any result that is not an SGCCPackage, including null, becomes null, so callers need
        // only a null check.
        Object pack = AttachmentUtil.deSerialize(f);
        return pack instanceof SGCCPackage ? (SGCCPackage) pack : null;
    }

    public static SGCCPackage deSerialize(String path) {
        return deSerialize(new File(path));
    }

    /**
     * 包所在目录 data/{projectID}/{objectID}/{packageID}/
     */
    private String getPackageDir() {
        // Relative to the working directory, like the config files; the three ids must be set
        // before saving or writing templates.
        return "data/" + projectID + "/" + objectID + "/" + packageID + "/";
    }

    /**
     * 分标所在目录 data/{projectID}/{objectID}/（电能表共用的商务部分）
     */
    private String getObjectDir() {
        return "data/" + projectID + "/" + objectID + "/";
    }

    /**
     * 保存到 data/{projectID}/{objectID}/{packageID}/SGCCPackage.sgcc
     */
    public synchronized void serialize() {
        // Synchronized on this object, so two saves of the same package do not overlap;
        // serializeBusi uses the same lock.
        AttachmentUtil.serialize(this, getPackageDir() + FILE_NAME);
    }

    /**
     * 电能表：保存分标的商务部分副本 data/{projectID}/{objectID}/SGCCPackage.sgcc
     */
    public synchronized void serializeBusi() {
        AttachmentUtil.serialize(this, getObjectDir() + FILE_NAME);
    }

    /**
     * 把包内模板写到 data/{projectID}/{objectID}/{packageID}/templates/
     */
    public void generateTemplates() {
        writeTemplates(getPackageDir() + "templates/");
    }

    /**
     * 电能表：把包内模板写到分标目录 data/{projectID}/{objectID}/templates/
     */
    public void generateBusiTemplates() {
        writeTemplates(getObjectDir() + "templates/");
    }

    /**
     * Creates the directory if needed, then writes each template using its map key as the file
     * name, overwriting a file of the same name. A failed write is logged and the loop continues
     * with the rest.
     */
    private void writeTemplates(String dir) {
        File templateDir = new File(dir);
        templateDir.mkdirs();
        for (Map.Entry<String, byte[]> entry : getBiddingTemplates().entrySet()) {
            try {
                Files.write(new File(templateDir, entry.getKey()).toPath(), entry.getValue());
            } catch (IOException ex) {
                logger.error("模板生成失败：" + dir + entry.getKey(), ex);
            }
        }
    }

    /**
     * 修复旧的或不完整的包，使各调用处不必判空；可重复调用
     */
    public void repair() {
        // These getters are called for their side effect of replacing null collections with empty
        // ones.
        getParamsMap();
        getBiddingFiles();
        getBiddingTemplates();
        getSubmitSuccessfulSet();
        if (attribute3 == null || attribute3.isEmpty()) {
            attribute3 = BID_RESUME;
        }
        // priceType is normalized before the items are repaired because PriceItem.repair uses it
        // to decide whether to add the service parameters.
        if (priceType == null) {
            priceType = "";
        }
        for (PriceItem item : getPriceItems()) {
            item.repair(priceType);
        }
        if (rfxItemRoot == null) {
            rfxItemRoot = new RFXItem();
        }
        //第6章为技术规范，保证至少6个子节点
        List<RFXItem> chapters = rfxItemRoot.getChildren();
        // Example: a root with 2 chapters gets children numbered 3, 4, 5 and 6 with empty names;
        // existing chapters are neither renumbered nor removed.
        while (chapters.size() < 6) {
            chapters.add(new RFXItem(String.valueOf(chapters.size() + 1), ""));
        }
        // Runs after the padding so the new chapters are repaired too.
        rfxItemRoot.repair();
    }

    /**
     * 重复导入时合并：导入包中所选的部分覆盖本包的对应部分（报价方式随价格部分），招标方数据取导入包的；
     * 保留放弃投标状态及提交记录，不保存
     *
     * @param pack 新导入的包
     */
    public void mergePack(SGCCPackage pack) {
        // Names, supplier data and the price-form flag always come from pack. The ids, attribute2,
        // attribute3, attribute4 and submitSuccessful stay as they are.
        projectName = pack.getProjectName();
        objectName = pack.getObjectName();
        packageName = pack.getPackageName();
        projectType = pack.getProjectType();
        isRequireSubmitPriceForm = pack.getIsRequireSubmitPriceForm();
        attribute5 = pack.getAttribute5();
        supplier = pack.getSupplier();
        supplierLoginId = pack.getSupplierLoginId();
        providerId = pack.getProviderId();
        // The template map is taken over by reference, while paramsMap is merged key by key with
        // pack's values winning.
        biddingTemplates = pack.getBiddingTemplates();
        getParamsMap().putAll(pack.getParamsMap());

        // attribute1 holds bit flags: 4 price, 2 business, 1 technical, so "6" means price and
        // business. Example: old "1" and new "4" replace the price type, items and letter and drop
        // the old price file, then attribute1 becomes "5".
        int oldParts = parseParts(attribute1);
        int newParts = parseParts(pack.getAttribute1());
        if ((newParts & 4) != 0) {
            priceType = pack.getPriceType();
            priceItems = pack.getPriceItems();
            bidLetter = pack.getBidLetter();
            // Removing the generated file makes getFileStatus report 1 for this part, so it has to
            // be generated again from the new data.
            getBiddingFiles().remove("key_bidding_price");
        }
        if ((newParts & 2) != 0) {
            busiPart = pack.getBusiPart();
            getBiddingFiles().remove("key_bidding_busi");
        }
        if ((newParts & 1) != 0) {
            rfxItemRoot = pack.getRfxItemRoot();
            compAndBias = pack.getCompAndBias();
            getBiddingFiles().remove("key_bidding_tech");
        }
        // Parts only accumulate: a part that is not imported again keeps its old data and stays
        // selected.
        attribute1 = String.valueOf(oldParts | newParts);
    }

    private static int parseParts(String parts) {
        // Null or empty means no part; other non-numeric text makes Integer.parseInt throw
        // NumberFormatException.
        return parts == null || parts.isEmpty() ? 0 : Integer.parseInt(parts);
    }

    /**
     * 部分名称对应的投标文件键
     *
     * @param nodeType 价格部分、商务部分、技术部分（或其键）
     * @return 键，其它类型为null
     */
    private static String partKey(String nodeType) {
        // Accepts either the display name or the key itself, so callers may pass either.
        if ("价格部分".equals(nodeType) || "key_bidding_price".equals(nodeType)) {
            return "key_bidding_price";
        } else if ("商务部分".equals(nodeType) || "key_bidding_busi".equals(nodeType)) {
            return "key_bidding_busi";
        } else if ("技术部分".equals(nodeType) || "key_bidding_tech".equals(nodeType)) {
            return "key_bidding_tech";
        }
        return null;
    }

    /**
     * 投标文件状态
     *
     * @param nodeType 价格部分、商务部分、技术部分
     * @return 1 未生成，2 已生成未加密，3 已加密未提交，4 已提交，5 已放弃投标
     */
    public int getFileStatus(String nodeType) {
        String key = partKey(nodeType);
        // An unknown part reports 1 before the give-up check, so 5 appears only for the three
        // known parts.
        if (key == null) {
            return 1;
        }
        if (BID_GIVEUP.equals(attribute3)) {
            return 5;
        }
        BiddingFile bf = getBiddingFiles().get(key);
        // Without a key_docx entry the part counts as not generated, even if other forms are
        // stored.
        if (bf == null || !bf.getFiles().containsKey("key_docx")) {
            return 1;
        }
        if (!bf.getFiles().containsKey("key_enc")) {
            return 2;
        }
        // Example: key_docx and key_enc present with submitted false gives 3.
        return bf.isSubmitted() ? 4 : 3;
    }

    /**
     * 该类投标文件是否提交成功过
     *
     * @param nodeType 价格部分、商务部分、技术部分
     */
    public boolean isSubmitSuccessful(String nodeType) {
        String key = partKey(nodeType);
        // Kept apart from BiddingFile.submitted, so the record survives mergePack removing the
        // part's file.
        return key != null && getSubmitSuccessfulSet().contains(key);
    }

    /**
     * 记录提交结果（提交投标文件成功后调用）
     *
     * @param nodeType 价格部分、商务部分、技术部分
     */
    public void setSubmitSuccessful(String nodeType, boolean successful) {
        String key = partKey(nodeType);
        if (key == null) {
            // Unlike the status and query methods, this one rejects an unknown part name instead
            // of ignoring it.
            throw new IllegalArgumentException("未知的投标部分：" + nodeType);
        }
        if (successful) {
            getSubmitSuccessfulSet().add(key);
        } else {
            getSubmitSuccessfulSet().remove(key);
        }
    }

    private Set<String> getSubmitSuccessfulSet() {
        if (submitSuccessful == null) {
            submitSuccessful = new HashSet<String>();
        }
        return submitSuccessful;
    }

    /**
     * 验证行报价
     *
     * @return ""表示验证通过，否则为以&lt;br&gt;分隔的提示
     */
    public String validPriceItems() {
        StringBuilder sb = new StringBuilder();
        // The service price types 11 to 14 check only the parameters in each line's paramsMap. All
        // other types check the untaxed unit price and the tax rate.
        boolean proService = "11".equals(priceType) || "12".equals(priceType) || "13".equals(priceType) || "14".equals(priceType);
        // Project type 3 allows unit prices up to 10,000,000,000 and others up to 1,000,000,000;
        // both bounds are inclusive.
        BigDecimal maxPrice = "3".equals(projectType) ? new BigDecimal(10000000000L) : new BigDecimal(1000000000);
        BigDecimal maxPercent = new BigDecimal(100);
        List<PriceItem> items = getPriceItems();
        for (int i = 0; i < items.size(); i++) {
            PriceItem item = items.get(i);
            // Rows are numbered from 1. Example: a tax of 120 on the second line yields
            // 第2行税率不合法，有效范围：0-100！<br>.
            String row = "第" + (i + 1) + "行";
            if (proService) {
                Map<String, Object> pMap = item.getParamsMap();
                // Which parameters are required follows the price type: tendSum for 11, 13 and 14,
                // discount for 12 and 13, and estPrice for 14 only.
                if (("11".equals(priceType) || "13".equals(priceType) || "14".equals(priceType))
                        && !inRange(pMap.get("tendSum"), new BigDecimal(1000000000))) {
                    sb.append(row).append("报价不合法，有效范围：0-1000000000！<br>");
                }
                if (("12".equals(priceType) || "13".equals(priceType)) && !inRange(pMap.get("discount"), maxPercent)) {
                    sb.append(row).append("折扣不合法，有效范围：0-100！<br>");
                }
                if ("14".equals(priceType) && !inRange(pMap.get("estPrice"), new BigDecimal(1000000000))) {
                    sb.append(row).append("估算值不合法，有效范围：0-1000000000！<br>");
                }
            } else {
                if (!inRange(item.getNoTaxPrice(), maxPrice)) {
                    sb.append(row).append("未含税单价不合法，有效范围：0-").append(maxPrice.toPlainString()).append("！<br>");
                }
                if (!inRange(item.getTax(), maxPercent)) {
                    sb.append(row).append("税率不合法，有效范围：0-100！<br>");
                }
            }
            // The price-form check applies under every price type, but only when the flag is
            // exactly 是.
            if ("是".equals(isRequireSubmitPriceForm) && item.getPriceForm() == null) {
                sb.append(row).append("未上传单价分析表！<br>");
            }
        }
        // Each message ends with <br>, so a non-empty result ends with it too; an empty item list
        // returns "".
        return sb.toString();
    }

    /**
     * Takes a BigDecimal directly or parses the trimmed string form of any other value, so the
     * String tendSum and the BigDecimal discount both work. Null, unparsable text and negatives
     * fail. Example with max 100: " 12.5 " and 100 pass, 100.01 fails.
     */
    private static boolean inRange(Object value, BigDecimal max) {
        if (value == null) {
            return false;
        }
        BigDecimal bd;
        try {
            bd = value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString().trim());
        } catch (NumberFormatException ex) {
            return false;
        }
        return bd.signum() >= 0 && bd.compareTo(max) <= 0;
    }

    /**
     * 总报价：各行含税合价之和（万元）
     */
    public BigDecimal calTotalPrice() {
        // Null line totals are skipped. The sum is rounded to 6 places HALF_UP, so an empty list
        // gives 0.000000.
        BigDecimal total = BigDecimal.ZERO;
        for (PriceItem item : getPriceItems()) {
            if (item.getTotalTaxPrice() != null) {
                total = total.add(item.getTotalTaxPrice());
            }
        }
        return total.setScale(6, RoundingMode.HALF_UP);
    }

    public String getProjectID() {
        return projectID;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getPackageID() {
        return packageID;
    }

    public void setPackageID(String packageID) {
        this.packageID = packageID;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getIsRequireSubmitPriceForm() {
        return isRequireSubmitPriceForm;
    }

    public void setIsRequireSubmitPriceForm(String isRequireSubmitPriceForm) {
        this.isRequireSubmitPriceForm = isRequireSubmitPriceForm;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getSupplierLoginId() {
        return supplierLoginId;
    }

    public void setSupplierLoginId(String supplierLoginId) {
        this.supplierLoginId = supplierLoginId;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getAttribute1() {
        return attribute1;
    }

    public void setAttribute1(String attribute1) {
        this.attribute1 = attribute1;
    }

    public String getAttribute2() {
        return attribute2;
    }

    public void setAttribute2(String attribute2) {
        this.attribute2 = attribute2;
    }

    public String getAttribute3() {
        return attribute3;
    }

    public void setAttribute3(String attribute3) {
        this.attribute3 = attribute3;
    }

    public String getAttribute4() {
        return attribute4;
    }

    public void setAttribute4(String attribute4) {
        this.attribute4 = attribute4;
    }

    public String getAttribute5() {
        return attribute5;
    }

    public void setAttribute5(String attribute5) {
        this.attribute5 = attribute5;
    }

    public List<PriceItem> getPriceItems() {
        // A null list is replaced on access; mergePack may later swap in pack's list by reference.
        if (priceItems == null) {
            priceItems = new ArrayList<PriceItem>();
        }
        return priceItems;
    }

    /**
     * Null until repair creates an empty root, since the field has no initializer.
     */
    public RFXItem getRfxItemRoot() {
        return rfxItemRoot;
    }

    public void setRfxItemRoot(RFXItem rfxItemRoot) {
        this.rfxItemRoot = rfxItemRoot;
    }

    public BidLetter getBidLetter() {
        return bidLetter;
    }

    public void setBidLetter(BidLetter bidLetter) {
        this.bidLetter = bidLetter;
    }

    public BusinessPart getBusiPart() {
        return busiPart;
    }

    public void setBusiPart(BusinessPart busiPart) {
        this.busiPart = busiPart;
    }

    public ComponentAndBias getCompAndBias() {
        return compAndBias;
    }

    public void setCompAndBias(ComponentAndBias compAndBias) {
        this.compAndBias = compAndBias;
    }

    public Map<String, BiddingFile> getBiddingFiles() {
        if (biddingFiles == null) {
            biddingFiles = new HashMap<String, BiddingFile>();
        }
        return biddingFiles;
    }

    public Map<String, byte[]> getBiddingTemplates() {
        if (biddingTemplates == null) {
            biddingTemplates = new HashMap<String, byte[]>();
        }
        return biddingTemplates;
    }

    public Map<String, String> getParamsMap() {
        if (paramsMap == null) {
            paramsMap = new HashMap<String, String>();
        }
        return paramsMap;
    }
}
