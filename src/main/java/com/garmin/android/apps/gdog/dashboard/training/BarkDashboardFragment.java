/*
 * Hosts the bark dashboard list and connects it to the shared bark limiting controller. Setup
 * needs both an inflated view and a call to initialize, in either order. initialize records
 * mBleReady, and onCreateView calls it again once the list exists. Controller callbacks become
 * adapter refreshes on the UI thread. A returned wizard result is pushed to the controller, and
 * page visibility is forwarded to the adapter for its tooltip.
 */
package com.garmin.android.apps.gdog.dashboard.training;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.BarkLimitDashboardListenerIntf;
import com.garmin.android.apps.gdog.BarkLimitingListInfo;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedBarkLimitDashboardControllerIntf;
import com.garmin.android.apps.gdog.dashboard.Initializable;
import com.garmin.android.apps.gdog.util.tips.ToolTipsManager;
import com.garmin.android.apps.gdog.widgets.ToolTipActivity;
import com.garmin.android.lib.base.AsyncTaskHelper;

import java.util.Objects;

public class BarkDashboardFragment extends Fragment implements Initializable {

    private static final String TAG = BarkDashboardFragment.class.getSimpleName();

    private boolean mBleReady = false;

    /**
     * Prevents creating a second controller while the current view lives. It is reset in
     * onDestroyView, so a recreated view gets a fresh setup.
     */
    private boolean mInitialized = false;

    @Bind(R.id.bark_dog_list)
    RecyclerView mDogList;

    private BarkDashboardAdapter mAdapter;
    private SharedBarkLimitDashboardControllerIntf mController;

    public BarkDashboardFragment() {
    }

    public static Fragment newInstance() {
        return new BarkDashboardFragment();
    }


    static final int BARK_CONFIG_RESULT_CODE = 1;

    private ToolTipsManager mTipsManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getToolTipManager(context);
    }

    /**
     * The framework may call either overload, so both perform the same lookup. If the host is not
     * a ToolTipActivity, the manager stays null and the adapter shows no tooltips.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        getToolTipManager(activity);
    }

    private void getToolTipManager(Context context) {
        if (context instanceof ToolTipActivity) {
            ToolTipActivity theActivity = (ToolTipActivity) context;
            mTipsManager = theActivity.getToolTipsManager();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View theView = inflater.inflate(R.layout.fragment_dashboard_bark, container, false);
        ButterKnife.bind(this, theView);

        if (mBleReady) {
            initialize();
        }

        return theView;
    }

    @Override
    public void initialize() {
        mBleReady = true;
        // Without a view, this call only records readiness, and onCreateView completes the setup
        // later.
        if (mDogList != null && !mInitialized) {
            mController = SharedBarkLimitDashboardControllerIntf.create(
                new BarkLimitDashboardListenerIntf() {

                    @Override
                    public void dogListChanged() {
                        // Adapter notifications must run on the UI thread, so the callback posts
                        // them there. mAdapter is checked because a callback may arrive before
                        // setUpRecyclerView has run.
                        AsyncTaskHelper.runOnUiThread(new Runnable() {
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
                        if (mAdapter != null) {
                            AsyncTaskHelper.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mAdapter.notifyItemChanged(aIndex);
                                }
                            });
                        }
                    }
                });

            Objects.requireNonNull(mController);

            // The controller is initialized before the adapter is created, because the adapter
            // reads the dog count and data from it as soon as it is attached.
            mController.initialize();


            setUpRecyclerView();

            mInitialized = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the listener stops callbacks from touching this view's adapter. Because
        // mBleReady stays true, the next onCreateView builds a new controller.
        ButterKnife.unbind(this);
        if (mController != null) {
            mController.setListener(null);
        }
        mInitialized = false;
    }

    public void setUpRecyclerView() {

        LinearLayoutManager theLayoutManager = new LinearLayoutManager(getContext());

        mDogList.setLayoutManager(theLayoutManager);
        mAdapter = new BarkDashboardAdapter(mController, this, mTipsManager);
        mDogList.setAdapter(mAdapter);

        // setUserVisibleHint ignores calls made before the adapter exists, so the new adapter is
        // synced with the current hint here.
        if (getUserVisibleHint()) {
            mAdapter.onBecameVisible();
        } else {
            mAdapter.onBecameInvisible();
        }
    }

    @Override
    public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        super.onActivityResult(aRequestCode, aResultCode, aData);
        if (aRequestCode == BARK_CONFIG_RESULT_CODE && aResultCode == Activity.RESULT_OK) {
            // Any missing extras, a missing parcel or a negative id silently drops the result. The
            // -1 default rejects results that carry no dog_id.
            Bundle theExtras = aData.getExtras();
            if (theExtras != null) {
                BarkLimitingListInfo theData = theExtras.getParcelable("bark limiting info");
                if (theData != null) {
                    int theDogId = theExtras.getInt("dog_id", -1);
                    if (theDogId >= 0) {
                        mController.setBarkLimitingSettings(theData);
                        // The dog_id extra is used directly as the adapter position to refresh.
                        mAdapter.notifyItemChanged(theDogId);
                    }
                }
            }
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
}
