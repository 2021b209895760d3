/*
 * Runs the app's collar factory, collar objects and CollarSession against a StandInCollar, reached
 * through the device service that the test binds itself, and checks what reaches the observers.
 * Each callback a test waits for appends a short string to mHeard. The await helper idles the main
 * looper while it polls for such a string, for about fifteen seconds at most. setUp gives each
 * test reset process state and an attached collar in its own temporary folder, and tearDown
 * detaches whichever collar mCollar holds at the end.
 */
package com.garmin.android.apps.gdog.collar;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garmin.android.apps.gdog.CollarCapabilities;
import com.garmin.android.apps.gdog.CollarFactoryObserverIntf;
import com.garmin.android.apps.gdog.CollarIntf;
import com.garmin.android.apps.gdog.CollarObserverIntf;
import com.garmin.android.apps.gdog.CollarSession;
import com.garmin.android.apps.gdog.CollarUsage;
import com.garmin.android.apps.gdog.NewProcess;
import com.garmin.android.apps.gdog.host.StandInCollar;
import com.garmin.android.deviceinterface.GdiDogService;
import com.garmin.android.deviceinterface.RemoteGdiService;
import com.garmin.fit.Decode;
import com.garmin.fit.Mesg;
import com.garmin.fit.MesgListener;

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

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's device stack against the stand-in collar: the scan finds it in pair mode, it connects with the handshake,
 * sends its capabilities when asked, lists the activity file made from the events it was given, and the file comes
 * over whole and leaves the directory once archived.
 */
@RunWith(RobolectricTestRunner.class)
public class CollarLinkTest {
    /**
     * Each test gets a new folder, which JUnit deletes afterwards; the collar's directory and the
     * downloaded file both live under it.
     */
    @Rule
    public final TemporaryFolder mFolder = new TemporaryFolder();
    private StandInCollar mCollar;
    /**
     * Holds callback events in the order they arrive. It is synchronized so that appends from
     * callbacks and reads from await's polling do not race, and the reconnect test compares the
     * whole list.
     */
    private final List<String> mHeard = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Set by collarAllocated and polled by await; volatile so that a write made on any thread is
     * seen by the polling loop.
     */
    private volatile CollarIntf mAllocated;

    @Before
    public void setUp() throws Exception {
        NewProcess.reset();
        // Product 2450 is passed through to discovery, so the scan expects the string "found <mac>
        // 2450".
        mCollar = new StandInCollar(mFolder.newFolder("rex"), 2450).attach();
    }

    @After
    public void tearDown() {
        mCollar.detach();
    }

