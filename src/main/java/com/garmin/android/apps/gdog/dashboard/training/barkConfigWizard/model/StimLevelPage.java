/*
 * Holds the chosen stimulation level and auto-rise flag, starting from the CorrectionConfig passed
 * in. Both values are saved in one Bundle, which BarkingConfigWizardRoot reads through
 * STIM_LEVEL_KEY and AUTO_RISE_ENABLED_KEY when stimulation is selected. The setters only change
 * fields and do not notify the wizard. The disableAutoRise flag is stored and exposed unchanged.
 */
package com.garmin.android.apps.gdog.dashboard.training.barkConfigWizard.model;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.garmin.android.apps.gdog.CorrectionConfig;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.dashboard.training.barkConfigWizard.ui.StimLevelWizardFragment;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;

/**
 * A page for choosing the stim level.
 */
public class StimLevelPage extends WizardPageBase {

    /**
     * Public so that the wizard root can read the saved level and flag.
     */
    public static final String STIM_LEVEL_KEY = "stim_level";
    public static final String AUTO_RISE_ENABLED_KEY = "auto_rise_enabled";

    private boolean mDisableAutoRise;
    private boolean mAutoRiseEnabled;
    private final CorrectionConfig mOriginalData;
    /**
     * The constructor replaces the 0 with the original stim level.
     */
    private byte mStimLevel = 0;
    
    public StimLevelPage(final FragmentActivity aContext,
            final WizardCallbacks aCallbacks, final String aKey,
            final boolean disableAutoRise,
            final CorrectionConfig aCorrectionConfig) {
        super(aContext, aCallbacks, aKey);
        
        mOriginalData = aCorrectionConfig;
        mAutoRiseEnabled = mOriginalData.getStimAutorise();
        mDisableAutoRise = disableAutoRise;
        mStimLevel = mOriginalData.getStimLevel();
    }
    
    @Override
    public Fragment createFragment() {
        return StimLevelWizardFragment.newInstance(getKey());
    }

    @Override public Bundle saveState() {
        final Bundle theBundle = new Bundle();
        theBundle.putBoolean(AUTO_RISE_ENABLED_KEY, mAutoRiseEnabled);
        theBundle.putByte(STIM_LEVEL_KEY, mStimLevel);
        return theBundle;
    }

    @Override public void restoreState(final Bundle aBundle) {
        // Missing keys restore auto-rise off and level 1, whereas collectResult keeps the original
        // values in that case.
        mAutoRiseEnabled = aBundle.getBoolean(AUTO_RISE_ENABLED_KEY, false);
        mStimLevel = aBundle.getByte(STIM_LEVEL_KEY, (byte)1);
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.select_stim_level);
    }

    @Override
    public Drawable getIcon() {
        return ContextCompat.getDrawable(getContext(), R.drawable.vd_train_remote_stim);
    }

    @Override
    public String getNextText() {
        // The label reads Save whatever the page state.
        return getContext().getString(R.string.Common_save);
    }

    public boolean isAutoRiseEnabled() {
        return mAutoRiseEnabled;
    }

    public void setAutoRiseEnabled(final boolean aAutoRiseEnabled) {
        this.mAutoRiseEnabled = aAutoRiseEnabled;
    }

    public byte getStimLevel() {
        return mStimLevel;
    }

    public void setStimLevel(final byte aStimLevel) {
        this.mStimLevel = aStimLevel;
    }

    /**
     * Set only through the constructor; the wizard root passes false.
     */
    public boolean getDisableAutoRise() {
        return mDisableAutoRise;
    }
}
