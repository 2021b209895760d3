/*
 * Model behind the wizard page where the user enters a dog's weight. It keeps a MutableDogType,
 * the chosen units and a skip flag. The fragment reads and writes the weight in the chosen units,
 * while the profile keeps kilograms: statute values are converted from pounds on the way in and
 * back on the way out. Next and skip both save state and continue. The skip flag decides whether
 * getCurrentBranch returns the skip list or the next list that the wizard root set.
 */
package com.garmin.android.apps.gdog.profile.setupProfileWizard.model;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.Preferences;
import com.garmin.android.apps.gdog.Units;
import com.garmin.android.apps.gdog.WeightConverter;
import com.garmin.android.apps.gdog.profile.setupProfileWizard.ui.DogWeightWizardFragment;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;
import com.garmin.android.lib.wizard.model.WizardPageList;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Model for dog weight page.
 * 
 */
public class DogWeightPage extends DogProfilePageBase
{
    /**
     * Lets the fragment refresh its display when the restored dog name or the units change.
     */
    public interface Listener
    {
        void dogNameChanged();

        void unitsChanged();
    }

    private WizardPageList mSkipPageList;

    private WizardPageList mNextPageList;

    /**
     * True after skipClicked and false after nextClicked. getCurrentBranch reads it, so it is set
     * before onPageSequenceChanged is called.
     */
    private boolean mSkip = false;

    private MutableDogType mDogProfile;

    /**
     * Starts from the saved preference; nextClicked writes the page's choice back to it.
     */
    private Units mUnits = Preferences.getUnits();

    private Listener mListener;

    public DogWeightPage( FragmentActivity aActivity, WizardCallbacks aCallbacks, String aTag )
    {
        super( aActivity, aCallbacks, aTag );
        mDogProfile = new MutableDogType();
    }

    @Override
    public void onPageShown( Bundle aBundle )
    {
        super.onPageShown( aBundle );

        // After a restore, the dog name and units may differ from what the listener showed, so
        // both callbacks fire. With no bundle the page keeps its current state and notifies
        // nothing.
        if ( aBundle != null )
        {
            restoreState( aBundle );

            if ( mListener != null )
            {
                mListener.dogNameChanged();
                mListener.unitsChanged();
            }
        }
    }

    public DogWeightPage setSkipPageList( WizardPageList aPageList )
    {
        mSkipPageList = aPageList;
        return this;
    }

    public DogWeightPage setNextPageList( WizardPageList aPageList )
    {
        mNextPageList = aPageList;
        return this;
    }

    @Override
    public Fragment createFragment()
    {
        return DogWeightWizardFragment.newInstance( this.getKey() );
    }

    @Override
    public Bundle saveState()
    {
        Bundle theBundle = new Bundle();
        theBundle.putParcelable( "dog_profile", mDogProfile );
        // Units are stored by ordinal, so restoreState depends on the Units enum keeping its
        // order.
        theBundle.putInt( "units", mUnits.ordinal() );
        return theBundle;
    }

    @Override
    public void restoreState( Bundle aBundle )
    {
        mDogProfile = (MutableDogType) aBundle.getParcelable( "dog_profile" );

        // -1 marks a missing entry, in which case the units already held stay in place.
        int theInt = aBundle.getInt( "units", -1 );

        if ( theInt >= 0 )
        {
            mUnits = Units.values()[theInt];
        }

        // A bundle without a profile is rejected with an exception, after the units have already
        // been applied.
        if ( mDogProfile == null )
        {
            throw new RuntimeException( "Dog profile was null" );
        }
    }

    public void nextClicked()
    {
        mSkip = false;
        getCallbacks().onPageSequenceChanged();
        // Only the next path saves the units preference; skipping leaves the stored preference
        // unchanged.
        Preferences.setUnits( mUnits );
        getCallbacks().performAction( WizardPageAction.CONTINUE, saveState() );
    }

    @Override
    public void onPrevButtonPressed()
    {
        getCallbacks().performAction( WizardPageAction.BACK, saveState() );
    }

    public void skipClicked()
    {
        mSkip = true;
        getCallbacks().onPageSequenceChanged();
        getCallbacks().performAction( WizardPageAction.CONTINUE, saveState() );
    }

    public void setListener( Listener aListener )
    {
        mListener = aListener;
    }

    public String getDogName()
    {
        return mDogProfile.getDogName();
    }

    /**
     * Returns the weight in the page's current units; for example, with STATUTE the stored
     * kilograms come back as pounds. Null means no weight has been entered.
     */
    public Float getDogWeight()
    {
        Float theWeight = mDogProfile.getWeight();

        if ( ( theWeight != null ) && ( mUnits == Units.STATUTE ) )
        {
            theWeight = WeightConverter.kilogramsToPounds( theWeight );
        }

        return theWeight;
    }

    /**
     * Inverse of getDogWeight: a statute value is converted from pounds before it is stored, so a
     * later change of units shows the same weight in the new units. Null clears the weight.
     */
    public void setDogWeight( Float aWeight )
    {
        Float theWeight = aWeight;

        if ( ( theWeight != null ) && ( mUnits == Units.STATUTE ) )
        {
            theWeight = WeightConverter.poundsToKilograms( theWeight );
        }

        mDogProfile.setWeight( theWeight );
    }

    public void setUnits( Units aUnits )
    {
        // Setting the same units again does not notify the listener.
        if ( aUnits != mUnits )
        {
            mUnits = aUnits;

            if ( mListener != null )
            {
                mListener.unitsChanged();
            }
        }
    }

    public Units getUnits()
    {
        return mUnits;
    }

    @Override
    public List<WizardPageList> getAllBranches()
    {
        // Both lists are returned even if one was never set, in which case that entry is null.
        return Lists.newArrayList( mSkipPageList, mNextPageList );
    }

    @Override
    public WizardPageList getCurrentBranch()
    {
        return mSkip ? mSkipPageList : mNextPageList;
    }
}
