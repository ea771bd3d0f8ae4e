/*
 * A checked exception for certificate and encryption failures that carries a short error code
 * alongside its text. The exception message joins the two with a space, so code -302 yields "-302
 * " followed by the text, while getErrCode and getMsg return each part on its own.
 */
package cn.com.evtevia.offlinetool.pack.impl.cacfencrypt;

/**
 * CA加密签名异常。错误码：-301 用户取消，-302 证书密码错误，-401 加密证书无效，-802 CA控件或证书不可用
 */
public class BidCaException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String errCode;

	private final String msg;

	public BidCaException(String errCode, String msg) {
		super(errCode + " " + msg);
		this.errCode = errCode;
		this.msg = msg;
	}

	public BidCaException(String errCode, String msg, Throwable cause) {
		super(errCode + " " + msg, cause);
		this.errCode = errCode;
		this.msg = msg;
	}

	public String getErrCode() {
		return errCode;
	}

	public String getMsg() {
		return msg;
	}
}
