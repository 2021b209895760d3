/*
 * Hosts the training dashboard: a view pager whose tab strip is added to the activity's app bar,
 * with one page per collar category reported by the shared controller. On each resume a loader
 * rebuilds the list of tab types off the main thread. When that list differs from the adapter's
 * list, the adapter swaps it in, all pages are recreated and the tab icons are reapplied. BLE
 * readiness is kept in both the fragment and the adapter, so initialize reaches pages that already
 * exist and pages instantiated later.
 */
package com.garmin.android.apps.gdog.dashboard.training;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.RefreshableIntf;
import com.garmin.android.apps.gdog.SharedTrainingDashboardControllerIntf;
import com.garmin.android.apps.gdog.analytics.ClientAnalytics;
import com.garmin.android.apps.gdog.dashboard.Initializable;
import com.garmin.android.apps.gdog.util.RefreshableAsyncTaskLoader;
import com.garmin.android.lib.analytics.Attribute;
import com.garmin.android.lib.analytics.Event;
import com.garmin.android.lib.wizard.views.ObjectFragmentStatePagerAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * initialize may be called before onCreateView runs, so readiness is stored in mBleReady and
 * replayed once the view and adapter exist.
 */
public class DashboardFragment extends Fragment implements Initializable {
    private static final String TAG = DashboardFragment.class.getSimpleName();

    /**
     * Codes held in the adapter's tab list; the order in which the loader adds them decides the
     * tab order, not these numeric values.
     */
    @IntDef({TabType.REMOTE, TabType.BARK, TabType.KEEP_AWAY_TAG, TabType.FENCE})
    @Retention(RetentionPolicy.SOURCE)
    private @interface TabType {
        int REMOTE = 0;
        int BARK = 1;
        int KEEP_AWAY_TAG = 2;
        int FENCE = 3;
    }

    /**
     * Kept across view recreation; a new adapter always starts not ready, so onCreateView reruns
     * initialize when this is true.
     */
    private boolean mBleReady = false;
    /**
     * The same callbacks object serves loader id 0 on every restart.
     */
    private final LoaderManager.LoaderCallbacks<List<Integer>> mEnabledTabsLoaderCallbacks = new SharedTrainingDashboardControllerLoaderCallbacks();

    private TabLayout mTabs;
    /**
     * Replaced on each onCreateView and null before the first one, which is why initialize and
     * onLoadFinished check it.
     */
    private TrainingFragmentAdapter mAdapter;

    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * Belongs to the activity; this fragment only adds its own tab strip to it and removes the
     * strip when its view is destroyed.
     */
    private AppBarLayout mAppBar;

    public static DashboardFragment newInstance() {
        return new DashboardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View theView = inflater.inflate(R.layout.fragment_training, container, false);

        // Binding must come before setupViewPager, which uses mViewPager.
        ButterKnife.bind(this, theView);

        // The tab strip has to exist before setupViewPager links it to the pager.
        setupToolBar();

        setupViewPager();

        // initialize ran before this view existed; running it again passes readiness to the
        // adapter that was just created.
        if(mBleReady) {
            initialize();
        }

        // Sends a "Dashboard Reached" event, stamped with the current time as text, every time the
        // view is created.
        final ArrayList<Attribute> theAttributes = new ArrayList<>(1);
        theAttributes.add(new Attribute("Dashboard reach time", DateTime.now().toString(), null, null));
        ClientAnalytics.getInstance().reportEvent(new Event("Dashboard Reached", theAttributes));

        return theView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // restartLoader drops any earlier result, so collar changes made while away show up on
        // return; until the first result arrives the adapter has no tab types and the pager shows
        // no pages.
        getLoaderManager().restartLoader(0, null, mEnabledTabsLoaderCallbacks);
    }

    /**
     * The adapter flag is set before the loop, so pages created later are initialized by
     * instantiateItem, while pages already held are initialized here; null or non-Initializable
     * entries fail the instanceof check and are skipped.
     */
    public void initialize() {
        mBleReady = true;
        if(mAdapter != null) {
            mAdapter.setBleReady(true);

            for(int i=0; i<mAdapter.getCount(); i++) {
                Object theItem= mAdapter.getObjectAtPosition(i);
                if(theItem instanceof Initializable) {
                    ((Initializable) theItem).initialize();
                }
            }
        }
    }

    private void setupToolBar() {
        // Requires the host to be an AppCompatActivity whose layout has an AppBarLayout with the
        // appbar id.
        mAppBar = (AppBarLayout)((AppCompatActivity) getActivity()).findViewById(R.id.appbar);

        mTabs = new TabLayout(getContext());
        mTabs.setTabTextColors(ContextCompat.getColorStateList(getContext(), R.color.tab_color_selector));
        final AppBarLayout.LayoutParams theLayoutParams = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Scroll flags of zero keep the tab strip fixed in the app bar while the content scrolls.
        theLayoutParams.setScrollFlags(0);
        mTabs.setLayoutParams(theLayoutParams);
        mAppBar.addView(mTabs);
    }

