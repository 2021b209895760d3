/*
 * Reads and writes a sync request frame (message ID 5037): an option byte at offset 4, a count
 * byte at offset 5, and one download file type per byte from offset 6. Instances are built only by
 * wrapping an existing MessageBase and are then decoded through the getters. The Option enum maps
 * the option byte to a name, and the bitmask getter packs the file types into one number.
 */
package com.garmin.android.gfdi.event;

import android.text.TextUtils;
import android.util.SparseArray;

import com.garmin.android.deviceinterface.utils.DumpByteUtil;
import com.garmin.android.gfdi.framework.MessageBase;

import java.util.Locale;

public class SyncRequestMessage extends MessageBase {

    public static final int MESSAGE_ID = 5037;

    private static final int OPTION_LENGTH = 1;
    private static final int DOWNLOAD_FILE_TYPES_LENGTH = 1;

    /**
     * Eight bytes cover the option and count fields through offset 5, plus two trailing bytes. So
     * two file types give a message length of 10.
     */
    private static final int FIXED_MESSAGE_LENGTH = 8;

    private static final int OPTION_OFFSET = 4;
    private static final int DOWNLOAD_FILE_TYPES_LENGTH_OFFSET = OPTION_OFFSET + OPTION_LENGTH;
    private static final int FIXED_PAYLOAD_END = DOWNLOAD_FILE_TYPES_LENGTH_OFFSET + DOWNLOAD_FILE_TYPES_LENGTH;
    private static final int DOWNLOAD_FILE_TYPES_OFFSET = FIXED_PAYLOAD_END;

    /**
     * Option values double as the wire bytes: MANUAL is 0, INVISIBLE is 1 and VISIBLE_AS_NEEDED is
     * 2.
     */
    public enum Option {
        MANUAL(0x00),
        INVISIBLE(0x01),
        VISIBLE_AS_NEEDED(0x02);

        private final int value;
        private Option(int value) {
            this.value = value;
        }
        public byte getValue() {
            return (byte)this.value;
        }

        // Lookup of the enum constants by their value.
        private final static SparseArray<Option> lookupByValue = new SparseArray<Option>(values().length);
        static {
            for (Option subType : Option.values()) {
                lookupByValue.put(subType.value, subType);
            }
        }

        /**
         * Returns null for any value not listed, including the negative ints that a signed byte
         * above 0x7F widens to.
         */
        public static Option getOption(int value)
        {
            return lookupByValue.get(value);
        }
    }


    public SyncRequestMessage(MessageBase message)
    {
        super(message);
    }

    public byte getOption()
    {
        return frame[OPTION_OFFSET];
    }

    public void setOption(byte anOption)
    {
        frame[OPTION_OFFSET] = anOption;
    }
    /**
     * A null option leaves the option byte unchanged. Otherwise the constant's byte is written,
     * with a fallback to MANUAL if that write throws.
     */
    public void setOption(Option anOption)
    {
        if (anOption != null)
        {
            try
            {
                setOption(anOption.getValue());
            }
            catch (Exception e)
            {
                setOption(Option.MANUAL.getValue());
            }
        }
    }


    /**
     * The count is read as a signed byte, so only counts from 0 to 127 come back unchanged.
     */
    public int getDownloadFileTypesLength()
    {
        return frame[DOWNLOAD_FILE_TYPES_LENGTH_OFFSET];
    }

    public void setDownloadFileTypesLength(final byte aCount)
    {
        frame[DOWNLOAD_FILE_TYPES_LENGTH_OFFSET] = aCount;
    }

    public byte[] getDownloadFileTypes()
    {
        byte[] download_file_types = new byte[getDownloadFileTypesLength()];

        int byteOffset = DOWNLOAD_FILE_TYPES_OFFSET;
        int byteIndex = 0;

        for (int i=0; i < download_file_types.length; ++i)
        {
            download_file_types[i] = frame[byteIndex * DOWNLOAD_FILE_TYPES_LENGTH + byteOffset];
            ++byteIndex;
        }

        return download_file_types;
    }

    /**
     * Writes the types from offset 6 and sets the length to 8 plus their number. It does not touch
     * the count byte, which setDownloadFileTypesLength must keep in step.
     */
    public void setDownloadFileTypes(final byte[] download_file_types)
    {
        if (download_file_types != null)
        {
            int byteOffset = DOWNLOAD_FILE_TYPES_OFFSET;
            int byteIndex = 0;

            for (int i=0; i < download_file_types.length; ++i)
            {
                frame[byteIndex * DOWNLOAD_FILE_TYPES_LENGTH + byteOffset] = download_file_types[i];
                ++byteIndex;
            }

            int messageLength = FIXED_MESSAGE_LENGTH + byteIndex * DOWNLOAD_FILE_TYPES_LENGTH;
            setMessageLength(messageLength);
        }
    }

    /**
     * Uses the same packing as the queued download request: types are read last to first as eight
     * binary digits each, so {0x03, 0x00} gives "0000000000000011", which is 3. No types, or a set
     * bit beyond bit 62, leave the result at 0.
     */
    public long getDownloadBitMask() {
        byte[] file_types = getDownloadFileTypes();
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
    public String toString()
    {
        // opt is null for an unknown option byte and then prints as "null".
        Option opt = Option.getOption(getOption());
        String downloadFileTypes = DumpByteUtil.arrayToHexString(getDownloadFileTypes());
        return String.format(Locale.getDefault(),
                "[sync request] msg id: %1$d, length: %2$d, option: %3$d (%4$s), download file types length: %5$d, download file types: %6$s, download bit mask: %7$d, crc: 0x%8$04x",
                getMessageId(),
                getMessageLength(),
                getOption(),
                opt,
                getDownloadFileTypesLength(),
                downloadFileTypes,
                getDownloadBitMask(),
                getCrc());
    }

}
