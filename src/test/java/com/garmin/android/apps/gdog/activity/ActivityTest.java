/*
 * Exercises the activity feature end to end under Robolectric. Each test attaches a StandInCollar,
 * signs in through FamilyFlows with the dog linked to that collar's MAC, and then either lets a
 * sync fill the database from the collar or inserts rows into it directly. Graph controllers are
 * drawn once on an off-screen NativeView and checked through their buckets and hit boxes. Taps are
 * sent as touch events, and the listeners record each request as a string in mHeard.
 * NewProcess.reset runs before each test and the collar is detached after it.
 */
package com.garmin.android.apps.gdog.activity;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.garmin.android.apps.gdog.ActivityStatsUtilitesIntf;
import com.garmin.android.apps.gdog.ActivityViewControllerListenerIntf;
import com.garmin.android.apps.gdog.CollarSyncManager;
import com.garmin.android.apps.gdog.ContainmentEventType;
import com.garmin.android.apps.gdog.DogActivityListener;
import com.garmin.android.apps.gdog.DogType;
import com.garmin.android.apps.gdog.GdogDatabase;
import com.garmin.android.apps.gdog.GraphType;
import com.garmin.android.apps.gdog.NewProcess;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedActivityGraphController;
import com.garmin.android.apps.gdog.SharedActivityGraphControllerIntf;
import com.garmin.android.apps.gdog.SharedDogActivityControllerIntf;
import com.garmin.android.apps.gdog.TrainingSessionType;
import com.garmin.android.apps.gdog.activity.barkingEventsWizard.view.BarkEventsActivityDialog;
import com.garmin.android.apps.gdog.activity.containmentEventsWizard.view.ContainmentEventsActivityDialog;
import com.garmin.android.apps.gdog.activity.katEventsWizard.view.KatEventsActivityDialog;
import com.garmin.android.apps.gdog.activity.sessionsEventsWizard.view.SessionsEventsActivityDialog;
import com.garmin.android.apps.gdog.activity.view.DogActivityActivity;
import com.garmin.android.apps.gdog.family.FamilyFlows;
import com.garmin.android.apps.gdog.host.StandInCollar;
import com.garmin.android.apps.gdog.main.MainActivity;
import com.garmin.android.apps.gdog.servers.DogServicesServer;
import com.garmin.android.lib.graphics.NativeView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Activity screen shows each dog's synced minutes and counts of today. A sync from the dog's screen
 * ends, and the dog's graph follows the stored minutes and turns taps into details or a day's graph.
 * Rules: a dog without a collar ends its sync at once; a failed sync ends too and shows as failed; week and month
 * graphs span their days.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityTest {
    /**
     * Gives each collar its own folder, which is deleted after each test.
     */
    @Rule
    public final TemporaryFolder mFolder = new TemporaryFolder();
    private StandInCollar mCollar;
    private DogType mDog;
    /**
     * Filled by the graph listener and the sync listener with entries such as "bark <start>-<end>"
     * or "DAY <millis>"; tests assert on their order.
     */
    private final List<String> mHeard = new ArrayList<>();

    @Before
    public void setUp() {
        // Clears the process-wide singletons that an earlier test in this JVM left holding its
        // Application.
        NewProcess.reset();
    }

    @After
    public void tearDown() {
        // Stays null if a test failed before attach, so only an attached collar is detached.
        if (mCollar != null) {
            mCollar.detach();
        }
    }

    @Test
    public void dashboardAndDogScreenShowTheSyncedActivity() throws Exception {
        // The events (two minutes from theTime) lie in one hour of today, all past: theTime is 5 s past the start of the
        // hour that holds the middle of today up to three minutes ago. Before 00:03 there is no such hour, and after 23:58
        // the dashboard's "today" may end within the run: then the test waits for 00:03.
        long theNow = System.currentTimeMillis();
        while (theNow - midnight(theNow, 0) < 180000 || midnight(theNow, 1) - theNow < 120000) {
            Thread.sleep(1000);
            theNow = System.currentTimeMillis();
        }
        long theMidnight = midnight(theNow, 0);
        // Example: now 14:40 gives 14:37 after midnight, 52,620,000 ms. Halved that is 26,310,000
        // ms, which rounds down to whole hours as 25,200,000 (07:00), so theTime is 07:00:05.
        long theTime = theMidnight + (theNow - 180000 - theMidnight) / 2 / 3600000 * 3600000 + 5000;
        mCollar = new StandInCollar(mFolder.newFolder("rex"), 2450).attach();
        // Minutes go by index: 15 at index 2 and 70 at index 0 make the hour bucket [70, 0, 15]
        // checked below. The 70 minutes also show as "1 h 10 min".
        mCollar.addActiveMinutes(theTime, 2, 15);
        mCollar.addActiveMinutes(theTime, 0, 70);
        // The bark one minute and the kat two minutes after theTime fall in the same hour as the
        // minutes, because theTime is only 5 s past the hour's start.
        mCollar.addBark(theTime + 60000, 5, 2, 0);
        mCollar.addKat(theTime + 120000, 3000000001L, 4, 0);
        MainActivity theMain = signInWithCollar();
        // The dashboard reads what this first sync stored, so it must have ended before the screen
        // is built.
        waitForSync();

        // Keep-away tags too (set once the main screen's dashboard is built, which shows a Tags tab for them).
        ContentValues theTags = new ContentValues();
        theTags.put(GdogDatabase.COL_CAPABILITIES, new byte[]{0, 0x06, 1, 0, 0, 0, 0});
        GdogDatabase.getInstance().saveCollar(mCollar.getMac().getBytes(), theTags);
        ((NavigationView) theMain.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.activity_menu_item, 0);
        FamilyFlows.frame();
        RecyclerView theList = (RecyclerView) theMain.findViewById(R.id.dog_activity_list);
        FamilyFlows.waitUntil("the dog's row", () -> FamilyFlows.rowWithText(theList, "Rex") != null);
        // Each text must sit inside Rex's row, not anywhere on the screen.
        for (String theText : new String[]{"1 h 10 min", "15 min", "5 barks", "1 tags"}) {
            assertNotNull(theText, FamilyFlows.viewWithText(FamilyFlows.rowWithText(theList, "Rex"), theText));
        }

        // The day graph of today, then a sync from the dog's screen of the collar's new minutes.
        SharedActivityGraphController theGraph = graph(GraphType.DAY, theMidnight);
        // Day-graph buckets are hours, so the hour offset from midnight is the bucket index: 7 for
        // 07:00:05.
        int theHour = (int) ((theTime - theMidnight) / 3600000);
        assertEquals("[70, 0, 15]", Arrays.toString(theGraph.getBuckets().get(theHour).mMinutes));
        // These index-1 minutes reach the database only through the sync started from the dog's
        // screen. The wait below therefore needs both the spinner to stop and the bucket to
        // change.
        mCollar.addActiveMinutes(theTime, 1, 20);
        FamilyFlows.rowWithText(theList, "Rex").findViewById(R.id.root_item).performClick();
        DogActivityActivity theDogScreen = FamilyFlows.open(DogActivityActivity.class, FamilyFlows.expectStarted(DogActivityActivity.class));
        SwipeRefreshLayout theRefresh = (SwipeRefreshLayout) theDogScreen.findViewById(R.id.swipe_refresh);
        FamilyFlows.waitUntil("the sync's end on the dog's screen", () -> !theRefresh.isRefreshing()
                && theGraph.getBuckets().get(theHour).mMinutes[1] == 20);
        // The earlier minutes of the hour are kept while index 1 takes the new 20.
        assertEquals("[70, 20, 15]", Arrays.toString(theGraph.getBuckets().get(theHour).mMinutes));
        // Lets the dashboard list rebind after the sync so its row shows the new minutes.
        FamilyFlows.frame();
        assertNotNull(FamilyFlows.viewWithText(FamilyFlows.rowWithText(theList, "Rex"), "20 min"));
        // Up goes to the manifest's parent (the main screen): a test's screen has no task below it, so it only finishes.
        shadowOf(theDogScreen).clickMenuItem(android.R.id.home);
        assertTrue(theDogScreen.isFinishing());


        // Taps: the hour's bark marker asks for its details; a week's day bar shows that day.
        tap(theGraph, SharedActivityGraphController.BARK);
        long theHourStart = theGraph.getBuckets().get(theHour).mStart;
        assertEquals(Arrays.asList("bark " + theHourStart + "-" + (theHourStart + 3600000)), mHeard);
        // A week starting six midnights back puts today in bucket 6. Its 105 minutes are 70 + 20 +
        // 15.
        SharedActivityGraphController theWeek = graph(GraphType.WEEK, midnight(theMidnight, -6));
        assertEquals(7, theWeek.getBuckets().size());
        assertEquals(105, sum(theWeek.getBuckets().get(6).mMinutes));
        // The first bar hit box is that week's first day, so the tap asks for the day graph at
        // that midnight. It is mHeard's second entry, after the bark.
        tap(theWeek, SharedActivityGraphController.BAR);
        assertEquals("DAY " + midnight(theMidnight, -6), mHeard.get(1));
    }

    @Test
    public void syncEndsWithoutCollarAndWhenItFails() throws Exception {
        // This collar holds no recorded minutes or events.
        mCollar = new StandInCollar(mFolder.newFolder("quiet"), 2450).attach();
        signInWithCollar();
        waitForSync();
        SharedDogActivityControllerIntf theController = SharedDogActivityControllerIntf.create();
        theController.setListener(new DogActivityListener() {
            @Override
            public void syncingStarted() {
                mHeard.add("started");
            }

            @Override
            public void syncEnded() {
                mHeard.add("ended");
            }
        });

        // With answers off, this sync can end only through its step timeout.
        mCollar.setNoAnswer(true);
        theController.syncActivity(mDog.getId(), new Date(), GraphType.DAY);
        FamilyFlows.waitUntil("the sync's start", () -> theController.isSynchronizing());
        // The sleep gives work on other threads real time. idleMainLooper then moves the main
        // looper's clock on by one step timeout and runs what was posted for that time.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper(CollarSyncManager.STEP_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        FamilyFlows.waitUntil("the failed sync's end", () -> mHeard.contains("ended"));
        assertEquals(Arrays.asList("started", "ended"), mHeard);
        assertTrue(!theController.isSynchronizing());

        mHeard.clear();
        // Without a collar id the sync ends at once, so a single idle is enough to hear both
        // events.
        GdogDatabase.getInstance().setDogCollarId(mDog.getId(), null);
        theController.syncActivity(mDog.getId(), new Date(), GraphType.DAY);
        FamilyFlows.idle();
        assertEquals(Arrays.asList("started", "ended"), mHeard);
    }

    @Test
    public void monthGraphHoldsItsCalendarMonth() throws Exception {
        mCollar = new StandInCollar(mFolder.newFolder("month"), 2450).attach();
        signInWithCollar();
        Calendar theFebruary = Calendar.getInstance();
        // clear zeroes every field first, so theFirst is local midnight of the month's first day.
        theFebruary.clear();
        theFebruary.set(2024, Calendar.FEBRUARY, 1);
        long theFirst = theFebruary.getTimeInMillis();
        // The row 1 ms before theFirst belongs to the previous month. Bucket 0 therefore sums only
        // the 9 at theFirst, and the row 1 ms before the 29th midnight falls in bucket 28.
        GdogDatabase.getInstance().insertIntensityMinutes(mDog.getId(), theFirst - 1, 0, 7);
        GdogDatabase.getInstance().insertIntensityMinutes(mDog.getId(), theFirst, 0, 9);
        GdogDatabase.getInstance().insertIntensityMinutes(mDog.getId(), midnight(theFirst, 29) - 1, 2, 4);

        // A start in mid-month, 5 s into its fifteenth day, still gives the whole calendar month
        // of 29 buckets.
        SharedActivityGraphController theMonth = graph(GraphType.MONTH, midnight(theFirst, 14) + 5000);
        assertEquals(29, theMonth.getBuckets().size());
        assertEquals(theFirst, theMonth.getBuckets().get(0).mStart);
        assertEquals(9, sum(theMonth.getBuckets().get(0).mMinutes));
        assertEquals(4, sum(theMonth.getBuckets().get(28).mMinutes));
        // A bucket's end is the next bucket's start, here the following month's first midnight.
        assertEquals(midnight(theFirst, 29), theMonth.getBuckets().get(28).mEnd);
    }

    @Test
    public void eachDialogListsTheEventsOfItsSpan() throws Exception {
        mCollar = new StandInCollar(mFolder.newFolder("dialogs"), 2450).attach();
        signInWithCollar();
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        // 10:00 yesterday, local time. +5 min is 10:05 and +65 min is 11:05, so the 9-bark event
        // lies outside 10:00 to 11:00 and is not listed.
        long theTen = midnight(System.currentTimeMillis(), -1) + 10 * 3600000L;
        theDatabase.insertBarkEvent(mDog.getId(), theTen + 300000, 3, 4, 0);
        theDatabase.insertBarkEvent(mDog.getId(), theTen + 3900000, 9, 4, 0);
        theDatabase.insertContainmentEvent(mDog.getId(), theTen + 600000, ContainmentEventType.BREACH, 1, 6);
        ContentValues theTag = new ContentValues();
        theTag.put(GdogDatabase.COL_ID, "tag-1");
        theTag.put(GdogDatabase.COL_DOG_ID, GdogDatabase.idToString(mDog.getId()));
        theTag.put(GdogDatabase.COL_POSITION, 0);
        theTag.put(GdogDatabase.COL_SERIAL, 77);
        theTag.put(GdogDatabase.COL_NICKNAME, "Sofa");
        // Written straight into the tag table, so the kat event with serial 77 shows the nickname.
        // Serial 78 has no tag row and shows as its number.
        theDatabase.getDatabase().insert(GdogDatabase.TABLE_TAG, null, theTag);
        theDatabase.insertKatEvent(mDog.getId(), theTen + 900000, 77, 4, 0);
        theDatabase.insertKatEvent(mDog.getId(), theTen + 1200000, 78, 2, 0);
        // The session runs from 10:01 to 10:04, and its one event at 10:02 is the time shown in
        // the dialog.
        long theSession = theDatabase.insertTrainingSession(mDog.getId(), TrainingSessionType.APP, theTen + 60000, theTen + 240000, "Ann");
        theDatabase.insertTrainingEvent(theSession, theTen + 120000, 1, 4, 2);
        Date theStart = new Date(theTen);
        Date theEnd = new Date(theTen + 3600000);

        android.content.Context theContext = RuntimeEnvironment.getApplication();
        assertEquals("Barking|Rex barked at 10AM-11AM|10:05 AM|3 barks|OK", shown(BarkEventsActivityDialog.class, BarkEventsActivityDialog.createIntent(theContext, mDog.getId(), theStart, theEnd)));
        assertEquals("Fence|Rex left the fence at 10AM-11AM|10:10 AM|Breach|6|OK", shown(ContainmentEventsActivityDialog.class, ContainmentEventsActivityDialog.createIntent(theContext, mDog.getId(), theStart, theEnd)));
        assertEquals("Keep-Away Tag|Rex was near tags at 10AM-11AM|10:15 AM|Sofa|10:20 AM|78|OK", shown(KatEventsActivityDialog.class, KatEventsActivityDialog.createIntent(theContext, mDog.getId(), theStart, theEnd)));
        assertEquals("Training Session|Rex had 1 training session from 10AM to 11AM|Session 1, Ann|10:02 AM|4|2 sec|OK", shown(SessionsEventsActivityDialog.class, SessionsEventsActivityDialog.createIntent(theContext, mDog.getId(), theStart, theEnd)));
        // A span without events gives empty lists.
        assertEquals(0, ActivityStatsUtilitesIntf.katDetailsForDog(mDog.getId(), theEnd, new Date(theTen + 3800000)).size());
    }

    /** The texts the dialog shows, in order. */
    private static String shown(Class<? extends android.app.Activity> aClass, android.content.Intent aIntent) {
        android.app.Activity theDialog = FamilyFlows.open(aClass, aIntent);
        FamilyFlows.frame();
        StringBuilder theTexts = new StringBuilder();
        // Visible, non-empty TextViews in depth-first order, joined by "|".
        texts(theDialog.getWindow().getDecorView(), theTexts);
        return theTexts.toString();
    }

    private static void texts(android.view.View aView, StringBuilder aTexts) {
        // Skips a hidden or gone view together with all its children.
        if (aView.getVisibility() != android.view.View.VISIBLE) {
            return;
        }
        if (aView instanceof RecyclerView) {
            // A RecyclerView only creates its rows when measured and laid out. A 0 spec is
            // UNSPECIFIED, and the 1000 x 5000 layout leaves room for every row.
            aView.measure(0, 0);
            aView.layout(0, 0, 1000, 5000);
        }
        if (aView instanceof TextView && ((TextView) aView).getText().length() > 0) {
            aTexts.append(aTexts.length() == 0 ? "" : "|").append(((TextView) aView).getText());
        }
        if (aView instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) aView).getChildCount(); i++) {
                texts(((android.view.ViewGroup) aView).getChildAt(i), aTexts);
            }
        }
    }

    /** A graph drawn on a 360 x 200 view, with a listener that records what it is asked. */
    private SharedActivityGraphController graph(GraphType aType, long aStart) {
        SharedActivityGraphController theGraph = (SharedActivityGraphController) SharedActivityGraphControllerIntf.create(
                mDog.getId(), new Date(aStart), aType, new ActivityViewControllerListenerIntf() {
                    @Override
                    public void displayGraph(GraphType aGraphType, Date aDate) {
                        mHeard.add(aGraphType + " " + aDate.getTime());
                    }

                    @Override
                    public void displayTrainingDetails(Date aStart, Date aEnd) {
                        mHeard.add("training " + aStart.getTime() + "-" + aEnd.getTime());
                    }

                    @Override
                    public void displayContainmentDetails(Date aStart, Date aEnd) {
                        mHeard.add("fence " + aStart.getTime() + "-" + aEnd.getTime());
                    }

                    @Override
                    public void displayKatDetails(Date aStart, Date aEnd) {
                        mHeard.add("kat " + aStart.getTime() + "-" + aEnd.getTime());
                    }

                    @Override
                    public void displayBarkDetails(Date aStart, Date aEnd) {
                        mHeard.add("bark " + aStart.getTime() + "-" + aEnd.getTime());
                    }

                    @Override
                    public boolean is24HourTime() {
                        return false;
                    }

                    @Override
                    public short firstDayOfWeekOffset() {
                        return 0;
                    }
                });
        // layout sets the view's size without a window. Drawing it once onto a bitmap runs onDraw,
        // so the scene renders before buckets and hits are read.
        NativeView theView = new NativeView(RuntimeEnvironment.getApplication());
        theView.layout(0, 0, 360, 200);
        theGraph.setView(theView);
        theView.draw(new Canvas(Bitmap.createBitmap(360, 200, Bitmap.Config.ARGB_8888)));
        return theGraph;
    }

    /** Taps the middle of the first hit box of this kind, as a finger on the view would. */
    private static void tap(SharedActivityGraphController aGraph, int aKind) {
        for (SharedActivityGraphController.Hit theHit : aGraph.getHits()) {
            if (theHit.mKind == aKind) {
                NativeView theView = (NativeView) getView(aGraph);
                // Hit boxes are in logical units and the renderer scales by density, so the box
                // centre is multiplied by it. At density 2, a centre of 50, 80 is tapped at 100,
                // 160.
                float theDensity = theView.getResources().getDisplayMetrics().density;
                long theNow = SystemClock.uptimeMillis();
                // A DOWN and an UP at the same time and position make one tap.
                for (int theAction : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    theView.dispatchTouchEvent(MotionEvent.obtain(theNow, theNow, theAction,
                            theHit.mBox.centerX() * theDensity, theHit.mBox.centerY() * theDensity, 0));
                }
                return;
            }
        }
        // Fails the test when the graph drew nothing of this kind.
        throw new AssertionError("no hit box of kind " + aKind);
    }

    private static Object getView(SharedActivityGraphController aGraph) {
        try {
            // The controller keeps its view in a private field, read here by reflection.
            java.lang.reflect.Field theField = SharedActivityGraphController.class.getDeclaredField("mView");
            theField.setAccessible(true);
            return theField.get(aGraph);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static int sum(int[] aMinutes) {
        // Adds the three intensity entries of a bucket.
        return aMinutes[0] + aMinutes[1] + aMinutes[2];
    }

    /** Local midnight of aTime's day plus aDays days. */
    private static long midnight(long aTime, int aDays) {
        Calendar theDay = Calendar.getInstance();
        theDay.setTimeInMillis(aTime);
        theDay.set(Calendar.HOUR_OF_DAY, 0);
        theDay.set(Calendar.MINUTE, 0);
        theDay.set(Calendar.SECOND, 0);
        theDay.set(Calendar.MILLISECOND, 0);
        // Zeroing the time first and then adding calendar days keeps local midnight across month
        // ends and daylight-saving changes. aDays -6 gives the midnight six calendar days back.
        theDay.add(Calendar.DAY_OF_MONTH, aDays);
        return theDay.getTimeInMillis();
    }

    private void waitForSync() throws Exception {
        FamilyFlows.waitUntil("the sync", () -> {
            // The sync counts as done once a collar row has a last sync time, its state reads IDLE
            // and the collar has no files left pending.
            android.database.Cursor theCursor = GdogDatabase.getInstance().getDatabase().rawQuery(
                    "SELECT sync_state FROM collar WHERE last_sync_time IS NOT NULL", null);
            try {
                return theCursor.moveToFirst() && "IDLE".equals(theCursor.getString(0)) && mCollar.pendingFileCount() == 0;
            } finally {
                // Closed in finally, so each polling attempt releases its cursor.
                theCursor.close();
            }
        });
    }

    /** A signed-in user whose dog Rex wears the collar (its row as a pairing stores it), on the main screen. */
    private MainActivity signInWithCollar() throws Exception {
        String theEmail = FamilyFlows.account("Ann");
        DogServicesServer.Family theFamily = FamilyFlows.server().addFamily("Ann pack", FamilyFlows.person(theEmail));
        JsonObject theServerDog = new JsonObject();
        theServerDog.addProperty("name", "Rex");
        // The collar's MAC as collar_id links the server's dog to this collar.
        theServerDog.addProperty("collar_id", mCollar.getMac());
        FamilyFlows.server().saveDog(theFamily, theServerDog);
        FamilyFlows.signIn(theEmail);
        ContentValues theRow = new ContentValues();
        theRow.put(GdogDatabase.COL_BLUETOOTH_ID, mCollar.getMac());
        // The part number embeds the collar's product, in the form a pairing stores.
        theRow.put(GdogDatabase.COL_PART_NUMBER, "006-B" + mCollar.getProduct() + "-00");
        // Capabilities byte 1 = 0x04: remote training.
        theRow.put(GdogDatabase.COL_CAPABILITIES, new byte[]{0, 0x04, 1, 0, 0, 0, 0});
        // The collar row is keyed by the MAC's bytes.
        GdogDatabase.getInstance().saveCollar(mCollar.getMac().getBytes(), theRow);
        // Read after sign-in, once the dog saved on the server is in the local database.
        mDog = GdogDatabase.getInstance().getDogByName("Rex");
        return FamilyFlows.open(MainActivity.class, MainActivity.createIntent(RuntimeEnvironment.getApplication()));
    }
}