    /**
     * True only when the controller reports no remote, tag or containment collars, the case in
     * which the loader yields just the bark tab; it creates a fresh controller and queries it on
     * the calling thread.
     */
    public boolean familyOnlyHasBL2() {
        SharedTrainingDashboardControllerIntf mSharedTrainingDashboardController = SharedTrainingDashboardControllerIntf.create();

        return !mSharedTrainingDashboardController.hasRemoteTrainingCollars() && !mSharedTrainingDashboardController.hasKeepAwayTagCollars() && !mSharedTrainingDashboardController.hasContainmentCollars();
    }

    public void hideTabs() {
        // The null check covers calls made before the first onCreateView.
        if(mTabs != null) {
            mTabs.setVisibility(View.GONE);
        }
    }

    public void showTabs() {
        if(mTabs != null) {
            mTabs.setVisibility(View.VISIBLE);
        }
    }

    private void cleanupToolBar() {
        // Removing the strip stops a later onCreateView from leaving two tab strips in the shared
        // app bar.
        mAppBar.removeView(mTabs);
        mAppBar = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cleanupToolBar();
        ButterKnife.unbind(this);
    }

    private void setupViewPager() {
        // Child fragment manager ties the page fragments to this fragment; the new adapter starts
        // with an empty tab list and BLE not ready.
        mAdapter = new TrainingFragmentAdapter(getChildFragmentManager(), getContext());
        mViewPager.setAdapter(mAdapter);
        // The tab strip takes its titles from the adapter and rebuilds its tabs when the adapter's
        // data changes, which is why icons are set again after each change.
        mTabs.setupWithViewPager(mViewPager);
    }

    private void setupTabIcons() {
        // Tab count and adapter count both come from mTabTypes, so each index i has a matching
        // icon.
        for(int i = 0; i < mTabs.getTabCount(); i++) {
            TabLayout.Tab theTab = mTabs.getTabAt(i);
            if(theTab != null) {
                theTab.setIcon(mAdapter.getPageIcon(i));
            }
        }
    }

    /**
     * Non-static so it can reach mAdapter and setupTabIcons of the enclosing fragment.
     */
    private final class SharedTrainingDashboardControllerLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<Integer>> {

        @Override
        public Loader<List<Integer>> onCreateLoader(int id, Bundle args) {
            return new SharedTrainingDashboardControllerTaskLoader(getContext());
        }

        @Override
        public void onLoadFinished(Loader<List<Integer>> loader, List<Integer> data) {
            // Icons are redone only on a real change: bark only [1] followed by [0, 1] after a
            // remote collar appears triggers it, while [1] followed by [1] leaves the tabs alone.
            if(mAdapter != null && data != null) {
                if(mAdapter.setTabTypes(data)) {
                    setupTabIcons();
                }
            }
        }

        /**
         * Nothing to release; the adapter keeps its last tab list.
         */
        @Override
        public void onLoaderReset(Loader<List<Integer>> loader) {
        }
    }

    /**
     * Static, so it holds no fragment reference; it has its own controller instance.
     */
    private static class SharedTrainingDashboardControllerTaskLoader extends RefreshableAsyncTaskLoader<List<Integer>> {
        private final SharedTrainingDashboardControllerIntf mSharedTrainingDashboardController = SharedTrainingDashboardControllerIntf.create();

        private SharedTrainingDashboardControllerTaskLoader(final Context pContext) {
            super(pContext);
        }

        @Override
        protected void setListener(final RefreshableIntf aRefreshableIntf) {
            // The listener is attached to the same controller instance that loadInBackground
            // queries.
            mSharedTrainingDashboardController.setListener(aRefreshableIntf);
        }

        @Override
        public List<Integer> loadInBackground() {
            // Adds tabs in the fixed order REMOTE, BARK, KEEP_AWAY_TAG, FENCE, skipping absent
            // categories; remote and containment collars only gives [0, 1, 3].
            final List<Integer> theTabs = new ArrayList<>();

            if(mSharedTrainingDashboardController.hasRemoteTrainingCollars()) {
                theTabs.add(TabType.REMOTE);
            }

            // Bark is added unconditionally, so the list is never empty.
            theTabs.add(TabType.BARK);

            if(mSharedTrainingDashboardController.hasKeepAwayTagCollars()) {
                theTabs.add(TabType.KEEP_AWAY_TAG);
            }

            if(mSharedTrainingDashboardController.hasContainmentCollars()) {
                theTabs.add(TabType.FENCE);
            }
            return theTabs;
        }
    }

    /**
     * Each position indexes mTabTypes, and each tab type maps to a page fragment, a title string
     * and an icon.
     */
    private static class TrainingFragmentAdapter extends ObjectFragmentStatePagerAdapter {
        private final Context mContext;
        private final List<Integer> mTabTypes = new ArrayList<>();
        private boolean mBleReady = false;

