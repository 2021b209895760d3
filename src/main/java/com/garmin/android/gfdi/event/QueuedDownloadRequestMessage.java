/*
 * Builds and reads the queued download request frame (message ID 5027): a count byte at offset 4,
 * followed by one byte per file type from offset 5. The constructor writes the count and then the
 * types. The bitmask getter reads the types back and packs them into one number, with the first
 * byte lowest.
 */
package com.garmin.android.gfdi.event;

import android.text.TextUtils;

import com.garmin.android.gfdi.framework.MessageBase;

import java.util.Locale;

public class QueuedDownloadRequestMessage extends MessageBase {

    public static final int MESSAGE_ID = 5027;

    private static final int FILE_TYPES_LENGTH = 1;

    /**
     * Seven bytes cover everything but the file types: the bytes through the count at offset 4,
     * plus two trailing bytes. So three types give a message length of 10.
     */
    private static final int sFIXED_MESSAGE_LENGTH = 7;

    private static final int sFILE_TYPES_LENGTH_OFFSET = 4;
    private static final int sFIXED_PAYLOAD_END = sFILE_TYPES_LENGTH_OFFSET + FILE_TYPES_LENGTH;
    private static final int sFILE_TYPES_OFFSET = sFIXED_PAYLOAD_END;

    public QueuedDownloadRequestMessage(final MessageBase message)
    {
        super(message);
    }

    /**
     * fileTypes must not be null here, because its length is read before setFileTypes checks for
     * null. The length is cast to a byte, so the count byte keeps only its low eight bits.
     */
    public QueuedDownloadRequestMessage(final byte[] fileTypes, int maxGfdiMessageLength)
    {
        super(maxGfdiMessageLength);

        setMessageId(MESSAGE_ID);
        setFileTypesLength((byte)fileTypes.length);
        setFileTypes(fileTypes);
    }

    public int getFileTypesLength()
    {
        // The count is read as a signed byte and widened, so only counts from 0 to 127 come back
        // unchanged.
        return frame[sFILE_TYPES_LENGTH_OFFSET];
    }

    public void setFileTypesLength(final byte aCount)
    {
        frame[sFILE_TYPES_LENGTH_OFFSET] = aCount;
    }

    public byte[] getFileTypes()
    {
        // Copies count bytes starting at offset 5. Each type is one byte, so element i comes from
        // frame offset 5 + i.
        byte[] file_types = new byte[getFileTypesLength()];

        int byteOffset = sFILE_TYPES_OFFSET;
        int byteIndex = 0;

        for (int i=0; i < file_types.length; ++i)
        {
            file_types[i] = frame[byteIndex * FILE_TYPES_LENGTH + byteOffset];
            ++byteIndex;
        }

        return file_types;
    }

    /**
     * Writes the types and the message length but not the count byte, so setFileTypesLength must
     * also be called to keep the two in step. A null array leaves the frame untouched.
     */
    public void setFileTypes(final byte[] file_types)
    {
        if (file_types != null)
        {
            int byteOffset = sFILE_TYPES_OFFSET;
            int byteIndex = 0;

            for (int i=0; i < file_types.length; ++i)
            {
                frame[byteIndex * FILE_TYPES_LENGTH + byteOffset] = file_types[i];
                ++byteIndex;
            }

            int messageLength = sFIXED_MESSAGE_LENGTH + byteIndex * FILE_TYPES_LENGTH;
            setMessageLength(messageLength);
        }
    }

    /**
     * Walks the types from last to first, writes each as eight binary digits, and parses the
     * string in base 2, so the first byte ends up lowest: {0x01, 0x02} gives "0000001000000001",
     * which is 513. No types yield 0. So does any set bit beyond bit 62, such as the top bit of an
     * eighth type, because parseLong throws and the catch keeps 0.
     */
    public long getFileTypeBitMasks() {
        byte[] file_types = getFileTypes();
        StringBuilder sb = new StringBuilder();
        for (int i = file_types.length - 1; i >= 0; i--)
        {
            sb.append(String.format("%8s", Integer.toBinaryString(file_types[i] & 0xFF)).replace(' ', '0'));
        }

        String fileTypeBitString = sb.toString();
        long fileTypesBitMasks = 0;
        try {
            if (!TextUtils.isEmpty(fileTypeBitString)) {
                fileTypesBitMasks = Long.parseLong(fileTypeBitString, 2);
            }
        } catch (NumberFormatException nfe) {
            // Do Nothing
        }
        return fileTypesBitMasks;
    }

    @Override
    public String toString() {
        return String.format(Locale.ENGLISH,
                "[queued download request] msg id: %1$d, length: %2$d, file types length: %3$d, file type mask: %4$d, crc: 0x%5$04x",
                getMessageId(),
                getMessageLength(),
                getFileTypesLength(),
                getFileTypeBitMasks(),
                getCrc());
    }
}
