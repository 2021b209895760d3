package com.garmin.android.gfdi.protobuf.initiator;

import android.content.Context;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.protobuf.ProtobufRequestMessage;

/**
 * Used by the ProtobufRequestStateManager for incoming request messages.  Allows all GDI bundles to
 * support multiple initiators.
 */
public class ProtobufRequestInitiator extends ProtobufInitiatorBase {

    /** /{@inheritDoc} */
    @Override
    public boolean respond(MessageBase message, Context context) throws Exception {
        boolean result = true;
        // Device request messages (id 5043) go to observers. Every other id falls through to the
        // base acknowledgement handling.
        if (message.getMessageId() == this.getInitiatingMessageId()) {
            // Is this a request message from the device?
            ProtobufRequestMessage requestMessage = new ProtobufRequestMessage(message);

            // With no observers, the parsed request is dropped but still reported as handled.
            // java.util.Observable notifies only while its changed flag is set, hence setChanged
            // first.
            if (this.countObservers() > 0) {
                // Notify intent module to send request
                this.setChanged();
                this.notifyObservers(new ObserverMessage(context, requestMessage));
                this.clearChanged();
            }
        } else {
            result = super.respond(message, context);
        }

        return result;
    }

    @Override
    public String getIntentAction() {
        // The GDI bundle does not care about this since it will just throw the Run intent at
        // every Initiator in the GDI bundle so just have it run the class name
        return getClass().getSimpleName();
    }

    @Override
    public int getInitiatingMessageId() {
        // Incoming ids are compared against this value, so it must equal the id of request
        // messages sent by the device.
        return 5043;
    }

    /**
     * Observer pattern message.
     */
    public class ObserverMessage {
        public Context context;
        public ProtobufRequestMessage message;

        ObserverMessage(Context context, ProtobufRequestMessage message) {
            this.context = context;
            this.message = message;
        }
    }
}
