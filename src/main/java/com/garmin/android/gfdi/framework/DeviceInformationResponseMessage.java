package com.garmin.android.gfdi.framework;

/**
 * Frame layout: 7 header bytes, then the device information payload, one protocol flags byte, then
 * the 2-byte CRC.
 */
public class DeviceInformationResponseMessage extends ResponseBase {

    // Constants
    private static final int PROTOCOL_FLAGS_FIELD_SIZE = 1;

    public class ProtocolFlags {
        public static final byte REQUESTED_PROTOCOL_VERSION_NOT_SUPPORTED = 0;
        public static final byte REQUESTED_PROTOCOL_VERSION_SET = 1;
    }

    /**
     * Constructor for response
     *
     * @param deviceInfoMsg the device information message to respond with
     */
    public DeviceInformationResponseMessage(DeviceInformationMessage deviceInfoMsg) {
        super(deviceInfoMsg.getMaxPacketSize());

        // Set defaults
        this.setRequestMessageId(DeviceInformationMessage.MESSAGE_ID);
        byte[] payload = deviceInfoMsg.getPayload();
        // A 40-byte payload gives a length of 7 + 40 + 1 + 2 = 50, with the flags at offset 47.
        System.arraycopy(payload, 0, this.frame, 7, payload.length);
        // payload offset + payload + protocol flags + CRC
        this.setMessageLength(7 + payload.length + PROTOCOL_FLAGS_FIELD_SIZE + 2);
        // Starts as not supported; the caller sets the accepted flag only after checking the
        // version.
        this.setProtocolFlags(ProtocolFlags.REQUESTED_PROTOCOL_VERSION_NOT_SUPPORTED);
    }

    /**
     * Constructor for received message
     *
     * @param message the received message
     */
    public DeviceInformationResponseMessage(MessageBase message) {
        super(message);
    }

    public void setProtocolFlags(byte value) {
        this.frame[getProtocolFlagsOffset()] = value;
    }

    public byte getProtocolFlags() {
        int offset = getProtocolFlagsOffset();
        if (offset < 0 || offset >= this.frame.length) {
            return ProtocolFlags.REQUESTED_PROTOCOL_VERSION_NOT_SUPPORTED;
        }
        return this.frame[offset];
    }

    // The protocol flags byte sits just before the 2-byte CRC
    private int getProtocolFlagsOffset() {
        // Depends on the message length, so the length must be set before the flags are written;
        // an offset outside the frame reads as not supported.
        return getMessageLength() - 2 - PROTOCOL_FLAGS_FIELD_SIZE;
    }
}
