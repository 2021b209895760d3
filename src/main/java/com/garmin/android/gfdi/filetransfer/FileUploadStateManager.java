/*
 * Queues local files for upload to a connected remote device and drives each one through a message
 * exchange, one file at a time. sendFile and sendFitFile append an entry, and when the queue was
 * empty startFileTransfer sends either a create-file request (index -1) or an upload request for
 * the head entry. Replies arrive as local broadcasts in onReceiveLocalBroadcast, which dispatches
 * them to the process methods. These send data blocks through sendFileDataMessage until the
 * remote's next offset reaches the file length, and then startNextFileTransfer reports to the
 * listener, deletes the file, drops the head and starts the next entry. The head entry is the one
 * being worked on, and every method that touches the queue holds this instance's lock.
 */
package com.garmin.android.gfdi.filetransfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.deviceinterface.utils.FileUtil;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Gfdi;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.Responder;
import com.garmin.android.gfdi.framework.StateManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Random;

public class FileUploadStateManager extends StateManager {

    /**
     * Callbacks for one queued entry, which keeps the listener it was queued with. Progress and
     * completion are called from synchronized methods, so they run while this object's lock is
     * held; failures found in sendFile's own checks are reported outside the lock.
     */
    public interface DataTransferListener {
        public void onFileUploadFailure(String itemId, Failure f, Exception e);

        public void onFileUploadProgress(String itemId, long bytesTransferred);

        public void onFileUploadComplete(String itemId);
    }

    /**
     * Reasons passed to onFileUploadFailure. Most REMOTE_DEVICE_ values are chosen from numeric
     * response codes in the process methods, while the others come from local file checks or from
     * failed sends.
     */
    public enum Failure {
        FILE_NOT_FOUND, FILE_IO_EXCEPTION, CAN_NOT_READ_FROM_FILE, FILE_DATA_TRANSFER_FAILED, REMOTE_DEVICE_DISCONNECTED, REMOTE_DEVICE_ABORT_FILE_TRANSFER, REMOTE_DEVICE_CRC_ERROR, REMOTE_DEVICE_NOT_ENOUGH_SPACE, REMOTE_DEVICE_CAN_NOT_CREATE_FILE, REMOTE_DEVICE_CAN_NOT_WRITE_TO_FILE, REMOTE_DEVICE_NOT_READY, REMOTE_DEVICE_INVALID_REQUEST, REMOTE_DEVICE_NO_SLOTS_FOR_FILE_TYPE, REMOTE_DEVICE_NOT_ENOUGH_SPACE_FOR_FILE_TYPE, DEFAULT_FAILURE
    }

    /**
     * One queued upload. The same object is changed in place as create, upload, download and data
     * responses arrive, so its fields describe only the latest step.
     */
    private final class FileUpload {

        /**
         * -1 means the remote must first create the file and assign an index; 0 is given to the
         * DFS entry; entries with a generated index get 1 to 65533.
         */
        public int fileIndex;

        public File file;

        /**
         * Seed passed with the next data block; after each send it is replaced by the CRC the
         * block message reports.
         */
        public short crcSeed;

        /**
         * prevCrcSeed and prevOffset hold the start of the last block sent, so response codes 1
         * and 3 can send that same block again.
         */
        public short prevCrcSeed;

        public long prevOffset;

        public DataTransferListener listener;

        public byte fileDataType;

        public byte fileDataSubType;

        public String absoluteFilePathInRemoteDevice;

        public String itemId;

        /**
         * Set only for entries queued by initializeDirectoryStructure; startNextFileTransfer
         * neither removes such an entry nor starts it.
         */
        public boolean testData;

    }

    /**
     * Guarded by this instance's monitor; the head entry is the one in transfer and later entries
     * wait their turn.
     */
    private final LinkedList<FileUpload> mFileUploadQueue = new LinkedList<FileUpload>();

    /**
     * Source of the random file indexes for entries queued with generateFileIndex set.
     */
    private Random mFileIndexGenerator = null;

    /**
     * Handed to the framework through getInitiators.
     */
    private final Initiator[] sInitiators = new Initiator[] { new FileReadyInitiator(), new FileTransferCancelInitiator(), new CreateFileRequestInitiator(), new UploadRequestInitiator() };

