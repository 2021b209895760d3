/*
 * Wraps a fixed 12-byte frame for message id 5023 and exposes the battery fields by fixed offsets
 * into frame. The int constructor builds an outgoing message with the capacity set and with the
 * bit field and operating time filled with 0xFF; the MessageBase constructor wraps a received
 * message so its fields can be read. Each setter stores only the low byte of its argument.
 */
package com.garmin.android.gfdi.batterystatus;

import com.garmin.android.gfdi.framework.MessageBase;

import java.util.Locale;

/**
 * A class that represents the battery status message between device and phone
 */
public class BatteryStatusMessage extends MessageBase {

    public static final int MESSAGE_ID = 5023;

    private static final int sPAYLOAD_END = 10;
    private static final int MESSAGE_LENGTH = 12;

    private static final int sDESCRIPTIVE_BIT_FIELD_OFFSET = 4;
    private static final int sFRACTIONAL_BATTERY_VOLTAGE_OFFSET = 5;
    private static final int sBATTERY_CAPACITY_OFFSET = 6;
    private static final int sREMAINING_OPERATING_TIME_OFFSET = 7;

    // bitfields
    private static final int sDEFAULT_DESCRIPTIVE_BIT_FIELD = -1;

    // defaults
    private static final int sDEFAULT_REMAINING_OPERATING_TIME = -1;

    /**
     * Length and id are written before the payload fields; both the descriptive bit field and the
     * remaining time get -1, stored as 0xFF.
     */
    public BatteryStatusMessage(int batteryCapacityPercent) {
        super(MESSAGE_LENGTH);
        setMessageLength(MESSAGE_LENGTH);
        setMessageId(MESSAGE_ID);
        setDescriptiveBitField(sDEFAULT_DESCRIPTIVE_BIT_FIELD);
        setBatteryCapacity(batteryCapacityPercent);
        setRemainingOperatingTime(sDEFAULT_REMAINING_OPERATING_TIME);
    }

    /**
     * Fields are read from the given message's frame using the same offsets, so it must already
     * hold a battery status layout.
     */
    public BatteryStatusMessage(MessageBase message) {
        super(message);
    }

    @Override
    public String toString() {
        String string = String.format(Locale.getDefault(),
                "[battery status] msg id: %1$d, length: %2$d, capacity: %3$d, crc: 0x%4$04x", getMessageId(),
                getMessageLength(), getBatteryCapacity(), getCrc());
        return string;
    }

    public int getBatteryCapacity() {
        // Masking with 0xff reads the byte as unsigned: 75 stays 75, while a stored -1 (0xFF)
        // reads as 255.
        return frame[sBATTERY_CAPACITY_OFFSET] & 0xff;
    }

    public void setDescriptiveBitField(int data) {
        frame[sDESCRIPTIVE_BIT_FIELD_OFFSET] = (byte) data;
    }

    public void setBatteryCapacity(int capacityPercentage) {
        // Values outside 0 to 255 wrap, for example 300 is stored as 44.
        frame[sBATTERY_CAPACITY_OFFSET] = (byte) capacityPercentage;
    }

    public void setRemainingOperatingTime(int data) {
        frame[sREMAINING_OPERATING_TIME_OFFSET] = (byte) data;
    }

    public int getBatteryStatus() {
        // Masks bits 4 to 6 and shifts them down: a field byte of 0x35 gives (0x35 & 0x70) >> 4 =
        // 3, and 0xFF gives 7.
        return (frame[sDESCRIPTIVE_BIT_FIELD_OFFSET] & 0x70) >> 4;
    }
}
