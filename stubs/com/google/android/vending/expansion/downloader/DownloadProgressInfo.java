/*
 * Stand-in for the Google Play expansion downloader library:  the progress of a download.
 */
package com.google.android.vending.expansion.downloader;

public class DownloadProgressInfo {
	public long mOverallTotal;
	public long mOverallProgress;
	public long mTimeRemaining;
	public float mCurrentSpeed;
}
