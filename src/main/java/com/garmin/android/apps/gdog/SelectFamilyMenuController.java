/*
 * Families, admin status and the auth token are read straight from GdogDatabase on each call, and
 * no copy is held here. A rename goes to the server first and changes the database only in its
 * callback, while a remove changes only the database. Both then announce the change through
 * FamilyServices.notifyFamiliesChanged, and mRefresher holds the listener.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.NonNull;

import com.garmin.android.lib.base.system.Logger;

import java.util.ArrayList;

/**
 * The user's families for the family picker: rename (RenameFamily on the dog services, then in
 * the database) and remove (in the database, after FamilyConsentTracking disbanded it on the
 * server). The listener refreshes on the UI thread whenever the families change.
 */
public class SelectFamilyMenuController extends SelectFamilyMenuControllerIntf
{
    private static final String TAG = SelectFamilyMenuController.class.getSimpleName();

    /**
     * Holds the current listener; setListener, including the constructor's call, only swaps it
     * here.
     */
    private final FamilyServices.Refresher mRefresher = new FamilyServices.Refresher();

    public SelectFamilyMenuController(RefreshableIntf aListener)
    {
        setListener(aListener);
    }

    @Override
    public ArrayList<FamilyType> getFamilies()
    {
        return GdogDatabase.getInstance().getFamilies();
    }

    @Override
    public boolean isAdministeredFamily(@NonNull final FamilyType aFamily)
    {
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        DbIdType thePersonId = theDatabase.getLoggedInPersonId();
        // False, not an error, when nobody is logged in, so no family counts as administered then.
        return thePersonId != null && theDatabase.isAdmin(aFamily.getId(), thePersonId);
    }

    @Override
    public String getAuthToken()
    {
        return GdogDatabase.getInstance().getAuthToken();
    }

    @Override
    public void renameFamily(@NonNull final FamilyType aFamily, @NonNull final String aName)
    {
        // The request carries the family id and the new name; the database is changed only after
        // the server's reply arrives.
        FamilyServices.post(FamilyServices.ACTION_RENAME_FAMILY, new FamilyServices.FamilyRequest(aFamily.getId(), aName),
                            DogServices.Response.class, new FamilyServices.Callback<DogServices.Response>()
            {
                @Override
                public void done(DogServices.Response aResponse)
                {
                    // A null response means the request failed: the family keeps its old name
                    // locally and no change is announced.
                    if (aResponse == null)
                    {
                        Logger.e(TAG, "The dog services did not rename the family " + aFamily.getName());
                        return;
                    }
                    GdogDatabase.getInstance().renameFamily(aFamily.getId(), aName);
                    FamilyServices.notifyFamiliesChanged();
                }
            });
    }

    /**
     * A family can go while the user keeps another one.
     */
    @Override
    public boolean canRemoveFamily()
    {
        return GdogDatabase.getInstance().getFamilyCount() > 1;
    }

    @Override
    public void removeFamily(@NonNull final FamilyType aFamily)
    {
        // Only the local rows are removed here; this method sends nothing to the server.
        GdogDatabase.getInstance().removeFamily(aFamily.getId());
        FamilyServices.notifyFamiliesChanged();
    }

    @Override
    public void setListener(final RefreshableIntf aListener)
    {
        mRefresher.setListener(aListener);
    }
}
