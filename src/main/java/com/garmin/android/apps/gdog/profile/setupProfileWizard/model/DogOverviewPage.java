/*
 * Wizard page model that shows the finished profile as a single summary sentence built from age,
 * gender, breed and weight. onPageShown loads the profile from the incoming bundle and tells the
 * listener to refresh the name, summary and avatar. Save continues with no bundle, and back
 * returns with the profile. getOverviewString picks one of four string resources depending on
 * whether a printable age and a weight exist, and writes the weight in pounds or kilograms
 * according to the units preference.
 */
package com.garmin.android.apps.gdog.profile.setupProfileWizard.model;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.GenderType;
import com.garmin.android.apps.gdog.Preferences;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.Units;
import com.garmin.android.apps.gdog.WeightConverter;
import com.garmin.android.apps.gdog.profile.setupProfileWizard.ui.DogOverviewWizardFragment;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;

import java.text.DecimalFormat;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

import static com.garmin.android.apps.gdog.profile.setupProfileWizard.model.DogProfileBundleKeys.DOG_PROFILE_KEY;

public class DogOverviewPage extends DogProfilePageBase {
    public interface Listener {
        void dogNameChanged();
        void overviewStringChanged();
        void avatarPathChanged();
    }

    private MutableDogType mDogProfile = new MutableDogType();
    private final DogSetupType mSetupType;
    private Listener mListener;

    public DogOverviewPage(FragmentActivity aActivity, WizardCallbacks aCallbacks, String aTag, DogSetupType aSetupType) {
        super(aActivity, aCallbacks, aTag);
        mSetupType = aSetupType;
    }

    @Override
    public void onPageShown(Bundle aBundle) {
        super.onPageShown(aBundle);
        // A bundle without a profile makes restoreState throw, while a null bundle leaves the
        // current profile in place.
        if (aBundle != null) {
            restoreState(aBundle);
            if (mListener != null) {
                mListener.dogNameChanged();
                mListener.overviewStringChanged();
                mListener.avatarPathChanged();
            }
        }
    }

    @Override
    public Fragment createFragment() {
        return DogOverviewWizardFragment.newInstance(getKey());
    }

    @Override
    public Bundle saveState() {
        final Bundle theBundle = new Bundle();
        theBundle.putParcelable(DOG_PROFILE_KEY, mDogProfile);
        return theBundle;
    }

    @Override
    public void restoreState(Bundle aBundle) {
        mDogProfile = aBundle.getParcelable(DOG_PROFILE_KEY);
        if (mDogProfile == null) {
            throw new RuntimeException("Dog profile was null");
        }
    }

    @Override
    public void onPrevButtonPressed() {
        getCallbacks().performAction(WizardPageAction.BACK, saveState());
    }

    public void saveClicked() {
        getCallbacks().performAction(WizardPageAction.CONTINUE, null);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public DogSetupType getSetupType() { return mSetupType; }

    public String getOverviewString() {
        final Context theContext = getContext();
        final Units theUnits = Preferences.getUnits();
        final String theUnitsString;
        // The unit label follows the same preference that decides below whether the weight is
        // converted.
        if (theUnits == Units.STATUTE) {
            theUnitsString = theContext.getString(R.string.pounds_lowercase);
        }
        else {
            theUnitsString = theContext.getString(R.string.kilograms_lowercase);
        }
        boolean hasPrintableBirthDate = false;
        String theAgeString = null;
        if (mDogProfile.hasBirthDate()) {
            DateTime theDateTime = new DateTime(mDogProfile.getBirthDate());
            Period thePeriod = new Period(theDateTime, DateTime.now());
            PeriodFormatter theFormatter = null;
            // Only the largest non-zero unit is printed. A dog born 2 years 5 months ago gives "2"
            // followed by the year word, and one born 5 months ago gives "5" and the month word.
            // Under one month neither case applies, so the sentence is built without an age.
            if (thePeriod.getYears() > 0) {
                theFormatter = new PeriodFormatterBuilder().appendYears().appendSuffix(" " + theContext.getString(R.string.year_lowercase)).toFormatter();
            }
            else if (thePeriod.getMonths() > 0) {
                theFormatter = new PeriodFormatterBuilder().appendMonths().appendSuffix(" " + theContext.getString(R.string.month_lowercase)).toFormatter();
            }
            if (theFormatter != null) {
                theAgeString = theFormatter.print(thePeriod);
                hasPrintableBirthDate = true;
            }
        }

        String theOverviewString;
        // The format prints at most one decimal and no trailing zero: 12.34 becomes "12.3" and
        // 20.0 becomes "20".
        DecimalFormat theDecimalFormat = new DecimalFormat("###.#");
        if (hasPrintableBirthDate) {
            // Any gender other than MALE, null included, reads as female. The lowercase forms are
            // used here, while the branch without an age uses the capitalized ones.
            String theGenderString = mDogProfile.getGender() == GenderType.MALE ? theContext.getString(R.string.male_lowercase) : theContext.getString(R.string.female_lowercase);

            if (mDogProfile.hasWeight()) {
                String theWeightString = theDecimalFormat.format(mDogProfile.getWeight());
                if (theUnits == Units.STATUTE) {
                    // The stored weight is treated as kilograms and converted to pounds for
                    // statute units, replacing the string formatted on the line above.
                    theWeightString = theDecimalFormat.format(WeightConverter.kilogramsToPounds(mDogProfile.getWeight().floatValue()));
                }
                // dog_overview1 takes age, gender, breed, weight and unit, while dog_overview4
                // drops the weight and unit.
                theOverviewString = theContext.getString(R.string.dog_overview1, theAgeString, theGenderString, mDogProfile.getPrimaryBreed(), theWeightString, theUnitsString);
            }
            else {
                theOverviewString = theContext.getString(R.string.dog_overview4, theAgeString, theGenderString, mDogProfile.getPrimaryBreed());
            }
        }
        else {
            String theGenderString = mDogProfile.getGender() == GenderType.MALE ? theContext.getString(R.string.male_capitalized) : theContext.getString(R.string.female_capitalized);
            if (mDogProfile.hasWeight()) {
                String theWeightString = theDecimalFormat.format(mDogProfile.getWeight());
                if (theUnits == Units.STATUTE) {
                    theWeightString = theDecimalFormat.format(WeightConverter.kilogramsToPounds(mDogProfile.getWeight().floatValue()));
                }
                // Without an age, dog_overview2 takes gender, breed, weight and unit, and
                // dog_overview3 takes only gender and breed.
                theOverviewString = theContext.getString(R.string.dog_overview2, theGenderString, mDogProfile.getPrimaryBreed(), theWeightString, theUnitsString);
            }
            else {
                theOverviewString = theContext.getString(R.string.dog_overview3, theGenderString, mDogProfile.getPrimaryBreed());
            }
        }
        return theOverviewString;
    }

    public String getDogName() {
        return mDogProfile.getDogName();
    }

    /**
     * Returns the avatar image bytes held by the profile, not a path.
     */
    public byte[] getAvatarPath() {
        return mDogProfile.getAvatarImage();
    }
}
