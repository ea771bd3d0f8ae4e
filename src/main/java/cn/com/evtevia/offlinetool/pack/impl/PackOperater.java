/*
 * Carries out the tool's package actions through one shared instance. These actions are: exporting
 * a package to a .sgcc file, deleting packages and lots from the navigation tree and the disk,
 * copying answer parts between packages, signing and enveloping bid files, building the stripped
 * package that is submitted, uploading it, and querying its status. Changes to a package are
 * written back through persist, which picks business-only serialization for the meter variant's
 * business part. Flags in a package's parameter map link the steps: copying a part sets the
 * encrypted-file flag to "false", and encryptMain sets it to "true". viewStatus runs its network
 * query on a worker thread while a waiting dialog is shown.
 */
package cn.com.evtevia.offlinetool.pack.impl;

import cn.com.evtevia.offlinetool.config.ConfigManager;
import cn.com.evtevia.offlinetool.datamodel.Config;
import cn.com.evtevia.offlinetool.datamodel.Constants;
import cn.com.evtevia.offlinetool.datamodel.ebid.BiddingFile;
import cn.com.evtevia.offlinetool.datamodel.ebid.PriceItem;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.navtree.BidFilePath;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;
import cn.com.evtevia.offlinetool.datamodel.navtree.RfxProduceStatus;
import cn.com.evtevia.offlinetool.datamodel.util.AttachmentUtil;
import cn.com.evtevia.offlinetool.datamodel.util.DialogUtil;
import cn.com.evtevia.offlinetool.datamodel.util.WaitingDlg;
import cn.com.evtevia.offlinetool.pack.IPackOperater;
import cn.com.evtevia.offlinetool.pack.impl.cacfencrypt.BidCaException;
import cn.com.evtevia.offlinetool.pack.impl.cacfencrypt.CFCAEncrypt;
import cn.com.evtevia.offlinetool.pack.impl.cacfencrypt.CFCAEncryptConstant;
import cn.com.evtevia.offlinetool.pack.util.CommunicateUtil;

import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 招标包操作：导出、删除、复制、加密、提交、查看
 */
@SuppressWarnings("deprecation")
public class PackOperater implements IPackOperater {
	private static final Log logger = LogFactory.getLog(PackOperater.class);

	/**
	 * The charset for form fields and multipart text sent to the platform.
	 */
	private static final Charset GBK = Charset.forName("GBK");

	/**
	 * Created eagerly; the private constructor keeps it the only instance.
	 */
	private static final PackOperater packOperater = new PackOperater();

	private PackOperater() {
	}

	public static IPackOperater getInstance() {
		return packOperater;
	}

	/**
	 * 导出招标包
	 */
	@Override
	public void exportPack(SGCCPackage pack) {
		if (pack == null) {
			DialogUtil.showAlertDlg("包没有找到");
			return;
		}
		try {
			// A null file means the chooser was cancelled.
			File file = DialogUtil.showFileChooser("导出SGCC文件", DialogUtil.SGCCFilter.getInstance(), false);
			if (file == null) {
				return;
			}
			// Appends the extension when it is missing. The check ignores case, so "a.SGCC" is
			// kept as it is.
			if (!file.getName().toLowerCase().endsWith(".sgcc")) {
				file = new File(file.getPath() + ".sgcc");
			}
			if (file.exists()) {
				if (DialogUtil.showConfirmDlg("文件已存在，是否覆盖？") != JOptionPane.YES_OPTION) {
					return;
				}
				// The old file is deleted first, so a missing or empty file afterwards can only
				// mean the new export failed.
				Files.delete(file.toPath());
			}
			AttachmentUtil.serialize(pack, file.getPath());
			// The result is checked on disk instead of relying on serialize to report a failure.
			if (!file.isFile() || file.length() == 0) {
				DialogUtil.showAlertDlg("导出失败");
				return;
			}
			logger.debug("导出招标包：" + file.getAbsolutePath());
			DialogUtil.showAlertDlg("导出成功");
		} catch (Exception e) {
			logger.error("导出招标包失败", e);
			DialogUtil.showAlertDlg("导出失败：" + e.getMessage());
		}
	}

