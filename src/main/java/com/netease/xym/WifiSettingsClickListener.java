/*
 * Opens the system Wi-Fi settings from the download screen.
 */
package com.netease.xym;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class WifiSettingsClickListener implements View.OnClickListener{
	final ExpansionDownloadHelper owner;
	WifiSettingsClickListener(ExpansionDownloadHelper owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
	}
}
