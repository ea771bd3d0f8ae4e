/*
 * Holds the bid letter, its appendix notes and the bid bond data for one package, and is
 * serialized with the rest of the bid. UI code fills it through the getters and setters.
 * validBidLetter checks the contact and representative fields and returns HTML error lines.
 * copyFrom moves all content from another package's letter while keeping this object's project,
 * tender and package IDs. Attachments live in paramsMap, which copyFrom deep-copies through
 * AttFiles.
 */
package cn.com.evtevia.offlinetool.datamodel.navtree;

import cn.com.evtevia.offlinetool.config.ConfigManager;
import cn.com.evtevia.offlinetool.datamodel.ebid.AttFile;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 投标函及附录|保证金
 *
 */
public class BidLetter implements Serializable {

    /**
     * Fixed version id; changing it makes letters serialized under the old id fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    //邮政编码
    private static final Pattern ZIP_CODE = Pattern.compile("^\\d{6}$");
    //手机或者固定电话
    private static final Pattern PHONE = Pattern.compile("^(0[0-9]{2,3}\\-?)?([2-9][0-9]{6,7})(\\-[0-9]{1,4})?$|^((\\(\\d{3}\\))|(\\d"
            + "{3}\\-?))?1\\d{10}$");
    //传真
    private static final Pattern FAX = Pattern.compile("^(0[0-9]{2,3}\\-?)?([2-9][0-9]{6,7})(\\-[0-9]{1,4})?$");

    /**
     * Identity of the owning package, set only by the constructor; there are no setters and
     * copyFrom leaves these alone.
     */
    private String projectID;
    private String objectID;
    private String packageID;
    /**
     * Text fields start empty, so a new letter reports every required field as invalid until it is
     * filled in.
     */
    private String bidderFullName = "";
    private String bidderAddress = "";
    private String bidderZipCode = "";
    private String bidderPhone = "";
    private String bidderFax = "";
    private String authRepName = "";
    private String authRepPos = "";
    /**
     * The appendix notes are free text that validBidLetter never checks.
     */
    private String noteContractPrice = "";
    private String noteDelivery = "";
    private String noteSupervision = "";
    private String noteQA = "";
    private String noteDefaultResponsibility = "";
    private String noteDisputeResolution = "";
    private String noteSamePrice = "";
    private String noteGoodsByPA = "";
    private String noteLife = "";
    /**
     * The appendix flags all default to true; copyFrom copies them, but no validation reads them.
     */
    private boolean bContractPrice = true;
    private boolean bDelivery = true;
    private boolean bSupervision = true;
    private boolean bQA = true;
    private boolean bDefaultResponsibility = true;
    private boolean bDisputeResolution = true;
    private boolean bSamePrice = true;
    private boolean bGoodsByPA = true;
    private boolean bLife = true;
    //保证金提交方式：有 / 无 / 免
    private String bidBondSubmitType;
    //年度投标保证金
    private boolean bYearBond = false;
    //保证金金额（万元）
    private double dBidBond = 0;
    //上传的附件
    private Map<String, AttFile> paramsMap = new HashMap<String, AttFile>();

    /**
     * Only the IDs are taken here; all content keeps the field defaults until setters or copyFrom
     * fill it.
     */
    public BidLetter(String projectID, String objectID, String packageID) {
        this.projectID = projectID;
        this.objectID = objectID;
        this.packageID = packageID;
    }

    public String getProjectID() {
        return projectID;
    }

    public String getObjectID() {
        return objectID;
    }

    public String getPackageID() {
        return packageID;
    }

    public String getBidderFullName() {
        return bidderFullName;
    }

    public void setBidderFullName(String bidderFullName) {
        this.bidderFullName = bidderFullName;
    }

    public String getBidderAddress() {
        return bidderAddress;
    }

    public void setBidderAddress(String bidderAddress) {
        this.bidderAddress = bidderAddress;
    }

    public String getBidderZipCode() {
        return bidderZipCode;
    }

    public void setBidderZipCode(String bidderZipCode) {
        this.bidderZipCode = bidderZipCode;
    }

    public String getBidderPhone() {
        return bidderPhone;
    }

    public void setBidderPhone(String bidderPhone) {
        this.bidderPhone = bidderPhone;
    }

    public String getBidderFax() {
        return bidderFax;
    }

    public void setBidderFax(String bidderFax) {
        this.bidderFax = bidderFax;
    }

