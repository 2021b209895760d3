/*
 * Abstract callbacks for collar discovery, allocation and deallocation requests, keyed by
 * bluetooth id bytes or a CollarIntf.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

@Keep
public abstract class CollarFactoryObserverIntf {
    public abstract void discoveredCollar(byte[] aBluetoothId, String aName, int aProductId);

    public abstract void collarAllocated(CollarIntf aCollar);

    public abstract void collarDeallocationRequested(byte[] aBluetoothId);
}
