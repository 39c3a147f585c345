/*
 * Keeps one static screen-capture listener and one recorder listener; setting a listener replaces
 * the previous one. Each finished method forwards to its listener and does nothing while that
 * listener is null.
 */
package com.netease.cc.gamevideo;

import com.netease.cc.gamevideo.message.OnRecorderListener;
import com.netease.cc.gamevideo.message.OnScreenCaptureListener;

/**
 * Description:消息服务类
 */
public class CCNotificationMgr {

    private static OnScreenCaptureListener screenCaptureListener = null;
    private static OnRecorderListener recorderListener = null;

    public static void setScreenCaptureListener(OnScreenCaptureListener listener) {
        screenCaptureListener = listener;
    }

    public static void setRecorderListener(OnRecorderListener listener) {
        recorderListener = listener;
    }

    /**
     * 截屏处理完成
     */
    public static void OnScreenCaptureListenerFinished(String path) {
        if (screenCaptureListener != null) {
            screenCaptureListener.OnFinished(path);
        }
    }

    /***
     * 录屏处理完成
     */
    public static void OnRecorderFinished(String path) {
        if (recorderListener != null) {
            // The path argument is not passed on to the recorder listener.
            recorderListener.OnFinished();
        }
    }
}
