/*
 * Holds one price line: descriptive text fields, five quantity and money values kept as
 * BigDecimal, an optional unit price analysis form, and a loose parameter map used by the
 * engineering-service price types. The BigDecimal fields start at zero with six decimal places.
 * repair restores that zero for any field that is null and, for price types 11 to 14, adds zero
 * tendSum, discount and estPrice entries when they are missing. SGCCPackage calls repair with its
 * own price type, validates these values and sums totalTaxPrice for the package total.
 */
package cn.com.evtevia.offlinetool.datamodel.ebid;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

/**
 * 行报价的一行（金额单位：万元）
 */
public class PriceItem implements Serializable {

    private static final long serialVersionUID = 1L;
    //编号
    private String number;
    //名称
    private String name;
    //说明
    private String description;
    //货币
    private String currecy;
    //项目单位
    private String projectOrg;
    //项目名称
    private String projectName;
    //货物描述
    private String materialName;
    //技术规范ID
    private String techSpecCode;
    //单位
    private String UOM;
    //数量
    private BigDecimal amount = zero();
    //未含税单价
    private BigDecimal noTaxPrice = zero();
    //税率(%)
    private BigDecimal tax = zero();
    //含税单价
    private BigDecimal taxPrice = zero();
    //含税合价
    private BigDecimal totalTaxPrice = zero();
    //网省采购申请行号
    private String requireCode;
    //物料ID
    private String materiaID;
    //单价分析表
    private BiddingFile priceForm;
    //tendSum 报价, discount 折扣, estPrice 估算值, biaokuan 表款
    private Map<String, Object> paramsMap = new HashMap<String, Object>();

    /**
     * Scale 6 makes the value print as 0.000000. compareTo treats it as equal to BigDecimal.ZERO,
     * but equals does not, because equals also compares scale.
     */
    static BigDecimal zero() {
        return BigDecimal.ZERO.setScale(6, RoundingMode.HALF_UP);
    }

    /**
     * 旧对象或不完整对象的修复：空金额置零，工程服务的报价参数补齐
     */
    void repair(String priceType) {
        // Only null fields are reset; an existing value, even a negative one, is kept.
        if (amount == null) {
            amount = zero();
        }
        if (noTaxPrice == null) {
            noTaxPrice = zero();
        }
        if (tax == null) {
            tax = zero();
        }
        if (taxPrice == null) {
            taxPrice = zero();
        }
        if (totalTaxPrice == null) {
            totalTaxPrice = zero();
        }
        // Only the four service price types get parameter defaults; other types, including "" and
        // "0", leave paramsMap as it is. tendSum is stored as the plain string "0.000000", while
        // discount and estPrice are stored as BigDecimal; SGCCPackage.inRange accepts both forms.
        if ("11".equals(priceType) || "12".equals(priceType) || "13".equals(priceType) || "14".equals(priceType)) {
            // getParamsMap replaces a null map first, and the direct paramsMap accesses that
            // follow rely on that.
            if (getParamsMap().get("tendSum") == null) {
                paramsMap.put("tendSum", zero().toPlainString());
            }
            if (paramsMap.get("discount") == null) {
                paramsMap.put("discount", zero());
            }
            if (paramsMap.get("estPrice") == null) {
                paramsMap.put("estPrice", zero());
            }
        }
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCurrecy() {
        return currecy;
    }

    public void setCurrecy(String currecy) {
        this.currecy = currecy;
    }

    public String getProjectOrg() {
        return projectOrg;
    }

    public void setProjectOrg(String projectOrg) {
        this.projectOrg = projectOrg;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getTechSpecCode() {
        return techSpecCode;
    }

    public void setTechSpecCode(String techSpecCode) {
        this.techSpecCode = techSpecCode;
    }

    public String getUOM() {
        return UOM;
    }

    public void setUOM(String UOM) {
        this.UOM = UOM;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getNoTaxPrice() {
        return noTaxPrice;
    }

    public void setNoTaxPrice(BigDecimal noTaxPrice) {
        this.noTaxPrice = noTaxPrice;
    }

    public BigDecimal getTax() {
        return tax;
    }

    public void setTax(BigDecimal tax) {
        this.tax = tax;
    }

    public BigDecimal getTaxPrice() {
        return taxPrice;
    }

    public void setTaxPrice(BigDecimal taxPrice) {
        this.taxPrice = taxPrice;
    }

    public BigDecimal getTotalTaxPrice() {
        return totalTaxPrice;
    }

    public void setTotalTaxPrice(BigDecimal totalTaxPrice) {
        this.totalTaxPrice = totalTaxPrice;
    }

    public String getRequireCode() {
        return requireCode;
    }

    public void setRequireCode(String requireCode) {
        this.requireCode = requireCode;
    }

    public String getMateriaID() {
        return materiaID;
    }

    public void setMateriaID(String materiaID) {
        this.materiaID = materiaID;
    }

    public BiddingFile getPriceForm() {
        return priceForm;
    }

    public void setPriceForm(BiddingFile priceForm) {
        this.priceForm = priceForm;
    }

    /**
     * A null map is recreated on access, so callers may put into it without a check.
     */
    public Map<String, Object> getParamsMap() {
        if (paramsMap == null) {
            paramsMap = new HashMap<String, Object>();
        }
        return paramsMap;
    }
}
