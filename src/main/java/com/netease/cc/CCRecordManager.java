/*
 * Static entry points for a game screen recorder. login stores the account and an MD5-hashed
 * password in CCRecordConfig. regist and startService act only when the primary CPU ABI is ARM. On
 * a non-ARM CPU, startService shows a toast instead of starting RecordFloatWindowService.
 */
package com.netease.cc;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.netease.cc.gamevideo.CCRecorder;
import com.netease.cc.record.config.CCRecordConfig;
import com.netease.cc.record.service.RecordFloatWindowService;
import com.netease.cc.record.util.IdentifierUtil;
import com.netease.cc.record.util.LogUtils;
import com.netease.cc.record.util.Md5;
import com.netease.cc.record.util.StringUtil;
import com.netease.cc.record.util.UIHelper;

public class CCRecordManager {

	private static final String Tag = CCRecordManager.class.getSimpleName();
	public static final int GAME_UNKNOWN = 1;

	public static CCRecorder CCRecorder = new CCRecorder();

	private static boolean isARMCpu(){

		String CPU_ABI = Build.CPU_ABI;
		String CPU_ABI2 = Build.CPU_ABI2;
		LogUtils.info(Tag, "cpu_abi: " + CPU_ABI + "   cpu_abi2: " + CPU_ABI2);
		// Reads only the primary ABI: "armeabi-v7a" contains "armeabi" and passes, while
		// "arm64-v8a" and "x86" do not; a null or empty ABI gives false.
		return StringUtil.isNotNullOrEmpty(CPU_ABI) ? CPU_ABI.contains("armeabi") : false;
	}

	/**
	 * 登录操作
	 */
	public static void login(Context context, String gameUid, String gamePwd) {
		// The login state is set to false before the new credentials are stored.
		CCRecordConfig.saveLoginState(context, false);
		CCRecordConfig.saveGameAccount(context, gameUid);
		// A null or empty password is stored unchanged; any other password is stored as its MD5
		// hash.
		if (!StringUtil.isNullOrEmpty(gamePwd)) {
			gamePwd = Md5.encode(gamePwd);
		}
		CCRecordConfig.saveGamePwd(context, gamePwd);
	}

	/**
	 * 注册
	 */
	public static boolean regist(String gameUid, String appKey, int registType){
		boolean regist = false;
		if(isARMCpu()){
			// The result is true whenever Regist was called; Regist's own outcome is not checked.
			CCRecorder.Regist(gameUid, appKey, registType);
			regist = true;
		}
		return regist;
	}

	/**
	 * 设置帧率
	 */
	public static void setVideoFPS(Context context, boolean isAbled, int fps) {
		//是否开启帧率设置选项功能
		CCRecordConfig.setShowVideoFPSSetting(context, isAbled);
		//存储设定的帧率
		CCRecordConfig.saveVideoFPS(context, fps);
	}


	public static void startService(Context context, int gameType) {
		boolean isArm = isARMCpu();
		if(isArm){
			context.startService(new Intent(context, RecordFloatWindowService.class));
			// The game type is saved only when the service is started.
			CCRecordConfig.setGameType(context ,gameType);
		}else{
			String tips = context.getResources().getString(IdentifierUtil.getStringId(context, "ccrecord__cpu_disable"));
			UIHelper.makeToast(context, tips, Toast.LENGTH_LONG);
		}
	}
	public static void stopService(Context context) {
		context.stopService(new Intent(context, RecordFloatWindowService.class));
	}
}
