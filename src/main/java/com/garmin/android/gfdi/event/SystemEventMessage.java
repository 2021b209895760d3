/*
 * Builds and reads a system event frame (message ID 5030): an event type byte at offset 4, a data
 * size byte at offset 5, and UTF-8 event data from offset 6. Each constructor writes the ID, then
 * the type, then the data. setEventDataAndEventSize keeps the size byte and the message length in
 * step with the data it writes.
 */
package com.garmin.android.gfdi.event;

import android.util.SparseArray;

import com.garmin.android.gfdi.framework.MessageBase;

import java.nio.charset.Charset;
import java.util.Locale;

public class SystemEventMessage extends MessageBase {

    public static final int MESSAGE_ID = 5030;

    private static final int sSYSTEM_EVENT_TYPE_LENGTH = 1;
    private static final int sEVENT_DATA_SIZE_LENGTH = 1;

    /**
     * Eight bytes cover the type and size fields through offset 5, plus two trailing bytes. The
     * data bytes add to that.
     */
    private static final int sFIXED_MESSAGE_LENGTH = 8;

    private static final int sSYSTEM_EVENT_TYPE_OFFSET = 4;
    private static final int sEVENT_DATA_SIZE_OFFSET = sSYSTEM_EVENT_TYPE_OFFSET + sSYSTEM_EVENT_TYPE_LENGTH;
    private static final int sFIXED_PAYLOAD_END = sEVENT_DATA_SIZE_OFFSET + sEVENT_DATA_SIZE_LENGTH;
    private static final int sEVENT_DATA_OFFSET = sFIXED_PAYLOAD_END;

    /**
     * Each constant's number is the byte sent on the wire, from 0 for SYNC_COMPLETE to 9 for
     * NEW_DOWNLOAD_AVAILABLE.
     */
    public enum SystemEventType {
        SYNC_COMPLETE(0),
        SYNC_FAIL(1),
        FACTORY_RESET(2),
        PAIR_START(3),
        PAIR_COMPLETE(4),
        PAIR_FAIL(5),
        HOST_DID_ENTER_FOREGROUND(6),
        HOST_DID_ENTER_BACKGROUND(7),
        SYNC_READY(8),
        NEW_DOWNLOAD_AVAILABLE(9);

        private final byte value;

        private SystemEventType(int value) {
            this.value = (byte)value;
        }

        public byte getValue() {
            return this.value;
        }

        // Lookup of the enum constants by their value.
        private final static SparseArray<SystemEventType> lookupByValue = new SparseArray<SystemEventType>(values().length);
        static {
            for (SystemEventType subType : SystemEventType.values()) {
                lookupByValue.put(subType.value, subType);
            }
        }


        // Return the SystemEventType for the value or null.
        public static SystemEventType getSystemEventType(byte value) {
            return lookupByValue.get(value);
        }
    }


    public SystemEventMessage(final MessageBase message)
    {
        super(message);
    }

    /**
     * Passing null data makes the size byte 1 and the message length 9, which matches the 8 + 1
     * handed to the superclass.
     */
    public SystemEventMessage(final SystemEventType aSystemEvent)
    {
        super(sFIXED_MESSAGE_LENGTH + 1);

        setMessageId(MESSAGE_ID);
        setSystemEventType(aSystemEvent);

        String anEventData = null;
        setEventDataAndEventSize(anEventData);
    }

    public SystemEventMessage(final SystemEventType aSystemEvent,
                       final String anEventData,
                       int maxGfdiMessageLength)
    {
        super(maxGfdiMessageLength);

        setMessageId(MESSAGE_ID);
        setSystemEventType(aSystemEvent);
        setEventDataAndEventSize(anEventData);
    }

    public byte getSystemEventType()
    {
        return frame[sSYSTEM_EVENT_TYPE_OFFSET];
    }

    public void setSystemEventType(byte value)
    {
        frame[sSYSTEM_EVENT_TYPE_OFFSET] = value;
    }

    /**
     * The type must not be null, because its value is read directly.
     */
    public void setSystemEventType(SystemEventType aSystemEventType)
    {
        setSystemEventType(aSystemEventType.getValue());
    }


    public byte getEventDataSize()
    {
        return frame[sEVENT_DATA_SIZE_OFFSET];
    }

    /**
     * Returns only the first data byte, whatever the size byte says.
     */
    public byte getEventData()
    {
        return frame[sEVENT_DATA_OFFSET];
    }

    /**
     * The size is counted in UTF-8 bytes, not characters: "ab" gives size 2 and length 10, and "é"
     * alone also gives size 2. null still claims one data byte without writing it, so offset 6
     * keeps whatever the frame held. An empty string gives size 0 and length 8. The size byte
     * keeps only the low eight bits of longer data.
     */
    public void setEventDataAndEventSize(final String anEventData)
    {
        int aValueLength = 1;
        if (anEventData != null)
        {
            final byte[] compressedBytes = anEventData.getBytes(Charset.forName("UTF-8"));
            aValueLength = compressedBytes.length;

            System.arraycopy(compressedBytes, 0, frame, sEVENT_DATA_OFFSET, aValueLength);
        }

        frame[sEVENT_DATA_SIZE_OFFSET] = (byte) aValueLength;

        setMessageLength(sFIXED_MESSAGE_LENGTH + aValueLength);
    }

    @Override
    public String toString()
    {
        String eventTypeString = "???";
        // An unknown type byte yields null, which is shown as "???".
        SystemEventType enumValue = SystemEventType.getSystemEventType(this.getSystemEventType());
        if(enumValue != null)
        {
            eventTypeString = enumValue.name();
        }

        return String.format(Locale.ENGLISH,
                "[system event] msg id: %1$d, length: %2$d, event type: %3$d (%4$s), event data size: %5$d, event data: %6$d, crc: 0x%7$04x",
                getMessageId(),
                getMessageLength(),
                getSystemEventType(),
                eventTypeString,
                getEventDataSize(),
                getEventData(),
                getCrc());

    }
}
