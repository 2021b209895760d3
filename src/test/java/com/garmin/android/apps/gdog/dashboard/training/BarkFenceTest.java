/*
 * Tests the Barks and Fence dashboard tabs and their wizards under Robolectric. setUp makes the
 * shadowed device report Bluetooth LE, coarse location and an enabled adapter. Each test writes a
 * signed-in family and dogs with collar rows straight into the database, and attaches
 * StandInCollars for the tests that talk to a collar. tab() opens the main screen and waits for
 * the list and for each attached collar's sync. A wizard is then opened from the dog's row, and
 * the test checks its pages or the exact payload the collar last received for a message id.
 * waitUntil drives the looper clock and real time together, and mCollars lets tearDown detach
 * every attached collar.
 */
package com.garmin.android.apps.gdog.dashboard.training;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.bluetooth.BluetoothAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.BarkLimitDashboardListenerIntf;
import com.garmin.android.apps.gdog.BarkLimitingListInfo;
import com.garmin.android.apps.gdog.BarksAllowedType;
import com.garmin.android.apps.gdog.CollarSession;
import com.garmin.android.apps.gdog.CorrectionConfig;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.DogType;
import com.garmin.android.apps.gdog.GdogDatabase;
import com.garmin.android.apps.gdog.LoginType;
import com.garmin.android.apps.gdog.NewProcess;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedBarkLimitDashboardControllerIntf;
import com.garmin.android.apps.gdog.SharedBarkLimiterConfigController;
import com.garmin.android.apps.gdog.SharedFenceConfigController;
import com.garmin.android.apps.gdog.dashboard.training.bark_ConfigWizard.model.Bark_CollarNotFoundPage;
import com.garmin.android.apps.gdog.dashboard.training.bark_ConfigWizard.model.Bark_ConfigCorrectiveActionPage;
import com.garmin.android.apps.gdog.dashboard.training.bark_ConfigWizard.ui.Bark_ConfigWizardActivityDialog;
import com.garmin.android.apps.gdog.dashboard.training.fenceConfigWizard.model.FenceCollarNotFoundPage;
import com.garmin.android.apps.gdog.dashboard.training.fenceConfigWizard.model.FenceConfigCorrectiveActionPage;
import com.garmin.android.apps.gdog.dashboard.training.fenceConfigWizard.ui.FenceConfigWizardActivityDialog;
import com.garmin.android.apps.gdog.dashboard.training.fenceSetupWizard.model.FenceSetupBoundaryPage;
import com.garmin.android.apps.gdog.dashboard.training.fenceSetupWizard.ui.FenceSetupWizardActivityDialog;
import com.garmin.android.apps.gdog.family.FamilyFlows;
import com.garmin.android.apps.gdog.host.StandInCollar;
import com.garmin.android.apps.gdog.main.MainActivity;
import com.garmin.android.lib.wizard.model.WizardPage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Barks and Fence tabs list the dogs with bark-limiter and fence collars; their
 * wizards load the settings from the collar and save the changed ones to it.
 */
@RunWith(RobolectricTestRunner.class)
public class BarkFenceTest {
    /**
     * Capability bytes stored in every collar row these tests write, fence collars included.
     */
    private static final byte[] BARK_COLLAR = {0, 0x09, 0, 0, 0, 0, 10};

    @Rule
    public final TemporaryFolder mFolder = new TemporaryFolder();
    /**
     * Static, so the count goes on across the new instance JUnit makes for each test: names run
     * "bella0", "rex1", and so on.
     */
    private static int sCollars;
    /**
     * Every collar attach() made in this test, for tearDown and for tab()'s sync wait.
     */
    private final List<StandInCollar> mCollars = new ArrayList<>();

    @After
    public void tearDown() {
        for (StandInCollar theCollar : mCollars) {
            theCollar.detach();
        }
    }

    @Before
    public void setUp() {
        NewProcess.reset();
        // The shadowed package manager, application and adapter report BLE support, coarse
        // location granted and Bluetooth on for every test.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The texts the tests compare are the US English ones, for example "Update Required" and
        // the connecting message.
        Locale.setDefault(Locale.US);
    }

