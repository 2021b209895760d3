/*
 * Contract for a discovery manager: start and stop discovery, register per-type service listeners
 * and request resolution. It also covers observer registration, which the JmDNS implementation
 * inherits from android.database.Observable.
 */
package com.garmin.android.lib.network.zeroconf;

public interface ZeroConfDiscoveryManagerIntf {
    void startDiscoverServices();
    void stopDiscoverServices();
    boolean isDiscovering();
    void addServiceListener(String aType, ServiceListener aListener);
    void removeServiceListener(String aType, ServiceListener aListener);
    void resolveService(ServiceInfo aInfo, ServiceListener aServiceListener);
    void registerObserver(ZeroConfDiscoveryObserver aObserver);
    void unregisterObserver(ZeroConfDiscoveryObserver aObserver);
    void unregisterAll();
}
