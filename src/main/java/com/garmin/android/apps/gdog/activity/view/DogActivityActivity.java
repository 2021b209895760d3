/*
 * Screen for one dog's activity: it reads the dog id from its launch intent, hosts a StatsFragment
 * in the graph container, and wires a DogActivityViewModel that holds that fragment. The view
 * model reports the last sync time back through a listener, which updates a label on the main
 * thread. On each start it either triggers a refresh or, when a sync is already running, only
 * marks the view model as refreshing. On stop it closes the view model and finishes the activity,
 * so the screen does not stay behind once it is hidden.
 */
package com.garmin.android.apps.gdog.activity.view;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.ActionBar;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.activity.viewModel.DogActivityViewModel;
import com.garmin.android.apps.gdog.dashboard.DashboardUtils;
import com.garmin.android.apps.gdog.databinding.ActivityDogActivityBinding;
import com.garmin.android.apps.gdog.main.BaseActivity;
import com.garmin.android.apps.gdog.util.FragmentUtils;

import java.io.IOException;
import java.util.Date;

public class DogActivityActivity extends BaseActivity {
	// -------------------------------------------------------------------------
	private static final String DOG_ID_KEY = "dog_id";

	// -------------------------------------------------------------------------
	public static Intent createIntent(Context aContext, DbIdType aDogId) {
		Intent theIntent = new Intent(aContext, DogActivityActivity.class);
		// onCreate reads this extra with getParcelable, so the id must go in as a Parcelable under
		// the same key.
		theIntent.putExtra(DOG_ID_KEY, aDogId);
		return theIntent;
	}

	// -------------------------------------------------------------------------
	private ActivityDogActivityBinding mBinding;
	private DbIdType mDogId;
	private DogActivityViewModel mViewModel;

	// -------------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle theExtras = getIntent().getExtras();
		if (theExtras != null) {
			mDogId = theExtras.getParcelable(DOG_ID_KEY);
		}
		// Launching without createIntent, or with a null id, fails at once here instead of
		// building a screen with no dog.
		if (mDogId == null) {
			throw new IllegalStateException("Failed to get dog id");
		}

		// This call sets the content view and returns its generated binding in one step.
		mBinding = DataBindingUtil.setContentView(this, R.layout.activity_dog_activity);

		StatsFragment statFrag = StatsFragment.newInstance(mDogId);
		// The same StatsFragment instance goes to the view model and into the container, so the
		// view model refers to the fragment that is actually displayed.
		mViewModel = new DogActivityViewModel(mDogId, statFrag);
		mBinding.setViewModel(mViewModel);

		FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.graph_container, statFrag, false);

		// -- Manually set up the toolbar.
		this.setSupportActionBar(mBinding.toolbar);
		// getSupportActionBar only reflects the toolbar after setSupportActionBar has run, and it
		// can still be null, hence the check.
		ActionBar theActionBar = getSupportActionBar();

		if (theActionBar != null) {

			Drawable theDrawable = ContextCompat.getDrawable(this, R.drawable.vd_close);
			// The drawable is wrapped and mutated before tinting, so the white tint does not leak
			// into other users of the same drawable resource.
			Drawable theMutate = DrawableCompat.wrap(theDrawable).mutate();
			DrawableCompat.setTint(theMutate, ContextCompat.getColor(this, R.color.white));
			theActionBar.setHomeAsUpIndicator(theMutate);

			theActionBar.setDisplayHomeAsUpEnabled(true);
		}

		DogActivityActivityListener theListener = new DogActivityActivityListener();
		// The listener is attached last, after the binding exists, because its callback writes to
		// mBinding.
		mViewModel.setListener(theListener);
	}

	// -------------------------------------------------------------------------
	@Override
	protected void onStart() {
		super.onStart();

		// -- Check if sync is currently in progress (sync could have been started
		// -- and an upload could have come in)
		boolean isSyncing = mViewModel.isCurrentlySyncing();
		// If no sync is running, refresh() starts one. If a sync is already in progress, only the
		// refreshing flag is set, so a second refresh is not started on top of it.
		if (!isSyncing) {
			// -- Sync was not currently in progress so kick off the refresh now
			mViewModel.refresh();
		} else {
			// -- Just flip the refresh flag on view model.
			mViewModel.setRefreshing(true);
		}
	}

	// -------------------------------------------------------------------------
	@Override
	protected void onStop() {
		super.onStop();

		if (mViewModel != null) {
			try {
				mViewModel.close();
			} catch (IOException aE) {
				aE.printStackTrace();
			}
		}

		// finish runs on every stop, so leaving the screen ends the activity rather than keeping
		// it paused.
		finish();
	}

	// -------------------------------------------------------------------------
	private void updateSyncUI(final Date aLastSyncTime) {
		// runOnUiThread lets refreshSyncUI be called from any thread, since views may only be
		// changed on the main thread; when already on it, the runnable runs at once.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// -- Get a string for displaying the last sync time
				String lastSyncTimeStr = DashboardUtils.getSyncTimeString(DogActivityActivity.this, aLastSyncTime);

				// -- If a valid string was allocated, display it
				if (!lastSyncTimeStr.isEmpty()) {
					// For example, a time string "5 min ago" becomes the label "Last Sync: 5 min
					// ago"; an empty string leaves the previous text unchanged.
					String syncTimeLabel = "Last Sync: ";
					syncTimeLabel = syncTimeLabel.concat(lastSyncTimeStr);

					mBinding.lastSyncTime.setText(syncTimeLabel);
				}
			}
		});
	}

	// -------------------------------------------------------------------------
	public class DogActivityActivityListener {
		/**
		 * An inner, non-static class is used so it can reach updateSyncUI; it therefore keeps a
		 * reference to the activity.
		 */
		public void refreshSyncUI(Date aLastSyncTime) {
			updateSyncUI(aLastSyncTime);
		}
	}
}
