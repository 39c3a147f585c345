/*
 * Adapts the DkPlatform channel SDK to the SdkBase interface. init configures and starts the
 * platform, shows the startup screen, and reports completion through the listener it was given.
 * login and checkOrder each launch a platform activity with an intent built from a Bundle. They
 * parse the JSON string the platform sends back and write the results into the shared property
 * store (UID, SESSION, LOGIN_STAT), which getLoginUid and getLoginSession read. A floating-window
 * callback registered in init can force a logout followed by a fresh login, so init must run
 * before anything else.
 */
package com.netease.ntunisdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.DkPlatformSettings;
import com.bridetra.platform.IDKSDKCallBack;
import com.bridetra.platform.ui.DKContainerActivity;
import com.bridetra.platform.ui.DKPaycenterActivity;
import com.netease.ntunisdk.base.OnFinishInitListener;
import com.netease.ntunisdk.base.OrderInfo;
import com.netease.ntunisdk.base.SdkBase;
import com.netease.ntunisdk.base.StartupActivity;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多酷SDK实现类
 */
public class SdkBaidu extends SdkBase implements StartupActivity.StartupFinishListener {
    public SdkBaidu(Context ctx) 
    {
        super(ctx);
        // Field initializers run after super(ctx) and before this body, so loginErrCode already
        // exists here even though it is declared further down.
        loginErrCode.put(1021, 0);
        loginErrCode.put(1106, 1);
        loginErrCode.put(1102, 3);
        loginErrCode.put(1103, 3);
        loginErrCode.put(1105, 4);
        loginErrCode.put(1101, 2);
    }
    
    /**
     * Maps the platform's login state codes to loginDone codes; the constructor fills it once, and
     * login reports the failure states through it.
     */
    private Hashtable<Integer, Integer> loginErrCode = new Hashtable<Integer, Integer>();

    public static final String TAG = "SdkBaidu";

    /**
     * Runs as the StartupActivity.StartupFinishListener passed in init; it reports 0 when init has
     * stored a listener.
     */
    public void finishListener() 
    {
    	if (initListener != null)
        {
            initListener.finishInit(0);
        }
       else
        {
            initListener.finishInit(1);
        }
    }

    private OnFinishInitListener initListener = null;
    
    public void init(OnFinishInitListener initListner) 
    {
        // Logout and manager features are advertised as absent, matching logout() and
        // openManager(), which do nothing beyond logging.
        setPropInt(MODE_HAS_LOGOUT, 0);
        setPropInt(MODE_HAS_MANAGER, 0);
    	DkPlatformSettings dps = new DkPlatformSettings();
        dps.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);
        dps.setAppid(getPropStr(APPID));
        dps.setAppkey(getPropStr(APP_KEY));
        Log.i("NtUniSdk", "appid:"+getPropStr(APPID));
        // Only E_SO_PORTRAIT selects portrait, and it is also the default, so an unset
        // SCR_ORIENTATION gives portrait while 2, 3, 4 or 5 all give landscape.
        int orientation = getPropInt(SCR_ORIENTATION, E_SO_PORTRAIT) == E_SO_PORTRAIT ?
                DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT : DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE;
        dps.setOrient(orientation);
        Log.i("NtUniSdk", "orientation:"+orientation+" portrait:"+DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT);
        // myCtx must be an Activity here, or this cast throws ClassCastException.
        DkPlatform.init((Activity) myCtx, dps);

        DkPlatform.setDKSuspendWindowCallBack(new IDKSDKCallBack() {

            @Override
            public void onResponse(String response) {
                // If the response can't be parsed or lacks state_code, the code stays 0 and the
                // callback does nothing.
                int _stateCode = 0;
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    _stateCode = jsonObj.getInt("state_code");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 2005: account switched from the floating window, log in again
                if (_stateCode == 2005) 
                {
                	// Common props are cleared and logout is reported before login() reopens the
                	// login screen, so the game sees the old account end before the new one
                	// starts.
                	resetCommonProp();
                    logoutDone(0);
                    login();
                } 
            }
        });
        
