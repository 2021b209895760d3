/*
 * Wizard page model for the dog's name, starting either from a copy of an existing dog or from an
 * empty profile. Next is enabled once the name is non-empty, nextClicked forwards the profile to
 * the next page, and cancelClicked closes the wizard. The listener is told to refresh the name and
 * the Next state whenever the name changes or state is restored.
 */
package com.garmin.android.apps.gdog.profile.setupProfileWizard.model;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.DogType;
import com.garmin.android.apps.gdog.profile.setupProfileWizard.ui.DogNameWizardFragment;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;

import static com.garmin.android.apps.gdog.profile.setupProfileWizard.model.DogProfileBundleKeys.DOG_PROFILE_KEY;

public class DogNamePage extends DogProfilePageBase {
    public interface Listener {
        void dogNameChanged();
        void nextEnabledChanged();
    }

    private static final String SETUP_TYPE_KEY = "first_time";

    private DogSetupType mSetupType;
    private MutableDogType  mDogProfile = new MutableDogType();
    private Listener mListener;

    /**
     * A null dog starts an empty profile; otherwise the given dog is copied into a mutable
     * profile.
     */
    public DogNamePage(FragmentActivity aActivity, WizardCallbacks aCallbacks, String aTag, DogType aDog, DogSetupType aSetupType) {
        super(aActivity, aCallbacks, aTag);
        mSetupType = aSetupType;
        if (aDog != null) {
            mDogProfile = new MutableDogType(aDog);
        }
    }

    @Override
    public void onPageShown(Bundle aBundle) {
        super.onPageShown(aBundle);
        if (aBundle != null && aBundle.containsKey(DOG_PROFILE_KEY)) {
            mDogProfile = aBundle.getParcelable(DOG_PROFILE_KEY);
        }
    }

    @Override
    public Fragment createFragment() {
        return DogNameWizardFragment.newInstance(getKey());
    }

    @Override
    public Bundle saveState() {
        final Bundle theBundle = new Bundle();
        theBundle.putParcelable(DOG_PROFILE_KEY, mDogProfile);
        // The setup type is stored by its ordinal, so restoreState depends on the enum constants
        // keeping their order.
        theBundle.putInt(SETUP_TYPE_KEY, mSetupType.ordinal());
        return theBundle;
    }

    @Override
    public void restoreState(Bundle aBundle) {
        mSetupType = DogSetupType.values()[aBundle.getInt(SETUP_TYPE_KEY)];
        mDogProfile = aBundle.getParcelable(DOG_PROFILE_KEY);
        if (mListener != null) {
            mListener.dogNameChanged();
            mListener.nextEnabledChanged();
        }
    }

    public void nextClicked() {
        final Bundle theBundle = new Bundle();
        theBundle.putParcelable(DOG_PROFILE_KEY, mDogProfile);
        // The forwarded bundle carries only the profile, not the setup type that saveState adds.
        performAction(WizardPageAction.CONTINUE, theBundle);
    }

    public void cancelClicked() {
        performAction(WizardPageAction.CLOSE, null);
    }

    public void setListener(Listener aListener) {
        mListener = aListener;
    }

    public void setDogName(String aDogName) {
        // The argument must not be null. The listener fires only when the name actually changes.
        if (!aDogName.equals(mDogProfile.getDogName())) {
            mDogProfile.setDogName(aDogName);
            if (mListener != null) {
                mListener.dogNameChanged();
                mListener.nextEnabledChanged();
            }
        }
    }

    public String getDogName() {
        return mDogProfile.getDogName();
    }

    public DogSetupType getSetupType() { return mSetupType; }

    @Override
    public boolean getNextEnabled() {
        return getDogName() != null && !getDogName().isEmpty();
    }
}
