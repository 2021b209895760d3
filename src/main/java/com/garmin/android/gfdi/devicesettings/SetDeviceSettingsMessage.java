package com.garmin.android.gfdi.devicesettings;

import android.util.SparseArray;

import com.garmin.android.gfdi.framework.MessageBase;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * GFDI message with ID 5026. It carries a count byte followed by variable-length setting entries,
 * and each entry is an index, a value size, then the value bytes.
 */
public class SetDeviceSettingsMessage extends MessageBase {

    /**
     * EPOCH_DIFF_DAYS is the number of days between 1/1/1970 00:00:00 UTC and
     * 12/31/1989 00:00:00 UTC.  EPOCH_DIFF_SECONDS is the same time difference
     * expressed in seconds.
     */
    private static final int EPOCH_DIFF_DAYS = 7304;
    /**
     * 86400 * 7304 = 631,065,600 seconds, which fits an int.
     */
    private static final int EPOCH_DIFF_SECONDS = 86400 * EPOCH_DIFF_DAYS;

    public static final int MESSAGE_ID = 5026;

    /**
     * Message length is these 7 fixed bytes plus the size of all setting entries. For example, a
     * name of 3 UTF-8 bytes gives 7 + (1 + 1 + 3) = 12.
     */
    private static final int FIXED_MESSAGE_LENGTH = 7;
    private static final int SETTING_COUNT_LENGTH = 1;
    /**
     * Setting entries begin right after the count byte at offset 4.
     */
    private static final int FIXED_PAYLOAD_END = 5;

    private static final int SETTING_COUNT_OFFSET = 4;
    private static final int SETTINGS_DATA_OFFSET = FIXED_PAYLOAD_END;

    /**
     * An enumeration of the setting indexes and their communicated values to/from the remote device
     */
    public enum SettingIndex {
        DEVICE_NAME(0x00),
        CURRENT_TIME(0x01),
        DAYLIGHT_SAVINGS_TIME_OFFSET(0x02),
        TIME_ZONE_OFFSET(0x03);

        /**
         * Filled once by the static block below, so lookups by byte value need no search.
         */
        private static final SparseArray<SettingIndex> lookupByValue = new SparseArray<>(values().length);

        static {
            for (SettingIndex idx : values()) {
                lookupByValue.put(idx.value, idx);
            }
        }

        private SettingIndex(final int value) {
            this.value = (byte) value;
        }

        public byte getValue() {
            return value;
        }

        /**
         * Retrieves the setting's enum value based on the
         * numeric byte value.
         *
         * @param value The byte value to compare
         * @return The enum value
         */
        public static SettingIndex getSettingIndex(final byte value) {
            // Returns null for a byte that matches no constant; toString prints "???" in that
            // case.
            return lookupByValue.get(value);
        }

        private final byte value;
    }

    /**
     * One entry of the settings list. DEVICE_NAME values are UTF-8 bytes in
     * settingValueInStringBytes, and every other index is a 4-byte integer in
     * settingValueInInteger.
     */
    public final class SettingsData {

        private static final int INDEX_OFFSET = 0;
        private static final int INDEX_LENGTH = 1;

        private static final int VALUE_SIZE_OFFSET = 1;
        private static final int VALUE_SIZE_LENGTH = 1;

        private static final int VALUE_OFFSET = 2;

        //------------------
        // Data members
        //------------------
        public byte settingIndex = -1;
        public byte settingValueSize = -1;

        // Only 1 field is used
        public byte[] settingValueInStringBytes = null;
        public int settingValueInInteger = -1;

        /**
         * Creates a {@link SettingsData} structure from the given values.
         *
         * @param aSettingIndex The index of the setting to send to the remote
         * @param aSettingValue The value (an integer)
         */
        public SettingsData(SettingIndex aSettingIndex, int aSettingValue) {
            settingIndex = aSettingIndex.getValue();
            // Integer values are always sent as 4 bytes, least significant first.
            settingValueSize = 4;
            settingValueInInteger = aSettingValue;
        }

