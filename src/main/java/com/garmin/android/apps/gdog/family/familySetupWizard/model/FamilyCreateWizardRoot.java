/*
 * Defines the create-family wizard's page order: first the family-name page, then the
 * family-created page. The created page holds its own nested list containing the invite page. All
 * three pages share the host activity and this root, and each has a distinct key.
 */
package com.garmin.android.apps.gdog.family.familySetupWizard.model;

import android.support.v4.app.FragmentActivity;

import com.garmin.android.lib.wizard.model.RootWizardPage;
import com.garmin.android.lib.wizard.model.WizardPageList;

/**
 * Root wizard page for creating a new family
 */
public class FamilyCreateWizardRoot extends RootWizardPage {

    private static final String KEY_NAME_PAGE = "name_page";
    private static final String KEY_CREATED_PAGE = "created_page";
    private static final String KEY_INVITE_PAGE = "invite_page";

    public FamilyCreateWizardRoot(FragmentActivity aActivity) {
        super( aActivity );
    }

    @Override
    protected WizardPageList createRootPageList() {
        FragmentActivity activity = getActivity();
        FamilyNamePage namePage = new FamilyNamePage(activity, this, KEY_NAME_PAGE);
        FamilyCreatedPage createdPage = new FamilyCreatedPage(activity, this, KEY_CREATED_PAGE);
        FamilyInvitePage invitePage = new FamilyInvitePage(activity, this, KEY_INVITE_PAGE);
        // The invite page is not in the root list; it is reachable only through the created page's
        // invite list.
        createdPage.setInvitePageList(new WizardPageList(invitePage));


        return new WizardPageList( namePage, createdPage);
    }

}