	/**
	 * 删除招标包：从树上摘下包节点（保留其父节点引用），删除包目录，清除包缓存，再删除空的标和项目节点
	 */
	@Override
	public NavTreeNode deletePack(NavTreeNode navTreeNode) throws Exception {
		// The parent is read before the node is removed, because it is needed afterwards to decide
		// whether the lot is now empty.
		NavTreeNode lot = navTreeNode.getParent();
		lot.getChildren().remove(navTreeNode);
		NavTreeNode.evictPackage(navTreeNode);
		deleteDir(new File(BidFilePath.packageDir(navTreeNode.getProjectID(), navTreeNode.getObjectID(),
				navTreeNode.getPackageID())));

		boolean hasPackage = false;
		// Only children of type level3 count as packages. Other children, such as a meter lot's
		// business part, do not keep the lot alive.
		for (NavTreeNode child : lot.getChildren()) {
			if ("level3".equals(child.getType())) {
				hasPackage = true;
			}
		}
		if (!hasPackage) {
			// 标下已无包：连同电能表标下的商务部分一起删除
			for (NavTreeNode child : lot.getChildren()) {
				NavTreeNode.evictPackage(child);
			}
			removeLot(lot);
		}
		// The tree is saved once, after all removals.
		navTreeNode.getRoot().serialize();
		return navTreeNode;
	}

	/**
	 * 删除电能表的标：标下所有包、商务部分及目录
	 */
	@Override
	public NavTreeNode deleteBUSI(NavTreeNode navTreeNode) throws Exception {
		NavTreeNode lot = navTreeNode.getParent();
		// Removes each package's status entry, keyed by the project, lot and package IDs joined
		// with no separator. Children that are not packages are only evicted.
		for (NavTreeNode child : lot.getChildren()) {
			if ("level3".equals(child.getType())) {
				RfxProduceStatus.getDefault().getRfxMap()
						.remove(child.getProjectID() + child.getObjectID() + child.getPackageID());
			}
			NavTreeNode.evictPackage(child);
		}
		removeLot(lot);
		// Both the status store and the tree changed, so both are saved.
		RfxProduceStatus.serialize();
		navTreeNode.getRoot().serialize();
		return navTreeNode;
	}

	/**
	 * 摘下标节点并删除标目录；项目下已无标时摘下项目节点
	 */
	private void removeLot(NavTreeNode lot) throws IOException {
		// Removing the lot may leave the project empty. The project is removed only when it has a
		// parent, so the root node itself is never removed.
		NavTreeNode project = lot.getParent();
		project.getChildren().remove(lot);
		deleteDir(new File(BidFilePath.lotDir(lot.getProjectID(), lot.getObjectID())));
		if (project.getChildren().isEmpty() && project.getParent() != null) {
			project.getParent().getChildren().remove(project);
			// The project directory is deleted only if nothing is left in it. list returns null
			// when the directory does not exist, which skips the delete.
			File projectDir = new File("data/" + project.getProjectID() + "/");
			String[] left = projectDir.list();
			if (left != null && left.length == 0) {
				Files.delete(projectDir.toPath());
			}
		}
	}

	private static void deleteDir(File dir) throws IOException {
		if (!dir.exists()) {
			return;
		}
		List<Path> paths;
		try (Stream<Path> walk = Files.walk(dir.toPath())) {
			paths = walk.sorted(Comparator.reverseOrder()).collect(Collectors.toList());
		}
		for (Path path : paths) {
			Files.delete(path);
		}
	}

