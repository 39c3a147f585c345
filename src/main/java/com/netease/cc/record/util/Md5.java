/*
 * MD5 digests as lower-case hex: of a string's UTF-8 bytes, or of a whole file.
 */
package com.netease.cc.record.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {

	/**
	 * Every failure, a null text included, is caught and rethrown as IllegalStateException, so
	 * callers need no checked-exception handling.
	 */
	public static String encode(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			return hex(md.digest(text.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String getFileMD5(String filePath) throws IOException, NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance("MD5");
		InputStream in = new FileInputStream(filePath);
		try {
			byte[] buf = new byte[8192];
			// Reads 8 KB at a time until read returns -1; the stream is closed in finally even
			// when reading fails.
			for (int n; (n = in.read(buf)) > 0;) {
				md.update(buf, 0, n);
			}
		} finally {
			in.close();
		}
		return hex(md.digest());
	}

	public static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Masking with 0xff keeps each byte in 0 to 255, so byte -1 prints as ff rather than
			// ffffffff, and 10 prints as 0a.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
