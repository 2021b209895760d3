/*
 * Routes dog-training messages between callers and a fixed set of initiators, one per message
 * kind. Callers either register a callback for a message ID with addObserverForMessage or send a
 * payload with sendDogMessage. Both methods map the ID to the matching initiator's action string
 * and pass it, with a bundle and the callback, to initiateRequest. getResponders returns an empty
 * array, and the initiators shown pass replies to the callbacks from their respond methods. Local
 * send-outcome broadcasts are turned into global command-sent or command-not-sent broadcasts.
 */
package com.garmin.android.gfdi.training;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.deviceinterface.RemoteDogMessagingCallback;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.batterystatus.BatteryStatusInitiator;
import com.garmin.android.gfdi.framework.Gfdi;
import com.garmin.android.gfdi.framework.Initiator;
import com.garmin.android.gfdi.framework.Responder;
import com.garmin.android.gfdi.framework.StateManager;

import java.util.ArrayList;
import java.util.List;

public class DogStateManager extends StateManager {
	
	private final ActiveTrainingMessageInitiator mActiveTrainingRequestInitiator = new ActiveTrainingMessageInitiator();
	private final BarkLimitMessageInitiator mBarkLimitRequestInitiator = new BarkLimitMessageInitiator();
	
	private KatProvisioningMessageInitiator mKatProvisioningMessageInitiator = new KatProvisioningMessageInitiator();
	private SingleKatConfigMessageInitiator mSingleKatConfigMessageInitiator = new SingleKatConfigMessageInitiator();
	private final KatNotificationMessageInitiator mKatNotificationMessageInitiator = new KatNotificationMessageInitiator();
	private final KeyFobProvisioningMessageInitiator mKeyFobProvisioningMessageInitiator = new KeyFobProvisioningMessageInitiator();
	private final InboundsProvisioningMessageInitiator mInboundsProvisioningMessageInitiator = new InboundsProvisioningMessageInitiator();
	private final CapabilitiesMessageInitiator mCapabilitiesMessageInitiator = new CapabilitiesMessageInitiator();
	private final DebugNotificationMessageInitiator mDebugNotificationMessageInitiator = new DebugNotificationMessageInitiator();
	private final OperationModeMessageInitiator mOperationModeMessageInitiator = new OperationModeMessageInitiator();
	private final SyncTimeMessageInitiator mSyncTimeMessageInitiator = new SyncTimeMessageInitiator();
	
	private final HandshakeInfoMessageInitiator mHandshakeInfoMessageInitiator = new HandshakeInfoMessageInitiator();
	private final BatteryStatusInitiator mBatteryStatusInitiator = new BatteryStatusInitiator();

	private final FriendlyNameMessageInitiator mFriendlyNameMessageInitiator = new FriendlyNameMessageInitiator();
	
	/**
	 * getInitiators returns this shared array, which lists each of the fourteen initiator fields
	 * above once. A new message kind needs both a field and an entry here.
	 */
	private final Initiator[] sInitiators = {  
			   mActiveTrainingRequestInitiator,
			   mBarkLimitRequestInitiator,
			   mKatProvisioningMessageInitiator,
			   mSingleKatConfigMessageInitiator,
			   mKatNotificationMessageInitiator,
			   mKeyFobProvisioningMessageInitiator,
			   mInboundsProvisioningMessageInitiator,
			   mCapabilitiesMessageInitiator,
			   mDebugNotificationMessageInitiator,
			   mOperationModeMessageInitiator,
			   mSyncTimeMessageInitiator,
			   mHandshakeInfoMessageInitiator,
			   mBatteryStatusInitiator,
			   mFriendlyNameMessageInitiator
   };	
	
