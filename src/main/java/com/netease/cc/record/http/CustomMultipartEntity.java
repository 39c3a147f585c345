/*
 * Adds progress reporting and pausing to its superclass's output: writeTo wraps the target stream
 * in a CountingOutputStream that reports byte counts to the listener, then hands it to
 * super.writeTo. pause and start toggle a flag on that stream, so they have effect only once
 * writeTo has begun.
 */
package com.netease.cc.record.http;

import java.io.OutputStream;
import java.nio.charset.Charset;

import org.a.a.a.a.e;
import org.a.a.a.a.h;

public class CustomMultipartEntity extends h {

    public CustomMultipartEntity(final e mode,
            final CustomMultipartEntity$ProgressListener listener) {
    	super(mode);
        this.listener = listener;
    }

    public CustomMultipartEntity(final e mode,
            final String boundary, final Charset charset,
            final CustomMultipartEntity$ProgressListener listener) {
    	super(mode, boundary, charset);
        this.listener = listener;
    }

    public CustomMultipartEntity(final CustomMultipartEntity$ProgressListener listener) {
        super();
        this.listener = listener;
    }

    private final CustomMultipartEntity$ProgressListener listener;
    
    private CustomMultipartEntity$CountingOutputStream cos;
    
    public void pause()
    {
    	if(this.cos != null) this.cos.isPause = true;
    }
    
    public void start()
    {
    	if(this.cos != null) cos.isPause = false;
    }
	
    @Override
    public void writeTo(final OutputStream outstream) {
    	// A new stream is made on every call, so the count restarts at zero and a pause set on an
    	// earlier stream does not carry over.
    	cos = new CustomMultipartEntity$CountingOutputStream(this, outstream, this.listener);
        super.writeTo(cos);
    }
}
