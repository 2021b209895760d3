package com.garmin.android.gfdi.framework;

/**
 * Block encryption helpers (XXTEA).
 */
public class EncryptionUtil {
    private static final int DELTA = 0x9e3779b9;

    /**
     * Encrypt byte sequence.
     *
     * @param key Encryption key.
     * @param text Data to encrypt.
     * @param addPadding Do we need to add padding at the beginning?
     * @return Encrypted byte sequence.
     */
    public static byte[] encrypt(byte[] text, byte[] key, boolean addPadding) {
        if (text.length == 0) {
            return text;
        }

        byte[] paddedTextCopy = text;

        // Pad the data to add at least one byte of data for decoding the pad length.
        if (addPadding) {
            // Compute the length of padding needed to make the length of the padded data a
            // multiple of the encryption block size.

            int paddingLen = 4 - (text.length % 4);
            if (paddingLen == 1) {
                paddingLen = 5;
            } else if (paddingLen == 0) {
                paddingLen = 4;
            }

            paddedTextCopy = new byte[text.length + paddingLen];
            paddedTextCopy[0] = (byte) (paddingLen - 1);

            System.arraycopy(text, 0, paddedTextCopy, 1, text.length);
        }

        int[] totalText = byteArrayToIntArray(paddedTextCopy);
        int[] totalKey = byteArrayToIntArray(key);

        int[] encodedData = encrypt(totalText, totalKey);
        byte[] encryptedData = intArrayToByteArray(encodedData);

        return encryptedData;
    }

    /**
     * Encrypt integer sequence from byte sequence.
     *
     * @param key Encryption key in integer sequence.
     * @param data Data to encrypt in integer sequence.
     * @return Encrypted data in integer sequence.
     */
    public static int[] encrypt(int[] data, int[] key) {
        int n = data.length;

        int rounds = 6 + 52 / n;
        int sum = 0;
        int z = data[n - 1];
        int p;

        do {
            sum += DELTA;
            int e = sum >>> 2 & 3;
            for (p = 0; p < n - 1; p++) {
                int y = data[p + 1];
                z = data[p] += mx(sum, y, z, p, e, key);
            }
            int y = data[0];
            z = data[n - 1] += mx(sum, y, z, p, e, key);
        } while (--rounds > 0);

        return data;
    }

    /**
     * Dencrypt byte sequence, removing padding if requested.
     *
     * @param key Dencryption key.
     * @param data Data to dencrypt.
     * @return Decrypted byte sequence.
     */
    public static byte[] decrypt(byte[] data, byte[] key, boolean removePadding) {
        if (data.length == 0 || data.length % 4 != 0) {
            return data;
        }

        int[] totalData = byteArrayToIntArray(data);
        int[] totalKey = byteArrayToIntArray(key);

        int[] encryptedData = decrypt(totalData, totalKey);
        byte[] decryptedData = intArrayToByteArray(encryptedData);

        if (removePadding) {
            // The first byte is the length of the padding.
            int paddingLen = decryptedData[0];
            if (paddingLen < 0 || paddingLen + 1 > decryptedData.length) {
                return data;
            }

            // Remove the padding.
            byte[] strippedData = new byte[decryptedData.length - (paddingLen + 1)];
            System.arraycopy(decryptedData, 1, strippedData, 0, strippedData.length);

            decryptedData = strippedData;
        }

        return decryptedData;
    }

    /**
     * Dencrypt integer sequence from byte sequence
     *
     * @param key Dencryption key in integer sequence.
     * @param data Data to dencrypt in integer sequence.
     * @return Decrypted data in integer sequence.
     */
    public static int[] decrypt(int[] data, int[] key) {
        int n = data.length;

        int z  = data[n-1];
        int y = data[0];
        int sum = (6 + 52 / n) * DELTA;
        int p;
        do {
            int e = (sum >>> 2) & 3;
            for (p = n-1; p > 0; p--) {
                z = data[p-1];
                y = data[p] -= mx(sum, y, z, p, e, key);
            }
            z = data[n-1];
            y = data[0] -= mx(sum, y, z, p, e, key);
            sum -= DELTA;
        } while (sum != 0);

        return data;
    }


    /**
     * Convert integer to byte sequence.
     *
     * @param key Key that in 4 bytes.
     * @return Key that in 16 byte sequence.
     */
    public static byte[] intToKey(int key) {
        byte[] keyInBytes = intArrayToByteArray(new int[] {key});
        byte[] returnKey;
        if (keyInBytes.length < 16) {
            returnKey = new byte[16];
            System.arraycopy(keyInBytes, 0, returnKey, 0, keyInBytes.length);
        } else {
            returnKey = keyInBytes;
        }
        return returnKey;
    }

    /** Convert byte sequence to integer sequence.
     *
     * @param buffer Data in byte sequence.
     * @return Data in integer sequence.
     */
    private static int[] byteArrayToIntArray(byte[] buffer) {
        int i;
        int bufferLen = ((buffer.length & 3) == 0) ? buffer.length >>> 2 : (buffer.length >>> 2) + 1;
        int[] intArmyBuffer = new int[bufferLen];

        for (i = 0; i < buffer.length; i++) {
            intArmyBuffer[i >>>2] |= (buffer[i] & 0xff) << ((i & 3) << 3);
        }

        return intArmyBuffer;
    }

    /** Convert integer sequence to byte sequence.
     *
     * @param intBuffer Data in integer sequence.
     * @return Data in byte sequence.
     */
    private static byte[] intArrayToByteArray(int[] intBuffer) {
        int i;
        int bufferLen = intBuffer.length << 2;
        byte[] byteArmyBuffer = new byte[bufferLen];

        for (i = 0; i < bufferLen; i++) {
            byteArmyBuffer[i] = (byte) (intBuffer[i >>>2] >>> ((i & 3) << 3) & 0xff);
        }

        return byteArmyBuffer;
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] key) {
        return (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (key[p & 3 ^ e] ^ z);
    }
}
