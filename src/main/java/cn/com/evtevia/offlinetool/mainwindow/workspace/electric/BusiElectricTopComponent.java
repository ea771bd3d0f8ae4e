/*
 * Declares the meter business window, which reuses the BusiTopComponent screen but shows a hint on
 * creation and saves through the package's business-only serialization. A static map private to
 * this class tracks its open windows. Each static method forwards that map to the superclass
 * helper of the same name, and new windows are created with this class's constructor.
 */
package cn.com.evtevia.offlinetool.mainwindow.workspace.electric;

import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;
import cn.com.evtevia.offlinetool.mainwindow.workspace.BusiTopComponent;

import java.util.HashMap;
import java.util.Map;

import org.openide.windows.TopComponent;

/**
 * 商务部分（电能表）：以分标为单位应答一次，保存在分标的商务文件中；界面同 BusiTopComponent，另有提示
 */
@TopComponent.Description(
        preferredID = "BusiElectricTopComponent",
persistenceType = TopComponent.PERSISTENCE_NEVER)
public final class BusiElectricTopComponent extends BusiTopComponent {

    private static Map<Integer, BusiElectricTopComponent> busiElectricTopComponents = new HashMap<>();

    public BusiElectricTopComponent(NavTreeNode treeNode) {
        super(treeNode);
        // Runs after the superclass constructor has built the screen.
        showHint();
    }

    /**
     * Every save made by the superclass is redirected to serializeBusi. This matches how
     * PackOperater.persist writes the business part when the meter variant is on.
     */
    @Override
    protected void serialize(SGCCPackage pack) {
        pack.serializeBusi();
    }

    public static void refreshBusiComponents(NavTreeNode selectionNode) {
        refreshBusiComponents(busiElectricTopComponents, selectionNode);
    }

    public static void closeBusiComponents(NavTreeNode selectionNode) {
        closeBusiComponents(busiElectricTopComponents, selectionNode);
    }

    public static void saveAll() {
        saveAll(busiElectricTopComponents);
    }

    public static BusiElectricTopComponent openBusiComponent(NavTreeNode selectionNode) {
        return openBusiComponent(busiElectricTopComponents, selectionNode, BusiElectricTopComponent::new);
    }
}
