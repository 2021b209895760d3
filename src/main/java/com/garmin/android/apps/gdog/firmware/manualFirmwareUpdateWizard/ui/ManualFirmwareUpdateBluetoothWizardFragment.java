/*
 * Wizard page that lets the user switch Bluetooth on. onCreateView binds the page model and wires
 * the button to the system enable-Bluetooth request. onActivityResult reports a successful answer
 * back to the model through bluetoothEnabled(). The model is kept in a field because the result
 * arrives in a later callback, after onCreateView has run.
 */
package com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.gdog.databinding.ManualFirmwareUpdateBluetoothPageBinding;
import com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.model.ManualFirmwareUpdateBluetoothPage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

public class ManualFirmwareUpdateBluetoothWizardFragment extends WizardPageFragmentBase {

    /**
     * Request code that ties the enable-Bluetooth result to this request; onActivityResult ignores
     * any other code.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private ManualFirmwareUpdateBluetoothPage mModel;

    public static Fragment newInstance(String aKey) {
        Bundle theArgs = new Bundle();
        theArgs.putString("key", aKey);

        ManualFirmwareUpdateBluetoothWizardFragment theFragment = new ManualFirmwareUpdateBluetoothWizardFragment();
        theFragment.setArguments(theArgs);

        return theFragment;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer,
                             Bundle aSavedInstanceState) {
        // Inflate the layout for this fragment
        final ManualFirmwareUpdateBluetoothPageBinding theBinding =
                ManualFirmwareUpdateBluetoothPageBinding.inflate(aInflater, aContainer, false);

        mModel = (ManualFirmwareUpdateBluetoothPage) getPage();
        theBinding.setModel(mModel);
        theBinding.enableBluetoothButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getDefaultAdapter returns null on devices without Bluetooth, and no request is
                // sent when the adapter is already on, so in both cases the click does nothing.
                BluetoothAdapter theDefaultAdapter = BluetoothAdapter.getDefaultAdapter();
                if (theDefaultAdapter != null && !theDefaultAdapter.isEnabled()) {
                    Intent theEnableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // Starting the request from the fragment rather than the activity routes the
                    // result to this fragment's onActivityResult.
                    startActivityForResult(theEnableIntent, REQUEST_ENABLE_BT);
                }
            }
        });

        return theBinding.getRoot();
    }

    @Override
    public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        super.onActivityResult(aRequestCode, aResultCode, aData);
        if (aRequestCode == REQUEST_ENABLE_BT){
            // A refusal comes back as RESULT_CANCELED and leaves the model untouched, so the user
            // can press the button again.
            if (aResultCode == Activity.RESULT_OK) {
                mModel.bluetoothEnabled();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
