/*
 * Drives firmware updates through the app's screens under Robolectric. Before each test a dog is
 * saved whose collar row records part PART and firmware 300, and the server is emptied, so each
 * test first puts its own image on it. Most tests open the check wizard from the dog's menu on the
 * family screen. When the check offers an image it starts the update wizard with an intent
 * carrying "firmware info" and "firmware path". Tests then wait for a named wizard page and
 * compare the collar's version and bytes with the database row. The last test drives
 * HttpFileDownloader directly.
 */
package com.garmin.android.apps.gdog.firmware;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.garmin.android.apps.gdog.CorrectionConfig;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.DogType;
import com.garmin.android.apps.gdog.GDogFirmwareInfo;
import com.garmin.android.apps.gdog.GdogDatabase;
import com.garmin.android.apps.gdog.NewProcess;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.StandIns;
import com.garmin.android.apps.gdog.family.FamilyFlows;
import com.garmin.android.apps.gdog.family.view.FamilyMembersActivity;
import com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.ui.FirmwareUpdateWizardActivityDialog;
import com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.ui.ManualFirmwareUpdateWizardActivityDialog;
import com.garmin.android.apps.gdog.host.StandInCollar;
import com.garmin.android.apps.gdog.servers.FirmwareServer;
import com.garmin.android.lib.network.HttpClient;
import com.garmin.android.lib.network.HttpFileDownloader;
import com.garmin.android.lib.network.HttpFileDownloaderDelegateIntf;
import com.garmin.android.lib.wizard.ui.WizardActivityBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import static com.garmin.android.apps.gdog.family.FamilyFlows.idle;
import static com.garmin.android.apps.gdog.family.FamilyFlows.open;
import static com.garmin.android.apps.gdog.family.FamilyFlows.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * "Check for updates" on a dog's menu finds a newer firmware on the firmware server and downloads it. The
 * update wizard sends it to the collar, which gets it whole, and the collar row takes the new version. The rules: a
 * collar with the newest firmware is up to date; a check the server cannot answer fails; a collar that does not
 * answer cannot be checked; a collar refuses an upload it has no room for.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest {
    /**
     * Part number used both as the server's key and as the collar row's part number; the check
     * only finds an image when the two match.
     */
    private static final String PART = "006-B2450-00";
    @Rule
    public final TemporaryFolder mFolder = new TemporaryFolder();
    /**
     * Created and attached in setUp before the dog is saved, because the collar row takes its MAC
     * and unit id; detached in tearDown.
     */
    private StandInCollar mCollar;
    private FirmwareServer mServer;
    private DogType mDog;

    @Before
    public void setUp() throws Exception {
        // Resets app state before anything else touches the database or servers, so nothing from
        // an earlier test carries over.
        NewProcess.reset();
        mServer = StandIns.start().firmware;
        // Empties the server, so a test sees only the images it puts itself.
        mServer.clear();
        mCollar = new StandInCollar(mFolder.newFolder("fido"), 2450).attach();
        mDog = saveDogWithCollar();
    }

    @After
    public void tearDown() {
        mCollar.detach();
    }

    @Test
    public void newerFirmwareIsFoundAndDownloaded() throws Exception {
        // The image is 3000 bytes; the server's version string "3.12" is expected back as the
        // integer 312.
        byte[] theImage = image(3000);
        mServer.put(PART, "3.12", new String[] {"Faster sync"}, theImage);
        Intent theOffer = offer();
        GDogFirmwareInfo theInfo = theOffer.getParcelableExtra("firmware info");
        // The downloaded file holds a header before the image, so only its last theImage.length
        // bytes are compared with the image, while its full length must equal the size the info
        // reports.
        byte[] theFile = Files.readAllBytes(new File(theOffer.getStringExtra("firmware path")).toPath());
        assertEquals(312, theInfo.getVersion());
        assertEquals(theInfo.getFileSize(), theFile.length);
        assertArrayEquals(theImage, Arrays.copyOfRange(theFile, theFile.length - theImage.length, theFile.length));
    }

    /** 4.10 times 100 falls just short of 410 in floating point; it is still newer than the collar's 4.09. */
    @Test
    public void versionJustAboveTheCollarsIsOffered() throws Exception {
        // Raises the collar row to 409 so that only a strictly newer 410 is offered.
        ContentValues theCollar = new ContentValues();
        theCollar.put(GdogDatabase.COL_FIRMWARE_VERSION, 409);
        GdogDatabase.getInstance().saveCollar(mDog.getCollarId(), theCollar);
        mServer.put(PART, "4.10", new String[] {"Faster sync"}, image(100));
        GDogFirmwareInfo theInfo = offer().getParcelableExtra("firmware info");
        assertEquals(410, theInfo.getVersion());
    }

    @Test
    public void firmwareReachesTheCollarWhole() throws Exception {
        // A 5000-byte image; after "install now" the collar must hold exactly these bytes and
        // report 312.
        byte[] theImage = image(5000);
        mServer.put(PART, "3.12", new String[] {"Faster sync"}, theImage);
        Intent theOffer = offer();
        WizardActivityBase theUpdate = open(FirmwareUpdateWizardActivityDialog.class, theOffer);
        FamilyFlows.viewWithText(theUpdate.getWindow().getDecorView(), theUpdate.getString(R.string.install_now)).performClick();
        waitFor(theUpdate, "complete page");
        assertEquals(312, mCollar.getFirmwareVersion());
        assertArrayEquals(theImage, mCollar.getFirmwareImage());
        assertEquals(312, collarFirmwareVersion());
        // The downloaded file is expected to be gone once the update completes.
        assertFalse(new File(theOffer.getStringExtra("firmware path")).exists());
    }

    @Test
    public void upToDateOrFailedWhenTheServerHasNothingNewer() throws Exception {
        // "3.00" equals the row's 300, so the check reports the collar as up to date rather than
        // offering it.
        mServer.put(PART, "3.00", new String[] {"First"}, image(100));
        waitFor(check(), "already updated page");
        // With nothing on the server the same check ends on the failed page instead.
        mServer.clear();
        waitFor(check(), "check failed page");
    }

    @Test
    public void collarThatDoesNotAnswerCannotBeChecked() throws Exception {
        mServer.put(PART, "3.12", new String[] {"Faster sync"}, image(100));
        // The collar stops answering, so the check cannot read it.
        mCollar.setNoAnswer(true);
        WizardActivityBase theCheck = check();
        // Advances the main looper's clock by 31 seconds so delayed tasks posted within that span
        // run before the page is awaited.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        waitFor(theCheck, "failed to connect");
    }

    @Test
    public void collarRefusesFirmwareItHasNoRoomFor() throws Exception {
        // An image of exactly FIRMWARE_SPACE bytes; the served file is that plus its header. The
        // collar refuses it, and both the collar and the database row keep 300.
        mServer.put(PART, "3.12", new String[] {"Faster sync"}, image(StandInCollar.FIRMWARE_SPACE));
        WizardActivityBase theUpdate = open(FirmwareUpdateWizardActivityDialog.class, offer());
        FamilyFlows.viewWithText(theUpdate.getWindow().getDecorView(), theUpdate.getString(R.string.install_now)).performClick();
        waitFor(theUpdate, "failed to send");
        assertEquals(300, mCollar.getFirmwareVersion());
        assertEquals(300, collarFirmwareVersion());
    }

    /** A download paused part way and started again holds the file served, not the part kept at the pause before it. */
    @Test
    public void pausedDownloadStartedAgainHoldsTheServedFile() throws Exception {
        // 4 << 20 is 4,194,304 bytes, large enough for the download to be paused part way.
        byte[] theImage = image(4 << 20);
        mServer.put(PART, "3.12", new String[] {"Faster sync"}, theImage);
        File theFile = new File(mFolder.getRoot(), "update.gcd");
        // The downloader writes to the path plus ".temp" until it completes, which is what the
        // loop below watches.
        File theTemp = new File(theFile.getPath() + ".temp");
        HttpFileDownloader theDownloader = new HttpFileDownloader("update", mServer.getBaseUrl() + "/fw/" + PART + "/3.12.gcd", theFile.getPath());
        // One-element array so the anonymous delegate can record the outcome: "completed" or the
        // error type's name.
        final String[] theResult = new String[1];
        HttpFileDownloaderDelegateIntf theDelegate = new HttpFileDownloaderDelegateIntf() {
            @Override
            public void downloadProgressChanged(String aId, double aProgress) {
            }

            @Override
            public void downloadCompleted(String aId, String aPath) {
                theResult[0] = "completed";
            }

            @Override
            public void downloadFailed(String aId, ErrorType aErrorType, String aMessage) {
                theResult[0] = aErrorType.name();
            }
        };
        theDownloader.start(theDelegate);
        // Busy-waits up to 10 seconds until the temp file holds some bytes, so the pause lands
        // mid-download.
        for (long theEnd = System.currentTimeMillis() + 10000; theTemp.length() == 0 && System.currentTimeMillis() < theEnd; ) {
            Thread.yield();
        }
        theDownloader.pause();
        // Waits until the HTTP client has no running call, so the paused transfer has truly
        // stopped before the files are checked.
        waitUntil("the paused download to stop", () -> HttpClient.getDefault().dispatcher().runningCallsCount() == 0);
        idle(); // the paused call's own failure, posted as it ended, reaches the old delegate
        assertFalse(theFile.exists());
        assertTrue(theTemp.length() > 0);
        // Cleared after the paused call's failure has been delivered, so only the restarted
        // download's outcome is seen.
        theResult[0] = null;
        theDownloader.start(theDelegate);
        waitUntil("the download to end", () -> theResult[0] != null);
        assertEquals("completed", theResult[0]);
        byte[] theBytes = Files.readAllBytes(theFile.toPath());
        // Expected length is the header line PART + " 3.12\n" plus 4,194,304 image bytes; a file
        // appended to the kept part would be longer.
        assertEquals((PART + " 3.12\n").length() + theImage.length, theBytes.length);
        assertArrayEquals(theImage, Arrays.copyOfRange(theBytes, theBytes.length - theImage.length, theBytes.length));
    }

    /** The dog's menu on the family screen, "Check for updates": the check wizard. */
    private WizardActivityBase check() throws Exception {
        // Opens the family members screen for the dog's family and clicks the first child of the
        // dog row's root item, which opens the dog's menu.
        FamilyMembersActivity theMembers = open(FamilyMembersActivity.class, FamilyMembersActivity.createIntent(
                RuntimeEnvironment.getApplication(), mDog.getFamilyId()));
        RecyclerView theList = (RecyclerView) theMembers.findViewById(R.id.people_dog_list);
        ((ViewGroup) FamilyFlows.rowWithText(theList, "Rex").findViewById(R.id.root_item)).getChildAt(0).performClick();
        // Lets the menu's popup appear before its item is clicked.
        FamilyFlows.idle();
        FamilyFlows.clickPopupItem(theMembers.getString(R.string.family_menu_check_for_updates));
        // The check wizard is opened from the intent the menu click started.
        return open(ManualFirmwareUpdateWizardActivityDialog.class, FamilyFlows.expectStarted(ManualFirmwareUpdateWizardActivityDialog.class));
    }

    /** The update wizard that the check opens when it offers a firmware. */
    private Intent offer() throws Exception {
        // The check must offer an update; the started intent is handed on so the caller can read
        // its extras or open the update wizard.
        check();
        return FamilyFlows.expectStarted(FirmwareUpdateWizardActivityDialog.class);
    }

    /** Waits until the wizard shows the page with this key. */
    private static void waitFor(final WizardActivityBase aWizard, final String aPage) throws Exception {
        // The pager's current index picks the page from the model's current page sequence, and
        // that page's key is compared with aPage.
        waitUntil(aPage, () -> {
            ViewPager thePager = (ViewPager) aWizard.findViewById(R.id.wizard_pager);
            return aPage.equals(aWizard.getModel().getCurrentPageSequence().get(thePager.getCurrentItem()).getKey());
        });
    }

    private static byte[] image(int aSize) {
        // Seeding Random with the size makes the bytes depend only on aSize; two calls with the
        // same size give equal arrays.
        byte[] theImage = new byte[aSize];
        new Random(aSize).nextBytes(theImage);
        return theImage;
    }

    /** Rex in a family, wearing the collar (its row as pairing stores it: firmware 3.00). */
    private DogType saveDogWithCollar() {
        // Saves a logged-in person, a family with that person as member, the collar row and the
        // dog. The family screen's dog menu needs this chain.
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        DbIdType thePersonId = GdogDatabase.newId();
        DbIdType theFamilyId = GdogDatabase.newId();
        theDatabase.savePerson(thePersonId, "Ann", "Owner", "ann@example.com");
        theDatabase.setLoggedInPersonId(thePersonId);
        theDatabase.saveFamily(theFamilyId, "Owners");
        theDatabase.saveMember(theFamilyId, thePersonId, true, 0);
        // The collar id is the bytes of the collar's MAC string; the dog and every collar query
        // use that id.
        byte[] theCollarId = mCollar.getMac().getBytes();
        ContentValues theCollar = new ContentValues();
        theCollar.put(GdogDatabase.COL_BLUETOOTH_ID, mCollar.getMac());
        theCollar.put(GdogDatabase.COL_PART_NUMBER, PART);
        theCollar.put(GdogDatabase.COL_FIRMWARE_VERSION, 300);
        theCollar.put(GdogDatabase.COL_DEVICE_NAME, "Delta Smart");
        theCollar.put(GdogDatabase.COL_UNIT_ID, mCollar.getUnitId());
        theDatabase.saveCollar(theCollarId, theCollar);
        return theDatabase.getDog(theDatabase.saveDog(new DogType(null, "Rex", null, null, null, null, null, null,
                theCollarId, theFamilyId, new CorrectionConfig(), null)));
    }

    private int collarFirmwareVersion() {
        // Reads the firmware version from the collar's database row; the update must write the new
        // version back there.
        try (Cursor theRow = GdogDatabase.getInstance().queryCollar(mDog.getCollarId())) {
            theRow.moveToFirst();
            return theRow.getInt(theRow.getColumnIndex(GdogDatabase.COL_FIRMWARE_VERSION));
        }
    }
}
