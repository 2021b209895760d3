/*
 * Base for family setup wizard pages that gives every subclass the app name as its title and null
 * text for both the previous and next buttons.
 */
package com.garmin.android.apps.gdog.family.familySetupWizard.model;

import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;

public abstract class FamilyPageBase extends WizardPageBase
{
    public FamilyPageBase(FragmentActivity aActivity, WizardCallbacks aCallbacks, String aKey)
    {
        super(aActivity, aCallbacks, aKey);
    }

    @Override
    public String getTitle()
    {
        return getContext().getString(R.string.app_name);
    }

    @Override
    public String getPrevText()
    {
        // Subclasses inherit null for both button texts unless they override these methods.
        return null;
    }

    @Override
    public String getNextText()
    {
        return null;
    }

}
