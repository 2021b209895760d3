/*
 * Sends a prepared GPS ephemeris EPO data message (ID 5029) and waits for the reply that completes
 * it. run reads the message parcelable from an intent and hands it to scheduleTask, with
 * ACTION_FAILED_TO_SEND_MESSAGE as the failure broadcast. respond then checks incoming messages
 * against 5029. A successful reply cancels the current task and is rebroadcast locally under
 * ACTION_DATA_RESPONSE. start does nothing, so sending begins only through run.
 */
package com.garmin.android.gfdi.gpsephemeris;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

public class GpsEphemerisEpoDataInitiator extends Initiator {

    public final class Broadcasts {

        public static final String ACTION_DATA_RESPONSE = INTENT_PREFIX + "ACTION_DATA_RESPONSE";
        public static final String ACTION_FAILED_TO_SEND_MESSAGE = INTENT_PREFIX + "ACTION_FAILED_TO_SEND_MESSAGE";

    }

    public final class Extras {

        public static final String EXTRA_NAME_GPS_EPHEMERIS_EPO_DATA_MESSAGE =
                INTENT_PREFIX + "EXTRA_NAME_GPS_EPHEMERIS_EPO_DATA_MESSAGE";
        public static final String EXTRA_NAME_GPS_EPHEMERIS_EPO_DATA_RESPONSE_MESSAGE =
                INTENT_PREFIX + "EXTRA_NAME_GPS_EPHEMERIS_EPO_DATA_RESPONSE_MESSAGE";
        public static final String EXTRA_VALUE_SEND_GPS_EPHEMERIS_EPO_DATA =
                INTENT_PREFIX + "EXTRA_VALUE_SEND_GPS_EPHEMERIS_EPO_DATA";

    }

    public static final String INTENT_PREFIX = "com.garmin.android.gfdi.gpsephemeris.GpsEphemerisEpoDataInitiator.";

    @Override
    public String getIntentAction() {
        return Extras.EXTRA_VALUE_SEND_GPS_EPHEMERIS_EPO_DATA;
    }

    @Override
    public int getInitiatingMessageId() {
        // Matches GpsEphemerisEpoDataMessage.MESSAGE_ID, so the outgoing data message and the
        // replies checked in respond share this ID.
        return 5029;
    }

    @Override
    public boolean start(Context context) {
        // Returning false without scheduling anything means this initiator never begins a transfer
        // by itself; work starts only from an intent passed to run.
        return false;
    }

    @Override
    public boolean respond(MessageBase msg, Context context) throws Exception {
        boolean responseComplete = false;
        // An incoming message that carries 5029 itself ends the exchange without any broadcast.
        if (msg.getMessageId() == getInitiatingMessageId()) {
            responseComplete = true;
        } else if (msg.getMessageId() == 5000) {
            Log.v(getTag(), "Got acknowledgement!");
            ResponseBase responseMessage = new ResponseBase(msg);
            if (responseMessage.getRequestMessageId() == getInitiatingMessageId()) {
                Log.v(getTag(), "Request message ID match!");
                // Only status 0 cancels the task and broadcasts. A non-zero status for the
                // matching request still returns true, so the exchange ends without a broadcast.
                if (responseMessage.getMessageStatus() == 0) {
                    Log.v(getTag(), "Response good, broadcasting...");
                    cancelCurrentTask();
                    // Store received message parcelable in a bundle
                    Bundle bundle = new Bundle();
                    // Receivers get the original msg, not the ResponseBase wrapper.
                    bundle.putParcelable(Extras.EXTRA_NAME_GPS_EPHEMERIS_EPO_DATA_RESPONSE_MESSAGE, msg);
                    sendLocalBroadcast(Broadcasts.ACTION_DATA_RESPONSE, bundle, context);
                }
                responseComplete = true;
            }
        }
        return responseComplete;
    }

    @Override
    public void run(Intent intent, Context context) {
        String action = intent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");
        // Intents that name some other initiate request are ignored.
        if (getIntentAction().equals(action)) {
            Log.v(getTag(), "Starting " + getIntentAction());
            MessageBase msg = intent.getParcelableExtra(Extras.EXTRA_NAME_GPS_EPHEMERIS_EPO_DATA_MESSAGE);
            if (msg != null) {
                scheduleTask(msg, intent, context, Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE);
            } else {
                Log.e(getTag(), "GPS Ephemeris EPO data message parcelable is null...");
            }
        }
    }

}