    public String getAuthRepName() {
        return authRepName;
    }

    public void setAuthRepName(String authRepName) {
        this.authRepName = authRepName;
    }

    public String getAuthRepPos() {
        return authRepPos;
    }

    public void setAuthRepPos(String authRepPos) {
        this.authRepPos = authRepPos;
    }

    public String getNoteContractPrice() {
        return noteContractPrice;
    }

    public void setNoteContractPrice(String noteContractPrice) {
        this.noteContractPrice = noteContractPrice;
    }

    public String getNoteDelivery() {
        return noteDelivery;
    }

    public void setNoteDelivery(String noteDelivery) {
        this.noteDelivery = noteDelivery;
    }

    public String getNoteSupervision() {
        return noteSupervision;
    }

    public void setNoteSupervision(String noteSupervision) {
        this.noteSupervision = noteSupervision;
    }

    public String getNoteQA() {
        return noteQA;
    }

    public void setNoteQA(String noteQA) {
        this.noteQA = noteQA;
    }

    public String getNoteDefaultResponsibility() {
        return noteDefaultResponsibility;
    }

    public void setNoteDefaultResponsibility(String noteDefaultResponsibility) {
        this.noteDefaultResponsibility = noteDefaultResponsibility;
    }

    public String getNoteDisputeResolution() {
        return noteDisputeResolution;
    }

    public void setNoteDisputeResolution(String noteDisputeResolution) {
        this.noteDisputeResolution = noteDisputeResolution;
    }

    public String getNoteSamePrice() {
        return noteSamePrice;
    }

    public void setNoteSamePrice(String noteSamePrice) {
        this.noteSamePrice = noteSamePrice;
    }

    public String getNoteGoodsByPA() {
        return noteGoodsByPA;
    }

    public void setNoteGoodsByPA(String noteGoodsByPA) {
        this.noteGoodsByPA = noteGoodsByPA;
    }

    public String getNoteLife() {
        return noteLife;
    }

    public void setNoteLife(String noteLife) {
        this.noteLife = noteLife;
    }

    public boolean isbContractPrice() {
        return bContractPrice;
    }

    public void setbContractPrice(boolean bContractPrice) {
        this.bContractPrice = bContractPrice;
    }

    public boolean isbDelivery() {
        return bDelivery;
    }

    public void setbDelivery(boolean bDelivery) {
        this.bDelivery = bDelivery;
    }

    public boolean isbSupervision() {
        return bSupervision;
    }

    public void setbSupervision(boolean bSupervision) {
        this.bSupervision = bSupervision;
    }

    public boolean isbQA() {
        return bQA;
    }

    public void setbQA(boolean bQA) {
        this.bQA = bQA;
    }

    public boolean isbDefaultResponsibility() {
        return bDefaultResponsibility;
    }

    public void setbDefaultResponsibility(boolean bDefaultResponsibility) {
        this.bDefaultResponsibility = bDefaultResponsibility;
    }

    public boolean isbDisputeResolution() {
        return bDisputeResolution;
    }

    public void setbDisputeResolution(boolean bDisputeResolution) {
        this.bDisputeResolution = bDisputeResolution;
    }

    public boolean isbSamePrice() {
        return bSamePrice;
    }

    public void setbSamePrice(boolean bSamePrice) {
        this.bSamePrice = bSamePrice;
    }

    public boolean isbGoodsByPA() {
        return bGoodsByPA;
    }

    public void setbGoodsByPA(boolean bGoodsByPA) {
        this.bGoodsByPA = bGoodsByPA;
    }

    public boolean isbLife() {
        return bLife;
    }

    public void setbLife(boolean bLife) {
        this.bLife = bLife;
    }

    public String getBidBondSubmitType() {
        return bidBondSubmitType;
    }

    public void setBidBondSubmitType(String bidBondSubmitType) {
        this.bidBondSubmitType = bidBondSubmitType;
    }

    public boolean isbYearBond() {
        return bYearBond;
    }

    public void setbYearBond(boolean bYearBond) {
        this.bYearBond = bYearBond;
    }

    public double getdBidBond() {
        return dBidBond;
    }

    public void setdBidBond(double dBidBond) {
        this.dBidBond = dBidBond;
    }

