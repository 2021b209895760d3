/*
 * Dialog-style activity that hosts the manual firmware update wizard for one dog. createIntent
 * packs the dog id and onCreate requires it. serviceConnected builds the CollarFactory from the
 * first connected RemoteGdiService, and getRootPage builds the wizard root from this activity,
 * that factory and the dog id. Both finish methods set an empty result intent and finish after any
 * exit transition.
 */
package com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.collar.CollarFactory;
import com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.model.ManualFirmwareUpdateWizardRoot;
import com.garmin.android.apps.gdog.widgets.wizard.ui.WizardDialogBleActivity;
import com.garmin.android.deviceinterface.RemoteGdiService;
import com.garmin.android.lib.wizard.model.RootWizardPage;

public class ManualFirmwareUpdateWizardActivityDialog extends WizardDialogBleActivity {

    private static final String DOG_ID_KEY = "dog_id";

    private CollarFactory mDeviceFactory;
    private RemoteGdiService mBleService;
    private ManualFirmwareUpdateWizardRoot mRootPage;
    private DbIdType mDogId;

    public static Intent createIntent(Context aContext, DbIdType aDogId) {
        Intent theIntent = new Intent(aContext, ManualFirmwareUpdateWizardActivityDialog.class);
        theIntent.putExtra("close_on_tap_outside", false);
        theIntent.putExtra(DOG_ID_KEY, aDogId);
        // REORDER_TO_FRONT brings an existing instance of this activity forward instead of
        // stacking a new one, and SINGLE_TOP reuses it when it is already on top.
        theIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        theIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return theIntent;
    }

    @Override
    protected void onCreate(Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);
        Bundle theExtras = getIntent().getExtras();
        if (theExtras != null) {
            mDogId = theExtras.getParcelable(DOG_ID_KEY);
        }

        // Missing extras and a missing id both end here, so the activity cannot run without a dog
        // id.
        if (mDogId == null) {
            throw new IllegalStateException("Could not get dog id from extras");
        }
    }

    @Override
    protected RootWizardPage getRootPage() {
        // Builds a fresh root on every call and stores it; mDeviceFactory is still null if this
        // runs before serviceConnected.
        mRootPage =
                new ManualFirmwareUpdateWizardRoot(this, mDeviceFactory, mDogId);
        return mRootPage;
    }

    @Override
    protected void finishWithResult() {
        Intent theIntent = new Intent();
        setResult(RESULT_OK, theIntent);
        supportFinishAfterTransition();
    }

    @Override
    protected void finishCancelled() {
        Intent theIntent = new Intent();
        setResult(RESULT_CANCELED, theIntent);
        supportFinishAfterTransition();
    }

    @Override
    public void serviceConnected(RemoteGdiService aBleService) {
        // Only the first connection is handled; later calls are ignored until serviceDisconnected
        // clears mBleService. The factory is assigned before super.serviceConnected, so the base
        // class already sees it.
        if (mBleService == null) {
            mBleService = aBleService;
            mDeviceFactory = CollarFactory.getCollarFactory(getApplicationContext(), mBleService);
            super.serviceConnected(aBleService);
        }
    }

    @Override
    public void serviceDisconnected() {
        // mDeviceFactory is kept here, and the next connection replaces it.
        mBleService = null;
    }
}
