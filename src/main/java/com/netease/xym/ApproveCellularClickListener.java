/*
 * Sets the helper's cellularApproved flag, reaching the helper through the verify task's owner.
 */
package com.netease.xym;

import android.view.View;

class ApproveCellularClickListener implements View.OnClickListener{
	final ExpansionVerifyTask owner;
	ApproveCellularClickListener(ExpansionVerifyTask owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.owner.cellularApproved = true;
	}
}
