package com.garmin.android.gfdi.gncs.datasource;

import com.garmin.android.deviceinterface.utils.DumpByteUtil;
import com.garmin.android.gfdi.framework.EncryptionUtil;
import com.garmin.android.gfdi.framework.MessageBase;

import java.util.Locale;

/**
 * Structure representing a GFDI_GNCS_DATA_SOURCE message.
 */
public class GncsDataSourceMessage extends MessageBase {
    // THE FOLLOWING SHOULD NOT BE CHANGED unless a new GNCS message definition is added
    public static final int MESSAGE_ID = 5035;
    /**
     * 8 * 1024 = 8192 bytes, which fits the two-byte payload size and data offset fields.
     */
    public static final int MAX_ANCS_PAYLOAD_SIZE = 8 * 1024; // maximum cumulative size of ANCS payload

    private static final int FIXED_PAYLOAD_END = 10;
    /**
     * 2 bytes are counted after the payload, so a message with no ANCS payload is 10 + 2 = 12
     * bytes long.
     */
    private static final int FIXED_MESSAGE_LENGTH = FIXED_PAYLOAD_END + 2;

    // OFFSETS AND LENGTHS
    private static final int ANCS_PAYLOAD_SIZE_OFFSET = 4;
    private static final int ANCS_PAYLOAD_SIZE_LENGTH = 2;
    /**
     * Layout: payload size at bytes 4-5, CRC at 6-7, data offset at 8-9, and the ANCS payload from
     * byte 10, which equals FIXED_PAYLOAD_END.
     */
    private static final int TRANSFERRED_DATA_CRC_OFFSET = ANCS_PAYLOAD_SIZE_OFFSET + ANCS_PAYLOAD_SIZE_LENGTH;
    private static final int TRANSFERRED_DATA_CRC_LENGTH = 2;
    private static final int DATA_OFFSET_OFFSET = TRANSFERRED_DATA_CRC_OFFSET + TRANSFERRED_DATA_CRC_LENGTH;
    private static final int DATA_OFFSET_LENGTH = 2;
    private static final int ANCS_PAYLOAD_OFFSET = DATA_OFFSET_OFFSET + DATA_OFFSET_LENGTH;

    /**
     * Creates this message from an existing message.
     */
    public GncsDataSourceMessage(MessageBase aMessage) {
        super(aMessage);
    }

    /**
     * Constructor.
     */
    public GncsDataSourceMessage(int maxGfdiMessageLength) {
        super(maxGfdiMessageLength);
        setMessageLength(FIXED_MESSAGE_LENGTH);
        setMessageId(MESSAGE_ID);
    }

    /**
     * Returns the total size of the entire ANCS payload to transfer.
     */
    public int getAncsPayloadSize() {
        return getTwoByteValue(ANCS_PAYLOAD_SIZE_OFFSET);
    }

    /**
     * Sets the total size of the entire ANCS payload to transfer.
     */
    private void setAncsPayloadSize(int ancsPayloadSize) {
        setTwoByteValue(ANCS_PAYLOAD_SIZE_OFFSET, ancsPayloadSize);
    }

    /**
     * Returns the CRC of all the data transferred thus far (including the current message).
     */
    public int getTransferredDataCrc() {
        return getTwoByteValue(TRANSFERRED_DATA_CRC_OFFSET);
    }

    /**
     * Sets the CRC of all the data transferred thus far (including the current message).
     */
    private void setTransferredDataCrc(int anUnsignedShort) {
        setTwoByteValue(TRANSFERRED_DATA_CRC_OFFSET, anUnsignedShort);
    }

    /**
     * Returns the offset of data in this message relative to the beginning of the entire data transfer.
     */
    public int getDataOffset() {
        return getTwoByteValue(DATA_OFFSET_OFFSET);
    }

    /**
     * Sets the offset of data in this message relative to the beginning of the entire data transfer.
     */
    private void setDataOffset(int aDataOffset) {
        setTwoByteValue(DATA_OFFSET_OFFSET, aDataOffset);
    }

    /**
     * Returns the portion of the entire ANCS payload that resides in this message.
     */
    public byte[] getAncsPayload() {
        // Derived from the message length, so a length of 112 gives 112 - 10 - 2 = 100 payload
        // bytes. When a session key was used, these are the encrypted bytes.
        int ancsPayloadLength = getMessageLength() - FIXED_PAYLOAD_END - 2;
        byte[] theAncsPayload = new byte[ancsPayloadLength];
        System.arraycopy(frame, ANCS_PAYLOAD_OFFSET, theAncsPayload, 0, ancsPayloadLength);
        return theAncsPayload;
    }

