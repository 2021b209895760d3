/*
 * Handles an incoming music control message whose id matches 0x13b1. It wraps the frame and maps
 * the command byte to a Command. If the code is known, it sends the command name in a bundle extra
 * through a global broadcast. It then sends a status-0 response and returns true, even when the
 * code is unknown. Other ids return false and send nothing.
 */
package com.garmin.android.gfdi.musiccontrol;

import android.content.Context;
import android.os.Bundle;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.MessageHandler;
import com.garmin.android.gfdi.framework.Responder;

public class MusicControlResponder extends MessageHandler implements Responder {
    @Override
    public boolean respond(MessageBase msg, Context context) throws Exception {
        int messageId = msg.getMessageId();
        boolean res = false;
        if (messageId == getInitiatingMessageId()) {
            MusicControlMessage musicControlMessage = new MusicControlMessage(msg);
            MusicControlMessage.Command command = MusicControlMessage.Command.getCommand(musicControlMessage.getCommand());
            // An unrecognized code skips only the broadcast; the reply is still sent.
            if (command != null) {
                Bundle bundle = new Bundle();
                bundle.putString("com.garmin.android.gdi.EXTRA_MUSIC_CONTROL_COMMAND", command.name());
                sendGlobalBroadcast("com.garmin.android.gdi.ACTION_ON_MUSIC_CONTROL_MESSAGE_RECEIVED", bundle, context);
            }
            MusicControlResponseMessage responseMessage = new MusicControlResponseMessage();
            responseMessage.setMessageStatus(0);
            writeMessage(responseMessage);
            res = true;
        }
        return res;
    }

    @Override
    public int getInitiatingMessageId() {
        return MusicControlMessage.MESSAGE_ID;
    }
}
