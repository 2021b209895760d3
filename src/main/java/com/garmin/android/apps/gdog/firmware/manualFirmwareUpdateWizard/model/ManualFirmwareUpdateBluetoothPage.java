/*
 * Models the wizard page shown when the connecting page finds Bluetooth turned off. Skip closes
 * the wizard, no next label is given, and bluetoothEnabled steps BACK so the connecting page can
 * run its checks again.
 */
package com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.model;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.ui.ManualFirmwareUpdateBluetoothWizardFragment;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;

public class ManualFirmwareUpdateBluetoothPage extends WizardPageBase {

    public ManualFirmwareUpdateBluetoothPage(FragmentActivity aActivity,WizardCallbacks aCallbacks, String aTag){
        super(aActivity, aCallbacks, aTag);
    }

    @Override
    public Fragment createFragment() {
        return ManualFirmwareUpdateBluetoothWizardFragment.newInstance(getKey());
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.bluetooth_disabled);
    }

    @Override
    public String getPrevText() {
        return getContext().getString(R.string.Common_skip);
    }

    @Override
    public void onPrevButtonPressed() {
        performAction(WizardPageAction.CLOSE, null);
    }

    @Override
    public String getNextText() {
        return null;
    }

    /**
     * Performs BACK with no bundle, returning to the connecting page, whose onPageShown tests the
     * adapter again before starting a new check.
     */
    public void bluetoothEnabled() {
        performAction(WizardPageAction.BACK,null);
    }
}
