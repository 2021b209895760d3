package com.garmin.android.apps.gdog.util;

import android.os.Environment;

import java.io.File;

/**
 * Utility class for file operations.
 */
public class FileUtils {


    /**
     * Returns the path containing test data.
     *
     * @return path containing test data.
     */
    public static String getTestDataDirectory() {
        // The result always ends with a slash, so file names can be appended directly.
        return Environment.getExternalStorageDirectory() + File.separator + "TestData" + "/";
    }

    public static boolean isPhotoFile(File aFile) {
        String theExtension = com.garmin.android.lib.base.FileUtils.getFileExtension(aFile);
        // Only "jpg" and "png" match, in any case. For example, "jpeg" returns false.
        return theExtension.equalsIgnoreCase("jpg") || theExtension.equalsIgnoreCase("png");
    }
}
