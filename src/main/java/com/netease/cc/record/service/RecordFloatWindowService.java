/*
 * Runs a background poller that decides every 300 ms whether the record floating window should be
 * shown or hidden, and holds the RecordUpdater and RecordUploader that other classes reach through
 * the static updater() and uploader() methods. The Timer thread only checks state and posts the
 * actual show or hide to the main thread through mHandler. Other code can call setRemoveFlag(true)
 * to have the next tick stop the service. onDestroy hides and removes the window, stops the poller
 * and destroys both helpers, so later calls to updater() or uploader() build new ones.
 */
package com.netease.cc.record.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.netease.cc.record.RecordUpdater;
import com.netease.cc.record.RecordUploader;
import com.netease.cc.record.floatwindow.RecordFloatWindowManager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 录制历史记录浮窗后台服务
 */

public class RecordFloatWindowService extends Service {
    /**
     * Created on first updater() call and set back to null in onDestroy, so the next call after a
     * destroy builds a fresh one.
     */
    private static RecordUpdater sUpdater = null;
    private static RecordUploader sUploader = null;

    /**
     * Combined with the foreground check to decide on showing; onStartCommand sets it to true and
     * onDestroy sets it to false.
     */
    private static boolean sNeedFlag = true;

    /**
     * Non-null only while polling runs; startRefresh checks it so a repeated start command never
     * schedules a second Timer.
     */
    private Timer mTimer = null;

    public RecordFloatWindowService() {
        super();
    }

    public static boolean getNeedFloatWindowFlag() {
        return sNeedFlag;
    }

    public static void setNeedFloatWindowFlag(boolean flag) {
        sNeedFlag = flag;
    }

    /**
     * Read by RefreshTask on the Timer thread; when true, the next tick stops the service and
     * clears the flag.
     */
    static boolean sRemoveFlag = false;

    public static void setRemoveFlag(boolean flag) {
        sRemoveFlag = flag;
    }

    private void startRefresh() {
        if (mTimer == null) {
            mTimer = new Timer();
            RefreshTask task = new RefreshTask();
            // First run is immediate, then every 300 ms, on the Timer's own thread rather than the
            // main thread.
            mTimer.schedule(task, 0, 300);
        }
    }

    private void stopRefresh() {
        if (mTimer != null) {
            mTimer.cancel();
            // Cleared so a later onStartCommand can create a new Timer.
            mTimer = null;
        }
    }
    
    /**
     * Evaluated on each tick, so the process list is queried about three times a second.
     */
    final boolean needShowFloatWindow() {
        return sNeedFlag && isForegroundRunning();
    }

    public static RecordUpdater updater(Context context) {
        // The context is used only on first creation; later calls ignore it and return the
        // existing instance.
        if (sUpdater == null) {
            sUpdater = new RecordUpdater(context);
        }
        return sUpdater;
    }

    public static RecordUploader uploader(Context context) {
        if (sUploader == null) {
            // The context argument is not used to build the uploader.
            sUploader = new RecordUploader();
        }
        return sUploader;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding gets no interface.
        return null;
    }

    // 判断应用是否在前台运行
    public boolean isForegroundRunning() {
        Context context = getApplicationContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> riList = am.getRunningAppProcesses();
        // A null process list is treated as not in the foreground.
        if (riList != null) {
            String packageName = context.getPackageName();
            for (RunningAppProcessInfo ri : riList) {
                if (ri.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    // Only a process whose name equals the package name counts, so other processes
                    // of the app never match.
                    if (ri.processName.equals(packageName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Builds the shared updater early, with the service as its context.
        updater(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start re-enables the window even if setNeedFloatWindowFlag(false) was called
        // before.
        sNeedFlag = true;
        startRefresh();
        // If the process is killed, the system restarts the service and delivers the last intent
        // again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        RecordFloatWindowManager.getInstance().hideFloatWindow();
        stopRefresh();
        if (sUploader != null) {
            sUploader.destroy(this);
            sUploader = null;
        }
        if (sUpdater != null) {
            sUpdater.destroy();
            sUpdater = null;
        }
        // Keeps needShowFloatWindow false for any tick that still runs, and drops a show or hide
        // that a tick has already posted.
        sNeedFlag = false;
        mHandler.removeCallbacksAndMessages(null);
        RecordFloatWindowManager.getInstance().removeFloatWindow();
        super.onDestroy();
    }
    
    /**
     * Created with the service on the main thread, so the two runnables below run there.
     */
    Handler mHandler = new Handler();
    
    // 在主线程显示浮窗
    Runnable showFloatWindowRunnable = new Runnable() {
        @Override
        public void run() {
            RecordFloatWindowManager.getInstance().showFloatWindow(getApplicationContext());
        }
    };
    
    // 在主线程隐藏浮窗
    Runnable hideFloatWindowRunnable = new Runnable() {
        @Override
        public void run() {
            RecordFloatWindowManager.getInstance().hideFloatWindow();
        }
    };

    // 定时检查是否需要停止服务、显示或隐藏浮窗
    public class RefreshTask extends TimerTask {
        @Override
        public void run() {
            final RecordFloatWindowManager floatWindowManager = RecordFloatWindowManager.getInstance();
            // A removal request takes priority over any show or hide check.
            if (sRemoveFlag) {
                stopSelf();
                setRemoveFlag(false);
            } else if (needShowFloatWindow() && !floatWindowManager.isFloatWindowShowing()) {
                mHandler.post(showFloatWindowRunnable);
            } else if (!needShowFloatWindow() && floatWindowManager.isFloatWindowShowing()) {
                mHandler.post(hideFloatWindowRunnable);
            }
        }
    }
}
