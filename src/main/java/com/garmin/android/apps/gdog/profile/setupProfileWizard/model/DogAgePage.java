/*
 * Wizard page model for a dog's age, taken either as an exact birth date or as typed years and
 * months that are turned into one. onPageShown replaces the profile with the one in the incoming
 * bundle and tells the listener to refresh the name and birth date. Every exit (next, skip or
 * back) hands the profile on through saveState. nextClicked and skipClicked set mSkip before
 * continuing, and getCurrentBranch uses it to choose which of the two page lists comes next.
 */
package com.garmin.android.apps.gdog.profile.setupProfileWizard.model;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.profile.setupProfileWizard.ui.DogAgeWizardFragment;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;
import com.garmin.android.lib.wizard.model.WizardPageList;
import com.google.common.collect.Lists;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.Period;

import static com.garmin.android.apps.gdog.profile.setupProfileWizard.model.DogProfileBundleKeys.DOG_PROFILE_KEY;

public class DogAgePage extends DogProfilePageBase {
    private static final String TAG = DogAgePage.class.getSimpleName();

    public interface DogAgePageListener {
        void dogNameChanged();
        void birthDateChanged();
    }

    /**
     * Selects the branch: true after skipClicked and false after nextClicked, and getCurrentBranch
     * reads it.
     */
    private boolean mSkip = false;
    private WizardPageList mSkipPageList;
    private WizardPageList mNextPageList;
    private final DogSetupType mSetupType;
    private DogAgePageListener mListener;
    private MutableDogType mDogProfile = new MutableDogType();
    /**
     * Years and months as the user typed them. When they are non-null they take priority over the
     * age derived from the birth date, and setBirthDate clears both.
     */
    private Integer mYears;
    private Integer mMonths;

    public DogAgePage(FragmentActivity aActivity, WizardCallbacks aCallbacks, String aTag, DogSetupType aSetupType) {
        super(aActivity, aCallbacks, aTag);
        mSetupType = aSetupType;
    }

    @Override
    public void onPageShown(Bundle aBundle) {
        super.onPageShown(aBundle);
        // A null bundle keeps the current profile; otherwise restoreState requires a profile under
        // DOG_PROFILE_KEY and throws if there is none.
        if (aBundle != null) {
            restoreState(aBundle);
            if (mListener != null) {
                mListener.dogNameChanged();
                mListener.birthDateChanged();
            }
        }
    }

    public DogAgePage setSkipPageList(WizardPageList aPageList) {
        mSkipPageList = aPageList;
        return this;
    }

    public DogAgePage setNextPageList(WizardPageList aPageList) {
        mNextPageList = aPageList;
        return this;
    }

    @Override
    public Fragment createFragment() {
        return DogAgeWizardFragment.newInstance(getKey());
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

    public void nextClicked() {
        mSkip = false;
        // The sequence change is announced after mSkip is set and before CONTINUE, so
        // getCurrentBranch already reports the chosen list when the wizard moves on.
        getCallbacks().onPageSequenceChanged();
        getCallbacks().performAction(WizardPageAction.CONTINUE, saveState());
    }

    @Override
    public void onPrevButtonPressed() {
        getCallbacks().performAction(WizardPageAction.BACK, saveState());
    }

    public void skipClicked() {
        mSkip = true;
        getCallbacks().onPageSequenceChanged();
        getCallbacks().performAction(WizardPageAction.CONTINUE, saveState());
    }

    public void setListener(DogAgePageListener aListener) {
        mListener = aListener;
    }

    public String getDogName() {
        return mDogProfile.getDogName();
    }

    public Date getBirthDate() {
        return mDogProfile.getBirthDate();
    }

    public void setBirthDate(Date aBirthDate) {
        final Date theNow = new Date();
        // A future date is ignored without any notice, while a date equal to now is accepted. A
        // null date cannot be passed, because Date.compareTo would throw.
        if (theNow.compareTo(aBirthDate) >= 0) {
            mMonths = null;
            mYears = null;
            mDogProfile.setBirthDate(aBirthDate);
            if (mListener != null) {
                mListener.birthDateChanged();
            }
        }
    }

    public String getMonths() {
        int theMonths = 0;
        if (mMonths != null) {
            theMonths = mMonths;
        }
        else if (mDogProfile.getBirthDate() != null) {
            DateTime theNow = new DateTime();
            DateTime theBirthDate = new DateTime(mDogProfile.getBirthDate());
            // Period splits the span into fields, so getMonths gives only the months left over
            // after whole years. A dog born 14 months ago gives years 1 and months 2, so this
            // returns "2" and getYears returns "1". A zero result becomes an empty string.
            Period theDiff = new Period(theBirthDate, theNow);
            theMonths = theDiff.getMonths();
        }
        return theMonths > 0 ? String.valueOf(theMonths) : "";
    }

    public String getYears() {
        int theYears = 0;
        if (mYears != null) {
            theYears = mYears;
        }
        else if (mDogProfile.getBirthDate() != null) {
            DateTime theNow = new DateTime();
            DateTime theBirthDate = new DateTime(mDogProfile.getBirthDate());
            Period theDiff = new Period(theBirthDate, theNow);
            theYears = theDiff.getYears();
        }
        return theYears > 0 ? String.valueOf(theYears) : "";
    }

    public void setMonthsAndYears(String aMonths, String aYears) {
        try {
            // An empty field counts as 0. Text that is not a number throws NumberFormatException,
            // which is caught below so the birth date stays as it was. If only the years text
            // fails, mMonths already holds its new value.
            mMonths = !aMonths.isEmpty() ? Integer.parseInt(aMonths) : 0;
            mYears = !aYears.isEmpty() ? Integer.parseInt(aYears) : 0;

            DateTime theNow = DateTime.now().withTimeAtStartOfDay();
            Date theDate = calculateBirthDate(mMonths, mYears);
            DateTime theBirthDate = new DateTime(theDate).withTimeAtStartOfDay();

            Date theNewBirthDate = null;
            // Only a date strictly before today is kept. Zero years and zero months give today, so
            // the birth date is cleared to null. For example, "3" and "1" give midnight of the day
            // 1 year and 3 months ago.
            if (DateTimeComparator.getDateOnlyInstance().compare(theBirthDate, theNow) < 0)
            {
                theNewBirthDate = theBirthDate.toDate();
            }

            // Objects.equals accepts null on either side, and the listener fires only when the
            // stored date actually changes.
            if (!Objects.equals(theNewBirthDate, mDogProfile.getBirthDate())) {
                mDogProfile.setBirthDate(theNewBirthDate);
                if (mListener != null) {
                    mListener.birthDateChanged();
                }
            }
        }
        catch (NumberFormatException ex) {
        }
    }

    private Date calculateBirthDate(Integer aMonths, Integer aYears) {
        final int theMonths = aMonths != null ? aMonths : 0;
        final int theYears = aYears != null ? aYears : 0;

        DateTime theDateTime = new DateTime();
        // Months are subtracted first and then years; Joda clamps the day of the month when the
        // target month is shorter.
        DateTime theBirthDate = theDateTime.minusMonths(theMonths)
                        .minusYears(theYears);
        return theBirthDate.toDate();
    }

    @Override
    public List<WizardPageList> getAllBranches() {
        // Both lists are returned even if a setter was never called, in which case that entry is
        // null.
        return Lists.newArrayList(mSkipPageList, mNextPageList);
    }

    @Override
    public WizardPageList getCurrentBranch() {
        return mSkip ? mSkipPageList : mNextPageList;
    }
}
