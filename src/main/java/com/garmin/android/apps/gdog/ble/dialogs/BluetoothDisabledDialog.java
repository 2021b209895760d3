/*
 * Shows a one-page wizard dialog saying Bluetooth is off, with a message supplied by the caller.
 * createIntent stores the message as an extra, and onCreate copies it into mStringName.
 * getRootPage then wraps it in a BluetoothNotEnabledRoot, which builds a single
 * BluetoothDisabledPage that hands the message on to its fragment. The activity returns RESULT_OK
 * when the wizard finishes and RESULT_CANCELED when it is cancelled, each with an empty data
 * Intent.
 */
package com.garmin.android.apps.gdog.ble.dialogs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.ble.dialogs.model.BluetoothDisabledPage;
import com.garmin.android.apps.gdog.widgets.wizard.ui.WizardDialogActivity;
import com.garmin.android.lib.wizard.model.RootWizardPage;
import com.garmin.android.lib.wizard.model.WizardPageList;

public class BluetoothDisabledDialog extends WizardDialogActivity
{
    private final static String STRING_NAME = "string_name";

    String mStringName;

    /**
     * aTitle is shown as the page's sub-message text, not as a title. The "close_on_tap_outside"
     * extra is set to false.
     */
    public static Intent createIntent(final Context aContext, final String aTitle)
    {
        Intent theIntent = new Intent(aContext, BluetoothDisabledDialog.class);
        theIntent.putExtra("close_on_tap_outside", false);
        theIntent.putExtra(STRING_NAME, aTitle);

        return theIntent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getIntent().getExtras();

        if (args != null) {
            mStringName = args.getString(STRING_NAME);
        }

        // The extra is read before super.onCreate so that mStringName is already set if the base
        // class asks getRootPage for pages during its own onCreate. If the Intent has no extras,
        // mStringName stays null.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected RootWizardPage getRootPage()
    {
        return new BluetoothNotEnabledRoot( this, mStringName );
    }

    @Override
    protected void finishWithResult()
    {
        final Intent theIntent = new Intent();
        setResult(RESULT_OK, theIntent);

        super.finishWithResult();
    }

    @Override
    protected void finishCancelled()
    {
        final Intent theIntent = new Intent();
        setResult(RESULT_CANCELED, theIntent);

        super.finishCancelled();
    }

    /**
     * Root page whose list holds exactly one page, stored under the key "bluetooth_disabled".
     */
    private static class BluetoothNotEnabledRoot extends RootWizardPage
    {
        private static final String KEY_COLLAR_BLUETOOTH_DISABLED = "bluetooth_disabled";
        private final FragmentActivity mActivity;
        private final String mOperationName;

        public BluetoothNotEnabledRoot( final FragmentActivity aActivity, final String aStringName )
        {
            super( aActivity );

            mActivity = aActivity;
            mOperationName = aStringName;
        }

        @Override
        protected WizardPageList createRootPageList()
        {
            BluetoothDisabledPage theTagBluetoothDisabledPage = new BluetoothDisabledPage(
                    getActivity(), this, KEY_COLLAR_BLUETOOTH_DISABLED, mOperationName );

            return new WizardPageList( theTagBluetoothDisabledPage );
        }
    }
}
