package com.garmin.android.lib.graphics;

import android.graphics.Bitmap;

import com.garmin.android.lib.base.system.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A utility class for handling compression, etc
 */
public class ImageUtils {

    public static final String TAG = ImageUtils.class.getSimpleName();

    /**
     * Write a bitmap file to disk.
     * @param aBitmap The bitmap to compress and write to disk.
     * @param aFilePath The file path to use. If a file already exists at that location it will be overwritten, it will not be appended to.
     * @return True if file was written out without error, False otherwise.
     */
    static public boolean writeBitmapPng(Bitmap aBitmap, String aFilePath) {
        return writeBitmap(aBitmap, aFilePath, Bitmap.CompressFormat.PNG);
    }

    /**
     * Write a bitmap file to disk.
     * @param aBitmap The bitmap to compress and write to disk.
     * @param aFilePath The file path to use. If a file already exists at that location it will be overwritten, it will not be appended to.
     * @return True if file was written out without error, False otherwise.
     */
    static public boolean writeBitmapJpeg(Bitmap aBitmap, String aFilePath) {
        return writeBitmap(aBitmap, aFilePath, Bitmap.CompressFormat.JPEG);
    }

    /**
     * Write a bitmap out to file.
     * @param aBitmap The bitmap to write out.
     * @param aFilePath The file path to use. If a file already exists at that location it will be overwritten, it will not be appended to.
     * @param aFormat The file format/compression
     * @return true If the bitmap was correctly written, else false
     */
    static public boolean writeBitmap(Bitmap aBitmap, String aFilePath, Bitmap.CompressFormat aFormat) {
        File theFile = new File(aFilePath);
        boolean theReturn = false;

        // Make sure parent directories exist.
        File theParentDir = theFile.getParentFile();
        // getParentFile returns null for a bare name such as "out.png", and the file then goes to
        // the working directory. If the directories cannot be made, opening the temp file throws
        // FileNotFoundException and the method returns false.
        if (theParentDir != null && !theParentDir.isDirectory()) {
            theParentDir.mkdirs();
        }

        // Compressed data goes to "<path>.tmp" first. It is renamed over the target only when
        // compress reports success; otherwise the temp file is deleted.
        File theTempFile = new File(theFile.getAbsolutePath() + ".tmp");
        OutputStream theStream = null;
        try {
            theStream = new FileOutputStream(theTempFile);
            // Quality 100 is the highest JPEG quality; PNG is lossless and ignores it.
            theReturn = aBitmap.compress(aFormat, 100, theStream);
            if (theReturn) {
                theTempFile.renameTo(theFile);
            } else {
                theTempFile.delete();
            }
        } catch (FileNotFoundException e) {
            Logger.e(TAG, "Failed to open " + aFilePath + " for writing");
            theReturn = false;
        } finally {
            // The stream is null only when opening the temp file failed.
            if (theStream != null) {
                try {
                    theStream.flush();
                } catch (IOException e) {
                    Logger.e(TAG, "Failed to close image writing stream");
                }

                try {
                    theStream.close();
                } catch (IOException e) {
                    Logger.e(TAG, "Failed to close image writing stream: " + e);
                }
            }
        }

        return theReturn;
    }
}
