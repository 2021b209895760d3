/*
 * A dialog fragment that lets the user pick a stimulation level with a seek bar and turn auto-rise
 * on or off, then hands both values to its target fragment. newInstance packs the starting values
 * into the arguments. onCreateView reads them into mStimLevel and mAutoRiseEnabled and wires the
 * widgets, and the seek bar and switch listeners keep those two fields current. Both buttons
 * report the fields through OnSetStimInfoListener and dismiss. The dialog must be shown with a
 * target fragment that implements that interface.
 */
package com.garmin.android.apps.gdog.dashboard.training.bark_ConfigWizard.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.deviceinterface.utils.Log;

public class Bark_ConfigStimLevelDialog extends DialogFragment implements SeekBar.OnSeekBarChangeListener {

  @Bind(R.id.riseLevelTextView) TextView mRiseLevelTextView;
  @Bind(R.id.stimLevelTextView) TextView mStimLevelTextView;
  @Bind(R.id.stimLevelSeekBar) SeekBar mStimLevelSeekBar;
  @Bind(R.id.autoRiseSwitch) Switch mAutoRiseSwitch;
  @Bind(R.id.cancelButton) Button mCancelButton;
  @Bind(R.id.doneButton) Button mDoneButton;

  private static final String STIM_LEVEL = "stim_level";
  private static final String AUTO_RISE_ENABLED = "auto_rise_enabled";
  private int mStimLevel;
  private boolean mAutoRiseEnabled;
  /**
   * Target fragment cast in onCreateView; both button handlers call it, so they rely on that cast
   * having succeeded.
   */
  private OnSetStimInfoListener callback;

  public interface OnSetStimInfoListener {
    void onSetStimInfo(byte aStimLevel, boolean aAutoRiseEnabled);
  }

  /**
   * The byte is widened to int for the bundle, so a level of 3 is stored as 3 and read back with
   * getInt.
   */
  public static Bark_ConfigStimLevelDialog newInstance(byte aStimLevel, boolean autoRiseEnabled) {
    Bundle bundle = new Bundle();
    bundle.putInt(STIM_LEVEL, aStimLevel);
    bundle.putBoolean(AUTO_RISE_ENABLED, autoRiseEnabled);
    Bark_ConfigStimLevelDialog diagFrag = new Bark_ConfigStimLevelDialog();
    diagFrag.setArguments(bundle);
    return diagFrag;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.bark_stim_level_dialog, container, false);
    ButterKnife.bind(this, view);

    // use the bundle to set the defaults
    final Bundle args = getArguments();
    // The defaults of level 1 and auto-rise off apply only when a key is missing; level 1 maps to
    // seek bar progress 0.
    mStimLevel = args.getInt(STIM_LEVEL, 1);
    mAutoRiseEnabled = args.getBoolean(AUTO_RISE_ENABLED, false);

    if (mAutoRiseEnabled) {
      mRiseLevelTextView.setVisibility(View.VISIBLE);
    } else {
      mRiseLevelTextView.setVisibility(View.INVISIBLE);
    }

    Log.d("Wizard_StimLevelDialog", "onCreateView() Stim Level: " + mStimLevel + ", mAutoRiseEnabled: " + mAutoRiseEnabled);

    mStimLevelTextView.setText(String.valueOf(mStimLevel));
    // Progress is zero-based while levels start at 1, so a level of 5 sets progress 4 and
    // onProgressChanged adds the 1 back. The listener is attached only after this call, so the
    // initial setProgress does not reach onProgressChanged.
    mStimLevelSeekBar.setProgress(mStimLevel - 1);
    mStimLevelSeekBar.setOnSeekBarChangeListener(this);

    mAutoRiseSwitch.setChecked(mAutoRiseEnabled);

    try {
      // A target fragment that does not implement the interface fails here with
      // ClassCastException, before any button can be pressed.
      callback = (OnSetStimInfoListener) getTargetFragment();
    } catch (ClassCastException e) {
      throw new ClassCastException("Calling Fragment must implement OnAddFriendListener");
    }

    mCancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View aView) {
        // Reports whatever level and switch state the listeners last stored, narrowing the level
        // back to a byte, then closes the dialog.
        callback.onSetStimInfo((byte)mStimLevel, mAutoRiseEnabled);
        getDialog().dismiss();
      }
    });

    mDoneButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View aView) {
        callback.onSetStimInfo((byte)mStimLevel, mAutoRiseEnabled);
        getDialog().dismiss();
      }
    });

    mAutoRiseSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton aButton, boolean aIsChecked) {
        // The switch has already been toggled, so isChecked gives the new state.
        mAutoRiseEnabled = mAutoRiseSwitch.isChecked();
        if (mAutoRiseEnabled) {
          mRiseLevelTextView.setVisibility(View.VISIBLE);
        } else {
          mRiseLevelTextView.setVisibility(View.INVISIBLE);
        }
        Log.d("Wizard_StimLevelDialog", "onClick() mAutoRiseEnabled: " + mAutoRiseEnabled);

      }
    });

    return view;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Runs for both user drags and programmatic changes, since fromUser is not checked; progress 0
    // becomes level 1 and progress 9 becomes level 10.
    mStimLevel = progress + 1;
    mStimLevelTextView.setText(String.valueOf(mStimLevel));

    Log.d("Wizard_StimLevelDialog", "onClick() mStimLevel: " + mStimLevel);
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    // do nothing
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    // do nothing
  }
}
