/*
 * Renders navigation tree nodes with icons chosen from the node type and the file status of the
 * package they belong to, on fixed background colors. Nodes carrying project, object and package
 * IDs look up their package. Price, technical and business nodes and their subnodes use an icon
 * named after that part's status, specification nodes under the item-response node show one of two
 * icons depending on validation, and all other nodes get the folder icon.
 */
package cn.com.evtevia.offlinetool.mainwindow.entity;

import cn.com.evtevia.offlinetool.config.ConfigManager;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * 导航树结点渲染器
 *
 */
public class NavTreeRenderer extends DefaultTreeCellRenderer {

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // The superclass call runs first so text and selection state are set before the icon is
        // overridden below.
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        NavTreeNode navTreeNode = (NavTreeNode) value;

        SGCCPackage pack = null;
        // Only nodes with all three IDs resolve a package; project and object nodes have null IDs
        // and fall through to the folder icon.
        if (navTreeNode.getProjectID() != null && navTreeNode.getPackageID() != null && navTreeNode.getObjectID() != null) {
            pack = navTreeNode.getTargetPackage();
        }
        String type = navTreeNode.getType();
        if (pack != null) {
            // The line-quote label must match the one NavTreePlant chooses for the same mode. The
            // icon name appends the part's status to a prefix, so a status of 2 loads price2.png.
            if ("价格部分".equals(type)
                    || "投标函及附录|保证金".equals(type)
                    || (ConfigManager.isProService() ? "行报价" : "已标价货物清单行报价").equals(type)) {
                //价格部分设为相同图标
                setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/treerenderer/price" + pack.getFileStatus("价格部分") + ".png")));
            } else if ("技术部分".equals(type)
                    || "其他技术应答文件".equals(type)
                    || "项目货物技术特性逐条逐项应答".equals(type)) {
                //技术部分设为相同图标
                setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/treerenderer/tech" + pack.getFileStatus("技术部分") + ".png")));
            } else if ("商务部分".equals(type)) {
                setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/treerenderer/busi" + pack.getFileStatus("商务部分") + ".png")));
            } else if (navTreeNode.getParent() != null && "项目货物技术特性逐条逐项应答".equals(navTreeNode.getParent().getType())) {
                // An empty message from validRfxItems means the specification passes validation
                // and gets the finished icon; any other text selects the initial icon.
                String message = NavTreeNode.getRFXItem(navTreeNode).validRfxItems();
                if (message.isEmpty()) {
                    setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/treerenderer/techover.png")));
                } else {
                    setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/treerenderer/techinit.png")));
                }
            } else {
                setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/treerenderer/文件夹.png")));
            }
        } else {
            setIcon(new ImageIcon(getClass().getResource("/cn/com/evtevia/offlinetool/mainwindow/resource/treerenderer/文件夹.png")));
        }

        //未选中的背景颜色
        setBackgroundNonSelectionColor(new Color(231, 243, 241));
        //选中的背景颜色
        setBackgroundSelectionColor(new Color(20, 135, 120));

        // The same renderer component is returned for every cell, which is why icon and colors are
        // set again on each call.
        return this;
    }
}
