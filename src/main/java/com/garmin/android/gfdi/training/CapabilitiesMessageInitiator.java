/*
 * Handles dog messages with id 5096. The three-argument run stores the caller's callback and the
 * intent's MSGID extra. When the intent's initiate-request extra equals this class's action, run
 * schedules the parcelled request message for sending. respond then inspects each incoming
 * message. A message carrying id 5096 goes to the callback as an incoming request. A message with
 * id 5000 is read as a ResponseBase and checked against 5096: a zero status ends the current task
 * and forwards the payload, and any other status reports an error.
 */
package com.garmin.android.gfdi.training;

import android.content.Context;
import android.content.Intent;

import com.garmin.android.deviceinterface.RemoteDogMessagingCallback;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

public class CapabilitiesMessageInitiator extends DogMessageInitiator {

    private static final String TAG = "CapabilitiesMessageInitiator";
    public static final String INTENT_PREFIX = "com.garmin.android.gfdi.training.CapabilitiesMessageInitiator";
    public static final int MESSAGEID = 5096;
    /**
     * Shared between run, which sets it, and respond, which reads it; it stays null until run is
     * called, so every use in respond is guarded.
     */
    RemoteDogMessagingCallback mRemoteDogMessagingCallback;

    @Override
    public String getIntentAction() {
        // run compares this value with the intent's initiate-request extra, so only intents naming
        // this exact constant are acted on.
        return DogMessageInitiator.Extras.EXTRA_VALUE_CAP;
    }

    @Override
    public int getInitiatingMessageId() { return MESSAGEID; }

    @Override
    public void run(Intent intent, Context context) {
        Log.e(TAG, "I got here somehow");
    }

    @Override
    public boolean start(Context aContext) {

        // Delegates to the base class with this action and the log tag, and reports success
        // whatever happens there.
        initiateRequest(getIntentAction(), TAG, aContext);

        return true;
    }

    @Override
    public boolean respond(MessageBase aMessageBase, Context aContext) throws Exception {

        // Stays false for ids other than 5096 and 5000, and for a 5000 message answering some
        // other request, so the caller can see this initiator did not take the message.
        boolean theResponseComplete = false;

        if (aMessageBase.getMessageId() == getInitiatingMessageId())
        {
            theResponseComplete = true;

            if(mRemoteDogMessagingCallback != null)
                mRemoteDogMessagingCallback.onMessageRequestReceived(aMessageBase.getMessageId(), aMessageBase.getPayload());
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
                    // This is the payload of the whole incoming message, not a field read from the
                    // ResponseBase wrapper.
                    byte[] thePayload = aMessageBase.getPayload();
                    Log.v(TAG,"Response good, broadcasting...");
                    // The current task is ended before the callback runs, so a good response stops
                    // further work on this request.
                    CapabilitiesMessageInitiator.this.cancelCurrentTask();
                    if(mRemoteDogMessagingCallback != null)
                        mRemoteDogMessagingCallback.onMessageResponseReceived(theResponseMessage.getRequestMessageId(), thePayload);
                }
                else
                {
                    Log.e(TAG, "Response Message status "+theResponseMessage.getMessageStatus());
                    if(mRemoteDogMessagingCallback != null)
                        mRemoteDogMessagingCallback.onMessageErrorReceived(theResponseMessage.getRequestMessageId());
                }

                theResponseComplete = true;
            }

        }

        return theResponseComplete;
    }

    @Override
    public void run(Intent aIntent, Context aContext, RemoteDogMessagingCallback aRemoteDogMessagingCallback)
    {
        // An intent without a MSGID extra leaves -1 here.
        mMessageID = aIntent.getIntExtra("MSGID", -1);
        mRemoteDogMessagingCallback = aRemoteDogMessagingCallback;

        String theIntentAction = aIntent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");
        if (getIntentAction().equals(theIntentAction))
        {
            Log.v(TAG, "Starting "+ getIntentAction());

            MessageBase theMessageBase = aIntent.getParcelableExtra(Extras.EXTRA_NAME_DOG_REQUEST_MESSAGE);

            // we have the dog request message just send it out
            if(theMessageBase != null)
                scheduleTask(theMessageBase, aIntent, aContext, Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE);
            else
                Log.e(TAG,"Dog Training Send Message Parcabe is null...");
        }

    }
}
