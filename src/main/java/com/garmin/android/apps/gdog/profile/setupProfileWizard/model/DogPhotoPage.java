/*
 * Wizard page model for the photo step. It receives the image URI that DogGenderPage sends
 * forward, and once the avatar and cover images are saved to files it goes back with both absolute
 * paths in the bundle that DogGenderPage reads. Its only state is the URI, so saveState returns an
 * empty bundle and restoreState does nothing.
 */
package com.garmin.android.apps.gdog.profile.setupProfileWizard.model;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.profile.setupProfileWizard.ui.DogPhotoWizardFragment;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;

import java.io.File;

import static com.garmin.android.apps.gdog.profile.setupProfileWizard.model.DogProfileBundleKeys.AVATAR_IMAGE_PATH_KEY;
import static com.garmin.android.apps.gdog.profile.setupProfileWizard.model.DogProfileBundleKeys.COVER_IMAGE_PATH_KEY;
import static com.garmin.android.apps.gdog.profile.setupProfileWizard.model.DogProfileBundleKeys.IMAGE_URI_KEY;

public class DogPhotoPage extends DogProfilePageBase {
    public interface Listener {
        void photoPathChanged();
    }

    private Listener mListener;
    private Uri mPhotoPath;

    public DogPhotoPage(FragmentActivity aActivity, WizardCallbacks aCallbacks, String aTag) {
        super(aActivity, aCallbacks, aTag);
    }

    @Override
    public void onPageShown(Bundle aBundle) {
        super.onPageShown(aBundle);
        if (aBundle != null) {
            // The URI is replaced each time the page is shown with a bundle, and a bundle without
            // the key sets it to null.
            mPhotoPath = aBundle.getParcelable(IMAGE_URI_KEY);
            if (mListener != null) {
                mListener.photoPathChanged();
            }
        }
    }

    @Override
    public Fragment createFragment() {
        return DogPhotoWizardFragment.newInstance(getKey());
    }

    @Override
    public Bundle saveState() {
        return new Bundle();
    }

    @Override
    public void restoreState(Bundle aBundle) {

    }

    public void cancelClicked() {
        // Going back with a null bundle carries no image paths.
        getCallbacks().performAction(WizardPageAction.BACK, null);
    }

    public void onPhotosSaved(File aAvatarImage, File aCoverImage) {
        final Bundle theBundle = new Bundle();
        // Both files must be non-null. The paths are sent back rather than forward, and
        // DogGenderPage deletes the files after taking them.
        theBundle.putString(AVATAR_IMAGE_PATH_KEY, aAvatarImage.getAbsolutePath());
        theBundle.putString(COVER_IMAGE_PATH_KEY, aCoverImage.getAbsolutePath());
        getCallbacks().performAction(WizardPageAction.BACK, theBundle);
    }

    public Uri getPhotoPath() {
        return mPhotoPath;
    }

    public void setListener(Listener aListener) {
        mListener = aListener;
    }
}
