/*
 * Receives the results of current-time and factory-reset requests for one remote device and passes
 * them on. Time-set results go to a RemoteGdiServiceCallback, each call on a new thread.
 * Factory-reset results drive a two-stage state machine held in currentOperation. A successful
 * request moves it to stage 2 and starts listening for that device's disconnect broadcast. The
 * next event in stage 2 ends it with a success broadcast, while a failure in stage 1 ends it with
 * a failure broadcast. With currentOperation null, later events are ignored, so each instance
 * reports at most one factory-reset outcome.
 */
package com.garmin.android.deviceinterface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;

import com.garmin.android.deviceinterface.utils.BroadcastUtil;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.deviceinterface.utils.Tag;

class RdpListenerImpl implements RemoteDeviceProxy.ResultListener {

    /**
     * Registered through the application context; the disconnect action that ends stage 2 arrives
     * here.
     */
    private static final String[] globalBroadcasts = new String[] { "com.garmin.android.gdi.ACTION_DEVICE_DISCONNECTED" };
    /**
     * Empty, so the LocalBroadcastManager registration has a filter with no actions and receives
     * nothing.
     */
    private static final String[] localBroadcasts  = new String[] { };


    private enum Operation {
        FACTORY_RESET_STAGE_1,
        FACTORY_RESET_STAGE_2,
    }


    /**
     * Compared case-insensitively against the MAC extra of disconnect broadcasts, and sent with
     * every outcome broadcast.
     */
    private String                  macAddress                = null;
    private long                    unitId                    = -1;
    private Context                 context                   = null;
    private RemoteGdiServiceCallback remoteGdiServiceCallback = null;
    /**
     * Starts at stage 1. It is set to null once an outcome has been broadcast, and from then on
     * processReceivedEvent does nothing.
     */
    private Operation currentOperation                        = Operation.FACTORY_RESET_STAGE_1;

    /**
     * Listens for the remote device disconnecting while a factory reset is pending.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            String disconnectedMacAddress = intent.getStringExtra("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS");
            // Broadcasts for other devices, or without a MAC extra, are ignored; only a matching
            // disconnect moves the reset forward.
            if ("com.garmin.android.gdi.ACTION_DEVICE_DISCONNECTED".equals(action)
                    && disconnectedMacAddress != null && disconnectedMacAddress.equalsIgnoreCase(macAddress)) {
                processReceivedEvent(true);
            }
        }
    };


    /**
     * The receiver is not registered here; registration happens only once the first successful
     * reset event arrives.
     */
    RdpListenerImpl(String aMacAddress, long aUnitId, RemoteGdiServiceCallback aRemoteGdiServiceCallback, Context aContext) {
        macAddress                = aMacAddress;
        unitId                    = aUnitId;
        context                   = aContext;
        remoteGdiServiceCallback  = aRemoteGdiServiceCallback;
    }



    //-----------------------------------------------------
    // ResultListener implementation
    //-----------------------------------------------------

    /**
     * @see com.garmin.android.deviceinterface.RemoteDeviceProxy.ResultListener#onCurrentTimeSet()
     */
    @Override
    public void onCurrentTimeSet() {

        Log.d(getTag(), "onCurrentTimeSet");

        // With no callback, the result is only logged.
        if (getRemoteGdiServiceCallback() != null) {
            // The remote call runs on a fresh thread, so the thread reporting the result returns
            // without waiting on it; a RemoteException is logged there and not rethrown.
            new Thread(new Runnable(){

                @Override
                public void run() {
                    try {
                        getRemoteGdiServiceCallback().onCurrentTimeSet(unitId);
                    } catch (RemoteException e) {
                        Log.e(getTag(), e.getMessage(), e);
                    }
                }
            }, getThreadName()).start();
        }
    }

    /**
     * @see com.garmin.android.deviceinterface.RemoteDeviceProxy.ResultListener#onCurrentTimeSetFailure()
     */
    @Override
    public void onCurrentTimeSetFailure() {

        Log.d(getTag(), "onCurrentTimeSetFailure");

        if (getRemoteGdiServiceCallback() != null) {
            new Thread(new Runnable(){

                @Override
                public void run() {
                    try {
                        // The second argument is passed as null.
                        getRemoteGdiServiceCallback().onCurrentTimeSetFailure(unitId, null);
                    } catch (RemoteException e) {
                        Log.e(getTag(), e.getMessage(), e);
                    }
                }
            }, getThreadName()).start();
        }
    }

    private void broadcastCurrentTimeDeliveryOutcome(boolean aSuccessfullySent) {

        Bundle bundle = new Bundle();
        bundle.putString("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS", macAddress);
        bundle.putLong("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_UNIT_ID", unitId);

        if (aSuccessfullySent) {
            BroadcastUtil.broadcastGlobal("com.garmin.android.gdi.ACTION_CURRENT_TIME_SET", bundle, getTag(), getAppContext());
        } else {
            BroadcastUtil.broadcastGlobal("com.garmin.android.gdi.ACTION_CURRENT_TIME_SETTING_FAILURE", bundle, getTag(), getAppContext());
        }
    }

