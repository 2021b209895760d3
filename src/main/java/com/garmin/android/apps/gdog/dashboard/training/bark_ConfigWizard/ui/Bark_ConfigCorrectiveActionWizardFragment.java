/*
 * Wizard page where the user picks a bark limiter mode, a number of barks and tone, vibration and
 * stim options. onCreateView binds the views, takes the page model, hands it a listener and wires
 * the widgets; widget input writes straight into the model. Redrawing goes the other way: updateUi
 * copies model values into the widgets, and it runs only when the page is visible and resumed,
 * from setUserVisibleHint or from the listener's refreshUI. Mode 1 keeps the bark-count and
 * settings panels active, while modes 2 to 4 fade and disable them. Turning stim on opens a level
 * dialog that reports back through onSetStimInfo.
 */
package com.garmin.android.apps.gdog.dashboard.training.bark_ConfigWizard.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.dashboard.training.bark_ConfigWizard.model.Bark_ConfigCorrectiveActionPage;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

public class Bark_ConfigCorrectiveActionWizardFragment extends
		WizardPageFragmentBase implements
		Bark_ConfigStimLevelDialog.OnSetStimInfoListener {
	
	/**
	 * Assigned in onCreateView from getPage(); every listener and updateUi dereference it, so none
	 * of them may run before the view is created.
	 */
	private Bark_ConfigCorrectiveActionPage mModel;

	@Bind(R.id.barkModeRadioGroup)
	RadioGroup mBarkModeRadioGroup;

	@Bind(R.id.autoRiseButton)
	RadioButton mAutoRiseRadioButton;

	@Bind(R.id.BLPanel)
	RelativeLayout mBLPanel;

	@Bind(R.id.numBarksPanel)
	RelativeLayout mNumBarksPanel;
	
	@Bind(R.id.numBarksTextView)
	TextView mNumBarksTextView;
	
	@Bind(R.id.barkNumberSeekBar)
	SeekBar mbarkNumberSeekBar;
	
	@Bind(R.id.settingsPanel)
	RelativeLayout mSettingsPanel;

	@Bind(R.id.stimLayout)
	LinearLayout mStimLayout;
	
	@Bind(R.id.toneSelectionSwitch) 
	Switch mToneSelectSwitch;

	@Bind(R.id.vibeSelectionSwitch) 
	Switch mVibeSelectSwitch;
	
	@Bind(R.id.stimSelectionSwitch) 
	Switch mStimSelectSwitch;
	
	/**
	 * Private and not saved to any bundle, so a newly created fragment instance starts at false
	 * again.
	 */
	private boolean mSmartModeAlertDisplayed = false; //so the smart mode alert only shows once
	
	/**
	 * Boxed so refreshUI can guard against null before unboxing; it holds the last value passed to
	 * setUserVisibleHint.
	 */
	private Boolean mIsVisibleToUser = false;
	
    /**
     * The page key is kept in the arguments bundle under "key" so it survives fragment
     * re-creation.
     */
    public static Fragment newInstance(String aKey) {
        Bundle theArgs = new Bundle();
        theArgs.putString("key", aKey);

        Bark_ConfigCorrectiveActionWizardFragment theFragment = new Bark_ConfigCorrectiveActionWizardFragment();
        theFragment.setArguments(theArgs);
        return theFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        // Inflate the layout resource that'll be returned
        final View theView = aInflater.inflate(R.layout.bark_action_layout, aContainer, false);
        // Must come before the setup calls below, which dereference the bound views.
        ButterKnife.bind(this, theView);

        // Throws ClassCastException if the page behind this fragment is some other page type.
        mModel = (Bark_ConfigCorrectiveActionPage) getPage();
        Bark_ConfigCorrectiveActionFragmentListener theListener = new Bark_ConfigCorrectiveActionFragmentListener();
        // The listener is an inner-class instance, so the model holds a reference back to this
        // fragment through it.
        mModel.setListener(theListener);
        
        // No updateUi here: widgets show model values only once setUserVisibleHint or refreshUI
        // finds the page visible and resumed.
        setupNumBarksSeekBar();
        setupCorrectionLayout();

        return theView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
    
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		mIsVisibleToUser = isVisibleToUser;
		// The isResumed check keeps updateUi from touching views that are not bound yet, for
		// example when the hint arrives before onCreateView.
		if (isVisibleToUser && isResumed()) {
			updateUi();
		}
	}
    
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}
	
	/**
	 * called from the Stim dialog selection, set the stim level and the auto rise value
	 * @param aStimLevel
	 * @param aAutoRise
	 */
	@Override
	public void onSetStimInfo(byte aStimLevel, boolean aAutoRise) {
		// Only the model is changed; the widgets change only on a later updateUi.
		mModel.setStimLevel(aStimLevel);
		mModel.setAutoRiseEnabled(aAutoRise);
	}
	
	/**
	 * sets up the seek bar that sets the number of barks a user can do
	 */
	private void setupNumBarksSeekBar()
	{
		mbarkNumberSeekBar.setEnabled(true);
		mbarkNumberSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar aSeekBar, int aProgress,
					boolean fromUser) {
				// updateUi's setProgress also fires this callback with fromUser false, so the
				// filter stops a redraw from writing back to the model. The cast to byte wraps
				// values above 127, so a progress of 200 would store -56.
				if(fromUser)
				{
					mModel.setNumBarksAllowed((byte) aProgress);
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar aSeekBar) {
				
			}
			@Override
			public void onStopTrackingTouch(SeekBar aSeekBar) {
				
			}
		});		
	}
	
    private void setupCorrectionLayout() {

        // The ids map to modes smart 1, tone 2, auto-rise 3, vibe 4, the reverse of the switch in
        // updateUi. The check() calls in updateUi also fire this listener, which writes the same
        // mode back.
        mBarkModeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.smartRadioButton:
                        mModel.setBarkLimiterMode((byte) 1);
                        enableSmartModePanels(true);
                        break;
                    case R.id.toneRadioButton:
                        mModel.setBarkLimiterMode((byte) 2);
                        enableSmartModePanels(false);
                        break;
                    case R.id.autoRiseButton:
                        mModel.setBarkLimiterMode((byte) 3);
                        enableSmartModePanels(false);
                        break;
                    case R.id.vibeRadioButton:
                        mModel.setBarkLimiterMode((byte) 4);
                        enableSmartModePanels(false);
                        break;
                }
            }
        });

		mToneSelectSwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is flipped from the model's value, not from the switch's checked state,
				// so switch and model stay in step only while updateUi keeps them synced.
				if( mModel.isToneEnabled() )
				{
					mModel.setToneEnabled(false);
				}
				else
				{
		        	mModel.setToneEnabled(true);
				}
			}
		});
		
		mVibeSelectSwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if( mModel.isVibeEnabled() )
				{
					mModel.setVibeEnabled(false);
				}
				else
				{
		        	mModel.setVibeEnabled(true);
				}
			}
		});
		

		mStimSelectSwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if( mModel.isStimEnabled() )
				{
					mModel.setStimEnabled(false);
				}
				else
				{
		        	// The model flag is set before the dialog opens. The dialog is pre-filled with
		        	// the current level and auto-rise value, and turning stim off opens nothing.
		        	mModel.setStimEnabled(true);
		        	//show a dialog popup here to get the stim level
		        	Bark_ConfigStimLevelDialog dialog = new Bark_ConfigStimLevelDialog();
		        	dialog = Bark_ConfigStimLevelDialog.newInstance(mModel.getStimLevel(), mModel.getAutoRiseEnabled());
		        	// This fragment implements OnSetStimInfoListener, so it is the target the
		        	// dialog gets.
		        	dialog.setTargetFragment(Bark_ConfigCorrectiveActionWizardFragment.this, 0);
		        	dialog.show(getFragmentManager(),"");				}
			}
		});
		
		// Tapping the stim row reopens the level dialog, but only while stim is enabled in the
		// model.
		mStimLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//show a dialog popup here to get the stim level
				if( mModel.isStimEnabled() )
				{
		        	Bark_ConfigStimLevelDialog dialog = new Bark_ConfigStimLevelDialog();
		        	dialog = Bark_ConfigStimLevelDialog.newInstance(mModel.getStimLevel(), mModel.getAutoRiseEnabled());
		        	dialog.setTargetFragment(Bark_ConfigCorrectiveActionWizardFragment.this, 0);
		        	dialog.show(getFragmentManager(),"");
				}
			}
		});
	}
	
	/**
	 * Non-static so refreshUI can read the fragment's visibility state and call updateUi.
	 */
	public class Bark_ConfigCorrectiveActionFragmentListener  {
		public void refreshUI() {
			Log.d("Wizard_CorrectiveActionFragment", "mIsVisibleToUser: " + mIsVisibleToUser);
			// Requires both visible and resumed, so model changes made while the page is off
			// screen or paused do not redraw bound views.
			if (mIsVisibleToUser != null && mIsVisibleToUser && Bark_ConfigCorrectiveActionWizardFragment.this
					.isResumed()) {
				updateUi();
			}
		}
	}
	
	private void updateUi() {
        byte barkLimiterMode = mModel.getBarkLimiterMode();
        Log.i("Wizard_CorrectiveActionFragment", "updated barkLimiterMode: " + barkLimiterMode);
        // The panel is made visible first so a mode change away from 0 shows it again; case 0
        // hides it afterwards.
        mBLPanel.setVisibility(View.VISIBLE);
        switch (barkLimiterMode) {
            case 1:
                mBarkModeRadioGroup.check(R.id.smartRadioButton);
                enableSmartModePanels(true);
                break;
            case 2:
                mBarkModeRadioGroup.check(R.id.toneRadioButton);
                enableSmartModePanels(false);
                break;
            case 3:
                mBarkModeRadioGroup.check(R.id.autoRiseButton);
                enableSmartModePanels(false);
                break;
            case 4:
                mBarkModeRadioGroup.check(R.id.vibeRadioButton);
                enableSmartModePanels(false);
                break;
			// Mode 0 also leaves the radio group and panel enablement as they were.
			case 0:
				// Hide the bark limiter panel if it's off
				mBLPanel.setVisibility(View.GONE);
				// Display an alert so user understands what's happening.
				if(!mSmartModeAlertDisplayed) {
					mSmartModeAlertDisplayed = true;
					showSmartModeAlertDialog();
				}
				break;
			// An unknown mode leaves the radio group and panel enablement untouched.
			default:
				break;
        }
        
	    boolean doesCollarSupportStim = mModel.doesCollarSupportStim();
        Log.i("Wizard_CorrectiveActionFragment", "updated doesCollarSupportStim: " + doesCollarSupportStim);
	    // Stim support controls both the auto-rise choice and the stim row. Without stim, both are
	    // removed from the layout.
	    if(doesCollarSupportStim) {
            mAutoRiseRadioButton.setVisibility(View.VISIBLE);
            mStimLayout.setVisibility(View.VISIBLE);
	    } else {
            mAutoRiseRadioButton.setVisibility(View.GONE);
            mStimLayout.setVisibility(View.GONE);
	    }

        byte numBarksAllowed = mModel.getNumBarksAllowed();
        Log.i("Wizard_CorrectiveActionFragment", "updated numBarksAllowed: " + numBarksAllowed);
        // The seek bar callback never updates this text, so it only shows the model value as of
        // the last updateUi.
        mNumBarksTextView.setText(String.valueOf(numBarksAllowed));
        // Fires onProgressChanged with fromUser false, which the seek bar listener ignores.
        mbarkNumberSeekBar.setProgress(numBarksAllowed);        
        
        boolean isToneEnabled = mModel.isToneEnabled();
        Log.i("Wizard_CorrectiveActionFragment", "updated isToneEnabled: " + isToneEnabled);
        // setChecked does not fire the switches' click listeners, so a redraw cannot toggle model
        // flags.
        if(isToneEnabled)
        {
        	mToneSelectSwitch.setChecked(true);
        }
        else
        {
        	mToneSelectSwitch.setChecked(false);
        }
        
        boolean isVibeEnabled = mModel.isVibeEnabled();
        Log.i("Wizard_CorrectiveActionFragment", "updated isVibeEnabled: " + isVibeEnabled);
        if(isVibeEnabled)
        {
        	mVibeSelectSwitch.setChecked(true);
        }
        else
        {
        	mVibeSelectSwitch.setChecked(false);
        }
        
        boolean isStimEnabled = mModel.isStimEnabled();
        Log.i("Wizard_CorrectiveActionFragment", "updated isStimEnabled: " + isStimEnabled);
        if(isStimEnabled)
        {
        	mStimSelectSwitch.setChecked(true);
        }
        else
        {
        	mStimSelectSwitch.setChecked(false);
        }
        

	}
	
	// Show a dialog alert about smart mode, only on BL2 and BL2VT
	private void showSmartModeAlertDialog()
	{
		String deviceName = mModel.getDeviceName();
		// Any other device name gets no alert, but the caller has already set
		// mSmartModeAlertDisplayed, so it is not retried later.
		if(!deviceName.equals("BarkLimiter 2") && !deviceName.equals("BarkLimiter 2VT")){
			// not a bl2 - just return
			return;
		}
		// Inflated with a null root because the dialog builder takes over the view.
		View diagView = getActivity().getLayoutInflater().inflate(R.layout.smart_mode_dialog, null);
		TextView bodyTV = (TextView)diagView.findViewById(R.id.body_tv);
		// Only the body text differs between the two supported devices; the rest of the layout is
		// shared.
		if(deviceName.equals("BarkLimiter 2") ) {
			bodyTV.setText(getContext().getString(R.string.smartmode_warning_info));
		}
		else if(deviceName.equals("BarkLimiter 2VT") ) {
			bodyTV.setText(getContext().getString(R.string.smartmode_warning_infoVT));
		}
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(diagView);
		// Cancel button
		Button cancelButton = (Button) diagView.findViewById(R.id.done_button);
		// Create the AlertDialog object
		final AlertDialog aDialog = builder.create();
		// Back and outside taps cannot close the dialog; only the done button dismisses it.
		aDialog.setCancelable(false);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				aDialog.dismiss();
			}
		});
		// show the dialog
		aDialog.show();
	}
	
	/**
	 * Fades out the number of barks panel, and disables UI elements. 
	 * @param aEnabled True if should behave as smart mode, i.e. number barks available.
	 */
	private void enableSmartModePanels(boolean aEnabled)
	{
		// The mode radio group is never disabled here, so the user can always switch back to smart
		// mode. Alpha 1.0 versus 0.3 gives the visual cue, and setEnabled blocks input on the seek
		// bar, the three switches and the stim row.
		if(aEnabled)
		{
			mNumBarksPanel.setAlpha(1.0f);
			mSettingsPanel.setAlpha(1.0f);
	        mbarkNumberSeekBar.setEnabled(true);
	        mToneSelectSwitch.setEnabled(true);
	        mVibeSelectSwitch.setEnabled(true);
	        mStimSelectSwitch.setEnabled(true);
	        mStimLayout.setEnabled(true);
		}
		else
		{
			mNumBarksPanel.setAlpha(0.3f);
			mSettingsPanel.setAlpha(0.3f);
	        mbarkNumberSeekBar.setEnabled(false);
	        mToneSelectSwitch.setEnabled(false);
	        mVibeSelectSwitch.setEnabled(false);
	        mStimSelectSwitch.setEnabled(false);
	        mStimLayout.setEnabled(false);
		}
	}
}
