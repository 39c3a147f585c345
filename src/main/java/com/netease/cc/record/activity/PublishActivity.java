/*
 * Activity where the user names and describes a finished screen recording, then hands that text
 * back to the caller as its result. onCreate takes the record_time extra, loads the matching
 * RecordInfo through DBUtil and fills in the thumbnail, title and description. The publish button
 * first requires a name and checks the network; a confirmation dialog routes its choice back
 * through onClick(DialogInterface). The back key and the title-bar back button share
 * checkInputBeforeFinish. Typed text is kept across recreation by the saved-state pair.
 */
package com.netease.cc.record.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.netease.cc.record.config.CCRecordConfig;
import com.netease.cc.record.floatwindow.database.DBUtil;
import com.netease.cc.record.floatwindow.model.RecordInfo;
import com.netease.cc.record.util.IdentifierUtil;
import com.netease.cc.record.util.NetWorkUtil;
import com.netease.cc.record.util.UIHelper;

/**
 * 录屏保存界面
 */
public class PublishActivity extends BaseActivity implements DialogInterface.OnClickListener, View.OnClickListener {
	
	public static final String RECORD_SAVE_PATH = "record_save_path";
	
	/** 录屏名称 */
	public EditText mInputRecordName; 
	/** 录屏简介 */
	public EditText mInputRecordBrief;
	/**录屏缩略图 */
	private ImageView mRecordThumbnail;
	public ImageButton mBtnPlay;
	public Button mBtnPublish;
	
