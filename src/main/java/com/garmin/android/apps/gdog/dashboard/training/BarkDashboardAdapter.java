/*
 * Supplies one card per dog to the bark dashboard RecyclerView, reading everything by position
 * from a shared controller: avatar, battery icon and name from getDog, and bark limiting data from
 * barklimitingInfo. Tapping a card starts the bark configuration wizard for that dog. The request
 * code is the one BarkDashboardFragment.onActivityResult checks. The fragment toggles a visibility
 * flag through onBecameVisible and onBecameInvisible. While the flag is set, binding a row
 * schedules a tooltip on that card.
 */
package com.garmin.android.apps.gdog.dashboard.training;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garmin.android.apps.gdog.BarkLimitingListInfo;
import com.garmin.android.apps.gdog.DogType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedBarkLimitDashboardControllerIntf;
import com.garmin.android.apps.gdog.dashboard.DashboardUtils;
import com.garmin.android.apps.gdog.dashboard.training.bark_ConfigWizard.ui.Bark_ConfigWizardActivityDialog;
import com.garmin.android.apps.gdog.util.tips.ToolTipsManager;
import com.garmin.android.deviceinterface.utils.Log;

import rx.subscriptions.CompositeSubscription;

public class BarkDashboardAdapter extends RecyclerView.Adapter<BarkDashboardAdapter.BarkDogViewHolder> {

    private static final String TAG = BarkDashboardAdapter.class.getSimpleName();

    private static final String PREF_BARK_SELECTED_VIEW = "bark click view tip shown";

    static public final String SMART_MODE_PREF = "smart_mode_pref";

    static public final String PREF_INFORM_COLLARS_SMART_MODE = "inform_collars_smart_mode";

    private SharedBarkLimitDashboardControllerIntf mController;

    private final Fragment mFragment;

    /**
     * Changed only by onBecameVisible and onBecameInvisible, and read during binding to decide
     * whether to schedule the tooltip.
     */
    private boolean mIsVisible = false;

    private final ToolTipsManager mToolTipsManager;

    public BarkDashboardAdapter(SharedBarkLimitDashboardControllerIntf aController, Fragment aFragment,
                                ToolTipsManager aToolTipsManager) {
        mController = aController;
        mFragment = aFragment;
        mToolTipsManager = aToolTipsManager;
    }

    @Override
    public BarkDogViewHolder onCreateViewHolder(final ViewGroup aParent, int aViewType) {
        View theView = LayoutInflater.from(aParent.getContext())
                                     .inflate(R.layout.dashboard_bark_item, aParent, false);

        return new BarkDogViewHolder(theView);
    }