    /**
     * Registered in initialize; each action is matched in onReceiveLocalBroadcast.
     */
    private final String[] sLocalBroadcasts = new String[] { "com.garmin.android.gfdi.filetransfer.filetransferdatainitiator.action.ACTION_FILE_TRANSFER_DATA_RESPONSE", "com.garmin.android.gfdi.filetransfer.downloadinitiator.action.ACTION_REMOTE_DEVICE_DOWNLOAD_REQUEST",

    "com.garmin.android.gfdi.filetransfer.filetransferdatainitiator.action.ACTION_FAILED_TO_SEND_MESSAGE", "com.garmin.android.gfdi.filetransfer.createfilerequestinitiator.action.ACTION_CREATE_FILE_REQUEST_RESPONSE", "com.garmin.android.gfdi.filetransfer.createfilerequestinitiator.action.ACTION_FAILED_TO_SEND_MESSAGE", "com.garmin.android.gfdi.filetransfer.uploadrequestinitiator.action.ACTION_UPLOAD_REQUEST_RESPONSE", "com.garmin.android.gfdi.filetransfer.uploadrequestinitiator.action.ACTION_FAILED_TO_SEND_MESSAGE" };

    public FileUploadStateManager() {
        mFileIndexGenerator = new Random();
    }

    @Override
    public void initialize(Context context) {

        super.initialize(context);

        // Registering after super.initialize lets the initiators' replies and send failures reach
        // onReceiveLocalBroadcast.
        registerLocalIntents(sLocalBroadcasts);
    }

    @Override
    public void terminate() {

        super.terminate();

        // Drops every queued entry without calling any listener, so pending uploads end with no
        // callback.
        reset();
    }

    @Override
    public Responder[] getResponders() {

        // No responders are supplied; replies are handled through local broadcasts instead.
        return null;
    }

    @Override
    public Initiator[] getInitiators() {

        return sInitiators;
    }

    /**
     * Does nothing; work is driven by sendFile, initializeDirectoryStructure and broadcasts.
     */
    @Override
    public void run(Intent intent, Context context) {

    }

    @Override
    public List<String> getIntentActions() {

        List<String> actionIds = new ArrayList<String>();

        actionIds.add(Gfdi.Action.OPERATION_SAVE_FILE.name());

        return actionIds;
    }

    public void sendFitFile(String itemId, File file, FileDataType.FitSubType fitFileDataSubType, DataTransferListener listener) {
        // Byte.MIN_VALUE is passed as the data type and null as the remote path, so a FIT file is
        // queued with index -1 and goes through a create-file request carrying only its subtype.
        sendFile(itemId, file, Byte.MIN_VALUE, fitFileDataSubType.getValue(), null, listener);
    }

    /**
     * Checks the local file, reporting problems straight to the listener, then queues it with
     * index -1 so the remote must create the file before upload. If the same path is already
     * queued, no new entry is added and this call's itemId and listener are dropped.
     */
    public void sendFile(String itemId, File file, byte fileDataType, byte fileDataSubType, String absoluteFilePathInRemoteDevice, DataTransferListener listener) {

        if (file.isFile()) {
            if (!file.exists()) {
                listener.onFileUploadFailure(itemId, Failure.FILE_NOT_FOUND, new IllegalArgumentException("File (" + file.getAbsolutePath() + ") not found"));
            } else if (!file.canRead()) {
                listener.onFileUploadFailure(itemId, Failure.CAN_NOT_READ_FROM_FILE, new IllegalArgumentException("Can not read from file (" + file.getAbsolutePath() + ")"));
            } else {
                // The empty check and the add happen under one lock, so two concurrent calls
                // cannot both see an empty queue and both start a transfer.
                synchronized (this) {
                    final boolean queueEmpty = mFileUploadQueue.isEmpty();
                    addFileToUploadQueue(itemId, file, false, listener, false, fileDataType, fileDataSubType, absoluteFilePathInRemoteDevice, false);
                    if (queueEmpty) {
                        // only start upload if this is the first file (not a
                        // queue of files)
                        startFileTransfer();
                    }
                }
            }
        } else {
            // A directory or a path that does not exist as a file both end here with
            // FILE_NOT_FOUND.
            listener.onFileUploadFailure(itemId, Failure.FILE_NOT_FOUND, new IllegalArgumentException("Not a file"));
        }
    }

