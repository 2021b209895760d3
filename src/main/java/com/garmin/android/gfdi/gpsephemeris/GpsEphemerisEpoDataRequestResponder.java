/*
 * Answers a GPS ephemeris EPO data request, ID 5028, from the remote device. respond parses the
 * request and writes an immediate reply that reports data as available, along with the request's
 * hour count and a timeout. When hours were requested, it then broadcasts the parsed request
 * locally so another component can produce the data. Messages with any other ID are not handled.
 */
package com.garmin.android.gfdi.gpsephemeris;

import android.content.Context;
import android.os.Bundle;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.MessageHandler;
import com.garmin.android.gfdi.framework.Responder;

public class GpsEphemerisEpoDataRequestResponder extends MessageHandler implements Responder {

    public final class Extras {

        public static final String INTENT_PREFIX = "com.garmin.android.gfdi.gpsephemeris.GpsEphemerisEpoDataRequestResponder.";

        public static final String ACTION_REMOTE_DEVICE_GPS_EPHEMERIS_EPO_DATA_REQUEST = INTENT_PREFIX
                + "ACTION_REMOTE_DEVICE_GPS_EPHEMERIS_EPO_DATA_REQUEST";

        public static final String EXTRA_NAME_GPS_EPHEMERIS_EPO_DATA_REQUEST_MESSAGE = INTENT_PREFIX
                + "EXTRA_NAME_GPS_EPHEMERIS_EPO_DATA_REQUEST_MESSAGE";

    }

    @Override
    public int getInitiatingMessageId() {
        return 5028;
    }

    @Override
    public boolean respond(MessageBase msg, Context context) throws Exception {
        boolean responseComplete = false;
        if (msg.getMessageId() == getInitiatingMessageId()) {
            GpsEphemerisEpoDataRequestMessage reqMsg = new GpsEphemerisEpoDataRequestMessage(msg);
            // respond saying we have data to send
            GpsEphemerisEpoDataRequestResponseMessage response = new GpsEphemerisEpoDataRequestResponseMessage();
            response.setMessageStatus(0);
            // assume we'll have data
            response.setRequestStatus(GpsEphemerisEpoDataRequestResponseMessage.DataAvailable.GPS_EPHEMERIS_DATA_AVAILABLE);
            // The reply's total message count repeats the request's hour count.
            response.setTotalDataMessages(reqMsg.getGpsHoursCount());
            // The value 300 goes into the reply's two-byte timeout field.
            response.setTimeout(300);
            // The reply is written before the broadcast, and it is written even when the count is
            // zero.
            writeMessage(response);
            // The count is a signed byte, so a count of zero, or a byte of 0x80 or above, skips
            // the broadcast.
            if (reqMsg.getGpsHoursCount() > 0) {
                // Store received messages parcelable in a bundle
                Bundle bundle = new Bundle();
                bundle.putParcelable(GpsEphemerisEpoDataRequestResponder.Extras.EXTRA_NAME_GPS_EPHEMERIS_EPO_DATA_REQUEST_MESSAGE, reqMsg);
                sendLocalBroadcast(GpsEphemerisEpoDataRequestResponder.Extras.ACTION_REMOTE_DEVICE_GPS_EPHEMERIS_EPO_DATA_REQUEST, bundle, context);
            }
            // The exchange ends here whatever the count was.
            responseComplete = true;
        }
        return responseComplete;
    }

}
