/*
 * Runs LoginWizardActivity from its welcome page through web sign-on and the first sync, with the
 * servers started before each test. Buttons on the welcome page open a LoginWebPage whose WebView
 * is fed form posts through WebViewBrowser. Background work is awaited by the waitFor helper,
 * which repeatedly runs the main looper. Outcomes are read from the current wizard page, the next
 * started activity and GdogDatabase. Two tests stop dog services to force a failed sync and
 * restart them in finally, so later tests find them running.
 */
package com.garmin.android.apps.gdog.login.loginWizard.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.garmin.android.apps.gdog.GdogDatabase;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.StandIns;
import com.garmin.android.apps.gdog.Units;
import com.garmin.android.apps.gdog.family.familySetupWizard.ui.FamilySetupWizardActivity;
import com.garmin.android.apps.gdog.host.WebViewBrowser;
import com.garmin.android.apps.gdog.login.loginWizard.model.LoginErrorPage;
import com.garmin.android.apps.gdog.login.loginWizard.model.LoginWebPage;
import com.garmin.android.apps.gdog.login.loginWizard.model.LoginWelcomePage;
import com.garmin.android.apps.gdog.servers.StandInServers;
import com.garmin.android.lib.network.sso.SharedSignOnIntf;
import com.garmin.android.lib.wizard.model.WizardPage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login wizard from its welcome page, through the web sign-on and the first sync, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LoginWizardActivityTest {

    private StandInServers mServers;
    private LoginWizardActivity mActivity;

    @Before
    public void setUp() {
        // The servers must be running before the wizard is built, because its setup may already
        // reach them.
        mServers = StandIns.start();
        mActivity = Robolectric.buildActivity(LoginWizardActivity.class).setup().get();
        // Runs work the activity posted while starting, so its first page is shown before the test
        // looks.
        ShadowLooper.idleMainLooper();
    }

    private static void waitFor(BooleanSupplier aCondition) throws InterruptedException {
        boolean theMet = false;
        // Polls up to 200 times, idling the main looper and sleeping 25 ms each round, so about
        // five seconds in all; results that background threads post to the main thread are handled
        // between checks. The assertion uses the last evaluation.
        for (int i = 0; i < 200 && !(theMet = aCondition.getAsBoolean()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue(theMet);
    }

    private WizardPage currentPage() {
        ViewPager thePager = (ViewPager) mActivity.findViewById(R.id.wizard_pager);
        // The pager's current index selects the page in the model's current page sequence.
        return mActivity.getModel().getCurrentPageSequence().get(thePager.getCurrentItem());
    }

    private View currentView() {
        // Finds the page fragment whose page is the very instance currently shown; without one the
        // test fails naming the page's key.
        for (Fragment theFragment : mActivity.getSupportFragmentManager().getFragments()) {
            if (theFragment instanceof WizardPageFragmentBase && ((WizardPageFragmentBase) theFragment).getPage() == currentPage()) {
                return theFragment.getView();
            }
        }
        throw new AssertionError("no view for " + currentPage().getKey());
    }

    /** Taps a welcome-page button; returns the web view of the sign-on page it opens. */
    private WebView openSignOn(int aButtonId) {
        currentView().findViewById(aButtonId).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(currentPage() instanceof LoginWebPage);
        // On the sign-on page the fragment's root view is the WebView itself.
        return (WebView) currentView();
    }

    private Intent nextStarted() throws InterruptedException {
        final Intent[] theIntent = new Intent[1];
        // Each call takes the next entry from the application's queue of started activities,
        // waiting until one exists.
        waitFor(() -> (theIntent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return theIntent[0];
    }

    private static Map<String, String> newAccount(String aEmail) {
        // A linked map keeps the form fields in insertion order; the password is derived from the
        // email.
        Map<String, String> theFields = new LinkedHashMap<>();
        theFields.put("first_name", "Alex");
        theFields.put("last_name", "Rivers");
        theFields.put("email", aEmail);
        theFields.put("password", "pw-" + aEmail);
        return theFields;
    }

    /** Makes an account in the stand-in and posts the sign-in form with its email and aPassword. */
    private String signIn(WebView aWebView, String aEmail, String aPassword) throws Exception {
        // The account's password is always "right-" plus the email, so a null aPassword signs in
        // and any other value is wrong.
        mServers.store.createAccount(aEmail, "right-" + aEmail, "Robin", "Hill");
        Map<String, String> theFields = new LinkedHashMap<>();
        theFields.put("username", aEmail);
        theFields.put("password", aPassword == null ? "right-" + aEmail : aPassword);
        // Returns what the post gives back; the wrong-password test looks for "ticket=" in it.
        return WebViewBrowser.submit(aWebView, "/sso/signin", theFields);
    }

    @Test
    public void createAccountSyncsAndOpensFamilySetup() throws Exception {
        WebView theWebView = openSignOn(R.id.welcome_create_btn);
        assertTrue(shadowOf(theWebView).getLastLoadedUrl().contains("/sso/createNewAccount"));

        // Posting the create-account form signs in, runs the first sync and then opens family
        // setup.
        WebViewBrowser.submit(theWebView, "/sso/createNewAccount", newAccount("new-account@example.com"));

        assertEquals(FamilySetupWizardActivity.class.getName(), nextStarted().getComponent().getClassName());
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        assertTrue(theDatabase.isFirstSyncDone());
        assertEquals("new-account@example.com", theDatabase.getLoggedInPerson().getUserName());
    }

    @Test
    public void failedSyncShowsErrorPageWhoseCancelLogsOutToWelcome() throws Exception {
        // With dog services down, the sync after a successful sign-in fails and the error page
        // appears.
        mServers.dogServices.stop();
        try {
            signIn(openSignOn(R.id.welcome_sign_in_btn), "cancel@example.com", null);
            waitFor(() -> currentPage() instanceof LoginErrorPage);
        } finally {
            mServers.dogServices.start(StandInServers.DOG_SERVICES_PORT);
        }

        // Cancel on the error page logs out: the welcome page returns and no login is stored.
        currentView().findViewById(R.id.cancel_button).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(currentPage() instanceof LoginWelcomePage);
        assertFalse(GdogDatabase.getInstance().hasLogin());
    }

    @Test
    public void failedSyncRetriesOnceDogServicesAreBack() throws Exception {
        // The same failure as above, but dog services are back before the retry fires.
        mServers.dogServices.stop();
        try {
            signIn(openSignOn(R.id.welcome_sign_in_btn), "retry@example.com", null);
            waitFor(() -> currentPage() instanceof LoginErrorPage);
        } finally {
            mServers.dogServices.start(StandInServers.DOG_SERVICES_PORT);
        }

        // The sync manager tries again a few seconds after a failure; the error page steps back to progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals(FamilySetupWizardActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(GdogDatabase.getInstance().isFirstSyncDone());
    }

    @Test
    public void wrongPasswordStaysOnSignInPageAndDismissingItGoesBack() throws Exception {
        WebView theWebView = openSignOn(R.id.welcome_sign_in_btn);

        // A wrong password yields no "ticket=" in the result, so the wizard stays on the web page
        // and stores no login.
        assertFalse(signIn(theWebView, "wrong-password@example.com", "not-the-password").contains("ticket="));
        ShadowLooper.idleMainLooper();
        assertTrue(currentPage() instanceof LoginWebPage);
        assertFalse(GdogDatabase.getInstance().hasLogin());

        // The sign-on session reports a dismissed web view as cancelled.
        Field theSignOn = LoginWebPage.class.getDeclaredField("mSharedSignOnIntf");
        theSignOn.setAccessible(true);
        ((SharedSignOnIntf) theSignOn.get(currentPage())).webViewDismissed();
        ShadowLooper.idleMainLooper();
        assertTrue(currentPage() instanceof LoginWelcomePage);
    }

    @Test
    public void refusedTicketLeavesSignInOpenForAnotherTry() throws Exception {
        WebView theWebView = openSignOn(R.id.welcome_sign_in_btn);
        // The sign-on URL's service parameter is the address the sign-on redirects back to with a
        // ticket.
        String theService = Uri.parse(shadowOf(theWebView).getLastLoadedUrl()).getQueryParameter("service");

        // Reports a finished page at that address with a ticket the server never issued, so the
        // ticket exchange is attempted and refused.
        shadowOf(theWebView).getWebViewClient().onPageFinished(theWebView, theService + "?ticket=ST-never-issued");
        // Waits for the background exchange thread to end before checking that the wizard is still
        // on the web page.
        waitFor(() -> !ticketExchangeRunning());
        ShadowLooper.idleMainLooper();
        assertTrue(currentPage() instanceof LoginWebPage);
        assertFalse(GdogDatabase.getInstance().hasLogin());

        // The same web view then signs in with the right password and a login gets stored.
        signIn(theWebView, "second-try@example.com", null);
        waitFor(() -> GdogDatabase.getInstance().hasLogin());
    }

    private static boolean ticketExchangeRunning() {
        // Looks for a live thread named "SignOnTicket" among all threads the JVM reports.
        for (Thread theThread : Thread.getAllStackTraces().keySet()) {
            if ("SignOnTicket".equals(theThread.getName()) && theThread.isAlive()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void resetFromWelcomeMenuPutsDatabaseBackInInitialState() {
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        String theSignature = theDatabase.getAppSignature();
        // Changes units and saves an invitation so the reset has state to undo.
        theDatabase.setUnits(Units.STATUTE);
        theDatabase.saveInvitation("https://example.com/invite");

        shadowOf(mActivity).clickMenuItem(R.id.reset_app);
        ShadowLooper.idleMainLooper();
        // The confirmation dialog is found by its tag and confirmed with its positive button.
        DialogFragment theDialog = (DialogFragment) mActivity.getSupportFragmentManager().findFragmentByTag("reset app dialog");
        theDialog.getView().findViewById(R.id.positive_btn).performClick();
        ShadowLooper.idleMainLooper();

        // After reset the app signature differs from before, units are back to metric and no
        // invitation remains.
        assertFalse(theSignature.equals(theDatabase.getAppSignature()));
        assertEquals(Units.METRIC, theDatabase.getUnits());
        assertFalse(theDatabase.hasInvitation());
    }
}
