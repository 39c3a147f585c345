/*
 * Lets one button pause, resume or exit. It checks the helper's finishable flag, then its paused
 * flag, and calls the service and relabels through applyStateButtons.
 */
package com.netease.xym;

import android.view.View;

class PauseResumeClickListener implements View.OnClickListener{
	final ExpansionDownloadHelper owner;
	PauseResumeClickListener(ExpansionDownloadHelper owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		if(owner.finishable){
			owner.activity.finish();
		}else if (owner.paused) {
	        owner.remoteService.requestContinueDownload();
	        owner.applyStateButtons(0);
	    } else {
	        owner.remoteService.requestPauseDownload();
	        owner.applyStateButtons(1);
	    }
	}
}
