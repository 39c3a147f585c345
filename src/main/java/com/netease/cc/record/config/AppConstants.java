/*
 * Fixed paths and server addresses, computed once when the class loads; system properties set
 * later are not seen.
 */
package com.netease.cc.record.config;

import android.os.Environment;

public class AppConstants {
	/** 录屏模块在外部存储上的目录 */
	public static final String DIRECTORY = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ccrecord";

	/** 账号服务器地址，可由设置 cc.account_url 指定 */
	public static final String ACCOUNT_URL = System.getProperty("cc.account_url", "https://account.example");

	/** 上传服务器地址，可由设置 cc.upload_url 指定 */
	public static final String UPLOAD_URL = System.getProperty("cc.upload_url", "https://upload.example");
}
