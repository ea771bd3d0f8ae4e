/*
 * Streams a file through an MD5 digest in 8 KB chunks, so large files are hashed without being
 * loaded whole. It returns the lowercase hex string, or null on any failure.
 */
package cn.com.evtevia.offlinetool.pack.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 文件MD5校验码
 */
public class MD5ForOfflineTools {
	private static final Log logger = LogFactory.getLog(MD5ForOfflineTools.class);

	private MD5ForOfflineTools() {
	}

	/**
	 * 计算文件的MD5（32位小写十六进制）
	 * 
	 * @param file
	 * @return 文件不存在或读取失败时返回null
	 */
	public static String getFileMD5String(File file) {
		// Directories and missing paths are rejected here, before any stream is opened.
		if (file == null || !file.isFile()) {
			logger.debug("MD5计算失败，文件不存在：" + file);
			return null;
		}
		try (InputStream in = Files.newInputStream(file.toPath())) {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				md.update(buf, 0, n);
			}
			// HexFormat.of() emits lowercase pairs, so the 16 digest bytes give 32 characters.
			return HexFormat.of().formatHex(md.digest());
		} catch (IOException | NoSuchAlgorithmException e) {
			logger.error("MD5计算失败：" + file, e);
			return null;
		}
	}
}