	/**
	 * Local actions registered in initialize. onReceiveLocalBroadcast acts on the second and
	 * third; the first matches neither of its branches.
	 */
	private final String[] mLocalBroadcasts = { "com.garmin.android.gfdi.training.dogtraininginitiatoraction.ACTION_DDOG_REQUEST_RESPONSE",
											   "com.garmin.android.gfdi.training.dogtraininginitiatoraction.ACTION_FAILED_TO_SEND_MESSAGE",
											   "com.garmin.android.gfdi.training.dogtraininginitiatoraction.ACTION_REMOTE_DEVICE_DOG_REQUEST" };

		
	@Override
	public void initialize(Context aContext)
	{
		// mContext is passed to initiateRequest by both send methods but is never assigned in this
		// class, so base initialization must run before either method is called.
		super.initialize(aContext);
		registerLocalIntents(mLocalBroadcasts);
	}

	@Override
	public Responder[] getResponders() { return new Responder[0]; }

	@Override
	public Initiator[] getInitiators() { return sInitiators; }
	
	@Override
    public List<String> getIntentActions()
    {
        List<String> theActions = new ArrayList<String>();
        // The only action this manager claims is the enum constant's name() string,
        // "OPERATION_SEND_DOG_TRAINING_COMMAND".
        theActions.add(Gfdi.Action.OPERATION_SEND_DOG_TRAINING_COMMAND.name());
        return theActions;
    }	
	
	@Override
	public void onReceiveLocalBroadcast(Context aContext, Intent aIntent)
	{
        String theAction = aIntent.getAction();

        // A device-originated dog request is reported globally as a sent command. A failed send,
        // which is the failure action the initiators give to scheduleTask, is reported as not
        // sent. Any other action produces nothing, and because the literal comes first in equals,
        // a null action simply matches neither branch.
        if ("com.garmin.android.gfdi.training.dogtraininginitiatoraction.ACTION_REMOTE_DEVICE_DOG_REQUEST".equals(theAction)) {
            sendGlobalBroadcast("com.garmin.android.gdi.ACTION_COMMAND_SENT", aContext);
        } else if ("com.garmin.android.gfdi.training.dogtraininginitiatoraction.ACTION_FAILED_TO_SEND_MESSAGE".equals(theAction)) {
            sendGlobalBroadcast("com.garmin.android.gdi.ACTION_COMMAND_NOT_SENT", aContext);
        }
	}	
	
	@Override
	public void onReceiveGlobalBroadcast(Context aContext, Intent aIntent) {}
	
	/**
	 * Registers a callback for a message ID without sending anything. The bundle holds only MSGID
	 * and no request parcel. The initiators' run methods keep the callback but schedule no task
	 * when that parcel is absent, so later respond calls for that ID can reach it. Each initiator
	 * keeps a single callback, so a later registration or send for the same ID replaces it.
	 */
	public void addObserverForMessage(int aMessageID, RemoteDogMessagingCallback aRemoteDogMessagingCallback)
	{
		Bundle theBundle = new Bundle();
		theBundle.putInt("MSGID", aMessageID);
		String theAction;
		
		// Each case yields the getIntentAction string of one initiator. For example, 5088
		// (InboundsProvisioningMessageInitiator.MESSAGEID) gives EXTRA_VALUE_INBOUNDS_PROV, the
		// value that initiator's run compares against. A string changed here but not in the
		// initiator stops matching.
		switch(aMessageID)
		{
		case 5023:
			theAction = "com.garmin.android.gfdi.batterystatus.batterystatusinitiator.extra.EXTRA_VALUE_SEND_BATTERY_STATUS_MESSAGE";
			break;
		case FriendlyNameMessageInitiator.MESSAGEID:
			theAction = "com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_VALUE_FRIENDLY_NAME";
			break;
		case 5087:
			theAction = "com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_VALUE_KEY_FOB_PROV";
			break;
		case InboundsProvisioningMessageInitiator.MESSAGEID:
			theAction = "com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_VALUE_INBOUNDS_PROV";
			break;
		case 5090:
			theAction = "com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_ACTIVE_TRAINING";
			break;
		case 5091:
			theAction = "com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_VALUE_OPER_MODE";
			break;
		case 5092:
			theAction = "com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_VALUE_KAT_NOT";
			break;
		case 5093:
			theAction = "com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_VALUE_SINGLE_KAT";
			break;
		case 5094:
			theAction = "com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_VALUE_KAT_PROV";
			break;
		case 5095:
			theAction = "com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_VALUE_BARK_LIMIT";
			break;
		case 5096:
			theAction = "com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_VALUE_CAP";
			break;
		case 5097:
			theAction = "com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_VALUE_SYNC_TIME";
			break;
		case 5098:
			theAction = "com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_VALUE_DEBUG_NOT";
			break;
		case HandshakeInfoMessageInitiator.MESSAGEID:
			theAction = "com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_VALUE_HAND_INFO";
			break;
		// An unknown ID is logged, and the log text itself is then passed on as the action; none
		// of the shown initiators' getIntentAction values equal it.
		default:
			theAction = "Undefined Listner message ID";
			Log.e("DogStateManager", theAction);
			break;
		}
		
		initiateRequest(theAction,
                theBundle,
                this.getTag(),
                mContext,
                aRemoteDogMessagingCallback);		
	}
	
