/*
 * Shows a wizard page where the user sets a barking amount with a seek bar or with step buttons.
 * The initial value comes from the page model. From then on, the seek bar's change listener is the
 * single path that updates both the level text and the model. The buttons only move the seek bar,
 * and its listener carries the change on.
 */
package com.garmin.android.apps.gdog.dashboard.training.barkConfigWizard.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.dashboard.training.barkConfigWizard.model.CustomBarkingAmountPage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

public class CustomBarkingAmountWizardFragment extends WizardPageFragmentBase {

    @Bind(R.id.barking_amount_level)
    TextView mBarkingAmount;

    @Bind(R.id.barking_amount_seek)
    SeekBar mBarkingAmountSeekBar;

    private CustomBarkingAmountPage mModel;

    public static Fragment newInstance( String aKey ) {
        Bundle theArgs = new Bundle();
        theArgs.putString( "key", aKey );

        CustomBarkingAmountWizardFragment theFragment = new CustomBarkingAmountWizardFragment();
        theFragment.setArguments( theArgs );
        return theFragment;
    }

    @Override
    public View onCreateView( LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState ) {
        View theView = aInflater.inflate( com.garmin.android.apps.gdog.R.layout.custom_barking_amount_layout, aContainer, false );
        ButterKnife.bind( this, theView );

        mModel = (CustomBarkingAmountPage) getPage();

        byte theBarkingAmount = mModel.getBarkingAmount();
        // Progress is set before the listener is attached, so loading the stored value does not
        // write it back; that is also why the text is set by hand.
        mBarkingAmountSeekBar.setProgress( theBarkingAmount );
        mBarkingAmount.setText( String.valueOf( theBarkingAmount ) );

        mBarkingAmountSeekBar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged( SeekBar aSeekBar, int aProgress, boolean fromUser ) {
                mBarkingAmount.setText( String.valueOf( aProgress ) );
                // Writes on every change, whether from a drag or from a button step.
                mModel.setBarkingAmount( (byte) aProgress );;
            }

            @Override
            public void onStartTrackingTouch( SeekBar seekBar ) {

            }

            @Override
            public void onStopTrackingTouch( SeekBar seekBar ) {

            }
        } );

        return theView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind( this );
    }

    /**
     * Moves progress by one; for example, 5 becomes 6, and the seek bar's listener updates the
     * text and model. At either end of the range, progress is clamped and nothing changes.
     */
    @OnClick({R.id.increment_button, R.id.decrement_button})
    protected void onIncDecClick(View aView) {
        if (aView.getId() == R.id.increment_button) {
            mBarkingAmountSeekBar.incrementProgressBy(1);
        } else {
            mBarkingAmountSeekBar.incrementProgressBy(-1);
        }
    }
}
