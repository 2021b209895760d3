/*
 * Shows the training remote's vibe page as one button whose enabled state mirrors the page model.
 * A touch listener built by Utils runs a started runnable and an ended runnable that forward the
 * press to the model. onCreateView binds the button, becomes the model's listener and syncs the
 * button's state. onDestroyView drops the listener before unbinding, so model callbacks only touch
 * the button while it exists.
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
import com.garmin.android.apps.gdog.training.trainingRemote4.model.VibePage;

/**
 * Vibe page view. It is the page's listener only while its view exists.
 */
public class VibeFragment extends TrainingRemote4FragmentBase implements VibePage.Listener {

    public static VibeFragment newInstance(String aKey) {
        Bundle theArgs = new Bundle();
        theArgs.putString(ARG_KEY, aKey);
        VibeFragment theFragment = new VibeFragment();
        theFragment.setArguments(theArgs);
        return theFragment;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        View theView = aInflater.inflate(R.layout.remote_training_4_vibe, aContainer, false);
        ButterKnife.bind(this, theView);

        // get model
        mModel = (VibePage) getPage();
        // Registered only once ButterKnife.bind has set mVibeButton, which both listener methods
        // use.
        mModel.setListener(this);

        // vibe button
        mVibeButton.setOnTouchListener(Utils.createInViewTouchListener(
                new Runnable() { // started
                    @Override
                    public void run() {
                        mModel.vibeStarted();
                        // Shrinks the button to 90% over 100 ms while pressed. The ended runnable
                        // leaves the scale alone; it goes back to 1 only when the model calls
                        // vibeEnded.
                        mVibeButton.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
                    }
                },
                new Runnable() { // ended
                    @Override
                    public void run() {
                        mModel.vibeEnded();
                    }
                }
        ));

        // Copies the model's current enabled state onto the freshly inflated button without
        // waiting for a change callback.
        vibeEnabledChanged();

        return theView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Comes before unbind clears mVibeButton, so no model callback can use a nulled field.
        mModel.setListener(null);
        ButterKnife.unbind(this);
    }

    @Override
    public void vibeEnabledChanged() {
        mVibeButton.setEnabled(mModel.isVibeEnabled());
    }

    @Override
    public void vibeEnded() {
        mVibeButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
    }

    /**
     * Set by the binder's bind and cleared by its unbind, which is why it is not private.
     */
    @Bind(R.id.vibe_btn) View mVibeButton;

    private VibePage mModel;

}
