/*
 * Constants shared across the SDK layer: string keys for the property store used through calls
 * such as getPropStr and setPropInt, and integer codes for the values some keys hold. As interface
 * fields they are implicitly public static final, so classes that inherit them use them
 * unqualified, as SdkBaidu does. A key names a slot, and groups such as E_SO_ and E_LS_ give the
 * values stored in it, for example SCR_ORIENTATION holding E_SO_PORTRAIT.
 */
package com.netease.ntunisdk.base;

public interface ConstProp {
	int LISTENER_CB_CALLER = 0;
	 int LISTENER_CB_UI = 1;

	int LISTENER_CB_GL = 2;

	String USR_NAME = "USR_NAME";

	String GAME_UID = "GAME_UID";

	String APPID = "APPID";
	String APP_KEY = "APP_KEY";
	String APP_SECRET = "APP_SECRET";

	String DEBUG_MODE = "DEBUG_MODE";

	/**
	 * Value pair for DEBUG_MODE.
	 */
	int DEBUG_MODE_FALSE = 0;

	int DEBUG_MODE_TRUE = 1;

	String CPCODE = "CPCODE";

	String CPID = "CPID";

	String CHANNEL_ID = "CHANNEL_ID";

	String CHANNEL_UNKNOW = "CHANNEL_UNKNOW";

	String EXTERNAL_CHANNEL = "EXTERNAL_CHANNEL";

	String PAYCODE = "PAYCODE";

	String PAYTYPE = "PAYTYPE";

	String APP_CHANNEL = "APP_CHANNEL";

	String GAME_NAME = "GAME_NAME";

	String APP_NAME = "APP_NAME";

	String LOGIN_CHANNEL = "LOGIN_CHANNEL";

	String INVALID_DEVICE_ID = "unknown_device";

	String DEVICE_ID = "DEVICE_ID";

	/**
	 * The stored key is "UIN", not "UID"; anything reading the raw property map must use that
	 * spelling.
	 */
	String UID = "UIN";

	String FULL_UID = "FULL_UIN";

	String USER_ID = "USER_ID";

	/**
	 * SdkBaidu.getLoginUid returns this same empty value before login.
	 */
	String INVALID_UID = "";

	/**
	 * A non-empty "0", so it is distinguishable from INVALID_UID.
	 */
	String PSEUDO_UID = "0";

	String ORIGIN_GUEST_UID = "ORIGIN_GUEST_UID";

	String SESSION = "SESSION";

	String REFRESH_TOKEN = "REFRESH_TOKEN";

	/**
	 * Returned by getLoginSession before login, so callers can tell it from a real session.
	 */
	String S_NOT_LOGIN_SESSION = "not_login";

	String PACKET_ID = "PACKET_ID";

	// *************基于通用的属性*****************
	/** 渠道属性-字符串-label */
	String SDK_NAME = "SDK_NAME";

	/** 渠道属性- 字符串型-代表渠道的值 */
	String PLATFORM_KEY = "PLATFORM_KEY";

	String PAY_CB_URL = "PAY_CB_URL";

	int PAY_COOLPAD = 6;

	String SPLASH = "SPLASH";

	String SPLASH_COLOR = "SPLASH_COLOR";

	String SPLASH_TIME = "SPLASH_TIME";

	/** 上屏方向 int型,值含义参见E_SO_LANDSCAPE等 */
	String SCR_ORIENTATION = "SCR_ORIENTATION";

	/**
	 * Values for SCR_ORIENTATION; SdkBaidu treats only E_SO_PORTRAIT as portrait and sends every
	 * other value, including E_SO_AUTO, to landscape.
	 */
	int E_SO_PORTRAIT = 1;

	int E_SO_LANDSCAPE = 2;

	int E_SO_LANDSCAPE_REVERSE = 3;

	int E_SO_AUTO = 4;

	int E_SO_LANDSCAPE_SENSOR = 5;

	// 方向
	String IS_ORITATION_PORT = "IS_ORITATION_PORT";

	String EXCHANGE_UNIT = "EXCHANGE_UNIT";

	String GAME_ENGINE = "GAME_ENGINE";

	/**
	 * Like CURRENCY and APP_DATA, this key is lower-case and differs from its constant name.
	 */
	String RATE = "rate";

	/** 渠道属性:整型,充值时虚拟币·元的汇率 */
	String EXCHANGE_RATE = "EXCHANGE_RATE";

	int HAS_SPLASH = 1;

	String ALLOW_CONTINUE_PAY = "ALLOW_CONTINUE_PAY";


	String APPSFLYER_DEV_KEY = "APPSFLYER_DEV_KEY";

	/** 广告商appid */
	String ADVERTISER_APPID = "ADVERTISER_APPID";

	String TIMELINE_KEY = "TIMELINE_KEY";

	/**
	 * Paired with HAS_SPLASH as 0 and 1.
	 */
	int NOT_HAS_SPLASH = 0;

	/** 未登录 标记*/
	int AUTH_UNLOGIN = 0;
	/**  本地账号 标记*/
	int AUTH_NATIVE = 1;
	/** 游客 标记*/
	int AUTH_GUEST = 2;
	/** 微博 标记*/
	int AUTH_WEIBO = 3;
	/** facebook 标记*/
	int AUTH_FACEBOOK = 4;
	/** google 标记*/
	int AUTH_GOOGLE = 5;

