/*
 * Recording settings: sharpness, frame rate (only when CCRecordManager.setVideoFPS enabled it),
 * microphone, and upload and play over the mobile network. Each choice is read from and saved to
 * CCRecordConfig at once. Opened from the record bar, closing it lets the bar open screens again.
 */
package com.netease.cc.record.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.netease.cc.record.config.CCRecordConfig;
import com.netease.cc.record.service.RecordFloatWindowService;
import com.netease.cc.record.util.IdentifierUtil;

public class SettingActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
		CompoundButton.OnCheckedChangeListener {

	public static final String INTENT_KEY_FROM = "from";
	public static final int INTENT_FROM_BAR = 1;

	/**
	 * The position of each name is the sharpness level stored in CCRecordConfig, so getSharpness
	 * must return 0 to 3; for example level 2 checks the button named ccrecord__high_sharpness.
	 */
	private static final String[] SHARPNESS = { "ccrecord__low_sharpness", "ccrecord__standard_sharpness",
			"ccrecord__high_sharpness", "ccrecord__super_sharpness" };
	/**
	 * Each value has a radio button named ccrecord__<fps>_video_FPS, for example 15 gives
	 * ccrecord__15_video_FPS; a value added here needs a matching button in the layout.
	 */
	private static final int[] FPS = { 8, 10, 12, 15, 24, 30 };

	private RadioGroup mSharpnessGroup;
	private RadioGroup mFPSGroup;
	private CheckBox mMicToggle;
	private CheckBox mUploadToggle;
	private CheckBox mPlayToggle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(IdentifierUtil.getLayoutId(this, "ccrecord__activity_setting"));
		initTitle(IdentifierUtil.getString(this, "ccrecord__title_setting"));
		mSharpnessGroup = (RadioGroup) findViewById(IdentifierUtil.getViewId(this, "ccrecord__layout_sharpness_group"));
		mFPSGroup = (RadioGroup) findViewById(IdentifierUtil.getViewId(this, "ccrecord__layout_video_FPS_group"));
		mMicToggle = (CheckBox) findViewById(IdentifierUtil.getViewId(this, "ccrecord__record_mic_toggle"));
		mUploadToggle = (CheckBox) findViewById(IdentifierUtil.getViewId(this, "ccrecord__upload_toggle"));
		mPlayToggle = (CheckBox) findViewById(IdentifierUtil.getViewId(this, "ccrecord__play_toggle"));

		mSharpnessGroup.check(IdentifierUtil.getViewId(this, SHARPNESS[CCRecordConfig.getSharpness(this)]));
		if (CCRecordConfig.isShowVideoFPSSetting(this)) {
			// The saved rate picks its button by name, built the same way as in onCheckedChanged.
			mFPSGroup.check(IdentifierUtil.getViewId(this, "ccrecord__" + CCRecordConfig.getVideoFPS(this) + "_video_FPS"));
		} else {
			// With the setting off, both the group and its label are hidden, so the saved rate
			// cannot be changed from this screen.
			mFPSGroup.setVisibility(View.GONE);
			findViewById(IdentifierUtil.getViewId(this, "ccrecord__video_FPS_text")).setVisibility(View.GONE);
		}
		// Audio source 1 stands for the microphone here, matching onCheckedChanged, which saves 1
		// when checked and 0 otherwise.
		mMicToggle.setChecked(CCRecordConfig.getRecordAudioSrc(this) == 1);
		mUploadToggle.setChecked(CCRecordConfig.getUploadUsingMobileNetwork(this));
		mPlayToggle.setChecked(CCRecordConfig.getPlayUsingMobileNetwork(this));

		// Listeners are attached only after the initial check and setChecked calls, so setting up
		// the screen does not write the values just read back to CCRecordConfig.
		mSharpnessGroup.setOnCheckedChangeListener(this);
		mFPSGroup.setOnCheckedChangeListener(this);
		mMicToggle.setOnCheckedChangeListener(this);
		mUploadToggle.setOnCheckedChangeListener(this);
		mPlayToggle.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any group other than mSharpnessGroup is taken to be mFPSGroup; the checked id is
		// compared with each button's id, and a match saves its index.
		if (group == mSharpnessGroup) {
			for (int i = 0; i < SHARPNESS.length; i++) {
				if (checkedId == IdentifierUtil.getViewId(this, SHARPNESS[i])) {
					CCRecordConfig.saveSharpness(this, i);
				}
			}
		} else {
			// A match saves the rate itself, not its position in FPS.
			for (int fps : FPS) {
				if (checkedId == IdentifierUtil.getViewId(this, "ccrecord__" + fps + "_video_FPS")) {
					CCRecordConfig.saveVideoFPS(this, fps);
				}
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Any button other than the microphone and upload toggles falls to the last branch and is
		// saved as the play setting.
		if (button == mMicToggle) {
			CCRecordConfig.saveRecordAudioSrc(this, isChecked ? 1 : 0);
		} else if (button == mUploadToggle) {
			CCRecordConfig.saveUploadUsingMobileNetwork(this, isChecked);
		} else {
			CCRecordConfig.savePlayUsingMobileNetwork(this, isChecked);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a screen opened with from set to INTENT_FROM_BAR resets the flag when it closes;
		// other callers leave it as it is.
		if (getIntent().getIntExtra(INTENT_KEY_FROM, 0) == INTENT_FROM_BAR) {
			RecordFloatWindowService.setNeedFloatWindowFlag(true);
		}
	}
}
