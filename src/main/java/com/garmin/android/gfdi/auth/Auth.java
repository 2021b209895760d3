package com.garmin.android.gfdi.auth;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.SparseArray;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.EncryptionUtil;

import java.security.SecureRandom;

/**
 * A class that provides simple authentication support - including encryption algorithm support negotiation, encryption key generation, and session key derivation.
 *
 */
public class Auth {
  private static final String TAG = Auth.class.getSimpleName();
  public enum EncryptionAlgorithm {
    XXTEA(0),
    AES_128(1);

    private final int value;
    private static final SparseArray<EncryptionAlgorithm> algorithmDictionary;
    static {
      algorithmDictionary = new SparseArray<Auth.EncryptionAlgorithm>(values().length);
      for (EncryptionAlgorithm subType : values()) {
        algorithmDictionary.put(subType.value, subType);
      }
    }

    /**
     * The message constructor for this enum.
     */
    EncryptionAlgorithm(int value) {
      this.value = value;
    }

    /**
     * Get the value for this field.
     * @return the value for this field.
     */
    public byte getValue() {
      return (byte) this.value;
    }

    /**
     * Convert the int-type algorithm value to its EncryptionAlgorithm instance.
     * @param val - an int-type encryption algorithm value
     * @return a EncryptionAlgorithm enum instance
     */
    public static EncryptionAlgorithm toEncryptionAlgorithm(int val) {
      return algorithmDictionary.get(val);
    }
  }  // EncryptionAlgorithm

  private static final int DIVERSIFIER_LENGTH = 2;
  /**
   * Only XXTEA is supported.
   */
  private static final EncryptionAlgorithm[] SUPPORTED_ENCRYPTION_ALGORITHMS = new EncryptionAlgorithm[] {
    EncryptionAlgorithm.XXTEA
  };

  // The actual authentication protocol implementation
  /**
   * Generate a bit mask of the list of supported encryption algorithms.
   * @return an integer that indicates the supported encryption algorithms by bitwise
   */
  public static int getSupportedEncryptionAlgorithmBitMask() {
    int algorithmBitMask = 1 << EncryptionAlgorithm.XXTEA.getValue();
    for (int i = 0; i < SUPPORTED_ENCRYPTION_ALGORITHMS.length; i++) {
      algorithmBitMask |= algorithmBitMask << SUPPORTED_ENCRYPTION_ALGORITHMS[i].getValue();
    }

    return algorithmBitMask;
  }

  /**
   * Check if encryption algorithm is supported.
   * @param val - integer containing an algorithm bitmask
   * @param algorithm - the specific algorithm bit to check, see Auth.EncryptionAlgorithm
   * @return true if encryption algorithm is supported. Otherwise, false.
   */
  public static boolean isEncryptionAlgorithmSupported(int val, int algorithm) {
    int bit = 1 << algorithm;
    return ((val & bit) == bit);
  }

  /**
   * Generate a 16-byte (128-bit) randomly generated number.
   * @return a 16-byte (128-bit) randomly generated number
   */
  // The purpose of the @SuppressLint here is to suppress the warning for using SecureRandom();
  @SuppressLint("TrulyRandom")
  public static byte[] generateRandomNumber() {
    SecureRandom sr = new SecureRandom();
    byte[] r = new byte[16];
    sr.nextBytes(r);
    Log.v(TAG, "r=" + arrayToHexString(r));

    return r;
  }

  /**
   * Generate a short-term encryption key for the authentication process.
   * @param passkey - a numeric passkey string used for calculating the k parameter for the short-term key creation
   * @return a short-term encryption key for authentication, or null if the passkey is empty or not a number
   */
  public static byte[] computeTemporaryKey(String passkey) {
    byte[] k = null;
    if (!TextUtils.isEmpty(passkey)) {
      try {
        k = EncryptionUtil.intToKey(Integer.parseInt(passkey));
      } catch (NumberFormatException e) {
        ;
      }
    }

    return k;
  }

  /**
   * Generate a confirmation number for the authentication process.
   * @param k - a short-term encryption key
   * @param r - a 16-byte (128-bit) randomly generated number
   * @param ra - the MAC address of the client device
   * @return a 16-byte confirmation number
   */
  public static byte[] computeConfirmNumber(byte[] k, byte[] r, String ra) {
    byte[] p1 = new byte[16];
    byte[] rxp1 = xor(r, p1);  // (r xor p1)
    byte[] a = EncryptionUtil.encrypt(rxp1, k, false);  // A = E(k, (r xor p1))
    byte[] p2 = processMacAddress(ra);
    byte[] b = xor(xor(a, p2), r);  // B = (A xor p2) xor r
    byte[] c = EncryptionUtil.encrypt(b, k, false);  // C = E(k, B)

    Log.v(TAG, "r=" + arrayToHexString(r));
    Log.v(TAG, "ra=" + ra);
    Log.v(TAG, "  a=" + arrayToHexString(a));
    Log.v(TAG, "  p2=" + arrayToHexString(p2));
    Log.v(TAG, "  b=" + arrayToHexString(b));
    Log.v(TAG, "  c=" + arrayToHexString(c));

    return c;
  }

