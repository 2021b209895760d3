/*
 * Sends a GPS ephemeris data message that the caller has already built and put into the intent,
 * then waits for the device's acknowledgement. run acts only when the intent's initiate-request
 * extra equals this initiator's action string, and passes the message to scheduleTask with the
 * failure action. respond ends the task on an acknowledgement and cancels the retry only on status
 * 0.
 */
package com.garmin.android.gfdi.gpsephemeris;

import android.content.Context;
import android.content.Intent;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

public class GpsEphemerisDataInitiator extends Initiator {
    public interface Extras {
        public final static String INTENT_PREFIX = GpsEphemerisDataInitiator.class.getName() + ".";

        public final static String EXTRA_VALUE_SEND_GPS_EPHEMERIS_DATA =
                INTENT_PREFIX + "EXTRA_VALUE_SEND_GPS_EPHEMERIS_DATA";

        public final static String EXTRA_NAME_GPS_EPHEMERIS_DATA_MESSAGE =
                INTENT_PREFIX + "EXTRA_NAME_GPS_EPHEMERIS_DATA_MESSAGE";

        /**
         * Sending GPS Ephemeris data failed.
         */
        public final static String ACTION_FAILED_TO_SEND_MESSAGE = INTENT_PREFIX +
                "ACTION_FAILED_TO_SEND_MESSAGE";
    }

    public GpsEphemerisDataInitiator () {}

    @Override
    public boolean start(Context context) {
        /* We don't wrap a task to start */
        return false;
    }

    /*
     *  (non-Javadoc)
     * @see com.garmin.android.gfdi.framework.Initiator#run(android.content.Intent, android.content.Context)
     */
    @Override
    public void run(Intent intent, Context context) {
        String temp = intent
                .getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");

        // getIntentAction() is never null, so an intent without the extra, or naming another
        // action, fails this check and is ignored without logging.
        if (getIntentAction().equals(temp)) {
            Log.v(getTag(), "Starting " + getIntentAction());

            // The parcelable is sent as is. Nothing here checks that its ID matches
            // getInitiatingMessageId, and the acknowledgement test in respond depends on that
            // match.
            MessageBase message = intent.getParcelableExtra(Extras.EXTRA_NAME_GPS_EPHEMERIS_DATA_MESSAGE);

            if (null != message) {
                scheduleTask(message, intent, context, Extras.ACTION_FAILED_TO_SEND_MESSAGE);
            }
            else {
                Log.e(getTag(), "GPS Ephemeris data message parcelable is null...");
            }
        }
    }

    @Override
    public boolean respond(MessageBase message, Context context)
            throws Exception {
        /*
         * Get the ID of the message. No response is expected, only ACK.
         */
        boolean isDone = false;

        int temp = message.getMessageId();
        // Only messages with ID 5000 are handled, and they are read as a ResponseBase. Every other
        // ID, including this initiator's own message ID, returns false and leaves the task
        // running.
        if(temp == 5000) {

            ResponseBase response = new ResponseBase(message);
            /* Verify the request message ID */
            if (response.getRequestMessageId() == getInitiatingMessageId()) {
                // Example: an acknowledgement naming request ID 0x139C with status 1 still returns
                // true but leaves the retry timer in place, and so does one naming a different
                // request ID.
                if (response.getMessageStatus() == 0) {
                    /* Message was successful, cancel the scheduled retry. */
                    // Cancel the retry on completion timer
                    cancelCurrentTask();
                }
            }

            /* Any acknowledgement completes the task. */
            isDone = true;
        }

        return isDone;
    }

    @Override
    public int getInitiatingMessageId() {
        return GpsEphemerisDataMessage.MESSAGE_ID;
    }

    @Override
    public String getIntentAction() {
        // This class-prefixed string, not a Gfdi.Action name, is what run compares against the
        // initiate-request extra.
        return Extras.EXTRA_VALUE_SEND_GPS_EPHEMERIS_DATA;
    }
}
