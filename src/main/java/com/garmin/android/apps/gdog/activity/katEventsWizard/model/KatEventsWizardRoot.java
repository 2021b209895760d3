package com.garmin.android.apps.gdog.activity.katEventsWizard.model;

import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.lib.wizard.model.RootWizardPage;
import com.garmin.android.lib.wizard.model.WizardPageList;

import java.util.Date;

/**
 * Root page for the Keep away Tag events wizard
 */
public class KatEventsWizardRoot extends RootWizardPage {

    /**
     * String keys for wizard pages
     */
    private static final String KEY_EVENTS_PAGE = "tags_events_page";


    /**
     * This dialog is verbose in its data needs. This constructor is called from the activity
     * so we need to retain references to the ids and dates
     */
    private final DbIdType mDogId;
    /**
     * Start date for the dialog (for interval filtering purposes)
     */
    private final Date mStartDate;
    /**
     * End date for the dialog (for interval filtering purposes)
     */
    private final Date mStopDate;

    /**
     * Constructor
     *
     * @param aActivity   Host activity
     * @param aDogId      The owning dog id
     * @param aStartDate  Start date for the interval we'd like to filter by
     * @param aStopDate   Stop date for the interval we'd like to filter by
     */
    public KatEventsWizardRoot(FragmentActivity aActivity, DbIdType aDogId, Date aStartDate, Date aStopDate) {
        super(aActivity);

        // These values are kept because the page is built later in createRootPageList, not in this
        // constructor.
        mDogId = aDogId;
        mStartDate = aStartDate;
        mStopDate = aStopDate;
    }

    @Override
    protected WizardPageList createRootPageList() {
        // The wizard has a single page. KEY_EVENTS_PAGE becomes its key, which createFragment
        // passes into the fragment's arguments.
        FragmentActivity theActivity = getActivity();
        KatEventsPage theEventsPage = new KatEventsPage(theActivity, this, KEY_EVENTS_PAGE, mDogId, mStartDate, mStopDate);

        return new WizardPageList(theEventsPage);
    }
}