        public TrainingFragmentAdapter(FragmentManager aFragmentManager, Context aContext) {
            super(aFragmentManager);
            mContext = aContext;
        }

        /**
         * Compares element by element, copies the values into its own list, notifies only on a
         * real change and returns whether it changed.
         */
        boolean setTabTypes(final List<Integer> tabTypes) {
            boolean result = false;
            if(!mTabTypes.equals(tabTypes)) {
                mTabTypes.clear();
                mTabTypes.addAll(tabTypes);
                notifyDataSetChanged();
                result = true;
            }
            return result;
        }

        @Override
        public Fragment getItem(int aPosition) {
            Fragment theFragment;
            int theTabType = mTabTypes.get(aPosition);
            switch (theTabType) {
                case TabType.BARK:
                // Bark shares the default branch, so an unrecognised code still yields a page.
                default:
                {
                    theFragment = BarkDashboardFragment.newInstance();
                    break;
                }
                case TabType.REMOTE:
                {
                    theFragment = RemoteFragment.newInstance();
                    break;
                }
                case TabType.KEEP_AWAY_TAG:
                {
                    theFragment = TagsDashboardFragment.newInstance();
                    break;
                }
                case TabType.FENCE:
                {
                    theFragment = FenceDashboardFragment.newInstance();
                    break;
                }
            }
            return theFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup aContainer, int aPosition) {
            // Covers pages created after BLE readiness; pages that already existed are reached by
            // DashboardFragment.initialize instead.
            Object theObject =  super.instantiateItem(aContainer, aPosition);
            if(mBleReady && theObject instanceof Initializable) {
                ((Initializable)theObject).initialize();
            }
            return theObject;
        }

        @Override
        public int getCount() {
            // Zero until the first load result is applied.
            return mTabTypes.size();
        }

        @Override
        public CharSequence getPageTitle(int aPosition) {
            final int theTagType = mTabTypes.get(aPosition);
            final int thePageTitleRes = getPageTitleRes(theTagType);
            return mContext.getString(thePageTitleRes);
        }

        // Pages are always recreated so changes to the tab list take effect
        @Override
        public int getItemPosition(Object object) {
            // Without this, the pager would keep fragments at their old positions, for example the
            // bark page staying at 0 after remote is inserted before it.
            return POSITION_NONE;
        }

        Drawable getPageIcon(int aPosition) {
            final int theTagType = mTabTypes.get(aPosition);
            final int pageIconRes = getPageIconRes(theTagType);
            // Wrapping and mutating give this tab a drawable with its own state, so tinting it
            // does not tint other uses of the same resource; the tint follows selection like the
            // tab text colours.
            Drawable theDrawable = ContextCompat.getDrawable(mContext, pageIconRes);
            final Drawable theWrappedDrawable = DrawableCompat.wrap(theDrawable);
            theDrawable = theWrappedDrawable.mutate();
            DrawableCompat.setTintList(theDrawable, ContextCompat.getColorStateList(mContext, R.color.tab_color_selector));
            return theDrawable;
        }

        @DrawableRes
        int getPageIconRes(@TabType final int aTabType) {
            // Starts at the bark icon so an unrecognised code gets the same icon as the default
            // page in getItem.
            @DrawableRes int theTabTitleRes = R.drawable.vd_train_tab_barks;
            switch (aTabType) {
                case TabType.FENCE: {
                    theTabTitleRes = R.drawable.vd_train_tab_fence;
                    break;
                }
                case TabType.REMOTE: {
                    theTabTitleRes = R.drawable.vd_train_tab_remote;
                    break;
                }
                case TabType.BARK: {
                    theTabTitleRes = R.drawable.vd_train_tab_barks;
                    break;
                }
                case TabType.KEEP_AWAY_TAG: {
                    theTabTitleRes = R.drawable.vd_train_tab_tags;
                    break;
                }
            }
            return theTabTitleRes;
        }

        @StringRes
        int getPageTitleRes(@TabType final int aTabType) {
            // Starts at the bark title for unrecognised codes, matching getItem and
            // getPageIconRes.
            @StringRes int theTabTitleRes = R.string.barks;
            switch (aTabType) {
                case TabType.FENCE: {
                    theTabTitleRes = R.string.fence;
                    break;
                }
                case TabType.REMOTE: {
                    theTabTitleRes = R.string.remote;
                    break;
                }
                case TabType.BARK: {
                    theTabTitleRes = R.string.barks;
                    break;
                }
                case TabType.KEEP_AWAY_TAG: {
                    theTabTitleRes = R.string.tags;
                    break;
                }
            }
            return theTabTitleRes;
        }

        /**
         * DashboardFragment only ever passes true; it affects pages instantiated after the call.
         */
        void setBleReady(final boolean aBleReady) {
            mBleReady = aBleReady;
        }
    }
}
