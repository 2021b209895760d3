/*
 * Runs DNS-SD service discovery through Android's NsdManager for several service types, each with
 * its own client listeners. Each client ServiceListener gets a ServiceListenerWrapper that owns
 * its NSD DiscoveryListener. mListeners maps service types to those wrappers; it is guarded by
 * synchronizing on the map itself and is changed both by the public methods and by NSD callbacks.
 * startDiscoverServices and stopDiscoverServices start or stop NSD discovery for the stored
 * wrappers and notify observers, and a start retries itself while a removal is still pending.
 * resolveService finds a client's wrapper and posts an NSD resolve, retrying after a random
 * back-off while NSD reports a resolve already active.
 */
package com.garmin.android.lib.network.zeroconf;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Observable;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdManager.DiscoveryListener;
import android.net.nsd.NsdManager.ResolveListener;
import android.net.nsd.NsdServiceInfo;
import android.os.Build;
import android.os.Handler;

import com.garmin.android.lib.base.system.Logger;
import com.garmin.android.lib.network.WifiConnectionStatusReceiver;
import com.garmin.android.lib.network.WifiStateListener;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class AndroidZeroConfDiscoveryManager extends Observable<ZeroConfDiscoveryObserver> implements ZeroConfDiscoveryManagerIntf {
    private static final String TAG = "AndroidZeroConfDiscoveryManager";

    /**
     * Shared by all wrappers; used only to pick resolve retry delays.
     */
    private static final Random theRandom = new Random();
    /**
     * Keys are service type strings. Every access is inside synchronized (mListeners), because NSD
     * callbacks change the map as well as the public methods. A type's entry is removed once its
     * list becomes empty.
     */
    private final Map<String, List<ServiceListenerWrapper>> mListeners = new HashMap<String, List<ServiceListenerWrapper>>();
    private final Handler mUiHandler;
    /**
     * Manager-level flag, separate from each wrapper's own flag. It is set only when a start
     * finishes with no pending removal. Wrappers read it in onDiscoveryStopped to decide whether
     * to restart discovery.
     */
    private boolean mIsDiscovering = false;

    private NsdManager mNsdManager;

    /**
     * Used only so the slow-startup log entry carries a stack trace.
     */
    private class NsdManagerTookTooLongException extends Exception {
        public NsdManagerTookTooLongException(final String aString) {
            super(aString);
        }
    }

    public AndroidZeroConfDiscoveryManager(
            final WifiConnectionStatusReceiver aWifiStatus,
            final Context aContext
    ) {
        // Times getSystemService. Above 5000 ms it logs an error with an exception carrying the
        // same message.
        long theStartTime = System.currentTimeMillis();
        mNsdManager = (NsdManager) aContext
                .getSystemService(Context.NSD_SERVICE);
        long theNsdTime = System.currentTimeMillis() - theStartTime;
        if (theNsdTime > 5000) {
            String theString = "NsdManager took " + theNsdTime + " ms to start up";
            Logger.e(TAG, theString, new NsdManagerTookTooLongException(theString));
        }
        // Handler() binds to the Looper of the constructing thread, so the constructor must run on
        // a thread that has one. Delayed restarts and every resolve run there.
        mUiHandler = new Handler();

        // Wifi connect and disconnect both only tell observers discoveryStarted; they neither
        // start nor stop NSD. Enable and disable are ignored.
        aWifiStatus.registerObserver(new WifiStateListener() {
            @Override
            public void wifiDisconnected() {
                notifyDiscoveryStarted();
            }

            @Override
            public void wifiConnected() {
                notifyDiscoveryStarted();
            }

            @Override
            public void wifiDisabled() {
            }

            @Override
            public void wifiEnabled() {
            }
        });
    }

    @Override
    public void startDiscoverServices() {
        // A repeated call while already discovering does nothing.
        if (mIsDiscovering == false) {
            boolean isPendingRemoval = false;
            synchronized (mListeners) {
                for (String theServiceType : mListeners.keySet()) {
                    List<ServiceListenerWrapper> theServiceListenerWrappers = mListeners
                            .get(theServiceType);
                    for (ServiceListenerWrapper theServiceListenerWrapper : theServiceListenerWrappers) {
                        // Wrappers that NSD already reported as started are skipped, so the same
                        // DiscoveryListener is not registered twice.
                        if (theServiceListenerWrapper.isDiscovering() == false) {
                            mNsdManager.discoverServices(theServiceType,
                                    NsdManager.PROTOCOL_DNS_SD,
                                    theServiceListenerWrapper
                                            .getNsdDiscoveryListener()
                            );
                        } else {
                            // The wrapper is still discovering and marked for removal, so its stop
                            // has not reached onDiscoveryStopped yet. The whole start is retried
                            // after 200 ms through mStartDiscoverRunnable. The break leaves only
                            // the inner loop.
                            if (theServiceListenerWrapper.isPendingRemoval() == true) {
                                // a removal is still in progress, so try again shortly
                                mUiHandler.postDelayed(mStartDiscoverRunnable,
                                        200);
                                // Keeps mIsDiscovering false, so the delayed retry is not turned
                                // away by the check at the top.
                                isPendingRemoval = true;
                                break;
                            }
                        }
                    }
                }
            }

            // Only actually set mIsDiscovering to true and call notifyDiscoveryStarted()
            // if a removal wasn't pending.
            if (!isPendingRemoval) {
                mIsDiscovering = true;
                notifyDiscoveryStarted();
            }
        }
    }

    @Override
    public void stopDiscoverServices() {
        synchronized (mListeners) {
            // Cancels any queued retry so that a start cannot come back 200 ms after this stop.
            mUiHandler.removeCallbacks(mStartDiscoverRunnable);
            for (List<ServiceListenerWrapper> theServiceListenerWrappers : mListeners
                    .values()) {
                for (ServiceListenerWrapper theServiceListenerWrapper : theServiceListenerWrappers) {
                    // Only wrappers that NSD confirmed as started are stopped. Each wrapper's flag
                    // changes later, in its onDiscoveryStopped.
                    if (theServiceListenerWrapper.isDiscovering()) {
                        mNsdManager
                                .stopServiceDiscovery(theServiceListenerWrapper
                                        .getNsdDiscoveryListener()
                                );
                    }
                }
            }
        }

        // With this false, an onDiscoveryStopped that sees it does not restart discovery for its
        // wrapper.
        mIsDiscovering = false;
        notifyDiscoveryStopped();
    }

    @Override
    public boolean isDiscovering() {
        return mIsDiscovering;
    }

    @Override
    public void addServiceListener(String aType, ServiceListener aListener) {
        // Each call makes a new wrapper, so adding the same listener twice gives two wrappers and
        // two NSD registrations.
        ServiceListenerWrapper theWrapper = new ServiceListenerWrapper(
                aListener
        );
        // While discovering, the wrapper is not stored here; onDiscoveryStarted inserts it once
        // NSD confirms. If the start fails, it is never stored.
        if (mIsDiscovering == true) {
            mNsdManager.discoverServices(aType, NsdManager.PROTOCOL_DNS_SD,
                    theWrapper.getNsdDiscoveryListener()
            );
        } else {
            synchronized (mListeners) {
                List<ServiceListenerWrapper> theList = mListeners.get(aType);
                if (theList == null) {
                    theList = new ArrayList<ServiceListenerWrapper>();
                }

                theList.add(theWrapper);
                // Needed for a new list; for an existing list it just stores the same list again.
                mListeners.put(aType, theList);
            }
        }
    }

    @Override
    public void removeServiceListener(
            String aType, final ServiceListener aListener
    ) {
        synchronized (mListeners) {
            if (mListeners.containsKey(aType) == true) {
                List<ServiceListenerWrapper> theList = mListeners.get(aType);
                // Matches by reference, and only the first matching wrapper for this type is
                // removed.
                Optional<ServiceListenerWrapper> theResult = Iterables.tryFind(
                        theList, new Predicate<ServiceListenerWrapper>() {
                            @Override
                            public boolean apply(
                                    ServiceListenerWrapper aInput
                            ) {
                                return (aInput.getServiceListener() == aListener);
                            }
                        }
                );
                if (theResult.isPresent()) {
                    // The wrapper was never started with NSD and the manager is idle, so there is
                    // no NSD state to undo.
                    if (theResult.get().isDiscovering() == false && mIsDiscovering == false) {
                        // Never started with NSD, so it is simply dropped from the map.
                        theList.remove(theResult.get());
                        // Keeps the map free of empty lists.
                        if (theList.size() == 0) {
                            mListeners.remove(aType);
                        }
                    } else {
                        // The flag tells onDiscoveryStopped to drop the wrapper from the map once
                        // NSD confirms the stop. It also makes startDiscoverServices wait until
                        // then.
                        theResult.get().setPendingRemoval(true);
                        mNsdManager.stopServiceDiscovery(theResult.get()
                                .getNsdDiscoveryListener());
                    }
                }
            }
        }
    }

    @Override
    public void resolveService(
            ServiceInfo aInfo, ServiceListener aServiceListener
    ) {
        // The wrapper is found by reference across all service types. Its ResolveListener is what
        // reports the result back to that client.
        ServiceListenerWrapper theFoundServiceListenerWrapper = null;
        synchronized (mListeners) {
            Collection<List<ServiceListenerWrapper>> theList = mListeners
                    .values();
            for (List<ServiceListenerWrapper> theServiceListenerWrappers : theList) {
                for (ServiceListenerWrapper theServiceListenerWrapper : theServiceListenerWrappers) {
                    if (theServiceListenerWrapper.getServiceListener() == aServiceListener) {
                        theFoundServiceListenerWrapper = theServiceListenerWrapper;
                        break;
                    }
                }
            }
        }
        Optional<ServiceListenerWrapper> optional = Optional
                .fromNullable(theFoundServiceListenerWrapper);
        // A listener that is not registered under any type gets no resolve and no callback.
        if (optional.isPresent()) {
            // Host and port are copied only when present; name and type are always set.
            final NsdServiceInfo theInfo = new NsdServiceInfo();
            Optional<InetAddress> theHost = aInfo.getHost();
            if (theHost.isPresent()) {
                theInfo.setHost(theHost.get());
            }
            Optional<Integer> thePort = aInfo.getPort();
            if (thePort.isPresent()) {
                theInfo.setPort(thePort.get());
            }
            theInfo.setServiceName(aInfo.getName());
            theInfo.setServiceType(aInfo.getType());
            final Optional<ServiceListenerWrapper> finalTheFoundServiceListenerWrapper = optional;
            // The resolve runs later on the handler's thread, not on the caller's.
            mUiHandler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Each attempt gets a fresh ResolveListener, but the retry counter
                            // lives on the wrapper and is shared across attempts.
                            mNsdManager.resolveService(theInfo,
                                    finalTheFoundServiceListenerWrapper.get()
                                            .getResolveListener()
                            );
                        }
                    }
            );
        }
    }

    /**
     * The same instance is posted and passed to removeCallbacks, so stopDiscoverServices can
     * cancel a queued retry.
     */
    private Runnable mStartDiscoverRunnable = new Runnable() {
        @Override
        public void run() {
            startDiscoverServices();
        }
    };

    /**
     * One per client listener. Its flags are written by NSD callbacks and read by the manager's
     * methods.
     */
    private class ServiceListenerWrapper {
        private final ServiceListener mServiceListener;
        private final DiscoveryListener mDiscoveryListener;
        /**
         * Counts FAILURE_ALREADY_ACTIVE retries and is reset only on a successful resolve. Once it
         * reaches 10 without a success, later ALREADY_ACTIVE failures are only logged.
         */
        private int mResolveTries = 0;
        private boolean mIsDiscovering = false;
        private boolean mPendingRemoval = false;
        /**
         * With 10 retries, one resolveService call can lead to at most 11 NSD resolve attempts.
         */
        private static final int MAX_RESOLVE_RETRIES = 10;

        public ServiceListenerWrapper(final ServiceListener aServiceListener) {
            mServiceListener = aServiceListener;
            mDiscoveryListener = new DiscoveryListener() {
                @Override
                public void onStartDiscoveryFailed(
                        String aServiceType, int aErrorCode
                ) {
                    // The wrapper is not added to mListeners, because only onDiscoveryStarted
                    // inserts it.
                    mIsDiscovering = false;
                    Logger.e(TAG, "Service discovery failed to start for "
                            + aServiceType + ", errorCode " + aErrorCode);
                }

                @Override
                public void onStopDiscoveryFailed(
                        String aServiceType, int aErrorCode
                ) {
                    // NSD is still discovering with this listener, so the flag stays true and a
                    // later stop can try again.
                    mIsDiscovering = true;
                    Logger.e(TAG, "Service discovery failed to stop for "
                            + aServiceType + ", errorCode " + aErrorCode);
                }

                @Override
                public void onDiscoveryStarted(String aServiceType) {
                    mIsDiscovering = true;
                    Logger.d(
                            TAG,
                            "Service discovery started for " + aServiceType
                    );

                    // Registers the wrapper under its type once NSD confirms the start. This
                    // covers wrappers added while discovering, which were not stored at add time.
                    synchronized (mListeners) {
                        if (mListeners.containsKey(aServiceType)) {
                            List<ServiceListenerWrapper> theList = mListeners
                                    .get(aServiceType);
                            // Prevents a duplicate when the wrapper was already stored by
                            // addServiceListener while idle.
                            if (theList.contains(ServiceListenerWrapper.this) == false) {
                                theList.add(ServiceListenerWrapper.this);
                            }
                        } else {
                            List<ServiceListenerWrapper> theList = new ArrayList<ServiceListenerWrapper>();
                            theList.add(ServiceListenerWrapper.this);
                            mListeners.put(aServiceType, theList);
                        }
                    }
                }

                @Override
                public void onDiscoveryStopped(String aServiceType) {
                    mIsDiscovering = false;
                    Logger.d(TAG, "Service discovery stopped for "
                            + aServiceType);
                    // Completes a removal begun in removeServiceListener: the wrapper leaves the
                    // list, and the type entry is dropped if the list is now empty.
                    if (mPendingRemoval == true) {
                        synchronized (mListeners) {
                            List<ServiceListenerWrapper> theList = mListeners
                                    .get(aServiceType);
                            if (theList != null) {
                                theList.remove(ServiceListenerWrapper.this);
                                if (theList.size() == 0) {
                                    mListeners.remove(aServiceType);
                                }
                            }
                        }
                        // Clearing this lets a startDiscoverServices that is waiting on the
                        // removal go ahead at its next retry.
                        mPendingRemoval = false;
                    } else if (AndroidZeroConfDiscoveryManager.this.mIsDiscovering) {
                        // Discovery was started again before this stop completed.
                        mNsdManager.discoverServices(aServiceType,
                                NsdManager.PROTOCOL_DNS_SD, this);
                    }
                }

                @Override
                public void onServiceFound(NsdServiceInfo aServiceInfo) {
                    Logger.d(TAG, "Service Found " + aServiceInfo);
                    // Every found or lost event becomes a new ServiceInfo for the client; nothing
                    // here removes duplicates.
                    aServiceListener.serviceAdded(new ServiceInfo(
                            aServiceInfo, AndroidZeroConfDiscoveryManager.this
                    ));
                }

                @Override
                public void onServiceLost(NsdServiceInfo aServiceInfo) {
                    Logger.d(TAG, "Service Lost " + aServiceInfo);
                    aServiceListener.serviceRemoved(new ServiceInfo(
                            aServiceInfo, AndroidZeroConfDiscoveryManager.this
                    ));
                }
            };
        }

        public DiscoveryListener getNsdDiscoveryListener() {
            return mDiscoveryListener;
        }

        /**
         * Returns a new ResolveListener on each call.
         */
        public ResolveListener getResolveListener() {
            return new ResolveListener() {
                @Override
                public void onResolveFailed(
                        final NsdServiceInfo aServiceInfo, int aErrorCode
                ) {
                    Logger.e(TAG, "Failed to resolve service "
                            + aServiceInfo + ", errorCode " + aErrorCode);
                    // Only FAILURE_ALREADY_ACTIVE is retried; any other error code is only logged.
                    if (aErrorCode == NsdManager.FAILURE_ALREADY_ACTIVE &&
                            mResolveTries < MAX_RESOLVE_RETRIES) {
                        // is already active so resolve is already going on so retry after a bit
                        mResolveTries++;
                        // The delay is between 50 and 249 ms, so retries from several wrappers are
                        // less likely to hit NSD at the same moment.
                        mUiHandler.postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // The retry looks the wrapper up again by its client
                                        // listener. If that listener was removed in the meantime,
                                        // the retry does nothing.
                                        resolveService(
                                                new ServiceInfo(aServiceInfo,
                                                        AndroidZeroConfDiscoveryManager.this
                                                ),
                                                getServiceListener()
                                        );

                                    }
                                }, getRandomBackOffTime()
                        );
                    }
                }

                @Override
                public void onServiceResolved(NsdServiceInfo aServiceInfo) {
                    Logger.d(TAG, "Service Resolved " + aServiceInfo);
                    // A success makes the full retry budget available for the next resolve.
                    mResolveTries = 0;
                    mServiceListener.serviceResolved(new ServiceInfo(
                            aServiceInfo, AndroidZeroConfDiscoveryManager.this
                    ));
                }
            };
        }

        public ServiceListener getServiceListener() {
            return mServiceListener;
        }

        public boolean isDiscovering() {
            return mIsDiscovering;
        }

        public void setPendingRemoval(boolean aPendingRemoval) {
            mPendingRemoval = aPendingRemoval;
        }

        public boolean isPendingRemoval() {
            return mPendingRemoval;
        }
    }

    private static int getRandomBackOffTime() {
        // nextInt(200) gives 0 to 199, so the result is 50 to 249 ms; for example, 120 gives 170
        // ms.
        return theRandom.nextInt(200) + 50;
    }

    private void notifyDiscoveryStarted() {
        // Locks the same mObservers list that Observable's register and unregister use. Walking it
        // from last to first lets an observer unregister itself during its callback without
        // causing the next one to be skipped.
        synchronized (mObservers) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).discoveryStarted();
            }
        }
    }

    private void notifyDiscoveryStopped() {
        synchronized (mObservers) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).discoveryStopped();
            }
        }
    }

    /**
     * Walks the observers the same way to deliver discoveryFailed.
     */
    private void notifyDiscoveryFailed() {
        synchronized (mObservers) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).discoveryFailed();
            }
        }
    }
}
