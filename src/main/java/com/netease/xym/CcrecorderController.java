/*
 * Holds one lazily created CCRecorder along with the Context and GLSurfaceView passed to init.
 * init also registers this object as a callback on that surface. The static login and show/hide
 * calls do nothing until init has stored a context. Surface creation registers the recorder, and
 * each surface resize is queued onto the GL view's event queue.
 */
package com.netease.xym;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import com.netease.cc.CCRecordManager;
import com.netease.cc.gamevideo.CCRecorder;

public class CcrecorderController implements SurfaceHolder.Callback {
    private static CcrecorderController instance = null;
    CCRecorder recorder = null;
    private Context context = null;
    private GLSurfaceView  glView = null;

    private CcrecorderController() {
        recorder = new CCRecorder();
    }

    public void init(Context ctx, GLSurfaceView view) {
        context = ctx;
        glView = view;
        // Without this registration, surfaceCreated and surfaceChanged never run, so the recorder
        // is never registered.
        glView.getHolder().addCallback(this);
    }

    public static CcrecorderController getInst() {
        if(instance == null) {
            instance = new CcrecorderController();
        }
        return instance;

    }

    /**
     * The login is silently skipped when init has not run yet, because context is still null.
     */
    public static void recorderLogin(String userName, String pwd) {
        if(getInst().context != null) {
            CCRecordManager.login(getInst().context, userName, pwd);
        }
    }

    public static void showRecorder(boolean bShow) {
        if(getInst().context != null) {
            if (bShow) {
                CCRecordManager.startService(getInst().context, 400);
            } else {
                CCRecordManager.stopService(getInst().context);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        recorder.Regist("ccvideo_demo_account", "CC_PASSWORD_PLACEHOLDER", 0);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
       // queueEvent runs the ResizeRunnable on the view's GL thread rather than on the thread
       // reporting the change, passing it this controller and the new size.
       glView.queueEvent(new ResizeRunnable(this, width, height));
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