    /**
     * Clears the queue only; no listener is told and files on disk are kept.
     */
    public synchronized void reset() {

        mFileUploadQueue.clear();
    }

    /**
     * Returns the index of the entry for file, new or existing. Duplicates are found by name plus
     * parent directory, so queueing the same path twice returns the first entry's index and leaves
     * its itemId, listener and flags as they were.
     */
    private synchronized int addFileToUploadQueue(final String itemId, final File file, final boolean isDFS, final DataTransferListener listener, final boolean generateFileIndex, final byte fileDataType, final byte fileDataSubType, final String absoluteFilePathInRemoteDevice, final boolean testData) {

        // Check if file is already in queue.
        final ListIterator<FileUpload> itrFileUpload = mFileUploadQueue.listIterator();
        while (itrFileUpload.hasNext()) {
            final FileUpload fileUpload = itrFileUpload.next();
            if (file.getName().equals(fileUpload.file.getName()) && file.getParent().equals(fileUpload.file.getParent())) {
                return fileUpload.fileIndex;
            }
        }

        final FileUpload fileUpload = new FileUpload();
        fileUpload.itemId = itemId;
        fileUpload.file = file;
        fileUpload.listener = listener;
        fileUpload.fileDataType = fileDataType;
        fileUpload.fileDataSubType = fileDataSubType;
        // Surrounding whitespace is removed from the remote path; null stays null.
        fileUpload.absoluteFilePathInRemoteDevice = absoluteFilePathInRemoteDevice == null ? null : absoluteFilePathInRemoteDevice.trim();
        fileUpload.testData = testData;
        if (generateFileIndex) {
            // index range is 1 -- 65533
            // 0: DFS

            // range is 0 inclusive, bound is exclusive
            fileUpload.fileIndex = isDFS ? 0 : mFileIndexGenerator.nextInt(65533) + 1;
        } else {
            // startFileTransfer keys on -1 to send a create-file request, and
            // processCreateFileResponse replaces it with the index the remote returns.
            fileUpload.fileIndex = -1; // create required
        }

        // Appending to the tail makes transfers run in the order the files were queued.
        mFileUploadQueue.addLast(fileUpload);

        return fileUpload.fileIndex;
    }

    /**
     * Sends the opening request for the head entry only and does nothing on an empty queue; every
     * later step is triggered by a response.
     */
    private synchronized void startFileTransfer() {

        if (!mFileUploadQueue.isEmpty()) {
            FileUpload fu = mFileUploadQueue.peekFirst();

            if (fu != null) {
                if (fu.fileIndex == -1) {
                    Log.v(getTag(), "Sending create file request for: " + fu.file.getAbsolutePath());

                    long itemId;
                    try {
                        // A numeric itemId is sent as the big file identifier, so "42" becomes 42;
                        // anything that fails to parse, including null, falls back to 0.
                        itemId = Long.parseLong(fu.itemId);
                    } catch (Exception ignore) {
                        itemId = 0;
                    }

                    CreateFileRequestMessage msg = new CreateFileRequestMessage();
                    // File size is the local length at this moment; identifier 0, subtype mask 0
                    // and number mask -1 are fixed values for every request.
                    msg.setFileSize(fu.file.length());
                    msg.setFileDataType(fu.fileDataType);
                    msg.setFileDataSubType(fu.fileDataSubType);
                    msg.setFileIdentifier(0);
                    msg.setFileSubTypeMask((byte) 0);
                    msg.setFileNumberMask(-1);
                    msg.setFilePath(fu.absoluteFilePathInRemoteDevice);
                    msg.setBigFileIdentifier(itemId);

                    Log.v(getTag(), "Sending create file request: " + msg.toString());

                    Bundle extras = new Bundle();
                    extras.putParcelable("com.garmin.android.gfdi.filetransfer.createfilerequestinitiator.extra.EXTRA_NAME_CREATE_FILE_REQUEST_MESSAGE", msg);

                    // The reply arrives as ACTION_CREATE_FILE_REQUEST_RESPONSE and is handled by
                    // processCreateFileResponse.
                    initiateRequest("com.garmin.android.gfdi.filetransfer.createfilerequestinitiator.extra.EXTRA_VALUE_CREATE_FILE_REQUEST", extras, getTag(), mContext);
                } else {
                    Log.v(getTag(), "Sending upload file request for: " + fu.file.getAbsolutePath());
                    // Offers the whole file from offset 0 with seed 0; the remote's reply,
                    // carrying the offset and CRC it wants to resume from, is handled by
                    // processUploadFileResponse.
                    UploadRequestMessage msg = new UploadRequestMessage();
                    msg.setFileIndex(fu.fileIndex);
                    msg.setMaxSize(fu.file.length());
                    msg.setDataOffset(0);
                    msg.setCrcSeed(0);

                    Log.v(getTag(), "Sending upload file request: " + msg.toString());

                    Bundle extras = new Bundle();
                    extras.putParcelable("com.garmin.android.gfdi.filetransfer.uploadrequestinitiator.extra.EXTRA_NAME_UPLOAD_REQUEST_MESSAGE", msg);

                    initiateRequest("com.garmin.android.gfdi.filetransfer.uploadrequestinitiator.extra.EXTRA_VALUE_UPLOAD_REQUEST", extras, getTag(), mContext);
                }
            }
        }
    }

