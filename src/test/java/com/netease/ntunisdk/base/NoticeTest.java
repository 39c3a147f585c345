/*
 * Checks how launch notices are shown: a test writes the notice JSON to Host's notice file,
 * launches the game, runs Notice.checkNotice and waits for the dialog that comes up. Text notices
 * show their title and body in the dialog, while URL notices load the page in a web view.
 */
package com.netease.ntunisdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.webkit.WebView;

import com.netease.xym.Host;
import com.netease.xym.XymMobile;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

	private AlertDialog showNotice(String json) throws Exception {
		Files.write(Host.noticeFile.toPath(), json.getBytes(StandardCharsets.UTF_8));
		XymMobile game = Host.launch();
		// Resetting first means the dialog that later appears can only be the notice.
		ShadowAlertDialog.reset();
		new Notice(game).checkNotice((SdkBase) SdkMgr.getInst());
		Host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void textNoticeShowsInADialog() throws Exception {
		AlertDialog dialog = showNotice("{\"type\":\"text\",\"title\":\"维护公告\",\"context\":\"今晚十点停服维护\"}");
		assertEquals("维护公告", Shadows.shadowOf(dialog).getTitle().toString());
		assertEquals("今晚十点停服维护", Shadows.shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void urlNoticeShowsAWebPageUnderTheDefaultTitle() throws Exception {
		// An empty title falls back to the default notice title, and the context URL is loaded
		// into the dialog's web view.
		AlertDialog dialog = showNotice("{\"type\":\"url\",\"title\":\"\",\"context\":\"http://127.0.0.1/notice.html\"}");
		assertEquals("公告", Shadows.shadowOf(dialog).getTitle().toString());
		WebView web = (WebView) Shadows.shadowOf(dialog).getView().findViewById(
				Host.app().getResources().getIdentifier("ntunisdk_base_notice_wv", "id", Host.app().getPackageName()));
		assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().endsWith("/notice.html"));
	}
}