        /**
         * Creates a {@link SettingsData} structure from the given values.
         *
         * @param aSettingIndex The index of the setting to send to the remote
         * @param aSettingValue The value (a string)
         */
        public SettingsData(SettingIndex aSettingIndex, String aSettingValue) {
            settingIndex = aSettingIndex.getValue();

            if (aSettingValue != null) {
                settingValueInStringBytes = aSettingValue.getBytes(Charset.forName("UTF-8"));
                // The size byte is the UTF-8 byte count, not the character count, so "é" counts as
                // 2.
                settingValueSize = (byte) settingValueInStringBytes.length;
            } else {
                // A null name becomes an empty value with size 0 and no value bytes.
                settingValueInStringBytes = new byte[0];
                settingValueSize = 0;
            }
        }

        /**
         * Creates a {@link SettingsData} structure from the provided buffer.
         *
         * @param aBuffer The buffer coming from the remote.
         */
        public SettingsData(byte[] aBuffer) {
            // A null or empty buffer leaves the fields at -1 and null.
            if (aBuffer != null && aBuffer.length > 0) {
                // Read the received buffer
                settingIndex = aBuffer[INDEX_OFFSET];
                settingValueSize = aBuffer[VALUE_SIZE_OFFSET];

                // The index alone decides how the value is read: DEVICE_NAME as raw bytes,
                // everything else as four integer bytes.
                if (settingIndex == SettingIndex.DEVICE_NAME.getValue()) {
                    settingValueInStringBytes = new byte[settingValueSize];
                    System.arraycopy(aBuffer, VALUE_OFFSET, settingValueInStringBytes, 0, settingValueSize);
                } else {
                    // Each byte is masked after shifting so a negative byte's sign bits do not
                    // spill into higher bytes. Bytes 10 0E 00 00 give 0x0E10 = 3600.
                    long result = (((0x0000000000ff & aBuffer[VALUE_OFFSET]) | (0x000000ff00 & (aBuffer[VALUE_OFFSET + 1] << 8)) | (0x0000ff0000 & (aBuffer[VALUE_OFFSET + 2] << 16)) | (0x00ff000000 & (aBuffer[VALUE_OFFSET + 3] << 24))));
                    settingValueInInteger = (int) result;
                }
            }
        }

        /**
         * Format the settings data to be transmitted to the remote.
         *
         * @return The byte array representing the settings data.
         */
        private byte[] formatSettingsData() {
            // Create the array
            byte[] result = new byte[INDEX_LENGTH + VALUE_SIZE_LENGTH + settingValueSize];

            // Copy setting index to buffer
            result[INDEX_OFFSET] = settingIndex;

            // Copy setting value size to buffer
            result[VALUE_SIZE_OFFSET] = settingValueSize;

            // Copy setting value to buffer
            if (settingIndex == SettingIndex.DEVICE_NAME.getValue()) {
                // Copies exactly settingValueSize bytes, so the size byte and the array length
                // must agree.
                System.arraycopy(settingValueInStringBytes, 0, result, VALUE_OFFSET, settingValueSize);
            } else {
                // Multi-byte values are written least significant byte first
                result[VALUE_OFFSET + 0] = (byte) ((settingValueInInteger >> 0) & 0xFF);
                // For example, 3600 is written as 10 0E 00 00.
                result[VALUE_OFFSET + 1] = (byte) ((settingValueInInteger >> 8) & 0xFF);
                result[VALUE_OFFSET + 2] = (byte) ((settingValueInInteger >> 16) & 0xFF);
                result[VALUE_OFFSET + 3] = (byte) ((settingValueInInteger >> 24) & 0xFF);
            }

            return result;
        }

        @Override
        public String toString() {
            // Stays null for integer entries, so they print "null" for the string part.
            String settingValueInString = null;
            if (settingValueInStringBytes != null) {
                try {
                    settingValueInString = new String(settingValueInStringBytes, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // Do nothing
                }
            }
            return settingIndex + " " + settingValueSize + " " + settingValueInString + " " + settingValueInInteger;
        }
    }

    /**
     * Create a message from a {@link MessageBase} received so it can be exposed
     * as a {@link SetDeviceSettingsMessage}.
     *
     * @param aMessage used to initialize this GFDI messages data structure.
     */
    public SetDeviceSettingsMessage(MessageBase aMessage) {
        super(aMessage);
    }

