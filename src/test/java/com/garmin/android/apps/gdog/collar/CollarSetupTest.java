/*
 * Drives collar setup end to end, against StandInCollar devices and the dog services server that
 * FamilyFlows provides. Each test builds families and dogs on that server through dog() and signs
 * in. It then reaches the setup screen's found page through scanFor, which goes through the family
 * screen's dog menu and the collar type dialog. page() reads the ViewAnimator's current child so
 * that waits can follow the setup's steps. Results are checked in the local database, on the
 * server and on the family screen, and tearDown detaches every collar made by collar().
 */
package com.garmin.android.apps.gdog.collar;

import android.Manifest;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import com.garmin.android.apps.gdog.CollarFoundController;
import com.garmin.android.apps.gdog.CollarScanController;
import com.garmin.android.apps.gdog.DogType;
import com.garmin.android.apps.gdog.GdogDatabase;
import com.garmin.android.apps.gdog.NewProcess;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.family.FamilyFlows;
import com.garmin.android.apps.gdog.family.view.FamilyMembersActivity;
import com.garmin.android.apps.gdog.host.StandInCollar;
import com.garmin.android.apps.gdog.servers.DogServicesServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.garmin.android.apps.gdog.family.FamilyFlows.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the family screen's dog menu the user picks the collar type, the scan finds the collar in pair mode, Save
 * pairs it: the collar is stored, the dog wears it on the dog services, the family screen shows it, and the first
 * sync stores the events the collar held. Rules: only an admin of the wearer's family may take a known collar; a
 * setup opened without a collar type asks for it; a scan that finds nothing shows the not-found dialog; a collar that
 * stops answering fails the setup.
 */
@RunWith(RobolectricTestRunner.class)
public class CollarSetupTest {
    @Rule
    public final TemporaryFolder mFolder = new TemporaryFolder();
    /**
     * Every collar attached during the test, kept so that tearDown can detach it.
     */
    private final List<StandInCollar> mCollars = new ArrayList<>();
    /**
     * The family whose screen members() opens; each test sets it before it calls scanFor or
     * members.
     */
    private DogServicesServer.Family mFamily;

