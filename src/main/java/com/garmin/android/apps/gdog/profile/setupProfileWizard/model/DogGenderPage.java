/*
 * Wizard page model for a dog's gender and primary breed, exposed to data binding as an
 * Observable. Its callbacks are held in mChangeRegistry and told of changes by numeric property
 * id. The page takes the profile from the incoming bundle and can also receive avatar and cover
 * image file paths, which DogPhotoPage sends back through onPhotosSaved. Next continues with the
 * profile on mNextPageList, while photoClicked switches the branch to mPhotoNextPageList and
 * passes on only the picked image URI. Next is enabled only once a breed is set.
 */
package com.garmin.android.apps.gdog.profile.setupProfileWizard.model;

import android.databinding.Observable;
import android.databinding.PropertyChangeRegistry;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.GenderType;
import com.garmin.android.apps.gdog.profile.setupProfileWizard.ui.DogGenderWizardFragment;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;
import com.garmin.android.lib.wizard.model.WizardPageList;
import com.google.common.collect.Lists;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FileUtils;

import static com.garmin.android.apps.gdog.profile.setupProfileWizard.model.DogProfileBundleKeys.AVATAR_IMAGE_PATH_KEY;
import static com.garmin.android.apps.gdog.profile.setupProfileWizard.model.DogProfileBundleKeys.COVER_IMAGE_PATH_KEY;
import static com.garmin.android.apps.gdog.profile.setupProfileWizard.model.DogProfileBundleKeys.DOG_PROFILE_KEY;
import static com.garmin.android.apps.gdog.profile.setupProfileWizard.model.DogProfileBundleKeys.IMAGE_URI_KEY;

public class DogGenderPage extends DogProfilePageBase implements android.databinding.Observable {
    private WizardPageList mPhotoNextPageList;
    private WizardPageList mNextPageList;
    private PropertyChangeRegistry mChangeRegistry = new PropertyChangeRegistry();
    private boolean mPhotoNext = false;
    private MutableDogType mDogProfile = new MutableDogType();

    public DogGenderPage(FragmentActivity aActivity, WizardCallbacks aCallbacks, String aTag) {
        super(aActivity, aCallbacks, aTag);
    }

    @Override
    public void onPageShown(Bundle aBundle) {
        super.onPageShown(aBundle);
        // One bundle may carry the profile, the image paths, or both. Each part is handled only
        // when its key is present, so a bundle holding just image paths keeps the current profile.
        if (aBundle != null) {
            if (aBundle.containsKey(DOG_PROFILE_KEY)) {
                restoreState(aBundle);
                mChangeRegistry.notifyChange(this, 22);
                mChangeRegistry.notifyChange(this, 73);
                mChangeRegistry.notifyChange(this, 35);
                mChangeRegistry.notifyChange(this, 8);
                mChangeRegistry.notifyChange(this, 2);
                mChangeRegistry.notifyChange(this, 14);
            }
            if (aBundle.containsKey(AVATAR_IMAGE_PATH_KEY)) {
                final String thePath = aBundle.getString(AVATAR_IMAGE_PATH_KEY);
                // The path is handed to the profile before the file is deleted, and deleteQuietly
                // swallows any error. A null path is still passed to the profile, but no deletion
                // is attempted.
                mDogProfile.setAvatarImage(thePath);
                mChangeRegistry.notifyChange(this, 2);
                if (thePath != null) {
                    FileUtils.deleteQuietly(new File(thePath));
                }
            }

            if (aBundle.containsKey(COVER_IMAGE_PATH_KEY)) {
                final String thePath = aBundle.getString(COVER_IMAGE_PATH_KEY);
                mDogProfile.setCoverImage(thePath);
                mChangeRegistry.notifyChange(this, 14);
                if (thePath != null) {
                    FileUtils.deleteQuietly(new File(thePath));
                }
            }
        }
    }

