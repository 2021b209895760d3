/*
 * Builds and reads the reply to the capabilities request: a one-byte command count at offset 7,
 * followed by one byte per supported command code. The building constructor sizes the frame from
 * the maximum GFDI length and ties the reply to request id 0x13b2. It then writes the commands,
 * and that step also sets the final message length. For a wrapped incoming frame, getCommands
 * walks the stored count to return the codes.
 */
package com.garmin.android.gfdi.musiccontrol;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

import java.util.Arrays;
import java.util.Locale;

public class MusicControlCapabilitiesResponseMessage extends ResponseBase {

    /**
     * Length of a reply that lists no commands; each command adds COMMANDS_LENGTH bytes.
     */
    private static final int MESSAGE_LENGTH = 10;
    /**
     * The count byte sits at 7, so the codes start right after it at 8.
     */
    private static final int COMMAND_COUNT_OFFSET = 7;
    private static final int COMMAND_COUNT_LENGTH = 1;
    private static final int COMMANDS_OFFSET = COMMAND_COUNT_OFFSET + COMMAND_COUNT_LENGTH;
    private static final int COMMANDS_LENGTH = 1;
    private static final int FIXED_PAYLOAD_END = COMMAND_COUNT_OFFSET + COMMAND_COUNT_LENGTH;

    public MusicControlCapabilitiesResponseMessage(MessageBase base) {
        super(base);
    }

    public MusicControlCapabilitiesResponseMessage(byte[] commandCapabilities, int maxGfdiMsgLength) {
        super(maxGfdiMsgLength);
        setRequestMessageId(MusicControlCapabilitiesMessage.MESSAGE_ID);
        setCommands(commandCapabilities);
    }

    public byte getCommandCount() {
        return frame[COMMAND_COUNT_OFFSET];
    }

    private void setCommandCount(byte count) {
        frame[COMMAND_COUNT_OFFSET] = count;
    }

    /**
     * Copies count bytes starting at offset 8. For a count of 3 it returns frame[8], frame[9] and
     * frame[10].
     */
    public byte[] getCommands() {
        int commandCount = getCommandCount();
        byte[] res = new byte[commandCount];
        for (int i = 0; i < commandCount; ++i) {
            int index = COMMANDS_OFFSET + (i * COMMANDS_LENGTH);
            res[i] = frame[index];
        }
        return res;
    }

    /**
     * Writes code i at offset 8 + i, then sets the length to MESSAGE_LENGTH plus the bytes
     * written, so five codes give 15. A null array is treated as empty, giving count 0 and length
     * 10. The codes must fit in the frame sized by the constructor.
     */
    private void setCommands(byte[] commands) {
        int payloadLen = 0;
        if (commands != null) {
            setCommandCount((byte) commands.length);
            for (int i = 0; i < commands.length; ++i) {
                int index = COMMANDS_OFFSET + (i * COMMANDS_LENGTH);
                frame[index] = commands[i];
            }
            payloadLen = commands.length * COMMANDS_LENGTH;
        } else {
            setCommandCount((byte) 0);
        }
        setMessageLength(MESSAGE_LENGTH + payloadLen);
    }


    @Override
    public String toString() {
        byte[] commands = getCommands();
        String s = String.format(Locale.getDefault(),
                "[music control capabilities response] msg id: %1$d, length: %2$d, request msg id: %3$d, msg status: %4$s, command count: %5$d, commands: %6$s, crc: 0x%7$04x",
                getMessageId(),
                getMessageLength(),
                getRequestMessageId(),
                ResponseBase.messageStatusToString(getMessageStatus()),
                getCommandCount(),
                Arrays.toString(commands),
                getCrc());
        return s;
    }
}
