package com.garmin.android.gfdi.gncs.datasource;

import android.content.Context;
import android.content.Intent;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Gfdi;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.Responder;
import com.garmin.android.gfdi.framework.ResponseBase;
import com.garmin.android.gfdi.framework.ResponseListener;
import com.garmin.android.gfdi.framework.StateManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * State Manager for GFDI_GNCS_DATA_SOURCE transfers.
 * This class maintains a queue to send data to the remote device.
 */
public class GncsDataSourceStateManager extends StateManager implements ResponseListener {
    // THIS CONFIGURATION SHOULD NOT BE CHANGED unless a new message definition is added
    public static final String INTENT_PREFIX = "com.garmin.android.gfdi.gncs.datasource.GncsDataSourceStateManager.";
    private final String[] sLocalBroadcasts = {};

    /**
     * The head item is the transfer in progress; items behind it wait until it succeeds.
     */
    private final LinkedList<TransferItem> transferQueue = new LinkedList<TransferItem>();

    /**
     * One listener for the whole queue. Each sendGncsDataSource call replaces it, so results for
     * earlier queued items go to the most recently registered listener.
     */
    private DataTransferListener transferListener = null;

    /**
     * GNCS data source event listener interface.
     */
    public interface DataTransferListener {
        /**
         * The data transfer has been completed successfully!
         */
        public void onDataTransferComplete();

        /**
         * The data transfer has failed!
         *
         * @param aFailure The failure that occurred during the transfer.
         * @param anException The Exception that caused the failure (if applicable, may be null)
         */
        public void onDataTransferFailure(Failure aFailure, Exception anException);
    }

    /**
     * Defines the category of the failure that caused the data transfer to fail.
     */
    public enum Failure {
        DATA_TRANSFER_FAILED, //!< raised when the data transfer failed (general failure)
        REMOTE_DEVICE_ABORT_TRANSFER, //!< raised when the remote device requested to abort the entire transfer (undefined reason)
        REMOTE_DEVICE_UNKNOWN_OR_NOT_SUPPORTED_OPERATION, //!< raised when the remote device reports the message as unknown or not supported
        GNCS_DATA_SOURCE_CREATE_FAILED //!< raised when a gfdi message failed to create for GncsDataSourceMessage
    }

    /**
     * General GFDI_GNCS_DATA_SOURCE item entity for managing data transfers to the remote device.
     */
    private final class TransferItem {
        /**
         * curr* describe the next chunk to send; prev* describe the chunk just sent, which is used
         * for resends.
         */
        public byte[] ancsPayload = null;

        public int currCrcSeed = -1;
        public int currDataOffset = -1;

        public int prevCrcSeed = -1;
        public int prevDataOffset = -1;
    }

    /**
     * GFDI_GNCS_DATA_SOURCE message Initiator.
     */
    private final GncsDataSourceInitiator gncsDataSourceInitiator = new GncsDataSourceInitiator();

    private final Initiator[] mInitiators = {gncsDataSourceInitiator};

    /**
     * Constructor.
     */
    public GncsDataSourceStateManager() {
        super();

        // Acknowledgements and failures of sent messages come back through this manager's
        // ResponseListener methods.
        gncsDataSourceInitiator.setResponseListener(this);
    }

    /**
     * Sends the entire ANCS payload to the remote device.
     *
     * @param anAncsPayload The entire ANCS payload to send.
     * @param aTransferListener The listener that will be informed of the status of the transfer.
     */
    public void sendGncsDataSource(byte[] anAncsPayload, DataTransferListener aTransferListener) {
        // Checked before adding, so only a call made on an empty queue starts sending. Later items
        // are started by startNextTransfer after the head succeeds.
        boolean theTransferInProgress = !transferQueue.isEmpty();
        addToTransferQueue(anAncsPayload, aTransferListener);
        if (!theTransferInProgress) {
            // Immediately begin transferring
            startTransfer();
        }
    }

    /**
     * Adds a new item to the transfer queue and registers the transfer listener.
     */
    private void addToTransferQueue(byte[] anAncsPayload, DataTransferListener aTransferListener) {
        Log.d(getTag(), "addToTransferQueue");
        transferListener = aTransferListener;

        TransferItem xferItem = new TransferItem();
        xferItem.ancsPayload = anAncsPayload;
        xferItem.currCrcSeed = 0;
        xferItem.currDataOffset = 0;
        transferQueue.addLast(xferItem);
    }

    /**
     * Starts the ANCS payload transfer from the beginning.
     */
    private void startTransfer() {
        // Send the data to the remote device starting at the beginning
        sendDataMessage(0, 0);
    }

