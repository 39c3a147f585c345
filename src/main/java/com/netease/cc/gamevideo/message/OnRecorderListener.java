/*
 * Single callback with no arguments, so it signals completion but carries no result.
 */
package com.netease.cc.gamevideo.message;

/**
 * 录屏完成回调
 */
public interface OnRecorderListener {
    void OnFinished();
}
