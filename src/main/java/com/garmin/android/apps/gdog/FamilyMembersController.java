/*
 * Keeps three cached lists for one family: its member ids, the matching people and its dogs. Every
 * index-based query is answered from them, so an index means a position in the lists as last read.
 * The constructor reads the lists and then subscribes to family changes, and each change rereads
 * the affected lists and posts a notice to the listener. Admin and rename calls update the
 * database only in their success callback. Dog removal updates the database first and tells the
 * server afterwards.
 */
package com.garmin.android.apps.gdog;

import com.garmin.android.lib.base.system.Logger;

import java.util.ArrayList;

/**
 * The members and dogs of one family, addressed by their positions in the lists this controller
 * last read (people in server order, dogs by name). The leave, disband and remove-member calls
 * reach the dog services through FamilyConsentTracking before leaveFamily, removeFamily and
 * removeFamilyMember update the database; this controller sends the rename, pass-the-lead and
 * dog calls itself. The listener hears of list changes on the UI thread.
 */
public class FamilyMembersController extends FamilyMembersControllerIntf implements FamilyServices.FamilyListener
{
    private static final String TAG = FamilyMembersController.class.getSimpleName();

    /**
     * Fixed for the controller's lifetime; every database read and server request made here is
     * scoped to it.
     */
    private final DbIdType mFamilyId;
    private FamilyMembersControllerListenerIntf mListener;
    /**
     * Changed here only by a successful rename; familiesChanged does not reread it, so a rename
     * made elsewhere is not picked up.
     */
    private String mFamilyName;
    /**
     * Ids are kept beside mPeople so that the removal, admin and isAdmin calls can turn an index
     * into a person id.
     */
    private ArrayList<DbIdType> mPersonIds = new ArrayList<>();
    private ArrayList<PersonType> mPeople = new ArrayList<>();
    /**
     * Each read replaces the whole list rather than editing it in place.
     */
    private ArrayList<DogType> mDogs = new ArrayList<>();

    public FamilyMembersController(FamilyMembersControllerListenerIntf aListener, DbIdType aFamilyId)
    {
        mListener = aListener;
        mFamilyId = aFamilyId;
        // A missing family gives an empty name, so getFamilyName returns "" rather than null until
        // a rename.
        FamilyType theFamily = GdogDatabase.getInstance().getFamily(aFamilyId);
        mFamilyName = theFamily != null ? theFamily.getName() : "";
        readPeople();
        readDogs();
        // Subscribing last means no change notice can arrive through this listener before both
        // lists have been read.
        FamilyServices.addFamilyListener(this);
    }

    /**
     * A family or its dogs changed elsewhere (e.g. a dog the profile wizard saved).
     */
    @Override
    public void familiesChanged()
    {
        // Rereads and notifies for both lists because the notice does not say what changed.
        readPeople();
        readDogs();
        notifyPeopleChanged();
        notifyDogsChanged();
    }

    /**
     * Synchronized with the index getters, so a reader never sees new ids paired with old people.
     */
    private synchronized void readPeople()
    {
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        // The two queries must return members in the same order, or getPersonId and getPerson
        // would pair an id with the wrong person.
        mPersonIds = theDatabase.getMemberIds(mFamilyId);
        mPeople = theDatabase.getMembers(mFamilyId);
    }

    private synchronized void readDogs()
    {
        mDogs = GdogDatabase.getInstance().getDogs(mFamilyId);
    }

