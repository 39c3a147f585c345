/*
 * The CC account signed in through LoginActivity. Its values live in CCRecordConfig, where the
 * uploader reads uid, token and src; BaseActivity supplies the application context.
 */
package com.netease.cc.record.activity;

import android.content.Context;

import com.netease.cc.record.config.CCRecordConfig;

public class UserInfo {
	static Context sContext = null;
	private static UserInfo sUserInfo = null;

	public static UserInfo getUserInfo() {
		if (sUserInfo == null) {
			sUserInfo = new UserInfo();
		}
		return sUserInfo;
	}

	/** 登录失败或注销时清除账号信息 */
	public static void freeUserInfo() {
		CCRecordConfig.saveLoginState(sContext, false);
		CCRecordConfig.saveUserUID(sContext, "");
		CCRecordConfig.saveToken(sContext, "");
	}

	public void setName(String name) {
		CCRecordConfig.saveUserName(sContext, name);
	}

	public void setUid(long uid) {
		CCRecordConfig.saveUserUID(sContext, String.valueOf(uid));
	}

	public void setToken(String token) {
		CCRecordConfig.saveToken(sContext, token);
	}

	public void setSecurity(String security) {
		CCRecordConfig.saveSrc(sContext, security);
	}

	public void setLoginState(boolean login) {
		CCRecordConfig.saveLoginState(sContext, login);
	}
}
