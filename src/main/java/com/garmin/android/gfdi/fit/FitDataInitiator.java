/*
 * Moves FIT data messages (id 5012) in both directions. For outgoing data, run takes a message
 * from an intent extra and schedules it as a task, naming a failure broadcast. When the device's
 * generic response (id 5000) to that request returns status 0, respond cancels the task and
 * broadcasts success locally. For incoming data, respond passes each FIT data message from the
 * device to the shared FitStateManager and replies with its result code. start does nothing.
 */
package com.garmin.android.gfdi.fit;

import android.content.Context;
import android.content.Intent;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

public class FitDataInitiator extends Initiator {
	
	public class Broadcasts {
		/**
		 * Sent when the fit data message could not be delivered.
		 */
	    public static final String ACTION_FAILED_TO_SEND_MESSAGE = "com.garmin.android.gfdi.framework.fitdatainitiator.action.ACTION_FAILED_TO_SEND_MESSAGE";
	    
	    /**
	     * Sent when the device acknowledged the fit data message.
	     */
	    public static final String ACTION_MESSAGE_SENT = "com.garmin.android.gfdi.framework.fitdatainitiator.action.ACTION_MESSAGE_SENT";
	}
	
	public class Extras {
	    public static final String EXTRA_NAME_FIT_DATA_MESSAGE = "com.garmin.android.gfdi.fit.fitdatainitiator.extra.EXTRA_NAME_FIT_DATA_MESSAGE";
	    public static final String EXTRA_VALUE_SEND_FIT_DATA_MESSAGE = "com.garmin.android.gfdi.fit.fitdatainitiator.extra.EXTRA_VALUE_SEND_FIT_DATA_MESSAGE";
	}
	
	/**
	 * Receives every incoming FIT data message; only the constructor sets it, so a null manager
	 * makes respond throw on the first message 5012.
	 */
	private FitStateManager fitStateManager = null;
	
	// ================================================================================================================
	// INITIALIZATION
	// ================================================================================================================
	
	public FitDataInitiator(FitStateManager fsm) {
		fitStateManager = fsm;
	}
	
	// ================================================================================================================
	// ACCESSORS
	// ================================================================================================================
	
	@Override
	public int getInitiatingMessageId() {
	    return 5012;
	}
	
	@Override
    public String getIntentAction() {
        // run compares the request-type extra against this value, so only intents carrying it send
        // FIT data.
        return Extras.EXTRA_VALUE_SEND_FIT_DATA_MESSAGE;
    }
	
	// ================================================================================================================
	// INTERFACE IMPLEMENTATION
	// ================================================================================================================

	@Override
	public void run(Intent intent, Context context) {
		String intentAction = intent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");

		// Calling equals on the constant keeps a missing extra from throwing; a null intentAction
		// just skips the intent.
		if (getIntentAction().equals(intentAction)) {
			Log.v(getTag(), "Running " + getIntentAction());

			// get the data message contents
			MessageBase base = intent.getParcelableExtra(Extras.EXTRA_NAME_FIT_DATA_MESSAGE);
			if (base != null) {
				FitDataMessage fit = new FitDataMessage(base);

				// The failure action passed here is the only link between this send and
				// ACTION_FAILED_TO_SEND_MESSAGE in this class.
				scheduleTask(fit, intent, context, Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE);
			} else
				Log.e(getTag(), "Fit Data Parcelable is null...");
		}
	}
	
	@Override
	public boolean respond(MessageBase aMessage, Context context) throws Exception {
	    
	    boolean responseComplete = false;
	    
	    if (aMessage.getMessageId() == getInitiatingMessageId()) {
	        FitDataMessage fdm = new FitDataMessage(aMessage);
	        Log.v(getTag(), "respond: == getInitiatingMessageId(); has received " + fdm.toString());
	        
	        //
	        // Put the fit data message into the fit state manager and get a response code.
	        //
	        int response = fitStateManager.addDataMessage(fdm, context);
	        
	        //
	        // tell the device what the result of posting the fit message was.
	        //
	        FitDataResponseMessage fitDataResponse = new FitDataResponseMessage();
	        // Status 0 goes out for every message received, while the FitStateManager result
	        // travels separately in the response byte, so a rejected message is still acknowledged
	        // at the message level.
	        fitDataResponse.setMessageStatus(0);
	        fitDataResponse.setResponse(response);
	        writeMessage(fitDataResponse);
	        
	        Log.v(getTag(), "Fit Data response: " + FitDataResponseMessage.responseToString(response));
	        
	        responseComplete = true;
	    } else if (aMessage.getMessageId() == 5000) {
	        // check if it's from this initiator
	        ResponseBase responseMessage = new ResponseBase(aMessage);

	        // Generic responses to other requests fall through with false, leaving them unhandled
	        // here.
	        if (responseMessage.getRequestMessageId() == getInitiatingMessageId()) {
	            // A non-zero status still counts as handled, but the task is not cancelled and no
	            // success broadcast is sent.
	            if (responseMessage.getMessageStatus() == 0) {
	                Log.v(getTag(), "Response good, broadcasting...");
	                cancelCurrentTask();
	                sendLocalBroadcast(Broadcasts.ACTION_MESSAGE_SENT, context);
	            }

	            responseComplete = true;
	        }
	    }
	    
	    return responseComplete;
	}
	
	// ================================================================================================================
    // IMPLEMENTATION
    // ================================================================================================================

	
	@Override
    public boolean start(Context context) {
	    // Returns false and starts no work; sending happens only when run receives a matching
	    // intent.
	    return false;
    }
}
