/*
 * Handles the stop-tracking exchange with message ID 5025 in both directions. In the outgoing
 * direction, start calls initiateRequest with EXTRA_VALUE_STOP_TRACKING; run then schedules a bare
 * message with that ID, and respond waits for a message with ID 5000 that names 5025. In the
 * incoming direction, a 5025 message from the device is broadcast as ACTION_STOP_TRACKING_REQUEST,
 * and a later request carrying EXTRA_VALUE_STOP_TRACKING_REQUEST_RESPONSE makes
 * processRequestResponse write a status-0 reply. Both paths report a failed send as
 * ACTION_FAILED_TO_SEND_MESSAGE.
 */
package com.garmin.android.gfdi.livetrack;

import android.content.Context;
import android.content.Intent;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

import java.io.IOException;

public class StopTrackingInitiator extends Initiator {

    public static final String INTENT_PREFIX = "com.garmin.android.gfdi.livetrack.stoptrackinginitiator.";

    private static final int STOP_TRACKING_MESSAGE_ID = 0x13A1; // 5025

    @Override
    public int getInitiatingMessageId() {
        return STOP_TRACKING_MESSAGE_ID;
    }

    @Override
    public void run(Intent intent, Context context) {
        String intentAction = intent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");

        // Each initiate-request intent reaches run. Any intent whose extra is not this initiator's
        // action belongs to another initiator and is ignored.
        if (getIntentAction().equals(intentAction)) {
            Log.v(getTag(), "Starting " + getIntentAction());

            // A six-byte frame with only the message ID set. The stop request carries no payload
            // fields.
            MessageBase msg = new MessageBase(6);
            msg.setMessageId(STOP_TRACKING_MESSAGE_ID);

            // The failure action is handed to scheduleTask as the broadcast for a send that does
            // not go through.
            scheduleTask(msg, intent, context, Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE);
        }
    }

    @Override
    public String getIntentAction() {
        return Extras.EXTRA_VALUE_STOP_TRACKING;
    }

    @Override
    public boolean respond(MessageBase msg, Context context) throws Exception {
        boolean responseComplete = false;

        if (msg.getMessageId() == 5000){
            Log.v(getTag(), "Got acknowledgement!");
            // Only end the task if the response has been received, otherwise keep waiting
            ResponseBase responseMessage = new ResponseBase(msg);
            // A 5000 message answering some other request leaves responseComplete false, so the
            // scheduled task keeps waiting.
            if (responseMessage.getRequestMessageId() == getInitiatingMessageId()) {

                Log.v(getTag(), "Request message ID match!");
                // A nonzero status still ends the exchange, because responseComplete becomes true.
                // However, nothing is cancelled or broadcast, so the manager hears nothing in that
                // case.
                if (responseMessage.getMessageStatus() == 0){
                    Log.v(getTag(), "Response good, broadcasting...");
                    cancelCurrentTask();
                    sendLocalBroadcast(Broadcasts.ACTION_TRACKING_STOPPED, context);
                }
                responseComplete = true;
            }
        } else if (msg.getMessageId() == getInitiatingMessageId()) {
            Log.v(getTag(), "Stop live track requested");
            responseComplete = true;
            sendLocalBroadcast(Broadcasts.ACTION_STOP_TRACKING_REQUEST, context);
        }
        Log.v(getTag(),"Processed response, msg.getMessageId() "+msg.getMessageId()+"  responseComplete: "+responseComplete);
        return responseComplete;
    }

    @Override
    public boolean start(Context context) {
        initiateRequest(getIntentAction(), getTag(), context);
        // Always returns true. The request is only queued here and runs later through run.
        return true;
    }

    @Override
    public String getRequestResponseString() {
        return Extras.EXTRA_VALUE_STOP_TRACKING_REQUEST_RESPONSE;
    }

    @Override
    public void processRequestResponse(Context context, Intent intent) {
        String requestResponseString = intent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_REQUEST_RESPONSE");
        // Uses the same filter as run, but on the request-response extra, so only this initiator's
        // response value triggers a write.
        if (getRequestResponseString().equals(requestResponseString)) {
            Log.v(getTag(), "Starting " + getRequestResponseString());

            ResponseBase msg = new ResponseBase();
            // The reply echoes 5025 as the request ID with message status 0, which marks
            // acceptance.
            msg.setRequestMessageId(getInitiatingMessageId());
            msg.setMessageStatus(0);


            try {
                writeMessage(msg);
            } catch (IOException e) {
                // A write failure is logged and broadcast to the manager.
                Log.w(getTag(), "Failed to send message");
                // A failed write uses the same failure action as a failed scheduled send, which
                // the manager maps to ACTION_STOP_LIVE_TRACK_REQUEST_NOT_SENT.
                sendLocalBroadcast(Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE, context);
            }
        }
    }

    public class Broadcasts {
        public static final String ACTION_TRACKING_STOPPED                          = INTENT_PREFIX + "action.ACTION_TRACKING_STOPPED";
        public static final String ACTION_FAILED_TO_SEND_MESSAGE                    = INTENT_PREFIX + "action.ACTION_FAILED_TO_SEND_MESSAGE";
        public static final String ACTION_STOP_TRACKING_REQUEST                     = INTENT_PREFIX + "action.ACTION_STOP_TRACKING_REQUEST";
    }

    public class Extras {
        public static final String EXTRA_VALUE_STOP_TRACKING                   = INTENT_PREFIX + "extra.EXTRA_VALUE_STOP_TRACKING";
        public static final String EXTRA_VALUE_STOP_TRACKING_REQUEST_RESPONSE  = INTENT_PREFIX + "extra.EXTRA_VALUE_STOP_TRACKING_REQUEST_RESPONSE";
    }


}