	String EXIT_CALLER_THREAD = "EXIT_CALLER_THREAD";
	String LOGIN_CALLER_THREAD = "LOGIN_CALLER_THREAD";
	String LOGOUT_CALLER_THREAD = "LOGOUT_CALLER_THREAD";
	String LEAVE_SDK_CALLER_THREAD = "LOGIN_CALLER_THREAD"; //显示渠道中心或 离开游戏回调时的调用线程
	String FRIEND_CALLER_THREAD = "FRIEND_CALLER_THREAD"; //好友系统调用线程
	String SHARE_CALLER_THREAD = "SHARE_CALLER_THREAD";
	String RANK_CALLER_THREAD = "RANK_CALLER_THREAD"; //排行榜调用线程
	String ORDER_CALLER_THREAD = "ORDER_CALLER_THREAD"; //充值回调调用线程


	String FORUM_TITLE = "FORUM_TITLE";
	String FORUM_URL = "FORUM_URL";
	String FLOAT_BTN_POS = "FLOAT_BTN_POS";

	/**
	 * Codes 1 to 8; none is 0, so a zero value matches no position.
	 */
	int FLOAT_BTN_POS_LEFT_TOP = 1;
	int FLOAT_BTN_POS_LEFT_CENTER = 2;
	int FLOAT_BTN_POS_LEFT_BOTTOM = 3;
	int FLOAT_BTN_POS_RIGHT_TOP = 4;
	int FLOAT_BTN_POS_RIGHT_CENTER = 5;
	int FLOAT_BTN_POS_RIGHT_BOTTOM = 6;
	int FLOAT_BTN_POS_CENTER_TOP = 7;
	int FLOAT_BTN_POS_CENTER_BOTTOM = 8;

	
    /** 渠道属性-布尔型-是否支持渠道内切换账户功能 */
	String GAME_INNER_SWITCH_USER = "GAME_INNER_SWITCH_USER";

	String SDK_UPDATE_CHECK_STRICT = "SDK_UPDATE_CHECK_STRICT";
	


	String CONTINUE_CALLER_THREAD = "CONTINUE_CALLER_THREAD";

    /**
     * ENGINE_COCOS takes 0, the same value a zero-initialized int holds.
     */
    int ENGINE_COCOS = 0;
    int ENGINE_UNITY3D = 1;
    int ENGINE_NEOX = 2;


    String RSA_PRIVATE = "RSA_PRIVATE";
    String RSA_PUBLIC = "RSA_PUBLIC";
    String BUOY_PRIVATEKEY = "BUOY_PRIVATEKEY";

	String SERVER_ID = "SERVER_ID"; //设定登陆时的 server id

	/**
	 * The stored strings use a FEATURE_ prefix, e.g. MODE_HAS_LOGOUT is "FEATURE_HAS_LOGOUT";
	 * SdkBaidu.init sets that key and MODE_HAS_MANAGER to 0.
	 */
	String MODE_EXIT_VIEW = "FEATURE_EXIT_VIEW";
	String MODE_HAS_FRIEND = "FEATURE_HAS_FRIEND";
	String MODE_HAS_PAUSE_VIEW = "FEATURE_HAS_PAUSE_VIEW";
	String MODE_HAS_SHARE = "FEATURE_HAS_SHARE";
	String MODE_HAS_RANK="FEATURE_HAS_RANK";

	String MODE_HAS_MOREGAME_BTN = "FEATURE_HAS_MOREGAME_BTN";
	String MODE_HAS_GUEST="FEATURE_HAS_GUEST";
	String MODE_HAS_MANAGER="FEATURE_HAS_MANAGER";
	String MODE_HAS_LOGOUT="FEATURE_HAS_LOGOUT"; //用来判断渠道内部有没有额外的支持退出登陆按钮。
	String MODE_NEED_UNITED_LOGIN = "FEATURE_NEED_UNITED_LOGIN"; //用来判断渠道内部需要一个单独的联合登陆过程

	String APP_DATA = "app_data";
	String LAUNCHER_NAME = "LAUNCHER_NAME";
	String TIMESTAMP = "TIMESTAMP";
	String USERINFO_UID = "USERINFO_UID";
	String USERINFO_GRADE = "USERINFO_GRADE";
	String USERINFO_BALANCE = "USERINFO_BALANCE";
	String USERINFO_DATATYPE = "USERINFO_DATATYPE";
	String USERINFO_HOSTNAME = "USERINFO_HOSTNAME";
	String USERINFO_HOSTID = "USERINFO_HOSTID";
	String USERINFO_NAME = "USERINFO_NAME";
	String USERINFO_ORG = "USERINFO_ORG";
	String USERINFO_VIP = "USERINFO_VIP";

	String CREATE_ROLE = "CREATE_ROLE";
	String CURRENCY = "currency";
	float C_MAX_PRICE = 10000;

	/**
	 * Values for LOGIN_STAT; SdkBaidu sets E_LS_LOGIN_OK after a 1021 login state.
	 */
	int E_LS_NOT_LOGIN = 0;
	int E_LS_LOGIN_OK = 1;
	int E_LS_NEED_GS_CONFIRM = 2;

	String LOGIN_STAT = "LOGIN_STAT";
	String IS_ANTI_ADDICTION="IS_ANTI_ADDICTION"; //渠道是否有防沉迷功能
	String ENABLE_EXLOGIN_WEIBO = "ENABLE_EXLOGIN_WEIBO"; //是否允许微博登录按钮时允许唤起第三方进行登录
	String ENABLE_EXLOGIN_GUEST = "ENABLE_EXLOGIN_GUEST"; //是否允许游客登录按钮时允许唤起第三方进行登录
}
