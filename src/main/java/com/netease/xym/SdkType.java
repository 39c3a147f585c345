/*
 * Names the two SDK kinds this package distinguishes.
 */
package com.netease.xym;

public enum SdkType {
	jinliu_sdk, facebook_sdk
}
