/*
 * Tests joining a family through an invitation link, which runs through a fixed chain of screens.
 * FamilyInvitedActivity takes the link, OK restarts the app at LaunchActivity, LaunchActivity
 * starts the family sync wizard, and the wizard ends at MainActivity. openLinkAndRestart walks
 * that chain for both tests. In the first, the invited person follows the link, and the test
 * expects membership and an accepted invite on the server, the family in the local database and no
 * stored invitation. In the second, a different signed-in person uses the same link and nothing
 * changes: the invite stays pending and only that person's own family is stored.
 */
package com.garmin.android.apps.gdog.family.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.GdogDatabase;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.family.FamilyFlows;
import com.garmin.android.apps.gdog.family.familySetupWizard.ui.FamilySyncProgressWizardActivity;
import com.garmin.android.apps.gdog.main.LaunchActivity;
import com.garmin.android.apps.gdog.main.MainActivity;
import com.garmin.android.apps.gdog.servers.DogServicesServer;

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

/**
 * A signed-in user opens an invitation link; the app restarts into the join sync, which accepts the
 * invite and brings the family in before the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyInvitedActivityTest {

    /** Opens the link as the system would (VIEW on the app's scheme), presses OK and follows the restart. */
    static void openLinkAndRestart(String aInviteId) throws Exception {
        // The intent carries the invite id as a query parameter on the app's scheme and names the
        // activity explicitly, so Robolectric can build it.
        Context theContext = RuntimeEnvironment.getApplication();
        Intent theView = new Intent(Intent.ACTION_VIEW, Uri.parse("canine-connect://invite?invite_id=" + aInviteId))
                .setClass(theContext, FamilyInvitedActivity.class);
        FamilyInvitedActivity theInvited = open(FamilyInvitedActivity.class, theView);
        theInvited.findViewById(R.id.ok_button).performClick();
        // The EULA was accepted before this user signed in.
        theContext.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putBoolean(theContext.getString(R.string.eula_acceptance), true).commit();
        // Each open first asserts that the started intent names the expected class, so the chain
        // must run launch, then sync wizard, then main; any other screen in between fails the
        // test. The EULA flag is written before LaunchActivity is opened.
        open(LaunchActivity.class, FamilyFlows.nextStarted());
        open(FamilySyncProgressWizardActivity.class, FamilyFlows.nextStarted());
        // MainActivity is only checked as the next start, not opened; the callers' assertions
        // judge what the join sync did.
        FamilyFlows.expectStarted(MainActivity.class);
    }

    @Test
    public void invitationLinkJoinsTheFamilyThroughTheJoinSync() throws Exception {
        String theOwner = FamilyFlows.account("Eli");
        String theEmail = FamilyFlows.account("Dan");
        DogServicesServer theServer = FamilyFlows.server();
        DogServicesServer.Family theFamily = theServer.addFamily("Eli's pack", FamilyFlows.person(theOwner));
        // The server addresses the invite to the second account before that account signs in.
        DogServicesServer.Invite theInvite = theServer.addInvite(theFamily, theEmail, FamilyFlows.person(theOwner));
        FamilyFlows.signIn(theEmail);

        openLinkAndRestart(theInvite.id);

        // On the server the invitee is now a member and the invite is ACCEPTED.
        assertNotNull(theFamily.member(FamilyFlows.person(theEmail)));
        assertEquals(DogServicesServer.Invite.ACCEPTED, theInvite.state);
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        DbIdType theFamilyId = GdogDatabase.idFromString(theFamily.id);
        assertEquals("Eli's pack", theDatabase.getFamily(theFamilyId).getName());
        assertTrue(theDatabase.getMemberIds(theFamilyId).contains(theDatabase.getLoggedInPersonId()));
        // No invitation is left in the local database after the join.
        assertNull(theDatabase.getInvitation());
    }

    @Test
    public void onlyTheInvitedPersonCanAcceptAnInvite() throws Exception {
        String theOwner = FamilyFlows.account("Wes");
        String theInvitee = FamilyFlows.account("Xia");
        String theEmail = FamilyFlows.account("Yan");
        DogServicesServer theServer = FamilyFlows.server();
        DogServicesServer.Family theFamily = theServer.addFamily("Wes pack", FamilyFlows.person(theOwner));
        DogServicesServer.Invite theInvite = theServer.addInvite(theFamily, theInvitee, FamilyFlows.person(theOwner));
        // The third account gets a family of its own, which is the single family counted at the
        // end.
        theServer.addFamily("Yan home", FamilyFlows.person(theEmail));
        FamilyFlows.signIn(theEmail);

        // Another person's invite is not among Yan's received invites ...
        open(FamilyReceivedInvitesActivity.class, new Intent(RuntimeEnvironment.getApplication(), FamilyReceivedInvitesActivity.class));
        // The received-invites screen answers with a dialog once its request returns, and the
        // first dialog seen is taken as that answer.
        FamilyFlows.waitUntil("the received invites answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        // The dialog body must be the no-received-invites message, showing that the other person's
        // invite is not offered.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.family_inviteV2_no_recieved_invites),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertBodyText)).getText().toString());

        // ... and its link, forwarded to Yan, joins Yan to nothing.
        openLinkAndRestart(theInvite.id);
        // Nothing changes: the user is not a member on the server, the invite is still PENDING,
        // the family is absent locally, one family is stored and no invitation is kept.
        assertNull(theFamily.member(FamilyFlows.person(theEmail)));
        assertEquals(DogServicesServer.Invite.PENDING, theInvite.state);
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        assertNull(theDatabase.getFamily(GdogDatabase.idFromString(theFamily.id)));
        assertEquals(1, theDatabase.getFamilyCount());
        assertNull(theDatabase.getInvitation());
    }
}
