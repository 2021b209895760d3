/*
 * Discovery lifecycle callbacks, posted by the JmDNS manager to the thread that constructed it.
 */
package com.garmin.android.lib.network.zeroconf;

public interface ZeroConfDiscoveryObserver {
    void discoveryStarted();

    void discoveryStopped();

    void discoveryFailed();
}
