/*
 * Presents one family member as a list row, exposing name fields from a PersonType and an admin
 * flag fixed at creation. Member actions go through a popup menu that calls back into the owning
 * FamilyMembersViewModel to remove the person or pass the lead.
 */
package com.garmin.android.apps.gdog.family.viewModel;

import android.databinding.BaseObservable;
import android.support.v7.widget.PopupMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.garmin.android.apps.gdog.PersonType;
import com.garmin.android.apps.gdog.R;

public class PersonItemViewModel extends BaseObservable {
    private final PersonType mPerson;
    private final boolean mIsAdmin;
    private final FamilyMembersViewModel mParentViewModel;
    public PersonItemViewModel(PersonType aPerson, boolean isAdmin, FamilyMembersViewModel aParentViewModel) {
        mPerson = aPerson;
        mIsAdmin = isAdmin;
        mParentViewModel = aParentViewModel;
    }
    public String getFirstName() {
        return mPerson.getFirstName();
    }
    public String getLastName() {
        return mPerson.getLastName();
    }
    public String getUserName() {
        return mPerson.getUserName();
    }
    public boolean isAdmin() {
        return mIsAdmin;
    }

    /**
     * The menu button shows only when the viewing user is an admin and this row's person is not.
     * An admin's view shows it on every non-admin row, and a non-admin's view shows it on none.
     */
    public boolean shouldShowMoreButton() {
        return mParentViewModel.isUserAdmin() && !mIsAdmin;
    }

    @SuppressWarnings({"UnusedParameters", "PointlessBooleanExpression"})
    public void onMoreClicked(View aView) {
        PopupMenu thePopupMenu = new PopupMenu(aView.getContext(), aView);
        MenuInflater inflater = thePopupMenu.getMenuInflater();
        inflater.inflate(R.menu.family_person_menu, thePopupMenu.getMenu());
        thePopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                boolean theHandled = true;
                switch (item.getItemId()) {
                    case R.id.remove_from_family:
                        mParentViewModel.removePersonFromFamily(mPerson);
                        break;
                    case R.id.pass_lead:
                        mParentViewModel.passLead(mPerson);
                        break;
                    default:
                        // Unknown items return false so the menu reports them as not handled.
                        theHandled = false;
                        break;
                }
                return theHandled;
            }
        });
        thePopupMenu.show();
    }
}
