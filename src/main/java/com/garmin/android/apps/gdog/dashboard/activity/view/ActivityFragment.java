/*
 * Shows a scrolling list of dog activity summaries bound to an ActivityDashboardViewModel, and
 * opens a dog's activity screen when the view model requests navigation. Setup needs both a
 * created view and a call to initialize, in either order. initialize records readiness, and
 * onCreateView finishes setup if readiness came first. onDestroyView destroys the view model and
 * clears the binding and the setup flag, so the next view creation builds a fresh view model and
 * adapter. The adapter mirrors changes to the view model's observable dog list, and each row loads
 * a sync progress animation once, asynchronously.
 */
package com.garmin.android.apps.gdog.dashboard.activity.view;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.activity.view.DogActivityActivity;
import com.garmin.android.apps.gdog.animations.AnimatedDrawableUtils;
import com.garmin.android.apps.gdog.animations.SyncProgressAnimation;
import com.garmin.android.apps.gdog.binding.BasicActivityListener;
import com.garmin.android.apps.gdog.binding.DataBoundViewHolder;
import com.garmin.android.apps.gdog.dashboard.activity.viewModel.ActivityDashboardItemViewModel;
import com.garmin.android.apps.gdog.dashboard.activity.viewModel.ActivityDashboardViewModel;
import com.garmin.android.apps.gdog.databinding.ActivityDashboardDogListItemBinding;
import com.garmin.android.apps.gdog.databinding.FragmentActivityBinding;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ActivityFragment extends Fragment implements ActivityDashboardViewModel.NavigationListener {

    private static final String TAG = ActivityFragment.class.getSimpleName();

    /**
     * Non-null only between onCreateView and onDestroyView; initialize checks it to decide whether
     * setup can run yet.
     */
    private FragmentActivityBinding mBinding;

    private ActivityDashboardViewModel mViewModel;

    /**
     * Set by the first initialize call and never reset here, so views created later initialize
     * straight away.
     */
    private boolean mBleReady = false;
    /**
     * Keeps a second view model and adapter from being built for the same view; reset when the
     * view is destroyed.
     */
    private boolean mInitialized = false;

    public static ActivityFragment newInstance() {
        return new ActivityFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mBinding = FragmentActivityBinding.inflate(inflater, container, false);

        // Covers initialize having been called before this view existed, including before an
        // earlier view was destroyed and this one created.
        if (mBleReady) {
            initialize();
        }

        return mBinding.getRoot();
    }

    public void initialize() {
        mBleReady = true;

        // Without a binding only the readiness flag is recorded; the rest runs later from
        // onCreateView.
        if (mBinding != null && !mInitialized) {
            BasicActivityListener theActivityListener = new BasicActivityListener(getActivity());

            // Passing this fragment as the navigation listener routes the view model's navigation
            // requests back to navigateToActivityPage.
            mViewModel = new ActivityDashboardViewModel(theActivityListener, this);
            mBinding.setViewModel(mViewModel);

            // Runs after the view model is created, since the adapter reads its dog list at
            // construction.
            setupRecyclerView();

            mInitialized = true;
        }
    }

    private void setupRecyclerView() {
        RecyclerView theDogActivityList = mBinding.dogActivityList;
        LinearLayoutManager theLayoutManager = new LinearLayoutManager(getContext());

        theDogActivityList.setLayoutManager(theLayoutManager);

        ActivityDashboardAdapter theAdapter =
                new ActivityDashboardAdapter(mViewModel);

        theDogActivityList.setAdapter(theAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Null when initialize never ran while a view existed.
        if (mViewModel != null) {
            mViewModel.destroy();
        }
        // Resetting both lets a later onCreateView run setup again with a new view model.
        mInitialized = false;
        mBinding = null;
    }

    @Override
    public void navigateToActivityPage(DbIdType aDogId) {
        Intent theIntent = DogActivityActivity.createIntent(getContext(), aDogId);
        startActivity(theIntent);
    }

    private static class ActivityDashboardAdapter extends RecyclerView.Adapter<DataBoundViewHolder> {

        private final ActivityDashboardViewModel mViewModel;

        /**
         * Registers a list callback so that additions, removals and range changes in the view
         * model's dog list become matching RecyclerView notifications, while a whole-list change
         * refreshes every row.
         */
        public ActivityDashboardAdapter(ActivityDashboardViewModel aViewModel) {
            mViewModel = aViewModel;

            ObservableList<ActivityDashboardItemViewModel> theDogs = mViewModel.getDogs();
            theDogs.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<ActivityDashboardItemViewModel>>() {
                @Override
                public void onChanged(ObservableList<ActivityDashboardItemViewModel> sender) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(ObservableList<ActivityDashboardItemViewModel> sender, int aPositionStart, int aItemCount) {
                    notifyItemRangeChanged(aPositionStart, aItemCount);
                }

                @Override
                public void onItemRangeInserted(ObservableList<ActivityDashboardItemViewModel> sender, int aPositionStart, int aItemCount) {
                    notifyItemRangeInserted(aPositionStart, aItemCount);
                }

                @Override
                public void onItemRangeMoved(ObservableList<ActivityDashboardItemViewModel> sender, int fromPosition, int toPosition, int aItemCount) {
                }

                @Override
                public void onItemRangeRemoved(ObservableList<ActivityDashboardItemViewModel> sender, int aPositionStart, int aItemCount) {
                    notifyItemRangeRemoved(aPositionStart, aItemCount);
                }
            });
        }

        @Override
        public DataBoundViewHolder onCreateViewHolder(ViewGroup aParent, int aViewType) {
            // The view type is the layout resource id from getItemViewType, so it can be inflated
            // directly.
            ViewDataBinding theBinding = DataBindingUtil.inflate(LayoutInflater.from(aParent.getContext()),
                    aViewType, aParent, false);
            return new ActivityDashboardItemViewHolder(theBinding);
        }

        @Override
        public void onBindViewHolder(DataBoundViewHolder aViewHolder, int aPosition) {
            if (aViewHolder != null) {
                // The position indexes straight into the view model's list, which also sizes
                // getItemCount.
                ActivityDashboardItemViewModel theItem = mViewModel.getDogs().get(aPosition);
                // 96 is the generated data binding variable id for the item
                aViewHolder.bindTo(96, theItem);
                // Re-requests the progress drawable in case a load was cancelled when the row was
                // recycled; the call returns early if the drawable is set or a load is pending.
                if (aViewHolder instanceof ActivityDashboardItemViewHolder) {
                    ((ActivityDashboardItemViewHolder) aViewHolder).loadProgressDrawable();
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Every row uses one layout, returned as the view type so onCreateViewHolder can
            // inflate it.
            return R.layout.activity_dashboard_dog_list_item;
        }

        @Override
        public int getItemCount() {
            return mViewModel.getDogs().size();
        }

        @Override
        public void onViewRecycled(DataBoundViewHolder aHolder) {
            super.onViewRecycled(aHolder);

            if (aHolder instanceof ActivityDashboardItemViewHolder) {
                ActivityDashboardItemViewHolder theHolder = (ActivityDashboardItemViewHolder)aHolder;
                // Unsubscribes a drawable load that has not finished yet; the next bind starts it
                // again. A drawable that was already set stays on the view.
                theHolder.mSubscription.clear();
            }
        }

        private static class ActivityDashboardItemViewHolder extends DataBoundViewHolder {

            /**
             * Holds the pending drawable load; the adapter clears it when the row is recycled.
             */
            public final CompositeSubscription mSubscription = new CompositeSubscription();

            /**
             * Becomes true only once the loaded animation is on the view, after which no further
             * loads start.
             */
            private boolean mProgressLoaded = false;

            public ActivityDashboardItemViewHolder(ViewDataBinding aBinding) {
                super(aBinding);

                // Starts the load at construction, before the first bind.
                loadProgressDrawable();
            }

            private void loadProgressDrawable() {
                // Skips when the drawable is already set or a load is still pending; after a
                // recycle clears an unfinished load, neither holds, so the load starts again.
                if (mProgressLoaded || mSubscription.hasSubscriptions()) {
                    return;
                }

                final ActivityDashboardDogListItemBinding theBinding = getBinding(ActivityDashboardDogListItemBinding.class);

                // The view is only touched inside the subscriber, once the observable emits the
                // loaded animation.
                Subscription theSubscribe = AnimatedDrawableUtils.loadAnimatedDrawable(new SyncProgressAnimation(), theBinding.syncProgress.getContext())
                        .subscribe(new Action1<AnimationDrawable>() {
                            @Override
                            public void call(AnimationDrawable aAnimationDrawable) {
                                // Stopped before being set, so the row shows the drawable without
                                // running it.
                                aAnimationDrawable.stop();
                                theBinding.syncProgress.setImageDrawable(aAnimationDrawable);
                                mProgressLoaded = true;
                            }
                        });

                // Kept in the composite so a recycle can unsubscribe it and the guard above can
                // see a load in flight.
                mSubscription.add(theSubscribe);
            }
        }
    }
}