        // Stored before popStartup so finishListener can reach it when the startup screen
        // finishes.
        initListener = initListner;
        // SPLASH_COLOR defaults to -1 when unset; this object is passed as the finish listener.
        StartupActivity.popStartup(myCtx, this, getPropInt(SPLASH_COLOR, -1));
    }

    public Intent getLoginIntent() {
        Bundle bundle = new Bundle();
        // Here function_code 1001 goes with DKContainerActivity, while getRechargeIntent pairs
        // 2001 with DKPaycenterActivity.
        bundle.putInt("function_code", 1001);
        Intent intent = new Intent(myCtx, DKContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    public void login() 
    {
        Log.i(TAG, "user trys login...");
        DkPlatform.invokeActivity(myCtx, getLoginIntent(), new IDKSDKCallBack() {

            @Override
            public void onResponse(String response) {
                // An unparseable response leaves state 0, which matches no branch below, so no
                // loginDone is sent.
                int _loginState = 0;
                String _userId = null;
                String _userSessionId = null;
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    _loginState = jsonObj.getInt("state_code");
                    // user_name is required in the response but not used
                    jsonObj.getString("user_name");
                    _userId = jsonObj.getString("user_id");
                    _userSessionId = jsonObj.getString("user_sessionid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (1021 == _loginState) {
                    // Props are written before loginDone(0) so a listener calling getLoginUid or
                    // getLoginSession inside that callback sees the new values.
                    setPropStr(UID, _userId);
        			setPropStr(SESSION, _userSessionId);
        			setPropStr(DEVICE_ID, getDeviceId()); 
                    setPropInt(LOGIN_STAT, E_LS_LOGIN_OK);
                    loginDone(0);
                } else if (1106 == _loginState) {
                	resetCommonProp();
                    loginDone(1);
                } else if (1004 == _loginState) {
                	resetCommonProp();
                    // A state that is neither these nor in loginErrCode produces no loginDone call.
                    loginDone(10);
                } else if (loginErrCode.containsKey(_loginState)) {
                	resetCommonProp();
                    loginDone(loginErrCode.get(_loginState));
                }
            }
        });
    }
    
    public String getLoginSession() {
        // Before login this returns S_NOT_LOGIN_SESSION, not an empty string as getLoginUid does.
        return !hasLogin() ? S_NOT_LOGIN_SESSION : getPropStr(SESSION);
    }
    
    public String getLoginUid() {
        if(!hasLogin())
        {
            // Same value as ConstProp.INVALID_UID.
            return "";
        }
        else
        {
            return getPropStr(UID);
        }
    }
    
    public void setDebugMode(boolean v) {
        
    }

    public void exit() 
    {
    	final Activity activity = (Activity) myCtx;
        // Cleanup only happens while the activity is finishing; otherwise exit returns without
        // destroying the platform or calling super.exit().
        if (activity.isFinishing()) 
        {
            DkPlatform.destroy(myCtx);
            resetCommonProp();
            super.exit();
        }
    }
    
    private Intent getRechargeIntent(int amount,int exchangeRatio,String strGamebiName, String strOrderId,String strPayDesc) 
    {
        Bundle bundle = new Bundle();
        bundle.putInt("function_code", 2001);
        // Amount and exchange ratio go out as decimal strings, e.g. 6 becomes "6".
        bundle.putString("cp_amount", "" + amount);
        bundle.putString("cp_exchange_ratio", "" + exchangeRatio);
        bundle.putString("cp_order_id", strOrderId);
        bundle.putString("cp_pay_desc", strPayDesc);
        bundle.putString("cp_gamebi_name", strGamebiName);
        Intent intent = new Intent(myCtx, DKPaycenterActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    public void checkOrder(final OrderInfo order) 
    {
        Log.i(TAG, "user trys pay...");
        // The amount is rounded up to a whole unit: price 0.5 times count 3 is 1.5, sent as 2. An
        // empty description is replaced with "none".
        Intent rechargeIntent = getRechargeIntent(
        		(int)Math.ceil(order.getProductCurrentPrice()*order.getCount()),
        		order.getProductExchangeRatio(),
                order.getProductName(), 
                order.getOrderId(), 
                order.getOrderDesc().length()>0?order.getOrderDesc():"none");
        DkPlatform.invokeActivity(myCtx, rechargeIntent, new IDKSDKCallBack() 
        {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int mStateCode = jsonObject.getInt("state_code");
                    String mMessage = jsonObject.getString("message");
                    // A null or absent cp_order_id gives "", and on state 0 that replaces the
                    // order's own id.
                    String mOrderId = (jsonObject.isNull("cp_order_id")?"":jsonObject.getString("cp_order_id"));
                    // State 0 sets status 1; -1 sets status 3 with the platform message; other
                    // states leave status and id unchanged.
                    if (mStateCode == 0) 
                    {
                    	order.setOrderStatus(1);
                    	order.setOrderId(mOrderId);
                    } 
                    else if (mStateCode == -1) 
                    {
                    	order.setOrderStatus(3);
                    	order.setOrderErrReason(mMessage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after every response, including parse failures, so the caller always gets
                // the order back, unchanged if parsing failed.
                checkOrderDone(order);
            }
        });
    }

    public void logout() 
    {
        Log.i(TAG, "user trys logout...");
    }
    
    public void openManager() 
    {
        
    }
    
    public String getChannel() 
    {
        return "bridetra";
    }
    
    /**
     * Static copy of getChannel's value, usable without an instance.
     */
    public static String getChannelSts() 
    {
        return "bridetra";
    }
    
    public void upLoadUserInfo() 
    {
          
    }
    
    public String getSDKVersion()
    {
        return "1.3.1";
    }
    
}