    /**
     * Sends the specified GFDI message at a given offset to the remote device based on the given CRC seed.
     *
     * @param aCrcSeed The seed for CRC calculation.
     * @param anOffset The offset for the data to send.
     */
    private void sendDataMessage(int aCrcSeed, int anOffset) {
        // Callers only reach this while the queue has a head item.
        TransferItem xferItem = (transferQueue.peekFirst());
        GncsDataSourceMessage msg = new GncsDataSourceMessage(getMaxGfdiMessageLength());
        byte[] key = getContainer().getSessionKey();
        int ancsPayloadSizeInMessage = msg.populateDataAndCrc(xferItem.ancsPayload, anOffset, aCrcSeed, key, getMaxGfdiMessageLength());
        // The payload is only checked here. A null, empty or over-8192-byte payload ends the item
        // with GNCS_DATA_SOURCE_CREATE_FAILED and flushes the queue.
        if (ancsPayloadSizeInMessage > 0) {
            xferItem.prevDataOffset = anOffset;
            xferItem.prevCrcSeed = aCrcSeed;

            // Example: 100 bytes sent from offset 200 give curr offset 300 and prev offset 200.
            // This message's CRC becomes the seed for the next chunk.
            xferItem.currDataOffset = anOffset + ancsPayloadSizeInMessage;
            xferItem.currCrcSeed = msg.getTransferredDataCrc();

            gncsDataSourceInitiator.run(msg, mContext);
        } else {
            startNextTransfer(Failure.GNCS_DATA_SOURCE_CREATE_FAILED, null);
        }
    }

    /**
     * Processes the GFDI_GNCS_DATA_SOURCE response message received from the remote device.
     *
     * @param aMsg The message to process.
     */
    private void processDataResponseMessage(GncsDataSourceResponseMessage aMsg) {
        Log.d(getTag(), "processDataResponseMessage: Processing " + aMsg.toString());

        TransferItem theXferItem = transferQueue.peekFirst();
        if (theXferItem != null) {
            byte response = aMsg.getResponse();
            GncsDataSourceResponseMessage.ResponseType type = GncsDataSourceResponseMessage.ResponseType.getResponseType(response);

            switch (type) {
                case TRANSFER_SUCCESSFUL:
                    // The item is finished once the next offset reaches the payload length.
                    if (theXferItem.ancsPayload.length > theXferItem.currDataOffset) {
                        // This was not the end, send the next item
                        Log.d(getTag(), "TRANSFER_SUCCESSFUL. Sending next data packet...");
                        sendDataMessage(theXferItem.currCrcSeed, theXferItem.currDataOffset);
                    } else {
                        // This item is complete! Move onto the next item in the queue and continue
                        Log.d(getTag(), "Transfer was successful!");
                        startNextTransfer(null, null);
                    }
                    break;
                case RESEND_LAST_DATA_PACKET:
                    Log.w(getTag(), "RESEND_LAST_DATA_PACKET. Resending last data packet...");
                    // Resend the last data packet
                    sendDataMessage(theXferItem.prevCrcSeed, theXferItem.prevDataOffset);
                    break;
                case ABORT_REQUEST:
                    Log.d(getTag(), "ABORT_REQUEST. Transfer ABORTED!");
                    // This is an abort transfer request. Flush the entire queue.
                    startNextTransfer(Failure.REMOTE_DEVICE_ABORT_TRANSFER, null);
                    break;
                case ERROR_CRC_MISMATCH:
                    Log.w(getTag(), "ERROR_CRC_MISMATCH. Resending last data packet...");
                    // Resend the last data packet
                    sendDataMessage(theXferItem.prevCrcSeed, theXferItem.prevDataOffset);
                    break;
                case ERROR_DATA_OFFSET_MISMATCH:
                    // Resend the latest data packet
                    if (theXferItem.prevDataOffset != theXferItem.currDataOffset) {
                        Log.w(getTag(), "ERROR_DATA_OFFSET_MISMATCH. Resending last data packet...");
                        sendDataMessage(theXferItem.currCrcSeed, theXferItem.currDataOffset);
                    }
                    break;
            }
        }
    }

    /**
     * ResponseListener callback to inform of a successful message acknowledgment.
     */
    @Override
    public void onMessageAcknowledged(ResponseBase aResponse) {
        if (aResponse != null) {
            // Rereads the acknowledgement frame so the data-source response byte can be read.
            GncsDataSourceResponseMessage theResponse = new GncsDataSourceResponseMessage(aResponse);
            processDataResponseMessage(theResponse);
        } else {
            Log.e(getTag(), "Nothing to do since the incoming response is null");
        }
    }

    /**
     * ResponseListener callback to inform that the GFDI message ID is not supported by the remote device.
     */
    @Override
    public void onMessageUnknownOrNotSupported(ResponseBase aResponse) {
        Log.e(getTag(), "Remote device does not support GFDI message #" +
                Integer.toString(aResponse.getRequestMessageId()) +
                ". Transfer ABORTED!");
        startNextTransfer(Failure.REMOTE_DEVICE_UNKNOWN_OR_NOT_SUPPORTED_OPERATION, null);
    }