    @Test
    public void findsConnectsListsDownloadsAndArchives() throws Exception {
        // Ten minutes before now, cut to whole seconds so the timestamp read back from the file
        // compares exactly: now at 5,000,123 ms gives (5,000 − 600) × 1000 = 4,400,000 ms.
        long theBarkTime = (System.currentTimeMillis() / 1000 - 600) * 1000;
        mCollar.addBark(theBarkTime, 3, 1, 4);
        mCollar.pressPairButton();
        // bindDeviceService returns only once the connection is up, so the factory gets a live
        // service.
        CollarFactory theFactory = CollarFactory.getCollarFactory(RuntimeEnvironment.getApplication(), bindDeviceService());
        CollarFactoryObserverIntf theFinder = new CollarFactoryObserverIntf() {
            @Override
            public void discoveredCollar(byte[] aId, String aName, int aProduct) {
                // The id bytes are the MAC text's bytes, which is also what allocateCollar is
                // given below, so the string holds the MAC.
                mHeard.add("found " + new String(aId) + " " + aProduct);
            }

            @Override
            public void collarAllocated(CollarIntf aCollar) {
                mAllocated = aCollar;
            }

            @Override
            public void collarDeallocationRequested(byte[] aId) {
            }
        };
        theFactory.scanForCollars(theFinder);
        await(() -> mHeard.contains("found " + mCollar.getMac() + " 2450"));
        // Scanning stops once the pair-mode collar has been heard; allocation then uses the same
        // id.
        theFactory.stopScanningForCollars(theFinder);

        Heard theHeard = new Heard();
        // Allocation is reported later through theFinder.collarAllocated, hence the await on
        // mAllocated.
        theFactory.allocateCollar(mCollar.getMac().getBytes(), CollarUsage.SYNC, theFinder, "Rex");
        await(() -> mAllocated != null);
        mAllocated.connectFor(theHeard);
        await(() -> mHeard.contains("connected"));
        // The observer registers for message 5096 before requesting it. The answer arrives as
        // capabilitiesReceived, expected with remote training true and a maximum stim level of 10.
        mAllocated.addObserverForMessage(theHeard, 5096);
        mAllocated.requestMessage(5096, theHeard);
        await(() -> mHeard.contains("capabilities remote true stim 10"));

        // Heard formats the indexes with ArrayList.toString, so one pending file at index 1 reads
        // "listed [1]".
        mAllocated.listPendingFiles(theHeard);
        await(() -> mHeard.contains("listed [1]"));
        File theFile = new File(mFolder.getRoot(), "1.fit");
        mAllocated.receiveFile(1, theFile.getPath(), theHeard);
        await(() -> mHeard.contains("received 1"));
        final List<String> theMesgs = new ArrayList<>();
        // Decodes the downloaded file with the FIT SDK and records each message number, adding
        // fields 253 and 0 for BARK messages.
        try (FileInputStream theIn = new FileInputStream(theFile)) {
            new Decode().read(theIn, new MesgListener() {
                @Override
                public void onMesg(Mesg aMesg) {
                    theMesgs.add(aMesg.getNum() + (aMesg.getNum() == StandInCollar.BARK ? " " + aMesg.getFieldLongValue(253, 0)
                            + " " + aMesg.getFieldLongValue(0, 0) : ""));
                }
            });
        }
        // Exactly two messages are expected: number 0, then one BARK. Its field 253 is the bark
        // time in seconds less 631065600, and its field 0 is the 3 given to addBark.
        assertEquals(Arrays.asList("0", StandInCollar.BARK + " " + (theBarkTime / 1000 - 631065600L) + " 3"), theMesgs);

        // Archiving has to remove the file from the collar's directory, so the pending count falls
        // to zero.
        mAllocated.archiveFile(1, theHeard);
        await(() -> mHeard.contains("archived 1"));
        assertEquals(0, mCollar.pendingFileCount());
    }

    @Test
    public void reconnectsWhenTheLinkDrops() throws Exception {
        // A collar of its own: an earlier test's link to rex may still be up in the device service.
        mCollar.detach();
        // The first collar is detached before it is replaced, because tearDown detaches only the
        // one that mCollar holds.
        mCollar = new StandInCollar(mFolder.newFolder("max"), 2450).attach();
        CollarSession theSession = new CollarSession(CollarFactory.getCollarFactory(RuntimeEnvironment.getApplication(),
                bindDeviceService()), mCollar.getMac().getBytes(), CollarUsage.SYNC, "Rex", null, new CollarSession.Client() {
            @Override
            public void connected(CollarIntf aCollar) {
                mHeard.add("connected");
            }

            @Override
            public void disconnected(CollarIntf aCollar) {
                mHeard.add("disconnected");
            }
        });
        // Both Client callbacks append to mHeard, so the session's connection events show in the
        // shared log.
        theSession.start();
        await(() -> mHeard.contains("connected"));
        // The collar leaves range and comes back. The exact list check demands one disconnect
        // followed by one reconnect, with no extra events.
        mCollar.setInRange(false);
        mCollar.setInRange(true);
        await(() -> mHeard.equals(Arrays.asList("connected", "disconnected", "connected")));
        // Releases the session so its link does not carry into later tests.
        theSession.release();
    }

