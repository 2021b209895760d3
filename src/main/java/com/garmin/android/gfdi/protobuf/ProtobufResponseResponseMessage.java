/*
 * Acknowledges a 0x13B4 protobuf response message, using the same 17-byte status and error layout
 * as the request acknowledgement.
 */
package com.garmin.android.gfdi.protobuf;

import com.garmin.android.gfdi.framework.MessageBase;

public class ProtobufResponseResponseMessage extends ProtobufResponseMessageBase {

    public ProtobufResponseResponseMessage(MessageBase base) {
        super(base);
    }

    public ProtobufResponseResponseMessage() {
        setRequestMessageId(ProtobufResponseMessage.MESSAGE_ID);
    }
}
