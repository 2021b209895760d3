/*
 * Protobuf chunk message with id 0x13B3. Each building constructor sets the id after the base
 * constructor has laid out the frame. Wrapping an incoming frame keeps the id that frame already
 * has.
 */
package com.garmin.android.gfdi.protobuf;

import com.garmin.android.gfdi.framework.MessageBase;

public class ProtobufRequestMessage extends ProtobufMessageBase{
    public static final int MESSAGE_ID = 0x13B3; // 5043

    public ProtobufRequestMessage(int maxGfdiMessageSize) {
        super(maxGfdiMessageSize);
        setMessageId(MESSAGE_ID);
    }

    public ProtobufRequestMessage(MessageBase base) {
        super(base);
    }

    public ProtobufRequestMessage(byte[] serializedProtobuf, int maxGfdiMessageSize) {
        super(serializedProtobuf, maxGfdiMessageSize);
        setMessageId(MESSAGE_ID);
    }
}
