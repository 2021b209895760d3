/*
 * Wizard page shown once a family exists. It holds the family's name and id and lets the user
 * either continue into an invite branch or skip it. onPageShown takes the name and id from its
 * arguments, throwing if either is missing, and advances at once when the auto-advance key is
 * present. The choice is kept in mInviteOthers, which getCurrentBranch reads. Each handler sets
 * the flag, then calls notifySequenceChanged, then performs CONTINUE, and that order matters. Back
 * opens a logout confirmation instead of leaving the page.
 */
package com.garmin.android.apps.gdog.family.familySetupWizard.model;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.binding.ObservableString;
import com.garmin.android.apps.gdog.family.familySetupWizard.ui.FamilyCreatedWizardFragment;
import com.garmin.android.apps.gdog.family.familySetupWizard.ui.LogoutDialogFragment;
import com.garmin.android.apps.gdog.main.LoginUtils;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;
import com.garmin.android.lib.wizard.model.WizardPageList;

import java.util.ArrayList;
import java.util.List;

public class FamilyCreatedPage extends FamilyPageBase {
    @SuppressWarnings("unused")
    private static final String TAG = FamilyCreatedPage.class.getSimpleName();

    /**
     * Keys for the bundle written by saveState and read by restoreState. They are distinct from
     * the "family_name" and "family_id" argument keys read in onPageShown.
     */
    private static final String FAMILY_ID_KEY = "family id";
    private static final String FAMILY_NAME_KEY = "family name";

    /**
     * One tag serves both to show the logout dialog and to find it again in setupDialogs after the
     * activity is recreated.
     */
    private static final String LOGOUT_DIALOG_TAG = "Logout dialog";

    private static final String INVITE_OTHERS_KEY = "invite others";

    /**
     * Branch of invite pages, taken only while mInviteOthers is true. It stays null until
     * setInvitePageList is called.
     */
    private WizardPageList mInvitePageList;
    private boolean mInviteOthers = false;
    private LogoutDialogViewModel mLogoutDialogViewModel;

    private DbIdType mFamilyId;

    /**
     * Family name exposed to data binding. It starts empty and is filled from the page arguments
     * or from restored state.
     */
    public final ObservableString mName = new ObservableString("");

    public FamilyCreatedPage(FragmentActivity aActivity, WizardCallbacks aCallbacks, String aTag) {
        super(aActivity, aCallbacks, aTag);

        // Runs after super because it needs the context and fragment manager set up by the base
        // constructor.
        setupDialogs();
    }

    private void setupDialogs() {
        // The positive button first runs the base view model's handling, then logs the user out.
        mLogoutDialogViewModel = new LogoutDialogViewModel(getContext()) {
            @Override
            public void onPositiveButtonClick(View aView) {
                super.onPositiveButtonClick(aView);
                logoutClicked();
            }
        };

        // A logout dialog restored by the fragment manager after recreation has lost its view
        // model. Reattaching the new one keeps its button wired to this page.
        Fragment theDialog = getFragmentManager().findFragmentByTag(LOGOUT_DIALOG_TAG);
        if (theDialog instanceof LogoutDialogFragment) {
            ((LogoutDialogFragment)theDialog).setViewModel(mLogoutDialogViewModel);
        }
    }

    public FamilyCreatedPage setInvitePageList(WizardPageList aPageList) {
        mInvitePageList = aPageList;
        return this;
    }

    @Override
    public List<WizardPageList> getAllBranches() {
        // The invite list is always reported as a possible branch, even when not taken, so the
        // wizard knows about it in advance.
        ArrayList<WizardPageList> theBranches = new ArrayList<>();
        theBranches.add(mInvitePageList);
        return theBranches;
    }

    @Override
    public WizardPageList getCurrentBranch() {
        // Null means no branch, so CONTINUE moves past this page; otherwise the invite pages come
        // next.
        return mInviteOthers ? mInvitePageList : null;
    }

    @Override
    public Bundle saveState() {
        Bundle theBundle = new Bundle();

        theBundle.putString(FAMILY_NAME_KEY, mName.get());
        theBundle.putParcelable(FAMILY_ID_KEY, mFamilyId);
        theBundle.putBoolean(INVITE_OTHERS_KEY, mInviteOthers);

        return theBundle;
    }

    @Override
    public void restoreState(Bundle aBundle) {
        // A missing name falls back to ""; a missing id or flag gives null and false.
        mName.set(aBundle.getString(FAMILY_NAME_KEY, ""));
        mFamilyId = aBundle.getParcelable(FAMILY_ID_KEY);

        mInviteOthers = aBundle.getBoolean(INVITE_OTHERS_KEY, false);
    }

    @Override
    public Fragment createFragment() {
        return FamilyCreatedWizardFragment.newInstance(getKey());
    }

    @Override
    public void onPageShown(Bundle aBundle) {
        super.onPageShown(aBundle);

        // With a null bundle the current name and id are kept as they are.
        if (aBundle != null) {
            if (aBundle.containsKey("family_name")) {
                mName.set(aBundle.getString("family_name"));
            } else {
                throw new IllegalArgumentException("Must put FAMILY_NAME_KEY in args");
            }

            if (aBundle.containsKey("family_id")) {
                mFamilyId = aBundle.getParcelable("family_id");
            } else {
                throw new IllegalArgumentException("Must put FAMILY_ID_KEY in args");
            }

            // Only the key's presence counts, not its value; FamilyNamePage stores an empty string
            // under it.
            if (aBundle.containsKey("family_wizard_auto_advance")) {
                advanceWithoutInvitingOthers();
            }
        }
    }

    @Override
    public void onPrevButtonPressed() {
        // A fresh dialog is created on each press but shares the one view model, so logout
        // handling stays with this page.
        LogoutDialogFragment theDialog = LogoutDialogFragment.newInstance();
        theDialog.setViewModel(mLogoutDialogViewModel);

        theDialog.show(getFragmentManager(), LOGOUT_DIALOG_TAG);
    }

    private void logoutClicked() {
        LoginUtils.logout(getContext());
    }

    public void onInviteClicked(View aView) {
        // The flag must be set and the sequence re-read before CONTINUE, or the wizard would skip
        // the invite branch. The id is forwarded under "family_id", the key FamilyInvitePage
        // reads.
        mInviteOthers = true;

        notifySequenceChanged();

        Bundle theBundle = new Bundle();
        theBundle.putParcelable("family_id", mFamilyId);

        performAction(WizardPageAction.CONTINUE, theBundle);
    }

    public void onLaterClicked(View aView) {
        advanceWithoutInvitingOthers();
    }

    private void advanceWithoutInvitingOthers() {
        // Clearing the flag makes getCurrentBranch return null, so CONTINUE skips the invite pages
        // and passes no arguments.
        mInviteOthers = false;

        notifySequenceChanged();

        performAction(WizardPageAction.CONTINUE, null);
    }

    public DbIdType getFamilyId() {
        return mFamilyId;
    }
}
