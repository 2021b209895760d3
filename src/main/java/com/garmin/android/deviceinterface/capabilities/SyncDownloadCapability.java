package com.garmin.android.deviceinterface.capabilities;

import java.io.File;

/**
 * Adds file download on top of SyncCapability. Results arrive later through ResultListener, where
 * each call names the file by the id given to saveFile.
 */
public interface SyncDownloadCapability extends SyncCapability
{
    /**
     * Callback interface for result delegates for sync operations.
     */
    public interface ResultListener
    {
        /**
         * Notify progress for file transfer in bytes. Callback could also be used as a heartbeat.
         * 
         * @param id File id
         * @param bytes Updated received bytes
         */
        public void onFileSaveProgress(String id, long bytes);

        /**
         * Notify failed operation.
         * 
         * @param id File id
         * @param error Error message
         */
        public void onFileSaveFailure(String id, String error);

        /**
         * Notify successful operation.
         * 
         * @param id File id
         */
        public void onFileSaved(String id);
    }

    /**
     * Ensure that is is possible to download files.
     */
    public void syncReady();

    /**
     * Notify of new GarminDevice.xml. This is most often due to a completed upload, but may also be due to user swapping
     * SD card.
     */
    public void newDownloadItemAvailable();

    /**
     * Returned as a long, so the mask holds up to 64 bits.
     */
    public long getDownloadBitMask();

    /**
     * Save file from the remote device.
     * 
     * @param id File identification string that is used in further asynchronous calls to identify the file in question.
     * @param destinationFile Destination file.
     * @param fitType File type identifier.
     * @param fitSubType File type identifier.
     * @param expectedCrc Expected CRC-16 value.
     * @param resultListener Result listener to be notified of file reception completion.
     */
    public void saveFile(String id, File destinationFile, byte fitType, byte fitSubType, String expectedCrc,
            ResultListener resultListener);
}
