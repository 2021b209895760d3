package com.garmin.android.gfdi.gpsephemeris;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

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
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GpsEphemerisEpoDataStateManager extends StateManager {

    /**
     * Data structure to keep track of how much data has been transferred for a given file.
     */
    private final class TransferItem {

        /**
         * Specifies GPS hours.
         * Default value: -1 (initialized to invalid value)
         */
        public long gpsHours = -1;

        /**
         * Reference to the file to send.
         * Default value: null (initialized to invalid value)
         */
        public File inputFile = null;

        /**
         * CRC seed.
         * Default value: -1 (initialized to invalid value)
         */
        public int currCrcSeed = -1;

        /**
         * The offset in the input file.
         * Default value: -1 (initialized to invalid value)
         */
        public int currDataOffset = -1;

        /**
         * CRC seed of the previously sent GPS Ephemeris EPO data message to the remote device.
         * Default value: -1 (initialized to invalid value)
         */
        public int prevCrcSeed = -1;

        /**
         * Data offset of the previously sent GPS Ephemeris EPO data message to the remote device.
         * Default value: -1 (initialized to invalid value)
         */
        public int prevDataOffset = -1;
    }

    /**
     * These are the different situation that can occur if data can't be sent to the remote device.
     */
    public static enum Failure {
        FILE_NOT_FOUND, // couldn't find the file to send
        FILE_IO_EXCEPTION, // there was an I/O error while trying to read the file
        CAN_NOT_READ_FROM_FILE, // can not read from the provided file

        DATA_TRANSFER_FAILED, // failure while trying to send the file
        REMOTE_DEVICE_ABORT_TRANSFER, // the remote device requested the transfer process to be aborted
        REMOTE_DEVICE_CRC_ERROR // the remote device experienced a CRC error
    }
    
    /**
     * Current implementation of this interface will be notified when a file transfer has completed or failed.
     */
    public interface DataTransferListener {
        /**
         * Called when the file transfer succeeded.
         */
        public void onDataTransferComplete();
        
        /**
         * Called when the file transfer failed.
         * @param aFailure Reason for the failure
         * @param anException (if applicable)
         */
        public void onDataTransferFailure(Failure aFailure, Exception anException);
    }

    /** List of Initiators that this Manager supports. */
    private final Initiator[] sInitiators = {new GpsEphemerisEpoDataInitiator()};

    /** The list of intent actions that it listens for broadcasts for. */
    private final String[] sLocalBroadcasts = {"com.garmin.android.gfdi.gpsephemeris.GpsEphemerisEpoDataInitiator.ACTION_DATA_RESPONSE",
            "com.garmin.android.gfdi.gpsephemeris.GpsEphemerisEpoDataInitiator.ACTION_FAILED_TO_SEND_MESSAGE"};

    /**
     * The head is the file being sent; the others wait in order.
     */
    private final LinkedList<TransferItem> transferQueue = new LinkedList<TransferItem>();
    private DataTransferListener transferListener = null;


    /**
     * Sends the contents of the file <b>aFile</b> to the remote device.
     * @param gpsHours specifies hours since beginning of GPS epoch.
     * @param aFile is the file to send.
     * @param listener is responsible for receiving call backs on what happened.
     */
    public void sendGpsEphemerisEpoDataFile(long gpsHours, File aFile, DataTransferListener listener) {
        // Failures found here are reported at once and nothing is queued, so the listener must be
        // non-null.
        if (aFile != null) {
            if (!aFile.exists()) {
                listener.onDataTransferFailure(Failure.FILE_NOT_FOUND, new IllegalArgumentException("File (" + aFile.getAbsolutePath() + ") not found"));
            } else if (!aFile.canRead()) {
                listener.onDataTransferFailure(Failure.CAN_NOT_READ_FROM_FILE, new IllegalArgumentException("Can not read from file (" + aFile.getAbsolutePath() + ")"));
            } else {
                // Emptiness is checked before adding, so only a call on an idle queue starts
                // sending; later files wait until the current head finishes in
                // startNextFileTransfer.
                boolean queueEmpty = transferQueue.isEmpty();
                addToTransferQueue(gpsHours, aFile, listener);
                if (queueEmpty) {
                    startFileTransfer();
                }
            }
        } else {
            listener.onDataTransferFailure(Failure.FILE_NOT_FOUND, new IllegalArgumentException("File is null"));
        }
    }

    /**
     * Sends a message with no payload, GPS hours 0 and segment size, CRC and offset all 0xFFFF;
     * the transfer queue is not touched.
     */
    public void sendEmptyDataMessage() {
        GpsEphemerisEpoDataMessage msg = new GpsEphemerisEpoDataMessage(getMaxGfdiMessageLength());
        msg.setGpsHours(0);
        msg.setSegmentSize(0xFFFF);
        msg.setDataCrc(0xFFFF);
        msg.setDataOffset(0xFFFF);
        msg.setData(new byte[0]);

        Bundle bundle = new Bundle();
        bundle.putParcelable("com.garmin.android.gfdi.gpsephemeris.GpsEphemerisEpoDataInitiator.EXTRA_NAME_GPS_EPHEMERIS_EPO_DATA_MESSAGE", msg);
        initiateRequest(
            "com.garmin.android.gfdi.gpsephemeris.GpsEphemerisEpoDataInitiator.EXTRA_VALUE_SEND_GPS_EPHEMERIS_EPO_DATA", 
            bundle, 
            getTag(), 
            mContext
        );
    }

    /**
     * Asks the request-timeout initiator to handle an outgoing request with the fixed id below;
     * the transfer queue is not touched.
     */
    public void sendTimeout() {
        Bundle bundle = new Bundle();
        bundle.putInt("com.garmin.android.gfdi.framework.requesttimeoutinitiator.extra.EXTRA_NAME_MESSAGE_REQUEST_OUT_ID", 5028);
        initiateRequest(
            "com.garmin.android.gfdi.framework.requesttimeoutinitiator.extra.EXTRA_VALUE_MESSAGE_REQUEST_OUT",
            bundle,
            getTag(),
            mContext
        );
    }

    /**
     * Adds the a data transfer to the queue.
     * @param gpsHours specifies hours since beginning of GPS epoch.
     * @param aFile is the file to send.
     * @param listener is the handle to send notifications when a data transfer completes or fails.
     */
    private void addToTransferQueue(long gpsHours, File aFile, DataTransferListener listener) {
        // Only one listener is kept and each call replaces it, so every queued file reports to the
        // listener from the most recent call.
        transferListener = listener;
        TransferItem xferItem = new TransferItem();
        xferItem.gpsHours = gpsHours;
        xferItem.inputFile = aFile;
        xferItem.currCrcSeed = 0;
        xferItem.currDataOffset = 0;
        transferQueue.addLast(xferItem);

        Log.d(getTag(), "addToTransferQueue: " + gpsHours + "=" + aFile.getAbsolutePath());
    }

    /**
     * Starts the data transfer to the remote device by sending the file data.
     */
    private void startFileTransfer() {
        // Every file starts at offset 0 with CRC seed 0, matching the values set when it was
        // queued.
        sendDataMessage(0, 0);
    }

    /**
     * Sends a portion of the input file to the remote device (based on the offset).
     * @param aCrcSeed CRC seed to start the data CRC from
     * @param anOffset in the input file
     */
    private void sendDataMessage(int aCrcSeed, int anOffset) {
        InputStream is = null;
        // All sending works on the head of the queue; only one file is in flight at a time.
        TransferItem xferItem = transferQueue.peekFirst();
        try {
            is = new BufferedInputStream(new FileInputStream(xferItem.inputFile));

            // build the data message
            GpsEphemerisEpoDataMessage msg = new GpsEphemerisEpoDataMessage(getMaxGfdiMessageLength());
            msg.setGpsHours(xferItem.gpsHours);
            // The whole file length, not the block size, goes in every block; the int cast keeps
            // only the low 32 bits.
            msg.setSegmentSize((int) xferItem.inputFile.length());
            msg.setDataOffset(anOffset);
            try {
                // The CRC continues from aCrcSeed, so blocks must be sent in order for the chained
                // seeds to match.
                int bytesRead = msg.populateDataAndCrc(is, anOffset, aCrcSeed, getMaxGfdiMessageLength());

                // update the file transfer offset and crc seed for this file
                xferItem.prevDataOffset = anOffset;
                xferItem.prevCrcSeed = aCrcSeed;
                xferItem.currDataOffset = anOffset + bytesRead;
                xferItem.currCrcSeed = msg.getDataCrc();

                Log.v(getTag(), "sendDataMessage: " + msg.toString());

                Bundle bundle = new Bundle();
                bundle.putParcelable("com.garmin.android.gfdi.gpsephemeris.GpsEphemerisEpoDataInitiator.EXTRA_NAME_GPS_EPHEMERIS_EPO_DATA_MESSAGE", msg);
                initiateRequest(
                    "com.garmin.android.gfdi.gpsephemeris.GpsEphemerisEpoDataInitiator.EXTRA_VALUE_SEND_GPS_EPHEMERIS_EPO_DATA", 
                    bundle, 
                    getTag(), 
                    mContext
                );
            } catch (IOException ioe) {
                Log.e(getTag(), "Error occurred while trying to get file data", ioe);
                startNextFileTransfer(Failure.FILE_IO_EXCEPTION, ioe);
            }
        } catch (FileNotFoundException e) {
            Log.e(getTag(), "Can not find file to send data from", e);
            startNextFileTransfer(Failure.FILE_NOT_FOUND, e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ioe) {
                    // ignore
                }
            }
        }
    }

    @Override
    public void onReceiveGlobalBroadcast(Context context, Intent intent) {
        // no-op
    }
    
    @Override
    public void onReceiveLocalBroadcast(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.garmin.android.gfdi.gpsephemeris.GpsEphemerisEpoDataInitiator.ACTION_DATA_RESPONSE".equals(action)) {
            GpsEphemerisEpoDataResponseMessage msg = null;
            Parcelable data = intent.getParcelableExtra("com.garmin.android.gfdi.gpsephemeris.GpsEphemerisEpoDataInitiator.EXTRA_NAME_GPS_EPHEMERIS_EPO_DATA_RESPONSE_MESSAGE");
            if (data != null) {
                msg = new GpsEphemerisEpoDataResponseMessage((MessageBase) data);
                processDataResponseMessage(msg);
            } else {
                Log.w(getTag(), "Data parcelable is null");
            }
        } else if ("com.garmin.android.gfdi.gpsephemeris.GpsEphemerisEpoDataInitiator.ACTION_FAILED_TO_SEND_MESSAGE".equals(action)) {
            Log.e(getTag(), "Failed to send file data");
            startNextFileTransfer(Failure.DATA_TRANSFER_FAILED, null);
        } else if ("com.garmin.android.gdi.ACTION_DEVICE_DISCONNECTED".equals(action)) {
            // A disconnect drops all pending transfers and deletes their files without notifying
            // the listener.
            reset();
        }
    }

    /**
     * Processes the remote device's response to the previously sent data.
     * @param msg the response received from the remote device
     */
    private void processDataResponseMessage(GpsEphemerisEpoDataResponseMessage msg) {
        TransferItem xferItem = transferQueue.peekFirst();
        if (xferItem != null && msg.getResponseType() != null) {
            GpsEphemerisEpoDataResponseMessage.ResponseType type = GpsEphemerisEpoDataResponseMessage.ResponseType.getResponseType(msg.getResponse());
            switch (type) {
                case TRANSFER_SUCCESSFUL: {
                    // The length is read again on each response, so the file must not change while
                    // it is being sent.
                    if (xferItem.inputFile.length() > xferItem.currDataOffset) {
                        Log.d(getTag(), "TRANSFER_SUCCESSFUL. Sending the next block.");
                        sendDataMessage(xferItem.currCrcSeed, xferItem.currDataOffset);
                    } else {
                        Log.v(getTag(), "Done sending file (" + xferItem.inputFile.getAbsolutePath() + ")");
                        startNextFileTransfer(null, null);
                    }
                    break;
                }
                case RESEND_LAST_DATA_PACKET: {
                    Log.d(getTag(), "RESEND_LAST_DATA_PACKET");
                    // Resending recomputes curr values from the same prev offset and seed, so the
                    // block and its CRC come out the same.
                    sendDataMessage(xferItem.prevCrcSeed, xferItem.prevDataOffset);
                    break;
                }
                case ABORT_EPHEMERIS_REQUEST: {
                    Log.d(getTag(), "ABORT_EPHEMERIS_REQUEST");
                    startNextFileTransfer(Failure.REMOTE_DEVICE_ABORT_TRANSFER, null);
                    break;
                }
                case ERROR_CRC_MISMATCH: {
                    Log.e(getTag(), "ERROR_CRC_MISMATCH");
                    startNextFileTransfer(Failure.REMOTE_DEVICE_CRC_ERROR, null);
                    break;
                }
                case ERROR_DATA_OFFSET_MISMATCH: {
                    // Sends the block after the last one, as if that one had been accepted.
                    // Nothing is sent when the last read returned no bytes, because both offsets
                    // are then equal.
                    if (xferItem.prevDataOffset != xferItem.currDataOffset) {
                        Log.w(getTag(), "ERROR_DATA_OFFSET_MISMATCH");
                        sendDataMessage(xferItem.currCrcSeed, xferItem.currDataOffset);
                    }
                    break;
                }
                // Other response types are ignored and the head item stays in place until the next
                // response or a reset.
                default: {
                    break;
                }
            }
        }
    }

    /**
     * Resets the state manager.
     * Called when the device has been disconnected or the manager is terminated.
     */
    public void reset() {
        // Pending files are deleted without listener callbacks, and the listener is dropped.
        flushQueue();
        transferQueue.clear();
        transferListener = null;
    }

    /**
     * Finishes the current file transfer and starts the next one.
     * @param aFailure reason the current transfer failed, or null on success
     * @param anException cause of the failure, if any
     */
    private void startNextFileTransfer(Failure aFailure, Exception anException) {
        // The listener is called while the finished item is still at the head, so a file queued
        // from inside the callback sees a non-empty queue and is not started there; it is started
        // below once the head is removed, or deleted by the flush on abort or send failure.
        TransferItem xferItem = transferQueue.peekFirst();
        if (xferItem != null) {
            // delete input file
            xferItem.inputFile.delete();
            Log.d(getTag(), "Deleted " + xferItem.inputFile.getAbsolutePath());

            // report status
            if (aFailure == null) {
                // The listener is set whenever an item is queued and cleared only together with
                // the queue, so it is non-null here.
                transferListener.onDataTransferComplete();
            } else {
                transferListener.onDataTransferFailure(aFailure, anException);
            }
            
            // move onto the next transfer item
            transferQueue.pollFirst();
        }

        // On abort or send failure the remaining files are deleted without any listener callback;
        // other failures just move on to the next file.
        if (aFailure == Failure.REMOTE_DEVICE_ABORT_TRANSFER) {
            // the remote device has requested the entire transfer to stop! Flush the queue
            Log.d(getTag(), "Remote device has requested the entire transfer to be aborted! Flush the transfer queue: " + transferQueue.toString());
            flushQueue();
        } else if (aFailure == Failure.DATA_TRANSFER_FAILED) {
            // the remote device is probably not reachable! Flush the transfer queue
            Log.d(getTag(), "Unable to send data to the remote device! Flush the transfer queue: " + transferQueue.toString());
            flushQueue();
        } else {
            // do we have anymore pending transfers?
            xferItem = transferQueue.peekFirst();
            if (xferItem != null) {
                startFileTransfer();
            }
        }
    }

    /**
     * Flushes the transfer queue and deletes the input files of the pending transfers.
     */
    private void flushQueue() {
        // The size check only keeps the log line from appearing for an empty queue.
        if (transferQueue.size() > 0) {
            TransferItem tmp = transferQueue.pollFirst();
            while (tmp != null) {
                // make sure to delete the input file
                tmp.inputFile.delete();
                Log.d(getTag(), "Deleted " + tmp.inputFile.getAbsolutePath());
                
                tmp = transferQueue.pollFirst();
            }
            Log.d(getTag(), "Transfer queue has been flushed.");
        }
    }
    
    @Override
    public Initiator[] getInitiators() {
        return sInitiators;
    }
    
    @Override
    public Responder[] getResponders() {
        // This manager only initiates requests and answers none.
        return null;
    }
    
    @Override
    public List<String> getIntentActions() {
        List<String> actions = new ArrayList<String>();
        actions.add(Gfdi.Action.OPERATION_SEND_GPS_EPHEMERIS_EPO_DATA.name());
        return actions;
    }
    
    @Override
    public void initialize(Context context) {
        super.initialize(context);
        // Registers for the response and send-failure actions that drive the transfer.
        registerLocalIntents(sLocalBroadcasts);
    }
    
    @Override
    public void terminate() {
        super.terminate();
        // Runs after super.terminate() so pending files are deleted on shutdown.
        reset();
    }
}
