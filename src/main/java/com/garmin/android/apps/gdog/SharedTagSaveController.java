package com.garmin.android.apps.gdog;

/**
 * Saves a tag the collar found at the end of the dog's list, with tone as its correction and
 * the middle range, tells the tag listeners, and sends it to the dog's collar (5093, save).
 */
public class SharedTagSaveController extends SharedTagSaveControllerIntf
{
    private final DbIdType mDogId;
    private final int mSerialNumber;
    private final boolean mEnabled;

    /**
     * @param aDogId the dog the tag keeps away
     */
    public SharedTagSaveController(DbIdType aDogId, int aSerialNumber, boolean aEnabled)
    {
        mDogId = aDogId;
        mSerialNumber = aSerialNumber;
        mEnabled = aEnabled;
    }

    @Override
    public void saveTag(String aNewName)
    {
        TagInfoType theTag = new TagInfoType(aNewName, GdogDatabase.newId(), mEnabled, new CorrectionConfig(), mSerialNumber,
                                             KeepAwayTags.displaySerial(mSerialNumber), false, mDogId);
        GdogDatabase.getInstance().saveTag(theTag, KeepAwayTags.DEFAULT_RANGE);
        KeepAwayTags.notifyTagsChanged();
        KeepAwayTags.sendToCollar(GdogDatabase.getInstance().getDog(mDogId),
                                  KeepAwayTags.configPayload(theTag, KeepAwayTags.DEFAULT_RANGE, KeepAwayTags.MODE_SAVE));
    }
}
