/*
 * Feeds a RecyclerView with one row per FamilyType in the picker view model's observable families
 * list. The constructor subscribes to that list so that resets and range changes reach the
 * RecyclerView as adapter notifications. Each bind wraps the family at that position in a new
 * FamilyItemViewModel that also holds the parent picker view model. Every row uses the
 * family_list_item layout, and that layout id doubles as the view type.
 */
package com.garmin.android.apps.gdog.family.view;

import android.app.Activity;
import android.databinding.ObservableList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garmin.android.apps.gdog.FamilyType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.binding.DataBoundViewHolder;
import com.garmin.android.apps.gdog.family.viewModel.FamilyItemViewModel;
import com.garmin.android.apps.gdog.family.viewModel.FamilyPickerViewModel;

public class FamiliesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity mActivity;
    private FamilyPickerViewModel mViewModel;

    public FamiliesListAdapter(Activity aActivity, FamilyPickerViewModel aViewModel) {
        this.mActivity = aActivity;
        this.mViewModel = aViewModel;

        // The callback is never removed in this class, so the list keeps this adapter reachable
        // for as long as the list itself lives.
        final ObservableList<FamilyType> theFamilies = this.mViewModel.getFamilies();
        theFamilies.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<FamilyType>>() {
            @Override
            public void onChanged(ObservableList<FamilyType> sender) {
                // A whole-list change gives no positions, so every row is rebound.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(ObservableList<FamilyType> sender, int aPositionStart, int aItemCount) {
                // Range events keep their start and count, so only the affected rows are rebound
                // or animated.
                notifyItemRangeChanged(aPositionStart, aItemCount);
            }

            @Override
            public void onItemRangeInserted(ObservableList<FamilyType> sender, int aPositionStart, int aItemCount) {
                notifyItemRangeInserted(aPositionStart, aItemCount);
            }

            @Override
            public void onItemRangeMoved(ObservableList<FamilyType> sender, int aFromPosition, int aToPosition, int aItemCount) {

            }

            @Override
            public void onItemRangeRemoved(ObservableList<FamilyType> sender, int aPositionStart, int aItemCount) {
                notifyItemRangeRemoved(aPositionStart, aItemCount);
            }

        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup aParent, int aViewType) {
        // aViewType is the layout id returned by getItemViewType, so create receives
        // R.layout.family_list_item.
        final RecyclerView.ViewHolder theViewHolder = DataBoundViewHolder.create(
                LayoutInflater.from(aParent.getContext()),
                aParent,
                aViewType);

        return theViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder aViewHolder, int aPosition) {
        // Holders of any other type are left unbound.
        if (aViewHolder instanceof DataBoundViewHolder) {
            final DataBoundViewHolder theDataViewHolder = (DataBoundViewHolder) aViewHolder;

            final FamilyType theFamily = this.mViewModel.getFamilies().get(aPosition);
            // A new item view model is built on every bind rather than reused. The parent view
            // model is passed in so the row can reach picker-level state.
            final FamilyItemViewModel theViewModel = new FamilyItemViewModel(theFamily, this.mViewModel);

            // generated data binding variable id for the item view model
            theDataViewHolder.bindTo(96, theViewModel);
        }
    }

    @Override
    public int getItemViewType(int aPosition) {
        // Every position returns the same layout id, so all holders are interchangeable when
        // recycled.
        return R.layout.family_list_item;
    }

    @Override
    public int getItemCount() {
        // The count is read from the live list on each call, so it agrees with the positions sent
        // by the list callbacks.
        return this.mViewModel.getFamilies().size();
    }
}
