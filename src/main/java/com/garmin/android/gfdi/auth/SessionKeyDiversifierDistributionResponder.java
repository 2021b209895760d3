package com.garmin.android.gfdi.auth;

import android.content.Context;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.MessageHandler;
import com.garmin.android.gfdi.framework.Responder;

/**
 * GFDI /auth Session Key Diversifier Distribution Responder
 *
 * </br></br>
 * Responder that receives the session key diversifier message and passes it on to its observers.
 *
 * @see com.garmin.android.gfdi.auth.SessionKeyDiversifierDistributionMessage
 */
public class SessionKeyDiversifierDistributionResponder
        extends MessageHandler
        implements Responder {

    /**
     * Constructs a {@link com.garmin.android.gfdi.auth.SessionKeyDiversifierDistributionResponder}
     */
    public SessionKeyDiversifierDistributionResponder() {
    }

    @Override
    public int getInitiatingMessageId() {
        return SessionKeyDiversifierDistributionMessage.MESSAGE_ID;
    }

    @Override
    public boolean respond(MessageBase message, Context context) throws Exception {
        // The message must not be null; its ID is read without a check.
        boolean isRequest = false; // not my message
        // Only 5108 messages are taken; all others return false untouched.
        if (message.getMessageId() == this.getInitiatingMessageId()) {
            // Observers receive the typed wrapper rather than the raw message. No reply is sent
            // from here.
            SessionKeyDiversifierDistributionMessage request =
                    new SessionKeyDiversifierDistributionMessage(message);
            Log.v(this.getTag(), "Got incoming message! " + request.toString());
            this.setChanged();
            this.notifyObservers(request);
            isRequest = true;
        }

        return isRequest;
    }
}
