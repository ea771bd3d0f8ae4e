/*
 * Inserts an imported bid package into the navigation tree, whose levels under the root are
 * project, object and package, and builds the package's part nodes. plantNavTrees matches project
 * and object IDs against existing children. It then merges into a matching package node, appends a
 * new package node, or creates the missing object or project chain, serializing the root and
 * returning the root-first path to the package. addNewParts reads a bit mask that decides which
 * parts addNewPart creates. addRFxItem adds numbered specification nodes and records their status
 * in the shared RfxProduceStatus map. In electric mode an object also carries a business-part node
 * at index 0.
 */
package cn.com.evtevia.offlinetool.mainwindow.entity;

import cn.com.evtevia.offlinetool.config.ConfigManager;
import cn.com.evtevia.offlinetool.datamodel.ebid.RFXItem;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.navtree.BidLetter;
import cn.com.evtevia.offlinetool.datamodel.navtree.BusinessPart;
import cn.com.evtevia.offlinetool.datamodel.navtree.ComponentAndBias;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;
import cn.com.evtevia.offlinetool.datamodel.navtree.RfxProduceStatus;
import cn.com.evtevia.offlinetool.datamodel.util.AttachmentUtil;
import cn.com.evtevia.offlinetool.datamodel.util.DialogUtil;
import cn.com.evtevia.offlinetool.mainwindow.workspace.ShowWindow;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;

public class NavTreePlant {

    private NavTreePlant() {
    }
    /**
     * Eagerly created instance returned by getInstance; the class has no other fields, so calls
     * share no per-instance state.
     */
    private static NavTreePlant navTreePlant = new NavTreePlant();

    public static NavTreePlant getInstance() {
        return navTreePlant;
    }

