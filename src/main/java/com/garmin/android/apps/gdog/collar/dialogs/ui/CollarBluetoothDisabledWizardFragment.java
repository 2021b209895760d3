/*
 * Shows the Bluetooth-disabled layout and, on a button tap, asks the system to turn Bluetooth on.
 * When that request returns RESULT_OK, it notifies its page model, which continues the wizard. The
 * model is fetched in onCreateView, so onActivityResult depends on the view having been created
 * first.
 */
package com.garmin.android.apps.gdog.collar.dialogs.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.collar.dialogs.model.CollarBluetoothDisabledPage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

public class CollarBluetoothDisabledWizardFragment extends WizardPageFragmentBase
{
	/**
	 * The request code sent with the enable intent and matched again in onActivityResult.
	 */
	private static final int REQUEST_ENABLE_BT = 1;
	
	@Bind(R.id.enable_bluetooth_button)
	Button mEnableBluetooth;
	
	private CollarBluetoothDisabledPage mModel;
	
	public static Fragment newInstance(String aKey)
	{
		Bundle theArgs = new Bundle();
        theArgs.putString("key", aKey);
		
		CollarBluetoothDisabledWizardFragment theFragment = new CollarBluetoothDisabledWizardFragment();
        theFragment.setArguments(theArgs);
        return theFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState)
	{
		View theView = aInflater.inflate(R.layout.collar_setup_bluetooth_disabled_layout, aContainer, false);
		ButterKnife.bind(this, theView);

		// This cast holds because CollarBluetoothDisabledPage is the page that creates this
		// fragment through newInstance.
		mModel = (CollarBluetoothDisabledPage) getPage();
		
		mEnableBluetooth.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				BluetoothAdapter theDefaultAdapter = BluetoothAdapter.getDefaultAdapter();
        		// getDefaultAdapter returns null on a device without Bluetooth, and an already
        		// enabled adapter is skipped, so in both cases a tap does nothing.
        		if (theDefaultAdapter != null)
        		{
            		if (!theDefaultAdapter.isEnabled())
            		{
                		Intent theEnableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        // The request is started from the fragment, so the result comes back to
                        // this fragment's onActivityResult.
                        startActivityForResult(theEnableIntent, REQUEST_ENABLE_BT);            			
        			}
        		}
			}
		});
		
		return theView;
	}
	
	@Override
	public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) 
	{
		super.onActivityResult(aRequestCode, aResultCode, aData);
		
	    switch(aRequestCode) 
	    {
	    case REQUEST_ENABLE_BT:
	        // A refused or cancelled request leaves the page showing so the user can try again.
	        if (aResultCode == Activity.RESULT_OK)
	        {
	        	mModel.bluetoothEnabled();
	        }
	        break;
	    }
	}
	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		
		// Clears the binding made in onCreateView, once the view is gone.
		ButterKnife.unbind(this);
	}
}
