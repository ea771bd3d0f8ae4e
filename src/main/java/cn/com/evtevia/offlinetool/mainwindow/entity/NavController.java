/*
 * Connects actions on the bid navigation tree to the package operator and the bid file service,
 * then rebuilds the tree and re-evaluates the toolbar buttons. It is a single shared instance, and
 * it holds references to the operator and service singletons. Long tasks (generating a bid file,
 * uploading it, giving up or resuming a bid) run on a worker thread. The caller starts that thread
 * and then shows the waiting dialog, and the worker's finally block hides it again. Flags in the
 * package's params map link the steps in order: generation sets the re-create flag to "true",
 * encryption sets the encrypt flag to "true", and encryption and submission refuse to run while
 * these flags read "false" for the node's part.
 */
package cn.com.evtevia.offlinetool.mainwindow.entity;

import cn.com.evtevia.offlinetool.config.ConfigManager;
import cn.com.evtevia.offlinetool.datamodel.Config;
import cn.com.evtevia.offlinetool.datamodel.Constants;
import cn.com.evtevia.offlinetool.datamodel.ebid.BiddingFile;
import cn.com.evtevia.offlinetool.datamodel.ebid.PriceItem;
import cn.com.evtevia.offlinetool.datamodel.ebid.RFXItem;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.navtree.BidFilePath;
import cn.com.evtevia.offlinetool.datamodel.navtree.BusinessPart;
import cn.com.evtevia.offlinetool.datamodel.navtree.ComponentAndBias;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;
import cn.com.evtevia.offlinetool.datamodel.navtree.RfxProduceStatus;
import cn.com.evtevia.offlinetool.datamodel.util.AttachmentUtil;
import cn.com.evtevia.offlinetool.datamodel.util.DialogUtil;
import cn.com.evtevia.offlinetool.datamodel.util.ProgressBarRun;
import cn.com.evtevia.offlinetool.datamodel.util.WaitingDlg;
import cn.com.evtevia.offlinetool.mainwindow.InitMainWindow;
import cn.com.evtevia.offlinetool.mainwindow.JToolBar;
import cn.com.evtevia.offlinetool.mainwindow.impl.LoadTopComponent;
import cn.com.evtevia.offlinetool.mainwindow.workspace.JToolBarsPanel;
import cn.com.evtevia.offlinetool.mainwindow.workspace.LoginJDialog;
import cn.com.evtevia.offlinetool.mainwindow.workspace.ShowWindow;
import cn.com.evtevia.offlinetool.pack.IPackOperater;
import cn.com.evtevia.offlinetool.pack.impl.HttpClientFactory;
import cn.com.evtevia.offlinetool.pack.impl.PackOperater;
import cn.com.evtevia.offlinetool.pack.impl.cacfencrypt.BidCaException;
import cn.com.evtevia.offlinetool.pack.impl.cacfencrypt.CFCAEncryptConstant;
import cn.com.evtevia.offlinetool.pack.util.CommunicateUtil;
import cn.com.evtevia.offlinetool.pack.util.MD5ForOfflineTools;
import cn.com.evtevia.offlinetool.pack.util.ZipUtil;
import cn.com.evtevia.offlinetool.service.BidFileServiceImpl;
import cn.com.evtevia.offlinetool.service.IBidFileService;

import java.io.File;
import java.io.FilenameFilter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 导航树控制器
 */
public class NavController {
	private static final Log logger = LogFactory.getLog(NavController.class);

	/**
	 * 默认构造
	 */
	private NavController() {
	}

	/**
	 * Created when the class is initialized, so packOperater and bidService below are fetched from
	 * their own singletons in that same constructor call.
	 */
	private static NavController navController = new NavController();

	public static NavController getInstance() {
		return navController;
	}
	private IPackOperater packOperater = PackOperater.getInstance();

	private IBidFileService bidService = BidFileServiceImpl.getInstance();

