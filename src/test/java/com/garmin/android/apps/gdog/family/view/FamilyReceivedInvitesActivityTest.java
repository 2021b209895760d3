/*
 * Follows an invited user from the family setup wizard through accepting an invite, under
 * Robolectric. The owner's family, the invite and a dog exist on the DogServicesServer before the
 * invited user signs in. The intent returned by signIn opens FamilySetupWizardActivity, and its
 * join button starts the received-invites screen. The first test accepts, lands on MainActivity,
 * waits for the local invitation to clear, then opens the members screen from the navigation menu.
 * The second test leaves with the home arrow right after confirming and expects no screen to be
 * started.
 */
package com.garmin.android.apps.gdog.family.view;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.garmin.android.apps.gdog.GdogDatabase;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.family.FamilyFlows;
import com.garmin.android.apps.gdog.family.familySetupWizard.ui.FamilySetupWizardActivity;
import com.garmin.android.apps.gdog.main.MainActivity;
import com.garmin.android.apps.gdog.servers.DogServicesServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static com.garmin.android.apps.gdog.family.FamilyFlows.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new user chooses to join on the family welcome page, accepts the received invite and
 * lands on the dashboard; the join sync brings the family in, so "Manage families" shows its members and dogs.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyReceivedInvitesActivityTest {

    @Test
    public void acceptedInviteFromWelcomePageJoinsTheFamilyThatManageFamiliesShows() throws Exception {
        String theOwner = FamilyFlows.account("Bea");
        String theEmail = FamilyFlows.account("Cal");
        DogServicesServer theServer = FamilyFlows.server();
        DogServicesServer.Family theFamily = theServer.addFamily("Bea's pack", FamilyFlows.person(theOwner));
        theServer.addInvite(theFamily, theEmail, FamilyFlows.person(theOwner));
        JsonObject theDog = new JsonObject();
        theDog.addProperty("name", "Rex");
        theServer.saveDog(theFamily, theDog);

        FamilySetupWizardActivity theWizard = open(FamilySetupWizardActivity.class, FamilyFlows.signIn(theEmail));
        theWizard.findViewById(R.id.welcome_join_family_btn).performClick();
        // nextStarted returns the intent the join button just started, which is used to open the
        // invites screen.
        final FamilyReceivedInvitesActivity theInvites = open(FamilyReceivedInvitesActivity.class, FamilyFlows.nextStarted());
        final ListView theList = (ListView) theInvites.findViewById(R.id.receivedInvitesListView);
        // The adapter is set later, so it is checked for null before its count. Exactly 1 invite
        // is expected.
        FamilyFlows.waitUntil("the received invites", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return theList.getAdapter() != null && theList.getAdapter().getCount() == 1;
            }
        });
        // An invite item's toString gives the family's name.
        assertEquals("Bea's pack", theList.getAdapter().getItem(0).toString());

        // performItemClick with position 0 opens the accept dialog for the only invite, and the
        // positive button accepts it.
        theList.performItemClick(null, 0, 0);
        FamilyFlows.clickDialogButton(R.id.positive_btn);
        // Accepting starts MainActivity, finishes the invites screen and adds the user to the
        // server family.
        MainActivity theMain = open(MainActivity.class, FamilyFlows.expectStarted(MainActivity.class));
        assertTrue(theInvites.isFinishing());
        assertNotNull(theFamily.member(FamilyFlows.person(theEmail)));
        // The join sync has finished once GdogDatabase holds no invitation; only then are the
        // family's people and dog local.
        FamilyFlows.waitUntil("the join sync", () -> GdogDatabase.getInstance().getInvitation() == null);

        ((NavigationView) theMain.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.manage_families_menu_item, 0);
        // The manage-families menu item starts the members screen, which lists both people and the
        // owner's dog.
        FamilyMembersActivity theMembers = open(FamilyMembersActivity.class, FamilyFlows.expectStarted(FamilyMembersActivity.class));
        RecyclerView theMembersList = (RecyclerView) theMembers.findViewById(R.id.people_dog_list);
        // Each name doubles as the assertion message, so a failure shows which row is missing.
        for (String theName : new String[] {"Bea Tester", "Cal Tester", "Rex"}) {
            assertNotNull(theName, FamilyFlows.rowWithText(theMembersList, theName));
        }
    }

    @Test
    public void homeArrowBeforeTheAcceptResultJoinsNoFamily() throws Exception {
        String theOwner = FamilyFlows.account("Dot");
        String theEmail = FamilyFlows.account("Eli");
        DogServicesServer.Family theFamily = FamilyFlows.server().addFamily("Dot's pack", FamilyFlows.person(theOwner));
        FamilyFlows.server().addInvite(theFamily, theEmail, FamilyFlows.person(theOwner));

        FamilySetupWizardActivity theWizard = open(FamilySetupWizardActivity.class, FamilyFlows.signIn(theEmail));
        theWizard.findViewById(R.id.welcome_join_family_btn).performClick();
        FamilyReceivedInvitesActivity theInvites = open(FamilyReceivedInvitesActivity.class, FamilyFlows.nextStarted());
        final ListView theList = (ListView) theInvites.findViewById(R.id.receivedInvitesListView);
        FamilyFlows.waitUntil("the received invites", () -> theList.getAdapter() != null && theList.getAdapter().getCount() == 1);

        theList.performItemClick(null, 0, 0);
        // idle lets the accept dialog appear before its positive button is looked up.
        FamilyFlows.idle();
        // Yes, then the home arrow at once, before the accept result comes back.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        // The home arrow finishes the screen straight away. Nothing is left in the
        // started-activity queue, so MainActivity is not started.
        shadowOf(theInvites).clickMenuItem(android.R.id.home);
        assertTrue(theInvites.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