	/**
	 * 粘贴商务部分
	 */
	@Override
	public void copyBusiPart(NavTreeNode dest, NavTreeNode src) {
		try {
			SGCCPackage destPack = dest.getTargetPackage();
			SGCCPackage srcPack = src.getTargetPackage();
			// Both packages and both business parts must exist; otherwise nothing is copied.
			if (destPack == null || srcPack == null || destPack.getBusiPart() == null
					|| srcPack.getBusiPart() == null) {
				DialogUtil.showAlertDlg("包没有找到");
				return;
			}
			destPack.getBusiPart().copyFrom(srcPack.getBusiPart());
			markChanged(destPack, "商务部分");
			// Saved with the business type, so the meter variant writes only its separate business
			// file.
			persist(destPack, "key_bidding_busi");
		} catch (Exception e) {
			logger.error("复制商务部分失败", e);
			DialogUtil.showAlertDlg("复制失败：" + e.getMessage());
		}
	}

	/**
	 * 粘贴投标函及附录|保证金
	 */
	@Override
	public void copyBidLetter(NavTreeNode dest, NavTreeNode src) {
		try {
			SGCCPackage destPack = dest.getTargetPackage();
			SGCCPackage srcPack = src.getTargetPackage();
			if (destPack == null || srcPack == null || destPack.getBidLetter() == null
					|| srcPack.getBidLetter() == null) {
				DialogUtil.showAlertDlg("包没有找到");
				return;
			}
			destPack.getBidLetter().copyFrom(srcPack.getBidLetter());
			markChanged(destPack, "价格部分");
			// Saved with serialize directly rather than persist. The bid letter is recorded as a
			// price-part change.
			destPack.serialize();
		} catch (Exception e) {
			logger.error("复制投标函失败", e);
			DialogUtil.showAlertDlg("复制失败：" + e.getMessage());
		}
	}

	/**
	 * Stores the name of the changed part and sets both flags to "false". encryptMain later sets
	 * the encrypted-file flag back to "true".
	 */
	private static void markChanged(SGCCPackage pack, String partName) {
		pack.getParamsMap().put(Constants.RE_TYPE, partName);
		pack.getParamsMap().put(Constants.RE_CREATE_BIDINGFILE, "false");
		pack.getParamsMap().put(Constants.RE_ENCRYFILE, "false");
	}

	/**
	 * 加密签名商务/技术投标文件，写出.enc并保存到包中
	 */
	@Override
	public int encryptBidFile(SGCCPackage pack, String type, String srcPath, String destPath)
			throws BidCaException, Exception {
		// Returns 0 when the package has no entry for the type or the source file is missing. A
		// return of 1 means the file was encrypted and saved.
		BiddingFile biddingFile = pack.getBiddingFiles().get(type);
		File src = new File(srcPath);
		if (biddingFile == null || !src.isFile()) {
			DialogUtil.showAlertDlg("投标文件不存在，请重新生成！");
			return 0;
		}
		// Opening the certificate store asks for its password and may throw BidCaException, e.g.
		// -301 on cancel. Nothing has been written before this point.
		CFCAEncrypt ca = CFCAEncrypt.open();
		encryptMain(ca, pack, biddingFile, src, destPath);
		persist(pack, type);
		return 1;
	}

