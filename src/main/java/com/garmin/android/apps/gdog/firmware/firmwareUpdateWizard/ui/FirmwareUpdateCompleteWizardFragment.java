/*
 * Shows update progress on the final wizard page. It inflates the layout, binds the views with
 * ButterKnife, and hands the page model an inner listener whose refreshUI re-reads the model's
 * progress into the bar and percent label. The listener is set in onCreateView and cleared in
 * onDestroyView, so the model reaches this fragment only while it has a view.
 */
package com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.model.FirmwareUpdateCompletePage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

public class FirmwareUpdateCompleteWizardFragment extends WizardPageFragmentBase
{
    @Bind(R.id.firmwareWaitProgressBar) ProgressBar mProgressBar;
    @Bind(R.id.progressPercentTextView) TextView mTextView;

    FirmwareUpdateCompletePage mModel;

    public static Fragment newInstance(String aKey)
    {
        Bundle args = new Bundle();
        args.putString("key", aKey);

        FirmwareUpdateCompleteWizardFragment fragment = new FirmwareUpdateCompleteWizardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState)
    {
        final View theView = aInflater.inflate(R.layout.firmware_update_complete_page, aContainer, false);
        ButterKnife.bind(this, theView);

        mModel = (FirmwareUpdateCompletePage)getPage();

        Bark_ConfigCorrectiveActionFragmentListener listener = new Bark_ConfigCorrectiveActionFragmentListener();
        mModel.setListener(listener);

        // Progress uses a 0 to 90 scale, and the bar's max and the divisor in updateUi must stay
        // the same value.
        mProgressBar.setMax(90);
        mProgressBar.setProgress(0);
        mTextView.setText(getResources().getString(R.string.Common_percent, Integer.toString(0)));

        // So that this fragment handles the back button - consume it so the wizard doesn't go back.
        theView.setFocusableInTouchMode(true);
        theView.requestFocus();
        theView.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Returns true for both key down and key up of BACK, consuming it; other keys
                // return false and pass on. The focus calls above are needed for this view to
                // receive key events at all.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        return theView;
    }

    @Override
    public void onDestroyView()
    {
        // Cleared before super.onDestroyView so the model cannot call updateUi on views being torn
        // down.
        if (mModel != null)
        {
            mModel.setListener(null);
        }
        super.onDestroyView();
    }

    private void updateUi()
    {
        final int progress = mModel.getProgress();
        mProgressBar.setProgress(progress);
        // Integer math rescales 0 to 90 into 0 to 100. Progress 45 gives 4500 / 90 = 50, and
        // progress 89 gives 98 after truncation. Multiplying first keeps small values from
        // truncating to zero.
        int percentComplete = (progress * 100) / 90;
        String percentStr = getResources().getString(R.string.Common_percent, Integer.toString(percentComplete));
        mTextView.setText(percentStr);
    }

    /**
     * Handed to the model as its callback; as an inner class it reaches updateUi through the
     * enclosing fragment.
     */
    public class Bark_ConfigCorrectiveActionFragmentListener
    {
        public void refreshUI()
        {
            updateUi();
        }
    }

}
