/*
 * Runs the dog profile wizard under Robolectric against the dog services server that FamilyFlows
 * exposes. The add and edit tests enter from a family's members screen, walk the pages with page,
 * type and next, and save from the overview page. They then dismiss the dialog that follows and
 * check both the local database and the server copy. The other two tests open the wizard by intent
 * to check the name gate and the unit conversion on the weight page. page waits for the named
 * fragment to be the visible one, so calls must follow the order in which the wizard shows its
 * pages.
 */
package com.garmin.android.apps.gdog.profile.setupProfileWizard.ui;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garmin.android.apps.gdog.CorrectionConfig;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.DogProfileControllerIntf;
import com.garmin.android.apps.gdog.DogType;
import com.garmin.android.apps.gdog.GdogDatabase;
import com.garmin.android.apps.gdog.GenderType;
import com.garmin.android.apps.gdog.Preferences;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.Units;
import com.garmin.android.apps.gdog.family.FamilyFlows;
import com.garmin.android.apps.gdog.family.view.FamilyMembersActivity;
import com.garmin.android.apps.gdog.servers.DogServicesServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

import static com.garmin.android.apps.gdog.family.FamilyFlows.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The dog profile wizard, opened from a family's members screen to add a dog or to edit one, saves
 * the dog locally and on the dog services, where the other members' sync gets it. Then the rules its pages rest
 * on: a dog needs a name, and the weight page shows kilograms and pounds through the app's own conversion.
 */
@RunWith(RobolectricTestRunner.class)
public class DogProfileSetupWizardActivityTest {

    @Test
    public void addDogFromMembersScreenReachesOtherMembersSync() throws Exception {
        // The family is created on the server with the signed-in account as its first person. A
        // second member is then added so the test can later read the family as that member sees
        // it.
        String theEmail = FamilyFlows.account("Ann");
        DogServicesServer.Family theFamily = FamilyFlows.server().addFamily("Ann pack", FamilyFlows.person(theEmail));
        DogServicesServer.Person theOther = FamilyFlows.person(FamilyFlows.account("Ben"));
        FamilyFlows.server().addMember(theFamily, theOther, false);
        FamilyFlows.signIn(theEmail);
        // The server's string id is turned into the database id type that the members screen
        // intent and the local queries take.
        DbIdType theFamilyId = GdogDatabase.idFromString(theFamily.id);

        FamilyMembersActivity theMembers = open(FamilyMembersActivity.class,
                FamilyMembersActivity.createIntent(RuntimeEnvironment.getApplication(), theFamilyId));
        final RecyclerView theList = (RecyclerView) theMembers.findViewById(R.id.people_dog_list);
        // The add-dog row is located by its visible text, then its button is clicked.
        FamilyFlows.rowWithText(theList, theMembers.getString(R.string.add_dog)).findViewById(R.id.add_dog_button).performClick();
        DogProfileSetupWizardActivity theWizard = open(DogProfileSetupWizardActivity.class, FamilyFlows.nextStarted());

        type(page(theWizard, DogNameWizardFragment.class), R.id.dog_name_edit_text, "Rex");
        next(theWizard, DogNameWizardFragment.class);
        type(page(theWizard, DogGenderWizardFragment.class), R.id.select_breed_text, "Beagle");
        page(theWizard, DogGenderWizardFragment.class).findViewById(R.id.female_radio_button).performClick();
        next(theWizard, DogGenderWizardFragment.class);
        type(page(theWizard, DogAgeWizardFragment.class), R.id.dog_years_edit_text, "3");
        next(theWizard, DogAgeWizardFragment.class);
        // Pounds is chosen before the value is typed, so 22 is read as pounds. It is stored as
        // kilograms: 22 × 0.45359237 = 9.979, which is checked later with a tolerance of 0.001.
        page(theWizard, DogWeightWizardFragment.class).findViewById(R.id.pounds_radio_button).performClick();
        type(page(theWizard, DogWeightWizardFragment.class), R.id.dog_weight_edit_text, "22");
        next(theWizard, DogWeightWizardFragment.class);
        String theSummary = text(page(theWizard, DogOverviewWizardFragment.class), R.id.dog_summary_text);
        // The summary shows the weight in the unit it was entered in, as "22" followed by the
        // lowercase pounds string.
        assertTrue(theSummary, theSummary.contains("Beagle") && theSummary.contains("22 " + theWizard.getString(R.string.pounds_lowercase)));
        save(theWizard);

        // The add-collar choice follows; the user leaves it for later and is back on the members screen.
        FamilyFlows.clickDialogButton(R.id.cancel_button);
        // Cancelling the dialog finishes the wizard. The members list then refreshes later, so its
        // new row is waited for rather than read at once.
        assertTrue(theWizard.isFinishing());
        FamilyFlows.waitUntil("Rex in the members list", () -> FamilyFlows.rowWithText(theList, "Rex") != null);

        List<DogType> theDogs = GdogDatabase.getInstance().getDogs(theFamilyId);
        // Exactly one dog in the family shows that the save created a single record.
        assertEquals(1, theDogs.size());
        DogType theDog = theDogs.get(0);
        assertEquals("Beagle", theDog.getPrimaryBreed());
        assertEquals(GenderType.FEMALE, theDog.getGender());
        assertEquals(9.979f, theDog.getWeight(), 0.001f);
        final String theDogId = GdogDatabase.idToString(theDog.getId());
        // Waits until the upload has reached the server. Only then is the family read as the
        // second member sees it, taking that member's first family and its first dog.
        FamilyFlows.waitUntil("the dog on the dog services", () -> FamilyFlows.server().findDog(theDogId) != null);
        JsonObject theSynced = FamilyFlows.server().dogsOf(FamilyFlows.server().familiesOf(theOther).get(0)).get(0);
        assertEquals("Rex", theSynced.get("name").getAsString());
        assertEquals(9.979f, theSynced.get("weight").getAsFloat(), 0.001f);
    }

