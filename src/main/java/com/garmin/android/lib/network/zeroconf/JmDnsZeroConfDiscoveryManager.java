/*
 * Runs JmDNS-based zeroconf service discovery on a dedicated handler thread and tells registered
 * observers on the constructing thread when discovery starts, stops or finally fails. Wi-Fi
 * connect and disconnect events from the status receiver drive start and stop, and both post their
 * work to the discovery thread, so starts and stops run one at a time in posting order. Service
 * listeners are kept in a map keyed by full service type and replayed onto each new JmDNS
 * instance, so listeners added before discovery starts still get events. A failed start is retried
 * on a one-second delay, and if it keeps failing the current Wi-Fi network is disconnected.
 */
package com.garmin.android.lib.network.zeroconf;

import android.content.Context;
import android.database.Observable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.garmin.android.lib.base.system.Logger;
import com.garmin.android.lib.network.WifiConnectionStatusReceiver;
import com.garmin.android.lib.network.WifiStateListener;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;

public final class JmDnsZeroConfDiscoveryManager extends Observable<ZeroConfDiscoveryObserver> implements ZeroConfDiscoveryManagerIntf {
    private static final String TAG = "JmDnsZeroConfDiscoveryManager";
    /**
     * Non-null only between a successful start and the next stop, which is why the listener and
     * resolve methods check it for null before use.
     */
    private JmDNS mServicesBrowser;
    private final Context mContext;
    /**
     * Written only on the discovery thread but read by isDiscovering() from any thread, hence
     * volatile; it also turns a repeated start or stop into a no-op.
     */
    private volatile boolean isDiscovering = false;
    /**
     * Acquired once per start attempt and released on failure or stop, so the reference count
     * stays at zero or one.
     */
    private WifiManager.MulticastLock mLock;
    /**
     * Assigned by DiscoveryThread.start() inside the constructor, so it is set before any start or
     * stop call can use it.
     */
    private Handler mDiscoveryThreadHandler;
    private final Handler mUiHandler;
    /**
     * Counts consecutive failed start attempts; reset to zero on success and after giving up.
     */
    private int mRetries;
    /**
     * Keys carry the ".local." suffix added by addServiceListener, and a key is removed once its
     * list becomes empty.
     */
    private final Map<String, List<ServiceListenerWrapper>> mListeners = new HashMap<String, List<ServiceListenerWrapper>>();
    private WeakReference<WifiConnectionStatusReceiver> mWifiStatusReciever;
    /**
     * A single shared instance, so removeCallbacks can cancel a pending retry by identity.
     */
    private final Runnable mStartDiscoverRunnable = new Runnable() {
        @Override
        public void run() {
            startDiscoverServices();
        }
    };

    public JmDnsZeroConfDiscoveryManager(WifiConnectionStatusReceiver aWifiStatus, Context aContext) {
        mContext = aContext;
        // Binds to the Looper of the thread running the constructor, so the manager must be built
        // on a thread that has one; all observer notifications run on that thread.
        mUiHandler = new Handler();
        mWifiStatusReciever = new WeakReference<WifiConnectionStatusReceiver>(aWifiStatus);
        DiscoveryThread theDiscoveryThread = new DiscoveryThread("ZeroConf Discovery Thread");
        // Returns only after the discovery handler exists, because start() also runs
        // waitUntilReady().
        theDiscoveryThread.start();

        aWifiStatus.registerObserver(new WifiStateListener() {
            @Override
            public void wifiDisconnected() {
                stopDiscoverServices();
            }

            @Override
            public void wifiDisabled() {
            }

            @Override
            public void wifiEnabled() {
            }

            @Override
            public void wifiConnected() {
                // Connect and disconnect map to start and stop; the enabled and disabled events do
                // nothing here.
                startDiscoverServices();
            }
        });
    }

