/*
 * Keeps the set of correction types the user selects and routes the wizard onward according to
 * whether stimulation is among them. The offered choices and the starting selection come from a
 * CorrectionConfig, and tone is preselected when the config enables none. The selection is saved
 * as a list of enum ordinals together with the device ordinal; BarkingConfigWizardRoot reads the
 * list back through SELECTED_CHOICES_KEY. setSelectedItems replaces the selection and notifies the
 * wizard, since the branch and the Next label depend on it. The Device value chooses the icon and
 * the fragment variant, and decides whether an empty selection blocks Next.
 */
package com.garmin.android.apps.gdog.dashboard.training.barkConfigWizard.model;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.garmin.android.apps.gdog.CorrectionConfig;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.dashboard.training.barkConfigWizard.ui.CorrectiveActionWizardFragment;
import com.garmin.android.apps.gdog.dashboard.training.barkConfigWizard.ui.CorrectiveActionWizardFragment.CorrectionTypeUi;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageList;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

/**
 * A page for choosing the corrective actions.
 */
public class CorrectiveActionPage extends WizardPageBase {

    /**
     * Public so that the wizard root can read the saved ordinals.
     */
    public static final String SELECTED_CHOICES_KEY = "selected_choice";
    
    private static final String DEVICE_KEY = "device_key";
    
    public enum Device {
        BARK, KAT
    }

    private WizardPageList mNonStimList;
    private WizardPageList mStimList;
    private final ArrayList<CorrectionTypeUi> mChoices;
    private List<CorrectionTypeUi> mSelectedChoices = new ArrayList<>();
    private final Drawable mPageIcon;
    private final CorrectionConfig mOriginalData;
    private Device mDevice;
    private String mPrevText;

    public CorrectiveActionPage(final FragmentActivity aContext,
            final WizardCallbacks aCallbacks, final String aKey,
            final Device aDevice,
            final CorrectionConfig aCorrectionConfig) {
        super(aContext, aCallbacks, aKey);

        mDevice = aDevice;
        mNonStimList = new WizardPageList();
        mStimList = new WizardPageList();

        // Tone and vibration are always offered, in that order; stimulation is added third only
        // when the stim level allows it.
        mChoices = new ArrayList<>(3);

        mChoices.add(CorrectionTypeUi.TONE);
        mChoices.add(CorrectionTypeUi.VIBRATION);

        // A stim level of -1 leaves out the stimulation choice
        if (aCorrectionConfig.getStimLevel() != -1) {
            mChoices.add(CorrectionTypeUi.STIMULATION);
        }

        mOriginalData = aCorrectionConfig;
        
        // The selection is built in the order stim, tone, vibration, following these checks, not
        // the offered order in mChoices.
        if (mOriginalData.getIsStimEnabled()) {
            mSelectedChoices.add(CorrectionTypeUi.STIMULATION);
        }

        if (mOriginalData.getIsToneEnabled()) {
            mSelectedChoices.add(CorrectionTypeUi.TONE);
        }

        if (mOriginalData.getIsVibeEnabled()) {
            mSelectedChoices.add(CorrectionTypeUi.VIBRATION);
        }
        
        //if list is empty add Tone as default option 
        if(mSelectedChoices.isEmpty()){
            mSelectedChoices.add(CorrectionTypeUi.TONE);
        }

        // Any device other than BARK or KAT leaves the icon null and logs an error.
        if (mDevice == Device.BARK) {
            mPageIcon = ContextCompat.getDrawable(getContext(), R.drawable.vd_train_tab_barks);
        } else if (mDevice == Device.KAT) {
            mPageIcon = ContextCompat.getDrawable(getContext(), R.drawable.vd_train_tab_tags);
        } else {
            mPageIcon = null;
            Log.e("CorrectiveActionPage", "Wrong Device");
        }
    }
    
    public CorrectiveActionPage setNonStimNextPageList(final WizardPageList aPageList) {
        mNonStimList = aPageList;
        return this;
    }