    /**
     * ResponseListener callback to inform that a message failed to send for whatever reason.
     */
    @Override
    public void onFailedToSendMessage() {
        Log.e(getTag(), "Failed to send message");
        startNextTransfer(Failure.DATA_TRANSFER_FAILED, null);
    }

    /**
     * Broadcast receiver for local intents.
     */
    @Override
    public void onReceiveLocalBroadcast(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.garmin.android.gdi.ACTION_DEVICE_DISCONNECTED".equals(action)) {
            // Device disconnected
            reset();
        }
    }

    /**
     * Broadcast receiver for global intents.
     */
    @Override
    public void onReceiveGlobalBroadcast(Context context, Intent intent) {
        // Nothing to do
    }

    /**
     * Resets the internal state of this manager.
     */
    public void reset() {
        // Queued items are dropped and the listener cleared without any callback.
        flushQueue();
        transferQueue.clear();
        transferListener = null;
    }

    /**
     * Start the next transfer if there are items in the queue.
     *
     * @param aFailure The category of failure that occurred, or null if there was no failure.
     * @param anException The exception that caused an error (if applicable, may be null).
     */
    private void startNextTransfer(Failure aFailure, Exception anException) {
        // Only the head item reports to the listener; items dropped by a flush get no callback.
        int theQueuedCount = transferQueue.size();
        TransferItem theItem = transferQueue.peekFirst();
        if (theItem != null) {
            if (transferListener != null) {
                if (aFailure == null) {
                    transferListener.onDataTransferComplete();
                } else {
                    transferListener.onDataTransferFailure(aFailure, anException);
                }
            }
            // Removed after the callback, so a sendGncsDataSource call made from inside the
            // listener sees a non-empty queue. That item is then started below instead of
            // immediately.
            transferQueue.pollFirst();
        }
        // Items queued by the listener during the callback
        List<TransferItem> theNewItems = new ArrayList<TransferItem>(
                transferQueue.subList(Math.max(theQueuedCount - 1, 0), transferQueue.size()));

        // Reset the queue based on any failures that occurred
        if (aFailure == Failure.DATA_TRANSFER_FAILED) {
            Log.d(getTag(), "Unable to send data to the remote device! Flush the transfer queue: " + transferQueue.toString());
            flushQueue();
        } else if (aFailure == Failure.REMOTE_DEVICE_ABORT_TRANSFER) {
            Log.d(getTag(), "Remote device has requested the entire transfer to be aborted! Flush the transfer queue: " + transferQueue.toString());
            flushQueue();
        } else if (aFailure == Failure.REMOTE_DEVICE_UNKNOWN_OR_NOT_SUPPORTED_OPERATION) {
            Log.d(getTag(), "Remote device does not support this GFDI message! Flush the transfer queue: " + transferQueue.toString());
            flushQueue();
        } else if (aFailure == Failure.GNCS_DATA_SOURCE_CREATE_FAILED) {
            Log.d(getTag(), "Unable to create GFDI message! Flush the transfer queue: " + transferQueue.toString());
            flushQueue();
        } else {
            // There were no failures; the active item was successful
            // If there's more queued, go ahead and start the next one
            theItem = transferQueue.peekFirst();
            if (theItem != null) {
                startTransfer();
            }
        }

        // Items queued from inside the failure callback are kept and started
        if (aFailure != null && !theNewItems.isEmpty()) {
            transferQueue.addAll(theNewItems);
            startTransfer();
        }
    }

    /**
     * Flushes the entire queue.
     */
    private void flushQueue() {
        if (transferQueue.size() > 0) {
            TransferItem tmp = transferQueue.pollFirst();
            while (tmp != null )
            {
                tmp = transferQueue.pollFirst();
            }

            Log.d(getTag(), "Transfer queue has been flushed.");
        }
    }

    /**
     * For internal use.
     */
    @Override
    public void initialize(Context context) {
        super.initialize(context);

        registerLocalIntents(sLocalBroadcasts);
    }

    /**
     * For internal use.
     */
    @Override
    public Responder[] getResponders() {
        return null;
    }
    /**
     * For internal use.
     */
    @Override
    public Initiator[] getInitiators() {
        return mInitiators;
    }

    /**
     * Called when an intent action is broadcast.
     */
    @Override
    public void run(Intent intent, Context context) {
        // Nothing to do
    }

    /**
     * Returns a list of GFDI intent actions that this state manager will handle.
     */
    @Override
    public List<String> getIntentActions() {
        List<String> theActions = new ArrayList<String>();
        theActions.add(Gfdi.Action.OPERATION_SEND_GNCS_DATA_SOURCE.name());
        return theActions;
    }
}
