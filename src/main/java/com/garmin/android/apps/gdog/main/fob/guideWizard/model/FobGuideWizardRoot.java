package com.garmin.android.apps.gdog.main.fob.guideWizard.model;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.lib.wizard.model.RootWizardPage;
import com.garmin.android.lib.wizard.model.WizardPageList;

/**
 * Builds the fob guide wizard as a list that holds only the one guide page.
 */
public class FobGuideWizardRoot extends RootWizardPage {
    /**
     * The page's tag, handed to FobGuidePage as its key.
     */
    private static final String KEY_FOB_GUIDE_PAGE = "fob_guide";

    public FobGuideWizardRoot( @NonNull FragmentActivity aActivity ) {
        super( aActivity );
    }

    @Override
    protected WizardPageList createRootPageList() {
        FragmentActivity theActivity = getActivity();
        // The root passes itself in as the page's WizardCallbacks.
        FobGuidePage theFobGuidePage = new FobGuidePage( theActivity, this,KEY_FOB_GUIDE_PAGE);
        return new WizardPageList( theFobGuidePage );
    }
}