	/**
	 * 按钮可见性控制
	 * 
	 */
	public void toolBarController(NavTreeNode root) {
		// Reads a static panel, so the toolbar must already be built before any controller method
		// that ends in toolBarController runs.
		JToolBarsPanel jToolBarsPanel = JToolBar.jToolBarsPanel;	//面板	
		jToolBarsPanel.controlExportButton(root);
		jToolBarsPanel.controlDeletButton(root);
		// Turns the node's display label into the part key that the create, encrypt, submit and
		// view buttons expect; for example "技术部分" becomes "key_bidding_tech". Any other node type
		// is passed through unchanged.
		String type = root.getType();
		if ("商务部分".equals(type)) {
			type = "key_bidding_busi";
		} else if ("技术部分".equals(type)) {
			type = "key_bidding_tech";
		} else if ("价格部分".equals(type)) {
			type = "key_bidding_price";
		}
		jToolBarsPanel.controlCreateFileButton(root, type);
		jToolBarsPanel.controlEncryptButton(root, type);
		jToolBarsPanel.controlSubmitbutton(root, type);
		jToolBarsPanel.controlViewFileButton(root, type);
		jToolBarsPanel.controlGetResultButton(root);
		jToolBarsPanel.controlGiveupButton(root);

	}
	/**
	 * 导出招标包
	 * 
	 * @param navTreeNode
	 */
	public void exportEBIDPack(NavTreeNode navTreeNode) {
		SGCCPackage pack = navTreeNode.getTargetPackage();
		packOperater.exportPack(pack);
	}

	/**
	 * 删除招标包
	 * 
	 * @param navTreeNode
	 */
	public void deleteEBIDPack(NavTreeNode navTreeNode) {
		String message = "注意：是否确认删除该包？";
		// A package whose attribute3 equals BID_GIVEUP gets a stronger warning, because deleting
		// it also drops its given-up state; giveupBid is what sets this attribute.
		if (navTreeNode.getTargetPackage() != null && SGCCPackage.BID_GIVEUP.equals(navTreeNode.getTargetPackage().getAttribute3())) {
			message = "注意：此包已放弃投标,删除后无法让此包恢复投标，是否确认删除？";
		}
		int result = JOptionPane.showConfirmDialog(null, message, "确认删除", JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE);
		try {
			if (result == JOptionPane.YES_OPTION) {
				
				// 关闭以此节点为父的opened的节点
				ShowWindow.closeChildren(navTreeNode, LoadTopComponent.navTreeTopComponent.getTreePaths());
				JTree jtree = LoadTopComponent.navTreeTopComponent.getTree();
				// The model is rebuilt from the root of the node that deletePack returns, instead
				// of removing a single node from the existing model.
				navTreeNode = packOperater.deletePack(navTreeNode);				
				jtree.setModel(new NavTreeModel(navTreeNode.getRoot()));
				LoadTopComponent.navTreeTopComponent.installTree(jtree,null);
				
				//设置该包为未投标状态
				RfxProduceStatus.getDefault().getRfxMap().remove(navTreeNode.getProjectID()+navTreeNode.getObjectID()+navTreeNode.getPackageID());
				RfxProduceStatus.serialize();
				navTreeNode = navTreeNode.getRoot();
			}
			// Runs on both answers; after a "No" the buttons are re-evaluated for the node that
			// was passed in.
			toolBarController(navTreeNode);
		} catch (Exception ex) {
			DialogUtil.showAlertDlg("删除文件失败,请联系管理员");
		}

	}

