/*
 * Frames one slice of a serialized protobuf for a single GFDI message. The fixed part holds a
 * two-byte request id at 4, the slice's offset within the whole protobuf at 6, the whole
 * protobuf's length at 10 and the slice length at 14. The slice bytes start at 18. populateData
 * does the chunking: it takes the full bytes and an offset, packs what fits and returns the count,
 * which the next offset advances by. The byte[] constructor copies the whole array and sets no
 * header fields.
 */
package com.garmin.android.gfdi.protobuf;

import com.garmin.android.deviceinterface.utils.DumpByteUtil;
import com.garmin.android.gfdi.framework.MessageBase;

import java.util.Locale;

public abstract class ProtobufMessageBase extends MessageBase {

    private static final int REQUEST_ID_OFFSET = 4;
    private static final int REQUEST_ID_LENGTH = 2;
    private static final int PROTOBUF_DATA_OFFSET_OFFSET = REQUEST_ID_OFFSET + REQUEST_ID_LENGTH;
    private static final int PROTOBUF_DATA_OFFSET_LENGTH = 4;
    private static final int TOTAL_PROTOBUF_LENGTH_OFFSET = PROTOBUF_DATA_OFFSET_OFFSET + PROTOBUF_DATA_OFFSET_LENGTH;
    private static final int TOTAL_PROTOBUF_LENGTH_LENGTH = 4;
    private static final int MSG_PROTOBUF_LENGTH_OFFSET = TOTAL_PROTOBUF_LENGTH_OFFSET + TOTAL_PROTOBUF_LENGTH_LENGTH;
    private static final int MSG_PROTOBUF_LENGTH_LENGTH = 4;

    private static final int PROTOBUF_PAYLOAD_OFFSET = MSG_PROTOBUF_LENGTH_OFFSET + MSG_PROTOBUF_LENGTH_LENGTH;

    private static final int FIXED_PAYLOAD_END = PROTOBUF_PAYLOAD_OFFSET;
    /**
     * Two bytes above the payload offset 18, so a message holding n protobuf bytes has length 20 +
     * n. getProtobufPayload relies on this to recover n.
     */
    private static final int FIXED_MESSAGE_LENGTH = 20;

    public ProtobufMessageBase(int maxGfdiMessageSize) {
        super(maxGfdiMessageSize);
        setMessageLength(FIXED_MESSAGE_LENGTH);
    }

    public ProtobufMessageBase(MessageBase base) {
        super(base);
    }

    public ProtobufMessageBase(byte[] serializedProtobuf, int maxGfdiMessageSize) {
        super(maxGfdiMessageSize);
        setProtobufPayload(serializedProtobuf);
    }

    public void setRequestId(int id) {
        setTwoByteValue(REQUEST_ID_OFFSET, id);
    }

    public int getRequestId() {
        return getTwoByteValue(REQUEST_ID_OFFSET);
    }

    public void setDataOffset(long offset) {
        setFourByteValue(PROTOBUF_DATA_OFFSET_OFFSET, offset);
    }

    public long getDataOffset() {
        return getFourByteValue(PROTOBUF_DATA_OFFSET_OFFSET);
    }

    public void setTotalProtobufLength(long totalProtobufLength) {
        setFourByteValue(TOTAL_PROTOBUF_LENGTH_OFFSET, totalProtobufLength);
    }

    public long getTotalProtobufLength() {
        return getFourByteValue(TOTAL_PROTOBUF_LENGTH_OFFSET);
    }

    public void setProtobufDataLength(long protobufDataLength) {
        setFourByteValue(MSG_PROTOBUF_LENGTH_OFFSET, protobufDataLength);
    }

    public long getProtobufDataLength() {
        return getFourByteValue(MSG_PROTOBUF_LENGTH_OFFSET);
    }

    /**
     * Takes the slice length from the message length, not from the stored length field. For
     * example, a 120-byte message yields 100 bytes copied from offset 18.
     */
    public byte[] getProtobufPayload() {
        int len = getMessageLength() - FIXED_MESSAGE_LENGTH;
        byte[] res = new byte[len];
        System.arraycopy(frame, PROTOBUF_PAYLOAD_OFFSET, res, 0, len);
        return res;
    }

    /**
     * A null array leaves only the fixed length. A non-null array must fit in the frame sized by
     * the constructor's maximum.
     */
    private void setProtobufPayload(byte[] serializedProtobuf) {
        if (serializedProtobuf != null) {
            System.arraycopy(serializedProtobuf, 0, frame, PROTOBUF_PAYLOAD_OFFSET, serializedProtobuf.length);
            setMessageLength(FIXED_MESSAGE_LENGTH + serializedProtobuf.length);
        } else {
            setMessageLength(FIXED_MESSAGE_LENGTH);
        }
    }

    /**
     * For null or empty input, or an offset outside the array, returns -1 without touching the
     * frame. Otherwise it packs as much as fits from the offset and returns that count. Example: a
     * 1000-byte protobuf with a 400-byte maximum payload gives 400 bytes at offset 0, 400 at
     * offset 400, and the remaining 200 at offset 800.
     */
    public int populateData(byte[] serializedProtobuf, int requestId, int offset, int maxGfdiMessageSize) {
        int res = -1;
        if (serializedProtobuf != null
                && serializedProtobuf.length > 0
                && offset >= 0
                && offset < serializedProtobuf.length) {
            int maxMsgLength = getMaxPayloadSize(maxGfdiMessageSize);
            // When the chunk would reach or pass the end, it is cut to the bytes left: at offset
            // 800, 800 + 400 >= 1000 gives 200.
            if (offset + maxMsgLength >= serializedProtobuf.length) {
                maxMsgLength = serializedProtobuf.length - offset;
            }
            setTotalProtobufLength(serializedProtobuf.length);
            setProtobufDataLength(maxMsgLength);
            setDataOffset(offset);
            setRequestId(requestId);
            byte[] msgData = new byte[maxMsgLength];
            System.arraycopy(serializedProtobuf, offset, msgData, 0, msgData.length);
            setProtobufPayload(msgData);
            res = maxMsgLength;
            setMessageLength(FIXED_MESSAGE_LENGTH + maxMsgLength);
        }
        return res;
    }

    /**
     * Room for protobuf bytes: the input length that computeMaxCobsInputMessageLength allows for
     * the given size, minus the fixed 20.
     */
    private int getMaxPayloadSize(int maxGfdiMessageSize) {
        return computeMaxCobsInputMessageLength(maxGfdiMessageSize) - FIXED_MESSAGE_LENGTH;
    }

    @Override
    public String toString() {
        String payload = DumpByteUtil.arrayToHexString(getPayload());
        String s = String.format(Locale.ENGLISH,
                "[protobuf message base] msg id: %d, length: %d, payload size: %d, data offset: %d, payload: %s, crc: 0x%04x",
                getMessageId(),
                getMessageLength(),
                getProtobufDataLength(),
                getDataOffset(),
                payload,
                getCrc());
        return s;
    }

}
