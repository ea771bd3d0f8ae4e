/*
 * Tests NavTreeNode persistence and lookups. It checks that serialize from any node saves the
 * table-of-contents tree and getTocTree reads it back, and that a damaged tree file is recovered
 * from. It also covers the package cache shared by nodes with the same IDs, finding the RFX item
 * behind a spec node, and saving RfxProduceStatus to its own file. Packages are written to disk
 * with SGCCPackage.serialize before any node looks them up, since lookups load from the package
 * file.
 */
package cn.com.evtevia.offlinetool.datamodel.navtree;

import cn.com.evtevia.offlinetool.datamodel.ebid.RFXItem;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * 目录树的保存与读取、包缓存、规范节点、规范生成状态
 */
public class NavTreeNodeTest {

    /**
     * Display names are built from the IDs, so P1 gives 项目P1, and a null ID gives a null name. The
     * constructor receives the parent, but the child is appended to the parent's list here, so the
     * saved shape matches the links.
     */
    private static NavTreeNode node(String p, String o, String k, String type, NavTreeNode parent) {
        NavTreeNode node = new NavTreeNode(p, "项目" + p, o, o == null ? null : "标" + o, k, k == null ? null : "包" + k, type, parent);
        if (parent != null) {
            parent.getChildren().add(node);
        }
        return node;
    }

    private static SGCCPackage newPack(String p, String o, String k) {
        SGCCPackage pack = new SGCCPackage();
        pack.setProjectID(p);
        pack.setObjectID(o);
        pack.setPackageID(k);
        pack.setProjectType("1");
        pack.setAttribute1("7");
        return pack;
    }

    @Test
    public void treeSurvivesRestart() {
        NavTreeNode root = NavTreeNode.initTocTree();
        assertTrue(NavTreeNode.exists());
        NavTreeNode pkg = node("P1", "O1", "K1", "level3", node("P1", "O1", null, "level2", node("P1", null, null, "level1", root)));
        NavTreeNode letter = node("P1", "O1", "K1", "投标函及附录|保证金", node("P1", "O1", "K1", "价格部分", pkg));
        node("P1", "O1", "K1", "技术部分", pkg);
        // Serializing from a deep leaf saves the whole tree, as the reload from the root shows.
        letter.serialize();

        NavTreeNode loaded = NavTreeNode.getTocTree();
        // getTocTree reads a new copy from the file rather than returning the in-memory root.
        assertNotSame(root, loaded);
        assertEquals(1, loaded.getChildren().size());
        NavTreeNode loadedPkg = loaded.getChildren().get(0).getChildren().get(0).getChildren().get(0);
        assertEquals(2, loadedPkg.getChildren().size());
        NavTreeNode loadedLetter = loadedPkg.getChildren().get(0).getChildren().get(0);
        assertTrue(loadedLetter.isLeaf());
        assertEquals("投标函及附录|保证金", loadedLetter.toString());
        // After loading, the hash key matches and getRoot reaches the loaded root, so the parent
        // links are restored. The display path joins the names from the project down with /.
        assertEquals(letter.getHashKey(), loadedLetter.getHashKey());
        assertSame(loaded, loadedLetter.getRoot());
        assertEquals("项目P1/标O1/包K1/价格部分/投标函及附录|保证金", loadedLetter.getDisplayName());
    }

    @Test
    public void damagedTreeIsKeptAsBakAndStartsEmpty() throws Exception {
        File tree = new File(NavTreeNode.TOC_TREE_FILE);
        tree.getParentFile().mkdirs();
        // Bytes that are not a saved tree force the load to fail.
        Files.write(tree.toPath(), "损坏".getBytes(StandardCharsets.UTF_8));

        NavTreeNode root = NavTreeNode.getTocTree();
        assertEquals("root", root.getType());
        assertTrue(root.getChildren().isEmpty());
        // The damaged bytes are kept unchanged in TOC_TREE_FILE.bak, and an empty root of type
        // root is returned. Later calls also return an empty, non-null tree.
        assertEquals("损坏", new String(Files.readAllBytes(new File(NavTreeNode.TOC_TREE_FILE + ".bak").toPath()), StandardCharsets.UTF_8));
        assertNotNull(NavTreeNode.getTocTree());
        assertTrue(NavTreeNode.getTocTree().getChildren().isEmpty());
    }

