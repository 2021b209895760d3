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
 * Remote layout 2 for a training session. Views are inflated lazily on the first getScene or
 * getView call and released by close. After close, the next get call inflates and binds them
 * again.
 */
public class TrainingRemote2 implements TrainingRemoteView {

    @Bind(R.id.stim_btn)
    View mStimButton;

    @Bind(R.id.stim_button_frame)
    View mStimButtonFrame;

    @Bind(R.id.tone_btn)
    ImageButton mToneButton;

    @Bind(R.id.vibe_btn)
    ImageButton mVibeButton;

    @Bind(R.id.remote_increment_button)
    ImageButton mIncrementButton;

    @Bind(R.id.remote_decrement_button)
    ImageButton mDecrementButton;

    @Bind(R.id.stim_level_button_text)
    TextView mStimLevelButtonText;

    private static final String TAG = TrainingRemote2.class.getSimpleName();

    /**
     * Fixed at construction; getId returns it unchanged.
     */
    private final int mId;

    private View mView;
    private Scene mScene;

    private SharedActiveTrainingControllerIntf mController;

    public TrainingRemote2(final SharedActiveTrainingControllerIntf aController, final int aId) {
        mController = aController;
        mId = aId;
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public Scene getScene(final ViewGroup aRootView, final Context aContext) {
        // Both must be present. close clears both, so a call after close inflates a fresh view and
        // binds the fields again.
        if (mScene == null || mView == null) {
            setupScene(aRootView, aContext);
        }

        return mScene;
    }

    @Override
    public View getView(final ViewGroup aRootView, final Context aContext) {
        // Same lazy setup as getScene, so either getter may be called first.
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
        // Bound fields are null before the first setupScene and after close, so these setters do
        // nothing then.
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
        // Example: 3 shows "3" and enables stim. 0 or -1 first writes the number, then replaces it
        // with the off string and disables stim.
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

        // attachToRoot is false, so the Scene decides when the view enters aRootView, not the
        // inflater.
        mView = LayoutInflater.from(aContext).inflate(R.layout.remote_training_buttons_2, aRootView, false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mScene = new Scene(aRootView, mView);
        } else {
            // Below Lollipop the cast picks the Scene(ViewGroup, ViewGroup) constructor, so the
            // layout root must be a ViewGroup there.
            mScene = new Scene(aRootView, ((ViewGroup) mView));
        }

        // Binding must follow inflation and come before the listener setup below, which
        // dereferences the bound fields.
        ButterKnife.bind(this, mView);

        // The first Runnable calls the controller's start hook and the second its end hook. The
        // frame scales to 90% over 100 ms and back to 100%, so it stays shrunk between the two.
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
                // Example: controller level 4 gives 5, which is shown on the label. Only results
                // from 0 to 10 reach the label and the controller, so 11 leaves both unchanged.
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
                // The level is read back from the controller, so the enable state follows what the
                // controller holds. At 10 increment is disabled, and at 0 decrement is disabled.
                final int theStimLevel = mController.stimLevel();

                // handle disabled state
                mIncrementButton.setEnabled(theStimLevel < 10);
                mDecrementButton.setEnabled(theStimLevel > 0);
            }
        }));


        mDecrementButton.setOnTouchListener(Utils.createInViewTouchListener(new Runnable() {
            @Override
            public void run() {
                // Example: level 1 gives 0, which setStimLevel shows as off with stim disabled. A
                // result of -1 leaves the label and the controller unchanged.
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
        // Clearing these makes the next getScene or getView inflate again.
        mScene = null;
        mView = null;

        // Listeners are removed while the fields are still bound. After unbind below they are
        // null, and the views could no longer be reached.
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

        // Nulls all bound fields, so the setters above do nothing until the view is built again.
        ButterKnife.unbind(this);
    }

}