    @Before
    public void setUp() {
        NewProcess.reset();
        // Android requires location access for BLE scans, so it is granted before any setup screen
        // scans.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        for (StandInCollar theCollar : mCollars) {
            theCollar.detach();
        }
    }

    @Test
    public void pairsANewCollarFromTheFamilyScreen() throws Exception {
        final StandInCollar theCollar = collar("buddy", 2450);
        // Firmware 350 is set so that the stored collar row can be checked against it.
        theCollar.setFirmwareVersion(350);
        long theBarkTime = (System.currentTimeMillis() / 1000 - 600) * 1000;
        // One bark with count 3, stim 1 and intensity 4, matched later against the bark_event
        // columns.
        theCollar.addBark(theBarkTime, 3, 1, 4);
        String theEmail = FamilyFlows.account("Ann");
        mFamily = FamilyFlows.server().addFamily("Ann pack", FamilyFlows.person(theEmail));
        dog(mFamily, "Rex", null);
        FamilyFlows.signIn(theEmail);

        final CollarSetupActivity theSetup = scanFor("Rex");
        theSetup.findViewById(R.id.found_save).performClick();
        FamilyFlows.waitUntil("the done page", () -> page(theSetup) == R.id.collar_setup_done_page);

        final DogType theRex = GdogDatabase.getInstance().getDogByName("Rex");
        // After Save, the local dog must carry the collar's id, which converts back to the
        // collar's MAC text.
        assertEquals(theCollar.getMac(), GdogDatabase.collarIdToString(theRex.getCollarId()));
        try (Cursor theRow = GdogDatabase.getInstance().queryCollar(theRex.getCollarId())) {
            theRow.moveToFirst();
            // The part number the test expects for product 2450; the capabilities blob is expected
            // to be 7 bytes long.
            assertEquals("006-B2450-00", theRow.getString(theRow.getColumnIndex(GdogDatabase.COL_PART_NUMBER)));
            assertEquals(350, theRow.getInt(theRow.getColumnIndex(GdogDatabase.COL_FIRMWARE_VERSION)));
            assertEquals(theCollar.getUnitId(), theRow.getLong(theRow.getColumnIndex(GdogDatabase.COL_UNIT_ID)));
            assertEquals(7, theRow.getBlob(theRow.getColumnIndex(GdogDatabase.COL_CAPABILITIES)).length);
        }
        // Polled until the server's copy of the dog has collar_id equal to the collar's MAC.
        FamilyFlows.waitUntil("the dog's collar on the dog services", () -> theCollar.getMac().equals(
                FamilyFlows.server().findDog(GdogDatabase.idToString(theRex.getId())).get("collar_id").getAsString()));
        RecyclerView theList = (RecyclerView) members().findViewById(R.id.people_dog_list);
        assertNotNull(FamilyFlows.rowWithText(theList, "Training collar"));

        // The sync that the pairing started stores the collar's bark and empties its directory.
        final String[] theArgs = {GdogDatabase.idToString(theRex.getId()), String.valueOf(theBarkTime)};
        // The sync counts as done once the collar has no pending files and bark_event holds
        // exactly one row for Rex. That row must have a time within 1000 of theBarkTime and the
        // same count, stim and intensity.
        FamilyFlows.waitUntil("the first sync", () -> theCollar.pendingFileCount() == 0 && count("SELECT * FROM bark_event"
                + " WHERE dog_id = ? AND ABS(time - ?) <= 1000 AND bark_count = 3 AND stim = 1 AND intensity = 4", theArgs) == 1);
    }

    @Test
    public void onlyAnAdminOfTheWearersFamilyTakesAKnownCollar() throws Exception {
        StandInCollar theMaxCollar = collar("max", 2450);
        StandInCollar theRexCollar = collar("ranger", 2450);
        String theEmail = FamilyFlows.account("Ann");
        DogServicesServer.Family theLeads = FamilyFlows.server().addFamily("Lead pack",
                FamilyFlows.person(FamilyFlows.account("Lead")));
        // Ann joins the lead family with false as the last argument, and the test expects her not
        // to be able to take Max's collar.
        FamilyFlows.server().addMember(theLeads, FamilyFlows.person(theEmail), false);
        dog(theLeads, "Max", theMaxCollar);
        mFamily = FamilyFlows.server().addFamily("Ann pack", FamilyFlows.person(theEmail));
        dog(mFamily, "Rex", theRexCollar);
        dog(mFamily, "Bella", null);
        FamilyFlows.signIn(theEmail);
        // Rex's collar is out of range, so the first scan can find only Max's collar.
        theRexCollar.setInRange(false);

        CollarSetupActivity theSetup = scanFor("Bella");
        // Save stays hidden because the found collar is worn by a dog in a family where Ann may
        // not take it.
        assertEquals(View.INVISIBLE, theSetup.findViewById(R.id.found_save).getVisibility());
        theSetup.finish();

        // This swaps which collar answers, so the second scan finds Rex's collar, a known collar
        // in Ann's own family.
        theMaxCollar.setInRange(false);
        theRexCollar.setInRange(true);
        final CollarSetupActivity theReassign = scanFor("Bella");
        assertEquals(View.VISIBLE, theReassign.findViewById(R.id.found_save).getVisibility());
        theReassign.findViewById(R.id.found_save).performClick();
        FamilyFlows.waitUntil("the done page", () -> page(theReassign) == R.id.collar_setup_done_page);
        assertEquals(theRexCollar.getMac(),
                GdogDatabase.collarIdToString(GdogDatabase.getInstance().getDogByName("Bella").getCollarId()));
        // Taking a known collar moves it: Bella wears it and Rex is left without one.
        assertNull(GdogDatabase.getInstance().getDogByName("Rex").getCollarId());
    }

    @Test
    public void noCollarFoundAndASilentCollarShowTheirDialogs() throws Exception {
        StandInCollar theCollar = collar("silent", 2450);
        // Out of range, so the first scan runs until its timeout.
        theCollar.setInRange(false);
        String theEmail = FamilyFlows.account("Ann");
        mFamily = FamilyFlows.server().addFamily("Ann pack", FamilyFlows.person(theEmail));
        dog(mFamily, "Rex", null);
        FamilyFlows.signIn(theEmail);

        // The tags and training screens open the setup with the dog alone: it asks for the collar type first.
        CollarSetupActivity theUntyped = open(CollarSetupActivity.class, CollarSetupActivity.createIntent(
                RuntimeEnvironment.getApplication(), GdogDatabase.getInstance().getDogByName("Rex").getId()));
        // Choosing the type starts a new setup activity that carries the type; that activity is
        // opened next.
        ShadowDialog.getLatestDialog().findViewById(R.id.delta_smart_tv).performClick();
        CollarSetupActivity theSetup = open(CollarSetupActivity.class, shadowOf(theUntyped).getNextStartedActivity());
        // Advancing the main looper by the scan timeout ends a scan that found nothing, and the
        // not-found dialog fragment should appear.
        ShadowLooper.idleMainLooper(CollarScanController.SCAN_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        assertNotNull(theSetup.getSupportFragmentManager().findFragmentByTag(CollarSetupActivity.COLLAR_NOT_FOUND_DIALOG_TAG));
        theSetup.finish();

        theCollar.setInRange(true);
        theSetup = scanFor("Rex");
        // Set after the found page, so the scan has already succeeded and only the pairing gets no
        // reply. Advancing by SETUP_TIMEOUT_MS then lets the setup give up.
        theCollar.setNoAnswer(true);
        theSetup.findViewById(R.id.found_save).performClick();
        ShadowLooper.idleMainLooper(CollarFoundController.SETUP_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        FamilyFlows.idle();
        // The failure dialog must show the setup-failed text, and Rex keeps no collar.
        assertNotNull(FamilyFlows.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                theSetup.getString(R.string.collar_setup_failed_info)));
        assertNull(GdogDatabase.getInstance().getDogByName("Rex").getCollarId());
    }

    private static void dog(DogServicesServer.Family aFamily, String aName, StandInCollar aCollar) {
        JsonObject theServerDog = new JsonObject();
        theServerDog.addProperty("name", aName);
        // collar_id is added only when a collar is given, so a null collar yields a server dog
        // without one.
        if (aCollar != null) {
            theServerDog.addProperty("collar_id", aCollar.getMac());
        }
        FamilyFlows.server().saveDog(aFamily, theServerDog);
    }

    /** Each test names its collars apart (their MACs come from the names): an earlier test's link may linger in this JVM. */
    private StandInCollar collar(String aName, int aProduct) throws Exception {
        StandInCollar theCollar = new StandInCollar(mFolder.newFolder(aName), aProduct).attach();
        // Pair mode is what lets scanFor's scan reach the found page.
        theCollar.pressPairButton();
        mCollars.add(theCollar);
        return theCollar;
    }

    private FamilyMembersActivity members() {
        // mFamily.id is the server's string id, converted to a local id for the intent.
        return open(FamilyMembersActivity.class, FamilyMembersActivity.createIntent(RuntimeEnvironment.getApplication(),
                GdogDatabase.idFromString(mFamily.id)));
    }

    /** The dog's menu on the family screen, "Assign collar", the training collar type: the setup screen's found page. */
    private CollarSetupActivity scanFor(String aDog) throws Exception {
        FamilyMembersActivity theMembers = members();
        RecyclerView theList = (RecyclerView) theMembers.findViewById(R.id.people_dog_list);
        ((ViewGroup) FamilyFlows.rowWithText(theList, aDog).findViewById(R.id.root_item)).getChildAt(0).performClick();
        FamilyFlows.idle();
        FamilyFlows.clickPopupItem(theMembers.getString(R.string.family_menu_assign_collar));
        // Picking the training collar type starts the setup, which is then opened from the family
        // screen's next started intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.delta_smart_tv).performClick();
        final CollarSetupActivity theSetup = open(CollarSetupActivity.class, shadowOf(theMembers).getNextStartedActivity());
        // The found page appears only after the scan has found a collar in pair mode.
        FamilyFlows.waitUntil("the found page", () -> page(theSetup) == R.id.collar_setup_found_page);
        return theSetup;
    }

    private static int page(CollarSetupActivity aSetup) {
        ViewAnimator theAnimator = (ViewAnimator) aSetup.findViewById(R.id.viewAnimator);
        // Returns the id of the child on show, which callers compare with the page ids.
        return theAnimator.getCurrentView().getId();
    }

    private static int count(String aSql, String[] aArgs) {
        // The try closes the cursor, and the result is the number of rows the query matched.
        try (Cursor theCursor = GdogDatabase.getInstance().getDatabase().rawQuery(aSql, aArgs)) {
            return theCursor.getCount();
        }
    }
}
