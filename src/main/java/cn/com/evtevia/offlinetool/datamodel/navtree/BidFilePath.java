/*
 * Works out the folders one bid section uses, relative to the working directory, and creates them.
 * The constructor picks a base folder from the node and appends templates/, the type folder and
 * temp/{type}/; the getters return these strings, each ending in a slash.
 */
package cn.com.evtevia.offlinetool.datamodel.navtree;

import java.io.File;

/**
 * 某部分投标文件的目录结构：
 * 包目录 data/{项目}/{招标编号}/{包}/（电能表商务部分为 data/{项目}/{招标编号}/），
 * 模板 包目录/templates/，投标文件 包目录/{type}/，临时文件 包目录/temp/{type}/
 *
 */
public class BidFilePath {

    private String baseDir;
    private String attFilePath;
    private String tempFilePath;
    private String templateFilePath;

    /**
     * @param node 包节点或部分节点
     * @param type key_bidding_price / key_bidding_busi / key_bidding_tech
     */
    public BidFilePath(NavTreeNode node, String type) {
        // Example with project P1, object O1, package K1 and type key_bidding_busi: a node for
        // which isLotBusiness is true gets data/P1/O1/key_bidding_busi/, any other node
        // data/P1/O1/K1/key_bidding_busi/.
        if (NavTreeNode.isLotBusiness(node)) {
            baseDir = lotDir(node.getProjectID(), node.getObjectID());
        } else {
            baseDir = packageDir(node.getProjectID(), node.getObjectID(), node.getPackageID());
        }
        templateFilePath = baseDir + "templates/";
        attFilePath = baseDir + type + "/";
        tempFilePath = baseDir + "temp/" + type + "/";
        // The templates folder is only computed, not created; mkdirs builds missing parents and
        // leaves existing folders untouched.
        new File(baseDir).mkdirs();
        new File(attFilePath).mkdirs();
        new File(tempFilePath).mkdirs();
    }

    /**
     * 包目录 data/{项目}/{招标编号}/{包}/
     */
    public static String packageDir(String projectID, String objectID, String packageID) {
        return "data/" + projectID + "/" + objectID + "/" + packageID + "/";
    }

    /**
     * 招标编号目录 data/{项目}/{招标编号}/（电能表商务部分所在）
     */
    public static String lotDir(String projectID, String objectID) {
        return "data/" + projectID + "/" + objectID + "/";
    }

    public String getBaseDir() {
        return baseDir;
    }

    public String getAttFilePath() {
        return attFilePath;
    }

    public String getTempFilePath() {
        return tempFilePath;
    }

    public String getTemplateFilePath() {
        return templateFilePath;
    }
}
