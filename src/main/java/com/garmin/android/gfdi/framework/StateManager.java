package com.garmin.android.gfdi.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.garmin.android.deviceinterface.utils.Log;

import java.util.List;

/**
 * Manages multiple Initiator and Responder objects on the behalf of a single GDI device.  It also
 * manages any state associated with the current initiators and responders that have been added by
 * other objects.
 */
public abstract class StateManager extends MessageHandler {

    /**
     * An application context.
     */
    protected Context mContext;

    protected static final int INVALID_NUMBER = -1;

    /**
     * Handles any local broadcast receiver actions.
     */
    private final StateManagerLocalBroadcastReceiver mLocalBroadcastReceiver =
            new StateManagerLocalBroadcastReceiver();

    /**
     * Handles any global broadcast receiver actions.
     */
    private final StateManagerGlobalBroadcastReceiver mGlobalBroadcastReceiver =
            new StateManagerGlobalBroadcastReceiver();

    /**
     * Holds the list of common local broadcasts that are all things that will cause the handshake
     * and all related protocols to be halted or invalid.
     */
    private final String[] mCommonLocalBroadcasts = {
            "com.garmin.android.gdi.ACTION_DEVICE_DISCONNECTED",
            "com.garmin.android.gdi.ACTION_DEVICE_HANDSHAKE_COMPLETED"};

    /**
     * Stores the context and registers the common local broadcasts.
     */
    public void initialize (Context context) {
        // mContext must be set first, because registerLocalIntents uses it. terminate also uses
        // it.
        mContext = context;

        /* common broadcasts that most managers make use of */
        registerLocalIntents(mCommonLocalBroadcasts);
    }

    public void terminate () {

        // Each unregister has its own try, so a failure on the local receiver still lets the
        // global one be removed. Context.unregisterReceiver throws IllegalArgumentException for a
        // receiver that was never registered, which happens when registerGlobalIntents was not
        // called. Called before initialize, both calls fail on the null context and are caught, so
        // only the log line runs.
        try {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mLocalBroadcastReceiver);

        } catch (Exception exception) {
            /* not registered. */
        }

        try {
            mContext.unregisterReceiver(mGlobalBroadcastReceiver);

        } catch (Exception exception) {
            /* not registered. */
        }

        Log.v(getTag(), "terminate: unregistered broadcast receivers");
    }

    /**
     * <p>
     *     Initiators will use this method to notify their manager of an action that is capable of
     *     being executed.
     * </p>
     *
     * @return A list of intent actions
     */
    public List<String> getIntentActions () {
        // Returns null, not an empty list, unless a subclass overrides it; callers must check for
        // null.
        return null;
    }

    /**
     * <p>
     *     Runs the specified action.  This should only be called if the action is in the list
     *     of supported actions (see getIntentActions method).
     * </p>
     * @param intent      The registered action intent explicitly sent to this object.
     * @param context     The application context.
     */
    public void run (Intent intent, Context context) {};

    /**
     * Indicates what initiators this state manager is responsible for.
     *
     * @return
     */
    public abstract Initiator[] getInitiators ();

    /**
     * Indicates what responders this state manager is responsible for.
     *
     * @return
     */
    public abstract Responder[] getResponders ();

    /**
     * This will be called for any intent actions that exactly match the local broadcast actions
     * that were registered.
     *
     * @param context
     * @param intent
     */
    public abstract void onReceiveLocalBroadcast (Context context, Intent intent);

    /**
     * This will be called for any intent actions that exactly match the global broadcast actions
     * that were registered.
     *
     * @param context
     * @param intent
     */
    public abstract void onReceiveGlobalBroadcast (Context context, Intent intent);

    /**
     * Registers broadcasts that are sent to/from a local broadcast manager.
     * @param localBroadcasts Broadcast action that family members want to hear about.
     */
    public void registerLocalIntents (String[] localBroadcasts) {
        IntentFilter localBroadcastFilter = new IntentFilter();

        // A null array registers nothing, leaving the receiver unregistered for terminate to skip.
        if (localBroadcasts != null) {

            for (String broadcast : localBroadcasts) {
                localBroadcastFilter.addAction(broadcast);
            }

            LocalBroadcastManager.getInstance(mContext).registerReceiver(
                    mLocalBroadcastReceiver,
                    localBroadcastFilter);
        }
    }

    /**
     * Registers broadcasts that are sent to/from the application.
     * @param globalBroadcasts
     */
    public void registerGlobalIntents (String[] globalBroadcasts) {

        IntentFilter globalBroadcastFilter = new IntentFilter();

        if (globalBroadcasts != null) {

            for (String broadcast : globalBroadcasts) {
                globalBroadcastFilter.addAction(broadcast);
            }

            mContext.registerReceiver(mGlobalBroadcastReceiver, globalBroadcastFilter);
        }
    }

    /**
     * Passes local broadcasts for this manager's remote device on to onReceiveLocalBroadcast.
     */
    private final class StateManagerLocalBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing MAC address is only logged. The broadcast is then dropped below, because
            // equals(null) is false.
            String macAddress =
                    intent.getStringExtra("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS");

            if (macAddress == null) {
                Log.w(getTag(), "onReceive: Why no MAC address specified for " + intent + "?!?");
            }

            // Only broadcasts for this manager's own remote device are passed on. Until a device
            // address is known, every broadcast is dropped.
            String myMacAddress = getRemoteDeviceMacAddress();

            if (myMacAddress != null) {

                if (myMacAddress.equals(macAddress)) {
                    onReceiveLocalBroadcast(context, intent);
                }

            } else {
                /* the manager has not been initialized */
                Log.w(getTag(), "onReceive: Why myMacAddress is NULL?!?");
            }
        }
    }

    /**
     * <p>
     *     Used for receiving general broadcasts from other places.
     * </p>
     */
    private final class StateManagerGlobalBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Only actions with the gdi prefix are matched to this device by MAC address. The
            // filter is keyed on the action name alone.
            if (intent.getAction().startsWith("com.garmin.android.gdi."))
            {
                String macAddress =
                        intent.getStringExtra("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS");

                if (macAddress == null) {
                    Log.w(getTag(), "onReceive: Why no MAC address specified for " + intent + "?!?");
                }

                String myMacAddress = getRemoteDeviceMacAddress();

                if (myMacAddress != null) {

                    if (myMacAddress.equals(macAddress)) {
                        onReceiveGlobalBroadcast(context, intent);
                    }

                } else {
                    /* the manager has not been initialized */
                    Log.w(getTag(), "onReceive: Why myMacAddress is NULL?!?");
                }
            } else {
                // Other actions reach every manager that registered them, whatever device they
                // concern.
                onReceiveGlobalBroadcast(context, intent);
            }

        }
    }
}
