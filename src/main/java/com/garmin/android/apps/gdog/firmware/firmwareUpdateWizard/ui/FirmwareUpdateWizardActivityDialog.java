/*
 * Hosts the firmware update wizard as a dialog activity on the BLE wizard base. createIntent packs
 * the firmware info and path as extras, and onCreate reads them back. The first serviceConnected
 * builds a CollarFactory from the BLE service before handing on to the base class. getRootPage
 * passes whatever mDeviceFactory holds at that moment into the wizard root, and it is null until
 * serviceConnected has run. Finishing reports RESULT_OK or RESULT_CANCELED to the caller.
 */
package com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.apps.gdog.GDogFirmwareInfo;
import com.garmin.android.apps.gdog.collar.CollarFactory;
import com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.model.FirmwareUpdateWizardRoot;
import com.garmin.android.apps.gdog.widgets.wizard.ui.WizardDialogBleActivity;
import com.garmin.android.deviceinterface.RemoteGdiService;
import com.garmin.android.lib.wizard.model.RootWizardPage;

/**
 * The main activity for the firmware update wizard. This is a dialog-style
 * activity that discards any tap outside of the modal area.
 */
public class FirmwareUpdateWizardActivityDialog extends WizardDialogBleActivity
{
    private static final String FIRMWARE_INFO_KEY = "firmware info";
    private static final String FIRMWARE_PATH_KEY = "firmware path";

    private CollarFactory mDeviceFactory;
    private RemoteGdiService mBleService;

    private GDogFirmwareInfo mFirmwareInfo;
    private String mFirmwarePath;

    private FirmwareUpdateWizardRoot mRootPage;

    public FirmwareUpdateWizardActivityDialog()
    {
    }

    public static Intent createIntent(Context aContext, GDogFirmwareInfo aFirmwareInfo, String aFirmwarePath)
    {
        final Intent theIntent = new Intent(aContext, FirmwareUpdateWizardActivityDialog.class);
        theIntent.putExtra("close_on_tap_outside", false);
        theIntent.putExtra(FIRMWARE_INFO_KEY, aFirmwareInfo);
        theIntent.putExtra(FIRMWARE_PATH_KEY, aFirmwarePath);
        // REORDER_TO_FRONT with SINGLE_TOP brings an existing instance forward instead of stacking
        // a second wizard. That reuse does not call onCreate, so the new extras are not read
        // there.
        theIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        theIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return theIntent;
    }

    @Override
    protected void onCreate(Bundle aSavedInstanceState)
    {
        super.onCreate(aSavedInstanceState);

        Bundle extras = getIntent().getExtras();
        // getExtras() is non-null only when the activity was started with extras, as createIntent
        // does. The info is read back as a Parcelable.
        mFirmwareInfo = extras.getParcelable(FIRMWARE_INFO_KEY);
        mFirmwarePath = extras.getString(FIRMWARE_PATH_KEY);
    }

    @Override
    protected RootWizardPage getRootPage()
    {
        // A new root is built on every call and kept in mRootPage.
        mRootPage = new FirmwareUpdateWizardRoot(this,  mDeviceFactory, mFirmwareInfo, mFirmwarePath);
        return mRootPage;
    }

    /**
     * Returns a successful activity result to the caller.
     */
    @Override
    protected void finishWithResult()
    {
        Intent returnIntent = new Intent();
        setResult(RESULT_OK, returnIntent);

        // supportFinishAfterTransition lets any exit transition play before the activity finishes.
        this.supportFinishAfterTransition();
    }

    /**
     * Returns an activity result that indicates the firmware update was cancelled prior to completion.
     */
    @Override
    protected void finishCancelled()
    {
        Intent returnIntent = new Intent();
        setResult(RESULT_CANCELED, returnIntent);

        this.supportFinishAfterTransition();
    }

    @Override
    public void serviceConnected(RemoteGdiService aBleService)
    {
        // Ignore redundant service connected events.
        if (mBleService == null) {
            mBleService = aBleService;

            mDeviceFactory = CollarFactory.getCollarFactory(getApplicationContext(), mBleService);

            super.serviceConnected(aBleService);
        }
    }

    @Override
    public void serviceDisconnected()
    {
        // Clearing mBleService lets the next serviceConnected be accepted and rebuild
        // mDeviceFactory.
        mBleService = null;
    }
}
