/*
 * Routes navigation-tree leaves to their workspace windows through three parallel dispatchers:
 * showContent opens and activates a window, closeChildren recursively closes windows and drops
 * tree paths, and visitLeaf refreshes open windows. Each one picks the window class from the
 * node's label or type, whether the package's project type is "5", and the ConfigManager mode. In
 * that mode check, electric is tested before proService, so electric wins if both are set. The
 * price and tech-item branches of showContent also set the shared static Constants.nodeType, which
 * other code can read.
 */
package cn.com.evtevia.offlinetool.mainwindow.workspace;

import cn.com.evtevia.offlinetool.config.ConfigManager;
import cn.com.evtevia.offlinetool.datamodel.Constants;
import cn.com.evtevia.offlinetool.datamodel.ebid.RFXItem;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;
import cn.com.evtevia.offlinetool.datamodel.util.DialogUtil;
import cn.com.evtevia.offlinetool.mainwindow.workspace.electric.BusiElectricTopComponent;
import cn.com.evtevia.offlinetool.mainwindow.workspace.electric.ElectricPriceItemsTopComponent;
import cn.com.evtevia.offlinetool.mainwindow.workspace.electric.TechBiasElecTopComponent;
import cn.com.evtevia.offlinetool.mainwindow.workspace.proservice.ProBidLetterTopComponent;
import cn.com.evtevia.offlinetool.mainwindow.workspace.proservice.ProPriceItemsTopComponent;

import java.util.Map;

import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.openide.windows.TopComponent;

public class ShowWindow {

    private static final Log logger = LogFactory.getLog(ShowWindow.class);

    /**
     * 当前显示内容
     *
     * @param navTreeNode
     */
    public static void showContent(NavTreeNode navTreeNode, boolean expandAll, String message) {
        // tc stays null if a matched open method returns null, which leads to the error dialog
        // below.
        TopComponent tc = null;

        // Non-leaf nodes are ignored entirely; nothing is opened for them.
        if (navTreeNode.isLeaf()) {
            // Leaves are assumed to have a target package. Unlike closeChildren, there is no null
            // check here, so a null package would throw.
            String projectType = navTreeNode.getTargetPackage().getProjectType();
            String nodeType = navTreeNode.toString();
            // showContent matches on toString(), while closeChildren and visitLeaf compare
            // getType() against the same labels.
            if ("商务部分".equals(nodeType)) {
           		if ("5".equals(projectType)) {//框架协议投标特别处理
                	tc = BusiFramTopComponent.openBusiComponent(navTreeNode);
                }else {//非框架协议投标正常处理
                	if (ConfigManager.isElectric()) {
                        tc = BusiElectricTopComponent.openBusiComponent(navTreeNode);
                    } else if (ConfigManager.isProService()) {
                        tc = BusiFramTopComponent.openBusiComponent(navTreeNode);
                    } else {
                        tc = BusiTopComponent.openBusiComponent(navTreeNode);
                    }
                }
            } else if ("投标函及附录|保证金".equals(nodeType)) {
                if (ConfigManager.isProService()) {
                    tc = ProBidLetterTopComponent.openBidComponent(navTreeNode);
                } else {
                    tc = BitLetterTopComponent.openBidComponent(navTreeNode);
                }
            } else if ((ConfigManager.isProService() ? "行报价" : "已标价货物清单行报价").equals(nodeType)) {
                if (ConfigManager.isElectric()) {
                    tc = ElectricPriceItemsTopComponent.openLinePriceItemes(navTreeNode);
                } else if (ConfigManager.isProService()) {
                    tc = ProPriceItemsTopComponent.openLinePriceItemes(navTreeNode);
                } else {
                    // Only the standard price branch sets nodeType. The electric and proService
                    // branches leave its previous value unchanged.
                    Constants.nodeType = "price";
                    tc = LinePriceItemsTopComponent.openLinePriceItemes(navTreeNode);
                }
            } else if ("项目货物技术特性逐条逐项应答".equals(navTreeNode.getParent().getType())) {
                Constants.nodeType = "tech";
                RFXItem rfxItem = NavTreeNode.getRFXItem(navTreeNode);
                tc = ItemsTopComponent.openOutlineComponent(navTreeNode, expandAll, message, rfxItem);
            } else if ("其他技术应答文件".equals(nodeType)) {
            	if ("5".equals(projectType)) {//框架协议投标特别处理
            		tc = ComAndBiasFramTopComponent.openTechComponent(navTreeNode);
            	}else {//非框架协议投标正常处理
            		if (ConfigManager.isElectric()) {
            			tc = TechBiasElecTopComponent.openTechComponent(navTreeNode);
                	} else if (ConfigManager.isProService()) {
                		tc = ComAndBiasFramTopComponent.openTechComponent(navTreeNode);
                	} else {
                		tc = ComponentAndBiasTopComponent.openTechComponent(navTreeNode);
                	}
            	}
            } else {
                // Leaves that match no known label or parent type open nothing, and no message is
                // shown.
                return;
            }
            // A null result produces a mode-specific alert: in proService mode it says the feature
            // is not in use, otherwise it says the view failed to open.
            if (tc == null) {
                if (ConfigManager.isProService()) {
                    logger.debug("服务类商务技术部分停止使用.");
                    DialogUtil.showAlertDlg("此部分功能暂不使用！");
                } else {
                    logger.debug("界面无法初始化");
                    DialogUtil.showAlertDlg("界面显示错误，无法打开!");
                }
                return;
            }
            // The window is opened first, then ItemsTopComponent gets fire(false), and only then
            // is the window activated.
            tc.open();
            if (tc instanceof ItemsTopComponent) {
                ItemsTopComponent component = (ItemsTopComponent) tc;
                component.fire(false);
            }
            tc.requestActive();
        }
    }
    
