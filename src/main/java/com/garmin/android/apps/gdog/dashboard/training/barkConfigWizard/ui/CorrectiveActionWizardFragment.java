/*
 * Shows a wizard page where the user switches correction types on or off for one device, with more
 * than one allowed at a time. onCreate restores the device from the arguments. onCreateView takes
 * the page model, fills the list from the model's choices and turns on the ones the model already
 * holds. After that, every selection change writes the adapter's full selection back to the model.
 * A tooltip is shown once for each preference key: for KAT on resume, and for BARK 300 ms after
 * the page becomes visible to the user.
 */
package com.garmin.android.apps.gdog.dashboard.training.barkConfigWizard.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.dashboard.training.barkConfigWizard.model.CorrectiveActionPage;
import com.garmin.android.apps.gdog.util.tips.ToolTipsManager;
import com.garmin.android.apps.gdog.widgets.SelectionRecyclerViewAdapter;
import com.garmin.android.apps.gdog.widgets.ToolTipActivity;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

import java.util.ArrayList;
import java.util.List;

public class CorrectiveActionWizardFragment extends WizardPageFragmentBase {

    /**
     * The device is stored by its enum ordinal, and the two preference keys keep the tooltip's
     * shown-once state separate for bark and tag lists.
     */
    private static final String ARG_DEVICE    = "arg device";
    private static final String PREF_BARK_LIST_TIP = "bark list tip";
    private static final String PREF_TAG_LIST_TIP = "tag list tip";

    /**
     * Created in setupRecyclerView each time the view is built.
     */
    private CorrectionTypeAdapter             mAdapter;
    private CorrectiveActionPage.Device       mDevice;
    /**
     * Set from getPage() in onCreateView, so it is valid only while a view exists.
     */
    private CorrectiveActionPage              mModel;
    /**
     * Set in onAttach only when the host is a ToolTipActivity; otherwise it stays null.
     */
    private ToolTipsManager mTipsManager;

    /**
     * Bound in onCreateView and cleared by ButterKnife.unbind in onDestroyView, which is why
     * setUserVisibleHint checks it for null.
     */
    @Bind(R.id.choice_list)
    RecyclerView                              mRecyclerView;

    public static Fragment newInstance( String aKey, CorrectiveActionPage.Device aDevice ) {
        Bundle theArgs = new Bundle();
        theArgs.putString( "key", aKey );
        // Stored as an ordinal, so reordering Device constants changes which device a saved
        // argument maps back to in onCreate.
        theArgs.putInt( ARG_DEVICE, aDevice.ordinal() );

        CorrectiveActionWizardFragment theFragment = new CorrectiveActionWizardFragment();
        theFragment.setArguments( theArgs );
        return theFragment;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        Bundle theArguments = getArguments();
        // Requires the arguments set by newInstance; getArguments() is null for a fragment created
        // any other way.
        mDevice = CorrectiveActionPage.Device.values()[theArguments.getInt( ARG_DEVICE )];
    }

    @Override
    public View onCreateView( LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState ) {
        View theView = aInflater.inflate( R.layout.wizard_choice_page, aContainer, false );
        ButterKnife.bind( this, theView );

        // The page behind this fragment must be a CorrectiveActionPage, or the cast throws.
        mModel = (CorrectiveActionPage) getPage();

        // Must come after bind and after mModel is set, since the setup uses both.
        setupRecyclerView();

        return theView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // only show tooltip immediately for KAT
        if (mDevice == CorrectiveActionPage.Device.KAT) {
            showTooltip();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads do the same lookup; if both run, the field is simply assigned
        // again.
        getToolTipManager(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        getToolTipManager(activity);
    }

    private void getToolTipManager(Context context) {
        // Hosts that are not a ToolTipActivity leave mTipsManager unset.
        if (context instanceof ToolTipActivity) {
            ToolTipActivity theActivity = (ToolTipActivity) context;
            mTipsManager = theActivity.getToolTipsManager();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The pager can report visibility before the view exists or after it is destroyed, so the
        // null check skips the tooltip then.
        if (isVisibleToUser && mRecyclerView != null) {
            // show the tip in 300ms
            if (mDevice == CorrectiveActionPage.Device.BARK) {
                // The runnable runs later on the main thread, after the fragment may have left its
                // activity, which showTooltip checks before acting.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showTooltip();
                    }
                }, 300);
            }
        }
    }

