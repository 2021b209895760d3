/*
 * Encodes and decodes a device-information frame in the inherited frame array. Fixed fields sit at
 * set offsets from byte 4 to byte 15. Three length-prefixed UTF-8 strings follow back to back: the
 * Bluetooth friendly name, a device name and a model name. Each string's position depends on the
 * size bytes before it, so getters and setters recompute offsets from the frame on every call, and
 * earlier strings must be written before later ones. A frame comes from this side's own values
 * read from the Android context, from the payload of a device-information response, or from a
 * received message.
 */
package com.garmin.android.gfdi.framework;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.nio.charset.Charset;
import java.util.Locale;

public class DeviceInformationMessage extends MessageBase {

    // Defines
    private static final int sFIXED_MESSAGE_LENGTH = 19;

    /**
     * Two-byte fields at 4, 6, 12 and 14 and a four-byte unit ID at 8 fill bytes 4 to 15; byte 16
     * holds the friendly name's size, and the name itself starts at 17.
     */
    private static final int sPROTOCOL_VERSION_OFFSET = 4;
    private static final int sPRODUCT_NUMBER_OFFSET = 6;
    private static final int sUNIT_ID_OFFSET = 8;
    private static final int sSOFTWARE_VERSION_OFFSET = 12;
    private static final int sMAX_PACKET_SIZE_OFFSET = 14;

    private static final int sFIXED_PAYLOAD_END = 17;
    private static final int sBLUETOOTH_FRIENDLY_NAME_SIZE_OFFSET = 16;
    private static final int sBLUETOOTH_FRIENDLY_NAME_OFFSET = 17;
    private static final int sDEVICE_NAME_SIZE_FIELD_LENGTH = 1;
    private static final int sDEVICE_MODEL_NAME_SIZE_FIELD_LENGTH = 1;

    // Constants
    public static final int MESSAGE_ID = 5024;

    /**
     * Defaults for this side's frame; only the software version is replaced, by the app's
     * versionCode when it can be read.
     */
    private static final int sDEFAULT_PROTOCOL_VERSION = 112;
    private static final int sDEFAULT_PRODUCT_NUMBER = -1;
    private static final long sDEFAULT_UNIT_ID = 12345;
    private static final int sDEFAULT_SOFTWARE_VERSION = -1;
    private static final int sDEFAULT_MAX_PACKET_SIZE = 16384;

    /**
     * Fills this side's frame with the Bluetooth adapter name, the app's versionCode (left at -1
     * if the package lookup fails), and the build manufacturer and model as the device and model
     * names.
     */
    public DeviceInformationMessage(Context context) {
        // System information
        String friendlyName = null;
        int softwareVersion = sDEFAULT_SOFTWARE_VERSION;

        // Get the bluetooth friendly name
        friendlyName = BluetoothAdapter.getDefaultAdapter().getName();

        // Get software version
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo( context.getPackageName(), 0 );
            softwareVersion = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // do nothing
        }

