/*
 * Static helpers that build and show common Android UI pieces: popup windows, progress and alert
 * dialogs, toasts, and activity launches by class or by URL. Dialogs and toasts are shown at once,
 * so these methods must be called where the given Context can display UI. The showAlert overloads
 * differ in whether the message is a resource id or a string, whether a title and alert icon
 * appear, and whether the buttons and cancelability can be set by the caller.
 */
package com.netease.cc.record.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

public class UIHelper {

	public static PopupWindow createPopWindow(Context context, View contentView,
			int width, int height) {
		// Touchable, outside-touchable and focusable together let the popup take input and react
		// to touches outside its bounds; its size is fixed by the given width and height.
		PopupWindow pop = new PopupWindow(context);
		pop.setWidth(width);
		pop.setHeight(height);
		pop.setTouchable(true);
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		pop.setContentView(contentView);
		return pop;

	}

	public static ProgressDialog createProgressDialog(Context context,
			String msgString, boolean cancel) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msgString);
		dialog.setCancelable(cancel);
		// The dialog is already showing when it is returned; the caller keeps the reference to
		// dismiss it later.
		dialog.show();
		return dialog;
	}

	public static void intent(Context context, Class desc, int flags,
			Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(context, desc);
		// setFlags replaces any flags already on the intent rather than adding to them.
		intent.setFlags(flags);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public static void makeToast(Context context, String msg, int view_time) {
		Toast.makeText(context, msg, view_time).show();
	}

	public static void openUrl(Context context, String urlString) {
		Uri uri = Uri.parse(urlString);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// The system picks the app that handles ACTION_VIEW for the parsed URI.
		context.startActivity(intent);
	}

	public static Dialog showAlert(Context mContext, int msgContent,
			CharSequence positiveText,
			DialogInterface.OnClickListener positiveListener,
			CharSequence negativeText,
			DialogInterface.OnClickListener negativeListener) {
		// The dialog is not cancelable, so the back key and outside touches cannot dismiss it;
		// only the two buttons close it.
		AlertDialog dlg = new AlertDialog.Builder(mContext)
				.setPositiveButton(positiveText, positiveListener)
				.setNegativeButton(negativeText, negativeListener)
				.setMessage(msgContent).setCancelable(false).create();
		dlg.show();
		return dlg;
	}

	public static Dialog showAlert(Context mContext, int msgContent,
			CharSequence positiveText,
			DialogInterface.OnClickListener positiveListener,
			CharSequence negativeText,
			DialogInterface.OnClickListener negativeListener, boolean cancelable) {
		AlertDialog dlg = new AlertDialog.Builder(mContext)
				.setPositiveButton(positiveText, positiveListener)
				.setNegativeButton(negativeText, negativeListener)
				.setMessage(msgContent).setCancelable(cancelable).create();
		dlg.show();
		return dlg;
	}

	public static void showAlert(Context mContext, int titleContent,
			int msgContent) {
		// The OK button has a null listener, so pressing it just dismisses the dialog.
		new AlertDialog.Builder(mContext)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(titleContent)
				.setPositiveButton(android.R.string.ok, null)
				.setMessage(msgContent).create().show();
	}

	public static void showAlert(Context mContext, int titleContent,
			String msgContent) {
		new AlertDialog.Builder(mContext)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(titleContent)
				.setPositiveButton(android.R.string.ok, null)
				.setMessage(msgContent).create().show();
	}

	public static void showAlert(Context mContext, int titleContent,
			String msgContent, CharSequence positiveText,
			DialogInterface.OnClickListener positiveListener) {
		new AlertDialog.Builder(mContext)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(titleContent)
				.setPositiveButton(positiveText, positiveListener)
				.setMessage(msgContent).setCancelable(false).create().show();
	}

	public static void showAlert(Context mContext, String msgContent) {
		new AlertDialog.Builder(mContext)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setPositiveButton(android.R.string.ok, null)
				.setMessage(msgContent).create().show();
	}

	public static void simpleIntent(Context context, Class desc) {
		Intent intent = new Intent();
		intent.setClass(context, desc);
		context.startActivity(intent);
	}
}
