/*
 * Runs a dialog-style wizard that edits a CorrectionConfig for one dog and returns the edited
 * config to the caller as an activity result. createIntent packs the config and dog id as extras,
 * and onCreate reads and checks them before the superclass starts. getRootPage builds the wizard
 * root from that config and keeps it, so finishWithResult can later ask the same root for the
 * edited config. The dog id is sent back with the result so the caller can tell which dog it
 * belongs to.
 */
package com.garmin.android.apps.gdog.tags.tagCorrectiveActionWizard.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.apps.gdog.CorrectionConfig;
import com.garmin.android.apps.gdog.tags.tagCorrectiveActionWizard.model.TagCorrectiveActionWizardRoot;
import com.garmin.android.apps.gdog.widgets.wizard.ui.WizardDialogActivity;
import com.garmin.android.lib.wizard.model.RootWizardPage;

public class TagCorrectiveActionWizardActivityDialog extends WizardDialogActivity {

    public static final String CORRECTION_CONFIG_KEY = "correction config";
    public static final String DOG_ID_KEY = "dog_id";

    private CorrectionConfig mCorrectionConfig;

    private int mDogId;
    private TagCorrectiveActionWizardRoot mRootPage;

    /**
     * The int passed as aPosition is stored under DOG_ID_KEY, so onCreate reads it back as the dog
     * id and rejects it when negative. REORDER_TO_FRONT and SINGLE_TOP bring an already running
     * instance forward instead of stacking a second copy.
     */
    public static Intent createIntent(Context aContext, CorrectionConfig aCorrectionConfig,
            int aPosition) {

        Intent theIntent = new Intent(aContext, TagCorrectiveActionWizardActivityDialog.class);
        theIntent.putExtra(CORRECTION_CONFIG_KEY, aCorrectionConfig);
        theIntent.putExtra(DOG_ID_KEY, aPosition);
        theIntent.putExtra("close_on_tap_outside", false);
        theIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        theIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return theIntent;
    }

    @Override
    protected void onCreate(Bundle aSavedInstanceState) {
        // Get the correction config and dog id
        Bundle theExtras = getIntent().getExtras();
        if (theExtras != null) {
            mCorrectionConfig = theExtras.getParcelable(CORRECTION_CONFIG_KEY);
            // A missing key gives -1, which the check below turns into an exception.
            mDogId = theExtras.getInt(DOG_ID_KEY, -1);
        }

        if (mCorrectionConfig == null) {
            throw new IllegalStateException("Could not get correction config info from extras");
        }

        if (mDogId < 0) {
            throw new IllegalStateException("Could not get dog id from extras");
        }

        super.onCreate(aSavedInstanceState);
    }

    @Override
    protected RootWizardPage getRootPage() {
        mRootPage = new TagCorrectiveActionWizardRoot(this, mCorrectionConfig);
        return mRootPage;
    }

    @Override
    protected void finishWithResult() {
        Intent theIntent = new Intent();

        // Get the resulting correction config
        CorrectionConfig theResults = mRootPage.collectResult();
        theIntent.putExtra(CORRECTION_CONFIG_KEY, theResults);

        // Add the dog id
        theIntent.putExtra(DOG_ID_KEY, mDogId);

        setResult(Activity.RESULT_OK, theIntent);
        finish();
    }

    @Override
    protected void finishCancelled() {
        Intent theIntent = new Intent();
        setResult(Activity.RESULT_CANCELED, theIntent);
        finish();
    }

}
