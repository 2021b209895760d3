/*
 * Handles dog messages with id 5098 in the same way as the capabilities initiator, with one
 * difference on success. The three-argument run records the callback and MSGID and schedules the
 * parcelled request when the intent names this class's action. respond then treats an incoming
 * 5098 message as a request for the callback. It reads a message with id 5000 as a ResponseBase
 * and, when that answers 5098, reports either success or an error. On success only two payload
 * bytes are forwarded instead of the whole payload.
 */
package com.garmin.android.gfdi.training;

import android.content.Context;
import android.content.Intent;

import com.garmin.android.deviceinterface.RemoteDogMessagingCallback;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

public class DebugNotificationMessageInitiator extends DogMessageInitiator {

    private static final String TAG = "DebugNotificationMessageInitiator";

    public static final int MESSAGEID = 5098;

    /**
     * Set only by the three-argument run; respond relies on it having been set before a response
     * arrives.
     */
    private RemoteDogMessagingCallback mRemoteDogMessagingCallback;

    @Override
    public String getIntentAction() {
        return DogMessageInitiator.Extras.EXTRA_VALUE_DEBUG_NOT;
    }

    @Override
    public int getInitiatingMessageId() {
        return MESSAGEID;
    }

    @Override
    public boolean start(Context aContext) {

        initiateRequest(getIntentAction(), TAG, aContext);

        return true;
    }

    @Override
    public boolean respond(MessageBase aMessageBase, Context aContext) throws Exception {

        boolean theResponseComplete = false;

        // Returning true for both a matching request and a matching response tells the caller the
        // message was consumed here.
        if (aMessageBase.getMessageId() == getInitiatingMessageId())
        {
            Log.v(TAG, "Got Request!");

            byte[] thePayload = aMessageBase.getPayload();

            if(mRemoteDogMessagingCallback != null)
                mRemoteDogMessagingCallback.onMessageRequestReceived(aMessageBase.getMessageId(), thePayload);

            theResponseComplete = true;
        }
        else if(aMessageBase.getMessageId() == 5000)
        {
            Log.v(TAG, "Got acknowledgement!");
            ResponseBase theResponseMessage = new ResponseBase(aMessageBase);

            if(theResponseMessage.getRequestMessageId() == getInitiatingMessageId())
            {
                Log.v(TAG, "Request message ID match!");
                if(theResponseMessage.getMessageStatus() == 0)
                {
                    // payload bytes 3 and 4 are passed up as the command sequence
                    byte[] thePayload = aMessageBase.getPayload();
                    // For a payload {p0, p1, p2, p3, p4, ...} the callback receives the two-byte
                    // array {p3, p4}; the payload must be at least five bytes long.
                    byte[] theCmdSequence = new byte[]{thePayload[3],thePayload[4]};
                    Log.v(TAG,"Response good, broadcasting...");
                    DebugNotificationMessageInitiator.this.cancelCurrentTask();
                    mRemoteDogMessagingCallback.onMessageResponseReceived(theResponseMessage.getRequestMessageId(), theCmdSequence);
                }
                else
                {
                    Log.e(TAG, "Response Message status "+theResponseMessage.getMessageStatus());
                    mRemoteDogMessagingCallback.onMessageErrorReceived(theResponseMessage.getRequestMessageId());
                }

                // Set for both good and bad statuses, because either way the response to this
                // request has been handled.
                theResponseComplete = true;
            }

        }

        return theResponseComplete;
    }

    /**
     * Only the three-argument overload does any work; this one ignores the intent entirely.
     */
    @Override
    public void run(Intent aIntent, Context context) {

    }

    @Override
    public void run(Intent aIntent, Context aContext, RemoteDogMessagingCallback aRemoteDogMessagingCallback) {
        // -1 is stored when the intent carries no MSGID extra.
        mMessageID = aIntent.getIntExtra("MSGID", -1);
        mRemoteDogMessagingCallback = aRemoteDogMessagingCallback;

        String theIntentAction = aIntent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");
        if (getIntentAction().equals(theIntentAction))
        {
            Log.v(TAG, "Starting "+ getIntentAction());

            // Read only after the action check above, so intents meant for other initiators never
            // have their message sent by this one.
            MessageBase theMessageBase = aIntent.getParcelableExtra(Extras.EXTRA_NAME_DOG_REQUEST_MESSAGE);

            // we have the dog request message just send it out
            if(theMessageBase != null)
            {
                scheduleTask(theMessageBase, aIntent, aContext, Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE);
            }
            else
            {
                Log.e(TAG,"Dog Training Send Message Parcelable is null...");
            }
        }
    }
}
