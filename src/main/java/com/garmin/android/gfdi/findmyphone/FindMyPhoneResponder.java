/*
 * Handles message 5039: it reads the requested duration, broadcasts it to the app in an extra,
 * then acknowledges the device with a status-0 FindMyPhoneResponseMessage.
 */
package com.garmin.android.gfdi.findmyphone;

import android.content.Context;
import android.os.Bundle;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.MessageHandler;
import com.garmin.android.gfdi.framework.Responder;

public class FindMyPhoneResponder extends MessageHandler implements Responder {
    @Override
    public boolean respond(MessageBase aMessage, Context context) throws Exception {
        boolean responseComplete = false;

        if (aMessage.getMessageId() == getInitiatingMessageId()) {
            // Wrapping the generic message gives access to the duration byte at its fixed offset.
            FindMyPhoneMessage fmp = new FindMyPhoneMessage(aMessage);
            byte duration = fmp.getDuration();

            Bundle extras = new Bundle();
            // putInt widens the signed byte, so a duration above 127 arrives in the extra as a
            // negative number.
            extras.putInt("com.garmin.android.gdi.EXTRA_FIND_MY_PHONE_AUDIBLE_DURATION", duration);
            sendGlobalBroadcast("com.garmin.android.gdi.ACTION_ON_FIND_MY_PHONE_MESSAGE_RECEIVED", extras, context);

            // create and send the response to the initiator.
            FindMyPhoneResponseMessage response = new FindMyPhoneResponseMessage();
            response.setMessageStatus(0);
            writeMessage(response);
            // Only a message with id 5039 reaches this point; every other id returns false.
            responseComplete = true;
        }

        return responseComplete;
    }

    @Override
    public int getInitiatingMessageId() {
        return 5039;
    }
}
