/*
 * Binds to GdiDogService for a listener activity and watches for a bad Bluetooth LE state
 * broadcast. The owner calls the lifecycle methods in activity order. Create, start and resume
 * each request a bind while isBound is false, and resume also registers the receiver on both the
 * local and the system broadcast channels. Pause unregisters it from both, and stop or destroy
 * unbind. isBound is set only by the connection callbacks, which also pass the service or its loss
 * to the listener. The broadcast becomes an alert dialog posted to the UI thread.
 */
package com.garmin.android.apps.gdog.ble;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.garmin.android.deviceinterface.GdiDogService;
import com.garmin.android.deviceinterface.RemoteGdiService;
import com.garmin.android.deviceinterface.utils.Log;

public class BleHelper
{
    /**
     * Must equal the request code BleActivity.enableBluetooth passes to startActivityForResult, or
     * activityResult never matches it.
     */
    private static final int REQUEST_ENABLE_BT = 2;

    private BleHelperListener mBleHelperListener;
    private Context mContext;
    private RemoteGdiService mBleService;
    private Handler mUiHandler;
    /**
     * True from onServiceConnected until onServiceDisconnected or an unbind; it guards both the
     * bind requests and unbindService.
     */
    private boolean isBound = false;

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context aContext, Intent aIntent)
        {
            String theAction = aIntent.getAction();

            // When BT goes bump in the night
            if ("com.garmin.android.gdi.ACTION_BAD_BLUETOOTH_LE_STATE".equals(theAction))
            {
                // The dialog text is the broadcast's action string itself.
                final String theMessage = aIntent.getAction();
                // Posting through mUiHandler shows the dialog on the thread that built the helper.
                mUiHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        showAlertDialog("HEY!!!", theMessage);
                    }
                });
            }
        }
    };

    //------------------------------------------------------------------------------
    public BleHelper(final BleHelperListener aBleHelperListener, Context aContext)
    {
        mBleService = null;
        mBleHelperListener = aBleHelperListener;
        mContext = aContext;
        // Handler() takes the looper of the constructing thread, so the helper must be built on a
        // looper thread such as the main thread in onCreate.
        mUiHandler = new Handler();
    }

    //------------------------------------------------------------------------------
    public void create()
    {
        if (!isBound)
        {
            // BIND_AUTO_CREATE starts the service if it is not already running.
            mContext.bindService(new Intent(mContext, GdiDogService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    //------------------------------------------------------------------------------
    public void start()
    {
        if (!isBound)
        {
            mContext.bindService(new Intent(mContext, GdiDogService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    //------------------------------------------------------------------------------
    public void resume()
    {
        IntentFilter theIntentFilter = new IntentFilter();
        theIntentFilter.addAction("com.garmin.android.gdi.ACTION_BAD_BLUETOOTH_LE_STATE");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadcastReceiver, theIntentFilter);
        // The same receiver is registered with both the local and the system broadcasts, so pause
        // must remove it from both.
        mContext.registerReceiver(mBroadcastReceiver, theIntentFilter);

        if (!isBound)
        {
            mContext.bindService(new Intent(mContext, GdiDogService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    //------------------------------------------------------------------------------
    public void pause()
    {
        // Context.unregisterReceiver throws if the receiver is not registered, so pause is only
        // valid after resume.
        mContext.unregisterReceiver(mBroadcastReceiver);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadcastReceiver);
    }

    //------------------------------------------------------------------------------
    public void stop()
    {
        if (isBound)
        {
            Log.d(getTag(), "unbindService");
            // A deliberate unbind does not trigger onServiceDisconnected, so isBound is cleared
            // here and the listener's serviceDisconnected is not called.
            mContext.unbindService(mServiceConnection);
            isBound = false;
        }
    }

    //------------------------------------------------------------------------------
    public void destroy()
    {
        if (isBound)
        {
            Log.d(getTag(), "unbindService");
            mContext.unbindService(mServiceConnection);
            isBound = false;
        }
    }

    //------------------------------------------------------------------------------
    public void activityResult(int aRequestCode, int aResultCode)
    {
        // Other request codes fall through the switch with no effect.
        switch (aRequestCode)
        {
            case REQUEST_ENABLE_BT:
            {
                if (aResultCode == Activity.RESULT_OK)
                {
                    Toast.makeText(mContext, "Bluetooth has been turned on", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(mContext, "Problem in turning on BT ", Toast.LENGTH_SHORT).show();
                }

                break;
            }
        }
    }

    //------------------------------------------------------------------------------
    /**
     * alert message dialog by title and message
     * @param aTitle The dialog title
     * @param aMessage The dialog message
     */
    protected void showAlertDialog(String aTitle, String aMessage)
    {
        // Skips the dialog when the activity is finishing, or when the title or message is null or
        // empty.
        if (mBleHelperListener.isFinishing() || TextUtils.isEmpty(aTitle) || TextUtils.isEmpty(aMessage))
        {
            return;
        }

        // The listener must be an Activity, since the dialog needs an activity window; anything
        // else fails this cast.
        AlertDialog.Builder alert = new AlertDialog.Builder((Activity) mBleHelperListener);

        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.setTitle(aTitle);
        alert.setMessage(aMessage);

        alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface aDialog, int aWhich)
            {
                aDialog.cancel();
            }
        });

        alert.show();
    }

    //------------------------------------------------------------------------------
    protected String getTag()
    {
        return "getTag";
    }

    //------------------------------------------------------------------------------
    private final ServiceConnection mServiceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName aComponentName, IBinder aRawBinder)
        {
            // Turns the raw binder into the RemoteGdiService proxy the listener receives.
            mBleService = RemoteGdiService.Stub.asInterface(aRawBinder);
            isBound = true;
            // isBound is set before the listener is notified, so later lifecycle calls issue no
            // new bind.
            mBleHelperListener.serviceConnected(mBleService);
        }

        @Override
        public void onServiceDisconnected(ComponentName aClassName)
        {
            mBleService = null;
            // After an unexpected loss the next create, start or resume requests a bind again.
            isBound = false;
            mBleHelperListener.serviceDisconnected();
        }
    };
}
