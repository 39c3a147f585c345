/*
 * Stand-in for the native screen recorder (a JNI library bound to the device): one recorder per
 * process, whatever instance is used. Its setters keep their values; Start creates
 * <file path>/<file name>.mp4 and writes the settings it records with, Stop closes it.
 * PostCaptrue captures from the recording that runs: after the delay it writes a w x h placeholder
 * cover into the folder and reports its path through CCNotificationMgr on the main thread, unless
 * that recording has stopped by then, when it writes and reports nothing.
 */
package com.netease.cc.gamevideo;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CCRecorder {
    private static final String TAG = "CCRecorder";
    private static String account;
    private static int width;
    private static int height;
    private static int audioSource;
    private static int quality;
    private static int fps;
    private static String filePath = "";
    private static String fileName = "";
    private static FileOutputStream video = null;

    public void Regist(String gameUid, String appKey, int registType) {
        account = gameUid;
        Log.i(TAG, "Regist " + gameUid + " type " + registType);
    }

    public void Resize(int w, int h) {
        width = w;
        height = h;
        Log.i(TAG, "Resize " + w + "x" + h);
    }

    public void SetAudioSource(int source) {
        audioSource = source;
    }

    public void SetFilePath(String path) {
        filePath = path;
    }

    public void SetFileName(String name) {
        fileName = name;
    }

    public void SetVideoQuality(int q) {
        quality = q;
    }

    public void SetVideoFPS(int f) {
        fps = f;
    }

    public String GetVideoFileName() {
        return filePath + "/" + fileName + ".mp4";
    }

    public void Start() {
        try {
            video = new FileOutputStream(GetVideoFileName());
            video.write(("account=" + account + " size=" + width + "x" + height + " quality=" + quality
                    + " fps=" + fps + " audio=" + audioSource + "\n").getBytes("UTF-8"));
        } catch (IOException e) {
            Log.e(TAG, "cannot record to " + GetVideoFileName(), e);
        }
    }

    public void Stop() {
        try {
            if (video != null) {
                video.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot close " + GetVideoFileName(), e);
        }
        video = null;
    }

    public void PostCaptrue(final String dir, int x, int y, final int w, final int h, int delayMs) {
        final FileOutputStream recording = video;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                if (recording == null || recording != video) {
                    return;
                }
                new File(dir).mkdirs();
                String path = dir + "/cover_" + System.currentTimeMillis() + ".png";
                Bitmap cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                cover.eraseColor(Color.DKGRAY);
                try {
                    FileOutputStream out = new FileOutputStream(path);
                    cover.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (IOException e) {
                    Log.e(TAG, "cannot write cover " + path, e);
                }
                CCNotificationMgr.OnScreenCaptureListenerFinished(path);
            }
        }, delayMs);
    }
}
