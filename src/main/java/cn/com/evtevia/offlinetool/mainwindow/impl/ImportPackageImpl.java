/*
 * Imports a serialized SGCC package chosen by the user and attaches it to the navigation tree,
 * after checks that depend on which tool mode ConfigManager reports. importEbidPackage runs its
 * steps in order: choose the file, deserialize and repair it, check the project or price type for
 * the mode, check the version marker and bidding templates, let the user pick bid parts, then
 * plant the tree and generate templates. Each failing step shows an alert where relevant, calls
 * toolBarController on the given node and returns null. The chosen parts travel as a bit mask in
 * the package's attribute1, written by the dialog's checkbox listeners and read back by the
 * importer.
 */
package cn.com.evtevia.offlinetool.mainwindow.impl;

import cn.com.evtevia.offlinetool.config.ConfigManager;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;
import cn.com.evtevia.offlinetool.datamodel.navtree.RfxProduceStatus;
import cn.com.evtevia.offlinetool.datamodel.util.DialogUtil;
import cn.com.evtevia.offlinetool.mainwindow.entity.NavController;
import cn.com.evtevia.offlinetool.service.bid.WordHandle;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.docx4j.openpackaging.exceptions.Docx4JException;
import org.openide.awt.StatusDisplayer;
import org.openide.windows.WindowManager;

public class ImportPackageImpl {
    private static final Log logger = LogFactory.getLog(ImportPackageImpl.class);
    private String packtype = ConfigManager.props.getProperty("packtype");

    /**
     * Returns the tree path of the planted package, or null when the user cancels or a check
     * fails.
     */
    public static TreePath importEbidPackage(NavTreeNode navTreeNode) {
        File file = DialogUtil.showFileChooser("导入SGCC文件", DialogUtil.SGCCFilter.getInstance(), true);
        if (file == null || !file.exists()) {
            NavController.getInstance().toolBarController(navTreeNode);
            logger.debug("未显示有效文件");
            return null;
        } else {
            SGCCPackage pack = SGCCPackage.deSerialize(file);
            if (pack == null) {
                DialogUtil.showAlertDlg("请选择正确文件！");
                logger.debug("选择文件结构损坏");
                NavController.getInstance().toolBarController(navTreeNode);
                return null;
            }
            // Repair runs before the checks, so the type, version and template values read below
            // come from the repaired package.
            pack.repair();
            String projectType = pack.getProjectType();
            //电能表带检验服务   判断sgcc工程服务
            if (ConfigManager.isProService()) {
                String proMessage = checkProSGCC(pack);
                if (!proMessage.isEmpty()) {
                    DialogUtil.showAlertDlg(proMessage);
                    NavController.getInstance().toolBarController(navTreeNode);
                    return null;
                }
                //电能表
            } else if (ConfigManager.isElectric()) {
                if (!"3".equals(projectType)) {
                    DialogUtil.showAlertDlg("工具只支持电能表类投标，请选择正确SGCC包。");
                    logger.debug("包类型选择错误，只支持电能表类投标工具");
                    NavController.getInstance().toolBarController(navTreeNode);
                    return null;
                }
            } else {
                //输变电包的类型
                if (!"4".equals(projectType) && !"1".equals(projectType) && !"5".equals(projectType) && !"2".equals(projectType)) {
                    DialogUtil.showAlertDlg("请选择正确类型SGCC包。");
                    logger.debug("包类型选择错误，不支持电能表类型的包");
                    NavController.getInstance().toolBarController(navTreeNode);
                    return null;
                }
            }
            // Only packages whose attribute5 is exactly "v3.2" are accepted; anything else,
            // including null, is reported as a version mismatch.
            if (pack.getAttribute5() != null && "v3.2".equals(pack.getAttribute5())) {
                String templetMessage = checkBiddingTemplates(pack);
                if (!templetMessage.isEmpty()) {
                    DialogUtil.showAlertDlg(templetMessage);
                    NavController.getInstance().toolBarController(navTreeNode);
                    return null;
                }
            } else {
                DialogUtil.showAlertDlg("版本不匹配，请下载最新的离线工具及SGCC包。");
                logger.debug("版本错误" + pack.getAttribute5());
                NavController.getInstance().toolBarController(navTreeNode);
                return null;
            }

            // Import continues only when OK was pressed and at least one part bit is set; closing
            // the dialog or leaving every box clear ends the import with null.
            int result = showChoosePartDlg(pack);
            if (result == JOptionPane.OK_OPTION && pack.getAttribute1() != null && !"0".equals(pack.getAttribute1())) {
                // The new branch is built against the tree paths currently held by the shared
                // navigation component, and templates are generated only when planting returned a
                // path.
                TreePath tp = NavController.getInstance().plantNavTrees(navTreeNode,
                        pack, LoadTopComponent.navTreeTopComponent.getTreePaths());
                if (tp != null) {
                    pack.generateTemplates();
                }
                return tp;
            } else {
                NavController.getInstance().toolBarController(navTreeNode);
                return null;
            }
        }
    }

