/*
 * Follows a new account with no family from sign-in through the family setup wizard. Sign-in opens
 * the wizard directly, and its welcome title carries the account's first name. The test creates
 * and names a family, picks later, and expects the dog profile wizard to start next. It then
 * checks that the local database made the new family the display family, under the given name and
 * with the signed-in person as admin, and that the dog services server holds the same family with
 * that person as admin.
 */
package com.garmin.android.apps.gdog.family.familySetupWizard.ui;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.GdogDatabase;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.family.FamilyFlows;
import com.garmin.android.apps.gdog.profile.setupProfileWizard.ui.DogProfileSetupWizardActivity;
import com.garmin.android.apps.gdog.servers.DogServicesServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garmin.android.apps.gdog.family.FamilyFlows.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** After the first sign-in without a family, the user names and creates the first family. */
@RunWith(RobolectricTestRunner.class)
public class FamilySetupWizardActivityTest {

    @Test
    public void firstFamilyIsCreatedOnServerAndLocallyThenTheDogWizardOpens() throws Exception {
        String theEmail = FamilyFlows.account("Ann");
        // open asserts that sign-in led straight to this wizard, so an account that already had a
        // family would fail here.
        FamilySetupWizardActivity theWizard = open(FamilySetupWizardActivity.class, FamilyFlows.signIn(theEmail));
        assertTrue(((TextView) theWizard.findViewById(R.id.family_welcome_title)).getText().toString().contains("Ann"));

        theWizard.findViewById(R.id.family_welcome_create_btn).performClick();
        // Idling runs the main looper so the naming step is shown before its views are looked up.
        FamilyFlows.idle();
        ((EditText) theWizard.findViewById(R.id.family_name_edit_text)).setText("The Ann pack");
        theWizard.findViewById(R.id.family_name_save_btn).performClick();
        // Idling again lets the save finish, so the created step's title holds the new name.
        FamilyFlows.idle();
        assertTrue(((TextView) theWizard.findViewById(R.id.family_created_title)).getText().toString().contains("The Ann pack"));
        theWizard.findViewById(R.id.family_created_later_btn).performClick();

        // Later hands over to the dog profile wizard; that intent is only checked, not opened.
        Intent theNext = FamilyFlows.nextStarted();
        assertEquals(DogProfileSetupWizardActivity.class.getName(), theNext.getComponent().getClassName());
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        DbIdType theFamilyId = theDatabase.getDisplayFamilyId();
        assertNotNull(theFamilyId);
        assertEquals("The Ann pack", theDatabase.getFamily(theFamilyId).getName());
        assertTrue(theDatabase.isAdmin(theFamilyId, theDatabase.getLoggedInPersonId()));

        // The server is searched by the local id's string form, so a missing family or one under a
        // different id gives null here.
        DogServicesServer.Family theServerFamily = FamilyFlows.server().findFamily(GdogDatabase.idToString(theFamilyId));
        assertNotNull(theServerFamily);
        assertEquals("The Ann pack", theServerFamily.name);
        assertTrue(theServerFamily.member(FamilyFlows.person(theEmail)).admin);
    }
}
