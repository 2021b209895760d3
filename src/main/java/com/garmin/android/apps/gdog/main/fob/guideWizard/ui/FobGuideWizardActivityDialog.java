package com.garmin.android.apps.gdog.main.fob.guideWizard.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.garmin.android.apps.gdog.main.fob.guideWizard.model.FobGuideWizardRoot;
import com.garmin.android.apps.gdog.widgets.wizard.ui.WizardDialogActivity;
import com.garmin.android.lib.wizard.model.RootWizardPage;

/**
 * Dialog-style activity that hosts the fob guide wizard. Callers start it through createIntent,
 * and getRootPage supplies a FobGuideWizardRoot. Both finish paths set an empty result intent,
 * RESULT_OK or RESULT_CANCELED, and then finish after any shared-element transition has played
 * back.
 */
public class FobGuideWizardActivityDialog extends WizardDialogActivity {

    @NonNull
    public static Intent createIntent( @NonNull Context aContext ) {
        Intent intent = new Intent( aContext, FobGuideWizardActivityDialog.class );
        intent.putExtra( "close_on_tap_outside", false );
        // REORDER_TO_FRONT brings a running instance in the task forward instead of stacking a new
        // one, and SINGLE_TOP reuses the instance when it is already on top.
        intent.addFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT );
        intent.addFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP );
        return intent;
    }

    private FobGuideWizardRoot mRootPage;
    private Bundle mSavedInstanceState;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        this.mSavedInstanceState = savedInstanceState;
    }

    @Override
    protected RootWizardPage getRootPage() {
        // Each call builds a fresh root and overwrites the field.
        mRootPage = new FobGuideWizardRoot( this );
        return mRootPage;
    }

    @Override
    protected void finishWithResult() {
        Intent intent = new Intent();

        setResult( RESULT_OK, intent );
        // Finishes after reversing any shared-element transition, rather than ending at once.
        supportFinishAfterTransition();
    }

    @Override
    protected void finishCancelled() {
        Intent intent = new Intent();

        setResult( RESULT_CANCELED, intent );
        supportFinishAfterTransition();
    }
}
