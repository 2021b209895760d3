/*
 * Before each test, builds a signed-in, synced user in setUp. An account and a family are created
 * on the servers, a login is saved using the issued token, SyncManager.sync() must succeed, and
 * then the settings list is opened and its fragment taken by its "settings" tag. confirm and
 * assertLoginStartedInNewTask drive and check the two destructive actions. Those tests compare the
 * app signature before and after: log out keeps it, and reset replaces it.
 */
package com.garmin.android.apps.gdog.settings;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.GdogDatabase;
import com.garmin.android.apps.gdog.LoginType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.StandIns;
import com.garmin.android.apps.gdog.SyncManager;
import com.garmin.android.apps.gdog.eula.EulaActivity;
import com.garmin.android.apps.gdog.family.FamilyFlows;
import com.garmin.android.apps.gdog.login.loginWizard.ui.LoginWizardActivity;
import com.garmin.android.apps.gdog.servers.StandInServers;
import com.garmin.android.apps.gdog.servers.StandInStore;
import com.mikepenz.aboutlibraries.ui.LibsSupportFragment;

import org.apache.commons.io.IOUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings pages, log out and reset app data, from the settings list of a signed-in, synced user with a family. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private final Application mApplication = RuntimeEnvironment.getApplication();
    private final GdogDatabase mDatabase = GdogDatabase.getInstance();
    private SettingsFragment mSettings;

    @Before
    public void setUp() {
        StandInServers theServers = StandIns.start();
        // A random address keeps each test's account distinct on the servers.
        StandInStore.Account theAccount = theServers.store.createAccount(UUID.randomUUID() + "@example.com", "pw", "Kim", "Lee");
        theServers.dogServices.addFamily("Pack", theServers.dogServices.personFor(theAccount.customerId));
        String theToken = theServers.store.issueToken(theAccount.customerId);
        // The issued token is stored as both the access token and the refresh token.
        mDatabase.addLogin(new LoginType(theAccount.customerId, theToken, theToken));
        // The sync must succeed so that the family and the person exist locally before any
        // settings action runs.
        assertTrue(SyncManager.sync());

        SettingsActivity theActivity = Robolectric.buildActivity(SettingsActivity.class,
                SettingsActivity.createIntent(mApplication, SettingsActivity.SETTINGS_TYPE_SETTINGS)).setup().get();
        mSettings = (SettingsFragment) theActivity.getSupportFragmentManager().findFragmentByTag("settings");
    }

    /** Taps the preference, then the positive button of the dialog it shows. */
    private void confirm(int aPreferenceKey, String aDialogTag) {
        mSettings.findPreference(mSettings.getString(aPreferenceKey)).performClick();
        // Idles so that the dialog fragment is attached before it is looked up by tag. The second
        // idle lets the confirmed action run to its end.
        ShadowLooper.idleMainLooper();
        DialogFragment theDialog = (DialogFragment) mSettings.getFragmentManager().findFragmentByTag(aDialogTag);
        theDialog.getView().findViewById(R.id.positive_btn).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void assertLoginStartedInNewTask() {
        Intent theIntent = shadowOf(mApplication).getNextStartedActivity();
        assertEquals(LoginWizardActivity.class.getName(), theIntent.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK drops the existing task, so Back cannot return to settings
        // after logging out or resetting.
        assertTrue((theIntent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /** The EULA page loads the shipped agreement, open source lists the libraries, the account page opens outside. */
    @Test
    public void eulaOpenSourceAndAccountPagesOpen() throws Exception {
        mSettings.findPreference(mSettings.getString(R.string.pref_key_eula)).performClick();
        EulaActivity theEula = FamilyFlows.open(EulaActivity.class, shadowOf(mApplication).getNextStartedActivity());
        String theUrl = shadowOf((WebView) theEula.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals("file:///android_asset/eula/eula-en-US.html", theUrl);
        // Strips the asset URL prefix and reads the same file from the app's assets, proving the
        // loaded page exists and is the agreement.
        String thePage = IOUtils.toString(mApplication.getAssets().open(theUrl.substring("file:///android_asset/".length())), "UTF-8");
        assertTrue(thePage.contains("<h1>End-User License Agreement</h1>"));

        mSettings.findPreference(mSettings.getString(R.string.pref_key_open_source)).performClick();
        OpenSourceActivity theOpenSource = FamilyFlows.open(OpenSourceActivity.class, shadowOf(mApplication).getNextStartedActivity());
        assertTrue(theOpenSource.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LibsSupportFragment);

        mSettings.findPreference(mSettings.getString(R.string.pref_key_user_profile)).performClick();
        Intent theAccount = shadowOf(mApplication).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, theAccount.getAction());
        assertEquals("https://www.vendor.example/account", theAccount.getDataString());
    }

    @Test
    public void logOutClearsLocalDataAndOpensLogin() {
        String theSignature = mDatabase.getAppSignature();
        DbIdType thePerson = mDatabase.getLoggedInPersonId();
        assertTrue(mDatabase.hasFamily());

        confirm(R.string.pref_key_log_out, "logout dialog");

        assertLoginStartedInNewTask();
        assertFalse(mDatabase.hasLogin());
        assertFalse(mDatabase.hasFamily());
        assertNull(mDatabase.getPerson(thePerson));
        // Log out clears the login, the family and the person but keeps the app signature. The
        // reset test, by contrast, expects a new signature.
        assertEquals(theSignature, mDatabase.getAppSignature());
    }

    @Test
    public void resetAppLogsOutAndPutsDatabaseBackInInitialState() {
        String theSignature = mDatabase.getAppSignature();

        confirm(R.string.pref_key_reset_canine_app, "reset app dialog");

        assertLoginStartedInNewTask();
        assertFalse(mDatabase.hasLogin());
        assertFalse(mDatabase.hasFamily());
        assertNotEquals(theSignature, mDatabase.getAppSignature());
    }
}
