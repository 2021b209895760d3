/*
 * Shows a wizard page where the user turns fence correction on or off and picks which correction
 * types to use. The page model supplies the choices and current selections, and the fragment gives
 * the model a listener so the model can ask for a refresh. A master switch enables or dims the
 * list and writes its state back to the model. The nested adapter draws each choice as a tinted
 * icon, a label and a switch, and forwards switch clicks to the model by position. The enum maps
 * each correction type to its resources.
 */
package com.garmin.android.apps.gdog.dashboard.training.fenceConfigWizard.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.dashboard.training.fenceConfigWizard.model.FenceConfigCorrectiveActionPage;
import com.garmin.android.apps.gdog.databinding.FenceWizardChoicePageBinding;
import com.garmin.android.apps.gdog.widgets.SelectionRecyclerViewAdapter;
import com.garmin.android.apps.gdog.widgets.ToolTipActivity;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FenceConfigCorrectiveActionWizardFragment extends WizardPageFragmentBase
{
   FenceWizardChoicePageBinding mBinding;
   private RecyclerView mRecyclerView;
   private CorrectionTypeAdapter mAdapter;
   private FenceConfigCorrectiveActionPage mModel;
   private SwitchCompat mCorrectionEnabled;

   public static Fragment newInstance( String aKey )
   {
      Bundle theArgs = new Bundle();
      theArgs.putString( "key", aKey );
      FenceConfigCorrectiveActionWizardFragment theFragment = new FenceConfigCorrectiveActionWizardFragment();
      theFragment.setArguments( theArgs );
      return theFragment;
   }

   @Override
   public void onCreate( Bundle savedInstanceState )
   {
      super.onCreate( savedInstanceState );
   }

   @Override
   public View onCreateView( LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState )
   {
      mBinding = FenceWizardChoicePageBinding.inflate( aInflater, aContainer, false );

      mRecyclerView = mBinding.choiceList;
      mCorrectionEnabled = mBinding.correctionEnabledSwitch;
      // getPage() must return a FenceConfigCorrectiveActionPage, or the cast throws.
      mModel = (FenceConfigCorrectiveActionPage) getPage();

      // setupRecyclerView must run before the switch code below, because that code uses mAdapter.
      FenceConfigCorrectiveActionFragmentListener theListener = new FenceConfigCorrectiveActionFragmentListener();
      mModel.setListener( theListener );
      setupRecyclerView();

      mCorrectionEnabled.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener()
      {
         @Override
         public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
         {
            // When unchecked, the adapter ignores row switch clicks and the list is dimmed to 20%
            // opacity. The new state is then stored in the model.
            mAdapter.setEnabled( isChecked );
            if ( !isChecked )
            {
               mRecyclerView.setAlpha( 0.2f );
            }
            else
            {
               mRecyclerView.setAlpha( 1f );
            }
            mModel.setEnableFence( isChecked );
         }
      } );

      // Setting the listener does not fire it, so the current switch state is applied to the
      // adapter and list once by hand here.
      boolean isChecked = mCorrectionEnabled.isChecked();
      // Set the correction types enabled/disabled from the switch's checked state
      mAdapter.setEnabled( isChecked );
      // Dim the correction type list accordingly
      if ( isChecked == false )
      {
         mRecyclerView.setAlpha( 0.2f );
      }
      else
      {
         mRecyclerView.setAlpha( 1f );
      }

      return mBinding.getRoot();
   }

   @Override
   public void onResume()
   {
      super.onResume();
   }

   @Override
   public void onAttach( Context context )
   {
      super.onAttach( context );
      getToolTipManager( context );
   }

   @Override
   public void onAttach( Activity activity )
   {
      super.onAttach( activity );
      getToolTipManager( activity );
   }

   private void getToolTipManager( Context context )
   {
      if ( context instanceof ToolTipActivity )
      {
         ToolTipActivity theToolTipActivity = (ToolTipActivity) context;
      }
   }

   @Override
   public void setUserVisibleHint( boolean isVisibleToUser )
   {
      super.setUserVisibleHint( isVisibleToUser );
      // The hint can arrive before onCreateView has set mRecyclerView, hence the null check. The
      // tooltip call is posted 300 ms later through the list view's queue.
      if ( isVisibleToUser && mRecyclerView != null )
      {
         mRecyclerView.postDelayed( new Runnable()
         {
            @Override
            public void run()
            {
               showTooltip();
            }
         }, 300 );
      }
   }

   private void showTooltip()
   {
      Activity theActivity = getActivity();
   }

   private void setupRecyclerView()
   {
      final LinearLayoutManager theLayoutManager = new LinearLayoutManager( getContext() );
      mRecyclerView.setLayoutManager( theLayoutManager );
      // Each call makes a new adapter, so refreshUI replaces the old one with selection state read
      // fresh from the model.
      mAdapter = new CorrectionTypeAdapter( mModel, getContext() );
      mRecyclerView.setAdapter( mAdapter );
      // With no item animator, changed rows are redrawn in place without change animations.
      mRecyclerView.setItemAnimator( null );
      // Copies the model's selections into a set for lookups, then marks each possible choice
      // selected or not. For example, selections {STIMULATION} with choices [VIBRATION,
      // STIMULATION] select only the second row.
      Set<CorrectionTypeUi> theSelectedChoices = new HashSet<>( mModel.getSelectedChoices() );
      List<CorrectionTypeUi> thePossibleChoices = mModel.getChoices();
      for ( CorrectionTypeUi thePossibleChoice : thePossibleChoices )
      {
         mAdapter.setCorrectionTypeIsSelected( thePossibleChoice, theSelectedChoices.contains( thePossibleChoice ) );
      }
      // One full refresh after all selection changes redraws every row's switch.
      mAdapter.notifyDataSetChanged();
   }

   /**
    * Lets the page model push its state back into the view. It reads mCorrectionEnabled and
    * mModel, which are set in onCreateView, so a call before that fails with a null pointer.
    */
   public class FenceConfigCorrectiveActionFragmentListener
   {
      public void refreshUI()
      {
         // If the value changes, setChecked runs the switch's listener, which passes the same
         // value back to the model through setEnableFence.
         mCorrectionEnabled.setChecked( mModel.getCorrectionEnabled() );
         // Rebuild the list with the model's current selections
         setupRecyclerView();
      }
   }

   /**
    * Multi-select adapter over the model's choice list. The item count and the items are read from
    * the model each time they are needed.
    */
   static class CorrectionTypeAdapter extends SelectionRecyclerViewAdapter<CorrectionTypeAdapter.ViewHolder>
   {

      private static final String TAG = CorrectionTypeAdapter.class.getSimpleName();

      public static class ViewHolder extends RecyclerView.ViewHolder
      {
         @Bind( R.id.icon )
         ImageView mIcon;
         @Bind( R.id.text )
         TextView mText;
         @Bind( R.id.selection_switch )
         Switch mSwitch;

         public ViewHolder( View aItemView )
         {
            super( aItemView );
            ButterKnife.bind( this, aItemView );
         }
      }

      private final FenceConfigCorrectiveActionPage mModel;
      private final Context mContext;
      /**
       * When false, row switch clicks are undone instead of being forwarded to the model.
       */
      private boolean isEnabled;

      public CorrectionTypeAdapter( FenceConfigCorrectiveActionPage aModel, Context aContext )
      {
         super( false );
         mModel = aModel;
         mContext = aContext;
         isEnabled = true;
      }

      @Override
      public boolean allowsMultipleSelection()
      {
         return true;
      }

      @Override
      public ViewHolder onCreateViewHolder( ViewGroup aParent, int aViewType )
      {
         View theView = LayoutInflater.from( aParent.getContext() ).inflate( R.layout.wizard_choice_item, aParent, false );
         return new ViewHolder( theView );
      }

      @Override
      public void onBindViewHolder( final ViewHolder aHolder, int aPosition )
      {
         CorrectionTypeUi theData = getItem( aPosition );
         aHolder.mText.setText( theData.getStringId() );

         Drawable theDrawable = ContextCompat.getDrawable( mContext, theData.getDrawableId() );
         // Wrapping and mutate give this row its own drawable state, so the tint does not carry
         // over to other users of the same resource.
         Drawable theWrappedDrawable = DrawableCompat.wrap( theDrawable );
         DrawableCompat.setTint( theWrappedDrawable.mutate(), ContextCompat.getColor( mContext, theData.getTintColor() ) );
         aHolder.mIcon.setImageDrawable( theWrappedDrawable );

         // A click listener is used, not a checked-change listener, so the setChecked call at the
         // end of binding never reaches the model.
         aHolder.mSwitch.setOnClickListener( new View.OnClickListener()
         {
            @Override
            public void onClick( View v )
            {
               if ( isEnabled )
               {
                  // The live position is read at click time because the bound aPosition can be
                  // stale. NO_POSITION means the holder is not currently tied to an item.
                  int theAdapterPosition = aHolder.getAdapterPosition();
                  if ( theAdapterPosition != RecyclerView.NO_POSITION )
                  {
                     mModel.setItemSelected( theAdapterPosition );
                  }
               }
               else
               {
                  // The switch has already toggled itself before onClick runs, so flipping it back
                  // leaves it showing its old state while disabled.
                  aHolder.mSwitch.setChecked( !aHolder.mSwitch.isChecked() );
               }
            }
         } );

         // Shows the adapter's own selection state, which setupRecyclerView seeded from the model.
         aHolder.mSwitch.setChecked( isSelected( aPosition ) );
      }

      @Override
      public int getItemCount()
      {
         return mModel.getChoices().size();
      }

      public CorrectionTypeUi getItem( int aPosition )
      {
         return mModel.getChoices().get( aPosition );
      }

      public void setEnabled( boolean aEnabled )
      {
         isEnabled = aEnabled;
      }

      public void setCorrectionTypeIsSelected( CorrectionTypeUi aCorrectionType, boolean aIsSelected )
      {
         // Matches by identity, which works because enum constants are singletons. It toggles only
         // when the current selection differs from the wanted one, so repeating a call changes
         // nothing. A type that is not among the choices is ignored.
         for ( int i = 0; i < getItemCount(); i++ )
         {
            if ( getItem( i ) == aCorrectionType )
            {
               if ( aIsSelected != isSelected( i ) )
               {
                  toggleSelection( i );
               }
               break;
            }
         }
      }
   }

   /**
    * Each constant carries its label string, icon drawable and tint color resource ids, which
    * onBindViewHolder reads.
    */
   public enum CorrectionTypeUi
   {
      VIBRATION( R.string.vibration, R.drawable.vd_train_remote_vibe, R.color.vibe_orange_color ),
      STIMULATION( R.string.stimulate, R.drawable.vd_train_remote_stim, R.color.stim_red_color );

      private final int mStringId;
      private final int mDrawableId;
      private final int mTintColor;

      CorrectionTypeUi( int aStringId, int aDrawableId, int aTintColor )
      {
         mStringId = aStringId;
         mDrawableId = aDrawableId;
         mTintColor = aTintColor;
      }

      public int getStringId()
      {
         return mStringId;
      }

      public int getDrawableId()
      {
         return mDrawableId;
      }

      public int getTintColor()
      {
         return mTintColor;
      }
   }

}
