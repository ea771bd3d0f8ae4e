/*
 * Builds the Word documents that make up a bid for one package: the business, technical and price
 * parts. The entry methods first collect placeholder text and table rows from the package and its
 * bid letter. They then write uploaded attachments into the temporary folder and wrap each one in
 * a lead document taken from a template or made with a heading. Next they fill the part's
 * template, placing attachments at `${att...}` markers, and finally turn the generated file into
 * the stored bid document. For the technical part, each specification's response is built as a
 * separate task on a `Channel`, then joined in spec order and its status recorded.
 */
package cn.com.evtevia.offlinetool.service;

import cn.com.evtevia.offlinetool.config.ConfigManager;
import cn.com.evtevia.offlinetool.datamodel.Config;
import cn.com.evtevia.offlinetool.datamodel.Constants;
import cn.com.evtevia.offlinetool.datamodel.ebid.AttFile;
import cn.com.evtevia.offlinetool.datamodel.ebid.BiddingFile;
import cn.com.evtevia.offlinetool.datamodel.ebid.PriceItem;
import cn.com.evtevia.offlinetool.datamodel.ebid.RFXItem;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.navtree.BidFilePath;
import cn.com.evtevia.offlinetool.datamodel.navtree.BidLetter;
import cn.com.evtevia.offlinetool.datamodel.navtree.BusinessPart;
import cn.com.evtevia.offlinetool.datamodel.navtree.ComponentAndBias;
import cn.com.evtevia.offlinetool.datamodel.util.AttachmentUtil;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;
import cn.com.evtevia.offlinetool.datamodel.navtree.RfxProduceStatus;
import cn.com.evtevia.offlinetool.service.bid.WordHandle;
import cn.com.evtevia.offlinetool.service.thread.Channel;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.docx4j.openpackaging.packages.WordprocessingMLPackage;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;

/**
 * 投标文件生成服务实现
 */
public class BidFileServiceImpl implements IBidFileService {
	private static final Log logger = LogFactory.getLog(BidFileServiceImpl.class);

	/**
	 * These three type keys decide the file prefix, part name and barcode letter. Any other value,
	 * including null, is treated as the price part.
	 */
	private static final String TYPE_BUSI = "key_bidding_busi";
	private static final String TYPE_TECH = "key_bidding_tech";
	private static final String TYPE_PRICE = "key_bidding_price";
	/** 规范应答表的表头 */
	private static final String[] RFX_HEADER = { "序号", "名称", "项目单位要求值", "投标人响应值" };
	/** 仅供查看、不需应答的图纸 */
	private static final List<String> DRAWINGS = Arrays.asList("电气主接线图", "平断面布置图");

	/**
	 * Shared, eagerly built singleton. The constructor is private, so `getInstance` is the only
	 * way to get it.
	 */
	private static BidFileServiceImpl instance = new BidFileServiceImpl();

	private BidFileServiceImpl() {
	}

	public static IBidFileService getInstance() {
		return instance;
	}

	/**
	 * 投标文件名前缀
	 */
	private static String partPrefix(String type) {
		if (TYPE_BUSI.equals(type)) {
			return "busi";
		} else if (TYPE_TECH.equals(type)) {
			return "tech";
		}
		return "price";
	}

	/**
	 * 部分名称
	 */
	private static String partName(String type) {
		if (TYPE_BUSI.equals(type)) {
			return "商务部分";
		} else if (TYPE_TECH.equals(type)) {
			return "技术部分";
		}
		return "价格部分";
	}

	/**
	 * 附件默认标题
	 */
	private static String defaultTitle(String key) {
		if ("key_techbias".equals(key)) {
			return "技术偏差表";
		} else if ("key_tech".equals(key)) {
			return "专项应答文件";
		} else if ("key_busibias".equals(key)) {
			return "商务偏差表";
		} else if ("key_busi".equals(key)) {
			return "商务应答文件";
		} else if ("key_price".equals(key)) {
			return "报价文件";
		} else if ("key_priceform".equals(key)) {
			return "单价分析表";
		}
		return key;
	}

	/**
	 * 上传文件的原名：去掉"类型-供应商_编号_"前缀与".enc"
	 */
	private static String cleanName(String name) {
		// Skips past the first "_" and then takes the text after the second "_". For example
		// "busi-X_P1_report.docx.enc" gives "report.docx.enc" and then "report.docx". With fewer
		// than two underscores, indexOf returns -1 and the whole name is kept. `replace` removes
		// every ".enc", not only a trailing one.
		int i = name.indexOf("_") + 1;
		String fileName = name.substring(name.indexOf("_", i) + 1);
		return fileName.replace(".enc", "");
	}

	private static String nvl(Object value) {
		return value == null ? "" : value.toString();
	}

	private static String accept(boolean b) {
		return b ? "接受" : "不接受";
	}

	/**
	 * Gets the package's `BiddingFile` for this type, creating it and storing it in the package
	 * map on first use. A default name "prefix-supplier_packageID.docx" is given only while no
	 * name is set, so a name set earlier, such as one ending in ".enc", is kept.
	 */
	@Override
	public BiddingFile getBiddingFileBid(NavTreeNode navTreeNode, String type) throws Exception {
		SGCCPackage pack = navTreeNode.getTargetPackage();
		if (pack == null) {
			throw new Exception("包没有找到");
		}
		BiddingFile biddingFile = pack.getBiddingFiles().get(type);
		if (biddingFile == null) {
			biddingFile = new BiddingFile(type);
			pack.getBiddingFiles().put(type, biddingFile);
		}
		if (biddingFile.getFileName() == null) {
			biddingFile.setFileName(partPrefix(type) + "-" + pack.getSupplier() + "_" + pack.getPackageID() + ".docx");
		}
		return biddingFile;
	}

