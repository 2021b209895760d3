/*
 * Signs in an account that belongs to one family and opens the main screen with the intent the
 * sign-in returns. The drawer header must show the user's name. With one family, "manage families"
 * opens that family's members screen carrying its id; once a second family is created, the same
 * item opens the family picker.
 */
package com.garmin.android.apps.gdog.main;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import com.garmin.android.apps.gdog.FamilyCreateControllerIntf;
import com.garmin.android.apps.gdog.GdogDatabase;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.family.FamilyFlows;
import com.garmin.android.apps.gdog.family.view.FamilyMembersActivity;
import com.garmin.android.apps.gdog.family.view.FamilyPickerActivity;
import com.garmin.android.apps.gdog.servers.DogServicesServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The main screen's drawer shows the signed-in user; "manage families" opens the display family's
 * members screen, or the family picker once the user has more than one family.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerActivityTest {

    @Test
    public void drawerShowsUserAndManagesTheFamilies() throws Exception {
        String theEmail = FamilyFlows.account("Gus");
        DogServicesServer.Family theFamily = FamilyFlows.server().addFamily("Gus pack", FamilyFlows.person(theEmail));
        Intent theIntent = FamilyFlows.signIn(theEmail);
        assertEquals(MainActivity.class.getName(), theIntent.getComponent().getClassName());
        MainActivity theMain = FamilyFlows.open(MainActivity.class, theIntent);

        NavigationView theDrawer = (NavigationView) theMain.findViewById(R.id.navigation);
        assertEquals("Gus Tester", ((TextView) theDrawer.getHeaderView(0).findViewById(R.id.username)).getText().toString());

        theDrawer.getMenu().performIdentifierAction(R.id.manage_families_menu_item, 0);
        Intent theMembers = FamilyFlows.expectStarted(FamilyMembersActivity.class);
        // The members screen's "family_id" extra must equal the server family's id converted with
        // idFromString.
        assertEquals(GdogDatabase.idFromString(theFamily.id), theMembers.getParcelableExtra("family_id"));

        // Creating a second family switches where the same menu item leads.
        FamilyCreateControllerIntf.create().createFamily("Gus second");
        theDrawer.getMenu().performIdentifierAction(R.id.manage_families_menu_item, 0);
        FamilyFlows.expectStarted(FamilyPickerActivity.class);
    }
}