    @Override
    public void startDiscoverServices() {
        // All setup runs on the discovery thread, which keeps network I/O off the caller's thread
        // and queues it behind any earlier start or stop.
        final Handler theDiscoveryThreadHandler = mDiscoveryThreadHandler;

        theDiscoveryThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // A start while already discovering does nothing and sends no notification.
                if (!isDiscovering) {
                        Logger.d(TAG, "Initializing ZeroConf Discovery Service");
                        final WifiManager theWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
                        mLock = theWifiManager.createMulticastLock("ZeroConfDiscoveryLock");
                        mLock.setReferenceCounted(true);
                        mLock.acquire();

                        try {
                            InetAddress theDeviceIpAddress = getDeviceWifiIpAddress(theWifiManager);

                            // Binds the JmDNS instance to the current Wi-Fi address; an
                            // IOException from here or from the address lookup falls into the
                            // retry handling below.
                            mServicesBrowser = JmDNS.create(theDeviceIpAddress, "VIRB");
                            // add all the listeners

                            synchronized (JmDnsZeroConfDiscoveryManager.this) {
                                // Locks the same monitor as addServiceListener and
                                // removeServiceListener, so the map cannot change while listeners
                                // are being attached to the new browser.
                                Set<String> theTypes = mListeners.keySet();
                                for (String theType : theTypes) {
                                    List<ServiceListenerWrapper> theList = mListeners.get(theType);
                                    for (ServiceListenerWrapper theListener : theList) {
                                        mServicesBrowser.addServiceListener(theType, theListener.getJmDnsServiceListener());
                                    }
                                }
                            }

                            Logger.d(TAG, "ZeroConf Discovery Service started");
                            isDiscovering = true;
                            mRetries = 0;
                            // Observers are notified on the constructing thread, not the discovery
                            // thread.
                            mUiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    notifyDiscoveryStarted();

                                }
                            });
                        } catch (IOException e) {
                            // Four attempts in total: failures with mRetries at 0, 1 and 2 each
                            // schedule a retry (count becomes 1, 2, 3), and the failure seen at 3
                            // takes the else branch.
                            if (mRetries < 3) {
                                if ( mLock != null ) {
                                    mLock.release();
                                    mLock = null;
                                }

                                Logger.e(TAG, "Failed to initiate ZeroConf discover service, retrying: " + e);
                                mRetries++;
                                // Goes through the UI handler and back into startDiscoverServices,
                                // which posts a fresh attempt to the discovery thread one second
                                // later.
                                mUiHandler.postDelayed(mStartDiscoverRunnable, 1000);
                            } else {
                                // Disconnect the wifi ...
                                Logger.e(TAG, "Failed to initiate ZeroConf discover service " + e);
                                if ( mLock != null ) {
                                    mLock.release();
                                    mLock = null;
                                }
                                // Resetting here gives the next start a full set of retries.
                                mRetries = 0;
                                mUiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        WifiConnectionStatusReceiver theWifiConnectionStatusReceiver = mWifiStatusReciever
                                                .get();
                                        if (theWifiConnectionStatusReceiver != null) {
                                            theWifiConnectionStatusReceiver.disconnectCurrentWifiNetwork();
                                        }
                                        notifyDiscoveryFailed();
                                    }
                                });
                            }

                        }
                    }
            }
        });
    }

    @Override
    public void stopDiscoverServices() {
        final Handler theUiHandler = mUiHandler;
        final Handler theDiscoveryThreadHandler = mDiscoveryThreadHandler;
        // Cancels a retry already posted on the UI handler before this call.
        theUiHandler.removeCallbacks(mStartDiscoverRunnable);
        theDiscoveryThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // Removing again on the discovery thread also catches a retry posted by a start
                // attempt that was queued ahead of this stop.
                mUiHandler.removeCallbacks(mStartDiscoverRunnable);
                // Stopping while not discovering does nothing and sends no discoveryStopped.
                if (isDiscovering) {
                    try {
                        if (mServicesBrowser != null) {
                            mServicesBrowser.unregisterAllServices();
                            mServicesBrowser.close();
                            mServicesBrowser = null;
                        }
                        
                        if ( mLock != null ) {
                            mLock.release();
                            mLock = null;
                        }

                        Logger.d(TAG, "ZeroConf Discovery Service stopped");
                    } catch (Exception aException) {
                        Logger.e(TAG, "Failed to close ZeroConf discover service " + aException);
                    } finally {
                        // Runs even if closing throws, so the flag is cleared and observers always
                        // hear discoveryStopped after a started session.
                        isDiscovering = false;
                        mUiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                notifyDiscoveryStopped();
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public boolean isDiscovering() {
        return isDiscovering;
    }

    @Override
    public synchronized void addServiceListener(String aType, ServiceListener aListener) {
        String theType = aType + ".local.";
        ServiceListenerWrapper theWrapper = new ServiceListenerWrapper(aListener);
        JmDNS theBrowser = mServicesBrowser;
        if (theBrowser != null) {
            theBrowser.addServiceListener(theType, theWrapper.getJmDnsServiceListener());
        }
        // Adding the same listener twice creates two wrappers, so it would receive each event
        // twice.
        if (mListeners.containsKey(theType)) {
            List<ServiceListenerWrapper> theList = mListeners.get(theType);
            theList.add(theWrapper);
        } else {
            ArrayList<ServiceListenerWrapper> theList = new ArrayList<ServiceListenerWrapper>();
            theList.add(theWrapper);
            mListeners.put(theType, theList);
        }
    }

    @Override
    public synchronized void removeServiceListener(String aType, final ServiceListener aListener) {
        String theType = aType + ".local.";
        if (mListeners.containsKey(theType)) {
            List<ServiceListenerWrapper> theList = mListeners.get(theType);
            Optional<ServiceListenerWrapper> theResult = Iterables.tryFind(theList,
                    new Predicate<ServiceListenerWrapper>() {
                        @Override
                        public boolean apply(ServiceListenerWrapper input) {
                            return input.getServiceListener() == aListener;
                        }
                    });
            if (theResult.isPresent()) {
                if (mServicesBrowser != null) {
                    mServicesBrowser.removeServiceListener(theType, theResult.get().getJmDnsServiceListener());
                }
                theList.remove(theResult.get());
                if (theList.size() == 0) {
                    mListeners.remove(theType);
                }
            }
        }
    }

    @Override
    public void resolveService(ServiceInfo aInfo, ServiceListener aServiceListener) {
        // Does nothing when discovery is not running; otherwise the resolution request uses a 30
        // 000 ms timeout and results come back through serviceResolved on listeners registered for
        // the type.
        if (mServicesBrowser != null) {
            mServicesBrowser.requestServiceInfo(aInfo.getType(), aInfo.getName(), 30 * 1000);
        }
    }

    private void notifyDiscoveryStarted() {
        // Walks from the last observer to the first while holding the observer list's lock, so
        // observers registered later are told first.
        synchronized (mObservers) {
            final int size = mObservers.size();
            for (int i = size - 1; i >= 0; i--) {
                mObservers.get(i).discoveryStarted();
            }
        }
    }

    private void notifyDiscoveryStopped() {
        synchronized (mObservers) {
            final int size = mObservers.size();
            for (int i = size - 1; i >= 0; i--) {
                mObservers.get(i).discoveryStopped();
            }
        }
    }

    private void notifyDiscoveryFailed() {
        synchronized (mObservers) {
            final int size = mObservers.size();
            for (int i = size - 1; i >= 0; i--) {
                mObservers.get(i).discoveryFailed();
            }
        }
    }

    /**
     * Pairs a caller's listener with the JmDNS listener that adapts it, keeping both so removal
     * can find the JmDNS side from the caller's object.
     */
    private class ServiceListenerWrapper {
        private final javax.jmdns.ServiceListener mJmDnsServiceListener;
        private final ServiceListener mServiceListener;

        public ServiceListenerWrapper(final ServiceListener aServiceListener) {
            mServiceListener = aServiceListener;
            // Each JmDNS event becomes a new ServiceInfo that points back to this manager and is
            // passed straight to the caller's listener on the thread JmDNS calls from.
            mJmDnsServiceListener = new javax.jmdns.ServiceListener() {
                @Override
                public void serviceAdded(ServiceEvent event) {
                    aServiceListener.serviceAdded(new ServiceInfo(event, JmDnsZeroConfDiscoveryManager.this));
                }

                @Override
                public void serviceRemoved(ServiceEvent event) {
                    aServiceListener.serviceRemoved(new ServiceInfo(event, JmDnsZeroConfDiscoveryManager.this));
                }

                @Override
                public void serviceResolved(ServiceEvent event) {
                    aServiceListener.serviceResolved(new ServiceInfo(event, JmDnsZeroConfDiscoveryManager.this));
                }
            };
        }

        public javax.jmdns.ServiceListener getJmDnsServiceListener() {
            return mJmDnsServiceListener;
        }

        public ServiceListener getServiceListener() {
            return mServiceListener;
        }
    }

    /**
     * A handler thread whose start() also creates the discovery handler before returning.
     */
    private class DiscoveryThread extends HandlerThread {
        public DiscoveryThread(String aName) {
            super(aName);
        }

        @Override
        public synchronized void start() {
            super.start();
            waitUntilReady();
        }

        public synchronized void waitUntilReady() {
            // HandlerThread.getLooper() waits until the thread has prepared its Looper, so this
            // handler is ready to accept posts as soon as start() returns.
            mDiscoveryThreadHandler = new Handler(getLooper());
        }
    }

    /**
     * Builds an InetAddress for the current Wi-Fi connection from the integer that WifiInfo
     * reports.
     */
    public static InetAddress getDeviceWifiIpAddress(WifiManager aWifiManager) throws UnknownHostException {
        final WifiInfo theWifiInfo = aWifiManager.getConnectionInfo();

        int theIpAddress = theWifiInfo.getIpAddress();

        // Convert little-endian to big-endian if needed
        if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
            // On little-endian devices the reported int has the address bytes in reverse order, so
            // they are flipped into network order before being split into bytes.
            theIpAddress = Integer.reverseBytes(theIpAddress);
        }

        byte[] theIpByteArray = BigInteger.valueOf(theIpAddress).toByteArray();

        String theName = InetAddress.getByAddress(theIpByteArray).getHostAddress();
        // Using the dotted text as the host name means later host-name lookups on this address do
        // not need a reverse DNS query.
        return InetAddress.getByAddress(theName, theIpByteArray);
    }
    
}
