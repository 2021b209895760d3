/*
 * Tests the dog rows of the members screen under Robolectric. Each test seeds the
 * DogServicesServer with a family and a dog given as a JsonObject, signs in, opens the screen and
 * checks the list, GdogDatabase and the server. The admin test runs in order: it unassigns the
 * collar and waits for both stores, then removes the dog. The tapDog helper opens a dog's popup
 * menu so that its items can be clicked or inspected.
 */
package com.garmin.android.apps.gdog.family.view;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.GdogDatabase;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.family.FamilyFlows;
import com.garmin.android.apps.gdog.servers.DogServicesServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.garmin.android.apps.gdog.family.FamilyFlows.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On the members screen the admin takes a dog's collar off, then removes the dog from the family; a member who
 * is not the admin is offered neither adding nor removing dogs.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyMembersDogsTest {

    @Test
    public void unassignCollarThenRemoveDog() throws Exception {
        // The server dog carries collar_id "COLLAR-REX". After sign-in a local collar with the
        // same id and device name "Rex collar" is saved, so the dog's row can show that name.
        String theEmail = FamilyFlows.account("Eve");
        final DogServicesServer.Family theFamily = FamilyFlows.server().addFamily("Eve pack", FamilyFlows.person(theEmail));
        JsonObject theServerDog = new JsonObject();
        theServerDog.addProperty("name", "Rex");
        theServerDog.addProperty("collar_id", "COLLAR-REX");
        final String theDogId = FamilyFlows.server().saveDog(theFamily, theServerDog).get("id").getAsString();
        FamilyFlows.signIn(theEmail);
        byte[] theCollarId = GdogDatabase.collarIdFromString("COLLAR-REX");
        ContentValues theCollar = new ContentValues();
        theCollar.put("device_name", "Rex collar");
        GdogDatabase.getInstance().saveCollar(theCollarId, theCollar);

        FamilyMembersActivity theMembers = open(FamilyMembersActivity.class, FamilyMembersActivity.createIntent(
                RuntimeEnvironment.getApplication(), GdogDatabase.idFromString(theFamily.id)));
        final RecyclerView theList = (RecyclerView) theMembers.findViewById(R.id.people_dog_list);
        // The "Rex collar" text in the list shows that dog and collar are linked before the
        // unassign.
        assertNotNull(FamilyFlows.rowWithText(theList, "Rex collar"));
        tapDog(theList, "Rex");
        FamilyFlows.clickPopupItem(theMembers.getString(R.string.unassign_collar));
        FamilyFlows.clickDialogButton(R.id.positive_btn);
        // Unassigning clears the row text, the dog's hasCollar flag and the local collar record
        // itself, whose query returns 0 rows.
        FamilyFlows.waitUntil("the collar to leave Rex's row", () -> FamilyFlows.rowWithText(theList, "Rex collar") == null);
        DbIdType theId = GdogDatabase.idFromString(theDogId);
        assertFalse(GdogDatabase.getInstance().getDog(theId).hasCollar());
        // try-with-resources closes the cursor even when the assert fails.
        try (Cursor theRow = GdogDatabase.getInstance().queryCollar(theCollarId)) {
            assertEquals(0, theRow.getCount());
        }
        // The server copy loses its collar_id key, awaited separately from the screen.
        FamilyFlows.waitUntil("the dog without collar on the dog services",
                () -> !FamilyFlows.server().findDog(theDogId).has("collar_id"));

        // Removal empties every store: the row is gone, getDog returns null, the server dog is
        // gone and the family's server dog list is empty.
        tapDog(theList, "Rex");
        FamilyFlows.clickPopupItem(theMembers.getString(R.string.remove_from_family));
        FamilyFlows.clickDialogButton(R.id.positive_btn);
        FamilyFlows.waitUntil("Rex to leave the list", () -> FamilyFlows.rowWithText(theList, "Rex") == null);
        assertNull(GdogDatabase.getInstance().getDog(theId));
        FamilyFlows.waitUntil("the dog to leave the dog services", () -> FamilyFlows.server().findDog(theDogId) == null);
        assertTrue(FamilyFlows.server().dogsOf(theFamily).isEmpty());
    }

    @Test
    public void memberWhoIsNotAdminCannotAddOrRemoveDogs() throws Exception {
        String theEmail = FamilyFlows.account("Flo");
        // Gil creates the family and Flo joins with the admin flag false, so the signed-in user is
        // a plain member.
        DogServicesServer.Family theFamily = FamilyFlows.server().addFamily("Gil pack", FamilyFlows.person(FamilyFlows.account("Gil")));
        FamilyFlows.server().addMember(theFamily, FamilyFlows.person(theEmail), false);
        JsonObject theServerDog = new JsonObject();
        theServerDog.addProperty("name", "Rex");
        FamilyFlows.server().saveDog(theFamily, theServerDog);
        FamilyFlows.signIn(theEmail);

        FamilyMembersActivity theMembers = open(FamilyMembersActivity.class, FamilyMembersActivity.createIntent(
                RuntimeEnvironment.getApplication(), GdogDatabase.idFromString(theFamily.id)));
        RecyclerView theList = (RecyclerView) theMembers.findViewById(R.id.people_dog_list);
        // No row carries the add_dog text for a member.
        assertNull(FamilyFlows.rowWithText(theList, theMembers.getString(R.string.add_dog)));
        tapDog(theList, "Rex");
        // The latest popup window is the dog's menu. It still has edit profile but lacks remove
        // from family.
        View theMenu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertNotNull(FamilyFlows.viewWithText(theMenu, theMembers.getString(R.string.family_menu_edit_profile)));
        assertNull(FamilyFlows.viewWithText(theMenu, theMembers.getString(R.string.remove_from_family)));
    }

    /** Taps the dog's row, which opens its menu. */
    private static void tapDog(RecyclerView aList, String aName) {
        ((ViewGroup) FamilyFlows.rowWithText(aList, aName).findViewById(R.id.root_item)).getChildAt(0).performClick();
        // idle lets the popup window show, so callers can click its items or read
        // getLatestPopupWindow.
        FamilyFlows.idle();
    }
}
