/*
 * Tests the spec-item answer table: it loads a standard package, opens the outline table for a
 * spec node on the event thread, and sets answers through node properties rather than through
 * cells. find walks the table's node tree and answer writes the answ property, so the RFXItem
 * model changes with each value set. saveAll then stores every open table, and the package is
 * evicted and reloaded to check the stored answers. The second test clears a spec's items: no
 * table opens for it, yet the refresh and saveAll must still run without error.
 */
package cn.com.evtevia.offlinetool.mainwindow.workspace;

import static cn.com.evtevia.offlinetool.mainwindow.TenderPackageFixture.*;
import static cn.com.evtevia.offlinetool.mainwindow.workspace.ScreenWidgets.*;
import static org.junit.jupiter.api.Assertions.*;

import cn.com.evtevia.offlinetool.datamodel.ebid.RFXItem;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.nodes.Node;

/**
 * 规范N：点击节点打开应答表，在“答案”列填写是/否、日期和文本，退出时保存
 */
public class ItemsTopComponentTest {

    @TempDir
    File dir;

    private NavTreeNode root;

    @BeforeEach
    public void setUp() throws Exception {
        clean(null);
        root = NavTreeNode.initTocTree();
        useVariant("standard");
    }

    @AfterEach
    public void tearDown() throws Exception {
        clean(root);
        resetVariant();
    }

    /** 按编号找应答表中的节点 */
    private static Node find(Node parent, String number) {
        // Searches depth-first in pre-order, checking a node's own name before its subtree, so the
        // first match wins; null means the number is absent, and answer would then throw a
        // NullPointerException.
        for (Node n : parent.getChildren().getNodes()) {
            if (n.getName().equals(number)) {
                return n;
            }
            Node found = find(n, number);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void answer(Node node, Object value) throws Exception {
        // Only the first property set is searched; the unchecked cast lets any value type reach
        // setValue, and a missing answ column fails the test.
        for (Node.Property<?> p : node.getPropertySets()[0].getProperties()) {
            if ("answ".equals(p.getName())) {
                ((Node.Property<Object>) p).setValue(value);
                return;
            }
        }
        fail("no answer column");
    }

    @Test
    public void answersEnteredInTheTableAreSavedOnExit() throws Exception {
        NavTreeNode pkg = (NavTreeNode) importParts(root, writePackage("standard", "1", dir), 7).getLastPathComponent();
        NavTreeNode spec = child(child(child(pkg, "技术部分"), "项目货物技术特性逐条逐项应答"), "规范1");
        // A one-element array carries the component out of the lambda, because locals captured by
        // a lambda must be effectively final.
        ItemsTopComponent[] opened = new ItemsTopComponent[1];
        // OutlineView 只能在事件线程中创建
        SwingUtilities.invokeAndWait(() -> {
            ShowWindow.showContent(spec, false, "");
            opened[0] = ItemsTopComponent.openOutlineComponent(spec, false, "", NavTreeNode.getRFXItem(spec));
        });
        ItemsTopComponent tc = opened[0];
        Node table = tc.getExplorerManager().getRootContext();

        RFXItem rfx = NavTreeNode.getRFXItem(spec);
        // Before it is answered, 6.2.1.1.3 is listed by validRfxItems as unanswered; afterwards it
        // must drop out, which shows the table writes straight into the RFXItem model.
        assertTrue(rfx.validRfxItems().contains("6.2.1.1.3"));
        answer(find(table, "6.2.1.1.3"), "是");
        answer(find(table, "6.2.1.1.4"), new GregorianCalendar(2024, Calendar.MARCH, 5).getTime());
        answer(find(table, "6.2.1.1.1"), "50000kVA");
        assertFalse(rfx.validRfxItems().contains("6.2.1.1.3"), "已应答的条目不再列为未应答");

        ItemsTopComponent.saveAll();
        NavTreeNode.evictPackage(spec);
        RFXItem saved = NavTreeNode.getRFXItem(spec);
        // The first child of the reloaded spec groups the parameters; its children 0, 2 and 3 hold
        // the text, yes/no and date answers, and the date is stored as text in month/day/year
        // form.
        RFXItem params = saved.getChildren().get(0);
        assertEquals("50000kVA", params.getChildren().get(0).getAnswer());
        assertEquals("是", params.getChildren().get(2).getAnswer());
        assertEquals("03/05/2024", params.getChildren().get(3).getAnswer());
        ItemsTopComponent.closeOutlineViewComponents(spec);
    }

    @Test
    public void refreshingASpecWithoutItemsKeepsSaveAllWorking() throws Exception {
        NavTreeNode pkg = (NavTreeNode) importParts(root, writePackage("standard", "1", dir), 7).getLastPathComponent();
        NavTreeNode spec = child(child(child(pkg, "技术部分"), "项目货物技术特性逐条逐项应答"), "规范2");
        // With the item list emptied in the loaded model, openOutlineComponent returns null for
        // this spec.
        NavTreeNode.getRFXItem(spec).getChildren().clear();
        SwingUtilities.invokeAndWait(() -> {
            assertNull(ItemsTopComponent.openOutlineComponent(spec, false, "", NavTreeNode.getRFXItem(spec)), "没有条目的规范无法显示");
            ItemsTopComponent.refreshOutlineViewComponents(spec);
        });
        // saveAll must still work after a refresh was issued for a spec that has no open table.
        assertDoesNotThrow(ItemsTopComponent::saveAll);
        ItemsTopComponent.closeOutlineViewComponents(spec);
    }
}