	/**
	 * 删除电力的招标标
	 * @param navTreeNode
	 */
	public void deleteEBIDBusiPack(NavTreeNode navTreeNode) {
		// Follows the same steps as deleteEBIDPack, but deletes a whole business entry through
		// deleteBUSI and closes windows with the electric variant. It does not touch
		// RfxProduceStatus.
		int result = JOptionPane.showConfirmDialog(null, "注意：是否确认删除该标？（提示：如该标下有已放弃投标的包，删除后无法让该类包恢复投标！）", "确认删除", JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE);
		try {
			if (result == JOptionPane.YES_OPTION) {
				ShowWindow.closeElectricBusiChildren(navTreeNode, LoadTopComponent.navTreeTopComponent.getTreePaths());					
				JTree jtree = LoadTopComponent.navTreeTopComponent.getTree();
				navTreeNode = packOperater.deleteBUSI(navTreeNode);				
				jtree.setModel(new NavTreeModel(navTreeNode.getRoot()));
				LoadTopComponent.navTreeTopComponent.installTree(jtree,null);
				navTreeNode = navTreeNode.getRoot();
			}
			toolBarController(navTreeNode);
		} catch (Exception ex) {
			DialogUtil.showAlertDlg("删除文件失败,请联系管理员");
		}
	}
	/**
	 * 拷贝投标内容
	 * 
	 * @param navTreeNode
	 * @param tempNode
	 */
	public void copyBidContent(NavTreeNode navTreeNode, NavTreeNode tempNode) {
		int result = JOptionPane.showConfirmDialog(null, "免责申明：复制谨慎使用，由此造成的失误概不负责", "确认复制", JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE);
		if (result == JOptionPane.YES_OPTION) {
			// Business part and bid-letter/deposit nodes each have their own copy routine. Any
			// other node is treated as an RFX item node: both nodes must resolve to an item, and
			// only navTreeNode's package is serialized afterwards.
			if ("商务部分".equals(navTreeNode.getType())) {
				packOperater.copyBusiPart(navTreeNode, tempNode);
			} else if ("投标函及附录|保证金".equals(navTreeNode.getType())) {
				packOperater.copyBidLetter(navTreeNode, tempNode);
			} else {
				RFXItem rfxItem = NavTreeNode.getRFXItem(navTreeNode);
				RFXItem tempRFXItem = NavTreeNode.getRFXItem(tempNode);
				tempRFXItem.copyRFX(rfxItem);
				navTreeNode.getTargetPackage().serialize();
			}
			toolBarController(navTreeNode);
		}
	}

