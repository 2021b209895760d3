/*
 * Wizard page that shows progress while joining a family and moves on when a controller reports
 * that the join is done. onPageShown creates a SharedFamilyJoinProgressControllerIntf bound to an
 * inner listener. When that listener gets transitionToDashboard, it records DASHBOARD as the next
 * page and fires CONTINUE. onPageHidden detaches the listener, so it must run after onPageShown,
 * because mController is only set there.
 */
package com.garmin.android.apps.gdog.family.familySetupWizard.model;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.ClientFamilyJoinProgressControllerIntf;
import com.garmin.android.apps.gdog.SharedFamilyJoinProgressControllerIntf;
import com.garmin.android.apps.gdog.family.familySetupWizard.ui.FamilyProgressWizardFragment;
import com.garmin.android.apps.gdog.login.loginWizard.model.LoginPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;

public class FamilySyncProgressPage extends LoginPageBase
{
    private static final String TAG = FamilySyncProgressPage.class.getSimpleName();

    private SharedFamilyJoinProgressControllerIntf mController;
    /**
     * Callback given to the controller; it sets mNextPage before performAction, so anything
     * reading getNextPage during the continue already sees DASHBOARD.
     */
    private final ClientFamilyJoinProgressControllerIntf mListener = new ClientFamilyJoinProgressControllerIntf() {
        @Override
        public void transitionToDashboard()
        {
            mNextPage = FamilyNextPage.DASHBOARD;
            performAction(WizardPageAction.CONTINUE, null);
        }

    };

    /**
     * Starts as DASHBOARD and the listener only ever sets DASHBOARD, so getNextPage returns
     * DASHBOARD in every case shown.
     */
    private FamilyNextPage mNextPage = FamilyNextPage.DASHBOARD;


    public FamilySyncProgressPage(FragmentActivity aActivity, WizardCallbacks aCallbacks, String aTag)
    {
        super(aActivity, aCallbacks, aTag);
    }

    @Override
    public void onPageShown(Bundle aBundle)
    {
        super.onPageShown(aBundle);
        mController = SharedFamilyJoinProgressControllerIntf.create(mListener);
    }

    @Override
    public void onPageHidden()
    {
        super.onPageHidden();
        // Clearing the listener stops later controller callbacks from advancing a hidden page;
        // calling this before onPageShown throws NullPointerException, because mController is
        // still null.
        mController.setListener(null);
    }

    @Override
    public Fragment createFragment()
    {
        return FamilyProgressWizardFragment.newInstance(getKey());
    }

    public FamilyNextPage getNextPage()
    {
        return mNextPage;
    }
}
