/*
 * Models the navigation tree as linked nodes that carry project, object and package IDs, a type
 * string, a parent link and a child list. The whole tree is stored with Java serialization in
 * data/toctree.dat: writeTree uses a temp file and an atomic move, and getTocTree falls back to a
 * backup plus a fresh empty tree on any read failure. Each node maps its IDs to a package file
 * path and loads the SGCCPackage through a static cache keyed by that path. All nodes of one
 * package share a single in-memory instance until evictPackage drops it.
 */
package cn.com.evtevia.offlinetool.datamodel.navtree;

import cn.com.evtevia.offlinetool.datamodel.ebid.RFXItem;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.util.DialogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 目录树节点：根 - 项目(level1) - 招标编号(level2) - 包(level3) - 各部分 - 叶子
 *
 */
public class NavTreeNode implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final Log logger = LogFactory.getLog(NavTreeNode.class);
    /**
     * 目录树文件
     */
    public static final String TOC_TREE_FILE = "data/toctree.dat";
    /**
     * 包文件名
     */
    public static final String PACKAGE_FILE = SGCCPackage.FILE_NAME;
    /**
     * 包缓存：每个包文件只有一个实例
     */
    private static final Map<String, SGCCPackage> packages = new ConcurrentHashMap<String, SGCCPackage>();

    private String projectID;
    private String projectName;
    private String objectID;
    private String objectName;
    private String packageID;
    private String packageName;
    private String type;
    /**
     * The parent link is serialized with the node, so writing the root stores the whole tree and
     * restores back-links on reading.
     */
    private NavTreeNode parent;
    private List<NavTreeNode> children = new ArrayList<NavTreeNode>();

    public NavTreeNode(String projectID, String projectName, String objectID, String objectName,
            String packageID, String packageName, String type, NavTreeNode parent) {
        this.projectID = projectID;
        this.projectName = projectName;
        this.objectID = objectID;
        this.objectName = objectName;
        this.packageID = packageID;
        this.packageName = packageName;
        this.type = type;
        this.parent = parent;
    }

    public String getProjectID() {
        return projectID;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getObjectID() {
        return objectID;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getPackageID() {
        return packageID;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getType() {
        return type;
    }

    public NavTreeNode getParent() {
        return parent;
    }

    public List<NavTreeNode> getChildren() {
        // A node whose list came back null from deserialization gets an empty list here, which is
        // then kept.
        if (children == null) {
            children = new ArrayList<NavTreeNode>();
        }
        return children;
    }

    /**
     * Follows parent links until a node without parent, which is the node of type "root" in trees
     * built by initTocTree.
     */
    public NavTreeNode getRoot() {
        NavTreeNode node = this;
        while (node.getParent() != null) {
            node = node.getParent();
        }
        return node;
    }

    /**
     * Leaf status depends only on having no children, not on the type.
     */
    public boolean isLeaf() {
        return getChildren().isEmpty();
    }

    /**
     * 节点在窗口、缓存中的键，同一节点每次加载目录树后不变
     */
    public int getHashKey() {
        // Only the three IDs and the type go into the hash; display names and parent do not, so
        // renaming keeps the key. Two nodes with equal IDs and type share a key.
        return Objects.hash(projectID, objectID, packageID, type);
    }

    @Override
    public String toString() {
        // A blank name falls back to its ID. Any type other than the four levels is shown as the
        // type text itself, e.g. a part node shows "商务部分".
        if ("root".equals(type)) {
            return "投标项目";
        } else if ("level1".equals(type)) {
            return isBlank(projectName) ? projectID : projectName;
        } else if ("level2".equals(type)) {
            return isBlank(objectName) ? objectID : objectName;
        } else if ("level3".equals(type)) {
            return isBlank(packageName) ? packageID : packageName;
        }
        return type;
    }

    /**
     * 节点的完整路径名，如 项目/招标编号/包/价格部分/投标函及附录|保证金
     */
    public String getDisplayName() {
        // Prefixes ancestor labels up to but excluding the root. Example: for package 包A under 标1
        // under 项目X under the root, the loop adds "标1/" then "项目X/" and stops at the root, giving
        // "项目X/标1/包A".
        StringBuilder sb = new StringBuilder(toString());
        NavTreeNode node = getParent();
        while (node != null && node.getParent() != null) {
            sb.insert(0, node.toString() + "/");
            node = node.getParent();
        }
        return sb.toString();
    }

    /**
     * 电能表：招标编号下的商务部分，数据在招标编号一级的包文件中
     */
    static boolean isLotBusiness(NavTreeNode node) {
        // These nodes sit directly under a level2 node and have no package ID, so their data lives
        // in the lot directory instead.
        return "商务部分".equals(node.getType()) && node.getParent() != null
                && "level2".equals(node.getParent().getType());
    }

    /**
     * 节点对应的包文件路径，无对应包时为null
     */
    private static String getPackagePath(NavTreeNode node) {
        // Every package path needs both project and object IDs; only the lot business case works
        // without a package ID.
        if (node.getProjectID() == null || node.getObjectID() == null) {
            return null;
        }
        if (isLotBusiness(node)) {
            return BidFilePath.lotDir(node.getProjectID(), node.getObjectID()) + PACKAGE_FILE;
        }
        if (node.getPackageID() == null) {
            return null;
        }
        return BidFilePath.packageDir(node.getProjectID(), node.getObjectID(), node.getPackageID()) + PACKAGE_FILE;
    }

    /**
     * 获取节点所属的包，同一包文件始终返回同一实例；包不存在或损坏时返回null
     */
    public SGCCPackage getTargetPackage() {
        // Cache hits need no lock. On a miss the map is checked again inside the lock, so one file
        // is deserialized and repaired at most once. A missing or unreadable file returns null and
        // is not cached, so a later call tries the disk again.
        String path = getPackagePath(this);
        if (path == null) {
            return null;
        }
        SGCCPackage pack = packages.get(path);
        if (pack != null) {
            return pack;
        }
        synchronized (packages) {
            pack = packages.get(path);
            if (pack == null) {
                File file = new File(path);
                if (!file.exists()) {
                    return null;
                }
                pack = SGCCPackage.deSerialize(file);
                if (pack == null) {
                    logger.error("包文件损坏：" + path);
                    return null;
                }
                // repair runs once per load, before the package becomes visible to other callers
                // through the cache.
                pack.repair();
                packages.put(path, pack);
            }
        }
        return pack;
    }

    /**
     * 删除包后移除节点对应包的缓存
     */
    public static void evictPackage(NavTreeNode node) {
        // After removal the next getTargetPackage reads the file again, or returns null if it was
        // deleted.
        String path = getPackagePath(node);
        if (path != null) {
            packages.remove(path);
        }
    }

    /**
     * 规范节点对应的技术规范项
     */
    public static RFXItem getRFXItem(NavTreeNode node) {
        // The digits after the two-character "规范" prefix are a 1-based index: "规范3" gives
        // substring "3", i = 2, the third child of 专用部分. A non-numeric or out-of-range suffix
        // throws instead of returning null.
        String nodeType = node.getType();
        if (nodeType == null || !nodeType.startsWith("规范")) {
            return null;
        }
        SGCCPackage pack = node.getTargetPackage();
        if (pack == null) {
            return null;
        }
        // Searches 专用部分 among the children of the RFX root's child at index 5; when none is named
        // so, the method returns null.
        for (RFXItem item : pack.getRfxItemRoot().getChildren().get(5).getChildren()) {
            if ("专用部分".equals(item.getName())) {
                int i = Integer.parseInt(nodeType.substring(2)) - 1;
                return item.getChildren().get(i);
            }
        }
        return null;
    }

    /**
     * Checks only that the file is present, not that it can be read.
     */
    public static boolean exists() {
        return new File(TOC_TREE_FILE).exists();
    }

    /**
     * 新建空目录树并保存
     */
    public static NavTreeNode initTocTree() {
        // The root has all IDs null, so it maps to no package; saving right away creates the file
        // unless the write fails and shows an alert.
        NavTreeNode root = new NavTreeNode(null, null, null, null, null, null, "root", null);
        root.serialize();
        return root;
    }

    /**
     * 读取目录树；文件损坏时另存为.bak并新建空目录树
     */
    public static NavTreeNode getTocTree() {
        File file = new File(TOC_TREE_FILE);
        // Any failure lands here, including a missing file, a bad stream or a wrong class. A
        // missing file just yields a new empty tree. An existing unreadable file is first moved to
        // .bak, replacing any earlier backup, and then overwritten by the new tree.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (NavTreeNode) in.readObject();
        } catch (Exception e) {
            logger.error("目录树读取失败：" + e.getMessage(), e);
            if (file.exists()) {
                try {
                    Files.move(file.toPath(), new File(TOC_TREE_FILE + ".bak").toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException ex) {
                    logger.error("目录树备份失败：" + ex.getMessage(), ex);
                }
            }
            return initTocTree();
        }
    }

    /**
     * 保存整棵目录树
     */
    public void serialize() {
        // Whichever node is called, the whole tree from its root is written.
        writeTree(getRoot());
    }

    /**
     * Synchronized on the class so two saves do not interleave. The object is written fully to the
     * .tmp file first and then moved over the real one, so an interrupted write leaves the
     * previous tree in place. A filesystem without atomic moves raises an IOException that ends in
     * the alert.
     */
    private static synchronized void writeTree(NavTreeNode root) {
        File file = new File(TOC_TREE_FILE);
        File temp = new File(TOC_TREE_FILE + ".tmp");
        file.getParentFile().mkdirs();
        try {
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(temp))) {
                out.writeObject(root);
            }
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            logger.error("目录树保存失败：" + e.getMessage(), e);
            DialogUtil.showAlertDlg("目录树保存失败：" + file.getPath());
        }
    }

    private static boolean isBlank(String s) {
        // True for null, empty or whitespace-only text.
        return s == null || s.trim().isEmpty();
    }
}
