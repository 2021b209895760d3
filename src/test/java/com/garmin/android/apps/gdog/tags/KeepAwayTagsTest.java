/*
 * Before each test, sets up a logged-in owner, a family, a collar record carrying mCollar's MAC,
 * and a dog bound to that collar. The tests then drive the tag screens while mCollar answers. The
 * helpers chain as tagsTab, then tagList, then popup or addTagWizard, then page and next. Every
 * wait goes through await, which advances the main looper's clock and real time together so that
 * background collar traffic and UI timers both make progress. Assertions check the tag rows in the
 * database and the four bytes mCollar reports for each tag serial.
 */
package com.garmin.android.apps.gdog.tags;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garmin.android.apps.gdog.BarkLimitDashboardListenerIntf;
import com.garmin.android.apps.gdog.CorrectionConfig;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.DogType;
import com.garmin.android.apps.gdog.GdogDatabase;
import com.garmin.android.apps.gdog.LoginType;
import com.garmin.android.apps.gdog.NewProcess;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.TagInfoType;
import com.garmin.android.apps.gdog.dashboard.training.TagsDashboardFragment;
import com.garmin.android.apps.gdog.dashboard.training.barkConfigWizard.ui.CorrectiveActionWizardFragment;
import com.garmin.android.apps.gdog.family.FamilyFlows;
import com.garmin.android.apps.gdog.host.StandInCollar;
import com.garmin.android.apps.gdog.main.MainActivity;
import com.garmin.android.apps.gdog.tags.addTagWizard.ui.AddTagWizardActivityDialog;
import com.garmin.android.apps.gdog.tags.addTagWizard.ui.ChokingHazardWizardFragment;
import com.garmin.android.apps.gdog.tags.addTagWizard.ui.KnownTagFoundWizardFragment;
import com.garmin.android.apps.gdog.tags.addTagWizard.ui.TagCollarNotFoundWizardFragment;
import com.garmin.android.apps.gdog.tags.addTagWizard.ui.TagFoundWizardFragment;
import com.garmin.android.apps.gdog.tags.addTagWizard.ui.TagNotFoundWizardFragment;
import com.garmin.android.apps.gdog.tags.addTagWizard.ui.TagSetupPairWizardFragment;
import com.garmin.android.apps.gdog.tags.tagCorrectiveActionWizard.ui.TagCorrectiveActionWizardActivityDialog;
import com.garmin.android.apps.gdog.tags.tagSetupWizard.ui.TagCalibrationWizardFragment;
import com.garmin.android.apps.gdog.tags.tagSetupWizard.ui.TagSetupWizardActivityDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Keep-away tags with Rex's training collar (the stand-in) in range: the Tags tab, adding
 * the tag the collar finds, renaming, disabling and removing tags, setting a tag's range and its
 * correction; what the collar keeps of each tag is [enabled][range][correction bits][stim level].
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAwayTagsTest {
    @Rule
    public final TemporaryFolder mFolder = new TemporaryFolder();
    /**
     * The counter is static and grows with each setUp, so every test gets a differently named
     * folder within one run.
     */
    private static int sCollars;
    private StandInCollar mCollar;
    private DogType mDog;

    @Before
    public void setUp() throws Exception {
        NewProcess.reset();
        // A collar of each test's own (the device stack remembers a MAC within the test run).
        mCollar = new StandInCollar(mFolder.newFolder("tags rex " + sCollars++), 2450).attach();
        // The tips were seen: a tooltip shown here keeps laying the screen out again.
        SharedPreferences.Editor theTips = RuntimeEnvironment.getApplication().getSharedPreferences("Tooltips", 0).edit();
        for (String theTip : new String[]{"pref tags dashboard tip", "KAT tip 3", "pref add tag tip", "tag list tip"}) {
            theTips.putBoolean(theTip, true);
        }
        // commit writes synchronously, so the tips already read as seen when the first screen
        // checks them.
        theTips.commit();
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        // A login, a person set as logged in, a family with that person as a member, and a display
        // family are all needed before the main screen will show tabs.
        theDatabase.addLogin(new LoginType("login", "token", "refresh"));
        DbIdType thePersonId = GdogDatabase.newId();
        theDatabase.savePerson(thePersonId, "Ann", "Owner", "ann@example.com");
        theDatabase.setLoggedInPersonId(thePersonId);
        DbIdType theFamilyId = GdogDatabase.newId();
        theDatabase.saveFamily(theFamilyId, "Home");
        theDatabase.saveMember(theFamilyId, thePersonId, true, 0);
        theDatabase.setDisplayFamily(theFamilyId);
        ContentValues theCollar = new ContentValues();
        theCollar.put(GdogDatabase.COL_BLUETOOTH_ID, mCollar.getMac());
        theCollar.put(GdogDatabase.COL_PART_NUMBER, "006-B2450-00");
        // Capabilities byte 1 = 0x0A: keep-away tags, stim.
        theCollar.put(GdogDatabase.COL_CAPABILITIES, new byte[]{0, 0x0A, 0, 0, 0, 0, 0});
        // The collar is stored under its MAC bytes, and the dog below refers to the same bytes to
        // be bound to it.
        theDatabase.saveCollar(mCollar.getMac().getBytes(), theCollar);
        // saveDog returns the new id. The dog is read back so that mDog carries its stored id for
        // the tag queries.
        mDog = theDatabase.getDog(theDatabase.saveDog(new DogType(null, "Rex", null, null, null, null, null, null,
                mCollar.getMac().getBytes(), theFamilyId, new CorrectionConfig(), null)));
    }

    @After
    public void tearDown() {
        // Detaches the collar so that it stops answering once the test ends.
        mCollar.detach();
    }

    @Test
    public void tagsTabListsTheDogWithItsActiveTags() throws Exception {
        saveTag(101, "Sofa", true);
        saveTag(102, "Bin", true);
        // Of the three tags, only two are enabled, so the dog's card reads "2 active tags".
        saveTag(103, "Bed", false);

        RecyclerView theDogs = tagsTab();
        assertEquals(1, theDogs.getAdapter().getItemCount());
        assertEquals("2 active tags", ((TextView) FamilyFlows.rowWithText(theDogs, "Rex")
                .findViewById(R.id.active_tags_text)).getText().toString());
    }

    @Test
    public void aDogListChangeWhileTheTagsTabGoesIsDropped() throws Exception {
        RecyclerView theDogs = tagsTab();
        // Walks the fragment tree breadth-first by appending child fragments to a copied list. The
        // index loop sees the appended entries, which a for-each loop over a growing list would
        // not allow.
        List<Fragment> theFragments = new ArrayList<>(((FragmentActivity) theDogs.getContext()).getSupportFragmentManager().getFragments());
        Fragment theTab = null;
        for (int i = 0; i < theFragments.size(); i++) {
            if (theFragments.get(i) instanceof TagsDashboardFragment) {
                theTab = theFragments.get(i);
            } else if (theFragments.get(i) != null && theFragments.get(i).getChildFragmentManager().getFragments() != null) {
                theFragments.addAll(theFragments.get(i).getChildFragmentManager().getFragments());
            }
        }
        // The tab's listener as the controller's thread holds it while the pager drops the tab.
        Object theController = field(theTab, TagsDashboardFragment.class, "mTagDashboardController");
        BarkLimitDashboardListenerIntf theListener = (BarkLimitDashboardListenerIntf) field(theController, theController.getClass(), "mListener");
        // commitNow removes the tab synchronously, so it is already gone when the callback
        // arrives.
        theTab.getFragmentManager().beginTransaction().remove(theTab).commitNow();
        // The test passes if this late dogListChanged call and the idle that follows throw
        // nothing.
        theListener.dogListChanged();
        FamilyFlows.idle();
    }

    @Test
    public void addsTheTagTheCollarFinds() throws Exception {
        // The tag is placed near the collar before the wizard opens, so the first search finds it.
        mCollar.putTagNear(4242);
        DogTagListActivity theList = tagList();
        FragmentActivity theWizard = addTagWizard(theList);

        ((EditText) page(theWizard, TagFoundWizardFragment.class).findViewById(R.id.tag_name_edit_text)).setText("Sofa");
        next(theWizard, TagFoundWizardFragment.class);
        next(theWizard, ChokingHazardWizardFragment.class);

        TagInfoType theTag = GdogDatabase.getInstance().getTags(mDog.getId()).get(0);
        // The serial is stored both as a number and as its string form, and a new tag starts
        // enabled.
        assertEquals(Arrays.asList("Sofa", 4242, "4242", true), Arrays.asList(theTag.getNickname(), theTag.getSerialNumber(),
                theTag.getSerialNumberStr(), theTag.getIsEnabled()));
        await("the tag on the collar", () -> mCollar.tagSettings(4242) != null);
        // Following the byte order in the class comment: enabled 1, range 3, correction bits 4,
        // stim level 0.
        assertArrayEquals(new byte[]{1, 3, 4, 0}, mCollar.tagSettings(4242));
        await("the tag listed", () -> FamilyFlows.rowWithText(list(theList), "Sofa") != null);
    }

    @Test
    public void searchFindsNoTagThenATagTheDogHas() throws Exception {
        saveTag(4242, "Sofa", true);
        FragmentActivity theWizard = addTagWizard(tagList());
        // With no tag near the collar, the first Pair search ends on the not-found page.
        page(theWizard, TagNotFoundWizardFragment.class);

        mCollar.putTagNear(4242);
        next(theWizard, TagNotFoundWizardFragment.class);
        // Once the tag is near, Next leads back to the pair page. The second search finds a serial
        // the dog already has, so the known-tag page shows its name and no row is added.
        page(theWizard, TagSetupPairWizardFragment.class).findViewById(R.id.pair_btn).performClick();
        assertEquals("Sofa", FamilyFlows.viewWithText(page(theWizard, KnownTagFoundWizardFragment.class), "Sofa").getText());
        assertEquals(1, GdogDatabase.getInstance().getTags(mDog.getId()).size());
    }

    @Test
    public void renamesDisablesAndRemovesTags() throws Exception {
        saveTag(101, "Sofa", true);
        saveTag(102, "Bin", true);
        DogTagListActivity theList = tagList();

        popup(theList, "Sofa", theList.getString(R.string.rename));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.tag_name_edit_text)).setText("Couch");
        FamilyFlows.clickDialogButton(R.id.positive_btn);
        popup(theList, "Couch", theList.getString(R.string.disable));
        assertFalse(GdogDatabase.getInstance().getTags(mDog.getId()).get(0).getIsEnabled());
        await("the tag disabled on the collar", () -> mCollar.tagSettings(101) != null);
        // Byte 0 is the enabled flag, so 0 means the collar now holds the tag as disabled.
        assertEquals(0, mCollar.tagSettings(101)[0]);

        popup(theList, "Couch", theList.getString(R.string.Common_remove));
        // The list's two items are the remaining tag and the add-tag footer row.
        await("the tag removed from the list", () -> list(theList).getAdapter().getItemCount() == 2);
        assertEquals("Bin", GdogDatabase.getInstance().getTags(mDog.getId()).get(0).getNickname());
        await("the tag removed from the collar", () -> mCollar.tagSettings(101) == null);
    }

    @Test
    public void rangeIsTestedThenSavedToTheCollar() throws Exception {
        saveTag(101, "Sofa", true);
        DogTagListActivity theList = tagList();
        popup(theList, "Sofa", theList.getString(R.string.adjust_range));
        FragmentActivity theWizard = FamilyFlows.open(TagSetupWizardActivityDialog.class, FamilyFlows.nextStarted());

        farther(theWizard);
        // Byte 5 of the last request 5093 is the range being tested. The stored 3 plus one Farther
        // gives 4.
        assertEquals(4, mCollar.lastRequest(5093)[5]);
        // The database still holds 3, because testing a range does not save it; only Next does.
        assertEquals(3, GdogDatabase.getInstance().getTagRange(GdogDatabase.getInstance().getTags(mDog.getId()).get(0).getFamilyTagId()));
        next(theWizard, TagCalibrationWizardFragment.class);
        await("the range saved on the collar", () -> mCollar.tagSettings(101) != null);
        // Byte 1 of the collar's settings is the saved range.
        assertEquals(4, mCollar.tagSettings(101)[1]);
        assertEquals(4, GdogDatabase.getInstance().getTagRange(GdogDatabase.getInstance().getTags(mDog.getId()).get(0).getFamilyTagId()));
    }

    @Test
    public void aCollarThatStopsAnsweringShowsCollarNotFound() throws Exception {
        saveTag(101, "Sofa", true);
        DogTagListActivity theList = tagList();
        popup(theList, "Sofa", theList.getString(R.string.adjust_range));
        FragmentActivity theWizard = FamilyFlows.open(TagSetupWizardActivityDialog.class, FamilyFlows.nextStarted());
        farther(theWizard);

        mCollar.setNoAnswer(true);
        page(theWizard, TagCalibrationWizardFragment.class).findViewById(R.id.down_button).performClick();
        // The collar may take 5 s to ack a tag message.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        page(theWizard, TagCollarNotFoundWizardFragment.class);
        // Because the collar never acknowledged, it holds no settings for this tag.
        assertNull(mCollar.tagSettings(101));
    }

    @Test
    public void correctionIsChanged() throws Exception {
        saveTag(101, "Sofa", true);
        DogTagListActivity theList = tagList();
        popup(theList, "Sofa", theList.getString(R.string.change_correction));
        // The wizard was started for a result. The result is handed back to the list by hand,
        // since the two activities are built separately.
        ShadowActivity.IntentForResult theRequest = shadowOf(theList).getNextStartedActivityForResult();
        FragmentActivity theWizard = FamilyFlows.open(TagCorrectiveActionWizardActivityDialog.class, theRequest.intent);

        RecyclerView theChoices = (RecyclerView) page(theWizard, CorrectiveActionWizardFragment.class).findViewById(R.id.choice_list);
        FamilyFlows.rowWithText(theChoices, theWizard.getString(R.string.vibration)).findViewById(R.id.selection_switch).performClick();
        next(theWizard, CorrectiveActionWizardFragment.class);
        shadowOf(theList).receiveResult(theRequest.intent, Activity.RESULT_OK, shadowOf(theWizard).getResultIntent());

        CorrectionConfig theCorrection = GdogDatabase.getInstance().getTags(mDog.getId()).get(0).getCorrection();
        // Starting from the tag's default correction, switching vibration on leaves stim off,
        // vibration on and tone on.
        assertEquals(Arrays.asList(false, true, true), Arrays.asList(theCorrection.getIsStimEnabled(),
                theCorrection.getIsVibeEnabled(), theCorrection.getIsToneEnabled()));
        await("the correction on the collar", () -> mCollar.tagSettings(101) != null);
        // Byte 2 holds the correction bits, which read 6 with this choice.
        assertEquals(6, mCollar.tagSettings(101)[2]);
    }

    private void saveTag(int aSerial, String aName, boolean aEnabled) {
        // The trailing 3 is the tag's stored range, which the range tests start from and which the
        // add test's collar bytes also show.
        GdogDatabase.getInstance().saveTag(new TagInfoType(aName, GdogDatabase.newId(), aEnabled, new CorrectionConfig(), aSerial,
                String.valueOf(aSerial), false, mDog.getId()), 3);
    }

    /** The main screen's Tags tab, shown. */
    private static RecyclerView tagsTab() throws Exception {
        final MainActivity theMain = FamilyFlows.open(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        final TabLayout[] theTabs = new TabLayout[1];
        // The tab bar is added to the app bar later, so the test waits until the app bar's last
        // child is a TabLayout with more than one tab.
        await("the tabs", () -> {
            AppBarLayout theAppBar = (AppBarLayout) theMain.findViewById(R.id.appbar);
            View theLast = theAppBar.getChildAt(theAppBar.getChildCount() - 1);
            theTabs[0] = theLast instanceof TabLayout && ((TabLayout) theLast).getTabCount() > 1 ? (TabLayout) theLast : null;
            return theTabs[0] != null;
        });
        // The tab at index 1 must be the Tags tab before it is selected.
        assertEquals(theMain.getString(R.string.tags), theTabs[0].getTabAt(1).getText().toString());
        theTabs[0].getTabAt(1).select();
        FamilyFlows.idle();
        return (RecyclerView) theMain.findViewById(R.id.tags_dog_list);
    }

    /** Rex's tag list, opened from his card on the Tags tab once the main screen's collar sync has ended. */
    private DogTagListActivity tagList() throws Exception {
        RecyclerView theDogs = tagsTab();
        // Waits until the collar row has a last sync time. The cursor is closed in finally on
        // every poll, including polls that return false.
        await("the collar synced", () -> {
            Cursor theCollar = GdogDatabase.getInstance().queryCollar(mCollar.getMac().getBytes());
            try {
                return theCollar.moveToFirst() && !theCollar.isNull(theCollar.getColumnIndex(GdogDatabase.COL_LAST_SYNC_TIME));
            } finally {
                theCollar.close();
            }
        });
        // Clicking the dog's card opens its tag list, which is then built from the started intent.
        FamilyFlows.rowWithText(theDogs, "Rex").findViewById(R.id.root_item).performClick();
        return FamilyFlows.open(DogTagListActivity.class, FamilyFlows.nextStarted());
    }

    private static RecyclerView list(DogTagListActivity aList) {
        return (RecyclerView) aList.findViewById(R.id.dog_tag_list);
    }

    /** The add-tag wizard from the list's footer, after its Pair. */
    private static FragmentActivity addTagWizard(DogTagListActivity aList) throws Exception {
        FamilyFlows.rowWithText(list(aList), aList.getString(R.string.add_tag)).findViewById(R.id.add_tag_btn).performClick();
        FragmentActivity theWizard = FamilyFlows.open(AddTagWizardActivityDialog.class, FamilyFlows.nextStarted());
        // Pair starts the search, so callers next see either a found page or a not-found page.
        page(theWizard, TagSetupPairWizardFragment.class).findViewById(R.id.pair_btn).performClick();
        return theWizard;
    }

    private static void popup(DogTagListActivity aList, String aTag, String aItem) {
        // The tag's row is found by its name, and its click area opens the menu whose item is then
        // chosen.
        FamilyFlows.rowWithText(list(aList), aTag).findViewById(R.id.corrective_action_click_area).performClick();
        FamilyFlows.clickPopupItem(aItem);
    }

    /** Farther on the range page, once the collar tested the stored range; then the collar tests the next. */
    private void farther(FragmentActivity aWizard) throws Exception {
        final View thePage = page(aWizard, TagCalibrationWizardFragment.class);
        // Waits until the collar has received a first range request and Farther is enabled again.
        await("the stored range tested", () -> mCollar.lastRequest(5093) != null && thePage.findViewById(R.id.down_button).isEnabled());
        // The expected next range is the last one tested plus one; for example 3 becomes 4.
        final int theRange = mCollar.lastRequest(5093)[5] + 1;
        thePage.findViewById(R.id.down_button).performClick();
        // Both conditions must hold: the collar has received the new range, and the page has
        // re-enabled Farther.
        await("the new range tested", () -> mCollar.lastRequest(5093)[5] == theRange && thePage.findViewById(R.id.down_button).isEnabled());
    }

    /** The view of the wizard page shown now (waited for). */
    private static View page(final FragmentActivity aWizard, final Class<? extends Fragment> aPage) throws Exception {
        final View[] theView = new View[1];
        await(aPage.getSimpleName(), () -> {
            for (Fragment theFragment : aWizard.getSupportFragmentManager().getFragments()) {
                if (aPage.isInstance(theFragment) && theFragment.getUserVisibleHint() && theFragment.getView() != null) {
                    theView[0] = theFragment.getView();
                    return true;
                }
            }
            return false;
        });
        return theView[0];
    }

    private static Object field(Object aObject, Class<?> aClass, String aName) throws Exception {
        // getDeclaredField is called on the class passed in, because getClass() could name a
        // subclass that does not declare the field.
        java.lang.reflect.Field theField = aClass.getDeclaredField(aName);
        theField.setAccessible(true);
        return theField.get(aObject);
    }

    /** Runs the main looper until the condition holds (30 s at most), its clock passing as a person waits. */
    private static void await(String aWhat, Callable<Boolean> aCondition) throws Exception {
        // Up to 1500 rounds of 20 ms, that is 30 s. Each round advances the looper clock and also
        // sleeps in real time, so other threads can run.
        for (int i = 0; i < 1500 && !aCondition.call(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // Checks the condition once more after the loop, so a timeout fails with the name of what
        // was awaited.
        assertTrue("Timed out waiting for " + aWhat, aCondition.call());
    }

    private static void next(FragmentActivity aWizard, Class<? extends Fragment> aPage) throws Exception {
        // Waits for the page, then lets it settle before clicking. The positive button is looked
        // up on the wizard activity, not on the page.
        page(aWizard, aPage);
        FamilyFlows.frame();
        aWizard.findViewById(R.id.positive_btn).performClick();
        FamilyFlows.idle();
    }
}
