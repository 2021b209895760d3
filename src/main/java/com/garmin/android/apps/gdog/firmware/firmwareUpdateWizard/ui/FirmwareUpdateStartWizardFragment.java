/*
 * Builds the start page by inflating a data-binding layout and attaching the wizard page model,
 * cast to FirmwareUpdateStartPage, from which the layout reads what it shows. Nothing is
 * subscribed or registered, so onDestroyView needs no cleanup.
 */
package com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.gdog.databinding.FirmwareUpdateStartPageBinding;
import com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.model.FirmwareUpdateStartPage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

/**
 * UI fragment for the firmware update start page.
 */
public class FirmwareUpdateStartWizardFragment extends WizardPageFragmentBase
{
    public static Fragment newInstance(String aKey)
    {
        Bundle args = new Bundle();
        // Kept in the arguments rather than a field so the framework restores it when it recreates
        // the fragment.
        args.putString("key", aKey);

        FirmwareUpdateStartWizardFragment fragment = new FirmwareUpdateStartWizardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState)
    {
        final FirmwareUpdateStartPageBinding theBinding = FirmwareUpdateStartPageBinding.inflate(aInflater, aContainer, false);

        final FirmwareUpdateStartPage theModel = (FirmwareUpdateStartPage)getPage();
        theBinding.setModel(theModel);

        return theBinding.getRoot();
    }
}
