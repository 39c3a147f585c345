/*
 * One expansion file the app expects: main or patch, the app version it belongs to and its size.
 */
package com.netease.xym;

class ExpansionFileInfo {
	final boolean isMain;
	final int fileVersion;
	final long fileSize;

	ExpansionFileInfo(boolean isMain, int fileVersion, long fileSize) {
		this.isMain = isMain;
		this.fileVersion = fileVersion;
		this.fileSize = fileSize;
	}
}
