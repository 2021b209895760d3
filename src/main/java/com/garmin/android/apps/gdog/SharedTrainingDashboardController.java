package com.garmin.android.apps.gdog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.support.v4.content.LocalBroadcastManager;

import com.garmin.android.apps.gdog.collar.ClientCollar;
import com.garmin.android.apps.gdog.collar.CollarSetupActivity;
import com.garmin.android.lib.base.BaseContext;

import java.util.Arrays;

/**
 * Which kinds of collar the display family's dogs wear, read from the database. A collar's stored
 * capabilities (laid out as its capabilities message, 5096: byte 1 bit 1 keep-away tags, bit 2
 * remote training) tell remote training and tags; containment (the fence) is what the Delta
 * Inbounds collars (by part number) do. The listener refreshes when the families or their dogs
 * change, and when a collar's capabilities were stored.
 */
public class SharedTrainingDashboardController extends SharedTrainingDashboardControllerIntf implements FamilyServices.FamilyListener
{
    private static final int CAPABILITIES_FEATURES_BYTE = 1;
    private static final int KEEP_AWAY_TAGS_BIT = 1;
    private static final int REMOTE_TRAINING_BIT = 2;

    private RefreshableIntf mListener;

    private final BroadcastReceiver mCapabilitiesReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context aContext, Intent aIntent)
        {
            familiesChanged();
        }
    };

    @Override
    public boolean hasContainmentCollars()
    {
        return hasCollar(-1, ClientCollar.DELTA_INBOUNDS_PART_NUMBER_nRF52, ClientCollar.DELTA_INBOUNDS_PART_NUMBER_KL26);
    }

    @Override
    public boolean hasRemoteTrainingCollars()
    {
        return hasCollar(REMOTE_TRAINING_BIT);
    }

    @Override
    public boolean hasKeepAwayTagCollars()
    {
        return hasCollar(KEEP_AWAY_TAGS_BIT);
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

    @Override
    public void familiesChanged()
    {
        RefreshableIntf theListener = mListener;
        if (theListener != null)
        {
            theListener.refresh();
        }
    }

    /**
     * True when a collar worn by a dog of the display family has the feature bit set in its
     * capabilities, or (aFeatureBit < 0) has one of the part numbers.
     */
    private static boolean hasCollar(int aFeatureBit, String... aPartNumbers)
    {
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        theDatabase.ensureDisplayFamily();
        String theFamilyId = GdogDatabase.idToString(theDatabase.getDisplayFamilyId());
        if (theFamilyId == null)
        {
            return false;
        }
        Cursor theCursor = theDatabase.getDatabase().rawQuery("SELECT c.part_number, c.capabilities FROM dog d"
                                                              + " JOIN collar c ON c.id = d.collar_id WHERE d.family_id = ?",
                                                              new String[]{theFamilyId});
        try
        {
            while (theCursor.moveToNext())
            {
                if (aFeatureBit < 0 ? Arrays.asList(aPartNumbers).contains(theCursor.getString(0))
                                    : isSet(theCursor.isNull(1) ? null : theCursor.getBlob(1), aFeatureBit))
                {
                    return true;
                }
            }
        }
        finally
        {
            theCursor.close();
        }
        return false;
    }

    static boolean isSet(byte[] aCapabilities, int aBit)
    {
        return aCapabilities != null && aCapabilities.length > CAPABILITIES_FEATURES_BYTE
            && ((aCapabilities[CAPABILITIES_FEATURES_BYTE] >> aBit) & 1) == 1;
    }
}
