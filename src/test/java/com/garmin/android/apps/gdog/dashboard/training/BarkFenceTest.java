package com.garmin.android.apps.gdog.dashboard.training;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.bluetooth.BluetoothAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.BarkLimitDashboardListenerIntf;
import com.garmin.android.apps.gdog.BarkLimitingListInfo;
import com.garmin.android.apps.gdog.BarksAllowedType;
import com.garmin.android.apps.gdog.CorrectionConfig;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.DogType;
import com.garmin.android.apps.gdog.GdogDatabase;
import com.garmin.android.apps.gdog.LoginType;
import com.garmin.android.apps.gdog.NewProcess;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedBarkLimitDashboardControllerIntf;
import com.garmin.android.apps.gdog.dashboard.training.bark_ConfigWizard.ui.Bark_ConfigWizardActivityDialog;
import com.garmin.android.apps.gdog.family.FamilyFlows;
import com.garmin.android.apps.gdog.main.MainActivity;
import com.garmin.android.lib.wizard.model.WizardPage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J20-J23: the Barks and Fence tabs list the dogs with bark-limiter and fence collars; their
 * wizards load the settings from the collar and save the changed ones to it.
 */
@RunWith(RobolectricTestRunner.class)
public class BarkFenceTest {
    private static final byte[] BARK_COLLAR = {0, 0x09, 0, 0, 0, 0, 10};

    @Before
    public void setUp() {
        NewProcess.reset();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** J20: the Barks tab lists the dog, with the bark settings stored for its collar. */
    @Test
    public void barksTabShowsStoredSettings() throws Exception {
        DbIdType theFamily = signedInFamily();
        ContentValues theBark = collar("BarkLimiter 2", "006-B2890-00", 300, BARK_COLLAR);
        theBark.put(GdogDatabase.COL_BARK_MODE, 1);
        theBark.put(GdogDatabase.COL_BARKS_ALLOWED, BarksAllowedType.CUSTOM.name());
        theBark.put(GdogDatabase.COL_BARK_CUSTOM_BARKS, 3);
        theBark.put(GdogDatabase.COL_BARK_VIBE_ENABLED, 1);
        theBark.put(GdogDatabase.COL_BARK_TONE_ENABLED, 0);
        DogType theDog = saveDog(theFamily, "Rex", "AA:BB:CC:00:00:01", theBark);

        RecyclerView theList = barksTab();
        assertNotNull(FamilyFlows.rowWithText(theList, "Rex"));
        SharedBarkLimitDashboardControllerIntf theTab = SharedBarkLimitDashboardControllerIntf.create(new Listener());
        theTab.initialize();
        BarkLimitingListInfo theInfo = theTab.barklimitingInfo(0);
        assertEquals(theDog.getId(), theInfo.getDogId());
        assertEquals(BarksAllowedType.CUSTOM, theInfo.getBarkingAllowed());
        assertEquals(3, theInfo.getCustomBarksAllowed());
        assertEquals(new CorrectionConfig(false, true, false, false, (byte) 0), theInfo.getCorrection());
    }

    /** A collar with old firmware: the bark wizard asks for an update and offers no Try again. */
    @Test
    public void oldFirmwareShowsUpdatePage() throws Exception {
        saveDog(signedInFamily(), "Rex", "AA:BB:CC:00:00:01", collar("BarkLimiter 2", "006-B2890-00", 250, BARK_COLLAR));

        FragmentActivity theWizard = openBarkWizard(barksTab(), "Rex");
        waitForPage(theWizard, "Update Required");
        assertEquals(View.GONE, theWizard.findViewById(R.id.positive_btn).getVisibility());
    }

    private static RecyclerView barksTab() throws Exception {
        final MainActivity theMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        FamilyFlows.waitUntil("the dashboard's tabs", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView theList = (RecyclerView) theMain.findViewById(R.id.bark_dog_list);
                return theList != null && theList.getAdapter() != null;
            }
        });
        return (RecyclerView) theMain.findViewById(R.id.bark_dog_list);
    }

    private static FragmentActivity openBarkWizard(RecyclerView aList, String aDogName) throws Exception {
        FamilyFlows.rowWithText(aList, aDogName).findViewById(R.id.top_layout).performClick();
        Intent theIntent = shadowOf((Activity) aList.getContext()).getNextStartedActivityForResult().intent;
        return FamilyFlows.open(Bark_ConfigWizardActivityDialog.class, theIntent);
    }

    /** Waits until the wizard shows the page with this title. */
    private static WizardPage waitForPage(final FragmentActivity aWizard, final String aTitle) throws Exception {
        final WizardPage[] thePage = new WizardPage[1];
        FamilyFlows.waitUntil("the page " + aTitle, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment theFragment : aWizard.getSupportFragmentManager().getFragments()) {
                    if (theFragment instanceof WizardPageFragmentBase && theFragment.getUserVisibleHint()
                            && theFragment.isResumed() && aTitle.equals(((WizardPageFragmentBase) theFragment).getPage().getTitle())) {
                        thePage[0] = ((WizardPageFragmentBase) theFragment).getPage();
                        return true;
                    }
                }
                return false;
            }
        });
        return thePage[0];
    }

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

    private static DogType saveDog(DbIdType aFamily, String aName, String aMac, ContentValues aCollar) {
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        theDatabase.saveCollar(aMac.getBytes(), aCollar);
        return theDatabase.getDog(theDatabase.saveDog(new DogType(null, aName, null, null, null, null, null, null,
                aMac.getBytes(), aFamily, new CorrectionConfig(), null)));
    }

    private static class Listener extends BarkLimitDashboardListenerIntf {
        @Override
        public void dogItemChanged(int aIndex) {
        }

        @Override
        public void dogListChanged() {
        }
    }
}
