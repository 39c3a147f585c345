/*
 * Restarts the whole download-and-check flow with the helper's stored callback, reached through
 * the verify task.
 */
package com.netease.xym;

import android.view.View;

class RetryClickListener implements View.OnClickListener{
	final ExpansionVerifyTask owner;
	RetryClickListener(ExpansionVerifyTask owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.owner.startDownload(owner.owner.resultCallback);
	}
}