    //验证模板正确性并验证
    public static String checkBiddingTemplates(SGCCPackage pack) {
        // Returns an empty string when the templates pass, and a user-facing message otherwise.
        // The expected template count depends on the mode; a null, empty or wrong-sized map fails
        // at once, and so does any entry with null or zero-length content.
        Map<String, byte[]> biddingTemplates = pack.getBiddingTemplates();
        Map<String, String> proMap = ConfigManager.filesTemplate.get("key_bidding_price");
        String messgae = "";
        int temlateNum = 0;
        if (ConfigManager.isElectric()) {
            //电能表包总共的模板个数
            temlateNum = 6;
        } else if (ConfigManager.isProService()) {
            //电能表带检验服务总共的模板
            temlateNum = 5;
        } else {
            //输变电包总共的模板个数
            temlateNum = 13;
        }
        if (biddingTemplates == null || biddingTemplates.isEmpty() || biddingTemplates.size() != temlateNum) {
            messgae = "SGCC包模版损坏，请重新下载!";
            logger.debug("模板不存在或模板数量错误！");
            return messgae;
        }
        for (String fileName : biddingTemplates.keySet()) {
            if (biddingTemplates.get(fileName) == null || biddingTemplates.get(fileName).length == 0) {
                logger.debug(fileName + "不存在或内容不正确！");
                messgae = "SGCC包模版损坏，请重新下载!";
                return messgae;
            }
            // In the service mode a template must also match one of the file names configured
            // under "key_bidding_price"; the message is preset to the failure text and cleared
            // only on a match.
            if (ConfigManager.isProService()) {
                //电能表带检验服务验证方式
                messgae = "SGCC包模版损坏，请重新下载!";
                for (String keyType : proMap.keySet()) {
                    if (fileName.equals(proMap.get(keyType))) {
                        // The first template, in map iteration order, whose name equals a
                        // configured value sets the package's project type to that value's key and
                        // ends the check successfully; if none match, the preset failure text is
                        // returned.
                        pack.setProjectType(keyType);
                        messgae = "";
                        return messgae;
                    }
                }
            }
        }
        return messgae;
    }

    //验证电能表带检服务sgcc包是否正确
    public static String checkProSGCC(SGCCPackage pack) {
        // Returns an empty string when the price type is one of "11", "12", "13" or "14", and the
        // rejection message otherwise, including for null.
        String message = "";
        String priceType = pack.getPriceType();
        if (!("12".equals(priceType) || "11".equals(priceType) || "13".equals(priceType) || "14".equals(priceType))) {
            message = "工具只支持工程服务类投标，请选择正确SGCC包。";
        }
        return message;
    }

    public static void setStatusText(String message) {
        StatusDisplayer.getDefault().setStatusText(message);
    }

    public static int showChoosePartDlg(final SGCCPackage pack) {
        JCheckBox jtbPrice = new JCheckBox("价格部分");
        // Resetting attribute1 to "0" first means the mask reflects only the boxes ticked in this
        // dialog, since all three boxes start unchecked.
        pack.setAttribute1("0");
        jtbPrice.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Each listener reads the current mask, sets or clears its own bit and writes the
                // result back as a decimal string, with 4 for price, 2 for business and 1 for
                // technical. For example, ticking price and technical gives 4|1 = 5, and then
                // unticking technical gives 5 & 6 = 4.
                int parts = pack.getAttribute1() != null && !pack.getAttribute1().isEmpty() ? Integer.parseInt(pack.getAttribute1()) : 0;
                if (((JToggleButton) e.getItem()).isSelected()) {
                    parts |= 4;
                } else {
                    // Masking with 3 keeps the business and technical bits and drops only the
                    // price bit.
                    parts &= 3;
                }
                pack.setAttribute1("" + parts);
            }
        });
        String businame = "商务部分";
        if (ConfigManager.isElectric()) {
            businame = businame + "(以分标为单位应答一次即可)";
        }
        JCheckBox jtbBusiness = new JCheckBox(businame);
        jtbBusiness.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                int parts = pack.getAttribute1() != null && !pack.getAttribute1().isEmpty() ? Integer.parseInt(pack.getAttribute1()) : 0;
                if (((JToggleButton) e.getItem()).isSelected()) {
                    parts |= 2;
                } else {
                    parts &= 5;
                }
                pack.setAttribute1("" + parts);
            }
        });
        JCheckBox jtbTech = new JCheckBox("技术部分");
        jtbTech.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                int parts = pack.getAttribute1() != null && !pack.getAttribute1().isEmpty() ? Integer.parseInt(pack.getAttribute1()) : 0;
                if (((JToggleButton) e.getItem()).isSelected()) {
                    parts |= 1;
                } else {
                    parts &= 6;
                }
                pack.setAttribute1("" + parts);
            }
        });
        Object[] msg = new Object[]{jtbPrice, jtbBusiness, jtbTech};
        // DEFAULT_OPTION with no custom options shows a single OK button, so the result is either
        // OK_OPTION or CLOSED_OPTION when the window is closed.
        int result = JOptionPane.showOptionDialog(WindowManager.getDefault().getMainWindow(),
                msg, "选择投标部分", JOptionPane.DEFAULT_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, null, null);
        return result;
    }

    public static void initTechRfxWordMLPackage(String techTemplatePath) {
        try {
            // Status serialization runs only after the template loads; a Docx4JException skips it
            // and shows an alert instead.
            WordHandle.getTemplateWordMLPackage(new File(techTemplatePath));
            RfxProduceStatus.serialize();
        } catch (Docx4JException ex) {
            logger.debug("技术应答模板加载失败，请检查模板生成是否成功");
            DialogUtil.showAlertDlg("技术应答模板加载失败，请检查模板生成是否成功");
        }
    }
}
