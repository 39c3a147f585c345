/*
 * Passes every byte through to the wrapped stream while keeping a running total, reporting the
 * total to the listener after each write. isPause is set from CustomMultipartEntity and checked
 * before each write, so a paused upload holds the writing thread until start clears it.
 */
package com.netease.cc.record.http;

import android.util.Log;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CustomMultipartEntity$CountingOutputStream extends FilterOutputStream {

		final CustomMultipartEntity entity;
        private final CustomMultipartEntity$ProgressListener listener;
        /**
         * Bytes written since this stream was made; sent as a running total, not as the size of
         * each write.
         */
        private long transferred;
        boolean isPause = false;

        public CustomMultipartEntity$CountingOutputStream(final CustomMultipartEntity entity,
        		final OutputStream out, final CustomMultipartEntity$ProgressListener listener) {
            super(out);
            this.entity = entity;
            this.listener = listener;
            this.transferred = 0;
            Log.i("onProgressUpdate", "CountingOutputStream isPause: " + isPause);
        }

        @Override
        public void write(final int b) throws IOException {
            // Rechecks every 500 ms; an interrupt is printed and the wait goes on.
            while(isPause)
            {
            	try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
            }
            out.write(b);
            this.transferred++;
            this.listener.transferred(this.transferred);
        }

        @Override
        public void write(final byte[] b, int off, int len) throws IOException {
        	while(isPause);
            out.write(b, off, len);
            // For example, writes of 4096 then 1000 bytes report 4096 then 5096.
            this.transferred += len;
            this.listener.transferred(this.transferred);
        }

    }