	@Override
	public HashMap<String, String> creatBidfileTextAndTable(NavTreeNode navTreeNode, String type,
			Map<String, List<String[]>> fillTbs) throws Exception {
		// The node must resolve to a package; unlike `getBiddingFileBid`, a null package is not
		// checked here. Null package fields become "" through `nvl`, so every placeholder key is
		// always present.
		SGCCPackage pack = navTreeNode.getTargetPackage();
		HashMap<String, String> textMap = new HashMap<String, String>();
		textMap.put("projectId", nvl(pack.getProjectID()));
		textMap.put("projectName", nvl(pack.getProjectName()));
		textMap.put("objectId", nvl(pack.getObjectID()));
		textMap.put("objectName", nvl(pack.getObjectName()));
		textMap.put("packageId", nvl(pack.getPackageID()));
		textMap.put("packageName", nvl(pack.getPackageName()));
		textMap.put("supplier", nvl(pack.getSupplier()));
		textMap.put("providerId", nvl(pack.getProviderId()));
		textMap.put("partName", partName(type));
		// Month and day are written without leading zeros.
		textMap.put("date", new SimpleDateFormat("yyyy年M月d日").format(new Date()));
		BidLetter bidLetter = pack.getBidLetter();
		String fullName = bidLetter == null ? null : bidLetter.getBidderFullName();
		// A missing or blank full name on the bid letter falls back to the supplier name.
		textMap.put("bidderFullName", fullName == null || fullName.trim().isEmpty() ? nvl(pack.getSupplier()) : fullName);

		// Only the price part needs the bid letter, so it throws here. The other parts add just a
		// bias flag. `fillTbs` is filled in place with a "priceItems" table for the price part
		// only.
		if (TYPE_PRICE.equals(type)) {
			if (bidLetter == null) {
				throw new Exception("投标函不存在");
			}
			textMap.put("bidderAddress", nvl(bidLetter.getBidderAddress()));
			textMap.put("bidderZipCode", nvl(bidLetter.getBidderZipCode()));
			textMap.put("bidderPhone", nvl(bidLetter.getBidderPhone()));
			textMap.put("bidderFax", nvl(bidLetter.getBidderFax()));
			textMap.put("authRepName", nvl(bidLetter.getAuthRepName()));
			// In service mode the position is left blank. The letter's per-clause answers are
			// replaced by the service price table (`putProPriceText`).
			textMap.put("authRepPos", ConfigManager.isProService() ? "" : nvl(bidLetter.getAuthRepPos()));
			if (ConfigManager.isProService()) {
				putProPriceText(pack, textMap, fillTbs);
			} else {
				putBidLetterText(pack, bidLetter, textMap);
				putPriceItems(pack, textMap, fillTbs);
			}
			// The bond text is added in both price branches.
			putBond(pack, bidLetter, textMap);
		} else if (TYPE_TECH.equals(type)) {
			ComponentAndBias compAndBias = pack.getCompAndBias();
			textMap.put("techBias", compAndBias != null && compAndBias.isbBias() ? "有偏差" : "无偏差");
		} else if (TYPE_BUSI.equals(type)) {
			BusinessPart businessPart = pack.getBusiPart();
			textMap.put("busiBias", businessPart != null && businessPart.isbBias() ? "有偏差" : "无偏差");
		}
		return textMap;
	}

	/**
	 * 投标函中的响应与备注
	 */
	private void putBidLetterText(SGCCPackage pack, BidLetter bl, Map<String, String> textMap) {
		textMap.put("contractPrice", accept(bl.isbContractPrice()));
		textMap.put("delivery", accept(bl.isbDelivery()));
		textMap.put("supervision", accept(bl.isbSupervision()));
		textMap.put("qa", accept(bl.isbQA()));
		textMap.put("defaultResponsibility", accept(bl.isbDefaultResponsibility()));
		textMap.put("disputeResolution", accept(bl.isbDisputeResolution()));
		textMap.put("noteContractPrice", nvl(bl.getNoteContractPrice()));
		textMap.put("noteDelivery", nvl(bl.getNoteDelivery()));
		textMap.put("noteSupervision", nvl(bl.getNoteSupervision()));
		textMap.put("noteQa", nvl(bl.getNoteQA()));
		textMap.put("noteDefaultResponsibility", nvl(bl.getNoteDefaultResponsibility()));
		textMap.put("noteDisputeResolution", nvl(bl.getNoteDisputeResolution()));
		// 框架协议与电能表不填同类物资同价、甲供物资、寿命周期
		boolean hidden = "5".equals(pack.getProjectType()) || ConfigManager.isElectric();
		// The six hidden fields keep their keys with "" as value, so their placeholders in the
		// template are cleared rather than left as markers.
		textMap.put("samePrice", hidden ? "" : accept(bl.isbSamePrice()));
		textMap.put("goodsByPA", hidden ? "" : accept(bl.isbGoodsByPA()));
		textMap.put("life", hidden ? "" : accept(bl.isbLife()));
		textMap.put("noteSamePrice", hidden ? "" : nvl(bl.getNoteSamePrice()));
		textMap.put("noteGoodsByPA", hidden ? "" : nvl(bl.getNoteGoodsByPA()));
		textMap.put("noteLife", hidden ? "" : nvl(bl.getNoteLife()));
	}

	/**
	 * 投标保证金
	 */
	private void putBond(SGCCPackage pack, BidLetter bl, Map<String, String> textMap) {
		String submitType = bl.getBidBondSubmitType();
		textMap.put("bidBondSubmitType", nvl(submitType));
		// The amount is always formatted with six decimals, so 2.5 becomes "2.500000". For project
		// type "8" it is read as a percentage, giving "2.500000%"; otherwise it is read as
		// ten-thousands of yuan.
		String amount = new DecimalFormat("0.000000").format(bl.getdBidBond());
		if ("8".equals(pack.getProjectType())) {
			// 履约保证金比例
			textMap.put("bidBond", amount + "%");
		} else if ("有".equals(submitType)) {
			// When a bond is submitted, a yearly bond replaces the amount with fixed text. Any
			// other submit type leaves the bond blank.
			textMap.put("bidBond", bl.isbYearBond() ? "年度投标保证金" : amount + "万元");
		} else {
			textMap.put("bidBond", "");
		}
	}

