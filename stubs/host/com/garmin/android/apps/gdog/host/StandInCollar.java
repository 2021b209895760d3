// Stand-in for a dog collar, the Bluetooth LE device that the app pairs, trains with and syncs (the machines have
// none): a training collar (product 2450: remote tone, vibration and stimulation, keep-away tags, key fob), a fence
// collar (2730) or a bark collar (2890). It hooks into Robolectric's BluetoothAdapter, BluetoothDevice and
// BluetoothGatt shadows. It advertises while the app scans and its pair button was pressed; it serves the fitness GATT
// service with the framing the app speaks (COBS-encoded frames with a CRC-16/ARC, in notifications of 20 bytes), sends
// the 5099 handshake and acks what the phone sends. It answers the phone's requests (5001) for its messages and sends
// them on its own after connecting: 5096 capabilities, 5097 time, 5086 name, 5088 base-unit number, 5023 battery. It
// serves its file directory (file 0), its files, archiving (5008) and its device description (file 65533,
// GarminDevice.xml). Its activity files hold the events it was given (barks, fence warnings and breaches, tag
// encounters, training corrections, active minutes), written by its own code as FIT files in the layout the app's core
// reads (CONTRACT.md §1). Its state lives in a folder (collar.properties and files/), so that it survives between
// starts and is shared by every phone of the start command (target/app-data/collars/NAME); it also keeps the last
// payload the phone sent with each message id. In no-answer mode it hears the phone but neither acks nor sends.
// Tests (new StandInCollar(folder, product).attach(), detach() after) and the start command (HostBluetooth) give it
// its events and press its button.
package com.garmin.android.apps.gdog.host;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.pm.PackageManager;

import com.garmin.fit.CRC;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

public class StandInCollar {
    /** Seconds from 1970 to the collar's epoch, 1989-12-31 00:00 UTC. */
    private static final long FIT_EPOCH = 631065600L;
    private static final UUID FITNESS_SERVICE = UUID.fromString("6A4E6467-667B-11E3-949A-0800200C9A66");
    private static final UUID WRITE_CHARACTERISTIC = UUID.fromString("6A4E4C80-667B-11E3-949A-0800200C9A66");
    private static final UUID READ_CHARACTERISTIC = UUID.fromString("6A4ECD28-667B-11E3-949A-0800200C9A66");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");
    /** The generic service UUID 6A4E3E10-667B-11E3-949A-0800200C9A66, little-endian as advertised. */
    private static final byte[] GENERIC_SERVICE = {0x66, (byte) 0x9A, 0x0C, 0x20, 0x00, 0x08, (byte) 0x9A, (byte) 0x94,
            (byte) 0xE3, 0x11, 0x7B, 0x66, 0x10, 0x3E, 0x4E, 0x6A};
    private static final int ACK = 5000;
    private static final int HANDSHAKE = 5099;
    private static final int DOWNLOAD = 5002;
    private static final int FILE_DATA = 5004;
    private static final int DIRECTORY = 0;
    private static final int DEVICE_XML = 65533;
    /** The largest frame the collar takes and sends (told in the handshake). */
    private static final int MAX_PACKET = 256;
    /** Bytes of a file-data frame around its data: length, id, flags, CRC, offset, frame CRC. */
    private static final int FILE_DATA_OVERHEAD = 13;
    /** Messages the collar sends on its own once the phone has acked the handshake. */
    private static final int[] OWN_REQUESTS = {5096, 5097, 5086, 5088, 5023};

    public static final int BARK = 65280;
    public static final int CONTAINMENT = 65281;
    public static final int KAT = 65282;
    public static final int TRAINING = 65283;
    public static final int ACTIVE_MINUTES = 65284;

    private final File mDir;
    private final Properties mState = new Properties();

    // The link, used on the collar's own thread.
    private volatile ScheduledExecutorService mThread;
    private BluetoothDevice mDevice;
    private BluetoothGatt mGatt;
    private BluetoothGattCallback mApp;
    private BluetoothGattCharacteristic mNotify;
    private long mLinkAfter;
    private boolean mConnected;
    private boolean mHandshaken;
    private boolean mPairMode;
    private boolean mInRange = true;
    private boolean mNoAnswer;
    private boolean mRefusing;
    private Long mTagNear;
    private final ByteArrayOutputStream mReceived = new ByteArrayOutputStream();
    private byte[] mSending;
    private int mSeed;
    private int mChunkCrc;

    /**
     * The collar whose state is kept in aStateDir (its name is the folder's). A folder that holds no collar of
     * aProduct gets a new one: its MAC and unit id come from its name, its capabilities from its product.
     */
    public StandInCollar(File aStateDir, int aProduct) {
        mDir = aStateDir;
        File theFile = new File(aStateDir, "collar.properties");
        if (theFile.isFile()) {
            try (InputStream theIn = new FileInputStream(theFile)) {
                mState.load(theIn);
            } catch (IOException aException) {
                throw new IllegalStateException(aException);
            }
        }
        if (!String.valueOf(aProduct).equals(mState.getProperty("product"))) {
            deleteFiles();
            mState.clear();
            Random theRandom = new Random((aStateDir.getName() + aProduct).hashCode());
            byte[] theMac = new byte[5];
            theRandom.nextBytes(theMac);
            mState.setProperty("mac", String.format("C4:%02X:%02X:%02X:%02X:%02X", theMac[0], theMac[1], theMac[2],
                    theMac[3], theMac[4]));
            mState.setProperty("product", String.valueOf(aProduct));
            mState.setProperty("unitId", String.valueOf(3900000000L + theRandom.nextInt(90000000)));
            mState.setProperty("esn", mState.getProperty("unitId"));
            mState.setProperty("name", aStateDir.getName());
            mState.setProperty("dogName", "");
            mState.setProperty("capabilities", hex(capabilitiesOf(aProduct)));
            mState.setProperty("firmware", "300");
            mState.setProperty("battery", "4");
            mState.setProperty("clockOffset", "0");
            mState.setProperty("nextFile", "1");
            mState.setProperty("events", "");
            mState.setProperty("archived", "");
            save();
        }
    }

