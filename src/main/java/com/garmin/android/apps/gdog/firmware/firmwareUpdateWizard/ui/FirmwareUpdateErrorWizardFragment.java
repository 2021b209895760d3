/*
 * Builds the error page by inflating a data-binding layout and attaching the wizard's page model,
 * cast to FirmwareUpdateErrorPage, so the layout reads its content from that model. Nothing is
 * subscribed or registered, so there is no cleanup when the view is destroyed.
 */
package com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.gdog.databinding.FirmwareUpdateErrorPageBinding;
import com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.model.FirmwareUpdateErrorPage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

/**
 * UI fragment for the firmware update error page.
 */
public class FirmwareUpdateErrorWizardFragment extends WizardPageFragmentBase
{
    public static Fragment newInstance(String aKey)
    {
        Bundle args = new Bundle();
        // The key is kept in the arguments, which the framework restores when it recreates the
        // fragment.
        args.putString("key", aKey);

        FirmwareUpdateErrorWizardFragment fragment = new FirmwareUpdateErrorWizardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState)
    {
        final FirmwareUpdateErrorPageBinding theBinding = FirmwareUpdateErrorPageBinding.inflate(aInflater, aContainer, false);

        final FirmwareUpdateErrorPage theModel = (FirmwareUpdateErrorPage)getPage();
        theBinding.setModel(theModel);

        return theBinding.getRoot();
    }

}
