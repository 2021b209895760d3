/*
 * Sends and tracks message id 5094. The three-argument run stores the callback and the MSGID
 * extra, then, if the intent's initiate-request extra matches this class's action string, passes
 * the parcelled MessageBase with the original intent and a failure action name to scheduleTask.
 * respond handles two kinds of incoming message. A 5094 message goes to the callback's request
 * handler when a callback is set. A 5000 acknowledgement of request 5094 cancels the current task
 * and passes two payload bytes on success, or reports an error. The two-argument run only logs an
 * error.
 */
package com.garmin.android.gfdi.training;

import android.content.Context;
import android.content.Intent;

import com.garmin.android.deviceinterface.RemoteDogMessagingCallback;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

public class KatProvisioningMessageInitiator extends DogMessageInitiator {

    public static final int MESSAGEID = 5094;
    public static final String INTENT_PREFIX = "com.garmin.android.gfdi.training.KatProvisioningMessageInitiator";

    /**
     * Package-private and null until the three-argument run assigns it.
     */
    RemoteDogMessagingCallback mRemoteDogMessagingCallback;

    @Override
    public void run(Intent intent, Context context) {
        // This overload neither stores a callback nor schedules anything, so respond may later see
        // a null callback.
        Log.e("KatProvisioningMessageInitiator", "I got here somehow");
    }

    @Override
    public void run(Intent aIntent, Context aContext, RemoteDogMessagingCallback aRemoteDogMessagingCallback) {
        // -1 when the intent has no MSGID extra.
        mMessageID = aIntent.getIntExtra("MSGID", -1);

        mRemoteDogMessagingCallback = aRemoteDogMessagingCallback;

        String theIntentAction = aIntent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");
        // A null or different extra fails this equals without an exception, and nothing is
        // scheduled.
        if (getIntentAction().equals(theIntentAction)) {
            Log.v("KatProvisioningMessageInitiator", "Starting " + getIntentAction());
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
                Log.e("KatProvisioningMessageInitiator", "Dog Training Send Message Parcabe is null...");
            }
        }
    }

    @Override
    public String getIntentAction() {
        return "com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_VALUE_KAT_PROV";
    }

    @Override
    public boolean start(Context aContext) {
        initiateRequest(getIntentAction(), "KatProvisioningMessageInitiator", aContext);
        return true;
    }

    @Override
    public boolean respond(MessageBase aMessageBase, Context aContext) throws Exception {
        // Returned false for every message that is neither a 5094 message nor an acknowledgement
        // of one.
        boolean         theResponseComplete = false;

        if ( aMessageBase.getMessageId() == getInitiatingMessageId() ) {
            // Marked handled before the callback check, so a 5094 message counts as handled even
            // with no callback.
            theResponseComplete = true;
            if ( mRemoteDogMessagingCallback != null ) {
                mRemoteDogMessagingCallback.onMessageRequestReceived(
                        aMessageBase.getMessageId(),
                        aMessageBase.getPayload()
                );
            }
        } else if (aMessageBase.getMessageId() == 5000){
            Log.v("KatProvisioningMessageInitiator", "Got acknowledgement!");
            ResponseBase theResponseMessage = new ResponseBase(aMessageBase);
            if(theResponseMessage.getRequestMessageId() == getInitiatingMessageId()){
                byte[] thePayload ;
                Log.v("KatProvisioningMessageInitiator", "Request message ID match!");

                // Status 0 is the only success value; anything else reaches onMessageErrorReceived
                // with the request id.
                if(theResponseMessage.getMessageStatus() == 0){
                    thePayload = aMessageBase.getPayload();
                    // Bytes 3 and 4 of the raw payload form the two-byte result, e.g. payload
                    // {0,1,2,7,9} gives {7,9}; fewer than five bytes throws
                    // ArrayIndexOutOfBoundsException.
                    byte[] theCmdSequence = new byte[]{thePayload[3], thePayload[4]};
                    Log.v("KatProvisioningMessageInitiator", "Response good, broadcasting...");

                    // Cancelled before the callback runs, and only in the success branch.
                    cancelCurrentTask();
                    mRemoteDogMessagingCallback.onMessageResponseReceived(
                            theResponseMessage.getRequestMessageId(),
                            theCmdSequence);
                } else {
                    Log.e("KatProvisioningMessageInitiator", "Response Message status " + theResponseMessage.getMessageStatus());
                    mRemoteDogMessagingCallback.onMessageErrorReceived(theResponseMessage.getRequestMessageId());
                }
                // Any acknowledgement of request 5094 counts as handled, whatever its status.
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
