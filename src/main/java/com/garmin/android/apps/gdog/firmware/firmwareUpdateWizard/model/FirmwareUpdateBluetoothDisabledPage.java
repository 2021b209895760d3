/*
 * Wizard page shown while Bluetooth is off. It exposes an enabling flag and an enable-request
 * property to data binding, and while visible it listens for a local broadcast with the
 * ConnectionManager connections-started action. enableBluetooth raises the flag and notifies
 * observers; when the broadcast arrives, bluetoothEnabled clears the flag and steps the wizard
 * back. Cancel closes the wizard, while bluetoothEnableCancelled only clears the flag.
 */
package com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.Observable;
import android.databinding.PropertyChangeRegistry;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.ui.FirmwareUpdateBluetoothDisabledWizardFragment;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;

public class FirmwareUpdateBluetoothDisabledPage extends WizardPageBase implements Observable {

    /**
     * Holds the binding callbacks added through the Observable methods below; notifyChange calls
     * each of them.
     */
    private PropertyChangeRegistry mChangeRegistry = new PropertyChangeRegistry();

    /**
     * Starts false and changes only through setEnablingBluetooth, so observers hear each flip.
     */
    private boolean mEnablingBluetooth = false;

    /**
     * Any matching broadcast counts as success; the intent's contents are not read.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            bluetoothEnabled();
        }
    };

    /**
     * Matched only through LocalBroadcastManager, so only broadcasts sent within this app's
     * process reach the receiver.
     */
    private IntentFilter mBluetoothIntentFilter =
            new IntentFilter("com.garmin.android.deviceinterface.connection.ConnectionManager.ACTION_ALL_CONNECTIONS_STARTED");

    public FirmwareUpdateBluetoothDisabledPage(FragmentActivity aActivity,
                                               WizardCallbacks aAddTagWizardRoot,
                                               String aKeyTagRangePage) {
        super(aActivity, aAddTagWizardRoot, aKeyTagRangePage);
    }

    @Override
    public Fragment createFragment() {
        return FirmwareUpdateBluetoothDisabledWizardFragment.newInstance(getKey());
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.bluetooth_disabled);
    }

    @Override
    public String getNextText() {
        return null;
    }

    @Override
    public String getPrevText() {
        return getContext().getString(R.string.Common_cancel);
    }

    @Override
    public void onPrevButtonPressed() {
        performAction(WizardPageAction.CLOSE, null);
    }

    @Override
    public void onPageShown(Bundle aBundle) {
        super.onPageShown(aBundle);
        // Registering on show and unregistering on hide keeps the BACK step from firing while the
        // page is not visible.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBroadcastReceiver, mBluetoothIntentFilter);
    }

    @Override
    public void onPageHidden() {
        super.onPageHidden();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadcastReceiver);
    }

    private void bluetoothEnabled() {
        // Clears the flag before stepping back so bound views stop showing the enabling state.
        setEnablingBluetooth(false);
        performAction(WizardPageAction.BACK, null);
    }

    public void bluetoothEnableCancelled() {
        // The page stays where it is; only the flag returns to false.
        setEnablingBluetooth(false);
    }

    public void enableBluetooth() {
        // The flag is set first, then a second notification with a different property id goes out
        // regardless, so observers hear it even when the flag was already true.
        setEnablingBluetooth(true);
        mChangeRegistry.notifyChange(this, 26);
    }

    // DataBinding Methods

    /**
     * Triggers data binding to try to enable bluetooth.
     *
     * @return Always returns null.
     */
    public Object getEnableBluetoothRequest() {
        return null;
    }

    /**
     * Indicates to the UI if the process of enabling bluetooth is underway.
     *
     * @return True when the bluetooth adapter is being enabled, false otherwise.
     */
    public boolean getEnablingBluetooth() {
        return mEnablingBluetooth;
    }

    public void setEnablingBluetooth(boolean aEnablingBluetooth) {
        // Notifies only on a real change, so passing the current value does nothing;
        // bluetoothEnabled after a cancel leaves observers untouched.
        if (aEnablingBluetooth != mEnablingBluetooth) {
            mEnablingBluetooth = aEnablingBluetooth;
            mChangeRegistry.notifyChange(this, 27);
        }
    }

    // Observable Methods

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback aOnPropertyChangedCallback) {
        mChangeRegistry.add(aOnPropertyChangedCallback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback aOnPropertyChangedCallback) {
        mChangeRegistry.remove(aOnPropertyChangedCallback);
    }
}
