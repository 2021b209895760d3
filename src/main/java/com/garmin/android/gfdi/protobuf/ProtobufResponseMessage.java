/*
 * Protobuf chunk message with id 0x13B4, sharing the layout and chunking of ProtobufMessageBase
 * with the request type. The building constructors set the id, while the wrapping one keeps the
 * incoming frame's id.
 */
package com.garmin.android.gfdi.protobuf;

import com.garmin.android.gfdi.framework.MessageBase;

public class ProtobufResponseMessage extends ProtobufMessageBase{
    public static final int MESSAGE_ID = 0x13B4; // 5044

    public ProtobufResponseMessage(int maxGfdiMessageSize) {
        super(maxGfdiMessageSize);
        setMessageId(MESSAGE_ID);
    }

    public ProtobufResponseMessage(MessageBase base) {
        super(base);
    }

    public ProtobufResponseMessage(byte[] serializedProtobuf, int maxGfdiMessageSize) {
        super(serializedProtobuf, maxGfdiMessageSize);
        setMessageId(MESSAGE_ID);
    }

}
