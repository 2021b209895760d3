/*
 * Checks which screen LaunchActivity opens after the EULA as stored state grows step by step. EULA
 * acceptance is written to preferences, then the database gets an invitation, a login, the
 * invitation cleared, the first sync and a family, and a fresh launcher is built after each
 * change. Every step keeps the state of the steps before it, so the assertions only hold in this
 * order.
 */
package com.garmin.android.apps.gdog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.garmin.android.apps.gdog.family.familySetupWizard.ui.FamilySetupWizardActivity;
import com.garmin.android.apps.gdog.family.familySetupWizard.ui.FamilySyncProgressWizardActivity;
import com.garmin.android.apps.gdog.login.loginWizard.ui.LoginProgressWizardActivity;
import com.garmin.android.apps.gdog.login.loginWizard.ui.LoginWizardActivity;
import com.garmin.android.apps.gdog.main.LaunchActivity;
import com.garmin.android.apps.gdog.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The startup controller's choice of first screen (after the EULA), as the launcher opens it. */
@RunWith(RobolectricTestRunner.class)
public class AppStartupControllerTest {

    private final Application mApplication = RuntimeEnvironment.getApplication();

    private void assertLaunchOpens(Class<? extends Activity> aScreen) {
        // setup runs create, start and resume. Idling the main looper then runs any posted start
        // of the next screen before the shadow application is asked for it.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity takes the oldest intent started and not yet read, so each launch
        // is checked on its own intent.
        assertEquals(aScreen.getName(), shadowOf(mApplication).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launchOpensTheScreenTheStoredStateCallsFor() {
        // commit writes synchronously, so the launcher below already sees the accepted EULA.
        mApplication.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putBoolean(mApplication.getString(R.string.eula_acceptance), true).commit();
        GdogDatabase theDatabase = GdogDatabase.getInstance();

        // An invitation link opened before signing in waits for the login.
        theDatabase.saveInvitation("https://example.com/invite");
        assertLaunchOpens(LoginWizardActivity.class);

        // A login with the invitation still pending leads to the family sync progress screen.
        theDatabase.addLogin(new LoginType("customer", "token", "token"));
        assertLaunchOpens(FamilySyncProgressWizardActivity.class);

        // With the invitation gone but no first sync yet, the login progress screen comes first.
        theDatabase.clearInvitation();
        assertLaunchOpens(LoginProgressWizardActivity.class);

        theDatabase.setFirstSyncDone();
        assertLaunchOpens(FamilySetupWizardActivity.class);

        // A saved family is the last condition; with it the launch reaches MainActivity.
        theDatabase.saveFamily(GdogDatabase.newId(), "Pack");
        assertLaunchOpens(MainActivity.class);
    }
}
