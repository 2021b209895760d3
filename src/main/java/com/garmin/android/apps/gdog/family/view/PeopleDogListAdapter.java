/*
 * Feeds a two-section RecyclerView from a FamilyMembersViewModel: people in section 0 and dogs in
 * section 1, each with a header and an optional footer view supplied from outside. The constructor
 * subscribes to the view model's people and dog observable lists and turns their change events
 * into section-relative notifications for the SectionedRecyclerViewAdapter base. getItemCount and
 * getItemViewType decide whether a position is an item or the footer, onCreateViewHolder builds
 * the matching holder, and the bind methods fill headers with the family name and items with a new
 * per-row item view model. Both lists are fetched from the view model on each call.
 */
package com.garmin.android.apps.gdog.family.view;

import android.app.Activity;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.DogType;
import com.garmin.android.apps.gdog.PersonType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.binding.DataBoundViewHolder;
import com.garmin.android.apps.gdog.family.viewModel.DogItemViewModel;
import com.garmin.android.apps.gdog.family.viewModel.FamilyMembersViewModel;
import com.garmin.android.apps.gdog.family.viewModel.PersonItemViewModel;
import com.garmin.android.apps.gdog.widgets.adapters.SectionedRecyclerViewAdapter;

public class PeopleDogListAdapter extends SectionedRecyclerViewAdapter<RecyclerView.ViewHolder> {

    private final Activity mActivity;

    private FamilyMembersViewModel mViewModel;

    private static final int PEOPLE_SECTION = 0;
    private static final int DOG_SECTION = 1;

    /**
     * Item view types reuse layout resource ids, so onCreateViewHolder can pass the type straight
     * to DataBoundViewHolder.create as the layout to inflate.
     */
    private static final int PERSON_VIEW_TYPE = R.layout.family_person_list_item;
    private static final int DOG_VIEW_TYPE = R.layout.family_dog_list_item;

    /**
     * Footer types are small integers, kept apart from the layout-id item types. Any view type
     * that matches neither an item nor a footer type falls through to the header branch in
     * onCreateViewHolder.
     */
    private static final int PERSON_FOOTER_VIEW_TYPE = 1;
    private static final int DOG_FOOTER_VIEW_TYPE = 0;

    /**
     * A null footer means the section has no footer row: getItemCount adds the extra row only when
     * the view is set.
     */
    private View mPeopleFooter;
    private View mDogFooter;

    public PeopleDogListAdapter(@NonNull final Activity aActivity,
                                @NonNull final FamilyMembersViewModel aViewModel) {
        mActivity = aActivity;
        mViewModel = aViewModel;

        final ObservableList<DogType> theDogs = mViewModel.getDogs();
        // Dog list positions map directly to relative positions in DOG_SECTION. For example,
        // inserting 2 dogs at index 3 notifies rows 3 and 4 of section 1.
        theDogs.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<DogType>>() {
            @Override
            public void onChanged(final ObservableList<DogType> sender) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(final ObservableList<DogType> sender, final int aPositionStart, final int aItemCount) {
                notifyItemRangeChanged(DOG_SECTION, aPositionStart, aItemCount);
            }

            @Override
            public void onItemRangeInserted(final ObservableList<DogType> sender, final int aPositionStart, final int aItemCount) {
                notifyItemRangeInserted(DOG_SECTION, aPositionStart, aItemCount);
            }

            @Override
            public void onItemRangeMoved(final ObservableList<DogType> sender, final int fromPosition, final int toPosition, final int aItemCount) {

            }

            @Override
            public void onItemRangeRemoved(final ObservableList<DogType> sender, final int aPositionStart, final int aItemCount) {
                notifyItemRangeRemoved(DOG_SECTION, aPositionStart, aItemCount);
            }
        });

