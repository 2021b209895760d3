/*
 * Handles the request handshake in which one side asks the other whether it may start an exchange
 * for a given message id. run builds a RequestMessage for the id carried in an intent and
 * schedules it, with ACTION_FAILED_TO_SEND_MESSAGE as the failure broadcast. respond then reads
 * the reply and broadcasts ACTION_MESSAGE_SENT on success. When the device sends such a request
 * instead, respond looks up the initiator for the requested id and answers whether it could start.
 */
package com.garmin.android.gfdi.framework;

import android.content.Context;
import android.content.Intent;

import com.garmin.android.deviceinterface.RemoteDogMessagingCallback;
import com.garmin.android.deviceinterface.utils.Log;

public class RequestInitiator extends Initiator {

    private RemoteDogMessagingCallback mRemoteDogMessagingCallback;

    @Override
    public int getInitiatingMessageId() {
        return RequestMessage.MESSAGE_ID;
    }

    @Override
    public String getIntentAction() {
        return Extras.EXTRA_VALUE_MESSAGE_REQUEST;
    }

    @Override
    public boolean respond(MessageBase msg, Context context) throws Exception {
        boolean responseComplete = false;

        // 5000 is treated as a response; only one whose request id is 5001 belongs to this
        // handshake, and any other 5000 reply returns false without a callback.
        if (msg.getMessageId() == 5000) { //check if it is a response

            Log.v(getTag(), "Got acknowledgement!");
            final RequestResponseMessage response = new RequestResponseMessage(msg);

            if (response.getRequestMessageId() == getInitiatingMessageId()) { //check if it is a response for this request

                Log.v(getTag(), "Request message ID match!");
                // Status 0 ends the scheduled task and announces success; any other status is
                // passed to the callback, if set, as an error for id 5001.
                if (response.getMessageStatus() == 0) {
                    Log.v(getTag(), "Response good, broadcasting...");
                    cancelCurrentTask();
                    sendLocalBroadcast(Broadcasts.ACTION_MESSAGE_SENT, context);
                } else {
                    if (mRemoteDogMessagingCallback != null) {
                        mRemoteDogMessagingCallback.onMessageErrorReceived(response.getRequestMessageId());
                    }
                }
                responseComplete = true;
            }
        } else if (msg.getMessageId() == getInitiatingMessageId()) { //see if the other side is asking if we can respond to a message

            Log.v(getTag(), "Message requested");

            final RequestMessage request = new RequestMessage(msg);
            final MessageHandlerContainer container = getContainer();
            // The responder registered for the requested id is cast to Initiator; its start result
            // decides the reply, and a missing responder gives MESSAGE_NOT_SUPPORTED.
            final Initiator initiator = (Initiator) container.getResponder(request.getRequestMessageId());

            boolean messageSupported = initiator != null && initiator.start(context);
            final RequestResponseMessage response = new RequestResponseMessage();
            response.setResponse(messageSupported ? RequestResponseMessage.Response.OKAY : RequestResponseMessage.Response.MESSAGE_NOT_SUPPORTED);

            writeMessage(response);
            responseComplete = true;
        } else {
            // Any other message id is reported to the callback, if set, and false is returned.
            if (mRemoteDogMessagingCallback != null) {
                mRemoteDogMessagingCallback.onMessageErrorReceived(msg.getMessageId());
            }
        }
        Log.v(getTag(),"Processed response, msg.getMessageId() "+msg.getMessageId() + "  responseComplete: "+responseComplete);
        return responseComplete;
    }

    @Override
    public boolean start(Context context) {
        // Refuses to start on request, so respond answers MESSAGE_NOT_SUPPORTED whenever this
        // initiator is the one looked up.
        return false;
    }

    @Override
    public void run(Intent intent, Context context) {
        final String action = intent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");
        if (getIntentAction().equals(action)) {
            Log.v(getTag(), "Starting " + getIntentAction());
            // A missing id extra gives -1, which is still placed in the request.
            final int requestMessageId = intent.getIntExtra(Extras.EXTRA_NAME_MESSAGE_REQUEST_ID, -1);

            final RequestMessage requestMessage = new RequestMessage(requestMessageId);

            scheduleTask(requestMessage, intent, context, Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE);
        }
    }

    @Override
    public void run(Intent intent, Context context, RemoteDogMessagingCallback remoteDogMessagingCallback) {
        final String action = intent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");

        // The callback is stored before the action check, so it replaces the earlier one even when
        // the intent is for another action.
        mRemoteDogMessagingCallback = remoteDogMessagingCallback;

        if (getIntentAction().equals(action)) {
            Log.v(getTag(), "Starting " + getIntentAction());
            final int requestMessageId = intent.getIntExtra(Extras.EXTRA_NAME_MESSAGE_REQUEST_ID, -1);

            final RequestMessage requestMessage = new RequestMessage(requestMessageId);

            scheduleTask(requestMessage, intent, context, Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE);
        }
    }

    public class Extras {
        public static final String EXTRA_VALUE_MESSAGE_REQUEST = "com.garmin.android.gfdi.framework.requestinitiator.extra.EXTRA_VALUE_MESSAGE_REQUEST";
        public static final String EXTRA_NAME_MESSAGE_REQUEST_ID = "com.garmin.android.gfdi.framework.requestinitiator.extra.EXTRA_NAME_MESSAGE_REQUEST_ID";
    }

    public class Broadcasts {
        public static final String ACTION_MESSAGE_SENT = "com.garmin.android.gfdi.framework.requestinitiator.action.ACTION_MESSAGE_SENT";
        public static final String ACTION_FAILED_TO_SEND_MESSAGE = "com.garmin.android.gfdi.framework.requestinitiator.action.ACTION_FAILED_TO_SEND_MESSAGE";
    }
}
