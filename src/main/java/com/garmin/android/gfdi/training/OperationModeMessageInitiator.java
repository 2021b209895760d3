/*
 * Sends and tracks message id 5091. The three-argument run stores the callback and MSGID. When the
 * intent's initiate-request extra equals this class's action string, it passes the parcelled
 * MessageBase, the original intent and a failure action name to scheduleTask. respond sends an
 * incoming 5091 message's payload to the callback. A 5000 acknowledgement of request 5091 either
 * cancels the current task and reports two payload bytes, or reports an error status. The
 * two-argument run only logs its action.
 */
package com.garmin.android.gfdi.training;

import android.content.Context;
import android.content.Intent;

import com.garmin.android.deviceinterface.RemoteDogMessagingCallback;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

public class OperationModeMessageInitiator extends DogMessageInitiator {

    public static final int MESSAGEID = 5091;
    /**
     * Assigned only in the three-argument run.
     */
    private RemoteDogMessagingCallback mRemoteDogMessagingCallback;

    @Override
    public boolean respond(MessageBase aMessageBase, Context context) throws Exception {
        // Left false for messages that are neither 5091 nor an acknowledgement of 5091.
        boolean theResponseComplete = false;
        if (aMessageBase.getMessageId() == getInitiatingMessageId()) {
            Log.v("OperationModeMessageInitiator", "Got Request!");
            byte[] thePayload = aMessageBase.getPayload();
            // Called with no null check, so respond needs the three-argument run to have set the
            // callback first; otherwise it throws NullPointerException.
            mRemoteDogMessagingCallback.onMessageRequestReceived(aMessageBase.getMessageId(), thePayload);
            theResponseComplete =true;
        } else if (aMessageBase.getMessageId() == 5000) {
            Log.v("OperationModeMessageInitiator", "Got acknowledgement!");
            ResponseBase theResponseMessage = new ResponseBase(aMessageBase);
            // An acknowledgement of a different request leaves the result false.
            if (theResponseMessage.getRequestMessageId() == getInitiatingMessageId()) {
                byte[] thePayload;
                byte[] theCmdSequence;
                Log.v("OperationModeMessageInitiator", "Request message ID match!");

                // Status 0 alone counts as success; other values report an error with the request
                // id.
                if (theResponseMessage.getMessageStatus() == 0){
                    thePayload = aMessageBase.getPayload();
                    // Bytes 3 and 4 of the raw payload are forwarded, e.g. {0,0,0,4,2} gives
                    // {4,2}; a payload under five bytes throws ArrayIndexOutOfBoundsException.
                    theCmdSequence = new byte[]{thePayload[3], thePayload[4]};
                    Log.v("OperationModeMessageInitiator", "Response good, broadcasting...");
                    // Cancelled only on success and before the callback is told.
                    cancelCurrentTask();
                    mRemoteDogMessagingCallback.onMessageResponseReceived(theResponseMessage.getRequestMessageId(), theCmdSequence);
                } else {
                    Log.e("OperationModeMessageInitiator", "Response Message status "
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
        // Only logs; nothing is stored or scheduled through this overload.
        Log.v("OperationModeMessageInitiator", "Starting " + getIntentAction());
    }

    @Override
    public void run(Intent aIntent, Context aContext, RemoteDogMessagingCallback aRemoteDogMessagingCallback) {
        // -1 if the intent lacks MSGID.
        mMessageID = aIntent.getIntExtra("MSGID", -1);

        mRemoteDogMessagingCallback = aRemoteDogMessagingCallback;

        String theIntentAction = aIntent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");
        // equals on the constant lets a null extra fail the check without throwing.
        if (getIntentAction().equals(theIntentAction)) {
            Log.v("OperationModeMessageInitiator", "Starting " + getIntentAction());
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
                Log.e("OperationModeMessageInitiator", "Dog Training Send Message Parcable is null...");
            }
        }
    }


    @Override
    public String getIntentAction() {
        return "com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_VALUE_OPER_MODE";
    }

    @Override
    public boolean start(Context context) {
        initiateRequest(getIntentAction(), "OperationModeMessageInitiator",  context);
        // Always true.
        return true;
    }
}