  /**
   * Generate a short-term encryption key.
   * @param k - a short-term encryption key for the authentication process
   * @param masterRand - a randomly generated number generated by the master device
   * @param slaveRand - a randomly generated number generated by the slave device
   * @return a short-term encryption key
   */
  public static byte[] computeShortTermKey(byte[] k, byte[] masterRand, byte[] slaveRand) {
    byte[] comboRand = new byte[16];
    System.arraycopy(masterRand, 0, comboRand, 0, 8);
    System.arraycopy(slaveRand, 0, comboRand, 8, 8);
    byte[] stk = EncryptionUtil.encrypt(comboRand, k, false);
    Log.v(TAG, "masterRand=" + arrayToHexString(masterRand));
    Log.v(TAG, "slaveRand=" + arrayToHexString(slaveRand));
    Log.v(TAG, "  r'=" + arrayToHexString(comboRand));

    return stk;
  }

  /**
   * Generate a session key given a long-term encryption key and both the master and slave session key diversifiers.
   * @param ltk - the long-term key of the given slave device
   * @param masterSkd - the session key diversifier bytes generated by the master device
   * @param slaveSkd - the session key diversifier bytes generated by the slave device
   * @return a session key for the subsequent secured communication link, or null if any argument is null
   */
  public static byte[] computeSessionKey(byte[] ltk, byte[] masterSkd, byte[] slaveSkd) {
    byte[] sessionKey = null;
    if (ltk == null) {
      Log.e(TAG, ".computeSessionKey(): ltk is null");
    } else if (masterSkd == null) {
      Log.e(TAG, ".computeSessionKey(): masterSkd is null");
    } else if (slaveSkd == null) {
      Log.e(TAG, ".computeSessionKey(): slaveSkd is null");
    } else {
      byte[] combinedSkd = new byte[16];
      System.arraycopy(slaveSkd, 0, combinedSkd, 0, 8);
      System.arraycopy(masterSkd, 0, combinedSkd, 8, 8);
      sessionKey = EncryptionUtil.encrypt(combinedSkd, ltk, false);
      Log.v(TAG, "masterSkd=" + arrayToHexString(masterSkd));
      Log.v(TAG, "slaveSkd=" + arrayToHexString(slaveSkd));
      Log.v(TAG, "  combinedSkd=" + arrayToHexString(combinedSkd));
    }

    return sessionKey;
  }

  /**
   * Extract the session key from the encrypted session key bytes.
   * @param encryptedData - the encrypted session key bytes received from the slave device
   * @param sessionKey - the session key used to encrypt the given session key bytes
   * @return a session key for subsequent communication
   */
  public static byte[] extractSessionKey(byte[] encryptedData, byte[] sessionKey) {
    byte[] decryptedData = EncryptionUtil.decrypt(encryptedData, sessionKey, false);
    byte[] extractedSessionKey = new byte[16];
    System.arraycopy(decryptedData, 0, extractedSessionKey, 0, 16);
    Log.v(TAG, "session key + salt (encryptedData)=" + arrayToHexString(encryptedData));

    return extractedSessionKey;
  }

  /**
   * Helper method to bitwise xor byte-type values.
   * @param value1 - 1st array value
   * @param value2 - 2nd array value
   * @return the xor value, or null if either value is null or the lengths differ
   */
  private static byte[] xor(byte[] value1, byte[] value2) {
    byte[] result = null;

    if ((value1 != null) && (value2 != null) && (value1.length == value2.length)) {
      result = new byte[value1.length];
      for (int i = 0; i < value1.length; i++) {
        result[i] = (byte) (value1[i] ^ value2[i]);
      }
    }

    return result;
  }

  /**
   * Helper method to convert the 6-byte mac address to a 16-byte mac address padded with zeros.
   * For example, 00:11:22:33:44:55 becomes 55 44 33 22 11 00 00 00 00 00 00 00 00 00 00 00.
   * @param value - a six-byte mac address string
   * @return a 16-byte array representation of the given 6-byte mac address
   */
  private static byte[] processMacAddress(String value) {
    String delims = "[:]";
    String[] tokens = value.split(delims);
    byte[] result = new byte[16];
    for (int i = 5, j = 0; i >= 0; i--) {
      result[j++] = (byte)(Integer.parseInt(tokens[i], 16) & 0xFF);
    }

    return result;
  }

  /**
   * Helper method to convert a byte array to an hexadecimal string.
   * @param array - an array byte values
   * @return a hexadecimal string.
   */
  private static String arrayToHexString(byte[] array) {
    String s;

    if ((array != null) && (array.length > 0)) {
      StringBuffer buff = new StringBuffer("[ ");
      for (int i = 0; i < array.length; i++) {
        buff.append(String.format("%02X", array[i])).append(" ");
      }
      buff.append("]");
      s = buff.toString();
    } else {
      s = "[None]";
    }

    return s;
  }
}
