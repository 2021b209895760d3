/*
 * Shows one wizard page where the user picks a stimulation level from 1 to 10 with a seek bar and
 * sees it as text. onCreateView binds the widgets, takes the page model from getPage, registers a
 * listener whose refreshUI redraws through updateUi, and wires the seek bar to write user moves
 * into the model. Data runs from the seek bar into the model and back out through the listener,
 * and updateUi redraws the level text, seek bar position and rise label from model state.
 */
package com.garmin.android.apps.gdog.dashboard.training.fenceConfigWizard.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.dashboard.training.fenceConfigWizard.model.FenceConfigStimLevelPage;
import com.garmin.android.apps.gdog.util.tips.ToolTipsManager;
import com.garmin.android.apps.gdog.widgets.ToolTipActivity;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

/**
 * Wizard page for choosing the fence stimulation level.
 */
public class FenceConfigStimLevelWizardFragment extends WizardPageFragmentBase
{
    private static final String PREF_STIM_SWITCH_TIP = "pref auto rise switch tip";

    @Bind(R.id.stim_level_seek)
    SeekBar mStimLevelSeekBar;

    @Bind(R.id.stim_level)
    TextView mStimLevel;

    @Bind(R.id.auto_rise_switch)
    SwitchCompat mAutoRiseSwitch;

    @Bind(R.id.auto_rise_label)
    TextView mAutoRiseLabel;

    @Bind(R.id.rise_level_label)
    TextView mRiseLevelLabel;

    private FenceConfigStimLevelPage mModel;

    private ToolTipsManager mTipsManager;

    /**
     * The page key goes into the arguments bundle under "key" rather than into a constructor, so
     * it survives the framework recreating the fragment.
     */
    public static Fragment newInstance(String aKey)
    {
        Bundle theArgs = new Bundle();

        theArgs.putString("key", aKey);
        FenceConfigStimLevelWizardFragment theFragment = new FenceConfigStimLevelWizardFragment();

        theFragment.setArguments(theArgs);
        return theFragment;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState)
    {
        View theView = aInflater.inflate(R.layout.stim_level_layout, aContainer, false);

        ButterKnife.bind(this, theView);

        mModel = (FenceConfigStimLevelPage) getPage();

        // The auto-rise switch and its label are always hidden on this page; only the rise level
        // label depends on the model.
        mAutoRiseLabel.setVisibility(View.GONE);
        mAutoRiseSwitch.setVisibility(View.GONE);

        // A level of 0 is outside the 1 to 10 range the seek bar can show, so it is raised to 1
        // before the first redraw; otherwise updateUi would set progress -1.
        if (mModel.getStimLevel() == 0)
        {
            mModel.setStimLevel((byte) 1);
        }

        // Listen for new stim level changes
        FenceConfigStimLevelWizardFragmentListener theListener = new FenceConfigStimLevelWizardFragmentListener();

        mModel.setListener(theListener);

        mRiseLevelLabel.setText(getString(R.string.auto_rise_level_label));

        mStimLevelSeekBar.setEnabled(true);

        // Progress runs from 0 to 9 and the level is progress plus one: progress 4 stores level 5,
        // and updateUi maps level 5 back to progress 4.
        mStimLevelSeekBar.setMax(9);  // Actually will span from 1-10.
        mStimLevelSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar aSeekBar, int aProgress, boolean fromUser)
            {
                // Only send update to model if user interaction caused progress changed to avoid feedback loop.
                if (fromUser)
                {
                    mModel.setStimLevel((byte) (aProgress + 1));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar aSeekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar aSeekBar)
            {

            }
        });

        // Draws the initial state once; later redraws come through the listener held by the model.
        updateUi();

        return theView;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        getToolTipManager(context);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        getToolTipManager(activity);
    }

    /**
     * Only a host that is a ToolTipActivity supplies a manager; with any other host mTipsManager
     * keeps its current value, which is null on first attach.
     */
    private void getToolTipManager(Context context)
    {
        if (context instanceof ToolTipActivity)
        {
            ToolTipActivity theActivity = (ToolTipActivity) context;

            mTipsManager = theActivity.getToolTipsManager();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // After this the bound widget fields are null, so updateUi must not run again until a new
        // view is created.
        ButterKnife.unbind(this);
    }

    private void updateUi()
    {
        mStimLevel.setText(String.valueOf(mModel.getStimLevel()));

        int theLevel = mModel.getStimLevel() - 1;

        mStimLevelSeekBar.setProgress(theLevel);

        // The rise level label is shown only while the model reports auto rise enabled.
        if (mModel.isAutoRiseEnabled())
        {
            mRiseLevelLabel.setVisibility(View.VISIBLE);
        }
        else
        {
            mRiseLevelLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Handed to the model in onCreateView; the model holds it, and refreshUI redraws the page from
     * the current model state.
     */
    public class FenceConfigStimLevelWizardFragmentListener
    {
        public void refreshUI()
        {
            updateUi();
        }
    }
}
