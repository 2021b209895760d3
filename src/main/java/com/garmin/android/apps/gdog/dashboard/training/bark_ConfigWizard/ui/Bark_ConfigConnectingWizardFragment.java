/*
 * Shows the wizard page displayed while the app connects to a device: a progress bar, a heading
 * and an HTML-formatted info line, all read from the page model when the view is created. The bar
 * is shown on create and on resume and hidden on pause, so it is only visible while the fragment
 * is in the foreground; onDestroyView unbinds the views.
 */
package com.garmin.android.apps.gdog.dashboard.training.bark_ConfigWizard.ui;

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
import com.garmin.android.apps.gdog.dashboard.training.bark_ConfigWizard.model.Bark_ConfigConnectingPage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

public class Bark_ConfigConnectingWizardFragment extends WizardPageFragmentBase {
    @Bind(R.id.connecting_progress) ProgressBar mConnectingProgress;
    @Bind(R.id.connecting_to_device) TextView mConnectingToDevice;
    @Bind(R.id.connecting_to_fence_device_info) TextView mConnectingInfo;

    private Bark_ConfigConnectingPage mModel;

    /**
     * The page key goes into the arguments bundle under "key", which Android restores along with
     * the fragment, so the key survives fragment recreation.
     */
    public static Fragment newInstance(String aKey) {
        Bundle theArgs = new Bundle();
        theArgs.putString("key", aKey);

        Bark_ConfigConnectingWizardFragment theFragment = new Bark_ConfigConnectingWizardFragment();
        theFragment.setArguments(theArgs);
        return theFragment;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState){
        View theView = aInflater.inflate(R.layout.connecting_layout, aContainer, false);
        ButterKnife.bind(this, theView);

        mConnectingProgress.setVisibility(View.VISIBLE);

        // getPage() is cast to the connecting page model, so this fragment must only be created
        // for that page's key; any other page type throws ClassCastException here.
        mModel = (Bark_ConfigConnectingPage) getPage();
        mConnectingToDevice.setText(mModel.getMainText());
        mConnectingInfo.setText(Html.fromHtml(mModel.getInfoText()));

        return theView;
    }

    @Override
    public void onAttach(Context aContext) {
        super.onAttach(aContext);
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

        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        mConnectingProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

        mConnectingProgress.setVisibility(View.VISIBLE);
    }
}
