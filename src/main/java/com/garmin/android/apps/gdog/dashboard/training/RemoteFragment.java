/*
 * Shows a scrolling list of dogs taken from a shared training dashboard controller and starts
 * remote training for the tapped dog. onCreateView binds the layout, creates the controller with a
 * RefreshableInterface callback, then builds the adapter, which reads each row's data and the item
 * count from the controller by position. Tapping a row disables it, writes the dog's avatar bytes
 * to a temporary file, clears the images on a MutableDogType and starts ActiveTrainingActivity
 * with the file path. onResume re-enables that row and redraws the list, and refresh requests from
 * the controller redraw it on the UI thread.
 */
package com.garmin.android.apps.gdog.dashboard.training;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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
import com.garmin.android.apps.gdog.SharedActiveTrainingDashboardControllerIntf;
import com.garmin.android.apps.gdog.dashboard.DashboardUtils;
import com.garmin.android.apps.gdog.profile.setupProfileWizard.model.MutableDogType;
import com.garmin.android.apps.gdog.training.ActiveTrainingActivity;
import com.garmin.android.lib.base.AsyncTaskHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * A fragment listing the dogs available for remote training.
 */
public class RemoteFragment extends Fragment {
    /**
     * Created anew in each onCreateView and handed to the adapter; its listener is cleared in
     * onDestroyView.
     */
    private SharedActiveTrainingDashboardControllerIntf mController;
    private RemoteDogAdapter mAdapter;

    @Bind (R.id.remote_dog_list)
    RecyclerView mDogList;

