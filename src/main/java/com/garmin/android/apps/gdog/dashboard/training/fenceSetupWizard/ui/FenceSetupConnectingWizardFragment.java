/*
 * A fragment shows the connecting step of the fence setup wizard: a progress bar, a main line of
 * text and an info paragraph. It binds its views with ButterKnife and fills both texts once from
 * the FenceSetupConnectingPage when the view is created. Afterwards it only toggles the progress
 * bar, visible while resumed and invisible while paused. The bindings are released in
 * onDestroyView.
 */
package com.garmin.android.apps.gdog.dashboard.training.fenceSetupWizard.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.dashboard.training.fenceSetupWizard.model.FenceSetupConnectingPage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

public class FenceSetupConnectingWizardFragment extends WizardPageFragmentBase {

    @Bind(R.id.connecting_progress)
    ProgressBar mConnectingProgress;

    @Bind(R.id.connecting_to_device)
    TextView mConnectingToDevice;

    @Bind(R.id.connecting_to_fence_device_info)
    TextView mConnectingInfo;

    private FenceSetupConnectingPage mModel;


    /**
     * The page key goes into the arguments under "key", where the wizard base fragment expects to
     * find the page key.
     */
    public static Fragment newInstance(final String aKey) {
        final Bundle theArgs = new Bundle();
        theArgs.putString("key", aKey);
        final FenceSetupConnectingWizardFragment theFragment = new FenceSetupConnectingWizardFragment();
        theFragment.setArguments(theArgs);
        return theFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater aInflater, final ViewGroup aContainer,
            final Bundle aSavedInstanceState) {
        final View theView = aInflater.inflate(R.layout.connecting_layout, aContainer, false);
        // Binding has to happen before any of the @Bind fields are touched below.
        ButterKnife.bind(this, theView);

        mConnectingProgress.setVisibility(View.VISIBLE);

        // The cast requires the page for this key to be a FenceSetupConnectingPage.
        mModel = (FenceSetupConnectingPage) getPage();

        mConnectingToDevice.setText(mModel.getMainText());
        // The info text is HTML markup; Html.fromHtml turns it into styled text before it is
        // displayed.
        mConnectingInfo.setText(Html.fromHtml(mModel.getInfoText()));

        return theView;
    }

    /**
     * These overrides only delegate to the superclass and add no behavior.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls the view fields, so none of them may be used until
        // onCreateView binds them again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onCreateView, so the bound field is set here; the bar is shown again
        // after any pause.
        mConnectingProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The progress bar is hidden while the fragment is not in the foreground.
        mConnectingProgress.setVisibility(View.INVISIBLE);
    }

}