    /**
     * 种入树节点
     *
     * @param root
     * @param pack
     * @param treePaths
     */
    public TreePath plantNavTrees(NavTreeNode root, SGCCPackage pack, Map<Integer, TreePath> treePaths) {
        // Collects nodes from the root downward, in the root-first order that the returned
        // TreePath expects.
        List<NavTreeNode> nodes = new ArrayList<NavTreeNode>();
        nodes.add(root);
        NavTreeNode newProj = null;
        NavTreeNode newObj = null;
        NavTreeNode newPack = null;
        NavTreeNode busiNode = null;
        // Loop counters live outside the loops, so after a loop a value equal to the child count
        // means nothing matched.
        int i, j, k;
        for (i = 0; i < root.getChildren().size(); i++) {
            NavTreeNode projectNode = root.getChildren().get(i);
            if (projectNode.getProjectID().equals(pack.getProjectID())) {//项目节点相等
                nodes.add(projectNode);
                for (j = 0; j < projectNode.getChildren().size(); j++) {
                    NavTreeNode objectNode = projectNode.getChildren().get(j);
                    if (objectNode.getObjectID().equals(pack.getObjectID())) {//招标编号节点相等
                        nodes.add(objectNode);
                        for (k = 0; k < objectNode.getChildren().size(); k++) {
                            // In electric mode child 0 of an object is the business-part node
                            // inserted below, so it is skipped when matching packages.
                            if (ConfigManager.isElectric() && k == 0) {
                                continue;
                            }
                            NavTreeNode packageNode = objectNode.getChildren().get(k);
                            if (packageNode.getPackageID().equals(pack.getPackageID())) {//包节点相等
                                // Declining leaves the tree untouched and returns null instead of
                                // a path.
                                if (!(DialogUtil.showConfirmDlg("包已存在，将覆盖重复部分，是否继续？") == JOptionPane.YES_OPTION)) {
                                    nodes.add(packageNode);
                                    return null;
                                }
                                // Windows open under this package are closed first, then the
                                // incoming package is merged into the stored one and its part
                                // nodes are rebuilt from the merged package's mask.
                                ShowWindow.closeChildren(packageNode, treePaths);
                                packageNode.getTargetPackage().mergePack(pack);
                                addNewParts(packageNode.getTargetPackage(), packageNode);
                                nodes.add(packageNode);
                                // Serializing the root persists the whole tree after the change.
                                root.serialize();
                                return new TreePath(nodes.toArray());
                            }
                        }
                        //包节点不相等
                        newPack = new NavTreeNode(pack.getProjectID(), pack.getProjectName(), pack.getObjectID(), pack.getObjectName(), pack.getPackageID(), pack.getPackageName(), "level3", objectNode);
                        // First package of an electric object: the shared business node goes to
                        // index 0 and the package is saved to a path such as data/P1/O1/ plus
                        // SGCCPackage.FILE_NAME for project P1 and object O1, before templates are
                        // generated.
                        if (ConfigManager.isElectric() && objectNode.getChildren().isEmpty()) {//电子表，第一次种包
                            busiNode = new NavTreeNode(pack.getProjectID(), pack.getProjectName(), pack.getObjectID(), pack.getObjectName(), pack.getPackageID(), pack.getPackageName(), "商务部分", objectNode);
                            objectNode.getChildren().add(0, busiNode);
                            String filePath = MessageFormat.format("data/{0}/{1}/", pack.getProjectID(), pack.getObjectID()).concat(SGCCPackage.FILE_NAME);
                            if (pack.getBusiPart() == null) {
                                pack.setBusiPart(new BusinessPart(pack.getProjectType(), false, pack.getProjectID(), pack.getObjectID(), pack.getPackageID()));
                            }
                            AttachmentUtil.serialize(pack, filePath);
                            pack.generateBusiTemplates();
                        }
                        addNewParts(pack, newPack);
                        objectNode.getChildren().add(newPack);
                        nodes.add(newPack);
                        root.serialize();//序列化父节点
                        return new TreePath(nodes.toArray());
                    }
                }
                // Any object match returns from inside the loop, so reaching this point means the
                // object is new and both object and package nodes must be built.
                if (j == projectNode.getChildren().size()) {//招标编号节点不相等
                    newObj = new NavTreeNode(pack.getProjectID(), pack.getProjectName(), pack.getObjectID(), pack.getObjectName(), null, null, "level2", projectNode);
                    newPack = new NavTreeNode(pack.getProjectID(), pack.getProjectName(), pack.getObjectID(), pack.getObjectName(), pack.getPackageID(), pack.getPackageName(), "level3", newObj);
                    // A new object in electric mode always gets its own business node at index 0,
                    // set up as in the existing-object case.
                    if (ConfigManager.isElectric()) {
                        busiNode = new NavTreeNode(pack.getProjectID(), pack.getProjectName(), pack.getObjectID(), pack.getObjectName(), pack.getPackageID(), pack.getPackageName(), "商务部分", newObj);
                        newObj.getChildren().add(0, busiNode);
                        String filePath = MessageFormat.format("data/{0}/{1}/", pack.getProjectID(), pack.getObjectID()).concat(SGCCPackage.FILE_NAME);
                        if (pack.getBusiPart() == null) {
                            pack.setBusiPart(new BusinessPart(pack.getProjectType(), false, pack.getProjectID(), pack.getObjectID(), pack.getPackageID()));
                        }
                        AttachmentUtil.serialize(pack, filePath);
                        pack.generateBusiTemplates();
                    }
                    addNewParts(pack, newPack);
                    newObj.getChildren().add(newPack);
                    projectNode.getChildren().add(newObj);
                    nodes.add(newObj);
                    nodes.add(newPack);
                    root.serialize();
                    return new TreePath(nodes.toArray());
                }
            }
        }
        // Every matched project ends in a return above, so this branch builds the full project,
        // object and package chain.
        if (i == root.getChildren().size()) {//项目节点不相等
            newProj = new NavTreeNode(pack.getProjectID(), pack.getProjectName(), null, null, null, null, "level1", root);
            newObj = new NavTreeNode(pack.getProjectID(), pack.getProjectName(), pack.getObjectID(), pack.getObjectName(), null, null, "level2", newProj);
            newPack = new NavTreeNode(pack.getProjectID(), pack.getProjectName(), pack.getObjectID(), pack.getObjectName(), pack.getPackageID(), pack.getPackageName(), "level3", newObj);
            if (ConfigManager.isElectric()) {
                busiNode = new NavTreeNode(pack.getProjectID(), pack.getProjectName(), pack.getObjectID(), pack.getObjectName(), pack.getPackageID(), pack.getPackageName(), "商务部分", newObj);
                newObj.getChildren().add(0, busiNode);
                String filePath = MessageFormat.format("data/{0}/{1}/", pack.getProjectID(), pack.getObjectID()).concat(SGCCPackage.FILE_NAME);
                if (pack.getBusiPart() == null) {
                    pack.setBusiPart(new BusinessPart(pack.getProjectType(), false, pack.getProjectID(), pack.getObjectID(), pack.getPackageID()));
                }
                AttachmentUtil.serialize(pack, filePath);
                pack.generateBusiTemplates();
            }
            addNewParts(pack, newPack);
            newObj.getChildren().add(newPack);
            newProj.getChildren().add(newObj);
            root.getChildren().add(newProj);
            root.serialize();
        }
        // At this point the path is the root followed by the three newly created nodes.
        nodes.add(newProj);
        nodes.add(newObj);
        nodes.add(newPack);
        return new TreePath(nodes.toArray());
    }