    /** The Barks tab lists the dog, with the bark settings stored for its collar. */
    @Test
    public void barksTabShowsStoredSettings() throws Exception {
        DbIdType theFamily = signedInFamily();
        // No StandInCollar is attached here, so tab() waits only for the list, and the MAC below
        // belongs to no answering collar.
        ContentValues theBark = collar("BarkLimiter 2", "006-B2890-00", 300, BARK_COLLAR);
        theBark.put(GdogDatabase.COL_BARK_MODE, 1);
        theBark.put(GdogDatabase.COL_BARKS_ALLOWED, BarksAllowedType.CUSTOM.name());
        theBark.put(GdogDatabase.COL_BARK_CUSTOM_BARKS, 3);
        theBark.put(GdogDatabase.COL_BARK_VIBE_ENABLED, 1);
        theBark.put(GdogDatabase.COL_BARK_TONE_ENABLED, 0);
        DogType theDog = saveDog(theFamily, "Rex", "AA:BB:CC:00:00:01", theBark);

        RecyclerView theList = barksTab();
        assertNotNull(FamilyFlows.rowWithText(theList, "Rex"));
        // A new controller reads the stored row through initialize; index 0 is the only dog
        // listed.
        SharedBarkLimitDashboardControllerIntf theTab = new Listener().mController;
        theTab.initialize();
        BarkLimitingListInfo theInfo = theTab.barklimitingInfo(0);
        assertEquals(theDog.getId(), theInfo.getDogId());
        assertEquals(BarksAllowedType.CUSTOM, theInfo.getBarkingAllowed());
        assertEquals(3, theInfo.getCustomBarksAllowed());
        // The whole correction is compared, as built from the stored vibe-on and tone-off flags.
        assertEquals(new CorrectionConfig(false, true, false, false, (byte) 0), theInfo.getCorrection());
    }

    /** A collar with old firmware: the bark wizard asks for an update and offers no Try again. */
    @Test
    public void oldFirmwareShowsUpdatePage() throws Exception {
        // The collar row stores firmware 250, where the rows built for attached collars store 300.
        saveDog(signedInFamily(), "Rex", "AA:BB:CC:00:00:01", collar("BarkLimiter 2", "006-B2890-00", 250, BARK_COLLAR));

        FragmentActivity theWizard = openBarkWizard(barksTab(), "Rex");
        assertEquals("Update Required", waitForPage(theWizard, Bark_CollarNotFoundPage.class).getTitle());
        // With the positive button gone, the page offers no Try again.
        assertEquals(View.GONE, theWizard.findViewById(R.id.positive_btn).getVisibility());
    }

    /** The changed corrections reach the collar; the Barks tab hears the dog's new settings. */
    @Test
    public void barkCorrectionsReachCollarAndDashboard() throws Exception {
        StandInCollar theCollar = attach("rex", 2890);
        DogType theDog = saveDog(signedInFamily(), "Rex", theCollar, "006-B2890-00");
        // Created and initialized before the wizard opens, so the tab hears dogItemChanged when
        // the save lands.
        Listener theTab = new Listener();
        theTab.mController.initialize();

        FragmentActivity theWizard = openBarkWizard(barksTab(), "Rex");
        waitForPage(theWizard, Bark_ConfigCorrectiveActionPage.class);
        theWizard.findViewById(R.id.vibeSelectionSwitch).performClick();
        // Runs the work the switch posted before the save is pressed; otherwise the save could
        // miss the change.
        FamilyFlows.idle();
        theWizard.findViewById(R.id.positive_btn).performClick();

        // Passes only once the collar's last request for this message id equals these exact bytes.
        waitForRequest(theCollar, SharedBarkLimiterConfigController.MESSAGE_ID, new byte[]{1, 2, 0x06, 0});
        // Both the change notice for index 0 and the vibe flag read back must hold; the notice
        // alone can come before the new value is readable.
        waitUntil("the tab to hear the change", () -> theTab.mChanged.contains(0)
                && theTab.mController.barklimitingInfo(0).getCorrection().getIsVibeEnabled());
        assertEquals(new CorrectionConfig(false, true, true, false, (byte) 0), theTab.mController.barklimitingInfo(0).getCorrection());
    }

    /** The boundary radius set on the fence wizard reaches the collar. */
    @Test
    public void fenceRadiusReachesCollar() throws Exception {
        StandInCollar theCollar = attach("bella", 2730);
        saveDog(signedInFamily(), "Bella", theCollar, "006-B2730-00");

        FragmentActivity theWizard = openFenceWizard(fenceTab(), "Bella", "Set Up Fence", FenceSetupWizardActivityDialog.class);
        waitForPage(theWizard, FenceSetupBoundaryPage.class);
        // 50 ft (the collar's 15.24 m) and one step: 55 ft, 16.76 m.
        theWizard.findViewById(R.id.increment_button).performClick();
        theWizard.findViewById(R.id.positive_btn).performClick();

        waitForRequest(theCollar, SharedFenceConfigController.MESSAGE_ID, new byte[]{0x09, 0, (byte) 0x8C, 0x06, 0, 0, 0});
        // isFinishing serves as the Callable; its boolean is boxed.
        waitUntil("the wizard to close", theWizard::isFinishing);
    }

