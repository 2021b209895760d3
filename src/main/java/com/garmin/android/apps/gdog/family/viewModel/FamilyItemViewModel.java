/*
 * Backs one row of the family picker. It shows the family's name and whether the user administers
 * it, and forwards row clicks and menu choices to the parent FamilyPickerViewModel, which does the
 * selecting, renaming or disbanding.
 */
package com.garmin.android.apps.gdog.family.viewModel;

import android.databinding.BaseObservable;
import android.support.annotation.NonNull;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;

import com.garmin.android.apps.gdog.FamilyType;
import com.garmin.android.apps.gdog.R;

public class FamilyItemViewModel extends BaseObservable {
    private static final String TAG = FamilyItemViewModel.class.getSimpleName();

    private final FamilyType mFamily;
    private final FamilyPickerViewModel mParentViewModel;

    public FamilyItemViewModel(@NonNull final FamilyType aFamily,
                               @NonNull final FamilyPickerViewModel aParentViewModel) {
        mFamily = aFamily;
        mParentViewModel = aParentViewModel;
    }

    public String getName() {
        return mFamily.getName();
    }

    public boolean isAdmin() {
        // Admin status is decided by the parent, which knows which families the user administers.
        return mParentViewModel.isAdministeredFamily(mFamily);
    }

    /**
     * Called when the family list item is clicked.
     */
    public void onItemClicked(@NonNull final View aView) {
        // Selecting a family is left entirely to the parent; this model only passes along which
        // family was tapped.
        mParentViewModel.familySelected(mFamily);
    }

    /**
     * Called when the more button on the family item is clicked. Shows the menu to disband or rename the family.
     */
    public void onMoreClicked(@NonNull final View aView) {
        final PopupMenu thePopupMenu = new PopupMenu(aView.getContext(), aView);
        thePopupMenu.getMenuInflater().inflate(R.menu.family_item_menu, thePopupMenu.getMenu());
        // Fewer than 2 covers both a single family and an empty list.
        if (mParentViewModel.getFamilies().size() < 2) {
            // if there is only one family then don't allow users to disband it
            thePopupMenu.getMenu().findItem(R.id.disband_family).setVisible(false);
        }

        thePopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem aItem) {
                // Disband and rename report the click as handled; any other id returns false.
                boolean theResult = true;

                switch (aItem.getItemId()) {
                    case R.id.disband_family:
                        mParentViewModel.disbandFamily(mFamily);
                        break;

                    case R.id.rename_family:
                        mParentViewModel.renameFamily(mFamily);
                        break;

                    default:
                        theResult = false;
                }

                return theResult;
            }
        });

        thePopupMenu.show();
    }
}
