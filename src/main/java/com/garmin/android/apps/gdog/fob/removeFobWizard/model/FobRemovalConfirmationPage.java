/*
 * Wizard page that confirms removal of a key fob and runs the removal through the shared key-fob
 * controller. removeFob hands this page's callback object to the controller's startConfiguring.
 * When the controller reports success, the callback posts a CONTINUE to the UI thread into the
 * single success branch, then cancels and clears the shared controller. Not finding the fob,
 * failing to connect or having no fob provisioned only clear the controller, and a stim-level
 * failure shows a centered toast. The Done button cancels, clears and closes the wizard.
 */
package com.garmin.android.apps.gdog.fob.removeFobWizard.model;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.widget.Toast;

import com.garmin.android.apps.gdog.ClientConfigKeyFobControllerIntf;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedConfigKeyFobControllerIntf;
import com.garmin.android.apps.gdog.fob.removeFobWizard.ui.FobRemovalConfirmationWizardFragment;
import com.garmin.android.apps.gdog.util.ToastPlus;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;
import com.garmin.android.lib.wizard.model.WizardPageList;

import java.util.ArrayList;
import java.util.List;

public class FobRemovalConfirmationPage extends WizardPageBase
{
    private enum NextPage
    {
        SUCCESS,
    }

    /**
     * Set through setListener and called from onPageShown with no null check, so it must be set
     * before the page is shown.
     */
    private FobRemovalConfirmationWizardFragment.FobRemovalConfirmationWizardFragmentListener mListener;
    private static final String FOB_SERIAL_NUMBER_KEY = "fob_serial_number";
    private static String mDisplayableSerialNumber;

    private final DbIdType mDogId;
    /**
     * Only initialized and never reassigned in this class, so getCurrentBranch always returns
     * mSuccessPage.
     */
    private NextPage mNextPage = NextPage.SUCCESS;
    private WizardPageList mSuccessPage;
    /**
     * Created once in the constructor and passed to the shared controller on every removeFob call.
     */
    private ClientRemoveKeyFobController mClientRemoveKeyFobController;
    private SharedConfigKeyFobControllerIntf mSharedConfigKeyFobController;

    public SharedConfigKeyFobControllerIntf getController ( )
    {
        return mSharedConfigKeyFobController;
    }

    public void removeFob ( )
    {
        // Results come back later through the ClientRemoveKeyFobController methods. Those methods
        // may run off the UI thread, which is why they post wizard actions with runOnUiThread.
        mSharedConfigKeyFobController.startConfiguring(mClientRemoveKeyFobController);
    }

    public FobRemovalConfirmationPage (
            FragmentActivity aActivity,
            WizardCallbacks aCallbacks,
            String aTag,
            DbIdType aDogId,
            SharedConfigKeyFobControllerIntf aSharedController )
    {
        super(aActivity, aCallbacks, aTag);
        mDogId = aDogId;
        mClientRemoveKeyFobController = new ClientRemoveKeyFobController();
        mSharedConfigKeyFobController = aSharedController;
    }

    public void setListener (
            FobRemovalConfirmationWizardFragment.FobRemovalConfirmationWizardFragmentListener aListener )
    {
        mListener = aListener;
    }

    @Override
    public void onPageShown (
            Bundle aBundle )
    {
        super.onPageShown(aBundle);
        // Throws if setListener was never called, since mListener is dereferenced directly.
        mListener.onPageShown();
    }

    @Override
    public void onPageHidden ()
    {
        super.onPageHidden();
    }

    @Override
    public Fragment createFragment ()
    {
        // The fragment is created with this page's key.
        return FobRemovalConfirmationWizardFragment.newInstance(getKey());
    }

    public void setSuccessPage (
            WizardPageList aSuccessPage )
    {
        mSuccessPage = aSuccessPage;
    }



    @Override
    public String getTitle ()
    {
        return getContext().getString(R.string.add_or_remove_key_fob);
    }

    @Override
    public String getPrevText ()
    {
        return null;
    }

    @Override
    public String getNextText ()
    {
        return getContext().getString(R.string.Common_done);
    }

    @Override
    public void onNextButtonPressed ()
    {
        // The running operation is cancelled through this page's own reference first. The static
        // clearController then releases the shared controller before the wizard closes.
        mSharedConfigKeyFobController.cancel();
        SharedConfigKeyFobControllerIntf.clearController();
        performAction(WizardPageAction.CLOSE, null);
    }


    @Override
    public List<WizardPageList> getAllBranches ()
    {
        ArrayList<WizardPageList> theBranches = new ArrayList<>();
        // Holds exactly one entry, which is null if setSuccessPage was never called.
        theBranches.add(mSuccessPage);
        return theBranches;
    }

    @Override
    public WizardPageList getCurrentBranch ()
    {
        return mNextPage == NextPage.SUCCESS ? mSuccessPage : null;
    }


    private class ClientRemoveKeyFobController extends ClientConfigKeyFobControllerIntf
    {

        @Override
        public void foundKnownKeyFob ( int aSerialNumber, String aDisplayableSerialNumber )
        {

        }


        @Override
        public void keyFobConfigSucceeded ( )
        {
            Log.e("Config success", "Config success");
            // Only the CONTINUE is posted to the UI thread. The cancel and clear below run at once
            // on the callback's thread, so the controller is usually released before the wizard
            // moves on.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run ()
                {
                    performAction(WizardPageAction.CONTINUE, null);
                }
            });


            mSharedConfigKeyFobController.cancel();
            SharedConfigKeyFobControllerIntf.clearController();
        }

        @Override
        public void failedToSetKeyFobStimLevel ( )
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run ()
                {
                    ToastPlus tp = new ToastPlus();
                    // Built, centered and shown in three steps; the page does not change branch on
                    // this failure.
                    tp.makeText(getContext(), getContext().getString(R.string.failed_to_set_stim_level), Toast.LENGTH_SHORT);
                    tp.setGravity(Gravity.CENTER, 0, 0);
                    tp.show();
                }
            });

        }


        @Override
        public void noKeyFobIsProvisioned ( )
        {
            // Clears the controller without navigating, so the wizard stays on this page.
            SharedConfigKeyFobControllerIntf.clearController();
        }

        @Override
        public void failedToFindKeyFob ( )
        {
            Log.e("Failed to find fob", "Failed to find fob");
            SharedConfigKeyFobControllerIntf.clearController();
        }

        @Override
        public void unableToConnect ( )
        {
            SharedConfigKeyFobControllerIntf.clearController();
        }

        @Override
        public void lostConnection ( )
        {

        }
    }
}
