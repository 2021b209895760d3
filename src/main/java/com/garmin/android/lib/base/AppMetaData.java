/*
 * Static store of app build metadata. Public fields are assigned directly by other code and read
 * through matching getters, with no validation.
 */
package com.garmin.android.lib.base;

public class AppMetaData {

	/**
	 * Every field is public and mutable, so any caller can overwrite it. Each getter returns null
	 * until its field has been assigned.
	 */
	public static String mProductName;
	public static String mInternalName;
	public static String mVersion;
	public static String mPartNumber;
	public static String mBuildDate;
	public static String mBuildTime;
	public static String mBuildUserId;
	public static String mBuildType;
	public static String mCopyright;
	
	public static String getProductName() {
		return mProductName;
	}
	public static String getInternalName() {
		return mInternalName;
	}
	public static String getVersion() {
		return mVersion;
	}
	public static String getPartNumber() {
		return mPartNumber;
	}
	public static String getBuildDate() {
		return mBuildDate;
	}
	public static String getBuildTime() {
		return mBuildTime;
	}
	public static String getBuildUserId() {
		return mBuildUserId;
	}
	public static String getBuildType() {
		return mBuildType;
	}
	public static String getCopyright() {
		return mCopyright;
	}
	
}
