/*
 * Shows one graph of a given GraphType for a dog, starting at a date, and must live inside a
 * StatsFragment, whose view model it takes on attach. The dog id, the graph type ordinal and the
 * start date travel through the arguments. The graph view model is only built after the native
 * view's first global layout. It then watches four details-request properties and opens the
 * matching event dialog with the request's dog id and date range. When the view is destroyed it
 * removes the layout listener, closes the native view and destroys the view model.
 */
package com.garmin.android.apps.gdog.activity.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.GraphType;
import com.garmin.android.apps.gdog.activity.barkingEventsWizard.view.BarkEventsActivityDialog;
import com.garmin.android.apps.gdog.activity.containmentEventsWizard.view.ContainmentEventsActivityDialog;
import com.garmin.android.apps.gdog.activity.katEventsWizard.view.KatEventsActivityDialog;
import com.garmin.android.apps.gdog.activity.sessionsEventsWizard.view.SessionsEventsActivityDialog;
import com.garmin.android.apps.gdog.activity.viewModel.GraphViewModel;
import com.garmin.android.apps.gdog.activity.viewModel.StatsViewModel;
import com.garmin.android.apps.gdog.databinding.FragmentActivityGraphBinding;

import java.io.IOException;
import java.util.Date;
import java.util.Objects;

import org.joda.time.DateTime;

/**
 * A Fragment class to display the Graph corresponding to the {@link GraphType} in the co-relating
 * start date {@link DateTime} in the UI of the Stats page. This Fragment must be hosted by the
 * {@link StatsFragment}.
 *
 * @see Fragment
 * @see GraphViewModel
 */
public class GraphFragment extends Fragment {
	// -------------------------------------------------------------------------
	private static final String TAG = GraphFragment.class.getSimpleName();

	// -------------------------------------------------------------------------
	private static final String GRAPH_TYPE_KEY = "graph_type";
	private static final String START_DATE_KEY = "start_date";
    /**
     * Keys are scoped to this fragment's own arguments Bundle, so they only need to be unique
     * here.
     */
    private static final String DOG_ID_KEY = "dog id";

    // -------------------------------------------------------------------------
	public static GraphFragment newInstance(
			GraphType aGraphType,
			DbIdType aDogId,
			DateTime aStartDate) {
		// Graph type and start date are checked when the fragment is created; the dog id is only
		// checked later, in onCreateView.
		Objects.requireNonNull(aGraphType, "Graph type null");
		Objects.requireNonNull(aStartDate, "Null start date for Graph type " + aGraphType);

		GraphFragment theFragment = new GraphFragment();

		Bundle theArgs = new Bundle();
		theArgs.putParcelable(DOG_ID_KEY, aDogId);
		// Only the ordinal is stored and onCreateView maps it back with values()[ordinal]. For
		// example, 2 becomes the third constant, so reordering GraphType changes what saved
		// arguments mean.
		theArgs.putInt(GRAPH_TYPE_KEY, aGraphType.ordinal());
		// Stored as a java.util.Date; new DateTime(Date) in onCreateView keeps the instant but
		// uses the default time zone.
		theArgs.putSerializable(START_DATE_KEY, aStartDate.toDate());

		theFragment.setArguments(theArgs);

		return theFragment;
	}

	// -------------------------------------------------------------------------
	private FragmentActivityGraphBinding mBinding;
    private DbIdType mDogId;
	private GraphType mGraphType;
	private DateTime mStartDate;
	private GraphViewModel mViewModel;
	/**
	 * Set in onAttach, which runs before onCreateView, so it is ready when the layout listener
	 * builds the view model.
	 */
	private StatsViewModel mParentViewModel;

	// -------------------------------------------------------------------------
	private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

	// -------------------------------------------------------------------------
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mBinding = FragmentActivityGraphBinding.inflate(inflater, container, false);

		Date theStartDate = null;

		Bundle theArguments = getArguments();
		if (theArguments != null) {
            mDogId = theArguments.getParcelable(DOG_ID_KEY);
			mGraphType = GraphType.values()[theArguments.getInt(GRAPH_TYPE_KEY)];
			theStartDate = (Date)theArguments.getSerializable(START_DATE_KEY);
		}

        Objects.requireNonNull(mDogId, "Could not get dog id");
		Objects.requireNonNull(theStartDate, "Could not get start date");

		// The rebuilt DateTime is passed to GraphViewModel when the first layout happens.
		mStartDate = new DateTime(theStartDate);

		mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener removes itself first, so the view model is built only once;
				// otherwise every later layout pass would create another GraphViewModel.
				mBinding.nativeView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

				// Building the view model here means mViewModel stays null until the first layout,
				// which is why getStartDate and onDestroyView check it for null.
				mViewModel = new GraphViewModel(
                        getContext(),
						mGraphType,
						mParentViewModel,
                        mDogId,
						mStartDate,
						mBinding.nativeView);

				mBinding.setViewModel(mViewModel);

