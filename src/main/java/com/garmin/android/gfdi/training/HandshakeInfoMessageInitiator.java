/*
 * Answers the device's handshake info message 5099. On a 5099 from the device, respond reads a
 * unit ID and a packet size from the payload and broadcasts a short or long handshake locally,
 * chosen by GdiDogService.isHandshakeRequired. It then writes a one-byte 5099 reply at once rather
 * than scheduling it. run schedules a request only when the intent carries a request parcel. A
 * 5000 acknowledgement for 5099 either cancels the current task or reports an error to the stored
 * callback.
 */
package com.garmin.android.gfdi.training;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.deviceinterface.GdiDogService;
import com.garmin.android.deviceinterface.RemoteDogMessagingCallback;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

public class HandshakeInfoMessageInitiator extends DogMessageInitiator {
	public final static int MESSAGEID = 5099;
	
	private RemoteDogMessagingCallback mRemoteDogMessagingCallback;
	
	/**
	 * Does nothing; the overload that takes a callback is the working entry point.
	 */
	@Override
	public void run(Intent aIntent, Context aContext){}
	
	@Override
	public void run(Intent aIntent, Context aContext, RemoteDogMessagingCallback aRemoteDogMessagingCallback)
	{
		// As in the other dog initiators, the ID and callback are replaced before the action is
		// checked, and a missing MSGID becomes -1.
		mMessageID = aIntent.getIntExtra("MSGID",-1);
		mRemoteDogMessagingCallback = aRemoteDogMessagingCallback;
		
		String theIntentAction = aIntent
	                               .getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");
		
		if (getIntentAction().equals(theIntentAction)) 
		{
			Log.v("HandshakeInfoMessageInitiator", "Starting " + getIntentAction());
			
			MessageBase theMessageBase = aIntent.getParcelableExtra("com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_NAME_DOG_REQUEST_MESSAGE");
			
			if(theMessageBase != null)
			{				
				scheduleTask(theMessageBase,
						 aIntent,
						 aContext,"com.garmin.android.gfdi.training.dogtraininginitiatoraction.ACTION_FAILED_TO_SEND_MESSAGE");
			}
			else
			{
				Log.e("HandshakeInfoMessageInitiator", "Dog Training Send Message Parcelable is null...");
			}
		}
	}
	
	@Override
	public String getIntentAction() { return "com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_VALUE_HAND_INFO"; }
	
	@Override
	public boolean start(Context aContext) 
	{
		initiateRequest(getIntentAction(),"HandshakeInfoMessageInitiator", aContext);
		return true;
	}
	
	@Override
	public boolean respond(MessageBase aMessageBase, Context aContext)
			throws Exception{
		boolean theResponseComplete = false;
		// Unlike the friendly-name and inbounds initiators, a device-sent 5099 is answered here
		// and is not passed to the callback.
		if(aMessageBase.getMessageId() == getInitiatingMessageId())
		{
			Log.v("HandshakeInfoMessageInitiator","Got Request!");
			byte[] thePayload = aMessageBase.getPayload();
			// When this flag is true, the short-handshake action is broadcast and the reply byte
			// is 0x01; otherwise the long-handshake action is broadcast with 0x00.
			boolean isShortHandshake = GdiDogService.isHandshakeRequired;
			// A long holds the unsigned 32-bit result, so a top byte of 0x80 or more cannot make
			// it negative.
			long theUnitID = 0x00;
			
			// little-endian 32-bit unit id
			for (int i = 0; i < 4 && i < thePayload.length; i++) {
				// Masking with 0xff stops sign extension, so bytes 78 56 34 12 give 0x12345678 and
				// a byte 0xFF adds 255 rather than -1. A payload under four bytes uses only the
				// bytes present, and an empty one gives 0.
				theUnitID += ((long)thePayload[i] & 0xffL) << (8 * i);
			}
			
			// PSIZE stays -1 when the payload has fewer than six bytes.
			int theMaxPacketSizeInt = -1; 
			
			if(thePayload.length >= 6)
			{
				theMaxPacketSizeInt  = thePayload[5] << 40;
				theMaxPacketSizeInt |= (thePayload[4] & 0xff ) << 32;	
			}
			
			// The unit ID and packet size travel to the handshake broadcast under the keys UNITID
			// and PSIZE.
			Bundle theUnitBundle = new Bundle();
			theUnitBundle.putLong("UNITID", theUnitID);
			theUnitBundle.putInt("PSIZE", theMaxPacketSizeInt);
			
			theResponseComplete = true;
			byte[] theResponsePayload = new byte[1];
			
			if(isShortHandshake)
			{
				theResponsePayload[0] = 0x01;
				sendLocalBroadcast("com.garmin.android.deviceinterface.connection.ConnectionManager.ACTION_SHORT_HANDSHAKE", theUnitBundle, aContext);
			}
			else
			{	
				theResponsePayload[0] = 0x00;
				sendLocalBroadcast("com.garmin.android.deviceinterface.connection.ConnectionManager.ACTION_LONG_HANDSHAKE", theUnitBundle, aContext);
			}

			
			// The reply has a declared length of 1 + 6 = 7, timeout 0 and no callback. It goes out
			// directly through writeMessage, so no task is scheduled for it.
			DogRequestMessage theDogRequestMessage = new DogRequestMessage(getInitiatingMessageId(), theResponsePayload.length + 6, 0, null);
			theDogRequestMessage.setMsgPayload(theResponsePayload);
			
	    	DogRequestResponseMessage theDogRequestResponseMessage = new DogRequestResponseMessage(theDogRequestMessage);
	    	writeMessage(theDogRequestResponseMessage);
		}
		else if(aMessageBase.getMessageId() == 5000)
        {
			Log.v("HandshakeInfoMessageInitiator", "Got acknowledgement!");
        	ResponseBase theResponseMessage = new ResponseBase(aMessageBase);
        	if(theResponseMessage.getRequestMessageId() == getInitiatingMessageId())
        	{
        		Log.v("HandshakeInfoMessageInitiator", "Request message ID match!");
        		// Status 0 only cancels the current task; no success callback is made, unlike the
        		// other dog initiators.
        		if(theResponseMessage.getMessageStatus() == 0)
        		{
        			Log.v("HandshakeInfoMessageInitiator", "Response good, broadcasting...");
        			cancelCurrentTask();
        		}
        		else
        		{
        			Log.e("HandshakeInfoMessageInitiator", "Response Message status " + theResponseMessage.getMessageStatus());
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
