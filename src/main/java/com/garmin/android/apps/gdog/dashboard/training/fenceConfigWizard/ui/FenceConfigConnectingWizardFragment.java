/*
 * Shows a wizard page with a progress spinner, a title and an info text while connecting to the
 * fence device. The texts come from the page model once, in onCreateView. The spinner is shown
 * there and then follows the lifecycle: visible while resumed, hidden while paused. Views are
 * bound on create and unbound when the view is destroyed.
 */
package com.garmin.android.apps.gdog.dashboard.training.fenceConfigWizard.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.dashboard.training.fenceConfigWizard.model.FenceConfigConnectingPage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

public class FenceConfigConnectingWizardFragment extends WizardPageFragmentBase
{
   @Bind( R.id.connecting_progress )
   ProgressBar mConnectingProgress;
   @Bind( R.id.connecting_to_device )
   TextView mConnectingToDevice;
   @Bind( R.id.connecting_to_fence_device_info )
   TextView mConnectingInfo;

   private FenceConfigConnectingPage mModel;
   
   public static Fragment newInstance( String aKey )
   {
      Bundle theArgs = new Bundle();
      theArgs.putString( "key", aKey );
      FenceConfigConnectingWizardFragment theFragment = new FenceConfigConnectingWizardFragment();
      theFragment.setArguments( theArgs );
      return theFragment;
   }

   @Override
   public View onCreateView( LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState )
   {
      View theView = aInflater.inflate( R.layout.connecting_layout, aContainer, false );
      ButterKnife.bind( this, theView );

      mConnectingProgress.setVisibility( View.VISIBLE );

      // getPage() must return a FenceConfigConnectingPage, or the cast throws.
      mModel = (FenceConfigConnectingPage) getPage();

      // Load title and info texts
      mConnectingToDevice.setText( mModel.getMainText() );
      // Only the info text is parsed as HTML; the main text is set as given.
      mConnectingInfo.setText( Html.fromHtml( mModel.getInfoText() ) );

      return theView;
   }

   @Override
   public void onAttach( Context context )
   {
      super.onAttach( context );
   }

   @Override
   public void onAttach( Activity activity )
   {
      super.onAttach( activity );
   }

   @Override
   public void setUserVisibleHint( boolean isVisibleToUser )
   {
      super.setUserVisibleHint( isVisibleToUser );
   }

   @Override
   public void onDestroyView()
   {
      super.onDestroyView();

      // After this the bound fields are null, so nothing may touch them until onCreateView binds
      // again.
      ButterKnife.unbind( this );
   }

   @Override
   public void onResume()
   {
      super.onResume();
      // Shows the spinner again when returning from a pause.
      mConnectingProgress.setVisibility( View.VISIBLE );
   }

   @Override
   public void onPause()
   {
      super.onPause();
      // Hides the spinner while paused but keeps its space in the layout, since INVISIBLE does not
      // collapse the view.
      mConnectingProgress.setVisibility( View.INVISIBLE );
   }
}
