package com.garmin.android.apps.gdog.activity.katEventsWizard.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dgreenhalgh.android.simpleitemdecoration.linear.DividerItemDecoration;
import com.garmin.android.apps.gdog.KeepAwayTagEventDetails;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.activity.katEventsWizard.model.KatEventViewModel;
import com.garmin.android.apps.gdog.activity.katEventsWizard.model.KatEventsPage;
import com.garmin.android.apps.gdog.binding.DataBoundViewHolder;
import com.garmin.android.apps.gdog.databinding.KatEventsPageBinding;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

/**
 * Dialog showing the times and details of Keep Away Tag Events (shocks, tones, vibrations)
 * that occurred within a given time interval.
 */
public class KatEventsWizardFragment extends WizardPageFragmentBase {
    /**
     * Fragment binding
     */
    private KatEventsPageBinding mBinding;

    /**
     * Page view model
     */
    private KatEventsPage mPage;

    /**
     * Creates a new instance of this fragment for the desired key id
     *
     * @param aKey Page key
     * @return Fresh fragment
     */
    public static Fragment newInstance(String aKey) {
        // The page key travels in the arguments under "key", so the fragment can be recreated with
        // it.
        Bundle theArgs = new Bundle();
        theArgs.putString("key", aKey);

        KatEventsWizardFragment theFragment = new KatEventsWizardFragment();
        theFragment.setArguments(theArgs);

        return theFragment;
    }

    /**
     * Adapter for handling events
     */
    private static class KatEventsAdapter extends RecyclerView.Adapter<DataBoundViewHolder> {
        /**
         * What to show
         */
        private final KatEventsPage mViewModel;

        /**
         * Constructor
         *
         * @param aViewModel The model to show
         */
        public KatEventsAdapter(KatEventsPage aViewModel) {
            this.mViewModel = aViewModel;
        }

        @Override
        public DataBoundViewHolder onCreateViewHolder(ViewGroup aParent, int aViewType) {
            return DataBoundViewHolder.create(LayoutInflater.from(aParent.getContext()),
                    aParent, aViewType);
        }

        @Override
        public void onBindViewHolder(DataBoundViewHolder aViewHolder, int aPosition) {
            // A fresh KatEventViewModel is built on every bind, so it picks up the 24-hour setting
            // current at that moment.
            if (aViewHolder != null) {
                KeepAwayTagEventDetails theEvent = mViewModel.getEvent(aPosition);
                KatEventViewModel theViewModel = new KatEventViewModel(mViewModel.getContext(), theEvent);
                // Generated data binding variable id for the item's view model
                aViewHolder.bindTo(96, theViewModel);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The layout id doubles as the view type, and onCreateViewHolder passes it to
            // DataBoundViewHolder.create as the layout to inflate. Every row uses this one layout.
            return R.layout.kat_event_item;
        }

        @Override
        public int getItemCount() {
            return mViewModel.getEventCount();
        }
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        mBinding = KatEventsPageBinding.inflate(aInflater, aContainer, false);

        // The page must be a KatEventsPage, because the binding and the adapter read its header
        // and events.
        mPage = (KatEventsPage) getPage();
        mBinding.setModel(mPage);

        // This runs only after mPage is set, since the adapter is built from it.
        setupRecyclerView();

        return mBinding.getRoot();
    }

    /**
     * Sets up the RV
     */
    private void setupRecyclerView() {
        RecyclerView theEventList = mBinding.barkEventList;
        LinearLayoutManager theLayoutManager = new LinearLayoutManager(getContext());
        theEventList.setLayoutManager(theLayoutManager);

        //Adding a divider using SimpleItemDecoration library
        DividerItemDecoration theItemDecoration = new DividerItemDecoration(ContextCompat.getDrawable(getContext(), R.drawable.line_divider));
        theEventList.addItemDecoration(theItemDecoration);

        // The adapter reads counts and events from the page on demand and holds no copy of them.
        KatEventsAdapter theAdapter = new KatEventsAdapter(mPage);
        theEventList.setAdapter(theAdapter);
    }
}
