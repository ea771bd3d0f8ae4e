/*
 * Validates form text and converts numeric input. The String validators return an empty string on
 * success or a display message on failure, while validIP and validPort return booleans. The
 * conversion methods accept a BigDecimal or a numeric String, round it to six decimals with
 * HALF_UP, and return null on a failed conversion or an out-of-range value. geAttFileName derives
 * a display name from a stored attachment name.
 */
package cn.com.evtevia.offlinetool.mainwindow.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ValidationUtil {
	private static final Log logger = LogFactory.getLog(ValidationUtil.class);
	
	//邮政编码
	public static String validZipCode(String value){
		Pattern pattern = Pattern.compile("^\\d{6}$");  
		Matcher matcher = pattern.matcher(value);
		if(matcher.matches()){
			return "";
		}
		return "请输入正确的邮政编码！";
		
	}
	
	//手机或者固定电话
	public static String validPhone(String value){
		// Accepts either a landline or a mobile number. A landline has an optional area code (0
		// plus 2–3 digits, optional dash), a 7–8 digit number starting 2–9, and an optional dash
		// extension of 1–4 digits. A mobile is 11 digits starting with 1, optionally preceded by
		// three digits in parentheses or followed by a dash. For example, "010-22345678" and
		// "13812345678" both pass.
		Pattern pattern = Pattern.compile("^(0[0-9]{2,3}\\-?)?([2-9][0-9]{6,7})(\\-[0-9]{1,4})?$|^((\\(\\d{3}\\))|(\\d" +
				"{3}\\-?))?1\\d{10}$");
		Matcher matcher = pattern.matcher(value);
		if(matcher.matches()){
			return "";
		}
		return "请输入正确的电话号码！";
	}
	
	//传真
	public static String validFax(String value){
		// Only the landline half of the phone pattern is used, so mobile numbers fail.
		Pattern pattern = Pattern.compile("^(0[0-9]{2,3}\\-?)?([2-9][0-9]{6,7})(\\-[0-9]{1,4})?$");
		Matcher matcher = pattern.matcher(value);
		if(matcher.matches()){
			return "";
		}
		return "请输入正确的传真号码！";
	}
	
	public static String validNumber(String value){
		try{
			Double.parseDouble(value);
			// index is one past the first dot, or 0 when there is no dot. For "1.1234567", index
			// is 2 and 9 − 2 = 7 > 6, so the warning is returned.
			int index = value.indexOf(".")+1;
			if(index>0&&(value.length()-index)>6){
				return "请注意有效数字（6位）！";
			}
				
			return "";
		}catch(NumberFormatException ex){
			logger.debug("数字转换异常" + ex.getMessage());
			return "请输入正确的数！";
		}
		
	}
	public static boolean validIP(String text){
		// Each octet is 250–255, 200–249, or one to three digits with a leading 0 or 1, so "001"
		// is accepted.
		Pattern pattern = Pattern.compile("^((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)$");
		Matcher matcher = pattern.matcher(text);
		return matcher.matches();
	}
	
	public static boolean validPort(String text){
		try{
			int port = Integer.parseInt(text);
			return port >= 0 && port <= 65535;
		}catch(NumberFormatException ex){
			logger.debug("数字转换异常" + ex.getMessage());
			return false;
		}
	}
	
	public static String validNonEmpty(String value){
		// Whitespace-only input counts as empty.
		if(value.trim().isEmpty())
			return "输入不能为空！";
		return "";
	}
	
	public static BigDecimal getNoTaxPriceUpdateValueForElectric(Object object) {
		BigDecimal bd = null;
		try {
			if(object instanceof BigDecimal) {
				bd =  (BigDecimal)object;
			}else {
				String text = (String)object;
	    		// Going through double means any non-numeric string, null, or other type throws,
	    		// and the catch turns that into null.
	    		double d = Double.valueOf(text);
	    		bd = BigDecimal.valueOf(d);
			}
    		//如果小于0或大于10000000000
    		if(bd.setScale(6, RoundingMode.HALF_UP).compareTo(BigDecimal.ZERO) == -1||bd.setScale(6, RoundingMode.HALF_UP).compareTo(new BigDecimal(10000000000L)) == 1) {
    			// Bounds are inclusive and are checked after rounding, so 10000000000 passes, and
    			// −0.0000004 rounds to zero and passes.
    			return null;
    		}
    		String noTaxPrice2String = bd.toString();
    		// Uses the unrounded text: more than six digits after the point returns −1, which the
    		// caller can tell apart from null. For "1.1234567", the length is 9, the dot is at 1,
    		// and 9 − 1 = 8 > 7.
    		if(noTaxPrice2String.indexOf(".")>0&&(noTaxPrice2String.length()-noTaxPrice2String.indexOf("."))>7){
    			return BigDecimal.valueOf(-1);
    		}
    			
    	} catch(Exception ex) {
    		return null;
    	}
		return bd.setScale(6, RoundingMode.HALF_UP);
	}
	
	/**
	 * Has no precision check, unlike the electric variant, so extra decimals are simply rounded
	 * off.
	 */
	public static BigDecimal getNoTaxPriceUpdateValue(Object object) {
		BigDecimal bd = null;
		try {
			if(object instanceof BigDecimal) {
				bd =  (BigDecimal)object;
			}else {
				String text = (String)object;
	    		double d = Double.valueOf(text);
	    		bd = BigDecimal.valueOf(d);
			}
    		//如果小于0或大于1000000000
    		if(bd.setScale(6, RoundingMode.HALF_UP).compareTo(BigDecimal.ZERO) == -1||bd.setScale(6, RoundingMode.HALF_UP).compareTo(new BigDecimal(1000000000)) == 1) {
    			return null;
    		}
    	} catch(Exception ex) {
    		return null;
    	}
		return bd.setScale(6, RoundingMode.HALF_UP);
	}
	/**
	 * Object 转  BigDecimal，并四舍五入保留6位小数
	 * @param object
	 * @return
	 */
	public static BigDecimal ObjectToBigDecimal(Object object) {
		BigDecimal bd = null;
		try {
			if(object instanceof BigDecimal) {
				bd =  (BigDecimal)object;
			}else {
				String text = (String)object;
	    		double d = Double.valueOf(text);
	    		bd = BigDecimal.valueOf(d);
			}
    	} catch(Exception ex) {
    		return null;
    	}
		return bd.setScale(6, RoundingMode.HALF_UP);
	}
	
	/**
	 * Accepts 0 to 100 inclusive after rounding.
	 */
	public static BigDecimal getTaxUpdateValue(Object object) {
		BigDecimal bd = null;
		try {
			if(object instanceof BigDecimal) {
				bd =  (BigDecimal)object;
			}else {
				String text = (String)object;
	    		double d = Double.valueOf(text);
	    		bd = BigDecimal.valueOf(d);
			}
    		//如果小于0或大于100
    		if(bd.setScale(6, RoundingMode.HALF_UP).compareTo(BigDecimal.ZERO) ==-1 ||bd.setScale(6, RoundingMode.HALF_UP).compareTo(new BigDecimal(100)) == 1) {
    			return null;
    		}
    	} catch(Exception ex) {
    		return null;
    	}
		return bd.setScale(6, RoundingMode.HALF_UP);
	}

	public static String geAttFileName(String name){
		// Drops everything up to the second underscore and removes every ".enc". For example,
		// "a_b_report.doc.enc" becomes "report.doc". With fewer than two underscores, indexOf
		// returns −1 and the whole name is kept.
		int i = name.indexOf("_")+1;
		String fileName = name.substring(name.indexOf("_",i)+1,name.length());
		if(fileName != null){
			fileName= fileName.replace(".enc", "");
		}

		return fileName;
	}
}
