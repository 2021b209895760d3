/*
 * Fragment that shows the Bluetooth-disabled page. Its button asks the system to turn on the
 * default Bluetooth adapter. onCreateView binds the views, takes its BluetoothDisabledPage model
 * from getPage, and shows the model's sub-message. When the enable request comes back with
 * RESULT_OK, the fragment tells the model, and the model moves the wizard on with CONTINUE.
 */
package com.garmin.android.apps.gdog.ble.dialogs.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.ble.dialogs.model.BluetoothDisabledPage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

public class BluetoothDisabledWizardFragment extends WizardPageFragmentBase
{
    /**
     * Request code that pairs the startActivityForResult call with its result in onActivityResult.
     */
    private static final int REQUEST_ENABLE_BT = 1;

    @Bind(R.id.enable_bluetooth_button)
    Button mEnableBluetooth;
    @Bind(R.id.bluetooth_required_text)
    TextView mBTRequiredText;

    private BluetoothDisabledPage mModel;

    /**
     * The page key goes into the fragment's arguments, so it is still there after the system
     * re-creates the fragment.
     */
    public static Fragment newInstance( final String aKey )
    {
        final Bundle theArgs = new Bundle();
        theArgs.putString( "key", aKey );

        final BluetoothDisabledWizardFragment theFragment = new BluetoothDisabledWizardFragment();
        theFragment.setArguments(theArgs);

        return theFragment;
    }

    @Override
    public View onCreateView( final LayoutInflater aInflater, final ViewGroup aContainer,
                              final Bundle aSavedInstanceState )
    {
        final View theView = aInflater.inflate( R.layout.bluetooth_disabled_layout, aContainer, false );
        ButterKnife.bind(this, theView);

        // The cast assumes this fragment only ever belongs to a BluetoothDisabledPage; any other
        // page type would throw ClassCastException.
        mModel = (BluetoothDisabledPage)getPage();

        mBTRequiredText.setText(mModel.getSubMessage());

        mEnableBluetooth.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( final View v )
            {
                BluetoothAdapter theDefaultAdapter =  BluetoothAdapter.getDefaultAdapter();

                // Nothing happens if the device has no Bluetooth adapter (getDefaultAdapter
                // returns null) or if the adapter is already enabled.
                if (theDefaultAdapter != null && !theDefaultAdapter.isEnabled()) {
                    Intent theEnableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(theEnableIntent, REQUEST_ENABLE_BT);
                }
            }
        } );

        return theView;
    }

    @Override
    public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        super.onActivityResult(aRequestCode, aResultCode, aData);

        // Only RESULT_OK moves the wizard on; if the user declines, the dialog stays open.
        if ( aRequestCode == REQUEST_ENABLE_BT && aResultCode == Activity.RESULT_OK) {
            mModel.bluetoothEnabled();
        }
    }

    @Override
    public void onDestroyView()
    {
        // The view fields are released after the base class tears down the view.
        super.onDestroyView();

        ButterKnife.unbind(this);
    }

}
