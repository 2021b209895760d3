/*
 * Holds the wizard's first choice, how much barking is allowed, starting from the existing
 * bark-limiting settings, and decides which page list comes next. The chosen type is saved as its
 * enum ordinal in a Bundle by saveState and read back by restoreState; BarkingConfigWizardRoot
 * reads the same key when it builds the result. setSelectedChoice and restoreState both tell the
 * registered Listener, and setSelectedChoice also notifies the wizard of data and sequence
 * changes, because the choice selects the branch. The two next-page lists should be set before the
 * wizard walks the branches; until then they are empty lists.
 */
package com.garmin.android.apps.gdog.dashboard.training.barkConfigWizard.model;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.garmin.android.apps.gdog.BarkLimitingListInfo;
import com.garmin.android.apps.gdog.BarksAllowedType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.dashboard.training.barkConfigWizard.ui.BarkingAmountWizardFragment;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageList;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

/**
 * A page for choosing the amount of barking allowed.
 */
public class BarkingAmountPage extends WizardPageBase {

    /**
     * Package-visible so that BarkingConfigWizardRoot.collectResult can read the ordinal this page
     * saves.
     */
    static final String SELECTED_CHOICE_KEY = "selected_barking_amount";

    private final BarkLimitingListInfo mOriginalData;
    /**
     * The constructor replaces the SOME default with the value from the original settings;
     * saveState and getNextEnabled also handle a null selection.
     */
    private BarksAllowedType mSelectedChoice = BarksAllowedType.SOME;
    
    private WizardPageList mNonCustomChoiceList;
    private WizardPageList mCustomChoiceList;
    private Listener mListener;
    private final Drawable mPageIcon;
    
    /**
     * The choices are offered in the order SOME, NONE, CUSTOM. getChoices returns this same list
     * object, so callers share it.
     */
    private final ArrayList<BarksAllowedType> mChoices;
    
    public BarkingAmountPage(final FragmentActivity aActivity, final WizardCallbacks aCallbacks,
            final String aKey, final BarkLimitingListInfo aBarkLimitingInfo) {
        super(aActivity, aCallbacks, aKey);
        
        // Starting with empty lists means getAllBranches and getCurrentBranch never return null,
        // even if the setters are never called.
        mNonCustomChoiceList = new WizardPageList();
        mCustomChoiceList = new WizardPageList();

        mChoices = new ArrayList<>(3);
        mChoices.add(BarksAllowedType.SOME);
        mChoices.add(BarksAllowedType.NONE);
        mChoices.add(BarksAllowedType.CUSTOM);
        
        mOriginalData = aBarkLimitingInfo;
        mSelectedChoice = mOriginalData.getBarkingAllowed();
        mPageIcon = ContextCompat.getDrawable(getContext(), R.drawable.vd_train_tab_barks);
    }
    
    public BarkingAmountPage setNonCustomNextPageList(final WizardPageList aPageList) {
        mNonCustomChoiceList = aPageList;
        return this;
    }

    public BarkingAmountPage setCustomNextPageList(final WizardPageList aPageList) {
        mCustomChoiceList = aPageList;
        return this;
    }
    
    @Override
    public Fragment createFragment() {
        return BarkingAmountWizardFragment.newInstance(getKey());
    }

    @Override public Bundle saveState() {
        final Bundle theBundle = new Bundle();
        // A null selection is written as ordinal 0, so after a restore it reads back as
        // values()[0] and Next becomes enabled.
        theBundle.putInt(SELECTED_CHOICE_KEY, mSelectedChoice != null ? mSelectedChoice.ordinal() : 0);
        return theBundle;
    }

    @Override public void restoreState(final Bundle aBundle) {
        // A missing key gives 0. Unlike setSelectedChoice, this only tells the listener; it does
        // not notify the wizard of a data or sequence change.
        final int theInt = aBundle.getInt(SELECTED_CHOICE_KEY, 0);
        mSelectedChoice = BarksAllowedType.values()[theInt];
        if (mListener != null) {
            mListener.selectedChoiceChanged();
        }
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.bark_allowance_title);
    }

    @Override
    public Drawable getIcon() {
        return mPageIcon;
    }

    @Override
    public String getPrevText() {
        return getContext().getString(R.string.Common_cancel);
    }

    @Override
    public boolean getNextEnabled() {
        // Next is disabled only while no type is chosen.
        return mSelectedChoice != null;
    }

    @Override public List<WizardPageList> getAllBranches() {
        // Both lists are returned, whichever choice is active, so the wizard can see every page
        // that might follow.
        return Lists.newArrayList(mCustomChoiceList, mNonCustomChoiceList);
    }

    @Override public WizardPageList getCurrentBranch() {
        // For example, as the root wires the lists, CUSTOM leads to the custom-amount page and
        // then corrective action, while SOME or NONE go straight to corrective action.
        return mSelectedChoice == BarksAllowedType.CUSTOM ? 
                mCustomChoiceList : mNonCustomChoiceList;
    }
    
    public void setSelectedChoice(final BarksAllowedType aAllowedType) {
        mSelectedChoice = aAllowedType;
        if (mListener != null) {
            mListener.selectedChoiceChanged();
        }
        
        // The sequence notification matters because this choice decides what getCurrentBranch
        // returns.
        notifyDataChanged();
        notifySequenceChanged();
    }
    
    public void setListener(final Listener aListener) {
        mListener = aListener;
    }
    
    /**
     * Called after setSelectedChoice or restoreState replaces the selection.
     */
    public interface Listener {
        void selectedChoiceChanged();
    }

    public ArrayList<BarksAllowedType> getChoices() {
        return mChoices;
    }

    public BarksAllowedType getSelectedChoice() {
        return mSelectedChoice;
    }
}
