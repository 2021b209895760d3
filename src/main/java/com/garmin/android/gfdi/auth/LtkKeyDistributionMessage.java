/*
 * Builds and reads a fixed 39-byte message with ID 5107 whose frame holds a one-byte encryption
 * algorithm at offset 4 and 32 bytes of encrypted data at offsets 5 to 36. The no-argument
 * constructor stamps the ID and length, after which the setters write straight into the inherited
 * frame. The MessageBase constructor instead wraps a received message, so the getters read its
 * bytes at the same offsets.
 */
package com.garmin.android.gfdi.auth;

import com.garmin.android.deviceinterface.utils.DumpByteUtil;
import com.garmin.android.gfdi.framework.MessageBase;

import java.util.Locale;

/**
 * LTK Key Distribution (5107) outgoing message carrying the encryption algorithm and the
 * encrypted data.
 * </br></br>
 * Message structure is as follows:
 * <ul>
 * <li>4 bytes {@link com.garmin.android.gfdi.framework.MessageBase} header</li>
 * <li>1 byte {@code EncryptionAlgorithm (enum)}</li>
 * <li>32 bytes {@code EncryptedData}</li>
 * </ul>
 */
public class LtkKeyDistributionMessage
        extends MessageBase {
    public static final int MESSAGE_ID = 5107;
    /**
     * 39 = 4 header bytes + 1 algorithm byte + 32 data bytes + 2 trailing bytes, so PAYLOAD_END is
     * 37, exactly where the encrypted data stops.
     */
    private static final int FIXED_MESSAGE_LENGTH = 39;
    private static final int PAYLOAD_END = FIXED_MESSAGE_LENGTH - 2;

    private static final int ENCRYPTION_ALGORITHM_OFFSET = 4;
    private static final int ENCRYPTION_ALGORITHM_LENGTH = 1;

    private static final int ENCRYPTED_DATA_OFFSET = ENCRYPTION_ALGORITHM_OFFSET + ENCRYPTION_ALGORITHM_LENGTH;
    private static final int ENCRYPTED_DATA_LENGTH = 32;

    /**
     * Constructs a {@link com.garmin.android.gfdi.auth.LtkKeyDistributionMessage} from a {@link com.garmin.android.gfdi.framework.MessageBase}.
     *
     * @param messageBase The base message.
     */
    public LtkKeyDistributionMessage(MessageBase messageBase) {
        super(messageBase);
    }

    /**
     * Constructs an empty {@link com.garmin.android.gfdi.auth.LtkKeyDistributionMessage}.
     */
    public LtkKeyDistributionMessage() {
        super(FIXED_MESSAGE_LENGTH);

        this.setMessageId(MESSAGE_ID);
        this.setMessageLength(FIXED_MESSAGE_LENGTH);
    }

    public byte getEncryptionAlgorithm() {
        // Returns the raw signed byte, so an algorithm value of 0xFF reads back, and prints in
        // toString, as -1.
        return frame[ENCRYPTION_ALGORITHM_OFFSET];
    }

    public void setEncryptionAlgorithm(byte encryptionAlgorithm) {
        this.frame[ENCRYPTION_ALGORITHM_OFFSET] = encryptionAlgorithm;
    }

    public byte[] getEncryptedData() {
        // Copies into a fresh array on each call, so changing the result leaves the frame
        // untouched.
        byte[] encryptedData = new byte[ENCRYPTED_DATA_LENGTH];
        System.arraycopy(this.frame, ENCRYPTED_DATA_OFFSET, encryptedData, 0, ENCRYPTED_DATA_LENGTH);
        return encryptedData;
    }

    public void setEncryptedData(byte[] encryptedData) {
        // A null argument counts as length 0 and ends in the IllegalArgumentException below rather
        // than a NullPointerException from arraycopy.
        int dataLength = (encryptedData != null) ? encryptedData.length : 0;
        if (dataLength != ENCRYPTED_DATA_LENGTH) {
            throw new IllegalArgumentException("Encrypted data must be " + ENCRYPTED_DATA_LENGTH + " bytes");
        }
        System.arraycopy(encryptedData, 0, this.frame, ENCRYPTED_DATA_OFFSET, dataLength);
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(),
                             "[ltk key distribution] msg id: %1$d, length: %2$d, " +
                                     "encryption algorithm: %3$d, encrypted data: %4$s, crc: 0x%5$04x",
                             this.getMessageId(),
                             this.getMessageLength(),
                             this.getEncryptionAlgorithm(),
                             DumpByteUtil.arrayToHexString(this.getEncryptedData()),
                             this.getCrc());
    }
}
