/*
 * Acknowledges a 0x13B3 protobuf request message. It uses the 17-byte layout of
 * ProtobufResponseMessageBase, whose no-argument constructor runs first.
 */
package com.garmin.android.gfdi.protobuf;

import com.garmin.android.gfdi.framework.MessageBase;

public class ProtobufRequestResponseMessage extends ProtobufResponseMessageBase {

    public ProtobufRequestResponseMessage(MessageBase base) {
        super(base);
    }

    public ProtobufRequestResponseMessage() {
        setRequestMessageId(ProtobufRequestMessage.MESSAGE_ID);
    }
}
