package com.garmin.android.apps.gdog;

/**
 * Scans through the collar factory and tells the listener of each collar found: a collar no dog
 * wears yet is new, one a dog already wears is known.
 */
public class CollarScanController extends SharedCollarScanControllerIntf
{
    private ClientCollarScanControllerIntf mListener;
    private final CollarFactoryIntf mCollarFactory;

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
        mCollarFactory.scanForCollars(mObserver);
    }

    @Override
    public void StartScanningForCollarType(int aCid)
    {
        mCollarFactory.scanForCollarTypes(mObserver, aCid);
    }

    @Override
    public void stopScanning()
    {
        mCollarFactory.stopScanningForCollars(mObserver);
    }

    @Override
    public void setListener(ClientCollarScanControllerIntf aListener)
    {
        mListener = aListener;
    }
}
