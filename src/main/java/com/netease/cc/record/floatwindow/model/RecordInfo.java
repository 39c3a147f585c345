/*
 * One screen recording: its row id, the server's record id, title and description, the start time
 * that names it, upload state (0 not uploaded, 1 paused, 2 uploading, 3 uploaded, 4 waiting) and
 * progress, the cover and video paths, the server's links, the file size, the decoded cover and
 * the running upload.
 */
package com.netease.cc.record.floatwindow.model;

import android.graphics.Bitmap;

import com.netease.cc.record.task.FileUploadTask;

public class RecordInfo {
    public long id;
    public String recordId = "";
    public String title = "";
    public String desc = "";
    public String date = "";
    public int state = 0;
    public String captruePath = "";
    public Float progress = 0f;
    public String url = "";
    public String flv = "";
    public String m3u8 = "";
    public String savePath = "";
    public long size;
    public Bitmap thumbnail;
    public FileUploadTask uploadTask;
}
