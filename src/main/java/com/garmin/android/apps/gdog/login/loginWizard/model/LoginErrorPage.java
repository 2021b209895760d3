/*
 * Wizard page shown after a post-login sync fails, offering a way to log out and start again.
 * While the page is visible it holds a logout controller and a shared sync-progress controller.
 * Both are created with this page's listeners in onPageShown and detached in onPageHidden. Cancel
 * clears web view cookies and asks the logout controller to log out. The controller answers
 * through transitionToLogin, which unwinds the wizard to the welcome page. If a new sync starts
 * while the page is showing, the page steps back instead.
 */
package com.garmin.android.apps.gdog.login.loginWizard.model;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.CookieManager;

import com.garmin.android.apps.gdog.ClientLogoutControllerIntf;
import com.garmin.android.apps.gdog.ClientSyncProgressControllerIntf;
import com.garmin.android.apps.gdog.LogoutControllerIntf;
import com.garmin.android.apps.gdog.SharedSyncProgressControllerIntf;
import com.garmin.android.apps.gdog.login.loginWizard.ui.LoginErrorWizardFragment;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;

public class LoginErrorPage extends LoginPageBase
{
    @SuppressWarnings("UnusedDeclaration")
    private static final String TAG = LoginErrorPage.class.getSimpleName();

    private LogoutControllerIntf mLogoutController;
    private SharedSyncProgressControllerIntf mSharedSyncProgressController;

    /**
     * Receives the logout controller's answer; the unwind target is the welcome page key defined
     * by LoginWizardRoot.
     */
    private final ClientLogoutControllerIntf mListener = new ClientLogoutControllerIntf()
    {
        public void transitionToLogin()
        {
            unwindToPage(LoginWizardRoot.KEY_WELCOME_PAGE, null);
        }
    };

    /**
     * Only syncStarted reacts here; the other sync outcomes are ignored while this page is
     * showing.
     */
    private final ClientSyncProgressControllerIntf mSyncProgressListener = new ClientSyncProgressControllerIntf()
    {
        public void transitionToFamilyCreation()
        {
        }

        public void transitionToDashboard()
        {
        }

        public void transitionToFamilyJoinSyncProgress()
        {
        }

        public void syncFailed()
        {
        }

        public void syncStarted()
        {
            // A new sync began, so leave the error page
            performAction(WizardPageAction.BACK, null);
        }
    };

    public LoginErrorPage(FragmentActivity aActivity, WizardCallbacks aCallbacks, String aTag)
    {
        super(aActivity, aCallbacks, aTag);
    }

    @Override
    public void onPageShown(Bundle aBundle)
    {
        super.onPageShown(aBundle);

        // New controllers are made on every show, paired with the listener detach in onPageHidden
        // so a hidden page never acts on callbacks.
        mLogoutController = LogoutControllerIntf.create(mListener);
        mSharedSyncProgressController = SharedSyncProgressControllerIntf.create(mSyncProgressListener);
    }

    @Override
    public void onPageHidden()
    {
        super.onPageHidden();

        mLogoutController.setListener(null);
        mSharedSyncProgressController.setListener(null);
    }

    @Override
    public Fragment createFragment()
    {
        return LoginErrorWizardFragment.newInstance(getKey());
    }

    /**
     * Requires onPageShown to have run first, since mLogoutController is unset until then.
     */
    public void onCancelClicked()
    {
        // Clear cookies and start over
        CookieManager.getInstance().removeAllCookie();

        // The outcome arrives asynchronously through mListener.transitionToLogin, not as a return
        // value.
        mLogoutController.logOut();
    }
}
