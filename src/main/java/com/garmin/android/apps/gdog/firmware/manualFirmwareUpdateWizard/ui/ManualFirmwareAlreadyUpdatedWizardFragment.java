/*
 * Renders one wizard page through data binding. newInstance stores the page key in the fragment
 * arguments under "key". onCreateView inflates the generated binding and gives it the page object
 * from getPage(), so the layout's bindings read their values from that model.
 */
package com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.gdog.databinding.FirmwareAlreadyUpdatedPageBinding;
import com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.model.ManualFirmwareAlreadyUpdatedPage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

public class ManualFirmwareAlreadyUpdatedWizardFragment extends WizardPageFragmentBase {

    /**
     * Arguments set here are kept by the framework and restored when it recreates the fragment, so
     * the key survives configuration changes.
     */
    public static Fragment newInstance(String aKey) {
        Bundle theArgs = new Bundle();
        theArgs.putString("key", aKey);

        ManualFirmwareAlreadyUpdatedWizardFragment theFragment = new ManualFirmwareAlreadyUpdatedWizardFragment();
        theFragment.setArguments(theArgs);

        return theFragment;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer,
                             Bundle aSavedInstanceState) {
        // Inflate the layout for this fragment
        FirmwareAlreadyUpdatedPageBinding theBinding =
                FirmwareAlreadyUpdatedPageBinding.inflate(aInflater, aContainer, false);

        // The cast throws ClassCastException if the page returned here is of another type.
        ManualFirmwareAlreadyUpdatedPage theModel = (ManualFirmwareAlreadyUpdatedPage) getPage();
        theBinding.setModel(theModel);

        return theBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
