/*
 * Wizard page that lets the user turn vibration and stimulation corrections on or off for a fence,
 * writing every toggle straight into a SharedFenceConfigControllerIntf that the other fence wizard
 * pages share. When the page is shown, it registers an inner client on that controller, rebuilds
 * mSelectedChoices from the controller's flags, and picks the page list that follows it: the stim
 * list when stimulation is on, otherwise the non-stim list. The client's refreshUI repeats that
 * rebuild whenever the controller calls it, while its saved, failedToSave and
 * connectionStateChanged callbacks continue, close or step the wizard back. Next only asks the
 * controller to save, and the outcome arrives through the client.
 */
package com.garmin.android.apps.gdog.dashboard.training.fenceConfigWizard.model;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.Toast;

import com.garmin.android.apps.gdog.ClientFenceConfigControllerIntf;
import com.garmin.android.apps.gdog.ConfigFailure;
import com.garmin.android.apps.gdog.ConnectionState;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedFenceConfigControllerIntf;
import com.garmin.android.apps.gdog.dashboard.training.fenceConfigWizard.ui.FenceConfigCorrectiveActionWizardFragment;
import com.garmin.android.apps.gdog.util.DistanceUnitConverter;
import com.garmin.android.apps.gdog.util.ToastPlus;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;
import com.garmin.android.lib.wizard.model.WizardPageList;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public class FenceConfigCorrectiveActionPage extends WizardPageBase {

    public static final String SELECTED_CHOICES_KEY = "selected_choice";
    private static final String DEVICE_KEY = "device_key";
    private static final String BOUNDARY_RADIUS_FEET_KEY = "boundary_radius";
    private SharedFenceConfigControllerIntf mSharedFenceConfigControllerIntf;
    private FenceConfigCorrectiveActionWizardFragment.FenceConfigCorrectiveActionFragmentListener mFenceConfigCorrectiveActionFragmentListener;
    /**
     * Choices currently on, rebuilt from the controller on show and on each refreshUI. STIMULATION
     * is added before VIBRATION, so with both on the list is [STIMULATION, VIBRATION]. The
     * fragment reads it through getSelectedChoices.
     */
    private List<FenceConfigCorrectiveActionWizardFragment.CorrectionTypeUi> mSelectedChoices = new ArrayList<>();
    private final DistanceUnitConverter mDistanceUnitConverter = new DistanceUnitConverter();

    /**
     * mStimList follows this page when stimulation is chosen and is replaced by
     * setStimNextPageList; mNonStimList follows otherwise. mAllBranchesList is the list reported
     * as current: it starts as its own empty list and is pointed at one of the other two once the
     * page is shown.
     */
    private WizardPageList mStimList;
    private WizardPageList mNonStimList;
    private WizardPageList mAllBranchesList;

    /**
     * Client registered on the shared controller each time the page is shown; a new instance
     * replaces the field's previous one.
     */
    private ClientFenceConfigController mClientFenceConfigController;

    public void setEnableFence(boolean aEnableFence) {
        mSharedFenceConfigControllerIntf.setFenceEnabled(aEnableFence);
    }

    public boolean getCorrectionEnabled() {
        return mSharedFenceConfigControllerIntf.fenceEnabled();
    }

    /**
     * The int goes through mDistanceUnitConverter with the arguments 1 and 0, the result is cast
     * to float, and it is stored on the shared controller only; the page keeps no copy.
     */
    public void setBoundaryRadiusFeet(int radiusFeet) {
        float radiusMeters = (float)mDistanceUnitConverter.convert(radiusFeet, 1, 0);
        mSharedFenceConfigControllerIntf.setRadiusMeters(radiusMeters);
    }

    public FenceConfigCorrectiveActionPage(FragmentActivity aActivity, WizardCallbacks aCallbacks, String aKey,
            SharedFenceConfigControllerIntf aSharedFenceConfigControllerIntf) {
        super(aActivity, aCallbacks, aKey);

        mSharedFenceConfigControllerIntf = aSharedFenceConfigControllerIntf;
        mNonStimList = new WizardPageList();
        mStimList = new WizardPageList();
        mAllBranchesList = new WizardPageList();
        // Fixed order of the options the fragment lists. Index 0 is VIBRATION and index 1 is
        // STIMULATION, the same indices setItemSelected switches on.
        mChoices = new ArrayList<>(2);
        mChoices.add(FenceConfigCorrectiveActionWizardFragment.CorrectionTypeUi.VIBRATION);
        mChoices.add(FenceConfigCorrectiveActionWizardFragment.CorrectionTypeUi.STIMULATION);
    }

    @Override
    public void onPageShown(Bundle aBundle) {
        super.onPageShown(aBundle);

        // Set up the callbacks for the client to fence config controller
        mClientFenceConfigController = new ClientFenceConfigController();
        // Registering here, not only once, lets this page take the callbacks back after another
        // page of the wizard has set its own client on the same controller.
        mSharedFenceConfigControllerIntf.setClient(mClientFenceConfigController);

        // Update the list of selected choices
        mSelectedChoices.clear();
        // The branch is chosen before notifySequenceChanged so the wizard recomputes the following
        // pages from it. Here only stimEnabled decides, while the client's refreshUI also requires
        // the fence to be enabled for the stim branch.
        if (mSharedFenceConfigControllerIntf.stimEnabled()) {
            mSelectedChoices.add(FenceConfigCorrectiveActionWizardFragment.CorrectionTypeUi.STIMULATION);
            mAllBranchesList = mStimList;
            notifySequenceChanged();
        } else {
            mAllBranchesList = mNonStimList;
            notifySequenceChanged();
        }

        if (mSharedFenceConfigControllerIntf.vibeEnabled()) {
            mSelectedChoices.add(FenceConfigCorrectiveActionWizardFragment.CorrectionTypeUi.VIBRATION);
        }
        // mFenceConfigCorrectiveActionFragmentListener starts null, so setListener must have been
        // called before the page is shown.
        mFenceConfigCorrectiveActionFragmentListener.refreshUI();
    }

    /**
     * Returns this so setup can chain calls. It must run before onPageShown, because onPageShown
     * copies the current mStimList reference into mAllBranchesList.
     */
    public FenceConfigCorrectiveActionPage setStimNextPageList(WizardPageList aPageList) {
        mStimList = aPageList;
        return this;
    }

    @Override
    public Fragment createFragment() {
        return FenceConfigCorrectiveActionWizardFragment.newInstance(getKey());
    }

    @Override
    public Bundle saveState() {
        Bundle theBundle = new Bundle();
        ArrayList<Integer> theSelectedChoices = new ArrayList<>();
        // Choices are stored as enum ordinals in list order, and restoreState maps them back
        // through CorrectionTypeUi.values().
        for (int i = 0; i < mSelectedChoices.size(); i++) {
            theSelectedChoices.add(mSelectedChoices.get(i).ordinal());
        }
        theBundle.putIntegerArrayList(SELECTED_CHOICES_KEY, theSelectedChoices);
        return theBundle;
    }

    @Override
    public void restoreState(Bundle aBundle) {
        ArrayList<Integer> theSelectedChoices = aBundle.getIntegerArrayList(SELECTED_CHOICES_KEY);
        mSelectedChoices.clear();
        // A bundle without the key leaves the selection empty. Stored ordinals must be valid
        // indices into the current CorrectionTypeUi values, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        if (theSelectedChoices != null) {
            for (int i = 0; i < theSelectedChoices.size(); i++) {
                mSelectedChoices.add(FenceConfigCorrectiveActionWizardFragment.CorrectionTypeUi.values()[theSelectedChoices.get(i)]);
            }
        }
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.bark_correction_title);
    }

    @Override
    public Drawable getIcon() {
        return ContextCompat.getDrawable(getContext(), R.drawable.vd_warn_fence);
    }

    @Override
    public String getNextText() {
        // With stimulation on, the stim level page follows, so the label is Next. Otherwise the
        // non-stim list this page uses has no pages, and the label is Save when the fence is
        // enabled and Done when it is not.
        return mSharedFenceConfigControllerIntf.stimEnabled() ?
                getContext().getString(R.string.Common_next) :
                mSharedFenceConfigControllerIntf.fenceEnabled() ?
                        getContext().getString(R.string.Common_save) :
                        getContext().getString(R.string.Common_done);
    }

    @Override
    public void onPrevButtonPressed() {
        // The client is detached before closing so later controller callbacks no longer drive this
        // page.
        mSharedFenceConfigControllerIntf.setClient(null);
        performAction(WizardPageAction.CLOSE, null);
    }

    @Override
    public void onNextButtonPressed() {
        // Only requests the save; the wizard advances or closes later, from the client's saved or
        // failedToSave.
        mSharedFenceConfigControllerIntf.save();
    }

    @Override
    public String getPrevText() {
        return getContext().getString(R.string.Common_cancel);
    }

    @Override
    public List<WizardPageList> getAllBranches() {
        // Both possible branches, stim first; getCurrentBranch tells the wizard which one is
        // active.
        return Lists.newArrayList(mStimList, mNonStimList);
    }

    @Override
    public WizardPageList getCurrentBranch() {
        return mAllBranchesList;
    }


    // Data related to displaying fragment
    private final ArrayList<FenceConfigCorrectiveActionWizardFragment.CorrectionTypeUi> mChoices;

    public ArrayList<FenceConfigCorrectiveActionWizardFragment.CorrectionTypeUi> getChoices() {
        return mChoices;
    }

    public List<FenceConfigCorrectiveActionWizardFragment.CorrectionTypeUi> getSelectedChoices() {
        return mSelectedChoices;
    }

    public void setListener(FenceConfigCorrectiveActionWizardFragment.FenceConfigCorrectiveActionFragmentListener aListener) {
        mFenceConfigCorrectiveActionFragmentListener = aListener;
    }

    /**
     * Index 0 flips vibration and index 1 flips stimulation, matching mChoices. For example, index
     * 1 with stimulation on turns it off. Any other index is ignored. mSelectedChoices is not
     * touched here; it is rebuilt in the client's refreshUI.
     */
    public void setItemSelected(int aItemSelected) {
        switch (aItemSelected) {
            case 0: {
                mSharedFenceConfigControllerIntf.setVibeEnabled(mSharedFenceConfigControllerIntf.vibeEnabled() ? false : true);
                break;
            }
            case 1:
                mSharedFenceConfigControllerIntf.setStimEnabled(mSharedFenceConfigControllerIntf.stimEnabled() ? false : true);
                break;
            default:
                break;
        }
    }

    /**
     * Receives the shared controller's callbacks and reads and writes the enclosing page's fields
     * directly to update its selection, its branch and the wizard's position.
     */
    class ClientFenceConfigController extends ClientFenceConfigControllerIntf {

        @Override
        public void refreshUI() {

            mSelectedChoices.clear();

            // Update the list of selected choices
            if (mSharedFenceConfigControllerIntf.stimEnabled()) {
                mSelectedChoices.add(FenceConfigCorrectiveActionWizardFragment.CorrectionTypeUi.STIMULATION);
                // The stim branch needs both stimulation and the fence enabled. For example,
                // stimulation on with the fence off still selects STIMULATION but routes to the
                // non-stim list.
                if (mSharedFenceConfigControllerIntf.fenceEnabled()) {
                    mAllBranchesList = mStimList;
                } else {
                    mAllBranchesList = mNonStimList;
                }
            } else {
                mAllBranchesList = mNonStimList;
            }

            if (mSharedFenceConfigControllerIntf.vibeEnabled()) {
                mSelectedChoices.add(FenceConfigCorrectiveActionWizardFragment.CorrectionTypeUi.VIBRATION);
            }


            // The fragment is refreshed first, then the wizard is told that both the data and the
            // page sequence changed, so it can pick up the new selection and branch.
            mFenceConfigCorrectiveActionFragmentListener.refreshUI();
            notifyDataChanged();
            notifySequenceChanged();
        }

        @Override
        public void loaded() {

        }

        @Override
        public void failedToLoad(ConfigFailure aReason) {

        }

        @Override
        public void saved() {

            // The client is detached only when some choice is selected and stimulation is not
            // among them, for example vibration alone. With stimulation on, or with nothing
            // selected, it stays registered.
            if (mSelectedChoices.size() > 0 && !mSelectedChoices.contains(FenceConfigCorrectiveActionWizardFragment.CorrectionTypeUi.STIMULATION)) {
                mSharedFenceConfigControllerIntf.setClient(null);
            }

            // performAction is posted with runOnUiThread so the wizard step runs on the UI thread,
            // whichever thread delivers the callback. The saveState bundle carries the ordinals of
            // the selected choices.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    performAction(WizardPageAction.CONTINUE, saveState());
                }
            });
        }

        @Override
        public void failedToSave(ConfigFailure aReason) {
            // Shows the failure's text centred on screen, then posts a CLOSE with the current
            // selection and detaches the client.
            ToastPlus tp = new ToastPlus();
            tp.makeText(mActivity, aReason.toString(), Toast.LENGTH_SHORT);
            tp.setGravity(Gravity.CENTER, 0, 0);
            tp.show();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    performAction(WizardPageAction.CLOSE, saveState());
                }
            });
            mSharedFenceConfigControllerIntf.setClient(null);
        }

        @Override
        public void connectionStateChanged(ConnectionState aNewState) {

            // Only DISCONNECTED is handled: the client is detached and the wizard steps back.
            // Other states are ignored.
            if (aNewState == ConnectionState.DISCONNECTED) {
                mSharedFenceConfigControllerIntf.setClient(null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        performAction(WizardPageAction.BACK, saveState());
                    }
                });
            }
        }
    }
}
