/*
 * Stand-in under the shrunk name the code imports for Apache httpmime's multipart entity; it hands
 * on to org.apache.http.entity.mime.MultipartEntity. writeTo reports a failed write unchecked, as
 * the code's override of it declares no exception.
 */
package org.a.a.a.a;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class h extends MultipartEntity {

	public h(e mode) {
		super(HttpMultipartMode.valueOf(mode.name()));
	}

	public h(e mode, String boundary, Charset charset) {
		super(HttpMultipartMode.valueOf(mode.name()), boundary, charset);
	}

	public h() {
		super();
	}

	@Override
	public void writeTo(OutputStream out) {
		try {
			super.writeTo(out);
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}
}
