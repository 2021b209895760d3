package com.garmin.android.apps.gdog.family.view;

import android.widget.ListView;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.GdogDatabase;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.family.FamilyFlows;
import com.garmin.android.apps.gdog.family.familySetupWizard.ui.FamilySetupWizardActivity;
import com.garmin.android.apps.gdog.family.familySetupWizard.ui.FamilySyncProgressWizardActivity;
import com.garmin.android.apps.gdog.main.MainActivity;
import com.garmin.android.apps.gdog.servers.DogServicesServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.garmin.android.apps.gdog.family.FamilyFlows.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * J5 (join) and J8: a new user chooses to join on the family welcome page, accepts the received invite, lands on
 * the dashboard, and the join sync brings the family into the app.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyReceivedInvitesActivityTest {

    @Test
    public void acceptedInviteFromWelcomePageJoinsTheFamilyAndTheJoinSyncBringsItIn() throws Exception {
        String theOwner = FamilyFlows.account("Bea");
        String theEmail = FamilyFlows.account("Cal");
        DogServicesServer theServer = FamilyFlows.server();
        DogServicesServer.Family theFamily = theServer.addFamily("Bea's pack", FamilyFlows.person(theOwner));
        theServer.addInvite(theFamily, theEmail, FamilyFlows.person(theOwner));

        FamilySetupWizardActivity theWizard = open(FamilySetupWizardActivity.class, FamilyFlows.signIn(theEmail));
        theWizard.findViewById(R.id.welcome_join_family_btn).performClick();
        final FamilyReceivedInvitesActivity theInvites = open(FamilyReceivedInvitesActivity.class, FamilyFlows.nextStarted());
        final ListView theList = (ListView) theInvites.findViewById(R.id.receivedInvitesListView);
        FamilyFlows.waitUntil("the received invites", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return theList.getAdapter() != null && theList.getAdapter().getCount() == 1;
            }
        });
        assertEquals("Bea's pack", theList.getAdapter().getItem(0).toString());

        theList.performItemClick(null, 0, 0);
        FamilyFlows.clickDialogButton(R.id.positive_btn);
        FamilyFlows.expectStarted(MainActivity.class);
        assertTrue(theInvites.isFinishing());
        assertNotNull(theFamily.member(FamilyFlows.person(theEmail)));
        assertEquals(theFamily.id, GdogDatabase.getInstance().getInvitation());

        open(FamilySyncProgressWizardActivity.class, FamilySyncProgressWizardActivity.createIntent(theInvites));
        FamilyFlows.expectStarted(MainActivity.class);
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        DbIdType theFamilyId = GdogDatabase.idFromString(theFamily.id);
        assertEquals("Bea's pack", theDatabase.getFamily(theFamilyId).getName());
        assertFalse(theDatabase.isAdmin(theFamilyId, theDatabase.getLoggedInPersonId()));
        assertEquals(2, theDatabase.getMemberIds(theFamilyId).size());
        assertNull(theDatabase.getInvitation());
    }
}
