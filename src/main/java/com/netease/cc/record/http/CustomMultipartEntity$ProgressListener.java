/*
 * Callback that receives the running total of bytes written so far.
 */
package com.netease.cc.record.http;

public interface CustomMultipartEntity$ProgressListener {
    void transferred(long num);
}
