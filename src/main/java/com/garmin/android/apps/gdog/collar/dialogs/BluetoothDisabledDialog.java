/*
 * Shows a one-page wizard dialog activity for when Bluetooth is off. createIntent builds the
 * launch intent, getRootPage supplies a root whose page list holds only a
 * CollarBluetoothDisabledPage, and the two finish overrides set RESULT_OK or RESULT_CANCELED
 * before handing off to the base class. A caller that started this activity for a result can
 * therefore tell which way the wizard ended.
 */
package com.garmin.android.apps.gdog.collar.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.collar.dialogs.model.CollarBluetoothDisabledPage;
import com.garmin.android.apps.gdog.widgets.wizard.ui.WizardDialogActivity;
import com.garmin.android.lib.wizard.model.RootWizardPage;
import com.garmin.android.lib.wizard.model.WizardPageList;

public class BluetoothDisabledDialog extends WizardDialogActivity
{
	public static Intent createIntent(Context aContext)
	{
		Intent theIntent = new Intent(aContext, BluetoothDisabledDialog.class);
		theIntent.putExtra("close_on_tap_outside", false);

		// bring an existing instance to the front instead of stacking new ones
		theIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		theIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		return theIntent;
	}

	@Override
	protected RootWizardPage getRootPage()
	{
		return new BluetoothNotEnabledRoot(BluetoothDisabledDialog.this);
	}

	@Override
	protected void finishWithResult()
	{
		// An empty data intent is still passed, so the caller receives a non-null result intent.
		Intent theIntent = new Intent();
		setResult(Activity.RESULT_OK, theIntent);

		super.finishWithResult();
	}

	@Override
	protected void finishCancelled()
	{
		// As with the OK path, an empty intent accompanies the cancelled result.
		Intent theIntent = new Intent();
		setResult(Activity.RESULT_CANCELED, theIntent);
		
		super.finishCancelled();
	}
	
	private static class BluetoothNotEnabledRoot extends RootWizardPage
	{
		/**
		 * Tag handed to the single page when the root page list is built.
		 */
		private static final String KEY_COLLAR_BLUETOOTH_DISABLED				= "bluetooth_disabled";

		private final FragmentActivity mActivity;
		
		public BluetoothNotEnabledRoot(FragmentActivity aActivity)
		{
			super(aActivity);
			
			mActivity = aActivity;
		}

		@Override
		protected WizardPageList createRootPageList()
		{
			// The root itself is passed as the page's callbacks, so page actions such as CLOSE and
			// CONTINUE go back through this root.
			CollarBluetoothDisabledPage theTagBluetoothDisabledPage = new CollarBluetoothDisabledPage(getActivity(), this, KEY_COLLAR_BLUETOOTH_DISABLED);
			return new WizardPageList(theTagBluetoothDisabledPage);
		}
	}
}
