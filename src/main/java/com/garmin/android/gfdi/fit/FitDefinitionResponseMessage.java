/*
 * Fixed 10-byte reply to a FIT definition message. Its request message id is always 5011, and the
 * one-byte result code sits at offset 7.
 */
package com.garmin.android.gfdi.fit;

import com.garmin.android.gfdi.framework.ResponseBase;

public class FitDefinitionResponseMessage extends ResponseBase {
   private static final int sRESPONSE_OFFSET = 7;
   private static final int sMESSAGE_LENGTH = 10;
   /**
    * Computed but not read anywhere in this class.
    */
   private static final int sPAYLOAD_END = sMESSAGE_LENGTH - 2;

   public FitDefinitionResponseMessage() {
      // The frame is allocated and the length is set to the same 10 bytes, so nothing can be
      // appended.
      super(sMESSAGE_LENGTH);
      this.setMessageLength(sMESSAGE_LENGTH);
      this.setRequestMessageId(FitDefinitionMessage.MESSAGE_ID);
   }

   public String toString() {
      String string = String.format("[fit definition response] msg id: %1$d, length: %2$d, request message id: %3$d, message status: 0x%4$02x, response: %5$s (0x%6$02x), crc: 0x%7$04x", new Object[]{Integer.valueOf(this.getMessageId()), Integer.valueOf(this.getMessageLength()), Integer.valueOf(this.getRequestMessageId()), Integer.valueOf(this.getMessageStatus()), responseToString(this.getResponse()), Integer.valueOf(this.getResponse()), Short.valueOf(this.getCrc())});
      return string;
   }

   public static String responseToString(int response) {
      String string = "???";
      // Codes outside the Response constants fall through to "???". Because the value is read as
      // an unsigned byte, a stored -1 is reported as 255 and maps to "???".
      switch(response) {
         case Response.APPLIED:
            string = "Applied";
            break;
         case Response.NOT_READY:
            string = "Not ready";
            break;
         case Response.NOT_UNIQUE:
            string = "Definition local numbers are not unique";
            break;
         case Response.OUT_OF_RANGE:
            string = "Out of range local number";
      }

      return string;
   }

   public int getResponse() {
      // Masking with 255 returns the byte as 0 to 255 rather than a sign-extended negative number.
      return this.frame[sRESPONSE_OFFSET] & 255;
   }

   /**
    * Result codes written at offset 7; respond in FitDefinitionInitiator passes the
    * FitStateManager result straight through as one of these.
    */
   public class Response {
      public static final int APPLIED = 0;
      public static final int NOT_UNIQUE = 1;
      public static final int OUT_OF_RANGE = 2;
      public static final int NOT_READY = 3;
   }

   public void setResponse(int value) {
      // Only the low eight bits are kept; for example, 257 is stored as 1.
      this.frame[sRESPONSE_OFFSET] = (byte) value;
   }
}
