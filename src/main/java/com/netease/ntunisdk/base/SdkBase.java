/*
 * Base class for channel SDK adapters. The game calls the nt* methods from any thread; these post
 * work to the UI thread through the Activity and call hook methods on this instance and, for some
 * calls, on each child SdkBase held in sdkInstMap. The SDK reports results through the *Done and
 * *Finished methods. These hand the result to the game's listener, either directly or on the UI
 * thread, or through runOnGLThread when the matching *_CALLER_THREAD property is 2. All settings
 * live as strings in propDict, seeded during construction from an asset named after the channel.
 * GL-bound callbacks wait in a queue until a surface exists.
 */
package com.netease.ntunisdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 对接SDK的抽象基类，对接SDK需要继承此类
 */
public abstract class SdkBase implements SurfaceHolder.Callback,GamerInterface {
	private static final String TAG = "UniSDK Base" ;
	protected static String IMEI = null ;
	protected Context myCtx = null ;
	/**
	 * Listeners are stored by the set*Listener methods and read only when the matching
	 * done/finished method delivers a result; each stays null until it is set.
	 */
	OnLoginDoneListener loginListener = null ;
	OnOrderCheckListener orderListener = null ;
	OnLogoutDoneListener logoutListener = null ;
	OnLeaveSdkListener leaveListener = null ;
	OnContinueListener continueListener = null ;
	OnExitListener exitViewListener = null ;
	QueryFriendListener friendListener = null ;
	QueryRankListener rankListener = null ;
	OnShareListener shareListener = null ;
    /**
     * Filled in asynchronously by setCtx through runOnUiThread and compared by the done-method
     * asserts; it stays 0 until that runnable has run, and resetFields sets it back to 0.
     */
    protected long uiThreadId = 0L ;
	private GLSurfaceView glView = null ;
	/**
	 * Holds GL-bound callbacks posted while no valid surface exists; surfaceChanged drains it into
	 * the GL view in FIFO order.
	 */
	private BlockingQueue<Runnable> runnableQueue = new LinkedBlockingQueue<Runnable>();
	/**
	 * True only between surfaceCreated and surfaceDestroyed; it decides whether runOnGLThread
	 * queues the runnable or sends it straight to the view.
	 */
	private boolean isSurfaceViewValid = false ;
	/**
	 * Maps an order id to the yyyyMMddHHmmss time of its first check; ntCheckOrder uses it to spot
	 * an order id that has already been seen.
	 */
	Map payHisMap = new HashMap();
	//key-channel_name value-sdkBase
	protected Map sdkInstMap = new HashMap() ;
	//key-propKey value-propVal
	private Hashtable propDict = new Hashtable();// 配置项
	/**
	 * Read and set by hasInitAlready so that ntInit starts the init chain only once until
	 * resetFields clears it.
	 */
	private boolean hasInit = false ;
    /**
     * Only cleared in resetFields; setUserInfo and getUserInfo go through propDict instead.
     */
    private Hashtable userInfoDict = new Hashtable();

    /**
     * setCtx runs readConfig, which calls the abstract getChannel before the subclass constructor
     * body has run. getChannel must therefore not depend on subclass fields.
     */
    public SdkBase(Context context){
		this.setCtx(context);
    }

    /**
     * Reads the whole asset line by line into one string and parses it as JSON. A missing file,
     * bad JSON or a missing distro_id key all land in the empty catches, so the method returns
     * null.
     */
    private String getDistroId(){
		String distroId = null ;
	    try {
	        BufferedReader reader = null ;
		    reader = new BufferedReader(
			    new InputStreamReader(myCtx.getAssets().open("com.netease.apk_distro/config.json")));
		    String line = null ;
		    StringBuilder content = new StringBuilder();
		    while ((line = reader.readLine()) != null) {
		        content.append(line);
		    }
		    reader.close();
		    distroId = (new JSONObject( content.toString())).getString("distro_id");
	    } catch (IOException e) {
	    } catch (JSONException e) {
	    }
	    return distroId ;
    }

	/**
	 * Initialises the children strictly one at a time, in keySet order: each child's init starts
	 * only from the previous child's callback. Example with two children: index 0 inits A; A
	 * reports 0, so index 1 inits B; B reports 2, so index 2 >= 2 and this.init(listener) runs.
	 * Any other code stops the chain and reports 1, and this instance's own init never runs.
	 */
	final void initAllSdk(final int index, final OnFinishInitListener listener) {
		// An empty sdkInstMap also lands here at index 0, so only this instance is initialised.
		if(index >= sdkInstMap.size()){
			if(DEBUG_MODE_TRUE==getPropInt("DEBUG_MODE", DEBUG_MODE_FALSE))
				this.setDebugMode(true);
			else
				this.setDebugMode(false);
			this.init(listener);
		}
		else{
			// Keys are indexed by position in the HashMap key order. That order stays fixed only
			// while the map is unchanged, so the map must not be modified while the chain is
			// running.
			final SdkBase base = (SdkBase) sdkInstMap.get(sdkInstMap.keySet().toArray()[index]);
			if(DEBUG_MODE_TRUE==base.getPropInt("DEBUG_MODE", DEBUG_MODE_FALSE))
				base.setDebugMode(true);
			else
				base.setDebugMode(false);
			base.init(new OnFinishInitListener() {
				@Override
				public void finishInit(int code) {
					//code为0或2时继续初始化下一个SDK
					Log.d(TAG, base.getChannel()+" ntInit code: "+code);
					if(code==0 || code==2) {
						final int nextIndex = index + 1;
						initAllSdk(nextIndex, listener);
					}else{
						listener.finishInit(1);//error
					}
				}
			});
		}
	}

    /**
     * 匿名登录
     */
    public void anonymousLogin() {}

	public void antiAddiction(String edName){}

	public void applyFriend(String uin){}

	/**
	 * With FRIEND_CALLER_THREAD 2 the result is delivered on the GL thread. Otherwise, including
	 * when the property is absent (default 1), it goes through runOnUiThread, which runs at once
	 * when the caller is already on the UI thread.
	 */
	public void applyFriendFinished(final boolean success){
        assert(friendListener != null) : "QueryFriendListener not set";
		if (this.getPropInt("FRIEND_CALLER_THREAD", LISTENER_CB_UI) == LISTENER_CB_GL) {
			this.runOnGLThread(new Runnable() {
				@Override
				public void run() {

					Log.i(TAG, "onQueryFriendListFinished, current thread=" + Thread.currentThread().getId());
					friendListener.onApplyFriendFinished(success);
				}
			});
		}else {
			((Activity)(myCtx)).runOnUiThread(new Runnable(){
				public void run() {
					Log.i(TAG, "onQueryFriendListFinished, current thread=" + Thread.currentThread().getId());
					friendListener.onApplyFriendFinished(success);
				}
			});
		}
	}

    /**
     * 检查订单
     * 订单合法性有效性检查
     */
    public abstract void checkOrder(final OrderInfo oInfo);