    /**
     * Create a new {@link SetDeviceSettingsMessage} with the device name information only.
     *
     * @param aDeviceName                   The name of the device.
     * @param aMaxGfdiMessageLengthInBytes The maximum allowed message length in bytes.
     */
    public SetDeviceSettingsMessage(String aDeviceName, int aMaxGfdiMessageLengthInBytes) {
        super(aMaxGfdiMessageLengthInBytes);

        SettingsData dn = new SettingsData(SettingIndex.DEVICE_NAME, aDeviceName);

        SettingsData[] data = {dn};

        // Fill up this class with info
        setMessageId(MESSAGE_ID);
        setSettingCount((byte) data.length);
        setSettingsData(data);
    }

    /**
     * Create a new SetDeviceSettingsMessage with the time information only.
     *
     * @param aNumberOfSecondsSinceMidnight31Dec1989 The number of seconds since 12 a.m. 31 December 1989
     * @param aDaylightSavingsTimeOffsetInSeconds    The daylight savings time offset
     * @param aTimeZoneOffsetFromUtcInSeconds        The time zone offset
     * @param aMaxGfdiMessageLengthInBytes           The maximum allowed message length in bytes.
     */
    public SetDeviceSettingsMessage(int aNumberOfSecondsSinceMidnight31Dec1989, int aDaylightSavingsTimeOffsetInSeconds, int aTimeZoneOffsetFromUtcInSeconds, int aMaxGfdiMessageLengthInBytes) {
        super(aMaxGfdiMessageLengthInBytes);

        SettingsData ct = new SettingsData(SettingIndex.CURRENT_TIME, aNumberOfSecondsSinceMidnight31Dec1989);
        SettingsData dsto = new SettingsData(SettingIndex.DAYLIGHT_SAVINGS_TIME_OFFSET, aDaylightSavingsTimeOffsetInSeconds);
        SettingsData tzo = new SettingsData(SettingIndex.TIME_ZONE_OFFSET, aTimeZoneOffsetFromUtcInSeconds);

        SettingsData[] data = {ct, dsto, tzo};

        // Fill up this class with info
        setMessageId(MESSAGE_ID);
        // Frame order is current time, DST offset, then time zone offset. That is three 6-byte
        // entries, giving a length of 7 + 18 = 25.
        setSettingCount((byte) data.length);
        setSettingsData(data);
    }

    /**
     * Create a new SetDeviceSettingsMessage with the time information only.
     *
     * @param aCurrentTimeInMillis         The time to set on the device in milliseconds.
     * @param aMaxGfdiMessageLengthInBytes The maximum allowed message length in bytes.
     */
    public SetDeviceSettingsMessage(long aCurrentTimeInMillis, final int aMaxGfdiMessageLengthInBytes) {
        super(aMaxGfdiMessageLengthInBytes);

        // Use time zone in use on this device
        TimeZone timeZone = TimeZone.getDefault();

        // Get the number of seconds since 12 a.m. 31 December 1989
        if (aCurrentTimeInMillis <= 0) {
            // Zero or a negative time means the current time.
            aCurrentTimeInMillis = System.currentTimeMillis();
        }
        // Whole seconds shifted to the 31 Dec 1989 epoch. For example, 1,000,000,000,000 ms gives
        // 1,000,000,000 - 631,065,600 = 368,934,400.
        int secondsSinceMidnight31Dec1989 = (int) (aCurrentTimeInMillis / 1000) - EPOCH_DIFF_SECONDS;
        SettingsData ct = new SettingsData(SettingIndex.CURRENT_TIME, secondsSinceMidnight31Dec1989);

        // Grab the DST savings
        int dstSavingsInSeconds = 0; // If not in DST, set it to 0 seconds
        // DST is judged at the given instant, so a past or future time gets the offset in force at
        // that instant.
        if (timeZone.inDaylightTime(new Date(aCurrentTimeInMillis))) {
            // getDSTSavings is in milliseconds, so one hour becomes 3600.
            dstSavingsInSeconds = timeZone.getDSTSavings() / 1000;
        }
        SettingsData dsto = new SettingsData(SettingIndex.DAYLIGHT_SAVINGS_TIME_OFFSET, dstSavingsInSeconds);

        // Grab the time zone offset
        int timeOffsetFromUtcInMillis = timeZone.getOffset(aCurrentTimeInMillis) - dstSavingsInSeconds * 1000;
        // getOffset already includes any DST in force, and DST is sent separately, so it is taken
        // off. A UTC+1 zone during DST gives 3600.
        int timeOffsetFromUtcInSeconds = timeOffsetFromUtcInMillis / 1000;
        SettingsData tzo = new SettingsData(SettingIndex.TIME_ZONE_OFFSET, timeOffsetFromUtcInSeconds);

        SettingsData[] data = {ct, dsto, tzo};

        // Fill up this class with info
        setMessageId(MESSAGE_ID);
        setSettingCount((byte) data.length);
        setSettingsData(data);
    }

