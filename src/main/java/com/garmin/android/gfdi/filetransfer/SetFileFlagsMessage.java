/*
 * Builds and reads the request frame that asks the target to set a file's flags. The two-argument
 * constructor allocates a 9-byte frame and writes id 5008, the file index and the flag byte. The
 * copying constructor reinterprets a received frame.
 */
package com.garmin.android.gfdi.filetransfer;

import com.garmin.android.gfdi.framework.MessageBase;

import java.util.Locale;

/**
 * Message used to tell the target device to set the particular flags on a file.
 */
public class SetFileFlagsMessage extends MessageBase {

    /**
     * SetFileFlagsInitiator.respond matches incoming frames against this id.
     */
    public static final int MESSAGE_ID = 5008;

    private static final int sMESSAGE_LENGTH = 9;

    /**
     * The file index occupies the two bytes at offsets 4 and 5, so the flag byte sits right after
     * it at offset 6 and the payload ends at 7.
     */
    private static final int sFILE_INDEX_OFFSET = 4;
    private static final int sGENERAL_FILE_FLAGS_OFFSET = 6;

    private static final int sPAYLOAD_END = 7;

    public SetFileFlagsMessage(final MessageBase message) {
        super(message);
    }

    public SetFileFlagsMessage(final int fileIndex, final byte flags) {
        super(sMESSAGE_LENGTH);
        setMessageId(MESSAGE_ID);
        setFileIndex(fileIndex);
        setFlags(flags);
    }

    @Override
    public String toString() {
        String string = String.format(Locale.getDefault(), "[set file flags] msg id: %1$d, length: %2$d, file index: %3$d, flags: %4$d, crc: %5$d",
                getMessageId(), getMessageLength(), getFileIndex(), getFlags(), getCrc());
        return string;
    }

    public int getFileIndex() {
        return getTwoByteValue(sFILE_INDEX_OFFSET);
    }

    public void setFileIndex(final int fileIndex) {
        setTwoByteValue(sFILE_INDEX_OFFSET, fileIndex);
    }

    public byte getFlags() {
        return frame[sGENERAL_FILE_FLAGS_OFFSET];
    }

    public void setFlags(final byte flags) {
        this.frame[sGENERAL_FILE_FLAGS_OFFSET] = flags;
    }
}
