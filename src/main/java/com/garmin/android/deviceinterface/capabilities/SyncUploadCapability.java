package com.garmin.android.deviceinterface.capabilities;

import java.io.File;

/**
 * Adds file extraction, archiving and GarminDevice.xml reading on top of SyncCapability. Results
 * come back through the nested ResultListener, where callbacks for files carry the id given to the
 * request, and GarminDevice.xml callbacks carry none. onPendingUploadFilesListed passes four
 * arrays with the same index order: entry i of filenames, fileSizes, fitTypes and fitSubTypes
 * describes the same file. Per the archiveFile contract, archive a file only after it has been
 * downloaded, since archiving changes it on the remote device. This ResultListener shares its
 * simple name with SyncDownloadCapability.ResultListener. A class that implements both must refer
 * to them through their outer interfaces, or the names clash. Auto upload uses the listener passed
 * to enableAutoUpload, which then receives onAutoUpload for each new file.
 */
public interface SyncUploadCapability extends SyncCapability
{
    /**
     * Callback interface for result delegate for sync operations.
     */
    public interface ResultListener
    {
        /**
         * Notify a new file available for download.
         * 
         * @param id File id
         * @param bytes File size in bytes
         * @param fitType File type
         * @param fitSubType File type
         */
        public void onAutoUpload(String id, long bytes, byte fitType, byte fitSubType);

        /**
         * Notify progress for extracting file in bytes. Callback could also be used as a heartbeat.
         * 
         * @param id File id
         * @param bytes File size in bytes
         */
        public void onFileExtractProgress(String id, long bytes);

        /**
         * Notify failed operation.
         * 
         * @param id File id
         * @param error Error message
         */
        public void onFileExtractFailure(String id, String error);

        /**
         * Notify successful operation.
         * 
         * @param id File id
         */
        public void onFileExtracted(String id, File f);

        /**
         * Notify successful operation.
         * 
         * @param id File id
         */
        public void onFileArchived(String id);

        /**
         * Notify failed operation.
         * 
         * @param id File id
         * @param error Error message
         */
        public void onFileArchiveFailure(String id, String error);

        /**
         * Notify progress for reading GarminDevice.xml in bytes. Callback could also be used as a heartbeat.
         * 
         * @param bytes Updated received bytes
         */
        public void onGarminDeviceXmlReadProgress(long bytes);

        /**
         * Notify successful operation.
         * 
         * @param garminDeviceXml XML file content
         */
        public void onGarminDeviceXmlRead(byte[] garminDeviceXml);

        /**
         * Notify failed operation.
         * 
         * @param error Error message
         */
        public void onGarminDeviceXmlReadFailure(String error);

        /**
         * Notify successful operation.
         * 
         * @param filenames New file names
         * @param fileSizes New file sizes
         * @param fitTypes New file types
         * @param fitSubTypes New file sub types
         */
        public void onPendingUploadFilesListed(String[] filenames, long[] fileSizes, byte[] fitTypes, byte[] fitSubTypes);

        /**
         * Notify failed operation.
         * 
         * @param error Error message
         */
        public void onPendingUploadFilesListFailure(String error);
    }

    /**
     * Resolve file extension.
     * 
     * @param fileType for which to resolve file extension.
     */
    public String resolveGarminDeviceFileType(byte fileType);

    /**
     * Get list of supported FIT sub types.
     */
    public byte[] getSupportedFitSubTypes();

    /**
     * Check if auto upload of new files is enabled.
     */
    public boolean isAutoUploadEnabled();

    /**
     * Enable auto upload of new files.
     * 
     * @param resultListener Result listener to be notified of incoming files.
     */
    public void enableAutoUpload(ResultListener resultListener);

    /**
     * Disable auto upload of new files.
     */
    public void disableAutoUpload();

    /**
     * Extract file from the remote device.
     * 
     * @param id File identification string that is used in further asynchronous calls to identify the file in question.
     * @param destinationFile Destination file.
     * @param resultListener Result listener to be notified of file reception completion.
     */
    public void extractFile(String id, File destinationFile, ResultListener resultListener);

    /**
     * Archive file on the remote device. The remote device must support writing to its data source and not all supported
     * file types will not be possible to archive. The file and directory referenced by the file path and GarminDevice.xml
     * must exist. This API should be used carefully such that file does not get archived if it has not been downloaded.
     * 
     * @param id File identification to archive.
     * @param resultListener Result listener to be notified of file reception completion.
     */
    public void archiveFile(String id, ResultListener resultListener);

    /**
     * Read GarminDevice.xml content from the remote device.
     * 
     * @param resultListener Result listener to be notified of file reception completion.
     */
    public void readGarminDeviceXml(ResultListener resultListener);

    /**
     * List files pending auto upload copy routines.
     * 
     * @param fitTypes List of file types to match.
     * @param resultListener Result listener to be notified of file reception completion.
     */
    public void listPendingUploadFiles(byte[] fitTypes, ResultListener resultListener);
}