    /**
     * Sets the portion of the entire ANCS payload that resides in this message.
     * Automatically adjusts the message length of this message based on the length of the data provided.
     */
    private void setAncsPayload(byte[] anAncsPayload) {
        if (anAncsPayload != null) {
            System.arraycopy(anAncsPayload, 0, frame, ANCS_PAYLOAD_OFFSET, anAncsPayload.length);
            // For example, a 100-byte payload gives a length of 10 + 100 + 2 = 112.
            setMessageLength(FIXED_PAYLOAD_END + anAncsPayload.length + 2); // Adjust message length
        } else {
            setMessageLength(FIXED_PAYLOAD_END + 2); // Remove payload with default message length
        }
    }

    /**
     * Returns the maximum allowed length of the ANCS payload that can be carried by this message based on the destination GFDI message length.
     */
    private int getMaxAncsPayloadSizeInMessage(int maxGfdiMessageLength) {
        int cobsInputMsgLength = MessageBase.computeMaxCobsInputMessageLength(maxGfdiMessageLength);
        // Room left for payload once the 12 fixed bytes are taken from the maximum COBS input
        // length.
        int maxAncsPayloadSizeInMessage = cobsInputMsgLength - FIXED_MESSAGE_LENGTH;
        return maxAncsPayloadSizeInMessage;
    }

    /**
     * Populates this GFDI message with the appropriate ANCS payload wrapper data.
     *
     * Note that this method will attempt to populate as much of the given ANCS payload as possible
     * based on the provided maximum message length. Payloads larger than MAX_ANCS_PAYLOAD_SIZE bytes are rejected.
     *
     * @param entireAncsPayload The entire ANCS payload to send to the remote device.
     * @param dataOffset The offset this section of the entireAncsPayload resides.
     * @param crcSeed The seed of the CRC algorithm.
     * @param sessionKey The session key to use to encrypt the data.  If null, it's assumed that no encryption is needed.
     * @param maxGfdiMessageLength The maximum allowed length of a GFDI message.
     * @return The number of bytes of the unencrypted ANCS payload carried by this message, or -1 if the arguments are invalid.
     */
    public int populateDataAndCrc(byte[] entireAncsPayload, int dataOffset, int crcSeed, byte[] sessionKey, int maxGfdiMessageLength) {
        int lengthToSend = -1;

        // A null, empty or oversized payload, or an offset outside it, returns -1 and leaves the
        // frame unchanged.
        if (entireAncsPayload != null && entireAncsPayload.length > 0 && entireAncsPayload.length <= MAX_ANCS_PAYLOAD_SIZE &&
            dataOffset >= 0 && dataOffset < entireAncsPayload.length) {

            lengthToSend = getMaxAncsPayloadSizeInMessage(maxGfdiMessageLength);
            // Example: a 300-byte payload with 100 bytes of room gives 100 bytes at offset 0 and
            // at offset 100, then 300 - 200 = 100 at offset 200. At offset 250 it gives 50.
            if (dataOffset + lengthToSend >= entireAncsPayload.length) {
                lengthToSend = entireAncsPayload.length - dataOffset; // just send whatever is remaining
            }

            setAncsPayloadSize(entireAncsPayload.length);
            setDataOffset(dataOffset);
            byte[] payload = new byte[lengthToSend];
            System.arraycopy(entireAncsPayload, dataOffset, payload, 0, lengthToSend);
            // The return value stays the plaintext length even when the ciphertext is longer, so
            // the caller advances its offset through the unencrypted payload.
            int dataLengthInMessage = lengthToSend;

            if (sessionKey != null) {
                // The payload is encrypted before it is set in the message since the CRC is calculated over the encrypted data
                byte[] encryptedPayload = EncryptionUtil.encrypt(payload, sessionKey, true);
                dataLengthInMessage = encryptedPayload.length;
                setAncsPayload(encryptedPayload);
            } else {
                setAncsPayload(payload);
            }

            // Sets the same length that setAncsPayload already set, using the length actually
            // written to the frame.
            setMessageLength(FIXED_MESSAGE_LENGTH + dataLengthInMessage);
            // The seed is the previous message's CRC, so each CRC covers all the data sent so far.
            // It is computed over the bytes as sent, which are encrypted when a key is given.
            short crc = calculateCrc(frame, ANCS_PAYLOAD_OFFSET, dataLengthInMessage, (short) crcSeed);
            setTransferredDataCrc(crc);
        }

        return lengthToSend;
    }

    /**
     * Returns a human-readable string representation of this class.
     */
    @Override
    public String toString() {
        // Shows the payload as held in the frame, which is encrypted when a session key was used.
        String ancsPayloadStr = DumpByteUtil.arrayToHexString(getAncsPayload());

        String theString = String.format(Locale.ENGLISH,
                "[gncs data source] msg id: %1$d, length: %2$d, ancs payload size: %3$d, transferred data crc: 0x%4$04x, data offset: %5$d, ancs payload: %6$s, crc: 0x%7$04x",
                getMessageId(),
                getMessageLength(),
                getAncsPayloadSize(),
                getTransferredDataCrc(),
                getDataOffset(),
                ancsPayloadStr,
                getCrc()
        );
        return theString;
    }
}