    private void notifyPeopleChanged()
    {
        FamilyServices.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Reads the field once, so a setListener(null) between the check and the call
                // cannot cause a NullPointerException.
                FamilyMembersControllerListenerIntf theListener = mListener;
                if (theListener != null)
                {
                    theListener.peopleListChanged();
                }
            }
        });
    }

    private void notifyDogsChanged()
    {
        FamilyServices.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                FamilyMembersControllerListenerIntf theListener = mListener;
                if (theListener != null)
                {
                    theListener.dogListChanged();
                }
            }
        });
    }

    @Override
    public String getAuthToken()
    {
        return GdogDatabase.getInstance().getAuthToken();
    }

    @Override
    public DbIdType getFamilyId()
    {
        return mFamilyId;
    }

    @Override
    public void setListener(final FamilyMembersControllerListenerIntf aListener)
    {
        mListener = aListener;
    }

    @Override
    public boolean userIsAdmin()
    {
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        DbIdType thePersonId = theDatabase.getLoggedInPersonId();
        // Gives false when nobody is signed in, without asking the database about admins.
        return thePersonId != null && theDatabase.isAdmin(mFamilyId, thePersonId);
    }

    @Override
    public synchronized DogType getDog(final int aIndex)
    {
        // An index out of range gives null instead of throwing; with three dogs, index 3 or -1
        // returns null.
        return aIndex >= 0 && aIndex < mDogs.size() ? mDogs.get(aIndex) : null;
    }

    /**
     * The admin may disband the family while the user keeps another one.
     */
    @Override
    public boolean canRemoveFamily()
    {
        // Example: an admin whose only family is this one gets false, because hasOtherFamilies
        // finds no other id.
        return userIsAdmin() && hasOtherFamilies();
    }

    @Override
    public boolean hasOtherFamilies()
    {
        // Returns at the first family whose id differs, so one other family is enough to give
        // true.
        for (FamilyType theFamily : GdogDatabase.getInstance().getFamilies())
        {
            if (!theFamily.getId().equals(mFamilyId))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized PersonType getPerson(final int aIndex)
    {
        return aIndex >= 0 && aIndex < mPeople.size() ? mPeople.get(aIndex) : null;
    }

    @Override
    public synchronized int numPeople()
    {
        return mPeople.size();
    }

    /**
     * After the dog services removed the person (FamilyConsentTracking): removes the membership.
     */
    @Override
    public void removeFamilyMember(final int aIndex)
    {
        // Resolved against the last read list, so the index must come from what the listener was
        // last shown.
        DbIdType thePersonId = getPersonId(aIndex);
        if (thePersonId == null)
        {
            return;
        }
        // Only this family's people are reread and announced; the dog list and the other family
        // listeners are not told.
        GdogDatabase.getInstance().removeMember(mFamilyId, thePersonId);
        readPeople();
        notifyPeopleChanged();
    }

    /**
     * Makes the person the family's admin (SetFamilyAdmin), then in the database.
     */
    @Override
    public void passAdmin(final int aIndex)
    {
        // Captured before the request, so the callback updates the person chosen now even if the
        // lists are reread in the meantime.
        final DbIdType thePersonId = getPersonId(aIndex);
        if (thePersonId == null)
        {
            return;
        }
        FamilyServices.post(FamilyServices.ACTION_SET_FAMILY_ADMIN, new FamilyServices.MemberRequest(mFamilyId, thePersonId),
                            DogServices.Response.class, new FamilyServices.Callback<DogServices.Response>()
            {
                @Override
                public void done(DogServices.Response aResponse)
                {
                    // A null response means the request failed, so the database keeps the old
                    // admin and no one is notified.
                    if (aResponse == null)
                    {
                        Logger.e(TAG, "The dog services did not pass the lead");
                        return;
                    }
                    // After the database change, the lists are reread so the shown people reflect
                    // the new admin, and the other family listeners are told.
                    GdogDatabase.getInstance().setAdmin(mFamilyId, thePersonId);
                    readPeople();
                    notifyPeopleChanged();
                    FamilyServices.notifyFamiliesChanged();
                }
            });
    }

    /**
     * Renames the family on the dog services (RenameFamily), then in the database.
     */
    @Override
    public void renameFamily(final String aName)
    {
        FamilyServices.post(FamilyServices.ACTION_RENAME_FAMILY, new FamilyServices.FamilyRequest(mFamilyId, aName),
                            DogServices.Response.class, new FamilyServices.Callback<DogServices.Response>()
            {
                @Override
                public void done(DogServices.Response aResponse)
                {
                    if (aResponse == null)
                    {
                        Logger.e(TAG, "The dog services did not rename the family");
                        return;
                    }
                    // The database and the cached name change only on success, so a failed rename
                    // leaves both as they were.
                    GdogDatabase.getInstance().renameFamily(mFamilyId, aName);
                    mFamilyName = aName;
                    FamilyServices.notifyFamiliesChanged();
                }
            });
    }

    /**
     * After the dog services let the user leave (FamilyConsentTracking): the family, its members
     * and dogs leave the database.
     */
    @Override
    public void leaveFamily()
    {
        removeFromDatabase();
    }

    @Override
    public synchronized boolean isAdmin(final int aIndex)
    {
        DbIdType thePersonId = getPersonId(aIndex);
        // Asks the database each time rather than using a cached flag, so a change of admin shows
        // up without a reread.
        return thePersonId != null && GdogDatabase.getInstance().isAdmin(mFamilyId, thePersonId);
    }

    @Override
    public synchronized int numDogs()
    {
        return mDogs.size();
    }

    /**
     * After the dog services disbanded the family (FamilyConsentTracking).
     */
    @Override
    public void removeFamily()
    {
        removeFromDatabase();
    }

    /**
     * Used both for leaving and for disbanding. It rereads both lists and notifies for both, so
     * the screen matches what the database now holds.
     */
    private void removeFromDatabase()
    {
        GdogDatabase.getInstance().removeFamily(mFamilyId);
        readPeople();
        readDogs();
        notifyPeopleChanged();
        notifyDogsChanged();
        FamilyServices.notifyFamiliesChanged();
    }

    /**
     * Removes the dog and forgets its collar, then tells the dog services (RemoveDog).
     */
    @Override
    public void removeDogFromFamily(final int aIndex)
    {
        final DogType theDog = getDog(aIndex);
        if (theDog == null)
        {
            return;
        }
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        // The dog is removed locally before the server call, so it disappears at once even if the
        // server later fails.
        theDatabase.removeDog(theDog.getId());
        if (theDog.getCollarId() != null)
        {
            // The collar record is removed along with the dog only when the dog had a collar.
            theDatabase.removeCollar(theDog.getCollarId());
        }
        readDogs();
        notifyDogsChanged();
        // theDog is final so that the callback can name it. The callback only logs a failure and
        // never restores the dog.
        FamilyServices.post(FamilyServices.ACTION_REMOVE_DOG, new FamilyServices.DogRequest(mFamilyId, theDog.getId()),
                            DogServices.Response.class, new FamilyServices.Callback<DogServices.Response>()
            {
                @Override
                public void done(DogServices.Response aResponse)
                {
                    if (aResponse == null)
                    {
                        Logger.e(TAG, "The dog services did not remove the dog " + theDog.getName());
                    }
                }
            });
    }

    @Override
    public boolean dogHasCollarThatSupportsOTAFirmwareUpdates(final int aIndex)
    {
        CollarRecord theCollar = CollarRecord.forDog(getDog(aIndex));
        // Gives false both when there is no collar record and when the collar lacks the feature.
        return theCollar != null && theCollar.supportsOTAFirmwareUpdates();
    }

    @Override
    public synchronized DbIdType getPersonId(final int aIndex)
    {
        return aIndex >= 0 && aIndex < mPersonIds.size() ? mPersonIds.get(aIndex) : null;
    }

    @Override
    public boolean dogHasCollar(final int aIndex)
    {
        DogType theDog = getDog(aIndex);
        return theDog != null && theDog.hasCollar();
    }

    @Override
    public boolean dogHasCollarWithKeyFob(final int aIndex)
    {
        CollarRecord theCollar = CollarRecord.forDog(getDog(aIndex));
        return theCollar != null && theCollar.supportsKeyFob();
    }

    @Override
    public String getFamilyName()
    {
        return mFamilyName;
    }

    /**
     * Takes the collar off the dog (FamilyServices.removeCollar).
     */
    @Override
    public void unassignCollar(final int aIndex)
    {
        DogType theDog = getDog(aIndex);
        if (theDog == null || theDog.getCollarId() == null)
        {
            return;
        }
        // Only the dog list is reread afterwards; the people list is left as it is.
        FamilyServices.removeCollar(theDog);
        readDogs();
        notifyDogsChanged();
    }
}
