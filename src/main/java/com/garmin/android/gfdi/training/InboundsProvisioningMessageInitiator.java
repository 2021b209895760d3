/*
 * Handles message 5088 in both directions, with the same flow as the friendly-name initiator. run
 * schedules an outgoing request when the intent holds a request parcel, and respond passes
 * device-sent 5088 messages to the stored callback as requests. A 5000 acknowledgement whose
 * request ID is 5088 cancels the current task and reports the ack payload on status 0, or an error
 * otherwise. The callback kept by the latest run serves both paths.
 */
package com.garmin.android.gfdi.training;

import android.content.Context;
import android.content.Intent;

import com.garmin.android.deviceinterface.RemoteDogMessagingCallback;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

public class InboundsProvisioningMessageInitiator extends DogMessageInitiator {
	public final static String INTENT_PREFIX = "com.garmin.android.gfdi.training.InboundsProvisioningMessageInitiator";
	public final static int MESSAGEID = 5088;
	
	RemoteDogMessagingCallback mRemoteDogMessagingCallback;
	
	/**
	 * Does no work beyond an error log; callers go through the three-argument run.
	 */
	@Override
	public void run(Intent intent, Context context)
	{
		Log.e("InboundsProvisioningMessageInitiator", "I got here somehow");
	}
	
	@Override
	public void run(Intent aIntent, Context aContext, RemoteDogMessagingCallback aRemoteDogMessagingCallback)
	{
		// Stored before the action test, so any run call, matching or not, replaces the callback
		// that respond uses. A missing MSGID gives -1.
		mMessageID = aIntent.getIntExtra("MSGID",-1);
		this.mRemoteDogMessagingCallback = aRemoteDogMessagingCallback;
		
		String theIntentAction = aIntent
                .getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");

        // getIntentAction must equal the EXTRA_VALUE_INBOUNDS_PROV string that DogStateManager
        // maps 5088 to; a null extra fails this test.
        if (getIntentAction().equals(theIntentAction)) 
        {
			Log.v("InboundsProvisioningMessageInitiator", "Starting " + getIntentAction());
			
			MessageBase theMessageBase = aIntent.getParcelableExtra("com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_NAME_DOG_REQUEST_MESSAGE");
			
			if(theMessageBase != null)
			{				
				// The failure action given here is ACTION_FAILED_TO_SEND_MESSAGE, which
				// DogStateManager rebroadcasts globally as command not sent.
				scheduleTask(theMessageBase,
						 aIntent,
						 aContext,"com.garmin.android.gfdi.training.dogtraininginitiatoraction.ACTION_FAILED_TO_SEND_MESSAGE");
			}
			else
			{
				Log.e("InboundsProvisioningMessageInitiator", "Dog Training Send Message Parcabe is null...");
			}
		}
	}
	
	@Override
	public String getIntentAction() { return "com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_VALUE_INBOUNDS_PROV"; }
	
	@Override
	public boolean start(Context aContext) 
    {
        initiateRequest(getIntentAction(),"InboundsProvisioningMessageInitiator", aContext);
        return true;
    }
	
	@Override
	public boolean respond(MessageBase aMessageBase, Context aContext)
		throws Exception
	{
		boolean theResponseComplete = false;
		if(aMessageBase.getMessageId() == getInitiatingMessageId())
		{
			// Counted as handled even when no callback is stored; the payload is then dropped.
			theResponseComplete = true;
			if(mRemoteDogMessagingCallback != null)
			{
				mRemoteDogMessagingCallback.onMessageRequestReceived(aMessageBase.getMessageId(), aMessageBase.getPayload());
			}
		}
		else if(aMessageBase.getMessageId() == 5000)
        {
			Log.v("InboundsProvisioningMessageInitiator", "Got acknowledgement!");
        	ResponseBase theResponseMessage = new ResponseBase(aMessageBase);
        	// Acknowledgements for other request IDs leave the result false.
        	if(theResponseMessage.getRequestMessageId() == getInitiatingMessageId())
        	{
        		Log.v("InboundsProvisioningMessageInitiator", "Request message ID match!");
        		if(theResponseMessage.getMessageStatus() == 0)
        		{
        			Log.v("InboundsProvisioningMessageInitiator", "Response good, broadcasting...");
        			cancelCurrentTask();
        			// What the callback receives is the whole acknowledgement payload, read from
        			// aMessageBase rather than from the ResponseBase wrapper.
        			mRemoteDogMessagingCallback.onMessageResponseReceived(theResponseMessage.getRequestMessageId(), aMessageBase.getPayload());
        		}
        		else
        		{
        			Log.e("InboundsProvisioningMessageInitiator", "Response Message status " + theResponseMessage.getMessageStatus());
        			mRemoteDogMessagingCallback.onMessageErrorReceived(theResponseMessage.getRequestMessageId());
        		}
        		
        		theResponseComplete = true;
        	} 
        }
		
		return theResponseComplete; 
	}
	
	@Override
	public int getInitiatingMessageId() { return MESSAGEID; }
}