    /**
     * 关闭子节点TopComponent并移除树路径
     *
     * @param navTreeNode
     */
    public static void closeChildren(NavTreeNode navTreeNode, Map<Integer, TreePath> treePaths) {
        // Window closing and path removal apply only to leaves, but the recursion below still
        // visits every node.
        if (navTreeNode.isLeaf()) {
            SGCCPackage pack = navTreeNode.getTargetPackage();
            // A leaf without a package is skipped, so its tree path stays in the map.
            if (pack != null) {
            	String projectType = pack.getProjectType();
                // The branch order differs from showContent: here the parent-type check for
                // technical items comes after the label checks.
                if ("投标函及附录|保证金".equals(navTreeNode.getType())) {
                    if (ConfigManager.isProService()) {
                        ProBidLetterTopComponent.closeBidComponents(navTreeNode);
                    } else {
                        BitLetterTopComponent.closeBidComponents(navTreeNode);
                    }
                } else if ("商务部分".equals(navTreeNode.getType())) {
                	if ("5".equals(projectType)) {//框架协议投标特别处理
                		BusiFramTopComponent.closeBusiComponents(navTreeNode);	
                	}else {//非框架协议投标正常处理
                		if (ConfigManager.isElectric()) {
                            BusiElectricTopComponent.closeBusiComponents(navTreeNode);
                        } else if (ConfigManager.isProService()) {
                            BusiFramTopComponent.closeBusiComponents(navTreeNode);
                        } else {
                            BusiTopComponent.closeBusiComponents(navTreeNode);
                        }
                	}
                } else if ("其他技术应答文件".equals(navTreeNode.getType())) {
                	if ("5".equals(projectType)) {//框架协议投标特别处理
                		ComAndBiasFramTopComponent.closeTechComponents(navTreeNode);	
                	} else {//非框架协议投标正常处理
                		if (ConfigManager.isElectric()) {
                            TechBiasElecTopComponent.closeTechComponents(navTreeNode);
                        } else if (ConfigManager.isProService()) {
                            ComAndBiasFramTopComponent.closeTechComponents(navTreeNode);
                        } else {
                            ComponentAndBiasTopComponent.closeTechComponents(navTreeNode);
                        }
                	}
                    
                } else if ("项目货物技术特性逐条逐项应答".equals(navTreeNode.getParent().getType())) {
                    ItemsTopComponent.closeOutlineViewComponents(navTreeNode);
                } else if ((ConfigManager.isProService() ? "行报价" : "已标价货物清单行报价").equals(navTreeNode.getType())) {
                    if (ConfigManager.isElectric()) {
                        ElectricPriceItemsTopComponent.closeElectricPriceItemsTopComponent(navTreeNode);
                    } else if (ConfigManager.isProService()) {
                        ProPriceItemsTopComponent.closeLinePriceItemsTopComponent(navTreeNode);
                    } else {
                        LinePriceItemsTopComponent.closeLinePriceItemsTopComponent(navTreeNode);
                    }
                }

                // 删除當前節點的所有TreePath
                treePaths.remove(navTreeNode.getHashKey());
            }
        }

        // Depth-first recursion covers the whole subtree under the node, including every nested
        // leaf.
        for (NavTreeNode childNode : navTreeNode.getChildren()) {

            closeChildren(childNode, treePaths);
        }

    }

