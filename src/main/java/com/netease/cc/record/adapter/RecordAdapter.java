/*
 * Shows the recordings: cover (decoded once from captruePath), time, size and upload state (0 not
 * uploaded, 4 waiting, 2 uploading with its percent, 1 paused, 3 uploaded), with the buttons each
 * state allows: upload or resume, pause, cancel, delete after a confirm, and for an uploaded record
 * comment and share through its url. Tapping the cover plays the video.
 */
package com.netease.cc.record.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.cc.record.RecordUploader;
import com.netease.cc.record.activity.RecordManageActivity;
import com.netease.cc.record.floatwindow.model.RecordInfo;
import com.netease.cc.record.service.RecordFloatWindowService;
import com.netease.cc.record.util.IdentifierUtil;
import com.netease.cc.record.util.UIHelper;

import java.io.File;
import java.util.List;

public class RecordAdapter extends BaseAdapter {
	private Context mContext;
	private List mData;
	private int mStyle;

	public RecordAdapter(Context context, List data, int style) {
		mContext = context;
		mData = data;
		mStyle = style;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Resolves the id from its resource name on each call and searches only within the given row.
	 */
	private View find(View item, String name) {
		return item.findViewById(IdentifierUtil.getViewId(mContext, name));
	}

	/**
	 * GONE rather than INVISIBLE, so a hidden part leaves no empty space in the row.
	 */
	private void show(View item, String name, boolean visible) {
		find(item, name).setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Rebinds every field and listener on each call because convertView may still show another
	 * record; the size is bytes turned into megabytes with two decimals, for example 3145728 bytes
	 * shows 3.00MB.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					IdentifierUtil.getLayoutId(mContext, "ccrecord__list_item_record"), parent, false);
		}
		final RecordInfo info = (RecordInfo) mData.get(position);
		int state = info.state;
		// The decoded cover is cached on the RecordInfo, so it is decoded at most once while
		// thumbnail stays set; an empty path or a missing file leaves it null and the image view
		// empty.
		if (info.thumbnail == null && !info.captruePath.isEmpty() && new File(info.captruePath).isFile()) {
			info.thumbnail = BitmapFactory.decodeFile(info.captruePath);
		}
		((ImageView) find(convertView, "ccrecord__item_record_thumbnail")).setImageBitmap(info.thumbnail);
		((TextView) find(convertView, "ccrecord__item_record_time")).setText(info.date);
		((TextView) find(convertView, "ccrecord__item_record_size")).setText(
				String.format("%.2fMB", info.size / 1024f / 1024f));
		((ProgressBar) find(convertView, "ccrecord__item_upload_progress")).setProgress(info.progress.intValue());
		((TextView) find(convertView, "item_progress_percent")).setText(info.progress.intValue() + "%");
		// The states exclude each other, so at most one status block shows; state 0 shows none of
		// them.
		show(convertView, "ccrecord__layout_waiting", state == 4);
		show(convertView, "ccrecord__layout_uploading", state == 2);
		show(convertView, "ccrecord__layout_paused", state == 1);
		show(convertView, "ccrecord__layout_uploaded", state == 3);

		Button upload = (Button) find(convertView, "ccrecord__btn_upload");
		// The same button pauses while uploading (2) or waiting (4) and uploads otherwise,
		// matching the branches in onButton.
		upload.setText(IdentifierUtil.getString(mContext, state == 2 || state == 4 ? "ccrecord__pause" : "ccrecord__upload"));
		show(convertView, "ccrecord__btn_upload", state != 3);
		// Cancel is offered for paused, uploading and waiting records, but not for states 0 and 3.
		show(convertView, "ccrecord__btn_cancel_upload", state == 1 || state == 2 || state == 4);
		show(convertView, "ccrecord__btn_comment", state == 3);
		show(convertView, "ccrecord__btn_share", state == 3);

		// One listener serves every button and dispatches on the view id in onButton; the delete
		// and play buttons keep the visibility the layout gives them.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onButton(v.getId(), info);
			}
		};
		// Set on every bind, replacing the listener of whatever record the recycled row showed
		// before.
		upload.setOnClickListener(listener);
		find(convertView, "ccrecord__btn_cancel_upload").setOnClickListener(listener);
		find(convertView, "ccrecord__btn_comment").setOnClickListener(listener);
		find(convertView, "ccrecord__btn_share").setOnClickListener(listener);
		find(convertView, "ccrecord__btn_delete").setOnClickListener(listener);
		find(convertView, "ccrecord__btn_play").setOnClickListener(listener);
		return convertView;
	}

	/**
	 * A waiting record (4) goes to pauseWaitingTask first; cancelUploadingTask is then called
	 * whatever the state.
	 */
	private void cancel(RecordInfo info) {
		RecordUploader uploader = RecordFloatWindowService.uploader(mContext);
		if (info.state == 4) {
			uploader.pauseWaitingTask(mContext, info);
		}
		uploader.cancelUploadingTask(mContext, info);
	}

	/**
	 * Compares the id with each button in turn; the only other button given this listener is
	 * ccrecord__btn_play, so any id not matched earlier plays the video.
	 */
	private void onButton(int id, final RecordInfo info) {
		RecordUploader uploader = RecordFloatWindowService.uploader(mContext);
		if (id == IdentifierUtil.getViewId(mContext, "ccrecord__btn_upload")) {
			// States 0 and 1 go to RecordManageActivity.upload, so the adapter's context has to be
			// that activity or the cast fails.
			if (info.state == 2) {
				uploader.pauseUploadingTask(mContext, info);
			} else if (info.state == 4) {
				uploader.pauseWaitingTask(mContext, info);
			} else {
				((RecordManageActivity) mContext).upload(info);
			}
		} else if (id == IdentifierUtil.getViewId(mContext, "ccrecord__btn_cancel_upload")) {
			cancel(info);
		} else if (id == IdentifierUtil.getViewId(mContext, "ccrecord__btn_delete")) {
			UIHelper.showAlert(mContext, IdentifierUtil.getStringId(mContext, "ccrecord__msg_delete_record"),
					IdentifierUtil.getString(mContext, "ccrecord__cancel"), null,
					IdentifierUtil.getString(mContext, "ccrecord__confirm"), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Uploading and waiting records are cancelled before deletion; paused
							// and other records are deleted without a cancel call.
							if (info.state == 2 || info.state == 4) {
								cancel(info);
							}
							// Runs only when the dialog's confirm button is pressed; the cancel
							// button has no listener.
							RecordFloatWindowService.updater(mContext).deleteRecord(mContext, info);
						}
					});
		} else if (id == IdentifierUtil.getViewId(mContext, "ccrecord__btn_comment")) {
			UIHelper.openUrl(mContext, info.url);
		} else if (id == IdentifierUtil.getViewId(mContext, "ccrecord__btn_share")) {
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			// The shared text is the localized prefix followed directly by the record's url, with
			// no separator added.
			share.putExtra(Intent.EXTRA_TEXT, IdentifierUtil.getString(mContext, "ccrecord__text_share_record_video") + info.url);
			mContext.startActivity(Intent.createChooser(share, IdentifierUtil.getString(mContext, "ccrecord__share")));
		} else {
			Intent play = new Intent(Intent.ACTION_VIEW);
			// savePath is parsed as the video's Uri and typed video/mp4, so the system offers apps
			// that play that type.
			play.setDataAndType(Uri.parse(info.savePath), "video/mp4");
			mContext.startActivity(play);
		}
	}
}