	public void sendDogMessage(int aMessageID, byte[] aPayload, int aTimeoutMsec, RemoteDogMessagingCallback aRemoteDogMessagingCallback)
	{
		// The declared length is the payload length plus 6, so a 10-byte payload gives 16. A null
		// payload throws NullPointerException here, before anything is sent.
		DogRequestMessage theDogRequestMessage = new DogRequestMessage(aMessageID, aPayload.length + 6 , aTimeoutMsec, aRemoteDogMessagingCallback);
		theDogRequestMessage.setMsgPayload(aPayload);		
		
		// The bundle carries the ID, the timeout and the request message itself, under the key the
		// initiators read with getParcelableExtra. A present parcel is what makes their run call
		// scheduleTask.
		Bundle theBundle = new Bundle();
		theBundle.putInt("MSGID", aMessageID);
		theBundle.putInt("TIMEOUT", aTimeoutMsec);
		theBundle.putParcelable("com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_NAME_DOG_REQUEST_MESSAGE", theDogRequestMessage);
		
		String theAction;
		
		// Same mapping as addObserverForMessage, except that 5098 and 5099
		// (HandshakeInfoMessageInitiator.MESSAGEID) have no case here and reach the default
		// branch.
		switch(aMessageID)
		{
		case 5023:
			theAction = "com.garmin.android.gfdi.batterystatus.batterystatusinitiator.extra.EXTRA_VALUE_SEND_BATTERY_STATUS_MESSAGE";
			break;
		case FriendlyNameMessageInitiator.MESSAGEID:
			theAction = "com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_VALUE_FRIENDLY_NAME";
			break;
		case 5087:
			theAction = "com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_VALUE_KEY_FOB_PROV";
			break;
		case InboundsProvisioningMessageInitiator.MESSAGEID:
			theAction = "com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_VALUE_INBOUNDS_PROV";
			break;
		case 5090:
			theAction = "com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_ACTIVE_TRAINING";
			break;
		case 5091:
			theAction = "com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_VALUE_OPER_MODE";
			break;
		case 5092:
			theAction = "com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_VALUE_KAT_NOT";
			break;
		case 5093:
			theAction = "com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_VALUE_SINGLE_KAT";
			break;
		case 5094:
			theAction = "com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_VALUE_KAT_PROV";
			break;
		case 5095:
			theAction = "com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_VALUE_BARK_LIMIT";
			break;
		case 5096:
			theAction = "com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_VALUE_CAP";
			break;
		case 5097:
			theAction = "com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_VALUE_SYNC_TIME";
			break;
		default:
			theAction = "Undefined Request message ID";
			Log.e("DogStateManager", theAction);
			break;
		}
		
		initiateRequest(theAction,
                theBundle,
                this.getTag(),
                mContext,
                aRemoteDogMessagingCallback);
	}
}
