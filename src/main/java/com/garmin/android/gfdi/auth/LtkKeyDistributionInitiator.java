package com.garmin.android.gfdi.auth;

import android.content.Context;
import android.content.Intent;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

public class LtkKeyDistributionInitiator extends Initiator {

    final class Broadcasts {
        final static String ACTION_MESSAGE_SENT = INTENT_PREFIX + "ACTION_MESSAGE_SENT";
        final static String ACTION_FAILED_TO_SEND_MESSAGE = INTENT_PREFIX + "ACTION_FAILED_TO_SEND_MESSAGE";
    }

    private final static String INTENT_PREFIX = "com.garmin.android.gfdi.auth.LtkKeyDistributionInitiator.";

    @Override
    public boolean respond(MessageBase msg, Context context) throws Exception {
        boolean isResponseHandled = false;

        /**
         * Handles two kinds of messages:
         * 1.  Incoming message from the remote device
         * 2.  Acknowledgement of egress message sent to remote device
         */
        if (msg.getMessageId() == getInitiatingMessageId()) {
            LtkKeyDistributionMessage message = new LtkKeyDistributionMessage(msg);
            Log.v(getTag(), "Got incoming message! " + message.toString());

            setChanged();
            notifyObservers(message);

            isResponseHandled = true;
        } else if (msg.getMessageId() == 5000) {
            LtkKeyDistributionResponseMessage response = new LtkKeyDistributionResponseMessage(msg);
            Log.v(getTag(), "Got acknowledgement! " + response.toString());

            if (response.getRequestMessageId() == getInitiatingMessageId()) {
                Log.v(getTag(), "Request message ID match!");
                // Status 0 is ACK, 2 is UNKNOWN_OR_NOT_SUPPORTED
                if (response.getMessageStatus() == 0 ||
                        response.getMessageStatus() == 2) {
                    if (response.getMessageStatus() == 0) {
                        Log.v(getTag(), "Response good, broadcasting...");
                    }

                    cancelCurrentTask();
                    sendLocalBroadcast(Broadcasts.ACTION_MESSAGE_SENT, context);
                    setChanged();
                    notifyObservers(response);
                } else {
                    Log.w(getTag(), "Response NOT ACK/UNKNOWN_OR_NOT_SUPPORTED. Instead, received message status=" + ResponseBase.messageStatusToString(response.getMessageStatus()));
                }
                isResponseHandled = true;
            }
        }

        return isResponseHandled;
    }

    @Override
    public int getInitiatingMessageId() {
        return 5107;
    }

    @Override
    public void run(Intent intent, Context context) {
        //Not used, this class directly takes in a MessageBase object
    }

    /**
     * This is the primary way to pass a message in.
     * Schedules the message to be sent to the remote device.
     *
     * @param message the message to send
     * @param context the context
     */
    @Override
    public void run(MessageBase message, Context context) {
        if (message != null) {
            scheduleTask(message, context, Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE);
        } else {
            Log.e(getTag(), "No message to send!");
        }
    }

    @Override
    public boolean start(Context context) {
        //No special tasks to do
        return false;
    }

    @Override
    public String getIntentAction() {
        return getClass().getSimpleName();
    }


}