	private String mRecordTime = "";
	private RecordInfo mRecordInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(IdentifierUtil.getLayoutId(this, "ccrecord__activity_publish"));
		initTitle(getResources().getString(IdentifierUtil.getStringId(this, "ccrecord__title_publish")));
		mTextTopBack.setOnClickListener(mTextTopBackOnClickListener);
		initView();
		// The time string is the key DBUtil uses to find this recording; nothing is prefilled when
		// it is empty or no row matches.
		mRecordTime = getIntent().getStringExtra("record_time");
		if(!mRecordTime.isEmpty())
		{
			mRecordInfo = DBUtil.queryRecordInfoByTime(this,mRecordTime);
			if(mRecordInfo != null)
			{
				mRecordThumbnail.setImageBitmap(mRecordInfo.thumbnail);
				// A title longer than 20 characters is not prefilled, so the name field stays
				// empty and publish is refused until the user types one; a 25-character title
				// leaves the field blank.
				if(mRecordInfo.title.length() <= 20)
					mInputRecordName.setText(mRecordInfo.title);
				mInputRecordBrief.setText(mRecordInfo.desc);
			}
		}
	}
	
	/**
	 * 标题栏顶部返回按钮事件绑定
	 */
	protected View.OnClickListener mTextTopBackOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
				checkInputBeforeFinish();	
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			checkInputBeforeFinish();	
			// Returning true consumes the back key, so the activity closes only through
			// checkInputBeforeFinish and any dialog it shows.
			return true;
		}else
			return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 检测是否输入过数据，已输入过则弹窗警告是否取消发布
	 */
	final void checkInputBeforeFinish()
	{
		String name = mInputRecordName.getText().toString();
		String brief = mInputRecordBrief.getText().toString();
		// Whitespace-only text counts as empty, so "  " in both fields closes at once without
		// asking.
		if(name.trim().isEmpty() && brief.trim().isEmpty())
			cancel();
		else
			UIHelper.showAlert(
					this,
					IdentifierUtil.getStringId(this, "ccrecord__msg_cancel_publish"), 
					getResources().getString(IdentifierUtil.getStringId(this, "ccrecord__cancel")),
					null, 
					getResources().getString(IdentifierUtil.getStringId(this, "ccrecord__confirm")),
					new android.content.DialogInterface.OnClickListener(){

						@Override
						public void onClick(DialogInterface dialog, int which) {
							cancel();
						}
						
					}, false);
	}
	
	/**
	 * 检测网络
	 */
	private void checkNetworkBeforePublish()
	{
		// Only the name is required; an empty brief is returned as an empty string.
		if(mInputRecordName.getText().toString().trim().isEmpty())
		{
			UIHelper.makeToast(this,getResources().getString(IdentifierUtil.getStringId(this, "ccrecord__msg_input_name")),
					Toast.LENGTH_SHORT);
			return ;
		}
		
		// Upload goes ahead on Wi-Fi, or on mobile data when the saved setting allows it;
		// otherwise the dialog uses this activity as the listener for both buttons.
		if(!NetWorkUtil.isWifiConnected(this)  && !CCRecordConfig.getUploadUsingMobileNetwork(this))
		{
			UIHelper.showAlert(
				this,
				IdentifierUtil.getStringId(this, "ccrecord__msg_upload_using_mobile_network"), 
				getResources().getString(IdentifierUtil.getStringId(this, "ccrecord__cancel")),
				this, 
				getResources().getString(IdentifierUtil.getStringId(this, "ccrecord__btn_continue_publish")),
				this, false);
		}else
			publish();
	}
	
	/**
	 * 取消保存录屏
	 */
	final void cancel() {
		// RESULT_CANCELED with no data tells the caller that no title or description was chosen.
		setResult(Activity.RESULT_CANCELED);
		finish();
	}
	
	private void initView()
	{
		mRecordThumbnail = (ImageView)findViewById(IdentifierUtil.getViewId(this, "ccrecord__record_thumbnail"));
		mBtnPlay = (ImageButton)findViewById(IdentifierUtil.getViewId(this, "ccrecord__btn_play"));
		mBtnPublish = (Button)findViewById(IdentifierUtil.getViewId(this, "ccrecord__btn_publish"));
		mInputRecordName = (EditText)findViewById(IdentifierUtil.getViewId(this, "ccrecord__input_record_name"));
		mInputRecordBrief = (EditText)findViewById(IdentifierUtil.getViewId(this, "ccrecord__input_record_brief"));
		// Both buttons share one listener, which tells them apart by resolved view id.
		mBtnPlay.setOnClickListener(this);
		mBtnPublish.setOnClickListener(this);
	}
	
	/**
	 * 播放录屏视频
	 */
	@SuppressLint("NewApi")
	private void play() {
		// Playback needs a loaded record with a non-blank save path; without one the user is told
		// the file is missing and the page closes as cancelled.
		if(mRecordInfo != null && !mRecordInfo.savePath.trim().isEmpty())
		{
			try {
				Intent playIntent = new Intent(Intent.ACTION_VIEW);
				// 播放本地录屏视频文件
		        playIntent.setDataAndType(Uri.parse(mRecordInfo.savePath), "video/mp4"); 
		        playIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        startActivity(playIntent);
			} catch (Exception e) {
				e.printStackTrace();
				UIHelper.makeToast(this, getResources().getString(IdentifierUtil.getStringId(this, "ccrecord__play_local_record_fail"))
						, Toast.LENGTH_LONG);
			}
		}else{
			UIHelper.makeToast(this, getResources().getString(IdentifierUtil.getStringId(this, "ccrecord__msg_file_not_exist"))
					, Toast.LENGTH_SHORT);
			cancel();
		}
	}
	
	/**
	 * 发布（将录屏名称与简介作为结果返回）
	 */
	@SuppressLint("NewApi")
	private void publish() {
		String name = mInputRecordName.getText().toString();
		String brief = mInputRecordBrief.getText().toString();
		Intent intent = new Intent();
		// These keys are the ones the caller reads, and the same keys hold the fields in saved
		// instance state.
		intent.putExtra("record_title", name);
		intent.putExtra("record_desc", brief);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View view) {
		int vId = view.getId();
		// Ids are looked up by resource name at runtime, so each click compares against freshly
		// resolved values.
		if(vId == IdentifierUtil.getViewId(this, "ccrecord__btn_publish"))
		{
			checkNetworkBeforePublish();
		}else if(vId == IdentifierUtil.getViewId(this, "ccrecord__btn_play"))
		{
			play();
		}
		
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// Only BUTTON2 leads to publishing; any other button falls to the default branch and the
		// dialog just closes.
		case DialogInterface.BUTTON2:
			// 确认使用手机流量上传
			publish();
			break;

		default:
			break;
		}
		
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Runs after onCreate, so text the user typed replaces the values prefilled from the
		// database.
		if(savedInstanceState.containsKey("record_title"))
			mInputRecordName.setText(savedInstanceState.getString("record_title"));
		if(savedInstanceState.containsKey("record_desc"))
			mInputRecordBrief.setText(savedInstanceState.getString("record_desc"));

		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {

		// Saves the current field text under the result keys so it survives the activity being
		// recreated.
		outState.putString("record_title", mInputRecordName.getText().toString());
		outState.putString("record_desc", mInputRecordBrief.getText().toString());
		super.onSaveInstanceState(outState);
	}

}
