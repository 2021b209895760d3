/*
 * Root of a standalone wizard made of a single FamilyInvitePage for an existing family. The id
 * given at construction goes straight into the page's constructor, so the page needs no arguments
 * bundle to find it. The root also serves as the page's WizardCallbacks.
 */
package com.garmin.android.apps.gdog.family.familySetupWizard.model;

import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.lib.wizard.model.RootWizardPage;
import com.garmin.android.lib.wizard.model.WizardPageList;

public class FamilyInviteWizardRoot extends RootWizardPage {

    private static final String KEY_INVITE_PAGE = "invite_page";

    private final DbIdType mFamilyId;

    public FamilyInviteWizardRoot(FragmentActivity aActivity, DbIdType aFamilyId) {
        super(aActivity);

        mFamilyId = aFamilyId;
    }

    @Override
    protected WizardPageList createRootPageList() {
        FragmentActivity theActivity = getActivity();

        FamilyInvitePage theFamilyInvitePage = new FamilyInvitePage(theActivity, this,
                KEY_INVITE_PAGE, mFamilyId);

        return new WizardPageList(theFamilyInvitePage);
    }
}
