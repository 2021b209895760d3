/*
 * Shows a single-screen training remote made of a joystick and a 0..10 stim-level seek bar.
 * Joystick corrections start and end stim, vibe or tone on the controller. The seek bar updates
 * the label while it is dragged and sends the level to the controller only when the touch ends. A
 * level of 0 shows the "off" text and stops the joystick from starting stim. close removes both
 * listeners and unbinds the views.
 */
package com.garmin.android.apps.gdog.training;

import android.content.Context;
import android.os.Build;
import android.transition.Scene;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedActiveTrainingControllerIntf;
import com.garmin.android.apps.gdog.widgets.TrainingJoystick;

import java.io.IOException;

public class TrainingRemote5 implements TrainingRemoteView {
    private final int mId;
    private SharedActiveTrainingControllerIntf mController;
    private View mView;
    private Scene mScene;
    @Bind(R.id.joystick) TrainingJoystick mJoystick;
    @Bind(R.id.stim_level_seek) SeekBar mStimLevelSeek;
    @Bind(R.id.stim_level_button_text) TextView mStimLevelText;
    /**
     * True while the last level shown is above 0; joystick code 1 starts stim only while this
     * holds.
     */
    private boolean mStimEnabled;
    /**
     * Set when stimStarted has been sent, so stimEnded is sent once, and only for a press that
     * really started stim, even if the level drops to 0 during the press.
     */
    private boolean mStimSent;

    public TrainingRemote5(SharedActiveTrainingControllerIntf aController, int aId) {
        mController = aController;
        mId = aId;
    }

    public int getId() {
        return mId;
    }

    public Scene getScene(ViewGroup aRootView, Context aContext) {
        if(mScene == null || mView == null) {
            setupScene(aRootView, aContext);
        }
        return mScene;
    }

    public View getView(ViewGroup aRootView, Context aContext) {
        if(mScene == null || mView == null) {
            setupScene(aRootView, aContext);
        }
        return mView;
    }

    public View getToneButton() {
        return mJoystick;
    }

    public void setTrainingController(SharedActiveTrainingControllerIntf aController) {
        mController = aController;
    }

    public void setStimEnabled(boolean aEnabled) {
        // not applicable for remote training 5
    }

    public void setToneEnabled(boolean aEnabled) {
        // not applicable for remote training 5
    }

    public void setVibeEnabled(boolean aEnabled) {
        // not applicable for remote training 5
    }

    /**
     * Updates the label and seek bar without notifying the controller; for example, 3 shows "3"
     * and 0 shows the off string.
     */
    public void setStimLevel(int aStimLevel) {
        mStimLevelText.setText(String.valueOf(aStimLevel));
        mStimLevelSeek.setProgress(aStimLevel);
        mStimEnabled = aStimLevel > 0;
        if( aStimLevel <= 0) {
            mStimLevelText.setText(mStimLevelText.getContext().getString(R.string.off));
        }
    }

    private void setupScene(ViewGroup aRootView, Context aContext) {
        LayoutInflater theInflater = LayoutInflater.from(aContext);
        mView = theInflater.inflate(R.layout.remote_training_buttons_5, aRootView, false);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mScene = new Scene(aRootView, mView);
        } else {
            mScene = new Scene(aRootView, (ViewGroup)mView);
        }

        ButterKnife.bind(this, mView);

        // A maximum of 10 keeps progress within 0..10, the same range the listener and the level
        // label accept.
        mStimLevelSeek.setMax(10);
        mStimLevelSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar aSeekBar, int aProgress, boolean fromUser) {
                /* Reject invalid stim levels */
                if( aProgress > 10 || aProgress < 0) {
                    return;
                }
                setStimLevel(aProgress);
            }

            public void onStartTrackingTouch(SeekBar aSeekBar) {
            }

            public void onStopTrackingTouch(SeekBar aSeekBar) {
                // Progress is between 0 and 10, so the byte cast keeps the value unchanged.
                mController.setStimLevel((byte) (0 + aSeekBar.getProgress()));
            }
        });
        mJoystick.setCorrectionChangedListener(new TrainingJoystick.CorrectionChangedListener() {
            @Override public void correctionStarted(int aCorrection) {
                // Codes 1, 2 and 3 map to the stim, vibe and tone calls; any other code is
                // ignored.
                switch (aCorrection) {
                    case 1 :
                        if (mStimEnabled) {
                            mStimSent = true;
                            mController.stimStarted();
                        }
                        break;
                    case 2 :
                        mController.vibeStarted();
                        break;
                    case 3 :
                        mController.toneStarted();
                        break;
                    default :
                        break;
                }
            }

            @Override public void correctionEnded(int aCorrection) {
                switch (aCorrection)  {
                    case 1 :
                        if (mStimSent) {
                            mStimSent = false;
                            mController.stimEnded();
                        }
                        break;
                    case 2 :
                        mController.vibeEnded();
                        break;
                    case 3 :
                        mController.toneEnded();
                        break;
                    default :
                        break;
                }
            }
        });
    }

    public void close() throws IOException {
        mScene = null;
        mView = null;

        // The listeners are removed before unbinding, while the views are still referenced.
        if(mStimLevelSeek != null) {
            mStimLevelSeek.setOnSeekBarChangeListener(null);
        }
        mJoystick.setCorrectionChangedListener(null);
        ButterKnife.unbind(this);
    }
}
