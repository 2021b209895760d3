/*
 * Callback that reports a download's status code and percentage complete.
 */
package com.garmin.android.gfdi.filetransfer;

public interface FileDownloadListener {
    public void onStatusChange(int status, int percentageComplete);
}
