/*
 * Wizard page with no model or binding: onCreateView inflates the
 * manual_firmware_update_check_failed_page layout as it is, and newInstance stores the page key
 * under "key" like the other pages of this wizard.
 */
package com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

public class ManualFirmwareUpdateCheckFailedWizardFragment extends WizardPageFragmentBase {

    public static Fragment newInstance(String aKey) {
        Bundle theArgs = new Bundle();
        theArgs.putString("key", aKey);

        ManualFirmwareUpdateCheckFailedWizardFragment theFragment = new ManualFirmwareUpdateCheckFailedWizardFragment();
        theFragment.setArguments(theArgs);

        return theFragment;
    }

    /**
     * The container only supplies layout parameters here; the fragment manager attaches the
     * returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer,
                             Bundle aSavedInstanceState) {
        // Inflate the layout for this fragment
        return aInflater.inflate(R.layout.manual_firmware_update_check_failed_page, aContainer, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
