/*
 * Shows one stim page: a press-and-hold button that starts stim on touch and ends it on release,
 * plus a vertical slider that picks a level from 0 to 10. When its view is created, it looks up
 * its StimPage by key, registers as the page's listener and draws the current state. Later changes
 * come back through the listener callbacks. The slider updates the local level while it is
 * dragged, but sends the level to the controller only when the finger is lifted.
 */
package com.garmin.android.apps.gdog.training.trainingRemote4.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.training.Utils;
import com.garmin.android.apps.gdog.training.trainingRemote4.model.StimPage;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;

public class StimFragment extends TrainingRemote4FragmentBase implements StimPage.Listener {

    /**
     * The key goes in the arguments so that the base class can find the page again after the
     * fragment is recreated.
     */
    public static StimFragment newInstance(String aKey) {
        Bundle theArgs = new Bundle();
        theArgs.putString(ARG_KEY, aKey);
        StimFragment theFragment = new StimFragment();
        theFragment.setArguments(theArgs);
        return theFragment;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        View theView = aInflater.inflate(R.layout.remote_training_4_stim, aContainer, false);
        ButterKnife.bind(this, theView);

        // get model
        mModel = (StimPage) getPage();
        // From here on every model change redraws this view; onDestroyView clears the listener so
        // that no change reaches unbound views.
        mModel.setListener(this);

        // stim button
        mStimButton.setOnTouchListener(Utils.createInViewTouchListener(
                new Runnable() { // started
                    @Override
                    public void run() {
                        mModel.stimStarted();
                        mStimButton.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
                    }
                },
                new Runnable() { // ended
                    @Override
                    public void run() {
                        mModel.stimEnded();
                    }
                }
        ));

        // stim seek
        mStimLevelSeek.setMax(10);
        mStimLevelSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar aSeekBar, int aProgress, boolean fromUser) {
                mStimLevelText.setText(String.valueOf(aProgress));
                // Stores the level without sending it; the listener callback then rewrites the
                // text and sets the same progress back.
                mModel.setStimLevel(aProgress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar aSeekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar aSeekBar) {
                // Only the final position is sent; the maximum of 10 fits in a byte without loss.
                mModel.changeStimLevel((byte) aSeekBar.getProgress());
            }
        });

        // Draws the current state once, because no change event has arrived yet.
        // stimEnabledChanged runs last, so its flag decides the button's initial enabled state.
        stimLevelChanged();
        stimEnabledChanged();

        return theView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mModel.setListener(null);
        ButterKnife.unbind(this);
    }

    @Override
    public void stimLevelChanged() {
        mStimLevelText.setText(String.valueOf(mModel.getStimLevel()));
        mStimLevelSeek.setProgress(mModel.getStimLevel());
        // A level of 0 means off. For example, level 3 shows "3" and enables the button, while
        // level 0 disables the button and shows the off string in place of the number.
        mStimButton.setEnabled(mModel.getStimLevel() > 0);
        if (mModel.getStimLevel() <= 0) {
            mStimLevelText.setText(getContext().getString(R.string.off));
        }
    }

    @Override
    public void stimEnabledChanged() {
        mStimButton.setEnabled(mModel.isStimEnabled());
    }

    @Override
    public void stimEnded() {
        mStimButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
    }

    @Bind(R.id.stim_level_seek) VerticalSeekBar mStimLevelSeek;
    @Bind(R.id.stim_level_text) TextView mStimLevelText;
    @Bind(R.id.stim_btn) View mStimButton;

    private StimPage mModel;

}