    /**
     * Chooses the key and message by device: BARK uses the bark key, and every other device uses
     * the tag key with the KAT message.
     */
    private void showTooltip() {
        FragmentActivity theActivity = getActivity();
        if (theActivity != null) {
            if (mDevice == CorrectiveActionPage.Device.BARK) {
                mTipsManager.showToolTipOnce(mRecyclerView, theActivity, 1, PREF_BARK_LIST_TIP, getString(R.string.bark_limiter_dialog_correction_tip));
            } else {
                mTipsManager.showToolTipOnce(mRecyclerView, theActivity, 1, PREF_TAG_LIST_TIP, getString(R.string.kat_correction_dialog_correction_tip));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.unbind( this );
    }

    private void setupRecyclerView() {
        // Create and set the recyclerview's LayoutManager
        LinearLayoutManager theLayoutManager = new LinearLayoutManager( getContext() );
        mRecyclerView.setLayoutManager( theLayoutManager );

        // Create the adapter that will be used to populate the menu
        mAdapter = new CorrectionTypeAdapter( mModel, getContext() );
        mRecyclerView.setAdapter( mAdapter );
        // With no item animator, a row rebound after a toggle redraws in place without a change
        // animation.
        mRecyclerView.setItemAnimator( null );

        // Initialize the adapter selection items (current selected values)
        List<CorrectionTypeUi> theSelectedChoices = mModel.getSelectedChoices();
        // Each call flips a row, so a choice listed twice ends up off again, for example [TONE,
        // TONE] leaves TONE unselected. Choices not in the model's list are ignored.
        for ( int i = 0; i < theSelectedChoices.size(); i++ ) {
            mAdapter.toggleSelection( theSelectedChoices.get( i ) );
        }

        // Attached only after the initial toggles, so restoring the saved selection cannot fire
        // it.
        mAdapter.setOnSelectionChangeListener( new SelectionRecyclerViewAdapter.SelectionChangeListener() {
            @Override
            public void onSelectionChanged( SelectionRecyclerViewAdapter aAdapter ) {
                // Replaces the model's selection with the whole current set, not just the row that
                // changed.
                mModel.setSelectedItems( mAdapter.getSelectedCorrections() );
            }
        } );
    }

    /**
     * Each constant pairs a label string, an icon drawable and a tint color, all resource ids used
     * when a row is bound.
     */
    public enum CorrectionTypeUi {
        TONE(R.string.tone, R.drawable.vd_train_remote_tone, R.color.tone_green_color),
        VIBRATION(R.string.vibration, R.drawable.vd_train_remote_vibe, R.color.vibe_orange_color),
        STIMULATION(R.string.stimulate, R.drawable.vd_train_remote_stim, R.color.stim_red_color);

        private final int mStringId;
        private final int mDrawableId;
        private final int mTintColor;

        CorrectionTypeUi( int aStringId, int aDrawableId, int aTintColor ) {
            mStringId = aStringId;
            mDrawableId = aDrawableId;
            mTintColor = aTintColor;
        }

        public int getStringId() {
            return mStringId;
        }

        public int getDrawableId() {
            return mDrawableId;
        }

        public int getTintColor() {
            return mTintColor;
        }
    }

    /**
     * Reads its rows from the model's choice list on every call and keeps the on/off state by
     * position in the base selection adapter.
     */
    static class CorrectionTypeAdapter extends SelectionRecyclerViewAdapter<CorrectionTypeAdapter.ViewHolder> {
        private static final String TAG = CorrectionTypeAdapter.class.getSimpleName();
        private final Context mContext;
        private final CorrectiveActionPage mModel;

        public CorrectionTypeAdapter( CorrectiveActionPage aModel, Context aContext ) {
            super( false );
            mModel = aModel;
            mContext = aContext;
        }

        @Override
        public boolean allowsMultipleSelection() {
            // Lets several switches be on at once, for example TONE and STIMULATION together.
            return true;
        }

        @Override
        public ViewHolder onCreateViewHolder( ViewGroup aParent, int aViewType ) {
            View theView = LayoutInflater.from( aParent.getContext() )
                    .inflate( R.layout.wizard_choice_item, aParent, false );
            return new ViewHolder( theView );
        }

        @Override
        public void onBindViewHolder( final ViewHolder aHolder, int aPosition ) {
            CorrectionTypeUi theData = getItem( aPosition );
            aHolder.mText.setText( theData.getStringId() );

            Drawable theDrawable = ContextCompat.getDrawable( mContext, theData.getDrawableId() );
            Drawable theWrappedDrawable = DrawableCompat.wrap( theDrawable );
            // Mutating the wrapped drawable keeps the tint from spreading to other drawables
            // loaded from the same resource, which share state until mutated.
            DrawableCompat.setTint( theWrappedDrawable.mutate(), ContextCompat.getColor( mContext, theData.getTintColor() ) );
            aHolder.mIcon.setImageDrawable( theWrappedDrawable );

            aHolder.mSwitch.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    // Uses the holder's position at click time instead of the captured aPosition,
                    // so the right row toggles even if rows have moved since binding.
                    toggleSelection( aHolder.getAdapterPosition() );
                }
            } );

            // setChecked does not fire the OnClickListener, so rebinding a row only shows the
            // stored state and never toggles it.
            aHolder.mSwitch.setChecked( isSelected( aPosition ) );
        }

        @Override
        public int getItemCount() {
            return mModel.getChoices().size();
        }

        public CorrectionTypeUi getItem( int aPosition ) {
            // The model's choices must be CorrectionTypeUi values, or the cast throws.
            return (CorrectionTypeUi) mModel.getChoices().get( aPosition );
        }

        /**
         * Maps selected positions back to choices; for example, positions [0, 2] over [TONE,
         * VIBRATION, STIMULATION] give [TONE, STIMULATION].
         */
        public List<CorrectionTypeUi> getSelectedCorrections() {
            ArrayList<CorrectionTypeUi> theReturn = new ArrayList<>();
            List<Integer> theSelectedItems = getSelectedItems();
            for ( int i = 0; i < theSelectedItems.size(); i++ ) {
                theReturn.add( getItem( theSelectedItems.get( i ) ) );
            }

            return theReturn;
        }

        /**
         * Toggles only the first row whose choice matches, and does nothing if none matches.
         */
        public void toggleSelection( CorrectionTypeUi aSelectedChoice ) {
            for ( int i = 0; i < getItemCount(); i++ ) {
                if ( getItem( i ) == aSelectedChoice ) {
                    toggleSelection( i );
                    break;
                }
            }
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.icon)
            ImageView mIcon;
            @Bind(R.id.text)
            TextView mText;
            @Bind(R.id.selection_switch)
            Switch mSwitch;

            public ViewHolder( View aItemView ) {
                super( aItemView );
                // Binds its fields once when the row view is created; the holder is reused for
                // other positions afterwards.
                ButterKnife.bind( this, aItemView );
            }
        }
    }
}
