package cn.com.evtevia.offlinetool.service;

import cn.com.evtevia.offlinetool.datamodel.ebid.BiddingFile;
import cn.com.evtevia.offlinetool.datamodel.ebid.PriceItem;
import cn.com.evtevia.offlinetool.datamodel.navtree.BidFilePath;
import cn.com.evtevia.offlinetool.datamodel.navtree.BidLetter;
import cn.com.evtevia.offlinetool.datamodel.navtree.BusinessPart;
import cn.com.evtevia.offlinetool.datamodel.navtree.ComponentAndBias;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;
import cn.com.evtevia.offlinetool.service.thread.Channel;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投标文件生成服务
 */
public interface IBidFileService {

	/**
	 * 取得（没有则创建并放入包中）该部分的投标文件
	 */
	BiddingFile getBiddingFileBid(NavTreeNode navTreeNode, String type) throws Exception;

	/**
	 * 生成投标文件中要填充的文本（${key}对应的值），表格数据放入fillTbs
	 */
	HashMap<String, String> creatBidfileTextAndTable(NavTreeNode navTreeNode, String type,
			Map<String, List<String[]>> fillTbs) throws Exception;

	/**
	 * 生成条码图片
	 */
	File createBarcode(NavTreeNode navTreeNode, String providerId, String barcodePath, String type) throws Exception;

	/**
	 * 删除上次生成的文件
	 */
	void deletOldFile(String attFilePath, String fileName, String type) throws Exception;

	/**
	 * 生成技术附件
	 */
	Map<String, File> createTechAttFile(ComponentAndBias compAndBias, BidFilePath bidFilePath,
			Map<String, Map<String, String>> templateMap) throws Exception;

	/**
	 * 生成商务附件
	 */
	Map<String, File> createBusiAttFile(BusinessPart businessPart, BidFilePath bidFilePath,
			Map<String, Map<String, String>> templateMap) throws Exception;

	/**
	 * 生成电能表价格附件（单价分析表，按表款分组）
	 */
	Map<String, List<File>> createPriceAttFile(List<PriceItem> priceItems, BidFilePath bidFilePath,
			Map<String, Map<String, String>> templateMap, String projectType) throws Exception;

	/**
	 * 生成工程服务价格附件（报价文件）
	 */
	Map<String, List<File>> createProPriceAttFile(BidLetter bidLetter, BidFilePath bidFilePath,
			Map<String, Map<String, String>> templateMap, String projectType) throws Exception;

	/**
	 * 电能表技术应答文本
	 */
	void createElecText(Map<String, String> textMap, Map<String, ?> pmap) throws Exception;

	/**
	 * 电能表技术应答文档，返回其路径
	 */
	String createElecRfxFile(NavTreeNode navTreeNode, Map<String, String> textMap, BidFilePath bidFilePath)
			throws Exception;

	/**
	 * 项目货物技术特性逐条逐项应答文档（各规范并行生成），返回其路径
	 */
	String createRfxFile(NavTreeNode navTreeNode, BidFilePath bidFilePath, Channel channel) throws Exception;

	/**
	 * 生成技术部分文档，返回文件路径
	 */
	String createTechBidFile(String templateDir, Map<String, String> textMap, Map<String, List<String[]>> fillTbs,
			String rfxTempPath, Map<String, File> techAttMap, String templateFileName) throws Exception;

	/**
	 * 生成商务部分文档，返回文件路径
	 */
	String createBusiBidFile(String templateDir, Map<String, String> textMap, Map<String, List<String[]>> fillTbs,
			Map<String, File> busiAttMap, String templateFileName) throws Exception;

	/**
	 * 生成价格部分文档，返回文件路径
	 */
	String createPriceBidFile(String templateDir, Map<String, String> textMap, Map<String, List<String[]>> fillTbs,
			String templateFileName, Map<String, List<File>> priceAttMap) throws Exception;

	/**
	 * 加条码与目录，生成最终投标文件并记入投标文件对象
	 */
	void createBidFile(String srcFileName, BidFilePath bidFilePath, BiddingFile biddingFile, String type,
			File barcode) throws Exception;
}
