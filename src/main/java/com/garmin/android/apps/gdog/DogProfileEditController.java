package com.garmin.android.apps.gdog;

/**
 * Edits one dog (found by id or by name) and shows its collar's name and firmware. Each change is
 * stored, sent to the dog services (FamilyServices.saveDog) and announced to the listener on the
 * UI thread. Without a dog (none had the id or name) the changes do nothing.
 */
public class DogProfileEditController extends DogProfileEditControllerIntf
{
    private final DbIdType mDogId;
    private RefreshableIntf mListener;

    public DogProfileEditController(RefreshableIntf aListener, DbIdType aDogId)
    {
        mListener = aListener;
        mDogId = aDogId;
    }

    public static DogProfileEditControllerIntf create(RefreshableIntf aListener, DbIdType aId)
    {
        return new DogProfileEditController(aListener, aId);
    }

    public static DogProfileEditControllerIntf createWithName(RefreshableIntf aListener, String aName)
    {
        DogType theDog = aName == null ? null : GdogDatabase.getInstance().getDogByName(aName);
        return new DogProfileEditController(aListener, theDog == null ? null : theDog.getId());
    }

    private void notifyListener()
    {
        FamilyServices.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                RefreshableIntf theListener = mListener;
                if (theListener != null)
                {
                    theListener.refresh();
                }
            }
        });
    }

    /**
     * Stores the dog as given, as this controller's dog (its id, and its family and battery level
     * when the given dog has none).
     */
    @Override
    public void editDog(DogType aDog)
    {
        DogType theStored = getDog();
        if (theStored == null || aDog == null)
        {
            return;
        }
        FamilyServices.saveDog(new DogType(mDogId, aDog.getName(), aDog.getCoverImage(), aDog.getAvatarImage(), aDog.getGender(),
                                           aDog.getPrimaryBreed(), aDog.getWeight(), aDog.getBirthDate(), aDog.getCollarId(),
                                           aDog.getFamilyId() != null ? aDog.getFamilyId() : theStored.getFamilyId(),
                                           aDog.getCorrectionSettings() != null ? aDog.getCorrectionSettings() : theStored.getCorrectionSettings(),
                                           aDog.getBatteryLevel() != null ? aDog.getBatteryLevel() : theStored.getBatteryLevel()));
        notifyListener();
    }

    @Override
    public DogType getDog()
    {
        return mDogId == null ? null : GdogDatabase.getInstance().getDog(mDogId);
    }

    @Override
    public String getDeviceName()
    {
        CollarRecord theCollar = CollarRecord.forDog(getDog());
        return theCollar == null ? "" : theCollar.getDeviceName();
    }

    @Override
    public String getFirmwareVersion()
    {
        CollarRecord theCollar = CollarRecord.forDog(getDog());
        return theCollar == null ? "" : theCollar.getFirmwareVersion();
    }

    @Override
    public void renameDog(String aName)
    {
        DogType theDog = getDog();
        if (theDog == null || aName == null)
        {
            return;
        }
        FamilyServices.saveDog(FamilyServices.copyDog(theDog, aName, theDog.getCoverImage(), theDog.getAvatarImage(), theDog.getCollarId()));
        notifyListener();
    }

    @Override
    public void removeCollar()
    {
        DogType theDog = getDog();
        if (theDog == null || theDog.getCollarId() == null)
        {
            return;
        }
        FamilyServices.removeCollar(theDog);
        notifyListener();
    }

    /**
     * Takes the cover and avatar images of the given dog.
     */
    @Override
    public void replaceImage(DogType aDog)
    {
        DogType theDog = getDog();
        if (theDog == null || aDog == null)
        {
            return;
        }
        FamilyServices.saveDog(FamilyServices.copyDog(theDog, theDog.getName(), aDog.getCoverImage(), aDog.getAvatarImage(), theDog.getCollarId()));
        notifyListener();
    }

    @Override
    public void setListener(RefreshableIntf aListener)
    {
        mListener = aListener;
    }
}
