package com.garmin.android.lib.base;

/**
 * <p>
 * Class provides a wrapper for FileSystem.
 * </p>
 * <p>
 * This class contains all of the necessary methods for accessing and
 * manipulating Java FileSystem paths from C++.
 * </p>
 * 
 */

public class FileSystem {

    /**
     * All methods are native; the library implementing them must be loaded before the first call,
     * or UnsatisfiedLinkError is thrown.
     */
    public static native void setAppDataPath(String path);
    public static native String getAppDataPath();
    public static native void setUserDocumentsPath(String path);
    public static native String getUserDocumentsPath();
    public static native void setAppNeutralResourcePath(String path);
    public static native void setAppCachePath(String path);
    public static native void setAppTempPath(String path);
    public static native String getAppNeutralResourcePath();
    public static native String getAppCachePath();
    public static native String getAppTempPath();
}
