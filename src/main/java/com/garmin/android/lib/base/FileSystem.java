package com.garmin.android.lib.base;

/**
 * <p>
 * Class provides a wrapper for FileSystem.
 * </p>
 * <p>
 * This class contains all of the necessary methods for accessing and
 * manipulating the app's FileSystem paths.
 * </p>
 * 
 */

public class FileSystem {

    /**
     * The paths are held here once set; each getter returns null until its setter has run.
     */
    private static String sAppDataPath;
    private static String sUserDocumentsPath;
    private static String sAppNeutralResourcePath;
    private static String sAppCachePath;
    private static String sAppTempPath;

    public static void setAppDataPath(String path) { sAppDataPath = path; }
    public static String getAppDataPath() { return sAppDataPath; }
    public static void setUserDocumentsPath(String path) { sUserDocumentsPath = path; }
    public static String getUserDocumentsPath() { return sUserDocumentsPath; }
    public static void setAppNeutralResourcePath(String path) { sAppNeutralResourcePath = path; }
    public static void setAppCachePath(String path) { sAppCachePath = path; }
    public static void setAppTempPath(String path) { sAppTempPath = path; }
    public static String getAppNeutralResourcePath() { return sAppNeutralResourcePath; }
    public static String getAppCachePath() { return sAppCachePath; }
    public static String getAppTempPath() { return sAppTempPath; }
}
