/*
 * Sends and tracks message id 5087. The three-argument run stores the callback and MSGID. When the
 * initiate-request extra equals this class's action string, it passes the parcelled MessageBase
 * with the original intent and a failure action name to scheduleTask. respond forwards an incoming
 * 5087 message to the callback when one is set. For a 5000 acknowledgement of request 5087, a zero
 * status cancels the current task and reports ResponseBase's payload to the callback, and any
 * other status reports an error. The two-argument run only logs an error.
 */
package com.garmin.android.gfdi.training;

import android.content.Context;
import android.content.Intent;

import com.garmin.android.deviceinterface.RemoteDogMessagingCallback;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

public class KeyFobProvisioningMessageInitiator extends DogMessageInitiator {

    public static final int MESSAGEID = 5087;
    public static final String INTENT_PREFIX = "com.garmin.android.gfdi.training.KeyFobProvisioningMessageInitiator";

    /**
     * Package-private, assigned only by the three-argument run; null before that.
     */
    RemoteDogMessagingCallback mRemoteDogMessagingCallback;

    @Override
    public void run(Intent intent, Context context) {
        // This overload does nothing but log, so no callback or task is set up through it.
        Log.e("KeyFobProvisioningMessageInitiator", "I got here somehow");
    }

    @Override
    public void run(Intent aIntent, Context aContext, RemoteDogMessagingCallback aRemoteDogMessagingCallback) {
        // -1 when MSGID is absent.
        mMessageID = aIntent.getIntExtra("MSGID", -1);

        mRemoteDogMessagingCallback = aRemoteDogMessagingCallback;

        String theIntentAction = aIntent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");
        // The intent must carry exactly this class's action string; otherwise the callback is
        // stored but nothing is scheduled.
        if (getIntentAction().equals(theIntentAction)) {
            Log.v("KeyFobProvisioningMessageInitiator", "Starting " + getIntentAction());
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
                Log.e("KeyFobProvisioningMessageInitiator", "Dog Training Send Message Parcabe is null...");
            }
        }
    }

    @Override
    public String getIntentAction() {
        return "com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_VALUE_KEY_FOB_PROV";
    }

    @Override
    public boolean start(Context aContext) {
        initiateRequest(getIntentAction(), "KeyFobProvisioningMessageInitiator", aContext);
        return true;
    }

    @Override
    public boolean respond(MessageBase aMessageBase, Context aContext) throws Exception {
        // False unless the message is id 5087 or an acknowledgement of a 5087 request.
        boolean         theResponseComplete = false;

        if ( aMessageBase.getMessageId() == getInitiatingMessageId() ) {
            // Counted as handled even when no callback is set.
            theResponseComplete = true;
            if ( mRemoteDogMessagingCallback != null ) {
                mRemoteDogMessagingCallback.onMessageRequestReceived(
                        aMessageBase.getMessageId(),
                        aMessageBase.getPayload()
                );
            }
        } else if (aMessageBase.getMessageId() == 5000){
            Log.v("KeyFobProvisioningMessageInitiator", "Got acknowledgement!");
            ResponseBase theResponseMessage = new ResponseBase(aMessageBase);
            if(theResponseMessage.getRequestMessageId() == getInitiatingMessageId()){
                Log.v("KeyFobProvisioningMessageInitiator", "Request message ID match!");

                // Zero status is the only success case; any other status goes to
                // onMessageErrorReceived and still returns true.
                if(theResponseMessage.getMessageStatus() == 0){
                    Log.v("KeyFobProvisioningMessageInitiator", "Response good, broadcasting...");

                    // Only the success branch cancels the current task, and it does so before
                    // notifying the callback.
                    cancelCurrentTask();
                    mRemoteDogMessagingCallback.onMessageResponseReceived(
                            theResponseMessage.getRequestMessageId(),
                            theResponseMessage.getPayload());
                } else {
                    Log.e("KeyFobProvisioningMessageInitiator", "Response Message status " + theResponseMessage.getMessageStatus());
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

}
