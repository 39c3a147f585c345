/*
 * Locates the back or front camera by scanning each camera's facing, and opens one with the legacy
 * android.hardware.Camera API. A failed open and a missing front camera both give a null result
 * plus a short toast. The toast text is looked up by resource name through IdentifierUtil, so
 * callers must check for null before using the camera. getFrontCameraInstance chains
 * findFrontCamera into getCameraInstance, and errors from the open are logged through LogUtils.
 */
package com.netease.cc.record.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.widget.Toast;

public class CameraUtil {
	private final static String Tag = CameraUtil.class.getSimpleName();

	/** Check if this device has a camera */
	public static boolean checkCameraHardware(Context context) {
		if (context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA)) {
			// this device has a camera
			return true;
		} else {
			// no camera on this device
			return false;
		}
	}

	@TargetApi(9) public static int findBackCamera() {
		// -1 stays as the result when no camera faces back, including on a device with zero
		// cameras; the first match wins, e.g. cameras facing front, back, back give 1.
		int cameraId = -1;
		// Search for the back facing camera
		// get the number of cameras
		int numberOfCameras = Camera.getNumberOfCameras();
		// for every camera check
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				cameraId = i;
				break;
			}
		}
		return cameraId;
	}

	@TargetApi(9) public static int findFrontCamera() {
		int cameraId = -1;
		// Search for the front facing camera
		int numberOfCameras = Camera.getNumberOfCameras();
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				cameraId = i;
				break;
			}
		}
		return cameraId;
	}

	/** A safe way to get an instance of the Camera object. */
	public static Camera getCameraInstance(Context context, int cameraId) {
		Camera c = null;
		try {
			// Camera.open throws when the camera cannot be opened instead of returning null, so
			// the catch block is what turns a failure into the null result.
			c = Camera.open(cameraId); // attempt to get a Camera instance
		} catch (Exception e) {
			// Camera is not available (in use or does not exist)
			LogUtils.error(	Tag,
							e.getMessage(),
							e);
			UIHelper.makeToast(	context,
								context	.getResources()
										.getString(IdentifierUtil.getStringId(context, "ccrecord__camera_disable")),
								Toast.LENGTH_SHORT);
		}
		return c; // returns null if camera is unavailable
	}
	
	public static Camera getFrontCameraInstance(Context context) {
		Camera c = null;
		int fCameraId = CameraUtil.findFrontCamera();
		// No front camera shows the same toast as a failed open and skips opening altogether.
		if(fCameraId == -1) {
			UIHelper.makeToast(	context,
					context	.getResources()
							.getString(IdentifierUtil.getStringId(context, "ccrecord__camera_disable")),
					Toast.LENGTH_SHORT);
		}
		else {
			c = getCameraInstance(context,fCameraId);
		}
		return c;
	}
}
