/*
 * Shows a wizard page telling the user the collar was not found, with a dog-and-phone animation
 * and a message from the page model. onCreateView inflates and binds the layout and shows a still
 * frame. It then starts loading the animation asynchronously and keeps the subscription.
 * onDestroyView drops the drawable, cancels any pending load and then unbinds the views, in that
 * order.
 */
package com.garmin.android.apps.gdog.dashboard.training.fenceConfigWizard.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.animations.AnimatedDrawableUtils;
import com.garmin.android.apps.gdog.animations.DogPhoneAnimation;
import com.garmin.android.apps.gdog.dashboard.training.fenceConfigWizard.model.FenceCollarNotFoundPage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class FenceCollarNotFoundWizardFragment extends WizardPageFragmentBase
{
   @Bind( R.id.dog_phone_image )
   ImageView mPhoneImage;
   @Bind( R.id.collar_not_found_text )
   TextView mCollarNotFoundText;

   private FenceCollarNotFoundPage mModel;
   /**
    * Holds the animation-load subscription. It is cleared in onDestroyView so that a late result
    * never reaches an unbound view.
    */
   private final CompositeSubscription mSubscription = new CompositeSubscription();

   public static Fragment newInstance( String aKey )
   {
      Bundle theArgs = new Bundle();
      theArgs.putString( "key", aKey );
      FenceCollarNotFoundWizardFragment theFragment = new FenceCollarNotFoundWizardFragment();
      theFragment.setArguments( theArgs );
      return theFragment;
   }

   @Override
   public View onCreateView( LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState )
   {
      View theView = aInflater.inflate( R.layout.tag_collar_not_found_layout, aContainer, false );
      ButterKnife.bind( this, theView );

      // getPage() must return a FenceCollarNotFoundPage here, or the cast throws.
      mModel = (FenceCollarNotFoundPage) getPage();

      // Load the initial image, will be overridden with the animation
      mPhoneImage.setImageResource( R.drawable.anim_welcome_1 );
      // When the loaded drawable arrives, it replaces the still frame set just above.
      Subscription theSubscribe = AnimatedDrawableUtils.loadAnimatedDrawable( new DogPhoneAnimation(), getContext() ).subscribe( new Action1<AnimationDrawable>()
      {
         @Override
         public void call( AnimationDrawable aAnimationDrawable )
         {
            mPhoneImage.setImageDrawable( aAnimationDrawable );
         }
      } );
      mSubscription.add( theSubscribe );

      // The message is parsed as HTML, so markup in the model's text is rendered rather than shown
      // literally.
      mCollarNotFoundText.setText( Html.fromHtml( mModel.getMainMessage() ) );

      return theView;
   }

   @Override
   public void onDestroyView()
   {
      super.onDestroyView();

      // This must run before unbind, which nulls mPhoneImage. It releases the view's hold on the
      // animation drawable.
      mPhoneImage.setImageDrawable( null );

      // clear() is used rather than unsubscribe() so the final composite stays usable and a
      // recreated view can add a new load.
      mSubscription.clear();

      ButterKnife.unbind( this );
   }
}
