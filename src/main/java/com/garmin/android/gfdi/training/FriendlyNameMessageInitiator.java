/*
 * Handles message 5086 for a dog device in both directions. run schedules an outgoing request when
 * the intent carries a request parcel, and respond reacts to incoming messages. respond forwards a
 * device-sent 5086 to the stored callback as a request. For a 5000 acknowledgement of 5086, it
 * cancels the current task and reports success or error by the status. The callback set by the
 * latest run is shared by both methods.
 */
package com.garmin.android.gfdi.training;

import android.content.Context;
import android.content.Intent;

import com.garmin.android.deviceinterface.RemoteDogMessagingCallback;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

public class FriendlyNameMessageInitiator extends DogMessageInitiator {
	public final static String INTENT_PREFIX = "com.garmin.android.gfdi.training.FriendlyNameMessageInitiator";
	public final static int MESSAGEID = 5086;
	
	RemoteDogMessagingCallback mRemoteDogMessagingCallback;
	
	/**
	 * This two-argument entry point does no work and only logs; requests arrive through the
	 * overload that takes a callback.
	 */
	@Override
	public void run(Intent intent, Context context)
	{
		Log.e("FriendlyNameMessageInitiator", "I got here somehow");
	}
	
	@Override
	public void run(Intent aIntent, Context aContext, RemoteDogMessagingCallback aRemoteDogMessagingCallback)
	{
		// The ID and callback are stored before the action check, so even a non-matching intent
		// replaces the callback. A missing MSGID becomes -1.
		mMessageID = aIntent.getIntExtra("MSGID",-1);
		this.mRemoteDogMessagingCallback = aRemoteDogMessagingCallback;
		
		String theIntentAction = aIntent
                .getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");

        // A missing action extra is null, which equals rejects, so the intent is skipped.
        if (getIntentAction().equals(theIntentAction)) 
        {
			Log.v("FriendlyNameMessageInitiator", "Starting " + getIntentAction());
			
			MessageBase theMessageBase = aIntent.getParcelableExtra("com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_NAME_DOG_REQUEST_MESSAGE");
			
			if(theMessageBase != null)
			{				
				// The failure action passed here is the one DogStateManager turns into the global
				// command-not-sent broadcast.
				scheduleTask(theMessageBase,
						 aIntent,
						 aContext,"com.garmin.android.gfdi.training.dogtraininginitiatoraction.ACTION_FAILED_TO_SEND_MESSAGE");
			}
			else
			{
				Log.e("FriendlyNameMessageInitiator", "Dog Training Send Message Parcabe is null...");
			}
		}
	}
	
	@Override
	public String getIntentAction() { return "com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_VALUE_FRIENDLY_NAME"; }
	
	@Override
	public boolean start(Context aContext) 
    {
        initiateRequest(getIntentAction(),"FriendlyNameMessageInitiator", aContext);
        return true;
    }
	
	@Override
	public boolean respond(MessageBase aMessageBase, Context aContext)
			throws Exception{
		boolean theResponseComplete = false;
		// A device-initiated 5086 counts as handled even when no callback is stored.
		if(aMessageBase.getMessageId() == getInitiatingMessageId())
		{
			theResponseComplete = true;
			if(mRemoteDogMessagingCallback != null)
			{
				mRemoteDogMessagingCallback.onMessageRequestReceived(aMessageBase.getMessageId(), aMessageBase.getPayload());
			}
		}
		else if(aMessageBase.getMessageId() == 5000)
        {
			Log.v("FriendlyNameMessageInitiator", "Got acknowledgement!");
        	ResponseBase theResponseMessage = new ResponseBase(aMessageBase);
        	// Only acknowledgements whose request ID is 5086 are consumed; an ack for any other
        	// request leaves the result false.
        	if(theResponseMessage.getRequestMessageId() == getInitiatingMessageId())
        	{
        		Log.v("FriendlyNameMessageInitiator", "Request message ID match!");
        		// Status 0 is success: the scheduled task is cancelled before the callback gets
        		// the ack payload. Any other status reports only the request ID as an error.
        		if(theResponseMessage.getMessageStatus() == 0)
        		{
        			byte[] thePayload = aMessageBase.getPayload();
        			Log.v("FriendlyNameMessageInitiator", "Response good, broadcasting...");
        			cancelCurrentTask();
        			mRemoteDogMessagingCallback.onMessageResponseReceived(theResponseMessage.getRequestMessageId(), thePayload);
        		}
        		else
        		{
        			Log.e("FriendlyNameMessageInitiator", "Response Message status " + theResponseMessage.getMessageStatus());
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