    /**
     * 按包的部分标记添加各部分节点
     *
     * @param pack
     * @param parent
     */
    private void addNewParts(SGCCPackage pack, NavTreeNode parent) {
        // The first attribute is parsed as a bit mask: bit 2 is price, bit 1 business, bit 0
        // technical. For example "5" (binary 101) yields price and technical, and "7" yields all
        // three. Non-numeric text throws NumberFormatException.
        int parts = Integer.parseInt(pack.getAttribute1());
        if ((parts >> 2) % 2 == 1) {
            addNewPart(pack, parent, "价格部分");
        }
        // Electric packages skip the business part, since the object-level business node stands in
        // for it.
        if ((parts >> 1) % 2 == 1 && !ConfigManager.isElectric()) {
            //电子表时，无商务部分
            addNewPart(pack, parent, "商务部分");
        }
        if (parts % 2 == 1) {
            addNewPart(pack, parent, "技术部分");
        }
        // The package is saved after the parts, because addNewPart may have attached a new bid
        // letter, business part or component-and-bias object to it.
        pack.serialize();
    }

    /**
     * Builds one part node of the given type under parent, first removing the first child of the
     * same type, so re-planting replaces the node instead of duplicating it.
     */
    private void addNewPart(SGCCPackage pack, NavTreeNode parent, String partType) {
        NavTreeNode newPart = new NavTreeNode(pack.getProjectID(), pack.getProjectName(), pack.getObjectID(), pack.getObjectName(), pack.getPackageID(), pack.getPackageName(), partType, parent);
        for (NavTreeNode node : parent.getChildren()) {
            if (node.getType().equals(partType)) {
                // The loop breaks right after removing, which avoids a
                // ConcurrentModificationException from the for-each iterator.
                parent.getChildren().remove(node);
                break;
            }
        }
        // The price part gets a bid-letter subnode and a line-quote subnode whose label depends on
        // pro-service mode, and is inserted first among the package's children.
        if (partType.equals("价格部分")) {
            newPart = new NavTreeNode(pack.getProjectID(), pack.getProjectName(), pack.getObjectID(), pack.getObjectName(), pack.getPackageID(), pack.getPackageName(), partType, parent);
            NavTreeNode newSub1 = new NavTreeNode(pack.getProjectID(), pack.getProjectName(), pack.getObjectID(), pack.getObjectName(), pack.getPackageID(), pack.getPackageName(), "投标函及附录|保证金", newPart);
            if (pack.getBidLetter() == null) {
                pack.setBidLetter(new BidLetter(pack.getProjectID(), pack.getObjectID(), pack.getPackageID()));
            }
            NavTreeNode newSub2 = new NavTreeNode(pack.getProjectID(), pack.getProjectName(), pack.getObjectID(), pack.getObjectName(), pack.getPackageID(), pack.getPackageName(), ConfigManager.isProService() ? "行报价" : "已标价货物清单行报价", newPart);
            newPart.getChildren().add(newSub1);
            newPart.getChildren().add(newSub2);
            parent.getChildren().add(0, newPart);
        } else if (partType.equals("商务部分")) {
            if (pack.getBusiPart() == null) {
                pack.setBusiPart(new BusinessPart(pack.getProjectType(), false, pack.getProjectID(), pack.getObjectID(), pack.getPackageID()));
            }
            // The business part goes directly after an existing price node, otherwise at the
            // front, keeping the order price, business, technical.
            if (!parent.getChildren().isEmpty()
                    && parent.getChildren().get(0).getType().equals("价格部分")) {
                parent.getChildren().add(1, newPart);
            } else {
                parent.getChildren().add(0, newPart);
            }
        } else {//技术部分
            // Outside pro-service mode the item-response node takes the sixth child of the
            // package's RFX root, which must exist, and adds specification nodes for each of that
            // child's children named 专用部分.
            if (!ConfigManager.isProService()) {
                NavTreeNode newSub1 = new NavTreeNode(pack.getProjectID(), pack.getProjectName(), pack.getObjectID(), pack.getObjectName(), pack.getPackageID(), pack.getPackageName(), "项目货物技术特性逐条逐项应答", newPart);
                RFXItem rootItem = pack.getRfxItemRoot();
                for (RFXItem item : rootItem.getChildren().get(5).getChildren()) {
                    if ("专用部分".equals(item.getName())) {
                        addRFxItem(pack, newSub1, item);
                    }
                }
                newPart.getChildren().add(newSub1);
            }
            // The other-technical-files node is always added, and the technical part is appended
            // after any price or business nodes.
            NavTreeNode newSub2 = new NavTreeNode(pack.getProjectID(), pack.getProjectName(), pack.getObjectID(), pack.getObjectName(), pack.getPackageID(), pack.getPackageName(), "其他技术应答文件", newPart);
            if (pack.getCompAndBias() == null) {
                pack.setCompAndBias(new ComponentAndBias(pack.getProjectType(), false, pack.getProjectID(), pack.getObjectID(), pack.getPackageID()));
            }
            newPart.getChildren().add(newSub2);
            parent.getChildren().add(newPart);
        }
    }

