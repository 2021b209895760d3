/*
 * Drives the family members screen under Robolectric against the DogServicesServer from
 * FamilyFlows. After each action it checks the screen, the server's Family record and the local
 * GdogDatabase. Every test follows the same order: seed accounts and families on the server, call
 * FamilyFlows.signIn, then open a screen, so the screen works from what the sign-in brought into
 * the database. Three private helpers open the screen for a server family, find a person's row,
 * and run a row's menu item through its confirm dialog. Results that arrive later are awaited with
 * FamilyFlows.waitUntil conditions before the asserts read state.
 */
package com.garmin.android.apps.gdog.family.view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.GDogFirmwareInfo;
import com.garmin.android.apps.gdog.GdogDatabase;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.family.FamilyFlows;
import com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.ui.FirmwareUpdateWizardActivityDialog;
import com.garmin.android.apps.gdog.servers.DogServicesServer;
import com.garmin.android.apps.gdog.util.SimpleAlertDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.Callable;

import static com.garmin.android.apps.gdog.family.FamilyFlows.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Managing a family's people from its members screen, and the rules on who may do what. */
@RunWith(RobolectricTestRunner.class)
public class FamilyMembersActivityTest {

    /**
     * Turns the server family's string id into a database id for the launch intent, so the screen
     * finds the family in the local database; every caller signs in before calling this.
     */
    private static FamilyMembersActivity openMembers(DogServicesServer.Family aFamily) {
        return open(FamilyMembersActivity.class, FamilyMembersActivity.createIntent(
                RuntimeEnvironment.getApplication(), GdogDatabase.idFromString(aFamily.id)));
    }

    /**
     * Matches the full row text, first name plus " Tester", so "Mia" finds the row reading "Mia
     * Tester". The tests compare the result with null to see that a person has gone from the list.
     */
    private static View personRow(FamilyMembersActivity aActivity, String aFirstName) {
        return FamilyFlows.rowWithText((RecyclerView) aActivity.findViewById(R.id.people_dog_list), aFirstName + " Tester");
    }

    /**
     * The order matters: the more button opens the row's popup, the item titled by aTitle is
     * clicked, then the positive button confirms. This only fits menu items that ask for
     * confirmation, because a dialog must be showing for the last step.
     */
    private static void pickPersonMenu(FamilyMembersActivity aActivity, String aFirstName, int aTitle) {
        personRow(aActivity, aFirstName).findViewById(R.id.more_btn).performClick();
        FamilyFlows.clickPopupItem(aActivity.getString(aTitle));
        FamilyFlows.clickDialogButton(R.id.positive_btn);
    }

