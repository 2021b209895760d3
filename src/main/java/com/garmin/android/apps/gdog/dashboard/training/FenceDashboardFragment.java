/*
 * Shows a list of fence dogs and lets the user open a fence setup or correction wizard for each
 * dog. Setup waits on two events: initialize, called from outside once BLE is ready, and
 * onCreateView binding the list. Whichever of the two comes last creates the shared fence
 * dashboard controller and the adapter. The adapter reads each row's name, avatar, battery and
 * last sync time from the controller by position. Before launching the setup wizard it uses stored
 * base unit mappings to pair a dog with another dog on the same base unit. Visibility hints are
 * forwarded to the adapter to gate a one-time tooltip.
 */
package com.garmin.android.apps.gdog.dashboard.training;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.DogType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.RefreshableIntf;
import com.garmin.android.apps.gdog.SharedFenceDashboardControllerIntf;
import com.garmin.android.apps.gdog.dashboard.DashboardUtils;
import com.garmin.android.apps.gdog.dashboard.Initializable;
import com.garmin.android.apps.gdog.dashboard.training.fenceConfigWizard.ui.FenceConfigWizardActivityDialog;
import com.garmin.android.apps.gdog.dashboard.training.fenceSetupWizard.ui.FenceSetupWizardActivityDialog;
import com.garmin.android.apps.gdog.util.tips.ToolTipsManager;
import com.garmin.android.apps.gdog.widgets.ToolTipActivity;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;

