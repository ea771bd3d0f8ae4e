/*
 * Holds the navigation tree window, looked up once by its window ID when the class loads, and puts
 * a NavTreeNode model into its JTree. When no tree exists yet, a new root is created and the user
 * may import a package straight away; otherwise the existing tree is loaded. ImportPackageImpl
 * also reads this shared component for its current tree paths.
 */
package cn.com.evtevia.offlinetool.mainwindow.impl;

import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;
import cn.com.evtevia.offlinetool.datamodel.util.DialogUtil;
import cn.com.evtevia.offlinetool.mainwindow.entity.NavTreeModel;
import cn.com.evtevia.offlinetool.mainwindow.workspace.NavTreeTopComponent;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.openide.windows.WindowManager;

public class LoadTopComponent {
    public static NavTreeTopComponent navTreeTopComponent = (NavTreeTopComponent) WindowManager.getDefault().
            findTopComponent("NavTreeTopComponent");
    private static final Log logger = LogFactory.getLog(LoadTopComponent.class);

    public static NavTreeNode loadNavTreeTopComponent() {
        NavTreeNode root = null;
        TreePath tp = null;
        // When NavTreeNode.exists() is false a new root is built; tp stays null if the user
        // declines the import or the import fails.
        if (!NavTreeNode.exists()) {
            root = NavTreeNode.initTocTree();
            if (DialogUtil.showConfirmDlg("首次启动程序，是否导入SGCC包？") == JOptionPane.YES_OPTION) {
                tp = ImportPackageImpl.importEbidPackage(root);
            }
        } else {
            root = NavTreeNode.getTocTree();
        }
        if (root != null) {
            loadNavTreeTopComponent(root, tp);
        }
        logger.debug("初始加载目录结构树成功");
        return root;
    }

    public static void loadNavTreeTopComponent(NavTreeNode root, TreePath tp) {
        JTree tree = navTreeTopComponent.getTree();
        tree.setModel(new NavTreeModel(root));
        tree.setExpandsSelectedPaths(true);
        if (tp != null) {
            tree.setSelectionPath(tp);
        }
        navTreeTopComponent.installTree(tree, tp);
    }

    public static NavTreeNode getTreeRoot() {
        JTree tree = navTreeTopComponent.getTree();
        // If reading the model root fails, for example because the root is not a NavTreeNode, the
        // tree from NavTreeNode.getTocTree is returned instead.
        try {
            return (NavTreeNode) tree.getModel().getRoot();
        } catch (Exception e) {
            return NavTreeNode.getTocTree();
        }
    }

    public static void refreshTree() {
        JTree jTree = navTreeTopComponent.getTree();
        // Reinstalls the current tree with its selected path, so the selection survives the
        // refresh.
        navTreeTopComponent.installTree(jTree, jTree.getSelectionPath());
        logger.debug("您已重新载入了一次目录结构树.");
    }
}
