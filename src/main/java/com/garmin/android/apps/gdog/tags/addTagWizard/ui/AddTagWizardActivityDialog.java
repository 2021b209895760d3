/*
 * Hosts the add-tag wizard as a dialog-style activity for one dog, whose id must arrive as a
 * parcelable extra. createIntent builds the launch intent, and onCreate reads the id back and
 * throws when it is absent. The first BLE service connection creates the collar factory, and only
 * after that is the superclass told of the connection. getRootPage then builds the wizard's root
 * page from the dog id and that factory. Both finish paths set an empty result intent, with either
 * OK or CANCELED, before finishing.
 */
package com.garmin.android.apps.gdog.tags.addTagWizard.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.collar.CollarFactory;
import com.garmin.android.apps.gdog.tags.addTagWizard.model.AddTagWizardRoot;
import com.garmin.android.apps.gdog.widgets.wizard.ui.WizardDialogBleActivity;
import com.garmin.android.deviceinterface.RemoteGdiService;
import com.garmin.android.lib.wizard.model.RootWizardPage;

public class AddTagWizardActivityDialog extends WizardDialogBleActivity {

    private static final String DOG_ID_KEY = "dog_id";

    private DbIdType mDogId;
    private Bundle mSavedInstanceState;
    private AddTagWizardRoot mRootPage;
    private RemoteGdiService mBleService;
    private CollarFactory mDeviceFactory;

    public static Intent createIntent(Context aContext, DbIdType aDogId) {
        Intent theIntent = new Intent(aContext, AddTagWizardActivityDialog.class);
        theIntent.putExtra("close_on_tap_outside", false);
        theIntent.putExtra(DOG_ID_KEY, aDogId);
        // These flags bring an existing instance of this activity to the front
        // instead of creating a duplicate.
        theIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        theIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        return theIntent;
    }

    @Override
    public void onCreate(Bundle aSavedInstanceState) {
        super.onCreate(mSavedInstanceState);

        Bundle theExtras = getIntent().getExtras();
        if (theExtras != null) {
            // getParcelable returns null when the key is missing, and the check below turns that
            // into an exception.
            mDogId = theExtras.getParcelable(DOG_ID_KEY);
        }

        if (mDogId == null) {
            throw new IllegalStateException("Could not get dog id from extras");
        }
        mSavedInstanceState = aSavedInstanceState;
    }

    @Override
    protected RootWizardPage getRootPage() {
        // Builds a new root on every call and keeps only the latest in mRootPage. mDeviceFactory
        // is still null here unless serviceConnected has already run.
        mRootPage = new AddTagWizardRoot(this, mDogId, mDeviceFactory);
        return mRootPage;
    }

    @Override
    protected void finishWithResult() {
        Intent theIntent = new Intent();
        setResult(Activity.RESULT_OK, theIntent);
        supportFinishAfterTransition();
    }

    @Override
    protected void finishCancelled() {
        Intent theIntent = new Intent();
        setResult(Activity.RESULT_CANCELED, theIntent);
        supportFinishAfterTransition();
    }

    @Override
    public void serviceConnected(RemoteGdiService aBleService) {
        // Only the first connection creates the collar factory
        if (mBleService == null) {
            mBleService = aBleService;
            mDeviceFactory = CollarFactory.getCollarFactory(getApplicationContext(), mBleService);
            // The superclass hears of the connection only after the factory is set, so anything it
            // does in response already finds mDeviceFactory filled.
            super.serviceConnected(aBleService);
        }
    }

    @Override
    public void serviceDisconnected() {
        // Clearing the service lets the next serviceConnected call build a fresh factory and
        // notify the superclass again. The old factory stays in place until then.
        mBleService = null;
    }
}
