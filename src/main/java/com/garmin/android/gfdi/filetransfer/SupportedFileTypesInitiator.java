package com.garmin.android.gfdi.filetransfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.MessageBase;

/**
 * Asks the device which file types it supports. The answer comes back inside the ACK (id 5000)
 * itself, not as a separate message.
 */
public class SupportedFileTypesInitiator extends Initiator {

    // Prefix for intent strings.
    private final static String INTENT_PREFIX = "com.garmin.android.gfdi.filetransfer.SupportedFileTypesInitiator.";

    /**
     * Action types for broadcasts.
     */
    public final class Broadcasts {
        /**
         * Message sent and device acknowledged a proper receipt.
         */
        public static final String ACTION_MESSAGE_SENT = INTENT_PREFIX + "ACTION_MESSAGE_SENT";

        /**
         * Failed to send the message or the device didn't acknowledge a proper receipt.
         */
        public static final String ACTION_FAILED_TO_SEND_MESSAGE = INTENT_PREFIX + "ACTION_FAILED_TO_SEND_MESSAGE";

        /**
         * Response to a supported file types request was received.
         */
        public static final String ACTION_SUPPORTED_FILE_TYPES_RESPONSE = INTENT_PREFIX + "ACTION_SUPPORTED_FILE_TYPES_RESPONSE";
    }

    /**
     * Action types for input intents.
     */
    public final class Extras {
        /**
         * Value of the initiate request extra that selects this initiator.
         */
        public static final String EXTRA_VALUE_SUPPORTED_FILE_TYPES = INTENT_PREFIX + "EXTRA_VALUE_SUPPORTED_FILE_TYPES";

        /**
         * Name of the SupportedFileTypesRequestMessage parcelable.
         */
        public static final String EXTRA_NAME_SUPPORTED_FILE_TYPES_REQUEST_MESSAGE = INTENT_PREFIX + "EXTRA_NAME_SUPPORTED_FILE_TYPES_REQUEST_MESSAGE";

        /**
         * Name of the SupportedFileTypesResponseMessage parcelable.
         */
        public static final String EXTRA_NAME_SUPPORTED_FILE_TYPES_RESPONSE_MESSAGE = INTENT_PREFIX + "EXTRA_NAME_SUPPORTED_FILE_TYPES_RESPONSE_MESSAGE";
    }

    @Override
    public int getInitiatingMessageId() {
        return SupportedFileTypesRequestMessage.MESSAGE_ID;
    }

    @Override
    public String getIntentAction() {
        return Extras.EXTRA_VALUE_SUPPORTED_FILE_TYPES;
    }

    @Override
    public boolean start(final Context context) {
        // Nothing is sent from here; a request is scheduled only when run receives an intent that
        // selects this initiator.
        return false;
    }

    @Override
    public void run(final Intent intent, final Context context) {
        String extra = intent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");
        if (getIntentAction().equals(extra)) {
            Log.v(getTag(), "Starting " + getIntentAction());
            MessageBase message = (MessageBase)intent.getParcelableExtra(Extras.EXTRA_NAME_SUPPORTED_FILE_TYPES_REQUEST_MESSAGE);
            if (message != null) {
                scheduleTask(message, intent, context, Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE);
            } else {
                // A missing parcelable only logs; no failure broadcast is sent.
                Log.e(getTag(), "SupportedFileTypesRequestMessage parcelable is null...");
            }
        }
    }

    @Override
    public boolean respond(final MessageBase message, final Context context) throws Exception {
        boolean sendComplete = false;

        if (message.getMessageId() == 5000) {
            // got an ACK! transfer complete, stop the request timer
            SupportedFileTypesResponseMessage responseMessage = new SupportedFileTypesResponseMessage(message);

            // Every ACK is parsed as a file-types response before its request id is checked.
            // Logging it stays in bounds for short or unrelated frames because getFileTypes stops
            // at the frame end.
            Log.v(getTag(), "Got acknowledgement! " + responseMessage.toString());

            // ACKs for other request ids are left unhandled, and respond returns false.
            if (responseMessage.getRequestMessageId() == getInitiatingMessageId()) {
                Log.v(getTag(), "Request message ID match!");

                // status 0 is success, status 2 is also accepted
                if (responseMessage.getMessageStatus() == 0
                    || responseMessage.getMessageStatus() == 2) {
                    // Both accepted statuses cancel the task and send the same action. Any other
                    // status sends nothing and leaves the task uncancelled, though respond still
                    // returns true.
                    Log.v(getTag(), "Response acceptable, broadcasting...");
                    cancelCurrentTask();

                    // Only status 0 attaches the message, so receivers must handle the response
                    // extra being absent after status 2.
                    if (responseMessage.getMessageStatus() == 0) {
                        // attach the message object to the broadcast
                        Bundle bundle = new Bundle();
                        // The raw received message is attached rather than the parsed response; it
                        // can be wrapped in SupportedFileTypesResponseMessage to read the entries.
                        bundle.putParcelable(Extras.EXTRA_NAME_SUPPORTED_FILE_TYPES_RESPONSE_MESSAGE, message);
                        sendLocalBroadcast(Broadcasts.ACTION_SUPPORTED_FILE_TYPES_RESPONSE, bundle, context);
                    } else {
                        sendLocalBroadcast(Broadcasts.ACTION_SUPPORTED_FILE_TYPES_RESPONSE, context);
                    }
                }

                sendComplete = true;
            }
        }

        return sendComplete;
    }
}
