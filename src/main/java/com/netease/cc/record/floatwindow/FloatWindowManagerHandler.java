/*
 * Handles timer messages on the main looper: TIMER_TICK advances the manager's record clock, and
 * SHRINK collapses the shared float bar if it still exists, so both view updates run on the UI
 * thread.
 */
package com.netease.cc.record.floatwindow;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class FloatWindowManagerHandler extends Handler {
	final RecordFloatWindowManager manager;
	public static final int TIMER_TICK = 1000;
	public static final int SHRINK = 1001;
	
	public FloatWindowManagerHandler(RecordFloatWindowManager manager,
			Looper mainLooper) {
		super(mainLooper);
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case TIMER_TICK:
			manager.tick();
			break;
		case SHRINK:
			// The bar can already have been removed by the time the message arrives, hence the
			// null check.
			if(RecordFloatWindowManager.mFloatBarWindow != null){
				RecordFloatWindowManager.mFloatBarWindow.shrink();
			}
			break;
		}
		super.handleMessage(msg);
	}
}
