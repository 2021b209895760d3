package com.garmin.android.apps.gdog.collar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.RemoteException;

import com.garmin.android.apps.gdog.CollarFactoryIntf;
import com.garmin.android.apps.gdog.CollarFactoryObserverIntf;
import com.garmin.android.apps.gdog.CollarIntf;
import com.garmin.android.apps.gdog.CollarUsage;
import com.garmin.android.deviceinterface.RemoteGdiService;
import com.garmin.android.deviceinterface.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class CollarFactory extends CollarFactoryIntf
{
    private final ArrayList<CollarFactoryObserverIntf> mObservers;
    private HashMap<String, CollarStatus> mCollarsStatuses;
    private final Context mContext;
    private RemoteGdiService mBleService;
    static CollarFactory sSharedInstance = null;



    /**
     * Only the first call's arguments are used. Later calls return the existing instance whatever
     * context or service they pass.
     */
    public static synchronized CollarFactory getCollarFactory(Context aApplicationContext, RemoteGdiService aBleService)
    {
        if (sSharedInstance == null) {
            sSharedInstance = new CollarFactory(aApplicationContext, aBleService);
        }
        return sSharedInstance;
    }

    private  CollarFactory(Context aApplicationContext, RemoteGdiService aBleService)
    {
        mContext = aApplicationContext;
        mBleService = aBleService;
        mCollarsStatuses = new HashMap<String, CollarStatus>();
        mObservers = new ArrayList<CollarFactoryObserverIntf>(); // notified when new collars are discovered

        IntentFilter theIntentFilter = new IntentFilter();
        theIntentFilter.addAction("com.garmin.android.gdi.ACTION_BLE_DEVICE_FOUND");

        // Receives discovery broadcasts for as long as this instance lives; no unregister call
        // exists in this class.
        aApplicationContext.registerReceiver(mBroadcastReceiver, theIntentFilter);
    }

    /**
     * Scanning by collar type is not supported; this does nothing.
     * @param aObserver A callback function which would be notified when a new collar is discovered.
     * @param aCollarType Type of the collar as specified in CollarType enumeration.
     */
    @Override
    public void scanForCollarTypes(CollarFactoryObserverIntf aObserver, int aCollarType)
    {

    }

    /**
     * Scan for all available collars.
     * @param aObserver A callback function which will be notified when a new collar is discovered.
     * @<code>
     *      scanForCollars(CollarFactoryObserver mycallback)
     * </code>
     */
    @Override
    public void scanForCollars(CollarFactoryObserverIntf aObserver)
    {
        // A scan starts only when the first observer is added and stops when the last one is
        // removed. Null and already-registered observers are ignored.
        synchronized (mObservers) {
            if (aObserver != null) {
                if (!mObservers.contains(aObserver)) {

                    mObservers.add(aObserver);

                    if (mObservers.size() == 1) {
                        // Product numbers are passed as decimal strings for the BLE service's
                        // scan.
                        final String[] theProdNumbersFormat = {Integer.toString(2450),Integer.toString(2730),Integer.toString(2890) };
                        try {
                            Log.i("CollarFactory", "Scanning for: " + theProdNumbersFormat.toString());
                            mBleService.startScan(theProdNumbersFormat);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            mObservers.remove(aObserver);
                        }
                    }
                }
            }
        }
    }


    /**
     * Stop the collar discovery process started by scanForCollars(), if it was started
     * @param aObserver A callback function which is not going to be notified anymore when a new collar is discovered.
     * @<code>
     *      stopScanningForCollars(CollarFactoryObserver mycallback)
     * </code>
     */
    @Override
    public void stopScanningForCollars(CollarFactoryObserverIntf aObserver)
    {
        synchronized (mObservers) {
            if (aObserver != null) {
                // Removing an observer that is not registered does nothing and leaves the scan
                // running.
                if (mObservers.contains(aObserver)) {

                    mObservers.remove(aObserver);

                    if (mObservers.size() == 0) {
                        try {
                            mBleService.stopScan();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Allocate a collar for user use enumerated in CollarUsage.
     * @param aBluetoothId the id of the collar.
     * @param aUsage defines the type of usage, it has to be one defined in {@link CollarUsage}.
     * @param aObserver a callback function which will be called when the collar is allocated.
     * @<code>
     *      allocateCollar(aList, Upload, CollarFactoryObserver callbackFunction)
     * </code>
     */
    @Override
    public void allocateCollar(final byte[] aBluetoothId, CollarUsage aUsage, final CollarFactoryObserverIntf aObserver, String aDog) {
        Log.i("CollarFactory", "AllocateCollar");

        // A null observer is rejected because the allocation result is delivered to it.
        if (aObserver==null) {
            Log.e("CollarFactory", "Invalid Observer null");
            return;
        }

        // Get existing status
        CollarStatus theCollarStatus = mCollarsStatuses.get(new String(aBluetoothId));

        // Pairs the observer with its usage. deallocateCollar later finds it by observer identity.
        final CollarUser theNewUser = new CollarUser(aObserver,aUsage);

        if (theCollarStatus == null) { // no existing entry for that collar
            ClientCollar theClientCollar = new ClientCollar(aBluetoothId, mBleService);
            theClientCollar.setContext(mContext);
            // put new status
            theCollarStatus = new CollarStatus(theClientCollar);
            // The key is the id bytes decoded with the platform charset. deallocateCollar builds
            // its key the same way from bluetoothId(). Discovered ids are the MAC string's bytes,
            // so the key comes back out as that MAC text. A collar's first allocation creates its
            // ClientCollar; later allocations reuse it.
            mCollarsStatuses.put(new String(aBluetoothId), theCollarStatus);
        }
        // allocate to user for ble
        theCollarStatus.AllocateToUser(theNewUser);
    }

    /**
     * Return the collar to the collar factory
     * @param aCollar the collar which need to be deallocated
     * @param aObserver a callback function to get notified
     * @<code>
     *      deallocateCollar(Collar myCollar, CollarFactoryObserver mycallback)
     * </code>
     */
    @Override
    public void deallocateCollar(CollarIntf aCollar, CollarFactoryObserverIntf aObserver)
    {
        Log.i("CollarFactory", "DeallocateCollar");
        if (aCollar == null) {
            Log.e("CollarFactory", "Invalid aCollar null");
            return;
        }

        // Get existing status
        CollarStatus theCollarStatus = mCollarsStatuses.get(new String(aCollar.bluetoothId()));

        // Collars that were never allocated, and observers not in the user list, are ignored.
        if (theCollarStatus != null) {
            int theIndexToRemove = -1;
            int i=0;
            // check for observer
            for (CollarUser aUser : theCollarStatus.mCollarUsers)
            {
                if (aUser.mUser == aObserver) {
                    // found a collar factory observer delete him
                    theIndexToRemove = i;
                    break;
                }
                i++;
            }
            if (theIndexToRemove!=-1) {
                CollarUser aCollarUser = theCollarStatus.mCollarUsers.get(theIndexToRemove);
                // A firmware-update user is removed on its own. It is asked to release the collar
                // only if it was the sole user. Any other usage asks every user of the collar to
                // release it, and clears the list.
                if (aCollarUser.mCollarUsage == CollarUsage.FIRMWAREUPDATE) {
                    if(theCollarStatus.mCollarUsers.size() == 1  ) { // 1 user
                        theCollarStatus.RequestDeallocation();
                    } else {
                        android.util.Log.d("Beta", "deallocateCollar: The are still collar users for this collar.");
                    }
                    theCollarStatus.mCollarUsers.remove(theIndexToRemove);
                } else {
                    theCollarStatus.RequestDeallocationForAllConnections();
                }
            }
        }
    }



    /**
     * Handles discovery broadcasts from the device interface service.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context aContext, Intent aIntent)
        {
            String theAction = aIntent.getAction();
            String theMacAddress;
            String theName;
            int theProductId;

            if ("com.garmin.android.gdi.ACTION_BLE_DEVICE_FOUND".equals(theAction))
            {
                theMacAddress = aIntent.getStringExtra("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS");
                theName = aIntent.getStringExtra("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_BLUETOOTH_FRIENDLY_NAME");
                String theProductNumber = aIntent.getStringExtra("com.garmin.android.gdi.EXTRA_PRODUCT_NUMBER");
                // A broadcast without a MAC address or product number is dropped. The name may be
                // null and is passed on as is.
                if (theMacAddress == null || theProductNumber == null) {
                    Log.e("CollarFactory-Broadcast", "Missing device information in broadcast");
                    return;
                }
                // Integer.decode also accepts "0x" and "#" hex forms and a leading "0" as octal,
                // so "010" becomes 8.
                try {
                    theProductId = Integer.decode(theProductNumber).intValue();
                } catch (NumberFormatException e) {
                    Log.e("CollarFactory-Broadcast", "Invalid product number in broadcast");
                    return;
                }
                Log.d("CollarFactory-Broadcast", "MacAddress: "+theMacAddress + ", Name: " + theName + ", ID: " + theProductId);

                synchronized (mObservers)
                {
                    // Iterating from the end keeps indexes valid if an observer removes itself
                    // during the callback. That works because the lock is reentrant on this
                    // thread.
                    for (int i = mObservers.size()-1; i>=0; i--)
                    {
                        CollarFactoryObserverIntf theObserver = mObservers.get(i);
                        theObserver.discoveredCollar(theMacAddress.getBytes(), theName, theProductId);
                    }
                }
            }
        }
    };
}
