/*
 * Tests the family picker under Robolectric, with families seeded on the DogServicesServer before
 * sign-in. The first test runs in order on one list: pick a family, which starts the members
 * screen, rename one, then disband the other. Each change is checked in the list, the server
 * Family and GdogDatabase. The second test repeats the rename on a recreated picker, so the result
 * must reach the new instance's list.
 */
package com.garmin.android.apps.gdog.family.view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.garmin.android.apps.gdog.GdogDatabase;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.family.FamilyFlows;
import com.garmin.android.apps.gdog.main.MainActivity;
import com.garmin.android.apps.gdog.servers.DogServicesServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static com.garmin.android.apps.gdog.family.FamilyFlows.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The family picker lists the user's families; a family is picked, renamed and disbanded from it. */
@RunWith(RobolectricTestRunner.class)
public class FamilyPickerActivityTest {

    @Test
    public void pickRenameAndDisbandFamilies() throws Exception {
        String theEmail = FamilyFlows.account("Fay");
        final DogServicesServer theServer = FamilyFlows.server();
        final DogServicesServer.Family theNorth = theServer.addFamily("Fay north", FamilyFlows.person(theEmail));
        final DogServicesServer.Family theSouth = theServer.addFamily("Fay south", FamilyFlows.person(theEmail));
        // For a user who already has families, the intent returned by signIn points at
        // MainActivity.
        assertEquals(MainActivity.class.getName(), FamilyFlows.signIn(theEmail).getComponent().getClassName());

        FamilyPickerActivity thePicker = open(FamilyPickerActivity.class, FamilyPickerActivity.createIntent(RuntimeEnvironment.getApplication()));
        final RecyclerView theList = (RecyclerView) thePicker.findViewById(R.id.family_list);
        // Both seeded families are listed, so the adapter holds 2 items.
        assertEquals(2, theList.getAdapter().getItemCount());

        // Tapping a row's root_item starts FamilyMembersActivity. The "family_id" extra is the
        // parcelable database id of that family.
        FamilyFlows.rowWithText(theList, "Fay north").findViewById(R.id.root_item).performClick();
        Intent theMembers = FamilyFlows.expectStarted(FamilyMembersActivity.class);
        assertEquals(GdogDatabase.idFromString(theNorth.id), theMembers.getParcelableExtra("family_id"));

        // The more button opens the row's popup. The rename item shows a dialog with a name_input
        // field that is filled before confirming.
        FamilyFlows.rowWithText(theList, "Fay north").findViewById(R.id.more_btn).performClick();
        FamilyFlows.clickPopupItem(thePicker.getString(R.string.rename_family));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.name_input)).setText("Fay east");
        FamilyFlows.clickDialogButton(R.id.positive_btn);
        FamilyFlows.waitUntil("the new name in the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return FamilyFlows.rowWithText(theList, "Fay east") != null;
            }
        });
        // The rename reaches all three places: the list, the server Family and the local family
        // row.
        assertEquals("Fay east", theNorth.name);
        assertEquals("Fay east", GdogDatabase.getInstance().getFamily(GdogDatabase.idFromString(theNorth.id)).getName());

        // Disbanding the south family drops the list from 2 items to 1. The server and the
        // database lose that family, while the renamed north row stays.
        FamilyFlows.rowWithText(theList, "Fay south").findViewById(R.id.more_btn).performClick();
        FamilyFlows.clickPopupItem(thePicker.getString(R.string.disband_family));
        FamilyFlows.clickDialogButton(R.id.positive_btn);
        FamilyFlows.waitUntil("the disbanded family to leave the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return theList.getAdapter().getItemCount() == 1;
            }
        });
        assertNull(theServer.findFamily(theSouth.id));
        assertNull(GdogDatabase.getInstance().getFamily(GdogDatabase.idFromString(theSouth.id)));
        assertNotNull(FamilyFlows.rowWithText(theList, "Fay east"));
    }

    @Test
    public void renamingAfterARotationShowsInTheList() throws Exception {
        String theEmail = FamilyFlows.account("Gus");
        FamilyFlows.server().addFamily("Gus home", FamilyFlows.person(theEmail));
        FamilyFlows.signIn(theEmail);
        // setup().recreate() stands for a rotation. idle lets the recreated picker load before its
        // list is fetched.
        FamilyPickerActivity thePicker = Robolectric.buildActivity(FamilyPickerActivity.class,
                FamilyPickerActivity.createIntent(RuntimeEnvironment.getApplication())).setup().recreate().get();
        FamilyFlows.idle();
        final RecyclerView theList = (RecyclerView) thePicker.findViewById(R.id.family_list);

        FamilyFlows.rowWithText(theList, "Gus home").findViewById(R.id.more_btn).performClick();
        FamilyFlows.clickPopupItem(thePicker.getString(R.string.rename_family));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.name_input)).setText("Gus den");
        FamilyFlows.clickDialogButton(R.id.positive_btn);
        FamilyFlows.waitUntil("the new name in the list", () -> FamilyFlows.rowWithText(theList, "Gus den") != null);
    }
}
