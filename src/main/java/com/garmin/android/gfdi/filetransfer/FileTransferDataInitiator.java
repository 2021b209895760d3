/*
 * Moves file transfer data messages (ID 5004) between the app and the device. run takes a
 * ready-built message from the intent's parcelable extra and schedules it, with
 * ACTION_FAILED_TO_SEND_MESSAGE as the failure broadcast. respond passes data arriving from the
 * device to local receivers. On a zero-status acknowledgement of our data message, it cancels the
 * pending task and broadcasts that acknowledgement.
 */
package com.garmin.android.gfdi.filetransfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

public class FileTransferDataInitiator extends Initiator {

    public static final String INTENT_PREFIX = "com.garmin.android.gfdi.filetransfer.filetransferdatainitiator.";
    private static final String sTag = "GFDI#" + FileTransferDataInitiator.class.getSimpleName();

    /**
     * This class holds broadcast actions that may be received by this Task.
     */
    public final class Broadcasts {
        public static final String ACTION_FILE_TRANSFER_DATA_RESPONSE = INTENT_PREFIX + "action.ACTION_FILE_TRANSFER_DATA_RESPONSE";
        public static final String ACTION_REMOTE_DEVICE_FILE_TRANSFER_DATA = INTENT_PREFIX + "action.ACTION_REMOTE_DEVICE_FILE_TRANSFER_DATA";
        public static final String ACTION_FAILED_TO_SEND_MESSAGE = INTENT_PREFIX + "action.ACTION_FAILED_TO_SEND_MESSAGE";
    }

    /**
     * This class holds intent extras that may be received along with this Task's broadcast actions.
     */
    public final class Extras {
        public static final String EXTRA_VALUE_FILE_TRANSFER_DATA = INTENT_PREFIX + "extra.EXTRA_VALUE_FILE_TRANSFER_DATA";
        public static final String EXTRA_NAME_FILE_TRANSFER_DATA_RESPONSE_MESSAGE = INTENT_PREFIX + "extra.EXTRA_NAME_FILE_TRANSFER_DATA_RESPONSE_MESSAGE";
        public static final String EXTRA_NAME_FILE_TRANSFER_DATA_MESSAGE = INTENT_PREFIX + "extra.EXTRA_NAME_FILE_TRANSFER_DATA_MESSAGE";
    }

    /**
     * Shares its ID with FileTransferDataMessage, so the same value marks both outgoing data and
     * data arriving from the device.
     */
    private static final int MESSAGE_ID = FileTransferDataMessage.MESSAGE_ID;

    @Override
    public String getIntentAction() {
        return Extras.EXTRA_VALUE_FILE_TRANSFER_DATA;
    }

    @Override
    public boolean start(Context context) {
        // Unused
        return false;
    }

    /**
     * Triggered only when the initiate-request string extra equals EXTRA_VALUE_FILE_TRANSFER_DATA.
     * The caller must also attach the message to send under EXTRA_NAME_FILE_TRANSFER_DATA_MESSAGE.
     */
    @Override
    public void run(Intent intent, Context context) {
        String extraName = intent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");
        if (getIntentAction().equals(extraName)) {
            Log.v(sTag, "Starting " + getIntentAction());
            MessageBase fileTransferDataMessage = (MessageBase) intent.getParcelableExtra(Extras.EXTRA_NAME_FILE_TRANSFER_DATA_MESSAGE);
            // A missing message is only logged: nothing is scheduled and no failure broadcast is
            // sent.
            if(fileTransferDataMessage != null) {
                scheduleTask(fileTransferDataMessage, intent, context, Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE);
            } else {
                Log.e(sTag, "File Transfer Data Parcelable is null...");
            }

        }
    }

    @Override
    public int getInitiatingMessageId() {
        return MESSAGE_ID;
    }

    @Override
    public boolean respond(MessageBase responseMessage, Context context) throws Exception {
        boolean responded = false;

        // Data message from the remote device: broadcast it locally.
        if (responseMessage.getMessageId() == getInitiatingMessageId()) {
            // The whole received message goes into the extras unchanged, so receivers parse its
            // fields themselves.
            Bundle extras = new Bundle();
            extras.putParcelable(Extras.EXTRA_NAME_FILE_TRANSFER_DATA_MESSAGE, responseMessage);
            sendLocalBroadcast(Broadcasts.ACTION_REMOTE_DEVICE_FILE_TRANSFER_DATA, extras, context);
            responded = true;
        } else if (responseMessage.getMessageId() == 5000){
            Log.v(sTag, "Got acknowledgement!");
            ResponseBase ack = new ResponseBase(responseMessage);
            // Acknowledgements for other request IDs return false. A matching one with a non-zero
            // status is claimed but keeps the task and sends nothing.
            if (ack.getRequestMessageId() == getInitiatingMessageId()) {
                Log.v(sTag, "Request message ID match!");
                responded = true;
                if (ack.getMessageStatus() == 0) {
                    Log.v(sTag, "Response good, broadcasting...");
                    cancelCurrentTask();
                    Bundle extras = new Bundle();
                    // The original acknowledgement message, not the ResponseBase wrapper, goes
                    // into the extras, so receivers get the full frame rather than only the
                    // request ID and status.
                    extras.putParcelable(Extras.EXTRA_NAME_FILE_TRANSFER_DATA_RESPONSE_MESSAGE, responseMessage);
                    sendLocalBroadcast(Broadcasts.ACTION_FILE_TRANSFER_DATA_RESPONSE, extras, context);
                }
            }
        }
        return responded;
    }
}
