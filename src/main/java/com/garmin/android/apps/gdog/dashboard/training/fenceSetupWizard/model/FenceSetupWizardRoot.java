/*
 * Builds the page graph of the fence setup wizard for one dog or for two. One shared fence
 * controller is created for the first dog, and a second one is created only when a second position
 * other than -1 was supplied. The single root page is the connecting page. The boundary,
 * Bluetooth-disabled and collar-not-found pages hang off it, and the correction-disabled page
 * hangs off the boundary page. With a second controller, the connecting, boundary and
 * collar-not-found pages receive both controllers. The correction-disabled page always gets only
 * the first controller and the first dog.
 */
package com.garmin.android.apps.gdog.dashboard.training.fenceSetupWizard.model;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.CollarFactoryIntf;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.SharedFenceConfigControllerIntf;
import com.garmin.android.apps.gdog.dashboard.training.fenceConfigWizard.model.FenceCollarNotFoundPage;
import com.garmin.android.apps.gdog.tags.addTagWizard.model.TagBluetoothDisabledPage;
import com.garmin.android.lib.wizard.model.RootWizardPage;
import com.garmin.android.lib.wizard.model.WizardPageList;

import java.util.ArrayList;

public class FenceSetupWizardRoot extends RootWizardPage {

    /**
     * Keys handed to the page constructors; the correction-disabled page passes its key on to its
     * fragment through getKey().
     */
    private static final String KEY_CONNECTING_PAGE = "connecting";
    private static final String KEY_SETUP_BOUNDRY = "key_setup_boundary";
    private static final String KEY_CORRECTION_DISABLED_PAGE = "correction_disabled";

    private static final String FENCE_FOB_BLUETOOTH_DISABLED = "fence_bluetooth_disabled";
    private static final String FENCE_FOB_COLLAR_NOT_FOUND = "fence_collar_not_found";

    private CollarFactoryIntf mCollarFactory;

    /**
     * Store the ids of the dog we're launching the wizard from.
     */
    private final DbIdType mDogId;
    /**
     * Forwarded with mDogId to the correction-disabled page, which uses both to launch the config
     * wizard.
     */
    private final int mDogPosition;

    /**
     * Second dog; the single-dog constructor fills these with an empty id and -1, and -1 is what
     * createRootPageList tests for.
     */
    private final DbIdType mDogId2;
    private final int mDogPosition2;

    /**
     * Single-dog setup: the second dog is marked absent, so the root list is built with one
     * controller.
     */
    public FenceSetupWizardRoot(FragmentActivity aActivity, final DbIdType aDogId,
            CollarFactoryIntf aCollarFactory, final int aDogPosition) {
        super(aActivity);
        mDogId = aDogId;
        mCollarFactory = aCollarFactory;
        mDogPosition = aDogPosition;
        mDogId2 = new DbIdType(new ArrayList<Byte>());
        mDogPosition2 = -1;
    }

    /**
     * Two-dog setup; an aDogPosition2 of -1 would still fall back to the single-controller pages.
     */
    public FenceSetupWizardRoot(FragmentActivity aActivity, @NonNull final DbIdType aDogId,
            @NonNull final DbIdType aDogId2,@NonNull CollarFactoryIntf aCollarFactory,
            int aDogPosition, int aDogPosition2) {
        super(aActivity);
        mDogId = aDogId;
        mCollarFactory = aCollarFactory;
        mDogPosition = aDogPosition;
        mDogId2 = aDogId2;
        mDogPosition2 = aDogPosition2;
    }

