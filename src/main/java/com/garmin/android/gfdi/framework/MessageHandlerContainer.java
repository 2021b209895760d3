/*
 * Builds the per-connection registry that routes GFDI traffic to its handlers, and gives those
 * handlers shared services for writing messages, broadcasting and reading the remote device's
 * identity and keys. The constructor initializes every app state manager first. It then registers
 * the common handlers, the app handlers and each state manager's own handlers into lookup maps
 * keyed by message id, intent action and request-response string. For each key the first
 * registration wins and later duplicates are logged and dropped; intent actions mapped to state
 * managers are the exception, where a later put replaces the earlier one. One lock guards access
 * to the dispatcher and device proxy, and terminate shuts down the app state managers and
 * initiators before emptying every map.
 */
package com.garmin.android.gfdi.framework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.garmin.android.deviceinterface.RemoteDeviceProxy;
import com.garmin.android.deviceinterface.RemoteDogMessagingCallback;
import com.garmin.android.deviceinterface.capabilities.GfdiAuthenticationCapability;
import com.garmin.android.deviceinterface.capabilities.GfdiProtocolHandling;
import com.garmin.android.deviceinterface.utils.BroadcastUtil;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.deviceinterface.utils.Tag;
import com.garmin.android.gfdi.auth.AuthRegistry;
import com.garmin.android.gfdi.auth.AuthStateManager;
import com.garmin.android.gfdi.batterystatus.BatteryStatusStateManager;
import com.garmin.android.gfdi.devicesettings.SetDeviceSettingsStateManager;
import com.garmin.android.gfdi.event.QueuedDownloadInitiator;
import com.garmin.android.gfdi.event.SyncRequestResponder;
import com.garmin.android.gfdi.event.SystemEventStateManager;
import com.garmin.android.gfdi.filetransfer.FileDownloadStateManager;
import com.garmin.android.gfdi.filetransfer.FileUploadStateManager;
import com.garmin.android.gfdi.filetransfer.SupportedFileTypesInitiator;
import com.garmin.android.gfdi.findmyphone.CancelFindMyPhoneResponder;
import com.garmin.android.gfdi.findmyphone.FindMyPhoneResponder;
import com.garmin.android.gfdi.fit.FitStateManager;
import com.garmin.android.gfdi.gncs.NotificationSubscriptionResponder;
import com.garmin.android.gfdi.gncs.controlpoint.GncsControlPointInitiator;
import com.garmin.android.gfdi.gncs.datasource.GncsDataSourceStateManager;
import com.garmin.android.gfdi.gncs.notificationsource.GncsNotificationSourceInitiator;
import com.garmin.android.gfdi.gpsephemeris.GpsEphemerisDataInitiator;
import com.garmin.android.gfdi.gpsephemeris.GpsEphemerisDataRequestResponder;
import com.garmin.android.gfdi.gpsephemeris.GpsEphemerisEpoDataRequestResponder;
import com.garmin.android.gfdi.gpsephemeris.GpsEphemerisEpoDataStateManager;
import com.garmin.android.gfdi.livetrack.LiveTrackStateManager;
import com.garmin.android.gfdi.musiccontrol.MusicControlCapabilitiesResponder;
import com.garmin.android.gfdi.musiccontrol.MusicControlResponder;
import com.garmin.android.gfdi.protobuf.state.ProtobufRequestStateManager;
import com.garmin.android.gfdi.protobuf.state.ProtobufResponseStateManager;
import com.garmin.android.gfdi.training.DogStateManager;
import com.garmin.android.gfdi.weather.WeatherRequestInitiator;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Holds the Responders, Initiators and StateManagers and gives access to them.
 */
public class MessageHandlerContainer {

    /**
     * Target of writeMessage; when it is null, outgoing messages are dropped without an error.
     */
    private final ConnectionLooper mDispatcher;
    /**
     * Source of the MAC address, unit id, handshake and pairing state, message length limit and
     * session key; each getter that reads it falls back to a default when it is null.
     */
    private final RemoteDeviceProxy mRemoteDeviceProxy;