	/**
	 * 生成投标文件
	 * 
	 * @param navTreeNode
	 * @param type
	 */
	public void createBidFile(final NavTreeNode navTreeNode, final String type) {

		// The progress runnable is shared with the worker thread. The worker sets its values and
		// then posts it with invokeLater, so each update is painted on the event thread.
		final ProgressBarRun progressRun = new ProgressBarRun();

		// Validation runs on the calling thread, because it may show message dialogs. If it fails,
		// no worker is started and the toolbar is not refreshed.
		if (!isCreateBidFile(navTreeNode, type))
			return;

		// The worker's order matters. It first builds text and table data and the barcode, then
		// looks up the template and removes the old output. Next it generates the part-specific
		// attachments and source document, assembles the final bid file, and only then sets the
		// re-create flag and persists the package.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// 更新进度条
				progressRun.SetValue(5, "模板文件生成中...");
				SwingUtilities.invokeLater(progressRun);

				SGCCPackage pack = navTreeNode.getTargetPackage();
				try {
					// The waiting dialog is hidden here and again in finally; hiding it twice is
					// expected on this path.
					if (pack == null) {
						WaitingDlg.hideWaitingDlg();
						DialogUtil.showAlertDlg("包没有找到,请重新导入！");
						return;
					}
					BiddingFile biddingFile = bidService.getBiddingFileBid(navTreeNode, type);
					BidFilePath bidFilePath = new BidFilePath(navTreeNode, type);
					// 存放需要填充的表格
					Map<String, List<String[]>> fillTbs = new HashMap<String, List<String[]>>();
					// 填充投标文件的一些文本内容
					HashMap<String, String> textMap = bidService.creatBidfileTextAndTable(navTreeNode, type, fillTbs);
					String barcodePath = bidFilePath.getTempFilePath() + "barcode.png";

					logger.debug("目录创建完成！");
					// barcode
					File barcodeFile = bidService.createBarcode(navTreeNode, pack.getProviderId(), barcodePath, type);

					// 生成模板文档
					String srcFileName = null;

					// The template is keyed first by part type, then by project type. If either
					// key is missing, toString throws, and the generic catch reports "文件生成失败!".
					String bidTemplateFile = ConfigManager.filesTemplate.get(type).get(pack.getProjectType()).toString();
					logger.debug("获取投标模版" + bidTemplateFile);
					Map<String, Map<String, String>> templateMap = ConfigManager.filesMap.get(type);

					bidService.deletOldFile(bidFilePath.getAttFilePath(), biddingFile.getFileName(), type);

					if ("key_bidding_tech".equals(type)) {
						ComponentAndBias compAndBias = pack.getCompAndBias();
						Map<String, String> pmap = compAndBias.getParamsMap();
						// 生成技术附件
						Map<String, File> techAttMap = bidService.createTechAttFile(compAndBias, bidFilePath,
								templateMap);
						logger.debug("附件生成成功");

						String rfxtempPath = null;
						// There are three cases. Pro service builds no RFX file, so null reaches
						// createTechBidFile. Electric first merges the electric parameters into
						// textMap and then builds its RFX file. Every other setup builds the RFX
						// file for the current channel.
						if (!ConfigManager.isProService()) {
							if (ConfigManager.isElectric()) {
								bidService.createElecText(textMap, pmap);
								rfxtempPath = bidService.createElecRfxFile(navTreeNode,textMap, bidFilePath);
							} else {
								rfxtempPath = bidService.createRfxFile(navTreeNode,bidFilePath, InitMainWindow.channel);
							}
						}
						srcFileName = bidService.createTechBidFile(bidFilePath.getTemplateFilePath(),
								textMap, fillTbs, rfxtempPath, techAttMap, bidTemplateFile); // 返回文件生成的路径
					} else if ("key_bidding_busi".equals(type)) {
						BusinessPart businessPart = pack.getBusiPart();
						// 生成商务附件
						Map<String, File> busiAttMap = bidService.createBusiAttFile(businessPart,
								bidFilePath, templateMap);
						
						srcFileName = bidService.createBusiBidFile(bidFilePath.getTemplateFilePath(),
								textMap,fillTbs, busiAttMap, bidTemplateFile); // 返回文件生成的路径
					} else if ("key_bidding_price".equals(type)) {
						List<PriceItem> priceItems = pack.getPriceItems();
						// Stays null unless the setup is electric or pro service; when both apply,
						// the pro-service attachments replace the electric ones.
						Map<String, List<File>> priceAttMap = null;
						if (ConfigManager.isElectric()) {
							// 生成电力的价格附件
							priceAttMap = bidService.createPriceAttFile(priceItems,
									bidFilePath, templateMap,pack.getProjectType());
						}  
						if(ConfigManager.isProService()){
							priceAttMap = bidService.createProPriceAttFile(pack.getBidLetter(),
									bidFilePath, templateMap,pack.getProjectType());
						}
						srcFileName = bidService.createPriceBidFile(bidFilePath.getTemplateFilePath(),
								textMap, fillTbs, bidTemplateFile, priceAttMap);
					}
					progressRun.SetValue(90, "生成目录...");
					logger.debug("开始生成目录");
					SwingUtilities.invokeLater(progressRun);
					bidService.createBidFile(srcFileName, bidFilePath, biddingFile, type, barcodeFile);
					// The "true" here lets encryptBidFile and submitPartBidFile pass their
					// re-create check. An electric business part is persisted with serializeBusi,
					// and every other part with serialize.
					pack.getParamsMap().put(Constants.RE_CREATE_BIDINGFILE, "true");
					if(ConfigManager.isElectric() && "key_bidding_busi".equals(type)){
						pack.serializeBusi();
					} else {
						pack.serialize();
					}
					progressRun.SetValue(100, "生成成功!");
					SwingUtilities.invokeLater(progressRun);
					// Keeps "生成成功!" at 100% on screen for two seconds before finally hides the
					// dialog.
					Thread.sleep(2000);
					logger.info("文档生成成功！");
					
				} catch (Exception e) {
					// Failures are written only to the debug log, with just the exception message;
					// the user sees a generic alert.
					logger.debug("文档生成失败！" + e.getMessage());
					DialogUtil.showAlertDlg("文件生成失败!");
					return;
				} finally {
					WaitingDlg.hideWaitingDlg();
				}
			}
		});
		thread.start();
		WaitingDlg.showWaitingDlg();
		// The tree refresh and toolbar update run on the calling thread once showWaitingDlg
		// returns, not when the worker finishes.
		LoadTopComponent.refreshTree();
		toolBarController(navTreeNode);
	}
	

	/**
	 * 判断是否可以创建投标文件
	 * @param navTreeNode
	 * @param type 商务，技术，价格
	 * @return
	 */
	public boolean isCreateBidFile(NavTreeNode navTreeNode, String type) {
		// Pro service uses the per-price-type checks. Otherwise only the price part is checked: if
		// any item's no-tax price is exactly zero (for example 0.00, whose doubleValue is 0),
		// generation is refused. Business and technical parts always pass.
		if(ConfigManager.isProService())
			return isProCreateBidFile(navTreeNode, type);
		if ("key_bidding_price".equals(type)) {
			boolean hasZero = false;
			SGCCPackage pack = navTreeNode.getTargetPackage();
			for (PriceItem priceItem : pack.getPriceItems()) {
				if (priceItem.getNoTaxPrice().doubleValue() == 0) {
					hasZero = true;
					break;
				}
			}
			if (hasZero) {
				JOptionPane.showMessageDialog(null, "您的行报价存在报价为零的条目,不能生成投标文件！");
				return false;
			}
		}
		return true;
	}

	/**
	 * 按报价类型判断是否可以创建投标文件
	 * 
	 * @param navTreeNode
	 * @param type
	 * @return
	 */
	public boolean isProCreateBidFile(NavTreeNode navTreeNode, String type) {
		if ("key_bidding_price".equals(type)) {
			String message = "";
			SGCCPackage pack = navTreeNode.getTargetPackage();
			String priceType = pack.getPriceType();
			// Zero at scale 6 renders as "0.000000". The check is a string comparison, so only
			// values stored with exactly six decimals match; a stored "0" or "0.00" would not
			// count as zero.
			String zeroCon = BigDecimal.ZERO.setScale(6, RoundingMode.HALF_UP).toPlainString();
			for (PriceItem priceItem : pack.getPriceItems()) {
				// The price type selects which params keys are checked: "12" checks discount; "11"
				// checks tendSum; "13" checks tendSum or discount; "14" checks tendSum or
				// estPrice. Any other type checks nothing, and the loop stops at the first item
				// that fails. Each checked key must be present in the item's params map.
				if ("12".equals(priceType)) {
					if (zeroCon.equals(priceItem.getParamsMap().get("discount").toString())) {
						message = "您的行报价存在折扣为零的条目，不能生成生成投标文件！";
						break;
					}
				} else if ("11".equals(priceType)) {
					if (zeroCon.equals(priceItem.getParamsMap().get("tendSum").toString())) {
						message = "您的行报价存在报价为零的条目，不能生成投标文件！";
						break;
					}
				} else if ("13".equals(priceType)) {
					if (zeroCon.equals(priceItem.getParamsMap().get("tendSum").toString())
							|| zeroCon.equals(priceItem.getParamsMap().get("discount").toString())) {
						message = "您的行报价存在报价或折扣为零的条目，不能生成投标文件！";
						break;
					}
				} else if ("14".equals(priceType)) {
					if (zeroCon.equals(priceItem.getParamsMap().get("tendSum").toString())
							|| zeroCon.equals(priceItem.getParamsMap().get("estPrice").toString())) {
						message = "您的行报价存在报价或估算值为零的条目，不能生成投标文件！";
						break;
					}
				}
			}
			if (!message.isEmpty()) {
				JOptionPane.showMessageDialog(null, message);
				return false;
			}
		}
		return true;
	}
	/**
	 * 加密标书
	 */
	public void encryptBidFile(NavTreeNode navTreeNode, String type) {
		try {
			SGCCPackage pack = navTreeNode.getTargetPackage();
			// A missing flag becomes "". Encryption is blocked only when the stored part type
			// equals this node's type and the re-create flag is exactly "false", so a package with
			// no flags set passes.
			String reCreateBidingFile = pack.getParamsMap().get(Constants.RE_CREATE_BIDINGFILE) == null ? "": pack.getParamsMap().get(Constants.RE_CREATE_BIDINGFILE);
			String reType = pack.getParamsMap().get(Constants.RE_TYPE) == null ? "" : pack.getParamsMap().get(Constants.RE_TYPE);
			if (reType.equals(navTreeNode.getType()) && "false".equals(reCreateBidingFile)) {
				DialogUtil.showAlertDlg("数据已更改，请重新生成！");
				return;
			}
			// A package-supplied public key overwrites the static CFCAPKI value, which stays in
			// effect for later encryptions of other packages.
			if (pack.getParamsMap() != null && pack.getParamsMap().containsKey("pubkey")) {
				CFCAEncryptConstant.CFCAPKI = pack.getParamsMap().get("pubkey");
			}

			BiddingFile biddingFile = pack.getBiddingFiles().get(type);
			BidFilePath bidFilePath = new BidFilePath(navTreeNode, type);
			String attFilePath = bidFilePath.getAttFilePath();
			// The stored "key_docx" bytes are written into the attachment directory under the file
			// name with every ".enc" removed, and the output name adds ".enc" back. For example,
			// "bid.docx.enc" gives source "bid.docx" and destination "bid.docx.enc".
			String srcFilePath = AttachmentUtil.getFileFromBytes(biddingFile.getFiles()
					.get("key_docx"), attFilePath + biddingFile.getFileName().replace(".enc", "")).getAbsolutePath(); 

			String destFilePath = srcFilePath.concat(".enc");
			int result = 0;

			if ("key_bidding_busi".equals(type)) {
				result = packOperater.encryptBidFile(pack, type, srcFilePath, destFilePath);
			} else if ("key_bidding_price".equals(type)) {
				result = packOperater.encryptPriceBidFile(pack, bidFilePath.getBaseDir(), srcFilePath, destFilePath);
			} else if ("key_bidding_tech".equals(type)) {
				result = packOperater.encryptBidFile(pack, type, srcFilePath, destFilePath);
			}
			// A result of 0 ends the method here. The package archive is not generated, the
			// encrypt flag is not set, and this method shows no dialog.
			if (result == 0) {
				return;
			}

			// Writes the file named by SGCCPackage.FILE_NAME into the attachment directory.
			// submitPartBidFile zips exactly that path, so encryption must succeed before a
			// submission.
			packOperater.generateSGCC4Bidding(bidFilePath.getBaseDir().concat(SGCCPackage.FILE_NAME),
					attFilePath.concat(SGCCPackage.FILE_NAME), type);
			DialogUtil.showAlertDlg("加密成功,签名成功！");
			// This flag is only placed in the in-memory params map and is not serialized here. It
			// lets submitPartBidFile pass its re-encrypt check.
			pack.getParamsMap().put(Constants.RE_ENCRYFILE, "true");

			logger.debug("加密成功！");
			toolBarController(navTreeNode);
			LoadTopComponent.refreshTree();

		} catch (BidCaException be) {
			logger.debug("加密文件失败" + be.getErrCode() + be.getMsg());
			// Error code "-301" is not shown to the user and only reaches the debug log. "-802"
			// gets a certificate-control message, and every other code shows the library's
			// message.
			if (!"-301".equals(be.getErrCode())) {
				if ("-802".equals(be.getErrCode())) {
					DialogUtil.showAlertDlg("加密失败,请确保CFCA证书控件安装成功!");
				} else {
					DialogUtil.showAlertDlg("加密失败!" + be.getMsg());
				}
			}
		} catch (Exception ex) {
			logger.debug("加密文件失败" + ex.getMessage());
			DialogUtil.showAlertDlg("加密失败!,请重新生成投标文件后再尝试加密");
			return;
		}

	}

	/**
	 * 提交指定类型的投标文件
	 * @param navTreeNode
	 * @param type
	 */
	public void submitPartBidFile(final NavTreeNode navTreeNode, final String type) {
		String dirType = null;
		String nodeType = null;

		// This is the reverse of the mapping in toolBarController. The display label is needed
		// because isSubmitSuccessful is keyed by it.
		if ("key_bidding_busi".equals(type)) {
			nodeType = "商务部分";
		} else if ("key_bidding_tech".equals(type)) {
			nodeType = "技术部分";
		} else if ("key_bidding_price".equals(type)) {
			nodeType = "价格部分";
		}

		SGCCPackage pack = navTreeNode.getTargetPackage();
		String reCreateBidingFile = pack.getParamsMap().get(Constants.RE_CREATE_BIDINGFILE) == null ? "": pack.getParamsMap().get(Constants.RE_CREATE_BIDINGFILE);
		String reEncryFile = pack.getParamsMap().get(Constants.RE_ENCRYFILE) == null ? "" : pack.getParamsMap().get(Constants.RE_ENCRYFILE);
		String reType = pack.getParamsMap().get(Constants.RE_TYPE) == null ? "" : pack.getParamsMap().get(Constants.RE_TYPE);

		// The checks only apply when the stored part type matches this node. A re-create flag of
		// "false" asks for regeneration. A re-create flag of "true" with an encrypt flag of
		// "false" asks for re-encryption, and a missing encrypt flag does not block.
		if (reType.equals(navTreeNode.getType())) {
			if ("false".equals(reCreateBidingFile)) {
				DialogUtil.showAlertDlg("数据已更改，请重新生成！");
				return;
			} else if ("true".equals(reCreateBidingFile) && "false".equals(reEncryFile)) {
				DialogUtil.showAlertDlg("数据已更改，请重新加密！");
				return;
			}
		}

		if (pack.isSubmitSuccessful(nodeType)) {
			int result = JOptionPane.showConfirmDialog(null, "免责申明：您已提交过该类投标文件，继续提交造成的后果由提交方负责!",
					"确认提交", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
			if (result != JOptionPane.YES_OPTION) {
				return;
			}
		}

		LoginJDialog loginDlg = new LoginJDialog(null, true, pack.getSupplierLoginId());
		loginDlg.setVisible(true);

		// Closing or cancelling the login dialog ends the method after a debug log entry, with no
		// message to the user.
		if (!loginDlg.isLogin()) {
			logger.debug("您没有登录，请重新操作！");
			return;
		}

		BidFilePath bidFilePath = new BidFilePath(navTreeNode, type);

		String attFilePath = bidFilePath.getAttFilePath();
		String srcFilePath = attFilePath.concat(SGCCPackage.FILE_NAME);
		// The upload name is the login name, a dash and a random UUID, for example
		// "user1-<uuid>.zip", placed in the attachment directory.
		String destFilePath = attFilePath.concat(loginDlg.getUsername()).concat("-")
				.concat(UUID.randomUUID().toString()).concat(".zip");

		final File destFile = new File(destFilePath);

		// 删除已有的zip文件
		for (File f : new File(attFilePath).listFiles(new FilenameFilter() {

			@Override
			public boolean accept(File dir, String name) {
				return name.endsWith(".zip");
			}
		})) {
			f.delete();
		}
		
		ZipUtil.zip(srcFilePath, destFilePath);

		// Each submission gets its own client. It is shut down on the MD5 failure path here and in
		// the worker's finally block.
		final HttpClient httpclient = HttpClientFactory.getInstance(Config.getDefault().port);

		// 设置代理
		final Config cfg = Config.getDefault();
		if (cfg.useProxy) {
			ZipUtil.setProxy(httpclient);
		}

		// The checksum is computed on the calling thread before the upload starts and is sent
		// along with the file. A null result deletes the zip and aborts.
		final String md5messsge = MD5ForOfflineTools.getFileMD5String(destFile);
		if (md5messsge == null) {
			DialogUtil.showAlertDlg("文件上传失败，请重新上传！");
			destFile.delete();
			httpclient.getConnectionManager().shutdown();
			return;
		}

		final ProgressBarRun progressRun = new ProgressBarRun();

		// 创建线程
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {				
				try {
					progressRun.SetValue(20, "打包文件完毕...");
					SwingUtilities.invokeLater(progressRun);
					// 登录
					String message = CommunicateUtil.login(httpclient, loginDlg.getUsername(),
							loginDlg.getPassword());
					if (!message.isEmpty()) {
						WaitingDlg.hideWaitingDlg();
						DialogUtil.showAlertDlg(message);
						logger.debug(message);
						return;
					}
					progressRun.SetValue(50, "正提交文件,时间较长,请耐心等待...");
					SwingUtilities.invokeLater(progressRun);
					packOperater.submitBidFile(pack, httpclient, type, destFile, md5messsge);
				} catch (Exception ex) {
					// Every exception from login or upload is reported to the user as a network
					// timeout.
					DialogUtil.showAlertDlg("文件上传超时，请提高您的网络传输速率。");
					logger.debug("文件上传超时，请提高您的网络传输速率。" + ex.getMessage());
					return;
				} finally {
					WaitingDlg.hideWaitingDlg();
					httpclient.getConnectionManager().shutdown();
				}
			}
		});
		// The worker is handed to the waiting dialog before it starts, and the dialog is shown
		// afterwards, as in giveupBid.
		WaitingDlg.setT(thread);
		thread.start();

		WaitingDlg.showWaitingDlg();
		LoadTopComponent.refreshTree();
		toolBarController(navTreeNode);
	}

	public void viewBidFile(NavTreeNode navTreeNode, String type) {
		SGCCPackage pack = navTreeNode.getTargetPackage();
		// Uses the bidding file stored under this part key; viewing only delegates to the operator
		// with the part's path layout.
		BiddingFile biddingFile = pack.getBiddingFiles().get(type);
		BidFilePath bidFilePath = new BidFilePath(navTreeNode, type);
		packOperater.viewBidFile(biddingFile, bidFilePath, type);
	}

	public void getBidResult(NavTreeNode navTreeNode) {
		// The status lookup may change the package, so the toolbar is re-evaluated for the node
		// right after it.
		packOperater.viewStatus(navTreeNode.getTargetPackage()); 
		toolBarController(navTreeNode);
	}

	/**
	 * 放弃或恢复投标
	 * 
	 * @param navTreeNode
	 * @param isGiveup
	 */
	public void giveupBid(final NavTreeNode navTreeNode, final boolean isGiveup) {
		SGCCPackage pack = navTreeNode.getTargetPackage();

		// If login fails or is cancelled, no client is created and nothing is sent.
		final LoginJDialog loginDlg = new LoginJDialog(null, true, pack.getSupplierLoginId());
		loginDlg.setVisible(true);
		if (!loginDlg.isLogin()) {
			return;
		}

		final HttpClient httpclient = HttpClientFactory.getInstance(Config.getDefault().port);

		// 设置代理
		final Config cfg = Config.getDefault();
		if (cfg.useProxy) {
			CommunicateUtil.setProxy(httpclient);
		}

		final ProgressBarRun progressRun = new ProgressBarRun();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					progressRun.SetValue(50, "正在连接，如时间较长请耐心等待..");
					SwingUtilities.invokeLater(progressRun);
					String message = CommunicateUtil.login(httpclient, loginDlg.getUsername(), loginDlg.getPassword());
					if (!message.isEmpty()) {
						WaitingDlg.hideWaitingDlg();
						DialogUtil.showAlertDlg(message);
						return;
					}

					// 设置时间
					httpclient.getParams().setIntParameter("http.socket.timeout", cfg.timeout * 60 * 1000);
					httpclient.getParams().setIntParameter("http.connection.timeout", cfg.timeout * 60 * 1000);

					// 构造请求参数
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("providerId", pack.getProviderId()));
					params.add(new BasicNameValuePair("packageId", pack.getPackageID()));
					params.add(new BasicNameValuePair("projectId", pack.getProjectID()));
					// fillIn is "0" to give up the bid and "1" to resume it.
					params.add(new BasicNameValuePair("fillIn", isGiveup ? "0" : "1"));

					// The form parameters are URL-encoded as GBK and appended to servletSubmit as
					// a query string on a GET request.
					String parStr = EntityUtils.toString(new UrlEncodedFormEntity(params, "GBK"));

					// 发送请求
					HttpGet httpget = new HttpGet(cfg.servletSubmit);
					httpget.setURI(new URI(httpget.getURI().toString() + "?" + parStr));
					message = CommunicateUtil.getResContent(httpclient, httpget);

					progressRun.SetValue(100, "连接成功");
					SwingUtilities.invokeLater(progressRun);
					Thread.sleep(2000);

					// Success is detected only by the response containing "成功". Only then is
					// attribute3 updated and persisted, and the server's text is shown in every
					// case.
					if (message.contains("成功")) {
						pack.setAttribute3(isGiveup ? SGCCPackage.BID_GIVEUP : SGCCPackage.BID_RESUME);
						pack.serialize();
					}

					DialogUtil.showAlertDlg(message);
				} catch (Exception ex) {
					logger.debug("放弃或恢复投标操作连接失败" + ex.getMessage());
					DialogUtil.showAlertDlg("操作失败，请检查网络是否畅通。");
					return;
				} finally {
					WaitingDlg.hideWaitingDlg();
					httpclient.getConnectionManager().shutdown();
				}

			}
		});

		WaitingDlg.setT(thread);
		thread.start();

		WaitingDlg.showWaitingDlg();
		LoadTopComponent.refreshTree();
		toolBarController(navTreeNode);
	}

	/**
	 * Delegates to the NavTreePlant singleton, which builds the tree nodes for the package and
	 * returns the resulting path.
	 */
	public TreePath plantNavTrees(NavTreeNode root, SGCCPackage sgccPackage, Map<Integer, TreePath> treePaths) {
		return NavTreePlant.getInstance().plantNavTrees(root, sgccPackage, treePaths);
	}
	

}
