/*
 * Wraps a GFDI frame that answers an auth negotiation request, reading and writing three payload
 * fields at fixed offsets in the frame array held by ResponseBase. The response code sits at byte
 * 7, the long-term-key flag at byte 8, and a four-byte supported-algorithms value at bytes 9 to
 * 12. The nested enums map those raw bytes to named values, used by the typed setters and by
 * toString. One constructor builds a new 15-byte frame; the other wraps a message that already
 * exists.
 */
package com.garmin.android.gfdi.auth;

import android.util.SparseArray;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

import java.util.Locale;

public class AuthNegotiationResponseMessage extends ResponseBase
{
    private static final int LONG_TERM_KEY_AVAILABILITY_LENGTH = 1;
    private static final int SUPPORTED_ALGORITHMS_LENGTH = 4;
    private static final int RESPONSE_LENGTH = 1;
    private static final int MESSAGE_LENGTH = 15;

    /**
     * The fields are laid end to end: 7 plus RESPONSE_LENGTH 1 gives 8, plus 1 gives 9, and plus
     * SUPPORTED_ALGORITHMS_LENGTH 4 gives PAYLOAD_END 13.
     */
    private static final int RESPONSE_OFFSET = 7;
    private static final int LONG_TERM_KEY_AVAILABILITY_OFFSET = 8;
    private static final int SUPPORTED_ALGORITHMS_OFFSET = 9;
    private static final int PAYLOAD_END = 13;

//
// Constructors
//

    public AuthNegotiationResponseMessage()
    {
        super(MESSAGE_LENGTH);
        // Stores the 15-byte length and request id 5101 so a freshly built response carries them
        // before any field is set.
        setMessageLength(MESSAGE_LENGTH);
        setRequestMessageId(5101);
    }

    public AuthNegotiationResponseMessage(MessageBase message)
    {
        super(message);
    }

//
// Methods
//

    public byte getResponse() { return frame[RESPONSE_OFFSET]; }
    public void setResponse(byte value) { frame[RESPONSE_OFFSET] = value; }
    /**
     * Rejects null and then writes the enum's byte code; for example, NO_COMMON_ALGORITHM stores 1
     * at byte 7.
     */
    public void setResponse(ResponseType value)
    {
        if (value == null)
        {
            throw new IllegalArgumentException("ResponseType cannot be null");
        }
        setResponse(value.getValue());
    }

    public byte getLongTermKeyAvailability() { return frame[LONG_TERM_KEY_AVAILABILITY_OFFSET]; }
    public void setLongTermKeyAvailability(byte value) { frame[LONG_TERM_KEY_AVAILABILITY_OFFSET] = value; }
    public void setLongTermKeyAvailability(LongTermKeyStatus value)
    {
        if (value == null)
        {
            throw new IllegalArgumentException("LongTermKeyStatus cannot be null");
        }
        setLongTermKeyAvailability(value.getValue());
    }

    /**
     * Covers bytes 9 to 12 through the base-class helpers; the getter returns a long while the
     * setter accepts an int.
     */
    public long getSupportedAlgorithms() { return super.getFourByteValue(SUPPORTED_ALGORITHMS_OFFSET); }
    public void setSupportedAlgorithms(int value) { super.setFourByteValue(SUPPORTED_ALGORITHMS_OFFSET, value); }

    @Override
    public String toString()
    {
        // The enum lookups return null for any code without a constant, so an unknown response or
        // flag prints as "null" next to its number instead of throwing.
        String string = String.format(Locale.getDefault(),
            "[auth negotiation response] msg id: %1$d, length: %2$d, request msg id: %3$d, " +
                    "msg status: %4$s, " +
                    "response: %5$d (%6$s), " +
                    "ltk availability: %7$d (%8$s), " +
                    "supported algorithms: %9$d, " +
                    "crc: 0x%10$04x",
            getMessageId(),
            getMessageLength(),
            getRequestMessageId(),
            messageStatusToString(getMessageStatus()),
            getResponse(), ResponseType.getResponseType(getResponse()),
            getLongTermKeyAvailability(), LongTermKeyStatus.getLongTermKeyStatus(getLongTermKeyAvailability()),
            getSupportedAlgorithms(),
            getCrc());
        return string;
    }

//
// Types
//

    public enum ResponseType
    {
        SUCCESSFUL(0),
        NO_COMMON_ALGORITHM(1);

        /**
         * Filled once by the static block at class initialisation, keyed by each constant's int
         * value.
         */
        private static final SparseArray<ResponseType> responseDictionary = new SparseArray<>(ResponseType.values().length);
        static
        {
            for (ResponseType subType : ResponseType.values())
            {
                responseDictionary.put(subType.value, subType);
            }
        }

        private final int value;

        ResponseType(int value)
        {
            this.value = value;
        }

        /**
         * Narrows the stored int to a byte, which holds the codes 0 and 1 unchanged.
         */
        public byte getValue()
        {
            return (byte) value;
        }

        /**
         * Returns null for any value other than 0 or 1, including negative values from
         * sign-extended bytes.
         */
        public static ResponseType getResponseType(int value)
        {
            return responseDictionary.get(value);
        }
    }

    public enum LongTermKeyStatus
    {
        NO_LONG_TERM_KEY_AVAILABLE(0),
        LONG_TERM_KEY_AVAILABLE(1);

        private static final SparseArray<LongTermKeyStatus> ltkDictionary = new SparseArray<>(LongTermKeyStatus.values().length);
        static
        {
            for (LongTermKeyStatus subType : LongTermKeyStatus.values())
            {
                ltkDictionary.put(subType.value, subType);
            }
        }

        private final int value;

        LongTermKeyStatus(int value)
        {
            this.value = value;
        }

        public byte getValue()
        {
            return (byte) value;
        }

        /**
         * Returns null for any value other than 0 or 1.
         */
        public static LongTermKeyStatus getLongTermKeyStatus(int value)
        {
            return ltkDictionary.get(value);
        }
    }
}
