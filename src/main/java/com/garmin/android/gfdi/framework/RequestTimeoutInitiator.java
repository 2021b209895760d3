package com.garmin.android.gfdi.framework;

import android.content.Context;
import android.content.Intent;

import com.garmin.android.deviceinterface.utils.Log;

/**
 * <p>
 *     This Initiator will execute the Request Timeout task.
 * </p>
 */
public class RequestTimeoutInitiator extends Initiator {

    /**
     * Initiator value specific Broadcasts
     */
    public class Broadcasts {
        /**
         * If the response message has a message status of ACK then this action will be broadcasted
         * when the response is received.
         */
        public static final String ACTION_MESSAGE_SENT =
                "com.garmin.android.gfdi.framework.requesttimeoutinitiator.action.ACTION_MESSAGE_SENT";

        /**
         * This action will be broadcasted when the current task's timeout is reached.
         */
        public static final String ACTION_FAILED_TO_SEND_MESSAGE =
                "com.garmin.android.gfdi.framework.requesttimeoutinitiator.action.ACTION_FAILED_TO_SEND_MESSAGE";
    }

    /**
     * Initiator value specific extras.
     */
    public class Extras {
        /**
         * The intent action value that starts this initiator.
         */
        public static final String EXTRA_VALUE_MESSAGE_REQUEST_OUT =
                "com.garmin.android.gfdi.framework.requesttimeoutinitiator.extra.EXTRA_VALUE_MESSAGE_REQUEST_OUT";

        /**
         * Used to indicate the message ID that is being sent.
         */
        public static final String EXTRA_NAME_MESSAGE_REQUEST_OUT_ID =
                "com.garmin.android.gfdi.framework.requesttimeoutinitiator.extra.EXTRA_NAME_MESSAGE_REQUEST_OUT_ID";
    }

    /**
     * Responds to a Request Timeout message that was initiated on this device.  When this
     * initiator is started it will initiate a Request Timeout message to be sent.  This method
     * will capture that response so the timeout task can be cancelled once the message was sent
     * successfully.
     * @param message The message was recieved.
     * @param context The application context
     * @return Did this message complete the Request Timeout operation?
     * @throws Exception
     */
    @Override
    public boolean respond(MessageBase message, Context context) throws Exception {
        // True tells the state manager this message was handled; false leaves it for other
        // responders.
        boolean responseComplete = false;

        // 5000 is the response message ID that ResponseBase sets, so this branch handles a reply
        // to something this device sent.
        if (message.getMessageId() == 5000) {
            Log.v(getTag(), "Got acknowledgement!");

            ResponseBase responseMessage = new ResponseBase(message);

            // A response to some other request is not ours and is left unhandled.
            if (responseMessage.getRequestMessageId() == getInitiatingMessageId()) {
                Log.v(getTag(), "Request message ID match!");

                // Only ACK cancels the task and broadcasts ACTION_MESSAGE_SENT. A NAK or error
                // status still completes the exchange, but the task is not cancelled.
                if (responseMessage.getMessageStatus() == ResponseBase.MessageStatus.ACK) {
                    Log.v(getTag(), "Response good, broadcasting...");

                    /* cancel task so it doesn't trip the timeout timer. */
                    cancelCurrentTask();

                    sendLocalBroadcast(Broadcasts.ACTION_MESSAGE_SENT, context);
                }

                responseComplete = true;
            }

        } else if (message.getMessageId() == getInitiatingMessageId()) {
            // The remote device sent its own Request Timeout message. It is answered with
            // UNKNOWN_OR_NOT_SUPPORTED, echoing ID 5021, which setRequestMessageId accepts because
            // it only rejects 5000.
            Log.v(getTag(), "Message requested");

            Log.w(getTag(),
                    "We don't support Request Timeout message originating from the remote device");

            ResponseBase response = new ResponseBase();
            response.setRequestMessageId(getInitiatingMessageId());
            response.setMessageStatus(ResponseBase.MessageStatus.UNKNOWN_OR_NOT_SUPPORTED);

            writeMessage(response);

            responseComplete = true;
        }

        Log.v(getTag(), "Processed response, msg.getMessageId() " + message.getMessageId() +
                "  responseComplete: " + responseComplete);

        return responseComplete;
    }

    /**
     * Returns the message ID for this initiator.
     * @return The message ID for the Request Timeout initiator.
     */
    @Override
    public int getInitiatingMessageId() {
        return RequestTimeoutMessage.MESSAGE_ID;
    }

    /**
     *
     * @param intent This must contain the EXTRA_VALUE_MESSAGE_REQUEST_OUT extra value.  It must
     *               also contain the ID of the message in the extra
     *               EXTRA_NAME_MESSAGE_REQUEST_OUT_ID.
     * @param context The application context.
     */
    @Override
    public void run(Intent intent, Context context) {

        // Names the initiator being started. A missing extra is null and fails the equals check
        // below, so nothing runs.
        String intentAction = intent.getStringExtra(
                "com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");

        if (getIntentAction().equals(intentAction)) {
            Log.v(getTag(), "Starting " + getIntentAction());

            // Without the ID extra, -1 is passed to the message unchanged.
            int requestMessageId = intent.getIntExtra(Extras.EXTRA_NAME_MESSAGE_REQUEST_OUT_ID, -1);

            RequestTimeoutMessage requestMessage =
                    new RequestTimeoutMessage(requestMessageId);

            // ACTION_FAILED_TO_SEND_MESSAGE is the broadcast tied to this task's timeout; respond
            // cancels the task on ACK before that can happen.
            scheduleTask(requestMessage, intent, context, Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE);
        }
    }

    /**
     * Nothing is started here.
     * @param context The application context.
     * @return Always false.
     */
    @Override
    public boolean start(Context context) {
        return false;
    }

    /**
     * Returns the intent action string for this initiator.
     * @return The intent action of this initiator.
     */
    @Override
    public String getIntentAction() {
        return Extras.EXTRA_VALUE_MESSAGE_REQUEST_OUT;
    }
}
