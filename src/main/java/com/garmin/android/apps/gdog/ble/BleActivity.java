/*
 * Base activity that drives a BleHelper from its own lifecycle. Each callback calls super first
 * and then the matching helper method, so a bind to the device service is requested in create,
 * start and resume, and dropped in stop or destroy. The activity is the helper's listener: it
 * reports its finishing state, and it asks the user to turn Bluetooth on. The connection callbacks
 * of the listener interface are left to subclasses.
 */
package com.garmin.android.apps.gdog.ble;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.garmin.android.apps.gdog.main.BaseActivity;
import com.garmin.android.deviceinterface.RemoteGdiService;

public abstract class BleActivity extends BaseActivity implements BleHelperListener
{
    BleHelper mBleHelper;
    RemoteGdiService mBleService;
    protected ProgressDialog mProgressDialog;

    //------------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The helper binds and registers receivers through the application context, while this
        // activity receives its callbacks and hosts its dialogs.
        mBleHelper = new BleHelper(this, getApplicationContext());
        // Creating the helper alone does not bind; create issues the first bind request.
        mBleHelper.create();
    }

    //------------------------------------------------------------------------------
    @Override
    public void onStart()
    {
        super.onStart();
        // Requests a bind again only if no connection has been reported yet.
        mBleHelper.start();
    }

    //------------------------------------------------------------------------------
    @Override
    public void onResume()
    {
        super.onResume();
        // Registers the bad-Bluetooth-state receiver and retries the bind if still unbound.
        mBleHelper.resume();
    }

    //------------------------------------------------------------------------------
    @Override
    public void onPause()
    {
        super.onPause();
        // Unregisters the receiver added in onResume; pause must always follow a resume, or
        // Context.unregisterReceiver throws.
        mBleHelper.pause();
    }

    //------------------------------------------------------------------------------
    @Override
    public void onStop()
    {
        super.onStop();
        // Unbinds here, so the service connection lives only while the activity is started.
        mBleHelper.stop();
    }

    //------------------------------------------------------------------------------
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        mBleHelper.destroy();
    }

    //------------------------------------------------------------------------------
    @Override
    public void onActivityResult(int aRequestCode, int aResultCode, Intent aData)
    {
        // Only request code 2, sent by enableBluetooth, shows a toast. Any other request code is
        // ignored.
        mBleHelper.activityResult(aRequestCode, aResultCode);
    }

    //------------------------------------------------------------------------------
    @Override
    public void finish()
    {
        // Activity already provides finish and isFinishing for the listener interface; these
        // overrides only delegate.
        super.finish();
    }

    //------------------------------------------------------------------------------
    @Override
    public boolean isFinishing()
    {
        return super.isFinishing();
    }

    //------------------------------------------------------------------------------
    @Override
    public void handleStatusMessage(Message aMessage)
    {
    }

    //------------------------------------------------------------------------------
    @Override
    public void enableBluetooth()
    {
        // Tapping OK launches the system prompt to enable Bluetooth; its result comes back through
        // onActivityResult.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage("no bluetooth, not localized")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface aDialog, int aWhich)
                    {
                        Intent theEnableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        // same request code that BleHelper.activityResult expects
                        startActivityForResult(theEnableIntent, 2);
                    }

                }).show();
    }
}