    /**
     * Ends the head entry with success when f is null, or with failure f, then moves to the next
     * entry. The listener is called while the lock is held.
     */
    private synchronized void startNextFileTransfer(Failure f, Exception e) {

        // get file upload from front of queue
        FileUpload fu = mFileUploadQueue.peekFirst();

        if (fu != null) {
            // Delete file once we are done
            fu.file.delete();

            if (f == null) {
                // success
                fu.listener.onFileUploadComplete(fu.itemId);
            } else {
                // failure
                fu.listener.onFileUploadFailure(fu.itemId, f, e);
            }
        }

        // remove the file upload just completed
        if (fu != null && !fu.testData) {
            // Do not remove test data from queue
            fu = mFileUploadQueue.pollFirst();
        }

        // get the next file 
        fu = mFileUploadQueue.peekFirst();
        // The finished head is removed only if it is not test data, and the new head is started
        // only if it is not test data; test entries get sent when the remote asks for them by
        // index in processDownloadRequest.
        if (fu != null && !fu.testData) {
            // Do not transfer test data
            startFileTransfer();
        }
    }

    /**
     * Builds a directory listing for the remote. It deletes the old "dfs" file, queues every file
     * in the app's private folder as test data with a random index, records each index and length
     * in a DirectoryFileStructure, writes that to "dfs", and queues "dfs" itself with index 0. No
     * transfer is started here.
     */
    public void initializeDirectoryStructure(Context context, DataTransferListener listener) {

        // Get rid of stale directory structure file
        context.deleteFile("dfs");

        String[] fileList = context.fileList();
        // An empty private folder leaves the queue untouched and writes no new dfs file.
        if ((fileList == null) || (fileList.length == 0)) {
            Log.e(getTag(), "No test files in applications private folder.");
        } else {
            synchronized (this) {
                // Queue every private file and describe it in the directory structure
                DirectoryFileStructure dfs = new DirectoryFileStructure(fileList.length, 0);
                int fileIndex;
                // One itemId, the current time in milliseconds, is shared by every entry of this
                // batch, so listener callbacks cannot tell these entries apart by itemId.
                final String itemId = Long.toString(System.currentTimeMillis());
                for (String file : fileList) {
                    // With generateFileIndex true the entry gets a random index instead of -1, so
                    // no create-file request is needed; the returned index, or a duplicate's
                    // existing one, is what goes into the listing.
                    fileIndex = addFileToUploadQueue(itemId, new File(context.getFilesDir().getPath(), file), false, listener, true, Byte.MIN_VALUE, FileDataType.FitSubType.INVALID.getValue(), null, true);
                    dfs.addActivityFileData(fileIndex, (new File(context.getFilesDir().getPath(), file)).length(), false, true);
                }

                // Save the directory structure file
                try {
                    // The listing is written into the app's private storage under the same name
                    // deleted above.
                    FileOutputStream fos = context.openFileOutput("dfs", Context.MODE_PRIVATE);
                    try {
                        dfs.writeToOutputStream(fos);
                        fos.close();
                    } catch (IOException e) {
                        Log.e(getTag(), "Not sure why this will happen...");
                        e.printStackTrace();
                    }
                } catch (FileNotFoundException e) {
                    Log.e(getTag(), "This shouldn't be happening...");
                    e.printStackTrace();
                }

                // Always update the directory structure file
                addFileToUploadQueue(itemId, new File(context.getFilesDir().getPath(), "dfs"), true, listener, true, Byte.MIN_VALUE, FileDataType.FitSubType.INVALID.getValue(), null, true);

            }
        }
    }

