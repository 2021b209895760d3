/*
 * Drives the family creation wizard end to end. An account that already has one family on the dog
 * services server signs in, opens the family picker and starts the wizard from its create button.
 * It then names and saves a new family and leaves with the later button. The test waits for the
 * picker's list to show the new name, then checks both stores: the local database holds two
 * families, and the server records the signed-in person as admin of the new one.
 */
package com.garmin.android.apps.gdog.family.familySetupWizard.ui;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.garmin.android.apps.gdog.FamilyType;
import com.garmin.android.apps.gdog.GdogDatabase;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.family.FamilyFlows;
import com.garmin.android.apps.gdog.family.view.FamilyPickerActivity;
import com.garmin.android.apps.gdog.servers.DogServicesServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static com.garmin.android.apps.gdog.family.FamilyFlows.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A user who has a family creates another one from the family picker. */
@RunWith(RobolectricTestRunner.class)
public class FamilyCreateWizardActivityTest {

    @Test
    public void anotherFamilyIsCreatedFromThePickerAndListed() throws Exception {
        String theEmail = FamilyFlows.account("Gus");
        FamilyFlows.server().addFamily("Gus home", FamilyFlows.person(theEmail));
        FamilyFlows.signIn(theEmail);
        // The picker is opened before the wizard and its list is kept, so the wait below can watch
        // that same list refresh after the wizard finishes.
        FamilyPickerActivity thePicker = open(FamilyPickerActivity.class, FamilyPickerActivity.createIntent(RuntimeEnvironment.getApplication()));
        final RecyclerView theList = (RecyclerView) thePicker.findViewById(R.id.family_list);

        thePicker.findViewById(R.id.create_family_btn).performClick();
        FamilyCreateWizardActivity theWizard = open(FamilyCreateWizardActivity.class, FamilyFlows.nextStarted());
        ((EditText) theWizard.findViewById(R.id.family_name_edit_text)).setText("Gus cabin");
        theWizard.findViewById(R.id.family_name_save_btn).performClick();
        FamilyFlows.idle();
        // Choosing later ends the wizard, which isFinishing below confirms.
        theWizard.findViewById(R.id.family_created_later_btn).performClick();
        FamilyFlows.idle();
        assertTrue(theWizard.isFinishing());

        // The new row may show up only after more main-looper work, so the test polls with
        // waitUntil rather than relying on a single idle.
        FamilyFlows.waitUntil("the new family in the picker", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return FamilyFlows.rowWithText(theList, "Gus cabin") != null;
            }
        });
        // Two families: the one brought in at sign-in plus the one just created.
        assertEquals(2, GdogDatabase.getInstance().getFamilyCount());
        FamilyType theCabin = null;
        for (FamilyType theFamily : GdogDatabase.getInstance().getFamilies()) {
            if (theFamily.getName().equals("Gus cabin")) {
                theCabin = theFamily;
            }
        }
        assertNotNull(theCabin);
        // The server family is looked up by the local id in string form, so this also checks that
        // the local and server families share one id.
        DogServicesServer.Family theServerFamily = FamilyFlows.server().findFamily(GdogDatabase.idToString(theCabin.getId()));
        assertTrue(theServerFamily.member(FamilyFlows.person(theEmail)).admin);
    }
}
