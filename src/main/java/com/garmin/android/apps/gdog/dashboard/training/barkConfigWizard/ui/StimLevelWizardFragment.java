/*
 * A wizard page screen where the user picks a stimulation level from 1 to 10 on a seek bar and
 * toggles auto rise. Both values are stored on the StimLevelPage model returned by getPage.
 * onCreateView binds the views, raises a stored level of 0 to 1, and wires listeners. Each
 * listener writes the model first and then calls updateUi, which copies model state back into the
 * seek bar, the level text, the switch and the rise label. A tool tips manager is taken from the
 * host activity when attached. It shows a one-time auto rise tip when the page becomes visible
 * with the switch on.
 */
package com.garmin.android.apps.gdog.dashboard.training.barkConfigWizard.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.dashboard.training.barkConfigWizard.model.StimLevelPage;
import com.garmin.android.apps.gdog.util.tips.ToolTipsManager;
import com.garmin.android.apps.gdog.widgets.ToolTipActivity;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

public class StimLevelWizardFragment extends WizardPageFragmentBase {

    /**
     * Preference key that showToolTipOnce uses to identify this tip.
     */
    private static final String PREF_STIM_SWITCH_TIP = "pref auto rise switch tip";

    @Bind(R.id.stim_level_seek)
    SeekBar mStimLevelSeekBar;

    @Bind(R.id.stim_level)
    TextView mStimLevel;

    @Bind(R.id.auto_rise_switch)
    SwitchCompat mAutoRiseSwitch;

    @Bind(R.id.auto_rise_label)
    TextView mAutoRizeLabel;


    @Bind(R.id.rise_level_label)
    TextView mRiseLevelLabel;

    private ToolTipsManager mTipsManager;

    private StimLevelPage mModel;

    /**
     * The page key travels in the fragment arguments under "key".
     */
    public static Fragment newInstance(String key) {
        final Bundle theArgs = new Bundle();
        theArgs.putString("key", key);

        final StimLevelWizardFragment theFragment = new StimLevelWizardFragment();
        theFragment.setArguments(theArgs);
        return theFragment;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater,
                             ViewGroup aContainer,
                             Bundle aSavedInstanceState) {
        View theView = aInflater.inflate(R.layout.stim_level_layout, aContainer, false);
        ButterKnife.bind(this, theView);

        // The cast requires the wizard page for this fragment to be a StimLevelPage.
        mModel = (StimLevelPage) getPage();

        // Only hides the switch and its label; the switch listener is still attached below.
        if(mModel.getDisableAutoRise()){
            disableAutoRiseSettings();
        }

        // Level 0 has no seek bar position, because progress 0 maps to level 1. Without this,
        // updateUi would set progress to -1.
        if(mModel.getStimLevel() == 0) {
            mModel.setStimLevel((byte) 1);
        } 
        mRiseLevelLabel.setText(getString(R.string.auto_rise_level_label));
        mStimLevelSeekBar.setEnabled(true);

        // Seek bar progress is zero-based while stim levels start at 1
        mStimLevelSeekBar.setMax(9);
        mStimLevelSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(final SeekBar aSeekBar, final int aProgress, boolean fromUser) {
                // updateUi calls setProgress, which fires this listener again with fromUser false.
                // The check keeps that call from writing the model in a loop. For example,
                // dragging to progress 4 stores level 5.
                if (fromUser) {
                    mModel.setStimLevel((byte)(aProgress + 1));                    
                    updateUi();
                }
            }

            @Override
            public void onStartTrackingTouch(final SeekBar aSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(final SeekBar aSeekBar) {

            }
        });
        // updateUi then sets the switch to the value just stored, so the listener is not triggered
        // a second time.
        mAutoRiseSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mModel.setAutoRiseEnabled(isChecked);
                updateUi();
            }
        });

        // Syncs all widgets with the model before the view is shown.
        updateUi();

        return theView;
    }

    /**
     * Both onAttach overloads fetch the manager, whichever one the framework calls. Running the
     * lookup twice only reassigns the field.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getToolTipManager(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        getToolTipManager(activity);
    }

    /**
     * If the host is not a ToolTipActivity, mTipsManager is left unchanged.
     */
    private void getToolTipManager(Context context) {
        if (context instanceof ToolTipActivity) {
            final ToolTipActivity theActivity = (ToolTipActivity) context;
            mTipsManager = theActivity.getToolTipsManager();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This hint can arrive before onCreateView or after unbind, which is why the switch is
        // null-checked. The tip is offered only while auto rise is on.
        if (isVisibleToUser && mAutoRiseSwitch != null && mAutoRiseSwitch.isChecked()) {
            // After 300 ms the fragment may be detached, so the runnable checks getActivity before
            // showing the tip.
            mAutoRiseSwitch.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final FragmentActivity theActivity = getActivity();
                    if (theActivity != null) {
                        mTipsManager.showToolTipOnce(mAutoRiseSwitch,
                                theActivity, 3, PREF_STIM_SWITCH_TIP,
                                getString(R.string.bark_limiter_dialog_auto_rise_tip));
                    }
                }
            }, 300L);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the bound view fields through the generated ViewBinder.
        ButterKnife.unbind(this);
    }

    private void updateUi() {
        mStimLevel.setText(String.valueOf(mModel.getStimLevel()));
        // Converts the 1-based level back to 0-based progress, so level 5 becomes progress 4.
        int theLevel = mModel.getStimLevel() - 1;
        mStimLevelSeekBar.setProgress(theLevel);
        if(mModel.isAutoRiseEnabled()){
            mRiseLevelLabel.setVisibility(View.VISIBLE);
            mAutoRiseSwitch.setChecked(true);
        }
        else{
            mRiseLevelLabel.setVisibility(View.GONE);
            mAutoRiseSwitch.setChecked(false);
        }
    }

    private void disableAutoRiseSettings() {
        mAutoRiseSwitch.setVisibility(View.GONE);
        mAutoRizeLabel.setVisibility(View.GONE);          
    }    
}