    /**
     * Dispatches on the action. Each response action unwraps its parcelable and forwards it to the
     * matching process method; each failed-send action ends the head entry with
     * FILE_DATA_TRANSFER_FAILED; a disconnect clears the queue without listener calls. A missing
     * parcelable is only logged and leaves the head entry waiting.
     */
    @Override
    public void onReceiveLocalBroadcast(Context context, Intent intent) {

        final String action = intent.getAction();

        if ("com.garmin.android.gfdi.filetransfer.downloadinitiator.action.ACTION_REMOTE_DEVICE_DOWNLOAD_REQUEST".equals(action)) {
            final MessageBase msg = intent.getParcelableExtra("com.garmin.android.gfdi.filetransfer.downloadinitiator.extra.EXTRA_NAME_DOWNLOAD_REQUEST_MESSAGE");

            if (msg != null) {
                processDownloadRequest(new DownloadRequestMessage(msg), context);
            } else {
                Log.w(getTag(), "Download request parcelable is null");
            }

        } else if ("com.garmin.android.gfdi.filetransfer.filetransferdatainitiator.action.ACTION_FILE_TRANSFER_DATA_RESPONSE".equals(action)) {
            final MessageBase msg = intent.getParcelableExtra("com.garmin.android.gfdi.filetransfer.filetransferdatainitiator.extra.EXTRA_NAME_FILE_TRANSFER_DATA_RESPONSE_MESSAGE");

            if (msg != null) {
                // Data replies from the remote never set the reset flag; only
                // processUploadFileResponse can ask for it.
                processFileDataResponseMessage(new FileTransferDataResponseMessage(msg), false);
            } else {
                Log.w(getTag(), "File transfer data parcelable is null");
            }

        } else if ("com.garmin.android.gfdi.filetransfer.filetransferdatainitiator.action.ACTION_FAILED_TO_SEND_MESSAGE".equals(action)) {
            Log.e(getTag(), "Failed to send file data");

            startNextFileTransfer(Failure.FILE_DATA_TRANSFER_FAILED, null);

        } else if ("com.garmin.android.gfdi.filetransfer.createfilerequestinitiator.action.ACTION_CREATE_FILE_REQUEST_RESPONSE".equals(action)) {
            final MessageBase msg = intent.getParcelableExtra("com.garmin.android.gfdi.filetransfer.createfilerequestinitiator.extra.EXTRA_NAME_CREATE_FILE_RESPONSE_MESSAGE");

            if (msg != null) {
                processCreateFileResponse(new CreateFileResponseMessage(msg));
            } else {
                Log.w(getTag(), "Create file response parcelable is null");
            }

        } else if ("com.garmin.android.gfdi.filetransfer.createfilerequestinitiator.action.ACTION_FAILED_TO_SEND_MESSAGE".equals(action)) {
            Log.e(getTag(), "Failed to send create file request");

            startNextFileTransfer(Failure.FILE_DATA_TRANSFER_FAILED, null);

        } else if ("com.garmin.android.gfdi.filetransfer.uploadrequestinitiator.action.ACTION_UPLOAD_REQUEST_RESPONSE".equals(action)) {
            final MessageBase msg = intent.getParcelableExtra("com.garmin.android.gfdi.filetransfer.uploadrequestinitiator.extra.EXTRA_NAME_UPLOAD_RESPONSE_MESSAGE");

            if (msg != null) {
                processUploadFileResponse(new UploadResponseMessage(msg));
            } else {
                Log.w(getTag(), "Upload response parcelable is null");
            }

        } else if ("com.garmin.android.gfdi.filetransfer.uploadrequestinitiator.action.ACTION_FAILED_TO_SEND_MESSAGE".equals(action)) {
            Log.e(getTag(), "Failed to send upload request");

            startNextFileTransfer(Failure.FILE_DATA_TRANSFER_FAILED, null);

        } else if ("com.garmin.android.gdi.ACTION_DEVICE_DISCONNECTED".equals(action)) {
            reset();
        }
    }

