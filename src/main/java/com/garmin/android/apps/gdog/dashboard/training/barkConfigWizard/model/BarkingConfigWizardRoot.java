/*
 * Builds the bark-limiting configuration wizard as a tree of pages, then turns the pages' saved
 * state into a new BarkLimitingListInfo. createRootPageList starts with the barking-amount page. A
 * CUSTOM choice inserts the custom-amount page before corrective action, and selecting stimulation
 * there adds the stim-level page. collectResult walks only the pages in the current sequence and
 * looks up each page's Bundle by its key inside the root's saved state. Any value from a page that
 * was not visited falls back to the original settings. The page keys must therefore match between
 * the page constructors and the switch in collectResult.
 */
package com.garmin.android.apps.gdog.dashboard.training.barkConfigWizard.model;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.BarkLimitingListInfo;
import com.garmin.android.apps.gdog.BarksAllowedType;
import com.garmin.android.apps.gdog.CorrectionConfig;
import com.garmin.android.apps.gdog.dashboard.training.barkConfigWizard.ui.CorrectiveActionWizardFragment.CorrectionTypeUi;
import com.garmin.android.lib.wizard.model.RootWizardPage;
import com.garmin.android.lib.wizard.model.WizardPage;
import com.garmin.android.lib.wizard.model.WizardPageList;

import java.util.ArrayList;
import java.util.List;

public class BarkingConfigWizardRoot extends RootWizardPage {

    /**
     * Each key names a page's sub-Bundle in the saved state, and collectResult switches on these
     * same strings.
     */
    private static final String KEY_BARK_AMOUNT_PAGE = "bark_amount";
    private static final String KEY_CUSTOM_BARKING_AMOUNT_PAGE = "custom_barking_amount";
    private static final String KEY_CORRECTIVE_ACTION_PAGE = "corrective_action";
    private static final String KEY_STIM_LEVEL_PAGE = "stim_level";
    
    private final BarkLimitingListInfo mBarkLimitingInfo;

    public BarkingConfigWizardRoot(final FragmentActivity aContext,
            final BarkLimitingListInfo aBarkLimitingInfo) {
        super(aContext);
        mBarkLimitingInfo = aBarkLimitingInfo;
    }

    @Override
    protected WizardPageList createRootPageList() {
        final FragmentActivity theActivity = getActivity();

        final BarkingAmountPage theBarkingAmountPage =
                new BarkingAmountPage(theActivity, this, KEY_BARK_AMOUNT_PAGE, mBarkLimitingInfo);
        // Passes false for disableAutoRise, which StimLevelPage only stores and exposes through
        // getDisableAutoRise.
        final StimLevelPage theStimLevelPage =
                new StimLevelPage(theActivity, this, KEY_STIM_LEVEL_PAGE, false, mBarkLimitingInfo.getCorrection());
        final CustomBarkingAmountPage theCustomBarkingAmountPage =
                new CustomBarkingAmountPage(theActivity, this, KEY_CUSTOM_BARKING_AMOUNT_PAGE, mBarkLimitingInfo);
        // A single corrective-action instance appears in both amount branches. Its selection is
        // kept when the user switches between CUSTOM and the other amounts.
        final CorrectiveActionPage theCorrectiveActionPage =
                new CorrectiveActionPage(theActivity, this, KEY_CORRECTIVE_ACTION_PAGE,
                        CorrectiveActionPage.Device.BARK, mBarkLimitingInfo.getCorrection());
        
        // No non-stim list is set, so the page keeps its empty default, and without stimulation
        // nothing follows corrective action.
        theCorrectiveActionPage.setStimNextPageList(new WizardPageList(theStimLevelPage));

        theBarkingAmountPage.setNonCustomNextPageList(new WizardPageList(theCorrectiveActionPage));
        theBarkingAmountPage.setCustomNextPageList(new WizardPageList(theCustomBarkingAmountPage,
                theCorrectiveActionPage));

        return new WizardPageList(theBarkingAmountPage);
    }

