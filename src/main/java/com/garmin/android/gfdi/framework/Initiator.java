package com.garmin.android.gfdi.framework;

import android.content.Context;
import android.content.Intent;

import com.garmin.android.deviceinterface.RemoteDogMessagingCallback;
import com.garmin.android.deviceinterface.utils.Log;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The base class for all message initiators.
 * 
 * {@link Initiator#scheduleTask(MessageBase, Intent, Context, String)}
 * and {@link Initiator#scheduleTask(MessageBase, Context, String)} will attempt
 * to send the given message 5 times (by default) every 2 seconds, on the
 * initiator Timer (see {@link Initiator#getTimer()}).
 * 
 * The maximum no. of tries (and the retry interval) can be specified instead
 * of the defaults as Intent extras in the Intent you pass to 
 * {@link Initiator#scheduleTask(MessageBase, Intent, Context, String)}.
 * 
 * When all tries are used up, the initiator broadcasts the failure Intent
 * and notifies the {@link ResponseListener}, if one is set.
 */
public abstract class Initiator extends MessageHandler implements Responder 
{
	/**
	 * One timer thread is shared by every initiator, so the retry tasks of all initiators run one
	 * after another and a slow write delays the rest. An exception other than IOException that
	 * escapes a task ends this thread, and any later scheduling then throws IllegalStateException.
	 */
	private static final Timer mTimer = new Timer( "GFDI_InitiatorRetryTimer" );
	
	/**
	 * Each initiator has at most one retry task at a time. It is guarded by this object's lock in
	 * scheduleTask and cancelCurrentTask.
	 */
	private InitiatorTask mPreviousTask = null;
	private ResponseListener mResponseListener;
	
	protected Timer getTimer()
	{
		return mTimer;
	}
	
	/**
	 * Terminate command, cancel a scheduled task 
	 */
	public void terminate() {
		cancelCurrentTask();
		Log.v(getTag(),"terminate: cancelled task in progress");
	}
	
	/**
	 * A timer task for sending a message. Allow configurable number of attempts
	 * and interval.
	 * 
	 */
	protected class InitiatorTask extends TimerTask
	{
		public int retryCountDown;
		public MessageBase msg;
		public Context context;
		public String failureIntentAction = null;

		@Override
		public void run()
		{
			// A successful write does not stop the retries. Every try is sent and the failure is
			// then reported, unless cancelCurrentTask runs first. With the defaults, tries go out
			// at 0, 2, 4, 6 and 8 s, and the failure is broadcast right after the fifth.
			if (retryCountDown > 0)
			{
				try
				{
					// Only log once fewer than the default number of tries remain
					if (retryCountDown < Extras.DEFAULT_MAX_TRIES)
					{
						Log.i(getTag(), "Sending message: "+msg+"; retryCountDown: "+retryCountDown);
					}
					writeMessage(msg);
				}
				catch (IOException e)
				{
					Log.w(getTag(), "Failed to send message: "+msg+"; retryCountDown: "+retryCountDown);					
				}
				finally
				{
					retryCountDown--;
					if (retryCountDown <= 0)
					{
						broadCastFailureToSend();
					}
				}
			}
			else
			{
				// Reached on the first run when maxRetry is zero or negative: nothing is sent and
				// the failure is reported at once.
				broadCastFailureToSend();
			}
		}
		
		public void broadCastFailureToSend()
		{
			Log.e(getTag(), "Broadcasting Failure to send message, retryCountDown: "+retryCountDown);
			sendLocalBroadcast(failureIntentAction, context);
			sendGlobalBroadcast(failureIntentAction, context);
			if (getResponseListener() != null) {
				getResponseListener().onFailedToSendMessage();
			}
			// Stops further runs. mPreviousTask keeps pointing at this task until the next
			// cancelCurrentTask or scheduleTask.
			this.cancel();
		}
	}

	/**
	 * A helper method for sending a message on the retry timer, with
	 * the default number of tries and interval.
	 * 
	 * @param msg the message to be sent
	 * @param context the context to use in broadcasting the error Intent
	 * @param failureIntentAction the action to use for the error Intent
	 */
	protected void scheduleTask(MessageBase msg, Context context, String failureIntentAction)
	{
		scheduleTask(msg, Extras.DEFAULT_MAX_TRIES, Extras.DEFAULT_RETRY_INTERVAL, context, failureIntentAction);
	}
	

	/**
	 * A helper method, for scheduling a task, allows control of interval and number of amount of retries.
	 * 
	 * @param msg
	 * @param intentIn
	 * @param context
	 * @param failureIntentAction
	 */
	protected void scheduleTask(MessageBase msg, Intent intentIn, Context context, String failureIntentAction)
	{
		// intentIn must be non-null. Missing extras fall back to the defaults.
		int maxRetry = intentIn.getIntExtra(Extras.MAX_TRIES, Extras.DEFAULT_MAX_TRIES);
		int retryInterval = intentIn.getIntExtra(Extras.MAX_RETRY_INTERVAL, Extras.DEFAULT_RETRY_INTERVAL);
		scheduleTask(msg, maxRetry, retryInterval, context, failureIntentAction);
	}

	// Actually used by other two
	private synchronized void scheduleTask(MessageBase msg, int maxRetry, int retryInterval, Context context, String failureIntentAction)
	{
		// Id 5090 is written once on the caller's thread. A failed write only sends the local
		// broadcast, without the global one or the listener, and any pending retry task is left
		// running.
		boolean writeDirectly = msg.getMessageId() == 5090;
		if (writeDirectly) // Messages with id 5090 are written once, without scheduling retries
		{
			
			try
			{
				writeMessage(msg);
			}
			catch (IOException e)
			{
				sendLocalBroadcast(failureIntentAction, context);
				e.printStackTrace();
			}
		}
		
		else
		{
			// Cancel any existing task, so that we can be sure that we don't
			// have 2 messages being sent at the same time.
			cancelCurrentTask();
	
			
			mPreviousTask = new InitiatorTask();
			mPreviousTask.context = context;
			mPreviousTask.msg = msg;
			mPreviousTask.failureIntentAction = failureIntentAction;
			mPreviousTask.retryCountDown = maxRetry;
	
			// Drops cancelled tasks, such as the one just cancelled, from the shared timer queue.
			getTimer().purge();
			// A delay of 0 sends the first try at once. retryInterval must be positive, or the
			// timer throws IllegalArgumentException. At a fixed rate, runs delayed by a busy timer
			// are caught up back to back.
			getTimer().scheduleAtFixedRate(mPreviousTask, 0, retryInterval);
		}
	}
	
	protected synchronized void cancelCurrentTask()
	{
		if ( mPreviousTask != null )
		{
			mPreviousTask.cancel();
			mPreviousTask = null;
		}
	}
	
	public class Extras
	{
		/**
		 * Intent extra, use to specify the maximum number of times we should attempt to send 
		 * the message, used in conjunction with scheduleTask( MessageBase msg, Intent intentIn, Context context, String failureIntentAction )
		 */
	    public static final String MAX_TRIES = "com.garmin.android.gfdi.framework.initiator.extra.MAX_TRIES";
	    
	    /**
		 * Intent extra, use to specify the interval between letting the Initiator attempt to send a message, used in conjunction with scheduleTask( MessageBase msg, Intent intentIn, Context context, String failureIntentAction )
		 */
	    public static final String MAX_RETRY_INTERVAL = "com.garmin.android.gfdi.framework.initiator.extra.RETRY_INTERVAL";
	    
	    /**
	     * DEFAULT VALUES 
	     */
	    public static final int DEFAULT_MAX_TRIES = 5;
	    /**
	     * Milliseconds, used as the timer period.
	     */
	    public static final int DEFAULT_RETRY_INTERVAL = 2000;
	}
	
	/**
	 * Gets the action string for the initiated request
	 * @return null if there is no expected response
	 */
	public String getRequestResponseString()
	{
		// null means no response is expected.
		return null;
	}

	public void processRequestResponse( Context aContext, Intent aIntent ) {}
	
	public ResponseListener getResponseListener() {
		return mResponseListener;
	}

	public void setResponseListener(ResponseListener aResponseListener) {
		mResponseListener = aResponseListener;
	}
	
	public abstract void run(Intent aIntent, Context aContext);
	
	public void run(Intent aIntent, Context aContext, RemoteDogMessagingCallback aRemoteDogMessagingCallback) {}
	
	/**
	 * Send an incoming message of interest to
	 * the Initiator for processing. Does nothing by default; subclasses
	 * may override it to handle the message.
	 *
	 * @param aMessage
	 * @param aContext
	 */
	public void run(MessageBase aMessage, Context aContext) {}
	
	/**
	 * Get local Broadcast Intent Action to listen for
	 * @return The intent string(s) that will indicate an incoming 
	 * message has been received.
	 */
	public abstract String getIntentAction();
	
	public abstract boolean start(Context aContext);

}