    @Override
    public void onBindViewHolder(final BarkDogViewHolder aHolder, int aPosition) {
        // The controller is the only data source: the row count comes from numDogs and both
        // lookups use the same position, so the controller's lists must share one ordering.
        final DogType theDog = mController.getDog(aPosition);
        final BarkLimitingListInfo theBarkData = mController.barklimitingInfo(aPosition);

        final Context theContext = aHolder.mTopView.getContext();
        Glide.with(theContext)
             .load(theDog.getAvatarImage())
             .error(R.drawable.avatar_dog_circle)
             .into(aHolder.mDogImage);

        //------------------
        // Set up battery image.
        Byte theBatteryLevel = theDog.getBatteryLevel();
        if (theBatteryLevel != null) {
            // Visibility is set in both branches because holders are reused. A holder hidden for a
            // dog with no battery level must be shown again for the next dog. INVISIBLE rather
            // than GONE keeps the icon's space, so the row layout does not shift.
            aHolder.mBatteryImage.setVisibility(View.VISIBLE);

            Glide.with(theContext).load(
                DashboardUtils.getBatteryImage(theBatteryLevel)).into(aHolder.mBatteryImage);
        } else {
            aHolder.mBatteryImage.setVisibility(View.INVISIBLE);
        }

        aHolder.mDogName.setText(theDog.getName());

        // The activity is checked because the fragment may no longer be attached. With a null tips
        // manager, no tooltip is ever shown.
        if (mIsVisible && mToolTipsManager != null) {
            final Activity theActivity = mFragment.getActivity();
            if (theActivity != null) {
                // Runs 300 ms after binding, on the card's message queue. onBecameVisible rebinds
                // row 0, so this path fires for the first card when the page appears.
                aHolder.mTopView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "Show ToolTip....");
                        mToolTipsManager.showToolTipOnce(aHolder.mTopView, theActivity,
                                                         3,
                            PREF_BARK_SELECTED_VIEW,
                            theContext.getString(R.string.barks_dashboard_enabled_tip,
                                                 theDog.getName()));
                    }
                }, 300);
            }
        }

        // The position is read with getAdapterPosition at click time, not from the bound
        // aPosition, so it reflects later inserts or removals. The view's context is cast to
        // Activity, so the card must be inflated with an Activity context.
        final View.OnClickListener theSetupListener = new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                ActivityCompat.startActivityForResult((Activity) aView.getContext(),
                                                      Bark_ConfigWizardActivityDialog
                                                          .createIntent(
                        aView.getContext(), theBarkData.getDogId(),
                        aHolder.getAdapterPosition()),
                                                      BarkDashboardFragment.BARK_CONFIG_RESULT_CODE,
                                                      null);
            }
        };

        aHolder.mTopView.setOnClickListener(theSetupListener);
    }

    @Override
    public int getItemCount() {
        return mController.numDogs();
    }

    @Override
    public void onViewRecycled(BarkDogViewHolder aViewHolder) {
        // CompositeSubscription.clear unsubscribes everything added for the old row but leaves the
        // object usable, so the holder can collect subscriptions again when it is rebound.
        super.onViewRecycled(aViewHolder);
        // dump the bindings for this view holder.
        aViewHolder.mSubscription.clear();
    }

    /**
     * Notifying only position 0 reruns onBindViewHolder for the first card, which schedules its
     * tooltip. With no dogs, nothing is notified.
     */
    public void onBecameVisible() {
        mIsVisible = true;
        if (getItemCount() > 0) {
            notifyItemChanged(0);
        }
    }

    public void onBecameInvisible() {
        mIsVisible = false;
    }

    public static class BarkDogViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.root_view)
        ViewGroup mRootView;

        @Bind(R.id.dog_image)
        ImageView mDogImage;

        @Bind(R.id.dogName)
        TextView  mDogName;

        @Bind(R.id.top_layout)
        CardView  mTopView;

        @Bind(R.id.battery_image)
        ImageView mBatteryImage;

        public final CompositeSubscription mSubscription = new CompositeSubscription();

        public BarkDogViewHolder(View aItemView) {
            super(aItemView);
            ButterKnife.bind(this, aItemView);

            // Before Lollipop, the card gets a -4 dp top margin and 2 dp side margins, converted
            // to pixels using the display density. The int cast truncates: at density 0.75, 2 dp
            // is 1.5 px and becomes 1, while -4 dp is -3 px.
            if (Build.VERSION_CODES.LOLLIPOP > Build.VERSION.SDK_INT) {
                // Adjust the card margins manually on pre-Lollipop devices.
                ViewGroup.MarginLayoutParams theLayoutParams =
                    (ViewGroup.MarginLayoutParams) mTopView.getLayoutParams();
                Resources theResources = mTopView.getResources();
                float theTopMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -4f,
                                                               theResources.getDisplayMetrics());
                float theSideMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f,
                                                                theResources.getDisplayMetrics());
                theLayoutParams.topMargin = (int) theTopMargin;
                theLayoutParams.leftMargin = (int) theSideMargin;
                theLayoutParams.rightMargin = (int) theSideMargin;
            }

            // Enabling CHANGING also animates the card when its children resize, not only when
            // they are added or removed.
            LayoutTransition theLayoutTransition = new LayoutTransition();
            theLayoutTransition.enableTransitionType(LayoutTransition.CHANGING);
            mTopView.setLayoutTransition(theLayoutTransition);
        }
    }
}