    @Override
    public void onReceiveGlobalBroadcast(Context context, Intent intent) {

    }

    /**
     * Response 0 or 1 accepts: the returned index replaces -1 on the head entry and
     * startFileTransfer runs again, now sending an upload request. Codes 2, 4 and 5 map to their
     * own failures; 3, 6 and any other value give CAN_NOT_CREATE_FILE. Exceptions are only logged.
     */
    private synchronized void processCreateFileResponse(CreateFileResponseMessage msg) {

        try {

            switch (msg.getResponse()) {
                case 0:
                case 1:

                    FileUpload fu = mFileUploadQueue.peekFirst();
                    if (fu != null) {
                        // Without this the head would keep index -1 and startFileTransfer would
                        // send another create-file request.
                        fu.fileIndex = msg.getFileIndex();
                        startFileTransfer();
                    }
                    break;

                case 2:
                    startNextFileTransfer(Failure.REMOTE_DEVICE_NOT_ENOUGH_SPACE, null);
                    break;

                case 4:
                    startNextFileTransfer(Failure.REMOTE_DEVICE_NO_SLOTS_FOR_FILE_TYPE, null);
                    break;

                case 5:
                    startNextFileTransfer(Failure.REMOTE_DEVICE_NOT_ENOUGH_SPACE_FOR_FILE_TYPE, null);
                    break;

                case 3:
                case 6:
                default:
                    startNextFileTransfer(Failure.REMOTE_DEVICE_CAN_NOT_CREATE_FILE, null);
                    break;
            }

        } catch (Exception e) {
            Log.e(getTag(), e.getMessage());
        }
    }

    /**
     * On 0, the remote's resume point is checked: FileUtil.computeChecksum over the file at the
     * remote's offset is compared with the remote's seed. A match resumes at that offset with that
     * seed; a mismatch restarts at offset 0, seed 0, with the reset flag. A built success data
     * response then feeds processFileDataResponseMessage so the normal loop sends the first block.
     * Other codes end the entry.
     */
    private synchronized void processUploadFileResponse(UploadResponseMessage msg) {

        switch (msg.getResponse()) {
            case 0:
                FileTransferDataResponseMessage rMsg = new FileTransferDataResponseMessage();
                rMsg.setResponse((byte) 0); // success
                // Resume from the requested offset only if the local CRC up to
                // that offset matches the one claimed by the remote device,
                // otherwise send from the beginning.
                long nextDataOffset = 0;
                short crcSeed = 0;
                boolean sendFromBeginning = false;
                // Example: the remote reports offset 4096 with seed S; if the computed value
                // equals S the first block starts at 4096 with S, otherwise at 0 with seed 0.
                long dataOffset = msg.getDataOffset();
                int crcSeedRead = msg.getCrcSeed();
                FileUpload fu = mFileUploadQueue.peekFirst();
                if (fu == null) {
                    break;
                }
                long crcSeedNew = FileUtil.computeChecksum(fu.file, dataOffset);
                if (crcSeedNew == crcSeedRead) {
                    // CRCs match we are good to go, let's send more
                    nextDataOffset = dataOffset;
                    // The cast keeps the low 16 bits of the remote's seed.
                    crcSeed = (short) crcSeedRead;
                } else {
                    Log.w(getTag(), "CRC does not match - computedCRC=" + crcSeedNew + "versus claimedCRC=" + crcSeedRead);
                    sendFromBeginning = true;
                }

                rMsg.setNextDataOffset(nextDataOffset);
                rMsg.setCrc(crcSeed);
                // Stored on the entry because processFileDataResponseMessage takes the seed from
                // fu.crcSeed, not from rMsg.
                fu.crcSeed = crcSeed; // save crc seed
                // sendFromBeginning becomes rewindSend, so after a CRC mismatch the first block
                // goes out with flag 1.
                processFileDataResponseMessage(rMsg, sendFromBeginning);
                break;
            case 1:
                startNextFileTransfer(Failure.REMOTE_DEVICE_CAN_NOT_CREATE_FILE, null);
                break;
            case 2:
                startNextFileTransfer(Failure.REMOTE_DEVICE_CAN_NOT_WRITE_TO_FILE, null);
                break;
            case 3:
                startNextFileTransfer(Failure.REMOTE_DEVICE_NOT_ENOUGH_SPACE, null);
                break;
            case 5:
                startNextFileTransfer(Failure.REMOTE_DEVICE_NOT_READY, null);
                break;
            case 6:
                startNextFileTransfer(Failure.REMOTE_DEVICE_CRC_ERROR, null);
                break;
            default:
                startNextFileTransfer(Failure.REMOTE_DEVICE_INVALID_REQUEST, null);
        }
    }

