/*
 * Checks that the training dashboard on the main screen is built from the display family alone.
 * The test stores a signed-in person with two families: one whose dog has no collar, and one whose
 * dog wears a collar with capabilities. It picks the collarless family for display, starts
 * MainActivity and polls until the app bar's tab strip fills. The assertions expect a single bark
 * tab and an empty bark dog list, so the second family's collar must reach neither the tabs nor
 * the list. saveFamilyWithDog writes each family and dog after the person is saved, since it adds
 * that person as the family's member.
 */
package com.garmin.android.apps.gdog.dashboard.training;

import android.content.ContentValues;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.garmin.android.apps.gdog.CorrectionConfig;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.DogType;
import com.garmin.android.apps.gdog.GdogDatabase;
import com.garmin.android.apps.gdog.LoginType;
import com.garmin.android.apps.gdog.NewProcess;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * After sign-in the main screen shows the training dashboard of the display family. Its tabs follow the
 * collars that family's dogs wear: a dog without a collar gets the bark tab alone, with no dog listed, whatever
 * collars the dogs of the user's other families wear.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {

    @Before
    public void setUp() {
        // Runs before every test, so each one starts from NewProcess's reset state instead of
        // whatever the previous test left behind.
        NewProcess.reset();
    }

    @Test
    public void showsTheDisplayFamilysDashboard() throws Exception {
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        // A login record and a logged-in person are stored before MainActivity is built, giving
        // the signed-in state the class comment starts from.
        theDatabase.addLogin(new LoginType("login", "token", "refresh"));
        DbIdType thePersonId = GdogDatabase.newId();
        theDatabase.savePerson(thePersonId, "Ann", "Owner", "ann@example.com");
        theDatabase.setLoggedInPersonId(thePersonId);
        // The collarless family's id is kept; the second family is there only so its collar can be
        // shown to add no tab.
        DbIdType theHome = saveFamilyWithDog(thePersonId, "Home", "Rex", null);
        // Capabilities byte 1 = 0x07: bark limiting, keep-away tags, remote training.
        saveFamilyWithDog(thePersonId, "Farm", "Max", "006-B2450-00");
        theDatabase.setDisplayFamily(theHome);

        MainActivity theMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout theTabs = null;
        // The tabs may appear only after setup returns. The loop idles the main looper and
        // re-reads the app bar every 20 ms until a non-empty TabLayout shows up or 5 seconds pass;
        // after a timeout theTabs is null or empty and the assertions below fail.
        long theEnd = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < theEnd && (theTabs == null || theTabs.getTabCount() == 0)) {
            ShadowLooper.idleMainLooper();
            AppBarLayout theAppBar = (AppBarLayout) theMain.findViewById(R.id.appbar);
            // Only the app bar's last child is taken as the tab strip; any other kind of last
            // child counts as no tabs yet and keeps the loop going.
            theTabs = theAppBar.getChildAt(theAppBar.getChildCount() - 1) instanceof TabLayout
                    ? (TabLayout) theAppBar.getChildAt(theAppBar.getChildCount() - 1) : null;
            Thread.sleep(20);
        }

        assertNotNull(theTabs);
        // One tab: the collarless dog yields the bark tab alone, and the other family's collar
        // adds nothing.
        assertEquals(1, theTabs.getTabCount());
        assertEquals(theMain.getString(R.string.barks), theTabs.getTabAt(0).getText().toString());
        RecyclerView theBarkDogs = (RecyclerView) theMain.findViewById(R.id.bark_dog_list);
        // Zero items: the bark list shows no dog even though the display family has one, because
        // that dog wears no collar.
        assertEquals(0, theBarkDogs.getAdapter().getItemCount());
    }

    /**
     * Creates a family with a fresh id, adds the person as its member and saves one dog in it.
     * With a null part number the dog gets a null collar id; otherwise a collar keyed by the bytes
     * of the dog name plus " collar" is saved first so the dog can point at it. Returns the family
     * id so the caller can pick it as the display family.
     */
    private static DbIdType saveFamilyWithDog(DbIdType aPersonId, String aFamilyName, String aDogName,
                                              String aCollarPartNumber) {
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        DbIdType theFamilyId = GdogDatabase.newId();
        theDatabase.saveFamily(theFamilyId, aFamilyName);
        theDatabase.saveMember(theFamilyId, aPersonId, true, 0);
        byte[] theCollarId = null;
        if (aCollarPartNumber != null) {
            theCollarId = (aDogName + " collar").getBytes();
            ContentValues theCollar = new ContentValues();
            theCollar.put(GdogDatabase.COL_PART_NUMBER, aCollarPartNumber);
            // Every capability byte but byte 1 is zero, so that byte alone gives the collar its
            // features.
            theCollar.put(GdogDatabase.COL_CAPABILITIES, new byte[]{0, 0x07, 0, 0, 0, 0, 0});
            theDatabase.saveCollar(theCollarId, theCollar);
        }
        // Only the name, collar id, family id and a default CorrectionConfig are set; every other
        // field is null.
        theDatabase.saveDog(new DogType(null, aDogName, null, null, null, null, null, null, theCollarId, theFamilyId,
                new CorrectionConfig(), null));
        return theFamilyId;
    }
}
