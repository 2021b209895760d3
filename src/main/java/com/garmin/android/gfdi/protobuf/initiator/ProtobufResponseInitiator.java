package com.garmin.android.gfdi.protobuf.initiator;

import android.content.Context;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.protobuf.ProtobufResponseMessage;

/**
 * Used by the ProtobufResponseStateManager for incoming response messages.  Allows all GDI bundles to
 * support multiple initiators.
 */
public class ProtobufResponseInitiator extends ProtobufInitiatorBase {

    /** /{@inheritDoc} */
    @Override
    public boolean respond(MessageBase message, Context context) throws Exception {
        boolean result = true;
        // Device response messages (id 5044) go to observers. Every other id falls through to the
        // base acknowledgement handling.
        if (message.getMessageId() == this.getInitiatingMessageId()) {
            // Is this a response message from the device?
            ProtobufResponseMessage responseMessage = new ProtobufResponseMessage(message);

            // With no observers, the parsed response is dropped but still reported as handled.
            // java.util.Observable notifies only while its changed flag is set, hence setChanged
            // first.
            if (this.countObservers() > 0) {
                // Notify intent module to send response
                this.setChanged();
                this.notifyObservers(new ObserverMessage(context, responseMessage));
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
        // Incoming ids are compared against this value, so it must equal the id of response
        // messages sent by the device.
        return 5044;
    }

    /**
     * Observer pattern message.
     */
    public class ObserverMessage {
        public Context context;
        public ProtobufResponseMessage message;

        ObserverMessage(Context context, ProtobufResponseMessage message) {
            this.context = context;
            this.message = message;
        }
    }
}