        // The fixed fields are set first; setVariableData then lays out the strings and sets the
        // total length.
        this.setMessageId(MESSAGE_ID);
        this.setProtocolVersion(sDEFAULT_PROTOCOL_VERSION);
        this.setProductNumber(sDEFAULT_PRODUCT_NUMBER);
        this.setUnitId(sDEFAULT_UNIT_ID);
        this.setSoftwareVersion(softwareVersion);
        this.setMaxPacketSize(sDEFAULT_MAX_PACKET_SIZE);
        this.setVariableData(friendlyName, Build.MANUFACTURER, Build.MODEL);
    }

    /**
     * Construct from response message
     *
     * @param message the device information response message
     */
    public DeviceInformationMessage(DeviceInformationResponseMessage message) {
        this.setMessageId(MESSAGE_ID);

        // Copy payload to frame
        byte[] payload = message.getResponsePayload();
        // Copies the reply payload to offset 4, clamped to the room left in the frame and never
        // negative, so an oversized payload is truncated instead of overflowing.
        int copyLength = Math.max(0, Math.min(payload.length, this.frame.length - sPROTOCOL_VERSION_OFFSET));
        System.arraycopy(payload, 0, this.frame, sPROTOCOL_VERSION_OFFSET, copyLength);
        // The length is rebuilt from the copied size bytes with the same formula setVariableData
        // uses.
        this.setMessageLength(sFIXED_MESSAGE_LENGTH + this.getBluetoothFriendlyNameSize()
                + sDEVICE_NAME_SIZE_FIELD_LENGTH + this.getDeviceNameSize()
                + sDEVICE_MODEL_NAME_SIZE_FIELD_LENGTH + this.getDeviceModelNameSize());
    }

    /**
     * Construct from received message
     *
     * @param message the received message
     */
    public DeviceInformationMessage(MessageBase message) {
        super(message);
    }

    @Override
    public String toString() {
        String string = String.format(Locale.getDefault(), "[device information] msg id: %1$d, length: %2$d, protocol version: %3$d, product number: %4$d, " +
                "unit id: %5$d, software version: %6$d, max packet size: %7$d, bluetooth friendly name size: %8$d, bluetooth friendly name: %9$s, " +
                "device name size: %10$d, device name: %11$s, device model name size: %12$d, device model name: %13$s, crc: 0x%14$04x",
                getMessageId(),
                getMessageLength(),
                getProtocolVersion(),
                getProductNumber(),
                getUnitId(),
                getSoftwareVersion(),
                getMaxPacketSize(),
                getBluetoothFriendlyNameSize(),
                getBluetoothFriendlyName(),
                getDeviceNameSize(),
                getDeviceName(),
                getDeviceModelNameSize(),
                getDeviceModelName(),
                getCrc());
        return string;
    }

    public int getProtocolVersion() {
        return getTwoByteValue(sPROTOCOL_VERSION_OFFSET);
    }

    public void setProtocolVersion(int value) {
        setTwoByteValue(sPROTOCOL_VERSION_OFFSET, value);
    }

    public int getProductNumber() {
        return getTwoByteValue(sPRODUCT_NUMBER_OFFSET);
    }

    public void setProductNumber(int value) {
        setTwoByteValue(sPRODUCT_NUMBER_OFFSET, value);
    }

    public long getUnitId() {
        return getFourByteValue(sUNIT_ID_OFFSET);
    }

    public void setUnitId(long value) {
        setFourByteValue(sUNIT_ID_OFFSET, value);
    }

    public int getSoftwareVersion() {
        return getTwoByteValue(sSOFTWARE_VERSION_OFFSET);
    }

    public void setSoftwareVersion(int value) {
        setTwoByteValue(sSOFTWARE_VERSION_OFFSET, value);
    }

    public int getMaxPacketSize() {
        return getTwoByteValue(sMAX_PACKET_SIZE_OFFSET);
    }

    public void setMaxPacketSize(int value) {
        setTwoByteValue(sMAX_PACKET_SIZE_OFFSET, value);
    }

    /**
     * Size fields are one byte read as unsigned, 0 to 255, and setters store (byte) value, so a
     * 300-byte name would read back as 44.
     */
    public int getBluetoothFriendlyNameSize() {
        return getSizeField(sBLUETOOTH_FRIENDLY_NAME_SIZE_OFFSET);
    }

    public void setBluetoothFriendlyNameSize(int value) {
        frame[sBLUETOOTH_FRIENDLY_NAME_SIZE_OFFSET] = (byte) value;
    }

    public String getBluetoothFriendlyName() {
        String string = getStringField(sBLUETOOTH_FRIENDLY_NAME_OFFSET, getBluetoothFriendlyNameSize());
        return string;
    }

    /**
     * Order matters because each string's offset comes from the size byte written just before it.
     * Example: names of 5, 6 and 7 bytes put the device-name size at 22, the device name at 23,
     * the model size at 29 and the model at 30, with a total length of 19+5+1+6+1+7 = 39.
     */
    public void setVariableData(String friendlyName, String deviceName, String deviceModelName) {
        // Friendly name
        byte[] buffer = friendlyName.getBytes(Charset.forName("UTF-8"));
        int friendlyNameLength = buffer.length;
        System.arraycopy(buffer, 0, this.frame, sBLUETOOTH_FRIENDLY_NAME_OFFSET, friendlyNameLength);
        setBluetoothFriendlyNameSize(friendlyNameLength);

        // Device name
        buffer = deviceName.getBytes(Charset.forName("UTF-8"));
        int deviceNameLength = buffer.length;
        System.arraycopy(buffer, 0, this.frame, getDeviceNameOffset(), deviceNameLength);
        setDeviceNameSize(deviceNameLength);

        // Device model
        buffer = deviceModelName.getBytes(Charset.forName("UTF-8"));
        int deviceModelLength = buffer.length;
        System.arraycopy(buffer, 0, this.frame, getDeviceModelNameOffset(), deviceModelLength);
        setDeviceModelNameSize(deviceModelLength);

        // Set message length
        int length = sFIXED_MESSAGE_LENGTH;
        // 19 covers bytes 0 to 16 plus two trailing bytes after the last string; the two size
        // bytes after the friendly name are added separately.
        length += friendlyNameLength;
        length += sDEVICE_NAME_SIZE_FIELD_LENGTH;
        length += deviceNameLength;
        length += sDEVICE_MODEL_NAME_SIZE_FIELD_LENGTH;
        length += deviceModelLength;
        setMessageLength(length);
    }

    public int getDeviceNameSize() {
        // The device-name size byte directly follows the friendly name.
        int offset = sBLUETOOTH_FRIENDLY_NAME_OFFSET + getBluetoothFriendlyNameSize();
        return getSizeField(offset);
    }

    public void setDeviceNameSize(int value) {
        int offset = sBLUETOOTH_FRIENDLY_NAME_OFFSET + getBluetoothFriendlyNameSize();
        frame[offset] = (byte) value;
    }

    public String getDeviceName() {
        String string = getStringField(getDeviceNameOffset(), getDeviceNameSize());
        return string;
    }

    private int getDeviceNameOffset() {
        int offset = sBLUETOOTH_FRIENDLY_NAME_OFFSET + getBluetoothFriendlyNameSize() + 1;
        return offset;
    }

    public int getDeviceModelNameSize() {
        return getSizeField(getDeviceNameOffset() + getDeviceNameSize());
    }

    public void setDeviceModelNameSize(int value) {
        frame[getDeviceNameOffset() + getDeviceNameSize()] = (byte) value;
    }

    public String getDeviceModelName() {
        String string = getStringField(getDeviceModelNameOffset(), getDeviceModelNameSize());
        return string;
    }

    /**
     * An out-of-range offset, which a received frame with inconsistent size bytes can produce,
     * reads as 0 instead of throwing.
     */
    private int getSizeField(int offset) {
        if (offset < 0 || offset >= frame.length) {
            return 0;
        }
        return ((int) frame[offset]) & 0xff;
    }

    private String getStringField(int offset, int size) {
        if (offset < 0 || offset >= frame.length) {
            return "";
        }
        // The string is cut at the end of the frame, and an offset outside the frame gives an
        // empty string, so a malformed frame decodes to shorter text.
        int length = Math.max(0, Math.min(size, frame.length - offset));
        return new String(frame, offset, length, Charset.forName("UTF-8"));
    }

    /**
     * The model name starts one byte past its size byte, which follows the device name.
     */
    private int getDeviceModelNameOffset() {
        int offset = getDeviceNameOffset() + getDeviceNameSize() + 1;
        return offset;
    }

    /**
     * Joins the device and model names with a space; for this side's own frame that is the build
     * manufacturer and model.
     */
    public String getFullDeviceName() {
        return getDeviceName() +  " " + getDeviceModelName();
    }
}
