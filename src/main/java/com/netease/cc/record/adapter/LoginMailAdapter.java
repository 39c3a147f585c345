/*
 * Lists the e-mail addresses LoginActivity suggests for the typed user name.
 */
package com.netease.cc.record.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.cc.record.util.IdentifierUtil;

import java.util.List;

public class LoginMailAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Items are cast to CharSequence in getView, so the list must hold strings or other
	 * CharSequence values.
	 */
	private List mData;

	public LoginMailAdapter(Context context, List data) {
		mContext = context;
		mData = data;
	}

	/**
	 * Only swaps the list; notifyDataSetChanged must be called afterwards for the shown rows to
	 * change.
	 */
	public void setData(List data) {
		mData = data;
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
		// The position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; a new one is inflated with attachToRoot false, so the
		// ListView adds it itself.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					IdentifierUtil.getLayoutId(mContext, "ccrecord__list_item_mail"), parent, false);
		}
		((TextView) convertView.findViewById(IdentifierUtil.getViewId(mContext, "ccrecord__text_mail")))
				.setText((CharSequence) mData.get(position));
		return convertView;
	}
}