    @Override
    protected WizardPageList createRootPageList() {

        final FragmentActivity theActivity = getActivity();

        // The first dog always gets a controller, whichever constructor was used.
        final SharedFenceConfigControllerIntf theSharedFenceConfigControllerIntf =
                SharedFenceConfigControllerIntf.create(mDogId, mCollarFactory);

        SharedFenceConfigControllerIntf theSharedFenceConfigControllerIntf2 = null;
        // Only the position is tested, never mDogId2. Example: the single-dog constructor sets -1,
        // the second controller stays null, and the else branch runs.
        if (mDogPosition2 != -1) {
            theSharedFenceConfigControllerIntf2 = SharedFenceConfigControllerIntf.create(mDogId2, mCollarFactory);
        }

        if (theSharedFenceConfigControllerIntf2 != null) {
            final FenceSetupConnectingPage theFenceSetupConnectingPage =
                    new FenceSetupConnectingPage(theActivity, this, KEY_CONNECTING_PAGE,
                            theSharedFenceConfigControllerIntf, theSharedFenceConfigControllerIntf2);
            final FenceSetupBoundaryPage theFenceSetupBoundaryPage =
                    new FenceSetupBoundaryPage(theActivity, this, KEY_SETUP_BOUNDRY,
                            theSharedFenceConfigControllerIntf, theSharedFenceConfigControllerIntf2);
            final TagBluetoothDisabledPage theBluetoothDisabledPage =
                    new TagBluetoothDisabledPage(theActivity, this, FENCE_FOB_BLUETOOTH_DISABLED);
            final FenceCollarNotFoundPage theCollarNotFoundPage =
                    new FenceCollarNotFoundPage(theActivity, this,
                            FENCE_FOB_COLLAR_NOT_FOUND, theSharedFenceConfigControllerIntf,
                            theSharedFenceConfigControllerIntf2);
            // Even with two dogs, this page gets only the first controller, mDogId and
            // mDogPosition.
            final FenceSetupCorrectionDisabledPage theFenceSetupCorrectionDisabledPage =
                    new FenceSetupCorrectionDisabledPage(theActivity, this, KEY_CORRECTION_DISABLED_PAGE,
                            theSharedFenceConfigControllerIntf, mDogId, mDogPosition);

            // The pages are linked through setters instead of being listed in the root list, so
            // each one is reached only from the page that holds it.
            theFenceSetupConnectingPage.setFenceBoundaryPage(new WizardPageList(theFenceSetupBoundaryPage));
            theFenceSetupConnectingPage.setBluetoothDisabledPage(new WizardPageList(theBluetoothDisabledPage));
            theFenceSetupConnectingPage.setCollarNotFoundPage(new WizardPageList(theCollarNotFoundPage));
            theFenceSetupBoundaryPage.setDisabledCorrectionPage(new WizardPageList(theFenceSetupCorrectionDisabledPage));


            // The returned list holds just the connecting page; every other page is reachable only
            // through the links set above.
            return new WizardPageList(theFenceSetupConnectingPage);
        } else {
            // Same wiring as the two-dog branch, but with the single-controller constructors.
            final FenceSetupConnectingPage theFenceSetupConnectingPage =
                    new FenceSetupConnectingPage(theActivity, this, KEY_CONNECTING_PAGE,
                            theSharedFenceConfigControllerIntf);
            final FenceSetupBoundaryPage theFenceSetupBoundaryPage =
                    new FenceSetupBoundaryPage(theActivity, this, KEY_SETUP_BOUNDRY,
                            theSharedFenceConfigControllerIntf);
            final TagBluetoothDisabledPage theBluetoothDisabledPage =
                    new TagBluetoothDisabledPage(theActivity, this, FENCE_FOB_BLUETOOTH_DISABLED);
            final FenceCollarNotFoundPage theCollarNotFoundPage =
                    new FenceCollarNotFoundPage(theActivity, this,
                            FENCE_FOB_COLLAR_NOT_FOUND, theSharedFenceConfigControllerIntf);
            final FenceSetupCorrectionDisabledPage theFenceSetupCorrectionDisabledPage =
                    new FenceSetupCorrectionDisabledPage(theActivity, this, KEY_CORRECTION_DISABLED_PAGE,
                            theSharedFenceConfigControllerIntf, mDogId, mDogPosition);

            theFenceSetupConnectingPage.setFenceBoundaryPage(new WizardPageList(theFenceSetupBoundaryPage));
            theFenceSetupConnectingPage.setBluetoothDisabledPage(new WizardPageList(theBluetoothDisabledPage));
            theFenceSetupConnectingPage.setCollarNotFoundPage(new WizardPageList(theCollarNotFoundPage));
            theFenceSetupBoundaryPage.setDisabledCorrectionPage(new WizardPageList(theFenceSetupCorrectionDisabledPage));


            return new WizardPageList(theFenceSetupConnectingPage);
        }
    }
}
