/*
 * Tests the sent-invites screen, opened from the members screen's options menu. The admin's family
 * gets two invites on the DogServicesServer before sign-in. After the rows show, the first is
 * checked and cancelled through the screen's button and a confirm dialog. The list then shrinks to
 * the second invite, and the server holds the first as CANCELED and the second as PENDING.
 * waitForRows waits for the adapter count and lays the ListView out, because getChildAt only
 * returns views that layout has created.
 */
package com.garmin.android.apps.gdog.family.view;

import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.garmin.android.apps.gdog.GdogDatabase;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.family.FamilyFlows;
import com.garmin.android.apps.gdog.servers.DogServicesServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static com.garmin.android.apps.gdog.family.FamilyFlows.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The admin reviews the family's sent invites and cancels one. */
@RunWith(RobolectricTestRunner.class)
public class FamilySentInvitesActivityTest {

    /**
     * Waits until the adapter exists and holds exactly aCount rows. A measure spec of 0 means
     * UNSPECIFIED with size 0, and the layout gives a 1000 by 5000 box, enough height for both
     * rows to get child views.
     */
    private static void waitForRows(final ListView aList, final int aCount) throws Exception {
        FamilyFlows.waitUntil(aCount + " sent invites", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return aList.getAdapter() != null && aList.getAdapter().getCount() == aCount;
            }
        });
        aList.measure(0, 0);
        aList.layout(0, 0, 1000, 5000);
    }

    @Test
    public void sentInvitesAreListedAndOneIsCancelled() throws Exception {
        String theEmail = FamilyFlows.account("Ida");
        DogServicesServer theServer = FamilyFlows.server();
        DogServicesServer.Family theFamily = theServer.addFamily("Ida pack", FamilyFlows.person(theEmail));
        // Each address includes the family id, for example "jo-" + id + "@example.com".
        DogServicesServer.Invite theFirst = theServer.addInvite(theFamily, "jo-" + theFamily.id + "@example.com", FamilyFlows.person(theEmail));
        DogServicesServer.Invite theSecond = theServer.addInvite(theFamily, "kim-" + theFamily.id + "@example.com", FamilyFlows.person(theEmail));
        FamilyFlows.signIn(theEmail);
        FamilyMembersActivity theMembers = open(FamilyMembersActivity.class, FamilyMembersActivity.createIntent(
                RuntimeEnvironment.getApplication(), GdogDatabase.idFromString(theFamily.id)));

        shadowOf(theMembers).clickMenuItem(R.id.sent_invites_family);
        FamilySentInvitesActivity theSent = open(FamilySentInvitesActivity.class, FamilyFlows.nextStarted());
        ListView theList = (ListView) theSent.findViewById(R.id.sentInvitesListView);
        waitForRows(theList, 2);
        // Rows appear in the order the invites were added, so child 0 is the first and child 1 the
        // second.
        assertEquals(theFirst.email, ((TextView) theList.getChildAt(0).findViewById(R.id.sentInviteTextView)).getText().toString());
        assertEquals(theSecond.email, ((TextView) theList.getChildAt(1).findViewById(R.id.sentInviteTextView)).getText().toString());

        ((CheckBox) theList.getChildAt(0).findViewById(R.id.sentInviteCheckBox)).setChecked(true);
        // The screen's own positive button asks for confirmation, and the dialog's positive button
        // then cancels the checked invite.
        theSent.findViewById(R.id.positive_btn).performClick();
        FamilyFlows.clickDialogButton(R.id.positive_btn);
        // Only the second invite's row is left, now at child 0.
        waitForRows(theList, 1);
        assertEquals(theSecond.email, ((TextView) theList.getChildAt(0).findViewById(R.id.sentInviteTextView)).getText().toString());
        // The server keeps the cancelled invite with state CANCELED rather than deleting it, and
        // the unchecked one stays PENDING.
        assertEquals(DogServicesServer.Invite.CANCELED, theFirst.state);
        assertEquals(DogServicesServer.Invite.PENDING, theSecond.state);
    }
}