	/**
	 * 输变电、电能表的报价行与总价
	 */
	private void putPriceItems(SGCCPackage pack, Map<String, String> textMap, Map<String, List<String[]>> fillTbs) {
		// The quantity keeps up to six decimals with no trailing zeros, so 3 gives "3" and 1.5
		// gives "1.5". Money columns go through `money` and always show six places.
		DecimalFormat format = new DecimalFormat("#.######");
		List<String[]> rows = new ArrayList<String[]>();
		for (PriceItem item : pack.getPriceItems()) {
			List<String> row = new ArrayList<String>();
			// The electric layout has 7 descriptive columns and no requirement code at the end,
			// giving 14 columns. The other layout has 9 descriptive columns plus the requirement
			// code, giving 17. The order must match the columns of the template's
			// `${tb:priceItems}` table.
			if (ConfigManager.isElectric()) {
				row.add(nvl(item.getName()));
				row.add(nvl(item.getParamsMap().get("biaokuan")));
				row.add(nvl(item.getProjectOrg()));
				row.add(nvl(item.getProjectName()));
				row.add(nvl(item.getMaterialName()));
				row.add(nvl(item.getTechSpecCode()));
				row.add(nvl(item.getUOM()));
			} else {
				row.add(nvl(item.getNumber()));
				row.add(nvl(item.getName()));
				row.add(nvl(item.getDescription()));
				row.add(nvl(item.getCurrecy()));
				row.add(nvl(item.getProjectOrg()));
				row.add(nvl(item.getProjectName()));
				row.add(nvl(item.getMaterialName()));
				row.add(nvl(item.getTechSpecCode()));
				row.add(nvl(item.getUOM()));
			}
			row.add(format.format(item.getAmount()));
			row.add(money(item.getNoTaxPrice()));
			// The tax-free line total is worked out here as quantity × tax-free unit price. The
			// taxed columns come from the item as stored.
			row.add(money(item.getAmount().multiply(item.getNoTaxPrice())));
			row.add(money(item.getTax()));
			row.add(money(item.getTaxPrice()));
			row.add(money(item.getTotalTaxPrice()));
			row.add(item.getPriceForm() == null ? "无" : cleanName(item.getPriceForm().getFileName()));
			if (!ConfigManager.isElectric()) {
				row.add(nvl(item.getRequireCode()));
			}
			rows.add(row.toArray(new String[row.size()]));
		}
		fillTbs.put("priceItems", rows);
		// The total comes from the package's own calculation, not from the rows built above.
		textMap.put("totalPrice", money(pack.calTotalPrice()));
	}

	/**
	 * 工程服务的报价方式、报价行与总价
	 */
	private void putProPriceText(SGCCPackage pack, Map<String, String> textMap, Map<String, List<String[]>> fillTbs) {
		String priceType = pack.getPriceType();
		// The codes 11 to 14 map to readable labels. An unknown code is shown as is.
		String label = "11".equals(priceType) ? "报价" : "12".equals(priceType) ? "折扣"
				: "13".equals(priceType) ? "报价+折扣" : "14".equals(priceType) ? "估算值+报价" : nvl(priceType);
		textMap.put("priceType", label);
		BigDecimal total = BigDecimal.ZERO;
		List<String[]> rows = new ArrayList<String[]>();
		for (PriceItem item : pack.getPriceItems()) {
			Map<String, Object> params = item.getParamsMap();
			String estPrice = "--";
			String tendSum = "--";
			String discount = "--";
			// Each price type shows only its own columns; the others keep "--". For example, type
			// "12" shows only the discount.
			if ("11".equals(priceType) || "13".equals(priceType) || "14".equals(priceType)) {
				tendSum = nvl(params.get("tendSum"));
			}
			if ("12".equals(priceType) || "13".equals(priceType)) {
				discount = nvl(params.get("discount"));
			}
			if ("14".equals(priceType)) {
				estPrice = nvl(params.get("estPrice"));
			}
			rows.add(new String[] { nvl(item.getName()), nvl(item.getProjectOrg()), nvl(item.getProjectName()),
					nvl(item.getMaterialName()), nvl(item.getTechSpecCode()), "--", "--", estPrice, tendSum, discount,
					item.getPriceForm() == null ? "无" : cleanName(item.getPriceForm().getFileName()) });
			// The total adds up every non-blank tendSum whatever the price type. For example "100"
			// and "20.5" give 120.5, shown as "120.500000". A value that is not a number makes
			// `new BigDecimal` throw NumberFormatException.
			if (params.get("tendSum") != null && !params.get("tendSum").toString().trim().isEmpty()) {
				total = total.add(new BigDecimal(params.get("tendSum").toString().trim()));
			}
		}
		fillTbs.put("priceItems", rows);
		textMap.put("totalPrice", money(total));
	}

	/**
	 * Rounds half up to six places and prints without exponent, so 12.3456789 gives "12.345679"
	 * and null gives "".
	 */
	private static String money(BigDecimal value) {
		return value == null ? "" : value.setScale(6, RoundingMode.HALF_UP).toPlainString();
	}

