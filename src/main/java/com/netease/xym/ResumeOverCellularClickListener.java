/*
 * Lets the download continue over mobile data: it sets the cellular flag on the service, asks it
 * to continue and hides the prompt, so remoteService must be connected.
 */
package com.netease.xym;

import android.view.View;

import com.google.android.vending.expansion.downloader.IDownloaderService;

class ResumeOverCellularClickListener implements View.OnClickListener{
	final ExpansionDownloadHelper owner;
	ResumeOverCellularClickListener(ExpansionDownloadHelper owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.remoteService.setDownloadFlags(IDownloaderService.FLAGS_DOWNLOAD_OVER_CELLULAR);
		owner.remoteService.requestContinueDownload();
		owner.approveCellularView.setVisibility(View.GONE);
	}
}
