/*
 * Holds the business-part state of one package: whether a deviation is declared, the uploaded
 * attachments keyed by attachment type, and a raw map of further parameters. validBusinessPart
 * ties the deviation flag to the attachments. copyFrom takes content from another package while
 * keeping this object's type, framework flag and IDs.
 */
package cn.com.evtevia.offlinetool.datamodel.navtree;

import cn.com.evtevia.offlinetool.datamodel.ebid.AttFile;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 商务部分（投标商务偏差表 key_busibias、商务专项应答文件 key_busi）
 *
 */
public class BusinessPart implements Serializable {

    private static final long serialVersionUID = 1L;

    private String projectType;
    private boolean isFramework;
    private String projectID;
    private String objectID;
    private String packageID;
    //有偏差
    private boolean bBias = false;
    //上传的附件
    private Map<String, AttFile> attFiles = new HashMap<String, AttFile>();
    /**
     * Raw map, so keys and values are untyped; copyFrom copies only the map itself, and its values
     * stay shared with the source.
     */
    private Map paramsMap = new HashMap();

    public BusinessPart(String projectType, boolean isFramework, String projectID, String objectID, String packageID) {
        this.projectType = projectType;
        this.isFramework = isFramework;
        this.projectID = projectID;
        this.objectID = objectID;
        this.packageID = packageID;
    }

    public String getProjectType() {
        return projectType;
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

    public boolean isIsFramework() {
        return isFramework;
    }

    public boolean isbBias() {
        return bBias;
    }

    public void setbBias(boolean bBias) {
        this.bBias = bBias;
    }

    /**
     * Never returns null: a null field is replaced by a fresh map, and the live map is returned
     * for callers to edit.
     */
    public Map<String, AttFile> getAttFiles() {
        if (attFiles == null) {
            attFiles = new HashMap<String, AttFile>();
        }
        return attFiles;
    }

    public Map getParamsMap() {
        if (paramsMap == null) {
            paramsMap = new HashMap();
        }
        return paramsMap;
    }

    /**
     * 校验商务偏差，返回错误信息，空串为合法
     */
    public String validBusinessPart() {
        // A declared deviation needs an attachment under key_busibias; e.g. bBias true with only
        // key_busi attached returns the error, while bBias false always passes.
        if (bBias && !getAttFiles().containsKey("key_busibias")) {
            return "请上传商务偏差表！<br>";
        }
        return "";
    }

    /**
     * 复制另一商务部分的内容（不含项目类型及项目、招标编号、包ID）
     */
    public void copyFrom(BusinessPart src) {
        this.bBias = src.bBias;
        this.attFiles = AttFiles.copy(src.getAttFiles());
        this.paramsMap = new HashMap(src.getParamsMap());
    }
}
