/*
 * Tests the collar sync that the main screen starts, run under Robolectric against a StandInCollar
 * attached over a temporary folder. Each test attaches a collar and signs in a user whose dog is
 * tied to that collar's MAC through signInWithCollar. It then opens MainActivity and waits on
 * listener callbacks or on the collar table's state. Results are read back as flat strings through
 * query. Every test must assign mCollar, because tearDown detaches it unconditionally.
 */
package com.garmin.android.apps.gdog.collar;

import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.garmin.android.apps.gdog.CollarSyncManager;
import com.garmin.android.apps.gdog.DogActivityListener;
import com.garmin.android.apps.gdog.DogType;
import com.garmin.android.apps.gdog.GdogDatabase;
import com.garmin.android.apps.gdog.NewProcess;
import com.garmin.android.apps.gdog.family.FamilyFlows;
import com.garmin.android.apps.gdog.host.StandInCollar;
import com.garmin.android.apps.gdog.main.MainActivity;
import com.garmin.android.apps.gdog.servers.DogServicesServer;
import com.garmin.android.deviceinterface.GdiDogService;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Once a user is signed in, the main screen starts the collar sync service, which syncs the collars of the user's
 * dogs: the events the collar held are stored for its dog and its files leave its directory. Rules: an empty
 * directory ends the sync; a sync the collar leaves unanswered is recorded as failed.
 */
@RunWith(RobolectricTestRunner.class)
public class CollarSyncTest {
    /**
     * JUnit gives each test fresh folders for the collars' files and deletes them after the test.
     */
    @Rule
    public final TemporaryFolder mFolder = new TemporaryFolder();
    private StandInCollar mCollar;
    /**
     * Set by signInWithCollar; a listener can only be registered for the dog after sign-in.
     */
    private DogType mDog;

    @Before
    public void setUp() {
        NewProcess.reset();
    }

    @After
    public void tearDown() {
        // A test that fails before attaching a collar also throws here, since mCollar is still
        // null.
        mCollar.detach();
    }

    @Test
    public void mainScreenSyncsTheDogsCollar() throws Exception {
        mCollar = new StandInCollar(mFolder.newFolder("scout"), 2450).attach();
        // One hour ago, cut to whole seconds: 1,000,000,123,456 ms gives 999,996,523,000.
        long theStart = (System.currentTimeMillis() / 1000 - 3600) * 1000;
        // Events lie 0, 60, 120, 180, 240, 250 and 900 s after theStart; the two trainings 10 s
        // apart share a session, and the one at 900 s starts another.
        mCollar.addActiveMinutes(theStart, 2, 15);
        mCollar.addBark(theStart + 60000, 5, 2, 0);
        mCollar.addContainment(theStart + 120000, 1, 1, 6);
        mCollar.addKat(theStart + 180000, 3000000001L, 4, 0);
        mCollar.addTraining(theStart + 240000, 7, 1, 3, 2);
        mCollar.addTraining(theStart + 250000, 7, 2, 0, 4);
        mCollar.addTraining(theStart + 900000, 8, 4, 0, 1);
        // Records the callbacks in order, so the assertion below also catches a repeated or
        // missing callback.
        final List<String> theHeard = new ArrayList<>();
        signInWithCollar();
        // Registered after sign-in, because mDog does not exist before, but before the screen
        // opens, so syncingStarted is not missed.
        CollarSyncManager.addDogActivityListener(mDog.getId(), new DogActivityListener() {
            @Override
            public void syncingStarted() {
                theHeard.add("started");
            }

            @Override
            public void syncEnded() {
                theHeard.add("ended");
            }
        });

        FamilyFlows.open(MainActivity.class, MainActivity.createIntent(RuntimeEnvironment.getApplication()));
        FamilyFlows.waitUntil("the sync", () -> theHeard.contains("ended"));
        assertEquals(Arrays.asList("started", "ended"), theHeard);
        assertEquals(0, mCollar.pendingFileCount());
        // The second column is 1 only when the latest sync is also the latest successful one.
        assertEquals("IDLE,1", query("SELECT sync_state, last_successful_sync_time = last_sync_time FROM collar"));
        // Minutes since the first event: the collar and phone clocks are compared in whole seconds.
        String theMinute = "(time / 1000 - " + theStart / 1000 + " + 30) / 60";
        assertEquals("0,2,15", query("SELECT " + theMinute + ", level, minutes FROM intensity_minutes"));
        assertEquals("1,5,0,1,0,0", query("SELECT " + theMinute + ", bark_count, stim, vibe, tone, intensity FROM bark_event"));
        assertEquals("2,BREACH,1,6", query("SELECT " + theMinute + ", type, stim, intensity FROM containment_event"));
        assertEquals("3,3000000001,1", query("SELECT " + theMinute + ", tag_serial, tone FROM kat_event"));
        // The replace moves the minute expression onto start_time: a start at 240 s gives (240 +
        // 30) / 60 = 4, and one at 900 s gives 15.
        assertEquals("REMOTE,4,14;REMOTE,15,1", query("SELECT type, " + theMinute.replace("time", "start_time")
                + ", (stop_time - start_time) / 1000 FROM training_session ORDER BY start_time"));
        // One row per addTraining call, in the order of their times.
        assertEquals("1,0,3,2;0,1,0,4;0,0,0,1", query("SELECT stim, vibe, intensity, duration FROM training_event ORDER BY time"));
    }

