/*
 * Answers a GPS ephemeris data request from the device. It parses the request and writes back a
 * response message. When the format is supported, it also broadcasts the parsed request locally as
 * a parcelable extra.
 */
package com.garmin.android.gfdi.gpsephemeris;

import android.content.Context;
import android.os.Bundle;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.MessageHandler;
import com.garmin.android.gfdi.framework.Responder;

public class GpsEphemerisDataRequestResponder extends MessageHandler implements Responder {

    public interface Extras {
        public final static String INTENT_PREFIX =
                GpsEphemerisDataRequestResponder.class.getName() + ".";

        /** Intent for remote device broadcast */
        public static final String ACTION_REMOTE_DEVICE_GPS_EPHEMERIS_DATA_REQUEST =
                INTENT_PREFIX + "ACTION_REMOTE_DEVICE_GPS_EPHEMERIS_DATA_REQUEST";

        public final static String EXTRA_NAME_GPS_EPHEMERIS_DATA_REQUEST_MESSAGE =
                INTENT_PREFIX + "EXTRA_NAME_GPS_EPHEMERIS_DATA_REQUEST_MESSAGE";
    }

    @Override
    public boolean respond(MessageBase message, Context context)
            throws Exception {
        boolean isDone = false;

        int temp = message.getMessageId();
        // Any other message ID returns false without writing anything.
        if(temp == getInitiatingMessageId()) {
            GpsEphemerisDataRequestMessage request = new GpsEphemerisDataRequestMessage(message);

            /* The response field tells the device whether the requested
             * format is supported. */
            byte response = GpsEphemerisDataRequestResponseMessage.Response.SUCCESSFUL;
            byte format = request.getFormat();
            if (format != GpsEphemerisDataRequestMessage.Format.PGPS &&
                    format != GpsEphemerisDataRequestMessage.Format.GPS_HOUR) {
                response = GpsEphemerisDataRequestResponseMessage.Response.
                        GPS_EPHEMERIS_DATA_FORMAT_NOT_SUPPORTED_ERROR;
            }

            // The reply always reports that data is available, whatever the format or response
            // code.
            byte gpsEphemerisDataAvailable =
                    GpsEphemerisDataRequestResponseMessage.DataAvailable.GPS_EPHEMERIS_DATA_AVAILABLE;

            GpsEphemerisDataRequestResponseMessage m =
                    new GpsEphemerisDataRequestResponseMessage();
            m.setMessageStatus(0);
            m.setDataAvailable(gpsEphemerisDataAvailable);
            // setDataAvailable and setResponse both write byte 7 but touch disjoint bits, so their
            // order does not matter. Bit 7 ends up set and the low three bits hold 0 or 1.
            m.setResponse(response);
            // Example: a GPS_HOUR request for 3 hours gives 3, PGPS gives 1, and an unsupported
            // format gives 0 alongside the error code.
            m.setTotalDataMessages(request.getResponseMessageCount());
            m.setTimeout(GpsEphemerisDataRequestResponseMessage.DEFAULT_TIMEOUT);
            // The reply is written before the broadcast. Unsupported formats get it too, but no
            // broadcast.
            writeMessage(m);

            if (response == GpsEphemerisDataRequestResponseMessage.Response.SUCCESSFUL) {
                Bundle bundle = new Bundle();
                bundle.putParcelable(Extras.EXTRA_NAME_GPS_EPHEMERIS_DATA_REQUEST_MESSAGE, request);
                sendLocalBroadcast(
                        Extras.ACTION_REMOTE_DEVICE_GPS_EPHEMERIS_DATA_REQUEST,
                        bundle, context);
            }

            isDone = true;
        }

        return isDone;
    }

    @Override
    public int getInitiatingMessageId() {
        return GpsEphemerisDataRequestMessage.MESSAGE_ID;
    }
}
