/*
 * Exercises key fob handling for a dog paired with a collar that is attached before each test.
 * Fobs are added either through the wizard from the family screen's dog menu or by opening
 * FobSetupActivity directly. The setup screen first asks for the location permission, which
 * allowLocation grants. Results are read from the collar's key fob level in the database and from
 * what the collar last received under request number 5087, polling with waitUntil where work
 * finishes asynchronously. tearDown clears the shared key fob controller and detaches the collar.
 */
package com.garmin.android.apps.gdog.fob;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.garmin.android.apps.gdog.DogType;
import com.garmin.android.apps.gdog.GdogDatabase;
import com.garmin.android.apps.gdog.NewProcess;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedConfigKeyFobControllerIntf;
import com.garmin.android.apps.gdog.family.FamilyFlows;
import com.garmin.android.apps.gdog.family.view.FamilyMembersActivity;
import com.garmin.android.apps.gdog.fob.removeFobWizard.ui.FobRemovalWizardActivityDialog;
import com.garmin.android.apps.gdog.host.StandInCollar;
import com.garmin.android.apps.gdog.training.ActiveTrainingActivity;
import com.garmin.android.apps.gdog.training.ActiveTrainingActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static com.garmin.android.apps.gdog.family.FamilyFlows.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the family screen a dog's key fob is added (the collar pairs the fob it finds) and removed;
 * its stim level is set from the remote's settings, stored and sent to the collar. A fob that is not found is told.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyFobTest {
    @Rule
    public final TemporaryFolder mFolder = new TemporaryFolder();
    private StandInCollar mCollar;
    private DogType mDog;

    @Before
    public void setUp() throws Exception {
        // Reset runs before the collar is attached and the dog paired, so the dog starts in a
        // fresh database.
        NewProcess.reset();
        mCollar = new StandInCollar(mFolder.newFolder(), 2450).attach();
        mDog = ActiveTrainingActivityTest.pairedDog(mCollar, ActiveTrainingActivityTest.TRAINING_COLLAR);
    }

    @After
    public void tearDown() {
        // Clears the shared controller so the next test does not reuse one bound to this test's
        // collar.
        SharedConfigKeyFobControllerIntf.clearController();
        mCollar.detach();
    }

    @Test
    public void addsAKeyFobFromTheFamilyScreen() throws Exception {
        FobRemovalWizardActivityDialog theWizard = openWizard();
        // The wizard's positive button changes its text with the page, so its label tells which
        // page is showing.
        final Button theNext = (Button) theWizard.findViewById(R.id.positive_btn);
        FamilyFlows.waitUntil("the warning page", () -> "Continue".equals(theNext.getText().toString()));
        theNext.performClick();
        // The wizard's "Continue" starts the fob setup screen; addFob then completes pairing
        // there.
        addFob(open(FobSetupActivity.class, FamilyFlows.nextStarted()));
        // After adding, the first byte of the collar's last 5087 request is 1.
        assertEquals(1, mCollar.lastRequest(5087)[0]);
    }

    @Test
    public void removesTheKeyFob() throws Exception {
        // A fob is paired directly through the setup screen first, so the wizard opens on its
        // remove confirmation ("Done").
        addFob(open(FobSetupActivity.class, FobSetupActivity.createIntent(RuntimeEnvironment.getApplication(), mDog.getId())));
        FobRemovalWizardActivityDialog theWizard = openWizard();
        final Button theNext = (Button) theWizard.findViewById(R.id.positive_btn);
        FamilyFlows.waitUntil("the confirmation page", () -> "Done".equals(theNext.getText().toString()));
        theWizard.findViewById(R.id.remove_btn).performClick();
        // The label is compared ignoring case.
        FamilyFlows.waitUntil("the success page", () -> "OK".equalsIgnoreCase(theNext.getText().toString()));
        // The success page's title shows (the first page's showed before it).
        assertEquals("Remove Key Fob", ((TextView) ((TextSwitcher) theWizard.findViewById(R.id.alertTitle)).getCurrentView()).getText().toString());
        // Removal clears the stored level to null and leaves 2 as the first byte of the collar's
        // last 5087 request.
        assertNull(keyFobLevel());
        assertEquals(2, mCollar.lastRequest(5087)[0]);
    }

    @Test
    public void setsTheKeyFobStimLevelFromTheRemote() throws Exception {
        addFob(open(FobSetupActivity.class, FobSetupActivity.createIntent(RuntimeEnvironment.getApplication(), mDog.getId())));
        // The dog's fob level is 3 after addFob; the training remote is started and must connect
        // before its settings are used.
        ActivityController<ActiveTrainingActivity> theRemote = ActiveTrainingActivityTest.start(mDog);
        ActiveTrainingActivityTest.awaitConnected(theRemote.get());
        theRemote.get().findViewById(R.id.settings).performClick();
        final View theSlider = theRemote.get().findViewById(R.id.stim_panel);
        // The stim panel shows only after the remote's settings are opened and the fob's level has
        // loaded.
        FamilyFlows.waitUntil("the fob's level", () -> theSlider.getVisibility() == View.VISIBLE);
        theRemote.get().findViewById(R.id.increment_button).performClick();
        // One increment from 3 stores 4 in the database and shows "4" on the remote.
        assertEquals(4, (int) keyFobLevel());
        assertEquals("4", ((TextView) theRemote.get().findViewById(R.id.stimLevel)).getText().toString());
        // Sending to the collar is asynchronous, so the test waits until its last 5087 request
        // begins with 3, then expects exactly {3, 4}.
        FamilyFlows.waitUntil("the level at the collar", () -> mCollar.lastRequest(5087)[0] == 3);
        assertArrayEquals(new byte[]{3, 4}, mCollar.lastRequest(5087));
        // Takes the remote through pause, stop and destroy so it does not outlive the test.
        theRemote.pause().stop().destroy();
    }

    @Test
    public void aFobNotFoundIsTold() throws Exception {
        // With no fob nearby the setup screen shows its no-fob-found dialog and stores no level.
        mCollar.setKeyFobNearby(false);
        FobSetupActivity theSetup = open(FobSetupActivity.class, FobSetupActivity.createIntent(RuntimeEnvironment.getApplication(), mDog.getId()));
        allowLocation(theSetup);
        FamilyFlows.waitUntil("no fob found", () -> theSetup.getSupportFragmentManager()
                .findFragmentByTag(FobSetupActivity.NO_FOB_FOUND_DIALOG_TAG) != null);
        assertNull(keyFobLevel());
    }

    /** The family screen's dog menu item opens the key fob wizard. */
    private FobRemovalWizardActivityDialog openWizard() throws Exception {
        // Opens the family screen for the dog's family, clicks the first child of the dog row's
        // root item to open its menu, and picks the key fob item.
        FamilyMembersActivity theMembers = open(FamilyMembersActivity.class, FamilyMembersActivity.createIntent(
                RuntimeEnvironment.getApplication(), mDog.getFamilyId()));
        RecyclerView theList = (RecyclerView) theMembers.findViewById(R.id.people_dog_list);
        ((ViewGroup) FamilyFlows.rowWithText(theList, "Rex").findViewById(R.id.root_item)).getChildAt(0).performClick();
        // Lets the popup menu appear before its item is clicked.
        FamilyFlows.idle();
        FamilyFlows.clickPopupItem(theMembers.getString(R.string.family_menu_key_fob));
        return open(FobRemovalWizardActivityDialog.class, FamilyFlows.nextStarted());
    }

    /** The fob setup screen pairs the fob the collar finds and shows its stim level. */
    private void addFob(FobSetupActivity aSetup) throws Exception {
        // The setup screen does nothing further until location is allowed.
        allowLocation(aSetup);
        final ViewAnimator thePages = (ViewAnimator) aSetup.findViewById(R.id.viewAnimator);
        // Child 1 of the animator is the stim level page, shown once pairing is done; the stored
        // level is then 3.
        FamilyFlows.waitUntil("the fob's stim level page", () -> thePages.getDisplayedChild() == 1);
        assertEquals(3, (int) keyFobLevel());
    }

    /** The user allows the location permission the screen asks for. */
    private static void allowLocation(FobSetupActivity aSetup) throws Exception {
        // Waits for the screen's request, then grants the permission to the application and calls
        // the activity's result callback with that request's code and permissions marked granted.
        FamilyFlows.waitUntil("the permission request", () -> shadowOf(aSetup).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest theRequest = shadowOf(aSetup).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        aSetup.onRequestPermissionsResult(theRequest.requestCode, theRequest.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
    }

    private Integer keyFobLevel() {
        // Null when the collar row has no key fob level, which is how a missing or removed fob
        // shows.
        return GdogDatabase.getInstance().getCollarValue(mDog.getCollarId(), GdogDatabase.COL_KEY_FOB_LEVEL);
    }
}
