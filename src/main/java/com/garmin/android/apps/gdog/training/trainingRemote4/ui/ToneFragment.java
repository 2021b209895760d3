/*
 * Shows the training remote's tone page as one button whose enabled state follows the page model.
 * A touch listener from Utils runs a started runnable and an ended runnable that pass the press on
 * to the model. onCreateView binds the button, registers this fragment as the model's listener and
 * syncs the button. onDestroyView removes the listener before unbinding, so model callbacks reach
 * the button only while it exists.
 */
package com.garmin.android.apps.gdog.training.trainingRemote4.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.training.Utils;
import com.garmin.android.apps.gdog.training.trainingRemote4.model.TonePage;

/**
 * Tone page view. It is the page's listener only while its view exists.
 */
public class ToneFragment extends TrainingRemote4FragmentBase implements TonePage.Listener {

    public static ToneFragment newInstance(String aKey) {
        Bundle theArgs = new Bundle();
        theArgs.putString(ARG_KEY, aKey);
        ToneFragment theFragment = new ToneFragment();
        theFragment.setArguments(theArgs);
        return theFragment;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        View theView = aInflater.inflate(R.layout.remote_training_4_tone, aContainer, false);
        ButterKnife.bind(this, theView);

        // get model
        mModel = (TonePage) getPage();
        // Registered after ButterKnife.bind, because both listener methods use mToneButton.
        mModel.setListener(this);

        // tone button
        mToneButton.setOnTouchListener(Utils.createInViewTouchListener(
                new Runnable() { // started
                    @Override
                    public void run() {
                        mModel.toneStarted();
                        // Shrinks the button to 90% over 100 ms as press feedback. The ended
                        // runnable does not restore it; the scale returns to 1 only when the model
                        // calls toneEnded.
                        mToneButton.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
                    }
                },
                new Runnable() { // ended
                    @Override
                    public void run() {
                        mModel.toneEnded();
                    }
                }
        ));

        // Applies the model's current enabled state to the new button at once rather than waiting
        // for a change callback.
        toneEnabledChanged();

        return theView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Done before unbind nulls mToneButton, so a late model callback cannot reach a cleared
        // field.
        mModel.setListener(null);
        ButterKnife.unbind(this);
    }

    @Override
    public void toneEnabledChanged() {
        mToneButton.setEnabled(mModel.isToneEnabled());
    }

    @Override
    public void toneEnded() {
        mToneButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
    }

    /**
     * Assigned by the binder's bind and nulled by its unbind; it is not private so the binder can
     * set it.
     */
    @Bind(R.id.tone_btn) View mToneButton;

    private TonePage mModel;

}
