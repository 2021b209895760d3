package com.garmin.android.gfdi.filetransfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

/**
 * The _Directory Filter_ command is used to filter the contents of the remote device's file directory.
 */
public class DirectoryFileFilterInitiator extends Initiator {
    public static final String INTENT_PREFIX = "com.garmin.android.gfdi.filetransfer.directoryfilefilterinitiator.";

    public final class Broadcasts {
        public static final String ACTION_REMOTE_DEVICE_DIRECTORY_FILE_FILTER_REQUEST = "com.garmin.android.gfdi.filetransfer.directoryfilefilterinitiator.action.ACTION_REMOTE_DEVICE_DIRECTORY_FILE_FILTER_REQUEST";
        public static final String ACTION_DIRECTORY_FILE_FILTER_REQUEST_RESPONSE = "com.garmin.android.gfdi.filetransfer.directoryfilefilterinitiator.action.ACTION_DIRECTORY_FILE_FILTER_REQUEST_RESPONSE";
        public static final String ACTION_FAILED_TO_SEND_MESSAGE = "com.garmin.android.gfdi.filetransfer.directoryfilefilterinitiator.action.ACTION_FAILED_TO_SEND_MESSAGE";
    }

    public final class Extras {
        public static final String EXTRA_VALUE_DIRECTORY_FILE_FILTER_REQUEST = "com.garmin.android.gfdi.filetransfer.directoryfilefilterinitiator.extra.EXTRA_VALUE_DIRECTORY_FILE_FILTER_REQUEST";

        public static final String EXTRA_NAME_DIRECTORY_FILE_FILTER_REQUEST_MESSAGE = "com.garmin.android.gfdi.filetransfer.directoryfilefilterinitiator.extra.EXTRA_NAME_DIRECTORY_FILE_FILTER_REQUEST_MESSAGE";
        public static final String EXTRA_NAME_DIRECTORY_FILE_FILTER_REQUEST_RESPONSE_MESSAGE = "com.garmin.android.gfdi.filetransfer.directoryfilefilterinitiator.extra.EXTRA_NAME_DIRECTORY_FILE_FILTER_REQUEST_RESPONSE_MESSAGE";
    }

    @Override
    public boolean start(Context context) {
        // Whenever the calling method is ready to start our task, instantiate a request.
        // Add any arguments if necessary.
        DirectoryFileFilterRequestMessage requestMessage = new DirectoryFileFilterRequestMessage(DirectoryFileFilterRequestMessage.FilterType.CUSTOM_FILTER, getMaxGfdiMessageLength());
        // Add additional filters if necessary.
        // Set the activity file filter.
        requestMessage.setFitActivityFileFilter();

        // Place the request into a bundle to allow adding additional data.
        Bundle bundle = new Bundle();
        bundle.putParcelable(Extras.EXTRA_NAME_DIRECTORY_FILE_FILTER_REQUEST_MESSAGE, requestMessage);

        // The action passed here is the same string run() compares against the initiate-request
        // extra.
        initiateRequest(getIntentAction(), bundle, getTag(), context);
        // True reports that a request was issued as soon as start is called.
        return true;

    }

    @Override
    public int getInitiatingMessageId() {
        return DirectoryFileFilterRequestMessage.MESSAGE_ID;
    }

    @Override
    public void run(Intent intent, Context context) {
        // Check whether this is the target action to run.
        // Each request/response cycle has its own initiator object. Multiple commands should not be sent to the same
        // initiator at the same time. So this intent isn't targeted at us if the action is not valid for this
        // request/response cycle.
        String intentAction = intent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");
        if (getIntentAction().equals(intentAction)) {
            Log.v(getTag(), "Starting " + getIntentAction());
            MessageBase requestMessage = intent.getParcelableExtra(Extras.EXTRA_NAME_DIRECTORY_FILE_FILTER_REQUEST_MESSAGE);
            // The parcel is rewrapped as the typed request before scheduling. A missing parcel is
            // only logged and schedules nothing.
            if (requestMessage != null) {
                // We schedule a task and send the message.
                scheduleTask(new DirectoryFileFilterRequestMessage(requestMessage), intent, context, Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE);
            } else {
                Log.e(getTag(), "Directory file filter request Parcelable is null...");
            }
        }
    }

    @Override
    public String getIntentAction() {
        return Extras.EXTRA_VALUE_DIRECTORY_FILE_FILTER_REQUEST;
    }

    @Override
    public boolean respond(MessageBase message, Context context) throws Exception {
        boolean responseComplete = false;
        // A message with the initiating id comes from the device, so it is broadcast as a remote
        // filter request instead of being treated as an acknowledgement.
        if (message.getMessageId() == getInitiatingMessageId()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(Extras.EXTRA_NAME_DIRECTORY_FILE_FILTER_REQUEST_MESSAGE, message);
            sendLocalBroadcast(Broadcasts.ACTION_REMOTE_DEVICE_DIRECTORY_FILE_FILTER_REQUEST, bundle, context);
            responseComplete = true;
        } else if (message.getMessageId() == 5000) {
            Log.v(getTag(), "Got acknowledgement!");

            // Convert it to a response message.
            ResponseBase responseMessage = new ResponseBase(message);
            // Verify that the response is for our message.
            if (responseMessage.getRequestMessageId() == getInitiatingMessageId()) {
                Log.v(getTag(), "Request message ID match!");
                // Verify that the response is ACK.
                if (responseMessage.getMessageStatus() == 0) {
                    Log.v(getTag(), "Response good, broadcasting...");
                    // Cancel the timeout, and broadcast a successful result.
                    cancelCurrentTask();

                    // build up a message to broadcast.
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(Extras.EXTRA_NAME_DIRECTORY_FILE_FILTER_REQUEST_RESPONSE_MESSAGE, message);

                    sendLocalBroadcast(Broadcasts.ACTION_DIRECTORY_FILE_FILTER_REQUEST_RESPONSE, bundle, context);
                }  else {
                    // Don't broadcast anything. Just log in a friendly way.
                    DirectoryFileFilterResponseMessage dffrm = new DirectoryFileFilterResponseMessage(message);
                    // The message is rewrapped only so its response byte appears in the log.
                    // Nothing is broadcast for a non-ACK status.
                    Log.w(getTag(), "Response NOT ACK. Instead, received message status=" + ResponseBase.messageStatusToString(responseMessage.getMessageStatus()) + ", response msg="+dffrm.toString());
                }
                // Any acknowledgement matching this request id ends the cycle, whether or not it
                // was ACK.
                responseComplete = true;
            }
        }
        // False means the message was neither a device request nor an acknowledgement for message
        // id 5007.
        return responseComplete;
    }
}