    @Test
    public void onePackageInstancePerFileUntilEvicted() throws Exception {
        // Both the package file and its lot-level business copy exist on disk before any lookup.
        newPack("PC", "OC", "KC").serialize();
        newPack("PC", "OC", "KC").serializeBusi();
        NavTreeNode lot = node("PC", "OC", null, "level2", null);
        NavTreeNode lotBusi = node("PC", "OC", "KC", "商务部分", lot);
        NavTreeNode pkg = node("PC", "OC", "KC", "level3", lot);
        NavTreeNode letter = node("PC", "OC", "KC", "投标函及附录|保证金", node("PC", "OC", "KC", "价格部分", pkg));

        SGCCPackage pack = letter.getTargetPackage();
        assertNotNull(pack);
        // Any node under the package, or a new node with the same IDs, gets the same instance, so
        // the cache follows the IDs rather than the node. The lot node has no package ID and gets
        // null.
        assertSame(pack, pkg.getTargetPackage());
        // 重新读取目录树后的新节点也得到同一实例
        assertSame(pack, node("PC", "OC", "KC", "level3", null).getTargetPackage());
        assertNull(lot.getTargetPackage());

        // 电能表招标编号下的商务部分对应招标编号一级的包文件
        SGCCPackage lotPack = lotBusi.getTargetPackage();
        assertNotNull(lotPack);
        assertNotSame(pack, lotPack);
        // Eviction drops only the entry for that file. The business part reloads as a new
        // instance, while the package instance is untouched.
        NavTreeNode.evictPackage(lotBusi);
        assertNotSame(lotPack, lotBusi.getTargetPackage());
        assertSame(pack, pkg.getTargetPackage());

        // 删除包：移除缓存后找不到包
        pack.setAttribute3("放弃投标");
        NavTreeNode.evictPackage(letter);
        SGCCPackage reloaded = pkg.getTargetPackage();
        assertNotSame(pack, reloaded);
        // The change to attribute3 was never saved, so after eviction the reload from disk shows
        // 恢复投标 again.
        assertEquals("恢复投标", reloaded.getAttribute3());
        assertTrue(new File(BidFilePath.packageDir("PC", "OC", "KC") + NavTreeNode.PACKAGE_FILE).delete());
        NavTreeNode.evictPackage(pkg);
        // With the file deleted and the entry evicted, the lookup yields null.
        assertNull(pkg.getTargetPackage());

        // 损坏的包文件返回null且不缓存
        File damaged = new File(BidFilePath.packageDir("PC", "OC", "KD") + NavTreeNode.PACKAGE_FILE);
        damaged.getParentFile().mkdirs();
        Files.write(damaged.toPath(), new byte[]{1, 2, 3});
        NavTreeNode damagedNode = node("PC", "OC", "KD", "level3", lot);
        // A corrupt file gives null and nothing is cached, so the good file written next is picked
        // up without any eviction.
        assertNull(damagedNode.getTargetPackage());
        newPack("PC", "OC", "KD").serialize();
        assertNotNull(damagedNode.getTargetPackage());
    }

    @Test
    public void specNodeFindsItsItemInTheSpecialPart() {
        SGCCPackage pack = newPack("PR", "OR", "KR");
        // The tree has chapters 1 to 5 plus chapter 6, whose second child, 6.2, holds the specs.
        RFXItem chapter6 = new RFXItem("6", "技术规范");
        RFXItem special = new RFXItem("6.2", "专用部分");
        special.getChildren().add(new RFXItem("6.2.1", "变压器规范"));
        special.getChildren().add(new RFXItem("6.2.2", "开关柜规范"));
        chapter6.getChildren().add(new RFXItem("6.1", "通用部分"));
        chapter6.getChildren().add(special);
        RFXItem root = new RFXItem();
        for (int i = 1; i <= 5; i++) {
            root.getChildren().add(new RFXItem(String.valueOf(i), "第" + i + "章"));
        }
        root.getChildren().add(chapter6);
        pack.setRfxItemRoot(root);
        pack.serialize();

        NavTreeNode answers = node("PR", "OR", "KR", "项目货物技术特性逐条逐项应答", null);
        // A 规范n node maps to the n-th child of 6.2, counting from 1: 规范2 gives 开关柜规范 and 规范1 gives
        // 6.2.1. The answers node itself maps to null.
        assertEquals("开关柜规范", NavTreeNode.getRFXItem(node("PR", "OR", "KR", "规范2", answers)).getName());
        assertEquals("6.2.1", NavTreeNode.getRFXItem(node("PR", "OR", "KR", "规范1", answers)).getNumber());
        assertNull(NavTreeNode.getRFXItem(answers));
    }

    @Test
    public void rfxStatusIsWrittenToItsFile() throws Exception {
        Map<String, Integer> specs = new HashMap<String, Integer>();
        specs.put("变压器规范", 1);
        // Keys join the project, lot and package IDs without separators, as PS+OS+KS here. Each
        // value maps spec names to a stored state code.
        RfxProduceStatus.getDefault().getRfxMap().put("PSOSKS", specs);
        RfxProduceStatus.serialize();
        // The file holds the whole RfxProduceStatus object in plain Java serialization, so it is
        // read back with ObjectInputStream.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(RfxProduceStatus.RFX_STATUS_FILE))) {
            RfxProduceStatus saved = (RfxProduceStatus) in.readObject();
            assertEquals(Integer.valueOf(1), saved.getRfxMap().get("PSOSKS").get("变压器规范"));
        }
        RfxProduceStatus.getDefault().getRfxMap().remove("PSOSKS");
        // After the key is removed and the status saved again, the key must be gone from the file,
        // so each save rewrites the full map.
        RfxProduceStatus.serialize();
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(RfxProduceStatus.RFX_STATUS_FILE))) {
            assertNull(((RfxProduceStatus) in.readObject()).getRfxMap().get("PSOSKS"));
        }
    }
}
