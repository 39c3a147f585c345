/*
 * Stand-in under the shrunk name the code imports for Apache httpmime's HttpMultipartMode.
 */
package org.a.a.a.a;

public enum e {
	STRICT, BROWSER_COMPATIBLE, RFC6532
}
