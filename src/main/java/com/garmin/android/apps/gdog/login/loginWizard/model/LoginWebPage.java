/*
 * Wizard page that runs single sign-on in a web view and turns the result into an app login.
 * onPageShown reads from the bundle whether to register a new account, then creates, configures
 * and starts a shared sign-on object and registers mSignOnObserver. onPageHidden removes the
 * observer and the client. The sign-on side pushes URLs through mClientSignOn into setUrl, which
 * notifies the Listener only on a real change. The UI reports loaded pages back through urlLoaded.
 * On completion the OAuth2 credentials become a LoginType for a login controller, whose callbacks
 * set mNextPage or mGoToSync, notify the wizard and continue.
 */
package com.garmin.android.apps.gdog.login.loginWizard.model;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.ClientLoginControllerIntf;
import com.garmin.android.apps.gdog.LoginControllerIntf;
import com.garmin.android.apps.gdog.LoginType;
import com.garmin.android.apps.gdog.TicketConverterFactoryIntf;
import com.garmin.android.apps.gdog.login.loginWizard.ui.LoginWebWizardFragment;
import com.garmin.android.lib.network.OAuth2Credentials;
import com.garmin.android.lib.network.OAuthCredentials;
import com.garmin.android.lib.network.sso.ClientSignOnIntf;
import com.garmin.android.lib.network.sso.SharedSignOnIntf;
import com.garmin.android.lib.network.sso.SignOnObserverIntf;
import com.garmin.android.lib.network.sso.TicketConverterIntf;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;
import com.garmin.android.lib.wizard.model.WizardPageList;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LoginWebPage extends LoginPageBase
{
    @SuppressWarnings("UnusedDeclaration")
    private static final String TAG = LoginWebPage.class.getSimpleName();
    public static final String KEY_CREATE = "create_user";
    /**
     * Stays at this default until a controller callback overwrites it; transitionToSyncProgress
     * leaves it unchanged.
     */
    private LoginNextPage mNextPage = LoginNextPage.FAMILY_CREATION;

    public static interface Listener
    {
        void urlChanged();
    }

    private SharedSignOnIntf mSharedSignOnIntf;
    private WizardPageList mSyncPageList;
    /**
     * Set true only by transitionToSyncProgress; it makes getCurrentBranch pick the sync page
     * list.
     */
    private boolean mGoToSync = false;
    private String mUrl;
    private Listener mListener;

    private final String mCssUrl = "https://static.vendor.example/desktop-chandler/canine/style.css";

    /**
     * Each callback updates the branch state and calls notifySequenceChanged before CONTINUE, so
     * the wizard recomputes the next page first; for example, transitionToDashboard sets mGoToSync
     * false, so no branch is taken.
     */
    private final ClientLoginControllerIntf mControllerListener = new ClientLoginControllerIntf()
    {
        @Override
        public void transitionToFamilyCreation()
        {
            mNextPage = LoginNextPage.FAMILY_CREATION;
            mGoToSync = false;
            notifySequenceChanged();

            performAction(WizardPageAction.CONTINUE, null);
        }

        @Override
        public void transitionToDashboard()
        {
            mNextPage = LoginNextPage.DASHBOARD;
            mGoToSync = false;
            notifySequenceChanged();

            performAction(WizardPageAction.CONTINUE, null);
        }

        @Override
        public void transitionToSyncProgress()
        {
            mGoToSync = true;
            notifySequenceChanged();

            performAction(WizardPageAction.CONTINUE, null);
        }

        @Override
        public void transitionToFamilyJoinSyncProgress()
        {
            mNextPage = LoginNextPage.FAMILY_SYNC_PROGRESS;
            mGoToSync = false;
            notifySequenceChanged();

            performAction(WizardPageAction.CONTINUE, null);
        }
    };

    /**
     * Bridges the sign-on object to the UI: a URL to show goes into setUrl, and dismissal sets it
     * to null, which notifies the listener only if a URL was set.
     */
    private final ClientSignOnIntf mClientSignOn = new ClientSignOnIntf()
    {
        public void displayWebView(String aUrl)
        {
            setUrl(aUrl);
        }

        public void dismissWebView()
        {
            setUrl(null);
        }
    };

    private final SignOnObserverIntf mSignOnObserver = new SignOnObserverIntf()
    {
        @Override
        public void signOnComplete(OAuthCredentials aOAuthCredentials)
        {
            OAuth2Credentials theCredentials = aOAuthCredentials.getMOAuth2Credentials();

            // Without OAuth2 credentials nothing happens, and the page stays where it is.
            if (theCredentials != null)
            {
                LoginType theLoginType = new LoginType(
                        theCredentials.getCustomerId(),
                        theCredentials.getAccessToken(),
                        theCredentials.getAccessToken());

                LoginControllerIntf theLoginController = LoginControllerIntf.create(mControllerListener);

                assert theLoginController != null;

                // addLogin runs before loginComplete with the same LoginType; the controller's
                // decision comes back through mControllerListener.
                theLoginController.addLogin(theLoginType);

                theLoginController.loginComplete(theLoginType);
            }
        }

        @Override
        public void signOnCanceled()
        {
            // Cancelling sign-on steps the wizard back, to the welcome page in the LoginWizardRoot
            // flow.
            performAction(WizardPageAction.BACK, null);
        }

        @Override
        public void signOnErrored()
        {
        }
    };

    /**
     * Made once in the constructor and reused by each sign-on object created in onPageShown.
     */
    private final TicketConverterIntf mTicketConverter;

    public LoginWebPage(FragmentActivity aActivity, WizardCallbacks aCallbacks, String aTag)
    {
        super(aActivity, aCallbacks, aTag);

        mTicketConverter = TicketConverterFactoryIntf.create();
    }

    public void setSyncWizardPageList(WizardPageList aSyncPageList)
    {
        mSyncPageList = aSyncPageList;
    }

    @Override
    public void onPageShown(Bundle aBundle)
    {
        super.onPageShown(aBundle);

        boolean theCreateUser = false;

        // A null bundle means plain sign-in; a non-null bundle must carry KEY_CREATE or showing
        // the page throws. LoginWelcomePage always puts the key.
        if (aBundle != null)
        {
            if ( ! aBundle.containsKey(KEY_CREATE))
            {
                throw new IllegalArgumentException("Must put KEY_CREATE in bundle to LoginWebPage");
            }
            theCreateUser = aBundle.getBoolean(KEY_CREATE);
        }

        final String clientId = "CLIENT_ID_PLACEHOLDER";

        mSharedSignOnIntf = SharedSignOnIntf.create(mClientSignOn, clientId, mTicketConverter);

        assert  mSharedSignOnIntf != null;

        // The register flag and the CSS URL are set before start, and the observer is added after
        // start.
        mSharedSignOnIntf.setRegister(theCreateUser);
        mSharedSignOnIntf.setCustomCssUrl(mCssUrl);
        mSharedSignOnIntf.start();
        mSharedSignOnIntf.addObserver(mSignOnObserver);
    }

    @Override
    public void onPageHidden()
    {
        super.onPageHidden();

        // Uses an empty string rather than null, so the listener is notified unless the URL was
        // already empty.
        setUrl("");
        mSharedSignOnIntf.removeObserver(mSignOnObserver);
        mSharedSignOnIntf.setClientSignOn(null);
    }

    @Override
    public Fragment createFragment()
    {
        return LoginWebWizardFragment.newInstance(getKey());
    }

    /**
     * Always reports exactly one branch, the sync page list given to setSyncWizardPageList.
     */
    @Override
    public List<WizardPageList> getAllBranches()
    {
        ArrayList<WizardPageList> theBranches = new ArrayList<WizardPageList>();

        theBranches.add(mSyncPageList);

        return theBranches;
    }

    @Override
    public WizardPageList getCurrentBranch()
    {
        return mGoToSync ? mSyncPageList : null;
    }

    public void setListener(Listener aListener)
    {
        mListener = aListener;
    }

    /**
     * Objects.equals handles null on either side, so setUrl(null) while mUrl is null changes
     * nothing and makes no callback. urlChanged carries no value, so listeners read the new URL
     * through getUrl.
     */
    public void setUrl(String aUrl)
    {
        if ( ! Objects.equals(aUrl, mUrl))
        {
            mUrl = aUrl;

            if (mListener != null)
            {
                mListener.urlChanged();
            }
        }
    }

    public String getUrl()
    {
        return mUrl;
    }

    /**
     * Requires onPageShown to have run, since mSharedSignOnIntf is created there.
     */
    public void urlLoaded(String aUrl)
    {
        mSharedSignOnIntf.urlLoaded(aUrl);
    }

    public LoginNextPage getNextPage()
    {
        return mNextPage;
    }
}