    /** A correction turned on in the fence wizard reaches the collar. */
    @Test
    public void fenceCorrectionsReachCollar() throws Exception {
        StandInCollar theCollar = attach("bella", 2730);
        saveDog(signedInFamily(), "Bella", theCollar, "006-B2730-00");

        FragmentActivity theWizard = openFenceWizard(fenceTab(), "Bella", "Change Correction", FenceConfigWizardActivityDialog.class);
        waitForPage(theWizard, FenceConfigCorrectiveActionPage.class);
        RecyclerView theChoices = (RecyclerView) theWizard.findViewById(R.id.choice_list);
        // The first choice is vibration.
        FamilyFlows.rowWithText(theChoices, theWizard.getString(R.string.vibration)).findViewById(R.id.selection_switch).performClick();
        FamilyFlows.idle();
        theWizard.findViewById(R.id.positive_btn).performClick();

        waitForRequest(theCollar, SharedFenceConfigController.MESSAGE_ID, new byte[]{0x0D, 0, (byte) 0xF4, 0x05, 0, 0, 0});
        waitUntil("the wizard to finish", theWizard::isFinishing);
    }

    /** A collar that does not answer: the not-found page; once it answers, Try again reaches the boundary. */
    @Test
    public void silentCollarShowsNotFoundThenTryAgainConnects() throws Exception {
        StandInCollar theCollar = attach("bella", 2730);
        saveDog(signedInFamily(), "Bella", theCollar, "006-B2730-00");
        RecyclerView theTab = fenceTab();
        // Set only after fenceTab(), whose wait needs this collar's first sync to have finished.
        theCollar.setNoAnswer(true);

        FragmentActivity theWizard = openFenceWizard(theTab, "Bella", "Set Up Fence", FenceSetupWizardActivityDialog.class);
        // The connecting text is shown as soon as the wizard opens, before any timeout runs.
        assertEquals("Connecting to Bella's " + theCollar.getName() + ". Keep the collar near your phone.",
                ((TextView) theWizard.findViewById(R.id.connecting_to_fence_device_info)).getText().toString());
        // Moves the looper a second past the connect timeout, so the not-found page appears
        // without a real wait.
        ShadowLooper.idleMainLooper(CollarSession.CONNECT_TIMEOUT_MS + 1000, TimeUnit.MILLISECONDS);
        waitForPage(theWizard, FenceCollarNotFoundPage.class);
        // The collar answers again before Try again, so the retry reaches the boundary page.
        theCollar.setNoAnswer(false);
        theWizard.findViewById(R.id.positive_btn).performClick();
        waitForPage(theWizard, FenceSetupBoundaryPage.class);
    }

    /** A collar that refuses the save: the wizard says so, and the Barks tab keeps the settings the collar has. */
    @Test
    public void refusedSaveKeepsSettings() throws Exception {
        StandInCollar theCollar = attach("rex", 2890);
        saveDog(signedInFamily(), "Rex", theCollar, "006-B2890-00");
        // Set before the tab opens, so the refusal is in place for the wizard's save.
        theCollar.setRefusing(true);

        FragmentActivity theWizard = openBarkWizard(barksTab(), "Rex");
        waitForPage(theWizard, Bark_ConfigCorrectiveActionPage.class);
        theWizard.findViewById(R.id.vibeSelectionSwitch).performClick();
        FamilyFlows.idle();
        theWizard.findViewById(R.id.positive_btn).performClick();

        waitUntil("the toast", () -> ShadowToast.getLatestToast() != null
                && FamilyFlows.viewWithText(ShadowToast.getLatestToast().getView(), "Could not update the settings") != null);
        Listener theTab = new Listener();
        // A new controller reads the database after the refusal, so the expected values are what
        // was stored before the save, not the wizard's change.
        theTab.mController.initialize();
        assertEquals(new CorrectionConfig(false, false, true, false, (byte) 0), theTab.mController.barklimitingInfo(0).getCorrection());
    }