    @Test
    public void editDogFromMembersScreenKeepsItsIdAndCorrections() throws Exception {
        String theEmail = FamilyFlows.account("Cat");
        DogServicesServer.Family theFamily = FamilyFlows.server().addFamily("Cat pack", FamilyFlows.person(theEmail));
        JsonObject theServerDog = new JsonObject();
        theServerDog.addProperty("name", "Rex");
        theServerDog.addProperty("primary_breed", "Beagle");
        theServerDog.addProperty("gender", "MALE");
        theServerDog.addProperty("stim_enabled", true);
        theServerDog.addProperty("stim_level", 5);
        // The server assigns the dog's id. The same id is used afterwards to read the local dog,
        // which shows that the edit kept its identity.
        final String theDogId = FamilyFlows.server().saveDog(theFamily, theServerDog).get("id").getAsString();
        FamilyFlows.signIn(theEmail);

        FamilyMembersActivity theMembers = open(FamilyMembersActivity.class, FamilyMembersActivity.createIntent(
                RuntimeEnvironment.getApplication(), GdogDatabase.idFromString(theFamily.id)));
        final RecyclerView theList = (RecyclerView) theMembers.findViewById(R.id.people_dog_list);
        ((ViewGroup) FamilyFlows.rowWithText(theList, "Rex").findViewById(R.id.root_item)).getChildAt(0).performClick();
        FamilyFlows.clickPopupItem(theMembers.getString(R.string.family_menu_edit_profile));
        DogProfileSetupWizardActivity theWizard = open(DogProfileSetupWizardActivity.class, FamilyFlows.nextStarted());

        View theNamePage = page(theWizard, DogNameWizardFragment.class);
        assertEquals("Rex", text(theNamePage, R.id.dog_name_edit_text));
        // The edit_dog_text label is visible only when the wizard is editing an existing dog.
        assertEquals(View.VISIBLE, theNamePage.findViewById(R.id.edit_dog_text).getVisibility());
        type(theNamePage, R.id.dog_name_edit_text, "Rexy");
        next(theWizard, DogNameWizardFragment.class);
        assertEquals("Beagle", text(page(theWizard, DogGenderWizardFragment.class), R.id.select_breed_text));
        // The remaining pages are passed through unchanged. None of them edits the stim settings,
        // so those settings must survive the save as they came from the server.
        next(theWizard, DogGenderWizardFragment.class);
        next(theWizard, DogAgeWizardFragment.class);
        next(theWizard, DogWeightWizardFragment.class);
        save(theWizard);
        FamilyFlows.clickDialogButton(R.id.cancel_button);
        FamilyFlows.waitUntil("Rexy in the members list", () -> FamilyFlows.rowWithText(theList, "Rexy") != null);

        DogType theDog = GdogDatabase.getInstance().getDog(GdogDatabase.idFromString(theDogId));
        assertEquals("Rexy", theDog.getName());
        assertEquals(5, theDog.getCorrectionSettings().getStimLevel());
        assertTrue(theDog.getCorrectionSettings().getIsStimEnabled());
        FamilyFlows.waitUntil("the new name on the dog services",
                () -> "Rexy".equals(FamilyFlows.server().findDog(theDogId).get("name").getAsString()));
        assertEquals(5, FamilyFlows.server().findDog(theDogId).get("stim_level").getAsInt());
        // A single dog on the server shows that the edit updated the record instead of adding a
        // second one.
        assertEquals(1, FamilyFlows.server().dogsOf(theFamily).size());
    }

    @Test
    public void dogWithoutNameCannotGoOn() throws Exception {
        DogProfileSetupWizardActivity theWizard = open(DogProfileSetupWizardActivity.class,
                DogProfileSetupWizardActivity.createIntent(RuntimeEnvironment.getApplication(), GdogDatabase.newId(), false));
        View theNamePage = page(theWizard, DogNameWizardFragment.class);
        View theNext = theNamePage.findViewById(R.id.next_button);
        assertFalse(theNext.isEnabled());
        // A name made only of spaces must still count as no name.
        type(theNamePage, R.id.dog_name_edit_text, "   ");
        assertFalse(theNext.isEnabled());
        type(theNamePage, R.id.dog_name_edit_text, "Rex");
        assertTrue(theNext.isEnabled());
    }

