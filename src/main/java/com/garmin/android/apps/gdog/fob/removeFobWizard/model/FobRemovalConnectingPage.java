/*
 * First page of the fob removal wizard. When it is shown, it either branches straight to the
 * Bluetooth-disabled page or asks the shared controller to find the fob's current configuration,
 * using a fresh callback object. Each controller callback that navigates posts to the UI thread.
 * There it sets mNextPage, calls notifySequenceChanged and continues. A known fob leads to the
 * confirmation branch with its displayable serial number in the bundle, no provisioned fob leads
 * to the warning page, and a failed or lost connection leads to collar-not-found.
 */
package com.garmin.android.apps.gdog.fob.removeFobWizard.model;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.ClientConfigKeyFobControllerIntf;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedConfigKeyFobControllerIntf;
import com.garmin.android.apps.gdog.collar.CollarFactory;
import com.garmin.android.apps.gdog.fob.removeFobWizard.ui.FobRemovalConnectingWizardFragment;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;
import com.garmin.android.lib.wizard.model.WizardPageList;
import com.google.common.collect.Lists;

import java.util.List;

public class FobRemovalConnectingPage extends WizardPageBase
{
    /**
     * Replaced on every onPageShown, so each find request gets its own callback instance.
     */
    private ClientRemoveKeyFobController mClientRemoveKeyFobController;
    private SharedConfigKeyFobControllerIntf mSharedConfigKeyFobControllerIntf;
    private enum NextPage
    {
        CONFIRMATION,
        WARNINGPAGE,
        BLUETOOTH_DISABLED,
        COLLAR_NOT_FOUND
    }
    /**
     * Read by getCurrentBranch; starts as CONFIRMATION and is changed only by onPageShown and the
     * controller callbacks.
     */
    private NextPage mNextPage;

    private final DbIdType mDogId;

    private WizardPageList mConfirmationPage;
    private WizardPageList mWarningPage;
    private WizardPageList mBluetoothDisabledPage;
    private WizardPageList mCollarNotFoundPage;
    private final CollarFactory  mDeviceFactory;

    public FobRemovalConnectingPage (
            FragmentActivity aActivity,
            WizardCallbacks aCallbacks,
            String aTag,
            DbIdType aDogId,
            CollarFactory aCollarFactory,
            SharedConfigKeyFobControllerIntf aSharedController )
    {
        super(aActivity, aCallbacks, aTag);
        mNextPage = NextPage.CONFIRMATION;
        mDogId = aDogId;
        mDeviceFactory = aCollarFactory;
        mSharedConfigKeyFobControllerIntf = aSharedController;
    }

    @Override
    public void onPageShown (
            Bundle aBundle )
    {
        super.onPageShown(aBundle);
        mClientRemoveKeyFobController = new ClientRemoveKeyFobController();
        BluetoothAdapter theDefaultAdapter = BluetoothAdapter.getDefaultAdapter();
        // When Bluetooth is off, no find request is sent to the controller at all.
        if( !theDefaultAdapter.isEnabled() )
        {
            mNextPage = NextPage.BLUETOOTH_DISABLED;
            // The branch is set and announced before CONTINUE so the wizard moves into the
            // Bluetooth-disabled page rather than the branch chosen earlier.
            notifySequenceChanged();
            performAction(WizardPageAction.CONTINUE, null);
        }
        else
        {
            // The answer arrives asynchronously through one of the callback methods of
            // ClientRemoveKeyFobController.
            mSharedConfigKeyFobControllerIntf.findCurrentConfigurationForKeyFob(mClientRemoveKeyFobController);
        }
    }

    @Override
    public void onPageHidden ()
    {
        super.onPageHidden();

    }

    @Override
    public Fragment createFragment ()
    {
        return FobRemovalConnectingWizardFragment.newInstance(getKey());
    }

    @Override
    public Bundle saveState ()
    {
        Bundle theBundle = new Bundle();
        // Carries only the displayable serial number, which is null until foundKnownKeyFob has
        // stored one.
        theBundle.putString(FOB_SERIAL_NUMBER_KEY, mDisplayableSerialNumber);
        return theBundle;
    }


    public void setConfirmationPage (
            WizardPageList aConfirmationPage )
    {
        mConfirmationPage = aConfirmationPage;
    }

    public void setBeforePairPage (
            WizardPageList aBeforePairPage )
    {
        // Fills the warning branch, which noKeyFobIsProvisioned selects through WARNINGPAGE.
        mWarningPage = aBeforePairPage;
    }

    public void setBluetoothDisabledPage (
            WizardPageList aBluetoothDisabledPage )
    {
        mBluetoothDisabledPage = aBluetoothDisabledPage;
    }

    public void setCollarNotFoundPage ( WizardPageList aCollarNotFoundPage )
    {
        mCollarNotFoundPage = aCollarNotFoundPage;
    }

