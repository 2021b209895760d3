package com.garmin.android.apps.gdog;

import android.database.sqlite.SQLiteDatabase;

import com.garmin.fit.Decode;
import com.garmin.fit.Mesg;
import com.garmin.fit.MesgListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A collar's activity file, as the collar sync reads it and stores its events for the dog
 * that wears the collar. It is a normal FIT file: 14-byte header (".FIT"), definition and data
 * records, file CRC (CRC-16/ARC as com.garmin.fit.CRC); in the collar's directory it has data type
 * 0x80 (FIT), sub type 0x2C (activity) and the READ flag. FIT time = seconds since 1989-12-31
 * 00:00 UTC (unix = FIT + 631065600). All multi-byte fields are little-endian (architecture 0).
 * The dog events use manufacturer-range message numbers:
 * <pre>
 * mesg   event           fields (number: base type)
 * 65280  bark            253 timestamp u32; 0 bark_count u8; 1 correction u8; 2 intensity u8
 * 65281  containment     253 timestamp u32; 0 type u8 (0 warning, 1 breach); 1 correction u8; 2 intensity u8
 * 65282  kat (keep-away  253 timestamp u32; 0 tag_serial u32; 1 correction u8; 2 intensity u8
 *        tag)
 * 65283  training        253 timestamp u32; 0 session u16 (events of one session share it);
 *        (handheld        1 correction u8; 2 intensity u8; 3 duration_s u16
 *        remote)
 * 65284  active minutes  253 timestamp u32 (start of the span); 0 level u8 (0 low, 1 medium,
 *                        2 high); 1 minutes u16
 * </pre>
 * Base types: u8 0x02, u16 0x84, u32 0x86. correction bits: bit 0 stim, bit 1 vibe, bit 2 tone;
 * intensity = stim level 0-10 (0 without stim). A file holds any mix of these, in time order;
 * other messages are skipped. The training events of one session number become one REMOTE
 * training session, from its first event to the end of its last.
 * Event time on the phone (ms) = (FIT time + 631065600 + (phone time - collar time)) * 1000, with
 * the phone and collar times of the collar's last time message (5097), as receivedFile gives them.
 */
public final class CollarActivityFile
{
    public static final int MESG_BARK = 65280;
    public static final int MESG_CONTAINMENT = 65281;
    public static final int MESG_KAT = 65282;
    public static final int MESG_TRAINING = 65283;
    public static final int MESG_ACTIVE_MINUTES = 65284;
    public static final long FIT_EPOCH_OFFSET_S = 631065600L;
    private static final int FIELD_TIMESTAMP = 253;

    private CollarActivityFile()
    {
    }

    /**
     * Decodes the file and stores its events for the dog, all or none. Throws when the file is not
     * a whole FIT file.
     */
    public static void store(File aFile, DbIdType aDogId, int aPhoneTime, int aCollarTime) throws IOException
    {
        final ArrayList<Mesg> theMesgs = new ArrayList<>();
        InputStream theStream = new BufferedInputStream(new FileInputStream(aFile));
        try
        {
            new Decode().read(theStream, new MesgListener()
            {
                @Override
                public void onMesg(Mesg aMesg)
                {
                    theMesgs.add(aMesg);
                }
            });
        }
        finally
        {
            theStream.close();
        }
        long theShiftS = FIT_EPOCH_OFFSET_S + ((long) aPhoneTime - aCollarTime);
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        LinkedHashMap<Integer, ArrayList<Mesg>> theSessions = new LinkedHashMap<>();
        SQLiteDatabase theSql = theDatabase.getDatabase();
        theSql.beginTransaction();
        try
        {
            for (Mesg theMesg : theMesgs)
            {
                Long theTimestamp = theMesg.getFieldLongValue(FIELD_TIMESTAMP, 0);
                if (theTimestamp == null)
                {
                    continue;
                }
                long theTime = (theTimestamp + theShiftS) * 1000L;
                int theCorrection = value(theMesg, 1);
                int theIntensity = value(theMesg, 2);
                switch (theMesg.getNum())
                {
                    case MESG_BARK:
                        theDatabase.insertBarkEvent(aDogId, theTime, value(theMesg, 0), theCorrection, theIntensity);
                        break;
                    case MESG_CONTAINMENT:
                        theDatabase.insertContainmentEvent(aDogId, theTime, value(theMesg, 0) == 1 ? ContainmentEventType.BREACH
                            : ContainmentEventType.WARNING, theCorrection, theIntensity);
                        break;
                    case MESG_KAT:
                        theDatabase.insertKatEvent(aDogId, theTime, value(theMesg, 0) & 0xFFFFFFFFL, theCorrection, theIntensity);
                        break;
                    case MESG_TRAINING:
                        if (!theSessions.containsKey(value(theMesg, 0)))
                        {
                            theSessions.put(value(theMesg, 0), new ArrayList<Mesg>());
                        }
                        theSessions.get(value(theMesg, 0)).add(theMesg);
                        break;
                    case MESG_ACTIVE_MINUTES:
                        theDatabase.insertIntensityMinutes(aDogId, theTime, value(theMesg, 0), value(theMesg, 1));
                        break;
                    default:
                        break;
                }
            }
            for (ArrayList<Mesg> theSession : theSessions.values())
            {
                Mesg theLast = theSession.get(theSession.size() - 1);
                long theStart = (theSession.get(0).getFieldLongValue(FIELD_TIMESTAMP, 0) + theShiftS) * 1000L;
                long theStop = (theLast.getFieldLongValue(FIELD_TIMESTAMP, 0) + theShiftS + value(theLast, 3)) * 1000L;
                long theSessionId = theDatabase.insertTrainingSession(aDogId, TrainingSessionType.REMOTE, theStart, theStop, null);
                for (Mesg theEvent : theSession)
                {
                    theDatabase.insertTrainingEvent(theSessionId, (theEvent.getFieldLongValue(FIELD_TIMESTAMP, 0) + theShiftS) * 1000L,
                                                    value(theEvent, 1), value(theEvent, 2), value(theEvent, 3));
                }
            }
            theSql.setTransactionSuccessful();
        }
        finally
        {
            theSql.endTransaction();
        }
    }

    /**
     * The field's value, 0 when absent or invalid.
     */
    private static int value(Mesg aMesg, int aField)
    {
        Long theValue = aMesg.getFieldLongValue(aField, 0);
        return theValue == null ? 0 : theValue.intValue();
    }
}
