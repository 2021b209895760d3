package com.garmin.android.gfdi.filetransfer;

import com.garmin.android.gfdi.framework.MessageBase;

import java.util.Locale;

/**
 * The _Directory Filter_ command is used to filter the contents of the remote device's file directory.
 */
public class DirectoryFileFilterRequestMessage extends MessageBase {

    public static final int MESSAGE_ID = 5007;

    private static final int sFILTER_TYPE_OFFSET = 4;
    private static final int sFIXED_PAYLOAD_END = sFILTER_TYPE_OFFSET + 1;
    /**
     * The filter type byte at 4 ends the fixed payload at 5. With 2 CRC bytes, a request with no
     * filters is 7 long.
     */
    private static final int sFIXED_MESSAGE_LENGTH = 7;
    /**
     * Equal to the first filter's start, which setFileFilter derives as the message length minus
     * 2.
     */
    private static final int sFILE_FILTER_OFFSET = sFIXED_PAYLOAD_END;

    public class FilterType {
        public static final byte NO_FILTER = 0;
        public static final byte DEVICE_DEFAULT_FILTER = 1;
        public static final byte CUSTOM_FILTER = 2;
        public static final byte PENDING_UPLOADS_ONLY = 3;
    }

    // Creates a basic request message object.
    public DirectoryFileFilterRequestMessage(byte filterType, int maxGfdiMessageLength) {
        // Because this is a dynamic (annoying) message format, we need to allocate the maximum
        // possible memory and then set the message length later according to the actual number of
        // filters we're adding. This is part of the MessageBase constructor arguments.
        super(maxGfdiMessageLength);

        // Set the message length to the starting value. This will be added to with every filter you add.
        setMessageLength(sFIXED_MESSAGE_LENGTH);

        // Applies the request message ID.
        setMessageId(DirectoryFileFilterRequestMessage.MESSAGE_ID);

        setFilterType(filterType);
    }

    // Needed to wrap a MessageBase message as a typed message in order to parse response data.
    public DirectoryFileFilterRequestMessage(MessageBase message) {
        super(message);
    }

    @Override
    public String toString() {
        String string = String.format( Locale.getDefault(),
                "[directory file filter request] msg id: %1$d, length: %2$d, filter type: %3$d, crc: 0x%4$04x",
                getMessageId(),
                getMessageLength(),
                getFilterType(),
                getCrc()
        );
        return string;
    }

    public byte getFilterType() {
        return frame[sFILTER_TYPE_OFFSET];
    }

    public void setFilterType(byte filterType) {
        frame[sFILTER_TYPE_OFFSET] = filterType;
    }

    /**
     * Appends one 9-byte filter (1+1+2+1+2+1+1) where the CRC sat, which moves the CRC 9 bytes on.
     * For example, the first filter on a 7-byte message fills 5-13 and the length becomes 16. The
     * frame must hold 7 + 9 bytes per filter added.
     */
    public void setFileFilter(byte fileDataType, byte fileSubType, int fileNumber, byte fileSubTypeMask, int fileNumberMask, byte flags, byte flagsMask) {
        int offset = getMessageLength() - 2; // The last 2 bytes of the message are the CRC, so each new filter starts there.
        frame[offset++] = fileDataType;
        frame[offset++] = fileSubType;
        setTwoByteValue(offset, fileNumber);
        // Steps past the two fileNumber bytes, then writes the mask at the new offset.
        frame[offset += 2] = fileSubTypeMask;
        offset += 1;
        setTwoByteValue(offset, fileNumberMask);
        offset += 2;
        frame[offset++] = flags;
        frame[offset++] = flagsMask;
        setMessageLength(getMessageLength() + 9);
    }

    /**
     * Each call appends another filter, growing the message by 9 bytes.
     */
    public void setFitActivityFileFilter() {
       setFileFilter(
               (byte) -128,
               FileDataType.FitSubType.ACTIVITY.getValue(),
               -1,
               (byte) -1,
               0,
               (byte) -128,
               (byte) -112
       );
    }
}
