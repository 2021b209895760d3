/*
 * Sends and tracks message id 5097. The three-argument run stores the callback and MSGID. If the
 * intent's initiate-request extra matches this class's action string, it passes the parcelled
 * MessageBase, the original intent and a failure action name to scheduleTask. respond forwards an
 * incoming 5097 message's payload to the callback. For a 5000 acknowledgement of request 5097, a
 * zero status cancels the current task and forwards the whole raw payload, while any other status
 * reports an error. The two-argument run only logs.
 */
package com.garmin.android.gfdi.training;

import android.content.Context;
import android.content.Intent;

import com.garmin.android.deviceinterface.RemoteDogMessagingCallback;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

public class SyncTimeMessageInitiator extends DogMessageInitiator {

    public static final int MESSAGEID = 5097;
    /**
     * Set only by the three-argument run, and every handled path in respond dereferences it.
     */
    private RemoteDogMessagingCallback mRemoteDogMessagingCallback;

    @Override
    public boolean respond(MessageBase aMessageBase, Context context) throws Exception {
        // False for messages other than 5097 or acknowledgements of 5097.
        boolean theResponseComplete = false;
        if (aMessageBase.getMessageId() == getInitiatingMessageId()) {
            Log.v("SyncTimeMessageInitiator", "Got Request!");
            byte[] thePayload = aMessageBase.getPayload();
            // No null check here: a 5097 message arriving before the three-argument run throws
            // NullPointerException.
            mRemoteDogMessagingCallback.onMessageRequestReceived(
                    aMessageBase.getMessageId(),
                    thePayload
            );
            theResponseComplete = true;
        } else if (aMessageBase.getMessageId() == 5000) {
            Log.v("SyncTimeMessageInitiator", "Got acknowledgement!");
            ResponseBase theResponseMessage = new ResponseBase(aMessageBase);
            // Only acknowledgements whose request id is 5097 are taken; others return false.
            if (theResponseMessage.getRequestMessageId() == getInitiatingMessageId()) {

                byte[] thePayload;

                Log.v("SyncTimeMessageInitiator", "Request message ID match!");

                // Zero is the only success status.
                if (theResponseMessage.getMessageStatus() == 0) {
                    thePayload = aMessageBase.getPayload();
                    Log.v("SyncTimeMessageInitiator", "Response good, broadcasting...");
                    // Cancelled on success only, before the callback runs.
                    cancelCurrentTask();
                    // The full raw acknowledgement payload is passed, with no slicing, so no
                    // minimum length applies.
                    mRemoteDogMessagingCallback.onMessageResponseReceived(
                            theResponseMessage.getRequestMessageId(),
                            thePayload);
                } else {
                    Log.e("SyncTimeMessageInitiator", "Response Message status "
                            + theResponseMessage.getMessageStatus());
                    mRemoteDogMessagingCallback.onMessageErrorReceived(theResponseMessage.getRequestMessageId());
                }
                theResponseComplete = true;
            }

        }
        return theResponseComplete;

    }

    @Override
    public int getInitiatingMessageId() {
        return MESSAGEID;
    }

    @Override
    public void run(Intent intent, Context context) {
        // Only logs; the callback stays unset through this overload.
        Log.v("SyncTimeMessageInitiator", "Starting " + getIntentAction());
    }

    @Override
    public void run(Intent aIntent, Context aContext, RemoteDogMessagingCallback aRemoteDogMessagingCallback) {
        // -1 if MSGID is absent.
        mMessageID = aIntent.getIntExtra("MSGID", -1);

        mRemoteDogMessagingCallback = aRemoteDogMessagingCallback;

        String theIntentAction = aIntent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");
        // A missing or different initiate-request extra skips scheduling without error.
        if (getIntentAction().equals(theIntentAction)) {
            Log.v("SyncTimeMessageInitiator", "Starting " + getIntentAction());
            MessageBase theMessageBase = aIntent
                    .getParcelableExtra("com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_NAME_DOG_REQUEST_MESSAGE");
            if ( theMessageBase != null ) {
                scheduleTask(
                        theMessageBase,
                        aIntent,// Pass in the original intent
                        aContext,
                        "com.garmin.android.gfdi.training.dogtraininginitiatoraction.ACTION_FAILED_TO_SEND_MESSAGE"
                );
            } else{
                Log.e("SyncTimeMessageInitiator", "Dog Training Send Message Parcable is null...");
            }
        }
    }


    @Override
    public String getIntentAction() {
        return "com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_VALUE_SYNC_TIME";
    }

    @Override
    public boolean start(Context context) {
        initiateRequest(getIntentAction(), "SyncTimeMessageInitiator" , context);
        // Always returns true.
        return true;
    }
}