        // Same forwarding as for dogs, but into PEOPLE_SECTION.
        final ObservableList<PersonType> thePeople = mViewModel.getPeople();
        thePeople.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<PersonType>>() {
            @Override
            public void onChanged(final ObservableList<PersonType> sender) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(final ObservableList<PersonType> sender, final int aPositionStart, final int aItemCount) {
                notifyItemRangeChanged(PEOPLE_SECTION, aPositionStart, aItemCount);
            }

            @Override
            public void onItemRangeInserted(final ObservableList<PersonType> sender, final int aPositionStart, final int aItemCount) {
                notifyItemRangeInserted(PEOPLE_SECTION, aPositionStart, aItemCount);
            }

            @Override
            public void onItemRangeMoved(final ObservableList<PersonType> sender, final int fromPosition, final int toPosition, final int aItemCount) {
            }

            @Override
            public void onItemRangeRemoved(final ObservableList<PersonType> sender, final int aPositionStart, final int aItemCount) {
                notifyItemRangeRemoved(PEOPLE_SECTION, aPositionStart, aItemCount);
            }
        });
    }

    /**
     * Setting or clearing a footer changes the section's row count, so the whole list is
     * refreshed. Passing null removes the footer row.
     */
    public void setPeopleFooterView(View aView) {
        mPeopleFooter = aView;
        notifyDataSetChanged();
    }

    public void setDogFooterView(View aView) {
        mDogFooter = aView;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup aParent, final int aViewType) {
        RecyclerView.ViewHolder theHolder;

        // Person and dog rows are inflated through data binding, using the view type as the layout
        // id.
        if ((aViewType == PERSON_VIEW_TYPE) || ((aViewType == DOG_VIEW_TYPE))) {
            theHolder = DataBoundViewHolder.create(LayoutInflater.from(aParent.getContext()), aParent, aViewType);
        } else if (aViewType == PERSON_FOOTER_VIEW_TYPE) {
            // The footer holder wraps the stored footer view itself, so the same View instance is
            // handed to the holder.
            theHolder = new FooterViewHolder(mPeopleFooter);
        } else if (aViewType == DOG_FOOTER_VIEW_TYPE) {
            theHolder = new FooterViewHolder(mDogFooter);
        } else {
            // Any other view type gets a header, inflated from family_header.
            final View theView = LayoutInflater.from(aParent.getContext()).inflate(R.layout.family_header, aParent, false);
            theHolder = new HeaderViewHolder(theView);
        }

        return theHolder;
    }

    @Override
    public void onBindHeaderViewHolder(final RecyclerView.ViewHolder aViewHolder, final int aSection) {
        if (aViewHolder instanceof HeaderViewHolder) {
            final HeaderViewHolder theHolder = (HeaderViewHolder) aViewHolder;

            // The dog section uses the family_dogs format and any other section uses
            // family_people; both are filled with the family name.
            if (aSection == DOG_SECTION) {
                theHolder.mHeaderText.setText(mActivity.getString(R.string.family_dogs, mViewModel.getFamilyName()));
            } else {
                theHolder.mHeaderText.setText(mActivity.getString(R.string.family_people, mViewModel.getFamilyName()));
            }
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder aViewHolder, final int aSection, final int aRelativePosition, final int aAbsolutePosition) {
        if (aViewHolder instanceof DataBoundViewHolder) {
            final DataBoundViewHolder theDataViewHolder = (DataBoundViewHolder) aViewHolder;
            if (aSection == DOG_SECTION) {
                // A new item view model is built on every bind and attached under the same binding
                // variable id used for person rows.
                final DogItemViewModel theViewModel = new DogItemViewModel(mViewModel.getDogs().get(aRelativePosition), mViewModel, mActivity);
                theDataViewHolder.bindTo(96, theViewModel);
            } else if (aSection == PEOPLE_SECTION) {
                // The admin flag is looked up by the row's relative index in the people list.
                final PersonItemViewModel theViewModel = new PersonItemViewModel(mViewModel.getPeople().get(aRelativePosition), mViewModel.isAdmin(aRelativePosition), mViewModel);
                theDataViewHolder.bindTo(96, theViewModel);
            }
        }
    }

    @Override
    public int getItemViewType(final int aSection, final int aRelativePosition, final int aAbsolutePosition) {
        int theViewType;

        if (aSection == DOG_SECTION) {
            // A relative position equal to the list size is the slot after the last item, which is
            // the footer. With 3 dogs, positions 0 to 2 are dogs and 3 is the footer. That
            // position only exists when getItemCount has counted a footer.
            if (aRelativePosition == mViewModel.getDogs().size()) {
                theViewType = DOG_FOOTER_VIEW_TYPE;
            } else {
                theViewType = DOG_VIEW_TYPE;
            }
        } else {
            if (aRelativePosition == mViewModel.getPeople().size()) {
                theViewType = PERSON_FOOTER_VIEW_TYPE;
            } else {
                theViewType = PERSON_VIEW_TYPE;
            }
        }

        return theViewType;
    }

    @Override
    public int getSectionCount() {
        // The section count is fixed at two: people, then dogs.
        return 2;
    }

    @Override
    public int getItemCount(final int aSection) {
        int theNum;

        // Count is list size plus one when a footer is set. For example, 3 dogs plus a footer
        // gives 4 rows, and 0 people with no footer gives 0.
        if (aSection == DOG_SECTION) {
            theNum = mViewModel.getDogs().size();
            if (mDogFooter != null) {
                theNum++;
            }
        } else {
            theNum = mViewModel.getPeople().size();
            if (mPeopleFooter != null) {
                theNum++;
            }
        }

        return theNum;
    }

    /**
     * Holds the header label; ButterKnife fills mHeaderText from the inflated family_header view.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.header_text)
        TextView mHeaderText;

        public HeaderViewHolder(final View aItemView) {
            super(aItemView);
            ButterKnife.bind(this, aItemView);
        }
    }

    /**
     * Shows the externally supplied footer view unchanged, with no binding.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(final View itemView) {
            super(itemView);
        }
    }
}
