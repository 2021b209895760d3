/*
 * A fragment shows the boundary step of the fence setup wizard through data binding. It inflates
 * the perimeter layout and casts its wizard page to FenceSetupBoundaryPage. It hands that page a
 * listener and binds the layout to the page's boundary range model.
 */
package com.garmin.android.apps.gdog.dashboard.training.fenceSetupWizard.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.dashboard.training.fenceSetupWizard.model.FenceSetupBoundaryPage;
import com.garmin.android.apps.gdog.databinding.FenceWizardPerimeterPageBinding;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

public class FenceSetupBoundaryWizardFragment extends WizardPageFragmentBase {

    private SwitchCompat mCorrectionEnabled;
    private FenceSetupBoundaryPage mModel;
    private FenceWizardPerimeterPageBinding mBinding;

    /**
     * The page key goes into the arguments under "key", the same scheme the other wizard fragments
     * use.
     */
    public static Fragment newInstance(final String aKey) {
        final Bundle theArgs = new Bundle();
        theArgs.putString("key", aKey);
        final FenceSetupBoundaryWizardFragment theFragment = new FenceSetupBoundaryWizardFragment();
        theFragment.setArguments(theArgs);
        return theFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater aInflater, final ViewGroup aContainer,
            final Bundle aBundle) {
        mBinding = (FenceWizardPerimeterPageBinding) DataBindingUtil.inflate(aInflater,
                R.layout.fence_wizard_perimeter_page, aContainer, false);
        // The cast requires the page for this key to be a FenceSetupBoundaryPage.
        mModel = (FenceSetupBoundaryPage) getPage();
        FenceSetBoundaryFragmentListener theListener = new FenceSetBoundaryFragmentListener();
        // A new listener is registered each time the view is created, so the page always talks to
        // the current view.
        mModel.setListener(theListener);
        // The layout binds to the page's boundary range model, not to the page itself.
        mBinding.setModel(mModel.getBoundaryRangeModel());
        return mBinding.getRoot();
    }

    /**
     * Handed to the page through setListener. refreshUI copies getConnectionEnabled into the
     * correction switch, if there is one; the perimeter layout has none, so it stays null.
     */
    public class FenceSetBoundaryFragmentListener  {
        public void refreshUI() {
            if (mCorrectionEnabled != null) {
                mCorrectionEnabled.setChecked(mModel.getConnectionEnabled());
            }
        }
    }

}
