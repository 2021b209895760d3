/*
 * Root of the family creation wizard: it builds the welcome, name and created pages in that order
 * and reads results back from them by key. The invite page is not in the root list; instead it is
 * given to the created page as that page's own page list. getFamilyId and existingFamilyWasJoined
 * both look up a page by key and throw IllegalStateException if the lookup does not give a page of
 * the expected type.
 */
package com.garmin.android.apps.gdog.family.familySetupWizard.model;

import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.lib.wizard.model.RootWizardPage;
import com.garmin.android.lib.wizard.model.WizardPage;
import com.garmin.android.lib.wizard.model.WizardPageList;

public class FamilyWizardRoot extends RootWizardPage
{
    /**
     * The same constants are used when the pages are built and when they are found again with
     * findByKey, so a key must not differ between those two uses.
     */
    private final static String KEY_WELCOME_PAGE = "welcome";
    private final static String KEY_NAME_PAGE = "name_page";
    private final static String KEY_CREATED_PAGE = "created_page";
    private final static String KEY_INVITE_PAGE = "invite_page";


    public FamilyWizardRoot(FragmentActivity aActivity)
    {
        super(aActivity);
    }

    @Override
    protected WizardPageList createRootPageList()
    {
        FragmentActivity theActivity = getActivity();
        FamilyWelcomePage theLoginWelcomePage = new FamilyWelcomePage(theActivity, this, KEY_WELCOME_PAGE);
        FamilyNamePage theFamilyNamePage = new FamilyNamePage(theActivity, this, KEY_NAME_PAGE);
        FamilyCreatedPage theFamilyCreatedPage = new FamilyCreatedPage(theActivity, this, KEY_CREATED_PAGE);
        FamilyInvitePage theFamilyInvitePage = new FamilyInvitePage(theActivity, this, KEY_INVITE_PAGE);

        // The invite page can only be reached through the created page's own list, not as a fourth
        // root page.
        theFamilyCreatedPage.setInvitePageList(new WizardPageList(theFamilyInvitePage));
        return new WizardPageList(theLoginWelcomePage, theFamilyNamePage, theFamilyCreatedPage);
    }

    public DbIdType getFamilyId()
    {
        // The instanceof check rejects both a null result and a page of another type, since
        // instanceof is false for null.
        WizardPage thePage = findByKey(KEY_CREATED_PAGE);

        if(!(thePage instanceof FamilyCreatedPage))
            throw new IllegalStateException("Could not get family created page");

        FamilyCreatedPage theFamilyCreatedPage = (FamilyCreatedPage)thePage;
        return theFamilyCreatedPage.getFamilyId();
    }

    public boolean existingFamilyWasJoined() {
        // Like getFamilyId, this throws rather than returning a default when the welcome page
        // cannot be found by its key.
        WizardPage thePage = findByKey(KEY_WELCOME_PAGE);

        if(!(thePage instanceof FamilyWelcomePage))
            throw new IllegalStateException("Could not get family welcome page");

        FamilyWelcomePage theFamilyWelcomePage = (FamilyWelcomePage)thePage;
        return theFamilyWelcomePage.existingFamilyWasJoined();
    }
}
