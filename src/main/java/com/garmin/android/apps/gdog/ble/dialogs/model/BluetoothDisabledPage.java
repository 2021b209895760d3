/*
 * Model for the Bluetooth-disabled wizard page. It gives the wizard the page's title and its
 * "Dismiss" button text, and creates the fragment that shows the page. The page ends in one of two
 * ways: the next button sends CLOSE, and the fragment calls bluetoothEnabled, which sends
 * CONTINUE, once the system's enable request returns OK.
 */
package com.garmin.android.apps.gdog.ble.dialogs.model;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.ble.dialogs.ui.BluetoothDisabledWizardFragment;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;

public class BluetoothDisabledPage extends WizardPageBase
{
    private final String mOperationName;

    public BluetoothDisabledPage( final FragmentActivity aActivity, final WizardCallbacks aCallbacks,
                                  final String aKeyCollarBluetoothDisabled, final String aOperationName )
    {
        super( aActivity, aCallbacks, aKeyCollarBluetoothDisabled );

        mOperationName = aOperationName;
    }

    @Override
    public Fragment createFragment()
    {
        return BluetoothDisabledWizardFragment.newInstance( getKey() );
    }

    @Override
    public String getTitle()
    {
        return  getContext().getString( R.string.bluetooth_disabled );
    }

    @Override
    public String getPrevText()
    {
        return null;
    }

    /**
     * The next button is labelled with the dismiss string, so pressing it closes the wizard
     * without checking whether Bluetooth is on.
     */
    @Override
    public void onNextButtonPressed()
    {
        performAction( WizardPageAction.CLOSE, null );
    }

    @Override
    public String getNextText()
    {
        return getContext().getString(R.string.Common_dismiss );
    }

    /**
     * Called by BluetoothDisabledWizardFragment after the user accepts the system request to turn
     * Bluetooth on.
     */
    public void bluetoothEnabled()
    {
        performAction( WizardPageAction.CONTINUE, null );
    }

    /**
     * The operation name passed in from BluetoothDisabledDialog, which the fragment puts into its
     * required-text view; it may be null.
     */
    public String getSubMessage() {
        return mOperationName;
    }
}