    // responds to request messages - don't get considered for intent processing
    private final Responder[] appResponders = {
            new GpsEphemerisDataRequestResponder(),
            new GpsEphemerisEpoDataRequestResponder(),
            new NotificationSubscriptionResponder(),
            new FindMyPhoneResponder(),
            new CancelFindMyPhoneResponder(),
            new MusicControlResponder(),
            new MusicControlCapabilitiesResponder(),
            new SyncRequestResponder()
    };
    // intent driven
    private final Initiator[] appInitiators = {
            new WeatherRequestInitiator(),
            new GpsEphemerisDataInitiator(),
            new GncsNotificationSourceInitiator(),
            new GncsControlPointInitiator(),
            new QueuedDownloadInitiator(),
            new SupportedFileTypesInitiator()
    };
    // add state managers here
    private final StateManager[] appStateManagers = {
            new LiveTrackStateManager(),
            new BatteryStatusStateManager(),
            new FitStateManager(),
            new FileDownloadStateManager(),
            new FileUploadStateManager(),
            new GpsEphemerisEpoDataStateManager(),
            new GncsDataSourceStateManager(),
            new SetDeviceSettingsStateManager(),
            new SystemEventStateManager(),
            new ProtobufRequestStateManager(),
            new ProtobufResponseStateManager(),
            new AuthStateManager(),
            new DogStateManager()
    };

	/**
	 * Initiators keyed by intent action; getInitiator and both initiateRequest overloads look up
	 * here, and terminateInitiators shuts down the values.
	 */
	private final HashMap<String, Initiator> mInitiators = new HashMap<>();
    /**
     * Initiators keyed by request-response string. Filled only for initiators whose intent action
     * was newly registered and whose string is non-null.
     */
    private final HashMap<String, Initiator> mRequestResponseInitiators = new HashMap<>();

	/**
	 * Maps an initiating message id to its handler. It holds both responders and initiators, so a
	 * message id can belong to only one handler across all registrations.
	 */
	private final SparseArray<Responder> mResponders = new SparseArray<>();

    // map intent action to state managers
    private final HashMap<String, StateManager> mStateManagers = new HashMap<>();

    /**
     * Responders common to all the framework.  We usually don't add any to this list.
     */
    private final Responder[] commonResponders = {};

    /**
     * Initiators common to all the framework.
     */
    private final Initiator[] commonInitiators = {
    		new RequestInitiator(),
    		new DeviceInformationInitiator(),
            new RequestTimeoutInitiator()
    };

    /**
     * Zero-length array used only as a monitor; it serializes message writes and reads of the
     * proxy and dispatcher across threads.
     */
    private final byte[] lock = new byte[0];

    /**
     * Create a MessageHandlerContainer.
     *
     * @param dispatcher Read dispatcher
     * @param deviceProxy Remote device proxy
     * @param context Application Context
     */
    public MessageHandlerContainer(Dispatcher dispatcher,
                            RemoteDeviceProxy deviceProxy,
                            Context context) {

	    mDispatcher = dispatcher;
		mRemoteDeviceProxy = deviceProxy;

        // Each state manager gets its context and a back reference before init asks it for its
        // responders, initiators and intent actions.
        for (StateManager stateManager : appStateManagers) {
            stateManager.initialize(context);
            stateManager.setContainer(this);
        }

        init(appResponders, appInitiators, appStateManagers);
	}

    private void init(Responder[] responders, Initiator[] initiators, StateManager[] stateManagers) {

        // Clearing first makes init rebuild the routing maps from scratch instead of merging with
        // earlier registrations.
        mInitiators.clear();
		mResponders.clear();
        mRequestResponseInitiators.clear();

        // add basic initiators first
        add(commonResponders, commonInitiators);
        // App handlers come after the common ones, so on a clash of message id or intent action
        // the common handler keeps the slot and the app handler is only logged.
        add(responders, initiators);

        // Each state manager contributes its handlers through the same add path, then claims its
        // intent actions; null lists and null actions are skipped. If two managers claim the same
        // action, the one later in the array replaces the earlier one.
        for (StateManager stateManager : stateManagers) {
            add(stateManager.getResponders(), stateManager.getInitiators());
            List<String> intentActions = stateManager.getIntentActions();
            if (intentActions != null) {
                for (String intentAction : intentActions) {
                    if (intentAction != null) {
                        mStateManagers.put(intentAction, stateManager);
                    }
                }
            }
        }

		// Empty maps are only logged; construction still succeeds.
		if (mResponders.size() == 0) {
		    Log.e(getTag(), "Responders list empty");
        }
        if (mInitiators.isEmpty()) {
            Log.e(getTag(), "Initiators list empty");
        }
	}