    public BarkLimitingListInfo collectResult() {
        // Only pages on the active path are read. A custom count entered before switching back to
        // SOME is ignored, and the original count is kept.
        final List<WizardPage> theCurrentPageSequence = getCurrentPageSequence();
        // Page Bundles are looked up inside this one by page key, so a page's values are used only
        // if it has a sub-Bundle here.
        final Bundle theBundle = saveState();
        BarksAllowedType theBarkingAmount = mBarkLimitingInfo.getBarkingAllowed();
        // Starts empty rather than from the original settings. If no corrective-action list is
        // saved, every correction in the result comes out disabled.
        List<CorrectionTypeUi> theCorrectiveActions = new ArrayList<>();
        byte theNumberOfBarks = mBarkLimitingInfo.getCustomBarksAllowed();
        byte theStimLevel = mBarkLimitingInfo.getCorrection().getStimLevel();
        boolean theAutoRiseEnabled = mBarkLimitingInfo.getCorrection().getStimAutorise();
        for (int theI = 0; theI < theCurrentPageSequence.size(); theI++) {
            final WizardPage thePage = theCurrentPageSequence.get(theI);
            final String theKey = thePage.getKey();
            final Bundle thePageBundle = theBundle.getBundle(theKey);
            if (thePageBundle != null) {
                switch (theKey) {
                    case KEY_BARK_AMOUNT_PAGE:
                        // -1 marks a missing value so that the original amount stays.
                        // BarkingAmountPage itself writes 0 for a null choice.
                        int theBarkingAmountIndex = thePageBundle.getInt(BarkingAmountPage.SELECTED_CHOICE_KEY, -1);
                        if (theBarkingAmountIndex > -1) {
                            theBarkingAmount = BarksAllowedType.values()[theBarkingAmountIndex];
                        }
                        break;
                    case KEY_CUSTOM_BARKING_AMOUNT_PAGE:
                        // The current value, taken from the original custom count, is the fallback
                        // if the key is absent.
                        theNumberOfBarks =
                                thePageBundle.getByte(CustomBarkingAmountPage.NUMBER_OF_BARKS_KEY, theNumberOfBarks);
                        break;
                    case KEY_CORRECTIVE_ACTION_PAGE:
                        final ArrayList<Integer> theCorrectiveActionIndices =
                                thePageBundle.getIntegerArrayList(CorrectiveActionPage.SELECTED_CHOICES_KEY);
                        if (theCorrectiveActionIndices != null) {
                            for (int theIndex = 0; theIndex < theCorrectiveActionIndices.size(); theIndex++) {
                                Integer theOrdinal = theCorrectiveActionIndices.get(theIndex);
                                // Each saved ordinal maps back through CorrectionTypeUi.values(),
                                // the same enum CorrectiveActionPage used when saving.
                                theCorrectiveActions.add(CorrectionTypeUi.values()[theOrdinal]);
                            }
                        }
                        break;
                    case KEY_STIM_LEVEL_PAGE:
                        // Reached only when STIMULATION is selected, because only then is the stim
                        // page in the sequence. Otherwise the original level and auto-rise are
                        // kept.
                        theStimLevel = thePageBundle.getByte(StimLevelPage.STIM_LEVEL_KEY, theStimLevel);
                        theAutoRiseEnabled = thePageBundle.getBoolean(StimLevelPage.AUTO_RISE_ENABLED_KEY, theAutoRiseEnabled);
                        break;
                }
            }
        }

        // For example, a saved selection of [TONE, STIMULATION] gives stim true, tone true and
        // vibration false.
        final boolean theStimEnabled = theCorrectiveActions.contains(CorrectionTypeUi.STIMULATION);
        final boolean theToneEnabled = theCorrectiveActions.contains(CorrectionTypeUi.TONE);
        final boolean theVibEnabled = theCorrectiveActions.contains(CorrectionTypeUi.VIBRATION);
        // The constructor takes its flags in the order stim, vibration, tone, which differs from
        // the order of the local variables above.
        CorrectionConfig theCorrectionConfig = new CorrectionConfig(theStimEnabled, theVibEnabled,
                theToneEnabled, theAutoRiseEnabled, theStimLevel);
        // The dog id is carried over from the original settings, and the second argument is always
        // true.
        return new BarkLimitingListInfo(mBarkLimitingInfo.getDogId(), true,
                theBarkingAmount, theNumberOfBarks, theCorrectionConfig);
    }
}
