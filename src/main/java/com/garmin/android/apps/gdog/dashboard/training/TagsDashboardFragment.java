/*
 * Shows a scrolling list of dogs, one card each with avatar, battery, active tag count and collar
 * sync state, all read from a shared tag-dashboard controller. The fragment builds the controller
 * and adapter only once both the view is bound and initialize has been called, in whichever order
 * these happen, and builds them again after each view recreation. The controller reports list and
 * item changes through a listener that posts adapter notifications via the list view. Visibility
 * hints are passed to the adapter, which uses them to decide whether a delayed tooltip may appear.
 * Tapping a card opens the dog's tag list if it has a collar, otherwise a dialog offering to buy
 * or set up one.
 */
package com.garmin.android.apps.gdog.dashboard.training;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garmin.android.apps.gdog.BarkLimitDashboardListenerIntf;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.DogType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedTagDashboardControllerIntf;
import com.garmin.android.apps.gdog.animations.AnimatedDrawableUtils;
import com.garmin.android.apps.gdog.animations.SyncProgressAnimation;
import com.garmin.android.apps.gdog.collar.CollarSetupActivity;
import com.garmin.android.apps.gdog.dashboard.DashboardUtils;
import com.garmin.android.apps.gdog.dashboard.Initializable;
import com.garmin.android.apps.gdog.tags.DogTagListActivity;
import com.garmin.android.apps.gdog.util.tips.ToolTipsManager;
import com.garmin.android.apps.gdog.widgets.AlertDialogFragment;
import com.garmin.android.apps.gdog.widgets.ToolTipActivity;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * mBleReady remembers the host's initialize signal across view recreation, while mInitialized
 * tracks whether the current view already has its controller and adapter.
 */
public class TagsDashboardFragment extends Fragment implements Initializable {
    private static final String TAG = TagsDashboardFragment.class.getSimpleName();

    @Bind(R.id.tags_dog_list)
    RecyclerView mDogList;

    /**
     * Created anew on each successful initialize; it answers the per-position data calls the
     * adapter makes and holds the listener that posts list updates.
     */
    private SharedTagDashboardControllerIntf mTagDashboardController;
    private TagsDogAdapter mAdapter;
    /**
     * Set by the first initialize call and never reset, so onCreateView can repeat initialization
     * for every new view.
     */
    private boolean mBleReady = false;
    /**
     * True while the current view has its controller and adapter; cleared in onDestroyView so the
     * next view is set up again.
     */
    private boolean mInitialized = false;

    /**
     * Taken from the host in onAttach only when it is a ToolTipActivity and left unchanged
     * otherwise, so it can be null, in which case the adapter shows no tooltip.
     */
    private ToolTipsManager mTipsManager;

    public static Fragment newInstance() {
        return new TagsDashboardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View theView = inflater.inflate(R.layout.fragment_dashboard_tags, container, false);
        // Binding comes before the check so initialize finds mDogList set; if initialize already
        // ran while no view existed, it is repeated here.
        ButterKnife.bind(this, theView);

        if (mBleReady) {
            initialize();
        }

        return theView;
    }

