/*
 * Wizard page where the user picks a key fob stimulation level from 0 to 10 and can then ask to
 * remove the fob. The plus and minus buttons and the end of a seek bar drag all commit a level
 * through setKeyFobStimLevel. That method moves the bar, writes the level to the page model's
 * controller and redraws the label from the value the controller reports back. onResume, and a
 * listener object handed to the model, copy the controller's current level back into the label and
 * the bar. onCreateView must run first, because it binds the views and fetches mModel, which every
 * other method uses.
 */
package com.garmin.android.apps.gdog.fob.removeFobWizard.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.fob.removeFobWizard.model.FobRemovalConfirmationPage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

public class FobRemovalConfirmationWizardFragment extends WizardPageFragmentBase {

    @Bind(R.id.increment_button) Button mIncrementButton;

    @Bind(R.id.decrement_button) Button mDecrementButton;

    @Bind(R.id.keyFobStimLevelSeekBar) SeekBar mKeyFobStimLevelSeekBar;

    @Bind(R.id.stim_level_value) TextView mStimLevelText;

    /**
     * Assigned in onCreateView and null until then.
     */
    private FobRemovalConfirmationPage mModel;

    public static Fragment newInstance(String key) {
        Bundle args = new Bundle();
        args.putString("key", key);

        Fragment fragment = new FobRemovalConfirmationWizardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fob_removal_confirmation_layout, container, false);
        ButterKnife.bind(this, rootView);

        // The cast throws ClassCastException if the wizard assigned this fragment a page of
        // another type.
        mModel = (FobRemovalConfirmationPage) getPage();
        FobRemovalConfirmationWizardFragmentListener listener = new FobRemovalConfirmationWizardFragmentListener();
        mModel.setListener(listener);

        // Bar progress maps one to one onto levels 0 to 10, the same range setKeyFobStimLevel
        // accepts.
        mKeyFobStimLevelSeekBar.setMax(10);

        mIncrementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps by one from the controller's stored level. At 10, pressing plus requests
                // 11, which setKeyFobStimLevel rejects, so nothing changes.
                if (mModel.getController() != null && mModel.getController().keyFobStimLevel() != null) {
                    setKeyFobStimLevel(mModel.getController().keyFobStimLevel() + 1);
                }
            }
        });
        mDecrementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mModel.getController() != null && mModel.getController().keyFobStimLevel() != null) {
                    setKeyFobStimLevel(mModel.getController().keyFobStimLevel() - 1);
                }
            }
        });

        // onProgressChanged fires both for drags and for setProgress calls, so the label follows
        // the bar live. The controller is written only when the drag ends.
        mKeyFobStimLevelSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int keyFobStimLimit = (int) 0;
                // With a zero offset the progress is the level: progress 4 shows "4", and progress
                // 0 shows the off string.
                byte stimLevel = (byte) (seekBar.getProgress() + keyFobStimLimit);

                setKeyFobStimLevelText(stimLevel);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The controller is written once per drag, on release.
                if (mModel.getController() != null) {
                    int keyFobStimLimit = 0;
                    byte stimLevel = (byte) (seekBar.getProgress() + keyFobStimLimit);
                    setKeyFobStimLevel(stimLevel);
                }
            }
        });

        return rootView;
    }

    /**
     * Any level of zero or below shows the off string; positive levels show as a number.
     */
    private void setKeyFobStimLevelText(int stimLevel) {
        if (stimLevel > 0) {
            mStimLevelText.setText(String.valueOf(stimLevel));
        } else {
            mStimLevelText.setText(getContext().getString(R.string.off));
        }
    }

    /**
     * Values outside 0 to 10 are dropped entirely, and the bar, controller and label keep their
     * state. getController() is used here without a null check, so callers check it first.
     */
    private void setKeyFobStimLevel(int stimLevel) {
        int minKeyFobStimLevel = 0;
        int maxKeyFobStimLevel = 10;
        if (stimLevel >= minKeyFobStimLevel && stimLevel <= maxKeyFobStimLevel) {
            // setProgress triggers onProgressChanged, which briefly shows the requested value
            // before the controller's stored value replaces it below.
            mKeyFobStimLevelSeekBar.setProgress(stimLevel);
            mModel.getController().setKeyFobStimLevel((byte) stimLevel);

            // Show the level as stored by the controller rather than the requested one
            if (mModel.getController().keyFobStimLevel() != null) {
                int keyFobStimLevel = mModel.getController().keyFobStimLevel();
                setKeyFobStimLevelText(keyFobStimLevel);
            }
        }
    }

    /**
     * Passed to the model in onCreateView. onPageShown repeats the resync from onResume, so the
     * page also reflects the controller when it becomes the visible wizard step.
     */
    public class FobRemovalConfirmationWizardFragmentListener {
        public void onPageShown() {
            if (mModel.getController().keyFobStimLevel() != null) {
                int keyFobStimLevel = mModel.getController().keyFobStimLevel();
                setKeyFobStimLevelText(keyFobStimLevel);

                int keyFobStimLimit = 0;
                mKeyFobStimLevelSeekBar.setProgress(keyFobStimLevel - keyFobStimLimit);
            }
        }
    }

    /**
     * Wired through the generated binder's debouncing listener. The removal itself is delegated to
     * the model.
     */
    @OnClick(R.id.remove_btn)
    void handleRemoveClicked(View view) {
        mModel.removeFob();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resyncs on every resume, so a level changed elsewhere while the page was hidden appears
        // when it returns.
        if (mModel.getController().keyFobStimLevel() != null) {
            int keyFobStimLevel = mModel.getController().keyFobStimLevel();
            setKeyFobStimLevelText(keyFobStimLevel);

            int keyFobStimLimit = 0;
            mKeyFobStimLevelSeekBar.setProgress(keyFobStimLevel - keyFobStimLimit);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound widget fields once the view hierarchy is gone.
        ButterKnife.unbind(this);
    }
}
