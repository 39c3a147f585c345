/*
 * Runs the screen-recording float bar as a process-wide singleton: getInstance lazily builds the
 * shared instance, Timer and CCRecorder, and showFloatWindow must run next to bind the application
 * context, the main-thread handler, the bar's views and the wake lock. Button taps reach onClick,
 * which starts or stops the native recorder, opens the manage or settings screens, or tears the
 * service down. Timer tasks post to the handler, which calls back into tick or shrinks the bar on
 * the main thread. Recording state, elapsed seconds, tasks and the current RecordInfo are static
 * fields, so they are shared by every caller.
 */
package com.netease.cc.record.floatwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.cc.gamevideo.CCNotificationMgr;
import com.netease.cc.gamevideo.CCRecorder;
import com.netease.cc.gamevideo.message.OnScreenCaptureListener;
import com.netease.cc.record.activity.RecordManageActivity;
import com.netease.cc.record.activity.SettingActivity;
import com.netease.cc.record.config.AppConstants;
import com.netease.cc.record.config.CCRecordConfig;
import com.netease.cc.record.floatwindow.model.RecordInfo;
import com.netease.cc.record.service.RecordFloatWindowService;
import com.netease.cc.record.util.IdentifierUtil;
import com.netease.cc.record.util.LogUtils;
import com.netease.cc.record.util.UIHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