    /**
     * Registers handlers first-come-first-served. Every handler gets this container set on it,
     * even when its registration is then rejected as a duplicate.
     */
    private void add(Responder[] responders, Initiator[] initiators) {

		//
		// Responders
		//
		if (responders != null) {
    		for (Responder responder : responders) {
    			((MessageHandler)responder).setContainer(this);
    			// The cast above requires every Responder to also be a MessageHandler. For a
    			// duplicate message id the earlier responder stays in place and this one is
    			// dropped.
    			Responder tempResponder = mResponders.get(responder.getInitiatingMessageId());
    			if (tempResponder == null) {
    				mResponders.put(responder.getInitiatingMessageId(), responder);
    			} else {
    				Log.e(getTag(), "While processing " + responder.getClass().getSimpleName() 
    						+"... Can not have multiple responders for message id " 
    						+ responder.getInitiatingMessageId());
    			}
    		}
		}

		//
		// Initiators
		//
		if (initiators != null) {
    		// Each initiator is registered twice: by intent action for outgoing requests, and by
    		// initiating message id so that incoming messages with that id reach it as a
    		// responder.
    		for (Initiator initiator : initiators) {
    			initiator.setContainer(this);
    			
    			// Is it in both the Initiator and Responder lists?
    			Responder tempResponder = mResponders.get(initiator.getInitiatingMessageId());
    			
    			Initiator tempInitiator = mInitiators.get(initiator.getIntentAction());
    			if (tempInitiator == null) {
    				mInitiators.put(initiator.getIntentAction(), initiator);
					// A request-response string is registered only when the intent action was new,
					// so an initiator rejected for its action is never reachable by that string.
					if (initiator.getRequestResponseString() != null) {
						if (mRequestResponseInitiators.get(initiator.getRequestResponseString()) == null) {
							mRequestResponseInitiators.put(
									initiator.getRequestResponseString(), initiator);
						} else {
							Log.e(getTag(), "While processing " + initiator.getClass().getSimpleName()
								+ "... Can not have multiple initiators for Request Response "
								+ initiator.getRequestResponseString());
						}
					}
    			} else {
    				Log.e(getTag(), "While processing " + initiator.getClass().getSimpleName() 
    						+"... Can not have multiple initiators for Intent Action " 
    						+ initiator.getIntentAction());
    			}
    			
    			// This check uses the map as it was before this initiator was considered and does
    			// not depend on the intent-action outcome, so an initiator rejected for its action
    			// can still be registered by message id.
    			if (tempResponder == null) {
    				mResponders.put(initiator.getInitiatingMessageId(), initiator);
    			} else {
    				Log.e(getTag(), "While processing " + initiator.getClass().getSimpleName() 
    						+"... Can not have multiple initiator responders for message id " 
    						+ initiator.getInitiatingMessageId());
    			}
    		}
		}
	}
    
    /**
     * Order: app state managers, then registered initiators, then all four maps are emptied, so
     * afterwards every lookup returns null. Exceptions are swallowed at each step so one failing
     * handler cannot stop the rest. Responders are only removed from the map, not terminated.
     */
    public void terminate() {
    	Log.v(getTag(), "terminate: begin");
    	try {
    		terminateStateManagers();
    	} catch (Exception e) {
    		// ignore
    	}
    	try {
    		terminateInitiators();
    	} catch (Exception e) {
    		// ignore
    	}
    	mInitiators.clear();
		mResponders.clear();
        mRequestResponseInitiators.clear();
        mStateManagers.clear();
    	Log.v(getTag(), "terminate: end");
    }
    