    /*
     * 向树中添加规范节点，并更新发布状态
     * @param pack
     * @param parent
     * @param rootItem
     */
    private void addRFxItem(SGCCPackage pack, NavTreeNode parent, RFXItem rootItem) {
        // Each child of rootItem becomes a node labelled 规范1, 规范2 and so on in child order. The
        // map stores each child's name with value 1, so repeated names share one entry but still
        // get separate nodes.
        Map<String, Integer> rfxmap = new HashMap<String, Integer>();
        int i = 1;
        for (RFXItem item : rootItem.getChildren()) {
            String type = item.getName();
            //更新发布状态
            rfxmap.put(type, 1);
            NavTreeNode navTreeNode = new NavTreeNode(pack.getProjectID(), pack.getProjectName(), pack.getObjectID(), pack.getObjectName(), pack.getPackageID(), pack.getPackageName(), "规范" + i, parent);
            parent.getChildren().add(navTreeNode);
            i++;
        }
        // The status key is the concatenation of project, object and package IDs (P1, O1, K1 give
        // P1O1K1), replacing any map stored earlier under that key, including one from a previous
        // matching item in the same call.
        RfxProduceStatus.getDefault().getRfxMap().put(pack.getProjectID() + pack.getObjectID() + pack.getPackageID(), rfxmap);
        // Status is persisted on every call, right after the map is replaced.
        RfxProduceStatus.serialize();
    }
}
