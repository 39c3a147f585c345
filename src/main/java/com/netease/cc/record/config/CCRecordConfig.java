/*
 * Stores account data and recording settings in two SharedPreferences files and offers two small
 * device queries. Account values (source, username, password, nickname, uid, game account and
 * password, login state, token, game type) go to CONFIGURATION_PREF, while network, sharpness,
 * audio and frame-rate settings go to CONFIGURATION_RECORD. Every getter and saver reopens its
 * file by name through getSharedPref, so the class keeps no state of its own and calls may come in
 * any order. clearUserInfomation empties only the account file, so recording settings outlive a
 * logout.
 */
package com.netease.cc.record.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class CCRecordConfig {
	
	/**
	 * Public so other code can open the same account file through getSharedPref; everything stored
	 * under it is erased by clearUserInfomation.
	 */
	public static final String CONFIGURATION_PREF = "configuration_pref";
	/**
	 * Recording settings file, untouched by clearUserInfomation.
	 */
	private static final String CONFIGURATION_RECORD = "configuration_record";
	
	/**
	 * These key strings are the names stored on disk, so renaming one leaves previously saved
	 * values unreachable and its getter falls back to its default.
	 */
	private static final String CONFIG_SRC = "src";
	private static final String CONFIG_USER_NICKNAME = "nickname";
	private static final String CONFIG_UPLOAD_MOBILE_NETWORK = "upload_mobile";
	private static final String CONFIG_PLAY_MOBILE_NETWORK = "play_mobile";
	private static final String CONFIG_SHAPRNESS = "sharpness";
	private static final String CONFIG_RECORD_AUDIO = "audio";
	private static final String CONFIG_FPS = "fps";
    private static final String CONFIG_TOKEN = "token";
	private static final String CONFIG_GAME_TYPE = "gametype";
	private static final String CONFIG_SHOW_FPS_SETTING = "show_fps_setting";
	private static final String CONFIG_UID = "uid";
    private static final String CONFIG_USERNAME = "username";
    private static final String CONFIG_PASSWORD = "password";
    private static final String CONFIG_GAME_ACCOUNT = "gameaccount";
    private static final String CONFIG_GAME_PWD = "gamepwd";
    private static final String CONFIG_LOGINSTATE = "loginstate";
    
    /**
     * Android hands back the same cached instance for a given name within a process, so reopening
     * the file on each call is cheap and every method sees the others' writes.
     */
    public static SharedPreferences getSharedPref(Context context, String sharedPrefName) {
		return context.getSharedPreferences(sharedPrefName, Context.MODE_APPEND);
	}
	
	public static void saveSrc(Context context, String src) {
		SharedPreferences pref = getSharedPref(context, CONFIGURATION_PREF);
		// commit writes to disk synchronously and blocks the caller until done; every saver here
		// follows the same pattern.
		pref.edit().putString(CONFIG_SRC, src).commit();
	}
	
	public static String getSrc(Context context) {	
		SharedPreferences pref = getSharedPref(context, CONFIGURATION_PREF);
		// An unset value reads as an empty string, which is indistinguishable from having saved an
		// empty string.
		return pref.getString(CONFIG_SRC, "");
	}
	
	public static void saveUserName(Context context, String userName) {
		SharedPreferences pref = getSharedPref(context, CONFIGURATION_PREF);
		pref.edit().putString(CONFIG_USERNAME, userName).commit();
	}
	
	public static String getUserName(Context context) {	
		SharedPreferences pref = getSharedPref(context, CONFIGURATION_PREF);
		return pref.getString(CONFIG_USERNAME, "");
	}
	
	public static void savePassword(Context context, String password) {
		SharedPreferences pref = getSharedPref(context, CONFIGURATION_PREF);
		pref.edit().putString(CONFIG_PASSWORD, password).commit();
	}
	
	public static String getPassword(Context context) {	
		SharedPreferences pref = getSharedPref(context, CONFIGURATION_PREF);
		return pref.getString(CONFIG_PASSWORD, "");
	}
	
	public static void saveUserNickName(Context context, String nickName) {
		SharedPreferences pref = getSharedPref(context, CONFIGURATION_PREF);
		pref.edit().putString(CONFIG_USER_NICKNAME, nickName).commit();
	}
	
	public static String getUserNickName(Context context) {	
		SharedPreferences pref = getSharedPref(context, CONFIGURATION_PREF);
		return pref.getString(CONFIG_USER_NICKNAME, "");
	}
	
	public static void saveUserUID(Context context, String uid) {
		SharedPreferences pref = getSharedPref(context, CONFIGURATION_PREF);
		pref.edit().putString(CONFIG_UID, uid).commit();
	}
	
	public static String getUserUID(Context context) {	
		SharedPreferences pref = getSharedPref(context, CONFIGURATION_PREF);
		return pref.getString(CONFIG_UID, "");
	}
	
	public static void saveGameAccount(Context context, String gameAccount) {
		SharedPreferences pref = getSharedPref(context, CONFIGURATION_PREF);
		pref.edit().putString(CONFIG_GAME_ACCOUNT, gameAccount).commit();
	}
	
	public static String getGameAccount(Context context) {	
		SharedPreferences pref = getSharedPref(context, CONFIGURATION_PREF);
		return pref.getString(CONFIG_GAME_ACCOUNT, "");
	}
	
	public static void saveGamePwd(Context context, String gamePwd) {
		SharedPreferences pref = getSharedPref(context, CONFIGURATION_PREF);
		pref.edit().putString(CONFIG_GAME_PWD, gamePwd).commit();
	}
	
	public static String getGamePwd(Context context) {	
		SharedPreferences pref = getSharedPref(context, CONFIGURATION_PREF);
		return pref.getString(CONFIG_GAME_PWD, "");
	}
	
	public static void saveLoginState(Context context, boolean logined) {
		SharedPreferences pref = getSharedPref(context, CONFIGURATION_PREF);
		// A stored boolean; after clearUserInfomation the key is gone and getLoginState falls back
		// to false.
		pref.edit().putBoolean(CONFIG_LOGINSTATE, logined).commit();
	}
	
	public static boolean getLoginState(Context context) {	
		SharedPreferences pref = getSharedPref(context, CONFIGURATION_PREF);
		return pref.getBoolean(CONFIG_LOGINSTATE, false);
	}
	
	public static void clearUserInfomation(Context context) {
		SharedPreferences pref = getSharedPref(context, CONFIGURATION_PREF);
        // Removes every key in the account file, including source, token and game type, not just
        // the credentials.
        pref.edit().clear().commit();
	}
	
	public static void saveUploadUsingMobileNetwork(Context context, boolean upload) {
		// Network and recording preferences use the separate record file, keeping them out of
		// reach of clearUserInfomation.
		SharedPreferences pref = getSharedPref(context, CONFIGURATION_RECORD);
		pref.edit().putBoolean(CONFIG_UPLOAD_MOBILE_NETWORK, upload).commit();
	}
	
	public static boolean getUploadUsingMobileNetwork(Context context) {
		SharedPreferences pref = getSharedPref(context, CONFIGURATION_RECORD);
		// Both mobile-network flags default to false until explicitly saved.
		return pref.getBoolean(CONFIG_UPLOAD_MOBILE_NETWORK, false);
	}
	
	public static void savePlayUsingMobileNetwork(Context context, boolean play) {
		SharedPreferences pref = getSharedPref(context, CONFIGURATION_RECORD);
		pref.edit().putBoolean(CONFIG_PLAY_MOBILE_NETWORK, play).commit();
	}
	
	public static boolean getPlayUsingMobileNetwork(Context context) {
		SharedPreferences pref = getSharedPref(context, CONFIGURATION_RECORD);
		return pref.getBoolean(CONFIG_PLAY_MOBILE_NETWORK, false);
	}
	
    public static void setShowVideoFPSSetting(Context context, boolean show) {
        SharedPreferences pref = getSharedPref(context, CONFIGURATION_RECORD);
        pref.edit().putBoolean(CONFIG_SHOW_FPS_SETTING, show).commit();
    }
    
    public static boolean isShowVideoFPSSetting(Context context) {
        SharedPreferences pref = getSharedPref(context, CONFIGURATION_RECORD);
        // Defaults to false, so the setting stays hidden until setShowVideoFPSSetting(true) is
        // stored.
        return pref.getBoolean(CONFIG_SHOW_FPS_SETTING, false);
    }
	
	public static void saveSharpness(Context context, int sharpness) {
		SharedPreferences pref = getSharedPref(context, CONFIGURATION_RECORD);
		pref.edit().putInt(CONFIG_SHAPRNESS, sharpness).commit();
	}
	
	public static int getSharpness(Context context) {
		SharedPreferences pref = getSharedPref(context, CONFIGURATION_RECORD);
		// Unset sharpness reads as 1, so a saved 1 and a never-saved value look the same to
		// callers.
		return pref.getInt(CONFIG_SHAPRNESS, 1);
	}
	
	public static void saveRecordAudioSrc(Context context, int audioSrc) {
		SharedPreferences pref = getSharedPref(context, CONFIGURATION_RECORD);
		pref.edit().putInt(CONFIG_RECORD_AUDIO, audioSrc).commit();
	}
	
	public static int getRecordAudioSrc(Context context) {
		SharedPreferences pref = getSharedPref(context, CONFIGURATION_RECORD);
		// Like sharpness, an unset audio source reads as 1.
		return pref.getInt(CONFIG_RECORD_AUDIO, 1);
	}
	
	public static void saveVideoFPS(Context context, int fps) {
		SharedPreferences pref = getSharedPref(context, CONFIGURATION_RECORD);
		pref.edit().putInt(CONFIG_FPS, fps).commit();
	}
	
	public static int getVideoFPS(Context context) {
		SharedPreferences pref = getSharedPref(context, CONFIGURATION_RECORD);
		// Unlike the other numeric settings, frame rate defaults to 0 when never saved.
		return pref.getInt(CONFIG_FPS, 0);
	}

    public static void saveToken(Context context, String token) {
        // Token lives in the account file, so clearUserInfomation discards it along with the login
        // data.
        SharedPreferences pref = getSharedPref(context, CONFIGURATION_PREF);
        pref.edit().putString(CONFIG_TOKEN, token).commit();
    }
    
    public static String getToken(Context context) {
        SharedPreferences pref = getSharedPref(context, CONFIGURATION_PREF);
        return pref.getString(CONFIG_TOKEN, "");
    }
    
    public static void setGameType(Context context, int type) {
        SharedPreferences pref = getSharedPref(context, CONFIGURATION_PREF);
        // Game type also lives in the account file; once cleared, getGameType returns 0.
        pref.edit().putInt(CONFIG_GAME_TYPE, type).commit();
    }
    
    public static int getGameType(Context context) {
        SharedPreferences pref = getSharedPref(context, CONFIGURATION_PREF);
        return pref.getInt(CONFIG_GAME_TYPE, 0);
    }
    
    public static String getDeviceModel() {
        // Reads the static build constant, so no Context is needed.
        String model = Build.MODEL;
        return model;
    }
    
    /**
     * 通过命令行读取系统属性
     * @param propName 要读取的属性名称
     * @return 返回propName对应的系统属性
     */
    public static String getSystemProperty(String propName) {
    	String line;
        BufferedReader input = null;
        try {
            // Runs getprop as a child process and reads its standard output, e.g. propName
            // "ro.product.model" runs "getprop ro.product.model".
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // Only the first output line is taken; if the process prints nothing, readLine returns
            // null and that null is what the method returns.
            line = input.readLine();
            input.close();
            p.destroy();
        } catch (IOException ex) {
            // Any IOException from starting the process or reading its output is logged and turns
            // into a null result, the same value as empty output.
            Log.e("ccRecordSDK", "Unable to read sysprop " + propName, ex);
            return null;
        } finally {
            // Runs on every path, including when readLine throws before the in-try close; closing
            // a BufferedReader that is already closed has no effect.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Log.e("ccRecordSDK", "Exception while closing InputStream", e);
                }
            }
        }
        // May be null, either from empty output or, when reached through the catch, never, since
        // that path returns early.
        return line;
    }
}