    /** Two dogs whose collars follow one base unit get one boundary: the radius reaches both collars. */
    @Test
    public void twoDogFenceSetsBothCollars() throws Exception {
        StandInCollar theBella = attach("bella", 2730);
        StandInCollar theMax = attach("max", 2730);
        // Max's collar now names Bella's unit as its base unit.
        theMax.setBaseUnit(theBella.getUnitId());
        DbIdType theFamily = signedInFamily();
        saveDog(theFamily, "Bella", theBella, "006-B2730-00");
        saveDog(theFamily, "Max", theMax, "006-B2730-00");
        RecyclerView theTab = fenceTab();
        // Each collar tells its base unit when the wizard first reads its fence.
        for (String theDog : new String[]{"Bella", "Max"}) {
            FragmentActivity theWizard = openFenceWizard(theTab, theDog, "Set Up Fence", FenceSetupWizardActivityDialog.class);
            waitForPage(theWizard, FenceSetupBoundaryPage.class);
            // Each wizard is opened only to read the collar's fence and is then cancelled.
            theWizard.findViewById(R.id.negative_btn).performClick();
        }

        FragmentActivity theWizard = openFenceWizard(theTab, "Bella", "Set Up Fence", FenceSetupWizardActivityDialog.class);
        // Once both collars have reported their base unit, Bella's wizard receives the second dog
        // under DOG_ID_INFO_KEY2.
        assertNotNull(theWizard.getIntent().getExtras().get(FenceSetupWizardActivityDialog.DOG_ID_INFO_KEY2));
        waitForPage(theWizard, FenceSetupBoundaryPage.class);
        theWizard.findViewById(R.id.increment_button).performClick();
        theWizard.findViewById(R.id.positive_btn).performClick();

        // The same payload as the single-dog radius test; each collar must take it.
        byte[] theFence = {0x09, 0, (byte) 0x8C, 0x06, 0, 0, 0};
        waitForRequest(theBella, SharedFenceConfigController.MESSAGE_ID, theFence);
        waitForRequest(theMax, SharedFenceConfigController.MESSAGE_ID, theFence);
        waitUntil("the wizard to close", theWizard::isFinishing);
    }

    private RecyclerView barksTab() throws Exception {
        return tab(R.id.bark_dog_list);
    }

    private RecyclerView fenceTab() throws Exception {
        return tab(R.id.fence_dog_list);
    }

