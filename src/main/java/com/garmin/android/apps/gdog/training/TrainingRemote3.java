package com.garmin.android.apps.gdog.training;

import android.content.Context;
import android.os.Build;
import android.transition.Scene;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedActiveTrainingControllerIntf;

import java.io.IOException;

/**
 * Remote layout 3 for a training session. It builds its views lazily on the first getScene or
 * getView call, and close drops them so the next call rebuilds them.
 */
public class TrainingRemote3 implements TrainingRemoteView {
    @Bind(R.id.stim_level_button_text)
    TextView mStimLevelButtonText;

    @Bind(R.id.remote_increment_button)
    ImageButton mIncrementButton;

    @Bind(R.id.remote_decrement_button)
    ImageButton mDecrementButton;

    @Bind(R.id.stim_button_frame)
    View mStimButtonFrame;

    @Bind(R.id.stim_btn)
    View mStimButton;

    @Bind(R.id.vibe_btn)
    ImageButton mVibeButton;

    @Bind(R.id.tone_btn)
    ImageButton mToneButton;

    /**
     * Set once in the constructor; getId returns it unchanged.
     */
    private final int mId;

    private View mView;
    private Scene mScene;

    private SharedActiveTrainingControllerIntf mController;

    public TrainingRemote3(final SharedActiveTrainingControllerIntf aController, final int aId) {
        mController = aController;
        mId = aId;
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public Scene getScene(final ViewGroup aRootView, final Context aContext) {
        // Setup runs when either reference is missing, including after close cleared both.
        if (mScene == null || mView == null) {
            setupScene(aRootView, aContext);
        }

        return mScene;
    }

    @Override
    public View getView(final ViewGroup aRootView, final Context aContext) {
        // Shares the lazy setup with getScene, so call order between the two getters does not
        // matter.
        if (mScene == null || mView == null) {
            setupScene(aRootView, aContext);
        }

        return mView;
    }

    @Override
    public View getToneButton() {
        return mToneButton;
    }

    @Override
    public void setTrainingController(final SharedActiveTrainingControllerIntf aController) {
        mController = aController;
    }

    @Override
    public void setStimEnabled(final boolean aEnabled) {
        // The bound views are null before setupScene and after close, so these calls do nothing
        // then.
        if (mStimButton != null) {
            mStimButton.setEnabled(aEnabled);
        }
    }

    @Override
    public void setToneEnabled(final boolean aEnabled) {
        if (mToneButton != null) {
            mToneButton.setEnabled(aEnabled);
        }
    }

    @Override
    public void setVibeEnabled(final boolean aEnabled) {
        if (mVibeButton != null) {
            mVibeButton.setEnabled(aEnabled);
        }
    }

    @Override
    public void setStimLevel(final int aStimLevel) {
        // Example: 7 shows "7" with stim enabled. 0 or below shows the off string and disables
        // stim.
        if (mStimLevelButtonText != null) {
            mStimLevelButtonText.setText(String.valueOf(aStimLevel));
            // a stim level of 0 or less disables stim and shows "off"
            mStimButton.setEnabled(aStimLevel > 0);
            if (aStimLevel <= 0) {
                mStimLevelButtonText.setText(mStimLevelButtonText.getContext().getString(R.string.off));
            }
        }
    }

    private void setupScene(final ViewGroup aRootView, final Context aContext) {

        // Not attached here; the Scene adds the view to aRootView when it is entered.
        mView = LayoutInflater.from(aContext).inflate(R.layout.remote_training_buttons_3, aRootView, false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mScene = new Scene(aRootView, mView);
        } else {
            // The cast selects the Scene(ViewGroup, ViewGroup) constructor for older releases, so
            // the layout root must be a ViewGroup.
            mScene = new Scene(aRootView, ((ViewGroup) mView));
        }

        // Must run after inflation and before the listeners below, which use the bound fields.
        ButterKnife.bind(this, mView);

        // The first Runnable starts the action and the second ends it. The 100 ms scale to 90% and
        // back keeps the frame pressed in for as long as the action lasts.
        mStimButton.setOnTouchListener(Utils.createInViewTouchListener(new Runnable() {
            @Override
            public void run() {
                mController.stimStarted();
                // a button press animation that remains active until the action is complete
                mStimButtonFrame.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
            }
        }, new Runnable() {
            @Override
            public void run() {
                mController.stimEnded();
                // a button press animation that remains active until the action is complete
                mStimButtonFrame.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
            }
        }));


        mVibeButton.setOnTouchListener(Utils.createInViewTouchListener(new Runnable() {
            @Override
            public void run() {
                mController.vibeStarted();
                // a button press animation that remains active until the action is complete
                mVibeButton.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
            }
        }, new Runnable() {
            @Override
            public void run() {
                mController.vibeEnded();
                // a button press animation that remains active until the action is complete
                mVibeButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
            }
        }));


        mToneButton.setOnTouchListener(Utils.createInViewTouchListener(new Runnable() {
            @Override
            public void run() {
                mController.toneStarted();
                // a button press animation that remains active until the action is complete
                mToneButton.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
            }
        }, new Runnable() {
            @Override
            public void run() {
                mController.toneEnded();
                // a button press animation that remains active until the action is complete
                mToneButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
            }
        }));


        mIncrementButton.setOnTouchListener(Utils.createInViewTouchListener(new Runnable() {
            @Override
            public void run() {
                // Example: level 9 gives 10, which is shown. A result of 11 is outside 0 to 10 and
                // leaves the label and the controller as they were.
                final int theNewStimLevel = mController.stimLevel() + 1;

                // make sure were in the right range 0-10
                if (theNewStimLevel <= 10 && theNewStimLevel >= 0) {
                    setStimLevel(theNewStimLevel);
                    mController.setStimLevel((byte) theNewStimLevel);
                }

                // a button press animation that remains active until the action is complete
                mIncrementButton.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
            }
        }, new Runnable() {
            @Override
            public void run() {
                // a button press animation that remains active until the action is complete
                mIncrementButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
                // Reads the level the controller now holds. Example: at 10 increment is disabled,
                // and at 0 decrement is disabled.
                final int theStimLevel = mController.stimLevel();

                // handle disabled state
                mIncrementButton.setEnabled(theStimLevel < 10);
                mDecrementButton.setEnabled(theStimLevel > 0);
            }
        }));


        mDecrementButton.setOnTouchListener(Utils.createInViewTouchListener(new Runnable() {
            @Override
            public void run() {
                // Example: level 1 gives 0, which shows off and disables stim. A result of -1
                // leaves the label and the controller as they were.
                final int theNewStimLevel = mController.stimLevel() - 1;

                // make sure were in the right range 0-10
                if (theNewStimLevel <= 10 && theNewStimLevel >= 0) {
                    setStimLevel(theNewStimLevel);
                    mController.setStimLevel((byte) theNewStimLevel);
                }

                // a button press animation that remains active until the action is complete
                mDecrementButton.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
            }
        }, new Runnable() {
            @Override
            public void run() {
                // a button press animation that remains active until the action is complete
                mDecrementButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
                final int theStimLevel = mController.stimLevel();

                // handle disabled state
                mIncrementButton.setEnabled(theStimLevel < 10);
                mDecrementButton.setEnabled(theStimLevel > 0);
            }
        }));

    }


    @Override
    public void close() throws IOException {
        // Nulling these forces a fresh inflate on the next getScene or getView.
        mScene = null;
        mView = null;

        // Listeners are detached before unbind, because unbind nulls the fields that reach the
        // views.
        if (mStimButton != null) {
            mStimButton.setOnTouchListener(null);
        }
        if (mVibeButton != null) {
            mVibeButton.setOnTouchListener(null);
        }
        if (mToneButton != null) {
            mToneButton.setOnTouchListener(null);
        }


        if (mIncrementButton != null) {
            mIncrementButton.setOnTouchListener(null);
        }
        if (mDecrementButton != null) {
            mDecrementButton.setOnTouchListener(null);
        }

        // Clears every bound field; the setters above then do nothing until setup runs again.
        ButterKnife.unbind(this);
    }

}
