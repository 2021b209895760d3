/*
 * Wizard page that shows the main text supplied by its FobWarningPage model in the fob_used_remote
 * view. Its onResume and onPause only defer to the base class. Binding and unbinding follow the
 * view lifecycle.
 */
package com.garmin.android.apps.gdog.fob.removeFobWizard.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.fob.removeFobWizard.model.FobWarningPage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

public class FobWarningWizardFragment extends WizardPageFragmentBase {

    public static Fragment newInstance(String key) {
        Bundle args = new Bundle();
        args.putString("key", key);

        Fragment fragment = new FobWarningWizardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fob_before_pair_layout, container, false);
        ButterKnife.bind(this, rootView);

        // The cast throws if the wizard assigned this fragment a page of another type.
        FobWarningPage model = (FobWarningPage) getPage();

        // Found directly in the inflated view rather than through a bound field.
        TextView mainText = (TextView) rootView.findViewById(R.id.fob_used_remote);
        mainText.setText(model.getMainText());

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
