/*
 * Helpers for tests that import a tender package: they switch the tool type through a system
 * property, write a package file built by TenderPackageMaker, repeat the import steps that follow
 * part selection, and clean up afterwards. importParts leaves cached packages on nodes and files
 * under data/ in the working directory. Tests therefore call clean, and resetVariant after
 * useVariant, when they finish.
 */
package cn.com.evtevia.offlinetool.mainwindow;

import cn.com.evtevia.offlinetool.config.ConfigManager;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;
import cn.com.evtevia.offlinetool.mainwindow.entity.NavController;
import cn.com.evtevia.offlinetool.mainwindow.impl.ImportPackageImpl;
import cn.com.evtevia.offlinetool.stubs.TenderPackageMaker;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.tree.TreePath;

/**
 * 测试用：替身平台发布的招标包，及导入在“选择投标部分”对话框之后的步骤（该对话框无界面时无法回答）
 */
public final class TenderPackageFixture {

    private TenderPackageFixture() {
    }

    /** 切换工具类型并重读配置 */
    public static void useVariant(String packtype) {
        System.setProperty(ConfigManager.PACKTYPE_PROPERTY, packtype);
        ConfigManager.reload();
    }

    public static void resetVariant() {
        System.clearProperty(ConfigManager.PACKTYPE_PROPERTY);
        ConfigManager.reload();
    }

    /** 替身平台写出的招标包文件 */
    public static File writePackage(String variant, String packageNo, File dir) throws Exception {
        // The file is named variant-packageNo.sgcc inside dir, for example standard-1.sgcc.
        return writePackage(makePackage(variant, packageNo), new File(dir, variant + "-" + packageNo + ".sgcc"));
    }

    public static SGCCPackage makePackage(String variant, String packageNo) throws Exception {
        // The maker is given the config folder of the working directory.
        return TenderPackageMaker.makePackage(variant, packageNo, new File("config"));
    }

    public static File writePackage(SGCCPackage pack, File file) {
        return TenderPackageMaker.write(pack, file);
    }

    /**
     * ImportPackageImpl.importEbidPackage 选择部分之后的步骤：读包、校验、按所选部分(4价格|2商务|1技术)种树、生成模板
     */
    public static TreePath importParts(NavTreeNode root, File sgcc, int parts) {
        SGCCPackage pack = SGCCPackage.deSerialize(sgcc);
        // Repair fills missing fields before the templates are checked. A non-empty message stops
        // the import with an IllegalStateException.
        pack.repair();
        String message = ImportPackageImpl.checkBiddingTemplates(pack);
        if (!message.isEmpty()) {
            throw new IllegalStateException(message);
        }
        // The chosen parts are stored as a mask before planting, for example 7 = 4 | 2 | 1 for all
        // three parts.
        pack.setAttribute1(String.valueOf(parts));
        TreePath tp = NavController.getInstance().plantNavTrees(root, pack, new HashMap<Integer, TreePath>());
        // Templates are written only when planting returned a path. Callers take the last
        // component of that path as the new package node.
        if (tp != null) {
            pack.generateTemplates();
        }
        return tp;
    }

    /** 子节点的类型，按顺序 */
    public static List<String> childTypes(NavTreeNode node) {
        return node.getChildren().stream().map(NavTreeNode::getType).collect(Collectors.toList());
    }

    /** 清除树上各节点的包缓存并删除 data/ */
    public static void clean(NavTreeNode root) throws IOException {
        if (root != null) {
            evict(root);
        }
        Path data = new File("data").toPath();
        if (Files.exists(data)) {
            try (Stream<Path> walk = Files.walk(data)) {
                // Reverse order puts files before their folders, because Files.delete fails on a
                // folder that is not empty.
                for (Path p : walk.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                    Files.delete(p);
                }
            }
        }
    }

    /**
     * Evicts every node in the subtree, depth first, so no cached package outlives the files that
     * clean deletes.
     */
    private static void evict(NavTreeNode node) {
        NavTreeNode.evictPackage(node);
        for (NavTreeNode child : node.getChildren()) {
            evict(child);
        }
    }
}