    /**
     * The remote asks for a block of a queued entry by index. The matching entry moves to the head
     * so that sending and later responses work on it, and its seeds and prevOffset are taken from
     * the request. The reply carries 1 when no entry has that index, 0 when offset plus size fits
     * in the file, 6 otherwise; data is sent only on 0.
     */
    private synchronized void processDownloadRequest(DownloadRequestMessage msg, Context context) {

        try {
            // Find file upload item in the queue
            int fuPos = -1;

            final ListIterator<FileUpload> itrFileUpload = mFileUploadQueue.listIterator();
            while (itrFileUpload.hasNext()) {
                // The first entry with a matching index wins if two share one.
                if (itrFileUpload.next().fileIndex == msg.getFileIndex()) {
                    // After next, previousIndex is the position of the element just returned.
                    fuPos = itrFileUpload.previousIndex();
                    break;
                }
            }

            // Create the download request response
            DownloadRequestResponseMessage rMsg = new DownloadRequestResponseMessage();
            rMsg.setMessageStatus(0);

            if (fuPos == -1) {
                // No entry in the queue for the request file index
                rMsg.setResponse((byte) 1);
                Log.w(getTag(), "Request file index (" + msg.getFileIndex() + "does not exist in upload queue.");
            } else {
                // Entry exists in the queue
                final FileUpload fu = mFileUploadQueue.remove(fuPos);

                // Update the file upload CRC info
                fu.crcSeed = msg.getCrcSeed();
                fu.prevCrcSeed = fu.crcSeed;
                fu.prevOffset = msg.getDataOffset();

                // Moving the entry to the head matters because every data path works on peekFirst.
                mFileUploadQueue.addFirst(fu);

                rMsg.setFileSize(fu.file.length());

                // Example: for a 1000-byte file, offset 900 with size 100 gives 1000, which fits,
                // so response 0; size 200 gives 1100, so response 6.
                if ((msg.getDataOffset() + msg.getDataSize()) <= rMsg.getFileSize()) {
                    rMsg.setResponse((byte) 0);

                } else {
                    // This should not happen
                    rMsg.setResponse((byte) 6);
                }
            }

            try {
                writeMessage(rMsg);
            } catch (IOException e) {
            }

            // If entry exists in queue we can start sending data
            if (rMsg.getResponse() == 0) {
                final FileUpload fu = mFileUploadQueue.peekFirst();
                if (fu != null) {
                    // The first block starts at the requested offset with the remote's seed and
                    // without the reset flag.
                    sendFileDataMessage(msg.getDataOffset(), fu.crcSeed, context, false);
                }
            }

        } catch (Exception e) {
            Log.e(getTag(), e.getMessage());
        }
    }

