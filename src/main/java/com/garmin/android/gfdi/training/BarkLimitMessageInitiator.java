/*
 * Sends the bark-limit dog message (5095) to the device and reports replies either through a
 * RemoteDogMessagingCallback or, when none is set, as a local broadcast. The three-argument run
 * stores the callback and schedules the parceled message. respond handles an incoming 5095 request
 * or the 5000 acknowledgement for it. No delayed cancel is armed, and every use of the callback is
 * null-checked.
 */
package com.garmin.android.gfdi.training;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.deviceinterface.RemoteDogMessagingCallback;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

public class BarkLimitMessageInitiator extends DogMessageInitiator {

	public static final String INTENT_PREFIX = "com.garmin.android.gfdi.training.BarkLimitMessageInitiator";

	public static final int MESSAGEID = 5095;
	int mMessageID;
	RemoteDogMessagingCallback mRemoteDogMessagingCallback;
	private int mTimeoutMsec;

	@Override
	public void run(Intent intent, Context context) {
		Log.e(this.getTag(), "I got here somehow");
	}

	@Override
	public void run(Intent aIntent, Context aContext, RemoteDogMessagingCallback aRemoteDogMessagingCallback) {
		mMessageID = aIntent.getIntExtra("MSGID", -1);
		mTimeoutMsec = aIntent.getIntExtra("TIMEOUT", -1);
		mRemoteDogMessagingCallback = aRemoteDogMessagingCallback;

		String theIntentAction = aIntent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");

		// The fields are assigned before this check, so an intent with a mismatched action still
		// replaces the stored callback.
		if (this.getIntentAction().equals(theIntentAction)) {
			Log.v(this.getTag(), "Starting " + this.getIntentAction());
			MessageBase theMessageBase = aIntent.getParcelableExtra("com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_NAME_DOG_REQUEST_MESSAGE");
			if (theMessageBase != null) {
				this.scheduleTask(theMessageBase, aIntent, aContext, "com.garmin.android.gfdi.training.dogtraininginitiatoraction.ACTION_FAILED_TO_SEND_MESSAGE");
			} else {
				Log.e(this.getTag(), "Dog Training Send Message Parcabe is null...");
			}
		}
	}

	@Override
	public String getIntentAction() {
		return "com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_VALUE_BARK_LIMIT";
	}

	@Override
	public boolean start(Context aContext) {
		this.initiateRequest(this.getIntentAction(), this.getTag(), aContext);
		return true;
	}

	@Override
	public boolean respond(MessageBase aMessageBase, Context aContext) throws Exception {
		boolean theResponseComplete = false;
		if (aMessageBase.getMessageId() == this.getInitiatingMessageId()) {
			// The callback field is null until a three-argument run has set it. In that case the
			// request is wrapped in a Bundle under the request-message extra key and sent as a
			// local broadcast instead.
			if(mRemoteDogMessagingCallback != null) {
				mRemoteDogMessagingCallback.onMessageRequestReceived(aMessageBase.getMessageId(), aMessageBase.getPayload());
			} else {
				Bundle theBundle = new Bundle();
				theBundle.putParcelable("com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_NAME_DOG_REQUEST_MESSAGE", aMessageBase);
				this.sendLocalBroadcast("com.garmin.android.gfdi.training.dogtraininginitiatoraction.ACTION_REMOTE_DEVICE_DOG_REQUEST", theBundle, aContext);
			}
			theResponseComplete = true;
		} else if (aMessageBase.getMessageId() == 5000) {
			Log.v(this.getTag(), "Got acknowledgement!");
			ResponseBase theResponseMessage = new ResponseBase(aMessageBase);
			if (theResponseMessage.getRequestMessageId() == this.getInitiatingMessageId()) {
				Log.v(this.getTag(), "Request message ID match!");
				if (theResponseMessage.getMessageStatus() == 0) {
					byte[] thePayload = aMessageBase.getPayload();
					// Payload bytes 3 and 4 become the two-byte command sequence, so a payload
					// shorter than five bytes throws ArrayIndexOutOfBoundsException.
					byte[] theCmdSequence = new byte[]{thePayload[3], thePayload[4]};
					Log.v(this.getTag(), "Response good, broadcasting...");
					// The scheduled task is cancelled only when the status is 0, so a failed
					// acknowledgement leaves it in place.
					this.cancelCurrentTask();
					if (mRemoteDogMessagingCallback != null) {
						mRemoteDogMessagingCallback.onMessageResponseReceived(theResponseMessage.getRequestMessageId(), theCmdSequence);
					}
				} else {
					// response has a non-zero status, got an error
					Log.e(this.getTag(), "Response Message status " + theResponseMessage.getMessageStatus());
					if (mRemoteDogMessagingCallback != null) {
						// Errors are reported by request message ID alone, with no command
						// sequence. Without a callback, the error is only logged.
						mRemoteDogMessagingCallback.onMessageErrorReceived(theResponseMessage.getRequestMessageId());
					}
				}
				theResponseComplete = true;
			}
		}
		// False means the message was neither a 5095 request nor an acknowledgement of one, so it
		// was not handled here.
		return theResponseComplete;
	}

	@Override
	public int getInitiatingMessageId() {
		return MESSAGEID;
	}
}
