/*
 * Builds the dog profile setup wizard and reads back its result. The constructor stores the
 * optional dog and the setup type. createRootPageList passes them to the name, age and overview
 * pages while it builds six pages and links them through their branch lists. After the wizard has
 * run, getResult takes the edited profile out of the overview page's saved state and turns it into
 * a DogType.
 */
package com.garmin.android.apps.gdog.profile.setupProfileWizard.model;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.DogType;
import com.garmin.android.lib.wizard.model.RootWizardPage;
import com.garmin.android.lib.wizard.model.WizardPageList;

/**
 * Wizard model to steer user through steps to set up a dog profile.
 * 
 */
public class DogProfileSetupWizardRoot extends RootWizardPage
{
    private static final String KEY_DOG_NAME = "dog_name";

    private static final String KEY_DOG_GENDER = "dog_gender";

    private static final String KEY_DOG_PHOTO = "dog_photo";

    private static final String KEY_DOG_AGE = "dog_age";

    private static final String KEY_DOG_WEIGHT = "dog_weight";

    /**
     * Besides naming the overview page, this key is what getResult uses to find that page's bundle
     * in the root's saved state.
     */
    private static final String KEY_DOG_OVERVIEW = "dog_overview";

    /**
     * Passed to the name, age and overview pages, which are the pages that depend on whether a dog
     * is being added, updated or set up for the first time.
     */
    private final DogSetupType mSetupType;

    /**
     * May be null; only the name page receives it.
     */
    private final DogType mDog;

    /**
     * Constructor
     * 
     * @param aActivity hosting activity
     * @param aDog optional dog to set params
     * @param aSetupType type of setup being performed
     */
    public DogProfileSetupWizardRoot( FragmentActivity aActivity, DogType aDog, DogSetupType aSetupType )
    {
        super( aActivity );
        mSetupType = aSetupType;
        mDog = aDog;
    }

    @Override
    protected WizardPageList createRootPageList()
    {
        FragmentActivity theActivity = getActivity();

        DogNamePage theDogNamePage = new DogNamePage( theActivity, this, KEY_DOG_NAME, mDog, mSetupType );

        DogGenderPage theDogGenderPage = new DogGenderPage( theActivity, this, KEY_DOG_GENDER );

        DogPhotoPage theDogPhotoPage = new DogPhotoPage( theActivity, this, KEY_DOG_PHOTO );

        DogAgePage theDogAgePage = new DogAgePage( theActivity, this, KEY_DOG_AGE, mSetupType );

        DogWeightPage theDogWeightPage = new DogWeightPage( theActivity, this, KEY_DOG_WEIGHT );

        DogOverviewPage theDogOverviewPage = new DogOverviewPage( theActivity, this, KEY_DOG_OVERVIEW, mSetupType );

        // Only the name and gender pages sit in the root list, and the rest are reached through
        // branches. Gender leads to photo or age. Age leads to weight, or through its skip list
        // straight to overview. Weight leads to overview on either path, so every route ends at
        // the overview page.
        theDogGenderPage.setPhotoNextPageList( new WizardPageList( theDogPhotoPage ) );

        theDogGenderPage.setNextPageList( new WizardPageList( theDogAgePage ) );

        theDogAgePage.setNextPageList( new WizardPageList( theDogWeightPage ) );

        theDogAgePage.setSkipPageList( new WizardPageList( theDogOverviewPage ) );

        theDogWeightPage.setNextPageList( new WizardPageList( theDogOverviewPage ) );

        theDogWeightPage.setSkipPageList( new WizardPageList( theDogOverviewPage ) );

        return new WizardPageList( theDogNamePage, theDogGenderPage );
    }

    /**
     * Get the results of the wizard.
     * 
     * @return the dog from the overview page, or null if there is none
     */
    public DogType getResult()
    {
        // Returns null when the overview page has no saved bundle or that bundle has no
        // "dog_profile" entry.
        Bundle theOverviewBundle = saveState().getBundle( KEY_DOG_OVERVIEW );

        if ( theOverviewBundle != null )
        {
            // The entry must be a MutableDogType, otherwise this cast throws ClassCastException.
            MutableDogType theDogProfile = (MutableDogType) theOverviewBundle.getParcelable( "dog_profile" );

            if ( theDogProfile != null )
            {
                return theDogProfile.toDogType();
            }
        }

        return null;
    }
}