    /**
     * 根据订单结果回调，一定要在主线程调用
     */
    public void checkOrderDone(final OrderInfo currOrder) {
        // These asserts state the preconditions; when assertions are disabled, a missing listener
        // surfaces as a NullPointerException at the call instead.
        assert orderListener != null : "OnOrderCheckListener not set";
        assert uiThreadId == Thread.currentThread().getId() : "checkOrderDone function can only by execute in UI thread";
		// Unlike the friend callbacks, the non-GL path calls the listener synchronously on the
		// current thread. This is why the caller must already be on the UI thread.
		if (this.getPropInt("ORDER_CALLER_THREAD", LISTENER_CB_UI) == LISTENER_CB_GL) {
			this.runOnGLThread(new Runnable(){
				public void run() {
					orderListener.orderCheckDone(currOrder);
				}
			});
		}else {
			orderListener.orderCheckDone(currOrder);
		}
    }

    /**
     * Picks which pay SDK handles an order. With no pids it uses the login channel. With one child
     * it uses that child only if it has a pid. With several children it uses the channel derived
     * from the SIM, if that child exists and has a non-empty pid. Example: pids {g_10086: p1},
     * children g_10086 and play_telecom, SIM channel mm_10086: no mm_10086 child, so the code
     * switches to g_10086, finds pid p1 and returns g_10086.
     */
    public String choosePayChannel(Map sdkPids) {
        String payChannel = null ;
        if(sdkPids==null || sdkPids.size()==0) {
            //如果没有配置计费SDK的pid，按登录渠道计费
            payChannel = getChannel();
            Log.i(TAG, "sdkPids is null, use login channel: "+payChannel);
        }
        else if (sdkInstMap.size()==1) {
            //只有一个计费SDK的情况
            payChannel = (String) sdkInstMap.keySet().iterator().next();
            String pid = (String) sdkPids.get(payChannel);
            if (pid!=null)
                Log.i(TAG, "single paySdk, choose channel: "+payChannel);
            else {
                payChannel = getChannel();
                Log.i(TAG, "single paySdk, use login channel: "+payChannel);
            }
        }
		//有多个计费SDK的情况,比如G计费(g_10086)和MM计费(mm_10086)
		//或G计费(g_10086)和电信计费(play_telecom)
		else {
            // getChannelByImsi returns "CHANNEL_UNKNOW" rather than an empty string when nothing
            // matches. That passes the isEmpty check, finds no child, and so ends in the login
            // channel.
            String imsiChannel = getChannelByImsi();
            Log.i(TAG, "mutli sdkPids, try imsiChannel: "+imsiChannel);
            if( !TextUtils.isEmpty(imsiChannel) ) {
                SdkBase paySdk = (SdkBase) sdkInstMap.get(imsiChannel);
				// The substitute key is used only for mm_10086, and only when no child is
				// registered under it.
				if (paySdk==null && "mm_10086".equals(imsiChannel)) {
					paySdk = (SdkBase) sdkInstMap.get("g_10086");
					imsiChannel = "g_10086";
				}
                String pid = (String) sdkPids.get(imsiChannel);
                // Both a registered child and a non-empty pid are required; failing either falls
                // back to getChannel().
                if(paySdk!=null && !TextUtils.isEmpty(pid)) {
                    payChannel = imsiChannel;
                    Log.i(TAG, "mutli paySdk, choose channel: "+payChannel);
                }
                else {
                    payChannel = getChannel();
                    Log.i(TAG, "mutli paySdk, use login channel: "+payChannel);
                }
            }
            else {
                payChannel = getChannel();
                Log.i(TAG, "imsiChannel is null, use login channel: "+payChannel);
            }
        }
        return payChannel;
    }

    /**
     * 消耗订单，由ntConsume调用
     */
    protected void consume(final OrderInfo currOrder) {;}

    /**
     * 继续游戏时调用
     */
    public void continueDone() {
		if(continueListener != null) {
            assert uiThreadId == Thread.currentThread().getId() : "continueDone function can only by execute in UI thread";
			if (this.getPropInt("CONTINUE_CALLER_THREAD", LISTENER_CB_UI) == LISTENER_CB_GL) {
				this.runOnGLThread(new Runnable() {
					public void run() {
						continueListener.continueGame();
					}
				});
			} else {
				continueListener.continueGame();
			}
		}
    }

    /**
     * Copies a config value only when propDict has no entry for the key yet. Values set before
     * readConfig win over the asset, and a key missing from the JSON leaves the property
     * untouched.
     */
    protected void doConfigVal(final JSONObject configJson, String configKey) {
        String configVal = null ;
		if(configJson.has(configKey)) {
			try {
				configVal = configJson.getString(configKey);
			} catch (JSONException e) {
				Log.d(TAG, "no tag:"+configKey);
			}
		}
		if( configVal!=null && getPropStr(configKey)==null ) {
			Log.d(TAG, "doConfigVal:"+configKey+"->"+configVal);
			setPropStr(configKey, configVal);
		}
    }

    public void doSdkRealNameRegister() {}

    /**
     * 退出SDK
     */
    @Override
    public void exit() {
		// Each child exits first; then resetFields drops this instance's listeners, properties,
		// queued GL work and context, and also resets each child and empties sdkInstMap.
		for(String sdkKey : (Set<String>)sdkInstMap.keySet()){
			((SdkBase)sdkInstMap.get(sdkKey)).exit();
		}
		resetFields() ;
	}

    /**
     * 结束退出，用于game主动调用exit之后回调
     */
    public void exitDone() {
		// Does nothing when no exit listener is set; otherwise it follows the same
		// direct-or-GL-thread choice as checkOrderDone, using EXIT_CALLER_THREAD.
		if(exitViewListener != null){
            assert uiThreadId == Thread.currentThread().getId() : "exitDone function can only by execute in UI thread";
			if(this.getPropInt("EXIT_CALLER_THREAD", LISTENER_CB_UI)==LISTENER_CB_GL){
				this.runOnGLThread(new Runnable(){
					public void run() {
						exitViewListener.exitApp();
					}
				});
			}else{
				exitViewListener.exitApp();
			}
		}
	}

    /**
	 * 游戏登录成功后调用
	 */
    protected void gameLoginSuccess() {}

    /**
     *  获取AppChannel
     */
    @Override
    public String getAppChannel() {
		// After construction this is not null, because setCtx stores the distro id or a
		// placeholder when the config gave none.
		Log.i(TAG, "APP_CHANNEL:"+getPropStr("APP_CHANNEL"));
		return getPropStr("APP_CHANNEL");
	}

	/**
	 * 获取SDK的认证类型
	 */
	@Override
	public int getAuthType() {
		return 1;
	}

	/**
     * 获取SDK的渠道名，如play_telecom等
     */
    @Override
    public abstract String getChannel();

