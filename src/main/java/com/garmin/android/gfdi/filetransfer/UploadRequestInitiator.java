package com.garmin.android.gfdi.filetransfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

/**
 * Handles upload requests both ways. It sends one scheduled from an intent, and it relays one the
 * device sends (id 5003) to local listeners.
 */
public class UploadRequestInitiator extends Initiator {
    /**
     * a prefix to use when creating or verifying Intent strings
     */
    public final static String INTENT_PREFIX = "com.garmin.android.gfdi.filetransfer.uploadrequestinitiator.";

    /**
     * Action types for broadcasts.
     */
    public final class Broadcasts {
        /**
         * The remote device sent an upload request.
         */
        public static final String ACTION_REMOTE_DEVICE_UPLOAD_REQUEST = INTENT_PREFIX + "action.ACTION_REMOTE_DEVICE_UPLOAD_REQUEST";

        /**
         * Message sent and device acknowledged a proper receipt.
         */
        public static final String ACTION_UPLOAD_REQUEST_RESPONSE = INTENT_PREFIX + "action.ACTION_UPLOAD_REQUEST_RESPONSE";

        /**
         * Failed to send the message or the device didn't acknowledge a proper receipt.
         */
        public static final String ACTION_FAILED_TO_SEND_MESSAGE = INTENT_PREFIX + "action.ACTION_FAILED_TO_SEND_MESSAGE";
    }

    /**
     * Action types for input intents.
     */
    public final class Extras {

        /**
         * Value of the initiate request extra that selects this initiator.
         */
        public static final String EXTRA_VALUE_UPLOAD_REQUEST = INTENT_PREFIX + "extra.EXTRA_VALUE_UPLOAD_REQUEST";

        /**
         * Name of the message parcelable.
         */
        public static final String EXTRA_NAME_UPLOAD_REQUEST_MESSAGE = INTENT_PREFIX + "extra.EXTRA_NAME_UPLOAD_REQUEST_MESSAGE";

        /**
         * Name of the response message parcelable.
         */
        public static final String EXTRA_NAME_UPLOAD_RESPONSE_MESSAGE = INTENT_PREFIX + "extra.EXTRA_NAME_UPLOAD_RESPONSE_MESSAGE";
    }

    @Override
    public int getInitiatingMessageId() {
        return UploadRequestMessage.MESSAGE_ID;
    }

    @Override
    public String getIntentAction() {
        return Extras.EXTRA_VALUE_UPLOAD_REQUEST;
    }

    @Override
    public boolean start(final Context context) {
        // Returns false without sending; requests start only from run.
        return false;
    }

    @Override
    public void run(final Intent intent, final Context context) {
        String extra = intent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");
        if (getIntentAction().equals(extra)) {
            Log.v(getTag(), "Starting " + getIntentAction());
            MessageBase message = (MessageBase)intent.getParcelableExtra(Extras.EXTRA_NAME_UPLOAD_REQUEST_MESSAGE);
            if (message != null) {
                scheduleTask(message, intent, context, Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE);
            } else {
                // A missing parcelable only logs; no failure broadcast is sent.
                Log.e(getTag(), "Upload Request Parcelable is null...");
            }
        }
    }

    @Override
    public boolean respond(final MessageBase message, final Context context) throws Exception {
        boolean sendComplete = false;

        // A device-sent request is broadcast under the same extra name used for outgoing requests.
        // No reply is written here, and the message counts as handled.
        if (message.getMessageId() == getInitiatingMessageId()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(Extras.EXTRA_NAME_UPLOAD_REQUEST_MESSAGE, message);
            sendLocalBroadcast(Broadcasts.ACTION_REMOTE_DEVICE_UPLOAD_REQUEST, bundle, context);
            // NOTE: Got the request message, so send message complete.
            sendComplete = true;
        } else if (message.getMessageId() == 5000) {
            // got an ACK! transfer complete, stop the request timer
            Log.v(getTag(), "Got acknowledgement!");
            ResponseBase ack = new ResponseBase(message);
            // ACKs for other request ids are left unhandled, and respond returns false.
            if (ack.getRequestMessageId() == getInitiatingMessageId()) {
                Log.v(getTag(), "Request message ID match!");
                // A nonzero status sends no broadcast and leaves the task uncancelled, yet respond
                // still returns true.
                if (ack.getMessageStatus() == 0) {
                    Log.v(getTag(), "Response good, broadcasting...");
                    cancelCurrentTask();
                    Bundle bundle = new Bundle();
                    // The whole ACK frame is attached as the response, not just its status.
                    bundle.putParcelable(Extras.EXTRA_NAME_UPLOAD_RESPONSE_MESSAGE, message);
                    sendLocalBroadcast(Broadcasts.ACTION_UPLOAD_REQUEST_RESPONSE, bundle, context);
                }
                sendComplete = true;
            }
        }

        return sendComplete;
    }
}
