/*
 * Watches incoming messages for id 5109 (SessionKeyVerificationMessage.MESSAGE_ID), wraps each
 * match in a SessionKeyVerificationMessage over the same base message, logs it and hands it to
 * observers.
 */
package com.garmin.android.gfdi.auth;

import android.content.Context;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.MessageHandler;
import com.garmin.android.gfdi.framework.Responder;

public class SessionKeyVerificationResponder extends MessageHandler implements Responder {
    public boolean respond(MessageBase message, Context context) throws Exception {
        boolean handled = false;

        if (message.getMessageId() == getInitiatingMessageId()) {
            SessionKeyVerificationMessage authMsg = new SessionKeyVerificationMessage(message);
            Log.v(getTag(), "Got incoming message! " + authMsg.toString());

            // The change is marked before notifying so observers receive the wrapped message. Any
            // other id leaves handled false, so respond returns false and does nothing.
            setChanged();
            notifyObservers(authMsg);
            handled = true;
        }

        return handled;
    }

    public int getInitiatingMessageId() {
        return SessionKeyVerificationMessage.MESSAGE_ID;
    }
}
