/*
 * Forwards file-transfer callbacks to a SyncUploadCapability.ResultListener, mostly under renamed
 * methods. Each integer file index becomes its decimal string, so index 7 is reported as "7", and
 * the other arguments pass through unchanged. Every callback does nothing when the listener is
 * null.
 */
package com.garmin.android.gfdi.framework;

import com.garmin.android.deviceinterface.capabilities.SyncUploadCapability;
import com.garmin.android.gfdi.filetransfer.FileDownloadStateManager;

import java.io.File;

/**
 * Implementation of the download listener that calls the matching methods of the SyncUploadCapability.ResultListener.
 */
class FileDownloadListenerImpl implements FileDownloadStateManager.DataTransferListener {

    /**
     * Set only by the constructor and never replaced. A null listener is allowed and makes every
     * callback a no-op.
     */
    private SyncUploadCapability.ResultListener mCallback = null;

    FileDownloadListenerImpl(SyncUploadCapability.ResultListener callback) {
        mCallback = callback;
    }

    @Override
    public void onDirectoryListCompleted(int[] fileNames, long[] fileSizes, byte[] aFileDataTypeList, byte[] aFileDataSubTypeList) {
        if (mCallback != null) {
            // When fileNames is null the listener gets null rather than an empty array. Sizes,
            // types and subtypes are forwarded as given, without checking that their lengths match
            // the name count.
            String[] fileNamesStr = null;
            if (fileNames != null) {
                fileNamesStr = new String[fileNames.length];
                // Convert the int[] into a String array
                for (int i = 0; i < fileNames.length; i++) {
                    // Uses the same decimal conversion as every other callback here, so an index
                    // listed here matches the identifier later passed to extract, archive and
                    // progress callbacks.
                    fileNamesStr[i] = Integer.toString(fileNames[i]);
                }
            }
            mCallback.onPendingUploadFilesListed(fileNamesStr, fileSizes, aFileDataTypeList, aFileDataSubTypeList);
        }
    }

    @Override
    public void onDirectoryListFailure(String aFailureReason) {
        if (mCallback != null) {
            mCallback.onPendingUploadFilesListFailure(aFailureReason);
        }
    }

    @Override
    public void onFileDownloadCompleted(int aFileIndex, File aFile) {
        if (mCallback != null) {
            mCallback.onFileExtracted(Integer.toString(aFileIndex), aFile);
        }
    }

    @Override
    public void onFileDownloadFailure(int aFileIndex, byte aFileDataType, byte aFileDataSubType, String aFailureReason) {
        if (mCallback != null) {
            // The data type and subtype received by this method are dropped; the listener gets
            // only the index string and the reason.
            mCallback.onFileExtractFailure(Integer.toString(aFileIndex), aFailureReason);
        }
    }

    @Override
    public void onFileDownloadProgress(int aFileIndex, long aTransferredSize) {
        if (mCallback != null) {
            mCallback.onFileExtractProgress(Integer.toString(aFileIndex), aTransferredSize);
        }
    }

    @Override
    public void onFileArchiveCompleted(int aFileIndex) {
        if (mCallback != null) {
            mCallback.onFileArchived(Integer.toString(aFileIndex));
        }
    }

    @Override
    public void onFileArchiveFailure(int aFileIndex, String reason) {
        if (mCallback != null) {
            mCallback.onFileArchiveFailure(Integer.toString(aFileIndex), reason);
        }
    }

    @Override
    public void onGarminDeviceDownloadCompleted(byte[] data) {
        // Null data is silently ignored here, so neither the success nor the failure callback
        // fires for it.
        if (data != null && mCallback != null) {
            mCallback.onGarminDeviceXmlRead(data);
        }
    }

    @Override
    public void onGarminDeviceDownloadFailure(String aFailureReason) {
        if (mCallback != null) {
            mCallback.onGarminDeviceXmlReadFailure(aFailureReason);
        }
    }

    @Override
    public void onGarminDeviceDownloadProgress(long aTransferredSize) {
        if (mCallback != null) {
            mCallback.onGarminDeviceXmlReadProgress(aTransferredSize);
        }
    }

	@Override
	public void onFileReady(int aFileIndex, long aFileSize, byte aFileDataType, byte aFileDataSubType) {
        if (mCallback != null) {
            // A file the transfer layer reports as ready is passed on as an auto-upload, with its
            // size, type and subtype kept.
            mCallback.onAutoUpload(Integer.toString(aFileIndex), aFileSize, aFileDataType, aFileDataSubType);
		}
	}
}
