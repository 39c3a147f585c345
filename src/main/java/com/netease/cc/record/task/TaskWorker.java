/*
 * Starts a single looper thread on first use and hands out its Handler, so callers can post work
 * onto it. destroy() quits that thread's looper, interrupts it and drops the references, so the
 * next getHandler starts a new thread.
 */
package com.netease.cc.record.task;

import android.os.Handler;
import android.os.Looper;

public class TaskWorker {
	private static Handler sWorkerHandler = null;
	private static TaskThread sThread = null;
	public static void destroy() {
	    if (sWorkerHandler != null) {
	        sWorkerHandler.getLooper().quit();
	        sThread.interrupt();
	        sWorkerHandler = null;
	        TaskThread.sHandler = null;
	        sThread = null;
	    }
	}
	public static Handler getHandler() {
		if (sWorkerHandler == null) {
		    sThread = new TaskThread();
		    sThread.start();
		    // 等待工作线程创建好 Handler
		    while (TaskThread.sHandler == null);
		    sWorkerHandler = TaskThread.sHandler;
		}
		return sWorkerHandler;
	}

	static class TaskThread extends Thread {
	    public static volatile Handler sHandler = null;
	    @Override
	    public void run() {
	        Looper.prepare();
	        // Bound to this thread's looper, so runnables posted through it run on this thread.
	        sHandler = new Handler();
	        Looper.loop();
	    }
	}
}
