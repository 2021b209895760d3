/*
 * Pairing runs as a chain of callbacks on one CollarSession. createCollarForDog arms a single
 * timeout and starts the session. Its anonymous client asks for capabilities on connect, then
 * starts reading the device file when the capabilities arrive, and passes the finished file to
 * storeCollar. Every failure path, and the timeout, ends in finishSetup. finishSetup clears
 * mSession, so only the first outcome reaches the listener and later callbacks change nothing.
 */
package com.garmin.android.apps.gdog;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;

import com.garmin.android.lib.base.BaseContext;
import com.garmin.android.lib.base.FileUtils;
import com.garmin.android.lib.base.system.Logger;
import com.garmin.android.gfdi.training.CapabilitiesMessageInitiator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The dog a collar is being set up for, and whether the user may take a collar from the dog that
 * wears it (an admin of that dog's family may).
 *
 * Pairing (createCollarForDog) connects the collar (CONFIGURATION), asks its capabilities
 * (5096) and reads its device description (GarminDevice.xml, file 65533: PartNumber,
 * SoftwareVersion (350 = 3.50), Description, Id = unit id). It stores the collar row (id and
 * bluetooth_id = the MAC text, part number, firmware version, device name, unit id, the raw 5096
 * payload as capabilities), takes the collar off a dog that wore it, gives it to the dog
 * (SaveDog), then calls collar.databaseUpdated() (the capabilities broadcast and the collar's
 * first sync) and collarSetupSuccess. A failure, or no result within SETUP_TIMEOUT_MS, gives
 * collarSetupFailed.
 */
public class CollarFoundController extends SharedCollarFoundControllerIntf
{
    private static final String TAG = CollarFoundController.class.getSimpleName();
    /**
     * One minute covers the whole pairing, from the connect to the stored row. Nothing resets it
     * between steps.
     */
    public static final int SETUP_TIMEOUT_MS = 60 * 1000;
    private static final int CAPABILITIES_MESSAGE = CapabilitiesMessageInitiator.MESSAGEID;
    private static final int DEVICE_XML_FILE = 65533;

    private ClientCollarSetupControllerIntf mListener;
    private final CollarFactoryIntf mCollarFactory;
    /**
     * A main-looper handler, so the timeout and the posted session release both run on the main
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The session of the setup in progress. finishSetup sets it to null, which is what makes later
     * callbacks and a late timeout end in nothing.
     */
    private CollarSession mSession;

    private final Runnable mSetupTimeout = new Runnable()
    {
        @Override
        public void run()
        {
            // A timeout counts as a failure, like any error callback.
            finishSetup(false);
        }
    };

    public CollarFoundController(CollarFactoryIntf aCollarFactory, ClientCollarSetupControllerIntf aListener)
    {
        mCollarFactory = aCollarFactory;
        mListener = aListener;
    }

    @Override
    public void createCollarForDog(final DbIdType aDogId, final byte[] aBluetoothId)
    {
        // The dog must exist, because its name is read below without a null check.
        DogType theDog = getDog(aDogId);
        // The earlier timeout is removed first, so a second call starts a full new minute and no
        // earlier timeout fires into this setup.
        mHandler.removeCallbacks(mSetupTimeout);
        mHandler.postDelayed(mSetupTimeout, SETUP_TIMEOUT_MS);
        mSession = new CollarSession(mCollarFactory, aBluetoothId, CollarUsage.CONFIGURATION, theDog.getName(),
                                     new int[]{CAPABILITIES_MESSAGE}, new CollarSession.Client()
        {
            // Set once, by the first capabilities request. It stops a reconnect or a repeated
            // message from starting the file read a second time.
            private byte[] mCapabilities;

            @Override
            public void connected(CollarIntf aCollar)
            {
                // A reconnect after the capabilities have arrived does not ask for them again.
                if (mCapabilities == null)
                {
                    mSession.requestMessage(CAPABILITIES_MESSAGE);
                }
            }

            @Override
            public void receivedRequestFrom(CollarIntf aCollar, int aMessageId, byte[] aPayload)
            {
                // Other message ids, and any capabilities message after the first, are ignored.
                if (aMessageId == CAPABILITIES_MESSAGE && mCapabilities == null)
                {
                    mCapabilities = aPayload;
                    // A fixed cache path: every setup writes the same file, and storeCollar
                    // deletes it once it has been read.
                    final File theFile = new File(BaseContext.getContext().getCacheDir(), "GarminDevice.xml");
                    mSession.withCollar(new CollarSession.CollarWork()
                    {
                        @Override
                        public void run(CollarIntf aCollar, CollarObserverIntf aObserver)
                        {
                            aCollar.receiveFile(DEVICE_XML_FILE, theFile.getPath(), aObserver);
                        }
                    });
                }
            }

            @Override
            public void receivedFile(int aFileIndex, String aFilePath, CollarIntf aCollar, int aPhoneTime, int aCollarTime)
            {
                // Only the device description file moves setup on; any other received file is
                // ignored.
                if (aFileIndex == DEVICE_XML_FILE)
                {
                    // mCapabilities is already set here, because the file read starts only after
                    // the capabilities arrive.
                    storeCollar(aDogId, aBluetoothId, mCapabilities, new File(aFilePath), aCollar);
                }
            }

            // Each failure callback below ends the setup as failed. After the first one, mSession
            // is null and the rest do nothing.
            @Override
            public void receiveFileFailed(int aFileIndex, String aFilePath, CollarIntf aCollar)
            {
                finishSetup(false);
            }

            @Override
            public void failedToConnect(CollarIntf aCollar)
            {
                finishSetup(false);
            }

            @Override
            public void errorOccurred(CollarIntf aCollar)
            {
                finishSetup(false);
            }

            @Override
            public void timedOut(CollarSession aSession, int aMessageId)
            {
                finishSetup(false);
            }
        });
        mSession.start();
    }

    private void storeCollar(DbIdType aDogId, byte[] aBluetoothId, byte[] aCapabilities, File aDeviceXml, CollarIntf aCollar)
    {
        String theXml;
        try
        {
            InputStream theStream = new FileInputStream(aDeviceXml);
            ByteArrayOutputStream theBytes = new ByteArrayOutputStream();
            FileUtils.copyFile(theStream, theBytes);
            // The whole file is decoded as UTF-8 text before the regex lookups.
            theXml = theBytes.toString("UTF-8");
        }
        catch (Exception e)
        {
            Logger.e(TAG, "Could not read the collar's device description: " + e);
            finishSetup(false);
            return;
        }
        // The file is deleted only after a successful read.
        aDeviceXml.delete();
        String theVersion = element(theXml, "SoftwareVersion");
        String theUnitId = element(theXml, "Id");
        ContentValues theValues = new ContentValues();
        theValues.put(GdogDatabase.COL_BLUETOOTH_ID, GdogDatabase.collarIdToString(aBluetoothId));
        theValues.put(GdogDatabase.COL_PART_NUMBER, element(theXml, "PartNumber"));
        // A dotted version is scaled to hundredths: "3.50" becomes 3.50 × 100 = 350, while "350"
        // stays 350. Math.round, rather than a cast, keeps a product that floating point leaves
        // just under a whole number from dropping by one. Text that is not a number throws
        // NumberFormatException, which this method does not catch.
        theValues.put(GdogDatabase.COL_FIRMWARE_VERSION, theVersion == null ? null
            : theVersion.contains(".") ? (int) Math.round(Double.parseDouble(theVersion) * 100) : Integer.valueOf(theVersion));
        theValues.put(GdogDatabase.COL_DEVICE_NAME, element(theXml, "Description"));
        theValues.put(GdogDatabase.COL_UNIT_ID, theUnitId == null ? null : Long.valueOf(theUnitId));
        theValues.put(GdogDatabase.COL_CAPABILITIES, aCapabilities);
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        theDatabase.saveCollar(aBluetoothId, theValues);
        // If another dog already wears this collar, that dog is saved again with a null collar, so
        // only one dog keeps it. The same dog is skipped here, since it is saved next anyway.
        DogType theOtherDog = theDatabase.getDogWithCollar(aBluetoothId);
        if (theOtherDog != null && !theOtherDog.getId().equals(aDogId))
        {
            FamilyServices.saveDog(FamilyServices.copyDog(theOtherDog, theOtherDog.getName(), theOtherDog.getCoverImage(),
                                                          theOtherDog.getAvatarImage(), null));
        }
        DogType theDog = theDatabase.getDog(aDogId);
        // This copy of the dog carries the new collar's bluetooth id.
        FamilyServices.saveDog(FamilyServices.copyDog(theDog, theDog.getName(), theDog.getCoverImage(),
                                                      theDog.getAvatarImage(), aBluetoothId));
        // Called after both saves, so the work it starts sees the new collar row and its owner.
        aCollar.databaseUpdated();
        finishSetup(true);
    }

    /**
     * The trimmed text of the XML element with this name, or null.
     */
    private static String element(String aXml, String aName)
    {
        // The name is not escaped, and only the first match counts. A tag with attributes, or text
        // that holds another tag, does not match, so element returns null. For example, "<Id> 42
        // </Id>" gives "42".
        Matcher theMatcher = Pattern.compile("<" + aName + ">([^<]*)</" + aName + ">").matcher(aXml);
        return theMatcher.find() ? theMatcher.group(1).trim() : null;
    }

    /**
     * Tells the listener and releases the collar. The release is posted, so that the sync that
     * databaseUpdated started takes the collar's link over first.
     */
    private void finishSetup(boolean aSuccess)
    {
        // The timeout is removed first, so it cannot fire after the outcome is known.
        mHandler.removeCallbacks(mSetupTimeout);
        final CollarSession theSession = mSession;
        // Only the first call goes on. A second failure or a late success finds the session null,
        // so the listener hears one outcome only.
        if (theSession == null)
        {
            return;
        }
        mSession = null;
        // The release is posted to the handler instead of run at once; the method's comment gives
        // the reason.
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                theSession.release();
            }
        });
        // A null listener still gets the release; only the notice is skipped.
        ClientCollarSetupControllerIntf theListener = mListener;
        if (theListener != null)
        {
            if (aSuccess)
            {
                theListener.collarSetupSuccess();
            }
            else
            {
                theListener.collarSetupFailed();
            }
        }
    }

    @Override
    public void setListener(ClientCollarSetupControllerIntf aListener)
    {
        mListener = aListener;
    }

    @Override
    public DogType getDog(DbIdType aDogId)
    {
        return GdogDatabase.getInstance().getDog(aDogId);
    }

    @Override
    public boolean isUserAdmin(byte[] aBluetoothId)
    {
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        DogType theDog = theDatabase.getDogWithCollar(aBluetoothId);
        DbIdType thePersonId = theDatabase.getLoggedInPersonId();
        // Gives false when no dog wears the collar, when nobody is logged in, or when the person
        // is not an admin of that dog's family.
        return theDog != null && thePersonId != null && theDatabase.isAdmin(theDog.getFamilyId(), thePersonId);
    }
}
