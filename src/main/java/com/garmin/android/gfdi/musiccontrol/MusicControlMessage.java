/*
 * Carries one music control command code at offset 4 of a seven-byte frame with message id 0x13b1.
 * An instance can be built from a raw byte or from a Command constant, or can wrap an incoming
 * frame. getCommand returns the raw byte, and Command.getCommand maps it back to a constant. The
 * nested enum fixes the command codes and keeps a lookup table keyed by value, which the responder
 * and toString use.
 */
package com.garmin.android.gfdi.musiccontrol;

import android.util.SparseArray;

import com.garmin.android.gfdi.framework.MessageBase;

import java.util.Locale;

public class MusicControlMessage extends MessageBase {

    public static final int MESSAGE_ID = 0x13b1; // 5041

    /**
     * The values 0 to 4 are the bytes sent on the wire.
     */
    public enum Command {
        TOGGLE_PLAY_PAUSE(0),
        SKIP_TO_NEXT_ITEM(1),
        SKIP_TO_PREVIOUS_ITEM(2),
        VOLUME_UP(3),
        VOLUME_DOWN(4);

        private final int value;

        Command(int value) {
            this.value = value;
        }

        public byte getValue() {
            return (byte) value;
        }

        /**
         * Returns null for any code not in the table, such as 7 or a negative byte.
         */
        public static Command getCommand(int commandInt) {
            return lookupByValue.get(commandInt);
        }
        /**
         * Filled once by the static block below, keyed by each constant's value and not by its
         * ordinal.
         */
        private final static SparseArray<Command> lookupByValue = new SparseArray<>(Command.values().length);
        static {
            for (Command subType : Command.values()) {
                lookupByValue.put(subType.value, subType);
            }
        }
    }

    private static final int COMMAND_OFFSET = 4;
    private static final int COMMAND_LENGTH = 1;
    private static final int PAYLOAD_END = COMMAND_OFFSET + COMMAND_LENGTH;

    private static final int FIXED_MESSAGE_LENGTH = 7;


    public MusicControlMessage(MessageBase base) {
        super(base);
    }

    /**
     * Writes the raw byte without checking it against the enum.
     */
    public MusicControlMessage(byte command) {
        super(FIXED_MESSAGE_LENGTH);
        setMessageId(MESSAGE_ID);
        setCommand(command);
        setMessageLength(FIXED_MESSAGE_LENGTH);
    }

    public MusicControlMessage(Command command) {
        super(FIXED_MESSAGE_LENGTH);
        setMessageId(MESSAGE_ID);
        setCommand(command);
        setMessageLength(FIXED_MESSAGE_LENGTH);
    }

    public byte getCommand() {
        return frame[COMMAND_OFFSET];
    }

    private void setCommand(byte command) {
        frame[COMMAND_OFFSET] = command;
    }

    /**
     * A null command leaves offset 4 as it was in the new frame. This overload writes ordinal(),
     * which equals the declared value only while the constants stay listed in value order from 0
     * to 4.
     */
    private void setCommand(Command command) {
        if (command != null) {
            setCommand((byte) command.ordinal());
        }
    }

    @Override
    public String toString() {
        // An unknown code prints as "null" in the name slot.
        Command command = Command.getCommand(getCommand());
        String s = String.format(Locale.getDefault(),
                "[music control] msg id: %1$d, length: %2$d, command: %3$d (%4$s), crc: 0x%5$04x",
                getMessageId(),
                getMessageLength(),
                getCommand(), command,
                getCrc());
        return s;
    }
}
