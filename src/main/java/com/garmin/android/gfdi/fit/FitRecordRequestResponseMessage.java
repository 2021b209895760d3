package com.garmin.android.gfdi.fit;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;
import com.garmin.fit.Mesg;
import com.garmin.fit.MesgDefinition;

import java.io.ByteArrayOutputStream;

/**
 * Reply to a FIT record request (request id 5013) with a one-byte response code at offset 7. The
 * int constructor allocates a frame of the given size but sets a 10-byte length. That leaves room
 * to append serialized FIT definitions before the last two bytes, which grows the length.
 */
public class FitRecordRequestResponseMessage extends ResponseBase {
   private static final int sFIXED_MESSAGE_LENGTH = 10;
   private static final int sFIXED_PAYLOAD_END = 8;
   private static final int sRESPONSE_OFFSET = 7;

   public FitRecordRequestResponseMessage(int maxGfdiMessageLength) {
      super(maxGfdiMessageLength);
      this.setMessageLength(sFIXED_MESSAGE_LENGTH);
      this.setRequestMessageId(FitRecordRequestMessage.MESSAGE_ID);
      // A new reply starts as OKAY; callers such as FitRecordRequestInitiator overwrite it when
      // refusing.
      this.setResponse(Response.OKAY);
   }

   public FitRecordRequestResponseMessage(MessageBase message) {
      super(message);
   }

   public String toString() {
      String string = String.format("[fit record request response] msg id: %1$d, length: %2$d, request message id: %3$d, message status: 0x%4$02x, response: %5$s (0x%6$02x), crc: 0x%7$04x", new Object[]{Integer.valueOf(this.getMessageId()), Integer.valueOf(this.getMessageLength()), Integer.valueOf(this.getRequestMessageId()), Integer.valueOf(this.getMessageStatus()), responseToString(this.getResponse()), Integer.valueOf(this.getResponse()), Short.valueOf(this.getCrc())});
      return string;
   }

   public static String responseToString(int response) {
      String string = "???";
      // Note that these codes differ from FitDefinitionResponseMessage.Response, where 2 is out of
      // range and 3 is not ready.
      switch(response) {
         case Response.OKAY:
            string = "Okay";
            break;
         case Response.NOT_READY:
            string = "Not ready";
            break;
         case Response.UNSUPPORTED_GLOBAL_MESSAGE:
            string = "Unsupported global message";
      }

      return string;
   }

   public int getResponse() {
      // Masked with 255 so the code reads as 0 to 255.
      return this.frame[7] & 255;
   }

   public void setResponse(int value) {
      this.frame[7] = (byte)value;
   }

   public void addMessageDefinition(Mesg mesg) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      int messageEnd = this.getMessageLength() - 2;
      System.arraycopy(out.toByteArray(), 0, this.frame, messageEnd, out.size());
      this.setMessageLength(this.getMessageLength() + out.size());
   }

   public void addMessageDefinition(MesgDefinition mesgDef) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      mesgDef.write(out);
      // The definition is inserted two bytes before the current end. From the initial length of
      // 10, an 8-byte definition fills offsets 8 to 15 and the length becomes 18. The frame from
      // the int constructor must be large enough, or arraycopy throws.
      int messageEnd = this.getMessageLength() - 2;
      System.arraycopy(out.toByteArray(), 0, this.frame, messageEnd, out.size());
      this.setMessageLength(this.getMessageLength() + out.size());
   }

   public class Response {
      public static final int OKAY = 0;
      public static final int UNSUPPORTED_GLOBAL_MESSAGE = 1;
      public static final int NOT_READY = 2;
   }
}
