/*
 * Parses the device's answer to a supported-file-types request. Byte 7 holds an unsigned entry
 * count, and variable-length entries follow from byte 8. Each entry is a data type byte, a subtype
 * byte, a string-length byte and that many string bytes. getFileTypes walks the entries in order
 * and cuts each into its own array for FileType to decode, and it stops early on a truncated
 * frame. toString reparses the entries on every call.
 */
package com.garmin.android.gfdi.filetransfer;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

import java.util.Arrays;
import java.util.Locale;

public class SupportedFileTypesResponseMessage extends ResponseBase {

    private static final int FILE_TYPE_COUNT_OFFSET = 7;
    private static final int FILE_TYPE_COUNT_LENGTH = 1; // in bytes
    private static final int FILE_TYPES_OFFSET = FILE_TYPE_COUNT_OFFSET + FILE_TYPE_COUNT_LENGTH;

    /**
     * Detailed information on a single file type on the device.
     */
    public class FileType {

        private static final int FILE_DATA_TYPE_OFFSET = 0;
        private static final int FILE_DATA_TYPE_LENGTH = 1; // in bytes

        private static final int FILE_SUBTYPE_OFFSET = FILE_DATA_TYPE_OFFSET + FILE_DATA_TYPE_LENGTH;
        private static final int FILE_SUBTYPE_LENGTH = 1; // in bytes

        private static final int GARMIN_DEVICE_FILE_TYPE_STRING_SIZE_OFFSET = FILE_SUBTYPE_OFFSET + FILE_SUBTYPE_LENGTH;
        private static final int GARMIN_DEVICE_FILE_TYPE_STRING_SIZE_LENGTH = 1; // in bytes

        /**
         * The string starts at offset 3 of an entry, so an entry's full length is 3 plus its size
         * byte.
         */
        private static final int GARMIN_DEVICE_FILE_TYPE_OFFSET = GARMIN_DEVICE_FILE_TYPE_STRING_SIZE_OFFSET + GARMIN_DEVICE_FILE_TYPE_STRING_SIZE_LENGTH;

        private byte fileDataType = -1;
        private byte fileSubType = -1;
        private byte garminDeviceFileTypeStringSize = -1;
        private String garminDeviceFileTypeString = null;

        /**
         * Parse a FileType from a byte array.
         * 
         * @param aFileType file data type information, must be exactly the length specified by this class
         */
        public FileType(final byte[] aFileType) {
            fileDataType = aFileType[FILE_DATA_TYPE_OFFSET];
            fileSubType = aFileType[FILE_SUBTYPE_OFFSET];
            garminDeviceFileTypeStringSize = aFileType[GARMIN_DEVICE_FILE_TYPE_STRING_SIZE_OFFSET];

            // The size byte is read unsigned and clamped to the bytes actually present. For {1, 2,
            // 5, 'a', 'b'} the size 5 is cut to 5 - 3 = 2, giving "ab". An array shorter than 3
            // bytes throws before this point.
            int stringSize = garminDeviceFileTypeStringSize & 0xFF;
            stringSize = Math.max(0, Math.min(stringSize, aFileType.length - GARMIN_DEVICE_FILE_TYPE_OFFSET));

            byte[] stringArray = new byte[stringSize];
            System.arraycopy(aFileType, GARMIN_DEVICE_FILE_TYPE_OFFSET, stringArray, 0, stringSize);
            // The string is decoded with the platform default charset.
            garminDeviceFileTypeString = new String(stringArray);
        }

        /**
         * Get the file's supported data type.
         * 
         * @return file data type
         */
        public byte getFileDataType() {
            return fileDataType;
        }

        /**
         * Get the file's supported sub-type.
         * 
         * @return file subtype
         */
        public byte getFileSubType() {
            return fileSubType;
        }

        /**
         * Get the file's supported Garmin device type.
         * 
         * @return garmin device file type string
         */
        public String getGarminDeviceFileTypeString() {
            return garminDeviceFileTypeString;
        }

        @Override
        public String toString() {
            // The size field printed here is the raw signed byte, so a size of 200 prints as -56
            // even though the string was read with it unsigned.
            String string = String.format(Locale.getDefault(), "fileDataType: %1$d, fileSubType: %2$d, garminDeviceFileTypeStringSize: %3$d, garminDeviceFileTypeString: %4$s",
                    fileDataType, fileSubType, garminDeviceFileTypeStringSize, garminDeviceFileTypeString);
            return string;
        }
    }

    public SupportedFileTypesResponseMessage(final MessageBase message) {
        super(message);

    }

    /**
     * Get the types of files the device supports.
     * 
     * @return FileType array of file type information
     */
    public FileType[] getFileTypes() {
        // A frame of length 7 or less has no count byte and so yields no entries.
        if (frame.length <= FILE_TYPE_COUNT_OFFSET) {
            return new FileType[0];
        }

        // Masking keeps the count in 0–255, so the array size is never negative.
        int count = frame[FILE_TYPE_COUNT_OFFSET] & 0xFF;

        FileType[] fileTypes = new FileType[count];

        int offset = FILE_TYPES_OFFSET;
        int parsed = 0;
        for (int i = 0; i < count; i++) {
            // Each iteration needs the entry's size byte at offset + 2 before it knows the length.
            // For example, with an entry starting at 8 and a size byte of 3 at offset 10, the
            // entry spans 8–13 and the next one begins at 14.
            int sizeIndex = offset + FileType.GARMIN_DEVICE_FILE_TYPE_STRING_SIZE_OFFSET;
            if (sizeIndex >= frame.length) {
                break;
            }
            int length = FileType.GARMIN_DEVICE_FILE_TYPE_OFFSET + (frame[sizeIndex] & 0xFF);
            // An entry that runs past the frame end stops parsing instead of being read in part.
            if (offset + length > frame.length) {
                break;
            }
            byte[] fileType = new byte[length];
            System.arraycopy(frame, offset, fileType, 0, fileType.length);
            fileTypes[i] = new FileType(fileType);
            offset += fileType.length;
            parsed++;
        }

        // After an early stop the array is shortened to the entries parsed, so callers see no null
        // slots. For example, a count of 3 with two complete entries yields length 2.
        if (parsed < count) {
            fileTypes = Arrays.copyOf(fileTypes, parsed);
        }

        return fileTypes;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        FileType[] fileTypes = getFileTypes();
        for (int i = 0; i < fileTypes.length; i++) {
            sb.append(" [").append(i).append("]=").append(fileTypes[i].toString());
        }

        String string = String.format(Locale.getDefault(), "[supported file types response] msg id: %1$d, length: %2$d, request msg id: %3$d, file types: %4$s, crc: %5$d",
                getMessageId(), getMessageLength(), getRequestMessageId(), sb.toString(), getCrc());
        return string;
    }
}
