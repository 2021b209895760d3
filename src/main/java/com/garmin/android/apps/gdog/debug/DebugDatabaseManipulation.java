/*
 * Copies a database file between its app path and the root of external storage, in either
 * direction. When an activity is given, it then shows the outcome in a short centered toast. Both
 * public methods build the two File objects and hand them to one shared copy routine. That routine
 * returns false instead of throwing on a missing permission or an I/O failure, so callers only
 * check the returned flag.
 */
package com.garmin.android.apps.gdog.debug;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.Toast;

import com.garmin.android.apps.gdog.util.ToastPlus;
import com.garmin.android.lib.base.BaseContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * A utility class for exporting the database to and importing it from external storage.
 */

public class DebugDatabaseManipulation {
    /**
     * The write-external-storage permission is checked for both directions, import included.
     * Without it nothing is touched and false is returned.
     */
    private static boolean CopyDatabase(File source, File dest) {
        boolean result = false;
        try {
            int permissionCheck = ContextCompat.checkSelfPermission(BaseContext.getContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                result = false;
            } else {
                FileChannel inChannel = null;
                FileChannel outChannel = null;
                // A missing source file surfaces as an IOException from FileInputStream and ends
                // in the catch below with false.
                try {
                    inChannel = new FileInputStream(source).getChannel();
                    outChannel = new FileOutputStream(dest).getChannel();
                    // Copies from position 0 for the source's full size into the destination,
                    // which FileOutputStream has just created or truncated.
                    outChannel.transferFrom(inChannel, 0, inChannel.size());
                } finally {
                    // The nested finally closes the output channel even if closing the input
                    // channel throws.
                    try {
                        if (inChannel != null) {
                            inChannel.close();
                        }
                    } finally {
                        if (outChannel != null) {
                            outChannel.close();
                        }
                    }
                }
                result = true;
            }
        } catch (IOException e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    public static boolean BackupToSDCard(Activity currentActivity, String currentDatabasePath) {
        File sd = Environment.getExternalStorageDirectory();
        File currentDB = new File(currentDatabasePath);
        String dbFileName = currentDB.getName();
        // The backup keeps the database's own file name at the storage root, so a second export
        // overwrites the first.
        File backupDB = new File(sd, dbFileName);
        boolean succeeded = CopyDatabase(currentDB, backupDB);
        if (currentActivity != null) {
            String toastText = new String("Database export");
            if (succeeded) {
                // Appended to the prefix, this reads "Database exported to <path>"; failure gives
                // "Database export failed".
                toastText += "ed to " + backupDB.getPath();
            } else {
                toastText += " failed";
            }
            ToastPlus tp = new ToastPlus();
            tp.makeText(currentActivity, toastText, Toast.LENGTH_SHORT);
            tp.setGravity(Gravity.CENTER, 0, 0);
            tp.show();
        }
        return succeeded;
    }

    public static boolean ImportFromSDCard(Activity currentActivity, String importDatabaseName, String currentDatabasePath) {
        File sd = Environment.getExternalStorageDirectory();

        File currentDB = new File(currentDatabasePath);
        File backupDB = new File(sd, importDatabaseName); // Replace with database that was saved
        // The direction is reversed here: the external file overwrites the live database file.
        boolean succeeded = CopyDatabase(backupDB, currentDB);

        if (currentActivity != null) {
            String toastText = new String("Database import");
            if (succeeded) {
                toastText += "ed from " + backupDB.getPath() + " app must be restarted.";
            } else {
                toastText += " failed";
            }
            ToastPlus tp = new ToastPlus();
            tp.makeText(currentActivity, toastText, Toast.LENGTH_SHORT);
            tp.setGravity(Gravity.CENTER, 0, 0);
            tp.show();
        }
        return succeeded;
    }
}
