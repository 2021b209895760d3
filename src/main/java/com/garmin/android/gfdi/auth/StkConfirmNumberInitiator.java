package com.garmin.android.gfdi.auth;

import android.content.Context;
import android.content.Intent;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

/**
 * Support confirming auto-generated numeric code used in STK generation
 */
public class StkConfirmNumberInitiator extends Initiator {

    /**
     * These static fields are only allowed in this inner class because they are constant
     * expressions. INTENT_PREFIX must therefore stay a compile-time constant.
     */
    final class Broadcasts {
        static final String ACTION_MESSAGE_SENT = INTENT_PREFIX + "ACTION_MESSAGE_SENT";
        static final String ACTION_FAILED_TO_SEND_MESSAGE = INTENT_PREFIX + "ACTION_FAILED_TO_SEND_MESSAGE";
    }

    private static final String INTENT_PREFIX = "com.garmin.android.gfdi.auth.StkConfirmNumberInitiator.";

    /**
     * Sending through an Intent does nothing. Only the MessageBase overload schedules a send.
     */
    public void run(Intent intent, Context context) { }

    /**
     * Called when task intent is executed and needs to be set up before sending
     *
     * @param message Message from the buffer
     */
    public void run(MessageBase message, Context context) {
        if(message != null) {
            // A null message is only logged, and nothing is scheduled.
            scheduleTask(message, context, Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE);
        } else {
            Log.e(getTag(), "No message to send!");
        }
    }

    /**
     * Does not start an initiator
     * this is only response
     *
     * @return False indicating it didn't send a message
     */
    public boolean start(Context context) {
        // This never sends on its own. Sending starts only through run with a message.
        return false;
    }

    /**
     * Called when a message is received.
     *
     * @param message The message that was received.
     * @param context Activity or Service context that can be used for service binding, etc.
     * @return True if initiator handled message
     */
    public boolean respond(MessageBase message, Context context) throws Exception {
        boolean handled = false;

        // 5000 is the generic response message id
        if (message.getMessageId() == 5000) {
            // The message is wrapped and logged before the request id is checked, so replies to
            // other requests are logged too.
            StkConfirmNumberResponseMessage response = new StkConfirmNumberResponseMessage(message);
            Log.v(getTag(), "Got acknowledgement! " + response.toString());

            // Only replies to StkConfirmNumberMessage are claimed. Every other 5000 message
            // returns false.
            if (response.getRequestMessageId() == getInitiatingMessageId()) {
                Log.v(getTag(), "Request message ID match!");
                // status 0 = ACK, 2 = unknown or not supported
                if (response.getMessageStatus() == 0
                                || response.getMessageStatus() == 2) {
                    // Status 2 is treated like an ACK: the task is cancelled and the sent
                    // broadcast and observer notification still happen. Only the log line differs.
                    if (response.getMessageStatus() == 0) {
                        Log.v(getTag(), "Response good, broadcasting...");
                    }

                    cancelCurrentTask();
                    sendLocalBroadcast(Broadcasts.ACTION_MESSAGE_SENT, context);
                    setChanged();
                    notifyObservers(response);
                } else {
                    // Any other status only logs a warning. The task is not cancelled and nothing
                    // is broadcast.
                    Log.w(getTag(), "Response NOT ACK/UNKNOWN_OR_NOT_SUPPORTED. Instead, received message status=" + ResponseBase.messageStatusToString(response.getMessageStatus()));
                }

                // A matching request id is reported as handled whatever its status, so a rejected
                // reply is not passed on.
                handled = true;
            }
        }

        return handled;
    }

    public int getInitiatingMessageId() {
        return StkConfirmNumberMessage.MESSAGE_ID;
    }

    @Override
    public String getIntentAction() {
        // The action is the runtime class's simple name, so a subclass gets its own action.
        return this.getClass().getSimpleName();
    }
}
