/*
 * The single page of the key fob guide wizard: it builds its fragment from the page key, takes its
 * title and dismiss-button label from string resources, and turns a dismiss press into a CLOSE
 * action. The fragment's take-me-there button also calls onPrevButtonPressed, so the wizard closes
 * before the app moves on to the family screens.
 */
package com.garmin.android.apps.gdog.main.fob.guideWizard.model;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.main.fob.guideWizard.ui.FobGuideWizardFragment;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;

public class FobGuidePage extends WizardPageBase {

    private static final String TAG = FobGuidePage.class.getSimpleName();

    public FobGuidePage( @NonNull FragmentActivity aActivity, @NonNull WizardCallbacks aCallbacks,
        @NonNull String aTag ) {
        super( aActivity, aCallbacks, aTag );
    }

    @Override
    public Fragment createFragment() {
        return FobGuideWizardFragment.newInstance( getKey() );
    }

    @Override
    public Bundle saveState() {
        // The page keeps no state, so an empty Bundle is all there is to restore.
        Bundle outState = new Bundle();
        return outState;
    }

    @Override
    public String getTitle() {
        return getContext().getString( R.string.add_or_remove_key_fob );
    }

    @Override
    public String getPrevText() {
        return getContext().getString( R.string.Common_dismiss );
    }

    @Override
    public String getNextText() {
        return null;
    }

    @Override
    public void onPrevButtonPressed() {
        // No result data goes with the close, so the CLOSE action carries null.
        performAction( WizardPageAction.CLOSE, null );
    }

    @Override
    public void onPageShown( Bundle aBundle ) {
        super.onPageShown( aBundle );
    }
}
