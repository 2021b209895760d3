/*
 * One training remote layout with stim, tone and vibe buttons and a stim-level slider running from
 * 0 to 10. The layout is inflated lazily into a transition Scene on the first getScene or getView
 * call. Each button's touch listener calls a start method on the controller with a shrink
 * animation and an end method with a restore. Dragging the slider updates only the label, and the
 * level is sent to the controller when the drag is released. The set methods check for null, so
 * they do nothing before the scene exists or after close, which drops the scene so the next
 * request rebuilds it.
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

import java.io.IOException;

public class TrainingRemote1 implements TrainingRemoteView
{
    public TrainingRemote1(final SharedActiveTrainingControllerIntf aController, final int aId)
    {
        mController = aController;
        mId = aId;
    }

    @Override
    public int getId()
    {
        return mId;
    }

    @Override
    public Scene getScene(final ViewGroup aRootView, final Context aContext)
    {
        // Either field being null, for example after close, triggers a fresh inflate and bind.
        if (mScene == null || mView == null)
        {
            setupScene(aRootView, aContext);
        }

        return mScene;
    }

    @Override
    public View getView(final ViewGroup aRootView, final Context aContext)
    {
        if (mScene == null || mView == null)
        {
            setupScene(aRootView, aContext);
        }

        return mView;
    }

    @Override
    public View getToneButton()
    {
        return mToneButton;
    }

    /**
     * The listeners read mController when an event fires, so swapping the controller takes effect
     * without rebuilding the scene.
     */
    @Override
    public void setTrainingController(final SharedActiveTrainingControllerIntf aController)
    {
        mController = aController;
    }

    @Override
    public void setStimEnabled(final boolean aEnabled)
    {
        if (mStimButton != null)
        {
            mStimButton.setEnabled(aEnabled);
        }
    }

    @Override
    public void setToneEnabled(final boolean aEnabled)
    {
        if (mToneButton != null)
        {
            mToneButton.setEnabled(aEnabled);
        }
    }

    @Override
    public void setVibeEnabled(final boolean aEnabled)
    {
        if (mVibeButton != null)
        {
            mVibeButton.setEnabled(aEnabled);
        }
    }

    @Override
    public void setStimLevel(final int aStimLevel)
    {
        // Only the text view is checked; the seek bar and stim button are bound together with it.
        // For example, level 4 shows "4" with the button enabled, while level 0 shows the "off"
        // string with the button disabled.
        if (mStimLevelText != null)
        {
            mStimLevelText.setText(String.valueOf(aStimLevel));
            mStimLevelSeek.setProgress(aStimLevel);
            mStimButton.setEnabled(aStimLevel > 0);

            if (aStimLevel <= 0)
            {
                mStimLevelText.setText(mStimLevelText.getContext().getString(R.string.off));
            }
        }
    }

    private void setupScene(final ViewGroup aRootView, final Context aContext)
    {
        mView = LayoutInflater.from(aContext).inflate(R.layout.remote_training_buttons_1, aRootView, false);
        // From Lollipop on, Scene accepts any View as content; older platforms need a ViewGroup,
        // so the inflated root must be one there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            mScene = new Scene(aRootView, mView);
        }
        else
        {
            mScene = new Scene(aRootView, (ViewGroup) mView);
        }

        // Binding must come before the widget fields below are used, because they are null until
        // this call.
        ButterKnife.bind(this, mView);

        // A maximum of 10 matches the 0 to 10 range accepted in onProgressChanged.
        mStimLevelSeek.setMax(10);
        mStimLevelSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(final SeekBar aSeekBar, final int aProgress, final boolean fromUser)
            {
                // Progress only updates the display here; the controller is told once, when
                // tracking stops.
                if (aProgress <= 10 && aProgress >= 0)
                {
                    setStimLevel(aProgress);
                }
            }

            @Override
            public void onStartTrackingTouch(final SeekBar aSeekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(final SeekBar aSeekBar)
            {
                // Progress stays between 0 and 10, so the cast to byte keeps its value.
                mController.setStimLevel((byte) (0 + aSeekBar.getProgress()));
            }
        });

        // Each pair of runnables couples a controller start call with a scale-down to 0.9 over 100
        // ms, and the matching end call with a return to full size.
        mStimButton.setOnTouchListener(Utils.createInViewTouchListener(new Runnable()
        {
            @Override
            public void run()
            {
                mController.stimStarted();
                mStimButton.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
            }
        }, new Runnable()
        {
            @Override
            public void run()
            {
                mController.stimEnded();
                mStimButton.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
            }
        }));

        mVibeButton.setOnTouchListener(Utils.createInViewTouchListener(new Runnable()
        {
            @Override
            public void run()
            {
                mController.vibeStarted();
                mVibeButton.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
            }
        }, new Runnable()
        {
            @Override
            public void run()
            {
                mController.vibeEnded();
                mVibeButton.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
            }
        }));

        mToneButton.setOnTouchListener(Utils.createInViewTouchListener(new Runnable()
        {
            @Override
            public void run()
            {
                mController.toneStarted();
                mToneButton.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
            }
        }, new Runnable()
        {
            @Override
            public void run()
            {
                mController.toneEnded();
                mToneButton.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
            }
        }));
    }

    /**
     * The scene and view are dropped so the next getScene or getView rebuilds them. Listeners are
     * detached before unbinding because unbind nulls the fields that point to the widgets.
     */
    @Override
    public void close() throws IOException
    {
        mScene = null;
        mView = null;

        if (mStimLevelSeek != null)
        {
            mStimLevelSeek.setOnSeekBarChangeListener(null);
        }

        if (mStimButton != null)
        {
            mStimButton.setOnTouchListener(null);
        }

        if (mVibeButton != null)
        {
            mVibeButton.setOnTouchListener(null);
        }

        if (mToneButton != null)
        {
            mToneButton.setOnTouchListener(null);
        }

        // After this, every bound field is null, so the set methods become no-ops.
        ButterKnife.unbind(this);
    }

    @Bind(R.id.stim_btn)
    View mStimButton;
    @Bind(R.id.tone_btn)
    View mToneButton;
    @Bind(R.id.vibe_btn)
    View mVibeButton;
    @Bind(R.id.stim_level_text)
    TextView mStimLevelText;
    @Bind(R.id.stim_level_seek)
    SeekBar mStimLevelSeek;
    private SharedActiveTrainingControllerIntf mController;
    private final int mId;
    private Scene mScene;
    private View mView;
    private static final String TAG = TrainingRemote1.class.getSimpleName();
}