    @Test
    public void weightPageShowsPoundsAndKilogramsOfTheStoredWeight() throws Exception {
        // A dog entered earlier as 22 lb, by a user who weighs in pounds.
        DbIdType theFamilyId = GdogDatabase.newId();
        GdogDatabase.getInstance().saveFamily(theFamilyId, "Dee pack");
        // 9.979032 kg is 22 × 0.45359237, that is 22 lb, so this dog's weight reads back as a
        // whole number of pounds.
        DbIdType theDogId = DogProfileControllerIntf.create().addOrUpdateDog(new DogType(null, "Rex", null, null,
                GenderType.MALE, "Beagle", 9.979032f, null, null, theFamilyId, new CorrectionConfig(), null), theFamilyId);
        // Statute units make the weight page open with pounds selected.
        Preferences.setUnits(Units.STATUTE);

        DogProfileSetupWizardActivity theWizard = open(DogProfileSetupWizardActivity.class,
                DogProfileSetupWizardActivity.createIntent(RuntimeEnvironment.getApplication(), theFamilyId, theDogId));
        next(theWizard, DogNameWizardFragment.class);
        next(theWizard, DogGenderWizardFragment.class);
        next(theWizard, DogAgeWizardFragment.class);
        View theWeightPage = page(theWizard, DogWeightWizardFragment.class);
        assertTrue(((RadioButton) theWeightPage.findViewById(R.id.pounds_radio_button)).isChecked());
        // The field shows a value converted back from kilograms, so it is compared within 0.05
        // rather than as exact text.
        assertEquals(22f, Float.parseFloat(text(theWeightPage, R.id.dog_weight_edit_text)), 0.05f);

        theWeightPage.findViewById(R.id.kilograms_radio_button).performClick();
        // Kilograms are shown rounded to a whole number, so 9.979 appears as "10". Switching back
        // to pounds shows "22".
        assertEquals("10", text(theWeightPage, R.id.dog_weight_edit_text));
        theWeightPage.findViewById(R.id.pounds_radio_button).performClick();
        assertEquals("22", text(theWeightPage, R.id.dog_weight_edit_text));
        next(theWizard, DogWeightWizardFragment.class);
        save(theWizard);
        // The stored weight is unchanged after switching units and saving, so the rounded "10"
        // shown earlier was never written back.
        assertEquals(9.979f, GdogDatabase.getInstance().getDog(theDogId).getWeight(), 0.001f);
        // Switching units on the page leaves the app-wide units preference as it was.
        assertEquals(Units.STATUTE, Preferences.getUnits());
    }

    /** The view of the wizard page shown now. */
    private static View page(final DogProfileSetupWizardActivity aWizard, final Class<? extends Fragment> aPage) throws Exception {
        // A one-element array lets the lambda hand the found view back to this method.
        final View[] theView = new View[1];
        FamilyFlows.waitUntil(aPage.getSimpleName(), () -> {
            for (Fragment theFragment : aWizard.getSupportFragmentManager().getFragments()) {
                // A pager keeps neighbouring pages attached, so the user-visible hint picks the
                // page actually shown. A non-null view excludes a fragment whose layout is not yet
                // built.
                if (aPage.isInstance(theFragment) && theFragment.getUserVisibleHint() && theFragment.getView() != null) {
                    theView[0] = theFragment.getView();
                    return true;
                }
            }
            return false;
        });
        return theView[0];
    }

    private static void type(View aPage, int aId, String aText) {
        ((EditText) aPage.findViewById(aId)).setText(aText);
        // Lets the effects of the edit settle before the caller checks the page, for example
        // whether Next is enabled.
        FamilyFlows.frame();
    }

    private static String text(View aPage, int aId) {
        return ((TextView) aPage.findViewById(aId)).getText().toString();
    }

    private static void next(DogProfileSetupWizardActivity aWizard, Class<? extends Fragment> aPage) throws Exception {
        View theNext = page(aWizard, aPage).findViewById(R.id.next_button);
        // Fails with the page name when Next is disabled, instead of clicking a button that would
        // do nothing.
        assertTrue(aPage.getSimpleName() + " Next", theNext.isEnabled());
        theNext.performClick();
        FamilyFlows.idle();
    }

    private static void save(DogProfileSetupWizardActivity aWizard) throws Exception {
        // The save button ignores a tap within a second of the last one (the clock starts near zero here).
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        View theSave = page(aWizard, DogOverviewWizardFragment.class).findViewById(R.id.save_button);
        // Fails here if the overview page has no save button.
        assertNotNull(theSave);
        theSave.performClick();
        FamilyFlows.idle();
    }
}