    public static Fragment newInstance() {
        return new RemoteFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View theView = inflater.inflate(R.layout.fragment_remote, container, false);
        // Binding has to come before setUpRecyclerView, which uses mDogList.
        ButterKnife.bind(this, theView);

        RefreshableIntf theRefreshableInterface = new RefreshableInterface();
        // Until setUpRecyclerView assigns mAdapter, a refresh from the controller finds it null
        // and does nothing.
        mController = SharedActiveTrainingDashboardControllerIntf.create(theRefreshableInterface);

        setUpRecyclerView();

        return theView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Clears the controller's listener once the view is gone, after ButterKnife has set
        // mDogList to null.
        mController.setListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mAdapter is set by setUpRecyclerView; once set, the card disabled by the last tap is
        // re-enabled and every row is rebound.
        if (null != mAdapter) {
            mAdapter.resume();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requires mController to be set and mDogList bound, as onCreateView ensures; the adapter
     * keeps the controller reference it is given here.
     */
    public void setUpRecyclerView() {
        LinearLayoutManager theLayoutManager = new LinearLayoutManager(getContext());
        mDogList.setLayoutManager(theLayoutManager);

        mAdapter = new RemoteDogAdapter(getContext(), mController);

        mDogList.setAdapter(mAdapter);
    }

    static class RemoteDogAdapter extends RecyclerView.Adapter<RemoteDogAdapter.RemoteDogItemViewHolder> {

        private final Context mContext;
        private SharedActiveTrainingDashboardControllerIntf mController;
        /**
         * Only the most recently tapped card is remembered here, and resume clears it.
         */
        private View mDisabledView;

        public RemoteDogAdapter(Context aContext, SharedActiveTrainingDashboardControllerIntf aController) {
            mContext = aContext;
            mController = aController;
        }

        @Override
        public RemoteDogItemViewHolder onCreateViewHolder(ViewGroup aParent, int aViewType) {
            View theView = LayoutInflater.from(aParent.getContext()).inflate(R.layout.remote_dog_item, aParent, false);
            return new RemoteDogItemViewHolder(theView);
        }

        @Override
        public void onBindViewHolder(final RemoteDogItemViewHolder aHolder, int aPosition) {
            // Both the dog and its id are read for this position at bind time and captured by the
            // click listener below.
            final DogType theData = mController.getDog(aPosition);
            aHolder.mDogName.setText(theData.getName());
            final DbIdType theDogId = mController.dogId(aPosition);

            Glide.with(mContext)
                    .load(theData.getAvatarImage())
                    .error(R.drawable.avatar_dog_circle)
                    .into(aHolder.mDogImage);

            // A null level hides the icon with INVISIBLE, which keeps its space in the row; both
            // branches set visibility because a recycled holder keeps whatever the previous dog
            // left.
            Byte theBatteryLevel = theData.getBatteryLevel();
            if (theBatteryLevel != null) {
                aHolder.mBatteryImage.setVisibility(View.VISIBLE);

                Glide.with(mContext)
                        .load(DashboardUtils.getBatteryImage(theBatteryLevel))
                        .into(aHolder.mBatteryImage);
            } else {
                aHolder.mBatteryImage.setVisibility(View.INVISIBLE);
            }

            // Each bind replaces the listener, so a recycled holder launches for its current dog.
            aHolder.mTrainBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling at once blocks repeat taps from starting the activity twice;
                    // resume turns the card back on.
                    v.setEnabled(false);
                    mDisabledView = v;

                    MutableDogType theMutableDogType = new MutableDogType(theData);
                    // getExternalFilesDir can return null when external storage is unavailable,
                    // and File.createTempFile then falls back to the system temporary directory.
                    File theDirectory = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

                    File theAvatarFile = null;
                    FileOutputStream theFileOutputStream = null;

                    try {
                        if (theMutableDogType.getAvatarImage() != null) {
                            // A random UUID prefix keeps names apart; the suffix has no dot, so
                            // names end in bin rather than .bin.
                            String theUUID = UUID.randomUUID().toString();
                            theAvatarFile = File.createTempFile(theUUID, "bin", theDirectory);

                            theFileOutputStream = new FileOutputStream(theAvatarFile);
                            theFileOutputStream.write(theMutableDogType.getAvatarImage());
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs on success and failure alike, so the stream is closed whenever it
                        // was opened.
                        if (theFileOutputStream != null) {
                            try {
                                theFileOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Images are cleared on theMutableDogType, not on theData, and the avatar then
                    // reaches the activity only as a file path, or null if there is no avatar or
                    // it could not be written.
                    theMutableDogType.setCoverImage(null);
                    theMutableDogType.setAvatarImage(null);
                    String theAvatarFileName = null;
                    if (theAvatarFile != null) {
                        theAvatarFileName = theAvatarFile.getAbsolutePath();
                    }
                    Intent theIntent = ActiveTrainingActivity.createIntent(mContext, theMutableDogType, theDogId, theAvatarFileName);

                    // A scene transition needs an Activity; any other Context starts the activity
                    // without animation.
                    if (mContext instanceof Activity) {
                        Activity theActivity = (Activity) mContext;

                        // Window.setExitTransition exists only from API 21, so older devices skip
                        // it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // Disable the exit transition.
                            theActivity.getWindow().setExitTransition(null);
                        }

                        // The dog image in this row is the shared element, matched by the
                        // transition name in R.string.avatar_transition.
                        ActivityOptionsCompat theOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(theActivity, aHolder.mDogImage, mContext.getString(R.string.avatar_transition));
                        ActivityCompat.startActivity(theActivity, theIntent, theOptions.toBundle());
                    } else {
                        mContext.startActivity(theIntent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count comes straight from the controller, so a change in the number of dogs
            // shows only after notifyDataSetChanged.
            return mController.numDogs();
        }

        /**
         * Resume was called; we can now re-enable any views that might have been disabled.
         */
        public void resume() {
            // Null when nothing has been tapped since the last resume; clearing it stops the view
            // being held once re-enabled.
            if (null != mDisabledView) {
                mDisabledView.setEnabled(true);
                mDisabledView = null;
            }
        }

        public static class RemoteDogItemViewHolder extends RecyclerView.ViewHolder {

            @Bind (R.id.dog_image)
            ImageView mDogImage;

            @Bind (R.id.dogName)
            TextView mDogName;

            @Bind (R.id.root_item)
            CardView mTrainBtn;

            @Bind (R.id.battery_image)
            ImageView mBatteryImage;

            public RemoteDogItemViewHolder(View aItemView) {
                super(aItemView);
                // Fills the four fields from the inflated row; every bound id must be present in
                // remote_dog_item.
                ButterKnife.bind(this, aItemView);
            }
        }

    }

    /**
     * Needed to satisfy the interface from SharedActiveTrainingDashboardControllerIntf, so that we can trigger notifyDataSetChanged
     * on the adapter when the controller asks for a refresh.
     */
    private class RefreshableInterface extends RefreshableIntf {
        @Override
        public void refresh() {
            // RecyclerView adapters must be notified on the main thread, so the call is posted
            // there; if mAdapter is still null the request is dropped.
            if (mAdapter != null) {
                AsyncTaskHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
