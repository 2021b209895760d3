package com.garmin.android.apps.gdog;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.garmin.android.apps.gdog.collar.CollarSetupActivity;
import com.garmin.android.lib.base.BaseContext;

import java.util.ArrayList;
import java.util.Date;

/**
 * The Tags tab: the display family's dogs whose collars have keep-away tags (capabilities
 * byte 1 bit 1), and its dogs without a collar (their card offers to pair one), with the number of
 * enabled tags each. The list is read at create (the tab never calls initialize) and again when
 * the families, a collar's capabilities or any tags change. Every index is a dog's position in the
 * list; the sync state comes from the dog's collar row.
 */
public class SharedTagDashboardController extends SharedTagDashboardControllerIntf implements FamilyServices.FamilyListener, KeepAwayTags.TagListener
{
    private static final int KEEP_AWAY_TAGS_BIT = 1;

    private BarkLimitDashboardListenerIntf mListener;
    private ArrayList<DogType> mDogs = new ArrayList<>();
    private ArrayList<Short> mActiveTags = new ArrayList<>();

    private final BroadcastReceiver mCapabilitiesReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context aContext, Intent aIntent)
        {
            familiesChanged();
        }
    };

    public SharedTagDashboardController(BarkLimitDashboardListenerIntf aListener)
    {
        initialize();
        setListener(aListener);
    }

    @Override
    public void initialize()
    {
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        theDatabase.ensureDisplayFamily();
        DbIdType theFamilyId = theDatabase.getDisplayFamilyId();
        ArrayList<DogType> theDogs = new ArrayList<>();
        ArrayList<Short> theActiveTags = new ArrayList<>();
        for (DogType theDog : theFamilyId == null ? new ArrayList<DogType>() : theDatabase.getDogs(theFamilyId))
        {
            if (!theDog.hasCollar() || SharedTrainingDashboardController.isSet(
                KeepAwayTags.collarOf(theDog).getAsByteArray(GdogDatabase.COL_CAPABILITIES), KEEP_AWAY_TAGS_BIT))
            {
                short theCount = 0;
                for (TagInfoType theTag : theDatabase.getTags(theDog.getId()))
                {
                    theCount += theTag.getIsEnabled() ? 1 : 0;
                }
                theDogs.add(theDog);
                theActiveTags.add(theCount);
            }
        }
        mDogs = theDogs;
        mActiveTags = theActiveTags;
    }

    @Override
    public int numDogs()
    {
        return mDogs.size();
    }

    @Override
    public DogType getDog(int aDogIndex)
    {
        return mDogs.get(aDogIndex);
    }

    @Override
    public short numActiveTags(int aDogIndex)
    {
        return mActiveTags.get(aDogIndex);
    }

    @Override
    public DbIdType dogId(int aDogIndex)
    {
        return mDogs.get(aDogIndex).getId();
    }

    @Override
    public CollarSyncState getCollarSyncState(int aDogIndex)
    {
        String theState = KeepAwayTags.collarOf(mDogs.get(aDogIndex)).getAsString(GdogDatabase.COL_SYNC_STATE);
        return theState != null ? CollarSyncState.valueOf(theState) : CollarSyncState.IDLE;
    }

    /**
     * The tab passes the dog's index here (not a collar index).
     */
    @Override
    public Date getLastSuccessfulSyncTime(int aCollarIndex)
    {
        return CollarRecord.getLastSuccessfulSyncTime(mDogs.get(aCollarIndex).getId());
    }

    /**
     * The tab passes the dog's index here (not a collar index). True until a sync ended without
     * success.
     */
    @Override
    public boolean lastSyncAttemptSuccessful(int aCollarIndex)
    {
        ContentValues theCollar = KeepAwayTags.collarOf(mDogs.get(aCollarIndex));
        Long theLast = theCollar.getAsLong(GdogDatabase.COL_LAST_SYNC_TIME);
        return theLast == null || theLast.equals(theCollar.getAsLong(GdogDatabase.COL_LAST_SUCCESSFUL_SYNC_TIME));
    }

    @Override
    public void setListener(BarkLimitDashboardListenerIntf aListener)
    {
        LocalBroadcastManager theBroadcastManager = LocalBroadcastManager.getInstance(BaseContext.getContext());
        if (mListener != null)
        {
            FamilyServices.removeFamilyListener(this);
            KeepAwayTags.removeTagListener(this);
            theBroadcastManager.unregisterReceiver(mCapabilitiesReceiver);
        }
        mListener = aListener;
        if (aListener != null)
        {
            FamilyServices.addFamilyListener(this);
            KeepAwayTags.addTagListener(this);
            theBroadcastManager.registerReceiver(mCapabilitiesReceiver, new IntentFilter(CollarSetupActivity.CAPABILITES_DATABASE_UPDATED));
        }
    }

    /**
     * The list is read again on the UI thread, where the tab reads it.
     */
    @Override
    public void familiesChanged()
    {
        initialize();
        BarkLimitDashboardListenerIntf theListener = mListener;
        if (theListener != null)
        {
            theListener.dogListChanged();
        }
    }

    @Override
    public void tagsChanged()
    {
        familiesChanged();
    }
}
