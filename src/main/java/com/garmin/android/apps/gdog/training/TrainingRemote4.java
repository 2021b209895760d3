/*
 * Shows a three-page swipeable training remote with tone, vibe and stim pages, and forwards enable
 * flags, stim levels and controller changes to the page whose key matches. The first getScene or
 * getView call inflates the layout, binds the pager and indicator, then builds the pages and
 * adapter. The key of the page the user selects is saved in the "settings" preferences and
 * restored on the next setup. close drops the scene and view, empties the page list it shares with
 * the adapter and unbinds the views; a later getScene or getView then builds everything again.
 */
package com.garmin.android.apps.gdog.training;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.transition.Scene;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedActiveTrainingControllerIntf;
import com.garmin.android.apps.gdog.training.trainingRemote4.model.StimPage;
import com.garmin.android.apps.gdog.training.trainingRemote4.model.TonePage;
import com.garmin.android.apps.gdog.training.trainingRemote4.model.TrainingRemote4Page;
import com.garmin.android.apps.gdog.training.trainingRemote4.model.VibePage;
import com.garmin.android.lib.wizard.views.ObjectFragmentPagerAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import me.relex.circleindicator.CircleIndicator;

public class TrainingRemote4 implements TrainingRemoteView {
    /**
     * These keys find pages in getPage and are also the values stored under PREF_EGG_PAGE_KEY.
     */
    private static final String STIM_PAGE_KEY = "stim_page";
    private static final String TONE_PAGE_KEY = "tone_page";
    private static final String VIBE_PAGE_KEY = "vibe_page";
    private static final String PREF_EGG_PAGE_KEY = "pref_egg_page";
    private final int mId;
    private SharedActiveTrainingControllerIntf mController;
    private View mView;
    private Scene mScene;
    @Bind(R.id.remote_layout_pager) ViewPager mPager;
    @Bind(R.id.indicator) CircleIndicator mIndicator;
    private RemoteLayoutPagerAdapter mAdapter;
    /**
     * Created in setupViewPager and handed to the adapter by reference, so the adapter's clear
     * empties this list too; methods that look up pages rely on setup having run.
     */
    private ArrayList<TrainingRemote4Page> mPages;
    private final FragmentManager mFragmentManager;

    public TrainingRemote4(SharedActiveTrainingControllerIntf aController, int aId,
            FragmentManager aFragmentManager) {
        mController = aController;
        mId = aId;
        mFragmentManager = aFragmentManager;
    }

    public int getId() {
        return mId;
    }

    public Scene getScene(ViewGroup aRootView, Context aContext) {
        // If either field is null the whole scene is rebuilt, so after close the next call
        // inflates a fresh view and creates new pages.
        if(mScene == null || mView == null) {
            setupScene(aRootView, aContext);
        }
        return mScene;
    }

    public View getView(ViewGroup aRootView, Context aContext) {
        if(mScene == null || mView == null) {
            setupScene(aRootView, aContext);
        }
        return mView;
    }

    public View getToneButton() {
        return mPager;
    }

    public void setTrainingController(SharedActiveTrainingControllerIntf aController) {
        mController = aController;
        // Each existing page also gets the new controller, because the pages were built holding
        // the old one.
        for(TrainingRemote4Page thePage : mPages) {
            thePage.setTrainingController(mController);
        }
    }

    public void setStimEnabled(boolean aEnabled) {
        final TrainingRemote4Page thePage = getPage(STIM_PAGE_KEY);
        thePage.setStimEnabled(aEnabled);
    }

    public void setToneEnabled(boolean aEnabled) {
        final TrainingRemote4Page thePage = getPage(TONE_PAGE_KEY);
        thePage.setToneEnabled(aEnabled);
    }

    public void setVibeEnabled(boolean aEnabled) {
        final TrainingRemote4Page thePage = getPage(VIBE_PAGE_KEY);
        thePage.setVibeEnabled(aEnabled);
    }

    public void setStimLevel(int aStimLevel) {
        // The page lookup runs before the range check, so a missing stim page throws even for a
        // level that would be rejected.
        final TrainingRemote4Page thePage = getPage(STIM_PAGE_KEY);
        /* Reject invalid stim levels */
        if( aStimLevel > 10 || aStimLevel < 0) {
            return;
        }
        thePage.setStimLevel(aStimLevel);
    }

    private void setupScene(ViewGroup aRootView, Context aContext) {
        LayoutInflater theInflater = LayoutInflater.from(aContext);
        // With attachToRoot false, the view is only placed under the root when the scene is
        // entered.
        mView = theInflater.inflate(R.layout.remote_training_buttons_4, aRootView, false);
        // The Scene(ViewGroup, View) overload needs API 21; older versions use the ViewGroup
        // overload, so there the layout root must be a ViewGroup.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mScene = new Scene(aRootView, mView);
        } else {
            mScene = new Scene(aRootView, (ViewGroup)mView);
        }

        // Binding must come before setupViewPager, which uses mPager and mIndicator.
        ButterKnife.bind(this, mView);

