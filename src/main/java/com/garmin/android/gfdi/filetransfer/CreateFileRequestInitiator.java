package com.garmin.android.gfdi.filetransfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

/**
 * Handles one create-file cycle for message id 5005. It forwards requests that arrive from the
 * device, and it reports the acknowledgement for requests sent from this side.
 */
public class CreateFileRequestInitiator extends Initiator {
    public static final String INTENT_PREFIX = "com.garmin.android.gfdi.filetransfer.createfilerequestinitiator.";

    public final class Broadcasts {
        public static final String ACTION_REMOTE_DEVICE_CREATE_FILE_REQUEST = "com.garmin.android.gfdi.filetransfer.createfilerequestinitiator.action.ACTION_REMOTE_DEVICE_CREATE_FILE_REQUEST";
        public static final String ACTION_CREATE_FILE_REQUEST_RESPONSE = "com.garmin.android.gfdi.filetransfer.createfilerequestinitiator.action.ACTION_CREATE_FILE_REQUEST_RESPONSE";
        public static final String ACTION_FAILED_TO_SEND_MESSAGE = "com.garmin.android.gfdi.filetransfer.createfilerequestinitiator.action.ACTION_FAILED_TO_SEND_MESSAGE";
    }

    public final class Extras {
        /**
         * Returned by getIntentAction(). run() only proceeds when the initiate-request extra
         * equals this exact string.
         */
        public static final String EXTRA_VALUE_CREATE_FILE_REQUEST = "com.garmin.android.gfdi.filetransfer.createfilerequestinitiator.extra.EXTRA_VALUE_CREATE_FILE_REQUEST";

        public static final String EXTRA_NAME_CREATE_FILE_REQUEST_MESSAGE  = "com.garmin.android.gfdi.filetransfer.createfilerequestinitiator.extra.EXTRA_NAME_CREATE_FILE_REQUEST_MESSAGE";
        public static final String EXTRA_NAME_CREATE_FILE_RESPONSE_MESSAGE = "com.garmin.android.gfdi.filetransfer.createfilerequestinitiator.extra.EXTRA_NAME_CREATE_FILE_RESPONSE_MESSAGE";
    }

    @Override
    public boolean start(Context context) {
        // Nothing is sent on start; requests arrive through run().
        return false;
    }

    @Override
    public int getInitiatingMessageId() {
        return CreateFileRequestMessage.MESSAGE_ID;
    }

    @Override
    public void run(Intent intent, Context context) {
        // Check whether this is the target action to run.
        // Each request/response cycle has its own initiator object. Multiple commands should not be
        // sent to the same initiator at the same time. So this intent isn't targeted at us if the
        // action is not valid for this request/response cycle.
        String intentAction = intent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");
        if (getIntentAction().equals(intentAction)) {
            Log.v(getTag(), "Starting " + getIntentAction());
            MessageBase requestMessage = intent.getParcelableExtra(Extras.EXTRA_NAME_CREATE_FILE_REQUEST_MESSAGE);
            // A missing parcel is only logged. No task is scheduled and no failure broadcast is
            // sent.
            if (requestMessage != null) {
                // we schedule a task for when we receive the message.  Also tell the task if a
                // failure happens, to broadcast a message saying so.
                scheduleTask(requestMessage, intent, context, Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE);
            } else {
                Log.e(getTag(), "Create File Request Parcelable is null...");
            }
        }
    }

    @Override
    public String getIntentAction() {
        return Extras.EXTRA_VALUE_CREATE_FILE_REQUEST;
    }

    @Override
    public boolean respond(MessageBase message, Context context) throws Exception {
        boolean responseComplete = false;
        // A message carrying the initiating id comes from the device itself, so it is forwarded as
        // a remote request rather than treated as a reply.
        if (message.getMessageId() == getInitiatingMessageId()) {
            //The remote device sent us a create file request, so we broadcast it.
            // build up a message to broadcast
            Bundle bundle = new Bundle();
            bundle.putParcelable(Extras.EXTRA_NAME_CREATE_FILE_REQUEST_MESSAGE, message);
            sendLocalBroadcast(Broadcasts.ACTION_REMOTE_DEVICE_CREATE_FILE_REQUEST, bundle, context);
            responseComplete = true;
        } else if (message.getMessageId() == 5000) {
            //once we get the response, we parse the received message.  The message id that was acted on is checked to ensure it is the right one
            //  and then we broadcast a message.
            Log.v(getTag(), "Got acknowledgement!");
            ResponseBase responseMessage = new ResponseBase(message);
            // Acknowledgements for any other request id leave responseComplete false, so the cycle
            // stays open.
            if (responseMessage.getRequestMessageId() == getInitiatingMessageId()) {
                Log.v(getTag(), "Request message ID match!");
                // Only status 0 cancels the task and broadcasts. Any other status still marks the
                // cycle complete below, but nothing is broadcast.
                if (responseMessage.getMessageStatus() == 0) {
                    Log.v(getTag(), "Response good, broadcasting...");
                    // Cancels the task scheduled in run(), which was given
                    // ACTION_FAILED_TO_SEND_MESSAGE for the failure case.
                    cancelCurrentTask();

                    // build up a message to broadcast
                    Bundle bundle = new Bundle();
                    //store the message we received from the device within the bundle.
                    bundle.putParcelable(Extras.EXTRA_NAME_CREATE_FILE_RESPONSE_MESSAGE, message);

                    sendLocalBroadcast(Broadcasts.ACTION_CREATE_FILE_REQUEST_RESPONSE, bundle, context);
                }
                responseComplete = true;
            }
        }
        // True tells the caller this message finished the cycle. False means it was not one this
        // initiator handles.
        return responseComplete;
    }
}
