/*
 * Answers each notification service subscription request from the remote device with a result
 * code. When the result is successful, it also sends a global broadcast telling the rest of the
 * app about the subscribe or unsubscribe. The reply is always written before any broadcast, so a
 * broadcast only follows a reply that reported success.
 */
package com.garmin.android.gfdi.gncs;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.MessageHandler;
import com.garmin.android.gfdi.framework.Responder;

public class NotificationSubscriptionResponder extends MessageHandler implements Responder {

    @Override
    public int getInitiatingMessageId() {
        return NotificationServiceSubscriptionMessage.MESSAGE_ID;
    }

    @Override
    public boolean respond(MessageBase aMessage, Context context) throws Exception {
        // Frames with another ID are left for other handlers by returning false.
        if (aMessage.getMessageId() != getInitiatingMessageId()) {
            return false;
        }

        NotificationServiceSubscriptionMessage request = new NotificationServiceSubscriptionMessage(aMessage);
        Log.d(getTag(), "respond: Received request=" + request.toString());

        boolean allOkay = false;

        String mac = null;

        // The MAC address stays null until the handshake completes, which later yields NOT_READY.
        if (getContainer().isHandshakeCompleted()) {
            mac = getContainer().getRemoteDeviceMacAddress();
        }

        NotificationServiceSubscriptionResponseMessage response
                = new NotificationServiceSubscriptionResponseMessage();

        response.setMessageStatus(0);

        // The platform check comes first, so platforms older than Jelly Bean MR2 get NOT_SUPPORTED
        // whatever the handshake state; otherwise a null or empty MAC gives NOT_READY.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            response.setResponse(NotificationServiceSubscriptionResponseMessage.ResponseType.UNSUCCESSFUL_NOT_SUPPORTED);
        } else {
            if (!TextUtils.isEmpty(mac)) {
                response.setResponse(NotificationServiceSubscriptionResponseMessage.ResponseType.SUCCESSFUL);
                allOkay = true;
            } else {
                response.setResponse(NotificationServiceSubscriptionResponseMessage.ResponseType.UNSUCCESSFUL_NOT_READY);
            }
        }

        // If writing throws, the exception propagates and no broadcast is sent.
        writeMessage(response);

        if (allOkay) {
            // Only an intent byte equal to SUBSCRIBE's ordinal, 1, counts as subscribing; any
            // other value broadcasts unsubscribe.
            if (request.isSubscribing()) {
                sendGlobalBroadcast("com.garmin.android.gdi.ACTION_NOTIFICATION_SERVICE_SUBSCRIBE", context);
            } else {
                sendGlobalBroadcast("com.garmin.android.gdi.ACTION_NOTIFICATION_SERVICE_UNSUBSCRIBE", context);
            }
        }

        return true;
    }
}
