package com.garmin.android.apps.gdog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.garmin.android.apps.gdog.collar.ClientCollar;
import com.garmin.android.apps.gdog.collar.CollarSetupActivity;
import com.garmin.android.lib.base.BaseContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * The display family's dogs that wear a fence (Delta Inbounds) collar, by part number as the
 * Fence tab is chosen, addressed by their positions in the list. The list is read again when the
 * families or their dogs change and when a collar's capabilities were stored; the listener
 * hears it.
 */
public class SharedFenceDashboardController extends SharedFenceDashboardControllerIntf implements FamilyServices.FamilyListener
{
    private RefreshableIntf mListener;
    private ArrayList<DogType> mDogs = new ArrayList<>();

    private final BroadcastReceiver mCapabilitiesReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context aContext, Intent aIntent)
        {
            familiesChanged();
        }
    };

    public SharedFenceDashboardController()
    {
        readDogs();
    }

    private void readDogs()
    {
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        theDatabase.ensureDisplayFamily();
        DbIdType theFamilyId = theDatabase.getDisplayFamilyId();
        ArrayList<DogType> theDogs = new ArrayList<>();
        for (DogType theDog : theFamilyId == null ? new ArrayList<DogType>() : theDatabase.getDogs(theFamilyId))
        {
            if (theDog.hasCollar() && Arrays.asList(ClientCollar.DELTA_INBOUNDS_PART_NUMBER_nRF52, ClientCollar.DELTA_INBOUNDS_PART_NUMBER_KL26)
                .contains(CollarConfigLink.collarRow(theDog.getId()).getAsString(GdogDatabase.COL_PART_NUMBER)))
            {
                theDogs.add(theDog);
            }
        }
        mDogs = theDogs;
    }

    @Override
    public int numDogs()
    {
        return mDogs.size();
    }

    @Override
    public DogType getDog(int aIndex)
    {
        return mDogs.get(aIndex);
    }

    @Override
    public DbIdType dogId(int aIndex)
    {
        return mDogs.get(aIndex).getId();
    }

    @Override
    public Date getLastSuccessfulSyncTime(int aIndex)
    {
        return CollarRecord.getLastSuccessfulSyncTime(dogId(aIndex));
    }

    @Override
    public void setListener(RefreshableIntf aListener)
    {
        LocalBroadcastManager theBroadcastManager = LocalBroadcastManager.getInstance(BaseContext.getContext());
        if (mListener != null)
        {
            FamilyServices.removeFamilyListener(this);
            theBroadcastManager.unregisterReceiver(mCapabilitiesReceiver);
        }
        mListener = aListener;
        if (aListener != null)
        {
            FamilyServices.addFamilyListener(this);
            theBroadcastManager.registerReceiver(mCapabilitiesReceiver, new IntentFilter(CollarSetupActivity.CAPABILITES_DATABASE_UPDATED));
        }
    }

    /**
     * The families, their dogs or a collar changed: the list is read again (on the UI thread,
     * where the dashboard reads it).
     */
    @Override
    public void familiesChanged()
    {
        readDogs();
        RefreshableIntf theListener = mListener;
        if (theListener != null)
        {
            theListener.refresh();
        }
    }
}
