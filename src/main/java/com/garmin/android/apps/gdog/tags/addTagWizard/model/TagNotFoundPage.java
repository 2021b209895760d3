/*
 * Shows the page for a search that found no tag. Cancel closes the wizard. The "try again" button
 * performs BACK instead of CONTINUE, so the wizard returns one page rather than moving forward.
 */
package com.garmin.android.apps.gdog.tags.addTagWizard.model;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.tags.addTagWizard.ui.TagNotFoundWizardFragment;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;

public class TagNotFoundPage extends WizardPageBase
{
    public TagNotFoundPage(FragmentActivity aActivity, WizardCallbacks aCallbacks, String aTitle)
    {
        super(aActivity, aCallbacks, aTitle);
    }

    @Override
    public Fragment createFragment()
    {
        return TagNotFoundWizardFragment.newInstance(getKey());
    }

    @Override
    public String getTitle()
    {
        return getContext().getString(R.string.no_tags_found);
    }

    @Override
    public String getPrevText()
    {
        return getContext().getString(R.string.Common_cancel);
    }

    @Override
    public void onPrevButtonPressed()
    {
        // Cancel ends the whole wizard instead of stepping back.
        performAction(WizardPageAction.CLOSE, null);
    }

    @Override
    public String getNextText()
    {
        return getContext().getString(R.string.try_again);
    }

    @Override
    public void onNextButtonPressed()
    {
        // BACK returns to the previous page, so "try again" moves backward even though it sits on
        // the Next button.
        performAction(WizardPageAction.BACK, null);
    }
}
