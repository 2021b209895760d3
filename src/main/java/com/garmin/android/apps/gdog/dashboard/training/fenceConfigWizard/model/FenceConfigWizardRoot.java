/*
 * Builds the fence configuration wizard and links its pages into branches. One
 * SharedFenceConfigControllerIntf, created for the given dog id and collar factory, is shared by
 * the pages that work with the fence settings. The connecting page is the root. It gets
 * single-page lists for a Bluetooth-disabled page, a collar-not-found page and the corrective
 * action page. The corrective action page gets the stim level page as the branch it takes when
 * stimulation is chosen. The controller is created when the wizard asks for its root page list,
 * not in the constructor.
 */
package com.garmin.android.apps.gdog.dashboard.training.fenceConfigWizard.model;

import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.CollarFactoryIntf;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.SharedFenceConfigControllerIntf;
import com.garmin.android.apps.gdog.tags.addTagWizard.model.TagBluetoothDisabledPage;
import com.garmin.android.lib.wizard.model.RootWizardPage;
import com.garmin.android.lib.wizard.model.WizardPageList;

public class FenceConfigWizardRoot extends RootWizardPage {

    /**
     * Distinct keys identify each page within the wizard.
     */
    private static final String FENCE_FOB_BLUETOOTH_DISABLED = "fence_bluetooth_disabled";
    private static final String FENCE_FOB_COLLAR_NOT_FOUND = "fence_collar_not_found";
    private static final String KEY_CONNECTING_PAGE = "connecting";
    private static final String KEY_STIM_LEVEL_PAGE = "stim_level";
    private static final String KEY_CORRECTIVE_ACTION_PAGE = "corrective_action";

    private final DbIdType mDogId;
    private CollarFactoryIntf mCollarFactory;

    public FenceConfigWizardRoot(FragmentActivity aActivity, DbIdType aDogId,
            CollarFactoryIntf aCollarFactory) {
        super(aActivity);
        mDogId = aDogId;
        mCollarFactory = aCollarFactory;
    }

    @Override
    protected WizardPageList createRootPageList() {
        FragmentActivity theActivity = getActivity();

        // One controller per root page list, so each page below reads and writes the same
        // settings; the Bluetooth-disabled page is the only one not given it.
        SharedFenceConfigControllerIntf theSharedFenceConfigControllerIntf = SharedFenceConfigControllerIntf.create(mDogId, mCollarFactory);

        TagBluetoothDisabledPage theBluetoothDisabledPage = new TagBluetoothDisabledPage(
                theActivity, this, FENCE_FOB_BLUETOOTH_DISABLED);

        FenceCollarNotFoundPage theCollarNotFoundPage = new FenceCollarNotFoundPage(
                theActivity, this, FENCE_FOB_COLLAR_NOT_FOUND, theSharedFenceConfigControllerIntf);

        FenceConfigConnectingPage theFenceConfigConnectingPage = new FenceConfigConnectingPage(
                theActivity, this, KEY_CONNECTING_PAGE, theSharedFenceConfigControllerIntf);

        FenceConfigStimLevelPage theStimLevelPage = new FenceConfigStimLevelPage(
                theActivity, this, KEY_STIM_LEVEL_PAGE, theSharedFenceConfigControllerIntf);

        FenceConfigCorrectiveActionPage theCorrectiveActionPage = new FenceConfigCorrectiveActionPage(
                theActivity, this, KEY_CORRECTIVE_ACTION_PAGE, theSharedFenceConfigControllerIntf);

        theFenceConfigConnectingPage.setBluetoothDisabledPage(new WizardPageList(theBluetoothDisabledPage));
        theFenceConfigConnectingPage.setCollarNotFoundPage(new WizardPageList(theCollarNotFoundPage));
        theFenceConfigConnectingPage.setCorrectionPage(new WizardPageList(theCorrectiveActionPage));
        // Puts the stim level page after the corrective action page. The corrective action page's
        // non-stim branch keeps its own empty list.
        theCorrectiveActionPage.setStimNextPageList(new WizardPageList(theStimLevelPage));

        // Only the connecting page sits in the root list; the other pages are reached through the
        // branches set above.
        return new WizardPageList(theFenceConfigConnectingPage);
    }
}
