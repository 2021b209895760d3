/*
 * Android service that binds to GdiDogService and, once connected, builds the collar sync manager
 * on top of the shared CollarFactory. It also starts the archive state machine. Clients bind to
 * it, call getService on the LocalBinder, and call waitUntilReady before using the manager.
 * waitUntilReady polls isReady on mHandler until onServiceConnected has set mCollarSyncManager. On
 * API 26 and later the service runs in the foreground with a low-importance notification.
 */
package com.garmin.android.apps.gdog.collar;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.garmin.android.apps.gdog.ArchiveStateMachineIntf;
import com.garmin.android.apps.gdog.CollarSyncManagerIntf;
import com.garmin.android.deviceinterface.GdiDogService;
import com.garmin.android.deviceinterface.RemoteGdiService;
import com.garmin.android.deviceinterface.utils.Log;

/**
 * Bound service that hosts the CollarSyncManager once the BLE service is connected.
 */

public class CollarSyncManagerService extends Service {

    private static final String TAG = CollarSyncManagerService.class.getSimpleName();
    private final IBinder mBinder = new CollarSyncManagerService.LocalBinder();
    private CollarSyncManagerIntf mCollarSyncManager;
    private RemoteGdiService mBleService = null;

    /**
     * At 20 ms per retry, about 101 failed checks, roughly two seconds, are allowed before
     * waitUntilReady throws.
     */
    private static final int MAX_NUM_READY_TRIES = 100;
    /**
     * Created while the service is constructed, so it posts to the looper of the thread that
     * constructs the service.
     */
    private final Handler mHandler = new Handler();
    private int mNumReadyTries = 0;

    private final ServiceConnection mBleServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName aComponentName, IBinder aRawBinder)
        {
            try {
                // The null check skips repeated connect callbacks. After a disconnect clears
                // mBleService, a reconnect builds a new sync manager and starts the archive state
                // machine again. getCollarFactory still returns the factory made on the first
                // connect, which keeps the first RemoteGdiService.
                if (mBleService == null) {
                    mBleService = RemoteGdiService.Stub.asInterface(aRawBinder);
                    mCollarSyncManager = CollarSyncManagerIntf.createCollarSyncManager(CollarFactory.getCollarFactory(getApplicationContext(), mBleService));
                    ArchiveStateMachineIntf.start();
                }
            } catch (Exception e) {
                Log.e("Error CollarSyncManager", e.getMessage());
                // Any failure while connecting is rethrown as a RuntimeException from the
                // connection callback.
                throw new RuntimeException("Failed to connect to ble service: " + e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName aComponentName) {
            mBleService = null;
        }
    };

    /**
     * Class used for the client Binder.
     */
    public class LocalBinder extends Binder {
        public CollarSyncManagerService getService() {
            // Return this service instance so clients can call public methods
            return CollarSyncManagerService.this;
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        Log.i(TAG, "Creating CollarSyncManagerService...");

        final int FOREGROUND_ID = 207117;

        // From API 26 the service creates a notification channel whose ID is TAG and calls
        // startForeground with FOREGROUND_ID. Below API 26 it only binds to GdiDogService.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Intent notificationIntent = new Intent(this, GdiDogService.class);
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(TAG, "Canine", NotificationManager.IMPORTANCE_LOW));
            Notification notification =
                    new Notification.Builder(this, TAG)
                            .setContentTitle("CANINE")
                            .setContentText("Canine")
                            .setContentIntent(pendingIntent)
                            .build();

            Log.i(TAG, "Start Foreground");
            startForeground(FOREGROUND_ID, notification);

        }
        // Bind to the device interface service
        bindService(new Intent(this, GdiDogService.class), mBleServiceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        // Ends the binding made in onCreate.
        unbindService(mBleServiceConnection);
    }

    @Override
    public IBinder onBind(Intent aIntent) {
        // Return our Binder so anyone can get an instance of this service
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent aIntent){
        // Returning true makes Android call onRebind, not onBind, when clients bind again after
        // all have unbound.
        return true;
    }

    private boolean isReady(){
        return mCollarSyncManager!=null;
    }

    /**
     * If the manager is ready, the callback runs at once on the caller's thread. Otherwise the
     * check is repeated every 20 ms on mHandler and the callback runs there. mNumReadyTries is
     * shared by all pending waits and is reset only when a retry finds the manager ready.
     */
    public void waitUntilReady(final Runnable aCallback) {

        if (isReady()) {
            aCallback.run();
            return;
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    mNumReadyTries = 0;
                    aCallback.run();
                } else {
                    mNumReadyTries++;
                    // For example, after 101 retries that still find no manager, the counter
                    // reaches 101, which is more than 100, and the exception is thrown on the
                    // handler's thread.
                    if (mNumReadyTries > MAX_NUM_READY_TRIES)
                    {
                        throw new RuntimeException("Collar Sync Manager Service get to get ready in time");
                    }
                    mHandler.postDelayed(this, 20);
                }
            }
        }, 20);
    }
}