    public String getMainText()
    {
        // Inserts the shared controller's product name into the connecting message.
        return getContext().getString(R.string.connecting_to_device, mSharedConfigKeyFobControllerIntf.productName());
    }

    public String getInfoText()
    {
        return getContext().getString(R.string.connecting_to_device_fob_info, mSharedConfigKeyFobControllerIntf.dogName(), mSharedConfigKeyFobControllerIntf.productName());
    }

    @Override
    public String getTitle ()
    {
        return getContext().getString(R.string.add_or_remove_key_fob);
    }

    @Override
    public String getNextText ()
    {
        // With no next text, this page advances only through the performAction calls in
        // onPageShown and the callbacks.
        return null;
    }

    @Override
    public String getPrevText ()
    {
        return getContext().getString(R.string.Common_cancel);
    }

    @Override
    public void onPrevButtonPressed()
    {
        // Cancels the shared controller without clearing it, then closes the wizard.
        mSharedConfigKeyFobControllerIntf.cancel();
        performAction( WizardPageAction.CLOSE, null);
    }

    @Override
    public List<WizardPageList> getAllBranches ()
    {
        // All four setters must have been called, or the list holds null entries.
        return Lists.newArrayList(mConfirmationPage, mWarningPage, mCollarNotFoundPage, mBluetoothDisabledPage);
    }

    @Override
    public WizardPageList getCurrentBranch ()
    {
        // The four cases cover every NextPage constant, so default is reached only if a constant
        // is added without a case.
        switch( mNextPage )
        {
            case CONFIRMATION:
                return mConfirmationPage;

            case WARNINGPAGE:
                return mWarningPage;

            case COLLAR_NOT_FOUND:
                return mCollarNotFoundPage;

            case BLUETOOTH_DISABLED:
                return mBluetoothDisabledPage;

            default:
                return null;
        }
    }


    private static final String FOB_SERIAL_NUMBER_KEY = "fob_serial_number";
    /**
     * Static, so it is shared by every instance of this page. It is written on the callback's
     * thread and read in saveState on the UI thread.
     */
    private static String mDisplayableSerialNumber;



    private class ClientRemoveKeyFobController extends ClientConfigKeyFobControllerIntf
    {
        @Override
        public void foundKnownKeyFob ( int aSerialNumber, String aDisplayableSerialNumber )
        {
            // Stored before posting, so the saveState call inside the posted runnable already sees
            // the new value.
            mDisplayableSerialNumber = aDisplayableSerialNumber;

            Log.e("Found Known Key Fob", "Found Known Key Fob");
            runOnUiThread(new Runnable()
            {
                @Override
                public void run ()
                {
                    // The branch is set back to CONFIRMATION here, in case an earlier callback
                    // switched it.
                    mNextPage = NextPage.CONFIRMATION;
                    notifySequenceChanged();
                    // The saveState bundle travels with CONTINUE, which hands the serial number to
                    // the next step.
                    performAction(WizardPageAction.CONTINUE, saveState());
                }
            });
        }


        @Override
        public void keyFobConfigSucceeded ( )
        {
            Log.e("Config success", "Config success");
            runOnUiThread(new Runnable()
            {
                @Override
                public void run ()
                {
                    performAction(WizardPageAction.CONTINUE, null);
                }
            });


            // Runs immediately, before the posted CONTINUE has executed on the UI thread.
            mSharedConfigKeyFobControllerIntf.cancel();
        }

        @Override
        public void failedToSetKeyFobStimLevel ( )
        {
        }


        @Override
        public void noKeyFobIsProvisioned ( )
        {
            Log.e("No Fob provisioned", "No Fob provisioned");
            runOnUiThread(new Runnable()
            {
                @Override
                public void run ()
                {
                    mNextPage = NextPage.WARNINGPAGE;
                    notifySequenceChanged();
                    performAction(WizardPageAction.CONTINUE, null);
                }
            });
        }

        @Override
        public void failedToFindKeyFob ( )
        {

            // Only logs; mNextPage is not changed and the wizard stays on this page.
            Log.e("Failed to find fob", "Failed to find fob");
        }

        @Override
        public void unableToConnect ( )
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run ()
                {
                    // Failing to connect and losing the connection both send the wizard to the
                    // collar-not-found branch.
                    mNextPage = NextPage.COLLAR_NOT_FOUND;
                    notifySequenceChanged();
                    performAction(WizardPageAction.CONTINUE, null);
                }
            });

        }

        @Override
        public void lostConnection ( )
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run ()
                {
                    mNextPage = NextPage.COLLAR_NOT_FOUND;
                    notifySequenceChanged();
                    performAction(WizardPageAction.CONTINUE, null);
                }
            });
        }

    }
}
