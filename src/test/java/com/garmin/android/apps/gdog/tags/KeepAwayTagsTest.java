package com.garmin.android.apps.gdog.tags;

import android.content.ContentValues;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garmin.android.apps.gdog.CorrectionConfig;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.DogType;
import com.garmin.android.apps.gdog.GdogDatabase;
import com.garmin.android.apps.gdog.LoginType;
import com.garmin.android.apps.gdog.NewProcess;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.TagInfoType;
import com.garmin.android.apps.gdog.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/**
 * Keep-away tags (J24-J28): the Tags tab, adding a tag the collar finds, renaming, disabling and
 * removing tags, setting a tag's range and correction.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAwayTagsTest {

    private DogType mDog;

    @Before
    public void setUp() {
        NewProcess.reset();
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        theDatabase.addLogin(new LoginType("login", "token", "refresh"));
        DbIdType thePersonId = GdogDatabase.newId();
        theDatabase.savePerson(thePersonId, "Ann", "Owner", "ann@example.com");
        theDatabase.setLoggedInPersonId(thePersonId);
        DbIdType theFamilyId = GdogDatabase.newId();
        theDatabase.saveFamily(theFamilyId, "Home");
        theDatabase.saveMember(theFamilyId, thePersonId, true, 0);
        theDatabase.setDisplayFamily(theFamilyId);
        byte[] theCollarId = "Rex collar".getBytes();
        ContentValues theCollar = new ContentValues();
        theCollar.put(GdogDatabase.COL_PART_NUMBER, "006-B2450-00");
        // Capabilities byte 1 = 0x0A: keep-away tags, stim.
        theCollar.put(GdogDatabase.COL_CAPABILITIES, new byte[]{0, 0x0A, 0, 0, 0, 0, 0});
        theDatabase.saveCollar(theCollarId, theCollar);
        mDog = theDatabase.getDog(theDatabase.saveDog(new DogType(null, "Rex", null, null, null, null, null, null,
                theCollarId, theFamilyId, new CorrectionConfig(), null)));
    }

    @Test
    public void tagsTabListsTheDogWithItsActiveTags() throws Exception {
        saveTag(101, "Sofa", true);
        saveTag(102, "Bin", true);
        saveTag(103, "Bed", false);

        MainActivity theMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout theTabs = waitForTabs(theMain);
        assertEquals(2, theTabs.getTabCount());
        assertEquals(theMain.getString(R.string.tags), theTabs.getTabAt(1).getText().toString());
        theTabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();

        RecyclerView theDogs = (RecyclerView) theMain.findViewById(R.id.tags_dog_list);
        assertEquals(1, theDogs.getAdapter().getItemCount());
        assertEquals("Rex", ((TextView) theDogs.getChildAt(0).findViewById(R.id.dogName)).getText().toString());
        assertEquals("2 active tags", ((TextView) theDogs.getChildAt(0).findViewById(R.id.active_tags_text)).getText().toString());
    }

    private void saveTag(int aSerial, String aName, boolean aEnabled) {
        GdogDatabase.getInstance().saveTag(new TagInfoType(aName, GdogDatabase.newId(), aEnabled, new CorrectionConfig(), aSerial,
                String.valueOf(aSerial), false, mDog.getId()), 3);
    }

    private static TabLayout waitForTabs(MainActivity aMain) throws InterruptedException {
        long theEnd = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < theEnd) {
            ShadowLooper.idleMainLooper();
            AppBarLayout theAppBar = (AppBarLayout) aMain.findViewById(R.id.appbar);
            if (theAppBar.getChildAt(theAppBar.getChildCount() - 1) instanceof TabLayout
                    && ((TabLayout) theAppBar.getChildAt(theAppBar.getChildCount() - 1)).getTabCount() > 0) {
                return (TabLayout) theAppBar.getChildAt(theAppBar.getChildCount() - 1);
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no tabs");
    }
}
