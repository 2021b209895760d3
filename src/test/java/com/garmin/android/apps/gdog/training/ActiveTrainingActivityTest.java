/*
 * Drives the remote screen under Robolectric against a collar that each test attaches, and checks
 * three things: what reaches the collar, what the database keeps, and how the screen reacts. Each
 * test first stores a logged-in person, a family, a collar row and a dog through pairedDog. It
 * then opens ActiveTrainingActivity, either from the Remote tab or with start, and waits for the
 * connection overlay to go. After that it touches buttons and polls the collar's last request with
 * FamilyFlows.waitUntil. setUp attaches the collar and tearDown detaches it, so every test gets
 * its own collar and data folder.
 */
package com.garmin.android.apps.gdog.training;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garmin.android.apps.gdog.CorrectionConfig;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.DogType;
import com.garmin.android.apps.gdog.GdogDatabase;
import com.garmin.android.apps.gdog.LoginType;
import com.garmin.android.apps.gdog.NewProcess;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedActiveTrainingDashboardControllerIntf;
import com.garmin.android.apps.gdog.family.FamilyFlows;
import com.garmin.android.apps.gdog.host.StandInCollar;
import com.garmin.android.apps.gdog.main.MainActivity;
import com.garmin.android.apps.gdog.profile.setupProfileWizard.model.MutableDogType;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * From the Remote tab a dog's card opens the remote; tone, vibration and stimulation reach the dog's collar while
 * held, at the stim level set on the remote, which the collar keeps for the next start. The corrections are kept as a
 * training session of the logged-in trainer. A collar that does not answer leaves the remote unavailable; a collar
 * without stimulation keeps the stim button off.
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveTrainingActivityTest {
    /** Capabilities (5096 layout): byte 1 remote training, stim, vibe, tone; byte 2 key fob; byte 6 stim up to 10. */
    public static final byte[] TRAINING_COLLAR = {0, 0x3C, 0x20, 0, 0, 0, 10};
    /**
     * JUnit creates this folder fresh for each test and deletes it afterwards; setUp hands a
     * subfolder of it to the collar.
     */
    @Rule
    public final TemporaryFolder mFolder = new TemporaryFolder();
    /**
     * Attached in setUp and detached in tearDown; awaitOutputs and the asserts read the requests
     * it has received.
     */
    private StandInCollar mCollar;

    @Before
    public void setUp() throws Exception {
        NewProcess.reset();
        // The collar is attached before any test body runs, so pairedDog can read its MAC and unit
        // id.
        mCollar = new StandInCollar(mFolder.newFolder(), 2450).attach();
    }

    @After
    public void tearDown() {
        mCollar.detach();
    }

    @Test
    public void toneVibeAndStimReachTheCollarAndTheStimLevelIsKept() throws Exception {
        DogType theDog = pairedDog(mCollar, TRAINING_COLLAR);
        // setup() runs create, start, postCreate, resume and visible, as a launch would.
        MainActivity theMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView[] theList = new RecyclerView[1];
        // The one-element array lets the lambda store the list view, because a captured local must
        // be effectively final.
        FamilyFlows.waitUntil("the Remote tab", () -> (theList[0] = (RecyclerView) theMain.findViewById(R.id.remote_dog_list)) != null);
        FamilyFlows.rowWithText(theList[0], "Rex").performClick();
        // The same intent is reused at the end to open the remote a second time.
        Intent theIntent = FamilyFlows.expectStarted(ActiveTrainingActivity.class);

        ActivityController<ActiveTrainingActivity> theRemote = open(theIntent);
        awaitConnected(theRemote.get());
        View theView = theRemote.get().findViewById(R.id.button_holder);
        press(theView.findViewById(R.id.remote_increment_button));
        press(theView.findViewById(R.id.remote_increment_button));
        // Each press is a down and an up, so two clicks bring the stored level to 2, and it is in
        // the collar row before the remote closes.
        assertEquals(2, (int) GdogDatabase.getInstance().getCollarValue(theDog.getCollarId(), GdogDatabase.COL_STIM_LEVEL));
        int[] theButtons = {R.id.tone_btn, R.id.vibe_btn, R.id.stim_btn};
        // Paired index by index with theButtons: holding tone, vibe or stim should put 4, 2 or 1
        // in byte 2 of the collar's request, and releasing should put 0.
        int[] theOutputs = {4, 2, 1};
        for (int i = 0; i < theButtons.length; i++) {
            View theButton = theView.findViewById(theButtons[i]);
            touch(theButton, MotionEvent.ACTION_DOWN);
            awaitOutputs(theOutputs[i]);
            // While each output is held, byte 3 of the request carries the stim level set above,
            // so tone and vibe send it too.
            assertEquals(2, mCollar.lastRequest(5090)[3]);
            TextView theStatus = (TextView) theView.getRootView().findViewById(R.id.training_status);
            // The up is sent only after the status shows the collar's ack for this press.
            FamilyFlows.waitUntil("the collar's ack", () -> "Received".equals(theStatus.getText().toString()));
            touch(theButton, MotionEvent.ACTION_UP);
            awaitOutputs(0);
        }
        theRemote.pause().stop().destroy();
        // The collar's battery (4 of 7) is kept for the dashboards, within their 0-5.
        FamilyFlows.waitUntil("the collar's battery", () -> GdogDatabase.getInstance().getDog(theDog.getId()).getBatteryLevel() != null);
        assertEquals(4, (int) GdogDatabase.getInstance().getDog(theDog.getId()).getBatteryLevel());

        // There is no GROUP BY, so the aggregates fold every event of every session into one row:
        // one tone, one vibe and one stim event, with the highest intensity being 2.
        Cursor theSession = GdogDatabase.getInstance().getDatabase().rawQuery("SELECT s.type, s.trainer_name,"
                + " SUM(e.tone), SUM(e.vibe), SUM(e.stim), MAX(e.intensity) FROM training_session s"
                + " JOIN training_event e ON e.session_id = s.id", null);
        // An aggregate query without GROUP BY always yields exactly one row, so moveToFirst cannot
        // find it empty.
        theSession.moveToFirst();
        // Joining the six columns into one string makes a mismatch show every value at once.
        assertEquals("APP Ann Owner 1 1 1 2", theSession.getString(0) + " " + theSession.getString(1) + " "
                + theSession.getInt(2) + " " + theSession.getInt(3) + " " + theSession.getInt(4) + " " + theSession.getInt(5));
        theSession.close();

        // The next start shows the level kept.
        ActivityController<ActiveTrainingActivity> theNext = open(theIntent);
        // The level shown on reopening comes from the stored collar value, not from the first
        // screen, which has been destroyed by now.
        assertEquals("2", ((TextView) theNext.get().findViewById(R.id.stim_level_button_text)).getText().toString());
        theNext.pause().stop().destroy();
    }

    @Test
    public void aCancelledStimTouchEndsTheStim() throws Exception {
        DogType theDog = pairedDog(mCollar, TRAINING_COLLAR);
        // The level is stored before the remote opens, so stim starts at 2 without any presses.
        GdogDatabase.getInstance().setCollarValue(theDog.getCollarId(), GdogDatabase.COL_STIM_LEVEL, 2);
        ActivityController<ActiveTrainingActivity> theRemote = start(theDog);
        awaitConnected(theRemote.get());
        View theStim = theRemote.get().findViewById(R.id.stim_btn);
        touch(theStim, MotionEvent.ACTION_DOWN);
        awaitOutputs(1);
        // A parent that takes the gesture over sends a cancel instead of an up.
        touch(theStim, MotionEvent.ACTION_CANCEL);
        // The cancel must return the outputs to 0 just as an up does; otherwise the stim would
        // stay on.
        awaitOutputs(0);
        theRemote.pause().stop().destroy();
    }

    @Test
    public void aCollarThatDoesNotAnswerLeavesTheRemoteUnavailable() throws Exception {
        mCollar.setNoAnswer(true);
        ActivityController<ActiveTrainingActivity> theRemote = start(pairedDog(mCollar, TRAINING_COLLAR));
        // Advances the main looper's clock by 31 seconds, so delayed work scheduled within that
        // span runs without any real waiting.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        View theUnavailable = theRemote.get().findViewById(R.id.active_training_remote_unavailable);
        FamilyFlows.waitUntil("the remote unavailable", () -> theUnavailable.isShown());
        theRemote.pause().stop().destroy();
    }

    @Test
    public void aCollarWithoutStimKeepsTheStimButtonOff() throws Exception {
        // Remote training, vibe and tone; no stim.
        DogType theDog = pairedDog(mCollar, new byte[]{0, 0x34, 0, 0, 0, 0, 10});
        // A nonzero level is set, so the button stays off because of the capability and not
        // because of a zero level.
        GdogDatabase.getInstance().setCollarValue(theDog.getCollarId(), GdogDatabase.COL_STIM_LEVEL, 5);
        ActivityController<ActiveTrainingActivity> theRemote = start(theDog);
        awaitConnected(theRemote.get());
        View theStim = theRemote.get().findViewById(R.id.stim_btn);
        assertFalse(theStim.isEnabled());
        press(theRemote.get().findViewById(R.id.remote_increment_button));
        assertFalse(theStim.isEnabled());
        touch(theStim, MotionEvent.ACTION_DOWN);
        FamilyFlows.idle();
        // Null means no request of that kind was sent at all: the disabled button sent nothing.
        assertNull(mCollar.lastRequest(5090));
        theRemote.pause().stop().destroy();
    }

    /**
     * A dog of the logged-in person's (Ann Owner's) display family, wearing the collar as its pairing stores it,
     * with these capabilities.
     */
    public static DogType pairedDog(StandInCollar aCollar, byte[] aCapabilities) {
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        theDatabase.addLogin(new LoginType("login", "token", "refresh"));
        DbIdType thePersonId = GdogDatabase.newId();
        theDatabase.savePerson(thePersonId, "Ann", "Owner", "ann@example.com");
        // The session's trainer_name, "Ann Owner" in the first test, comes from this logged-in
        // person.
        theDatabase.setLoggedInPersonId(thePersonId);
        DbIdType theFamilyId = GdogDatabase.newId();
        theDatabase.saveFamily(theFamilyId, "Home");
        theDatabase.saveMember(theFamilyId, thePersonId, true, 0);
        theDatabase.setDisplayFamily(theFamilyId);
        // The bytes of the MAC string are the collar's key, used both for the collar row and for
        // the dog's link to it.
        byte[] theCollarId = aCollar.getMac().getBytes();
        ContentValues theCollar = new ContentValues();
        theCollar.put(GdogDatabase.COL_BLUETOOTH_ID, aCollar.getMac());
        theCollar.put(GdogDatabase.COL_PART_NUMBER, "006-B2450-00");
        theCollar.put(GdogDatabase.COL_DEVICE_NAME, "Delta Smart");
        theCollar.put(GdogDatabase.COL_FIRMWARE_VERSION, 350);
        theCollar.put(GdogDatabase.COL_UNIT_ID, aCollar.getUnitId());
        theCollar.put(GdogDatabase.COL_CAPABILITIES, aCapabilities);
        theDatabase.saveCollar(theCollarId, theCollar);
        // Only the name, the collar id, the family id and a default correction config are set; the
        // rest stays null.
        DbIdType theDogId = theDatabase.saveDog(new DogType(null, "Rex", null, null, null, null, null, null, theCollarId,
                theFamilyId, new CorrectionConfig(), null));
        // The dog is read back so the caller gets the stored record under its new id.
        return theDatabase.getDog(theDogId);
    }

    /** The remote for the dog, as the Remote tab starts it. */
    public static ActivityController<ActiveTrainingActivity> start(DogType aDog) {
        // The tab controller's dog 0 is the only dog that pairedDog has saved in a test.
        SharedActiveTrainingDashboardControllerIntf theTab = SharedActiveTrainingDashboardControllerIntf.create(null);
        return open(ActiveTrainingActivity.createIntent(RuntimeEnvironment.getApplication(),
                new MutableDogType(theTab.getDog(0)), theTab.dogId(0), null));
    }

    /** Opens the remote as Android does. */
    private static ActivityController<ActiveTrainingActivity> open(Intent aIntent) {
        ActivityController<ActiveTrainingActivity> theRemote = Robolectric.buildActivity(ActiveTrainingActivity.class, aIntent).setup();
        // Runs the work the remote posted while starting, so callers see its first state.
        FamilyFlows.idle();
        return theRemote;
    }

    /** Waits until the remote shows its buttons, the collar connected. */
    public static void awaitConnected(ActiveTrainingActivity aRemote) throws Exception {
        View theOverlay = aRemote.findViewById(R.id.overlay_view_switcher);
        // The overlay switcher goes GONE once the collar is connected and the buttons show.
        FamilyFlows.waitUntil("the remote to connect", () -> theOverlay.getVisibility() == View.GONE);
    }

    private void awaitOutputs(final int aOutputs) throws Exception {
        // Waits until a request of that kind exists and its byte 2, the output bits, equals
        // aOutputs; 0 means all outputs are off.
        FamilyFlows.waitUntil("the outputs " + aOutputs, () -> mCollar.lastRequest(5090) != null && mCollar.lastRequest(5090)[2] == aOutputs);
    }

    static void touch(View aView, int aAction) {
        // The event has down time 0, event time 0 and no meta state, and lands at (1, 1), inside
        // any view larger than one pixel.
        aView.dispatchTouchEvent(MotionEvent.obtain(0, 0, aAction, 1, 1, 0));
    }

    static void press(View aView) {
        // A down followed at once by an up reads as a click, not as a hold.
        touch(aView, MotionEvent.ACTION_DOWN);
        touch(aView, MotionEvent.ACTION_UP);
    }
}
