package com.garmin.android.gfdi.protobuf.initiator;

import android.content.Context;
import android.content.Intent;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

/**
 * Contains common functionality needed to handle all Protobuf messages
 */
public abstract class ProtobufInitiatorBase extends Initiator {

    /**
     * Every broadcast action and extra key below is built on this prefix, so changing it renames
     * all of them for any receiver matching on the full strings.
     */
    private static final String INTENT_PREFIX =
            "com.garmin.android.gfdi.protobuf.ProtobufInitiatorBase.";

    /**
     * Actions of broadcasts relayed to the GfdiDog on message reception or lack of response.
     */
    public final class Broadcasts {
        public static final String ACTION_FAILED_TO_SEND_MESSAGE =
                INTENT_PREFIX + "ACTION_FAILED_TO_SEND_MESSAGE";
    }

    /**
     * Constants applied to the various intent extras used by a protobuf initiator
     */
    public final class Extras {
        public static final String EXTRA_NAME_PROTOBUF_MESSAGE =
                INTENT_PREFIX + "EXTRA_NAME_PROTOBUF_MESSAGE";

        public static final String EXTRA_SERIALIZED_DATA =
                INTENT_PREFIX + "EXTRA_SERIALIZED_DATA";

        public static final String EXTRA_REQUEST_ID =
                INTENT_PREFIX + "EXTRA_REQUEST_ID";
    }

    /**
     * Schedules the given message for sending, broadcasting a failure if it cannot be sent.
     */
    @Override
    public void run(MessageBase message, Context context) {
        // A null message is only logged: nothing is scheduled and no failure broadcast is sent.
        if (message != null) {
            scheduleTask(message, context, Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE);
        } else {
            Log.e(getTag(), "No message to send!");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run(Intent intent, Context context) {
        final String actionName = intent.getStringExtra(
                "com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");

        // A missing initiate-request extra gives null, which never equals the action, so the
        // intent is ignored.
        if (getIntentAction().equals(actionName)) {
            // If this is the correct action to handle then let's get started
            Log.v(getTag(), "Starting " + getIntentAction());

            final MessageBase message =
                    intent.getParcelableExtra(Extras.EXTRA_NAME_PROTOBUF_MESSAGE);
            run(message, context);
        }
    }

    /** /{@inheritDoc} */
    @Override
    public boolean respond(MessageBase message, Context context) throws Exception {

        // This is automatically call when we get a response acknowledgement from the fenix
        // It is simply a way for us to check the status of our message that we already sent.
        // It will never call the run method

        boolean complete = false;
        // Only message id 5000 is treated as an acknowledgement. Any other id returns false here.
        if (message.getMessageId() == 5000)
        {
            // We received our acknowledgement in the form of a protobuf response
            Log.v(getTag(), "Got acknowledgement!");

            ResponseBase responseMessage = new ResponseBase(message);
            // An acknowledgement for a different request message id leaves the current task
            // running and returns false.
            if (responseMessage.getRequestMessageId() == getInitiatingMessageId()) {
                Log.v(getTag(), "Request message ID match! MessageStatus=" + responseMessage.getMessageStatus());
                // It matches what we sent

                if (responseMessage.getMessageStatus() == 0) {
                    // This is a good status stop tracking this message
                    cancelCurrentTask();

                    if (getResponseListener() != null) {
                        Log.v(getTag(), "Response good, relaying result...");
                        getResponseListener().onMessageAcknowledged(responseMessage);
                    }
                } else if (responseMessage.getMessageStatus() == 2) {

                    // This is a bad status stop tracking this message
                    cancelCurrentTask();

                    if (getResponseListener() != null) {
                        Log.v(getTag(), "Unknown/not supported message, relaying result...");
                        getResponseListener().onMessageUnknownOrNotSupported(responseMessage);
                    }
                }

                // Any matching acknowledgement counts as handled, even with a status other than 0
                // or 2. Such a status cancels no task and notifies no listener.
                complete = true;
            }
        }

        return complete;
    }

    @Override
    public boolean start(Context context) {
        // This initiator never starts anything itself; sending happens only through run.
        return false;
    }
}
