/*
 * Answers a capabilities request by listing the music control commands this side handles. respond
 * compares the incoming id with getInitiatingMessageId. On a match it builds a response holding
 * five command codes, marks it status 0 and writes it through the handler, then returns true. Any
 * other id returns false and nothing is written.
 */
package com.garmin.android.gfdi.musiccontrol;

import android.content.Context;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.MessageHandler;
import com.garmin.android.gfdi.framework.Responder;

public class MusicControlCapabilitiesResponder extends MessageHandler implements Responder {
    @Override
    public boolean respond(MessageBase msg, Context context) throws Exception {
        boolean res = true;
        int messageId = msg.getMessageId();
        if (messageId == getInitiatingMessageId())
        {
            // The codes go out in this order; with the Command enum they are 0, 1, 2, 3, 4.
            byte[] commands = new byte[]{
                    MusicControlMessage.Command.TOGGLE_PLAY_PAUSE.getValue(),
                    MusicControlMessage.Command.SKIP_TO_NEXT_ITEM.getValue(),
                    MusicControlMessage.Command.SKIP_TO_PREVIOUS_ITEM.getValue(),
                    MusicControlMessage.Command.VOLUME_UP.getValue(),
                    MusicControlMessage.Command.VOLUME_DOWN.getValue()
            };
            // The handler's maximum message length only sizes the frame buffer. The sent length is
            // set by the response from the number of commands, here 10 + 5 = 15.
            MusicControlCapabilitiesResponseMessage responseMsg = new MusicControlCapabilitiesResponseMessage(commands, getMaxGfdiMessageLength());
            responseMsg.setMessageStatus(0);
            writeMessage(responseMsg);
        }
        else
        {
            res = false;
        }
        return res;
    }

    @Override
    public int getInitiatingMessageId() {
        return MusicControlCapabilitiesMessage.MESSAGE_ID;
    }
}
