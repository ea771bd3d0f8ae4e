/*
 * Adapts a tree of NavTreeNode objects to Swing's TreeModel, so a JTree reads the structure
 * straight from each node's children. Every callback casts its Object arguments to NavTreeNode, so
 * only such nodes may be passed in. Edits through the model are ignored.
 */
package cn.com.evtevia.offlinetool.mainwindow.entity;

import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * 目录树模型
 *
 */
public class NavTreeModel implements TreeModel {

    private NavTreeNode root;
    private EventListenerList listenerList = new EventListenerList();

    public NavTreeModel(NavTreeNode root) {
        this.root = root;
    }

    @Override
    public NavTreeNode getRoot() {
        return root;
    }

    @Override
    public Object getChild(Object parent, int index) {
        // index must lie within 0 to getChildCount(parent) - 1.
        return ((NavTreeNode) parent).getChildren().get(index);
    }

    @Override
    public int getChildCount(Object parent) {
        return ((NavTreeNode) parent).getChildren().size();
    }

    @Override
    public boolean isLeaf(Object node) {
        return ((NavTreeNode) node).isLeaf();
    }

    @Override
    public void valueForPathChanged(TreePath path, Object newValue) {
        //目录树不可编辑
    }

    @Override
    public int getIndexOfChild(Object parent, Object child) {
        // Returns -1 for a null or absent child, as TreeModel expects; indexOf matches by equals.
        if (parent == null || child == null) {
            return -1;
        }
        return ((NavTreeNode) parent).getChildren().indexOf(child);
    }

    @Override
    public void addTreeModelListener(TreeModelListener l) {
        listenerList.add(TreeModelListener.class, l);
    }

    @Override
    public void removeTreeModelListener(TreeModelListener l) {
        listenerList.remove(TreeModelListener.class, l);
    }
}
