/*
 * Stand-in under the shrunk name the code imports for Apache httpmime's FileBody (a file field).
 */
package org.a.a.a.a.a;

import java.io.File;

import org.apache.http.entity.mime.content.FileBody;

public class d extends FileBody {

	public d(File file) {
		super(file);
	}
}