	/**
	 * 加密签名价格投标文件，以及各行上传的报价文件（相同内容只加密一次）
	 */
	@Override
	public int encryptPriceBidFile(SGCCPackage pack, String baseDir, String srcPath, String destPath)
			throws BidCaException, Exception {
		String type = "key_bidding_price";
		BiddingFile biddingFile = pack.getBiddingFiles().get(type);
		File src = new File(srcPath);
		if (biddingFile == null || !src.isFile()) {
			DialogUtil.showAlertDlg("投标文件不存在，请重新生成！");
			return 0;
		}
		CFCAEncrypt ca = CFCAEncrypt.open();
		encryptMain(ca, pack, biddingFile, src, destPath);

		// Keyed by ByteBuffer because it compares contents, whereas byte[] compares identity. Two
		// rows with the same uploaded bytes therefore share one signing pass and one envelope.
		Map<ByteBuffer, byte[]> encrypted = new HashMap<ByteBuffer, byte[]>();
		for (PriceItem priceItem : pack.getPriceItems()) {
			BiddingFile priceForm = priceItem.getPriceForm();
			// Rows with no price form, or no uploaded form, are skipped.
			if (priceForm == null || priceForm.getFiles().get("key_priceform") == null) {
				continue;
			}
			ByteBuffer content = ByteBuffer.wrap(priceForm.getFiles().get("key_priceform"));
			byte[] enc = encrypted.get(content);
			if (enc == null) {
				enc = ca.signAndEnvelope(content.array(), recipient(pack));
				encrypted.put(content, enc);
			}
			priceForm.getFiles().put("key_enc", enc);
			// The suffix is added only once, so encrypting again does not produce ".enc.enc".
			if (!priceForm.getFileName().endsWith(".enc")) {
				priceForm.setFileName(priceForm.getFileName() + ".enc");
			}
		}
		persist(pack, type);
		return 1;
	}

	private static void encryptMain(CFCAEncrypt ca, SGCCPackage pack, BiddingFile biddingFile, File src,
			String destPath) throws Exception {
		// Signs and envelopes the whole file in memory. The envelope is written to destPath and
		// also kept in the bid file under key_enc.
		byte[] enc = ca.signAndEnvelope(Files.readAllBytes(src.toPath()), recipient(pack));
		Files.write(new File(destPath).toPath(), enc);
		biddingFile.getFiles().put("key_enc", enc);
		// The name of the encrypted file plus .enc; viewBidFile strips the suffix again.
		biddingFile.setFileName(src.getName() + ".enc");
		// A freshly encrypted bid file counts as not yet submitted.
		biddingFile.setSubmitted(false);
		pack.getParamsMap().put(Constants.RE_ENCRYFILE, "true");
		logger.debug("加密签名完成：" + destPath);
	}

	private static String recipient(SGCCPackage pack) {
		String pubkey = pack.getParamsMap().get("pubkey");
		// Falls back to the built-in recipient when the package has no pubkey entry.
		return pubkey != null ? pubkey : CFCAEncryptConstant.CFCAPKI;
	}

	private static void persist(SGCCPackage pack, String type) {
		// Only the meter variant's business part goes to the separate business file; every other
		// case saves the whole package.
		if (ConfigManager.isElectric() && "key_bidding_busi".equals(type)) {
			pack.serializeBusi();
		} else {
			pack.serialize();
		}
	}