    /** The main screen's list of one dashboard tab, once it lists dogs and the sync that the screen starts is over. */
    private RecyclerView tab(final int aListId) throws Exception {
        final MainActivity theMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the dashboard's tab", () -> {
            RecyclerView theList = (RecyclerView) theMain.findViewById(aListId);
            return theList != null && theList.getAdapter() != null && theList.getAdapter().getItemCount() > 0;
        });
        for (final StandInCollar theCollar : mCollars) {
            waitUntil("the collar's sync", () -> {
                try (Cursor theRow = GdogDatabase.getInstance().getDatabase().rawQuery(
                        "SELECT 1 FROM collar WHERE id = ? AND last_sync_time IS NOT NULL", new String[]{theCollar.getMac()})) {
                    return theRow.getCount() > 0;
                }
            });
        }
        return (RecyclerView) theMain.findViewById(aListId);
    }

    /** Opens a fence wizard from the dog's card menu. */
    private static <T extends FragmentActivity> T openFenceWizard(RecyclerView aList, String aDogName, String aItem,
                                                                  Class<T> aWizard) throws Exception {
        // Tapping the card opens its popup, the item is picked by its text, and the wizard class
        // given is opened with the intent that was started.
        FamilyFlows.rowWithText(aList, aDogName).findViewById(R.id.root_item).performClick();
        FamilyFlows.clickPopupItem(aItem);
        Intent theIntent = FamilyFlows.nextStarted();
        return FamilyFlows.open(aWizard, theIntent);
    }

    /**
     * Runs the main looper until the condition holds (10 s at most), its clock going as fast as the collar's: the
     * collar link has delays of its own (a connection that another user of the collar started is begun again).
     */
    private static void waitUntil(String aWhat, Callable<Boolean> aCondition) throws Exception {
        // At most 500 rounds of 20 ms on both clocks, 10 s in all. The final assertion checks once
        // more, so a condition met after the last round still passes.
        for (int i = 0; i < 500 && !aCondition.call(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("Timed out waiting for " + aWhat, aCondition.call());
    }

    private static void waitForRequest(final StandInCollar aCollar, final int aMessageId, final byte[] aPayload) throws Exception {
        waitUntil("the collar to take " + Arrays.toString(aPayload),
                () -> Arrays.equals(aPayload, aCollar.lastRequest(aMessageId)));
    }

    private StandInCollar attach(String aName, int aProduct) throws Exception {
        // A new name, so a new address: the earlier tests' device stacks still reconnect to theirs.
        StandInCollar theCollar = new StandInCollar(mFolder.newFolder(aName + sCollars++), aProduct).attach();
        mCollars.add(theCollar);
        return theCollar;
    }

    private static FragmentActivity openBarkWizard(RecyclerView aList, String aDogName) throws Exception {
        FamilyFlows.rowWithText(aList, aDogName).findViewById(R.id.top_layout).performClick();
        // The bark wizard is started for a result, so its intent comes from the main screen's
        // started-for-result record.
        Intent theIntent = shadowOf((Activity) aList.getContext()).getNextStartedActivityForResult().intent;
        return FamilyFlows.open(Bark_ConfigWizardActivityDialog.class, theIntent);
    }

    /** Waits until the wizard shows a page of this class, and returns it. */
    private static <T extends WizardPage> T waitForPage(final FragmentActivity aWizard, final Class<T> aPage) throws Exception {
        final List<T> thePage = new ArrayList<>();
        waitUntil("the page " + aPage.getSimpleName(), () -> {
            for (Fragment theFragment : aWizard.getSupportFragmentManager().getFragments()) {
                if (theFragment instanceof WizardPageFragmentBase && theFragment.getUserVisibleHint() && theFragment.isResumed()
                        && aPage.isInstance(((WizardPageFragmentBase) theFragment).getPage())) {
                    thePage.add(aPage.cast(((WizardPageFragmentBase) theFragment).getPage()));
                    return true;
                }
            }
            return false;
        });
        return thePage.get(0);
    }

    /**
     * Stores a login and a person, marks that person logged in, and makes them a member of a
     * family shown as the display family. That family's id is returned for saveDog.
     */
    private static DbIdType signedInFamily() {
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        theDatabase.addLogin(new LoginType("login", "token", "refresh"));
        DbIdType thePersonId = GdogDatabase.newId();
        theDatabase.savePerson(thePersonId, "Ann", "Owner", "ann@example.com");
        theDatabase.setLoggedInPersonId(thePersonId);
        DbIdType theFamilyId = GdogDatabase.newId();
        theDatabase.saveFamily(theFamilyId, "Home");
        theDatabase.saveMember(theFamilyId, thePersonId, true, 0);
        theDatabase.setDisplayFamily(theFamilyId);
        return theFamilyId;
    }

    private static ContentValues collar(String aName, String aPartNumber, int aFirmware, byte[] aCapabilities) {
        ContentValues theCollar = new ContentValues();
        theCollar.put(GdogDatabase.COL_DEVICE_NAME, aName);
        theCollar.put(GdogDatabase.COL_PART_NUMBER, aPartNumber);
        theCollar.put(GdogDatabase.COL_FIRMWARE_VERSION, aFirmware);
        theCollar.put(GdogDatabase.COL_CAPABILITIES, aCapabilities);
        return theCollar;
    }

    /**
     * Rows for attached collars use the collar's own name, firmware 300 and BARK_COLLAR.
     */
    private static DogType saveDog(DbIdType aFamily, String aName, StandInCollar aCollar, String aPartNumber) {
        return saveDog(aFamily, aName, aCollar.getMac(), collar(aCollar.getName(), aPartNumber, 300, BARK_COLLAR));
    }

    private static DogType saveDog(DbIdType aFamily, String aName, String aMac, ContentValues aCollar) {
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        // The collar row and the dog are both keyed by the MAC's bytes, which is how the dog finds
        // its collar.
        theDatabase.saveCollar(aMac.getBytes(), aCollar);
        // saveDog returns the new dog's id, and getDog reads back the stored dog with that id.
        return theDatabase.getDog(theDatabase.saveDog(new DogType(null, aName, null, null, null, null, null, null,
                aMac.getBytes(), aFamily, new CorrectionConfig(), null)));
    }

    /** What the Barks tab hears from its controller. */
    private static class Listener extends BarkLimitDashboardListenerIntf {
        /**
         * The controller is created with this listener at construction, so it reports to it from
         * the start.
         */
        final SharedBarkLimitDashboardControllerIntf mController = SharedBarkLimitDashboardControllerIntf.create(this);
        /**
         * The indexes from dogItemChanged, in the order they arrive.
         */
        final List<Integer> mChanged = new CopyOnWriteArrayList<>();

        @Override
        public void dogItemChanged(int aIndex) {
            mChanged.add(aIndex);
        }

        @Override
        public void dogListChanged() {
        }
    }
}
