/*
 * Handles weather-request traffic in both directions. run() passes an outgoing request message
 * carried in an Intent to scheduleTask, and respond() handles incoming messages. A response with
 * id 5000 whose request id matches this initiator's id completes the exchange, and it cancels the
 * current task only when its status is 0. An incoming request with the initiating id is answered
 * at once with a response whose data-message count depends on the forecast hours. That request is
 * rebroadcast only when the weather state is on. start() does nothing and returns false.
 */
package com.garmin.android.gfdi.weather;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.MessageBase;

public class WeatherRequestInitiator extends Initiator {
    @Override
    public String getIntentAction() {
        return Extras.EXTRA_VALUE_WEATHER_REQUEST;
    }

    @Override
    public int getInitiatingMessageId() {
        return WeatherRequestMessage.MESSAGE_ID;
    }

    @Override
    public boolean start(Context aContext) {
        // no requester responsibilities
        return false;
    }

    @Override
    public void run(Intent anIntent, Context aContext) {
        // run acts only when this extra names this initiator's action, so intents meant for other
        // initiators are ignored.
        String theIntentAction = anIntent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");
        if (getIntentAction().equals(theIntentAction)) {
            Log.v(getTag(), "Starting " + getIntentAction());

            MessageBase thePassedWeatherRequestMessage = anIntent.getParcelableExtra("com.garmin.android.gdi.EXTRA_WEATHER_REQUEST_MESSAGE");

            if (thePassedWeatherRequestMessage != null) {
                // The failure action travels with the message into scheduleTask, which the base
                // class uses for the failed-send case.
                scheduleTask(thePassedWeatherRequestMessage, anIntent, aContext, Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE);
            } else {
                Log.e(getTag(), "Weather request message parcelable is null...");
            }
        }
    }

    @Override
    public boolean respond(MessageBase aMessage, Context aContext) throws Exception {
        boolean theResponseComplete = false;
        // respond returns true only for a matching response or for a request it answered; any
        // other message id leaves theResponseComplete false.
        if (aMessage.getMessageId() == 5000) {
            Log.v(getTag(), "Got acknowledgement!");

            WeatherRequestResponseMessage theWeatherRequestResponseMessage = new WeatherRequestResponseMessage(aMessage);
            if (theWeatherRequestResponseMessage.getRequestMessageId() == getInitiatingMessageId()) {
                Log.v(getTag(), "Request message ID match!");

                // A nonzero status still marks the response complete below, but it leaves the
                // current task running.
                if (theWeatherRequestResponseMessage.getMessageStatus() == 0) {
                    Log.v(getTag(), "Response good, broadcasting...");
                    cancelCurrentTask();
                }

                theResponseComplete = true;
            }
        }

        else if (aMessage.getMessageId() == getInitiatingMessageId()) {
            WeatherRequestMessage theWeatherRequestMessage = new WeatherRequestMessage(aMessage);

            boolean theWeatherState = getFitStateManager().getWeatherState();
            // The mask reads the signed byte as unsigned, so a raw -1 becomes 255 rather than a
            // negative number. Any value above 0 selects the hourly count of 2, and 0 selects 1.
            int theHoursOfForecast = theWeatherRequestMessage.getHoursOfForecast() & 0xFF;
            int theTotalDataMessages = theHoursOfForecast > 0 ? WeatherRequestResponseMessage.HOURLY_FORECAST_TOTAL_DATA_MESSAGES : WeatherRequestResponseMessage.CURRENT_CONDITIONS_TOTAL_DATA_MESSAGES;

            WeatherRequestResponseMessage theResponseMessage = new WeatherRequestResponseMessage();
            theResponseMessage.setMessageStatus(0);
            theResponseMessage.setRequestStatus((byte) -128);
            theResponseMessage.setTotalDataMessages((byte) theTotalDataMessages);
            theResponseMessage.setTimeout(WeatherRequestResponseMessage.DEFAULT_TIMEOUT);

            // The reply is written before the broadcast and whatever the weather state is, so the
            // device always gets an answer.
            writeMessage(theResponseMessage);
            theResponseComplete = true;

            // When the weather state is off, the request is acknowledged but not forwarded to
            // listeners.
            if (theWeatherState) {
                // Send weather message
                Bundle theExtras = new Bundle();
                theExtras.putParcelable("com.garmin.android.gdi.EXTRA_WEATHER_REQUEST_MESSAGE", theWeatherRequestMessage);
                sendGlobalBroadcast("com.garmin.android.gdi.ACTION_ON_WEATHER_MESSAGE_RECEIVED", theExtras, aContext);
            }
        }

        Log.v(getTag(), "Processed response, msg.getMessageId() " + aMessage.getMessageId() + " "
                + " responseComplete: " + theResponseComplete);
        return theResponseComplete;
    }

    public class Extras {
        public static final String EXTRA_VALUE_WEATHER_REQUEST = INTENT_PREFIX + "extra.EXTRA_VALUE_WEATHER_REQUEST";
    }

    public class Broadcasts {
        public static final String ACTION_FAILED_TO_SEND_MESSAGE = INTENT_PREFIX + "action.ACTION_FAILED_TO_SEND_MESSAGE";
    }

    public static final String INTENT_PREFIX = "com.garmin.android.gfdi.weather.WeatherRequestInitiator.";
}