    @Test
    public void emptyDirectoryEndsTheSyncAndASilentCollarFailsIt() throws Exception {
        // No events are added, so the collar's directory stays empty.
        mCollar = new StandInCollar(mFolder.newFolder("quiet"), 2450).attach();
        signInWithCollar();
        FamilyFlows.open(MainActivity.class, MainActivity.createIntent(RuntimeEnvironment.getApplication()));
        // The sync of an empty directory still counts as successful: both times are equal.
        FamilyFlows.waitUntil("the sync of the empty directory", () -> "IDLE,1".equals(
                query("SELECT sync_state, last_successful_sync_time = last_sync_time FROM collar")));

        mCollar.setNoAnswer(true);
        // Advancing the looper by one sync period starts the next sync, which stays SYNCING while
        // the collar is silent.
        ShadowLooper.idleMainLooper(CollarSyncManager.SYNC_PERIOD_MS, TimeUnit.MILLISECONDS);
        assertEquals("SYNCING", query("SELECT sync_state FROM collar"));
        Thread.sleep(1000);
        // Running the step timeout ends the unanswered sync: last_sync_time moves on while the
        // successful time stays at the first sync.
        ShadowLooper.idleMainLooper(CollarSyncManager.STEP_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        FamilyFlows.waitUntil("the failed sync", () -> "IDLE,1".equals(
                query("SELECT sync_state, last_successful_sync_time < last_sync_time FROM collar")));
    }

    /** From API 26 the sync and device services' foreground notifications need a channel that exists. */
    @Test
    public void collarServicesNotifyOnTheirChannels() throws Exception {
        mCollar = new StandInCollar(mFolder.newFolder("rex"), 2450).attach();
        // Each service must post its foreground notification while being created, since the loop
        // reads it right after create().
        for (Service theService : new Service[] {Robolectric.buildService(CollarSyncManagerService.class).create().get(),
                Robolectric.buildService(GdiDogService.class).create().get()}) {
            String theChannel = shadowOf(theService).getLastForegroundNotification().getChannelId();
            // The notification's channel id must be registered with the NotificationManager.
            assertNotNull(((NotificationManager) theService.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(theChannel));
        }
    }

    /** A signed-in user whose dog wears the collar (its row as a pairing stores it). */
    private void signInWithCollar() throws Exception {
        // The server holds the family and a dog whose collar_id is the collar's MAC. The local
        // collar row is keyed by the MAC's bytes and stored after sign-in. The dog is then looked
        // up by the same name, "Rex".
        String theEmail = FamilyFlows.account("Ann");
        DogServicesServer.Family theFamily = FamilyFlows.server().addFamily("Ann pack", FamilyFlows.person(theEmail));
        JsonObject theServerDog = new JsonObject();
        theServerDog.addProperty("name", "Rex");
        theServerDog.addProperty("collar_id", mCollar.getMac());
        FamilyFlows.server().saveDog(theFamily, theServerDog);
        FamilyFlows.signIn(theEmail);
        ContentValues theRow = new ContentValues();
        theRow.put(GdogDatabase.COL_BLUETOOTH_ID, mCollar.getMac());
        // Built from the collar's product: 2450 gives "006-B2450-00".
        theRow.put(GdogDatabase.COL_PART_NUMBER, "006-B" + mCollar.getProduct() + "-00");
        GdogDatabase.getInstance().saveCollar(mCollar.getMac().getBytes(), theRow);
        mDog = GdogDatabase.getInstance().getDogByName("Rex");
    }

    /** The rows' columns, joined with commas, rows with semicolons. */
    private static String query(String aSql) {
        StringBuilder theResult = new StringBuilder();
        try (Cursor theCursor = GdogDatabase.getInstance().getDatabase().rawQuery(aSql, null)) {
            while (theCursor.moveToNext()) {
                for (int i = 0; i < theCursor.getColumnCount(); i++) {
                    // Only the first column of a row after the first gets ";", and the other
                    // columns get ",": rows (a,b) and (c,d) give "a,b;c,d". No rows give "", and a
                    // SQL NULL is appended as "null".
                    theResult.append(i == 0 ? (theResult.length() == 0 ? "" : ";") : ",").append(theCursor.getString(i));
                }
            }
        }
        return theResult.toString();
    }
}
