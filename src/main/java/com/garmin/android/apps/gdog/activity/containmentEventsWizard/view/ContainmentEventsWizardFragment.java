/*
 * Fragment that shows the containment events page as a list. newInstance stores the page key in
 * the arguments; onCreateView inflates the data-bound layout, fetches the page, sets it as the
 * layout's model and then wires a RecyclerView whose adapter reads events by index from that page.
 * Each bound row gets a new ContainmentEventViewModel wrapping one event, which turns it into a
 * time string, correction flags and a colour for the row layout.
 */
package com.garmin.android.apps.gdog.activity.containmentEventsWizard.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dgreenhalgh.android.simpleitemdecoration.linear.DividerItemDecoration;
import com.garmin.android.apps.gdog.ContainmentEventDetails;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.activity.containmentEventsWizard.model.ContainmentEventViewModel;
import com.garmin.android.apps.gdog.activity.containmentEventsWizard.model.ContainmentEventsPage;
import com.garmin.android.apps.gdog.binding.DataBoundViewHolder;
import com.garmin.android.apps.gdog.databinding.ContainmentEventsPageBinding;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

public class ContainmentEventsWizardFragment extends WizardPageFragmentBase
{
    ///////////////////////////////////////////////////////////////////////
    // Data Members
    ///////////////////////////////////////////////////////////////////////

    private ContainmentEventsPage mPage;
    private ContainmentEventsPageBinding mBinding;

    ///////////////////////////////////////////////////////////////////////
    // Public Static Methods
    ///////////////////////////////////////////////////////////////////////

    /**
     * Create a new instance of this fragment
     *
     * @param aPageKey The key for this page
     * @return The fragment to show
     */
    public static Fragment newInstance(String aPageKey)
    {
        // Create the arguments
        Bundle theArgs = new Bundle();
        // The argument name "key" is the one the wizard base class is expected to read back when
        // resolving getPage.
        theArgs.putString("key", aPageKey);

        // Create the fragment
        ContainmentEventsWizardFragment theFragment = new ContainmentEventsWizardFragment();
        theFragment.setArguments(theArgs);
        return theFragment;
    }


    ////////////////////////////////////////////////////////////////////////////
    // Lifecycle
    ////////////////////////////////////////////////////////////////////////////

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState)
    {
        // Inflated without attaching to the container; the view is attached when it is returned
        // from onCreateView.
        mBinding = ContainmentEventsPageBinding.inflate(aInflater, aContainer, false);

        // The cast throws ClassCastException if the key resolves to any other page type; mPage
        // must be set before setupRecyclerView, which hands it to the adapter.
        mPage = (ContainmentEventsPage) getPage();
        mBinding.setModel(mPage);

        setupRecyclerView();

        return mBinding.getRoot();
    }

    /////////////////////////////////////////////////////////////////
    // Recycler handling
    /////////////////////////////////////////////////////////////////

    private void setupRecyclerView()
    {
        RecyclerView theEventList = mBinding.containmentEventList;
        LinearLayoutManager theLayoutManager = new LinearLayoutManager(getContext());
        theEventList.setLayoutManager(theLayoutManager);

        // add divider
        DividerItemDecoration theItemDecoration = new DividerItemDecoration(ContextCompat.getDrawable(getContext(), R.drawable.line_divider));
        theEventList.addItemDecoration(theItemDecoration);

        // set data adapter
        ContainmentEventsAdapter theAdapter = new ContainmentEventsAdapter(mPage);
        theEventList.setAdapter(theAdapter);
    }

    private static class ContainmentEventsAdapter extends RecyclerView.Adapter<DataBoundViewHolder>
    {
        private final ContainmentEventsPage mViewModel;

        public ContainmentEventsAdapter(ContainmentEventsPage aViewModel)
        {
            mViewModel = aViewModel;
        }

        @Override
        public DataBoundViewHolder onCreateViewHolder(ViewGroup aParent, int aViewType)
        {
            // The view type is the row's layout resource id, so it tells
            // DataBoundViewHolder.create which layout to inflate.
            return DataBoundViewHolder.create(LayoutInflater.from(aParent.getContext()), aParent, aViewType);
        }

        @Override
        public void onBindViewHolder(DataBoundViewHolder aViewHolder, int aPosition)
        {
            if (aViewHolder != null)
            {
                // bind the containment event to the view holder
                ContainmentEventDetails theEvent = mViewModel.getEvent(aPosition);
                // A new view model is made on every bind, so a recycled holder never keeps the
                // previous row's event.
                ContainmentEventViewModel theViewModel = new ContainmentEventViewModel(mViewModel.getContext(), theEvent);

                // 96 is the generated binding variable id for the item's view model
                aViewHolder.bindTo(96, theViewModel);
            }
        }

        @Override
        public int getItemViewType(int position)
        {
            // One layout for every row; this id is also the view type passed to
            // onCreateViewHolder.
            return R.layout.containment_event_item;
        }

        @Override
        public int getItemCount()
        {
            // The count comes from the page on each call, so the list shows one row per event,
            // including the copies made for same-minute events.
            return mViewModel.getEventCount();
        }
    }
}
