/*
 * Page model for the Bluetooth-disabled wizard step: it creates the fragment, supplies the title
 * and button labels, and turns user input into wizard actions. The back button, labelled skip,
 * closes the wizard. There is no next button, so the only way forward is bluetoothEnabled, which
 * the fragment calls after the system enable request succeeds.
 */
package com.garmin.android.apps.gdog.collar.dialogs.model;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.collar.dialogs.ui.CollarBluetoothDisabledWizardFragment;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;

public class CollarBluetoothDisabledPage extends WizardPageBase 
{
	public CollarBluetoothDisabledPage(FragmentActivity aActivity, WizardCallbacks aCallbacks, String aTag)
	{
		super(aActivity, aCallbacks, aTag);
	}
	
	@Override
	public Fragment createFragment()
	{
		// The page key is placed in the fragment's arguments.
		return CollarBluetoothDisabledWizardFragment.newInstance(getKey());
	}

	@Override
	public String getTitle()
	{
		return getContext().getString(R.string.bluetooth_disabled);
	}

	@Override
	public String getPrevText()
	{
		return getContext().getString(R.string.Common_skip);
	}

	@Override
	public void onPrevButtonPressed()
	{
		performAction(WizardPageAction.CLOSE, null);
	}

	@Override
	public String getNextText()
	{
		// Returning null here means there is no next label.
		return null;
	}
	
	public void bluetoothEnabled()
	{
		performAction(WizardPageAction.CONTINUE, null);
	}
}
