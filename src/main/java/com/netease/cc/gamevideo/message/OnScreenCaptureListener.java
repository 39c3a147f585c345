/*
 * Single callback whose only argument is a String; nothing else is passed.
 */
package com.netease.cc.gamevideo.message;

/**
 * 截屏完成回调，参数为截图文件路径
 */
public interface OnScreenCaptureListener {
    void OnFinished(String path);
}
