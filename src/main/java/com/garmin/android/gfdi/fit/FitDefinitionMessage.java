/*
 * Builds and parses the FIT definition message (id 5011) exchanged with the device. A new message
 * starts at a fixed length of 6. The serialized FIT MesgDefinition bytes are then placed two bytes
 * before the current end, and the length grows by their size.
 */
package com.garmin.android.gfdi.fit;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.fit.MesgDefinition;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

public class FitDefinitionMessage extends MessageBase {
    public static final int MESSAGE_ID = 5011;
    private static final int sFIXED_MESSAGE_LENGTH = 6;

    public FitDefinitionMessage(MessageBase mesg) {
        super(mesg);
    }

    public FitDefinitionMessage(MesgDefinition mesgDef) {
        this.setMessageId(MESSAGE_ID);
        this.setMessageLength(sFIXED_MESSAGE_LENGTH);
        this.addMessageDefinition(mesgDef);
    }

    public void addMessageDefinition(MesgDefinition mesgDef) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        mesgDef.write(out);
        byte[] data = out.toByteArray();
        // Writing at length minus 2 keeps the new bytes ahead of the frame's last two bytes. For
        // example, with length 6 and a 10-byte definition the bytes land at offsets 4 to 13 and
        // the length becomes 16. The frame must have room for them, or arraycopy throws.
        int messageEnd = this.getMessageLength() - 2;
        System.arraycopy(data, 0, this.frame, messageEnd, data.length);
        this.setMessageLength(this.getMessageLength() + data.length);
    }

    public String toString() {
        String string = String.format(Locale.getDefault(), "[fit definition] msg id: %1$d, length: %2$d, crc: 0x%3$04x", new Object[]{Integer.valueOf(this.getMessageId()), Integer.valueOf(this.getMessageLength()), Short.valueOf(this.getCrc())});
        return string;
    }
}
