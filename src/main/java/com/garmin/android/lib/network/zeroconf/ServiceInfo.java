/*
 * Holds the type, name, optional port and optional host of one discovered service, filled either
 * from a JmDNS event or from an Android NsdServiceInfo. It also keeps the manager that produced
 * it, so receivers can call back into that manager, for example to resolve the service.
 */
package com.garmin.android.lib.network.zeroconf;

import android.annotation.TargetApi;
import android.net.nsd.NsdServiceInfo;

import com.google.common.base.Optional;

import java.net.InetAddress;

import javax.jmdns.ServiceEvent;

public class ServiceInfo {
    private final String mType;
    private final String mName;
    private final Optional<Integer> mPort;
    private final Optional<InetAddress> mHost;
    private final ZeroConfDiscoveryManagerIntf mManager;

    ServiceInfo(ServiceEvent aJmDnsEvent, ZeroConfDiscoveryManagerIntf aManager) {
        mManager = aManager;
        mType = aJmDnsEvent.getType();
        mName = aJmDnsEvent.getName();
        // A plain discovery event may have no info yet; then both port and host are absent.
        javax.jmdns.ServiceInfo theInfo = aJmDnsEvent.getInfo();
        if ( theInfo != null ) {
            // The port is an unboxed int, so it is always present whenever the info exists.
            mPort = Optional.fromNullable(theInfo.getPort());
            final InetAddress[] theAddress = theInfo.getInetAddresses();
            if (theAddress != null && theAddress.length > 0) {
                // Only the first of the reported addresses is kept.
                mHost = Optional.fromNullable(theAddress[0]);
            } else {
                mHost = Optional.absent();
            }
        } else {
            mPort = Optional.absent();
            mHost = Optional.absent();
        }
    }

    /**
     * NsdServiceInfo needs API level 16; here the port is always present and the host is absent
     * until the service is resolved.
     */
    @TargetApi(16)
    ServiceInfo(NsdServiceInfo aServiceInfo, ZeroConfDiscoveryManagerIntf aManager) {
        mManager = aManager;
        mType = aServiceInfo.getServiceType();
        mName = aServiceInfo.getServiceName();
        mPort = Optional.fromNullable(aServiceInfo.getPort());
        mHost = Optional.fromNullable(aServiceInfo.getHost());
    }

    public String getType() {
        return mType;
    }

    public String getName() {
        return mName;
    }

    public Optional<Integer> getPort() {
        return mPort;
    }

    public Optional<InetAddress> getHost() {
        return mHost;
    }

    public ZeroConfDiscoveryManagerIntf getManager() {
        return mManager;
    }

}
