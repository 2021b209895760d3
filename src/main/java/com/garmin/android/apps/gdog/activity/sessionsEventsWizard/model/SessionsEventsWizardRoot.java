/*
 * Root of a one-page wizard. It keeps the dog id and the start and stop dates given at
 * construction. When its page list is requested, it builds a single SessionsEventsPage that loads
 * and shows that dog's sessions for the range.
 */
package com.garmin.android.apps.gdog.activity.sessionsEventsWizard.model;

import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.lib.wizard.model.RootWizardPage;
import com.garmin.android.lib.wizard.model.WizardPageList;

import java.util.Date;

public class SessionsEventsWizardRoot extends RootWizardPage {

    private static final String KEY_EVENTS_PAGE = "sessions_events_page";

    private final Date mStartDate, mStopDate;
    private final DbIdType mDogId;

    public SessionsEventsWizardRoot(FragmentActivity activity, DbIdType dogId, Date startDate, Date stopDate) {
        super(activity);

        mDogId = dogId;
        mStartDate = startDate;
        mStopDate = stopDate;
    }

    @Override
    protected WizardPageList createRootPageList() {

        FragmentActivity activity = getActivity();
        // The constant key is passed to the page, and the page's createFragment forwards it to the
        // fragment through getKey().
        SessionsEventsPage page = new SessionsEventsPage(activity, this, KEY_EVENTS_PAGE, mDogId, mStartDate, mStopDate);

        WizardPageList pageList = new WizardPageList(
            page
        );

        return pageList;
    }
}
