/*
 * Wizard page that waits on the shared sync-progress controller after login and decides where the
 * wizard goes next. Each success callback records a destination in mNextPage and continues the
 * wizard. A failure instead sets mGoToError and notifies the wizard, so getCurrentBranch hands
 * back the error page list before continuing. The listener is attached in onPageShown, which also
 * clears the error flag, and detached in onPageHidden. Only the error flag survives saveState and
 * restoreState.
 */
package com.garmin.android.apps.gdog.login.loginWizard.model;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.ClientSyncProgressControllerIntf;
import com.garmin.android.apps.gdog.SharedSyncProgressControllerIntf;
import com.garmin.android.apps.gdog.login.loginWizard.ui.LoginProgressWizardFragment;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;
import com.garmin.android.lib.wizard.model.WizardPageList;

import java.util.ArrayList;
import java.util.List;

public class LoginProgressPage extends LoginPageBase
{
    @SuppressWarnings("UnusedDeclaration")
    private static final String TAG = LoginProgressPage.class.getSimpleName();
    private static final String KEY_GO_TO_ERROR = "go to error";
    private SharedSyncProgressControllerIntf mController;
    private WizardPageList mErrorPage;
    /**
     * getNextPage returns this default until a sync callback overwrites it; it is not saved with
     * the page state.
     */
    private LoginNextPage mNextPage = LoginNextPage.FAMILY_CREATION;
    private boolean mGoToError = false;

    private final ClientSyncProgressControllerIntf mListener = new ClientSyncProgressControllerIntf()
    {
        public void transitionToFamilyCreation()
        {
            mNextPage = LoginNextPage.FAMILY_CREATION;
            performAction(WizardPageAction.CONTINUE, null);
        }

        public void transitionToDashboard()
        {
            mNextPage = LoginNextPage.DASHBOARD;
            performAction(WizardPageAction.CONTINUE, null);
        }

        public void transitionToFamilyJoinSyncProgress()
        {
            mNextPage = LoginNextPage.FAMILY_SYNC_PROGRESS;
            performAction(WizardPageAction.CONTINUE, null);
        }

        // The order matters: the flag is set and the sequence change is announced before CONTINUE,
        // so the continue step follows the error branch.
        public void syncFailed()
        {
            mGoToError = true;
            notifySequenceChanged();

            performAction(WizardPageAction.CONTINUE, null);
        }

        public void syncStarted()
        {
        }
    };

    public LoginProgressPage(FragmentActivity aActivity, WizardCallbacks aCallbacks, String aTag)
    {
        super(aActivity, aCallbacks, aTag);
    }

    @Override
    public void onPageShown(Bundle aBundle)
    {
        super.onPageShown(aBundle);

        // Cleared on every show so that returning to this page after a failure does not route
        // straight back to the error page.
        mGoToError = false;
        notifySequenceChanged();
        mController = SharedSyncProgressControllerIntf.create(mListener);
    }

    @Override
    public void onPageHidden()
    {
        super.onPageHidden();

        mController.setListener(null);
    }

    @Override
    public Bundle saveState()
    {
        Bundle theBundle = new Bundle();

        theBundle.putBoolean(KEY_GO_TO_ERROR, mGoToError);

        return theBundle;
    }

    @Override
    public void restoreState(Bundle aBundle)
    {
        // A bundle without the key restores false, meaning no error branch.
        mGoToError = aBundle.getBoolean(KEY_GO_TO_ERROR, false);
    }

    public void setErrorPage(WizardPageList aErrorPage)
    {
        mErrorPage = aErrorPage;
    }

    @Override
    public Fragment createFragment()
    {
        return LoginProgressWizardFragment.newInstance(getKey());
    }

    public LoginNextPage getNextPage()
    {
        return mNextPage;
    }

    /**
     * Always reports exactly one branch, the error page list given to setErrorPage.
     */
    @Override
    public List<WizardPageList> getAllBranches()
    {
        ArrayList<WizardPageList> theList = new ArrayList<WizardPageList>();

        theList.add(mErrorPage);
        return theList;
    }

    @Override
    public WizardPageList getCurrentBranch()
    {
        // Null while no failure has been reported, so no branch is chosen.
        return mGoToError ? mErrorPage : null;
    }
}
