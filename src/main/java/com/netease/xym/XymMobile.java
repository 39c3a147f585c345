/*
 * Runs the game's Cocos2d-x activity. It loads the native libraries, starts push, keeps the screen
 * on and publishes itself as the shared context. It then either starts an expansion download or
 * calls b() right away. It tracks whether its GL surface exists, so a resume can defer e() until
 * the next surface change. Lifecycle, activity-result and key events are forwarded to
 * SdkController, the launch helper, an attached web view and a pending scan.
 */
package com.netease.xym;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import android.widget.Toast;

import com.netease.ntunisdk.base.SdkMgr;
import com.netease.push.PushHelper;
import com.netease.xym.DK.R;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxWebView;

public class XymMobile extends Cocos2dxActivity implements SurfaceHolder.Callback{

	private static Context appContext = null;

	private boolean surfaceReady = false;
	private boolean surfaceChangePending = false;
	private ExpansionDownloadHelper mLaunchHelper =new ExpansionDownloadHelper(this);
	
	protected Cocos2dxWebView webView=null;
	protected Boolean scanPending=false;
	
	private long lastBackPressTime = 0;
	private boolean foregroundOnStop = true;
    /**
     * Loaded once, in this order, when the class is initialized, before any activity method runs.
     */
    static
    {
        System.loadLibrary("fmodex");
        System.loadLibrary("fmodevent");
        System.loadLibrary("game");
    }

	/**
	 * After the superclass call, registers this activity on the GL surface holder, initializes
	 * SdkController and hands the activity and surface to the recorder controller. onCreate calls
	 * it directly only when no download is needed.
	 */
	@Override
	public void b() {

		super.b();
		Cocos2dxGLSurfaceView surface = Cocos2dxGLSurfaceView.getInstance();

		SurfaceHolder holder = surface.getHolder();
		holder.addCallback(this);
		
		SdkController.initSdk(false);

		CcrecorderController.getInst().init(this, surface);

	}

	/**
	 * Null until onCreate has run; after that it is this activity.
	 */
	public static Context getAppContext()
	{
		return appContext;
	}
	
	/**
	 * Called once the expansion files are in place and checked; starts the game as onCreate does
	 * when no download is needed.
	 */
	void onExpansionReady() {
		b();
	}

	public void setScanPending(Boolean state) {
		scanPending=state;
	}
	
	public void setWebView(Cocos2dxWebView wv) {
		webView = wv;
	}

	public void clearWebView() {
		webView = null;
	}
	
	/**
	 * True only if a running process named after this package has foreground importance; a null
	 * process list counts as background.
	 */
	public boolean isAppForeground()
    {
		ActivityManager activityManager = (ActivityManager) this.getApplicationContext().getSystemService(
				Context.ACTIVITY_SERVICE);
        
		String packageName = this.getApplicationContext().getPackageName();
		
		List<RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();		
		if(processes != null){
	        for (RunningAppProcessInfo appProcess : processes) {
	            if (appProcess.processName.equals(packageName) && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
	                return true;
	            }
	        }
		}
		
		return false;
    }
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(webView!=null){
			  webView.a(requestCode, resultCode, data);
		}
		
		// The pending-scan flag is cleared on any result, but the scanner text is read only for
		// RESULT_OK.
		if(scanPending ){
			scanPending=false;
			if(resultCode==Activity.RESULT_OK){
				Bundle bundle = data.getExtras();
				Cocos2dxHelper.setScannerResult( bundle.getString("result"));
			}
		}

		SdkController.handleOnActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushHelper pushInst= new PushHelper(XymMobile.this);
		pushInst.setIcon(R.drawable.icon);
		pushInst.start();
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		appContext=this;
		
		if (mLaunchHelper.isExpansionRequired()) {
			mLaunchHelper.startDownload(new MobileResultCallback(this));
		} else {
			b();
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// System.exit ends the process here, so the launch helper's onDestroy runs only when the
		// activity is not finishing.
		if (isFinishing()) {
			SdkMgr.destroyInst();
			System.exit(0);
		}
		
		mLaunchHelper.onDestroy();
	}

	/**
	 * Back always returns true. A second press exits: releasing the first press at 10000 ms
	 * records lastBackPressTime in onKeyUp, and a press down at 11500 ms is within 2000 ms, so it
	 * calls exitApp. When openExitView returns true, the timer is not used.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if(keyCode ==KeyEvent.KEYCODE_BACK) {
			if(!SdkController.openExitView()) {
				// a second back press within two seconds exits
				if (System.currentTimeMillis() - lastBackPressTime <= 2000 ) {
					SdkController.getInst().exitApp();
				}
			}
		}
		else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = true;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(!SdkController.openExitView()) {
				// The toast and the time reset happen only when the last recorded press is over
				// two seconds old.
				if (System.currentTimeMillis() - lastBackPressTime > 2000 ) {
					Toast.makeText(this, getAppContext().getResources().getString(R.string.text_exit_tip), Toast.LENGTH_SHORT).show();
					lastBackPressTime = System.currentTimeMillis();
				}
			}
		}
		else{
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		SdkController.handleOnPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SdkController.handleOnResume();

		// If the surface exists, e() runs now; otherwise the flag lets the next surfaceChanged run
		// it once.
		if (surfaceReady) {
			surfaceChangePending = false;
			e();
		} else {
			surfaceChangePending = true;
		}
		
		// foregroundOnStop is false only when the app was in the background at onStop; the pause
		// view then opens once on return.
		if(!foregroundOnStop){
			SdkController.openPauseView();
			foregroundOnStop = true;
		}
	}
	
	@Override
	protected void onStart() 
	{
		mLaunchHelper.connectStub();
		
		super.onStart();
		e();
	}

	@Override
	protected void onStop() {
		mLaunchHelper.disconnectStub();

		super.onStop();
		f();
		
		foregroundOnStop = isAppForeground();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if(surfaceChangePending) {
			surfaceChangePending = false;
			e();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
	}
}
