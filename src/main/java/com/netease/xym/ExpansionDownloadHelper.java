/*
 * Downloads the app's expansion file for an activity, shows its progress, and then checks it.
 * startDownload reads the asset config for the expected size and builds a one-entry file list. If
 * the file is already present at that size, it goes straight to ExpansionVerifyTask; otherwise it
 * starts XymDownloaderService with a notification intent. While the service runs, its callbacks
 * (onServiceConnected, onDownloadStateChanged, onDownloadProgress) update the layout that
 * initViews builds, and the click listeners drive the service through remoteService and the paused
 * and finishable flags. The crc methods keep a JSON map from keys to numbers in an app-private
 * file; loadCrcInfo must run first, because crcJson starts null.
 */
package com.netease.xym;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.os.Messenger;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;
import com.netease.xym.DK.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class ExpansionDownloadHelper implements IDownloaderClient {
	/**
	 * Host activity that supplies assets, the files directory, package info and every view; the
	 * click listeners also use it to finish or to open settings.
	 */
	Activity activity = null;
	/**
	 * Created only in initViews, so connectStub and disconnectStub do nothing before then.
	 */
	private IStub downloaderStub;
	/**
	 * Null until onServiceConnected; the pause button that calls it stays disabled until then.
	 */
	IDownloaderService remoteService;
	private ProgressBar progressBar;
	private TextView averageSpeedText;
	private TextView timeRemainingText;
	private TextView fractionText;
	TextView statusText;
	private TextView percentageText;
	View dashboardView;
	View approveCellularView;
	/**
	 * Starts at 0, and updateState rewrites the status text only when the state differs from this.
	 */
	private int currentState;

	Button pauseButton;
	private Button wifiSettingsButton;
	boolean cellularApproved;
	/**
	 * Set only through applyStateButtons and read by PauseResumeClickListener to choose pause or
	 * resume.
	 */
	boolean paused;
	/**
	 * When true, the next pause-button click finishes the activity instead of calling the service.
	 */
	boolean finishable;

	final private int firstIndex = 0;
	final private int secondIndex = 1;
	final private int thirdIndex = 2;
	final private String crcInfoFileName = "crc_info";

	DownloadResultCallback resultCallback = null;
	/**
	 * Static, so every helper instance shares it; startDownload replaces it on each call, and
	 * allExpansionFilesExist needs it set first.
	 */
	static ExpansionFileInfo[] expansionFileInfos = null;
	/**
	 * Loaded lazily from the asset by the getters; it stays null if the asset is empty or does not
	 * parse, so each getter call then tries to load it again.
	 */
	private JSONObject configJson = null;
	private JSONObject crcJson = null;
	private ExpansionVerifyTask verifyTask = null;
	
	public ExpansionDownloadHelper(Activity activity){
		this.activity = activity;
	}

	/**
	 * Relabels the pause button and records whether the download is paused
	 * or can only be left by exiting.
	 */
	void applyStateButtons(int buttonState) {
		// Any value other than 0 or 1, such as the 2 used for failures, keeps the exit label and
		// sets both flags, so the next click finishes the activity.
		int strResourceId = R.string.text_button_exit;
		switch (buttonState) {
		case 1:
			strResourceId = R.string.text_button_resume;
			paused = true;
			finishable = false;
			break;

		case 0:
			strResourceId = R.string.text_button_pause;
			paused = false;
			finishable = false;
			break;

		default:
			paused = true;
			finishable = true;
			break;
		}
		pauseButton.setText(strResourceId);
	}

	/**
	 * Returns the installed versionCode, or 0 if the lookup fails; startDownload uses it as the
	 * expansion file version, so the expected file name follows the app version.
	 */
	private int getVersionCode(){
		PackageManager pm = activity.getPackageManager();
		int version = 0;
		try {
			PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), 0);
			version = pi.versionCode;
		} catch (NameNotFoundException e) {
			version = 0;
			e.printStackTrace();
		}
		return version;
	}
	
	//读取配置文件
	public void loadConfig(){
		try {
			AssetManager assetsMgr = activity.getAssets();
		    InputStream txtIS = assetsMgr.open("xym_cfg",
		    					AssetManager.ACCESS_BUFFER);
		    // available() is taken as the whole asset size and read in one call; an empty asset
		    // leaves configJson null.
		    int size = txtIS.available();
		    if(size != 0){
		    	byte[] lines = new byte[size];
		    	txtIS.read(lines);
		    	
		    	String txtStr = new String(lines, "UTF-8");
		    	JSONTokener jsonParser = new JSONTokener(txtStr);  
		    	try {
					// On a parse error the exception is only printed and configJson keeps its
					// previous value.
					configJson = (JSONObject) jsonParser.nextValue();
				} catch (JSONException e) {
					e.printStackTrace();
				}  
		    }
		    txtIS.close();
		} catch (IOException e) {
			e.printStackTrace();
		}  
	}
	
	public void startDownload(DownloadResultCallback callback){
		resultCallback = callback;
		// Views are built first, so the service callbacks and the verify path both find them in
		// place.
		this.initViews();
		// A single main file, with the app version code and the configured size from the config.
		expansionFileInfos = new ExpansionFileInfo[1];
		expansionFileInfos[firstIndex] = new ExpansionFileInfo(true,
					getVersionCode(), getExpansionFileSize());
		
		if(!allExpansionFilesExist()){
			try {
				// Build an Intent to start this activity from the Notification
				Intent notifierIntent = activity.getIntent();
				Intent launchIntent = new Intent(activity, activity.getClass());
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				launchIntent.setAction(notifierIntent.getAction());
				if (notifierIntent.getCategories() != null) {
					for (String category : notifierIntent.getCategories()) {
						launchIntent.addCategory(category);
					}
				}
	
				// Build PendingIntent used to start this activity from
				// Notification
				PendingIntent pendingIntent = PendingIntent.getActivity(
						activity, 0, launchIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
	
				// Request to start the download
				int startResult = DownloaderClientMarshaller
						.startDownloadServiceIfRequired(activity, pendingIntent, XymDownloaderService.class);
	
				// Any result other than NO_DOWNLOAD_REQUIRED means the service is now fetching, so
				// the stub and progress layout are built again.
				if (startResult != DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) {
					// The DownloaderService has started downloading the files,
					// show progress
					initViews();
				}
			} catch (NameNotFoundException e) {
				Log.e("xym", "Cannot find own package! MAYDAY!");
				e.printStackTrace();
			}
		}else{
			// The file is already present at the expected size, so verification runs without a
			// download.
			runVerifyTask(this.resultCallback);
		}
	}
	
	public void loadCrcInfo(String crcFileName) {
		// Reset to an empty object first, so every failure path leaves an empty map rather than
		// null or stale data.
		crcJson = new JSONObject();
		try {
			File crcInfoFile = new File(activity.getFilesDir(),crcFileName);
			// File.length gives 0 for a missing file as well, so both cases return here.
			int crcSize = (int)crcInfoFile.length();
			if(crcSize == 0){
				Log.w("xym", String.format("%s is not exists.",crcFileName));
				return;
			}
			
			byte[] buf = new byte[crcSize];
			BufferedInputStream in = null;
			try {
				in = new BufferedInputStream(new FileInputStream(crcInfoFile));
				in.read(buf, 0, buf.length);
				in.close();
			} catch (FileNotFoundException e) {
				Log.w("xym", String.format("%s is not exists.",crcFileName));
				return;
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			
			String txtStr = new String(buf, "UTF-8");
			JSONTokener jsonParser = new JSONTokener(txtStr); 
			try {
				// On a parse failure crcJson stays the empty object set above.
				crcJson = (JSONObject) jsonParser.nextValue();
			} catch (JSONException e) {
				Log.i("xym",String.format("Cannot parse %s",crcFileName));
			}
		} catch (IOException e1) {
			Log.e("xym",String.format("Cannot open %s",crcFileName));
		}
	}
	
	/**
	 * Returns true unless the stored number for key is at least value. For example, stored 100
	 * with value 100 gives false and value 101 gives true; a missing or non-numeric entry counts
	 * as newer.
	 */
	public boolean isNewerCrc(String key,Long value){
		boolean isNewer = true;
		try {
			if(value <= crcJson.getLong(key))
				isNewer = false;
		} catch (JSONException e) {
			isNewer = true;
		}
		return isNewer;
	}
	
	/**
	 * Starts an ExpansionVerifyTask bound to this helper, which is the task's link to the helper's
	 * state.
	 */
	void runVerifyTask(DownloadResultCallback callback){
		verifyTask = new ExpansionVerifyTask(this);
		verifyTask. execute(new Object());
	}

	/**
	 * Stops a check that is still running when the activity goes away.
	 */
	public void onDestroy() {
		if (verifyTask != null) {
			verifyTask.cancel(true);
		}
	}
	
	public void saveCrcInfo(String crcFileName) {
		FileOutputStream outputStream;
		try {
			String jsonStr =  crcJson.toString();
			// MODE_PRIVATE replaces any earlier file of this name; failures are only printed.
			outputStream = activity.openFileOutput(crcFileName, Context.MODE_PRIVATE);
			outputStream.write(jsonStr.getBytes());
			outputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Changes only the in-memory map; saveCrcInfo must be called to keep the change.
	 */
	public void recordCrcTime(String key, Long value) {
		try {
			crcJson.put(key, value);
		} catch (JSONException e) {
			Log.e("xym",String.format("Error occurs when record %s CRC time %l",
								key, value));
		}
	}
	
	/**
	 * A missing config, missing key or non-boolean value all give false.
	 */
	public boolean isExpansionRequired(){
		try {
			if(configJson == null)
				loadConfig();
			if(configJson != null){
				return configJson.getBoolean("expansion_file");
			}
		} catch (JSONException e) {
			return false;
		}
		return false;
	}
	
	/**
	 * A missing config or key gives 0.
	 */
	public long getExpansionFileSize(){
		try {
			if(configJson == null)
				loadConfig();
			if(configJson != null){
				return configJson.getLong("expansion_file_size");
			}
		} catch (JSONException e) {
			return 0;
		}
		return 0;
	}
	
	//判断是否需要更新
	public boolean allExpansionFilesExist(){
		for(ExpansionFileInfo info : expansionFileInfos)
		{
			// The expected name comes from the main flag and version, and the check also compares
			// size; with false, a file of the wrong size is not deleted.
			String fileName = Helpers.getExpansionAPKFileName(activity,
					info.isMain,info.fileVersion);
			if(!Helpers.doesFileExist(activity, fileName, info.fileSize, false)){
				return false;
			}
		}
		return true;
	}

	public void initViews(){
		downloaderStub = DownloaderClientMarshaller.CreateStub(this,
				XymDownloaderService.class);
		// Inflate layout that shows download progress
		activity.setContentView(R.layout.main);
	
		progressBar = (ProgressBar) activity.findViewById(R.id.progressBar);
		statusText = (TextView) activity.findViewById(R.id.statusText);
		fractionText = (TextView) activity.findViewById(R.id.progressAsFraction);
		percentageText = (TextView) activity.findViewById(R.id.progressAsPercentage);
		averageSpeedText = (TextView) activity.findViewById(R.id.progressAverageSpeed);
		timeRemainingText = (TextView) activity.findViewById(R.id.progressTimeRemaining);
		dashboardView = activity.findViewById(R.id.downloaderDashboard);
		approveCellularView = activity.findViewById(R.id.approveCellular);
		pauseButton = (Button) activity.findViewById(R.id.pauseButton);
		wifiSettingsButton = (Button) activity.findViewById(R.id.wifiSettingsButton);
	
		// Stays disabled until onServiceConnected supplies remoteService.
		pauseButton.setEnabled(false);
	
		pauseButton.setOnClickListener(new PauseResumeClickListener(this));
	
		wifiSettingsButton.setOnClickListener(new WifiSettingsClickListener(this));
	
		((Button) activity.findViewById(R.id.resumeOverCellular))
				.setOnClickListener(new ResumeOverCellularClickListener(this));
	}
	
	public void connectStub() {
		if (null != downloaderStub) {
			downloaderStub.connect(activity);
		}
	}
	
	public void disconnectStub() {
		if (null != downloaderStub) {
			downloaderStub.disconnect(activity);
		}
	}
	public void approveCellular(){
		cellularApproved = true;
	}

	/**
	 * Shows the status text for a new download state.
	 */
	private void updateState(int newState) {
		if (currentState != newState) {
			currentState = newState;
			statusText.setText(Helpers.getDownloaderStringResourceIDFromState(newState));
			// Logs the resolved status text on each state change.
			Log.v("APKEXT",(String)statusText.getText());
		}
	}
	
	@Override
	public void onDownloadStateChanged(int newState) {
		boolean showDashboard = true;
		boolean showCellularPrompt = false;
		boolean paused;
		boolean failed = false;
		boolean indeterminate;

		updateState(newState);

		switch (newState) {
		case IDownloaderClient.STATE_IDLE:
			// STATE_IDLE means the service is listening, so it's
			// safe to start making remote service calls.
				paused = false;
				indeterminate = true;
				break;
			case IDownloaderClient.STATE_FETCHING_URL:
			case IDownloaderClient.STATE_CONNECTING:
				paused = false;
				indeterminate = true;
				break;
	
			case IDownloaderClient.STATE_DOWNLOADING:
				paused = false;
				indeterminate = false;
				break;
	
			case IDownloaderClient.STATE_FAILED_UNLICENSED:
			case IDownloaderClient.STATE_FAILED_FETCHING_URL:
			case IDownloaderClient.STATE_FAILED_CANCELED:
			case IDownloaderClient.STATE_FAILED:
				paused = true;
				indeterminate = false;
				failed = true;
				break;
	
			case IDownloaderClient.STATE_PAUSED_BY_REQUEST:
				paused = true;
				indeterminate = false;
				break;
	
			case IDownloaderClient.STATE_PAUSED_ROAMING:
			case IDownloaderClient.STATE_PAUSED_SDCARD_UNAVAILABLE:
				paused = true;
				indeterminate = false;
				break;
			case IDownloaderClient.STATE_PAUSED_NEED_CELLULAR_PERMISSION:
			case IDownloaderClient.STATE_PAUSED_WIFI_DISABLED_NEED_CELLULAR_PERMISSION:
				// Swaps the dashboard for the prompt whose button ResumeOverCellularClickListener
				// handles.
				showDashboard = false;
				paused = true;
				indeterminate = false;
				showCellularPrompt = true;
				break;
	
			case IDownloaderClient.STATE_COMPLETED:
				// Hands off to verification and returns before any view is touched.
				runVerifyTask(resultCallback);
				return;
			default:
				paused = true;
				indeterminate = true;
				showDashboard = true;
		}
		{
			int newDashboardVisibility = showDashboard ? View.VISIBLE : View.GONE;
			// Visibility is written only when it changes.
			if (dashboardView.getVisibility() != newDashboardVisibility) {
				dashboardView.setVisibility(newDashboardVisibility);
			}
		}
		{
			int cellVisibility = showCellularPrompt ? View.VISIBLE : View.GONE;
			if (approveCellularView.getVisibility() != cellVisibility) {
				approveCellularView.setVisibility(cellVisibility);
			}
		}
		progressBar.setIndeterminate(indeterminate);
		// Failed downloads can only be left through the exit button
		if (failed) {
			applyStateButtons(2);
		} else {
			// Mode 1 shows the resume label and mode 0 the pause label.
			applyStateButtons(paused ? 1 : 0);
		}
	}
	
	@Override
	public void onDownloadProgress(DownloadProgressInfo progress) {
		averageSpeedText.setText(activity.getString(
				R.string.kilobytes_per_second,
				Helpers.getSpeedString(progress.mCurrentSpeed)));
		timeRemainingText.setText(activity.getString(R.string.time_remaining,
				Helpers.getTimeRemaining(progress.mTimeRemaining)));

		progress.mOverallTotal = progress.mOverallTotal;
		// Both values are shifted right by 8 (divided by 256) so that byte counts fit the bar's
		// int range. For example, a total of 600,000,000 bytes gives a max of 2,343,750.
		progressBar.setMax((int) (progress.mOverallTotal >> 8));
		progressBar.setProgress((int) (progress.mOverallProgress >> 8));
		// Computed on the full longs: 150,000,000 of 600,000,000 shows 25%.
		percentageText
				.setText(Long.toString(progress.mOverallProgress * 100
						/ progress.mOverallTotal)
						+ "%");
		fractionText.setText(Helpers.getDownloadProgressString(
				progress.mOverallProgress, progress.mOverallTotal));
	}
	
	@Override
	public void onServiceConnected(Messenger m) {
		pauseButton.setEnabled(true);
		remoteService = DownloaderServiceMarshaller.CreateProxy(m);
		remoteService.onClientUpdated(downloaderStub.getMessenger());
	}
}
