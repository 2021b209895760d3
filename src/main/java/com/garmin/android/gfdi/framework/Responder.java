package com.garmin.android.gfdi.framework;

import android.content.Context;

/**
 * <p>
 *     Responds to a message.  Responders are registered with the state manager.
 * </p>
 */
public interface Responder {

    /**
     * @return The message ID the responder is responsible for.
     */
    int getInitiatingMessageId ();

    /**
     * <p>
     *     Use to indicate the message was handled by this object.  Once returned true, the state
     *     manager will notify the remote device's message receiver that the message is ready to be
     *     consumed.
     * </p>
     * @param message The message that was sent.
     * @param context
     * @return
     */
    boolean respond (MessageBase message, Context context) throws Exception;
}
