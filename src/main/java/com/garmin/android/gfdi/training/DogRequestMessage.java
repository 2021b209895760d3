package com.garmin.android.gfdi.training;

import com.garmin.android.deviceinterface.RemoteDogMessagingCallback;
import com.garmin.android.gfdi.framework.MessageBase;

import java.util.Arrays;
import java.util.Locale;

/**
 * An outgoing dog request whose body is copied into the frame at a fixed offset.
 */
public class DogRequestMessage extends MessageBase
{
    private static final int MSG_PAYLOAD_OFFSET = 4;

    int mMessageId;

    int mTimeoutMsec;

    RemoteDogMessagingCallback mRemoteDogMessagingCallback;
   /**
     * Constructor for dog request messages
     * @param aMessageID the message id to be used
     * @param aPayloadLength the message length
     * @param aTimeoutMsec the timeout in milliseconds
     * @param aRemoteDogMessagingCallback the callback for this message
     */
    public DogRequestMessage(int aMessageID, int aPayloadLength, int aTimeoutMsec, RemoteDogMessagingCallback aRemoteDogMessagingCallback)
    {
        super(aPayloadLength);

        setMessageId(aMessageID);

        // A copy of the id is kept because DogRequestResponseMessage reads this field directly.
        mMessageId = aMessageID;
        mTimeoutMsec = aTimeoutMsec;

        setMessageLength(aPayloadLength);

        mRemoteDogMessagingCallback = aRemoteDogMessagingCallback;
    }

    public byte[] getMsgPayload()
    {
        return getPayload();
    }

    public void setMsgPayload(byte[] aMsgPayload)
    {
        // The whole array is copied with no length check. Too long an array throws
        // IndexOutOfBoundsException; a shorter one leaves the rest of the frame unchanged.
        System.arraycopy(aMsgPayload, 0, frame, MSG_PAYLOAD_OFFSET, aMsgPayload.length);
    }

    @Override
    public String toString()
    {
        String string = String.format(Locale.getDefault(), "[Dog Message] msg id: %1$d, length: %2$d, msgPayload: %3$s, crc: 0x%4$04x",
                getMessageId(),
                getMessageLength(),
                Arrays.toString(getMsgPayload()),
                getCrc());

        return string;
    }
}
