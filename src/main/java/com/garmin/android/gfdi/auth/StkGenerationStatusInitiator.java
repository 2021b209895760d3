/*
 * Sends the session key generation status message (id 5106) to the device and matches the device's
 * generic acknowledgement to it. run(MessageBase, Context) passes a non-null message to
 * scheduleTask, along with this class's failure action. respond later reads incoming messages,
 * parses those with id 5000 as StkGenerationStatusResponseMessage, and keeps only those whose
 * request id is 5106. A kept status of 0 or 2 cancels the current task, broadcasts the sent action
 * and passes the parsed response to observers.
 */
package com.garmin.android.gfdi.auth;

import android.content.Context;
import android.content.Intent;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

/**
 * The initiator for Session Key generation status
 */
public class StkGenerationStatusInitiator extends Initiator {
    private final static String INTENT_PREFIX = "com.garmin.android.gfdi.auth.StkGenerationStatusInitiator.";

    final class Broadcasts {

        static final String ACTION_MESSAGE_SENT = INTENT_PREFIX + "ACTION_MESSAGE_SENT";
        static final String ACTION_FAILED_TO_SEND_MESSAGE = INTENT_PREFIX + "ACTION_FAILED_TO_SEND_MESSAGE";
    }

    @Override
    public int getInitiatingMessageId() {
        // respond checks each response's request id against this value, so only acknowledgements
        // of 5106 are handled here.
        return StkGenerationStatusMessage.MESSAGE_ID;
    }

    @Override
    public void run(Intent intent, Context context) {

    }

    @Override
    public void run(MessageBase message, Context context) {
        if (message != null) {
            // The failure action goes to scheduleTask up front, while the success action is
            // broadcast only from respond.
            scheduleTask(message, context, Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE);
        } else {
            Log.e(getTag(), "No message to send!");
        }
    }

    @Override
    public boolean start(Context context) {
        return false;
    }

    @Override
    public String getIntentAction() {
        // Yields the bare class name, "StkGenerationStatusInitiator", not one of the prefixed
        // broadcast actions.
        return getClass().getSimpleName();
    }

    @Override
    public boolean respond(MessageBase message, Context context) throws Exception {
        boolean responseDone = false;
        // 5000 is the generic response message id
        if (message.getMessageId() == 5000) {
            StkGenerationStatusResponseMessage response = new StkGenerationStatusResponseMessage(message);
            Log.v(getTag(), "Got acknowledgement! " + response.toString());
            // A generic response for any other request id leaves responseDone false.
            if (response.getRequestMessageId() == getInitiatingMessageId()) {
                Log.v(getTag(), "Request message ID match!");
                // 0 = ACK, 2 = UNKNOWN_OR_NOT_SUPPORTED
                if (response.getMessageStatus() == 0 ||
                        response.getMessageStatus() == 2) {

                    // Status 2 takes the same path as 0, only without this log line.
                    if (response.getMessageStatus() == 0) {
                        Log.v(getTag(), "Response good, broadcasting...");
                    }
                    // The pending task is cancelled before success is broadcast and before
                    // observers are told.
                    cancelCurrentTask();
                    sendLocalBroadcast(Broadcasts.ACTION_MESSAGE_SENT, context);

                    setChanged();
                    notifyObservers(response);
                } else {
                    Log.w(getTag(), "Response NOT ACK/UNKNOWN_OR_NOT_SUPPORTED. Instead, received message status=" +
                            ResponseBase.messageStatusToString(response.getMessageStatus()));
                }

                // Set for every matching request id, including a rejected status that only logs a
                // warning.
                responseDone = true;
            }
        }
        return responseDone;
    }
}
