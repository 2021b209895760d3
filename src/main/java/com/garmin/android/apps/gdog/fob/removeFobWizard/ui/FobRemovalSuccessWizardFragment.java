/*
 * Final page of the fob removal wizard. It inflates the completion layout and reads nothing from
 * its page model, while still binding and unbinding with the view lifecycle.
 */
package com.garmin.android.apps.gdog.fob.removeFobWizard.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

public class FobRemovalSuccessWizardFragment extends WizardPageFragmentBase {

    public static Fragment newInstance(String key) {
        Bundle args = new Bundle();
        args.putString("key", key);

        Fragment fragment = new FobRemovalSuccessWizardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fob_removal_complete_layout, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