				// The callback receives a property id on each change; ids other than the four
				// handled are ignored.
				mViewModel.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
					@Override
					public void onPropertyChanged(
							Observable aObservable,
							int aProperty) {
						// -- Generated data binding ids of the bark, kat, sessions and containment details requests
						if (aProperty == 5) {
							onBarkDetailsRequestChanged();
						} else if (aProperty == 58) {
							onKatDetailsRequestChanged();
						} else if (aProperty == 82) {
							onSessionsDetailsRequestChanged();
						} else if (aProperty == 11) {
							onContainmentDetailsRequestChanged();
						}
					}
				});
			}
		};

		mBinding.nativeView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

		return mBinding.getRoot();
	}

	// -------------------------------------------------------------------------
	private void onBarkDetailsRequestChanged() {
		GraphViewModel.DetailsDialogRequest theDetailsRequest = mViewModel.getBarkDetailsRequest();
		// A null request means nothing to show, so no dialog opens. A non-null request opens one
		// each time the property change is reported.
		if (theDetailsRequest != null) {
			// -- there is a request. Open the corresponding page
			Intent theIntent = BarkEventsActivityDialog.createIntent(
					getContext(),
					theDetailsRequest.mDogId,
					theDetailsRequest.mStartDate,
					theDetailsRequest.mEndDate);

			// The dialog is launched with startActivity, without waiting for a result.
			startActivity(theIntent);
		}
	}

	// -------------------------------------------------------------------------
	private void onContainmentDetailsRequestChanged() {
		GraphViewModel.DetailsDialogRequest theDetailsRequest = mViewModel.getContainmentDetailsRequest();
		if (theDetailsRequest != null) {
			// -- there is a request. Open the corresponding page
			Intent theIntent = ContainmentEventsActivityDialog.createIntent(
					getContext(),
					theDetailsRequest.mDogId,
					theDetailsRequest.mStartDate,
					theDetailsRequest.mEndDate);

			startActivity(theIntent);
		}
	}

	// -------------------------------------------------------------------------
	private void onKatDetailsRequestChanged() {
		GraphViewModel.DetailsDialogRequest theDetailsRequest = mViewModel.getKatDetailsRequest();
		if (theDetailsRequest != null) {
			// -- there is a request. Open the corresponding page
			Intent theIntent = KatEventsActivityDialog.createIntent(
					getContext(),
					theDetailsRequest.mDogId,
					theDetailsRequest.mStartDate,
					theDetailsRequest.mEndDate);

			startActivity(theIntent);
		}
	}

	// -------------------------------------------------------------------------
	private void onSessionsDetailsRequestChanged() {
		GraphViewModel.DetailsDialogRequest theDetailsRequest = mViewModel.getSessionsDetailsRequest();
		if (theDetailsRequest != null) {
			// -- there is a request. Open the corresponding page
			Intent theIntent = SessionsEventsActivityDialog.createIntent(
					getContext(),
					theDetailsRequest.mDogId,
					theDetailsRequest.mStartDate,
					theDetailsRequest.mEndDate);

			startActivity(theIntent);
		}
	}

	// -------------------------------------------------------------------------
	@Override
	public void onAttach(Context context) {
		// Both attach overloads run the parent lookup, so mParentViewModel is set whichever
		// overload the framework calls.
		super.onAttach(context);

		createParentViewModel();
	}

	// -------------------------------------------------------------------------
	@Override
	public void onAttach(Activity aActivity) {
		super.onAttach(aActivity);

		createParentViewModel();
	}

	// -------------------------------------------------------------------------
	private void createParentViewModel() {
		// -- Get the view model of the parent fragment
		Fragment theParentFragment = getParentFragment();
		// instanceof is also false for a null parent, so adding this fragment directly to an
		// activity throws here.
		if (!(theParentFragment instanceof StatsFragment)) {
			throw new IllegalStateException("Graph Fragment only works in StatsFragment");
		}

		// The StatsFragment view model is shared with the graph view model created later in
		// onGlobalLayout.
		mParentViewModel = ((StatsFragment)theParentFragment).getViewModel();
	}

	// -------------------------------------------------------------------------
	public DateTime getStartDate() {
		// Returns null before the first layout has built the view model.
		return mViewModel != null ? mViewModel.getStartDate() : null;
	}

	// -------------------------------------------------------------------------
	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Also covers the case where the view is destroyed before the first layout and the
		// listener is still registered.
		mBinding.nativeView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
		mOnGlobalLayoutListener = null;

		try {
			// A close failure is ignored so that teardown still reaches the view model's destroy.
			mBinding.nativeView.close();
		} catch (IOException e) {
			// ignore
		}

		if (mViewModel != null) {
			mViewModel.destroy();
		}
	}

	// -------------------------------------------------------------------------
	@Override
	public String toString() {
		// identityHashCode tells apart fragments that have the same graph type and date.
		return "GraphFragment{" +
				"id=" + System.identityHashCode(this) +
				", mGraphType=" + mGraphType +
				", mStartDate=" + mStartDate +
				'}';
	}
}