    @Override
    public String getChannelByImsi() {
		// Maps the subscriber id prefix to a channel name. A null id or an unmatched prefix yields
		// "CHANNEL_UNKNOW".
		TelephonyManager tm = (TelephonyManager)myCtx.getSystemService(Context.TELEPHONY_SERVICE);
		String subscriberId = tm.getSubscriberId();
		if (subscriberId==null) {
			return "CHANNEL_UNKNOW";
		}
		else if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002") || subscriberId.startsWith("46007")) {
			return "mm_10086";
		}
		else if (subscriberId.startsWith("46001")) {
			return "wo_app";
		}
		else if (subscriberId.startsWith("46003")) {
			return "play_telecom";
		}
		else {
			return "CHANNEL_UNKNOW";
		}
	}

	/**
	 * 获取设备ID
	 */
	public String getDeviceId(){
		// DEVICE_ID is filled from ANDROID_ID in setCtx only when the context is an Activity;
		// otherwise this returns the fixed fallback string.
		String deviceId = getPropStr("DEVICE_ID");
		if(deviceId == null)
			return "unknown_device";
		return deviceId;
	}

	protected GLSurfaceView getGlView() {
		return glView;
	}

    /**
     * 获取SessionID/AccessToken
     */
    public abstract String getLoginSession();

	/**
	 * 获取userInfo信息
	 */
	@Override
	public String getUserInfo(String key) {
		// User info shares propDict with configuration, so getUserInfo("UIN") returns the same
		// value as getPropStr("UIN").
		return getPropStr(key);
	}

    /**
     * 获取UserID
     */
    public abstract String getLoginUid();

    /**
     * 获取所有计费SDK的渠道名，用+号连接
     */
    @Override
    public String getPayChannel() {
        // Joins the children's channel names with "+", for example children a and b give "a+b" in
        // HashMap order. This instance's own channel is not included, and with no children the
        // result is "".
        StringBuilder payChannel = new StringBuilder() ;
		for(String sdkKey : (Set<String>)sdkInstMap.keySet()){
			SdkBase base = (SdkBase) sdkInstMap.get(sdkKey);
			if(payChannel.length()>0) payChannel.append("+") ;
			payChannel.append(base.getChannel());
		}
		return payChannel.toString() ;
    }

    @Override
    public String getPayChannelByPid(String productId) {
        // Products unknown to OrderInfo give an empty string rather than a channel.
        return OrderInfo.hasProduct(productId) ? new OrderInfo(productId).getPayChannel() : "" ;
    }

    /**
     * 获取所属平台
     */
    @Override
    public String getPlatform() {
		return "ad";
	}

    @Override
    public int getPropInt(String key, int defaultVal) {
        // Absent or non-numeric values give the default: "2" yields 2, "abc" or a missing key
        // yields defaultVal.
        String val = getPropStr(key);
		int valInt = defaultVal ;
		if(val != null) {
            try{
                valInt = Integer.parseInt(val);
            }catch(Exception e){}
		}
		return valInt;
	}

    @Override
    public String getPropStr(String key) {
        String s = null ;
		if(key.equals("FULL_UIN") && propDict.containsKey("UIN")) {
			StringBuilder sb = new StringBuilder();
			sb.append(propDict.get("UIN"));
			sb.append("@").append(this.getPlatform()).append(".").append(this.getChannel()).append(".win.163.com");
			s = sb.toString();
		}
		else if(propDict.containsKey(key))
			s = (String) propDict.get(key);
		return s;
	}

	@Override
	public String getSDKVersion() {
		return "";
	}

	@Override
	public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
		// Lifecycle handlers all forward to every child first and then to this instance's own
		// sdkOn* hook.
		for(String sdkKey : (Set<String>)sdkInstMap.keySet()){
			((SdkBase)sdkInstMap.get(sdkKey)).sdkOnActivityResult(requestCode, resultCode, data);
		}
		this.sdkOnActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void handleOnConfigurationChanged(Configuration newConfig) {
		for(String sdkKey : (Set<String>)sdkInstMap.keySet()){
			((SdkBase)sdkInstMap.get(sdkKey)).sdkOnConfigurationChanged(newConfig);
		}
		this.sdkOnConfigurationChanged(newConfig);
	}

	/**
	 * Nothing is forwarded here, so the sdkOnCreate hooks are never called from this class.
	 */
	@Override
	public void handleOnCreate(Bundle savedInstanceState) {
	}

	@Override
	public void handleOnNewIntent(Intent intent) {
		for(String sdkKey : (Set<String>)sdkInstMap.keySet()){
			((SdkBase)sdkInstMap.get(sdkKey)).sdkOnNewIntent(intent);
		}
		this.sdkOnNewIntent(intent);
	}

	@Override
	public void handleOnPause() {
		for(String sdkKey : (Set<String>)sdkInstMap.keySet()){
			((SdkBase)sdkInstMap.get(sdkKey)).sdkOnPause();
		}
		this.sdkOnPause();
	}

	@Override
	public void handleOnRestart() {
		for(String sdkKey : (Set<String>)sdkInstMap.keySet()){
			((SdkBase)sdkInstMap.get(sdkKey)).sdkOnRestart();
		}
		this.sdkOnRestart();
	}

	@Override
	public void handleOnResume() {
		for(String sdkKey : (Set<String>)sdkInstMap.keySet()){
			((SdkBase)sdkInstMap.get(sdkKey)).sdkOnResume();
		}
		this.sdkOnResume();
	}

	@Override
	public void handleOnSaveInstanceState(Bundle outState) {
		for(String sdkKey : (Set<String>)sdkInstMap.keySet()){
			((SdkBase)sdkInstMap.get(sdkKey)).sdkOnSaveInstanceState(outState);
		}
		this.sdkOnSaveInstanceState(outState);
	}

	@Override
	public void handleOnStart() {
		for(String sdkKey : (Set<String>)sdkInstMap.keySet()){
			((SdkBase)sdkInstMap.get(sdkKey)).sdkOnStart();
		}
		this.sdkOnStart();
	}

	@Override
	public void handleOnStop() {
		for(String sdkKey : (Set<String>)sdkInstMap.keySet()){
			((SdkBase)sdkInstMap.get(sdkKey)).sdkOnStop();
		}
		this.sdkOnStop();
	}

	@Override
	public void handleOnWindowFocusChanged(boolean hasFocus) {
		for(String sdkKey : (Set<String>)sdkInstMap.keySet()){
			((SdkBase)sdkInstMap.get(sdkKey)).sdkOnWindowFocusChanged(hasFocus);
		}
		this.sdkOnWindowFocusChanged(hasFocus);
	}

	@Override
	public boolean hasFeature(final String featureStr) {
		boolean retVal = false ;
		//支持其中一个渠道即认为支持
		for(String sdkKey : (Set<String>)sdkInstMap.keySet()){
			SdkBase base = (SdkBase)sdkInstMap.get(sdkKey);
			if( base.getPropInt(featureStr, 0)!=0 ) {
				retVal = true ;
				break ;
			}
		}
		if( !retVal ) {
			retVal = getPropInt(featureStr, 0)!=0 ;
		}
		return retVal;
	}

    /**
     * Test-and-set: it returns false only on the first call after construction or resetFields, and
     * true after that.
     */
    protected boolean hasInitAlready() {
		boolean retVal = hasInit ;
		if( !hasInit ) hasInit = true ;
		return retVal;
	}

    /**
     * 检查游戏内部是否已登录
     */
    @Override
    public boolean hasLogin() {
        // LOGIN_STAT is written by setLoginStat and set back to 0 by resetCommonProp.
        return (this.getPropInt("LOGIN_STAT", E_LS_NOT_LOGIN) == E_LS_LOGIN_OK);
    }

    /**
     * 对接SDK初始化
     */
    public abstract void init(final OnFinishInitListener listener);

    /**
     * 检查达人信息是否有更新
     */
	public void isDarenUpdated() {}

	public void isDarenUpdatedFinished(final boolean hasUpdated) {
        assert(friendListener != null) : "QueryFriendListener not set";
		if(this.getPropInt("FRIEND_CALLER_THREAD", LISTENER_CB_UI)==LISTENER_CB_GL){
			this.runOnGLThread(new Runnable(){
				public void run() {

					Log.i(TAG, "isDarenUpdateFinished, current thread="+Thread.currentThread().getId());
					friendListener.onIsDarenUpdated(hasUpdated);
				}
			});
		}else {
			((Activity) (myCtx)).runOnUiThread(new Runnable() {
				public void run() {
					Log.i(TAG, "isDarenUpdateFinished, current thread=" + Thread.currentThread().getId());
					friendListener.onIsDarenUpdated(hasUpdated);
				}
			});
		}
	}

    public boolean isLoginInst() {
        // Compares identity with the instance returned by SdkMgr.getInst().
        return SdkMgr.getInst()==this;
    }

    /**
     * 订单号有效性检查，默认是最长不超过64个字符
     * 如果某sdk对订单号格式有严格要求，重写该方法
     * 进行验证即可
     */
    public boolean isValidOrderId(String orderId) {
		// Only the length is checked: 64 characters pass and 65 fail. ntCheckOrder rejects null or
		// empty ids before it calls this.
		return orderId.length()<=64;
	}

    /**
     * LOGIN_CALLER_THREAD is written by both setLeaveSdkListener and setLoginListener, so
     * whichever was called last decides the thread for both callbacks.
     */
    public void leaveSdk(final int retCode){
		if(leaveListener != null) {
            assert uiThreadId == Thread.currentThread().getId() : "leaveSdk function can only by execute in UI thread";
			if (this.getPropInt("LOGIN_CALLER_THREAD", LISTENER_CB_UI) == LISTENER_CB_GL) {
				this.runOnGLThread(new Runnable() {
					public void run() {
						Log.i(TAG, "leave sdk : current thread:"+Thread.currentThread().getId());
						leaveListener.leaveSdk(retCode);
					}
				});
			} else {
				Log.i(TAG, "leave sdk : current thread:"+Thread.currentThread().getId());
				leaveListener.leaveSdk(retCode);
			}
		}
	}

	/**
	 * 对接SDK登陆
	 */
	public abstract void login();

    /**
     * 登陆完成调用此方法
     * 主线程调用
     */
    public void loginDone(final int ret_code) {
		// 保存登录渠道
		this.setPropStr("LOGIN_CHANNEL", this.getChannel());

		// LOGIN_CHANNEL was stored just above, before any dispatch, so the listener can already
		// read it.
		assert loginListener != null : "OnLoginDoneListener not set";
        assert uiThreadId == Thread.currentThread().getId() : "loginDone function can only by execute in UI thread";
		if(this.getPropInt("LOGIN_CALLER_THREAD", LISTENER_CB_UI)==LISTENER_CB_GL) {
			this.runOnGLThread(new Runnable(){
				public void run() {
					Log.i(TAG, "loginDone : current thread:"+Thread.currentThread().getId());
					loginListener.loginDone(ret_code);
				}
			});
		}else {
			Log.i(TAG, "loginDone : current thread:"+Thread.currentThread().getId());
			loginListener.loginDone(ret_code);
		}
    }

    /**
     * 重写后的实现要保证回调logoutDone接口
     */
    public abstract void logout();

    /**
     * 注销结束调用此方法
     */
    public void logoutDone(final int ret_code) {
		// Follows the same direct-or-GL-thread choice as loginDone, using LOGOUT_CALLER_THREAD.
		assert logoutListener != null : "OnLogoutDoneListener not set";
        assert uiThreadId == Thread.currentThread().getId() : "logoutDone function can only by execute in UI thread";
		if(this.getPropInt("LOGOUT_CALLER_THREAD", LISTENER_CB_UI)==LISTENER_CB_GL) {
			this.runOnGLThread(new Runnable(){
				public void run() {
					logoutListener.logoutDone(ret_code);
				}
			});
		}else {
			logoutListener.logoutDone(ret_code);
		}
	}

	public void moreGame(){}

	/**
	 * 游客账号绑定，由ntGuestBind调用
	 */
	public void guestBind(){}

	/**
	 * This and the other single-target nt* wrappers only hop to the UI thread and call the hook on
	 * this instance; children are not involved.
	 */
	@Override
	public void ntAntiAddiction(final String edName) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				antiAddiction(edName);
			}
		});
	}

	@Override
	public void ntApplyFriend(final String uin) {
		((Activity)(myCtx)).runOnUiThread(new Runnable(){
			public void run() {
				applyFriend(uin);
			}
		});
	}

    @Override
    public void ntCheckOrder(final OrderInfo orderInfo) {
        ((Activity) myCtx).runOnUiThread(new Runnable() {
            public void run() {
				// Checks run in this order. An unknown product gets status 7 and is not recorded.
				// A repeated order id is returned unchanged. Any other id is recorded first and
				// then validated, so an empty or overlong id is also remembered and any retry with
				// it is reported as repeated.
				if(!OrderInfo.hasProduct(orderInfo.getProductId())) {
					orderInfo.setOrderStatus(7);
					orderInfo.setOrderErrReason("道具编号 "+orderInfo.getProductId()+" 不存在");
					checkOrderDone(orderInfo);
					return;
				}
				else if (payHisMap.containsKey(orderInfo.getOrderId())) {
					Log.e(TAG, "repeated orderId");
					checkOrderDone(orderInfo);
				}
				else {
					SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
					// The timestamp is stored before the id checks below, so even a rejected id
					// stays in payHisMap until resetFields.
					payHisMap.put(orderInfo.getOrderId(), format.format(new Date()));
					if (TextUtils.isEmpty(orderInfo.getOrderId())) {
						orderInfo.setOrderStatus(8);
						orderInfo.setOrderErrReason("订单号为空");
						checkOrderDone(orderInfo);
						return;
					}
					else if (!isValidOrderId(orderInfo.getOrderId())) {
						orderInfo.setOrderStatus(8);
						orderInfo.setOrderErrReason("订单号超长");
						checkOrderDone(orderInfo);
						return;
					}
					// Routing: an empty order channel means the login channel. A matching channel
					// is handled by this instance; any other channel goes to the child under that
					// key, or back to this instance if there is no such child.
					String orderChannel = orderInfo.getOrderChannel() ;
					if(TextUtils.isEmpty(orderChannel)){
						orderChannel = getChannel() ;
						Log.w(TAG, "payChannel is null, use login channel: "+orderChannel);
					}
					Log.i(TAG, "try ntCheckOrder, pid=" + orderInfo.getProductId()
							+ ", payChannel=" + orderChannel + ", orderId=" + orderInfo.getOrderId());
					if(orderChannel.equals(getChannel()))
						checkOrder(orderInfo);
					else {
						SdkBase base = (SdkBase)sdkInstMap.get(orderChannel);
						if(base == null) {
							Log.w(TAG, "orderChannel SdkBase is null, use login channel: " + getChannel());
							checkOrder(orderInfo);
						}
						else
							base.checkOrder(orderInfo);
					}
				}
    		}
    	});
    }

    @Override
    public void ntConsume(final OrderInfo currOrder) {
        ((Activity) myCtx).runOnUiThread(new Runnable() {
            public void run() {
				String orderChannel = currOrder.getOrderChannel() ;
				// Same routing as ntCheckOrder: a channel with no registered child is consumed by
				// this instance.
				if(orderChannel.equals(getChannel()))
					consume(currOrder);
				else {
					SdkBase base = (SdkBase) sdkInstMap.get(orderChannel);
					if(base != null)
						base.consume(currOrder);
					else {
						Log.w(TAG, "orderChannel SdkBase is null, use login channel: "+getChannel());
						consume(currOrder);
					}
				}

            }
        });
    }

    @Override
    public void ntDoSdkRealNameRegister() {
		((Activity)(myCtx)).runOnUiThread(new Runnable(){
			public void run() {
				doSdkRealNameRegister();
			}
		});
    }

    @Override
    public void ntGameLoginSuccess() {
        ((Activity) myCtx).runOnUiThread(new Runnable() {
            public void run() {
				// Each child, then this instance, gets gameLoginSuccess, queryInventory and
				// anonymousLogin, in that order.
				for(String sdkKey : (Set<String>)sdkInstMap.keySet()){
					SdkBase base = (SdkBase)sdkInstMap.get(sdkKey);
					base.gameLoginSuccess();
					base.queryInventory();
					base.anonymousLogin();
				}
                gameLoginSuccess();
                queryInventory();
				anonymousLogin();
            }
        });
    }

    @Override
    public void ntGuestBind() {
		((Activity)(myCtx)).runOnUiThread(new Runnable(){
			public void run() {
				guestBind();
			}
		});
    }

	@Override
	public void ntInit(final OnFinishInitListener listener) {
		// A second ntInit before resetFields is ignored, and its listener is never called.
		if(hasInitAlready()) {
			Log.i(TAG, "ntInit already");
			return ;
		}
		initAllSdk(0, listener);
	}

	@Override
	public void ntIsDarenUpdated() {
		((Activity)(myCtx)).runOnUiThread(new Runnable(){
			public void run() {
				isDarenUpdated();
			}
		});
	}

    @Override
    public void ntLogin() {
        ((Activity) myCtx).runOnUiThread(new Runnable() {
            public void run() {
                login();
            }
        });
    }

    @Override
    public void ntLogout() {
        ((Activity) myCtx).runOnUiThread(new Runnable() {
            public void run() {
                logout();
            }
        });
    }

	@Override
	public void ntMoreGame() {
		// hasFeature is checked on the caller's thread. On the UI thread only the instances whose
		// own property is non-zero get the call; the other view/manager openers follow the same
		// pattern.
		if(this.hasFeature("FEATURE_HAS_MOREGAME_BTN")) {
			((Activity) myCtx).runOnUiThread(new Runnable() {
				public void run() {
					for (String sdkKey : (Set<String>) sdkInstMap.keySet()) {
						SdkBase base = (SdkBase) sdkInstMap.get(sdkKey);
						if (base.getPropInt("FEATURE_HAS_MOREGAME_BTN", 0) != 0) {
							base.moreGame();
						}
					}
					if (getPropInt("FEATURE_HAS_MOREGAME_BTN", 0) != 0) {
						moreGame();
					}
				}
			});
		}
	}

	@Override
	public void ntOpenExitView() {
		if(this.hasFeature("FEATURE_EXIT_VIEW")) {
			((Activity) myCtx).runOnUiThread(new Runnable() {
				public void run() {
					for (String sdkKey : (Set<String>) sdkInstMap.keySet()) {
						SdkBase base = (SdkBase) sdkInstMap.get(sdkKey);
						if (base.getPropInt("FEATURE_EXIT_VIEW", 0) != 0) {
							base.openExitView();
						}
					}
					if (getPropInt("FEATURE_EXIT_VIEW", 0) != 0) {
						openExitView();
					}
				}
			});
		}
	}

	@Override
	public void ntOpenManager() {
		if(this.hasFeature("FEATURE_HAS_MANAGER")) {
			((Activity) myCtx).runOnUiThread(new Runnable() {
				public void run() {
					for (String sdkKey : (Set<String>) sdkInstMap.keySet()) {
						SdkBase base = (SdkBase) sdkInstMap.get(sdkKey);
						if (base.getPropInt("FEATURE_HAS_MANAGER", 0) != 0) {
							base.openManager();
						}
					}
					if (getPropInt("FEATURE_HAS_MANAGER", 0) != 0) {
						openManager();
					}
				}
			});
		}
	}

	@Override
	public void ntOpenPauseView() {
		if(this.hasFeature("FEATURE_HAS_PAUSE_VIEW")) {
			((Activity) myCtx).runOnUiThread(new Runnable() {
				public void run() {
					for (String sdkKey : (Set<String>) sdkInstMap.keySet()) {
						SdkBase base = (SdkBase) sdkInstMap.get(sdkKey);
						if (base.getPropInt("FEATURE_HAS_PAUSE_VIEW", 0) != 0) {
							base.openPauseView();
						}
					}
					if (getPropInt("FEATURE_HAS_PAUSE_VIEW", 0) != 0) {
						openPauseView();
					}
				}
			});
		}
	}

	@Override
	public void ntPrePay() {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			public void run() {
				prePay();
			}
		});
	}

	@Override
	public void ntQueryAvailablesInvitees() {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			public void run() {
				queryAvailablesInvitees();
			}
		});
	}

    @Override
    public void ntQueryFriendList() {
        ((Activity) myCtx).runOnUiThread(new Runnable() {
            public void run() {
                queryFriendList();
            }
        });
    }

	@Override
	public void ntQueryFriendListInGame() {
        ((Activity) myCtx).runOnUiThread(new Runnable() {
            public void run() {
                queryFriendListInGame();
            }
        });
    }

    @Override
    public void ntQueryMyAccount() {
        ((Activity) myCtx).runOnUiThread(new Runnable() {
            public void run() {
                queryMyAccount();
            }
        });
    }

	@Override
	public void ntQueryRank(final QueryRankInfo queryRankInfo) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			public void run() {
				queryRank(queryRankInfo);
			}
		});
	}

	@Override
	public void ntSetFloatBtnVisible(final boolean visible) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			public void run() {
				// Visibility goes to every child whatever its feature flags, then to this
				// instance.
				for(String sdkKey : (Set<String>)sdkInstMap.keySet()) {
					SdkBase base = (SdkBase) sdkInstMap.get(sdkKey);
					base.setFloatBtnVisible(visible);
				}
				setFloatBtnVisible(visible);
			}
		});
	}

	@Override
	public void ntShare(final ShareInfo shareInfo) {
		((Activity)(myCtx)).runOnUiThread(new Runnable(){
			public void run() {
				share(shareInfo);
			}
		});
	}

	@Override
	public void ntShowDaren() {
		((Activity)(myCtx)).runOnUiThread(new Runnable(){
			public void run() {
				showDaren();
			}
		});
	}

    @Override
    public void ntUpLoadUserInfo() {
        ((Activity) myCtx).runOnUiThread(new Runnable() {
            public void run() {
				// Every child uploads before this instance does.
				for(String sdkKey : (Set<String>)sdkInstMap.keySet()) {
					SdkBase base = (SdkBase) sdkInstMap.get(sdkKey);
					base.upLoadUserInfo();
				}
                upLoadUserInfo();
            }
        });
    }

	@Override
	public void ntUpdateRank(final String rankType, final double score) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			public void run() {
				updateRank(rankType, score);
			}
		});
	}

    public boolean openExitView() {
    	// Returns false by default; ntOpenExitView ignores the result.
    	return false;
    	
    }

    /**
     * 打开管理界面，在activity的主线程调用
     */
    public abstract void openManager();

	public void openPauseView() {
	}

	public void prePay() {
	}

	public void queryAvailablesInvitees() {
	}

	/**
	 * The friend-query result methods all share FRIEND_CALLER_THREAD: GL thread when it is 2,
	 * otherwise the UI thread.
	 */
	public void queryAvailablesInviteesFinished(final List list) {
        assert(friendListener != null) : "QueryFriendListener not set";
		if(this.getPropInt("FRIEND_CALLER_THREAD", LISTENER_CB_UI)==LISTENER_CB_GL){
			this.runOnGLThread(new Runnable(){
				public void run() {
					Log.i(TAG, "onQueryAvailablesInviteesFinished, current thread="+Thread.currentThread().getId());
					friendListener.onQueryAvailablesInviteesFinished(list);
				}
			});
		}else {
			((Activity) (myCtx)).runOnUiThread(new Runnable() {
				public void run() {
					Log.i(TAG, "onQueryAvailablesInviteesFinished, current thread=" + Thread.currentThread().getId());
					friendListener.onQueryAvailablesInviteesFinished(list);
				}
			});
		}
	}

	public void queryFriendList() {

	}

	public void queryFriendListFinished(final List list) {
        assert(friendListener != null) : "QueryFriendListener not set";
        if(this.getPropInt("FRIEND_CALLER_THREAD", LISTENER_CB_UI)==LISTENER_CB_GL){
        	this.runOnGLThread(new Runnable(){
        		public void run() {
					Log.i(TAG, "onQueryFriendListFinished, current thread="+Thread.currentThread().getId());
        			friendListener.onQueryFriendListFinished(list);
        		}
        	});
        }else {
			((Activity)(myCtx)).runOnUiThread(new Runnable(){
				public void run() {
					Log.i(TAG, "onQueryFriendListFinished, current thread="+Thread.currentThread().getId());
					friendListener.onQueryFriendListFinished(list);
				}
			});
		}
	}

    public void queryFriendListInGame() {

    }

    public void queryFriendListInGameFinished(final List list) {
        assert(friendListener != null) : "QueryFriendListener not set";
        if(this.getPropInt("FRIEND_CALLER_THREAD", LISTENER_CB_UI)==LISTENER_CB_GL){
        	this.runOnGLThread(new Runnable(){
        		public void run() {
					Log.i(TAG, "onQueryFriendListInGameFinished, current thread="+Thread.currentThread().getId());
        			friendListener.onQueryFriendListInGameFinished(list);
        		}
        	});
        }else {
			((Activity)(myCtx)).runOnUiThread(new Runnable(){
				public void run() {
					Log.i(TAG, "onQueryFriendListInGameFinished, current thread="+Thread.currentThread().getId());
					friendListener.onQueryFriendListInGameFinished(list);
				}
			});
		}
    }

    /**
     * 查询应用内所有产品信息
     */
    protected void queryInventory() {}

    public void queryMyAccount() {

    }

	public void queryMyAccountFinished(final AccountInfo accountInfo) {
        assert(friendListener != null) : "QueryFriendListener not set";
        if(this.getPropInt("FRIEND_CALLER_THREAD", LISTENER_CB_UI)==LISTENER_CB_GL){
        	this.runOnGLThread(new Runnable(){
        		public void run() {
					Log.i(TAG, "onQueryMyAccountFinished, current thread="+Thread.currentThread().getId());
        			friendListener.onQueryMyAccountFinished(accountInfo);
        		}
        	});
        }else {
			((Activity)(myCtx)).runOnUiThread(new Runnable(){
				public void run() {
					Log.i(TAG, "onQueryMyAccountFinished, current thread="+Thread.currentThread().getId());
					friendListener.onQueryMyAccountFinished(accountInfo);
				}
			});
        }
	}

	public void queryRank(final QueryRankInfo queryRankInfo) {

	}

	@SuppressWarnings("rawtypes")
	public void queryRankFinished(final List result) {
        assert(rankListener != null) : "QueryRankListener not set";
        if(this.getPropInt("RANK_CALLER_THREAD", LISTENER_CB_UI)==LISTENER_CB_GL){
        	this.runOnGLThread(new Runnable(){
        		public void run() {
					Log.i(TAG, "queryRankFinished, current thread="+Thread.currentThread().getId());
        			rankListener.onQueryRankFinished(result);
        		}
        	});
        }else {
			((Activity)(myCtx)).runOnUiThread(new Runnable(){
				public void run() {
					Log.i(TAG, "queryRankFinished, current thread="+Thread.currentThread().getId());
					rankListener.onQueryRankFinished(result);
				}
			});
        }
	}

    /**
     * Loads the asset named after the channel plus "_data", using available() as the file size. An
     * empty file returns early, and content that does not start with {" is ignored. The listed
     * keys are then copied through doConfigVal, so only these keys reach propDict.
     */
    protected void readConfig() {
        String jsonStr = null ;
        try {
			String configName = getChannel()+"_data" ;
            //首先在assets目录中查找SDK证书等参数配置文件
            InputStream in = myCtx.getAssets().open(configName,AssetManager.ACCESS_BUFFER);
            int szFile = in.available();
            if (szFile==0){
                in.close();
                return ;
            }
            byte[] bytes = new byte[szFile];
            in.read(bytes);
            in.close();
            // This is only a cheap format check on the first two bytes; anything else leaves
            // jsonStr null and nothing is applied.
            if (!(bytes[0] == '{' && bytes[1] == '\"')) {
                jsonStr = null ;
            } else {
                jsonStr = new String(bytes,"UTF-8");
            }
        } catch (IOException e) {
            Log.i(TAG, getChannel()+"_data config not found");
            jsonStr = null ;
        }
		if (jsonStr!=null) {
			JSONTokener jsonParser = new JSONTokener(jsonStr);
			try {
				JSONObject configJson = (JSONObject) jsonParser.nextValue();

				this.doConfigVal(configJson, "APP_KEY");
				this.doConfigVal(configJson, "APP_SECRET");
				this.doConfigVal(configJson, "APPID");
				this.doConfigVal(configJson, "APP_NAME");
				this.doConfigVal(configJson, "SCR_ORIENTATION");
				this.doConfigVal(configJson, "CPID");
				this.doConfigVal(configJson, "SERVER_ID");
				this.doConfigVal(configJson, "PAY_CB_URL");
				this.doConfigVal(configJson, "RSA_PRIVATE");
				this.doConfigVal(configJson, "RSA_PUBLIC");
				this.doConfigVal(configJson, "SDK_UPDATE_CHECK_STRICT");
				this.doConfigVal(configJson, "BUOY_PRIVATEKEY");

				this.doConfigVal(configJson, "USER_ID");
				this.doConfigVal(configJson, "PACKET_ID");
				this.doConfigVal(configJson, "EXCHANGE_RATE");
				this.doConfigVal(configJson, "EXCHANGE_UNIT");
				this.doConfigVal(configJson, "CHANNEL_ID");

				this.doConfigVal(configJson, "SPLASH");
				this.doConfigVal(configJson, "SPLASH_TIME");
				this.doConfigVal(configJson, "DEBUG_MODE");

				this.doConfigVal(configJson, "APP_CHANNEL");
				this.doConfigVal(configJson, "LAUNCHER_NAME");

				//appsflyer
				this.doConfigVal(configJson, "APPSFLYER_DEV_KEY");
				this.doConfigVal(configJson, "ADVERTISER_APPID");
				this.doConfigVal(configJson, "TIMELINE_KEY");
				this.doConfigVal(configJson, "PLATFORM_KEY");
            } catch (JSONException e) {
				Log.i(TAG, getChannel()+"_data config parse to json error");
            }
        }
    }

    /**
     * Passing null to setPropStr removes the key, so UIN and SESSION disappear rather than being
     * stored as empty.
     */
    public void resetCommonProp() {
		this.setPropInt("LOGIN_STAT", E_LS_NOT_LOGIN);
		//登录态失效后需要将uin和session清空
		this.setPropStr("UIN", null);
		this.setPropStr("SESSION", null);
    }

	/**
	 * After this, myCtx is null. setCtx must be called again before any nt* method, because they
	 * cast and use the context. Each child is reset recursively before the map is emptied.
	 */
	protected void resetFields() {
		hasInit = false ;
		isSurfaceViewValid = false ;
		uiThreadId = 0L ;
		myCtx = null ;
		loginListener = null ;
		orderListener = null ;
		logoutListener = null ;
		leaveListener = null ;
		continueListener = null ;
		exitViewListener = null ;
		glView = null ;
		if(runnableQueue != null)
			runnableQueue.clear();
		if(propDict != null)
			propDict.clear();
		if(userInfoDict != null)
			userInfoDict.clear();
		if(payHisMap != null)
			payHisMap.clear() ;
		if(sdkInstMap != null) {
			for (String sdkKey : (Set<String>) sdkInstMap.keySet()) {
				SdkBase sdkBase = ((SdkBase)sdkInstMap.get(sdkKey));
				sdkBase.resetFields() ;
			}
			sdkInstMap.clear();
		}
	}

	/**
	 * Without a valid surface the runnable waits in runnableQueue until the next surfaceChanged,
	 * not surfaceCreated.
	 */
	protected void runOnGLThread(Runnable r) {
		if (isSurfaceViewValid) {
			glView.queueEvent(r);
		} else {
			runnableQueue.add(r);
		}
	}

	public void sdkOnActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void sdkOnConfigurationChanged(Configuration newConfig) {
	}

	public void sdkOnCreate(Bundle savedInstanceState) {
	}

	public void sdkOnNewIntent(Intent intent) {
	}

	public void sdkOnPause() {
	}

	public void sdkOnRestart() {
	}

	public void sdkOnResume() {
	}

	public void sdkOnSaveInstanceState(Bundle outState) {
	}

	public void sdkOnStart() {
	}

	public void sdkOnStop() {
	}

	public void sdkOnWindowFocusChanged(boolean hasFocus) {
	}

	@Override
	public void setContinueListener(OnContinueListener continueListener, int callerThread) {
		this.continueListener = continueListener;
		this.setPropInt("CONTINUE_CALLER_THREAD", callerThread);
	}

	/**
	 * The steps run in order: store the context, take ANDROID_ID if none is set, capture the UI
	 * thread id asynchronously, read the config asset, then fall back for APP_CHANNEL. A
	 * configured APP_CHANNEL wins, then the distro id, then the placeholder.
	 */
	public void setCtx(Context ctx){
		this.myCtx = ctx;
		if(ctx instanceof Activity) {
			if(TextUtils.isEmpty( getPropStr("DEVICE_ID") ))
				setPropStr("DEVICE_ID", Settings.Secure.getString(ctx.getContentResolver(),Settings.Secure.ANDROID_ID) );
			((Activity) ctx).runOnUiThread(new Runnable(){
				public void run(){
						uiThreadId = Thread.currentThread().getId() ;
				}
			});
		}
        this.readConfig();
        //APP_CHANNEL未配置时，从assets的com.netease.apk_distro/config.json
        //读取distro_id，读取不到则使用默认值
        if (this.getAppChannel() == null || "".equals(this.getAppChannel())) {
            String distroId = this.getDistroId() ;
            if (distroId == null || "".equals(distroId)) {
                distroId = "please_input_appchannel" ;
            }
            this.setPropStr("APP_CHANNEL", distroId);
        }
	}
	
	@Override
	public void setDebugMode(boolean mode){
	}

	@Override
	public void setExitListener(OnExitListener exitListener, int callerThread) {
		for(String sdkKey : (Set<String>)sdkInstMap.keySet()){
			((SdkBase)sdkInstMap.get(sdkKey)).setExitListener(exitListener, callerThread);
		}
		this.exitViewListener = exitListener;
		this.setPropInt("EXIT_CALLER_THREAD", callerThread);
	}

	/**
	 * Stores 1 or 0, which hasFeature and the nt* feature checks read as supported or not.
	 */
	public void setFeature(String propName, boolean support){
		this.setPropInt(propName, support ? 1 : 0);
	}

	public void setFloatBtnVisible(boolean visible) {
	}

	@Override
	public void setGlView(GLSurfaceView gl){
		for(String sdkKey : (Set<String>)sdkInstMap.keySet()){
			((SdkBase)sdkInstMap.get(sdkKey)).setGlView(gl);
		}
		this.glView = gl;
		// Registering here is what makes surfaceCreated, surfaceChanged and surfaceDestroyed drive
		// isSurfaceViewValid and the queue flush.
		glView.getHolder().addCallback(this);
	}

	public void setLeaveSdkListener(OnLeaveSdkListener leaveListener, int callerThread) {
		this.leaveListener = leaveListener;
		this.setPropInt("LOGIN_CALLER_THREAD", callerThread);
	}

    /**
     * 设置登陆监听回调
     */
    @Override
    public void setLoginListener(OnLoginDoneListener listener, int callerThread) {
        this.loginListener = listener;
		this.setPropInt("LOGIN_CALLER_THREAD", callerThread);
    }

    public void setLoginStat(int loginStat) {
		this.setPropInt("LOGIN_STAT", loginStat);
	}

    /**
     * 设置注销回调函数
     */
    @Override
    public void setLogoutListener(OnLogoutDoneListener listener, int callerThread) {
        this.logoutListener = listener;
		this.setPropInt("LOGOUT_CALLER_THREAD", callerThread);
    }

    /**
     * 设置订单查询回调函数
     */
    @Override
    public void setOrderListener(OnOrderCheckListener listener, int callerThread) {
		for(String sdkKey : (Set<String>)sdkInstMap.keySet()){
			((SdkBase)sdkInstMap.get(sdkKey)).setOrderListener(listener, callerThread);
		}
        this.orderListener = listener;
		this.setPropInt("ORDER_CALLER_THREAD", callerThread);
    }

	@Override
	public void setPropInt(String key, int val){
		// Stored as decimal text, for example 2 becomes "2", which getPropInt parses back.
		propDict.put(key, Integer.toString(val));
	}

	@Override
	public void setPropStr(String key, String val){
		if (val!=null)
			propDict.put(key, val);
		else
			propDict.remove(key);
	}

	@Override
	public void setQueryFriendListener(QueryFriendListener listener, int callerThread) {
		for(String sdkKey : (Set<String>)sdkInstMap.keySet()){
			((SdkBase)sdkInstMap.get(sdkKey)).setQueryFriendListener(listener, callerThread);
		}
		this.friendListener = listener;
		this.setPropInt("FRIEND_CALLER_THREAD", callerThread);
	}

	@Override
	public void setQueryRankListener(QueryRankListener listener, int callerThread) {
		for(String sdkKey : (Set<String>)sdkInstMap.keySet()){
			((SdkBase)sdkInstMap.get(sdkKey)).setQueryRankListener(listener, callerThread);
		}
		this.rankListener = listener;
		this.setPropInt("RANK_CALLER_THREAD", callerThread);
	}

	void setSdkMap(Map sdkMap){
    	// putAll merges, and a duplicate channel key replaces the earlier instance.
    	if(sdkMap != null)
    		sdkInstMap.putAll(sdkMap);
    }

	@Override
	public void setShareListener(OnShareListener listener, int callerThread) {
		for(String sdkKey : (Set<String>)sdkInstMap.keySet()){
			SdkBase base = (SdkBase) sdkInstMap.get(sdkKey);
			base.setShareListener(listener, callerThread);
			// Each child also gets SHARE_CALLER_THREAD set explicitly, after its own
			// setShareListener has run.
			base.setPropInt("SHARE_CALLER_THREAD", callerThread);
		}
		this.shareListener = listener;
		this.setPropInt("SHARE_CALLER_THREAD", callerThread);
	}

	@Override
	public void setUserInfo(String key, String val) {
		setPropStr(key, val) ;
	}

	public void share(ShareInfo shareInfo) {
	}

	public void shareFinished(final boolean isSuccess){
		assert(shareListener != null) : "shareListener not set";
		// Same delivery rule as the friend results, keyed on SHARE_CALLER_THREAD.
		if(this.getPropInt("SHARE_CALLER_THREAD", LISTENER_CB_UI)==LISTENER_CB_GL) {
			this.runOnGLThread(new Runnable(){
				public void run() {
					Log.i(TAG, "shareFinished, current thread="+Thread.currentThread().getId());
					shareListener.onShareFinished(isSuccess);
				}
			});
		}else {
			((Activity)(myCtx)).runOnUiThread(new Runnable(){
				public void run() {
					Log.i(TAG, "shareFinished, current thread="+Thread.currentThread().getId());
					shareListener.onShareFinished(isSuccess);
				}
			});
		}
	}

	public void showDaren() {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Flushes the queued runnables in insertion order only while the surface is valid, then
		// empties the queue so nothing runs twice.
		if(isSurfaceViewValid){
			Iterator<Runnable> it = runnableQueue.iterator();
			while(it.hasNext()){
				glView.queueEvent(it.next());
			}
			runnableQueue.clear();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// From here on runOnGLThread still queues; the backlog is only flushed on the next
		// surfaceChanged.
		isSurfaceViewValid = true;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Later GL-bound callbacks are queued until a new surface reports a change.
		isSurfaceViewValid = false;
	}

    /**
     * 用户上报接口：进/出/升级/支付/分享上报
     */
	public abstract void upLoadUserInfo();

	public void updateRank(String rankType, double score) {

	}

	/**
	 * Follows the same RANK_CALLER_THREAD rule as queryRankFinished.
	 */
	public void updateRankFinished(final boolean isSuccess) {
        assert(rankListener != null) : "QueryRankListener not set";
        if(this.getPropInt("RANK_CALLER_THREAD", LISTENER_CB_UI)==LISTENER_CB_GL){
        	this.runOnGLThread(new Runnable(){
        		public void run() {
					Log.i(TAG, "updateRankFinished, current thread="+Thread.currentThread().getId());
        			rankListener.onUpdateRankFinished(isSuccess);
        		}
        	});
        }else {
			((Activity)(myCtx)).runOnUiThread(new Runnable(){
				public void run() {
					Log.i(TAG, "updateRankFinished, current thread="+Thread.currentThread().getId());
					rankListener.onUpdateRankFinished(isSuccess);
				}
			});
        }
	}

}
