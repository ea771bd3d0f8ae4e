/*
 * Packs one file into a new zip archive whose only entry is named after the file, and passes proxy
 * setup on to CommunicateUtil. Errors are logged and never thrown, so callers must check
 * afterwards whether the zip exists.
 */
package cn.com.evtevia.offlinetool.pack.util;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.client.HttpClient;

/**
 * 投标文件打包
 */
public class ZipUtil {
	private static final Log logger = LogFactory.getLog(ZipUtil.class);

	private ZipUtil() {
	}

	/**
	 * 将单个文件压缩为zip（文件作为顶层条目）。失败时记录日志并删除不完整的zip，不抛出异常。
	 * 
	 * @param srcPath 待压缩文件
	 * @param destZipPath zip文件路径
	 */
	public static void zip(String srcPath, String destZipPath) {
		File src = new File(srcPath);
		File dest = new File(destZipPath);
		try (OutputStream out = Files.newOutputStream(dest.toPath()); ZipOutputStream zos = new ZipOutputStream(out)) {
			zos.putNextEntry(new ZipEntry(src.getName()));
			Files.copy(src.toPath(), zos);
			zos.closeEntry();
		} catch (IOException e) {
			logger.error("文件压缩失败：" + srcPath, e);
			// The catch runs after try-with-resources has closed both streams, so the partial file
			// is no longer held open when deleted.
			dest.delete();
		}
	}

	/**
	 * 设置代理
	 * 
	 * @param httpclient
	 */
	public static void setProxy(HttpClient httpclient) {
		CommunicateUtil.setProxy(httpclient);
	}
}
