/*
 * One-shot Timer task that posts SHRINK to the manager's handler, so the float bar collapses on
 * the main thread.
 */
package com.netease.cc.record.floatwindow;

import java.util.TimerTask;

class ShrinkTask extends TimerTask{
	final RecordFloatWindowManager manager;
	ShrinkTask(RecordFloatWindowManager manager){
		this.manager = manager;
	}
	@Override
	public void run(){
		manager.mHandler.obtainMessage(FloatWindowManagerHandler.SHRINK).sendToTarget();
	}
}
