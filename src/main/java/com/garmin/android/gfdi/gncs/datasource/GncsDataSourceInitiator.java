package com.garmin.android.gfdi.gncs.datasource;

import android.content.Context;
import android.content.Intent;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

/**
 * Handles GFDI GNCS data source initiations.
 */
public class GncsDataSourceInitiator extends Initiator {
    // THIS CONFIGURATION SHOULD NOT BE CHANGED unless a new message definition is added
    public static final String INTENT_PREFIX = "com.garmin.android.gfdi.gncs.datasource.GncsDataSourceInitiator.";

    // THIS CONFIGURATION SHOULD NOT BE CHANGED unless a new message definition is added
    public final class Extras {
        // The intent action that the initiator should process
        public static final String EXTRA_VALUE_SEND_GNCS_DATA_SOURCE_MESSAGE = INTENT_PREFIX + "EXTRA_VALUE_SEND_GNCS_DATA_SOURCE_MESSAGE";

        // Extra carrying the message to send
        public static final String EXTRA_NAME_GNCS_DATA_SOURCE_MESSAGE = INTENT_PREFIX + "EXTRA_NAME_GNCS_DATA_SOURCE_MESSAGE";

        public static final String EXTRA_NAME_GNCS_DATA_SOURCE_RESPONSE_MESSAGE = INTENT_PREFIX + "EXTRA_NAME_GNCS_DATA_SOURCE_RESPONSE_MESSAGE";
    }

    // THIS CONFIGURATION SHOULD NOT BE CHANGED unless a new message definition is added
    public final class Broadcasts {
        public static final String ACTION_FAILED_TO_SEND_MESSAGE = INTENT_PREFIX + "ACTION_FAILED_TO_SEND_MESSAGE";
        public static final String ACTION_GNCS_DATA_SOURCE_RESPONSE_RECEIVED = INTENT_PREFIX + "ACTION_GNCS_DATA_SOURCE_RESPONSE_RECEIVED";
    }

    /**
     * For internal use
     */
    @Override
    public String getIntentAction() {
        return Extras.EXTRA_VALUE_SEND_GNCS_DATA_SOURCE_MESSAGE;
    }

    /**
     * For internal use
     */
    @Override
    public int getInitiatingMessageId() {
        return GncsDataSourceMessage.MESSAGE_ID;
    }

    /**
     * Invokes the GNCS data source initiator with the specified intent.
     *
     * Typical example:
     * {@code
     *   Intent intent = new Intent("com.garmin.android.gfdi.gncs.datasource.GncsDataSourceInitiator.EXTRA_VALUE_SEND_GNCS_DATA_SOURCE_MESSAGE");
     *   intent.putExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST", "com.garmin.android.gfdi.gncs.datasource.GncsDataSourceInitiator.EXTRA_VALUE_SEND_GNCS_DATA_SOURCE_MESSAGE");
     *   intent.putExtra("com.garmin.android.gfdi.gncs.datasource.GncsDataSourceInitiator.EXTRA_NAME_GNCS_DATA_SOURCE_MESSAGE", <the GncsDataSourceMessage instance>);
     * }
     *
     * For internal use only
     */
    @Override
    public void run(Intent intent, Context context) {
        // Acts only when the initiate-request extra names this initiator's action; any other
        // intent is ignored and nothing is sent.
        String tag = intent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");
        if (getIntentAction().equals(tag)) {
            Log.v(getTag(), "Starting " + getIntentAction());
            MessageBase msg = intent.getParcelableExtra(Extras.EXTRA_NAME_GNCS_DATA_SOURCE_MESSAGE);
            run(msg, context);
        }
    }

    /**
     * Sends the specified message to the remote device.
     *
     * For internal use only
     */
    @Override
    public void run(MessageBase msg, Context context) {
        // A null message is only logged: no task is scheduled and no failure broadcast is sent, so
        // no listener hears of it.
        if (msg != null) {
            scheduleTask(msg, context, Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE);
        } else {
            Log.e(getTag(), "No message to send!");
        }
    }

    /**
     * For internal use
     */
    @Override
    public boolean respond(MessageBase msg, Context context) throws Exception {
        boolean responseComplete = false;
        // A message carrying this initiator's own message ID counts as complete without reaching
        // the response listener.
        if (msg.getMessageId() == getInitiatingMessageId()) {
            responseComplete = true;
        } else if (msg.getMessageId() == 5000) { // GFDI response message
            Log.v(getTag(), "Got acknowledgement!");
            ResponseBase responseMessage = new ResponseBase(msg);

            // Responses to other requests leave responseComplete false.
            if (responseMessage.getRequestMessageId() == getInitiatingMessageId()) {
                Log.v(getTag(), "Request message ID match! MessageStatus=" + responseMessage.getMessageStatus());
                if (responseMessage.getMessageStatus() == 0) { // acknowledged
                    // The send task is cancelled before the listener runs, because the listener
                    // may schedule the next message through run(MessageBase, Context).
                    cancelCurrentTask();

                    if (getResponseListener() != null) {
                        Log.v(getTag(), "Response good, relaying result...");
                        getResponseListener().onMessageAcknowledged(responseMessage);
                    }
                } else if (responseMessage.getMessageStatus() == 2) { // unknown or not supported
                    cancelCurrentTask();

                    if (getResponseListener() != null) {
                        Log.v(getTag(), "Unknown/not supported message, relaying result...");
                        getResponseListener().onMessageUnknownOrNotSupported(responseMessage);
                    }
                }
                // Statuses other than 0 or 2 also end the exchange, but no listener method is
                // called for them.
                responseComplete = true; // Any response received when expected should be considered complete
            }
        }
        return responseComplete;
    }

    /**
     * For internal starting purposes only
     */
    @Override
    public boolean start(Context context) {
        // Initiator has no state to reset. Do nothing.
        return false;
    }
}
