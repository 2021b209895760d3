/*
 * Tests the invite wizard against the dog services server, once with an address the server accepts
 * and once with addresses it should not act on. In the first test an admin opens the family's
 * members screen, taps the add button on the invite-others row, types a new address and sends. It
 * waits for the success dialog fragment, checks that the server holds exactly one invite for that
 * address, and closes the wizard with OK. The second test opens the wizard directly: a malformed
 * address disables sending and shows the error text, and a refused address brings the failure
 * dialog, sends no invite and leaves the wizard open.
 */
package com.garmin.android.apps.gdog.family.familySetupWizard.ui;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.garmin.android.apps.gdog.GdogDatabase;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.family.FamilyFlows;
import com.garmin.android.apps.gdog.family.view.FamilyMembersActivity;
import com.garmin.android.apps.gdog.servers.DogServicesServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import static com.garmin.android.apps.gdog.family.FamilyFlows.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The admin invites someone by e-mail from the family's members screen. */
@RunWith(RobolectricTestRunner.class)
public class FamilyInviteWizardActivityTest {

    @Test
    public void inviteIsSentFromTheMembersScreen() throws Exception {
        String theEmail = FamilyFlows.account("Hal");
        DogServicesServer.Family theFamily = FamilyFlows.server().addFamily("Hal pack", FamilyFlows.person(theEmail));
        FamilyFlows.signIn(theEmail);
        FamilyMembersActivity theMembers = open(FamilyMembersActivity.class, FamilyMembersActivity.createIntent(
                RuntimeEnvironment.getApplication(), GdogDatabase.idFromString(theFamily.id)));
        RecyclerView theList = (RecyclerView) theMembers.findViewById(R.id.people_dog_list);
        // The invite action sits in a list row found by its text. rowWithText lays the list out
        // first so rows exist; it returns null if no row shows the text, and then this line
        // throws.
        FamilyFlows.rowWithText(theList, theMembers.getString(R.string.family_invite_others))
                .findViewById(R.id.add_dog_button).performClick();

        final FamilyInviteWizardActivity theWizard = open(FamilyInviteWizardActivity.class, FamilyFlows.nextStarted());
        // Building the invitee address from the family id ties it to this test's family, so the
        // invite list can be checked for exactly that address.
        String theInvitee = "ivy-" + theFamily.id + "@example.com";
        ((EditText) theWizard.findViewById(R.id.family_email_edit_text)).setText(theInvitee);
        // frame lets 50 ms of main-looper time pass, so the send button's enabled state reflects
        // the typed address before it is checked.
        FamilyFlows.frame();
        assertTrue(theWizard.findViewById(R.id.family_invite_send_btn).isEnabled());
        theWizard.findViewById(R.id.family_invite_send_btn).performClick();
        // The send result arrives later, so the test polls for the success dialog fragment by its
        // tag before reading the server.
        FamilyFlows.waitUntil("the invite result", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return theWizard.getSupportFragmentManager().findFragmentByTag("Invites Success dialog") != null;
            }
        });
        List<DogServicesServer.Invite> theInvites = FamilyFlows.server().invitesOf(theFamily);
        // Exactly one invite: a duplicate send would also fail here.
        assertEquals(1, theInvites.size());
        assertEquals(theInvitee, theInvites.get(0).email);

        DialogFragment theDialog = (DialogFragment) theWizard.getSupportFragmentManager().findFragmentByTag("Invites Success dialog");
        assertNotNull(FamilyFlows.viewWithText(theDialog.getDialog().getWindow().getDecorView(),
                theWizard.getString(R.string.family_invites_sent)));
        // OK is found by its text inside the dialog's window, and pressing it must end the wizard.
        FamilyFlows.viewWithText(theDialog.getDialog().getWindow().getDecorView(), theWizard.getString(R.string.Common_ok)).performClick();
        FamilyFlows.idle();
        assertTrue(theWizard.isFinishing());
    }

    @Test
    public void malformedOrRefusedAddressSendsNoInvite() throws Exception {
        String theEmail = FamilyFlows.account("Val");
        DogServicesServer.Family theFamily = FamilyFlows.server().addFamily("Val pack", FamilyFlows.person(theEmail));
        FamilyFlows.signIn(theEmail);
        final FamilyInviteWizardActivity theWizard = open(FamilyInviteWizardActivity.class, FamilyInviteWizardActivity.createIntent(
                RuntimeEnvironment.getApplication(), GdogDatabase.idFromString(theFamily.id)));
        EditText theField = (EditText) theWizard.findViewById(R.id.family_email_edit_text);

        // Text with no @ fails the address check, so after one frame the send button is disabled
        // and the error text is visible.
        theField.setText("val at example");
        FamilyFlows.frame();
        assertFalse(theWizard.findViewById(R.id.family_invite_send_btn).isEnabled());
        assertEquals(View.VISIBLE, theWizard.findViewById(R.id.error_text).getVisibility());

        // A well-formed address the dog services refuse: the user's own, already a member.
        theField.setText(theEmail);
        FamilyFlows.frame();
        // The button is clicked without checking that it is enabled: the address is well formed,
        // so only the server turns it down.
        theWizard.findViewById(R.id.family_invite_send_btn).performClick();
        FamilyFlows.waitUntil("the invite result", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return theWizard.getSupportFragmentManager().findFragmentByTag("Invites Failed dialog") != null;
            }
        });
        // No invite on the server and the wizard still open: a failed send keeps the user on the
        // form.
        assertTrue(FamilyFlows.server().invitesOf(theFamily).isEmpty());
        assertFalse(theWizard.isFinishing());
    }
}
