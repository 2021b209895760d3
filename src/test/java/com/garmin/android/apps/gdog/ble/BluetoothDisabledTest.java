package com.garmin.android.apps.gdog.ble;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.garmin.android.apps.gdog.CorrectionConfig;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.DogType;
import com.garmin.android.apps.gdog.GdogDatabase;
import com.garmin.android.apps.gdog.NewProcess;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.ble.dialogs.BluetoothDisabledDialog;
import com.garmin.android.apps.gdog.ble.dialogs.ui.BluetoothDisabledWizardFragment;
import com.garmin.android.apps.gdog.collar.CollarSetupActivity;
import com.garmin.android.apps.gdog.family.view.FamilyMembersActivity;
import com.garmin.android.deviceinterface.connection.ble.GoogleBleScanner;

import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * With Bluetooth off, choosing a collar type for a dog shows the Bluetooth prompt; turning
 * Bluetooth on from it starts a collar scan through the bound device service.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothDisabledTest {

    @Before
    public void setUp() {
        NewProcess.reset();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void bluetoothOffShowsPromptAndTurningItOnStartsScan() {
        BluetoothAdapter theAdapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(theAdapter).setEnabled(false);
        DogType theDog = saveDogInFamily();

        FamilyMembersActivity theMembers = Robolectric.buildActivity(FamilyMembersActivity.class,
                FamilyMembersActivity.createIntent(RuntimeEnvironment.getApplication(), theDog.getFamilyId())).setup().get();
        // What the dog row's "assign collar" menu item calls; the collar type dialog shows.
        theMembers.navigateToAddCollar(theDog);
        ShadowDialog.getLatestDialog().findViewById(R.id.delta_smart_tv).performClick();
        Intent theSetupIntent = shadowOf(theMembers).getNextStartedActivity();
        assertEquals(CollarSetupActivity.class.getName(), theSetupIntent.getComponent().getClassName());
        CollarSetupActivity theSetup = Robolectric.buildActivity(CollarSetupActivity.class, theSetupIntent).setup().get();

        // The service connects, the scan finds Bluetooth off and asks for the prompt.
        ShadowActivity.IntentForResult thePromptRequest = shadowOf(theSetup).getNextStartedActivityForResult();
        assertNotNull(thePromptRequest);
        assertEquals(BluetoothDisabledDialog.class.getName(), thePromptRequest.intent.getComponent().getClassName());
        BluetoothDisabledDialog thePrompt = Robolectric.buildActivity(BluetoothDisabledDialog.class, thePromptRequest.intent)
                .setup().get();
        ShadowLooper.idleMainLooper();
        BluetoothDisabledWizardFragment thePage = shownPage(thePrompt);
        assertEquals(theSetup.getString(R.string.bluetooth_enable_info_collar),
                ((TextView) thePage.getView().findViewById(R.id.bluetooth_required_text)).getText().toString());
        // The dialog lays its page out between its title and its button, not at no height.
        assertTrue(thePage.getView().getHeight() > 0);

        // The prompt's button asks the system to turn Bluetooth on; the user accepts.
        thePage.getView().findViewById(R.id.enable_bluetooth_button).performClick();
        Intent theEnableRequest = shadowOf(thePrompt).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, theEnableRequest.getAction());
        shadowOf(theAdapter).setEnabled(true);
        shadowOf(thePrompt).receiveResult(theEnableRequest, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertTrue(thePrompt.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(thePrompt).getResultCode());

        // Back on the setup screen, the scan goes through the service to the adapter.
        shadowOf(theSetup).receiveResult(thePromptRequest.intent, Activity.RESULT_OK, shadowOf(thePrompt).getResultIntent());
        ShadowLooper.idleMainLooper();
        Set<BluetoothAdapter.LeScanCallback> theScans = shadowOf(theAdapter).getLeScanCallbacks();
        assertEquals(1, theScans.size());
        assertTrue(theScans.iterator().next() instanceof GoogleBleScanner);
    }

    /** A bad Bluetooth state while a collar screen shows: an alert over that screen. */
    @Test
    public void badBluetoothStateShowsAnAlertOverTheScreen() {
        CollarSetupActivity theSetup = Robolectric.buildActivity(CollarSetupActivity.class,
                CollarSetupActivity.createIntent(RuntimeEnvironment.getApplication(), saveDogInFamily().getId())).setup().get();
        theSetup.sendBroadcast(new Intent("com.garmin.android.gdi.ACTION_BAD_BLUETOOTH_LE_STATE"));
        ShadowLooper.idleMainLooper();
        // Android shows the alert only with the screen's window token; a window without one is refused.
        assertNotNull(ShadowDialog.getLatestDialog().getWindow().getAttributes().token);
    }

    private static DogType saveDogInFamily() {
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        DbIdType thePersonId = GdogDatabase.newId();
        DbIdType theFamilyId = GdogDatabase.newId();
        theDatabase.savePerson(thePersonId, "Ann", "Owner", "ann@example.com");
        theDatabase.setLoggedInPersonId(thePersonId);
        theDatabase.saveFamily(theFamilyId, "Owners");
        theDatabase.saveMember(theFamilyId, thePersonId, true, 0);
        DogType theDog = new DogType(null, "Rex", null, null, null, null, null, null, null, theFamilyId,
                new CorrectionConfig(), null);
        return theDatabase.getDog(theDatabase.saveDog(theDog));
    }

    private static BluetoothDisabledWizardFragment shownPage(BluetoothDisabledDialog aPrompt) {
        for (Fragment theFragment : aPrompt.getSupportFragmentManager().getFragments()) {
            if (theFragment instanceof BluetoothDisabledWizardFragment && theFragment.isVisible()) {
                return (BluetoothDisabledWizardFragment) theFragment;
            }
        }
        throw new AssertionError("the Bluetooth prompt's page is not shown");
    }
}
