/*
 * Stand-in for the DK platform SDK (a sign-in and billing service, not rebuilt): its pay centre
 * (function_code 2001). Billing is not available here, so every order is answered unpaid.
 */
package com.bridetra.platform.ui;

import android.app.Activity;
import android.os.Bundle;

import com.bridetra.platform.DkPlatform;

import org.json.JSONException;
import org.json.JSONObject;

public class DKPaycenterActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			JSONObject answer = new JSONObject();
			answer.put("state_code", -1);
			answer.put("message", "未支付：" + getIntent().getStringExtra("cp_gamebi_name") + " × "
					+ getIntent().getStringExtra("cp_amount"));
			answer.put("cp_order_id", getIntent().getStringExtra("cp_order_id"));
			finish();
			DkPlatform.respond(answer.toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
