/*
 * Builds a response that echoes a DogRequestMessage's id and payload, or wraps an already received
 * message.
 */
package com.garmin.android.gfdi.training;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

public class DogRequestResponseMessage extends ResponseBase {

    public DogRequestResponseMessage(DogRequestMessage aDogRequestMessage) {
        super(aDogRequestMessage.getMessageLength()+6);

        setRequestMessageId(aDogRequestMessage.mMessageId);

        byte[] theRequestPaylod = aDogRequestMessage.getPayload();

        System.arraycopy(theRequestPaylod, 0, frame, 7, theRequestPaylod.length);
        // A 10-byte request payload fills frame offsets 7 to 16 and gives a message length of 19.
        setMessageLength(theRequestPaylod.length+7+2);
    }

    public DogRequestResponseMessage(MessageBase message)
    {
        super(message);
    }

}
