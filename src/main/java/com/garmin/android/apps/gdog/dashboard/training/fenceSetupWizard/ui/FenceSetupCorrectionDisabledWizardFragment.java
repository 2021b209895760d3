/*
 * A fragment shows the corrections-disabled step: a detail line, a question and an underlined
 * button. All of its text comes from FenceSetupCorrectionDisabledPage when the view is created.
 * Clicking the button calls the page's startConfiguration, which launches the config wizard and
 * closes this one. The view bindings are released in onDestroyView.
 */
package com.garmin.android.apps.gdog.dashboard.training.fenceSetupWizard.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.dashboard.training.fenceSetupWizard.model.FenceSetupCorrectionDisabledPage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

public class FenceSetupCorrectionDisabledWizardFragment extends WizardPageFragmentBase {

    /**
     * Despite its name, this field shows the corrections-disabled detail text.
     */
    @Bind(R.id.corrections_disabled_detail)
    TextView mConnectingToDevice;

    /**
     * Despite its name, this field shows the change-corrections question.
     */
    @Bind(R.id.change_corrections_question)
    TextView mConnectingInfo;

    @Bind(R.id.change_corrections)
    Button mCorrectionConfig;

    private FenceSetupCorrectionDisabledPage mModel;

    public static Fragment newInstance(final String aKey) {
        final Bundle theArgs = new Bundle();
        theArgs.putString("key", aKey);
        final FenceSetupCorrectionDisabledWizardFragment theFragment = new FenceSetupCorrectionDisabledWizardFragment();
        theFragment.setArguments(theArgs);
        return theFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater aInflater, final ViewGroup aContainer,
            final Bundle aSavedInstanceState) {
        final View theView = aInflater.inflate(R.layout.correction_disabled_layout, aContainer, false);

        // Binding has to happen before the fields are used below.
        ButterKnife.bind(this, theView);

        // The cast requires the page for this key to be a FenceSetupCorrectionDisabledPage.
        mModel = (FenceSetupCorrectionDisabledPage) getPage();

        mConnectingToDevice.setText(mModel.getCorrectionDetail());
        mConnectingInfo.setText(mModel.getCorrectionQuestion());

        // OR-ing in the underline flag keeps the button's existing paint flags and only adds the
        // underline.
        mCorrectionConfig.setPaintFlags(mCorrectionConfig.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mCorrectionConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View aView) {
                // Hands control to the page, which detaches its controller client, starts the
                // config wizard and closes this wizard.
                mModel.startConfiguration();
            }
        });

        return theView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields; the click listener still refers to mModel, not to the
        // views.
        ButterKnife.unbind(this);
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onPause() {
        super.onPause();
    }
}
