/*
 * Holds a single public, non-final static string, so any class can read or reassign it.
 */
package cn.com.evtevia.offlinetool.pack.impl.cacfencrypt;

/**
 * CFCA加密常量
 */
public class CFCAEncryptConstant {

	private CFCAEncryptConstant() {
	}

	/**
	 * 平台加密证书（Base64编码的X.509证书），由招标包的pubkey参数设置
	 */
	public static String CFCAPKI = "";
}