    @Test
    public void deviceServiceStartedButNeverBoundStopsCleanly() {
        // Passes if create, one start command and destroy, with no bind at any point, throw
        // nothing.
        Robolectric.buildService(GdiDogService.class).create().startCommand(0, 1).destroy();
    }

    private RemoteGdiService bindDeviceService() throws Exception {
        // A one-slot array lets the anonymous connection hand the interface back to this method.
        final RemoteGdiService[] theService = new RemoteGdiService[1];
        RuntimeEnvironment.getApplication().bindService(new Intent(RuntimeEnvironment.getApplication(), GdiDogService.class),
                new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName aName, IBinder aBinder) {
                        theService[0] = RemoteGdiService.Stub.asInterface(aBinder);
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName aName) {
                    }
                }, Context.BIND_AUTO_CREATE);
        // onServiceConnected is delivered through the main looper, which await keeps idling.
        await(() -> theService[0] != null);
        return theService[0];
    }

    /** Lets the main thread run, as the app's callbacks arrive from the collar in real time. */
    private static void await(Callable<Boolean> aCondition) throws Exception {
        // At most 300 checks, 50 ms apart, which is about 15 seconds. The condition is tested
        // before each pass, so a condition that already holds returns at once.
        for (int i = 0; i < 300 && !aCondition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // The last check makes a timeout fail the test rather than return quietly.
        assertTrue(aCondition.call());
    }

    /**
     * Turns each collar callback the tests wait on into a string in mHeard. Failure callbacks
     * record strings that no await looks for, so a failure shows up as a timeout. Callbacks with
     * empty bodies are ignored.
     */
    private class Heard extends CollarObserverIntf {
        @Override public void connected(CollarIntf aCollar) { mHeard.add("connected"); }
        @Override public void disconnected(CollarIntf aCollar) { mHeard.add("disconnected"); }
        @Override public void failedToConnect(CollarIntf aCollar) { mHeard.add("failed to connect"); }
        @Override public void errorOccurred(CollarIntf aCollar) { mHeard.add("error"); }
        @Override public void receivedResponseFrom(CollarIntf aCollar, int aId, byte[] aPayload) { }
        @Override public void receivedRequestFrom(CollarIntf aCollar, int aId, byte[] aPayload) { }
        @Override public void receivedBLEResponseFrom(CollarIntf aCollar, int aId) { }
        @Override public void batteryStatusChanged(CollarIntf aCollar, byte aStatus) { }
        @Override public void capabilitiesReceived(CollarIntf aCollar, CollarCapabilities aCapabilities) {
            mHeard.add("capabilities remote " + aCapabilities.getRemoteTraining() + " stim " + aCapabilities.getMaxStimLevel());
        }
        @Override public void timeReceived(CollarIntf aCollar) { }
        @Override public void pendingFilesListed(ArrayList<Integer> aIndexes, CollarIntf aCollar) { mHeard.add("listed " + aIndexes); }
        @Override public void pendingFilesListingFailed(String aReason, CollarIntf aCollar) { mHeard.add("listing failed"); }
        @Override public void receivingFile(int aIndex, String aPath, CollarIntf aCollar, long aBytes) { }
        @Override public void receivedFile(int aIndex, String aPath, CollarIntf aCollar, int aPhoneTime, int aCollarTime) {
            mHeard.add("received " + aIndex);
        }
        @Override public void receiveFileFailed(int aIndex, String aPath, CollarIntf aCollar) { mHeard.add("receive failed"); }
        @Override public void archivedFile(int aIndex, CollarIntf aCollar) { mHeard.add("archived " + aIndex); }
        @Override public void archiveFileFailed(int aIndex, CollarIntf aCollar) { mHeard.add("archive failed"); }
        @Override public void onSendingUpdateProgress(long aBytes) { }
        @Override public void onSendingUpdateFailed(String aReason) { }
        @Override public void onUpdateCompleted() { }
    }
}
