package com.garmin.android.gfdi.auth;

import com.garmin.android.deviceinterface.utils.DumpByteUtil;
import com.garmin.android.gfdi.framework.MessageBase;

import java.util.Locale;

/**
 * <p/>
 * This message is sent from a peer device to establish and verify a new authentication session key.
 */
public class SessionKeyVerificationMessage extends MessageBase {

    /**
     * Both the responder and the verification response's request id use this id.
     */
    public static final int MESSAGE_ID = 5109;  // 0x13F5

    /**
     * The frame is 31 bytes: the algorithm byte at 4, then 24 encrypted bytes at 5 through 28. The
     * payload ends at 29, which leaves two bytes after it.
     */
    private static final int FIXED_MESSAGE_LENGTH = 31;
    private static final int ENCRYPTION_ALGORITHM_OFFSET = 4;
    private static final int ENCRYPTION_ALGORITHM_LENGTH = 1;
    private static final int ENCRYPTED_DATA_OFFSET = 5;
    private static final int ENCRYPTED_DATA_LENGTH = 24;
    private static final int PAYLOAD_END = 29;

    /**
     * Constructs a new SessionKeyVerificationMessage with the given MessageBase.
     *
     * @param base Base of the new SessionKeyVerificationMessage.
     */
    public SessionKeyVerificationMessage(MessageBase base) {
        super(base);
    }

    /**
     * Only the id and length are set. The algorithm and encrypted data keep whatever the new frame
     * holds until they are set.
     */
    public SessionKeyVerificationMessage() {
        super(FIXED_MESSAGE_LENGTH);
        setMessageId(MESSAGE_ID);
        setMessageLength(FIXED_MESSAGE_LENGTH);
    }

    /**
     * Gets the encryption algorithm.
     *
     * @return encryption algorithm.
     */
    public byte getEncryptionAlgorithm() {
        // The byte is signed, so toString prints algorithm values above 127 as negative.
        return super.frame[ENCRYPTION_ALGORITHM_OFFSET];
    }

    /**
     * Sets the encryption algorithm.
     *
     * @param algorithm encryption algorithm.
     */
    public void setEncryptionAlgorithm(byte algorithm) {
        super.frame[ENCRYPTION_ALGORITHM_OFFSET] = algorithm;
    }

    /**
     * Returns the 24 octets of encrypted data.
     *
     * @return 24 octets of encrypted data
     */
    public byte[] getEncryptedData() {
        // This always returns a fresh 24-byte copy of the frame region.
        byte[] encryptedData = new byte[ENCRYPTED_DATA_LENGTH];
        System.arraycopy(super.frame, ENCRYPTED_DATA_OFFSET, encryptedData, 0, ENCRYPTED_DATA_LENGTH);
        return encryptedData;
    }

    /**
     * Sets the 24 octets of encrypted data.
     *
     * @param encryptedData 24 octets of encrypted data
     */
    public void setEncryptedData(byte[] encryptedData) {
        // A null array counts as length 0, so null and any wrong length throw
        // IllegalArgumentException before anything is copied.
        int len = encryptedData != null ? encryptedData.length : 0;
        if (len != ENCRYPTED_DATA_LENGTH) throw new IllegalArgumentException("Encrypted data must be 24 bytes");
        System.arraycopy(encryptedData, 0, super.frame, ENCRYPTED_DATA_OFFSET, len);
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "[session key verification] msg id: %1$d, length: %2$d, encryption algorithm: %3$d, encrypted data: %4$s, crc: 0x%5$04x",
                getMessageId(), getMessageLength(), getEncryptionAlgorithm(), DumpByteUtil.arrayToHexString(getEncryptedData()), getCrc());
    }
}