	@Override
	public File createBarcode(NavTreeNode navTreeNode, String providerId, String barcodePath, String type)
			throws Exception {
		// The content is "provider-package-letter", for example "P01-PK2-B". Pure ASCII content
		// fits a 400×80 Code 128 barcode. Any other character switches to a 160×160 QR code
		// encoded as UTF-8.
		String code = TYPE_BUSI.equals(type) ? "B" : TYPE_TECH.equals(type) ? "T" : "P";
		String content = nvl(providerId) + "-" + nvl(navTreeNode.getPackageID()) + "-" + code;
		BitMatrix matrix;
		if (StandardCharsets.US_ASCII.newEncoder().canEncode(content)) {
			matrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, 400, 80);
		} else {
			Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
			hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
			matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, 160, 160, hints);
		}
		File file = new File(barcodePath);
		// Parent folders are created first so the PNG can be written into a new temporary path.
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		MatrixToImageWriter.writeToPath(matrix, "png", file.toPath());
		logger.debug("条码生成：" + content);
		return file;
	}

	@Override
	public void deletOldFile(String attFilePath, String fileName, String type) throws Exception {
		File dir = new File(attFilePath);
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		// ".enc" is stripped first so that both the plain and the encrypted form match.
		String base = fileName == null ? null : fileName.replaceAll("\\.enc$", "");
		for (File file : files) {
			String name = file.getName();
			if (!file.isFile()) {
				continue;
			}
			if (name.equals(base) || name.equals(base + ".enc") || name.equals(SGCCPackage.FILE_NAME)
					|| name.toLowerCase().endsWith(".zip")
					|| (TYPE_PRICE.equals(type) && name.startsWith("price-"))) {
				Files.delete(file.toPath());
				logger.debug("删除旧文件：" + file.getPath());
			}
		}
	}

	@Override
	public Map<String, File> createTechAttFile(ComponentAndBias compAndBias, BidFilePath bidFilePath,
			Map<String, Map<String, String>> templateMap) throws Exception {
		List<String> keys = new ArrayList<String>();
		// The bias table key is added only when a bias is declared. The response file key is
		// always added, before any reordering by the template map.
		if (compAndBias.isbBias()) {
			keys.add("key_techbias");
		}
		keys.add("key_tech");
		return createAttFiles(compAndBias.getAttFiles(), keys, bidFilePath,
				templateMap == null ? null : templateMap.get(compAndBias.getProjectType()));
	}

	@Override
	public Map<String, File> createBusiAttFile(BusinessPart businessPart, BidFilePath bidFilePath,
			Map<String, Map<String, String>> templateMap) throws Exception {
		List<String> keys = new ArrayList<String>();
		if (businessPart.isbBias()) {
			keys.add("key_busibias");
		}
		keys.add("key_busi");
		return createAttFiles(businessPart.getAttFiles(), keys, bidFilePath,
				templateMap == null ? null : templateMap.get(businessPart.getProjectType()));
	}

	/**
	 * 各附件生成一个文档：模板表给出的附件模板（或标题）在前，附件内容在后；顺序按模板表
	 */
	private Map<String, File> createAttFiles(Map<String, AttFile> attFiles, List<String> keys, BidFilePath p,
			Map<String, String> tpMap) throws Exception {
		// Keys listed in the template map come first, in that map's iteration order, and any other
		// keys follow in list order. For example, keys [key_techbias, key_tech] with a map listing
		// key_tech first give key_tech, key_techbias.
		List<String> order = new ArrayList<String>();
		if (tpMap != null) {
			for (String key : tpMap.keySet()) {
				if (keys.contains(key)) {
					order.add(key);
				}
			}
		}
		for (String key : keys) {
			if (!order.contains(key)) {
				order.add(key);
			}
		}
		// A LinkedHashMap keeps this order for `insertAttachments` when the attachments are placed
		// later.
		Map<String, File> result = new LinkedHashMap<String, File>();
		for (String key : order) {
			AttFile attFile = attFiles.get(key);
			// Attachments that were never uploaded, or have no content, produce no document and no
			// entry.
			if (attFile == null || attFile.getContent() == null) {
				continue;
			}
			// Each key gets its own subfolder so two attachments with the same cleaned name cannot
			// overwrite each other.
			File raw = writeFile(p.getTempFilePath() + key + "/", cleanName(attFile.getFileName()),
					attFile.getContent());
			WordprocessingMLPackage pkg = leadPackage(p, tpMap == null ? null : tpMap.get(key), defaultTitle(key));
			List<Object> blocks = WordHandle.attachmentBlocks(pkg, raw);
			// The attachment goes at the lead document's `${att}` marker when there is one.
			// Otherwise it is appended after the lead.
			if (!WordHandle.replaceParagraph(pkg, "${att}", blocks)) {
				WordHandle.append(pkg, blocks);
			}
			result.put(key, WordHandle.save(pkg, new File(p.getTempFilePath() + "att_" + key + ".docx")));
		}
		return result;
	}

	/**
	 * 附件前导文档：模板表的值若是包内模板(.docx)则加载它，否则以该值（或默认标题）为标题新建文档
	 */
	private WordprocessingMLPackage leadPackage(BidFilePath p, String lead, String title) throws Exception {
		// A value ending in ".docx" is a template file in the package's template folder. If that
		// file is missing, a warning is logged and the default title is used, because `lead` is
		// set to null.
		if (lead != null && lead.toLowerCase().endsWith(".docx")) {
			File template = new File(p.getTemplateFilePath() + lead);
			if (template.isFile()) {
				return WordHandle.loadPrepared(template);
			}
			logger.warn("附件模板不存在：" + template.getPath());
			lead = null;
		}
		WordprocessingMLPackage pkg = WordHandle.createWordMLPackage();
		List<Object> blocks = new ArrayList<Object>();
		// A value that is not a template file is used as the heading text. A blank or null value
		// falls back to `title`.
		blocks.add(WordHandle.createHeading(pkg, lead == null || lead.trim().isEmpty() ? title : lead));
		WordHandle.append(pkg, blocks);
		return pkg;
	}

	private static File writeFile(String dir, String name, byte[] content) throws IOException {
		return AttachmentUtil.getFileFromBytes(content, dir + name);
	}

	@Override
	public Map<String, List<File>> createPriceAttFile(List<PriceItem> priceItems, BidFilePath bidFilePath,
			Map<String, Map<String, String>> templateMap, String projectType) throws Exception {
		// All groups share the price analysis lead from the template map of the given project
		// type.
		Map<String, String> tpMap = templateMap == null ? null : templateMap.get(projectType);
		String lead = tpMap == null ? null : tpMap.get("key_priceform");
		Map<String, List<File>> result = new LinkedHashMap<String, List<File>>();
		Set<String> written = new HashSet<String>();
		for (PriceItem item : priceItems) {
			BiddingFile priceForm = item.getPriceForm();
			// Items without a price analysis upload are skipped entirely, so they also add no
			// group.
			if (priceForm == null || priceForm.getFiles().get("key_priceform") == null) {
				continue;
			}
			// Items are grouped by their "biaokuan" parameter. A missing value groups under "".
			String biaokuan = nvl(item.getParamsMap().get("biaokuan"));
			List<File> files = result.get(biaokuan);
			if (files == null) {
				// A lead document with the group name as heading is saved once per group.
				// `result.size()` read before the put is the group's 0-based index, the same
				// number used for its folder below.
				files = new ArrayList<File>();
				// 每个表款的前导：单价分析表模板（或标题）与表款名称
				WordprocessingMLPackage pkg = leadPackage(bidFilePath, lead, defaultTitle("key_priceform"));
				List<Object> blocks = new ArrayList<Object>();
				blocks.add(WordHandle.createHeading(pkg, biaokuan));
				if (!WordHandle.replaceParagraph(pkg, "${att}", blocks)) {
					WordHandle.append(pkg, blocks);
				}
				files.add(WordHandle.save(pkg,
						new File(bidFilePath.getTempFilePath() + "priceform/lead_" + result.size() + ".docx")));
				result.put(biaokuan, files);
			}
			// The folder index is the group's position in insertion order, so items of the second
			// group go under "priceform/1/".
			File file = new File(bidFilePath.getTempFilePath() + "priceform/" + new ArrayList<String>(result.keySet()).indexOf(biaokuan) + "/"
					+ cleanName(priceForm.getFileName()));
			// Two items in the same group whose cleaned file names match share one path. Only the
			// first is written and listed.
			if (written.add(file.getPath())) {
				writeFile(file.getParent() + "/", file.getName(), priceForm.getFiles().get("key_priceform"));
				files.add(file);
			}
		}
		return result;
	}

	@Override
	public Map<String, List<File>> createProPriceAttFile(BidLetter bidLetter, BidFilePath bidFilePath,
			Map<String, Map<String, String>> templateMap, String projectType) throws Exception {
		Map<String, List<File>> result = new LinkedHashMap<String, List<File>>();
		// Returns an empty map when there is no bid letter or no uploaded price file. Otherwise it
		// returns one "key_price" entry holding the lead document and then the raw upload.
		AttFile attFile = bidLetter == null ? null : bidLetter.getParamsMap().get("key_price");
		if (attFile == null || attFile.getContent() == null) {
			return result;
		}
		Map<String, String> tpMap = templateMap == null ? null : templateMap.get(projectType);
		WordprocessingMLPackage pkg = leadPackage(bidFilePath, tpMap == null ? null : tpMap.get("key_price"),
				defaultTitle("key_price"));
		List<File> files = new ArrayList<File>();
		files.add(WordHandle.save(pkg, new File(bidFilePath.getTempFilePath() + "key_price/lead.docx")));
		files.add(writeFile(bidFilePath.getTempFilePath() + "key_price/", cleanName(attFile.getFileName()),
				attFile.getContent()));
		result.put("key_price", files);
		return result;
	}

	@Override
	public void createElecText(Map<String, String> textMap, Map<String, ?> pmap) throws Exception {
		// `Boolean.TRUE.equals` means a missing, null or non-Boolean value counts as not accepted.
		textMap.put("clause", accept(Boolean.TRUE.equals(pmap.get("bClause"))));
		textMap.put("condition", accept(Boolean.TRUE.equals(pmap.get("bConditon"))));
		textMap.put("num", accept(Boolean.TRUE.equals(pmap.get("bNum"))));
		textMap.put("req", accept(Boolean.TRUE.equals(pmap.get("bReq"))));
		textMap.put("noteClause", nvl(pmap.get("noteClause")));
		textMap.put("noteCondition", nvl(pmap.get("noteConditon")));
		textMap.put("noteNum", nvl(pmap.get("noteNum")));
		textMap.put("noteReq", nvl(pmap.get("noteReq")));
		textMap.put("operateNum", nvl(pmap.get(Constants.KEY_COM_OPERATENUM)));
	}

	/**
	 * 技术应答模板（模板表中技术部分的key_rfx），包内没有时返回null
	 */
	private File rfxTemplate(BidFilePath p, String projectType) {
		// The path is tech part → project type → "key_rfx". A null at any step, or a name that is
		// not an existing file, gives null.
		Map<String, Map<String, String>> techMap = ConfigManager.filesMap.get(TYPE_TECH);
		String name = techMap == null || techMap.get(projectType) == null ? null
				: techMap.get(projectType).get("key_rfx");
		if (name == null) {
			return null;
		}
		File file = new File(p.getTemplateFilePath() + name);
		return file.isFile() ? file : null;
	}

	@Override
	public String createElecRfxFile(NavTreeNode navTreeNode, Map<String, String> textMap, BidFilePath bidFilePath)
			throws Exception {
		SGCCPackage pack = navTreeNode.getTargetPackage();
		File template = rfxTemplate(bidFilePath, pack.getProjectType());
		// The electric response needs the template, unlike `createRfxFile`, which can build a
		// document without one.
		if (template == null) {
			throw new Exception("技术应答模板不存在");
		}
		// 电能表：各规范的逐项应答合在一张表中，每个规范以加粗的规范行开头
		List<RFXItem> specs = getSpecs(pack);
		WordprocessingMLPackage pkg = WordHandle.loadPrepared(template);
		List<String> names = new ArrayList<String>();
		for (RFXItem spec : specs) {
			names.add(nvl(spec.getName()));
		}
		// Spec header rows are turned on and the heading is turned off. All specs share one table
		// and one attachment folder "rfx_att".
		fillRfx(pkg, specs, true, false, bidFilePath.getTempFilePath() + "rfx_att");
		// The caller's map is copied, so adding rfxName and rfxNumber does not change it. The
		// number is blank because one document covers several specs.
		Map<String, String> values = new HashMap<String, String>(textMap);
		values.put("rfxName", String.join("、", names));
		values.put("rfxNumber", "");
		WordHandle.removeMarkers(pkg, false);
		WordHandle.variableReplace(pkg, values);
		File out = WordHandle.save(pkg, new File(bidFilePath.getTempFilePath() + "rfx.docx"));
		return out.getPath();
	}

	/**
	 * 技术规范：第6章中“专用部分”下的各规范
	 */
	private static List<RFXItem> getSpecs(SGCCPackage pack) {
		List<RFXItem> specs = new ArrayList<RFXItem>();
		RFXItem root = pack.getRfxItemRoot();
		// Reads the sixth child of the root (index 5). Every child of it named "专用部分" adds its
		// children. With no root or fewer than six children, the list is empty.
		if (root != null && root.getChildren().size() > 5) {
			for (RFXItem part : root.getChildren().get(5).getChildren()) {
				if ("专用部分".equals(part.getName())) {
					specs.addAll(part.getChildren());
				}
			}
		}
		return specs;
	}

	@Override
	public String createRfxFile(NavTreeNode navTreeNode, BidFilePath bidFilePath, Channel channel) throws Exception {
		SGCCPackage pack = navTreeNode.getTargetPackage();
		List<RFXItem> specs = getSpecs(pack);
		// A null return tells the caller there is no response section, and `createTechBidFile`
		// then skips the `${rfx}` step.
		if (specs.isEmpty()) {
			logger.info("没有技术规范需要应答");
			return null;
		}
		// The template may be null. `createSpecFile` then builds a plain document with a heading.
		final File template = rfxTemplate(bidFilePath, pack.getProjectType());
		final String tempDir = bidFilePath.getTempFilePath();
		List<Future<File>> futures = new ArrayList<Future<File>>();
		for (int i = 0; i < specs.size(); i++) {
			final RFXItem spec = specs.get(i);
			final int index = i + 1;
			futures.add(channel.putRequest(new Callable<File>() {
				@Override
				public File call() throws Exception {
					// Each task writes to its own base path, rfx_1, rfx_2 and so on, so parallel
					// tasks never share files.
					return createSpecFile(spec, template, tempDir + "rfx_" + index);
				}
			}));
		}
		// One deadline covers all tasks. With timeout 10 this is 600,000 ms from now. Each `get`
		// waits only the time left, but at least 1 ms, so a late wait still checks whether its
		// task is done.
		long deadline = System.currentTimeMillis() + Config.getDefault().timeout * 60L * 1000L;
		WordprocessingMLPackage all = null;
		try {
			// Futures are read in submission order, so the merged document follows spec order
			// whatever order the tasks finish in. The first file becomes the base, and each later
			// one is added after a page break. `specs` is not empty here, so `all` is set before
			// the save.
			for (Future<File> future : futures) {
				File file = future.get(Math.max(1L, deadline - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
				if (all == null) {
					all = WordHandle.getTemplateWordMLPackage(file);
				} else {
					List<Object> blocks = new ArrayList<Object>();
					blocks.add(WordHandle.createPageBreak());
					WordHandle.append(all, blocks);
					WordHandle.appendDocument(all, file);
				}
			}
		} catch (TimeoutException e) {
			// Only a timeout cancels the tasks. A failure inside a task comes out of `get` as an
			// ExecutionException and is passed on as is.
			for (Future<File> future : futures) {
				future.cancel(true);
			}
			throw new Exception("技术规范应答文件生成超时", e);
		}
		File out = WordHandle.save(all, new File(tempDir + "rfx.docx"));

		// 记录各规范的生成状态（2：已生成）
		String key = pack.getProjectID() + pack.getObjectID() + pack.getPackageID();
		Map<String, Map<String, Integer>> rfxMap = RfxProduceStatus.getDefault().getRfxMap();
		Map<String, Integer> status = rfxMap.get(key);
		if (status == null) {
			status = new HashMap<String, Integer>();
			rfxMap.put(key, status);
		}
		for (RFXItem spec : specs) {
			status.put(spec.getName(), 2);
		}
		RfxProduceStatus.serialize();
		return out.getPath();
	}

	/**
	 * 一个规范的应答文档：规范名称、逐项应答表、上传的附件
	 */
	private File createSpecFile(RFXItem spec, File template, String base) throws Exception {
		// docx4j文档不是线程安全的，每个任务加载自己的模板
		WordprocessingMLPackage pkg = template != null ? WordHandle.loadPrepared(template)
				: WordHandle.createWordMLPackage();
		List<RFXItem> specs = new ArrayList<RFXItem>();
		specs.add(spec);
		// With a template, the table goes into `${tb:rfxItems}`. Without one, a heading with the
		// spec name is added before the new table.
		fillRfx(pkg, specs, false, template == null, base);
		Map<String, String> values = new HashMap<String, String>();
		values.put("rfxName", nvl(spec.getName()));
		values.put("rfxNumber", nvl(spec.getNumber()));
		// Unused markers are removed before the values are replaced. The flag differs from the one
		// used in `saveGenerated`.
		WordHandle.removeMarkers(pkg, false);
		WordHandle.variableReplace(pkg, values);
		return WordHandle.save(pkg, new File(base + ".docx"));
	}

	/**
	 * 逐项应答表填入${tb:rfxItems}行（没有时在文末新建表格），附件放在${att}处（没有时追加到文末）
	 * 
	 * @param specRows 是否为每个规范加一行规范名称
	 * @param heading 是否在表格前加规范名称标题
	 * @param attDir 附件的临时目录
	 */
	private void fillRfx(WordprocessingMLPackage pkg, List<RFXItem> specs, boolean specRows, boolean heading,
			String attDir) throws Exception {
		// `boldRows` stores row indexes, taken as `rows.size()` just before each add, so they stay
		// in line with the rows list.
		List<String[]> rows = new ArrayList<String[]>();
		Set<Integer> boldRows = new HashSet<Integer>();
		List<RFXItem> attItems = new ArrayList<RFXItem>();
		for (RFXItem spec : specs) {
			if (specRows) {
				boldRows.add(rows.size());
				rows.add(new String[] { nvl(spec.getNumber()), nvl(spec.getName()), "", "" });
			}
			collectRfxRows(spec.getChildren(), rows, boldRows, attItems);
		}
		// When the template has no `${tb:rfxItems}` table, a table with `RFX_HEADER` columns is
		// built and appended. The heading path reads `specs.get(0)`, so it needs at least one
		// spec.
		if (!WordHandle.fillTable(pkg, "rfxItems", rows, boldRows)) {
			List<Object> blocks = new ArrayList<Object>();
			if (heading) {
				blocks.add(WordHandle.createHeading(pkg, nvl(specs.get(0).getName())));
			}
			blocks.add(WordHandle.createTable(pkg, RFX_HEADER, rows, boldRows));
			WordHandle.append(pkg, blocks);
		}
		List<Object> attBlocks = new ArrayList<Object>();
		// Each attachment is written into its own numbered subfolder of `attDir`. Each one gets a
		// bold caption with the item number and name before its content.
		for (int i = 0; i < attItems.size(); i++) {
			RFXItem item = attItems.get(i);
			AttFile attFile = item.getAttachment().get(RFXItem.KEY_TECHP2P);
			File file = writeFile(attDir + "/" + i + "/", cleanName(attFile.getFileName()), attFile.getContent());
			attBlocks.add(WordHandle.createParagraph("附件：" + nvl(item.getNumber()) + " " + nvl(item.getName()), true));
			attBlocks.addAll(WordHandle.attachmentBlocks(pkg, file));
		}
		// When there are no attachments, nothing is added and no `${att}` marker is replaced here.
		if (!attBlocks.isEmpty() && !WordHandle.replaceParagraph(pkg, "${att}", attBlocks)) {
			WordHandle.append(pkg, attBlocks);
		}
	}

	/**
	 * 深度优先收集应答行：序号、名称、项目单位要求值、投标人响应值；分组行加粗
	 */
	private void collectRfxRows(List<RFXItem> items, List<String[]> rows, Set<Integer> boldRows,
			List<RFXItem> attItems) {
		for (RFXItem item : items) {
			// Drawing items are for viewing only, so their requirement column stays empty and
			// their answer is always taken from the item's answer.
			boolean drawing = DRAWINGS.contains(item.getName());
			String answerType = item.getAnswerType();
			StringBuilder require = new StringBuilder();
			if (answerType != null && !drawing) {
				// The requirement joins the answer type, four spaces and the default value. For
				// example "数值" and "≥10" give "数值    ≥10".
				require.append(answerType).append("    ");
			}
			if (item.getDefaultValue() != null && !drawing) {
				require.append(item.getDefaultValue());
			}
			AttFile attFile = item.getAttachment().get(RFXItem.KEY_TECHP2P);
			String answer;
			// For attachment answers, the cleaned uploaded file name is shown in place of a typed
			// answer.
			if ("附件".equals(answerType) && !drawing) {
				answer = attFile == null ? "" : cleanName(attFile.getFileName());
			} else {
				answer = nvl(item.getAnswer());
			}
			// Rows without an answer type, and rows with children, are group rows and are made
			// bold.
			if (answerType == null || !item.getChildren().isEmpty()) {
				boldRows.add(rows.size());
			}
			rows.add(new String[] { nvl(item.getNumber()), nvl(item.getName()), require.toString(), answer });
			// Only items whose upload has content are listed for embedding. An upload without
			// content still shows its name in the answer column.
			if (attFile != null && attFile.getContent() != null) {
				attItems.add(item);
			}
			// Each row is added before its children, so the table lists items depth first in tree
			// order.
			collectRfxRows(item.getChildren(), rows, boldRows, attItems);
		}
	}

	@Override
	public String createTechBidFile(String templateDir, Map<String, String> textMap,
			Map<String, List<String[]>> fillTbs, String rfxTempPath, Map<String, File> techAttMap,
			String templateFileName) throws Exception {
		// The steps follow a fixed order: tables, then the RFX document at `${rfx}` (or appended),
		// then attachments, then marker removal and text replacement in `saveGenerated`.
		WordprocessingMLPackage pkg = WordHandle.loadPrepared(new File(templateDir + templateFileName));
		fillTables(pkg, fillTbs);
		if (rfxTempPath != null) {
			List<Object> blocks = WordHandle.documentBlocks(pkg,
					WordHandle.getTemplateWordMLPackage(new File(rfxTempPath)));
			if (!WordHandle.replaceParagraph(pkg, "${rfx}", blocks)) {
				WordHandle.append(pkg, blocks);
			}
		}
		insertAttachments(pkg, toLists(techAttMap), "${att}");
		return saveGenerated(pkg, templateDir, templateFileName, textMap);
	}

	@Override
	public String createBusiBidFile(String templateDir, Map<String, String> textMap,
			Map<String, List<String[]>> fillTbs, Map<String, File> busiAttMap, String templateFileName)
			throws Exception {
		WordprocessingMLPackage pkg = WordHandle.loadPrepared(new File(templateDir + templateFileName));
		fillTables(pkg, fillTbs);
		insertAttachments(pkg, toLists(busiAttMap), "${att}");
		return saveGenerated(pkg, templateDir, templateFileName, textMap);
	}

	@Override
	public String createPriceBidFile(String templateDir, Map<String, String> textMap,
			Map<String, List<String[]>> fillTbs, String templateFileName, Map<String, List<File>> priceAttMap)
			throws Exception {
		WordprocessingMLPackage pkg = WordHandle.loadPrepared(new File(templateDir + templateFileName));
		fillTables(pkg, fillTbs);
		// A null map skips the price attachments.
		if (priceAttMap != null) {
			// 电能表按表款分组的单价分析表没有各自的标记，放在${att:key_priceform}处
			insertAttachments(pkg, priceAttMap, "${att:key_priceform}");
		}
		return saveGenerated(pkg, templateDir, templateFileName, textMap);
	}

	/**
	 * Wraps each single file in a one-item list so business and technical attachments share
	 * `insertAttachments` with the grouped price files.
	 */
	private static Map<String, List<File>> toLists(Map<String, File> attMap) {
		Map<String, List<File>> lists = new LinkedHashMap<String, List<File>>();
		if (attMap != null) {
			for (Map.Entry<String, File> entry : attMap.entrySet()) {
				List<File> files = new ArrayList<File>();
				files.add(entry.getValue());
				lists.put(entry.getKey(), files);
			}
		}
		return lists;
	}

	private void fillTables(WordprocessingMLPackage pkg, Map<String, List<String[]>> fillTbs) {
		if (fillTbs == null) {
			return;
		}
		for (Map.Entry<String, List<String[]>> entry : fillTbs.entrySet()) {
			// Tables are filled with no bold rows. A missing `${tb:key}` marker is only logged and
			// does not stop the build.
			if (!WordHandle.fillTable(pkg, entry.getKey(), entry.getValue(), null)) {
				logger.warn("模板中没有表格标记：${tb:" + entry.getKey() + "}");
			}
		}
	}

	/**
	 * 附件放在各自的${att:key}处；没有自己标记的依次放在restMarker处，没有时放在${att}处，也没有时追加到文末
	 */
	private void insertAttachments(WordprocessingMLPackage pkg, Map<String, List<File>> attMap, String restMarker)
			throws Exception {
		// Example: for keys A and B, where only `${att:A}` exists, A goes there and B's blocks are
		// placed at `restMarker`, else at `${att}`, else appended at the end. The leftover blocks
		// keep the map's order.
		List<Object> rest = new ArrayList<Object>();
		for (Map.Entry<String, List<File>> entry : attMap.entrySet()) {
			List<Object> blocks = new ArrayList<Object>();
			for (File file : entry.getValue()) {
				blocks.addAll(WordHandle.attachmentBlocks(pkg, file));
			}
			if (!WordHandle.replaceParagraph(pkg, "${att:" + entry.getKey() + "}", blocks)) {
				rest.addAll(blocks);
			}
		}
		if (!rest.isEmpty() && !WordHandle.replaceParagraph(pkg, restMarker, rest)
				&& !WordHandle.replaceParagraph(pkg, "${att}", rest)) {
			WordHandle.append(pkg, rest);
		}
	}

	/**
	 * 删除未用的标记、替换文本，保存为模板目录下的gen_模板名
	 */
	private String saveGenerated(WordprocessingMLPackage pkg, String templateDir, String templateFileName,
			Map<String, String> textMap) throws Exception {
		// Markers are removed before the text is replaced. The output goes to "gen_" plus the
		// template name in the template folder.
		WordHandle.removeMarkers(pkg, true);
		WordHandle.variableReplace(pkg, textMap);
		File out = WordHandle.save(pkg, new File(templateDir + "gen_" + templateFileName));
		return out.getPath();
	}

	@Override
	public void createBidFile(String srcFileName, BidFilePath bidFilePath, BiddingFile biddingFile, String type,
			File barcode) throws Exception {
		File src = new File(srcFileName);
		// Adds the barcode if one is given and fills the table of contents. A template without a
		// contents marker is only logged.
		WordprocessingMLPackage pkg = WordHandle.getTemplateWordMLPackage(src);
		if (barcode != null) {
			WordHandle.insertBarcode(pkg, barcode);
		}
		if (!WordHandle.insertToc(pkg)) {
			logger.debug("模板中没有目录标记");
		}
		// The output takes the bid file name without ".enc". The saved bytes replace any encrypted
		// copy in the bidding file, and it is marked not submitted.
		String base = biddingFile.getFileName().replaceAll("\\.enc$", "");
		File out = WordHandle.save(pkg, new File(bidFilePath.getAttFilePath() + base));
		// The bytes are read back from the saved file, so the stored copy matches what is on disk.
		biddingFile.getFiles().put("key_docx", Files.readAllBytes(out.toPath()));
		biddingFile.getFiles().remove("key_enc");
		biddingFile.setFileName(base);
		biddingFile.setSubmitted(false);
		// The intermediate document and the barcode image are deleted only after the save and the
		// byte copy succeed. If an earlier step fails, they stay in place.
		Files.deleteIfExists(src.toPath());
		if (barcode != null) {
			Files.deleteIfExists(barcode.toPath());
		}
		logger.info("投标文件生成：" + out.getPath());
	}
}
