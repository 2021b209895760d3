/*
 * Drives a first app start under Robolectric, one screen at a time. The launcher starts the legal
 * screen. Accepting the agreement returns to the launcher, which then starts the login wizard with
 * its welcome page visible. A second launch in the same test goes straight to the login wizard.
 * nextStarted and open are always used as a pair: the first pulls the intent the previous screen
 * queued, and the second checks its target and builds that activity from it.
 */
package com.garmin.android.apps.gdog.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.eula.LegalActivity;
import com.garmin.android.apps.gdog.login.loginWizard.ui.LoginWelcomeWizardFragment;
import com.garmin.android.apps.gdog.login.loginWizard.ui.LoginWizardActivity;
import com.garmin.android.lib.base.analytics.BaseAnalyticsReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first start shows the EULA; once accepted, the launcher opens the login welcome page; later starts skip it. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /**
     * Idles the main looper first so that a start posted by the previous screen has reached the
     * shadow application. The test fails here when nothing was started.
     */
    private static Intent nextStarted() {
        ShadowLooper.idleMainLooper();
        Intent theIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(theIntent);
        return theIntent;
    }

    private static <T extends Activity> T open(Class<T> aClass, Intent aIntent) {
        // Checks the target class before building, so a wrong hop fails with both class names
        // instead of building the wrong screen.
        assertEquals(aClass.getName(), aIntent.getComponent().getClassName());
        return Robolectric.buildActivity(aClass, aIntent).setup().get();
    }

    @Test
    public void firstStartShowsEulaThenLoginWelcomeAndNextStartSkipsEula() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        LegalActivity theLegal = open(LegalActivity.class, nextStarted());

        // Next without the box ticked stays on the EULA screen.
        theLegal.findViewById(R.id.next_button).performClick();
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity removes what it returns, so null here means the unticked Next
        // started nothing at all.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ((CheckBox) theLegal.findViewById(R.id.license_accept_checkbox)).setChecked(true);
        theLegal.findViewById(R.id.next_button).performClick();
        // The accepted agreement leads back to LaunchActivity, which has to be built so that its
        // own routing runs and queues the login wizard.
        open(LaunchActivity.class, nextStarted());
        LoginWizardActivity theLogin = open(LoginWizardActivity.class, nextStarted());
        ShadowLooper.idleMainLooper();
        // Several fragments can be attached at once, so the result is ORed over all of them. Only
        // a welcome fragment that is also visible counts.
        boolean theWelcomeShown = false;
        for (Fragment theFragment : theLogin.getSupportFragmentManager().getFragments()) {
            theWelcomeShown |= theFragment instanceof LoginWelcomeWizardFragment && theFragment.isVisible();
        }
        assertTrue(theWelcomeShown);

        // Relies on the acceptance recorded earlier in this same test; the new launch must skip
        // the legal screen.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        open(LoginWizardActivity.class, nextStarted());
    }

    /** The started app has set the reporter that analytics go through. */
    @Test
    public void startSetsTheAnalyticsReporter() {
        // No activity is built in this test, so this passes only if the reporter was set without
        // any screen being opened.
        assertNotNull(BaseAnalyticsReporter.getReporter());
    }
}
