/*
 * Exposes one dog to a data-bound family list row. Name, avatar bytes and collar flag come
 * straight from the DogType, while device name and firmware version come from a
 * DogProfileEditControllerIntf that is created only when the dog has an id. That controller calls
 * refresh, which fires property-change notifications so bound views re-read the getters.
 * onMoreClicked builds a popup menu whose visible items depend on the dog's collar state and on
 * the parent FamilyMembersViewModel, and hands each chosen action to that parent.
 */
package com.garmin.android.apps.gdog.family.viewModel;

import android.app.Activity;
import android.databinding.BaseObservable;
import android.support.annotation.NonNull;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.DogProfileEditControllerIntf;
import com.garmin.android.apps.gdog.DogType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.RefreshableIntf;

public class DogItemViewModel extends BaseObservable {
    private final DogType mDog;
    private final FamilyMembersViewModel mParentViewModel;
    private final Activity mActivity;

    /**
     * Stays null when the dog has no id; the device getters then return empty strings.
     */
    private DogProfileEditControllerIntf mEditController;

    public DogItemViewModel(@NonNull final DogType aDog,
                            @NonNull final FamilyMembersViewModel aParentViewModel,
                            @NonNull final Activity aActivity) {
        mDog = aDog;
        mParentViewModel = aParentViewModel;
        mActivity = aActivity;

        final DbIdType theId = aDog.getId();
        if (theId != null) {
            mEditController = DogProfileEditControllerIntf.create(new RefreshableIntf() {
                @Override
                public void refresh() {
                    // Each notification names a bound property id, making views bound to those
                    // properties query this model again.
                    notifyPropertyChanged(71);
                    notifyPropertyChanged(3);
                    notifyPropertyChanged(20);
                    notifyPropertyChanged(39);
                    notifyPropertyChanged(20);
                    notifyPropertyChanged(33);
                }
            }, theId);
        }
    }

    public String getName() {
        return mDog.getName();
    }

    public byte[] getAvatarImageBytes() {
        return mDog.getAvatarImage();
    }

    public boolean getHasCollar() {
        return mDog.hasCollar();
    }

    public String getDeviceName() {
        // Without a controller, an empty string is returned rather than null.
        return mEditController != null ? mEditController.getDeviceName() : "";
    }

    public String getFirmwareVersion() {
        return mEditController != null ? mEditController.getFirmwareVersion() : "";
    }

    public FamilyMembersViewModel getParentViewModel() {
        return mParentViewModel;
    }

    /**
     * Called when the more button on the dog item is clicked. Shows the menu of actions for the dog.
     */
    public void onMoreClicked(@NonNull final View aView) {
        final PopupMenu thePopupMenu = new PopupMenu(aView.getContext(), aView);
        thePopupMenu.getMenuInflater().inflate(R.menu.family_dog_menu, thePopupMenu.getMenu());

        Menu theMenu = thePopupMenu.getMenu();
        MenuItem theUnassignItem = theMenu.findItem(R.id.unassign_collar);
        // Assign and unassign depend on the same flag, so exactly one of them is visible.
        theUnassignItem.setVisible(mDog.hasCollar());

        MenuItem theAssignItem = theMenu.findItem(R.id.assign_collar);
        theAssignItem.setVisible(!mDog.hasCollar());

        MenuItem theRemoveItem = theMenu.findItem(R.id.remove_from_family);
        // Removing a dog from the family is offered only to admin users.
        theRemoveItem.setVisible(mParentViewModel.isUserAdmin());

        MenuItem theFobItem = theMenu.findItem(R.id.add_or_remove_key_fob);
        // The key fob item shows only when the parent reports a collar with a key fob and the dog
        // currently has a collar.
        if (mParentViewModel.hasCollarWithKeyFob(mDog)) {
            theFobItem.setVisible(mDog.hasCollar());
        } else {
            theFobItem.setVisible(false);
        }

        // don't display the "check for updates" menu item for Delta inbounds devices
        MenuItem theUpdateItem = theMenu.findItem(R.id.check_for_updates);
        // The controller's name may be null, hence the check before comparing it with the
        // localized resource string. In every other case the item follows the collar state.
        String deviceName = getDeviceName();
        if ((deviceName != null) && deviceName.equals(mActivity.getString(R.string.device_delta_inbounds))) {
            theUpdateItem.setVisible(false);
        } else {
            theUpdateItem.setVisible(mDog.hasCollar());
        }

        thePopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem aItem) {
                // Returns true for the handled menu ids and false for any other, so unknown items
                // are reported as not consumed.
                boolean theResult = true;

                switch (aItem.getItemId()) {
                    case R.id.edit_profile:
                        mParentViewModel.editDogProfile(mDog);
                        break;

                    case R.id.assign_collar:
                        mParentViewModel.assignCollar(mDog);
                        break;

                    case R.id.add_or_remove_key_fob:
                        mParentViewModel.addOrRemoveKeyFob(mDog);
                        break;

                    case R.id.unassign_collar:
                        mParentViewModel.unAssignCollar(mDog);
                        break;

                    case R.id.remove_from_family:
                        mParentViewModel.removeDogFromFamily(mDog);
                        break;

                    case R.id.check_for_updates:
                        mParentViewModel.checkForUpdates(mDog);
                        break;

                    default:
                        theResult = false;
                }

                return theResult;
            }
        });

        // The menu is shown only after its visibility and listener are set up.
        thePopupMenu.show();
    }
}
