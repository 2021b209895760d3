/*
 * Shared base for the dog profile wizard pages: each subclass gets the dog profile string as its
 * title, and null for both the previous and next button text unless it overrides them.
 */
package com.garmin.android.apps.gdog.profile.setupProfileWizard.model;

import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;

/**
 * Abstract base class for wizard pages in this use case.
 * 
 */
public abstract class DogProfilePageBase extends WizardPageBase
{
    public DogProfilePageBase( FragmentActivity aActivity, WizardCallbacks aCallbacks, String aKey )
    {
        super( aActivity, aCallbacks, aKey );
    }

    @Override
    public String getTitle()
    {
        return getContext().getString( R.string.dog_profile );
    }

    @Override
    public String getPrevText()
    {
        return null;
    }

    @Override
    public String getNextText()
    {
        return null;
    }
}
