package com.garmin.android.gfdi.auth;

import android.content.Context;
import android.content.Intent;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

/**
 * GFDI /auth LTK Reconnect Initiator
 * </br></br>
 * Initiator responsible for Ltk Reconnect messaging.
 * </br></br>
 * Sends out an {@link com.garmin.android.gfdi.auth.LtkReconnectMessage} and handles the
 * responses accordingly.
 *
 * @see com.garmin.android.gfdi.auth.LtkReconnectMessage
 * @see com.garmin.android.gfdi.auth.LtkReconnectResponseMessage
 */
public class LtkReconnectInitiator extends Initiator {
    /**
     * Prefix for the broadcast actions in Broadcasts below.
     */
    private static final String INTENT_PREFIX =
            "com.garmin.android.gfdi.auth.LtkReconnectInitiator.";

    /**
     * This is used internally in this class for broadcasts sent through intents.
     */
    final class Broadcasts {
        /**
         * Intent that the message was sent through the connection
         */
        static final String ACTION_MESSAGE_SENT = INTENT_PREFIX +
                "ACTION_MESSAGE_SENT";

        /**
         * Intent that the connection is down so it couldn't send the message
         */
        static final String ACTION_FAILED_TO_SEND_MESSAGE =
                INTENT_PREFIX + "ACTION_FAILED_TO_SEND_MESSAGE";
    }

    @Override
    public int getInitiatingMessageId() {
        return LtkReconnectMessage.MESSAGE_ID;
    }

    /**
     * Does nothing; a message is sent only through run(MessageBase).
     */
    @Override
    public void run(Intent dummyIntent, Context context) {
    }

    @Override
    public void run(MessageBase ltkReconnect, Context context) {
        // A null message is only logged; nothing is scheduled.
        if (ltkReconnect != null) {
            this.scheduleTask(ltkReconnect, context, Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE);
        } else {
            Log.e(this.getTag(), "No message to send!");
        }
    }

    @Override
    public String getIntentAction() {
        return this.getClass().getSimpleName();
    }

    @Override
    public boolean respond(MessageBase message, Context context) throws Exception {
        // The message must not be null; it is dereferenced without a check.
        boolean isResponse = false; // not my message
        // 5000 is the generic response message id
        if (message.getMessageId() == 5000) {
            // Built and logged for every generic response, before checking that it belongs to this
            // initiator.
            LtkReconnectResponseMessage response =
                    new LtkReconnectResponseMessage(message);
            Log.v(this.getTag(), "Got acknowledgement! " + response.toString());
            if (response.getRequestMessageId() == this.getInitiatingMessageId()) {
                Log.v(this.getTag(), "Request message ID match!");
                // 0 = ACK, 2 = UNKNOWN_OR_NOT_SUPPORTED
                if (response.getMessageStatus() != 0 &&
                        response.getMessageStatus() != 2) {
                    // Any other status leaves the scheduled task running and notifies no
                    // observers. The message still counts as handled.
                    Log.w(this.getTag(), "Response NOT ACK/UNKNOWN_OR_NOT_SUPPORTED. " +
                            "Instead, received message status=" +
                            ResponseBase.messageStatusToString(response.getMessageStatus()));
                } else {
                    // UNKNOWN_OR_NOT_SUPPORTED also completes the exchange, only without this log
                    // line.
                    if (response.getMessageStatus() == 0) {
                        Log.v(this.getTag(), "Response good, broadcasting...");
                    }
                    // The pending send task is stopped before success is announced.
                    this.cancelCurrentTask();

                    this.sendLocalBroadcast(Broadcasts.ACTION_MESSAGE_SENT, context);

                    // Marks the change so the following notification is delivered.
                    this.setChanged();
                    this.notifyObservers(response);
                }

                // True whenever the request ID matches, whatever the status.
                isResponse = true;
            }
        }

        return isResponse;
    }

    @Override
    public boolean start(Context context) {
        return false;
    }
}
