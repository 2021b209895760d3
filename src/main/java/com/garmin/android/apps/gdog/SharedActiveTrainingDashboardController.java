package com.garmin.android.apps.gdog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.garmin.android.apps.gdog.collar.CollarSetupActivity;
import com.garmin.android.lib.base.BaseContext;

import java.util.ArrayList;

/**
 * The Remote tab's dogs: the display family's dogs whose collars do remote training
 * (capabilities byte 1 bit 2, the tab's own rule), with their names, avatars and battery levels.
 * The list is read again, and the listener refreshed, when the families, their dogs or a dog's
 * battery change, and when a collar's capabilities were stored.
 */
public class SharedActiveTrainingDashboardController extends SharedActiveTrainingDashboardControllerIntf implements FamilyServices.FamilyListener
{
    private static final int REMOTE_TRAINING_BIT = 2;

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

    public SharedActiveTrainingDashboardController(RefreshableIntf aListener)
    {
        readDogs();
        setListener(aListener);
    }

    private void readDogs()
    {
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        theDatabase.ensureDisplayFamily();
        DbIdType theFamilyId = theDatabase.getDisplayFamilyId();
        ArrayList<DogType> theDogs = new ArrayList<>();
        for (DogType theDog : theFamilyId == null ? new ArrayList<DogType>() : theDatabase.getDogs(theFamilyId))
        {
            if (theDog.hasCollar() && SharedTrainingDashboardController.isSet(theDatabase.getCollarCapabilities(theDog.getCollarId()), REMOTE_TRAINING_BIT))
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
     * On the UI thread, where the tab reads the list.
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
