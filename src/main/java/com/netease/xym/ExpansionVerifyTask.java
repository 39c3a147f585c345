/*
 * Checks the expansion files in the background: every zip entry's data must match its stored
 * CRC. A file whose modification time crc_info already records as checked is skipped. Progress
 * and the outcome are shown in the download screen; success reports 0 to the helper's callback,
 * failure offers the retry through the pause button.
 */
package com.netease.xym;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.netease.xym.DK.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Progress is published as (bytes checked, total bytes) pairs, and both count compressed entry
 * sizes.
 */
class ExpansionVerifyTask extends AsyncTask<Object, Long, Boolean> {
	final ExpansionDownloadHelper owner;

	ExpansionVerifyTask(ExpansionDownloadHelper owner) {
		this.owner = owner;
	}

	@Override
	protected void onPreExecute() {
		// Shows the progress dashboard and hides the cellular prompt; the pause button stays
		// disabled until a failure turns it into a retry button.
		owner.dashboardView.setVisibility(View.VISIBLE);
		owner.approveCellularView.setVisibility(View.GONE);
		owner.pauseButton.setEnabled(false);
	}

	@Override
	protected Boolean doInBackground(Object... params) {
		// crc_info is read before the loop and written only after every file passes, because a
		// failure returns before saveCrcInfo and so drops the times recorded earlier in this run.
		owner.loadCrcInfo("crc_info");
		for (ExpansionFileInfo info : ExpansionDownloadHelper.expansionFileInfos) {
			String fileName = Helpers.getExpansionAPKFileName(owner.activity, info.isMain, info.fileVersion);
			File file = new File(Helpers.generateSaveFileName(owner.activity, fileName));
			Long modified = file.lastModified();
			// A file whose modification time is not newer than the recorded one is not read again.
			if (!owner.isNewerCrc(fileName, modified)) {
				continue;
			}
			if (!checkZip(file)) {
				return false;
			}
			// The time is recorded only after checkZip passes, so a file that failed is checked
			// again on the next run.
			owner.recordCrcTime(fileName, modified);
		}
		owner.saveCrcInfo("crc_info");
		return true;
	}

	private boolean checkZip(File file) {
		byte[] buf = new byte[64 * 1024];
		long done = 0;
		try {
			ZipFile zip = new ZipFile(file);
			try {
				long total = 0;
				// A first pass adds up the compressed sizes, so progress has a total before any
				// entry is read.
				for (Enumeration e = zip.entries(); e.hasMoreElements();) {
					total += ((ZipEntry) e.nextElement()).getCompressedSize();
				}
				for (Enumeration e = zip.entries(); e.hasMoreElements();) {
					ZipEntry entry = (ZipEntry) e.nextElement();
					CRC32 crc = new CRC32();
					InputStream in = zip.getInputStream(entry);
					// read returns -1 at the end of the stream, which ends the loop; cancellation
					// is checked after each chunk of at most 64 KiB.
					for (int n; (n = in.read(buf)) > 0;) {
						crc.update(buf, 0, n);
						if (isCancelled()) {
							return false;
						}
					}
					in.close();
					// One mismatched entry fails the whole file, and doInBackground then stops the
					// whole check.
					if (crc.getValue() != entry.getCrc()) {
						Log.e("xym", "CRC mismatch in " + entry.getName());
						return false;
					}
					// Progress advances by compressed size although the CRC covers the inflated
					// data; entries of 300 and 700 bytes publish (300, 1000) and then (1000,
					// 1000).
					done += entry.getCompressedSize();
					publishProgress(done, total);
				}
			} finally {
				zip.close();
			}
		} catch (IOException e) {
			Log.e("xym", "Cannot check " + file + ": " + e);
			return false;
		}
		return true;
	}

	@Override
	protected void onProgressUpdate(Long... progress) {
		// Clamped to 1 so that an archive with no compressed bytes does not divide by zero; 250 of
		// 1000 shows 25%.
		long total = Math.max(progress[1], 1);
		((TextView) owner.activity.findViewById(R.id.progressAsFraction))
				.setText(Helpers.getDownloadProgressString(progress[0], total));
		((TextView) owner.activity.findViewById(R.id.progressAsPercentage))
				.setText(progress[0] * 100 / total + "%");
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (result) {
			owner.statusText.setText(Helpers.getDownloaderStringResourceIDFromState(IDownloaderClient.STATE_COMPLETED));
			// 0 tells the helper's callback that every expansion file passed.
			owner.resultCallback.onResult(0);
		} else {
			owner.statusText.setText(Helpers.getDownloaderStringResourceIDFromState(IDownloaderClient.STATE_FAILED));
			// On failure the pause button becomes a resume button, and both it and the cellular
			// resume button get listeners that hold this task.
			owner.pauseButton.setEnabled(true);
			owner.pauseButton.setText(R.string.text_button_resume);
			owner.pauseButton.setOnClickListener(new RetryClickListener(this));
			owner.approveCellularView.findViewById(R.id.resumeOverCellular)
					.setOnClickListener(new ApproveCellularClickListener(this));
		}
	}
}
