/*
 * Opens SettingsActivity in help mode before each test and navigates its preference lists by
 * title. tap looks up a row's index through titles and clicks that preference on the fragment
 * currently in R.id.fragment, so every lookup reads whichever list is showing at that moment. The
 * tests follow the product support, user manual and training video branches to the intent or web
 * view URL each one ends in. They also cover a product with no manual, leaving before the manual's
 * answer arrives, and the device filter used when stim is hidden.
 */
package com.garmin.android.apps.gdog.settings;

import android.app.Application;
import android.content.Intent;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceScreen;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SupportedDevice;
import com.garmin.android.apps.gdog.SupportedDevicesIntf;
import com.garmin.android.apps.gdog.family.FamilyFlows;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** Help, from the drawer's Help: its list, product support, user manuals and training videos. */
@RunWith(RobolectricTestRunner.class)
public class HelpFragmentTest {

    /**
     * Kept in display order, because the tests compare it against titles() with assertEquals.
     */
    private static final List<String> DEVICES =
            Arrays.asList("Delta Smart", "Delta Canine remote", "Delta Inbounds", "BarkLimiter 2", "BarkLimiter 2VT");
    private final Application mApplication = RuntimeEnvironment.getApplication();
    private ActivityController<SettingsActivity> mController;
    private SettingsActivity mHelp;

    @Before
    public void setUp() {
        mController = Robolectric.buildActivity(SettingsActivity.class,
                SettingsActivity.createIntent(mApplication, SettingsActivity.SETTINGS_TYPE_HELP)).setup();
        mHelp = mController.get();
    }

    /**
     * The fragment in the container is replaced as the user goes deeper, so it is looked up again
     * on every call.
     */
    private PreferenceFragmentCompat shown() {
        return (PreferenceFragmentCompat) mHelp.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    private List<String> titles() {
        PreferenceScreen theScreen = shown().getPreferenceScreen();
        List<String> theTitles = new ArrayList<>();
        for (int i = 0; i < theScreen.getPreferenceCount(); i++) {
            theTitles.add(theScreen.getPreference(i).getTitle().toString());
        }
        return theTitles;
    }

    /** Taps the row with this title in the list shown. */
    private void tap(String aTitle) {
        // If the title is missing, indexOf returns -1 and getPreference fails, so a wrong title
        // stops the test right here.
        shown().getPreferenceScreen().getPreference(titles().indexOf(aTitle)).performClick();
        FamilyFlows.idle();
    }

    @Test
    public void helpPagesOpenTheChosenProductsPages() throws Exception {
        ViewGroup theContainer = (ViewGroup) mHelp.findViewById(R.id.fragment);
        // A single child that is the shown fragment's view proves each page replaces the previous
        // one instead of stacking on top of it.
        assertEquals(1, theContainer.getChildCount());
        assertSame(shown().getView(), theContainer.getChildAt(0));
        assertEquals(Arrays.asList("Product support", "User manuals", "Training videos", "Show tips again"), titles());

        tap("Product support");
        assertEquals(DEVICES, titles());
        tap("Delta Inbounds");
        // The product support screen, once built, starts a further intent of its own, whose data
        // is the product's page address.
        FamilyFlows.open(ProductSupportActivity.class, FamilyFlows.nextStarted());
        assertEquals("https://support.vendor.example/en-US/?productID=556321", FamilyFlows.nextStarted().getDataString());
        // Back returns to the top help list, so the next tap can find "User manuals".
        mHelp.onBackPressed();
        FamilyFlows.idle();

        tap("User manuals");
        tap("Delta Smart");
        assertEquals("https://support.vendor.example/en-US/?productID=527284&manual=1", FamilyFlows.nextStarted().getDataString());
        mController.pause().resume(); // back from the browser: the manual's page leaves itself
        FamilyFlows.idle();
        assertEquals("User manuals", mHelp.getTitle());
        mHelp.onBackPressed();
        FamilyFlows.idle();

        tap("Training videos");
        tap("BarkLimiter 2");
        // Choosing a product in Training videos opens that product's list of videos.
        assertEquals(Arrays.asList("Getting started", "Bark limiter settings"), titles());
        tap("Bark limiter settings");
        TrainingVideoActivity theVideo = FamilyFlows.open(TrainingVideoActivity.class, FamilyFlows.nextStarted());
        // The video screen stays open and its web view has loaded the chosen video's address.
        assertFalse(theVideo.isFinishing());
        assertEquals("https://support.vendor.example/en-US/?productID=590903&video=2",
                shadowOf((WebView) theVideo.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** The remote's part number is not known, so it has no manual. */
    @Test
    public void aProductWithoutManualSaysNotFound() {
        tap("User manuals");
        tap("Delta Canine remote");
        assertEquals("The user manual could not be found.",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastPlusTextView)).getText().toString());
        // After the toast, the list still shows the devices, so the user can pick another product.
        assertEquals(DEVICES, titles());
    }

    /** Back before the manual's answer comes: the product list stays. */
    @Test
    public void leavingBeforeTheManualComesKeepsTheList() {
        tap("User manuals");
        // Clicks without idling and applies only the pending fragment transaction. Back is
        // therefore pressed before the manual's answer has been handled.
        shown().getPreferenceScreen().getPreference(titles().indexOf("Delta Smart")).performClick();
        mHelp.getSupportFragmentManager().executePendingTransactions();
        mHelp.onBackPressed();
        FamilyFlows.idle();
        assertEquals(DEVICES, titles());
    }

    /** Where stim collars may not be sold, Help documents only the products without stim. */
    @Test
    public void hidingStimLeavesOutTheStimProducts() {
        List<String> theNames = new ArrayList<>();
        // With true, the supported devices are filtered as for regions where stim is hidden, and
        // only the device without stim remains.
        for (SupportedDevice theDevice : SupportedDevicesIntf.getSupportedDogDevices(true)) {
            theNames.add(theDevice.getName());
        }
        assertEquals(Arrays.asList(SettingsActivity.BARKLIMITER2VT), theNames);
    }
}
