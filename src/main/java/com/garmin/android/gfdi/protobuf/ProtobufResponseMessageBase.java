/*
 * Defines the fixed 17-byte acknowledgement for a protobuf chunk. It holds the request id at 7,
 * the chunk's data offset at 9, a one-byte status at 13 and a one-byte error code at 14.
 * Subclasses choose which request message id they answer. The setters fill these fields, and the
 * getters read them back from an incoming frame. The nested enums give the codes for the status
 * and error bytes and map raw values back to constants.
 */
package com.garmin.android.gfdi.protobuf;

import android.util.SparseArray;

import com.garmin.android.deviceinterface.utils.DumpByteUtil;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

import java.util.Locale;

public class ProtobufResponseMessageBase extends ResponseBase {

    private static final int REQUEST_ID_OFFSET = 7;
    private static final int REQUEST_ID_LENGTH = 2;
    private static final int PROTOBUF_DATA_OFFSET_OFFSET = REQUEST_ID_OFFSET + REQUEST_ID_LENGTH;
    private static final int PROTOBUF_DATA_OFFSET_LENGTH = 4;
    private static final int STATUS_OFFSET = PROTOBUF_DATA_OFFSET_OFFSET + PROTOBUF_DATA_OFFSET_LENGTH;
    private static final int STATUS_LENGTH = 1;
    private static final int ERROR_OFFSET = STATUS_OFFSET + STATUS_LENGTH;
    private static final int ERROR_LENGTH = 1;
    /**
     * Two bytes beyond the end of the error byte, which ends at 15.
     */
    private static final int MESSAGE_LENGTH = 17;

    public enum StatusType {
        SUCCESS(0),
        CANCEL(1);

        private final int value;

        StatusType(int value) {
            this.value = value;
        }

        public byte getValue() {
            return (byte) value;
        }

        /**
         * Returns null for any value not listed.
         */
        public static StatusType getStatusType(int value) {
            return dictionary.get(value);
        }
        private static final SparseArray<StatusType> dictionary = new SparseArray<>(StatusType.values().length);
        static {
            for (StatusType subType : StatusType.values()) {
                dictionary.put(subType.value, subType);
            }
        }
    };

    public enum ErrorType {
        NO_ERROR(0),

        UNKNOWN_REQUEST_ID(100),
        DUPLICATE_PACKET(101),
        MISSING_PACKET(102),
        EXCEEDED_TOTAL_PROTOBUF_LENGTH(103),

        PROTOBUF_PARSE_ERROR(200),
        UNKNOWN_PROTOBUF_MESSAGE(201);

        private final int value;

        ErrorType(int value) {
            this.value = value;
        }

        /**
         * Casting to byte maps 200 and 201 to -56 and -55; setError stores the same low eight
         * bits.
         */
        public byte getValue() {
            return (byte) value;
        }

        public static ErrorType getErrorType(int value) {
            return dictionary.get(value);
        }
        private static final SparseArray<ErrorType> dictionary = new SparseArray<>(ErrorType.values().length);
        static {
            for (ErrorType subType : ErrorType.values()) {
                dictionary.put(subType.value, subType);
            }
        }
    };

    public ProtobufResponseMessageBase(MessageBase base) {
        super(base);
    }

    /**
     * Frame size and length are both 17, with no variable part.
     */
    public ProtobufResponseMessageBase() {
        super(MESSAGE_LENGTH);
        setMessageLength(MESSAGE_LENGTH);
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

    /**
     * Only the low eight bits of the status are stored.
     */
    public void setStatus(int status) {
        frame[STATUS_OFFSET] = (byte)status;
    }

    public int getStatus() {
        return frame[STATUS_OFFSET];
    }

    public void setError(int error) {
        frame[ERROR_OFFSET] = (byte)error;
    }

    /**
     * Returns the signed byte, so a stored 200 reads back as -56.
     */
    public int getError() {
        return frame[ERROR_OFFSET];
    }

    @Override
    public String toString() {
        String payload = DumpByteUtil.arrayToHexString(getPayload());
        String s = String.format(Locale.ENGLISH,
                "[protobuf message base] msg id: %d, length: %d, data offset: %d, payload: %s, crc: 0x%04x",
                getMessageId(),
                getMessageLength(),
                getDataOffset(),
                payload,
                getCrc());
        return s;
    }
}
