/*
 * Stand-in under the shrunk name the code imports for Apache httpmime's StringBody (a text field).
 */
package org.a.a.a.a.a;

import java.nio.charset.Charset;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.StringBody;

public class e extends StringBody {

	public e(String text) {
		super(text, ContentType.TEXT_PLAIN);
	}

	public e(String text, Charset charset) {
		super(text, ContentType.create("text/plain", charset));
	}
}
