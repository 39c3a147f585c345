/*
 * Thin wrappers over java.io.File; deleteFile returns false both when the path does not exist and
 * when deletion fails.
 */
package com.netease.cc.record.util;

import java.io.File;

public class FileUtil {
	public static boolean isFileExists(String filePath) {
		File file = new File(filePath);
		return file.exists();
	}
	
	public static boolean deleteFile(String filePath) {
		File file = new File(filePath);
		if(file.exists()) {
			return file.delete();
		}
		return false;
	}
}
