/*
 * Shows a static wizard page built from the choking-hazard layout, with no model and no listener.
 * newInstance stores the page key under "key" in the fragment arguments, beside the other wizard
 * pages. onCreateView inflates and binds the layout, and onDestroyView unbinds it so no bound
 * reference outlives the view hierarchy.
 */
package com.garmin.android.apps.gdog.tags.addTagWizard.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

public class ChokingHazardWizardFragment extends WizardPageFragmentBase {

    public static Fragment newInstance(String aKey) {
        Bundle theArgs = new Bundle();
        theArgs.putString("key", aKey);
        ChokingHazardWizardFragment theFragment = new ChokingHazardWizardFragment();
        theFragment.setArguments(theArgs);
        return theFragment;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        View theView = aInflater.inflate(R.layout.choking_hazard_layout, aContainer, false);

        ButterKnife.bind(this, theView);

        return theView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
