/*
 * Declares the abstract operations for scanning for collars, stopping a scan, and allocating and
 * releasing a collar. Each operation takes the CollarFactoryObserverIntf that its results are
 * meant for.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

/**
 * Finds collars and hands them out to their users; implemented in Java (collar/CollarFactory).
 */
@Keep
public abstract class CollarFactoryIntf {
    /**
     * Limits the scan to one collar type, given as an int; scanForCollars takes no type.
     */
    public abstract void scanForCollarTypes(CollarFactoryObserverIntf aObserver, int aCollarType);

    public abstract void scanForCollars(CollarFactoryObserverIntf aObserver);

    public abstract void stopScanningForCollars(CollarFactoryObserverIntf aObserver);

    /**
     * Collars are named by their raw bluetooth id bytes, together with a usage and the dog's name
     * as text.
     */
    public abstract void allocateCollar(byte[] aBluetoothId, CollarUsage aUsage, CollarFactoryObserverIntf aObserver, String aDog);

    public abstract void deallocateCollar(CollarIntf aCollar, CollarFactoryObserverIntf aObserver);
}
