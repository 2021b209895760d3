/*
 * Carries up to 19 bytes of transfer data after the control byte and tracks how many payload bytes
 * are in use, so getData and getPayload return only those bytes. The default constructor sets no
 * sequence, and the caller must give one below 15, because fromMessage reads sequence 15 as a
 * control packet.
 */
package com.garmin.android.monkeybrains.messages;

public class DataTransferTransmissionPacketMessage extends DataTransferMessageBase
{
    public DataTransferTransmissionPacketMessage()
    {
    }

    public DataTransferTransmissionPacketMessage(byte[] message)
    {
        super(message);
        // A received 8-byte frame gives a payload length of 7.
        payloadLength = message.length - PAYLOAD_OFFSET;
    }

    @Override
    public int getLength()
    {
        return MESSAGE_LENGTH;
    }

    // Local Messages

    public void setPayload(byte[] payload)
    {
        if (payload.length > PAYLOAD_LENGTH)
        	throw new IllegalArgumentException("Payloads must be " + PAYLOAD_LENGTH + " bytes or less.");

        setBytes(payload, PAYLOAD_OFFSET, payload.length);
        payloadLength = payload.length;
    }

    public byte[] getPayload()
    {
        byte[] payload = new byte[payloadLength];
        getBytes(payload, PAYLOAD_OFFSET, payloadLength);
        return payload;
    }

    @Override
    public byte [] getData()
    {
        // With a 7-byte payload this returns 8 bytes; before setPayload it returns only the
        // control byte.
        int length = payloadLength + PAYLOAD_OFFSET;
        byte [] data = new byte [length];
        System.arraycopy(frame, 0, data, 0, data.length);

        return data;
    }

    // Members
    private static final int MESSAGE_LENGTH = MAX_PAYLOAD_LENGTH + HEADER_LENGTH;
    private static final int PAYLOAD_LENGTH = MAX_PAYLOAD_LENGTH;
    private static final int PAYLOAD_OFFSET = HEADER_LENGTH;
    private int payloadLength = 0;
}