    /**
     * Sends one block of the head entry starting at offset with crcSeed. The file is reopened on
     * each call and closed in finally. The block's offset and seed are saved as prev before
     * crcSeed takes the message's CRC, so resend codes replay the same block. A read failure or
     * missing file ends the entry through startNextFileTransfer.
     */
    private synchronized void sendFileDataMessage(final long offset, final short crcSeed, final Context context, boolean reset) {

        final FileUpload fu = mFileUploadQueue.peekFirst();

        if (fu != null) {
            try {
                // The file is opened at fu.file's full path. If no file exists there, the entry
                // ends with FILE_NOT_FOUND.
                final InputStream is = new BufferedInputStream(new FileInputStream(fu.file));

                // The maximum message length sizes the message and also caps the data read into
                // it.
                final FileTransferDataMessage msg = new FileTransferDataMessage(getMaxGfdiMessageLength());
                if (reset) {
                    // Flag 1 is set only when reset is true, as after a CRC mismatch in
                    // processUploadFileResponse.
                    msg.setFlags(1);
                } else {
                    msg.setFlags(0);
                }

                msg.setDataOffset(offset);

                try {
                    msg.setData(is, offset, crcSeed, getMaxGfdiMessageLength());

                    // Save the offset and crc of the previous data block
                    // in case we need to resend this block if it fails
                    // the remote check
                    fu.prevOffset = offset;
                    fu.prevCrcSeed = crcSeed;
                    // Store the new crc seed
                    fu.crcSeed = msg.getFileCrc();

                    Log.v(getTag(), "sendFileDataMessage: " + msg.toString());

                    final Bundle extras = new Bundle();
                    extras.putParcelable("com.garmin.android.gfdi.filetransfer.filetransferdatainitiator.extra.EXTRA_NAME_FILE_TRANSFER_DATA_MESSAGE", msg);

                    // The remote's reply comes back as ACTION_FILE_TRANSFER_DATA_RESPONSE into
                    // processFileDataResponseMessage, or as a failed-send action.
                    initiateRequest("com.garmin.android.gfdi.filetransfer.filetransferdatainitiator.extra.EXTRA_VALUE_FILE_TRANSFER_DATA", extras, getTag(), context);

                } catch (IOException e) {
                    Log.e(getTag(), "Error occurred while trying to get file data", e);

                    startNextFileTransfer(Failure.FILE_IO_EXCEPTION, e);
                } finally {
                    try {
                        is.close();
                    } catch (IOException ignore) {
                    }
                }

            } catch (FileNotFoundException e) {
                Log.e(getTag(), "Can not find file to send data from", e);

                startNextFileTransfer(Failure.FILE_NOT_FOUND, e);
            }
        }
    }

    /**
     * Drives the data loop for the head entry. Code 0 sends the next block or completes the entry;
     * 1 and 3 resend the previous block with its saved offset and seed; 2 ends with an abort
     * failure; 4 sends from the remote's offset only when it differs from the last block's start.
     * Any other code is ignored and the entry keeps waiting.
     */
    private synchronized void processFileDataResponseMessage(final FileTransferDataResponseMessage msg, boolean rewindSend) {

        try {
            final FileUpload fu = mFileUploadQueue.peekFirst();
            if (fu != null) {
                // Response to file data request
                switch (msg.getResponse()) {
                    case 0: // OK
                        // Example: for a 1000-byte file, next offset 400 reports 400 bytes and
                        // sends the block at 400; next offset 1000 is not below the length, so the
                        // entry completes and the next one starts.
                        if (fu.file.length() > msg.getNextDataOffset()) {
                            long bytesTransferred = msg.getNextDataOffset();
                            // A next offset of 0, as when starting from the beginning, reports no
                            // progress.
                            if (bytesTransferred > 0) {
                                Log.v(getTag(), "Declare bytesTransferred=" + bytesTransferred + " of " + fu.file.length() + "bytes " + "(" + fu.file.getAbsolutePath() + ")");
                                fu.listener.onFileUploadProgress(fu.itemId, bytesTransferred);
                            }
                            sendFileDataMessage(msg.getNextDataOffset(), fu.crcSeed, mContext, rewindSend);
                        } else {
                            Log.v(getTag(), "Done sending file " + "(" + fu.file.getAbsolutePath() + ")");
                            startNextFileTransfer(null, null);
                        }
                        break;
                    case 1:
                        // Resend the previous block
                        sendFileDataMessage(fu.prevOffset, fu.prevCrcSeed, mContext, rewindSend);
                        break;
                    case 2: // REMOTE_DEVICE_ABORT
                        startNextFileTransfer(Failure.REMOTE_DEVICE_ABORT_FILE_TRANSFER, null);
                        break;
                    case 3: // FILE_CRC_ERROR
                        Log.e(getTag(), "File data CRC mismatch");
                        // If there is a CRC mismatch, resend the block
                        sendFileDataMessage(fu.prevOffset, fu.prevCrcSeed, mContext, rewindSend);
                        break;
                    case 4:
                        if (fu.prevOffset != msg.getNextDataOffset()) {
                            // The current seed is used because the remote asks to continue from a
                            // new offset rather than repeat the last block.
                            sendFileDataMessage(msg.getNextDataOffset(), fu.crcSeed, mContext, rewindSend);
                        }
                        break;
                }
            }

        } catch (Exception e) {
            Log.e(getTag(), e.getMessage());
        }
    }
}