	/**
	 * Disconnect all State Managers.
	 */
	private void terminateStateManagers() {
    	// Only the app state managers are terminated; the per-item catch keeps a failing manager
    	// from skipping the ones after it.
    	for (int i = 0; i < appStateManagers.length; ++i) {
    		try {
    			appStateManagers[i].terminate();
    		} catch (Exception e) {
    			// ignore
    		}
    	}
	}
	
	/**
	 * Disconnect all Initiators.
	 */
	private void terminateInitiators() {
    	// Copying into a set terminates each distinct instance once and iterates a snapshot
    	// instead of the live map.
    	HashSet<Initiator> set = new HashSet<Initiator>(mInitiators.values());
        for (Initiator initiator: set)
        {
            try {
            	initiator.terminate();
            } catch (Exception e) {
            	// ignore
            }
        }
	}
	
    /**
     * Find the matching Initiator
     */
    public Initiator getRequestResponseInitiator(String rString) {
        // Returns null when no initiator registered that string; null input also gives null,
        // because null strings are never stored.
        return mRequestResponseInitiators.get(rString);
    }
    
    /**
     * Find the matching Initiator
     */
    public Initiator getInitiator(String intentAction) {
        return mInitiators.get(intentAction);
    }

    /**
     * Find the matching Responder
     */
    public Responder getResponder(int messageId) {
    	// Returns null for an id no handler registered.
    	return mResponders.get(messageId);
    }

    public StateManager getStateManager(Gfdi.Action intentAction) {
        // Looks up by the enum constant's name, so a manager that lists "OPERATION_EXTRACT_FILE"
        // among its intent actions is found by Gfdi.Action.OPERATION_EXTRACT_FILE.
        return intentAction != null ? getStateManager(intentAction.name()) : null;
    }

    public StateManager getStateManager(String intentAction) {
        return (intentAction != null) ? mStateManagers.get(intentAction) : null;
    }
    
	/**
	 * Holding the lock serializes writes from different handlers; a null dispatcher drops the
	 * message silently.
	 */
	void writeMessage(MessageBase message) throws IOException {
		synchronized (lock) {
			if (getDispatcher() != null) {
				getDispatcher().writeMessage(message);
			}
		}
	}

    void sendLocalBroadcast(String action, String originator, Context context) {
        sendLocalBroadcast(action, (Bundle) null, originator, context);
    }

    /**
     * A null bundle is replaced with a new one, and a supplied bundle is modified in place. The
     * MAC and the originator are added only when non-empty, and the unit id only when
     * non-negative. With no proxy (MAC null, unit id -1), only the originator is added.
     */
    void sendLocalBroadcast(String action, Bundle extras, String originator, Context context) {
        if (extras == null) {
            extras = new Bundle();
        }
        String macAddress = getRemoteDeviceMacAddress();
        if (!TextUtils.isEmpty(macAddress)) {
            extras.putString("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS", macAddress);
        }
        long unitId = getRemoteDeviceUnitId();
        if (unitId >= 0) {
            extras.putLong("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_UNIT_ID", unitId);
        }
        if (!TextUtils.isEmpty(originator)) {
            extras.putString("com.garmin.android.gfdi.framework.EXTRA_BROADCAST_ORIGINATOR", originator);
        }
        BroadcastUtil.broadcastLocal(action, extras, originator, context);
    }

    void sendGlobalBroadcast(String action, String originator, Context context) {
        sendGlobalBroadcast(action, (Bundle) null, originator, context);
    }

    /**
     * Adds the same device extras as the local broadcast, but the originator goes only to
     * BroadcastUtil and is not put into the extras.
     */
    void sendGlobalBroadcast(String action, Bundle extras, String originator, Context context) {
        if (extras == null) {
            extras = new Bundle();
        }
        String macAddress = getRemoteDeviceMacAddress();
        if (!TextUtils.isEmpty(macAddress)) {
            extras.putString("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS", macAddress);
        }
        long unitId = getRemoteDeviceUnitId();
        if (unitId >= 0) {
            extras.putLong("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_UNIT_ID", unitId);
        }
        BroadcastUtil.broadcastGlobal(action, extras, originator, context);
    }

