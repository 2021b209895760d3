/*
 * Fragment that draws a FamilyCreatedPage through its data-binding layout, with the page bound as
 * the layout's model.
 */
package com.garmin.android.apps.gdog.family.familySetupWizard.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.gdog.databinding.FamilyCreatedPageBinding;
import com.garmin.android.apps.gdog.family.familySetupWizard.model.FamilyCreatedPage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

public class FamilyCreatedWizardFragment extends WizardPageFragmentBase
{
    public static Fragment newInstance(String aKey)
    {
        Bundle args = new Bundle();
        // The page key goes into the arguments under "key"; fragment arguments survive
        // re-creation, unlike fields set by a constructor.
        args.putString("key", aKey);

        FamilyCreatedWizardFragment theFragment = new FamilyCreatedWizardFragment();
        theFragment.setArguments(args);
        return theFragment;

    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState)
    {
        // attachToParent is false because the fragment framework adds the returned view to the
        // container itself.
        FamilyCreatedPageBinding theBinding = FamilyCreatedPageBinding.inflate(aInflater, aContainer, false);
        View theView = theBinding.getRoot();

        // The cast expects this fragment to be created only for a FamilyCreatedPage; any other
        // page type throws ClassCastException here.
        FamilyCreatedPage theModel = (FamilyCreatedPage)getPage();
        theBinding.setModel(theModel);

        return theView;
    }
}