    @Test
    public void adminRemovesAPersonRenamesPassesTheLeadThenLeaves() throws Exception {
        // Mia and Ned join Lou's family with the admin flag false. The second family, "Lou cabin",
        // gives Lou another family, because the screen does not offer leaving the last one.
        String theEmail = FamilyFlows.account("Lou");
        String theMia = FamilyFlows.account("Mia");
        String theNed = FamilyFlows.account("Ned");
        final DogServicesServer theServer = FamilyFlows.server();
        final DogServicesServer.Family theFamily = theServer.addFamily("Lou pack", FamilyFlows.person(theEmail));
        theServer.addMember(theFamily, FamilyFlows.person(theMia), false);
        theServer.addMember(theFamily, FamilyFlows.person(theNed), false);
        theServer.addFamily("Lou cabin", FamilyFlows.person(theEmail));
        FamilyFlows.signIn(theEmail);
        final DbIdType theFamilyId = GdogDatabase.idFromString(theFamily.id);
        final FamilyMembersActivity theMembers = openMembers(theFamily);
        // The signed-in admin's own row hides its more button, so no person menu is offered on
        // oneself.
        assertEquals(View.GONE, personRow(theMembers, "Lou").findViewById(R.id.more_btn).getVisibility());

        // Removal is checked on both sides once the row is gone: the server no longer has Mia, and
        // the local member count drops from 3 to 2.
        pickPersonMenu(theMembers, "Mia", R.string.remove_from_family);
        FamilyFlows.waitUntil("Mia to leave the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return personRow(theMembers, "Mia") == null;
            }
        });
        assertNull(theFamily.member(FamilyFlows.person(theMia)));
        assertEquals(2, GdogDatabase.getInstance().getMemberIds(theFamilyId).size());

        // idle lets the rename dialog appear before its name_input field is looked up.
        shadowOf(theMembers).clickMenuItem(R.id.rename_family);
        FamilyFlows.idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.name_input)).setText("Lou tribe");
        FamilyFlows.clickDialogButton(R.id.positive_btn);
        // The wait is on the local database name; the server Family's name is then expected to
        // match as well.
        FamilyFlows.waitUntil("the new name", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Lou tribe".equals(GdogDatabase.getInstance().getFamily(theFamilyId).getName());
            }
        });
        assertEquals("Lou tribe", theFamily.name);

        // Passing the lead is done once the database no longer marks the logged-in person as
        // admin. On the server the admin flags are then swapped: Ned is admin and Lou is not.
        pickPersonMenu(theMembers, "Ned", R.string.pass_lead);
        FamilyFlows.waitUntil("the lead to pass", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                GdogDatabase theDatabase = GdogDatabase.getInstance();
                return !theDatabase.isAdmin(theFamilyId, theDatabase.getLoggedInPersonId());
            }
        });
        assertTrue(theFamily.member(FamilyFlows.person(theNed)).admin);
        assertFalse(theFamily.member(FamilyFlows.person(theEmail)).admin);

        // Back on the screen as a member: leaving is offered, the admin's items are not.
        final FamilyMembersActivity theAgain = openMembers(theFamily);
        // A freshly opened screen builds its options menu from Lou's new member role.
        Menu theMenu = FamilyFlows.optionsMenu(theAgain);
        assertTrue(theMenu.findItem(R.id.leave_family).isVisible());
        assertFalse(theMenu.findItem(R.id.disband_family).isVisible());
        assertFalse(theMenu.findItem(R.id.rename_family).isVisible());
        // Leaving finishes the screen. The server drops Lou, the local family row is deleted, and
        // only "Lou cabin" is left, so the count falls from 2 to 1.
        shadowOf(theAgain).clickMenuItem(R.id.leave_family);
        FamilyFlows.clickDialogButton(R.id.positive_btn);
        FamilyFlows.waitUntil("the screen to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return theAgain.isFinishing();
            }
        });
        assertNull(theFamily.member(FamilyFlows.person(theEmail)));
        assertNull(GdogDatabase.getInstance().getFamily(theFamilyId));
        assertEquals(1, GdogDatabase.getInstance().getFamilyCount());
    }

    /**
     * The local database still holds Pat as admin, so the screen offers removal, but the server
     * refuses it.
     */
    @Test
    public void memberWhoLostTheLeadCannotRemoveAnotherMember() throws Exception {
        String theEmail = FamilyFlows.account("Pat");
        String theQuinn = FamilyFlows.account("Quinn");
        String theRoy = FamilyFlows.account("Roy");
        DogServicesServer theServer = FamilyFlows.server();
        DogServicesServer.Family theFamily = theServer.addFamily("Pat pack", FamilyFlows.person(theEmail));
        theServer.addMember(theFamily, FamilyFlows.person(theQuinn), false);
        theServer.addMember(theFamily, FamilyFlows.person(theRoy), false);
        // Roy is added again with the admin flag and Pat without it, after sign-in. These changes
        // reach only the server, while the local copy keeps the old roles.
        FamilyFlows.signIn(theEmail);
        // Meanwhile, on another phone, the lead went to Roy.
        theServer.addMember(theFamily, FamilyFlows.person(theRoy), true);
        theServer.addMember(theFamily, FamilyFlows.person(theEmail), false);

        FamilyMembersActivity theMembers = openMembers(theFamily);
        pickPersonMenu(theMembers, "Quinn", R.string.remove_from_family);
        // The refusal shows up as a started SimpleAlertDialogActivity whose ALERT_DIALOG_MSG extra
        // is the remove-failed text.
        Intent theError = FamilyFlows.expectStarted(SimpleAlertDialogActivity.class);
        assertEquals(theMembers.getString(R.string.family_inviteV2_remove_family_member_failed),
                theError.getStringExtra(SimpleAlertDialogActivity.ALERT_DIALOG_MSG));
        // Nothing was removed: Quinn's row, Quinn's server membership and all 3 local member ids
        // remain.
        assertNotNull(personRow(theMembers, "Quinn"));
        assertNotNull(theFamily.member(FamilyFlows.person(theQuinn)));
        assertEquals(3, GdogDatabase.getInstance().getMemberIds(GdogDatabase.idFromString(theFamily.id)).size());
    }

    @Test
    public void upLeavesTheScreen() throws Exception {
        String theEmail = FamilyFlows.account("Uma");
        DogServicesServer.Family theFamily = FamilyFlows.server().addFamily("Uma pack", FamilyFlows.person(theEmail));
        FamilyFlows.signIn(theEmail);
        FamilyMembersActivity theMembers = openMembers(theFamily);
        // Up goes to the manifest's parent (the main screen): a test's screen has no task below it, so it only finishes.
        shadowOf(theMembers).clickMenuItem(android.R.id.home);
        assertTrue(theMembers.isFinishing());
    }

    @Test
    public void leavingAndDisbandingAreOfferedOnlyBesideAnotherFamily() throws Exception {
        // Sue creates both families, so she is admin of each.
        String theEmail = FamilyFlows.account("Sue");
        DogServicesServer theServer = FamilyFlows.server();
        DogServicesServer.Family theHome = theServer.addFamily("Sue home", FamilyFlows.person(theEmail));
        DogServicesServer.Family theFarm = theServer.addFamily("Sue farm", FamilyFlows.person(theEmail));
        FamilyFlows.signIn(theEmail);

        // The admin of a family that has a sibling is offered disband; leave stays hidden for the
        // admin.
        final FamilyMembersActivity theFarmScreen = openMembers(theFarm);
        Menu theMenu = FamilyFlows.optionsMenu(theFarmScreen);
        assertTrue(theMenu.findItem(R.id.disband_family).isVisible());
        assertFalse(theMenu.findItem(R.id.leave_family).isVisible());
        // Disbanding finishes the screen and deletes the farm both on the server and in the local
        // database.
        shadowOf(theFarmScreen).clickMenuItem(R.id.disband_family);
        FamilyFlows.clickDialogButton(R.id.positive_btn);
        FamilyFlows.waitUntil("the screen to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return theFarmScreen.isFinishing();
            }
        });
        assertNull(theServer.findFamily(theFarm.id));
        assertNull(GdogDatabase.getInstance().getFamily(GdogDatabase.idFromString(theFarm.id)));

        // The last family can be neither left nor disbanded, here or in the picker.
        theMenu = FamilyFlows.optionsMenu(openMembers(theHome));
        assertFalse(theMenu.findItem(R.id.disband_family).isVisible());
        assertFalse(theMenu.findItem(R.id.leave_family).isVisible());
        // The picker's popup for the remaining family drops disband but still offers rename, so
        // the last-family rule limits only disbanding.
        FamilyPickerActivity thePicker = open(FamilyPickerActivity.class, FamilyPickerActivity.createIntent(RuntimeEnvironment.getApplication()));
        FamilyFlows.rowWithText((RecyclerView) thePicker.findViewById(R.id.family_list), "Sue home")
                .findViewById(R.id.more_btn).performClick();
        assertFalse(FamilyFlows.popupHasItem(thePicker.getString(R.string.disband_family)));
        assertTrue(FamilyFlows.popupHasItem(thePicker.getString(R.string.rename_family)));
    }

    @Test
    public void removingAPersonAfterARotationUpdatesTheList() throws Exception {
        String theEmail = FamilyFlows.account("Viv");
        String theWes = FamilyFlows.account("Wes");
        DogServicesServer theServer = FamilyFlows.server();
        DogServicesServer.Family theFamily = theServer.addFamily("Viv pack", FamilyFlows.person(theEmail));
        theServer.addMember(theFamily, FamilyFlows.person(theWes), false);
        FamilyFlows.signIn(theEmail);
        // setup().recreate() stands for a rotation, and get() returns the recreated instance. idle
        // lets the new instance finish loading before its rows are looked up; the test then shows
        // that the removal result reaches the new instance's list.
        final FamilyMembersActivity theMembers = Robolectric.buildActivity(FamilyMembersActivity.class, FamilyMembersActivity.createIntent(
                RuntimeEnvironment.getApplication(), GdogDatabase.idFromString(theFamily.id))).setup().recreate().get();
        FamilyFlows.idle();

        pickPersonMenu(theMembers, "Wes", R.string.remove_from_family);
        FamilyFlows.waitUntil("Wes to leave the list", () -> personRow(theMembers, "Wes") == null);
    }

    @Test
    public void disbandingAfterARotationClosesTheNewScreen() throws Exception {
        String theEmail = FamilyFlows.account("Zoe");
        DogServicesServer theServer = FamilyFlows.server();
        DogServicesServer.Family theFarm = theServer.addFamily("Zoe farm", FamilyFlows.person(theEmail));
        theServer.addFamily("Zoe home", FamilyFlows.person(theEmail));
        FamilyFlows.signIn(theEmail);
        // The screen is recreated before disbanding, and the wait is on that new instance
        // finishing.
        final FamilyMembersActivity theMembers = Robolectric.buildActivity(FamilyMembersActivity.class, FamilyMembersActivity.createIntent(
                RuntimeEnvironment.getApplication(), GdogDatabase.idFromString(theFarm.id))).setup().recreate().get();
        FamilyFlows.idle();

        shadowOf(theMembers).clickMenuItem(R.id.disband_family);
        FamilyFlows.clickDialogButton(R.id.positive_btn);
        FamilyFlows.waitUntil("the new screen to close", () -> theMembers.isFinishing());
    }

    @Test
    public void aRotationDoesNotStartTheFirmwareUpdateAgain() throws Exception {
        String theEmail = FamilyFlows.account("Kit");
        DogServicesServer.Family theFamily = FamilyFlows.server().addFamily("Kit pack", FamilyFlows.person(theEmail));
        FamilyFlows.signIn(theEmail);
        // The four-argument createIntent carries a firmware info and the path of an empty temp
        // file. Opening the screen then starts FirmwareUpdateWizardActivityDialog.
        File theFile = File.createTempFile("firmware", ".gcd");
        GDogFirmwareInfo theInfo = new GDogFirmwareInfo("3.10", 310, "", "", "", 1, null, 300, "006-B2450-00", "Rex", "");
        ActivityController<FamilyMembersActivity> theMembers = Robolectric.buildActivity(FamilyMembersActivity.class, FamilyMembersActivity.createIntent(
                RuntimeEnvironment.getApplication(), GdogDatabase.idFromString(theFamily.id), theInfo, theFile.getPath())).setup();
        FamilyFlows.expectStarted(FirmwareUpdateWizardActivityDialog.class);

        // After the recreate, with idle run, no activity may be waiting in the application's
        // started queue, so the wizard is not launched a second time.
        theMembers.recreate();
        FamilyFlows.idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
