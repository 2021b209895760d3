/*
 * Builds and reads a byte image of a device file directory: a 16-byte header followed by 16-byte
 * entries. Each entry holds a two-byte index, data type, sub type, file number, flags, a four-byte
 * size and a date. One path fills a new directory: construct with a file count, call
 * addActivityFileData once per file, then call writeToOutputStream. The other path constructs with
 * a buffer size, appends received bytes with writeData, then turns the entries into
 * FileReadyMessage objects with getFileReadyMessages. All methods share mBuffer and mDataEnd, the
 * count of valid bytes, which only grows.
 */
package com.garmin.android.gfdi.filetransfer;

import com.garmin.android.deviceinterface.utils.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class DirectoryFileStructure {
    
    /**
     * Bit values for the general flags byte of an entry; they are combined with bitwise OR and
     * tested by the static helpers at the end of the class.
     */
    public class FileFlags {
        public static final byte RESERVED_0 = 0x1;
        public static final byte RESERVED_1 = 0x2;
        public static final byte CRYPTO     = 0x4;
        public static final byte APPEND     = 0x8;
        public static final byte ARCHIVE    = 0x10;
        public static final byte ERASE      = 0x20;
        public static final byte WRITE      = 0x40;
        public static final byte READ       = (byte) 0x80;
    }
    
    public static final int DIRECTORY_FILE_INDEX = 0;
    
    /**
     * Byte positions inside the header: version at 0, entry length at 1, time format at 2, five
     * reserved bytes from 3, system time at 8 and last modified at 12, so END and SIZE are both
     * 16.
     */
    public class HeaderOffsets {
        public static final int START = 0;
        public static final int VERSION = START;
        public static final int STRUCTURE_LENGTH = VERSION + 1;
        public static final int TIME_FORMAT = STRUCTURE_LENGTH + 1;
        public static final int RESERVED = TIME_FORMAT + 1;
        public static final int CURRENT_SYSTEM_TIME = RESERVED + 5;
        public static final int LAST_MODIFIED_DATE_TIME = CURRENT_SYSTEM_TIME + 4;
        public static final int END = LAST_MODIFIED_DATE_TIME + 4;
        
        public static final int SIZE = END - START;
    }
    
    /**
     * Entry field positions are given as absolute offsets for the first entry, which starts right
     * after the header; subtract START to get the position inside any entry, and each entry is 16
     * bytes.
     */
    public class FileInformationOffsets {
        public static final int START               = HeaderOffsets.END;
        public static final int INDEX               = START + 0;//16
        public static final int FILE_DATA_TYPE      = INDEX + 2;//18
        public static final int FILE_SUB_TYPE       = FILE_DATA_TYPE + 1;//19
        public static final int FILE_NUMBER         = FILE_SUB_TYPE + 1;//20
        public static final int FILE_DATA_TYPE_SPECIFIC_FLAGS = FILE_NUMBER + 2; //22
        public static final int GENERAL_FILE_FLAGS  = FILE_DATA_TYPE_SPECIFIC_FLAGS + 1;//23
        public static final int FILE_SIZE           = GENERAL_FILE_FLAGS + 1;//24
        public static final int DATE                = FILE_SIZE + 4;//28
        public static final int END                 = DATE + 4;//32
        
        public static final int SIZE = END - START;
    }
    
    /**
     * Both constructors replace this initial array.
     */
    private byte[] mBuffer = new byte[16384];
    /**
     * Number of bytes written so far; the next write starts here and writeToOutputStream emits
     * only the bytes before it.
     */
    private int mDataEnd = -1;
    
    /**
     * Prepares to receive a raw directory with its header included, so writing starts at 0; the
     * size must cover all bytes later passed to writeData.
     */
    public DirectoryFileStructure(int bufferSize) {
        Log.d("DirectoryFileStructure", "init DirectoryFileStructure with bufferSize=" + bufferSize);
        mBuffer = new byte[bufferSize];
        
        mDataEnd = 0;
    }
    
    /**
     * Allocates exactly one header plus numberOfFiles entries, e.g. 3 files give 16 * 3 + 16 = 64
     * bytes. It fills the version, entry length and time format bytes, leaves the rest zero, and
     * starts writing at the first entry, offset 16.
     */
    public DirectoryFileStructure(int numberOfFiles, int totalNumberOfFiles) {
        int totalDirecotrySize = FileInformationOffsets.SIZE * numberOfFiles + HeaderOffsets.SIZE;
        mBuffer = new byte[totalDirecotrySize];
        
        mBuffer[HeaderOffsets.VERSION] = 1;
        mBuffer[HeaderOffsets.STRUCTURE_LENGTH] = FileInformationOffsets.SIZE;
        
        // Time format
        mBuffer[HeaderOffsets.TIME_FORMAT] = 2;
        
        mDataEnd = FileInformationOffsets.START;
    }

    /**
     * Appends bytes at mDataEnd; null is ignored, and data that doesn't fit makes System.arraycopy
     * throw before mDataEnd changes.
     */
    public void writeData(byte[] data) {
        if (data != null) {
            System.arraycopy(data, 0, mBuffer, mDataEnd, data.length);
            mDataEnd += data.length;
        }
    }
    
    public void writeToOutputStream(FileOutputStream outputStream) throws IOException {
        outputStream.write(mBuffer, 0, mDataEnd);
    }
    
    /**
     * Fills the next entry. INDEX already includes the 16-byte header, so the base is mDataEnd
     * minus 16; for the first entry (mDataEnd 16) the index lands in bytes 16 and 17 and the size
     * in bytes 24 to 27, both low byte first. File number, type specific flags and date are not
     * written here. Calling this more often than the constructor's file count runs past the array
     * and throws.
     */
    public void addActivityFileData(int index, long fileSize, boolean writeArchiveFlagsFileData, boolean readFileData) {
        int offsetBase = mDataEnd - HeaderOffsets.SIZE;
        
        byte archiveAndFlags = (byte) (
                (writeArchiveFlagsFileData ? FileFlags.ARCHIVE : 0x0)
                | (readFileData ? FileFlags.READ : 0x0));

        mBuffer[offsetBase + FileInformationOffsets.INDEX      ] = (byte)  index;     // LSB
        mBuffer[offsetBase + FileInformationOffsets.INDEX + 1  ] = (byte) (index >> 8);// MSB
        mBuffer[offsetBase + FileInformationOffsets.FILE_DATA_TYPE  ] = FileDataType.FIT;
        mBuffer[offsetBase + FileInformationOffsets.FILE_SUB_TYPE   ] = (byte) 4; // activity
        mBuffer[offsetBase + FileInformationOffsets.GENERAL_FILE_FLAGS ] = archiveAndFlags;
        mBuffer[offsetBase + FileInformationOffsets.FILE_SIZE       ] = (byte)  (fileSize      );
        mBuffer[offsetBase + FileInformationOffsets.FILE_SIZE + 1   ] = (byte) ((fileSize >> 8 ));
        mBuffer[offsetBase + FileInformationOffsets.FILE_SIZE + 2   ] = (byte) ((fileSize >> 16));
        mBuffer[offsetBase + FileInformationOffsets.FILE_SIZE + 3   ] = (byte) ((fileSize >> 24));

        mDataEnd += FileInformationOffsets.SIZE;
    }
    
    public FileReadyMessage[] getFileReadyMessages(List<Byte> filterFitSubTypes) {
        FileReadyMessage[] messages = null;
        
        // Integer division drops a trailing partial entry, e.g. mDataEnd 50 gives (50 - 16) / 16 =
        // 2 entries.
        int numberOfFiles = (mDataEnd - HeaderOffsets.SIZE) / FileInformationOffsets.SIZE;
        if (numberOfFiles > 0) {
            LinkedList<FileReadyMessage> list = new LinkedList<FileReadyMessage>();
            
            for (int i = 0; i < numberOfFiles; ++i) {
                int extractOffset = FileInformationOffsets.SIZE * i + HeaderOffsets.SIZE;

                // Subtracting START turns absolute offsets into offsets within the entry: byte 3
                // for the sub type and byte 7 for the flags.
                byte subTypeForFile = mBuffer[extractOffset + FileInformationOffsets.FILE_SUB_TYPE - FileInformationOffsets.START];
                byte flags = mBuffer[extractOffset + FileInformationOffsets.GENERAL_FILE_FLAGS - FileInformationOffsets.START];
                boolean extractIt = false;
                
                // With no filter, every entry is returned whatever its flags; with a filter, only
                // entries of a listed sub type that are readable and not archived.
                if (filterFitSubTypes == null || filterFitSubTypes.size() <= 0) {
                    extractIt = true;
                }
                else {
                    if (filterFitSubTypes.contains(subTypeForFile)) {
                        // extract only readable files that are not archived
                        extractIt = !isArchiveBitSet(flags) && isReadBitSet(flags);
                    }
                }
                if (extractIt) {
                    // Each message is built from the entry's 16 bytes in mBuffer.
                    FileReadyMessage fileReadyMessage = new FileReadyMessage(mBuffer, extractOffset, FileInformationOffsets.SIZE);
                    fileReadyMessage.setTriggerMethod((byte) 1);
                    list.add(fileReadyMessage);
                }
            }
            
            // Returns null, not an empty array, when there are no entries or none pass the filter.
            if (list.size() > 0) {
                FileReadyMessage[] dummy = new FileReadyMessage[list.size()];
                messages = list.toArray(dummy);
            }
        }
        
        return messages;
    }
    
    /**
     * Returns flags with the given bits added; neither argument is changed.
     */
    public static byte setFlag(byte flags, byte flagToSet) {
        return (byte) (flagToSet | flags);
    }
    
    public static boolean isArchiveBitSet(byte flags) {
        return (flags & FileFlags.ARCHIVE) != 0;
    }
    
    public static boolean isReadBitSet(byte flags) {
        return (flags & FileFlags.READ) != 0;
    }
}