    void initiateRequest(String action, String originator, Context context) {
        initiateRequest(action, (Bundle) null, originator, context);
    }

    /**
     * Builds the intent an initiator would receive from outside and runs that initiator on the
     * calling thread. Unlike the broadcasts, the MAC is added whenever it is non-null, even if
     * empty, and the originator is always put, even when null. If no initiator is registered for
     * the action, the call does nothing.
     */
    void initiateRequest(String action, Bundle extras, String originator, Context context) {
        if (extras == null) {
            extras = new Bundle();
        }
        String macAddress = getRemoteDeviceMacAddress();
        if (macAddress != null) {
            extras.putString("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS", macAddress);
        }
        long unitId = getRemoteDeviceUnitId();
        if (unitId >= 0) {
            extras.putLong("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_UNIT_ID", unitId);
        }
        extras.putString("com.garmin.android.gfdi.framework.EXTRA_BROADCAST_ORIGINATOR", originator);
        Intent intent = new Intent(action);
        // The action is also stored under the initiate-request extra, in addition to being the
        // intent's action.
        intent.putExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST", action);
        intent.putExtras(extras);

        Initiator initiator = getInitiator(action);
        if (initiator != null) {
            initiator.run(intent, context);
        }
    }

    /**
     * Returns null when there is no proxy.
     */
    public String getRemoteDeviceMacAddress() {
        synchronized (lock) {
            return (getRemoteDeviceProxy() != null) ? getRemoteDeviceProxy().getMacAddress() : null;
        }
    }

    /**
     * Returns -1 when there is no proxy; the unitId >= 0 checks in this class treat that as
     * absent.
     */
    public long getRemoteDeviceUnitId() {
        synchronized (lock) {
            return (getRemoteDeviceProxy() != null) ? getRemoteDeviceProxy().getUnitId() : -1;
        }
    }

    /**
     * Returns false when there is no proxy.
     */
    public boolean isHandshakeCompleted() {
        synchronized (lock) {
            return (getRemoteDeviceProxy() != null) ? getRemoteDeviceProxy().isHandshakeCompleted() : false;
        }
    }

    public boolean isPairing() {
        synchronized (lock) {
            return (getRemoteDeviceProxy() != null) ? getRemoteDeviceProxy().isPairing() : false;
        }
    }

	public int getMaxGfdiMessageLength() {
		synchronized (lock) {
			// default unless the proxy reports its own protocol limit
			int maxMessageLength = 16384;
			// The instanceof test permits the cast below; a proxy without GfdiProtocolHandling
			// gets the default.
			if ((getRemoteDeviceProxy() != null) && (getRemoteDeviceProxy() instanceof GfdiProtocolHandling)) {
				maxMessageLength = ((GfdiProtocolHandling)getRemoteDeviceProxy()).getMaxMessageLength();
			}
			return maxMessageLength;
		}
	}

    /**
     * @return Long Term Key used for Authentication
     */
    public byte[] getLongTermKey() {
        // Registry values are looked up by the current remote MAC address, so they follow
        // whichever device the proxy reports; with no proxy the lookup receives a null address.
        return AuthRegistry.getInstance().getLongTermKey(getRemoteDeviceMacAddress());
    }

    /**
     * @return Encrypted Diversifier used for Authentication
     */
    public byte[] getEncryptedDiversifier() {
        return AuthRegistry.getInstance().getEncryptedDiversifier(getRemoteDeviceMacAddress());
    }

    /**
     * @return Random Number used for Authentication
     */
    public byte[] getRandomNumber() {
        return AuthRegistry.getInstance().getRandomNumber(getRemoteDeviceMacAddress());
    }
    
    /**
     * Retrieve the session key from the remote device proxy.
     * @return session key
     */
    public byte[] getSessionKey() {
    	// Requires the proxy to implement GfdiAuthenticationCapability, or the cast throws
    	// ClassCastException; returns null when there is no proxy.
    	synchronized (lock) {
    		return (getRemoteDeviceProxy() != null) ? 
    				((GfdiAuthenticationCapability)getRemoteDeviceProxy()).getSessionKey() : null;
    	}
    }