    @Override
    public void initialize() {
        mBleReady = true;

        // Needs both a bound list and no prior setup for this view: a call before onCreateView
        // only records mBleReady, and a second call on the same view does nothing.
        if (mDogList != null && !mInitialized) {
            // Kept here, as unbind nulls mDogList before the listener is detached.
            final RecyclerView theDogList = mDogList;
            // Neither callback touches the adapter directly; each posts through the list view so
            // the notify runs on the UI thread. mAdapter is read when the runnable runs, so it
            // uses whichever adapter is current then and skips if there is none.
            BarkLimitDashboardListenerIntf listener = new BarkLimitDashboardListenerIntf() {
                @Override
                public void dogListChanged() {
                    theDogList.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }

                @Override
                public void dogItemChanged(final int aIndex) {
                    theDogList.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mAdapter != null) {
                                mAdapter.notifyItemChanged(aIndex);
                            }
                        }
                    });
                }
            };

            // The controller must exist before setUpRecyclerView, which hands it to the new
            // adapter.
            mTagDashboardController = SharedTagDashboardControllerIntf.create(listener);

            setUpRecyclerView();

            mInitialized = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebinds every card on resume so rows reread the controller's current values; mAdapter is
        // still null if initialize has not completed yet.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.unbind(this);

        // After unbind the list is gone from the fragment, so the listener is detached to stop
        // callbacks from posting to the old list.
        if (mTagDashboardController != null) {
            mTagDashboardController.setListener(null);
        }

        // Lets the next onCreateView build a fresh controller and adapter for the new list.
        mInitialized = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getToolTipManager(context);
    }

    /**
     * Whichever attach overload runs, the tips manager is fetched; running both only reassigns the
     * manager from the same host.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        getToolTipManager(activity);
    }

    /**
     * Stores rather than returns: puts the host's manager into mTipsManager when the host is a
     * ToolTipActivity and otherwise leaves the field as it was.
     */
    private void getToolTipManager(Context context) {
        if (context instanceof ToolTipActivity) {
            final ToolTipActivity theActivity = (ToolTipActivity) context;
            mTipsManager = theActivity.getToolTipsManager();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (mAdapter != null) {
            if (isVisibleToUser) {
                mAdapter.onBecameVisible();
            } else {
                mAdapter.onBecameInvisible();
            }
        }
    }

    /**
     * Expects mDogList to be bound and the controller created, as initialize ensures; each call
     * makes a new adapter, replacing the previous view's one.
     */
    public void setUpRecyclerView() {
        LinearLayoutManager theLayoutManager = new LinearLayoutManager(getContext());
        mDogList.setLayoutManager(theLayoutManager);
        mAdapter = new TagsDogAdapter(mTagDashboardController, getActivity(), mTipsManager);
        mDogList.setAdapter(mAdapter);

        // Applies any visibility hint that was set before this adapter existed.
        if(getUserVisibleHint()) {
            mAdapter.onBecameVisible();
        } else {
            mAdapter.onBecameInvisible();
        }
    }

    /**
     * Holds no list of its own: row count and every row's data are read from the controller by
     * position at bind time, so the controller's data must match the notifications the fragment
     * posts.
     */
    static class TagsDogAdapter extends RecyclerView.Adapter<TagsDogAdapter.TagDogItemViewHolder> {
        private static final String TAG = TagsDogAdapter.class.getSimpleName();
        private static final String NO_COLLAR_DIALOG_TAG = "no_collar_dialog";
        private static final String PREF_TAG_DASHBOARD_TIP = "pref tags dashboard tip";

        private final FragmentActivity mActivity;
        private final ToolTipsManager mTipsManager;
        private SharedTagDashboardControllerIntf mTagsDashboardController;

        /**
         * Mirrors the fragment's visibility hint; it is checked when a delayed tooltip runs, not
         * when it is scheduled.
         */
        private boolean mIsVisible = false;

        public TagsDogAdapter(SharedTagDashboardControllerIntf aTagsDashboardController, FragmentActivity aActivity, ToolTipsManager aTipsManager) {
            mTagsDashboardController = aTagsDashboardController;
            mActivity = aActivity;
            mTipsManager = aTipsManager;
        }

        @Override
        public TagDogItemViewHolder onCreateViewHolder(ViewGroup aParent, int aViewType) {
            View theView = LayoutInflater.from(aParent.getContext())
                    .inflate(R.layout.tags_dog_item, aParent, false);

            return new TagDogItemViewHolder(theView);
        }

        @Override
        public void onBindViewHolder(final TagDogItemViewHolder aHolder, int aPosition) {
            final Context theContext = aHolder.mActiveTagsText.getContext();
            // theDog and theDogId are fixed at bind time and captured by the click handler below.
            final DogType theDog = mTagsDashboardController.getDog(aPosition);
            final DbIdType theDogId = mTagsDashboardController.dogId(aPosition);
            short theNumActiveTags = mTagsDashboardController.numActiveTags(aPosition);

            // Glide loads the avatar asynchronously and shows avatar_dog_circle if the load fails.
            Glide.with(theContext).load(theDog.getAvatarImage()).error(R.drawable.avatar_dog_circle).into(aHolder.mDogImage);

            // Show battery image only when a battery level is known
            Byte theBatteryLevel = theDog.getBatteryLevel();
            if (theBatteryLevel != null) {
                aHolder.mBatteryImage.setVisibility(View.VISIBLE);
                Glide.with(theContext).load(DashboardUtils.getBatteryImage(theBatteryLevel)).into(aHolder.mBatteryImage);
            } else {
                // Visibility is set in both branches because holders are reused, so a row that
                // showed a battery icon for an earlier dog would otherwise keep it; INVISIBLE
                // keeps the icon's space in the layout.
                aHolder.mBatteryImage.setVisibility(View.INVISIBLE);
            }

            aHolder.mDogName.setText(theDog.getName());

            // Example: 3 active tags gives active_tags_num formatted with 3, 1 gives
            // active_tags_one, and 0 or a negative count gives active_tags_none.
            if(theNumActiveTags > 1) {
                aHolder.mActiveTagsText.setText(theContext.getString(R.string.active_tags_num, theNumActiveTags));
            } else if(theNumActiveTags == 1) {
                aHolder.mActiveTagsText.setText(R.string.active_tags_one);
            } else {
                aHolder.mActiveTagsText.setText(R.string.active_tags_none);
            }

            // Colour is also set in both branches because the recycled holder may carry another
            // dog's colour.
            if (theNumActiveTags > 0) {
                aHolder.mActiveTagsText.setTextColor(ContextCompat.getColor(theContext, R.color.colorAccent));
            } else {
                aHolder.mActiveTagsText.setTextColor(ContextCompat.getColor(theContext, R.color.textColorGrey));
            }

            // Setup onClickListener for CardView
            aHolder.mCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A dog with a collar opens its tag list; otherwise the no-collar dialog is
                    // shown.
                    if (theDog.hasCollar()) {
                        Intent theIntent = DogTagListActivity.createIntent(theContext, theDogId);
                        // Only an Activity context gets a scene transition; any other context
                        // starts the activity plainly.
                        if (theContext instanceof Activity) {
                            Activity theActivity = (Activity) theContext;
                            ActivityOptionsCompat theActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(theActivity);
                            Bundle theOptions = theActivityOptions.toBundle();
                            ActivityCompat.startActivity(theActivity, theIntent, theOptions);
                        } else {
                            theContext.startActivity(theIntent);
                        }
                    } else {
                        // This branch rereads the id from the holder's current adapter position
                        // instead of using the bind-time theDogId, and ignores the click while the
                        // holder has no position, for example while its item is being removed.
                        int adapterPosition = aHolder.getAdapterPosition();
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            DbIdType theDogId = mTagsDashboardController.dogId(adapterPosition);
                            launchNoCollarDialog(theDogId, theDog.getName());
                        }
                    }
                }
            });

            Log.d("SyncInfo ", "Tag Dashboard");
            // Progress image, sync icon and sync text are filled by DashboardUtils from the
            // controller's sync state, last successful sync time and last-attempt result for this
            // position.
            DashboardUtils.setupDashboardSyncUi(theDog,
                    mTagsDashboardController.getCollarSyncState(aPosition),
                    mTagsDashboardController.getLastSuccessfulSyncTime(aPosition),
                    mTagsDashboardController.lastSyncAttemptSuccessful(aPosition),
                    aHolder.mSyncProgress, aHolder.mSyncImage, aHolder.mSyncText
            );

            // The tooltip is scheduled 300 ms after each bind and checks mIsVisible and
            // mTipsManager only when it runs, so a page hidden in the meantime shows nothing.
            // Every bind schedules one; repeats are left to showToolTipOnce with the
            // PREF_TAG_DASHBOARD_TIP key.
            aHolder.mCardView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mIsVisible && mTipsManager != null) {
                        mTipsManager.showToolTipOnce(aHolder.mCardView, mActivity, 3, PREF_TAG_DASHBOARD_TIP, theContext.getString(R.string.kat_dashboard_tip, theDog.getName()));
                    }
                }
            }, 300);
        }

        @Override
        public int getItemCount() {
            // Row count comes straight from the controller, the same source onBindViewHolder reads
            // each position from.
            return mTagsDashboardController.numDogs();
        }

        /**
         * Both buttons get null listeners here; the positive button's action, the body text and
         * the connect button are wired in setupNoCollarDialog, which reads the dialog's content
         * view and so runs only from viewReady.
         */
        private void launchNoCollarDialog(final DbIdType aDogId, final String aDogName) {
            final AlertDialogFragment theFrag = new AlertDialogFragment.Builder(mActivity)
                    .setNegativeButton(R.string.Common_cancel, null)
                    .setPositiveButton(R.string.shop_title, null)
                    .setTitle(R.string.connect_to_collar)
                    .setView(R.layout.no_collar_dialog).create();

            theFrag.setViewReadyListener(new AlertDialogFragment.ViewReadyListener() {
                @Override
                public void viewReady(View aView) {
                    setupNoCollarDialog(theFrag, aDogId, aDogName);
                }
            });

            // Shown under NO_COLLAR_DIALOG_TAG in the activity's support fragment manager.
            theFrag.show(mActivity.getSupportFragmentManager(), NO_COLLAR_DIALOG_TAG);
        }

        private void setupNoCollarDialog(final AlertDialogFragment aFrag, final DbIdType aDogId, final String aDogName) {

            // Opens the shop web page with ACTION_VIEW in whatever app handles it.
            aFrag.setPositiveBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent theIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/collar.html"));
                    mActivity.startActivity(theIntent);
                }
            });

            View theView = aFrag.getContentView();
            // The no_collar_dialog layout must contain no_collar_text and connect_now_button,
            // since the results are used below without null checks.
            TextView theNoCollarText = ButterKnife.findById(theView, R.id.no_collar_text);
            Button theConnectNowButton = ButterKnife.findById(theView, R.id.connect_now_button);

            theNoCollarText.setText(aFrag.getContext().getString(R.string.no_collar_tag_info, aDogName));
            theConnectNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View aView) {
                    // Starts collar setup for this dog with a scene transition from the hosting
                    // activity, then dismisses the dialog.
                    Intent theIntent = CollarSetupActivity.createIntent(aView.getContext(), aDogId);
                    Bundle theBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity).toBundle();
                    ActivityCompat.startActivity(mActivity, theIntent, theBundle);
                    aFrag.dismiss();
                }
            });
        }

        /**
         * clear unsubscribes and removes what the holder added, such as a still-pending animation
         * load, while leaving the composite usable for later additions.
         */
        @Override
        public void onViewRecycled(TagDogItemViewHolder aViewHolder) {
            super.onViewRecycled(aViewHolder);
            aViewHolder.mSubscription.clear();
        }

        /**
         * Rebinds the first row, if any, so its tooltip check is scheduled again now that
         * mIsVisible is true; with 4 dogs only position 0 is rebound.
         */
        public void onBecameVisible() {
            mIsVisible = true;

            if (getItemCount() > 0) {
                notifyItemChanged(0);
            }
        }

        /**
         * Tooltip runnables that run after this see false and show nothing.
         */
        public void onBecameInvisible() {
            mIsVisible = false;
        }

        public static class TagDogItemViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.dog_image)
            ImageView mDogImage;
            @Bind(R.id.dogName)
            TextView mDogName;
            @Bind(R.id.active_tags_text)
            TextView mActiveTagsText;
            @Bind(R.id.root_item)
            CardView mCardView;
            @Bind(R.id.battery_image)
            ImageView mBatteryImage;
            @Bind(R.id.sync_progress)
            ImageView mSyncProgress;
            @Bind(R.id.sync_image)
            ImageView mSyncImage;
            @Bind(R.id.sync_text)
            TextView mSyncText;

            /**
             * Owns the holder's Rx subscriptions; created once per holder and cleared in
             * onViewRecycled.
             */
            public final CompositeSubscription mSubscription = new CompositeSubscription();

            /**
             * Binds the fields first because the animation callback below writes into
             * mSyncProgress.
             */
            public TagDogItemViewHolder(View aItemView) {
                super(aItemView);
                ButterKnife.bind(this, aItemView);
                LayoutTransition theLayoutTransition = new LayoutTransition();
                theLayoutTransition.enableTransitionType(LayoutTransition.CHANGING);

                // The loaded animation is stopped before being set, so the progress image stays
                // still until something starts it.
                Subscription theSubscribe = AnimatedDrawableUtils
                        .loadAnimatedDrawable(new SyncProgressAnimation(), mSyncProgress.getContext())
                        .subscribe(new Action1<AnimationDrawable>() {
                            @Override
                            public void call(AnimationDrawable aAnimationDrawable) {
                                aAnimationDrawable.stop();
                                mSyncProgress.setImageDrawable(aAnimationDrawable);
                            }
                        });
                mSubscription.add(theSubscribe);
            }
        }
    }
}