    @Override
    public void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback aOnPropertyChangedCallback) {
        mChangeRegistry.add(aOnPropertyChangedCallback);
    }

    @Override
    public void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback aOnPropertyChangedCallback) {
        mChangeRegistry.remove(aOnPropertyChangedCallback);
    }

    public DogGenderPage setPhotoNextPageList(WizardPageList aPageList) {
        mPhotoNextPageList = aPageList;
        return this;
    }

    public DogGenderPage setNextPageList(WizardPageList aPageList) {
        mNextPageList = aPageList;
        return this;
    }

    @Override
    public Fragment createFragment() {
        return DogGenderWizardFragment.newInstance(getKey());
    }

    @Override
    public boolean getNextEnabled() {
        // A null breed and an empty breed both keep Next disabled.
        return getBreed() != null && !getBreed().isEmpty();
    }

    @Override
    public Bundle saveState() {
        final Bundle theBundle = new Bundle();
        theBundle.putParcelable(DOG_PROFILE_KEY, mDogProfile);
        return theBundle;
    }

    @Override
    public void restoreState(Bundle bundle) {
        // A bundle without a profile throws rather than leaving the page holding null. After
        // loading, the same six ids as in onPageShown are notified so that bound views reread
        // them.
        mDogProfile = bundle.getParcelable(DOG_PROFILE_KEY);
        if (mDogProfile == null) {
            throw new RuntimeException("Dog profile was null");
        }
        mChangeRegistry.notifyChange(this, 22);
        mChangeRegistry.notifyChange(this, 73);
        mChangeRegistry.notifyChange(this, 35);
        mChangeRegistry.notifyChange(this, 8);
        mChangeRegistry.notifyChange(this, 2);
        mChangeRegistry.notifyChange(this, 14);
    }

    public void nextClicked() {
        // mPhotoNext is reset so that a later Next goes to mNextPageList even after a photo was
        // picked.
        mPhotoNext = false;
        getCallbacks().onPageSequenceChanged();
        getCallbacks().performAction(WizardPageAction.CONTINUE, saveState());
    }

    @Override
    public void onPrevButtonPressed() {
        getCallbacks().performAction(WizardPageAction.BACK, saveState());
    }

    public void photoClicked(Uri aImageFileUrl) {
        mPhotoNext = true;
        getCallbacks().onPageSequenceChanged();
        // Only the image URI travels forward here; the profile stays on this page, and
        // DogPhotoPage reads the URI under IMAGE_URI_KEY.
        final Bundle theBundle = new Bundle();
        theBundle.putParcelable(IMAGE_URI_KEY, aImageFileUrl);
        getCallbacks().performAction(WizardPageAction.CONTINUE, theBundle);
    }

    public GenderType getGender() {
        return mDogProfile.getGender();
    }

    public void setGender(GenderType aGender) {
        // A null gender would throw, because equals is called on the argument. No notification is
        // sent when the value is unchanged.
        if (!aGender.equals(getGender())) {
            mDogProfile.setGender(aGender);
            mChangeRegistry.notifyChange(this, 35);
        }
    }

    public String getBreed() {
        return mDogProfile.getPrimaryBreed();
    }

    public void setBreed(String aBreed) {
        // As in setGender, the argument must not be null, and nothing is notified unless the breed
        // actually changes.
        if (!aBreed.equals(mDogProfile.getPrimaryBreed())) {
            mDogProfile.setPrimaryBreed(aBreed);
            mChangeRegistry.notifyChange(this, 8);
            mChangeRegistry.notifyChange(this, 73);
        }
    }

    public String getDogName() {
        return mDogProfile.getDogName();
    }

    public byte[] getAvatarImage() {
        return mDogProfile.getAvatarImage();
    }

    public byte[] getCoverImage() {
        return mDogProfile.getCoverImage();
    }

    @Override
    public List<WizardPageList> getAllBranches() {
        // Both branches are listed, including a null one if its setter was never called.
        return Lists.newArrayList(mPhotoNextPageList, mNextPageList);
    }

    @Override
    public WizardPageList getCurrentBranch() {
        // Set by the most recent call to nextClicked or photoClicked; before either is called it
        // is mNextPageList.
        return mPhotoNext ? mPhotoNextPageList : mNextPageList;
    }
}
