/*
 * Builds a wizard for a tag's correction settings and turns the wizard's saved state back into a
 * CorrectionConfig. createRootPageList puts a corrective-action page first and attaches a
 * stimulation-level page as that page's stim next-page list. collectResult walks the pages
 * currently in sequence, reads each page's sub-bundle from saveState() by page key, and merges the
 * choices over the values of the config the wizard was opened with.
 */
package com.garmin.android.apps.gdog.tags.tagCorrectiveActionWizard.model;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.CorrectionConfig;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.dashboard.training.barkConfigWizard.model.CorrectiveActionPage;
import com.garmin.android.apps.gdog.dashboard.training.barkConfigWizard.model.StimLevelPage;
import com.garmin.android.apps.gdog.dashboard.training.barkConfigWizard.ui.CorrectiveActionWizardFragment;
import com.garmin.android.lib.wizard.model.RootWizardPage;
import com.garmin.android.lib.wizard.model.WizardPage;
import com.garmin.android.lib.wizard.model.WizardPageList;

import java.util.ArrayList;
import java.util.List;

public class TagCorrectiveActionWizardRoot extends RootWizardPage {

    /**
     * These keys both name the pages and select their sub-bundles in collectResult, so the two
     * must stay in step.
     */
    private static final String KEY_CORRECTIVE_ACTION_PAGE = "corrective_action";
    private static final String KEY_STIM_LEVEL_PAGE = "stim_level";

    private final CorrectionConfig mCorrectionConfig;

    public TagCorrectiveActionWizardRoot(FragmentActivity aActivity, CorrectionConfig aCorrectionConfig) {
        super(aActivity);
        mCorrectionConfig = aCorrectionConfig;
    }

    @Override
    protected WizardPageList createRootPageList() {
        FragmentActivity theActivity = getActivity();

        StimLevelPage theStimLevelPage = new StimLevelPage(theActivity, this, KEY_STIM_LEVEL_PAGE, true, mCorrectionConfig);

        // The corrective-action page is first, so its previous button is labeled Cancel.
        CorrectiveActionPage theCorrectiveActionPage = new CorrectiveActionPage(theActivity, this, KEY_CORRECTIVE_ACTION_PAGE, CorrectiveActionPage.Device.KAT, mCorrectionConfig);
        theCorrectiveActionPage.setPrevText(theActivity.getString(R.string.Common_cancel));
        // The stim-level page goes in through setStimNextPageList rather than the root list, so it
        // joins the sequence only through the corrective-action page.
        theCorrectiveActionPage.setStimNextPageList(new WizardPageList(theStimLevelPage));

        return new WizardPageList(theCorrectiveActionPage);
    }

    /**
     * Stim level and auto-rise start from the original config and are overridden only when the
     * stim-level page saved values. Corrective actions start empty, so with no saved selection all
     * three correction flags come out false.
     */
    public CorrectionConfig collectResult() {
        List<WizardPage> theCurrentPageSequence = getCurrentPageSequence();
        Bundle theBundle = saveState();

        List<CorrectiveActionWizardFragment.CorrectionTypeUi> theCorrectiveActions = new ArrayList<>();
        byte theStimLevel = mCorrectionConfig.getStimLevel();
        boolean theAutoRiseEnabled = mCorrectionConfig.getStimAutorise();

        for (int i = 0; i < theCurrentPageSequence.size(); i++) {
            WizardPage thePage = theCurrentPageSequence.get(i);
            String theKey = thePage.getKey();
            // Pages that saved no state have no sub-bundle and are skipped.
            Bundle thePageBundle = theBundle.getBundle(theKey);
            if (thePageBundle != null) {
                switch (theKey) {
                    case KEY_CORRECTIVE_ACTION_PAGE:
                        ArrayList<Integer> theCorrectiveActionIndices = thePageBundle.getIntegerArrayList("selected_choice");
                        // Skip if no selection was saved for this page.
                        if (theCorrectiveActionIndices != null) {
                            for (int theIndex = 0; theIndex < theCorrectiveActionIndices.size(); theIndex++) {
                                Integer theOrdinal = theCorrectiveActionIndices.get(theIndex);
                                // Each saved integer is an ordinal into CorrectionTypeUi.values();
                                // for example [0, 2] adds the first and third enum constants.
                                theCorrectiveActions.add(CorrectiveActionWizardFragment.CorrectionTypeUi.values()[theOrdinal]);
                            }
                        }

                        break;
                    case KEY_STIM_LEVEL_PAGE:
                        // Each getter falls back to the current value when its key is absent, so a
                        // partial bundle keeps the original setting.
                        theStimLevel = thePageBundle.getByte("stim_level", theStimLevel);
                        theAutoRiseEnabled = thePageBundle.getBoolean("auto_rise_enabled", theAutoRiseEnabled);
                        break;
                }
            }
        }

        boolean theStimEnabled = theCorrectiveActions.contains(CorrectiveActionWizardFragment.CorrectionTypeUi.STIMULATION);
        boolean theToneEnabled = theCorrectiveActions.contains(CorrectiveActionWizardFragment.CorrectionTypeUi.TONE);
        boolean theVibEnabled = theCorrectiveActions.contains(CorrectiveActionWizardFragment.CorrectionTypeUi.VIBRATION);

        // The constructor order is stim, vibration, tone; for example choosing STIMULATION and
        // TONE gives (true, false, true, autoRise, level).
        return new CorrectionConfig(theStimEnabled, theVibEnabled, theToneEnabled, theAutoRiseEnabled, theStimLevel);
    }
}
