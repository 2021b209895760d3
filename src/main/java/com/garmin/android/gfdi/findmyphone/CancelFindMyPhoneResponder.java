/*
 * Answers message 5040 by announcing it to other app components through a global broadcast, then
 * replying to the device with a status-0 response.
 */
package com.garmin.android.gfdi.findmyphone;

import android.content.Context;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.MessageHandler;
import com.garmin.android.gfdi.framework.Responder;

public class CancelFindMyPhoneResponder extends MessageHandler implements Responder {
    @Override
    public boolean respond(MessageBase aMessage, Context context) throws Exception {
        boolean responseComplete = false;

        // Any other message id is left alone: respond returns false and neither broadcasts nor
        // replies.
        if (aMessage.getMessageId() == getInitiatingMessageId()) {
            sendGlobalBroadcast("com.garmin.android.gdi.ACTION_ON_CANCEL_FIND_MY_PHONE_MESSAGE_RECEIVED", context);

            CancelFindMyPhoneResponseMessage response = new CancelFindMyPhoneResponseMessage();
            response.setMessageStatus(0);
            writeMessage(response);
            responseComplete = true;
        }

        return responseComplete;
    }

    @Override
    public int getInitiatingMessageId() {
        return 5040;
    }
}
