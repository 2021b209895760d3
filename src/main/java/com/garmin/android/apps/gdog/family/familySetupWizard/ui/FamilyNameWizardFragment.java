/*
 * Shows the family-name wizard page by inflating its data-binding layout and binding it to the
 * current wizard page. The binding links the layout to the page's model.
 */
package com.garmin.android.apps.gdog.family.familySetupWizard.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.gdog.databinding.FamilyNamePageBinding;
import com.garmin.android.apps.gdog.family.familySetupWizard.model.FamilyNamePage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

public class FamilyNameWizardFragment extends WizardPageFragmentBase {
    private static final String TAG = FamilyNameWizardFragment.class.getSimpleName();

    /**
     * Stores the page key under "key" in the fragment arguments, which the framework keeps across
     * recreation.
     */
    public static Fragment newInstance(String aKey) {
        Bundle theArgs = new Bundle();
        theArgs.putString("key", aKey);
        FamilyNameWizardFragment theFragment = new FamilyNameWizardFragment();
        theFragment.setArguments(theArgs);
        return theFragment;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        FamilyNamePageBinding theBinding = FamilyNamePageBinding.inflate(aInflater, aContainer, false);
        View theView = theBinding.getRoot();
        // The cast throws ClassCastException if the attached page is not a FamilyNamePage.
        FamilyNamePage theModel = (FamilyNamePage) getPage();
        theBinding.setModel(theModel);

        return theView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