    public CorrectiveActionPage setStimNextPageList(final WizardPageList aPageList) {
        mStimList = aPageList;
        return this;
    }

    @Override
    public Fragment createFragment() {
        return CorrectiveActionWizardFragment.newInstance(getKey(), mDevice);
    }

    @Override
    public Bundle saveState() {
        Bundle theBundle = new Bundle();
        ArrayList<Integer> theSelectedChoices = new ArrayList<>();
        for(int i=0; i<mSelectedChoices.size(); i++){
            // Each choice is stored by its ordinal, and collectResult and restoreState map it back
            // through CorrectionTypeUi.values().
            theSelectedChoices.add(mSelectedChoices.get(i).ordinal());
        }
            
        theBundle.putIntegerArrayList(SELECTED_CHOICES_KEY, theSelectedChoices);
        // The device is saved as well, so a restored page keeps the same fragment variant and the
        // same Next rule.
        theBundle.putInt(DEVICE_KEY, mDevice.ordinal());
        return theBundle;
    }

    @Override
    public void restoreState(final Bundle aBundle) {
        
        ArrayList<Integer> theSelectedChoices = aBundle.getIntegerArrayList(SELECTED_CHOICES_KEY);
        // The selection is cleared first, so a Bundle without the list leaves it empty, which for
        // BARK disables Next.
        mSelectedChoices.clear();
        if (theSelectedChoices != null) {
            for (int i = 0; i < theSelectedChoices.size(); i++) {
                mSelectedChoices.add(CorrectionTypeUi.values()[theSelectedChoices.get(i)]);
            }
        }
        // A missing DEVICE_KEY gives 0, which is BARK.
        mDevice = Device.values()[aBundle.getInt(DEVICE_KEY)];
        
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.bark_correction_title);
    }

    @Override
    public Drawable getIcon() {
        return mPageIcon;
    }

    @Override
    public String getNextText() {
        // When stimulation is chosen the stim page follows and the button reads Next; otherwise it
        // reads Save.
        return mSelectedChoices.contains(CorrectionTypeUi.STIMULATION) ?
                         getContext().getString(R.string.Common_next) :
                         getContext().getString(R.string.Common_save);
    }
    
    @Override
    public String getPrevText() {
        if (mPrevText != null) {
            // A text set through setPrevText replaces the base class text. Passing null restores
            // the base class text.
            return mPrevText;
        }
        return super.getPrevText();
    }

    public void setPrevText(String aPrevText) {
        mPrevText = aPrevText;
    }

    @Override
    public boolean getNextEnabled() {
        //if device is BARK and selected list is empty this means we can't call next page
        if(mDevice == Device.BARK && mSelectedChoices.isEmpty()){
            return false;
        }
        // KAT pages allow Next even with nothing selected.
        return true;
    }

    public ArrayList<CorrectionTypeUi> getChoices() {
        return mChoices;
    }

    public List<CorrectionTypeUi> getSelectedChoices() {
        return mSelectedChoices;
    }
    
    public void setSelectedItems(final List<CorrectionTypeUi> aSelectedCorrections) {
        // The elements are copied into the page's own list, so later changes to the caller's list
        // have no effect here.
        mSelectedChoices.clear();
        for(int i =0; i<aSelectedCorrections.size(); i++){
            mSelectedChoices.add(aSelectedCorrections.get(i));
        }
        notifyDataChanged();
        notifySequenceChanged();
    }

    @Override
    public List<WizardPageList> getAllBranches() {
        return Lists.newArrayList(mStimList, mNonStimList);
    }

    @Override
    public WizardPageList getCurrentBranch() {
        // For example, [TONE, STIMULATION] picks mStimList, the stim-level page in this wizard,
        // while [TONE] picks mNonStimList.
        return mSelectedChoices.contains(CorrectionTypeUi.STIMULATION) ? mStimList : mNonStimList;
    }
}
