/*
 * Robolectric tests that reach the recorder's login, publish and settings screens from its
 * floating bar. Each test starts the bar through Recorder, and the @After removes it. Network
 * state is faked through the shadow ConnectivityManager. Views are found by resource name, and
 * results are read back through CCRecordConfig, activity results and the file a recording writes.
 */
package com.netease.cc.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.netease.cc.record.activity.LoginActivity;
import com.netease.cc.record.activity.PublishActivity;
import com.netease.cc.record.activity.SettingActivity;
import com.netease.cc.record.config.CCRecordConfig;
import com.netease.cc.record.floatwindow.model.RecordInfo;
import com.netease.cc.record.service.RecordFloatWindowService;
import com.netease.xym.DK.R;
import com.netease.xym.Host;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CcScreensTest {

	/**
	 * Runs after every test, including failed ones, so a bar started by one test does not carry
	 * over into the next.
	 */
	@After
	public void removeBar() {
		Recorder.stop();
	}

	/**
	 * null leaves no active network; any other value installs a connected network of that
	 * ConnectivityManager type, such as TYPE_WIFI.
	 */
	private static void network(Integer type) {
		ConnectivityManager cm = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		Shadows.shadowOf(cm).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	/**
	 * Looks a view up by its resource name, which is how most checks here reach their widgets.
	 */
	private static View find(Activity a, String name) {
		return Recorder.find(a, name);
	}

	/**
	 * Clicks a bar button, lets pending work run and returns the activity now on top; callers cast
	 * it to the screen they expect.
	 */
	private static Activity openFromBar(String button) {
		Recorder.button(button).performClick();
		Host.settle();
		return Host.top();
	}

	@Test
	public void loginScreen() {
		Recorder.start();
		Activity manage = openFromBar("ccrecord__uploadBtn");
		find(manage, "ccrecord__btn_login").performClick();
		Host.settle();
		LoginActivity login = (LoginActivity) Host.top();
		EditText user = (EditText) find(login, "ccrecord__input_username");
		// A partial address after the @ makes the screen show completions; picking the first one
		// fills the field with the full address and hides the list.
		user.setText("abc@q");
		ListView mails = (ListView) find(login, "ccrecord__listView_mail");
		assertEquals(View.VISIBLE, mails.getVisibility());
		assertEquals("abc@qq.com", mails.getAdapter().getItem(0));
		Shadows.shadowOf(mails).performItemClick(0);
		assertEquals("abc@qq.com", user.getText().toString());
		assertEquals(View.GONE, mails.getVisibility());

		TextView tip = (TextView) find(login, "ccrecord__text_loginfailtip");
		// The first click has a username but no password and shows the empty-input tip; the next
		// click has a password but no network and gets the no-network toast instead.
		find(login, "ccrecord__btn_login").performClick();
		assertEquals(login.getString(R.string.ccrecord__tip_inputemptyinfo), tip.getText().toString());
		network(null);
		((EditText) find(login, "ccrecord__input_password")).setText("pw");
		find(login, "ccrecord__btn_login").performClick();
		assertEquals(login.getString(R.string.ccrecord__tip_networkdisenable), ShadowToast.getTextOfLatestToast());
		network(ConnectivityManager.TYPE_WIFI);
		// With a blank username the tip changes only later, so it is awaited for up to 5000 ms,
		// and the screen must still be open afterwards.
		user.setText(" ");
		find(login, "ccrecord__btn_login").performClick();
		Host.await(() -> tip.getText().toString().equals("用户名或密码为空"), 5000);
		assertFalse(login.isFinishing());
		// A real username logs in, and the screen finishing is the sign of success; the login
		// state, name, a non-empty token and a src of "cc_" plus the uid are then read through the
		// manage screen's context.
		user.setText("abc@qq.com");
		find(login, "ccrecord__btn_login").performClick();
		Host.await(login::isFinishing, 5000);
		assertTrue(CCRecordConfig.getLoginState(manage));
		assertEquals("abc@qq.com", CCRecordConfig.getUserName(manage));
		assertFalse(CCRecordConfig.getToken(manage).isEmpty());
		assertEquals("cc_" + CCRecordConfig.getUserUID(manage), CCRecordConfig.getSrc(manage));

		// Opens a fresh LoginActivity from the newest tracked activity so its find-password and
		// register links can be followed; each one opens a web screen whose loaded URL path is
		// checked.
		Host.activities.get(Host.activities.size() - 1).get().startActivity(new Intent(manage, LoginActivity.class));
		Host.settle();
		find(Host.top(), "ccrecord__text_find_password").performClick();
		Host.settle();
		WebView page = (WebView) find(Host.top(), "ccrecord__webView");
		assertTrue(Shadows.shadowOf(page).getLastLoadedUrl().endsWith("/msdk/find_password"));
		assertEquals(Host.app().getString(R.string.ccrecord__title_find_password),
				((TextView) find(Host.top(), "ccrecord__text_toptitle")).getText().toString());
		// Back returns to the login screen so that register can be clicked on it.
		find(Host.top(), "ccrecord__btn_topback").performClick();
		Host.settle();
		find(Host.top(), "ccrecord__btn_register").performClick();
		Host.settle();
		page = (WebView) find(Host.top(), "ccrecord__webView");
		assertTrue(Shadows.shadowOf(page).getLastLoadedUrl().endsWith("/msdk/register"));
	}

	/**
	 * Starts PublishActivity for the given record time with request code 9 from the top activity,
	 * so the result it sets can be read from its shadow once it finishes.
	 */
	private PublishActivity publishScreen(String recordTime) {
		Intent intent = new Intent(Host.app(), PublishActivity.class).putExtra("record_time", recordTime);
		Host.top().startActivityForResult(intent, 9);
		Host.settle();
		return (PublishActivity) Host.top();
	}

	@Test
	public void publishScreen() throws Exception {
		Recorder.start();
		// Makes a 3 s recording, then stores a title and description for it and pauses 300 ms
		// before the publish screen reads them.
		RecordInfo info = RecordBarTest.record(3);
		info.title = "午夜团战";
		info.desc = "五杀";
		Recorder.updater().updateRecord(Host.app(), info);
		Thread.sleep(300);
		// A mobile connection is in place when publish is pressed, before the confirmation dialog
		// below.
		network(ConnectivityManager.TYPE_MOBILE);

		PublishActivity publish = publishScreen(info.date);
		assertEquals("午夜团战", publish.mInputRecordName.getText().toString());
		assertEquals("五杀", publish.mInputRecordBrief.getText().toString());
		// Play starts an ACTION_VIEW intent whose data is the record's save path.
		publish.mBtnPlay.performClick();
		Intent play = Shadows.shadowOf(Host.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(info.savePath, play.getData().toString());
		// A blank name is refused with a toast. A real name opens a dialog that keeps the screen
		// open; its negative button finishes the screen with RESULT_OK, the new title and the
		// unchanged description.
		publish.mInputRecordName.setText(" ");
		publish.mBtnPublish.performClick();
		assertEquals(publish.getString(R.string.ccrecord__msg_input_name), ShadowToast.getTextOfLatestToast());
		publish.mInputRecordName.setText("新名字");
		publish.mBtnPublish.performClick();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(publish.isFinishing());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the work the click posted before the finish is checked.
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(publish.isFinishing());
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(publish).getResultCode());
		assertEquals("新名字", Shadows.shadowOf(publish).getResultIntent().getStringExtra("record_title"));
		assertEquals("五杀", Shadows.shadowOf(publish).getResultIntent().getStringExtra("record_desc"));
		Host.settle();

		publish = publishScreen(info.date);
		// Back on a known record asks first, and ends with RESULT_CANCELED once the dialog's
		// negative button is pressed.
		publish.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(publish.isFinishing());
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(publish.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(publish).getResultCode());
		Host.settle();

		// For a time with no record, back finishes the screen at once without a dialog, and play
		// shows the file-missing toast and finishes as well.
		publish = publishScreen("no such record");
		publish.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(publish.isFinishing());
		Host.settle();
		publish = publishScreen("no such record");
		publish.mBtnPlay.performClick();
		assertEquals(publish.getString(R.string.ccrecord__msg_file_not_exist), ShadowToast.getTextOfLatestToast());
		assertTrue(publish.isFinishing());
	}

	/**
	 * Clicks the CompoundButton found by name; on a CheckBox each click toggles it.
	 */
	private void check(Activity a, String name) {
		((android.widget.CompoundButton) find(a, name)).performClick();
	}

	@Test
	public void settingsScreen() throws Exception {
		Recorder.start();
		Activity settings = openFromBar("ccrecord__settingBtn");
		assertTrue(settings instanceof SettingActivity);
		// While settings are open the bar service does not ask for its float window, and back
		// turns that flag on again.
		assertFalse(RecordFloatWindowService.getNeedFloatWindowFlag());
		assertEquals(View.GONE, find(settings, "ccrecord__layout_video_FPS_group").getVisibility());
		assertTrue(((RadioButton) find(settings, "ccrecord__standard_sharpness")).isChecked());
		// Picks high sharpness and toggles mic recording off and mobile upload on; the reopened
		// screen below shows these choices saved.
		check(settings, "ccrecord__high_sharpness");
		check(settings, "ccrecord__record_mic_toggle");
		check(settings, "ccrecord__upload_toggle");
		find(settings, "ccrecord__btn_topback").performClick();
		Host.settle();
		assertTrue(RecordFloatWindowService.getNeedFloatWindowFlag());

		// setVideoFPS with true and 15 makes the 15 fps option the checked one when settings open
		// again.
		com.netease.cc.CCRecordManager.setVideoFPS(Host.app(), true, 15);
		settings = openFromBar("ccrecord__settingBtn");
		assertTrue(((RadioButton) find(settings, "ccrecord__high_sharpness")).isChecked());
		assertFalse(((CheckBox) find(settings, "ccrecord__record_mic_toggle")).isChecked());
		assertTrue(((CheckBox) find(settings, "ccrecord__upload_toggle")).isChecked());
		assertFalse(((CheckBox) find(settings, "ccrecord__play_toggle")).isChecked());
		assertTrue(((RadioButton) find(settings, "ccrecord__15_video_FPS")).isChecked());
		// Choosing 24 fps and closing the screen applies to the next recording, whose file records
		// the sharpness, 24 fps and mic-off choices made here.
		check(settings, "ccrecord__24_video_FPS");
		settings.finish();
		Host.settle();

		RecordInfo info = RecordBarTest.record(3);
		assertTrue(new String(Files.readAllBytes(new File(info.savePath).toPath()), "UTF-8").contains("quality=2 fps=24 audio=0"));
	}
}