    /**
     * Returns the setting count.
     *
     * @return The number of settings data entries.
     */
    public byte getSettingCount() {
        return frame[SETTING_COUNT_OFFSET];
    }

    /**
     * Sets the setting count.
     *
     * @param aSettingCount The number of settings data entries.
     */
    public void setSettingCount(byte aSettingCount) {
        frame[SETTING_COUNT_OFFSET] = aSettingCount;
    }

    /**
     * Returns the settings data in an array of {@link SettingsData}
     *
     * @return The array of {@link SettingsData}
     */
    public SettingsData[] getSettingsData() {
        // Trusts the count byte; a count of 0 gives an empty array.
        SettingsData[] result = new SettingsData[getSettingCount()];

        int offset = SETTINGS_DATA_OFFSET;
        for (int i = 0; i < result.length; i++) {
            // Each entry's length comes from its own size byte, so entries can only be walked in
            // order from the first.
            int lengthOfNewSettingValue = frame[offset + SettingsData.VALUE_SIZE_OFFSET];

            final int bufferSize = SettingsData.INDEX_LENGTH + SettingsData.VALUE_SIZE_LENGTH + lengthOfNewSettingValue;

            byte[] buff = new byte[bufferSize];
            System.arraycopy(frame, offset, buff, 0, bufferSize);

            result[i] = new SettingsData(buff);

            offset += bufferSize;
        }

        return result;
    }

    /**
     * Set the settings data in the frame.
     *
     * @param data The settings data
     */
    public void setSettingsData(SettingsData[] data) {
        // Null or empty input writes nothing and leaves the message length unchanged.
        if (data != null && data.length > 0) {

            int offset = SETTINGS_DATA_OFFSET;
            for (int i = 0; i < data.length; i++) {
                byte[] chunk = data[i].formatSettingsData();
                if (chunk != null) {
                    System.arraycopy(chunk, 0, frame, offset, chunk.length);
                    offset += chunk.length;
                }
            }

            // Set message length
            int addedLength = offset - SETTINGS_DATA_OFFSET;
            // For example, three integer entries add 18 bytes, for a length of 25.
            setMessageLength(addedLength + FIXED_MESSAGE_LENGTH);
        }
    }

    /**
     * Returns the device name from the message.
     *
     * @return The name of the device or null if it does not exist.
     */
    public String getDeviceName() {
        SettingsData[] data = getSettingsData();

        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                if (data[i].settingIndex == SettingIndex.DEVICE_NAME.getValue() &&
                        data[i].settingValueInStringBytes != null) {
                    try {
                        return new String(data[i].settingValueInStringBytes, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        // Do nothing
                    }
                }
            }
        }
        // Also returned when there is no DEVICE_NAME entry, as in a time message.
        return null;
    }

    /**
     * Returns a string representation of the message formatted to the GDI format
     *
     * @return the string to log.
     */
    @Override
    public String toString() {
        SettingsData[] data = getSettingsData();

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            String settingIndexName;

            sb.append(", setting index[").append(i).append("]: ").append(data[i].settingIndex);
            SettingIndex settingIndex = SettingIndex.getSettingIndex(data[i].settingIndex);
            if (settingIndex != null) {
                settingIndexName = settingIndex.name();
            } else {
                settingIndexName = "???";
            }
            sb.append(" (").append(settingIndexName).append(")");

            sb.append(", setting value size[").append(i).append("]: ").append(data[i].settingValueSize);
            // Decoded with the platform default charset, whereas getDeviceName always uses UTF-8.
            String s = data[i].settingValueInStringBytes == null ? Integer.toString(data[i].settingValueInInteger) : new String(data[i].settingValueInStringBytes);
            sb.append(", setting value[").append(i).append("]: ").append(s);
        }

        // Locale.ENGLISH keeps digits and hex formatting the same on every device.
        return String.format(Locale.ENGLISH, "[set device settings request] msg id: %1$d, length: %2$d, setting count: %3$d" + sb.toString() + ", crc: 0x%4$04x", getMessageId(), getMessageLength(), getSettingCount(), getCrc());
    }
}
