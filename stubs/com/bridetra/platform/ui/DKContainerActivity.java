/*
 * Stand-in for the DK platform SDK (a sign-in and billing service, not rebuilt): its login screen
 * (function_code 1001). Signing in with a typed user name answers state 1021 with a user id
 * derived from the name and a fresh session id, and shows the platform's floating window; backing
 * out answers 1106.
 */
package com.bridetra.platform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.callback.ViewCallback;
import com.bridetra.platform.callback.ViewCallbackHolder;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class DKContainerActivity extends Activity implements ViewCallback {
	private EditText userName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewCallbackHolder.setCallback(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText("多酷账号登录");
		userName = new EditText(this);
		userName.setHint("用户名");
		Button login = new Button(this);
		login.setText("登录");
		login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				signIn(userName.getText().toString().trim());
			}
		});
		layout.addView(title);
		layout.addView(userName);
		layout.addView(login);
		setContentView(layout);
	}

	private void signIn(String name) {
		if (name.length() == 0) {
			userName.setError("请输入用户名");
			return;
		}
		try {
			JSONObject answer = new JSONObject();
			answer.put("state_code", 1021);
			answer.put("user_name", name);
			answer.put("user_id", String.valueOf(name.hashCode() & 0x7fffffff));
			answer.put("user_sessionid", UUID.randomUUID().toString());
			finish();
			DkPlatform.showSuspendWindow();
			DkPlatform.respond(answer.toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onBackPressed() {
		onCancel();
	}

	@Override
	public void onCancel() {
		finish();
		DkPlatform.respond("{\"state_code\":1106,\"user_name\":\"\",\"user_id\":\"\",\"user_sessionid\":\"\"}");
	}
}
