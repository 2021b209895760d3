package com.garmin.android.gfdi.auth;

import android.util.SparseArray;

import com.garmin.android.gfdi.framework.MessageBase;

import java.util.Locale;

/**
 * A class that represents the authentication message that contains the necessary information for message auth negotiation.
 *
 */
public class AuthNegotiationMessage extends MessageBase {
  public static final int MESSAGE_ID = 5_101;

  /**
   * Fixed length of the message.
   */
  private final static int FIXED_MESSAGE_LENGTH = 11;
  /**
   * The byte offset of the long-term key availability field.
   */
  private final static int LONG_TERM_KEY_AVAILABILITY_OFFSET = 4;
  /**
   * The length of the long-term key availability field in bytes.
   */
  private final static int LONG_TERM_KEY_AVAILABILITY_LENGTH = (Byte.SIZE / Byte.SIZE);
  /**
   * The byte offset of the supported encryption algorithm field.
   */
  private final static int SUPPORTED_ENCRYPTION_ALGORITHMS_OFFSET = LONG_TERM_KEY_AVAILABILITY_OFFSET + LONG_TERM_KEY_AVAILABILITY_LENGTH;
  /**
   * The length of the supported encryption algorithm field in bytes.
   */
  private final static int SUPPORTED_ENCRYPTION_ALGORITHMS_LENGTH = (Integer.SIZE / Byte.SIZE);
  /**
   * The byte offset of the end of the payload, which is the byte offset of the supported encryption algorithm field plus its length.
   */
  private final static int PAYLOAD_END = SUPPORTED_ENCRYPTION_ALGORITHMS_OFFSET + SUPPORTED_ENCRYPTION_ALGORITHMS_LENGTH;

  /**
   * Indicates whether long-term keys are available.
   */
  public enum LongTermKeyStatus {
    NO_LONG_TERM_KEY(0),
    SOME_LONG_TERM_KEYS_AVAILABLE(1);

    private final int value;
    private static final SparseArray<LongTermKeyStatus> ltkDictionary;
    static {
      ltkDictionary = new SparseArray<LongTermKeyStatus>(values().length);
      for (LongTermKeyStatus subType : values()) {
        ltkDictionary.put(subType.value, subType);
      }
    }

    /**
     * The message constructor for this enum.
     */
    LongTermKeyStatus(int value) {
      this.value = value;
    }

    /**
     * Get the value for this field.
     * @return the value for this field.
     */
    public byte getValue() {
      return (byte) this.value;
    }

    public static LongTermKeyStatus getLongTermKeyStatus(int val) {
      return ltkDictionary.get(val);
    }
  }  // LongTermKeyStatus

  /*
   * (non-Javadoc)
   * @see com.garmin.android.gfdi.framework.MessageBase#MessageBase(com.garmin.android.gfdi.framework.MessageBase)
   */
  public AuthNegotiationMessage(MessageBase message) {
    super(message);
  }

  /*
   * (non-Javadoc)
   * @see com.garmin.android.gfdi.framework.MessageBase#MessageBase(int)
   */
  public AuthNegotiationMessage() {
    super(FIXED_MESSAGE_LENGTH);
    this.setMessageId(MESSAGE_ID);
    this.setMessageLength(FIXED_MESSAGE_LENGTH);
  }

  /*
   * (non-Javadoc)
   * @see com.garmin.android.gfdi.framework.MessageBase#MessageBase(int)
   */
  public AuthNegotiationMessage(LongTermKeyStatus val, int supportedEncryptionAlgorithms) {
    super(FIXED_MESSAGE_LENGTH);
    this.setMessageId(MESSAGE_ID);
    this.setLongTermKeyAvailability(val);
    this.setSupportedEncryptionAlgorithms(supportedEncryptionAlgorithms);
    this.setMessageLength(FIXED_MESSAGE_LENGTH);
  }

  /**
   * Get the long-term key availability status.
   * @return the long-term key availability status.
   */
  public byte getLongTermKeyAvailability() {
    return frame[LONG_TERM_KEY_AVAILABILITY_OFFSET];
  }

  /**
   * Set the long-term key availability status.
   * @param value - the long-term key availability status.
   */
  public void setLongTermKeyAvailability(byte value) {
    this.frame[LONG_TERM_KEY_AVAILABILITY_OFFSET] = value;
  }

  /**
   * Set the long-term key availability status; a null value is ignored.
   * @param value - the long-term key availability status.
   */
  public void setLongTermKeyAvailability(AuthNegotiationMessage.LongTermKeyStatus value) {
    if (value != null) {
      setLongTermKeyAvailability(value.getValue());
    }
  }

  /**
   * Get the supported encryption algorithm bit mask.
   * @return the supported encryption algorithm bit mask.
   */
  public long getSupportedEncryptionAlgorithms() {
    return getFourByteValue(SUPPORTED_ENCRYPTION_ALGORITHMS_OFFSET);
  }

  /**
   * Set the supported encryption algorithm bit mask.
   * @param value - the list of supported encryption algorithm.
   */
  public void setSupportedEncryptionAlgorithms(int value) {
    setFourByteValue(SUPPORTED_ENCRYPTION_ALGORITHMS_OFFSET, value);
  }

  /*
   * (non-Javadoc)
   * @see com.garmin.android.gfdi.framework.MessageBase#toString()
   */
  @Override
  public String toString() {
    String string = String.format(Locale.getDefault(), "[auth negotiation] msg id: %1$d, length: %2$d, ltk availability: %3$d (%4$s), supported encryption algorithms: %5$d, crc: 0x%6$04x",
        getMessageId(),
        getMessageLength(),
        getLongTermKeyAvailability(),
        LongTermKeyStatus.getLongTermKeyStatus(getLongTermKeyAvailability()),
        getSupportedEncryptionAlgorithms(),
        getCrc());
    return string;
  }
}