	/**
	 * 生成用于投标提交的SGCC包：只保留包信息和该部分加密后的投标文件，去掉明文的投标内容
	 */
	@Override
	public void generateSGCC4Bidding(String srcSgcc, String destSgcc, String type) throws Exception {
		// Works on a copy read from srcSgcc, so the package in memory is left untouched.
		SGCCPackage pack = SGCCPackage.deSerialize(new File(srcSgcc));
		if (pack == null) {
			throw new IOException("投标包读取失败：" + srcSgcc);
		}
		BiddingFile biddingFile = pack.getBiddingFiles().get(type);
		// The part must already be encrypted; otherwise nothing is written.
		if (biddingFile == null || biddingFile.getFiles().get("key_enc") == null) {
			throw new IOException("投标文件未加密：" + type);
		}
		// Keeps only the chosen part and only its encrypted bytes, dropping the plaintext and the
		// templates.
		pack.getBiddingFiles().keySet().retainAll(Collections.singleton(type));
		biddingFile.getFiles().keySet().retainAll(Collections.singleton("key_enc"));
		pack.getBiddingTemplates().clear();

		pack.setBidLetter(null);
		pack.setBusiPart(null);
		pack.setCompAndBias(null);
		if (pack.getRfxItemRoot() != null) {
			pack.getRfxItemRoot().cleanRfx();
		}
		// Scale 6 gives 0.000000. tendSum is stored as that text and the other two as numbers.
		// Only keys that are already present are overwritten.
		BigDecimal zero = BigDecimal.ZERO.setScale(6);
		for (PriceItem priceItem : pack.getPriceItems()) {
			priceItem.setNoTaxPrice(zero);
			priceItem.setTax(zero);
			priceItem.setTaxPrice(zero);
			priceItem.setTotalTaxPrice(zero);
			Map<String, Object> params = priceItem.getParamsMap();
			if (params.containsKey("tendSum")) {
				params.put("tendSum", zero.toPlainString());
			}
			if (params.containsKey("discount")) {
				params.put("discount", zero);
			}
			if (params.containsKey("estPrice")) {
				params.put("estPrice", zero);
			}
			BiddingFile priceForm = priceItem.getPriceForm();
			if (priceForm != null) {
				// Encrypted price forms are kept only when the price part is being submitted;
				// every other price form is removed.
				if ("key_bidding_price".equals(type) && priceForm.getFiles().get("key_enc") != null) {
					priceForm.getFiles().keySet().retainAll(Collections.singleton("key_enc"));
				} else {
					priceItem.setPriceForm(null);
				}
			}
		}

		File dest = new File(destSgcc);
		// Removed first, so the size check below passes only for a file written now.
		Files.deleteIfExists(dest.toPath());
		AttachmentUtil.serialize(pack, destSgcc);
		if (!dest.isFile() || dest.length() == 0) {
			throw new IOException("投标包写出失败：" + destSgcc);
		}
	}

	/**
	 * 提交投标文件（在工作线程中调用，httpclient已登录）
	 */
	@Override
	public void submitBidFile(SGCCPackage pack, HttpClient httpclient, String type, File zipFile, String md5)
			throws Exception {
		Config cfg = Config.getDefault();
		// Each text part is sent as GBK, in browser-compatible multipart mode.
		ContentType text = ContentType.create("text/plain", GBK);
		MultipartEntityBuilder builder = MultipartEntityBuilder.create()
				.setMode(HttpMultipartMode.BROWSER_COMPATIBLE).setCharset(GBK);
		// nz turns a missing ID into an empty field rather than a failure.
		builder.addTextBody("providerId", nz(pack.getProviderId()), text);
		builder.addTextBody("projectId", nz(pack.getProjectID()), text);
		builder.addTextBody("objectId", nz(pack.getObjectID()), text);
		builder.addTextBody("packageId", nz(pack.getPackageID()), text);
		builder.addTextBody("fileType", type, text);
		builder.addTextBody("md5", md5, text);
		builder.addBinaryBody("file", zipFile, ContentType.APPLICATION_OCTET_STREAM, zipFile.getName());
		HttpPost httppost = new HttpPost(cfg.servletUpload);
		httppost.setEntity(builder.build());

		String message = CommunicateUtil.getResContent(httpclient, httppost);
		logger.debug("提交返回：" + message);
		// Success is judged only by whether the reply text contains the word for success. Any
		// other reply leaves the flags and the zip file unchanged and is only shown to the user.
		if (message.contains("成功")) {
			BiddingFile biddingFile = pack.getBiddingFiles().get(type);
			if (biddingFile != null) {
				biddingFile.setSubmitted(true);
			}
			pack.setSubmitSuccessful(partName(type), true);
			persist(pack, type);
			// The upload zip is deleted only after a successful submit.
			zipFile.delete();
		}
		// Hides the waiting dialog before the reply is shown.
		WaitingDlg.hideWaitingDlg();
		DialogUtil.showAlertDlg(message);
	}

	private static String partName(String type) {
		if ("key_bidding_busi".equals(type)) {
			return "商务部分";
		} else if ("key_bidding_tech".equals(type)) {
			return "技术部分";
		}
		// Any type other than business or technical, including null, maps to the price part.
		return "价格部分";
	}

