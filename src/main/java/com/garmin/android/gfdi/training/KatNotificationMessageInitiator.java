/*
 * Sends and tracks message id 5092. The three-argument run keeps the callback, and when the
 * intent's initiate-request extra equals this class's action string it hands the parcelled
 * MessageBase, the original intent and a failure action name to scheduleTask. respond then sorts
 * incoming messages. An incoming 5092 message goes to the callback as a request. A 5000
 * acknowledgement whose request id is 5092 cancels the current task and reports success with two
 * payload bytes, or reports an error. start begins the flow through initiateRequest with the same
 * action string.
 */
package com.garmin.android.gfdi.training;

import android.content.Context;
import android.content.Intent;

import com.garmin.android.deviceinterface.RemoteDogMessagingCallback;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

public class KatNotificationMessageInitiator extends DogMessageInitiator {

    /**
     * Matched both against incoming message ids and against the request id inside
     * acknowledgements.
     */
    public static final int MESSAGEID = 5092;
    /**
     * Written only by the three-argument run and null until then; respond reads it on every
     * handled path.
     */
    private RemoteDogMessagingCallback mRemoteDogMessagingCallback;

    @Override
    public boolean respond(MessageBase aMessageBase, Context context) throws Exception {
        // Stays false for anything other than a 5092 message or an acknowledgement of a 5092
        // request, so respond returns false for those.
        boolean theResponseComplete = false;
        // The acknowledgement branch calls the callback without a null check, so the
        // three-argument run must have stored it first.
        if (aMessageBase.getMessageId() == getInitiatingMessageId()) {
            Log.v("KatNotificationMessageInitiator", "Got Request!");
            byte[] thePayload = aMessageBase.getPayload();
            // A missing callback is skipped here, yet the message still counts as handled.
            if (mRemoteDogMessagingCallback != null) {
                mRemoteDogMessagingCallback.onMessageRequestReceived(aMessageBase.getMessageId(), thePayload);
            }
            theResponseComplete = true;
        } else if (aMessageBase.getMessageId() == 5000) {
            Log.v("KatNotificationMessageInitiator", "Got acknowledgement!");
            ResponseBase theResponseMessage = new ResponseBase(aMessageBase);
            // Acknowledgements of other request ids leave the result false.
            if (theResponseMessage.getRequestMessageId() == getInitiatingMessageId()) {
                byte[] thePayload;
                byte[] theCmdSequence;
                Log.v("KatNotificationMessageInitiator", "Request message ID match!");

                // Only status 0 takes the success path; any other status goes to the error
                // callback and still returns true.
                if (theResponseMessage.getMessageStatus() == 0) {
                    thePayload = aMessageBase.getPayload();
                    // Takes bytes at indexes 3 and 4 of the raw acknowledgement payload, so a
                    // payload {p0,p1,p2,p3,p4,...} yields {p3,p4}; a payload under five bytes
                    // throws ArrayIndexOutOfBoundsException out of respond.
                    theCmdSequence = new byte[] { thePayload[3], thePayload[4] };
                    Log.v("KatNotificationMessageInitiator", "Response good, broadcasting...");
                    // The task is cancelled only on success; the error branch leaves it as it is.
                    cancelCurrentTask();
                    mRemoteDogMessagingCallback.onMessageResponseReceived(theResponseMessage.getRequestMessageId(), theCmdSequence);
                } else {
                    Log.e("KatNotificationMessageInitiator", "Response Message status "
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
    public void run(Intent aIntent, Context context) {
    }

    @Override
    public void run(Intent aIntent, Context aContext, RemoteDogMessagingCallback aRemoteDogMessagingCallback) {
        // Falls back to -1 when the intent carries no MSGID extra.
        mMessageID = aIntent.getIntExtra("MSGID", -1);

        // Kept before the action check, so the callback is stored even when the intent names
        // another action.
        mRemoteDogMessagingCallback = aRemoteDogMessagingCallback;

        String theIntentAction = aIntent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");
        // Calling equals on the constant makes a missing extra (null) fail the match instead of
        // throwing.
        if (getIntentAction().equals(theIntentAction)) {
            Log.v("KatNotificationMessageInitiator", "Starting " + getIntentAction());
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
                Log.e("KatNotificationMessageInitiator", "Dog Training Send Message Parcelable is null...");
            }
        }
    }

    @Override
    public String getIntentAction() {
        // run proceeds only when the intent's initiate-request extra is exactly this string.
        return "com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_VALUE_KAT_NOT";
    }

    @Override
    public boolean start(Context context) {
        initiateRequest(getIntentAction(), "KatNotificationMessageInitiator", context);
        // Returns true unconditionally.
        return true;
    }
}
