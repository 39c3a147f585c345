/*
 * Adds progress reporting and pausing to its superclass's output: writeTo wraps the target stream
 * in a CountingOutputStream that reports byte counts to the listener, then hands it to
 * super.writeTo. pause and start toggle a flag on that stream, so they have effect only once
 * writeTo has begun.
 */
package com.netease.cc.record.http;

import android.util.Log;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class CustomMultipartEntity extends MultipartEntity {

    public CustomMultipartEntity(final HttpMultipartMode mode,
            final ProgressListener listener) {
    	super(mode);
        this.listener = listener;
    }

    public CustomMultipartEntity(final HttpMultipartMode mode,
            final String boundary, final Charset charset,
            final ProgressListener listener) {
    	super(mode, boundary, charset);
        this.listener = listener;
    }

    public CustomMultipartEntity(final ProgressListener listener) {
        super();
        this.listener = listener;
    }

    private final ProgressListener listener;
    
    private CountingOutputStream cos;
    
    public void pause()
    {
    	if(this.cos != null) this.cos.isPause = true;
    }
    
    public void start()
    {
    	if(this.cos != null) cos.isPause = false;
    }
	
    @Override
    public void writeTo(final OutputStream outstream) throws IOException {
    	// A new stream is made on every call, so the count restarts at zero and a pause set on an
    	// earlier stream does not carry over.
    	cos = new CountingOutputStream(this, outstream, this.listener);
        super.writeTo(cos);
    }

    /**
     * Callback that receives the running total of bytes written so far.
     */
    public interface ProgressListener {
        void transferred(long num);
    }

    /**
     * Passes every byte through to the wrapped stream while keeping a running total, reporting the
     * total to the listener after each write. isPause is set from CustomMultipartEntity and checked
     * before each write, so a paused upload holds the writing thread until start clears it or the
     * thread is interrupted.
     */
    public static class CountingOutputStream extends FilterOutputStream {
    		final CustomMultipartEntity entity;
            private final ProgressListener listener;
            /**
             * Bytes written since this stream was made; sent as a running total, not as the size of
             * each write.
             */
            private long transferred;
            volatile boolean isPause = false;

            public CountingOutputStream(final CustomMultipartEntity entity,
            		final OutputStream out, final ProgressListener listener) {
                super(out);
                this.entity = entity;
                this.listener = listener;
                this.transferred = 0;
                Log.i("onProgressUpdate", "CountingOutputStream isPause: " + isPause);
            }

            @Override
            public void write(final int b) throws IOException {
                // Rechecks every 500 ms; an interrupt (the task's cancel) ends the write.
                while(isPause)
                {
                	try {
    					Thread.sleep(500);
    				} catch (InterruptedException e) {
    					e.printStackTrace();
    					throw new InterruptedIOException();
    				}
                }
                out.write(b);
                this.transferred++;
                this.listener.transferred(this.transferred);
            }

            @Override
            public void write(final byte[] b, int off, int len) throws IOException {
            	while(isPause)
        	{
        		try {
        			Thread.sleep(500);
        		} catch (InterruptedException e) {
        			e.printStackTrace();
        			throw new InterruptedIOException();
        		}
        	}
                out.write(b, off, len);
                // For example, writes of 4096 then 1000 bytes report 4096 then 5096.
                this.transferred += len;
                this.listener.transferred(this.transferred);
            }


    }
}
