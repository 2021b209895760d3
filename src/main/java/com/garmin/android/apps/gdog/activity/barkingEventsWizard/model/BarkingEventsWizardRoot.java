/*
 * Builds the root of the barking-events wizard. It keeps the dog id and time range passed in from
 * the activity. When asked for its page list, it creates one BarkingEventsPage under a fixed key
 * and passes itself as that page's wizard callbacks.
 */
package com.garmin.android.apps.gdog.activity.barkingEventsWizard.model;

import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.lib.wizard.model.RootWizardPage;
import com.garmin.android.lib.wizard.model.WizardPageList;

import java.util.Date;

public class BarkingEventsWizardRoot extends RootWizardPage {

     private static final String KEY_EVENTS_PAGE = "bark_events_page";

     final private DbIdType mDogId;
     final private Date mStartDate;
     final private Date mStopDate;

     public BarkingEventsWizardRoot(
             final FragmentActivity aActivity,
             final DbIdType aDogId,
             final Date aStartDate,
             final Date aStopDate)
     {
          super(aActivity);

          mDogId = aDogId;
          mStartDate = aStartDate;
          mStopDate = aStopDate;
     }

     @Override
     protected WizardPageList createRootPageList() {
          FragmentActivity theActivity = getActivity();

          BarkingEventsPage theBarkingEventsPage = new BarkingEventsPage(
                  theActivity,
                  this,
                  KEY_EVENTS_PAGE,
                  mDogId,
                  mStartDate,
                  mStopDate);

          // The list holds only this one page, so the wizard has no other step to move to.
          return new WizardPageList(theBarkingEventsPage);
     }
}
