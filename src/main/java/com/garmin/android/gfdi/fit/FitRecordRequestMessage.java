/*
 * Fixed 9-byte FIT record request (id 5013). It carries a two-byte FIT global message number at
 * offset 4 and a one-byte response type at offset 6. The constants that name these offsets are not
 * used by the accessors, which hard-code the same values.
 */
package com.garmin.android.gfdi.fit;

import com.garmin.android.gfdi.framework.MessageBase;

import java.util.Locale;

public class FitRecordRequestMessage extends MessageBase {
   private static final int sGLOBAL_MESSAGE_NUMBER_OFFSET = 4;
   private static final int sRESPONSE_TYPE_OFFSET = 6;
   private static final int MESSAGE_LENGTH = 9;
   private static final int sPAYLOAD_END = MESSAGE_LENGTH - 2;
   public static final int MESSAGE_ID = 5013;

   public FitRecordRequestMessage(int globalMsgNum, int responseType) {
      // The frame is sized to 9 bytes; the fields are written into it after the id is set.
      super(MESSAGE_LENGTH);
      this.setMessageId(5013);
      this.setRequestMessageGlobalNumber(globalMsgNum);
      this.setRequestResponseType(responseType);
   }

   public FitRecordRequestMessage(MessageBase message) {
      super(message);
   }

   public String toString() {
      String string = String.format(Locale.getDefault(), "[Fit record request] msg id: %1$d, length: %2$d, message global number: %3$d, response type: %4$d, crc: 0x%5$04x", new Object[]{Integer.valueOf(this.getMessageId()), Integer.valueOf(this.getMessageLength()), Integer.valueOf(this.getRequestMessageGlobalNumber()), Integer.valueOf(this.getRequestResponseType()), Short.valueOf(this.getCrc())});
      return string;
   }

   public int getRequestMessageGlobalNumber() {
      return this.getTwoByteValue(4);
   }

   /**
    * The value is written through the base class's two-byte helper at offset 4, which matches
    * sGLOBAL_MESSAGE_NUMBER_OFFSET.
    */
   public void setRequestMessageGlobalNumber(int value) {
      this.setTwoByteValue(4, value);
   }

   public int getRequestResponseType() {
      // Read as unsigned, 0 to 255, from offset 6.
      return this.frame[6] & 255;
   }

   public void setRequestResponseType(int value) {
      this.frame[6] = (byte)value;
   }

   public static String responseTypeToString(int responseType) {
      String string = "???";
      // Only 0 and 1 have text; any other value yields "???".
      switch(responseType) {
         case ResponseType.SEND_BOTH_FIT_DEFINITION_AND_DATA_MESSAGES:
            string = "Send both Fit definition and Fit data messages";
            break;
         case ResponseType.SEND_ONLY_FIT_DATA_MESSAGE:
            string = "Send only Fit data message";
      }

      return string;
   }

   public class ResponseType {
      public static final int SEND_BOTH_FIT_DEFINITION_AND_DATA_MESSAGES = 0;
      public static final int SEND_ONLY_FIT_DATA_MESSAGE = 1;
   }
}