    /**
     * Sets the session key into the remote device proxy.
     * @param newValue session key
     */
    public void setSessionKey(byte[] newValue) {
    	// With no proxy the key is discarded after logging; otherwise the same cast requirement as
    	// getSessionKey applies.
    	synchronized (lock) {
    		RemoteDeviceProxy proxy = getRemoteDeviceProxy();
    		if (proxy == null) {
    			Log.e(getTag(), "setSessionKey(): remote device proxy is null!");
    		}
    		else {
    			((GfdiAuthenticationCapability)proxy).setSessionKey(newValue);
    		}
    	}
    }

    /**
     * Java monitors are reentrant, so writeMessage can call this while already holding the lock.
     */
    private ConnectionLooper getDispatcher() {
        synchronized (lock) {
            return mDispatcher;
        }
    }

    private RemoteDeviceProxy getRemoteDeviceProxy() {
        synchronized (lock) {
            return mRemoteDeviceProxy;
        }
    }

    /**
     * Gets the FIT State Manager
     */
    public FitStateManager getFitStateManager() {
        // Finds the FIT manager through the action it registered. It returns null if no manager
        // claimed that action and throws ClassCastException if a manager of another type claimed
        // it.
        StateManager sm = getStateManager(Gfdi.Action.OPERATION_CHANGE_AUTO_UPLOAD_STATE);
        if (sm != null) {
            sm = (FitStateManager) sm;
        } else {
            sm = null;
        }
        return (FitStateManager) sm;
    }

    /**
     * Gets the FileDownload State Manager
     */
    public FileDownloadStateManager getFileDownloadStateManager() {
        // Found through the extract-file action, with the same null and cast outcomes as
        // getFitStateManager.
        StateManager sm = getStateManager(Gfdi.Action.OPERATION_EXTRACT_FILE);
        if (sm != null) {
            sm = (FileDownloadStateManager) sm;
        } else {
            sm = null;
        }
        return (FileDownloadStateManager) sm;
    }
    
    public FileUploadStateManager getFileUploadStateManager() {
        // Found through the save-file action, with the same null and cast outcomes as
        // getFitStateManager.
        StateManager sm = getStateManager(Gfdi.Action.OPERATION_SAVE_FILE);
        if (sm != null) {
            sm = (FileUploadStateManager) sm;
        } else {
            sm = null;
        }
        return (FileUploadStateManager) sm;
    }

	protected String getTag() {
    	// The tag embeds the current MAC and unit id, so each log call reads the proxy again under
    	// the lock.
    	return Tag.create("GFDI#", this, getRemoteDeviceMacAddress(), getRemoteDeviceUnitId());
	}

	/**
	 * Initiate a registered event and pass a callback that can be invoked by a responder.
	 */
	public void initiateRequest(String action, Bundle extras, String originator, Context context, RemoteDogMessagingCallback remoteDogMessagingCallback) {
		// Builds the intent the same way as the four-argument overload, including the
		// unconditional originator and the non-null MAC check. The only difference is that the
		// callback is passed through to the initiator's run.
		if (extras == null) {
			extras = new Bundle();
		}
		String macAddress = getRemoteDeviceMacAddress();
		if (macAddress != null) {
			extras.putString("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS", macAddress);
		}
		long unitId = getRemoteDeviceUnitId();
		if (unitId >= 0) {
			extras.putLong("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_UNIT_ID", unitId);
		}
		extras.putString("com.garmin.android.gfdi.framework.EXTRA_BROADCAST_ORIGINATOR", originator);
		Intent intent = new Intent(action);
		intent.putExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST", action);
		intent.putExtras(extras);

		Initiator initiator = getInitiator(action);
		if (initiator != null) {
			// Nothing runs, and the callback is never handed on, when no initiator is registered
			// for the action.
			initiator.run(intent, context, remoteDogMessagingCallback);
		}
	}
}
