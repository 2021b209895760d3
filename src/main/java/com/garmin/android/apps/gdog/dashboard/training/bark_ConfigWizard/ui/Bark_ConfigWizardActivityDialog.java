/*
 * Hosts the bark configuration wizard for one dog as a dialog-styled activity tied to the collar
 * BLE service. createIntent carries the dog's DbIdType and list position, and onCreate requires
 * both. serviceConnected builds the CollarFactory that getRootPage passes into
 * Bark_ConfigWizardRoot. When the wizard ends, finishWithResult hands the dog position back to the
 * caller with RESULT_OK. finishCancelled returns RESULT_CANCELED with no data.
 */
package com.garmin.android.apps.gdog.dashboard.training.bark_ConfigWizard.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.collar.CollarFactory;
import com.garmin.android.apps.gdog.dashboard.training.bark_ConfigWizard.model.Bark_ConfigWizardRoot;
import com.garmin.android.apps.gdog.widgets.wizard.ui.WizardDialogBleActivity;
import com.garmin.android.deviceinterface.RemoteGdiService;
import com.garmin.android.lib.wizard.model.RootWizardPage;

public class Bark_ConfigWizardActivityDialog extends WizardDialogBleActivity {
    public static final String DOG_ID_INFO_KEY = "dog id key";
    public static final String DOG_POSITION = "dog_position";

    private DbIdType mDbIdType;
    private int mDogPosition;
    private RemoteGdiService mBleService;
    private CollarFactory mDeviceFactory;
    private Bark_ConfigWizardRoot mRootPage;

    /**
     * @param aContext  Context
     * @param aDogId    DogId
     * @param aPosition Dog position
     * @return Intent
     */
    public static Intent createIntent(Context aContext, DbIdType aDogId, int aPosition) {
        Intent theIntent = new Intent(aContext, Bark_ConfigWizardActivityDialog.class);
        theIntent.putExtra(DOG_ID_INFO_KEY, aDogId);
        theIntent.putExtra(DOG_POSITION, aPosition);
        // Passes false under the close_on_tap_outside key along with the dog data.
        theIntent.putExtra("close_on_tap_outside", false);
        // An existing instance is brought forward and one already on top is reused, instead of
        // stacking a second wizard.
        theIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        theIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        return theIntent;
    }

    @Override
    protected void onCreate(Bundle aSavedInstanceState) {

        // Extras are read and checked before super.onCreate, so a missing dog id or position stops
        // the activity before the base wizard setup runs. A missing position key yields -1, which
        // trips the second check.
        Bundle theExtras = getIntent().getExtras();
        if (theExtras != null) {
            mDbIdType = theExtras.getParcelable(DOG_ID_INFO_KEY);
            mDogPosition = theExtras.getInt(DOG_POSITION, -1);
        }

        if (mDbIdType == null) {
            throw new IllegalStateException("Could not get bark info from extras");
        }

        if (mDogPosition < 0) {
            throw new IllegalStateException("Could not get dog id from extras");
        }

        super.onCreate(aSavedInstanceState);
    }

    @Override
    protected RootWizardPage getRootPage() {
        // Receives whatever mDeviceFactory holds at this call; only serviceConnected sets it.
        mRootPage = new Bark_ConfigWizardRoot(this, mDbIdType, mDeviceFactory);
        return mRootPage;
    }

    @Override
    protected void finishWithResult() {
        Intent theIntent = new Intent();
        theIntent.putExtra(DOG_POSITION, mDogPosition);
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
        // Only the first connection after start, or after serviceDisconnected, builds a factory
        // and reaches the base class. Repeated calls while a service is held are ignored.
        if (mBleService == null) {
            mBleService = aBleService;
            mDeviceFactory = CollarFactory.getCollarFactory(getApplicationContext(), mBleService);
            super.serviceConnected(aBleService);
        }
    }

    @Override
    public void serviceDisconnected() {
        // Clearing the reference lets the next serviceConnected rebuild the factory; the old
        // factory stays in mDeviceFactory until then.
        mBleService = null;
    }
}
