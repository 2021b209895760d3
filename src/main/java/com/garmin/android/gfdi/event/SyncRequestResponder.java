package com.garmin.android.gfdi.event;

import android.content.Context;
import android.os.Bundle;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.MessageHandler;
import com.garmin.android.gfdi.framework.Responder;

/**
 * <p>
 * This is the handler responsible for responding to sync request messages from the remote device.
 * <p>
 * This class must conform to {@link Responder}
 */
public class SyncRequestResponder extends MessageHandler implements Responder {

    private static final String INTENT_PREFIX = "com.garmin.android.gfdi.event.SyncRequestResponder.";

    /**
     * Intent action strings. These values are broadcasted out as the result of actions performed by this class. Parties
     * who are interested should register their respective receivers to listen for these.
     */
    public final class Broadcasts {
        public static final String ACTION_REMOTE_DEVICE_SYNC_REQUEST_MESSAGE_RECEIVED = INTENT_PREFIX + "ACTION_REMOTE_DEVICE_SYNC_REQUEST_MESSAGE_RECEIVED";
        public static final String EXTRA_NAME_OPTION = INTENT_PREFIX + "EXTRA_NAME_OPTION";
        public static final String EXTRA_NAME_DOWNLOAD_BIT_MASK = INTENT_PREFIX + "EXTRA_NAME_DOWNLOAD_BIT_MASK";
    }

    public SyncRequestResponder() {
        super();
    }

    @Override
    public int getInitiatingMessageId() {
        return SyncRequestMessage.MESSAGE_ID;
    }

    @Override
    public boolean respond(MessageBase msg, Context context) throws Exception {
        boolean messageHandled = false;

        // An unknown option suppresses only the broadcast. The ACK below is sent either way, so
        // the remote always gets a response to its sync request. Other message ids return false.
        if (msg.getMessageId() == getInitiatingMessageId()) {
            // We are being notified that the remote device wants to sync
            SyncRequestMessage requestMessage = new SyncRequestMessage(msg);

            // Send broadcast to take any actions required.
            SyncRequestMessage.Option option = null;
            // An unknown value yields null from the lookup rather than an exception. The catch
            // guards against anything else the lookup throws.
            try {
                option = SyncRequestMessage.Option.getOption(requestMessage.getOption());
            } catch (Exception e) {
            }

            if (option != null) {
                Bundle extras = new Bundle();
                // The option is sent by its constant name (for example "INVISIBLE") and the file
                // types as the long bit mask. Receivers never see the raw bytes.
                extras.putString(Broadcasts.EXTRA_NAME_OPTION, option.name());
                extras.putLong(Broadcasts.EXTRA_NAME_DOWNLOAD_BIT_MASK, requestMessage.getDownloadBitMask());
                sendLocalBroadcast(Broadcasts.ACTION_REMOTE_DEVICE_SYNC_REQUEST_MESSAGE_RECEIVED, extras, context);
            }

            // Respond back to the remote
            SyncRequestResponseMessage syncRequestResponseMessage = new SyncRequestResponseMessage();
            // Status 0 is the ACK. This response carries no other payload.
            syncRequestResponseMessage.setMessageStatus(0); // ACK
            writeMessage(syncRequestResponseMessage);
            messageHandled = true;
        }

        return messageHandled;
    }
}
