/*
 * Launches and backs a dialog-style wizard that sets up a training fence for one dog or for two
 * dogs. A caller builds the launch intent with a createIntent overload. onCreate reads the dog ids
 * and positions from the extras and rejects a launch with no first dog. When the device service
 * connects, the collar factory is built, and getRootPage hands it with the dogs to the wizard's
 * root page. The wizard ends through finishWithResult or finishCancelled, each of which sets the
 * activity result before finishing.
 */
package com.garmin.android.apps.gdog.dashboard.training.fenceSetupWizard.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.collar.CollarFactory;
import com.garmin.android.apps.gdog.dashboard.training.fenceSetupWizard.model.FenceSetupWizardRoot;
import com.garmin.android.apps.gdog.widgets.wizard.ui.WizardDialogBleActivity;
import com.garmin.android.deviceinterface.RemoteGdiService;
import com.garmin.android.lib.wizard.model.RootWizardPage;

/**
 * Activity that displays a dialog to handle the fence setup wizard flow
 */
public class FenceSetupWizardActivityDialog extends WizardDialogBleActivity {
    /**
     * to signal the extra passed to this activity pertaining to the dbidtype of the device (dog)
     */
    public static final String DOG_ID_INFO_KEY = "dog id key";
    /**
     * Extra key for the second dog's id; only the two-dog createIntent sets it.
     */
    public static final String DOG_ID_INFO_KEY2 = "dog id key2";

    /**
     * to signal the extra passed to this activity pertaining to the dog position
     */
    public static final String DOG_POSITION = "dog_position";
    public static final String DOG_POSITION2 = "dog_position2";
    /**
     * Set by the first serviceConnected and cleared by serviceDisconnected; while it is non-null,
     * repeated connect callbacks are ignored.
     */
    private RemoteGdiService mBleService;

    /**
     * the dog id for this fence
     */
    private DbIdType mDbIdType;
    /**
     * Stays null when the activity was started with the single-dog intent.
     */
    private DbIdType mDbIdType2;

    /**
     * the factory containing the dog
     */
    private CollarFactory mDeviceFactory;
    /**
     * maintains the position of the dog in the dogFactory
     */
    private int mDogPosition;
    /**
     * -1 when no second position was passed; this value selects the single-dog root page and keeps
     * DOG_POSITION2 out of the result intent.
     */
    private int mDogPosition2;
    /**
     * The root wiz page
     */
    private FenceSetupWizardRoot mRootPage;

    /**
     * Creates an intent with the dbidtype and dog position for when we
     * start this activity
     */
    public static Intent createIntent(Context aContext, DbIdType aDbIdType, int aDogPosition) {
        Intent theIntent = new Intent(aContext, FenceSetupWizardActivityDialog.class);
        theIntent.putExtra(DOG_ID_INFO_KEY, aDbIdType);
        theIntent.putExtra(DOG_POSITION, aDogPosition);
        theIntent.putExtra("close_on_tap_outside", false);
        // REORDER_TO_FRONT brings an existing instance of this activity to the front instead of
        // stacking a new one, and SINGLE_TOP reuses the instance already on top.
        theIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        theIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return theIntent;
    }

    /**
     * Two-dog variant with the same flags; passing -1 as aDogPosition2 makes the activity behave
     * as if only one dog was given.
     */
    public static Intent createIntent(Context aContext, DbIdType aDbIdType, int aDogPosition, DbIdType aDbIdType2,
                                      int aDogPosition2) {
        Intent theIntent = new Intent(aContext, FenceSetupWizardActivityDialog.class);
        theIntent.putExtra(DOG_ID_INFO_KEY, aDbIdType);
        theIntent.putExtra(DOG_POSITION, aDogPosition);
        theIntent.putExtra(DOG_ID_INFO_KEY2, aDbIdType2);
        theIntent.putExtra(DOG_POSITION2, aDogPosition2);
        theIntent.putExtra("close_on_tap_outside", false);
        theIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        theIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return theIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are checked before super.onCreate, so an intent without a usable first dog
        // throws before the base activity does any setup.
        Bundle theExtras = getIntent().getExtras();
        if (theExtras != null) {
            mDbIdType = theExtras.getParcelable(DOG_ID_INFO_KEY);
            mDbIdType2 = theExtras.getParcelable(DOG_ID_INFO_KEY2);
            // Missing positions default to -1; with no extras at all the positions keep their
            // field default of 0, but the null id check below still throws.
            mDogPosition = theExtras.getInt(DOG_POSITION, -1);
            mDogPosition2 = theExtras.getInt(DOG_POSITION2, -1);
        }

        if (mDbIdType == null) {
            throw new IllegalStateException("Could not get fence info from extras");
        }

        // Only the first dog is required; a missing second dog is allowed and shows up as -1.
        if (mDogPosition < 0) {
            throw new IllegalStateException("Could not get dog id from extras");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected RootWizardPage getRootPage() {
        // Example: the one-dog intent leaves mDogPosition2 at -1, so the four-argument root is
        // built; any other value builds the two-dog root. mDeviceFactory is null until
        // serviceConnected has run.
        if(mDogPosition2 == -1) {
            mRootPage = new FenceSetupWizardRoot(this, mDbIdType, mDeviceFactory, mDogPosition);
        }else {
            mRootPage = new FenceSetupWizardRoot(this, mDbIdType, mDbIdType2, mDeviceFactory, mDogPosition, mDogPosition2);
        }
        return mRootPage;
    }

    @Override
    protected void finishWithResult() {
        Intent theIntent = new Intent();
        // The caller gets back the positions the wizard ran for; the second one is added only for
        // a two-dog run.
        theIntent.putExtra(DOG_POSITION, mDogPosition);
        if(mDogPosition2 != -1) {
            theIntent.putExtra(DOG_POSITION2, mDogPosition2);
        }
        setResult(Activity.RESULT_OK, theIntent);
        supportFinishAfterTransition();
    }

    @Override
    protected void finishCancelled() {
        Intent theIntent = new Intent();
        // A cancel returns an empty intent with no positions.
        setResult(Activity.RESULT_CANCELED, theIntent);
        supportFinishAfterTransition();
    }

    /* BLE */

    @Override
    public void serviceConnected(RemoteGdiService aBleService) {
        if (mBleService == null) {
            mBleService = aBleService;
            // The collar factory is built from the application context and the connected service;
            // this is the factory that getRootPage passes to the root page.
            mDeviceFactory = CollarFactory.getCollarFactory(getApplicationContext(),mBleService);
            // The base class is told about the service only on the first connection, after the
            // factory exists.
            super.serviceConnected(aBleService);
        }
    }


    @Override
    public void serviceDisconnected() {
        // Only the service reference is dropped; the old factory stays in place until the next
        // serviceConnected replaces it.
        mBleService = null;
    }
}
