/*
 * Lists the recordings of the shared RecordUpdater with the unshared count, and the CC login bar.
 * An upload first asks PublishActivity for the record's title and description, then hands the
 * record to the shared RecordUploader. Opened from the record bar; closing it lets the bar open
 * screens again.
 */
package com.netease.cc.record.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.cc.record.RecordUpdater;
import com.netease.cc.record.config.CCRecordConfig;
import com.netease.cc.record.floatwindow.model.RecordInfo;
import com.netease.cc.record.service.RecordFloatWindowService;
import com.netease.cc.record.util.IdentifierUtil;

/**
 * Receives count changes from the updater through CountListener while open; the rows themselves
 * come from the adapter the updater hands out.
 */
public class RecordManageActivity extends BaseActivity implements RecordUpdater.CountListener {
	/**
	 * Request code matched in onActivityResult to tell PublishActivity's answer apart from any
	 * other result.
	 */
	private static final int REQUEST_PUBLISH = 1;

	private RecordUpdater mUpdater;
	private ListView mRecordList;
	private TextView mNoRecordText;
	private TextView mUnshareNumText;
	private TextView mUserNameText;
	private Button mBtnLogin;
	/** 正在发布（等待标题和简介）的录像 */
	private RecordInfo mPublishRecord = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(IdentifierUtil.getLayoutId(this, "ccrecord__activity_record_manage"));
		initTitle(IdentifierUtil.getString(this, "ccrecord__title_record_manage"));
		mRecordList = (ListView) findViewById(IdentifierUtil.getViewId(this, "ccrecord__recordList"));
		mNoRecordText = (TextView) findViewById(IdentifierUtil.getViewId(this, "ccrecord__text_no_record"));
		mUnshareNumText = (TextView) findViewById(IdentifierUtil.getViewId(this, "ccrecord__text_unshareNum"));
		mUserNameText = (TextView) findViewById(IdentifierUtil.getViewId(this, "ccrecord__text_username"));
		mBtnLogin = (Button) findViewById(IdentifierUtil.getViewId(this, "ccrecord__btn_login"));
		mBtnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(RecordManageActivity.this, LoginActivity.class));
			}
		});

		// The updater and uploader come from RecordFloatWindowService rather than being created
		// here, so changes made on this screen reach the shared instances; the adapter and
		// listener set below are released in onDestroy.
		mUpdater = RecordFloatWindowService.updater(this);
		mRecordList.setAdapter(mUpdater.obtainAdapter(this, 0));
		mUpdater.setListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Login state is read on every resume, not once in onCreate, so coming back from
		// LoginActivity shows the name and hides the login button without reopening the screen.
		boolean login = CCRecordConfig.getLoginState(this);
		mUserNameText.setText(login ? CCRecordConfig.getUserName(this) : "");
		mBtnLogin.setVisibility(login ? View.GONE : View.VISIBLE);
	}

	/**
	 * 上传录像：未登录时先登录；暂停的录像直接继续，否则先发布（填写标题和简介）
	 */
	public void upload(RecordInfo info) {
		// A paused record (state 1) skips PublishActivity and keeps whatever title and description
		// it has; otherwise the record waits in mPublishRecord because the answer arrives later in
		// onActivityResult, and its date goes along as record_time.
		if (!CCRecordConfig.getLoginState(this)) {
			startActivity(new Intent(this, LoginActivity.class));
		} else if (info.state == 1) {
			RecordFloatWindowService.uploader(this).scheduleUploadTask(this, info);
		} else {
			mPublishRecord = info;
			Intent intent = new Intent(this, PublishActivity.class);
			intent.putExtra("record_time", info.date);
			startActivityForResult(intent, REQUEST_PUBLISH);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK answer to REQUEST_PUBLISH for a pending record copies record_title and
		// record_desc into it; updateRecord runs before scheduleUploadTask, so the record is
		// updated before it reaches the uploader.
		if (requestCode == REQUEST_PUBLISH && resultCode == RESULT_OK && mPublishRecord != null) {
			mPublishRecord.title = data.getStringExtra("record_title");
			mPublishRecord.desc = data.getStringExtra("record_desc");
			mUpdater.updateRecord(this, mPublishRecord);
			RecordFloatWindowService.uploader(this).scheduleUploadTask(this, mPublishRecord);
		}
		// Cleared for every result, including a cancelled publish, so a later result cannot upload
		// a record chosen earlier.
		mPublishRecord = null;
	}

	@Override
	public void totalCountChanged(int count) {
		// A count of 0 shows the empty-list text in place of the list; any other count shows the
		// list.
		mNoRecordText.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
		mRecordList.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void unshareCountChanged(int count) {
		mUnshareNumText.setText(String.valueOf(count));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropped here so the shared updater stops reaching this destroyed screen through its
		// adapter and count listener.
		mUpdater.removeAdapter();
		mUpdater.removeCountListener();
		RecordFloatWindowService.setNeedFloatWindowFlag(true);
	}
}
