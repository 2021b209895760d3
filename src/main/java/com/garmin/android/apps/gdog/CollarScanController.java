/*
 * Scan controller that arms a main-thread timeout before each factory scan and routes the
 * factory's discoveries to the current listener. A collar counts as known when the database has a
 * dog with its Bluetooth id. Each callback reads mListener into a local, so setListener may swap
 * the listener or set null at any time; later events then go to the new listener or nowhere. The
 * timeout only reports scanFailed and does not call stopScanningForCollars itself.
 */
package com.garmin.android.apps.gdog;

import android.os.Handler;
import android.os.Looper;

/**
 * Scans through the collar factory and tells the listener of each collar found: a collar no dog
 * wears yet is new, one a dog already wears is known. A scan that is not stopped within
 * SCAN_TIMEOUT_MS (the listener stops it when it found its collar) ends with scanFailed.
 */
public class CollarScanController extends SharedCollarScanControllerIntf
{
    public static final int SCAN_TIMEOUT_MS = 30 * 1000;

    private ClientCollarScanControllerIntf mListener;
    private final CollarFactoryIntf mCollarFactory;
    /**
     * Main-looper handler, so scanFailed runs on the main thread whichever thread starts the scan.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mScanTimeout = new Runnable()
    {
        @Override
        public void run()
        {
            ClientCollarScanControllerIntf theListener = mListener;
            if (theListener != null)
            {
                theListener.scanFailed();
            }
        }
    };

    private final CollarFactoryObserverIntf mObserver = new CollarFactoryObserverIntf()
    {
        @Override
        public void discoveredCollar(byte[] aBluetoothId, String aName, int aProductId)
        {
            ClientCollarScanControllerIntf theListener = mListener;
            if (theListener == null)
            {
                return;
            }
            if (GdogDatabase.getInstance().getDogWithCollar(aBluetoothId) != null)
            {
                theListener.foundKnownCollar(aBluetoothId, aName, aProductId);
            }
            else
            {
                theListener.foundCollar(aBluetoothId, aName, aProductId);
            }
        }

        // Allocation events are not used here: this controller only scans and never allocates a
        // collar.
        @Override
        public void collarAllocated(CollarIntf aCollar)
        {
        }

        @Override
        public void collarDeallocationRequested(byte[] aBluetoothId)
        {
        }
    };

    public CollarScanController(ClientCollarScanControllerIntf aListener, CollarFactoryIntf aCollarFactory)
    {
        mListener = aListener;
        mCollarFactory = aCollarFactory;
    }

    @Override
    public void startScanning()
    {
        // Removing first means a repeated start restarts the 30000 ms window instead of leaving an
        // earlier timeout armed to fire sooner.
        mHandler.removeCallbacks(mScanTimeout);
        mHandler.postDelayed(mScanTimeout, SCAN_TIMEOUT_MS);
        mCollarFactory.scanForCollars(mObserver);
    }

    @Override
    public void StartScanningForCollarType(int aCid)
    {
        mHandler.removeCallbacks(mScanTimeout);
        mHandler.postDelayed(mScanTimeout, SCAN_TIMEOUT_MS);
        mCollarFactory.scanForCollarTypes(mObserver, aCid);
    }

    @Override
    public void stopScanning()
    {
        mHandler.removeCallbacks(mScanTimeout);
        mCollarFactory.stopScanningForCollars(mObserver);
    }

    @Override
    public void setListener(ClientCollarScanControllerIntf aListener)
    {
        mListener = aListener;
    }
}
