/*
 * Holds the technical deviation state of one package: a deviation flag, attachments keyed by type,
 * and a raw parameter map of accept flags and notes. Each call to getParamsMap fills in any
 * missing defaults, and the constructor calls it once so a new object starts with all nine keys.
 * validCompAndBias requires the key_techbias attachment whenever a deviation is declared.
 */
package cn.com.evtevia.offlinetool.datamodel.navtree;

import cn.com.evtevia.offlinetool.datamodel.Constants;
import cn.com.evtevia.offlinetool.datamodel.ebid.AttFile;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 技术部分：其他技术应答文件（投标技术偏差表 key_techbias、专项应答文件 key_tech）
 *
 */
public class ComponentAndBias implements Serializable {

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
    //电能表：各项响应（Boolean）及备注（String）
    private Map paramsMap = new HashMap();

    public ComponentAndBias(String projectType, boolean isFramework, String projectID, String objectID, String packageID) {
        this.projectType = projectType;
        this.isFramework = isFramework;
        this.projectID = projectID;
        this.objectID = objectID;
        this.packageID = packageID;
        // Seeds the defaults now, so the map is complete before any caller reads it.
        getParamsMap();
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

    public Map<String, AttFile> getAttFiles() {
        if (attFiles == null) {
            attFiles = new HashMap<String, AttFile>();
        }
        return attFiles;
    }

    /**
     * 电能表技术偏差各项：bClause、bConditon、bNum、bReq（默认接受）及对应备注、全性能试验报告编号
     */
    public Map getParamsMap() {
        if (paramsMap == null) {
            paramsMap = new HashMap();
        }
        // putIfAbsent keeps values already set, so user answers survive repeated calls, and a key
        // mapped to null counts as absent and gets the default. Java deserialization does not run
        // this constructor, so a restored object also gets its missing keys refilled here.
        paramsMap.putIfAbsent("bClause", Boolean.TRUE);
        paramsMap.putIfAbsent("bConditon", Boolean.TRUE);
        paramsMap.putIfAbsent("bNum", Boolean.TRUE);
        paramsMap.putIfAbsent("bReq", Boolean.TRUE);
        paramsMap.putIfAbsent("noteClause", "");
        paramsMap.putIfAbsent("noteConditon", "");
        paramsMap.putIfAbsent("noteNum", "");
        paramsMap.putIfAbsent("noteReq", "");
        paramsMap.putIfAbsent(Constants.KEY_COM_OPERATENUM, "");
        return paramsMap;
    }

    /**
     * 校验技术偏差，返回错误信息，空串为合法
     */
    public String validCompAndBias() {
        // e.g. bBias true with attachments only under key_tech returns the error; bBias false
        // returns "" whatever is attached.
        if (bBias && !getAttFiles().containsKey("key_techbias")) {
            return "请上传投标技术偏差表！<br>";
        }
        return "";
    }
}
