/*
 * Runs the tracking-request exchange with message ID 5016. start(context, startTime) puts the
 * start time in a bundle and issues an initiate request. run reads the transfer rate, sample rate
 * and start time, falling back to 10, 2 and -1 when an extra is missing, builds a
 * TrackingRequestMessage and schedules it. respond finishes on a 5000 message naming 5016; on
 * status 0 it cancels the task and broadcasts the status and data-available flag. A 5016 message
 * coming from the device is answered at once with a status-0 reply marked data available.
 */
package com.garmin.android.gfdi.livetrack;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.MessageBase;

public class TrackingRequestInitiator extends Initiator {

    public static final String INTENT_PREFIX = "com.garmin.android.gfdi.livetrack.trackingrequestinitiator.";

    @Override
    public int getInitiatingMessageId() {
        return 5016;
    }

    @Override
    public boolean respond(MessageBase msg, Context context) throws Exception {
        boolean responseComplete = false;

        // Only a 5000 message or an incoming 5016 is acted on. Any other ID returns false and
        // leaves the task waiting.
        if (msg.getMessageId() == 5000){
            // Only end the task if the response has been received, otherwise keep waiting
            TrackingRequestResponseMessage responseMessage = new TrackingRequestResponseMessage(msg);
            // responseComplete is set before the status check, so a nonzero status also ends the
            // task. In that case no cancel and no broadcast take place.
            if (responseMessage.getRequestMessageId() == getInitiatingMessageId()) {
                responseComplete = true;
                if (responseMessage.getMessageStatus() == 0){
                    Log.v(getTag(), "Response good, broadcasting...");
                    cancelCurrentTask();

                    Bundle bundle = new Bundle();
                    // Always 0 on this branch, which is why the manager's global status extra is 0
                    // whenever it is sent.
                    bundle.putInt(Broadcasts.EXTRA_NAME_RESPONSE_STATUS, responseMessage.getMessageStatus());
                    bundle.putBoolean(Broadcasts.EXTRA_NAME_RESPONSE_DATA_AVAILABLE, responseMessage.getDataAvailable());
                    sendLocalBroadcast(Broadcasts.ACTION_MESSAGE_SENT_RESPONSE, bundle, context);
                }
            }

        } else if (msg.getMessageId() == getInitiatingMessageId()) {

            // The default constructor sets request ID 5016 and a request-status byte of 0.
            // setDataAvailable(true) then sets bit 0x80, so the byte reads 0x80: response code 0,
            // data available.
            TrackingRequestResponseMessage trackingRequestResponseMessage = new TrackingRequestResponseMessage();
            trackingRequestResponseMessage.setMessageStatus(0);
            trackingRequestResponseMessage.setDataAvailable(true);
            // If writeMessage throws, the exception leaves respond before the task is marked
            // complete and before the broadcast.
            writeMessage(trackingRequestResponseMessage);
            responseComplete = true;
            sendLocalBroadcast(TestBroadcasts.ACTION_START_LIVE_TRACK, context);
            // The incoming frame is wrapped only so its fields can be logged.
            TrackingRequestMessage tMsg = new TrackingRequestMessage(msg);
            Log.i(getTag(), tMsg.toString());
        }
        Log.v(getTag(), "Processed response, msg.getMessageId() " + msg.getMessageId() + "  responseComplete: " + responseComplete);
        return responseComplete;
    }

    @Override
    public String getIntentAction() {
        return Extras.EXTRA_VALUE_TRACKING_REQUEST;
    }

    @Override
    public void run(Intent intent, Context context) {
        String intentAction = intent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");

        if (getIntentAction().equals(intentAction)) {
            Log.v(getTag(), "Starting " + getIntentAction());

            // The manager's start only supplies the start time. Its requests therefore always use
            // transfer rate 10 and sample rate 2, not TrackingRequestMessage's own default of 6.
            int transferRate = intent.getIntExtra(
                    Extras.EXTRA_NAME_TRANSFER_RATE,
                    Extras.DEFAULT_TRANSFER_RATE);
            int sampleRate = intent.getIntExtra(
                    Extras.EXTRA_NAME_SAMPLE_RATE,
                    Extras.DEFAULT_SAMPLE_RATE);
            // The value is stored in a four-byte field of the message. The manager's -1 for an
            // unknown time passes through as is.
            long startTime = intent.getLongExtra(
                    Extras.EXTRA_NAME_START_TIME,
                    Extras.DEFAULT_START_TIME);

            TrackingRequestMessage trackingRequest = new TrackingRequestMessage(transferRate, sampleRate, startTime);

            scheduleTask(trackingRequest, intent, context, Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE);
        }
    }

    @Override
    public boolean start(Context context) {
        // Returns false and issues nothing. A caller that needs a request must use start(context,
        // startTime).
        return false;
    }

    public boolean start(Context context, long startTime) {
        Bundle bundle = new Bundle();
        // run reads the start time back under this same key.
        bundle.putLong(Extras.EXTRA_NAME_START_TIME, startTime);
        initiateRequest(getIntentAction(), bundle, getTag(), context);
        return true;
    }

    public class Extras {
        public static final String EXTRA_VALUE_TRACKING_REQUEST                 = INTENT_PREFIX + "extra.EXTRA_VALUE_TRACKING_REQUEST";

        public static final String EXTRA_NAME_TRANSFER_RATE                     = INTENT_PREFIX + "extra.EXTRA_NAME_TRANSFER_RATE";
        public static final String EXTRA_NAME_SAMPLE_RATE                       = INTENT_PREFIX + "extra.EXTRA_NAME_SAMPLE_RATE";
        public static final String EXTRA_NAME_START_TIME                        = INTENT_PREFIX + "extra.EXTRA_NAME_START_TIME";
        public static final int    DEFAULT_TRANSFER_RATE                        = 10;
        public static final int    DEFAULT_SAMPLE_RATE                          = 2;
        public static final long   DEFAULT_START_TIME                           = -1L;
    }

    public class Broadcasts {
        public static final String ACTION_MESSAGE_SENT_RESPONSE                     = INTENT_PREFIX + "action.ACTION_MESSAGE_SENT_RESPONSE";
        public static final String ACTION_FAILED_TO_SEND_MESSAGE                    = INTENT_PREFIX + "action.ACTION_FAILED_TO_SEND_MESSAGE";

        public static final String EXTRA_NAME_RESPONSE_STATUS                       = INTENT_PREFIX + "extra.EXTRA_NAME_RESPONSE_STATUS";
        public static final String EXTRA_NAME_RESPONSE_DATA_AVAILABLE               = INTENT_PREFIX + "extra.EXTRA_NAME_RESPONSE_DATA_AVAILABLE";
    }

    public class TestBroadcasts {
        public static final String ACTION_START_LIVE_TRACK                           = INTENT_PREFIX + "action.ACTION_START_LIVE_TRACK";
    }
}
