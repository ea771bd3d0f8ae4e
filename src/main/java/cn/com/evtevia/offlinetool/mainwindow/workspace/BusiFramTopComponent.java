/*
 * Declares a business-part window whose behaviour is wholly inherited from BusiTopComponent. Its
 * own static map keeps open windows of this kind apart from those of the other business windows.
 * Each static method passes that map to the superclass helper of the same name, and
 * openBusiComponent also passes this class's constructor for creating a new window.
 */
package cn.com.evtevia.offlinetool.mainwindow.workspace;

import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;

import java.util.HashMap;
import java.util.Map;

import org.openide.windows.TopComponent;

/**
 * 商务部分（projectType 5 及工程服务）：界面同 BusiTopComponent，文字取本类的键（其他商务专项应答文件（如有））
 */
@TopComponent.Description(
        preferredID = "BusiFramTopComponent",
persistenceType = TopComponent.PERSISTENCE_NEVER)
public final class BusiFramTopComponent extends BusiTopComponent {

    /**
     * Shared by every static call on this class, and holds only windows of this type.
     */
    private static Map<Integer, BusiFramTopComponent> busiFramTopComponents = new HashMap<>();

    public BusiFramTopComponent(NavTreeNode navNode) {
        super(navNode);
    }

    public static void refreshBusiComponents(NavTreeNode selectionNode) {
        refreshBusiComponents(busiFramTopComponents, selectionNode);
    }

    public static void closeBusiComponents(NavTreeNode selectionNode) {
        closeBusiComponents(busiFramTopComponents, selectionNode);
    }

    public static void saveAll() {
        saveAll(busiFramTopComponents);
    }

    public static BusiFramTopComponent openBusiComponent(NavTreeNode selectionNode) {
        return openBusiComponent(busiFramTopComponents, selectionNode, BusiFramTopComponent::new);
    }
}