/** 视频录制悬浮框管理类 */
public class RecordFloatWindowManager implements View.OnClickListener,
		OnScreenCaptureListener {
	/**
	 * These view references are filled by initView from the bar window, so they stay null until
	 * showFloatWindow has built it.
	 */
	private RelativeLayout mRecordTitle;
	private ImageButton mUploadBtn;
	private ImageButton mStopBtn;
	private ImageButton mRecordBtn;
	private ImageButton mRemoveBtn;
	private ImageButton mSettingBtn;
	private TextView mRecordTimeText;

	private final static String WAKE_LOCK_TAG = "RecordFloatWindowManger";
	
    static{
        // The native libraries load once, when the class is initialised, which is before
        // getInstance can construct a CCRecorder.
        System.loadLibrary("AudioCC");
        System.loadLibrary("ccmixer");
        System.loadLibrary("ccvideo");
    }
    
    /**
     * Created in initVariables on the main looper; the timer tasks post through it so that UI
     * changes never run on the Timer thread.
     */
    Handler mHandler = null;
    private Context mContext = null;
    private String mRecordTime = "";//视频录制的时间
    /**
     * Set in showFloatWindow and handed to PostCaptrue as the cover target.
     */
    private String mCaptruePath;//封面的路径
    private static CCRecorder mCCRecorder;
    private PowerManager.WakeLock mWakeLock = null;

	private static final int CAPTRUE_W = 160;
	private static final int CAPTRUE_H = 120;
	private static final int CAPTRUE_X = 0;
	private static final int CAPTRUE_Y = 0;
	

	private static RecordFloatWindowManager mInstance = null;
	static RecordFloatBarWindow mFloatBarWindow = null; // 悬浮框实例
	/**
	 * Counts consecutive taps on the remove button; every other button resets it to 0.
	 */
	public static int CancelClickCount = 0; // 取消按钮点击次数
	private static RecordState mRecordState = RecordState.STOPPED; //录制状态
	/**
	 * Incremented once per tick and read by stopRecord to decide whether the recording is kept.
	 */
	private static int recordSeconds = 0; //录制时间
	private static UpdateRecordTimeTask mUpdateRecordTimeTask = null;
	private static Timer mTimer = null; //定时器
	private static ShrinkTask mShrinkTask = null; //缩放
	/**
	 * Set only by OnFinished once the cover capture completes, and cleared again at the end of
	 * stopRecord.
	 */
	private static RecordInfo mCurRecordInfo = null; //当前录制对象
	private static final int mShrinkWaitTime = 5 * 1000; //定时收缩等待时间

	private RecordFloatWindowManager() {
	}
	
	/**
	 * Also recreates mTimer after removeFloatWindow has cancelled it and set it to null, so a new
	 * show must go through this method first.
	 */
	public static RecordFloatWindowManager getInstance() {
		if (mInstance == null) {
			mInstance = new RecordFloatWindowManager();
		}
		if (mTimer == null) {
			mTimer = new Timer();
		}
		if (mCCRecorder == null) {
			mCCRecorder = new CCRecorder();
		}
		return mInstance;
	}
	
	/** 初始化变量 */
	private void initVariables() {
		// Needs mContext, so it is only safe after showFloatWindow has assigned it.
		mHandler = new FloatWindowManagerHandler(this, mContext.getMainLooper());
	}
	
	private void initView(){
		if(mFloatBarWindow == null){
			return;
		}
		// View ids are looked up by resource name at runtime, and onClick matches clicks against
		// the same names.
		mRecordTitle = (RelativeLayout) mFloatBarWindow.findViewById(IdentifierUtil.getViewId(mContext, "ccrecord__layout_float_record_title"));
		mUploadBtn = (ImageButton) mFloatBarWindow.findViewById(IdentifierUtil.getViewId(mContext, "ccrecord__uploadBtn"));
		mStopBtn = (ImageButton) mFloatBarWindow.findViewById(IdentifierUtil.getViewId(mContext, "ccrecord__stopBtn"));
		mRecordBtn = (ImageButton) mFloatBarWindow.findViewById(IdentifierUtil.getViewId(mContext, "ccrecord__recordBtn"));
		mRemoveBtn = (ImageButton) mFloatBarWindow.findViewById(IdentifierUtil.getViewId(mContext, "ccrecord__removeBtn"));
		mSettingBtn = (ImageButton) mFloatBarWindow.findViewById(IdentifierUtil.getViewId(mContext, "ccrecord__settingBtn"));
		mRecordTimeText = (TextView) mFloatBarWindow.findViewById(IdentifierUtil.getViewId(mContext, "ccrecord__record_time_text"));
		
		mRecordTitle.setOnClickListener(this);
		mUploadBtn.setOnClickListener(this);
		mStopBtn.setOnClickListener(this);
		mRecordBtn.setOnClickListener(this);
		mSettingBtn.setOnClickListener(this);
		mRemoveBtn.setOnClickListener(this);
	}
	
	/** 判断SD卡是否已挂载 */
	private boolean isSDCardExist() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 设置保持屏幕常亮
	 */
	private void keepScreenOn() {
		// mWakeLock is null until showFloatWindow creates it, so this does nothing before then.
		if (mWakeLock != null) {
			mWakeLock.acquire();
		}
	}

	/**
	 * 还原屏幕设置(释放唤醒锁)
	 */
	private void recoverScreenSetting() {
		if (mWakeLock != null) {
			mWakeLock.release();
		}
	}
	
	/**
	 * 开始录制
	 */
	@SuppressLint("SimpleDateFormat")
	private void startRecord() {
		if(!isSDCardExist()){
			UIHelper.makeToast(mContext, mContext.getResources().getString(IdentifierUtil.getStringId(mContext, "ccrecord__toast_no_sd_card")),Toast.LENGTH_LONG);
			return;
		}
		
		// Setup only happens when stopped; a second call while already recording changes nothing,
		// because the state is simply set to RECORDING again.
		if(mRecordState == RecordState.STOPPED){ //没有录制
			startUpdateTime(); //开始计时
			keepScreenOn();
			if(mFloatBarWindow != null){
				mRecordBtn.setVisibility(View.GONE); //隐藏录制图标
				mStopBtn.setVisibility(View.VISIBLE); //显示停止按钮
				mSettingBtn.setEnabled(false);
				mUploadBtn.setEnabled(false);
				mRemoveBtn.setEnabled(false);
				//修改标题为录制中...
				mRecordTitle.setBackgroundResource(IdentifierUtil.getDrawableId(mContext, "ccrecord__icon_float_recording"));
				mRecordTimeText.setVisibility(View.VISIBLE); //显示录制时间
			}
			
			//生成视频文件名
			mRecordTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	        // Spaces become '_' and colons become '-', turning the timestamp into the video file
	        // name.
	        String name = mRecordTime.replace(" ", "_").replace(":", "-");
	        File fileDir = new File(AppConstants.DIRECTORY + "/sdkrecord");
	        if (!fileDir.isDirectory() || !fileDir.exists())
	            fileDir.mkdirs();
	        String filePath = fileDir.getAbsolutePath();  // 视频录制路径
	        
	        // Every recorder setting is applied before Start, so that it affects the recording
	        // that Start begins.
	        mCCRecorder.SetAudioSource(CCRecordConfig.getRecordAudioSrc(mContext)); //设置视频录制源
	        mCCRecorder.SetFilePath(filePath); //录制文件路径
	        mCCRecorder.SetFileName(name); //文件名
	        // The listener is registered so that OnFinished gets the cover path once the capture
	        // finishes.
	        CCNotificationMgr.setScreenCaptureListener(this); //设置listenser、用于截图完成回调
	        mCCRecorder.SetVideoQuality(CCRecordConfig.getSharpness(mContext)); //视频清晰度
	        // A frame rate is only forced when that setting is shown and has a positive value;
	        // otherwise the recorder keeps its own rate.
	        if(CCRecordConfig.isShowVideoFPSSetting(mContext) && CCRecordConfig.getVideoFPS(mContext) > 0)
	        {
	        	mCCRecorder.SetVideoFPS(CCRecordConfig.getVideoFPS(mContext)); //设置帧率
	        }
	        mCCRecorder.Start(); //开始录制
	        // The cover capture is requested immediately after Start.
	        captrue(); //截取封面
		}
		mRecordState = RecordState.RECORDING;
	}
	
	/** 截图 */
	private void captrue() {
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		int sw = metrics.widthPixels;
		int sh = metrics.heightPixels;
		// Computes a 4:3 capture size from the screen size.
		float ratio = (float)sw/sh;
		
		float SRATE = 3 / 4f;
		int captrue_w = sw;
		int captrue_h = sh;
		
		// Portrait example: 1080x1920 gives a width of 1080 and a height of 1080*0.75 = 810.
		if(sh >= sw){
			captrue_w = sw;
			captrue_h = (int)(captrue_w*SRATE);
		}
		else if(ratio > SRATE){
			// Landscape example: 1920x1080 has 1920*0.75 = 1440 > 1080, so the height stays 1080
			// and the width becomes 1080/0.75 = 1440. With 1200x1000, 900 <= 1000, so the result
			// is 1200x900.
			if(sw * SRATE > sh){
				captrue_h = sh;
				captrue_w = (int)(captrue_h / SRATE);
			}else{
				captrue_w = sw;
				captrue_h = (int)(captrue_w * SRATE);
			}
		}
		else{
			if(sh / SRATE > sw){
				captrue_w = sw;
				captrue_h = (int)(captrue_w * SRATE);
			}else{
				captrue_h = sh;
				captrue_w = (int)(captrue_h / SRATE);
			}
		}
		
		int posX = 0;
		int posY =  0;
		int newTargetW = captrue_w; //default captrue_w
		int newTargetH = captrue_h; //default captrue_h
		
		// The capture always starts at the top-left origin and uses the computed size.
		mCCRecorder.PostCaptrue(mCaptruePath, posX, posY, newTargetW, newTargetH, 1000);
	}
	
	/** 停止录制 */
	private void stopRecord() {
		if(mRecordState == RecordState.RECORDING)
		{
			mRecordState = RecordState.STOPPED;
			// Releases the wake lock that startRecord acquired, so the screen can turn off again.
			recoverScreenSetting();
			mCCRecorder.Stop(); //停止录制
			stopUpdateTime(); //停止计时
			
			if(mFloatBarWindow != null){
				mRecordTitle.setBackgroundResource(IdentifierUtil.getDrawableId(mContext, "ccrecord__icon_float_record"));
				mStopBtn.setVisibility(View.GONE);
				mRecordBtn.setVisibility(View.VISIBLE);;
				mSettingBtn.setEnabled(true);
				mUploadBtn.setEnabled(true);
				mRemoveBtn.setEnabled(true);
				mRecordTimeText.setVisibility(View.GONE); //隐藏录制时间
			}
			
			// A recording shorter than 3 seconds, or one whose OnFinished has not arrived yet, is
			// treated as cancelled: a pending shrink is dropped, and any record that was already
			// added is deleted again.
			if (recordSeconds < 3 || mCurRecordInfo == null)
			{
				Toast.makeText(
						mContext,
						"取消录制"
						, Toast.LENGTH_SHORT)
						.show();
				if (mShrinkTask != null) mShrinkTask.cancel();
				
				if (mCurRecordInfo != null) {
					RecordFloatWindowService.updater(mContext).deleteRecord(mContext, mCurRecordInfo);
				}	
			} else {
				Toast.makeText(
						mContext,
						mContext.getResources().getString(IdentifierUtil.getStringId(mContext, "ccrecord__toast_stop_record"))
						, Toast.LENGTH_SHORT)
						.show();
				//更新录制文件大小
				RecordFloatWindowService.updater(mContext).updateSize(mContext, mCurRecordInfo);
			}
			// Cleared so that the next recording cannot reuse this record.
			mCurRecordInfo = null;
		}
	}
	
	/** 启动计时器 */
	private void startUpdateTime() {
		//初始化变量
		recordSeconds = 0;
		// recordSeconds and the label are reset together, so the first tick shows "00:01".
		mRecordTimeText.setText("00:00");
		if(mUpdateRecordTimeTask != null){
			// The previous task is cancelled so that only one task drives tick.
			mUpdateRecordTimeTask.cancel();
		}
		
		mUpdateRecordTimeTask = new UpdateRecordTimeTask(this);
		// The first tick fires after 1 s, and then one fires every 1 s.
		mTimer.schedule(mUpdateRecordTimeTask, 1000, 1000);
	}
	
	/** 停止计时器 */
	private void stopUpdateTime() {
		if (mUpdateRecordTimeTask != null) {
			mUpdateRecordTimeTask.cancel();
			mUpdateRecordTimeTask = null;
		}
	}


	/** 视频录制完成后产生本地文件 */
	@Override
	@SuppressLint("SimpleDateFormat")
	public void OnFinished(String captruePath) {
		// Builds the record for the finished capture from the start timestamp and the recorder's
		// file name, keeps it as the current record and registers it with the service's updater.
		LogUtils.fastLog("OnFinished: "+ captruePath);
		RecordInfo recordInfo = new RecordInfo();
		recordInfo.captruePath = captruePath;
		recordInfo.date = mRecordTime;
		recordInfo.title = mRecordTime + "录制";
		recordInfo.url = "";
		recordInfo.savePath = mCCRecorder.GetVideoFileName();
		mCurRecordInfo = recordInfo;
		RecordFloatWindowService.updater(mContext).addNewRecord(mContext,recordInfo);
	}
	
	/** 隐藏记录悬浮窗口 */
	public void hideFloatWindow() {
		if (isFloatWindowShowing()) {
			if(mRecordState == RecordState.RECORDING){
				// Hiding the bar while recording stops the recording first, so that no recording
				// keeps running without the bar.
				stopRecord();
			}
			mFloatBarWindow.setVisibility(View.GONE);
		}
	}
	
	/** 判断悬浮窗口是否正在显示 */
	public boolean isFloatWindowShowing() {
		if (mFloatBarWindow != null
				&& mFloatBarWindow.getVisibility() == View.VISIBLE) {
			return true;
		}
		return false;
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		// Each branch resolves its id by name and compares it with the clicked view's id.
		if (id == IdentifierUtil.getViewId(mContext, "ccrecord__uploadBtn")) { //上传
			// The flag is cleared before the activity launches, so further taps open nothing until
			// something sets it back to true.
			if(RecordFloatWindowService.getNeedFloatWindowFlag())
			{
				RecordFloatWindowService.setNeedFloatWindowFlag(false);
				Intent intent = new Intent(mContext, RecordManageActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
			CancelClickCount =0;
		} else if (id == IdentifierUtil.getViewId(mContext, "ccrecord__settingBtn")) { //设置
			if(RecordFloatWindowService.getNeedFloatWindowFlag())
			{
				RecordFloatWindowService.setNeedFloatWindowFlag(false);
				Intent intent = new Intent(mContext, SettingActivity.class);
				intent.putExtra(SettingActivity.INTENT_KEY_FROM, SettingActivity.INTENT_FROM_BAR);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
			CancelClickCount = 0;
		} else if (id == IdentifierUtil.getViewId(mContext, "ccrecord__stopBtn")) { //点击停止录制
			stopRecord(); //停止录制
			CancelClickCount = 0;
		} else if (id == IdentifierUtil.getViewId(mContext, "ccrecord__recordBtn")) { //点击开始录制
			startRecord();
			CancelClickCount = 0;
		}else if(id== IdentifierUtil.getViewId(mContext, "ccrecord__layout_float_record_title")){
			if(mShrinkTask != null){
				mShrinkTask.cancel();
				mShrinkTask = null;
			}
			if(mFloatBarWindow != null){
				mFloatBarWindow.toggleShape(); //切换状态
			}
			CancelClickCount = 0;
		}else if(id == IdentifierUtil.getViewId(mContext, "ccrecord__removeBtn")){
			++CancelClickCount;
			// The first tap only shows a warning toast; a second consecutive tap stops the
			// service.
			if(CancelClickCount > 1){
				Intent i = new Intent(mContext,
						RecordFloatWindowService.class);
				mContext.stopService(i);
			} else {
				UIHelper.makeToast(mContext, mContext.getResources()
						.getString(IdentifierUtil.getStringId(mContext, "ccrecord__toast_cancel_float_window")), Toast.LENGTH_SHORT);
			}
		}
		
	}

	/** 移除录制悬浮框 */
	public void removeFloatWindow() {
		if (mFloatBarWindow != null) {
			// Cancelling the Timer drops every scheduled shrink and tick task, and a cancelled
			// Timer cannot schedule again, so it is nulled and getInstance must rebuild it.
			mTimer.cancel();	
			mTimer = null;	
			mFloatBarWindow.remove();
			mFloatBarWindow = null;
			CancelClickCount = 0;
		}
	}
	
	/** 开启录制悬浮框 */
	public void showFloatWindow(Context context) {
		// Only the first call binds the application context and builds the handler, views and wake
		// lock; later calls just show the bar again.
		if (mFloatBarWindow == null) {
			mContext = context.getApplicationContext();
			initVariables();
			mFloatBarWindow = new RecordFloatBarWindow(mContext);
			initView();
			PowerManager mgr = (PowerManager) mContext
					.getSystemService(Context.POWER_SERVICE);
			// FULL_WAKE_LOCK keeps the screen on and bright while it is held.
			mWakeLock = mgr.newWakeLock(PowerManager.FULL_WAKE_LOCK, WAKE_LOCK_TAG);
		}
		mFloatBarWindow.show();
		// Every show restarts the countdown that shrinks the bar.
		startScheduleShrink();
		mCaptruePath = AppConstants.DIRECTORY +  "/sdkrecord"; //设置截屏文件路径
	}
	
	/** 开启定时收缩悬浮框 */
	public void startScheduleShrink(){
		// Cancelling first keeps at most one shrink pending.
		stopScheduleShrink(); //开启定时收缩前停止定时收缩	
		mShrinkTask = new ShrinkTask(this);
		// A one-shot task that fires mShrinkWaitTime (5000 ms) later.
		mTimer.schedule(mShrinkTask, mShrinkWaitTime);
	}
	
	/** 停止定时收缩悬浮框 */
	public void stopScheduleShrink(){
		if(mShrinkTask != null){
			mShrinkTask.cancel();
			mShrinkTask = null;
		}
	}
	
	/** 更新录制时间 */
	public void tick(){
		//1 S Plus+
		recordSeconds ++;
		//format
		int min = recordSeconds / 60;
		// Example: with recordSeconds = 75, min = 1 and sec = 15, so the label shows "01:15".
		int sec = recordSeconds - min * 60;
		String str = String.format("%02d:%02d", min, sec);
		mRecordTimeText.setText(str);
	}
}
