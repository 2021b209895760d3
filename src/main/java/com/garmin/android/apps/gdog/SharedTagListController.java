package com.garmin.android.apps.gdog;

import java.util.ArrayList;

/**
 * One dog's tags, addressed by their positions in the list: rename (kept on the phone),
 * enable or disable, change the correction, remove. Each change is stored and readable at once,
 * told to the tag listeners, and (but a rename) sent to the dog's collar (5093). The list is read
 * again, and the listener refreshed, whenever any tags change.
 */
public class SharedTagListController extends SharedTagListControllerIntf implements KeepAwayTags.TagListener
{
    private final DbIdType mDogId;
    private RefreshableIntf mListener;
    private ArrayList<TagInfoType> mTags;

    /**
     * @param aDogId the dog whose tags are listed
     */
    public SharedTagListController(DbIdType aDogId, RefreshableIntf aListener)
    {
        mDogId = aDogId;
        mTags = KeepAwayTags.getTags(aDogId);
        setListener(aListener);
    }

    @Override
    public int numTags()
    {
        return mTags.size();
    }

    @Override
    public DogType dogInfo()
    {
        return GdogDatabase.getInstance().getDog(mDogId);
    }

    @Override
    public TagInfoType tagInfo(int aTagIndex)
    {
        return mTags.get(aTagIndex);
    }

    @Override
    public void changeEnablement(int aTagIndex, boolean aTagEnabled)
    {
        TagInfoType theTag = mTags.get(aTagIndex);
        change(aTagIndex, new TagInfoType(theTag.getNickname(), theTag.getFamilyTagId(), aTagEnabled, theTag.getCorrection(),
                                          theTag.getSerialNumber(), theTag.getSerialNumberStr(), theTag.getIsBatteryLow(),
                                          theTag.getDogId()), KeepAwayTags.MODE_SAVE);
    }

    @Override
    public CorrectionConfig correction(int aTagIndex)
    {
        return mTags.get(aTagIndex).getCorrection();
    }

    @Override
    public void setCorrection(int aTagIndex, CorrectionConfig aNewCorrection)
    {
        change(aTagIndex, KeepAwayTags.withCorrection(mTags.get(aTagIndex), aNewCorrection), KeepAwayTags.MODE_SAVE);
    }

    @Override
    public void deleteTag(int aTagIndex)
    {
        TagInfoType theTag = mTags.remove(aTagIndex);
        GdogDatabase.getInstance().removeTag(theTag.getFamilyTagId());
        KeepAwayTags.notifyTagsChanged();
        KeepAwayTags.sendToCollar(dogInfo(), KeepAwayTags.configPayload(theTag, 0, KeepAwayTags.MODE_DELETE));
    }

    @Override
    public void renameTag(int aTagIndex, String aNewName)
    {
        TagInfoType theTag = mTags.get(aTagIndex);
        change(aTagIndex, new TagInfoType(aNewName, theTag.getFamilyTagId(), theTag.getIsEnabled(), theTag.getCorrection(),
                                          theTag.getSerialNumber(), theTag.getSerialNumberStr(), theTag.getIsBatteryLow(),
                                          theTag.getDogId()), -1);
    }

    @Override
    public boolean canAddTag()
    {
        return mTags.size() < TAGLIMIT;
    }

    @Override
    public void setListener(RefreshableIntf aListener)
    {
        mListener = aListener;
        if (aListener != null)
        {
            KeepAwayTags.addTagListener(this);
        }
        else
        {
            KeepAwayTags.removeTagListener(this);
        }
    }

    @Override
    public void tagsChanged()
    {
        mTags = KeepAwayTags.getTags(mDogId);
        RefreshableIntf theListener = mListener;
        if (theListener != null)
        {
            theListener.refresh();
        }
    }

    /**
     * Stores the changed tag and sends it to the collar in aMode (-1: not at all).
     */
    private void change(int aTagIndex, TagInfoType aTag, int aMode)
    {
        int theRange = GdogDatabase.getInstance().getTagRange(aTag.getFamilyTagId());
        GdogDatabase.getInstance().saveTag(aTag, theRange);
        mTags.set(aTagIndex, aTag);
        KeepAwayTags.notifyTagsChanged();
        if (aMode >= 0)
        {
            KeepAwayTags.sendToCollar(dogInfo(), KeepAwayTags.configPayload(aTag, theRange, aMode));
        }
    }
}
