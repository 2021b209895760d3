package com.garmin.android.gfdi.auth;

import android.content.Context;
import android.content.Intent;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

/**
 * A class that sends out AuthNegotiationMessage.
 *
 */
public class AuthNegotiationInitiator extends Initiator {
  /**
   * The prefix of the intent action used for the local broadcast for this message sender.
   */
  private static final String INTENT_PREFIX = "com.garmin.android.gfdi.auth.AuthNegotiationInitiator.";

  /**
   * Intent actions for the local broadcasts of this initiator.
   */
  final class Broadcasts {
    static final String ACTION_MESSAGE_SENT = INTENT_PREFIX + "ACTION_MESSAGE_SENT";
    static final String ACTION_FAILED_TO_SEND_MESSAGE = INTENT_PREFIX + "ACTION_FAILED_TO_SEND_MESSAGE";
  }

  @Override
  public boolean start(Context context) {
    // no-op
    return false;
  }

  @Override
  public void run(MessageBase msg, Context context) {
    if (msg != null) {  // Send the message out if it is not null
      scheduleTask(msg, context, Broadcasts.ACTION_FAILED_TO_SEND_MESSAGE);
    } else {
      Log.e(getTag(), "No message to send!");
    }
  }

  @Override
  public int getInitiatingMessageId() {
    return AuthNegotiationMessage.MESSAGE_ID;
  }

  @Override
  public boolean respond(MessageBase incomingMessage, Context context) throws Exception {
    boolean responseComplete = false;
    if ((incomingMessage.getMessageId() == getInitiatingMessageId())) {
      AuthNegotiationMessage message = new AuthNegotiationMessage(incomingMessage);
      Log.v(getTag(), "Got incoming message! " + message.toString());

      // Notify observers of the incoming auth negotiation message
      setChanged();
      notifyObservers(message);

      responseComplete = true;
    } else if (incomingMessage.getMessageId() == 5000) {  // Response message ID
      AuthNegotiationResponseMessage responseMessage = new AuthNegotiationResponseMessage(incomingMessage);
      Log.v(getTag(), "Got acknowledgement! " + responseMessage.toString());

      // Next, verify if the response is meant for this request specifically
      if (responseMessage.getRequestMessageId() == getInitiatingMessageId()) {
        Log.v(getTag(), "Request message ID match!");
        // Then, verify the response status: accept ACK (0) or UNKNOWN_OR_NOT_SUPPORTED (2)
        if ((responseMessage.getMessageStatus() == 0) || (responseMessage.getMessageStatus() == 2)) {
          // Check the response status
          if (responseMessage.getMessageStatus() == 0) {
            Log.v(getTag(), "Response good, broadcasting...");
          }

          cancelCurrentTask();

          // Broadcast that the message has been sent before notifying the observers below
          sendLocalBroadcast(Broadcasts.ACTION_MESSAGE_SENT, context);

          // Next, notify observers of the incoming response message
          setChanged();
          notifyObservers(responseMessage);
        } else {
          Log.w(getTag(), "Response NOT ACK/UNKNOWN_OR_NOT_SUPPORTED. Instead, received message status=" + ResponseBase.messageStatusToString(responseMessage.getMessageStatus()));
        }

        responseComplete = true;
      }
    }

    return responseComplete;
  }

  @Override
  public String getIntentAction() {
    return this.getClass().getSimpleName();
  }

  @Override
  public void run(Intent intentForOutgoingMessage, Context context) {
    // no-op
  }
}
