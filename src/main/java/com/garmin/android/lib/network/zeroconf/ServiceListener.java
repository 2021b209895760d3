/*
 * Callbacks for a discovered service type, invoked directly from the JmDNS listener that wraps
 * each registration.
 */
package com.garmin.android.lib.network.zeroconf;

public interface ServiceListener {
    void serviceAdded(ServiceInfo aInfo);

    void serviceRemoved(ServiceInfo aInfo);

    void serviceResolved(ServiceInfo aInfo);
}
