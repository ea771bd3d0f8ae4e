package cn.com.evtevia.offlinetool.pack;

import cn.com.evtevia.offlinetool.datamodel.ebid.BiddingFile;
import cn.com.evtevia.offlinetool.datamodel.ebid.SGCCPackage;
import cn.com.evtevia.offlinetool.datamodel.navtree.BidFilePath;
import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;
import cn.com.evtevia.offlinetool.pack.impl.cacfencrypt.BidCaException;

import java.io.File;

import org.apache.http.client.HttpClient;

/**
 * 招标包操作
 */
public interface IPackOperater {

	/**
	 * 导出招标包
	 */
	void exportPack(SGCCPackage pack);

	/**
	 * 删除招标包，返回被删除的节点（保留父节点引用）
	 */
	NavTreeNode deletePack(NavTreeNode navTreeNode) throws Exception;

	/**
	 * 删除电能表的标（标下的商务部分及所有包），返回商务部分节点（保留父节点引用）
	 */
	NavTreeNode deleteBUSI(NavTreeNode navTreeNode) throws Exception;

	/**
	 * 粘贴商务部分：把src的商务部分复制到dest
	 */
	void copyBusiPart(NavTreeNode dest, NavTreeNode src);

	/**
	 * 粘贴投标函及附录|保证金：把src的投标函复制到dest
	 */
	void copyBidLetter(NavTreeNode dest, NavTreeNode src);

	/**
	 * 加密签名商务/技术投标文件
	 * 
	 * @return 1 完成；0 未完成且已提示用户
	 */
	int encryptBidFile(SGCCPackage pack, String type, String srcPath, String destPath) throws BidCaException, Exception;

	/**
	 * 加密签名价格投标文件及各行的报价文件
	 * 
	 * @return 1 完成；0 未完成且已提示用户
	 */
	int encryptPriceBidFile(SGCCPackage pack, String baseDir, String srcPath, String destPath)
			throws BidCaException, Exception;

	/**
	 * 生成用于投标提交的SGCC包（只含加密后的投标文件）
	 */
	void generateSGCC4Bidding(String srcSgcc, String destSgcc, String type) throws Exception;

	/**
	 * 提交投标文件
	 */
	void submitBidFile(SGCCPackage pack, HttpClient httpclient, String type, File zipFile, String md5) throws Exception;

	/**
	 * 查看投标文件
	 */
	void viewBidFile(BiddingFile biddingFile, BidFilePath bidFilePath, String type);

	/**
	 * 查询投标结果
	 */
	void viewStatus(SGCCPackage pack);
}
