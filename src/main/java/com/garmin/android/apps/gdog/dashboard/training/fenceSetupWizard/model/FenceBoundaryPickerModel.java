/*
 * Holds one fence boundary value with optional minimum and maximum for a data-bound picker, along
 * with a locked flag and a label resource. Setters store a field and call notifyPropertyChanged so
 * bound views refresh. increment and decrement, called with the clicked view, step the value by 5
 * in the US locale or by 1.5 otherwise and clamp it to the range. The incrementable and
 * decrementable getters gate both steps and return false until the value and the matching bound
 * are set.
 */
package com.garmin.android.apps.gdog.dashboard.training.fenceSetupWizard.model;

import android.databinding.BaseObservable;
import android.view.View;

import com.garmin.android.deviceinterface.utils.Log;

import java.util.Locale;

public class FenceBoundaryPickerModel extends BaseObservable
{

    private final Integer BOUNDARY_DELTA_VALUE_FEET = 5;
    private final Float BOUNDARY_DELTA_VALUE_METERS = 1.5f;

    private Integer mLabelRes;
    private Float mValue;
    private boolean mIsLocked;
    private Float mMinRange;
    private Float mMaxRange;

    public Integer getLabelRes()
    {
        return mLabelRes;
    }

    public Float getValue()
    {
        return mValue;
    }

    /**
     * True only when the value and the maximum are both set and the value is strictly below the
     * maximum; a value equal to the maximum disables stepping up.
     */
    public boolean getIsIncrementable()
    {
        boolean isIncr = mValue != null && mMaxRange != null && mValue < mMaxRange;
        Log.d("FenceBoundaryPickerModel", "isIncr mValue: " + mValue + ", mMaxRange: " + mMaxRange + ", Incrementable: " + isIncr);
        return isIncr;
    }

    public boolean getIsDecrementable()
    {
        boolean isDcr = mValue != null && mMinRange != null && mValue > mMinRange;
        Log.d("FenceBoundaryPickerModel", "isDcr mValue: " + mValue + ", mMinRange: " + mMinRange + ", Decrementable: " + isDcr);
        return isDcr;
    }

    public boolean getIsLocked()
    {
        return mIsLocked;
    }

    public void setLabelRes(Integer labelRes)
    {
        this.mLabelRes = labelRes;
        notifyPropertyChanged(59);
    }


    public void setMinRange(float minRange)
    {
        this.mMinRange = minRange;
        notifyPropertyChanged(53);
    }

    public void setMaxRange(float maxRange)
    {
        this.mMaxRange = maxRange;
        notifyPropertyChanged(54);
    }

    /**
     * Besides its own notification, it re-sends the ids used by setMinRange and setMaxRange, so
     * anything bound to those ids refreshes when only the value changes.
     */
    public void setBoundaryValue(Float aValue)
    {
        Log.d("FenceBoundaryPickerModel", "Set Boundary Value: " + aValue);
        this.mValue = aValue;
        notifyPropertyChanged(94);
        notifyPropertyChanged(53);
        notifyPropertyChanged(54);
    }

    public void setLocked(boolean isLocked)
    {
        // Notifies only on an actual change, unlike the other setters.
        if (this.mIsLocked != isLocked)
        {
            this.mIsLocked = isLocked;
            notifyPropertyChanged(55);
        }
    }

    public void increment(View view)
    {
        if (getIsIncrementable())
        {
            float updatedValue;

            // The unit follows the default locale's country: the step is 5 for US and 1.5 for any
            // other country.
            if (Locale.getDefault().getCountry().equals("US"))
            {
                updatedValue = mValue + BOUNDARY_DELTA_VALUE_FEET.intValue();
            }
            else
            {
                updatedValue = mValue + BOUNDARY_DELTA_VALUE_METERS;
            }

            // keep updated value within the bounds
            if (updatedValue > mMaxRange)
            {
                updatedValue = mMaxRange;
            }
            // Example: value 10 with maximum 12 in the US gives 15, which is clamped to 12;
            // elsewhere it gives 11.5.
            setBoundaryValue(updatedValue);
        }
    }

    public void decrement(View view)
    {
        if (getIsDecrementable())
        {
            float updatedValue;

            if (Locale.getDefault().getCountry().equals("US"))
            {
                updatedValue = mValue - BOUNDARY_DELTA_VALUE_FEET.intValue();
            }
            else
            {
                updatedValue = mValue - BOUNDARY_DELTA_VALUE_METERS;
            }

            // keep updated value within the bounds
            if (updatedValue < mMinRange)
            {
                updatedValue = mMinRange;
            }
            // Example: value 2 with minimum 0 outside the US gives 0.5, while in the US 2 - 5 = -3
            // is clamped to 0.
            setBoundaryValue(updatedValue);
        }
    }

}