    /**
     * Closes electric business windows for this node, then runs closeChildren on every child of
     * its parent, including this node itself. It requires a non-null parent and does nothing when
     * the package is null.
     */
    public static void closeElectricBusiChildren(NavTreeNode navTreeNode, Map<Integer, TreePath> treePaths) {
        SGCCPackage pack = navTreeNode.getTargetPackage();
        if (pack != null) {
            BusiElectricTopComponent.closeBusiComponents(navTreeNode);
            for (NavTreeNode packNavTreeNode : navTreeNode.getParent().getChildren()) {
                closeChildren(packNavTreeNode, treePaths);
            }
        }
    }

    /**
     * 访问叶子节点
     *
     * @param navTreeNode
     */
    public static void visitLeaf(NavTreeNode navTreeNode) {
    	 // Unlike closeChildren, this has no leaf or null-package check, so callers must pass a
    	 // leaf that has a package.
    	 String projectType = navTreeNode.getTargetPackage().getProjectType();
        if ("投标函及附录|保证金".equals(navTreeNode.getType())) {
            if (ConfigManager.isProService()) {
                ProBidLetterTopComponent.refreshBitComponents(navTreeNode);
            } else {
                BitLetterTopComponent.refreshBitComponents(navTreeNode);
            }
        } else if ("商务部分".equals(navTreeNode.getType())) {
        	if ("5".equals(projectType)) {
        		BusiFramTopComponent.refreshBusiComponents(navTreeNode);
        	}else {
        		if (ConfigManager.isElectric()) {
                    BusiElectricTopComponent.refreshBusiComponents(navTreeNode);
                } else if (ConfigManager.isProService()) {
                    BusiFramTopComponent.refreshBusiComponents(navTreeNode);
                } else {
                    BusiTopComponent.refreshBusiComponents(navTreeNode);
                }
        	}
        } else if ("其他技术应答文件".equals(navTreeNode.getType())) {
        	if ("5".equals(projectType)) {//框架协议投标特别处理
        		ComAndBiasFramTopComponent.refreshTechComponents(navTreeNode);	
            }else {//非框架协议投标正常处理
            	 if (ConfigManager.isElectric()) {
                     TechBiasElecTopComponent.refreshTechComponents(navTreeNode);
                 } else if (ConfigManager.isProService()) {
                     ComAndBiasFramTopComponent.refreshTechComponents(navTreeNode);
                 } else {
                     ComponentAndBiasTopComponent.refreshTechComponents(navTreeNode);
                 }
            }
           
        } else if ("项目货物技术特性逐条逐项应答".equals(navTreeNode.getParent().getType())) {
            ItemsTopComponent.refreshOutlineViewComponents(navTreeNode);
        } else if ((ConfigManager.isProService() ? "行报价" : "已标价货物清单行报价").equals(navTreeNode.getType())) {
            // Refreshing follows the same electric, then proService, then standard precedence that
            // is used to open and close price windows.
            if (ConfigManager.isElectric()) {
                ElectricPriceItemsTopComponent.refreshElectricPriceItemsTopComponent(navTreeNode);
            } else if (ConfigManager.isProService()) {
                ProPriceItemsTopComponent.refreshLinePriceItemsTopComponent(navTreeNode);
            } else {
                LinePriceItemsTopComponent.refreshLinePriceItemsTopComponent(navTreeNode);
            }
        }

    }

}
