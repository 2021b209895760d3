/*
 * Shows the sessions-and-events page of a wizard dialog as a vertical RecyclerView list. The page
 * returned by getPage() is bound to the inflated layout and also handed to the adapter, so the
 * list and the rest of the layout read the same model. The page exposes one flat run of positions,
 * where some positions are session headers and the rest are events. For each position the adapter
 * asks the page which kind it is, uses the matching item layout as the view type, and builds a
 * fresh row view model to bind into the holder.
 */
package com.garmin.android.apps.gdog.activity.sessionsEventsWizard.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dgreenhalgh.android.simpleitemdecoration.linear.DividerItemDecoration;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.TrainingEventDetails;
import com.garmin.android.apps.gdog.TrainingSessionDetails;
import com.garmin.android.apps.gdog.activity.sessionsEventsWizard.model.SessionEventViewModel;
import com.garmin.android.apps.gdog.activity.sessionsEventsWizard.model.SessionHeaderViewModel;
import com.garmin.android.apps.gdog.activity.sessionsEventsWizard.model.SessionsEventsPage;
import com.garmin.android.apps.gdog.binding.DataBoundViewHolder;
import com.garmin.android.apps.gdog.databinding.SessionsEventsPageBinding;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

/**
 * The Fragment for the Sessions Events Page which fills up the recycler view with Sessions and known events per session in the
 * {@link SessionsEventsWizardRoot}.
 *
 * @see WizardPageFragmentBase
 */
public class SessionsEventsWizardFragment extends WizardPageFragmentBase {

	// -------------------------------------------------------------------------
    /**
     * Creates a new instance for the Sessions Events dialog
     *
     * @param aKey key of page
     * @return new instance of SessionsEventsWizardFragment
     */
    public static Fragment newInstance(String aKey) {
        // The page key is kept in the arguments Bundle because the framework restores arguments
        // when it re-creates a fragment, but it does not keep constructor state.
        Bundle theArgs = new Bundle();
        theArgs.putString("key", aKey);

        SessionsEventsWizardFragment theFragment = new SessionsEventsWizardFragment();
        theFragment.setArguments(theArgs);

        return theFragment;
    }

	// -------------------------------------------------------------------------
	private SessionsEventsPage mPage;
	private SessionsEventsPageBinding mBinding;

	// -------------------------------------------------------------------------
	@Override
	public View onCreateView(
			LayoutInflater aInflater,
			ViewGroup aContainer,
			Bundle aSavedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned root itself;
		// attaching it here too would add the view twice.
		mBinding = SessionsEventsPageBinding.inflate(aInflater, aContainer, false);
		// getPage() must return a SessionsEventsPage for this page; any other page type fails here
		// with a ClassCastException during view creation.
		mPage = (SessionsEventsPage)getPage();

		mBinding.setModel(mPage);

		// This must run after mPage is assigned, because the adapter keeps the page it is given
		// and reads every row from it.
		setupRecyclerView();

		return mBinding.getRoot();
	}

	// -------------------------------------------------------------------------
	private void setupRecyclerView() {
		RecyclerView theEventList = mBinding.sessionsEventList;
		LinearLayoutManager theLayoutManager = new LinearLayoutManager(getContext());
		theEventList.setLayoutManager(theLayoutManager);

		// The divider drawable is drawn between adjacent rows, whether they are headers or events.
		DividerItemDecoration theItemDecoration = new DividerItemDecoration(ContextCompat.getDrawable(getContext(), R.drawable.line_divider));
		theEventList.addItemDecoration(theItemDecoration);
		SessionsEventsAdapter theAdapter = new SessionsEventsAdapter(mPage);
		theEventList.setAdapter(theAdapter);
	}

	// -------------------------------------------------------------------------
	private static class SessionsEventsAdapter extends RecyclerView.Adapter<DataBoundViewHolder> {
		// -------------------------------------------------------------------------
		private final SessionsEventsPage mViewModel;

		// -------------------------------------------------------------------------
		public SessionsEventsAdapter(SessionsEventsPage aViewModel) {
			mViewModel = aViewModel;
		}

		// -------------------------------------------------------------------------
		@Override
		public DataBoundViewHolder onCreateViewHolder(ViewGroup aParent, int aViewType) {
			// The view type is a layout resource id (see getItemViewType), so it can be passed
			// straight through as the layout to inflate. RecyclerView only reuses a holder for a
			// row of the same type, so a header holder never receives an event row.
			return DataBoundViewHolder.create(LayoutInflater.from(aParent.getContext()), aParent, aViewType);
		}

		// -------------------------------------------------------------------------
		@Override
		public void onBindViewHolder(DataBoundViewHolder aViewHolder, int aPosition) {
			// A null holder is skipped and nothing is bound.
			if (aViewHolder != null) {
				// -- 96 is the generated data binding variable id for the item model
				if (mViewModel.isHeaderAt(aPosition)) {
					// A header row needs both the session and its running session number from the
					// page for the same position.
					TrainingSessionDetails theSession = mViewModel.getSession(aPosition);
					int theSessionNumber = mViewModel.getSessionNumberAt(aPosition);
					SessionHeaderViewModel theViewModel = new SessionHeaderViewModel(mViewModel.getContext(), theSession, theSessionNumber);
					aViewHolder.bindTo(96, theViewModel);
				} else {
					// Event rows carry no session number; only the event at that position is
					// wrapped.
					TrainingEventDetails theEvent = mViewModel.getEvent(aPosition);
					SessionEventViewModel theViewModel = new SessionEventViewModel(mViewModel.getContext(), theEvent);
					aViewHolder.bindTo(96, theViewModel);
				}
			}
		}

		// -------------------------------------------------------------------------
		@Override
		public int getItemViewType(int position) {
			// Layout ids serve directly as view types, so no separate mapping is needed. For
			// example, a header at position 0 yields session_header_item, and onCreateViewHolder
			// inflates exactly that layout.
			return mViewModel.isHeaderAt(position) ? R.layout.session_header_item : R.layout.session_event_item;
		}

		// -------------------------------------------------------------------------
		@Override
		public int getItemCount() {
			// Every position below this count goes to isHeaderAt and then to getSession or
			// getEvent, so the page must be able to answer for each one of them.
			return mViewModel.getEventCount();
		}
	}
}
