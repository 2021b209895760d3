package com.garmin.android.gfdi.framework;

import android.content.Context;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.deviceinterface.utils.Tag;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Reads the messages coming from the remote device and hands each one to the Responder registered
 * for it. An acknowledgement (5000) goes to the Responder of the request it answers, which is the
 * Initiator waiting for it. Outgoing messages are encoded and handed to the writer through the
 * shared buffer.
 */
public class Dispatcher implements ConnectionLooper {

    private final MessageReader mMessageReader;
    private final MessageWriter mMessageWriter;
    private final Context mContext;
    private MessageHandlerContainer mContainer = null;

    public Dispatcher(InputStream aInputStream, OutputStream aOutputStream, Context aContext, ArrayList<Byte[]> aSharedBuffer) {
        mMessageReader = new MessageReader(aInputStream);
        mMessageWriter = new MessageWriter(aOutputStream, aSharedBuffer);
        mContext = aContext;
    }

    public void setContainer(MessageHandlerContainer aContainer) {
        mContainer = aContainer;
    }

    /**
     * Runs until the input stream ends or is closed.
     */
    @Override
    public void process() {
        try {
            while (true) {
                final MessageBase theMessage = new MessageBase();
                final int theStatus = mMessageReader.readMessage(theMessage);
                if (theStatus == MessageReader.Status.SUCCESS) {
                    dispatch(theMessage);
                } else {
                    Log.e(getTag(), "process: " + MessageReader.readStatusToString(theStatus) + " for " + theMessage);
                    // A broken request is answered with the matching status; a broken
                    // acknowledgement is dropped and the initiator retries.
                    if (theMessage.getMessageId() != MessageBase.MSGID_ACKNOWLEDGEMENT_MESSAGE) {
                        sendResponse(theMessage.getMessageId(), ResponseBase.readStatusToMessageStatus(theStatus));
                    }
                }
            }
        } catch (IOException e) {
            Log.i(getTag(), "process: input closed (" + e.getMessage() + ")");
        }
    }

    @Override
    public void writeMessage(final MessageBase aMessage) throws IOException {
        mMessageWriter.writeMessage(aMessage);
    }

    private void dispatch(MessageBase aMessage) throws IOException {
        final int theMessageId = aMessage.getMessageId();
        final int theResponderId;
        if (theMessageId == MessageBase.MSGID_ACKNOWLEDGEMENT_MESSAGE) {
            theResponderId = new ResponseBase(aMessage).getRequestMessageId();
        } else {
            theResponderId = theMessageId;
        }

        final Responder theResponder = (mContainer != null) ? mContainer.getResponder(theResponderId) : null;
        if (theResponder == null) {
            Log.w(getTag(), "dispatch: no responder for " + aMessage);
            if (theMessageId != MessageBase.MSGID_ACKNOWLEDGEMENT_MESSAGE) {
                sendResponse(theMessageId, ResponseBase.MessageStatus.UNKNOWN_OR_NOT_SUPPORTED);
            }
            return;
        }

        try {
            if (!theResponder.respond(aMessage, mContext)) {
                Log.w(getTag(), "dispatch: " + theResponder.getClass().getSimpleName() + " did not handle " + aMessage);
            }
        } catch (Exception e) {
            Log.e(getTag(), "dispatch: " + theResponder.getClass().getSimpleName() + " failed on " + aMessage, e);
        }
    }

    private void sendResponse(int aRequestMessageId, int aMessageStatus) throws IOException {
        final ResponseBase theResponse = new ResponseBase();
        theResponse.setRequestMessageId(aRequestMessageId);
        theResponse.setMessageStatus(aMessageStatus);
        writeMessage(theResponse);
    }

    private String getTag() {
        return Tag.create("GFDI#", this);
    }
}