public class FenceDashboardFragment
        extends Fragment
        implements
        Initializable {
    private static final String TAG = FenceDashboardFragment.class.getSimpleName();

    /**
     * Bound in onCreateView and cleared in onDestroyView; initialize checks it for null to tell
     * whether a view exists yet.
     */
    @Bind(R.id.fence_dog_list) RecyclerView mDogList;

    /**
     * Created anew at each initialization; supplies the dog count, dog data and sync times for
     * every row and is handed to the adapter.
     */
    private SharedFenceDashboardControllerIntf mSharedFenceDashboardControllerIntf;
    private FenceDogAdapter                    mAdapter;
    private ToolTipsManager mTipsManager;

    /**
     * mBleReady records that initialize has run at least once, so a view created later still
     * finishes setup; mInitialized blocks a second setup for the same view and is reset in
     * onDestroyView.
     */
    private boolean mBleReady = false;
    private boolean mInitialized = false;

    public static Fragment newInstance() {
        return new FenceDashboardFragment();
    }

    /**
     * Both attach overloads hand the host to getToolTipManager, so the tip manager is picked up
     * whichever one is called.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getToolTipManager(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        getToolTipManager(activity);
    }

    /**
     * Only a ToolTipActivity host supplies a tips manager; with any other host mTipsManager stays
     * null.
     */
    private void getToolTipManager(Context context) {
        // grab tiptool from activity
        if (context instanceof ToolTipActivity) {
            ToolTipActivity theActivity = (ToolTipActivity) context;
            mTipsManager = theActivity.getToolTipsManager();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View theView = inflater.inflate(R.layout.fragment_dashboard_fence, container, false);
        ButterKnife.bind(this, theView);

        // If initialize ran before the view existed it only set mBleReady, so setup is finished
        // here now that mDogList is bound.
        if(mBleReady) {
            initialize();
        }

        return theView;
    }

    /**
     * Can run before or after onCreateView; before it, only mBleReady is set, after it the
     * controller is created, given a listener, and the list is built. Later calls for the same
     * view do nothing once mInitialized is set.
     */
    @Override
    public void initialize() {
        mBleReady = true;
        if(mDogList != null && !mInitialized) {
            mSharedFenceDashboardControllerIntf = SharedFenceDashboardControllerIntf.create();
            // requireNonNull throws NullPointerException here if create returns null, rather than
            // later inside the adapter.
            Objects.requireNonNull(mSharedFenceDashboardControllerIntf)
                   .setListener(new RefreshableIntf() {
                       @Override
                       public void refresh() {
                       }
                   });
            setUpRecyclerView();
            mInitialized = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // make sure if a view is disabled as we resume we enable it again
        if (mAdapter != null) {
            mAdapter.resume();
            // Rebinding every row also recomputes the shown sync times and battery icons.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mDogList; the listener is detached from the controller and mInitialized
        // is cleared, so the next onCreateView with BLE ready sets up again with a new controller.
        ButterKnife.unbind(this);
        if (mSharedFenceDashboardControllerIntf != null) {
            mSharedFenceDashboardControllerIntf.setListener(null);
        }

        mInitialized = false;
    }

    /**
     * Needs mDogList bound and the controller created, which initialize ensures before calling it.
     * A new adapter replaces any earlier one, and is told at once if the fragment is already
     * marked visible.
     */
    public void setUpRecyclerView() {
        final LinearLayoutManager theLayoutManager = new LinearLayoutManager(getContext());
        mDogList.setLayoutManager(theLayoutManager);

        mAdapter = new FenceDogAdapter(mSharedFenceDashboardControllerIntf, getActivity(), mTipsManager);

        mDogList.setAdapter(mAdapter);
        if (getUserVisibleHint()) {
            mAdapter.onBecameVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // as the adapter in not initialized at setUserVisibleHint we must let it know once it has been creation
        // if we told it before it would not know
        if (mAdapter != null) {
            if (isVisibleToUser) {
                mAdapter.onBecameVisible();
            } else {
                mAdapter.onBecameInvisible();
            }
        }
    }

    /**
     * One row per controller dog, row i showing dog i. mIsVisible gates the tooltip, and
     * mDisabledView holds a view that resume re-enables.
     */
    static class FenceDogAdapter extends RecyclerView.Adapter<FenceDogAdapter.FenceDogItemViewHolder> {

        private final Context     mContext;
        private View              mDisabledView;
        private boolean           mIsVisible;
        private final ToolTipsManager mTipsManager;
        private static final String PREF_TAG_DASHBOARD_TIP                   = "pref fence dashboard tip";

        private SharedFenceDashboardControllerIntf mSharedFenceDashboardControllerIntf;

        /**
         * mContext is the activity; the click handlers cast it back to Activity to start the
         * wizards.
         */
        public FenceDogAdapter(final SharedFenceDashboardControllerIntf aFenceDashboardController, final FragmentActivity aActivity, final ToolTipsManager aTipsManager) {

            mSharedFenceDashboardControllerIntf = aFenceDashboardController;
            mContext = aActivity;
            mTipsManager = aTipsManager;

        }

        @Override
        public FenceDogItemViewHolder onCreateViewHolder(ViewGroup aParent, int aViewType) {
            View theView = LayoutInflater.from(aParent.getContext()).inflate(R.layout.fence_dog_item, aParent, false );
            return new FenceDogItemViewHolder(theView);
        }

        @Override
        public void onBindViewHolder(final FenceDogItemViewHolder aHolder, final int aPosition) {
            // Dog data and dog id are both looked up by aPosition, so row order follows the
            // controller's order.
            final DogType theDog = mSharedFenceDashboardControllerIntf.getDog(aPosition);
            aHolder.mDogName.setText(theDog.getName());
            final DbIdType theDogId = mSharedFenceDashboardControllerIntf.dogId(aPosition);

            // Glide loads the avatar asynchronously and shows the default dog circle avatar if
            // loading fails.
            Glide.with(mContext).load(theDog.getAvatarImage()).error(R.drawable.avatar_dog_circle).into(aHolder.mDogImage);

            ImageView theBatteryImageView = aHolder.mBatteryImage;
            Byte theBatteryLevel = theDog.getBatteryLevel();
            // A null battery level hides the icon with INVISIBLE, which keeps its space in the
            // row; both branches set visibility so a recycled row never keeps the previous dog's
            // state.
            if (theBatteryLevel != null) {
                theBatteryImageView.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(DashboardUtils.getBatteryImage(theBatteryLevel)).into(theBatteryImageView);
            }
            else {
                theBatteryImageView.setVisibility(View.INVISIBLE);
            }

            Log.d("SyncInfo ", "Fence Dashboard");
            Date aLastSyncTime = mSharedFenceDashboardControllerIntf.getLastSuccessfulSyncTime(aPosition);
            Log.d("SyncInfo", theDog.getName() + ", LastSyncTime: " + aLastSyncTime);
            String theSyncStatus = DashboardUtils.getSyncTimeString(mContext, aLastSyncTime);

            aHolder.mSyncText.setText(theSyncStatus);

            // A new listener is set at each bind, replacing the one left from the row's previous
            // dog.
            aHolder.mCorrectionBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View aView) {
                    PopupMenu thePopupMenu = new PopupMenu(aView.getContext(), aView, Gravity.CENTER);

                    Menu       theMenu        = thePopupMenu.getMenu();
                    MenuInflater inflater     = thePopupMenu.getMenuInflater();
                    //When user clicks on correction setup button, inflate the fence menu to choose which one to open
                    inflater.inflate(R.menu.fence_menu, theMenu);
                    thePopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            boolean handled = false;
                            switch(item.getItemId()) {
                                case R.id.set_up_fence:

                                    // The position is read at click time rather than using the
                                    // bind-time aPosition, since rows may have moved since
                                    // binding.
                                    final int dogPositionInFenceTable = aHolder.getAdapterPosition();
                                    final int dogPositionOfOtherDog = getRowNumOfDogWithMatchingESN(dogPositionInFenceTable);
                                    // -1 means no other dog shares the selected dog's base unit,
                                    // so the wizard is started for this dog alone; otherwise both
                                    // dogs' ids and rows are passed.
                                    if(dogPositionOfOtherDog != -1){
                                        final DogType otherDog = mSharedFenceDashboardControllerIntf.getDog(dogPositionOfOtherDog);
                                        final DbIdType otherDogId = otherDog.getId();
                                        ActivityCompat.startActivity((Activity)mContext, FenceSetupWizardActivityDialog.createIntent(aView.getContext(),theDogId,aHolder.getAdapterPosition(),otherDogId,dogPositionOfOtherDog), null);
                                    }
                                    else{
                                        ActivityCompat.startActivity((Activity)mContext, FenceSetupWizardActivityDialog.createIntent(aView.getContext(),theDogId,aHolder.getAdapterPosition()), null);
                                    }
                                    handled = true;
                                    break;
                                case R.id.change_correction:
                                    // Started for a result with request code 1, so the result is
                                    // delivered to the host activity's onActivityResult.
                                    ActivityCompat.startActivityForResult((Activity)mContext, FenceConfigWizardActivityDialog.createIntent(aView.getContext(),theDogId,aHolder.getAdapterPosition()), 1, null);
                                    handled = true;
                                    break;
                            }
                            // Returning false for any other item leaves it to default handling.
                            return handled;
                        }
                    });
                    thePopupMenu.show();
                }
            });

            // Runs 300 ms after binding; mIsVisible is checked when the runnable runs, not at bind
            // time, so a fragment hidden in between shows no tip.
            aHolder.mCorrectionBtn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mIsVisible && mContext instanceof Activity) {
                        mTipsManager.showToolTipOnce(aHolder.mCorrectionBtn, (Activity)mContext, 3, PREF_TAG_DASHBOARD_TIP, mContext.getString(R.string.fence_list_item_tip));
                    }
                }
            }, 300);
        }

        /**
         * Finds another row whose dog's collar maps to the same base unit as the selected row's
         * dog, or -1. BaseUnitMappings holds a JSON array of objects keyed by collar id (the
         * collar id bytes decoded as UTF-8), each with a base unit ESN as its value. Example: with
         * [{"A":"X"},{"B":"X"}], row 0 with collar A and row 1 with collar B, row 0 maps to X, row
         * 1 also maps to X, and 1 is returned.
         */
        private int getRowNumOfDogWithMatchingESN(int rowOfSelectedDog) {
            int rowPositionOfDogWithSameBaseUnit = -1;
            try {

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);

                // If the stored text is not a valid JSON array, including when no mapping is
                // stored, the constructor throws, the catch is taken, and the result stays -1.
                String baseUnitsMappingJSONString = prefs.getString("BaseUnitMappings", "");
                JSONObject jo = new JSONObject();
                JSONArray  jsonArray = new JSONArray(baseUnitsMappingJSONString);

                //Get ESN of currently selected dog row
                final DogType selectedDog = mSharedFenceDashboardControllerIntf.getDog(rowOfSelectedDog);
                final byte[] collarIdOfSelectedDog = selectedDog.getCollarId();
                String collarIdStringOfSelectedDog = new String(collarIdOfSelectedDog, "UTF-8");
                String baseUnitESNOfSelectedDog = "";
                int i;

                // optString returns an empty string for a missing key, so this stops at the first
                // object mapping the selected collar; if none does, the ESN stays empty and no row
                // can match.
                for (i = 0; i < jsonArray.length(); i++) {
                    JSONObject collarBaseUnitMappingJSONObject = jsonArray.getJSONObject(i);
                    baseUnitESNOfSelectedDog = collarBaseUnitMappingJSONObject.optString(collarIdStringOfSelectedDog);
                    if (baseUnitESNOfSelectedDog.length() > 0) { break; }
                }

                //Loop through all other dogs and get their collar IDs
                for(i = 0; i < mSharedFenceDashboardControllerIntf.numDogs(); i++){
                    if(i == rowOfSelectedDog) { continue; }
                    final DogType dogInfoOtherDog = mSharedFenceDashboardControllerIntf.getDog(i);
                    final byte[] collarIdBytesOtherDog = dogInfoOtherDog.getCollarId();
                    final String dogCollarIdStringOtherDog = new String(collarIdBytesOtherDog, "UTF-8");

                    //Loop through all JSON objects to get the base unit ESN for the current other Dog
                    for(int j = 0; j < jsonArray.length(); j++) {
                        JSONObject collarBaseUnitMappingJSONObject = jsonArray.getJSONObject(j);
                        String baseUnitESNOfOtherDog = collarBaseUnitMappingJSONObject.optString(dogCollarIdStringOtherDog);
                        //Compare the base unit ESNs between the two dogs; an unmapped dog has no base unit to share
                        if (baseUnitESNOfSelectedDog.length() > 0 && baseUnitESNOfSelectedDog.equals(baseUnitESNOfOtherDog)) {
                            rowPositionOfDogWithSameBaseUnit = i;
                            break;
                        }
                    }
                }
            } catch (JSONException | UnsupportedEncodingException e) {}
            Log.d("Finished", "Finished");
            return rowPositionOfDogWithSameBaseUnit;
        }

        /**
         * Re-enables the disabled view, if any.
         */
        public void resume() {
            if (mDisabledView != null) {
                mDisabledView.setEnabled(true);
                mDisabledView = null;
            }
        }

        @Override
        public int getItemCount() {
            // The row count comes straight from the controller, so the controller must exist
            // before this adapter is attached.
            return mSharedFenceDashboardControllerIntf.numDogs();
        }

        public void onBecameVisible() {
            // Read by the delayed tooltip runnable posted in onBindViewHolder.
            mIsVisible = true;
            if (getItemCount() > 0) {
                // update the first item if the view becomes visible so we only show the tool tip once
                notifyItemChanged(0);
            }
        }

        /**
         * Tooltip runnables that run after this see the flag cleared and skip the tip.
         */
        public void onBecameInvisible() {
            mIsVisible = false;
        }
        
        /**
         * Holds one row's views, bound by ButterKnife in the constructor, plus a
         * CompositeSubscription created for each holder.
         */
        public static class FenceDogItemViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.dog_image) ImageView mDogImage;
            @Bind(R.id.dogName) TextView mDogName;
            @Bind(R.id.root_item) CardView mCorrectionBtn;
            @Bind(R.id.battery_image) ImageView mBatteryImage;
            @Bind(R.id.sync_text) TextView mSyncText;

            public FenceDogItemViewHolder(View aItemView) {
                super(aItemView);
                ButterKnife.bind(this, aItemView);
                LayoutTransition aLayoutTransition = new LayoutTransition();
                aLayoutTransition.enableTransitionType(LayoutTransition.CHANGING);
            }

            public final CompositeSubscription mSubscription = new CompositeSubscription();
        }
    }
}
