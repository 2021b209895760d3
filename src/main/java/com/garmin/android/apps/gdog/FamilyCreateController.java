package com.garmin.android.apps.gdog;

import com.garmin.android.lib.base.system.Logger;

/**
 * Creates a family: first on the dog services (CreateFamily), then in the database, with the
 * signed-in person as its admin. The new family becomes the display family when none is shown.
 */
public class FamilyCreateController extends FamilyCreateControllerIntf
{
    private static final String TAG = FamilyCreateController.class.getSimpleName();

    @Override
    public DbIdType createFamily(final String aFamilyName)
    {
        DbIdType theFamilyId = GdogDatabase.newId();
        DogServices.Response theResponse = FamilyServices.postAndWait(FamilyServices.ACTION_CREATE_FAMILY,
                                                                      new FamilyServices.FamilyRequest(theFamilyId, aFamilyName),
                                                                      DogServices.Response.class);
        if (theResponse == null)
        {
            // Kept locally all the same, so the setup can go on; the next sync shows what the
            // server holds.
            Logger.e(TAG, "The dog services did not create the family " + aFamilyName);
        }

        GdogDatabase theDatabase = GdogDatabase.getInstance();
        synchronized (theDatabase)
        {
            theDatabase.getDatabase().beginTransaction();
            try
            {
                theDatabase.saveFamily(theFamilyId, aFamilyName);
                DbIdType thePersonId = theDatabase.getLoggedInPersonId();
                if (thePersonId != null)
                {
                    theDatabase.saveMember(theFamilyId, thePersonId, true, 0);
                }
                if (theDatabase.getDisplayFamily() == null)
                {
                    theDatabase.setDisplayFamily(theFamilyId);
                }
                theDatabase.getDatabase().setTransactionSuccessful();
            }
            finally
            {
                theDatabase.getDatabase().endTransaction();
            }
        }
        FamilyServices.notifyFamiliesChanged();
        return theFamilyId;
    }
}