    /**
     * Returns the live map, so callers add or remove attachments directly; a null field is first
     * replaced with an empty map, so this never returns null.
     */
    public Map<String, AttFile> getParamsMap() {
        if (paramsMap == null) {
            paramsMap = new HashMap<String, AttFile>();
        }
        return paramsMap;
    }

    /**
     * 校验投标函各项，返回错误信息，空串为合法
     */
    public String validBidLetter() {
        // Each check appends its own line, so all problems are reported at once; the lines end in
        // <br> for display as HTML.
        StringBuilder sb = new StringBuilder();
        if (isBlank(bidderFullName)) {
            sb.append("投标人全称不合法！<br>");
        }
        if (isBlank(bidderAddress)) {
            sb.append("投标人地址不合法！<br>");
        }
        // The blank test runs first, so null never reaches the matcher. ZIP_CODE needs exactly six
        // digits: 100080 passes, while 10008 or " 100080" fails.
        if (isBlank(bidderZipCode) || !ZIP_CODE.matcher(bidderZipCode).matches()) {
            sb.append("投标人邮编不合法！<br>");
        }
        // PHONE takes either a landline or a mobile. A landline is an optional area code of 0 plus
        // two or three digits with an optional dash, then seven or eight digits starting 2-9, then
        // an optional dash extension of up to four digits, e.g. 010-62345678-12. A mobile is 1 and
        // ten more digits, optionally led by three digits in parentheses or with an optional dash,
        // e.g. 13812345678.
        if (isBlank(bidderPhone) || !PHONE.matcher(bidderPhone).matches()) {
            sb.append("投标人电话不合法！<br>");
        }
        // FAX is only the landline part of PHONE, so a mobile number such as 13812345678 fails
        // here.
        if (isBlank(bidderFax) || !FAX.matcher(bidderFax).matches()) {
            sb.append("投标人传真不合法！<br>");
        }
        // The representative's name and position are checked only for presence; any non-blank text
        // passes.
        if (isBlank(authRepName)) {
            sb.append("授权代表姓名不合法！<br>");
        }
        //工程服务无授权代表职务
        if (!ConfigManager.isProService() && isBlank(authRepPos)) {
            sb.append("授权代表职务不合法！<br>");
        }
        // Only negative amounts fail; zero, the default, passes, as does any positive value.
        if (dBidBond < 0) {
            sb.append("保证金金额不合法！<br>");
        }
        // An empty string is the only valid outcome.
        return sb.toString();
    }

    /**
     * 复制另一投标函的内容（不含项目、招标编号、包ID）
     */
    public void copyFrom(BidLetter src) {
        // Strings and primitives are assigned directly; they need no deeper copy.
        this.bidderFullName = src.bidderFullName;
        this.bidderAddress = src.bidderAddress;
        this.bidderZipCode = src.bidderZipCode;
        this.bidderPhone = src.bidderPhone;
        this.bidderFax = src.bidderFax;
        this.authRepName = src.authRepName;
        this.authRepPos = src.authRepPos;
        this.noteContractPrice = src.noteContractPrice;
        this.noteDelivery = src.noteDelivery;
        this.noteSupervision = src.noteSupervision;
        this.noteQA = src.noteQA;
        this.noteDefaultResponsibility = src.noteDefaultResponsibility;
        this.noteDisputeResolution = src.noteDisputeResolution;
        this.noteSamePrice = src.noteSamePrice;
        this.noteGoodsByPA = src.noteGoodsByPA;
        this.noteLife = src.noteLife;
        this.bContractPrice = src.bContractPrice;
        this.bDelivery = src.bDelivery;
        this.bSupervision = src.bSupervision;
        this.bQA = src.bQA;
        this.bDefaultResponsibility = src.bDefaultResponsibility;
        this.bDisputeResolution = src.bDisputeResolution;
        this.bSamePrice = src.bSamePrice;
        this.bGoodsByPA = src.bGoodsByPA;
        this.bLife = src.bLife;
        // bidBondSubmitType has no initializer, so it may be null and is then copied as null.
        this.bidBondSubmitType = src.bidBondSubmitType;
        this.bYearBond = src.bYearBond;
        this.dBidBond = src.dBidBond;
        // Read through src's getter so a null map becomes empty, then deep-copied so attachment
        // bytes are not shared; any attachments this letter held before are replaced.
        this.paramsMap = AttFiles.copy(src.getParamsMap());
    }

    /**
     * Treats null, empty and whitespace-only text alike; e.g. "  " counts as blank.
     */
    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
