/*
 * Sends a passkey redisplay request (ID 5110) and recognises the generic 5000 reply to it. run
 * with a message schedules the send, and respond later matches an incoming 5000 whose request ID
 * is 5110. On status 0 or 2 it cancels the scheduled task, broadcasts ACTION_MESSAGE_SENT and
 * hands the typed response to observers. start and the Intent form of run do nothing, so the
 * message overload of run is the only path that sends.
 */
package com.garmin.android.gfdi.auth;

import android.content.Context;
import android.content.Intent;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

/**
 * The Passkey Redisplay Request Initiator class that sends a
 * {@link PasskeyRedisplayRequestMessage} and handles its response.
 *
 * @see PasskeyRedisplayRequestMessage
 * @see PasskeyRedisplayRequestResponseMessage
 */
public class PasskeyRedisplayRequestInitiator extends Initiator {
    /**
     * Prefixing with the class name keeps these actions distinct from the identically named ones
     * of the other initiators, such as the LTK reconnect initiator.
     */
    private static final String INTENT_PREFIX =
            "com.garmin.android.gfdi.auth.PasskeyRedisplayRequestInitiator.";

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
        return PasskeyRedisplayRequestMessage.MESSAGE_ID;
    }

    @Override
    public void run(final Intent dummyIntent, final Context context) {
    }

    @Override
    public void run(final MessageBase redisplayRequest, final Context context) {
        if (redisplayRequest != null) {
            // Only the failure action goes to scheduleTask here; the success action is broadcast
            // from respond once a matching reply arrives.
            this.scheduleTask(redisplayRequest, context, Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE);
        } else {
            Log.e(this.getTag(), "No message to send!");
        }
    }

    @Override
    public String getIntentAction() {
        return this.getClass().getSimpleName();
    }

    @Override
    public boolean respond(final MessageBase message, final Context context) throws Exception {
        boolean isResponse = false; // not my message
        // 5000 is the generic response message id
        if (message.getMessageId() == 5000) {
            final PasskeyRedisplayRequestResponseMessage response = new
                    PasskeyRedisplayRequestResponseMessage(message);
            Log.v(this.getTag(), "Got acknowledgement! " + response.toString());
            // A 5000 reply to another request, for example one carrying request ID 5102, leaves
            // isResponse false.
            if (response.getRequestMessageId() == this.getInitiatingMessageId()) {
                Log.v(this.getTag(), "Request message ID match!");
                // 0 = ACK, 2 = UNKNOWN_OR_NOT_SUPPORTED
                if (response.getMessageStatus() != 0 &&
                        response.getMessageStatus() != 2) {
                    // Any other status is only logged: the task stays scheduled, nothing is
                    // broadcast and observers are not told, although the method still returns
                    // true.
                    Log.w(this.getTag(), "Response NOT ACK/UNKNOWN_OR_NOT_SUPPORTED. " +
                            "Instead, received message status=" +
                            ResponseBase.messageStatusToString(response.getMessageStatus()));
                } else {
                    // Status 2 also takes this branch and is handled like an ACK, only without
                    // this log line.
                    if (response.getMessageStatus() == 0) {
                        Log.v(this.getTag(), "Response good, broadcasting...");
                    }
                    this.cancelCurrentTask();

                    this.sendLocalBroadcast(Broadcasts.ACTION_MESSAGE_SENT, context);

                    this.setChanged();
                    this.notifyObservers(response);
                }

                isResponse = true;
            }
        }

        return isResponse;
    }

    @Override
    public boolean start(final Context context) {
        return false;
    }
}