    /**
     * The 5096 layout: byte 1 bark limit, tags, remote training, stim, vibe, tone (bits 0-5); byte 2 activity monitoring,
     * base unit, dog device, key fob, Bluetooth firmware update (bits 0, 3, 4, 5, 7); byte 5 the most tags, byte 6 the
     * highest stim level.
     */
    private static byte[] capabilitiesOf(int aProduct) {
        switch (aProduct) {
            case 2450:
                return new byte[] {0, 0x3E, (byte) 0xB1, 0, 0, 5, 10};
            case 2730:
                return new byte[] {0, 0x38, (byte) 0x99, 0, 0, 0, 10};
            case 2890:
                return new byte[] {0, 0x39, (byte) 0x91, 0, 0, 0, 10};
            default:
                throw new IllegalArgumentException("A collar is a 2450, 2730 or 2890, not a " + aProduct);
        }
    }

    /** Hooks the collar into the current Robolectric run: Bluetooth LE on, its device, its thread. */
    public synchronized StandInCollar attach() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter theAdapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(theAdapter).setEnabled(true);
        mDevice = theAdapter.getRemoteDevice(getMac());
        shadowOf(mDevice).setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadowOf(mDevice).setName(mState.getProperty("name"));
        shadowOf(mDevice).setGattConnectionInterceptor(this::connecting);
        mThread = Executors.newSingleThreadScheduledExecutor(aTask -> new Thread(aTask, "collar " + getName()));
        mThread.scheduleWithFixedDelay(() -> {
            try {
                tick();
            } catch (RuntimeException aException) {
                aException.printStackTrace();
            }
        }, 1, 1, TimeUnit.SECONDS);
        return this;
    }

    /** Stops the collar's thread: it is gone from the phone's world. */
    public synchronized void detach() {
        if (mThread != null) {
            shadowOf(mDevice).setGattConnectionInterceptor(aGatt -> { });
            mThread.shutdownNow();
            mThread = null;
        }
    }

    /** Pair mode: the collar advertises while the app scans, until a phone has connected. */
    public synchronized void pressPairButton() {
        mPairMode = true;
    }

    /** Out of range, the collar drops its link and neither advertises nor connects. */
    public synchronized void setInRange(boolean aInRange) {
        mInRange = aInRange;
        if (!aInRange && mConnected) {
            mConnected = false;
            shadowOf(mGatt).notifyDisconnection(getMac());
        }
    }

    /** The collar stops (or goes on) answering: it hears the phone, but acks nothing and sends nothing. */
    public synchronized void setNoAnswer(boolean aNoAnswer) {
        mNoAnswer = aNoAnswer;
    }

    public String getName() {
        return mState.getProperty("name");
    }

    public String getMac() {
        return mState.getProperty("mac");
    }

    public int getProduct() {
        return Integer.parseInt(mState.getProperty("product"));
    }

    public long getUnitId() {
        return Long.parseLong(mState.getProperty("unitId"));
    }

    /** 350 is version 3.50. */
    public synchronized void setFirmwareVersion(int aVersion) {
        set("firmware", aVersion);
    }

    /** 0 to 7, as the 5023 message carries it. */
    public synchronized void setBattery(int aLevel) {
        set("battery", aLevel);
    }

    /** A refusing collar acks the fence and bark-limiter settings that the phone sends with an error status. */
    public synchronized void setRefusing(boolean aRefusing) {
        mRefusing = aRefusing;
    }

    /** The base-unit number (ESN) that its 5088 message reports; two fence collars may share one. */
    public synchronized void setBaseUnit(long aEsn) {
        set("esn", aEsn);
    }

    /** How far the collar's clock runs ahead of the phone's, in seconds. */
    public synchronized void setClockOffset(long aSeconds) {
        set("clockOffset", aSeconds);
    }

    /** aCorrection: bit 0 stim, bit 1 vibe, bit 2 tone; aIntensity: stim level 0 to 10. */
    public void addBark(long aUnixMs, int aCount, int aCorrection, int aIntensity) {
        addEvent(BARK, aUnixMs, aCount, aCorrection, aIntensity, 0);
    }

    /** aType: 0 warning, 1 breach. */
    public void addContainment(long aUnixMs, int aType, int aCorrection, int aIntensity) {
        addEvent(CONTAINMENT, aUnixMs, aType, aCorrection, aIntensity, 0);
    }

    public void addKat(long aUnixMs, long aTagSerial, int aCorrection, int aIntensity) {
        addEvent(KAT, aUnixMs, aTagSerial, aCorrection, aIntensity, 0);
    }

    /** A correction given with the handheld remote; the events of one session share aSession. */
    public void addTraining(long aUnixMs, int aSession, int aCorrection, int aIntensity, int aDurationS) {
        addEvent(TRAINING, aUnixMs, aSession, aCorrection, aIntensity, aDurationS);
    }

    /** aLevel: 0 low, 1 medium, 2 high; aUnixMs is the start of the span. */
    public void addActiveMinutes(long aUnixMs, int aLevel, int aMinutes) {
        addEvent(ACTIVE_MINUTES, aUnixMs, aLevel, aMinutes, 0, 0);
    }

    /**
     * The events go into a new activity file the next time the phone lists the directory. Each is kept as
     * "mesg,unixMs,value,value,value,value".
     */
    private synchronized void addEvent(int aMesg, long aUnixMs, long aA, long aB, long aC, long aD) {
        String theEvent = aMesg + "," + aUnixMs + "," + aA + "," + aB + "," + aC + "," + aD;
        String theEvents = mState.getProperty("events");
        mState.setProperty("events", theEvents.isEmpty() ? theEvent : theEvents + ";" + theEvent);
        save();
    }

    /** The files not yet archived, counting the events not yet written as one. */
    public synchronized int pendingFileCount() {
        return listed().size() + (mState.getProperty("events").isEmpty() ? 0 : 1);
    }

    /** The last payload the phone sent with aMessageId (acks aside), or null if none. */
    public synchronized byte[] lastRequest(int aMessageId) {
        String theHex = mState.getProperty("request." + aMessageId);
        return theHex == null ? null : unhex(theHex);
    }

    /** Sends one of the collar's own messages (as a request: the phone acks only some). */
    public void sendRequest(final int aMessageId, final byte[] aPayload) {
        post(() -> send(aMessageId, aPayload), 0);
    }

    /**
     * Answers a message from the phone: returns what follows the message id in the ack (status, then the response),
     * or null for no ack. A case a message: 5087 key fob, 5088 fence,
     * 5090 active training, 5093-5095 tags and bark limit, and the firmware upload (5005, 5003 and the phone's 5004).
     */
    protected byte[] answer(int aId, byte[] aPayload) {
        switch (aId) {
            case 5001:
                // The phone asks for one of the collar's messages: ack, then send it.
                final int theAsked = u16(aPayload, 0);
                post(() -> sendOwn(theAsked), 0);
                return new byte[] {0};
            case DOWNLOAD:
                return download(aPayload);
            case 5008:
                return setFileFlags(aPayload);
            case 5088:
            case 5095:
                // Fence (5088) and bark-limiter (5095) settings, laid out as the app's core writes them
                // (SharedFenceConfigController, SharedBarkLimiterConfigController): kept, and sent back when asked. A
                // refusing collar keeps nothing and acks with status 1.
                if (mRefusing) {
                    return new byte[] {1};
                }
                mState.setProperty("settings." + aId, hex(aPayload));
                save();
                return new byte[] {0, 0, 0};
            case 5005:
            case 5003:
            case FILE_DATA:
                return upload(aId, aPayload);
            case 5086:
                // The dog's name, laid out as the collar's own 5086: [6 bytes][length][UTF-8 name].
                if (aPayload.length > 6 && aPayload.length == 7 + (aPayload[6] & 0xFF)) {
                    mState.setProperty("dogName", new String(aPayload, 7, aPayload.length - 7, StandardCharsets.UTF_8));
                    save();
                }
                return new byte[] {0, 0};
            case 5090:
                // Active training [sequence u16][outputs on: bit 0 stim, 1 vibe, 2 tone][stim level]: the collar
                // gives them (the phone's request is kept), says so and echoes the sequence.
                String theOn = ((aPayload[2] & 4) != 0 ? " tone" : "") + ((aPayload[2] & 2) != 0 ? " vibration" : "")
                        + ((aPayload[2] & 1) != 0 ? " stimulation at level " + aPayload[3] : "");
                System.out.println("(collar " + getName() + ":" + (theOn.isEmpty() ? " outputs off" : theOn) + ")");
                return new byte[] {0, aPayload[0], aPayload[1]};
            case 5087:
                return keyFob(aPayload);
            case 5093:
                return configureTag(aPayload);
            case 5094:
                return searchTags();
            default:
                // 5030 system events, 5007 directory filters and the rest: acked.
                return new byte[] {0, 0};
        }
    }

    /** Whether a key fob in pairing mode is near the collar when the phone asks it to pair one (it is at first). */
    public synchronized void setKeyFobNearby(boolean aNearby) {
        set("keyFobNearby", aNearby ? 1 : 0);
    }

    /**
     * Key fob [command: 0 query, 1 pair, 2 remove, 3 set level][level]. The collar keeps its fob as "keyFob" (id,
     * level). A query's ack holds [known][id u32][level]; after acking a pair it looks for a fob and sends
     * [1][found][id u32][level]; a level without a fob is refused (status 1).
     */
    private byte[] keyFob(byte[] aPayload) {
        String[] theFob = mState.getProperty("keyFob", "").isEmpty() ? null : mState.getProperty("keyFob").split(",");
        ByteBuffer theAnswer = ByteBuffer.allocate(7).order(ByteOrder.LITTLE_ENDIAN);
        switch (aPayload[0]) {
            case 0:
                return theFob == null ? new byte[] {0, 0}
                        : theAnswer.put((byte) 0).put((byte) 1).putInt((int) Long.parseLong(theFob[0]))
                                .put(Byte.parseByte(theFob[1])).array();
            case 1:
                boolean theFound = !"0".equals(mState.getProperty("keyFobNearby"));
                long theId = (getUnitId() + 1) & 0xFFFFFFFFL;
                if (theFound) {
                    mState.setProperty("keyFob", theId + ",3");
                    save();
                }
                System.out.println("(collar " + getName() + ": " + (theFound ? "key fob " + theId + " paired" : "no key fob found") + ")");
                final byte[] theResult = theAnswer.put((byte) 1).put((byte) (theFound ? 1 : 0))
                        .putInt(theFound ? (int) theId : 0).put((byte) (theFound ? 3 : 0)).array();
                post(() -> send(5087, theResult), 1000);
                return new byte[] {0};
            case 2:
                mState.setProperty("keyFob", "");
                save();
                System.out.println("(collar " + getName() + ": key fob removed)");
                return new byte[] {0};
            default:
                if (theFob == null) {
                    return new byte[] {1};
                }
                mState.setProperty("keyFob", theFob[0] + "," + aPayload[1]);
                save();
                System.out.println("(collar " + getName() + ": key fob level " + aPayload[1] + ")");
                return new byte[] {0};
        }
    }

    /** The collar's own messages, sent on its own or when the phone asks (5001). */
    protected byte[] ownMessage(int aId) {
        switch (aId) {
            case 5096:
                return unhex(mState.getProperty("capabilities"));
            case 5097:
                return ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN).put((byte) 0).putInt((int) collarTime()).array();
            case 5086:
                byte[] theName = mState.getProperty("dogName").getBytes(StandardCharsets.UTF_8);
                byte[] thePayload = new byte[7 + theName.length];
                thePayload[6] = (byte) theName.length;
                System.arraycopy(theName, 0, thePayload, 7, theName.length);
                return thePayload;
            case 5088:
                // The fence settings (flags: fence on and tone; a radius of 15.24 m), then the base unit's number.
                return ByteBuffer.allocate(11).order(ByteOrder.LITTLE_ENDIAN)
                        .put(unhex(mState.getProperty("settings.5088", "0900f405000000")))
                        .putInt((int) Long.parseLong(mState.getProperty("esn"))).array();
            case 5095:
                // The bark-limiter settings: smart mode, 2 barks allowed, tone.
                return unhex(mState.getProperty("settings.5095", "01020400"));
            case 5023:
                return new byte[] {(byte) ((Integer.parseInt(mState.getProperty("battery")) << 4) & 0x70)};
            default:
                return null;
        }
    }

    private synchronized void sendOwn(int aId) {
        byte[] thePayload = ownMessage(aId);
        if (thePayload != null) {
            send(aId, thePayload);
        }
    }

    // ---- keep-away tags: 5093 and 5094, laid out as the app's core (KeepAwayTags) lays them out ----

    /** A tag lies near this collar object (not kept in its state): its tag searches find it (the last one put near). */
    public synchronized void putTagNear(long aSerial) {
        mTagNear = aSerial;
    }

    /** What the phone saved on the collar for the tag, [enabled][range][correction bits][stim level], or null. */
    public synchronized byte[] tagSettings(long aSerial) {
        String theHex = mState.getProperty("tag." + aSerial);
        return theHex == null ? null : unhex(theHex);
    }

    /** 5093 [serial u32][enabled][range][correction bits][stim level][mode: 0 save, 1 test, 2 delete]. */
    private byte[] configureTag(byte[] aPayload) {
        long theSerial = ByteBuffer.wrap(aPayload, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xFFFFFFFFL;
        if (aPayload[8] == 2) {
            mState.remove("tag." + theSerial);
        } else {
            mState.setProperty((aPayload[8] == 1 ? "tagTest." : "tag.") + theSerial, hex(Arrays.copyOfRange(aPayload, 4, 8)));
        }
        save();
        return new byte[] {0, 0, 0};
    }

    /** 5094 search: acked, then a second later the collar sends [1 found][serial u32] or [0 none][0 u32]. */
    private byte[] searchTags() {
        final byte[] theResult = ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN).put((byte) (mTagNear == null ? 0 : 1))
                .putInt(mTagNear == null ? 0 : mTagNear.intValue()).array();
        post(() -> send(5094, theResult), 1000);
        return new byte[] {0, 0, 0};
    }

    // ---- the link ----

    /** The phone opens a connection (connectGatt): the collar's GATT service; the link comes up once in range. */
    private synchronized void connecting(BluetoothGatt aGatt) {
        BluetoothGattService theService = new BluetoothGattService(FITNESS_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        theService.addCharacteristic(new BluetoothGattCharacteristic(WRITE_CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        mNotify = new BluetoothGattCharacteristic(READ_CHARACTERISTIC, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        mNotify.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        theService.addCharacteristic(mNotify);
        shadowOf(aGatt).addDiscoverableService(theService);
        shadowOf(aGatt).allowCharacteristicNotification(mNotify);
        mApp = shadowOf(aGatt).getGattCallback();
        shadowOf(aGatt).setGattCallback(new Tap(aGatt, mApp));
        mGatt = aGatt;
        mConnected = false;
        mHandshaken = false;
        mSending = null;
        mReceived.reset();
        // connectGatt returns before the device answers.
        mLinkAfter = System.currentTimeMillis() + 300;
        post(this::link, 300);
    }

    private synchronized void link() {
        if (mGatt != null && !mConnected && mInRange && System.currentTimeMillis() >= mLinkAfter
                && !shadowOf(mGatt).isClosed()) {
            mConnected = true;
            shadowOf(mGatt).notifyConnection(getMac());
        }
    }

    /** Each second: a pending connection comes up once in range; in pair mode, the collar advertises. */
    private synchronized void tick() {
        if (mGatt != null && mConnected && shadowOf(mGatt).isClosed()) {
            linkDown(mGatt);
        }
        if (!mInRange) {
            return;
        }
        link();
        if (mPairMode && !mHandshaken) {
            BluetoothAdapter theAdapter = BluetoothAdapter.getDefaultAdapter();
            for (BluetoothAdapter.LeScanCallback theScan : new ArrayList<>(shadowOf(theAdapter).getLeScanCallbacks())) {
                theScan.onLeScan(mDevice, -60, advertisement());
            }
        }
    }

    /** Flags, the generic service UUID, service data with the options (pair mode, canine), the product (big-endian). */
    private byte[] advertisement() {
        int theProduct = getProduct();
        ByteArrayOutputStream theRecord = new ByteArrayOutputStream();
        theRecord.write(new byte[] {0x02, 0x01, 0x06, 0x11, 0x07}, 0, 5);
        theRecord.write(GENERIC_SERVICE, 0, GENERIC_SERVICE.length);
        theRecord.write(new byte[] {0x06, 0x16, 0x1F, (byte) 0xFE, 0x00, 0x01 | 0x40, 0x00,
                0x05, (byte) 0xFF, (byte) 0x87, 0x00, (byte) (theProduct >> 8), (byte) theProduct}, 0, 13);
        return theRecord.toByteArray();
    }

    private synchronized void linkDown(BluetoothGatt aGatt) {
        if (aGatt == mGatt) {
            mConnected = false;
            mHandshaken = false;
            mSending = null;
            mGatt = null;
        }
    }

    /** Joins the phone's writes into frames: each lies between two zero bytes. */
    private synchronized void received(BluetoothGatt aGatt, byte[] aBytes) {
        if (aGatt != mGatt) {
            return;
        }
        mReceived.write(aBytes, 0, aBytes.length);
        byte[] theAll = mReceived.toByteArray();
        int theStart = 0;
        for (int i = 0; i < theAll.length; i++) {
            if (theAll[i] == 0) {
                if (i > theStart) {
                    frame(uncobs(theAll, theStart, i));
                }
                theStart = i + 1;
            }
        }
        mReceived.reset();
        mReceived.write(theAll, theStart, theAll.length - theStart);
    }

    /** A frame: [length u16 incl. CRC][message id u16][payload][CRC-16/ARC u16], little-endian. */
    private void frame(byte[] aDecoded) {
        int theLength = aDecoded.length < 2 ? 0 : u16(aDecoded, 0);
        if (theLength < 6 || theLength > aDecoded.length
                || crc(0, aDecoded, 0, theLength - 2) != u16(aDecoded, theLength - 2)) {
            System.out.println("(collar " + getName() + ": a broken frame from the phone)");
            return;
        }
        int theId = u16(aDecoded, 2);
        byte[] thePayload = Arrays.copyOfRange(aDecoded, 4, theLength - 2);
        if (theId != ACK) {
            mState.setProperty("request." + theId, hex(thePayload));
            save();
        }
        if (mNoAnswer) {
            return;
        }
        if (theId == ACK) {
            acked(u16(thePayload, 0), thePayload);
            return;
        }
        byte[] theAck = answer(theId, thePayload);
        if (theAck != null) {
            byte[] thePayloadOut = new byte[2 + theAck.length];
            thePayloadOut[0] = (byte) theId;
            thePayloadOut[1] = (byte) (theId >> 8);
            System.arraycopy(theAck, 0, thePayloadOut, 2, theAck.length);
            send(ACK, thePayloadOut);
        }
    }

    /** The phone's ack: [request id u16][status][response...]. */
    private void acked(int aRequestId, byte[] aAck) {
        if (aRequestId == HANDSHAKE && !mHandshaken) {
            mHandshaken = true;
            mPairMode = false;
            post(() -> {
                for (int theId : OWN_REQUESTS) {
                    sendOwn(theId);
                }
            }, 1000);
        } else if (aRequestId == FILE_DATA && mSending != null && aAck.length >= 8) {
            // [response][next offset u32]: a chunk taken moves the CRC chain on; otherwise send again from there.
            if (aAck[3] == 0) {
                mSeed = mChunkCrc;
            }
            long theNext = ByteBuffer.wrap(aAck, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xFFFFFFFFL;
            if (theNext < mSending.length) {
                sendChunk((int) theNext);
            } else {
                mSending = null;
            }
        }
    }

    private synchronized void send(int aId, byte[] aPayload) {
        if (mGatt == null || !mConnected || !shadowOf(mGatt).isConnected()) {
            return;
        }
        int theLength = aPayload.length + 6;
        byte[] theFrame = new byte[theLength];
        ByteBuffer.wrap(theFrame).order(ByteOrder.LITTLE_ENDIAN).putShort((short) theLength).putShort((short) aId)
                .put(aPayload).putShort((short) crc(0, theFrame, 0, theLength - 2));
        byte[] theWire = cobs(theFrame);
        for (int i = 0; i < theWire.length; i += 20) {
            mNotify.setValue(Arrays.copyOfRange(theWire, i, Math.min(theWire.length, i + 20)));
            mApp.onCharacteristicChanged(mGatt, mNotify);
        }
    }

    /** Runs aTask on the collar's thread after aDelayMs, unless detached; what goes wrong is printed, as a log. */
    private void post(final Runnable aTask, long aDelayMs) {
        try {
            mThread.schedule(() -> {
                try {
                    aTask.run();
                } catch (RuntimeException aException) {
                    aException.printStackTrace();
                }
            }, aDelayMs, TimeUnit.MILLISECONDS);
        } catch (NullPointerException | RejectedExecutionException aDetached) {
            // The collar has left.
        }
    }

    /** Sees what the phone does on the link, and passes everything on to the app's callback. */
    private final class Tap extends BluetoothGattCallback {
        private final BluetoothGatt mTapped;
        private final BluetoothGattCallback mTo;

        Tap(BluetoothGatt aGatt, BluetoothGattCallback aTo) {
            mTapped = aGatt;
            mTo = aTo;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt aGatt, int aStatus, int aState) {
            if (aState == BluetoothProfile.STATE_DISCONNECTED) {
                post(() -> linkDown(mTapped), 0);
            }
            mTo.onConnectionStateChange(aGatt, aStatus, aState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt aGatt, int aStatus) {
            mTo.onServicesDiscovered(aGatt, aStatus);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt aGatt, BluetoothGattDescriptor aDescriptor, int aStatus) {
            mTo.onDescriptorWrite(aGatt, aDescriptor, aStatus);
            if (CCCD.equals(aDescriptor.getUuid()) && aDescriptor.getValue() != null && aDescriptor.getValue()[0] != 0) {
                // Notifications on: the collar's handshake, [unit id u32][max packet u16].
                post(() -> {
                    synchronized (StandInCollar.this) {
                        if (!mNoAnswer && aGatt == mGatt) {
                            send(HANDSHAKE, ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN)
                                    .putInt((int) getUnitId()).putShort((short) MAX_PACKET).array());
                        }
                    }
                }, 100);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt aGatt, BluetoothGattCharacteristic aCharacteristic, int aStatus) {
            if (WRITE_CHARACTERISTIC.equals(aCharacteristic.getUuid())) {
                final byte[] theBytes = aCharacteristic.getValue().clone();
                post(() -> received(mTapped, theBytes), 0);
            }
            mTo.onCharacteristicWrite(aGatt, aCharacteristic, aStatus);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt aGatt, BluetoothGattCharacteristic aCharacteristic, int aStatus) {
            mTo.onCharacteristicRead(aGatt, aCharacteristic, aStatus);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt aGatt, BluetoothGattCharacteristic aCharacteristic) {
            mTo.onCharacteristicChanged(aGatt, aCharacteristic);
        }
    }

    // ---- files ----

    /**
     * A 5002 download request: [index u16][offset u32][request][CRC seed u16][size u32]. The ack gives the file's
     * size, then the collar sends its data in 5004 messages, each once the phone has acked the one before.
     */
    private byte[] download(byte[] aRequest) {
        int theIndex = u16(aRequest, 0);
        byte[] theFile = theIndex == DIRECTORY ? directory() : theIndex == DEVICE_XML ? deviceXml() : readFile(theIndex);
        if (theFile == null) {
            // No such file.
            return new byte[] {0, 1, 0, 0, 0, 0};
        }
        mSending = theFile;
        mSeed = u16(aRequest, 7);
        final int theOffset = ByteBuffer.wrap(aRequest, 2, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        post(() -> {
            synchronized (StandInCollar.this) {
                if (mSending != null) {
                    sendChunk(theOffset);
                }
            }
        }, 0);
        return ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN).put((byte) 0).put((byte) 0)
                .putInt(theFile.length).array();
    }

    /** A 5004 message: [flags][CRC u16 of the data, seeded with the chunk's before][offset u32][data]. */
    private void sendChunk(int aOffset) {
        int theSize = Math.min(mSending.length - aOffset, MAX_PACKET - FILE_DATA_OVERHEAD);
        mChunkCrc = crc(mSeed, mSending, aOffset, aOffset + theSize);
        send(FILE_DATA, ByteBuffer.allocate(7 + theSize).order(ByteOrder.LITTLE_ENDIAN).put((byte) 0)
                .putShort((short) mChunkCrc).putInt(aOffset).put(mSending, aOffset, theSize).array());
    }

    /** A 5008 message: [index u16][flags]; the archive flag (0x10) takes the file off the directory. */
    private byte[] setFileFlags(byte[] aRequest) {
        int theIndex = u16(aRequest, 0);
        if (readFile(theIndex) == null) {
            return new byte[] {0, 1, aRequest[0], aRequest[1], aRequest[2]};
        }
        if ((aRequest[2] & 0x10) != 0) {
            Set<String> theArchived = new TreeSet<>(split(mState.getProperty("archived")));
            theArchived.add(String.valueOf(theIndex));
            mState.setProperty("archived", String.join(",", theArchived));
            save();
        }
        return new byte[] {0, 0, aRequest[0], aRequest[1], aRequest[2]};
    }

    /**
     * File 0: a 16-byte header (version, entry size, time format, collar time), then an entry per file not yet
     * archived: [index u16][FIT 0x80][activity 0x2C][file number u16][0][READ 0x80][size u32][date u32].
     * The events given since the last listing are written into a new file first.
     */
    private byte[] directory() {
        writeEvents();
        List<Integer> theListed = listed();
        ByteBuffer theDirectory = ByteBuffer.allocate(16 + 16 * theListed.size()).order(ByteOrder.LITTLE_ENDIAN);
        theDirectory.put((byte) 1).put((byte) 16).put((byte) 2).put(new byte[5]).putInt((int) collarTime())
                .putInt((int) collarTime());
        for (int theIndex : theListed) {
            File theFile = fileOf(theIndex);
            theDirectory.putShort((short) theIndex).put((byte) 0x80).put((byte) 0x2C).putShort((short) theIndex)
                    .put((byte) 0).put((byte) 0x80).putInt((int) theFile.length())
                    .putInt((int) collarTimeOf(theFile.lastModified()));
        }
        return theDirectory.array();
    }

    private byte[] deviceXml() {
        String theDescription = getProduct() == 2450 ? "Training collar" : getProduct() == 2730 ? "Fence collar" : "Bark collar";
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Device>\n  <Model>\n    <PartNumber>006-B" + getProduct()
                + "-00</PartNumber>\n    <SoftwareVersion>" + mState.getProperty("firmware") + "</SoftwareVersion>\n"
                + "    <Description>" + theDescription + "</Description>\n  </Model>\n  <Id>" + getUnitId() + "</Id>\n"
                + "</Device>\n").getBytes(StandardCharsets.UTF_8);
    }

    /** The activity files not yet archived, in index order. */
    private List<Integer> listed() {
        List<Integer> theListed = new ArrayList<>();
        Set<String> theArchived = new HashSet<>(split(mState.getProperty("archived")));
        String[] theNames = new File(mDir, "files").list();
        for (String theName : theNames == null ? new String[0] : theNames) {
            String theIndex = theName.replace(".fit", "");
            if (!theArchived.contains(theIndex)) {
                theListed.add(Integer.valueOf(theIndex));
            }
        }
        Collections.sort(theListed);
        return theListed;
    }

    private File fileOf(int aIndex) {
        return new File(new File(mDir, "files"), aIndex + ".fit");
    }

    private byte[] readFile(int aIndex) {
        try {
            return fileOf(aIndex).isFile() ? Files.readAllBytes(fileOf(aIndex).toPath()) : null;
        } catch (IOException aException) {
            throw new IllegalStateException(aException);
        }
    }

    /** Writes the events given so far, in time order, into the next activity file. */
    private void writeEvents() {
        if (mState.getProperty("events").isEmpty()) {
            return;
        }
        List<long[]> theEvents = new ArrayList<>();
        for (String theEvent : mState.getProperty("events").split(";")) {
            long[] theValues = new long[6];
            String[] theParts = theEvent.split(",");
            for (int i = 0; i < theValues.length; i++) {
                theValues[i] = Long.parseLong(theParts[i]);
            }
            theEvents.add(theValues);
        }
        theEvents.sort(Comparator.comparingLong(aEvent -> aEvent[1]));
        int theIndex = Integer.parseInt(mState.getProperty("nextFile"));
        File theFile = fileOf(theIndex);
        theFile.getParentFile().mkdirs();
        try (OutputStream theOut = new FileOutputStream(theFile)) {
            theOut.write(FitWriter.activity(getProduct(), getUnitId(), collarTime(), theEvents, this::collarTimeOf));
        } catch (IOException aException) {
            throw new IllegalStateException(aException);
        }
        set("nextFile", theIndex + 1);
        mState.setProperty("events", "");
        save();
    }

    /** The collar's clock: seconds since 1989-12-31 00:00 UTC. */
    private long collarTime() {
        return collarTimeOf(System.currentTimeMillis());
    }

    private long collarTimeOf(long aUnixMs) {
        return aUnixMs / 1000 + Long.parseLong(mState.getProperty("clockOffset")) - FIT_EPOCH;
    }

    // ---- the firmware upload (5005 create file, 5003 upload, the phone's 5004) ----

    /** Room for a firmware file: a larger one is refused (5005 answer 2, no space). */
    public static final int FIRMWARE_SPACE = 64 * 1024;
    private ByteArrayOutputStream mUpload;
    private int mUploadSize;
    private int mUploadCrc;

    public synchronized int getFirmwareVersion() {
        return Integer.parseInt(mState.getProperty("firmware"));
    }

    /** The image of the last firmware installed (behind its header line), or null. */
    public synchronized byte[] getFirmwareImage() throws IOException {
        File theFile = new File(mDir, "firmware.gcd");
        if (!theFile.isFile()) {
            return null;
        }
        byte[] theBytes = Files.readAllBytes(theFile.toPath());
        int theLine = new String(theBytes, StandardCharsets.ISO_8859_1).indexOf('\n');
        return Arrays.copyOfRange(theBytes, theLine + 1, theBytes.length);
    }

    /**
     * 5005 [size u32][type][sub type]... makes room for the file (answer [0][0 or 2 no space][index u16][type][sub]
     * [number u16]); 5003 starts it at offset 0 (answer [0][0][offset u32][room u32][CRC seed u16]); each 5004
     * [flags][CRC u16][offset u32][data] must go on where the file stands with the CRC chain (CRC-16/ARC of the data
     * seeded with the chunk's before): answer [0][0 taken, 3 CRC error, 4 go on from][next offset u32]. A whole file
     * is installed: its first line, "PART VERSION" (006-B2450-00 3.12), gives the version the collar runs.
     */
    private byte[] upload(int aId, byte[] aPayload) {
        ByteBuffer theIn = ByteBuffer.wrap(aPayload).order(ByteOrder.LITTLE_ENDIAN);
        if (aId == 5005) {
            mUploadSize = theIn.getInt(0);
            return new byte[] {0, (byte) (mUploadSize > FIRMWARE_SPACE ? 2 : 0), 1, 0, aPayload[4], aPayload[5], 1, 0};
        }
        if (aId == 5003) {
            mUpload = new ByteArrayOutputStream();
            mUploadCrc = 0;
            return ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN).putShort((short) 0).putInt(0)
                    .putInt(FIRMWARE_SPACE).putShort((short) 0).array();
        }
        int theResponse = mUpload == null ? 2 : theIn.getInt(3) != mUpload.size() ? 4
                : crc(mUploadCrc, aPayload, 7, aPayload.length) != u16(aPayload, 1) ? 3 : 0;
        if (theResponse == 0) {
            mUpload.write(aPayload, 7, aPayload.length - 7);
            mUploadCrc = u16(aPayload, 1);
            if (mUpload.size() == mUploadSize) {
                install(mUpload.toByteArray());
            }
        }
        return ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN).put((byte) 0).put((byte) theResponse)
                .putInt(mUpload == null ? 0 : mUpload.size()).array();
    }

    private void install(byte[] aFile) {
        String theHeader = new String(aFile, StandardCharsets.ISO_8859_1).split("\n", 2)[0];
        try {
            Files.write(new File(mDir, "firmware.gcd").toPath(), aFile);
        } catch (IOException aException) {
            throw new IllegalStateException(aException);
        }
        set("firmware", new java.math.BigDecimal(theHeader.split(" ")[1]).movePointRight(2).intValue());
    }

    // ---- state ----

    private void set(String aKey, long aValue) {
        mState.setProperty(aKey, String.valueOf(aValue));
        save();
    }

    private void save() {
        mDir.mkdirs();
        try (OutputStream theOut = new FileOutputStream(new File(mDir, "collar.properties"))) {
            mState.store(theOut, "stand-in collar");
        } catch (IOException aException) {
            throw new IllegalStateException(aException);
        }
    }

    private void deleteFiles() {
        File[] theFiles = new File(mDir, "files").listFiles();
        for (File theFile : theFiles == null ? new File[0] : theFiles) {
            theFile.delete();
        }
    }

    private static List<String> split(String aList) {
        return aList.isEmpty() ? new ArrayList<String>() : Arrays.asList(aList.split(","));
    }

    // ---- bytes ----

    private static int u16(byte[] aBytes, int aAt) {
        return (aBytes[aAt] & 0xFF) | (aBytes[aAt + 1] & 0xFF) << 8;
    }

    private static int crc(int aSeed, byte[] aBytes, int aFrom, int aTo) {
        int theCrc = aSeed;
        for (int i = aFrom; i < aTo; i++) {
            theCrc = CRC.get16(theCrc, aBytes[i]);
        }
        return theCrc;
    }

    /** COBS with a zero byte before and after; every block but a full one ends in an implied zero. */
    private static byte[] cobs(byte[] aFrame) {
        byte[] theOut = new byte[aFrame.length + aFrame.length / 254 + 3];
        int theCodeAt = 1;
        int theAt = 2;
        int theCode = 1;
        for (byte theByte : aFrame) {
            if (theByte != 0) {
                theOut[theAt++] = theByte;
                theCode++;
            }
            if (theByte == 0 || theCode == 0xFF) {
                theOut[theCodeAt] = (byte) theCode;
                theCode = 1;
                theCodeAt = theAt++;
            }
        }
        theOut[theCodeAt] = (byte) theCode;
        return Arrays.copyOf(theOut, theAt + 1);
    }

    /** Decodes a COBS block run; the frame's own length field says where it ends. */
    private static byte[] uncobs(byte[] aBytes, int aFrom, int aTo) {
        ByteArrayOutputStream theOut = new ByteArrayOutputStream();
        for (int i = aFrom; i < aTo; ) {
            int theCode = aBytes[i++] & 0xFF;
            for (int j = 1; j < theCode && i < aTo; j++) {
                theOut.write(aBytes[i++]);
            }
            if (theCode < 0xFF) {
                theOut.write(0);
            }
        }
        return theOut.toByteArray();
    }

    private static String hex(byte[] aBytes) {
        StringBuilder theHex = new StringBuilder();
        for (byte theByte : aBytes) {
            theHex.append(String.format("%02x", theByte));
        }
        return theHex.toString();
    }

    private static byte[] unhex(String aHex) {
        byte[] theBytes = new byte[aHex.length() / 2];
        for (int i = 0; i < theBytes.length; i++) {
            theBytes[i] = (byte) Integer.parseInt(aHex.substring(2 * i, 2 * i + 2), 16);
        }
        return theBytes;
    }

    /** Writes the collar's activity files: FIT, as CONTRACT.md §1 lays out the dog events. */
    static final class FitWriter {
        /** Per message: {field number, size, base type}. */
        private static final int[][] FILE_ID = {{0, 1, 0x00}, {1, 2, 0x84}, {2, 2, 0x84}, {3, 4, 0x8C}, {4, 4, 0x86}};
        private static final int[][][] EVENTS = {
                {{253, 4, 0x86}, {0, 1, 0x02}, {1, 1, 0x02}, {2, 1, 0x02}},
                {{253, 4, 0x86}, {0, 1, 0x02}, {1, 1, 0x02}, {2, 1, 0x02}},
                {{253, 4, 0x86}, {0, 4, 0x86}, {1, 1, 0x02}, {2, 1, 0x02}},
                {{253, 4, 0x86}, {0, 2, 0x84}, {1, 1, 0x02}, {2, 1, 0x02}, {3, 2, 0x84}},
                {{253, 4, 0x86}, {0, 1, 0x02}, {1, 2, 0x84}},
        };

        interface Clock {
            long collarTimeOf(long aUnixMs);
        }

        /** A file id (activity, the collar's product and unit id), then each event {mesg, unixMs, values...}. */
        static byte[] activity(int aProduct, long aSerial, long aCreated, List<long[]> aEvents, Clock aClock) {
            ByteArrayOutputStream theRecords = new ByteArrayOutputStream();
            define(theRecords, 0, 0, FILE_ID);
            data(theRecords, 0, FILE_ID, new long[] {4, 1, aProduct, aSerial, aCreated});
            Set<Integer> theDefined = new HashSet<>();
            for (long[] theEvent : aEvents) {
                int theLocal = (int) theEvent[0] - BARK + 1;
                if (theDefined.add(theLocal)) {
                    define(theRecords, theLocal, (int) theEvent[0], EVENTS[theLocal - 1]);
                }
                long[] theValues = Arrays.copyOfRange(theEvent, 1, 6);
                theValues[0] = aClock.collarTimeOf(theEvent[1]);
                data(theRecords, theLocal, EVENTS[theLocal - 1], theValues);
            }
            ByteBuffer theFile = ByteBuffer.allocate(14 + theRecords.size() + 2).order(ByteOrder.LITTLE_ENDIAN);
            theFile.put((byte) 14).put((byte) 0x20).putShort((short) 2100).putInt(theRecords.size())
                    .put(".FIT".getBytes(StandardCharsets.US_ASCII));
            theFile.putShort((short) crc(0, theFile.array(), 0, 12));
            theFile.put(theRecords.toByteArray());
            theFile.putShort((short) crc(0, theFile.array(), 0, theFile.position()));
            return theFile.array();
        }

        private static void define(ByteArrayOutputStream aOut, int aLocal, int aMesg, int[][] aFields) {
            aOut.write(0x40 | aLocal);
            aOut.write(0);
            aOut.write(0);
            aOut.write(aMesg);
            aOut.write(aMesg >> 8);
            aOut.write(aFields.length);
            for (int[] theField : aFields) {
                aOut.write(theField[0]);
                aOut.write(theField[1]);
                aOut.write(theField[2]);
            }
        }

        private static void data(ByteArrayOutputStream aOut, int aLocal, int[][] aFields, long[] aValues) {
            aOut.write(aLocal);
            for (int i = 0; i < aFields.length; i++) {
                for (int theByte = 0; theByte < aFields[i][1]; theByte++) {
                    aOut.write((int) (aValues[i] >> (8 * theByte)));
                }
            }
        }
    }
}