	private static String nz(String s) {
		return s == null ? "" : s;
	}

	/**
	 * 查看投标文件：写出Word文件并用系统程序打开
	 */
	@Override
	public void viewBidFile(BiddingFile biddingFile, BidFilePath bidFilePath, String type) {
		if (biddingFile == null || biddingFile.getFiles().get("key_docx") == null) {
			DialogUtil.showAlertDlg("投标文件不存在");
			return;
		}
		// When no name is stored, the default is the type plus .docx. A stored name such as
		// "tech.docx.enc" becomes "tech.docx" once its last four characters are cut.
		String fileName = biddingFile.getFileName() == null ? type + ".docx" : biddingFile.getFileName();
		if (fileName.endsWith(".enc")) {
			fileName = fileName.substring(0, fileName.length() - 4);
		}
		File file;
		try {
			file = AttachmentUtil.getFileFromBytes(biddingFile.getFiles().get("key_docx"),
					bidFilePath.getAttFilePath() + fileName);
		} catch (Exception e) {
			logger.error("投标文件写出失败", e);
			DialogUtil.showAlertDlg("投标文件写出失败：" + e.getMessage());
			return;
		}
		// Opens the file with the desktop program only when a display and the open action are
		// available. Otherwise, or if opening fails, the path is shown so the user can open the
		// file by hand.
		if (!GraphicsEnvironment.isHeadless() && Desktop.isDesktopSupported()
				&& Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
			try {
				Desktop.getDesktop().open(file);
				return;
			} catch (IOException | RuntimeException e) {
				logger.debug("无法打开投标文件：" + e.getMessage());
			}
		}
		DialogUtil.showAlertDlg("没有可打开此文件的程序，投标文件位于：" + file.getAbsolutePath());
	}

	/**
	 * 查询投标结果（不需登录），结果显示在提示框中
	 */
	@Override
	public void viewStatus(final SGCCPackage pack) {
		if (pack == null) {
			DialogUtil.showAlertDlg("包没有找到");
			return;
		}
		// The query runs off the calling thread, and any failure becomes a single network message
		// instead of an exception.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				String message;
				try {
					message = queryStatus(pack);
				} catch (Exception e) {
					logger.debug("查询投标结果失败" + e.getMessage());
					message = "查询失败，请检查网络是否畅通。";
				}
				WaitingDlg.hideWaitingDlg();
				DialogUtil.showAlertDlg(message);
			}
		});
		// The thread is registered and started before showWaitingDlg is called; the worker hides
		// the dialog when it finishes.
		WaitingDlg.setT(thread);
		thread.start();
		WaitingDlg.showWaitingDlg();
	}

	/**
	 * 向平台查询该包各部分的提交状态
	 * 
	 * @return 平台返回的状态文本
	 * @throws IOException 网络异常
	 */
	public String queryStatus(SGCCPackage pack) throws IOException {
		Config cfg = Config.getDefault();
		// A new client is used for each query, and the finally block shuts down its connection
		// manager.
		HttpClient httpclient = HttpClientFactory.getInstance(cfg.port);
		try {
			if (cfg.useProxy) {
				CommunicateUtil.setProxy(httpclient);
			}
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("providerId", pack.getProviderId()));
			params.add(new BasicNameValuePair("projectId", pack.getProjectID()));
			params.add(new BasicNameValuePair("objectId", pack.getObjectID()));
			params.add(new BasicNameValuePair("packageId", pack.getPackageID()));
			// The IDs are form-encoded in GBK and appended as the query string of a GET request.
			String parStr = EntityUtils.toString(new UrlEncodedFormEntity(params, "GBK"));
			return CommunicateUtil.getResContent(httpclient, new HttpGet(cfg.servletStatus + "?" + parStr));
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}
}
