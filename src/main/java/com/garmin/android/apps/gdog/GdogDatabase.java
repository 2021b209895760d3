/*
 * Keeps the app's local model in one SQLite database, reached through a single process-wide
 * instance: open() creates or upgrades the schema and publishes the instance, and getInstance()
 * throws until that has happened, so open() must run before anything else. Callers pass model
 * objects and DbIdType ids, and each method turns ids into their stored text with idToString or
 * collarIdToString, runs parameterised SQL, and rebuilds model objects from cursors whose column
 * order is fixed by each select list. Foreign keys, switched on in open(), make deleting a family
 * remove its memberships and dogs, and deleting a training session remove its events. Public
 * methods that wrap several writes in a transaction are synchronized on the instance, so two of
 * them never interleave, and the queryString and queryLong helpers serve every one-value read.
 */
package com.garmin.android.apps.gdog;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garmin.android.lib.base.FileSystem;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * The app's database, gdog.sqlite in the app data path (FileSystem.getAppDataPath), opened once by
 * DatabaseIntf.initSqlite. It holds the whole local model: the login, persons, families and their
 * memberships, dogs, collars, the display family, a saved invitation and the app settings.
 *
 * Ids (DbIdType) are stored as upper-case UUID strings, the form the dog services use. A collar id
 * (DogType.getCollarId) is stored as the UTF-8 text of its bytes. Dates are milliseconds since the
 * epoch. All SQL takes its values as parameters.
 *
 * Tables:
 * <pre>
 * app        (id = 0, the single row)  signature, units, display_family_id
 * login      (one row while signed in) id, auth_token, refresh_token, person_id, first_sync_done
 * person     id, first_name, last_name, user_name
 * family     id, name
 * membership family_id -> family, person_id -> person, is_admin, position (server order)
 * dog        id, family_id -> family, name, gender, primary_breed, weight (kg), birth_date,
 *            cover_image, avatar_image, collar_id, stim_enabled, vibe_enabled, tone_enabled,
 *            stim_autorise, stim_level, battery_level
 * collar     id (the dog's collar_id), bluetooth_id, part_number, firmware_version, device_name,
 *            unit_id, capabilities, sync_state, last_sync_time, last_successful_sync_time,
 *            key_fob_level, stim_level (remote), battery_level (0-5),
 *            bark_mode, barks_allowed, bark_custom_barks, bark_stim_enabled, bark_vibe_enabled,
 *            bark_tone_enabled, bark_stim_autorise, bark_stim_level,
 *            fence_enabled, fence_radius (m), fence_stim_enabled, fence_vibe_enabled,
 *            fence_tone_enabled, fence_stim_autorise, fence_stim_level
 * invitation (id = 0, at most one row) value, is_link, saved_time
 * tag        id (family tag id), dog_id, position (the dog's list order), serial, serial_str,
 *            nickname, enabled, stim_enabled, vibe_enabled, tone_enabled, stim_autorise,
 *            stim_level, range (0-6), battery_low
 * bark_event, containment_event, kat_event: dog_id, time, the event's own columns,
 *            stim, tone, vibe (0/1), intensity
 * training_session id, dog_id, type (APP, REMOTE), start_time, stop_time, trainer_name
 * training_event session_id, time, stim, tone, vibe, intensity, duration (s)
 * intensity_minutes dog_id, time (start of the span), level (0 low, 1 medium, 2 high), minutes
 * </pre>
 * Removing a family removes its memberships and its dogs. A server sync rewrites the dog rows,
 * so the tags, events and minutes of a dog hang on its id without a foreign key, and
 * removeDog removes them.
 */
public class GdogDatabase
{
    /**
     * File name joined to FileSystem.getAppDataPath() in open(); the resulting path is also what
     * open() compares to decide whether the current instance can be kept.
     */
    public static final String DATABASE_NAME = "gdog.sqlite";

    /**
     * Schema version, kept in PRAGMA user_version. A later schema adds its steps in upgrade().
     */
    static final int VERSION = 2;

    /**
     * These names feed the ContentValues calls and the drop and clear loops, while the SQL strings
     * below spell the same names out literally, so a rename has to change both places.
     */
    public static final String TABLE_APP = "app";
    public static final String TABLE_LOGIN = "login";
    public static final String TABLE_PERSON = "person";
    public static final String TABLE_FAMILY = "family";
    public static final String TABLE_MEMBERSHIP = "membership";
    public static final String TABLE_DOG = "dog";
    public static final String TABLE_COLLAR = "collar";
    public static final String TABLE_INVITATION = "invitation";
    public static final String TABLE_TAG = "tag";
    public static final String TABLE_BARK_EVENT = "bark_event";
    public static final String TABLE_CONTAINMENT_EVENT = "containment_event";
    public static final String TABLE_KAT_EVENT = "kat_event";
    public static final String TABLE_TRAINING_SESSION = "training_session";
    public static final String TABLE_TRAINING_EVENT = "training_event";
    public static final String TABLE_INTENSITY_MINUTES = "intensity_minutes";

    // app
    public static final String COL_SIGNATURE = "signature";
    /**
     * Holds a Units enum name; getUnits turns it back with Units.valueOf, which throws
     * IllegalArgumentException for a name Units does not declare.
     */
    public static final String COL_UNITS = "units";
    public static final String COL_DISPLAY_FAMILY_ID = "display_family_id";
    // login
    public static final String COL_AUTH_TOKEN = "auth_token";
    public static final String COL_REFRESH_TOKEN = "refresh_token";
    public static final String COL_PERSON_ID = "person_id";
    /**
     * Stored as 0 or 1: addLogin always writes 0 and setFirstSyncDone writes 1, and
     * isFirstSyncDone counts only rows holding exactly 1.
     */
    public static final String COL_FIRST_SYNC_DONE = "first_sync_done";
    // person
    public static final String COL_FIRST_NAME = "first_name";
    public static final String COL_LAST_NAME = "last_name";
    public static final String COL_USER_NAME = "user_name";
    // family, dog
    public static final String COL_ID = "id";
    public static final String COL_NAME = "name";
    // membership
    public static final String COL_FAMILY_ID = "family_id";
    public static final String COL_IS_ADMIN = "is_admin";
    /**
     * Server order of a family's members; getMemberIds, getMembers and getAdmin sort by it and
     * then by person_id, so equal positions still give a fixed order.
     */
    public static final String COL_POSITION = "position";
    // dog
    public static final String COL_GENDER = "gender";
    public static final String COL_PRIMARY_BREED = "primary_breed";
    public static final String COL_WEIGHT = "weight";
    public static final String COL_BIRTH_DATE = "birth_date";
    public static final String COL_COVER_IMAGE = "cover_image";
    public static final String COL_AVATAR_IMAGE = "avatar_image";
    /**
     * Text form of the dog's collar id bytes from collarIdToString; the collar table's id holds
     * the same text, which is how setBatteryLevel and getLoggedInPersonsCollarIds link dogs to
     * collars.
     */
    public static final String COL_COLLAR_ID = "collar_id";
    public static final String COL_STIM_ENABLED = "stim_enabled";
    public static final String COL_VIBE_ENABLED = "vibe_enabled";
    public static final String COL_TONE_ENABLED = "tone_enabled";
    public static final String COL_STIM_AUTORISE = "stim_autorise";
    public static final String COL_STIM_LEVEL = "stim_level";
    /**
     * On the dog row this is written by saveDog and by setBatteryLevel, which clamps it to 0-5
     * first.
     */
    public static final String COL_BATTERY_LEVEL = "battery_level";
    // collar
    public static final String COL_BLUETOOTH_ID = "bluetooth_id";
    public static final String COL_PART_NUMBER = "part_number";
    public static final String COL_FIRMWARE_VERSION = "firmware_version";
    public static final String COL_DEVICE_NAME = "device_name";
    public static final String COL_UNIT_ID = "unit_id";
    public static final String COL_CAPABILITIES = "capabilities";
    /**
     * Holds a CollarSyncState enum name, written by setCollarSyncState.
     */
    public static final String COL_SYNC_STATE = "sync_state";
    public static final String COL_LAST_SYNC_TIME = "last_sync_time";
    public static final String COL_LAST_SUCCESSFUL_SYNC_TIME = "last_successful_sync_time";
    public static final String COL_KEY_FOB_LEVEL = "key_fob_level";
    public static final String COL_BARK_MODE = "bark_mode";
    public static final String COL_BARKS_ALLOWED = "barks_allowed";
    public static final String COL_BARK_CUSTOM_BARKS = "bark_custom_barks";
    public static final String COL_BARK_STIM_ENABLED = "bark_stim_enabled";
    public static final String COL_BARK_VIBE_ENABLED = "bark_vibe_enabled";
    public static final String COL_BARK_TONE_ENABLED = "bark_tone_enabled";
    public static final String COL_BARK_STIM_AUTORISE = "bark_stim_autorise";
    public static final String COL_BARK_STIM_LEVEL = "bark_stim_level";
    public static final String COL_FENCE_ENABLED = "fence_enabled";
    public static final String COL_FENCE_RADIUS = "fence_radius";
    public static final String COL_FENCE_STIM_ENABLED = "fence_stim_enabled";
    public static final String COL_FENCE_VIBE_ENABLED = "fence_vibe_enabled";
    public static final String COL_FENCE_TONE_ENABLED = "fence_tone_enabled";
    public static final String COL_FENCE_STIM_AUTORISE = "fence_stim_autorise";
    public static final String COL_FENCE_STIM_LEVEL = "fence_stim_level";
    // tag
    public static final String COL_DOG_ID = "dog_id";
    /**
     * Numeric tag serial; getKatDetails matches it against kat_event.tag_serial to name an
     * encounter after the dog's tag.
     */
    public static final String COL_SERIAL = "serial";
    public static final String COL_SERIAL_STR = "serial_str";
    public static final String COL_NICKNAME = "nickname";
    public static final String COL_ENABLED = "enabled";
    /**
     * Written only through saveTag and read only through getTagRange, which gives 0 both for a
     * stored 0 and for a tag id with no row.
     */
    public static final String COL_RANGE = "range";
    public static final String COL_BATTERY_LOW = "battery_low";
    // events
    public static final String COL_TIME = "time";
    public static final String COL_STIM = "stim";
    public static final String COL_TONE = "tone";
    public static final String COL_VIBE = "vibe";
    public static final String COL_INTENSITY = "intensity";
    /**
     * Per bark event; getBarkCount sums it over a range, while getBarkDetails reports each event
     * with at least 1 bark.
     */
    public static final String COL_BARK_COUNT = "bark_count";
    public static final String COL_TYPE = "type";
    public static final String COL_TAG_SERIAL = "tag_serial";
    public static final String COL_START_TIME = "start_time";
    public static final String COL_STOP_TIME = "stop_time";
    public static final String COL_TRAINER_NAME = "trainer_name";
    public static final String COL_SESSION_ID = "session_id";
    public static final String COL_DURATION = "duration";
    /**
     * Index into the {low, medium, high} array of getIntensityMinutes; rows with a level outside
     * 0-2 are stored but never counted there.
     */
    public static final String COL_LEVEL = "level";
    public static final String COL_MINUTES = "minutes";
    // invitation
    public static final String COL_VALUE = "value";
    /**
     * 1 unless the saved value matches UUID_PATTERN as a whole, in which case it is 0 and the
     * value is taken as a family id.
     */
    public static final String COL_IS_LINK = "is_link";
    public static final String COL_SAVED_TIME = "saved_time";

    /**
     * Version-1 schema. The CHECK (id = 0) on app and invitation lets each hold one row only, so
     * every access addresses it with id = 0. The ON DELETE CASCADE clauses act only because open()
     * switches foreign keys on. createTables runs these before VERSION_2_STATEMENTS, whose ALTER
     * TABLE collar steps need the collar table to exist.
     */
    private static final String[] CREATE_STATEMENTS = {
        "CREATE TABLE app (id INTEGER PRIMARY KEY CHECK (id = 0), signature TEXT NOT NULL,"
            + " units TEXT NOT NULL, display_family_id TEXT)",
        "CREATE TABLE login (id TEXT PRIMARY KEY, auth_token TEXT NOT NULL, refresh_token TEXT,"
            + " person_id TEXT, first_sync_done INTEGER NOT NULL DEFAULT 0)",
        "CREATE TABLE person (id TEXT PRIMARY KEY, first_name TEXT NOT NULL DEFAULT '',"
            + " last_name TEXT NOT NULL DEFAULT '', user_name TEXT NOT NULL DEFAULT '')",
        "CREATE TABLE family (id TEXT PRIMARY KEY, name TEXT NOT NULL)",
        "CREATE TABLE membership (family_id TEXT NOT NULL REFERENCES family(id) ON DELETE CASCADE,"
            + " person_id TEXT NOT NULL REFERENCES person(id) ON DELETE CASCADE,"
            + " is_admin INTEGER NOT NULL DEFAULT 0, position INTEGER NOT NULL DEFAULT 0,"
            + " PRIMARY KEY (family_id, person_id))",
        "CREATE TABLE dog (id TEXT PRIMARY KEY, family_id TEXT REFERENCES family(id) ON DELETE CASCADE,"
            + " name TEXT NOT NULL, gender TEXT, primary_breed TEXT, weight REAL, birth_date INTEGER,"
            + " cover_image BLOB, avatar_image BLOB, collar_id TEXT,"
            + " stim_enabled INTEGER NOT NULL DEFAULT 0, vibe_enabled INTEGER NOT NULL DEFAULT 0,"
            + " tone_enabled INTEGER NOT NULL DEFAULT 1, stim_autorise INTEGER NOT NULL DEFAULT 0,"
            + " stim_level INTEGER NOT NULL DEFAULT 0, battery_level INTEGER)",
        "CREATE TABLE collar (id TEXT PRIMARY KEY, bluetooth_id TEXT, part_number TEXT,"
            + " firmware_version INTEGER, device_name TEXT, unit_id INTEGER, capabilities BLOB,"
            + " sync_state TEXT, last_sync_time INTEGER, last_successful_sync_time INTEGER,"
            + " key_fob_level INTEGER)",
        "CREATE TABLE invitation (id INTEGER PRIMARY KEY CHECK (id = 0), value TEXT NOT NULL,"
            + " is_link INTEGER NOT NULL, saved_time INTEGER NOT NULL)",
        "CREATE INDEX membership_person ON membership (person_id)",
        "CREATE INDEX dog_family ON dog (family_id)",
    };

    /**
     * Version 2: what the collar jobs keep (per-collar settings, tags, activity).
     */
    private static final String[] VERSION_2_STATEMENTS = {
        "ALTER TABLE collar ADD COLUMN stim_level INTEGER",
        "ALTER TABLE collar ADD COLUMN battery_level INTEGER",
        "ALTER TABLE collar ADD COLUMN bark_mode INTEGER",
        "ALTER TABLE collar ADD COLUMN barks_allowed TEXT",
        "ALTER TABLE collar ADD COLUMN bark_custom_barks INTEGER",
        "ALTER TABLE collar ADD COLUMN bark_stim_enabled INTEGER",
        "ALTER TABLE collar ADD COLUMN bark_vibe_enabled INTEGER",
        "ALTER TABLE collar ADD COLUMN bark_tone_enabled INTEGER",
        "ALTER TABLE collar ADD COLUMN bark_stim_autorise INTEGER",
        "ALTER TABLE collar ADD COLUMN bark_stim_level INTEGER",
        "ALTER TABLE collar ADD COLUMN fence_enabled INTEGER",
        "ALTER TABLE collar ADD COLUMN fence_radius REAL",
        "ALTER TABLE collar ADD COLUMN fence_stim_enabled INTEGER",
        "ALTER TABLE collar ADD COLUMN fence_vibe_enabled INTEGER",
        "ALTER TABLE collar ADD COLUMN fence_tone_enabled INTEGER",
        "ALTER TABLE collar ADD COLUMN fence_stim_autorise INTEGER",
        "ALTER TABLE collar ADD COLUMN fence_stim_level INTEGER",
        "CREATE TABLE tag (id TEXT PRIMARY KEY, dog_id TEXT NOT NULL, position INTEGER NOT NULL,"
            + " serial INTEGER NOT NULL, serial_str TEXT, nickname TEXT, enabled INTEGER NOT NULL DEFAULT 1,"
            + " stim_enabled INTEGER NOT NULL DEFAULT 0, vibe_enabled INTEGER NOT NULL DEFAULT 0,"
            + " tone_enabled INTEGER NOT NULL DEFAULT 1, stim_autorise INTEGER NOT NULL DEFAULT 0,"
            + " stim_level INTEGER NOT NULL DEFAULT 0, range INTEGER NOT NULL DEFAULT 0,"
            + " battery_low INTEGER NOT NULL DEFAULT 0)",
        "CREATE TABLE bark_event (dog_id TEXT NOT NULL, time INTEGER NOT NULL, bark_count INTEGER NOT NULL,"
            + " stim INTEGER NOT NULL, tone INTEGER NOT NULL, vibe INTEGER NOT NULL, intensity INTEGER NOT NULL)",
        "CREATE TABLE containment_event (dog_id TEXT NOT NULL, time INTEGER NOT NULL, type TEXT NOT NULL,"
            + " stim INTEGER NOT NULL, tone INTEGER NOT NULL, vibe INTEGER NOT NULL, intensity INTEGER NOT NULL)",
        "CREATE TABLE kat_event (dog_id TEXT NOT NULL, time INTEGER NOT NULL, tag_serial INTEGER NOT NULL,"
            + " stim INTEGER NOT NULL, tone INTEGER NOT NULL, vibe INTEGER NOT NULL, intensity INTEGER NOT NULL)",
        "CREATE TABLE training_session (id INTEGER PRIMARY KEY AUTOINCREMENT, dog_id TEXT NOT NULL,"
            + " type TEXT NOT NULL, start_time INTEGER NOT NULL, stop_time INTEGER NOT NULL, trainer_name TEXT)",
        "CREATE TABLE training_event (session_id INTEGER NOT NULL REFERENCES training_session(id) ON DELETE CASCADE,"
            + " time INTEGER NOT NULL, stim INTEGER NOT NULL, tone INTEGER NOT NULL, vibe INTEGER NOT NULL,"
            + " intensity INTEGER NOT NULL, duration INTEGER NOT NULL)",
        "CREATE TABLE intensity_minutes (dog_id TEXT NOT NULL, time INTEGER NOT NULL, level INTEGER NOT NULL,"
            + " minutes INTEGER NOT NULL)",
        "CREATE INDEX tag_dog ON tag (dog_id, position)",
        "CREATE INDEX bark_event_dog ON bark_event (dog_id, time)",
        "CREATE INDEX containment_event_dog ON containment_event (dog_id, time)",
        "CREATE INDEX kat_event_dog ON kat_event (dog_id, time)",
        "CREATE INDEX training_session_dog ON training_session (dog_id, start_time)",
        "CREATE INDEX intensity_minutes_dog ON intensity_minutes (dog_id, time)",
    };

    /**
     * The tables that hang on a dog's id (removeDog clears them).
     */
    private static final String[] DOG_DATA_TABLES = {
        TABLE_TAG, TABLE_BARK_EVENT, TABLE_CONTAINMENT_EVENT, TABLE_KAT_EVENT, TABLE_TRAINING_SESSION,
        TABLE_INTENSITY_MINUTES
    };

    /**
     * Tables in drop order (children first).
     */
    private static final String[] TABLES = {
        TABLE_TRAINING_EVENT, TABLE_TRAINING_SESSION, TABLE_INTENSITY_MINUTES, TABLE_KAT_EVENT,
        TABLE_CONTAINMENT_EVENT, TABLE_BARK_EVENT, TABLE_TAG, TABLE_INVITATION, TABLE_COLLAR, TABLE_DOG, TABLE_MEMBERSHIP, TABLE_FAMILY, TABLE_PERSON,
        TABLE_LOGIN, TABLE_APP
    };

    /**
     * Charset for turning collar id bytes into stored text and back; the round trip gives back the
     * same bytes only when they form valid UTF-8, since new String replaces malformed sequences.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * The 8-4-4-4-12 hex form in either case; saveInvitation uses matches(), so the whole string
     * must have this form, and the same id with a leading space counts as a link.
     */
    private static final Pattern UUID_PATTERN =
        Pattern.compile("[0-9A-Fa-f]{8}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{12}");

    /**
     * The one open database; it is read and replaced only inside the synchronized static methods,
     * which lock on the class rather than on the instance.
     */
    private static GdogDatabase sInstance;

    /**
     * The connection this instance owns; open() closes it when the app data path changes, and
     * getDatabase hands the same object to callers.
     */
    private final SQLiteDatabase mDatabase;
    /**
     * The file mDatabase was opened on; open() compares it with File.equals against the current
     * app data path to see whether a reopen is needed.
     */
    private final File mFile;

    /**
     * Private so instances come only from open(), after the schema has been created or upgraded.
     */
    private GdogDatabase(SQLiteDatabase aDatabase, File aFile)
    {
        mDatabase = aDatabase;
        mFile = aFile;
    }

    /**
     * Opens (and creates or upgrades) gdog.sqlite in the app data path. Later calls keep the open
     * database while the app data path stays the same.
     */
    public static synchronized void open()
    {
        File theDirectory = new File(FileSystem.getAppDataPath());
        File theFile = new File(theDirectory, DATABASE_NAME);
        // Reopens when nothing is open yet or when FileSystem.getAppDataPath() now leads to
        // another file; otherwise a repeated call changes nothing.
        if (sInstance == null || !sInstance.mFile.equals(theFile))
        {
            if (sInstance != null)
            {
                // The old connection is closed before the new file is opened, and sInstance is
                // cleared first so that if opening the new file throws, getInstance reports no
                // database instead of handing out a closed one.
                sInstance.mDatabase.close();
                sInstance = null;
            }
            // openOrCreateDatabase creates the database file but not missing parent folders, so
            // the folder is made first; mkdirs does nothing when it already exists.
            theDirectory.mkdirs();
            SQLiteDatabase theDatabase = SQLiteDatabase.openOrCreateDatabase(theFile, null);
            // Foreign key enforcement is a per-connection setting that SQLite leaves off by
            // default; without it none of the ON DELETE CASCADE rules would fire and removeFamily
            // would leave memberships and dogs behind. It is set before createOrUpgrade so the
            // schema work runs under the same rules.
            theDatabase.setForeignKeyConstraintsEnabled(true);
            GdogDatabase theInstance = new GdogDatabase(theDatabase, theFile);
            // Runs before sInstance is assigned, so an exception from the schema work leaves no
            // instance published.
            theInstance.createOrUpgrade();
            // Published only once the schema is current, so getInstance never returns a database
            // that is still being built or upgraded.
            sInstance = theInstance;
        }
    }

    /**
     * The open database; open() must have run (DatabaseIntf.initSqlite).
     */
    public static synchronized GdogDatabase getInstance()
    {
        if (sInstance == null)
        {
            // Thrown when open() has not run, or when the last open() threw before publishing an
            // instance.
            throw new IllegalStateException("DatabaseIntf.initSqlite must run first");
        }
        return sInstance;
    }

    /**
     * For controllers that need their own queries or a transaction around several calls.
     */
    public SQLiteDatabase getDatabase()
    {
        // Work done directly on this connection bypasses the synchronized methods, so a caller
        // needing a transaction around several of this class's calls opens it here; SQLiteDatabase
        // transactions nest, and the inner ones join the outer.
        return mDatabase;
    }

    private void createOrUpgrade()
    {
        int theVersion = mDatabase.getVersion();
        if (theVersion == 0)
        {
            mDatabase.beginTransaction();
            try
            {
                // Builds the full current schema at once, so a new database never passes through
                // upgrade().
                createTables();
                // Set inside the transaction: if any statement throws, endTransaction rolls
                // everything back, the version stays 0, and the next open() starts again from an
                // empty file.
                mDatabase.setVersion(VERSION);
                mDatabase.setTransactionSuccessful();
            }
            finally
            {
                mDatabase.endTransaction();
            }
        }
        else if (theVersion < VERSION)
        {
            upgrade(theVersion);
        }
    }

    private void createTables()
    {
        // CREATE_STATEMENTS must run first, since VERSION_2_STATEMENTS alter the collar table they
        // create.
        for (String theStatement : CREATE_STATEMENTS)
        {
            mDatabase.execSQL(theStatement);
        }
        for (String theStatement : VERSION_2_STATEMENTS)
        {
            mDatabase.execSQL(theStatement);
        }
        // The single app row (the CHECK allows only id 0). Its signature is a random UUID
        // upper-cased like stored ids, so every newly created or reset database gets a different
        // one, while clearUserData keeps it.
        ContentValues theValues = new ContentValues();
        theValues.put(COL_ID, 0);
        theValues.put(COL_SIGNATURE, UUID.randomUUID().toString().toUpperCase());
        theValues.put(COL_UNITS, Units.METRIC.name());
        mDatabase.insertOrThrow(TABLE_APP, null, theValues);
    }

    private void upgrade(int aFromVersion)
    {
        mDatabase.beginTransaction();
        try
        {
            // Version blocks apply in ascending order and each runs only when the stored version
            // is below its number; a database at version 1 gets the version-2 columns, tables and
            // indexes here.
            if (aFromVersion < 2)
            {
                for (String theStatement : VERSION_2_STATEMENTS)
                {
                    mDatabase.execSQL(theStatement);
                }
            }
            // Written before the commit, so the version and the altered schema are saved together
            // or, on failure, neither is.
            mDatabase.setVersion(VERSION);
            mDatabase.setTransactionSuccessful();
        }
        finally
        {
            mDatabase.endTransaction();
        }
    }

    /**
     * Puts the database back in its initial state: every table is dropped and created again, so
     * the app signature is new and the units are the default.
     */
    public synchronized void reset()
    {
        // The whole reset is one transaction: if any drop or create throws, everything rolls back
        // and the old tables and data stay.
        mDatabase.beginTransaction();
        try
        {
            // Indexes of the version-1 schema, dropped by name.
            mDatabase.execSQL("DROP INDEX IF EXISTS membership_person");
            mDatabase.execSQL("DROP INDEX IF EXISTS dog_family");
            for (String theStatement : VERSION_2_STATEMENTS)
            {
                // Index names come from the statements themselves, word 2 after splitting on
                // spaces: "CREATE INDEX tag_dog ON tag (dog_id, position)" gives "tag_dog". A
                // statement written with a different spacing would give a different word.
                if (theStatement.startsWith("CREATE INDEX "))
                {
                    mDatabase.execSQL("DROP INDEX IF EXISTS " + theStatement.split(" ")[2]);
                }
            }
            // TABLES lists tables that hold references before the tables they point to
            // (training_event before training_session, membership before family and person), so no
            // table is dropped while another still refers to it.
            for (String theTable : TABLES)
            {
                mDatabase.execSQL("DROP TABLE IF EXISTS " + theTable);
            }
            // Recreates the version-2 schema and a new app row, so the signature changes and the
            // units return to METRIC; user_version is not touched here.
            createTables();
            mDatabase.setTransactionSuccessful();
        }
        finally
        {
            mDatabase.endTransaction();
        }
    }

    /**
     * Removes everything that belongs to the signed-in user (login, persons, families, members,
     * dogs, collars, tags, activity, a saved invitation, the display family). The app row (signature, units)
     * stays.
     */
    public synchronized void clearUserData()
    {
        mDatabase.beginTransaction();
        try
        {
            // Deletes in TABLES order, children first, so training_event is emptied before
            // training_session and membership before family and person, and no row is left
            // pointing at a deleted one.
            for (String theTable : TABLES)
            {
                if (!TABLE_APP.equals(theTable))
                {
                    mDatabase.delete(theTable, null, null);
                }
            }
            // The app row survives, but its display_family_id would name a deleted family, so it
            // is set to NULL inside the same transaction.
            setDisplayFamilyId(null);
            mDatabase.setTransactionSuccessful();
        }
        finally
        {
            mDatabase.endTransaction();
        }
    }

    //**********************************************
    // Ids
    //**********************************************

    /**
     * Upper-case UUID string of an id's first 16 bytes, null for null.
     */
    public static String idToString(DbIdType aId)
    {
        if (aId == null)
        {
            return null;
        }
        // DbIdType exposes its bytes as boxed Bytes; they are copied into a plain array so
        // ByteBuffer can read them.
        ArrayList<Byte> theValue = aId.getValue();
        byte[] theBytes = new byte[theValue.size()];
        for (int i = 0; i < theBytes.length; i++)
        {
            theBytes[i] = theValue.get(i);
        }
        // ByteBuffer reads big-endian by default: bytes 0-7 become the most significant long and
        // bytes 8-15 the least, so the UUID string lists the bytes in their stored order. Fewer
        // than 16 bytes make getLong throw BufferUnderflowException, and bytes after the 16th are
        // not read.
        ByteBuffer theBuffer = ByteBuffer.wrap(theBytes);
        // UUID.toString writes lower-case hex; upper-casing gives the single stored form, so equal
        // ids always compare equal as text in SQL.
        return new UUID(theBuffer.getLong(), theBuffer.getLong()).toString().toUpperCase();
    }

    /**
     * Id of a UUID string, null for null or a string that is no UUID.
     */
    public static DbIdType idFromString(String aId)
    {
        return aId == null ? null : DbIdType.fromUUIDString(aId);
    }

    public static DbIdType newId()
    {
        // UUID.randomUUID gives a random type-4 UUID; it goes through the same parsing as stored
        // ids.
        return idFromString(UUID.randomUUID().toString());
    }

    public static String collarIdToString(byte[] aCollarId)
    {
        // Null passes through both ways, so a dog without a collar stores NULL in collar_id.
        return aCollarId == null ? null : new String(aCollarId, UTF_8);
    }

    public static byte[] collarIdFromString(String aCollarId)
    {
        return aCollarId == null ? null : aCollarId.getBytes(UTF_8);
    }

    //**********************************************
    // App row: signature, units, display family
    //**********************************************

    public String getAppSignature()
    {
        // queryString gives null when the app row is missing or its value is NULL.
        return queryString("SELECT signature FROM app WHERE id = 0", null);
    }

    public Units getUnits()
    {
        String theUnits = queryString("SELECT units FROM app WHERE id = 0", null);
        // A missing app row reads as METRIC, the same default createTables writes.
        return theUnits == null ? Units.METRIC : Units.valueOf(theUnits);
    }

    public void setUnits(Units aUnits)
    {
        ContentValues theValues = new ContentValues();
        theValues.put(COL_UNITS, aUnits.name());
        // Touches only the single app row; with no app row nothing is written.
        mDatabase.update(TABLE_APP, theValues, "id = 0", null);
    }

    public DbIdType getDisplayFamilyId()
    {
        return idFromString(queryString("SELECT display_family_id FROM app WHERE id = 0", null));
    }

    /**
     * The family the dashboard shows; null when none is chosen or it is gone.
     */
    public FamilyType getDisplayFamily()
    {
        DbIdType theId = getDisplayFamilyId();
        // getFamily returns null for an id whose family row is gone, which is how a stale display
        // id reads as no display family.
        return theId == null ? null : getFamily(theId);
    }

    public void setDisplayFamily(DbIdType aFamilyId)
    {
        // A null id becomes a null string, which setDisplayFamilyId stores as NULL.
        setDisplayFamilyId(idToString(aFamilyId));
    }

    private void setDisplayFamilyId(String aFamilyId)
    {
        ContentValues theValues = new ContentValues();
        if (aFamilyId == null)
        {
            // putNull makes the column SQL NULL, which getDisplayFamilyId reads back as null.
            theValues.putNull(COL_DISPLAY_FAMILY_ID);
        }
        else
        {
            theValues.put(COL_DISPLAY_FAMILY_ID, aFamilyId);
        }
        mDatabase.update(TABLE_APP, theValues, "id = 0", null);
    }

    /**
     * Keeps the display family valid: when it is unset or gone, the first family (by name) is
     * chosen, or none when there are no families.
     */
    public void ensureDisplayFamily()
    {
        // getDisplayFamily is null both when no id is stored and when the stored id names a
        // deleted family, so both cases lead to a new choice.
        if (getDisplayFamily() == null)
        {
            // ORDER BY name, id picks "Alpha" before "Beta", with the id deciding between equal
            // names; with no families queryString gives null and the column is cleared.
            setDisplayFamilyId(queryString("SELECT id FROM family ORDER BY name, id LIMIT 1", null));
        }
    }

    //**********************************************
    // Login
    //**********************************************

    public boolean hasLogin()
    {
        // A count rather than a row read, so a login row whose columns are NULL still counts.
        return queryLong("SELECT COUNT(*) FROM login", null) > 0;
    }

    /**
     * Stores the login, replacing any earlier one. Its first sync is still to be done.
     */
    public synchronized void addLogin(LoginType aLogin)
    {
        mDatabase.beginTransaction();
        try
        {
            // Delete and insert share one transaction, which keeps the table at one row; if the
            // insert throws, for example because a null auth token breaks NOT NULL, the rollback
            // restores the earlier login.
            mDatabase.delete(TABLE_LOGIN, null, null);
            ContentValues theValues = new ContentValues();
            theValues.put(COL_ID, aLogin.getId());
            theValues.put(COL_AUTH_TOKEN, aLogin.getAuthToken());
            theValues.put(COL_REFRESH_TOKEN, aLogin.getRefreshToken());
            // person_id is not written here, so it stays NULL until setLoggedInPersonId runs, and
            // getLoggedInPerson returns null in between.
            theValues.put(COL_FIRST_SYNC_DONE, 0);
            mDatabase.insertOrThrow(TABLE_LOGIN, null, theValues);
            mDatabase.setTransactionSuccessful();
        }
        finally
        {
            mDatabase.endTransaction();
        }
    }

    /**
     * The stored login, or null.
     */
    public LoginType getLogin()
    {
        // Columns are selected in the order the LoginType constructor takes them: id, auth token,
        // refresh token.
        Cursor theCursor = mDatabase.rawQuery("SELECT id, auth_token, refresh_token FROM login LIMIT 1", null);
        try
        {
            return theCursor.moveToFirst()
                ? new LoginType(theCursor.getString(0), theCursor.getString(1), theCursor.getString(2))
                : null;
        }
        finally
        {
            theCursor.close();
        }
    }

    /**
     * The bearer token for dog-services calls, or null without a login.
     */
    public String getAuthToken()
    {
        return queryString("SELECT auth_token FROM login LIMIT 1", null);
    }

    public String getLoginId()
    {
        return queryString("SELECT id FROM login LIMIT 1", null);
    }

    public boolean isFirstSyncDone()
    {
        // Counts only rows whose flag is 1, so with no login row the answer is false.
        return queryLong("SELECT COUNT(*) FROM login WHERE first_sync_done = 1", null) > 0;
    }

    public void setFirstSyncDone()
    {
        ContentValues theValues = new ContentValues();
        theValues.put(COL_FIRST_SYNC_DONE, 1);
        // No WHERE clause: every login row is updated, and addLogin keeps that to one; without a
        // login the call changes nothing.
        mDatabase.update(TABLE_LOGIN, theValues, null, null);
    }

    public void setLoggedInPersonId(DbIdType aPersonId)
    {
        ContentValues theValues = new ContentValues();
        // A null person id stores NULL, after which getLoggedInPerson returns null.
        theValues.put(COL_PERSON_ID, idToString(aPersonId));
        mDatabase.update(TABLE_LOGIN, theValues, null, null);
    }

    public DbIdType getLoggedInPersonId()
    {
        return idFromString(queryString("SELECT person_id FROM login LIMIT 1", null));
    }

    public PersonType getLoggedInPerson()
    {
        DbIdType theId = getLoggedInPersonId();
        // Null both when no person id is stored and when no person row has that id.
        return theId == null ? null : getPerson(theId);
    }

    //**********************************************
    // Persons
    //**********************************************

    public void savePerson(DbIdType aId, String aFirstName, String aLastName, String aUserName)
    {
        ContentValues theValues = new ContentValues();
        theValues.put(COL_ID, idToString(aId));
        // The name columns are NOT NULL, so a missing name is stored as "" rather than failing the
        // write.
        theValues.put(COL_FIRST_NAME, aFirstName == null ? "" : aFirstName);
        theValues.put(COL_LAST_NAME, aLastName == null ? "" : aLastName);
        theValues.put(COL_USER_NAME, aUserName == null ? "" : aUserName);
        // An update keeps the person's memberships, which a REPLACE would delete by cascade.
        if (mDatabase.update(TABLE_PERSON, theValues, "id = ?", new String[]{idToString(aId)}) == 0)
        {
            // Reached only when the update matched no row, that is for a person not yet stored.
            mDatabase.insertOrThrow(TABLE_PERSON, null, theValues);
        }
    }

    public PersonType getPerson(DbIdType aId)
    {
        Cursor theCursor = mDatabase.rawQuery("SELECT first_name, last_name, user_name FROM person WHERE id = ?",
                                              new String[]{idToString(aId)});
        try
        {
            // Null when no person has the id; the three selected columns are read by readPerson
            // from index 0.
            return theCursor.moveToFirst() ? readPerson(theCursor, 0) : null;
        }
        finally
        {
            theCursor.close();
        }
    }

    private static PersonType readPerson(Cursor aCursor, int aColumn)
    {
        // Reads three consecutive columns starting at aColumn, in first name, last name, user name
        // order; every query that uses it selects them in that order.
        return new PersonType(aCursor.getString(aColumn), aCursor.getString(aColumn + 1), aCursor.getString(aColumn + 2));
    }

    //**********************************************
    // Families and memberships
    //**********************************************

    public boolean hasFamily()
    {
        return queryLong("SELECT COUNT(*) FROM family", null) > 0;
    }

    public int getFamilyCount()
    {
        // Narrowed from long; a family count is far below the int range.
        return (int) queryLong("SELECT COUNT(*) FROM family", null);
    }

    /**
     * Creates the family or renames it when it exists.
     */
    public void saveFamily(DbIdType aId, String aName)
    {
        ContentValues theValues = new ContentValues();
        theValues.put(COL_ID, idToString(aId));
        theValues.put(COL_NAME, aName);
        // Update first, insert only when no row matched: a REPLACE would delete the existing row,
        // and with foreign keys on the cascade would take its memberships and dogs with it, as
        // savePerson notes for persons.
        if (mDatabase.update(TABLE_FAMILY, theValues, "id = ?", new String[]{idToString(aId)}) == 0)
        {
            mDatabase.insertOrThrow(TABLE_FAMILY, null, theValues);
        }
    }

    public void renameFamily(DbIdType aId, String aName)
    {
        ContentValues theValues = new ContentValues();
        theValues.put(COL_NAME, aName);
        // Changes only an existing row; unlike saveFamily it never inserts, so an unknown id is
        // silently ignored.
        mDatabase.update(TABLE_FAMILY, theValues, "id = ?", new String[]{idToString(aId)});
    }

    /**
     * Removes the family with its memberships and dogs, and picks another display family when it
     * was the shown one.
     */
    public synchronized void removeFamily(DbIdType aId)
    {
        mDatabase.beginTransaction();
        try
        {
            // With foreign keys on, this single delete cascades to the family's membership and dog
            // rows.
            mDatabase.delete(TABLE_FAMILY, "id = ?", new String[]{idToString(aId)});
            // Runs inside the same transaction, so it already sees the family as gone and picks
            // another one; a failure anywhere rolls back both steps.
            ensureDisplayFamily();
            mDatabase.setTransactionSuccessful();
        }
        finally
        {
            mDatabase.endTransaction();
        }
    }

    /**
     * The family with its admin (the first admin member, or null when it has none).
     */
    public FamilyType getFamily(DbIdType aId)
    {
        Cursor theCursor = mDatabase.rawQuery("SELECT id, name FROM family WHERE id = ?", new String[]{idToString(aId)});
        try
        {
            // The caller's id is reused rather than reading column 0 back; the name is column 1
            // and the admin comes from a separate getAdmin query.
            return theCursor.moveToFirst() ? new FamilyType(aId, theCursor.getString(1), getAdmin(aId)) : null;
        }
        finally
        {
            theCursor.close();
        }
    }

    /**
     * All families, ordered by name.
     */
    public ArrayList<FamilyType> getFamilies()
    {
        ArrayList<FamilyType> theFamilies = new ArrayList<>();
        Cursor theCursor = mDatabase.rawQuery("SELECT id, name FROM family ORDER BY name, id", null);
        try
        {
            while (theCursor.moveToNext())
            {
                DbIdType theId = idFromString(theCursor.getString(0));
                // getAdmin runs one more query for each family, so n families cost n + 1 queries.
                theFamilies.add(new FamilyType(theId, theCursor.getString(1), getAdmin(theId)));
            }
        }
        finally
        {
            theCursor.close();
        }
        return theFamilies;
    }

    /**
     * Adds the person to the family or updates the admin flag and position of the membership.
     */
    public void saveMember(DbIdType aFamilyId, DbIdType aPersonId, boolean aIsAdmin, int aPosition)
    {
        ContentValues theValues = new ContentValues();
        theValues.put(COL_FAMILY_ID, idToString(aFamilyId));
        theValues.put(COL_PERSON_ID, idToString(aPersonId));
        theValues.put(COL_IS_ADMIN, aIsAdmin ? 1 : 0);
        theValues.put(COL_POSITION, aPosition);
        // REPLACE is harmless here because no table refers to membership; a second save for the
        // same (family_id, person_id) key overwrites admin flag and position. With foreign keys
        // on, the family and person rows must already exist for the insert to succeed.
        mDatabase.insertWithOnConflict(TABLE_MEMBERSHIP, null, theValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeMember(DbIdType aFamilyId, DbIdType aPersonId)
    {
        // Deleting a membership leaves the person row in place; it may still belong to other
        // families.
        mDatabase.delete(TABLE_MEMBERSHIP, "family_id = ? AND person_id = ?",
                         new String[]{idToString(aFamilyId), idToString(aPersonId)});
    }

    /**
     * Makes the person the family's only admin.
     */
    public synchronized void setAdmin(DbIdType aFamilyId, DbIdType aPersonId)
    {
        mDatabase.beginTransaction();
        try
        {
            // One statement sets every member of the family: with members A, B and C, setAdmin(F,
            // B) leaves A 0, B 1, C 0. If the person is not a member of F, every member ends up
            // with 0.
            mDatabase.execSQL("UPDATE membership SET is_admin = CASE WHEN person_id = ? THEN 1 ELSE 0 END WHERE family_id = ?",
                              new Object[]{idToString(aPersonId), idToString(aFamilyId)});
            mDatabase.setTransactionSuccessful();
        }
        finally
        {
            mDatabase.endTransaction();
        }
    }

    public boolean isAdmin(DbIdType aFamilyId, DbIdType aPersonId)
    {
        // True only for a membership row that exists and has the flag set; a person outside the
        // family gives false.
        return queryLong("SELECT COUNT(*) FROM membership WHERE family_id = ? AND person_id = ? AND is_admin = 1",
                         new String[]{idToString(aFamilyId), idToString(aPersonId)}) > 0;
    }

    /**
     * Ids of the family's members in server order.
     */
    public ArrayList<DbIdType> getMemberIds(DbIdType aFamilyId)
    {
        ArrayList<DbIdType> theIds = new ArrayList<>();
        // Ties in position are broken by person_id, so the order is fixed even when the server
        // sends equal positions.
        Cursor theCursor = mDatabase.rawQuery("SELECT person_id FROM membership WHERE family_id = ? ORDER BY position, person_id",
                                              new String[]{idToString(aFamilyId)});
        try
        {
            while (theCursor.moveToNext())
            {
                theIds.add(idFromString(theCursor.getString(0)));
            }
        }
        finally
        {
            theCursor.close();
        }
        return theIds;
    }

    /**
     * The family's members in the same order as getMemberIds.
     */
    public ArrayList<PersonType> getMembers(DbIdType aFamilyId)
    {
        ArrayList<PersonType> thePeople = new ArrayList<>();
        // An inner join to person; with foreign keys on, each membership has its person row, so
        // this gives one entry per member in getMemberIds order.
        Cursor theCursor = mDatabase.rawQuery("SELECT p.first_name, p.last_name, p.user_name FROM membership m"
                                              + " JOIN person p ON p.id = m.person_id WHERE m.family_id = ?"
                                              + " ORDER BY m.position, m.person_id",
                                              new String[]{idToString(aFamilyId)});
        try
        {
            while (theCursor.moveToNext())
            {
                thePeople.add(readPerson(theCursor, 0));
            }
        }
        finally
        {
            theCursor.close();
        }
        return thePeople;
    }

    private PersonType getAdmin(DbIdType aFamilyId)
    {
        // Several admins can exist after saveMember calls; the first by position, then person_id,
        // is returned.
        Cursor theCursor = mDatabase.rawQuery("SELECT p.first_name, p.last_name, p.user_name FROM membership m"
                                              + " JOIN person p ON p.id = m.person_id"
                                              + " WHERE m.family_id = ? AND m.is_admin = 1"
                                              + " ORDER BY m.position, m.person_id LIMIT 1",
                                              new String[]{idToString(aFamilyId)});
        try
        {
            // Null when the family has no membership flagged as admin.
            return theCursor.moveToFirst() ? readPerson(theCursor, 0) : null;
        }
        finally
        {
            theCursor.close();
        }
    }

    //**********************************************
    // Dogs
    //**********************************************

    private static final String DOG_COLUMNS = "id, name, cover_image, avatar_image, gender, primary_breed, weight,"
        + " birth_date, collar_id, family_id, stim_enabled, vibe_enabled, tone_enabled, stim_autorise,"
        + " stim_level, battery_level";

    /**
     * Inserts or updates the dog (a dog without an id gets a new one). Returns its id.
     */
    public DbIdType saveDog(DogType aDog)
    {
        // The id is chosen before writing so the caller learns the id of a new dog.
        DbIdType theId = aDog.getId() != null ? aDog.getId() : newId();
        ContentValues theValues = new ContentValues();
        theValues.put(COL_ID, idToString(theId));
        theValues.put(COL_FAMILY_ID, idToString(aDog.getFamilyId()));
        theValues.put(COL_NAME, aDog.getName());
        // Stored as the enum name; queryDogs turns it back with GenderType.valueOf.
        theValues.put(COL_GENDER, aDog.getGender() == null ? null : aDog.getGender().name());
        theValues.put(COL_PRIMARY_BREED, aDog.getPrimaryBreed());
        theValues.put(COL_WEIGHT, aDog.getWeight());
        // Stored as milliseconds since the epoch; a missing date stays NULL.
        theValues.put(COL_BIRTH_DATE, aDog.getBirthDate() == null ? null : aDog.getBirthDate().getTime());
        theValues.put(COL_COVER_IMAGE, aDog.getCoverImage());
        theValues.put(COL_AVATAR_IMAGE, aDog.getAvatarImage());
        theValues.put(COL_COLLAR_ID, collarIdToString(aDog.getCollarId()));
        // Missing settings are written as a default CorrectionConfig, so the NOT NULL correction
        // columns always receive a value.
        CorrectionConfig theCorrection = aDog.getCorrectionSettings() != null ? aDog.getCorrectionSettings() : new CorrectionConfig();
        theValues.put(COL_STIM_ENABLED, theCorrection.getIsStimEnabled() ? 1 : 0);
        theValues.put(COL_VIBE_ENABLED, theCorrection.getIsVibeEnabled() ? 1 : 0);
        theValues.put(COL_TONE_ENABLED, theCorrection.getIsToneEnabled() ? 1 : 0);
        theValues.put(COL_STIM_AUTORISE, theCorrection.getStimAutorise() ? 1 : 0);
        theValues.put(COL_STIM_LEVEL, theCorrection.getStimLevel());
        // Widened to int for storage; queryDogs narrows it back to a byte.
        theValues.put(COL_BATTERY_LEVEL, aDog.getBatteryLevel() == null ? null : aDog.getBatteryLevel().intValue());
        // REPLACE rewrites the whole row, so any field that is null in aDog overwrites what was
        // stored. No table has a foreign key onto dog, so the replace deletes nothing else: the
        // dog's tags and activity, keyed by dog_id, stay.
        mDatabase.insertWithOnConflict(TABLE_DOG, null, theValues, SQLiteDatabase.CONFLICT_REPLACE);
        return theId;
    }

    public synchronized void removeDog(DbIdType aDogId)
    {
        mDatabase.beginTransaction();
        try
        {
            // The dog row itself goes first; no foreign key points at it, so nothing cascades from
            // this delete.
            mDatabase.delete(TABLE_DOG, "id = ?", new String[]{idToString(aDogId)});
            // Clears every table keyed by dog_id; training_event has no dog_id, and its rows go
            // with their sessions through ON DELETE CASCADE.
            for (String theTable : DOG_DATA_TABLES)
            {
                mDatabase.delete(theTable, "dog_id = ?", new String[]{idToString(aDogId)});
            }
            mDatabase.setTransactionSuccessful();
        }
        finally
        {
            mDatabase.endTransaction();
        }
    }

    /**
     * Sets or (with null) clears the dog's collar id.
     */
    public void setDogCollarId(DbIdType aDogId, byte[] aCollarId)
    {
        ContentValues theValues = new ContentValues();
        theValues.put(COL_COLLAR_ID, collarIdToString(aCollarId));
        // Only an existing dog row changes; an unknown dog id is ignored.
        mDatabase.update(TABLE_DOG, theValues, "id = ?", new String[]{idToString(aDogId)});
    }

    public DogType getDog(DbIdType aDogId)
    {
        ArrayList<DogType> theDogs = queryDogs("SELECT " + DOG_COLUMNS + " FROM dog WHERE id = ?",
                                               new String[]{idToString(aDogId)});
        return theDogs.isEmpty() ? null : theDogs.get(0);
    }

    /**
     * The first dog with this name, or null.
     */
    public DogType getDogByName(String aName)
    {
        // ORDER BY id makes the choice fixed when several dogs share the name: the one with the
        // smallest id text is returned.
        ArrayList<DogType> theDogs = queryDogs("SELECT " + DOG_COLUMNS + " FROM dog WHERE name = ? ORDER BY id LIMIT 1",
                                               new String[]{aName});
        return theDogs.isEmpty() ? null : theDogs.get(0);
    }

    /**
     * The family's dogs ordered by name.
     */
    public ArrayList<DogType> getDogs(DbIdType aFamilyId)
    {
        // Ties in name are broken by id, so the list order is the same on every call.
        return queryDogs("SELECT " + DOG_COLUMNS + " FROM dog WHERE family_id = ? ORDER BY name, id",
                         new String[]{idToString(aFamilyId)});
    }

    /**
     * The dog wearing this collar, or null.
     */
    public DogType getDogWithCollar(byte[] aCollarId)
    {
        // LIMIT 1 without ORDER BY: if several dogs hold the same collar id, which of them is
        // returned is not fixed.
        ArrayList<DogType> theDogs = queryDogs("SELECT " + DOG_COLUMNS + " FROM dog WHERE collar_id = ? LIMIT 1",
                                               new String[]{collarIdToString(aCollarId)});
        return theDogs.isEmpty() ? null : theDogs.get(0);
    }

    private ArrayList<DogType> queryDogs(String aSql, String[] aArgs)
    {
        ArrayList<DogType> theDogs = new ArrayList<>();
        // Shared by every dog read; callers must select DOG_COLUMNS in its declared order, because
        // the columns are read by position.
        Cursor theCursor = mDatabase.rawQuery(aSql, aArgs);
        try
        {
            while (theCursor.moveToNext())
            {
                // Columns are read by position in DOG_COLUMNS order. Nullable ones are checked
                // with isNull first so SQL NULL becomes Java null rather than 0, an empty array or
                // an empty date; the correction columns are NOT NULL and are read directly.
                theDogs.add(new DogType(
                    idFromString(theCursor.getString(0)),
                    theCursor.getString(1),
                    theCursor.isNull(2) ? null : theCursor.getBlob(2),
                    theCursor.isNull(3) ? null : theCursor.getBlob(3),
                    theCursor.isNull(4) ? null : GenderType.valueOf(theCursor.getString(4)),
                    theCursor.getString(5),
                    theCursor.isNull(6) ? null : theCursor.getFloat(6),
                    theCursor.isNull(7) ? null : new Date(theCursor.getLong(7)),
                    collarIdFromString(theCursor.getString(8)),
                    idFromString(theCursor.getString(9)),
                    new CorrectionConfig(theCursor.getInt(10) != 0, theCursor.getInt(11) != 0,
                                         theCursor.getInt(12) != 0, theCursor.getInt(13) != 0,
                                         (byte) theCursor.getInt(14)),
                    theCursor.isNull(15) ? null : (byte) theCursor.getInt(15)));
            }
        }
        finally
        {
            theCursor.close();
        }
        return theDogs;
    }

    //**********************************************
    // Collars (rows keyed by the collar id a dog holds)
    //**********************************************

    /**
     * Inserts or updates the collar row; aValues holds the collar columns to set.
     */
    public void saveCollar(byte[] aCollarId, ContentValues aValues)
    {
        // A copy, so adding the id does not change the caller's ContentValues; its keys must be
        // collar column names.
        ContentValues theValues = new ContentValues(aValues);
        theValues.put(COL_ID, collarIdToString(aCollarId));
        // Update first and insert only when no row matched, so columns absent from aValues keep
        // their stored values on an existing collar.
        if (mDatabase.update(TABLE_COLLAR, theValues, "id = ?", new String[]{collarIdToString(aCollarId)}) == 0)
        {
            mDatabase.insertOrThrow(TABLE_COLLAR, null, theValues);
        }
    }

    /**
     * A cursor over the collar row (all columns), which the caller closes.
     */
    public Cursor queryCollar(byte[] aCollarId)
    {
        // A null projection returns every column; callers look columns up by name with
        // getColumnIndex rather than by position.
        return mDatabase.query(TABLE_COLLAR, null, "id = ?", new String[]{collarIdToString(aCollarId)}, null, null, null);
    }

    public void removeCollar(byte[] aCollarId)
    {
        // Removes only the collar row; dogs keep their collar_id text.
        mDatabase.delete(TABLE_COLLAR, "id = ?", new String[]{collarIdToString(aCollarId)});
    }

    /**
     * Stores a collar's battery level (from 5023, 0-7) as the dashboards show it (0-5), in the
     * collar row and in the dog that wears the collar.
     */
    public synchronized void setBatteryLevel(byte[] aCollarId, int aLevel)
    {
        // Clamped into 0-5: an input of 7 stores 5, 3 stores 3 and -1 stores 0.
        int theLevel = Math.max(0, Math.min(5, aLevel));
        ContentValues theValues = new ContentValues();
        theValues.put(COL_BATTERY_LEVEL, theLevel);
        // An update only: without a collar row this part writes nothing and raises no error.
        mDatabase.update(TABLE_COLLAR, theValues, "id = ?", new String[]{collarIdToString(aCollarId)});
        // Every dog whose collar_id matches gets the same level, so the dashboard and the collar
        // row agree.
        mDatabase.update(TABLE_DOG, theValues, "collar_id = ?", new String[]{collarIdToString(aCollarId)});
    }

    //**********************************************
    // Saved invitation
    //**********************************************

    /**
     * Saves the invitation to join a family: either an opened invitation link, or the id of a
     * family whose invite was accepted. It replaces an earlier one.
     */
    public void saveInvitation(String aInvitation)
    {
        ContentValues theValues = new ContentValues();
        // Always id 0, which with REPLACE means a second save overwrites the first row instead of
        // adding one.
        theValues.put(COL_ID, 0);
        theValues.put(COL_VALUE, aInvitation);
        // A full match such as "123E4567-E89B-12D3-A456-426614174000" stores 0 (a family id);
        // anything else, a link text for instance, stores 1.
        theValues.put(COL_IS_LINK, UUID_PATTERN.matcher(aInvitation).matches() ? 0 : 1);
        // Wall-clock time of the save, in milliseconds since the epoch.
        theValues.put(COL_SAVED_TIME, System.currentTimeMillis());
        mDatabase.insertWithOnConflict(TABLE_INVITATION, null, theValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public boolean hasInvitation()
    {
        // A count, so any stored row makes this true regardless of its value.
        return queryLong("SELECT COUNT(*) FROM invitation", null) > 0;
    }

    /**
     * The saved invitation (link or family id), or null.
     */
    public String getInvitation()
    {
        return queryString("SELECT value FROM invitation WHERE id = 0", null);
    }

    /**
     * True when the saved invitation is a link, false when it is a family id (or none is saved).
     */
    public boolean isInvitationLink()
    {
        // Counts rows flagged as links, so with no row saved the answer is false.
        return queryLong("SELECT COUNT(*) FROM invitation WHERE is_link = 1", null) > 0;
    }

    public void clearInvitation()
    {
        // No WHERE clause, but the id = 0 CHECK allows at most one row anyway.
        mDatabase.delete(TABLE_INVITATION, null, null);
    }

    //**********************************************
    // Collar sync: sync state, the events of the collars' activity files
    //**********************************************

    /**
     * Sets the collar's sync state; with a sync time also its last sync time, and its last
     * successful sync time when aSuccess.
     */
    public void setCollarSyncState(byte[] aCollarId, CollarSyncState aState, Long aSyncTime, boolean aSuccess)
    {
        ContentValues theValues = new ContentValues();
        theValues.put(COL_SYNC_STATE, aState.name());
        // Without a sync time only the state changes, and both time columns keep their old values.
        if (aSyncTime != null)
        {
            theValues.put(COL_LAST_SYNC_TIME, aSyncTime);
            // A failed sync moves last_sync_time while last_successful_sync_time keeps the time of
            // the last success.
            if (aSuccess)
            {
                theValues.put(COL_LAST_SUCCESSFUL_SYNC_TIME, aSyncTime);
            }
        }
        // An update only: the collar row must already exist (saveCollar), otherwise nothing is
        // written.
        mDatabase.update(TABLE_COLLAR, theValues, "id = ?", new String[]{collarIdToString(aCollarId)});
    }

    /**
     * The collars the dogs of the logged-in person's families wear.
     */
    public ArrayList<byte[]> getLoggedInPersonsCollarIds()
    {
        ArrayList<byte[]> theIds = new ArrayList<>();
        // Dog to membership by family, membership to login by person: only families the logged-in
        // person belongs to count. Without a login or a person_id the join is empty, and DISTINCT
        // lists a collar once even when several dogs or families reach it.
        Cursor theCursor = mDatabase.rawQuery("SELECT DISTINCT d.collar_id FROM dog d JOIN membership m"
                                              + " ON m.family_id = d.family_id JOIN login l ON l.person_id = m.person_id"
                                              + " WHERE d.collar_id IS NOT NULL", null);
        try
        {
            while (theCursor.moveToNext())
            {
                // Turned back from the stored text into the collar id bytes.
                theIds.add(collarIdFromString(theCursor.getString(0)));
            }
        }
        finally
        {
            theCursor.close();
        }
        return theIds;
    }

    /**
     * Corrections as the collar gives them: bit 0 stim, bit 1 vibe, bit 2 tone.
     */
    private static ContentValues eventValues(DbIdType aDogId, long aTime, int aCorrection, int aIntensity)
    {
        ContentValues theValues = new ContentValues();
        // Left out when null because training_event has no dog_id column; insertTrainingEvent
        // passes null for exactly that reason.
        if (aDogId != null)
        {
            theValues.put(COL_DOG_ID, idToString(aDogId));
        }
        theValues.put(COL_TIME, aTime);
        // Each flag is one bit of aCorrection: 5 (binary 101) stores stim 1, vibe 0, tone 1; 2
        // stores vibe only; bits above bit 2 are ignored.
        theValues.put(COL_STIM, aCorrection & 1);
        theValues.put(COL_VIBE, (aCorrection >> 1) & 1);
        theValues.put(COL_TONE, (aCorrection >> 2) & 1);
        theValues.put(COL_INTENSITY, aIntensity);
        return theValues;
    }

    public void insertBarkEvent(DbIdType aDogId, long aTime, int aBarkCount, int aCorrection, int aIntensity)
    {
        ContentValues theValues = eventValues(aDogId, aTime, aCorrection, aIntensity);
        // The event-specific column goes on top of the shared ones from eventValues.
        theValues.put(COL_BARK_COUNT, aBarkCount);
        mDatabase.insertOrThrow(TABLE_BARK_EVENT, null, theValues);
    }

    public void insertContainmentEvent(DbIdType aDogId, long aTime, ContainmentEventType aType, int aCorrection, int aIntensity)
    {
        ContentValues theValues = eventValues(aDogId, aTime, aCorrection, aIntensity);
        // Stored as the enum name, which getContainmentDetails reads back with
        // ContainmentEventType.valueOf.
        theValues.put(COL_TYPE, aType.name());
        mDatabase.insertOrThrow(TABLE_CONTAINMENT_EVENT, null, theValues);
    }

    public void insertKatEvent(DbIdType aDogId, long aTime, long aTagSerial, int aCorrection, int aIntensity)
    {
        ContentValues theValues = eventValues(aDogId, aTime, aCorrection, aIntensity);
        // The raw serial, later matched against tag.serial of the same dog.
        theValues.put(COL_TAG_SERIAL, aTagSerial);
        mDatabase.insertOrThrow(TABLE_KAT_EVENT, null, theValues);
    }

    /**
     * Returns the new session's id, for insertTrainingEvent.
     */
    public long insertTrainingSession(DbIdType aDogId, TrainingSessionType aType, long aStartTime, long aStopTime,
                                      String aTrainerName)
    {
        ContentValues theValues = new ContentValues();
        theValues.put(COL_DOG_ID, idToString(aDogId));
        theValues.put(COL_TYPE, aType.name());
        theValues.put(COL_START_TIME, aStartTime);
        theValues.put(COL_STOP_TIME, aStopTime);
        theValues.put(COL_TRAINER_NAME, aTrainerName);
        // The returned row id is the session id, since id is the INTEGER PRIMARY KEY;
        // AUTOINCREMENT keeps ids of deleted sessions from being used again.
        return mDatabase.insertOrThrow(TABLE_TRAINING_SESSION, null, theValues);
    }

    public void insertTrainingEvent(long aSessionId, long aTime, int aCorrection, int aIntensity, int aDuration)
    {
        // Null dog id: training_event rows belong to a session, not directly to a dog.
        ContentValues theValues = eventValues(null, aTime, aCorrection, aIntensity);
        // With foreign keys on, the session must exist, otherwise insertOrThrow throws.
        theValues.put(COL_SESSION_ID, aSessionId);
        theValues.put(COL_DURATION, aDuration);
        mDatabase.insertOrThrow(TABLE_TRAINING_EVENT, null, theValues);
    }

    public void insertIntensityMinutes(DbIdType aDogId, long aTime, int aLevel, int aMinutes)
    {
        ContentValues theValues = new ContentValues();
        theValues.put(COL_DOG_ID, idToString(aDogId));
        theValues.put(COL_TIME, aTime);
        theValues.put(COL_LEVEL, aLevel);
        theValues.put(COL_MINUTES, aMinutes);
        // Level should be 0-2 for getIntensityMinutes to count the row; time is the start of the
        // span the minutes cover.
        mDatabase.insertOrThrow(TABLE_INTENSITY_MINUTES, null, theValues);
    }

    //**********************************************
    // Remote training and the key fob
    //**********************************************

    /**
     * An integer column of the collar row (stim_level, key_fob_level, battery_level), or null.
     */
    public Integer getCollarValue(byte[] aCollarId, String aColumn)
    {
        // aColumn goes into the SQL text itself, so it must be a collar column name. The value is
        // read as text and parsed, so a non-integer stored value such as a fence_radius of 2.5
        // makes Integer.valueOf throw NumberFormatException.
        String theValue = queryString("SELECT " + aColumn + " FROM collar WHERE id = ?", new String[]{collarIdToString(aCollarId)});
        // NULL in the column, or no collar row, gives null.
        return theValue == null ? null : Integer.valueOf(theValue);
    }

    /**
     * The collar's stored capabilities (laid out as its 5096 message), or null.
     */
    public byte[] getCollarCapabilities(byte[] aCollarId)
    {
        Cursor theCursor = mDatabase.rawQuery("SELECT capabilities FROM collar WHERE id = ?", new String[]{collarIdToString(aCollarId)});
        try
        {
            // Null both for an unknown collar and for a collar row whose capabilities were never
            // set.
            return theCursor.moveToFirst() && !theCursor.isNull(0) ? theCursor.getBlob(0) : null;
        }
        finally
        {
            theCursor.close();
        }
    }

    /**
     * Sets (or with null clears) an integer column of the collar row.
     */
    public void setCollarValue(byte[] aCollarId, String aColumn, Integer aValue)
    {
        ContentValues theValues = new ContentValues();
        // ContentValues.put with a null Integer stores SQL NULL, which is how a value is cleared.
        theValues.put(aColumn, aValue);
        // An update only: an unknown collar id changes nothing.
        mDatabase.update(TABLE_COLLAR, theValues, "id = ?", new String[]{collarIdToString(aCollarId)});
    }

    /**
     * Stores a training session with its events (each holding the training_event columns but
     * session_id).
     */
    public synchronized void addTrainingSession(DbIdType aDogId, TrainingSessionType aType, long aStartTime, long aStopTime,
                                                String aTrainerName, ArrayList<ContentValues> aEvents)
    {
        // One transaction: the session and all its events are stored together, or none of them
        // when any insert throws.
        mDatabase.beginTransaction();
        try
        {
            ContentValues theValues = new ContentValues();
            theValues.put(COL_DOG_ID, idToString(aDogId));
            theValues.put(COL_TYPE, aType.name());
            theValues.put(COL_START_TIME, aStartTime);
            theValues.put(COL_STOP_TIME, aStopTime);
            theValues.put(COL_TRAINER_NAME, aTrainerName);
            // The new session's id is stamped on every event below.
            long theSessionId = mDatabase.insertOrThrow(TABLE_TRAINING_SESSION, null, theValues);
            for (ContentValues theEvent : aEvents)
            {
                // A copy, so the caller's event values are not changed by adding session_id.
                ContentValues theEventValues = new ContentValues(theEvent);
                theEventValues.put(COL_SESSION_ID, theSessionId);
                mDatabase.insertOrThrow(TABLE_TRAINING_EVENT, null, theEventValues);
            }
            mDatabase.setTransactionSuccessful();
        }
        finally
        {
            mDatabase.endTransaction();
        }
    }

    //**********************************************
    // Keep-away tags
    //**********************************************

    private static final String TAG_COLUMNS = "id, nickname, enabled, stim_enabled, vibe_enabled, tone_enabled,"
        + " stim_autorise, stim_level, serial, serial_str, battery_low, dog_id";

    /**
     * The dog's tags in list order (the tag table's stim_level as stored).
     */
    public ArrayList<TagInfoType> getTags(DbIdType aDogId)
    {
        ArrayList<TagInfoType> theTags = new ArrayList<>();
        // Tags come in position order, with id breaking ties.
        Cursor theCursor = mDatabase.rawQuery("SELECT " + TAG_COLUMNS + " FROM tag WHERE dog_id = ? ORDER BY position, id",
                                              new String[]{idToString(aDogId)});
        try
        {
            while (theCursor.moveToNext())
            {
                // Columns by position in TAG_COLUMNS order; note the constructor takes the
                // nickname (column 1) before the id (column 0).
                theTags.add(new TagInfoType(theCursor.getString(1), idFromString(theCursor.getString(0)),
                                            theCursor.getInt(2) != 0,
                                            new CorrectionConfig(theCursor.getInt(3) != 0, theCursor.getInt(4) != 0,
                                                                 theCursor.getInt(5) != 0, theCursor.getInt(6) != 0,
                                                                 (byte) theCursor.getInt(7)),
                                            theCursor.getInt(8), theCursor.getString(9), theCursor.getInt(10) != 0,
                                            idFromString(theCursor.getString(11))));
            }
        }
        finally
        {
            theCursor.close();
        }
        return theTags;
    }

    public int getTagRange(DbIdType aTagId)
    {
        // queryLong gives 0 when no tag has this id, the same value as the column default.
        return (int) queryLong("SELECT range FROM tag WHERE id = ?", new String[]{idToString(aTagId)});
    }

    /**
     * Inserts the tag at the end of its dog's list, or updates it in place.
     */
    public synchronized void saveTag(TagInfoType aTag, int aRange)
    {
        CorrectionConfig theCorrection = aTag.getCorrection();
        ContentValues theValues = new ContentValues();
        theValues.put(COL_NICKNAME, aTag.getNickname());
        theValues.put(COL_ENABLED, aTag.getIsEnabled() ? 1 : 0);
        theValues.put(COL_STIM_ENABLED, theCorrection.getIsStimEnabled() ? 1 : 0);
        theValues.put(COL_VIBE_ENABLED, theCorrection.getIsVibeEnabled() ? 1 : 0);
        theValues.put(COL_TONE_ENABLED, theCorrection.getIsToneEnabled() ? 1 : 0);
        theValues.put(COL_STIM_AUTORISE, theCorrection.getStimAutorise() ? 1 : 0);
        theValues.put(COL_STIM_LEVEL, theCorrection.getStimLevel());
        theValues.put(COL_RANGE, aRange);
        theValues.put(COL_BATTERY_LOW, aTag.getIsBatteryLow() ? 1 : 0);
        // The family tag id is the row key.
        String theId = idToString(aTag.getFamilyTagId());
        // The update path changes only the settings and range; dog, serial and position of an
        // existing tag stay as first stored.
        if (mDatabase.update(TABLE_TAG, theValues, "id = ?", new String[]{theId}) == 0)
        {
            // Columns that are written only when the tag is first stored.
            theValues.put(COL_ID, theId);
            theValues.put(COL_DOG_ID, idToString(aTag.getDogId()));
            theValues.put(COL_SERIAL, aTag.getSerialNumber());
            theValues.put(COL_SERIAL_STR, aTag.getSerialNumberStr());
            // Appends after the dog's last tag: positions 0, 1 and 2 give 3, and a dog without
            // tags gives MAX = NULL, which COALESCE turns into 0. The method is synchronized so
            // two saveTag calls cannot read the same maximum.
            theValues.put(COL_POSITION, queryLong("SELECT COALESCE(MAX(position) + 1, 0) FROM tag WHERE dog_id = ?",
                                                  new String[]{idToString(aTag.getDogId())}));
            mDatabase.insertOrThrow(TABLE_TAG, null, theValues);
        }
    }

    public void removeTag(DbIdType aTagId)
    {
        // The other tags keep their positions; the gap this leaves does not matter because
        // positions are only sorted, never counted.
        mDatabase.delete(TABLE_TAG, "id = ?", new String[]{idToString(aTagId)});
    }

    //**********************************************
    // Activity: intensity minutes, event counts and event details of a dog
    //**********************************************

    /**
     * The dog's intensity minutes whose span starts in [aStart, aEnd): {low, medium, high}.
     */
    public int[] getIntensityMinutes(DbIdType aDogId, long aStart, long aEnd)
    {
        // Levels with no rows in the range stay 0.
        int[] theMinutes = new int[3];
        // Half-open range: a span starting exactly at aStart counts and one starting at aEnd does
        // not, so back-to-back ranges such as consecutive days never count a span twice.
        Cursor theCursor = mDatabase.rawQuery("SELECT level, SUM(minutes) FROM intensity_minutes WHERE dog_id = ?"
                                              + " AND time >= ? AND time < ? GROUP BY level", activityArgs(aDogId, aStart, aEnd));
        try
        {
            while (theCursor.moveToNext())
            {
                // Levels outside 0-2 are skipped rather than indexing past the array.
                if (theCursor.getInt(0) >= 0 && theCursor.getInt(0) < 3)
                {
                    // Rows (level 0, 30), (level 0, 15) and (level 2, 10) in range give {45, 0,
                    // 10}.
                    theMinutes[theCursor.getInt(0)] = theCursor.getInt(1);
                }
            }
        }
        finally
        {
            theCursor.close();
        }
        return theMinutes;
    }

    /**
     * The times in [aStart, aEnd), in time order, of the dog's events in aTable (bark_event,
     * containment_event, kat_event; training_session gives its sessions' start times).
     */
    public ArrayList<Long> getActivityEventTimes(String aTable, DbIdType aDogId, long aStart, long aEnd)
    {
        // Training sessions have no time column; their start_time stands in, so a session counts
        // in the range where it starts.
        String theTime = TABLE_TRAINING_SESSION.equals(aTable) ? COL_START_TIME : COL_TIME;
        ArrayList<Long> theTimes = new ArrayList<>();
        // aTable goes into the SQL text itself, so it must be one of the tables that have a dog_id
        // column.
        Cursor theCursor = mDatabase.rawQuery("SELECT " + theTime + " FROM " + aTable + " WHERE dog_id = ? AND "
                                              + theTime + " >= ? AND " + theTime + " < ? ORDER BY " + theTime,
                                              activityArgs(aDogId, aStart, aEnd));
        try
        {
            while (theCursor.moveToNext())
            {
                theTimes.add(theCursor.getLong(0));
            }
        }
        finally
        {
            theCursor.close();
        }
        return theTimes;
    }

    /**
     * The barks of the dog's bark events in [aStart, aEnd).
     */
    public int getBarkCount(DbIdType aDogId, long aStart, long aEnd)
    {
        // Sums bark_count over the half-open range, the same range rule as the other activity
        // reads.
        return (int) queryLong("SELECT SUM(bark_count) FROM bark_event WHERE dog_id = ? AND time >= ? AND time < ?",
                               activityArgs(aDogId, aStart, aEnd));
    }

    /**
     * True when anything of the dog's activity is stored.
     */
    public boolean hasActivityData(DbIdType aDogId)
    {
        String theId = idToString(aDogId);
        // Each EXISTS gives 0 or 1 and the OR gives 1 when any table holds a row for the dog; tags
        // are not counted as activity.
        return queryLong("SELECT EXISTS (SELECT 1 FROM intensity_minutes WHERE dog_id = ?)"
                         + " OR EXISTS (SELECT 1 FROM bark_event WHERE dog_id = ?)"
                         + " OR EXISTS (SELECT 1 FROM containment_event WHERE dog_id = ?)"
                         + " OR EXISTS (SELECT 1 FROM kat_event WHERE dog_id = ?)"
                         + " OR EXISTS (SELECT 1 FROM training_session WHERE dog_id = ?)",
                         new String[]{theId, theId, theId, theId, theId}) != 0;
    }

    public ArrayList<BarkEventDetails> getBarkDetails(DbIdType aDogId, long aStart, long aEnd)
    {
        ArrayList<BarkEventDetails> theEvents = new ArrayList<>();
        Cursor theCursor = mDatabase.rawQuery("SELECT time, stim, tone, vibe, intensity, bark_count FROM bark_event"
                                              + " WHERE dog_id = ? AND time >= ? AND time < ? ORDER BY time",
                                              activityArgs(aDogId, aStart, aEnd));
        try
        {
            while (theCursor.moveToNext())
            {
                // The bark count is reported as at least 1: a stored 0 comes out as 1, a stored 4
                // as 4.
                theEvents.add(new BarkEventDetails(new Date(theCursor.getLong(0)), theCursor.getInt(1) != 0,
                                                   theCursor.getInt(2) != 0, theCursor.getInt(3) != 0,
                                                   (byte) theCursor.getInt(4), (byte) Math.max(1, theCursor.getInt(5))));
            }
        }
        finally
        {
            theCursor.close();
        }
        return theEvents;
    }

    /**
     * The dog's tag encounters, each named by the dog's tag of that serial (its nickname, else
     * its serial).
     */
    public ArrayList<KeepAwayTagEventDetails> getKatDetails(DbIdType aDogId, long aStart, long aEnd)
    {
        ArrayList<KeepAwayTagEventDetails> theEvents = new ArrayList<>();
        // The LEFT JOIN keeps encounters with no matching tag. COALESCE falls from the tag's
        // nickname to its serial text and, with no tag found, to the raw tag_serial number read as
        // text.
        Cursor theCursor = mDatabase.rawQuery("SELECT k.time, COALESCE(t.nickname, t.serial_str, k.tag_serial),"
                                              + " k.stim, k.tone, k.vibe, k.intensity FROM kat_event k LEFT JOIN tag t"
                                              + " ON t.dog_id = k.dog_id AND t.serial = k.tag_serial"
                                              + " WHERE k.dog_id = ? AND k.time >= ? AND k.time < ? ORDER BY k.time",
                                              activityArgs(aDogId, aStart, aEnd));
        try
        {
            while (theCursor.moveToNext())
            {
                theEvents.add(new KeepAwayTagEventDetails(new Date(theCursor.getLong(0)), theCursor.getString(1),
                                                          theCursor.getInt(2) != 0, theCursor.getInt(3) != 0,
                                                          theCursor.getInt(4) != 0, (byte) theCursor.getInt(5)));
            }
        }
        finally
        {
            theCursor.close();
        }
        return theEvents;
    }

    /**
     * The dog's fence events; the correction reads as the page parses it ("Tone, Vibe, Stim 5"
     * in the given words) and the description is aWarning or aBreach.
     */
    public ArrayList<ContainmentEventDetails> getContainmentDetails(DbIdType aDogId, long aStart, long aEnd, String aTone,
                                                                    String aVibe, String aStim, String aWarning, String aBreach)
    {
        ArrayList<ContainmentEventDetails> theEvents = new ArrayList<>();
        Cursor theCursor = mDatabase.rawQuery("SELECT time, type, tone, vibe, stim, intensity FROM containment_event"
                                              + " WHERE dog_id = ? AND time >= ? AND time < ? ORDER BY time",
                                              activityArgs(aDogId, aStart, aEnd));
        try
        {
            while (theCursor.moveToNext())
            {
                // Parts are added in tone, vibe, stim order: tone 1, vibe 0, stim 1 with intensity
                // 5 and the words "Tone", "Vibe", "Stim" give "Tone, Stim 5".
                ArrayList<String> theCorrection = new ArrayList<>();
                if (theCursor.getInt(2) != 0)
                {
                    theCorrection.add(aTone);
                }
                if (theCursor.getInt(3) != 0)
                {
                    theCorrection.add(aVibe);
                }
                if (theCursor.getInt(4) != 0)
                {
                    theCorrection.add(aStim + " " + theCursor.getInt(5));
                }
                // Read back by enum name, as insertContainmentEvent stored it.
                ContainmentEventType theType = ContainmentEventType.valueOf(theCursor.getString(1));
                // With no correction flag set, TextUtils.join gives an empty string; any type
                // other than WARNING is described with aBreach.
                theEvents.add(new ContainmentEventDetails(new Date(theCursor.getLong(0)), theType,
                                                          android.text.TextUtils.join(", ", theCorrection),
                                                          theType == ContainmentEventType.WARNING ? aWarning : aBreach));
            }
        }
        finally
        {
            theCursor.close();
        }
        return theEvents;
    }

    /**
     * The dog's training sessions (APP and REMOTE) that start in [aStart, aEnd), with their
     * events; a session without a trainer's name (from the handheld remote) gets aNoTrainer.
     */
    public ArrayList<TrainingSessionDetails> getTrainingDetails(DbIdType aDogId, long aStart, long aEnd, String aNoTrainer)
    {
        ArrayList<TrainingSessionDetails> theSessions = new ArrayList<>();
        // Sessions count in the range where they start, ordered by start time.
        Cursor theCursor = mDatabase.rawQuery("SELECT id, type, start_time, stop_time, trainer_name FROM training_session"
                                              + " WHERE dog_id = ? AND start_time >= ? AND start_time < ? ORDER BY start_time",
                                              activityArgs(aDogId, aStart, aEnd));
        try
        {
            while (theCursor.moveToNext())
            {
                ArrayList<TrainingEventDetails> theEvents = new ArrayList<>();
                // One events query per session; the session id from column 0 is passed as text and
                // compared with the INTEGER session_id column, which converts it to a number.
                Cursor theEventCursor = mDatabase.rawQuery("SELECT time, stim, tone, vibe, intensity, duration"
                                                           + " FROM training_event WHERE session_id = ? ORDER BY time",
                                                           new String[]{theCursor.getString(0)});
                try
                {
                    while (theEventCursor.moveToNext())
                    {
                        theEvents.add(new TrainingEventDetails(new Date(theEventCursor.getLong(0)), theEventCursor.getInt(1) != 0,
                                                               theEventCursor.getInt(2) != 0, theEventCursor.getInt(3) != 0,
                                                               (byte) theEventCursor.getInt(4), (byte) theEventCursor.getInt(5)));
                    }
                }
                finally
                {
                    theEventCursor.close();
                }
                // A NULL trainer name becomes aNoTrainer, and the session type is read back by
                // enum name.
                theSessions.add(new TrainingSessionDetails(TrainingSessionType.valueOf(theCursor.getString(1)),
                                                           new Date(theCursor.getLong(2)), new Date(theCursor.getLong(3)),
                                                           theCursor.isNull(4) ? aNoTrainer : theCursor.getString(4), theEvents));
            }
        }
        finally
        {
            theCursor.close();
        }
        return theSessions;
    }

    private static String[] activityArgs(DbIdType aDogId, long aStart, long aEnd)
    {
        // rawQuery binds only strings; compared against columns declared INTEGER, SQLite applies
        // the column's affinity to the bound text, so "1000" is compared as the number 1000 rather
        // than as text.
        return new String[]{idToString(aDogId), Long.toString(aStart), Long.toString(aEnd)};
    }

    //**********************************************
    // Helpers
    //**********************************************

    private String queryString(String aSql, String[] aArgs)
    {
        Cursor theCursor = mDatabase.rawQuery(aSql, aArgs);
        try
        {
            // Null both when the query returns no row and when the first column of the first row
            // is NULL.
            return theCursor.moveToFirst() && !theCursor.isNull(0) ? theCursor.getString(0) : null;
        }
        finally
        {
            theCursor.close();
        }
    }

    private long queryLong(String aSql, String[] aArgs)
    {
        Cursor theCursor = mDatabase.rawQuery(aSql, aArgs);
        try
        {
            // 0 when the query returns no row; the COUNT and EXISTS queries always return one row,
            // so for them this case does not arise.
            return theCursor.moveToFirst() ? theCursor.getLong(0) : 0;
        }
        finally
        {
            theCursor.close();
        }
    }
}
