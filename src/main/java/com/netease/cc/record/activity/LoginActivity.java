/*
 * Login screen that posts the typed name and an MD5 of the password to the login endpoint behind a
 * progress dialog. The HTTP handler forwards a usable response to mHandler, which parses it. Code
 * 0 fills the UserInfo singleton and closes the screen; other codes and failures clear UserInfo
 * and show a tip or toast. As the name is typed, a list under the field suggests full e-mail
 * addresses built from mMails.
 */
package com.netease.cc.record.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.cc.record.adapter.LoginMailAdapter;
import com.netease.cc.record.config.AppConstants;
import com.netease.cc.record.http.AsyncHttpClient;
import com.netease.cc.record.http.AsyncHttpResponseHandler;
import com.netease.cc.record.http.RequestParams;
import com.netease.cc.record.util.IdentifierUtil;
import com.netease.cc.record.util.Md5;
import com.netease.cc.record.util.NetWorkUtil;
import com.netease.cc.record.util.StringUtil;
import com.netease.cc.record.util.UIHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Message codes for mHandler; mResponseHandler and loginFail send the literals 1 and -1, which
	 * must stay equal to these.
	 */
	private static final int LOGIN_SUCCEED = 1;
	private static final int LOGIN_FAIL = -1;	

	private Button mBtnRegister;
	private Button mBtnLogin;
	private EditText mInputUserName;
	private EditText mInputPassword;
	private TextView mFindPasswordTextView;
	
	private ListView mListViewMail;
	
	private LoginMailAdapter mLoginMailAdapter;
	TextView textFailTip;
	private List mMailData = new ArrayList();
	/**
	 * Domain suffixes offered as suggestions, in display order.
	 */
	private String[] mMails = new String[]{
			"@163.com", "@126.com", "@qq.com", "@139.com", "@sina.com", "@189.cn"
	};
	
	/**
	 * Created by Login() and dismissed in both HTTP callbacks.
	 */
	ProgressDialog pd;

	String username;
	String userpwd;
	
	/**
	 * Does nothing but show a tip or toast unless the network is up and both fields are non-empty.
	 * The password is replaced by its MD5 before it is sent.
	 */
	private void Login()
	{
		if (NetWorkUtil.isNetworkAvailable(LoginActivity.this)) {
			username = mInputUserName.getEditableText().toString();
			userpwd = mInputPassword.getEditableText().toString();

			if (!StringUtil.isEmpty(username) && !StringUtil.isEmpty(userpwd)) {
				userpwd = Md5.encode(userpwd);
				pd = UIHelper.createProgressDialog(LoginActivity.this, getResources()
						.getString(IdentifierUtil.getStringId(LoginActivity.this, "ccrecord__tip_loginprogress")), true);

				AsyncHttpClient httpclient = new AsyncHttpClient();
				Map parameters = new HashMap();
				parameters.put("usr", username);
				parameters.put("pwd", userpwd);
				parameters.put("client", "0");
				RequestParams params = new RequestParams(parameters);
				httpclient.post(LoginActivity.this, AppConstants.ACCOUNT_URL + "/msdk/login",
						params, mResponseHandler);
			} else {
				textFailTip.setText(getResources().getString(
						IdentifierUtil.getStringId(LoginActivity.this, "ccrecord__tip_inputemptyinfo")));
				textFailTip.setVisibility(View.VISIBLE);
			}
		} else {
			Toast.makeText(
					LoginActivity.this,
					getResources().getString(
							IdentifierUtil.getStringId(LoginActivity.this, "ccrecord__tip_networkdisenable")),
					Toast.LENGTH_SHORT).show();
		}
	}
		
	/**
	 * LOGIN_SUCCEED carries the raw response body and LOGIN_FAIL carries the text for the tip; a
	 * JSON parse error counts as a failed login.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			String result = (String) msg.obj;
			switch (msg.what) {
			case LOGIN_SUCCEED: {
				JSONObject json = null;
				try {
					json = new JSONObject(result);
					if ((Integer) json.get("code") == 0) {
						loginSuc((String) json.get("cc_user"),
								(Integer) json.get("uid"), (String) json
										.get("token"), (String) json
										.get("src"));
					} else {
						loginFail(json);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					loginFaild();
					UIHelper.makeToast(LoginActivity.this, getResources()
							.getString(IdentifierUtil.getStringId(LoginActivity.this, "ccrecord__tip_login_fail")),
							Toast.LENGTH_SHORT);
				}

			}
				break;
			case LOGIN_FAIL: {
				textFailTip.setText(result);
				textFailTip.setVisibility(View.VISIBLE);
			}
				break;
			}
			return false;
		}
	});
	
	/**
	 * Shared by every login request. A 200 status with a non-empty body goes to mHandler; any
	 * other outcome clears UserInfo and shows a toast.
	 */
	private AsyncHttpResponseHandler mResponseHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(Throwable error, String content) {
			if (pd != null) {
				pd.dismiss();
			}
			UIHelper.makeToast(LoginActivity.this, "登入失败"
					,
					Toast.LENGTH_SHORT);
			UserInfo.freeUserInfo();
		}

		@Override
		public void onSuccess(int status, String content) {
			if (pd != null) {
				pd.dismiss();
			}
			if(status == 200 && StringUtil.isNotNullOrEmpty(content)) {
				 mHandler.sendMessage(mHandler.obtainMessage(1, content));
			} else {
				loginFaild();
				UIHelper.makeToast(LoginActivity.this, getResources()
						.getString(IdentifierUtil.getStringId(LoginActivity.this, "ccrecord__tip_login_fail")),
						Toast.LENGTH_SHORT);
			}
		}
	};

	/**
	 * The security argument receives the response's "src" field; the int uid widens to long.
	 * finish() returns to the screen that opened login.
	 */
	private void loginSuc(String usrname, long uid, String token, String security) {
			UserInfo.getUserInfo().setName(usrname);// 用户名
			UserInfo.getUserInfo().setUid(uid);// 用户id
			UserInfo.getUserInfo().setToken(token);
		
			UserInfo.getUserInfo().setSecurity(security);
			UserInfo.getUserInfo().setLoginState(true);

			finish();

	}

	/**
	 * Shows the server's message, except code -4, which gets a fixed wrong-credentials text. If
	 * "message" is absent, the exception skips the code lookup and an empty tip is shown.
	 */
	private void loginFail(JSONObject json) {

		String msg = "";
		int code = 1;
		try {
			msg = json.getString("message");
			code = json.getInt("code");
			if (code == -4) {
				msg = "很抱歉，您的用户名或密码错误";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		loginFaild();
		mHandler.sendMessage(mHandler.obtainMessage(-1, msg));

	}

	private void loginFaild() {
		UserInfo.freeUserInfo();
	}

	// builds e-mail address suggestions for what has been typed so far
	private List initDate(String mail) {
		List dataList = new ArrayList();
		if (mail.contains("@") && !mail.endsWith("@")) {
			int index = mail.indexOf("@");
			if (index + 1 < mail.length()) {
				String sub = "@" + mail.substring(index + 1);
				for (String string : mMails) {
					if (string.startsWith(sub)) {
						dataList.add(mail.substring(0, index) + string);
					}
				}
			}
		} else {
			if (mail.endsWith("@")) {
				mail = mail.subSequence(0, mail.indexOf("@")).toString();
			}
			for (int i = 0; i < mMails.length; i++) {
				dataList.add(mail + mMails[i]);
			}
		}

		return dataList;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only hides a visible suggestion list and consumes the key; otherwise default
		// handling applies.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
					&& mListViewMail.getVisibility() == View.VISIBLE) {
				mListViewMail.setVisibility(View.GONE);
			} else {
				return super.onKeyDown(keyCode, event);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// setText fires onTextChanged, which rebuilds the list from the chosen address (one match)
		// and shows it again, so the list must be hidden after the text is set.
		mInputUserName.setText((CharSequence) mMailData.get(position));
		if (mListViewMail.getVisibility() == View.VISIBLE) {
			mListViewMail.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout, string and view ids are looked up by name through IdentifierUtil, not through a
		// generated R class.
		setContentView(IdentifierUtil.getLayoutId(this, "ccrecord__activity_login"));
		initTitle(getResources().getString(
				IdentifierUtil.getStringId(this, "ccrecord__title_login")));
		initView();
	}

	private void initView() {
		mBtnRegister = (Button) findViewById(IdentifierUtil.getViewId(this, "ccrecord__btn_register"));
		mBtnLogin = (Button) findViewById(IdentifierUtil.getViewId(this, "ccrecord__btn_login"));
		mInputUserName = (EditText) findViewById(IdentifierUtil.getViewId(this, "ccrecord__input_username"));
		mInputPassword = (EditText) findViewById(IdentifierUtil.getViewId(this, "ccrecord__input_password"));
		textFailTip = (TextView) findViewById(IdentifierUtil.getViewId(this, "ccrecord__text_loginfailtip"));
		mFindPasswordTextView = (TextView) findViewById(IdentifierUtil.getViewId(this, "ccrecord__text_find_password"));
		mListViewMail = (ListView) findViewById(IdentifierUtil.getViewId(this, "ccrecord__listView_mail"));

		mBtnRegister.setOnClickListener(this);
		mBtnLogin.setOnClickListener(this);
		mFindPasswordTextView.setOnClickListener(this);
		mInputUserName.addTextChangedListener(this);
		mListViewMail.setOnItemClickListener(this);

		mLoginMailAdapter = new LoginMailAdapter(this, mMailData);
		mListViewMail.setAdapter(mLoginMailAdapter);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == IdentifierUtil.getViewId(this, "ccrecord__text_find_password")) {
			Intent intent = new Intent(LoginActivity.this,
					FindPasswordActivity.class);
			startActivity(intent);
		} else if (v.getId() == IdentifierUtil.getViewId(this, "ccrecord__btn_login")) {
			Login();
		} else if (v.getId() == IdentifierUtil.getViewId(this, "ccrecord__btn_register")) {
			Intent intent = new Intent(LoginActivity.this,
					RegisterActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	@SuppressLint("DefaultLocale")
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The text is lowercased before matching, so "Abc@Q" still matches "@qq.com"; mMailData is
		// replaced so onItemClick indexes the list the adapter shows.
		if (StringUtil.isNullOrEmpty(s.toString())) {
			mListViewMail.setVisibility(View.GONE);
		} else {
			if (mListViewMail.getVisibility() != View.VISIBLE) {
				mListViewMail.setVisibility(View.VISIBLE);
			}

			mMailData = initDate(s.toString().toLowerCase());
			if (mMailData.size() > 0) {
				mLoginMailAdapter.setData(mMailData);
				mLoginMailAdapter.notifyDataSetChanged();
			} else {
				mListViewMail.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Required by TextWatcher; only onTextChanged reacts to edits.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
