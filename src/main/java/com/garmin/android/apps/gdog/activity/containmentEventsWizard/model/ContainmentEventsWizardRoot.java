/*
 * Root of a wizard with exactly one page: it keeps the dog id and date range passed in by the
 * dialog activity and, when the wizard library asks for the page list, builds a
 * ContainmentEventsPage from them under a fixed key.
 */
package com.garmin.android.apps.gdog.activity.containmentEventsWizard.model;

import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.lib.wizard.model.RootWizardPage;
import com.garmin.android.lib.wizard.model.WizardPageList;

import java.util.Date;

public class ContainmentEventsWizardRoot extends RootWizardPage
{
    ////////////////////////////////////////////////////////////////////////
    // Data Members
    ////////////////////////////////////////////////////////////////////////

    private static final String KEY_EVENTS_PAGE = "containment_events_page";

    /**
     * Kept only to be passed into the page when the page list is created.
     */
    private final DbIdType mDogId;
    private final Date mStartDate;
    private final Date mStopDate;

    ////////////////////////////////////////////////////////////////////////
    // Constructor
    ////////////////////////////////////////////////////////////////////////

    public ContainmentEventsWizardRoot(FragmentActivity aActivity, DbIdType aDogId, Date aStartDate, Date aStopDate)
    {
        super(aActivity);

        mDogId = aDogId;
        mStartDate = aStartDate;
        mStopDate = aStopDate;
    }

    @Override
    protected WizardPageList createRootPageList()
    {
        FragmentActivity theActivity = getActivity();

        // This root is passed as the page's WizardCallbacks, and the constant key is the one the
        // page's fragment later uses to look the page up.
        final ContainmentEventsPage theContainmentEventsPage = new ContainmentEventsPage(theActivity, this, KEY_EVENTS_PAGE, mDogId, mStartDate, mStopDate);

        return new WizardPageList(theContainmentEventsPage);
    }
}
