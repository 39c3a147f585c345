/*
 * A Robolectric test of a minimal BaseView subclass. The host runs for 1100 ms, which is past the
 * splash's 1000 ms SHOW_TIME. NoticeView then reads a string resource by name, both directly and
 * from initViews. Firing the view's cancelListener should reach SdkController as a loginDone with
 * code 1, leave the login uid empty and keep a single activity.
 */
package com.bridetra.platform.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bridetra.platform.model.ModelType;
import com.netease.ntunisdk.base.SdkBase;
import com.netease.ntunisdk.base.SdkMgr;
import com.netease.xym.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseViewTest {

	static class NoticeView extends BaseView {
		String title;

		NoticeView(Context context) {
			super(context);
		}

		/**
		 * The assertion on title shows that this has run by the time the constructor returns.
		 */
		protected void initViews() {
			title = getStringResource("text_exit_tip");
		}

		public void bindModel(ModelType model, Object data) {
		}

		public void bindData(Object data) {
		}
	}

	@Test
	public void readsStringsByNameAndForwardsCancelToThePlatform() {
		Host.launch();
		Host.run(1100);
		NoticeView view = new NoticeView(Host.top());
		assertEquals("再按一次返回键退出游戏", view.getStringResource("text_exit_tip"));
		assertEquals("再按一次返回键退出游戏", view.title);
		view.cancelListener.onCancel(null);
		Host.settle();
		assertTrue(Host.logged("SdkController", "loginDone code=1"));
		assertEquals("", ((SdkBase) SdkMgr.getInst()).getLoginUid());
		assertEquals(1, Host.activities.size());
	}
}
