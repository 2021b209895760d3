/*
 * Watches incoming messages for id 5103 (StkBeginGenerationMessage.MESSAGE_ID), wraps each match
 * in a StkBeginGenerationMessage and passes it to observers after logging it.
 */
package com.garmin.android.gfdi.auth;

import android.content.Context;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.MessageHandler;
import com.garmin.android.gfdi.framework.Responder;

public class StkBeginGenerationResponder extends MessageHandler implements Responder {
    public boolean respond(MessageBase message, Context context) throws Exception {
        boolean handled = false;

        if (message.getMessageId() == getInitiatingMessageId()) {
            StkBeginGenerationMessage stkBeginGenerationMessage = new StkBeginGenerationMessage(message);
            Log.v(getTag(), "Got incoming message! " + stkBeginGenerationMessage.toString());

            // Marking the change comes first, then observers get the wrapped message. For any
            // other id nothing is logged or sent and respond returns false.
            setChanged();
            notifyObservers(stkBeginGenerationMessage);
            handled = true;
        }

        return handled;
    }

    public int getInitiatingMessageId() {
        return StkBeginGenerationMessage.MESSAGE_ID;
    }
}
