package com.garmin.android.lib.base.system;

/**
 * Contains Android specific static methods for cpp code to call.
 */
public class AndroidOS {
  
  /**
   * Native methods: the JNI library must be loaded before either call, or the call throws
   * UnsatisfiedLinkError.
   */
  public static native void setAndroidSdkVersion(int aAndroidVersion);
  
  public static native int getAndroidSdkVersion();

}
