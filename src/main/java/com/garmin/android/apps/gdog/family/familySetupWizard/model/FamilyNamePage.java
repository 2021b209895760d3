/*
 * Wizard page where the user enters a name for a new family. Typing flows through mTextWatcher
 * into setName, which notifies data binding, and Save is enabled only for a name with
 * non-whitespace text. Saving asks the controller to create the family, then continues with a
 * bundle holding the name and the new id under the keys FamilyCreatedPage reads. When the page is
 * shown with the auto-advance key, it skips creation and forwards an existing family's id,
 * together with the auto-advance marker, straight to the next page.
 */
package com.garmin.android.apps.gdog.family.familySetupWizard.model;

import android.databinding.Observable;
import android.databinding.PropertyChangeRegistry;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextWatcher;
import android.view.View;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.FamilyCreateControllerIntf;
import com.garmin.android.apps.gdog.family.familySetupWizard.ui.FamilyNameWizardFragment;
import com.garmin.android.apps.gdog.util.SimpleTextWatcher;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;

public class FamilyNamePage extends FamilyPageBase implements Observable {
    @SuppressWarnings("unused")
    private static final String TAG = FamilyNamePage.class.getSimpleName();

    /**
     * Serves as both the saved-state key and the argument key read in onPageShown, and matches the
     * name key FamilyCreatedPage expects.
     */
    private static final String FAMILY_NAME_KEY = "family_name";

    /**
     * Implementation of android.databinding.Observable
     */
    private final PropertyChangeRegistry mCallbacks = new PropertyChangeRegistry();

    /**
     * Observable properties
     */
    private String mName = "";

    public final TextWatcher mTextWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setName(s.toString());
        }
    };

    /**
     * Starts false; tapping the family title sets it to true.
     */
    private boolean mShowReason = false;

    private final FamilyCreateControllerIntf mController;

    public FamilyNamePage(FragmentActivity aActivity, WizardCallbacks aCallbacks, String aTag) {
        super(aActivity, aCallbacks, aTag);
        // The controller is created once per page instance and reused for every save.
        mController = FamilyCreateControllerIntf.create();
    }

    @Override
    public Fragment createFragment() {
        return FamilyNameWizardFragment.newInstance(getKey());
    }

    @Override
    public Bundle saveState() {
        Bundle theBundle = new Bundle();
        theBundle.putString(FAMILY_NAME_KEY, mName);
        return theBundle;
    }

    @Override
    public void onPageShown(Bundle aBundle) {
        super.onPageShown(aBundle);

        if (aBundle != null) {
            // A bundle without a name gives "", which clears any name typed earlier.
            String theName = aBundle.getString(FAMILY_NAME_KEY, "");
            setName(theName);

            // Skip straight to the next page for an already created family
            if (aBundle.containsKey("family_wizard_auto_advance")) {
                // Auto-advance is meaningful only for an existing family, so the id is required.
                if (!aBundle.containsKey("family_id")) {
                    throw new IllegalArgumentException("Must put FAMILY_NAME_KEY in args if using FAMILY_WIZARD_AUTO_ADVANCE_KEY");
                }

                DbIdType familyID = aBundle.getParcelable("family_id");
                Bundle familyBundle = createFamilyBundle(mName, familyID);
                // The marker is passed on so FamilyCreatedPage advances too, skipping invites; the
                // empty value is enough, since only the key is checked.
                familyBundle.putString("family_wizard_auto_advance", "");
                moveToNextPage(familyBundle);
            }
        }
    }

    @Override
    public void restoreState(Bundle aBundle) {
        String theName = aBundle.getString(FAMILY_NAME_KEY, "");
        setName(theName);
    }

    public boolean isSaveEnabled() {
        // For example, "  " trims to "" and gives false, while " Rex " gives true.
        return !mName.trim().isEmpty();
    }

    public String getName() {
        return mName;
    }

    public void setName(String aName) {
        // aName must not be null because equals is called on it; identical text fires no
        // notifications.
        if (!aName.equals(mName)) {
            mName = aName;
            mCallbacks.notifyChange(this, 71);
            mCallbacks.notifyChange(this, 80);
        }
    }

    public boolean getShowReason() {
        return mShowReason;
    }

    public void setShowReason(boolean show) {
        mShowReason = show;
        mCallbacks.notifyChange(this, 84);
    }

    public static void setVisibility(View view, boolean visible) {
        // Static binding helper. A false value uses INVISIBLE, so the view keeps its layout space.
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    private Bundle createFamilyBundle(String aFamilyName, DbIdType aFamilyId) {
        Bundle theBundle = new Bundle();
        theBundle.putString("family_name", aFamilyName);
        theBundle.putParcelable("family_id", aFamilyId);
        return theBundle;
    }

    private void moveToNextPage(Bundle familyBundle) {
        performAction(WizardPageAction.CONTINUE, familyBundle);
    }

    public void onSaveClicked(View aView) {
        // Creates the family on each click and passes the returned id, with the current name, to
        // the next page.
        DbIdType theFamilyId = mController.createFamily(mName);

        Bundle familyBundle = createFamilyBundle(mName, theFamilyId);
        moveToNextPage(familyBundle);
    }

    public void onCancelClicked(View aView) {
        performAction(WizardPageAction.BACK, null);
    }

    public void onFamilyTitleClicked(View aView) {
        setShowReason(true);
    }

    // android.databinding.Observable implementation.
    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback aCallback) {
        mCallbacks.add(aCallback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback aCallback) {
        mCallbacks.remove(aCallback);
    }
}
