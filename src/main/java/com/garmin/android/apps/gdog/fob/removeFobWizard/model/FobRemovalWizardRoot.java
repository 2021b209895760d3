/*
 * Builds the page tree for the fob removal wizard. createRootPageList creates one shared key-fob
 * controller for the dog and collar factory, and passes that same instance to the connecting,
 * confirmation and warning pages so they all drive and cancel it. After creating every page, it
 * wires the branches from the bottom up. The connecting page gets its four outcome branches and
 * the confirmation page gets the success page. The returned list starts at the connecting page, so
 * the confirmation page is reached only through that page's CONFIRMATION branch.
 */
package com.garmin.android.apps.gdog.fob.removeFobWizard.model;

import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.SharedConfigKeyFobControllerIntf;
import com.garmin.android.apps.gdog.collar.CollarFactory;
import com.garmin.android.apps.gdog.tags.addTagWizard.model.TagBluetoothDisabledPage;
import com.garmin.android.apps.gdog.tags.addTagWizard.model.TagCollarNotFoundPage;
import com.garmin.android.lib.wizard.model.RootWizardPage;
import com.garmin.android.lib.wizard.model.WizardPageList;

public class FobRemovalWizardRoot extends RootWizardPage
{
    /**
     * Each page receives one of these distinct strings as its tag.
     */
    private static final String KEY_FOB_REMOVAL_CONFIRMATION_PAGE = "fob_removal";
    private static final String KEY_FOB_CONNECTING_PAGE           = "fob_connecting";
    private static final String KEY_FOB_REMOVED_PAGE              = "fob_removed";
    private static final String KEY_FOB_BLUETOOTH_DISABLED        = "fob_bluetooth_disabled";
    private static final String KEY_FOB_COLLAR_NOT_FOUND          = "fob_collar_not_found";
    private static final String KEY_FOB_WARNING_PAGE          = "fob_warning";

    private final DbIdType        mDogId;
    private final CollarFactory   mCollarFactory;


    public FobRemovalWizardRoot (
            FragmentActivity   aActivity,
            DbIdType           aDogId,
            CollarFactory      aCollarFactory )
    {
        super( aActivity );
        mDogId = aDogId;
        mCollarFactory = aCollarFactory;
    }


    @Override
    protected WizardPageList createRootPageList ()
    {
        // Create the Controller
        SharedConfigKeyFobControllerIntf theSharedController = SharedConfigKeyFobControllerIntf.create(mDogId, mCollarFactory);


        // Create the Wizard pages:
        final FragmentActivity theActivity = getActivity();

        // The root passes itself as WizardCallbacks, so each page's performAction calls reach this
        // root.
        final FobRemovalConfirmationPage theConfirmationPage =
                new FobRemovalConfirmationPage (
                        theActivity,
                        this,
                        KEY_FOB_REMOVAL_CONFIRMATION_PAGE,
                        mDogId,
                        theSharedController );

        final FobRemovalConnectingPage theProgressPage =
                new FobRemovalConnectingPage (
                        theActivity,
                        this,
                        KEY_FOB_CONNECTING_PAGE,
                        mDogId,
                        mCollarFactory,
                        theSharedController );

        final FobRemovalSuccessPage theSuccessPage =
                new FobRemovalSuccessPage (
                        theActivity,
                        this,
                        KEY_FOB_REMOVED_PAGE,
                        mDogId );

        // The Bluetooth-disabled and collar-not-found pages are reused from the add-tag wizard
        // rather than defined for fobs.
        final TagBluetoothDisabledPage theBluetoothDisabledPage =
                new TagBluetoothDisabledPage(
                    theActivity,
                    this,
                    KEY_FOB_BLUETOOTH_DISABLED
                );


        final TagCollarNotFoundPage theCollarNotFoundPage =
                new TagCollarNotFoundPage(
                        theActivity,
                        this,
                        KEY_FOB_COLLAR_NOT_FOUND,
                        mDogId,
                        mCollarFactory
                );

        // Gets the shared controller so its buttons can cancel it and its text can use the product
        // name.
        final FobWarningPage theFobWarningPage =
                new FobWarningPage(
                        theActivity,
                        this,
                        KEY_FOB_WARNING_PAGE,
                        theSharedController,
                        mDogId
                );
        // Build the Page Tree from the bottom up:
        theProgressPage.setConfirmationPage( new WizardPageList(theConfirmationPage));
        // These setters must run before the list is returned, because the connecting page's
        // getAllBranches and getCurrentBranch read these fields.
        theProgressPage.setBluetoothDisabledPage( new WizardPageList(theBluetoothDisabledPage));
        theProgressPage.setCollarNotFoundPage( new WizardPageList( theCollarNotFoundPage));
        theProgressPage.setBeforePairPage( new WizardPageList(theFobWarningPage));

        // Success hangs below confirmation, reached when its callback reports
        // keyFobConfigSucceeded.
        theConfirmationPage.setSuccessPage( new WizardPageList( theSuccessPage ) );
        // The root list holds only the connecting page; every other page sits under its branches.
        return new WizardPageList( theProgressPage );
    }

}
