/*
 * Shows the wizard's barking-events page. The view inflates a data-bound layout, binds the
 * BarkingEventsPage as its model, and fills a RecyclerView with one row per event. The adapter
 * asks the page for its event count and for events by position. It wraps each event in a new
 * BarkEventViewModel at bind time, so row models are rebuilt on every bind.
 */
package com.garmin.android.apps.gdog.activity.barkingEventsWizard.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dgreenhalgh.android.simpleitemdecoration.linear.DividerItemDecoration;
import com.garmin.android.apps.gdog.BarkEventDetails;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.activity.barkingEventsWizard.model.BarkEventViewModel;
import com.garmin.android.apps.gdog.activity.barkingEventsWizard.model.BarkingEventsPage;
import com.garmin.android.apps.gdog.binding.DataBoundViewHolder;
import com.garmin.android.apps.gdog.databinding.BarkingEventsPageBinding;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

public class BarkingEventsWizardFragment extends WizardPageFragmentBase {

     //region Static Factory Methods

     public static Fragment newInstance(final String aKey) {
          Bundle args = new Bundle();
          // The page key is stored in the fragment arguments under "key", so it survives fragment
          // recreation.
          args.putString("key", aKey);

          BarkingEventsWizardFragment wizardFragment = new BarkingEventsWizardFragment();
          wizardFragment.setArguments(args);

          return wizardFragment;
     }

     //endregion //Static Factory Methods

     //region Private Member Variables

     private BarkingEventsPageBinding mBinding;
     private BarkingEventsPage        mPage;

     //endregion //Private Member Variables

     @Override
     public View onCreateView(
             final LayoutInflater aInflater,
             final ViewGroup aContainer,
             final Bundle aSavedInstanceState) {

          mBinding = BarkingEventsPageBinding.inflate(aInflater, aContainer,false);
          // The cast relies on this fragment's page being a BarkingEventsPage, as
          // BarkingEventsPage.createFragment arranges.
          mPage = (BarkingEventsPage)getPage();

          mBinding.setModel(mPage);

          // This must run after mPage is set because the adapter is built from it; a null page
          // would fail once the list asks for its item count.
          setupRecyclerView();

          return mBinding.getRoot();
     }

     private void setupRecyclerView()
     {
          RecyclerView theEventList = mBinding.barkEventList;
          LinearLayoutManager theLayoutManager = new LinearLayoutManager(getContext());
          theEventList.setLayoutManager(theLayoutManager);

          DividerItemDecoration theItemDecoration = new DividerItemDecoration(
                  ContextCompat.getDrawable(getContext(), R.drawable.line_divider)
          );
          theEventList.addItemDecoration(theItemDecoration);

          BarkEventsAdapter theAdapter = new BarkEventsAdapter(mPage);
          theEventList.setAdapter(theAdapter);
     }

     private static class BarkEventsAdapter extends RecyclerView.Adapter<DataBoundViewHolder> {

          private final BarkingEventsPage mViewModel;

          public BarkEventsAdapter(
                  final BarkingEventsPage aViewModel) {
               mViewModel = aViewModel;
          }

          @Override
          public DataBoundViewHolder onCreateViewHolder(
                  final ViewGroup aParent,
                  final int aViewType) {
               // aViewType is the layout resource id returned by getItemViewType, so every row
               // inflates bark_event_item.
               return DataBoundViewHolder.create(LayoutInflater.from(aParent.getContext()), aParent, aViewType);
          }

          @Override
          public void onBindViewHolder(
                  final DataBoundViewHolder aViewHolder,
                  final int aPosition) {

               if (aViewHolder != null) {
                    // A fresh view model is made on each bind using the page's context, so its
                    // 12/24-hour time pattern follows the device setting at bind time.
                    final BarkEventDetails theEvent = mViewModel.getEvent(aPosition);
                    final BarkEventViewModel theViewModel = new BarkEventViewModel(mViewModel.getContext(), theEvent);
                    // data binding variable id of the item layout
                    aViewHolder.bindTo(96, theViewModel);
               }
          }

          @Override
          public int getItemViewType(final int position) {
               return R.layout.bark_event_item;
          }

          @Override
          public int getItemCount() {
               // The row count follows the page's event list, which already holds the
               // minute-grouped entries, so rows with a blank time are still listed.
               return mViewModel.getEventCount();
          }
     }
}