    /**
     * @see com.garmin.android.deviceinterface.RemoteDeviceProxy.ResultListener#onFactoryResetRequested()
     */
    @Override
    public void onFactoryResetRequested() {
        // A successful reset request and a device disconnect both feed the same state machine with
        // true.
        processReceivedEvent(true);
    }

    /**
     * @see com.garmin.android.deviceinterface.RemoteDeviceProxy.ResultListener#onFactoryResetRequestFailure()
     */
    @Override
    public void onFactoryResetRequestFailure() {
        processReceivedEvent(false);
    }

    /**
     * In stage 1 the flag picks the path: true registers for the disconnect and moves to stage 2,
     * false broadcasts failure and finishes. In stage 2 the flag is not read: any event
     * unregisters, waits, and broadcasts success.
     */
    private void processReceivedEvent(boolean aSuccessfullySent) {

        Log.d(getTag(), "processReceivedEvent: currentOperation=" + currentOperation);

        // A null operation means an outcome was already reported, so repeat calls after completion
        // are ignored.
        if (currentOperation != null) {
            switch (currentOperation) {
            case FACTORY_RESET_STAGE_1:
                if (aSuccessfullySent) {
                    //only the disconnect event matters for the factory reset, so listen for it from now on
                    registerBroadcastReceiver();
                    currentOperation = Operation.FACTORY_RESET_STAGE_2;

                } else {
                    //the request failed in stage 1, we're done
                    broadcastFactoryResetDeliveryOutcome(false);
                    currentOperation = null;
                }
                break;

            case FACTORY_RESET_STAGE_2:
                // Disconnect delivery is stopped before the outcome is reported, so the receiver
                // registered in stage 1 is released on this path.
                unregisterBroadcastReceiver();
                // The sleep blocks the thread that delivered the event. An interrupt cuts the wait
                // short, but success is still broadcast.
                try {
                    //wait briefly before reporting the outcome
                    Thread.sleep(500);
                } catch (InterruptedException e) { }
                broadcastFactoryResetDeliveryOutcome(true);
                currentOperation = null;
                break;
            }
        }
    }

    /**
     * Both outcomes carry the MAC address and unit ID; the flag picks which of the two actions
     * BroadcastUtil.broadcastGlobal sends.
     */
    private void broadcastFactoryResetDeliveryOutcome(boolean aSuccessfullySent) {

        Bundle bundle = new Bundle();
        bundle.putString("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS", macAddress);
        bundle.putLong("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_UNIT_ID", unitId);

        if (aSuccessfullySent) {
            BroadcastUtil.broadcastGlobal("com.garmin.android.gdi.ACTION_FACTORY_RESET_REQUESTED", bundle, getTag(), getAppContext());
        } else {
            BroadcastUtil.broadcastGlobal("com.garmin.android.gdi.ACTION_FACTORY_RESET_REQUESTING_FAILURE", bundle, getTag(), getAppContext());
        }
    }

    /**
     * Registers the same receiver twice, once with LocalBroadcastManager and once with the
     * application context, each with a filter built from its own action list.
     */
    private void registerBroadcastReceiver() {

        Log.d(getTag(), "registerBroadcastReceiver");

        IntentFilter filter = new IntentFilter();
        if (localBroadcasts != null) {
            for (String action : localBroadcasts) {
                filter.addAction(action);
            }
            LocalBroadcastManager.getInstance(getAppContext()).registerReceiver(mBroadcastReceiver, filter);
        }

        filter = new IntentFilter();
        if (globalBroadcasts != null) {
            for (String action : globalBroadcasts) {
                filter.addAction(action);
            }
            getAppContext().registerReceiver(mBroadcastReceiver, filter);
        }
    }

    /**
     * The two unregistrations are attempted separately, so one failing does not skip the other.
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver it does not hold,
     * and that is swallowed here.
     */
    private void unregisterBroadcastReceiver() {

        Log.d(getTag(), "unregisterBroadcastReceiver");

        try {
            LocalBroadcastManager.getInstance(getAppContext()).unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            // ignore
        }
        try {
            getAppContext().unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            //ignore
        }
    }

    private RemoteGdiServiceCallback getRemoteGdiServiceCallback() {
        return remoteGdiServiceCallback;
    }

    private Context getAppContext() {
        return context;
    }

    /**
     * Joins "GDI", the simple class name and the current time in hex; at 4096 ms this gives
     * "GDI_RdpListenerImpl_1000".
     */
    private String getThreadName() {
        return "GDI" + "_" + this.getClass().getSimpleName() + "_" + Long.toHexString(System.currentTimeMillis());
    }

    private String getTag() {
        return Tag.create("GDI#", this, macAddress, unitId);
    }
}