        setupViewPager(aContext);
    }


    /**
     * Searches the pages linearly by key and throws rather than returning null when none matches,
     * which includes every key after close has emptied the list.
     */
    public TrainingRemote4Page getPage(String aKey) {
        for (TrainingRemote4Page thePage : mPages) {
            if(Objects.equals(thePage.getKey(), aKey)) {
                return thePage;
            }
        }
        throw new IllegalStateException("No training remote4 page with key " + aKey);
    }

    private void setupViewPager(Context aContext) {
        // The order of adds fixes the pager positions: tone 0, vibe 1, stim 2.
        mPages = new ArrayList<>();
        mPages.add(new TonePage(TONE_PAGE_KEY, aContext.getString(R.string.tone), mController));
        mPages.add(new VibePage(VIBE_PAGE_KEY, aContext.getString(R.string.vibe), mController));
        mPages.add(new StimPage(STIM_PAGE_KEY, aContext.getString(R.string.stim), mController));
        mAdapter = new RemoteLayoutPagerAdapter(mFragmentManager, mPages);
        mPager.setAdapter(mAdapter);
        // creating a margin between pages
        final float thePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                16, aContext.getResources().getDisplayMetrics());
        // 16 dp is scaled by the display density and truncated to an int; for example, a density
        // of 1.5 gives 24 px and 2.625 gives 42 px.
        mPager.setPageMargin((int) thePx);

        // set current page according to saved preference, or to the first page
        final SharedPreferences theSharedPreferences =
                aContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Null means no page has been saved yet; a saved key that matches no page leaves the pager
        // on its current item.
        final String theEggPage = theSharedPreferences.getString(PREF_EGG_PAGE_KEY, null);
        if(theEggPage != null) {
            for(int i=0; i<mPages.size(); i++) {
                TrainingRemote4Page theTrainingRemote4Page = mPages.get(i);
                if(theTrainingRemote4Page.getKey().equals(theEggPage)) {
                    mPager.setCurrentItem(i);
                    break;
                }
            }
        }
        else {
            mPager.setCurrentItem(0);
        }

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
                // This is null until the adapter's setPrimaryItem has run once.
                final TrainingRemote4Page theCurrentPage = mAdapter.getCurrentPage();
                if(theCurrentPage != null) {
                    theCurrentPage.onPageScrolled();
                }
            }

            @Override public void onPageSelected(int aPosition) {
                // Saving on every selection lets the next setupViewPager reopen this page.
                saveCurrentRemote4Page(aContext, aPosition);
            }

            @Override public void onPageScrollStateChanged(int state) {
                // not needed
            }
        });
        // The indicator is attached last, once the adapter and the starting item are in place.
        mIndicator.setViewPager(mPager);

    }

    /**
     * Stores the page key rather than the position, and the restore step matches on that key.
     */
    private void saveCurrentRemote4Page(Context aContext, int aPosition) {
        final String theKey = mAdapter.getPageKey(aPosition);
        SharedPreferences theSharedPreferences = aContext.getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor theEditor = theSharedPreferences.edit();
        theEditor.putString(PREF_EGG_PAGE_KEY, theKey);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        theEditor.apply();
    }

    public void close() throws IOException {
        mScene = null;
        mView = null;
        // This empties the shared page list and notifies the pager before the adapter is detached.
        mAdapter.clear();
        if(mPager != null) {
            mPager.setAdapter(null);
        }
        // Nulls mPager and mIndicator through the binder.
        ButterKnife.unbind(this);
    }

    /**
     * Serves fragments and titles from the shared page list and records which page the pager
     * treats as current.
     */
    private static class RemoteLayoutPagerAdapter extends ObjectFragmentPagerAdapter {
        private final ArrayList<TrainingRemote4Page> mPages;
        private final FragmentManager mFragmentManager;
        private TrainingRemote4Page mCurrentPage;

        public RemoteLayoutPagerAdapter(FragmentManager aFragmentManager,
                ArrayList<TrainingRemote4Page> aPages) {
            super(aFragmentManager);
            mFragmentManager = aFragmentManager;
            mPages = aPages;
        }

        @Override public Fragment getItem(int aPosition) {
            return mPages.get(aPosition).getFragment();
        }

        @Override public CharSequence getPageTitle(int aPosition) {
            return mPages.get(aPosition).getTitle();
        }

        public String getPageKey(int aPosition) {
            return mPages.get(aPosition).getKey();
        }

        @Override public int getCount() {
            return mPages.size();
        }

        @Override public void setPrimaryItem(ViewGroup aContainer, int aPosition, Object aObject) {
            super.setPrimaryItem(aContainer, aPosition, aObject);
            // Guards against the empty list left by clear, where get would throw.
            if(mPages.size() > 0) {
                mCurrentPage = mPages.get(aPosition);
            }
        }

        @Override public void destroyItem(ViewGroup aContainer, int aPosition, Object aObject) {
            super.destroyItem(aContainer, aPosition, aObject);

            // Besides the base class handling, this removes the fragment from the manager in its
            // own committed transaction.
            FragmentTransaction theTransaction = mFragmentManager.beginTransaction();
            theTransaction.remove((Fragment)aObject);
            theTransaction.commit();

        }

        public TrainingRemote4Page getCurrentPage() {
            return mCurrentPage;
        }

        public void clear() {
            mPages.clear();
            notifyDataSetChanged();
        }
    }
}
