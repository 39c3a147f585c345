/*
 * Periodic Timer task that runs on the Timer thread and only posts TIMER_TICK, leaving the
 * manager's tick to run on the main thread through its handler.
 */
package com.netease.cc.record.floatwindow;

import java.util.TimerTask;

/**
 * 定时器任务
 * 定时器任务通过handler通知主线程,不要对UI做直接操作
 */
class UpdateRecordTimeTask extends TimerTask {
	final RecordFloatWindowManager manager;
	UpdateRecordTimeTask(RecordFloatWindowManager manager){
		this.manager = manager;
	}
	
	@Override
	public void run() {
		manager.mHandler.obtainMessage(FloatWindowManagerHandler.TIMER_TICK).sendToTarget();
	}
}
