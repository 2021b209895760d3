/*
 * Dialog-style activity hosting the fob removal wizard for one dog. The dog id is required in the
 * launch intent. A collar factory is built from the BLE service when it first connects, and
 * getRootPage passes that factory into the root page. Finishing the wizard sets an OK or CANCELED
 * result with an empty intent and then ends the activity through the shared-element transition
 * path.
 */
package com.garmin.android.apps.gdog.fob.removeFobWizard.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.collar.CollarFactory;
import com.garmin.android.apps.gdog.fob.removeFobWizard.model.FobRemovalWizardRoot;
import com.garmin.android.apps.gdog.widgets.wizard.ui.WizardDialogBleActivity;
import com.garmin.android.deviceinterface.RemoteGdiService;
import com.garmin.android.lib.wizard.model.RootWizardPage;

public class FobRemovalWizardActivityDialog extends WizardDialogBleActivity {
    private static final String DOG_ID_KEY = "dog_id";

    private DbIdType mDogId;
    private FobRemovalWizardRoot mRootPage;
    private Bundle mSavedInstanceState;
    private RemoteGdiService mBleService;
    private CollarFactory mDeviceFactory;

    public static Intent createIntent(Context context, DbIdType dogId) {
        Intent intent = new Intent(context, FobRemovalWizardActivityDialog.class);
        intent.putExtra("close_on_tap_outside", false);
        intent.putExtra(DOG_ID_KEY, dogId);

        // Reuse an existing instance instead of stacking a new one
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(mSavedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mDogId = (DbIdType) extras.getParcelable(DOG_ID_KEY);

        }
        // Missing extras and a missing id both end here, so this activity cannot run without a
        // dog.
        if (mDogId == null) {
            throw new IllegalStateException("Could not get dog id from extras");
        }

        // Kept only in this field; nothing else in this class reads it.
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    protected RootWizardPage getRootPage() {
        // Builds a new root page on every call and replaces mRootPage. The page receives the
        // factory as it stands at that moment, which is null if the service has not connected yet.
        mRootPage = new FobRemovalWizardRoot(this, mDogId, mDeviceFactory);
        return mRootPage;
    }

    @Override
    protected void finishWithResult() {
        Intent i = new Intent();
        setResult(RESULT_OK, i);

        supportFinishAfterTransition();
    }

    @Override
    protected void finishCancelled() {
        Intent i = new Intent();
        setResult(RESULT_CANCELED, i);

        supportFinishAfterTransition();
    }

    @Override
    public void serviceConnected(RemoteGdiService bleService) {
        // Handles only the first connection while no service is held, so repeated callbacks do not
        // rebuild the factory or rerun the base setup. The factory is assigned before
        // super.serviceConnected so that the base logic sees it set.
        if (mBleService == null) {
            mBleService = bleService;
            mDeviceFactory = CollarFactory.getCollarFactory(getApplicationContext(), mBleService);
            super.serviceConnected(bleService);
        }
    }

    @Override
    public void serviceDisconnected() {
        // Dropping the service lets the next serviceConnected be processed again. mDeviceFactory
        // is kept until then.
        mBleService = null;
    }
}
