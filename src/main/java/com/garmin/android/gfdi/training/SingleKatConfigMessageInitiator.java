/*
 * Sends and tracks message id 5093. The three-argument run stores the callback and MSGID. When the
 * initiate-request extra matches this class's action string, it passes the parcelled MessageBase
 * with the original intent and a failure action name to scheduleTask. respond differs from the
 * other initiators for an incoming 5093 message: it wraps the whole message in a Bundle and sends
 * it as a local broadcast instead of calling the callback. A 5000 acknowledgement of request 5093
 * goes to the callback, as two payload bytes on success or as an error.
 */
package com.garmin.android.gfdi.training;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.deviceinterface.RemoteDogMessagingCallback;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

public class SingleKatConfigMessageInitiator extends DogMessageInitiator {

    /**
     * Returned by getInitiatingMessageId and compared against both message ids and acknowledged
     * request ids.
     */
    public static final int MessageID = 5093;
    public static final String INTENT_PREFIX = "com.garmin.android.gfdi.training.SingleKatConfigMessageInitiator";
    /**
     * Package-private, set only by the three-argument run; respond's request branch does not use
     * it.
     */
    RemoteDogMessagingCallback mRemoteDogMessagingCallback;

    @Override
    public void run(Intent intent, Context context) {
        // This overload only logs, so no callback is stored by it.
        Log.e("SingleKatConfigMessageInitiator", "I got here somehow");
    }

    @Override
    public void run(Intent aIntent, Context aContext, RemoteDogMessagingCallback aRemoteDogMessagingCallback) {
        // -1 when MSGID is missing.
        mMessageID = aIntent.getIntExtra("MSGID", -1);

        mRemoteDogMessagingCallback = aRemoteDogMessagingCallback;

        String theIntentAction = aIntent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");
        // Only an exact match on this class's action string reaches scheduleTask.
        if (getIntentAction().equals(theIntentAction)) {
            Log.v("SingleKatConfigMessageInitiator", "Starting " + getIntentAction());
            MessageBase theMessageBase = aIntent
                    .getParcelableExtra("com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_NAME_DOG_REQUEST_MESSAGE");
            if (theMessageBase != null) {
                scheduleTask(
                        theMessageBase,
                        aIntent,// Pass in the original intent
                        aContext,
                        "com.garmin.android.gfdi.training.dogtraininginitiatoraction.ACTION_FAILED_TO_SEND_MESSAGE"
                );
            } else {
                Log.e("SingleKatConfigMessageInitiator", "Dog Training Send Message Parsable is null...");
            }
        }
    }

    @Override
    public String getIntentAction() {
        return "com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_VALUE_SINGLE_KAT";
    }

    @Override
    public boolean start(Context aContext) {
        initiateRequest(getIntentAction(), "SingleKatConfigMessageInitiator", aContext);
        return true;
    }

    @Override
    public boolean respond(MessageBase aMessageBase, Context aContext) throws Exception {
        // Stays false unless the message is 5093 or an acknowledgement of 5093.
        boolean theResponseComplete= false;

        if ( aMessageBase.getMessageId() == getInitiatingMessageId() ) {
            // A 5093 message is broadcast as a parcelable under the same extra key that run reads,
            // so it works without any stored callback.
            final Bundle theBundle = new Bundle();

            theBundle.putParcelable("com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_NAME_DOG_REQUEST_MESSAGE", aMessageBase);
            sendLocalBroadcast("com.garmin.android.gfdi.training.dogtraininginitiatoraction.ACTION_REMOTE_DEVICE_DOG_REQUEST", theBundle, aContext);
            theResponseComplete = true;
        } else if (aMessageBase.getMessageId() == 5000) {
            Log.v("SingleKatConfigMessageInitiator", "Got acknowledgement!");
            ResponseBase theResponseMessage = new ResponseBase(aMessageBase);
            // Acknowledgements of other requests are left unhandled.
            if (theResponseMessage.getRequestMessageId() == getInitiatingMessageId()) {
                byte[] thePayload;
                byte[] theCmdSequence;
                Log.v("SingleKatConfigMessageInitiator", "Request message ID match!" );
                // Status 0 is success; every other status goes to onMessageErrorReceived.
                if (theResponseMessage.getMessageStatus() == 0){
                    thePayload = aMessageBase.getPayload();
                    // The result is raw payload bytes 3 and 4, e.g. {9,9,9,1,5} gives {1,5};
                    // shorter payloads throw ArrayIndexOutOfBoundsException.
                    theCmdSequence = new byte[]{thePayload[3], thePayload[4]};
                    Log.v("SingleKatConfigMessageInitiator", "Response good, broadcasting...");
                    // Only the success branch cancels, and before notifying.
                    cancelCurrentTask();
                    // Here the callback must have been set by the three-argument run, unlike the
                    // request branch above.
                    mRemoteDogMessagingCallback.onMessageResponseReceived(theResponseMessage.getRequestMessageId(), theCmdSequence);
                } else {
                    Log.e("SingleKatConfigMessageInitiator", "Response Message status " + theResponseMessage.getMessageStatus());
                    mRemoteDogMessagingCallback.onMessageErrorReceived(theResponseMessage.getRequestMessageId());
                }
                theResponseComplete=true;
            }

        }
        return theResponseComplete;
    }

    @Override
    public int getInitiatingMessageId() {
        return MessageID;
    }
}
