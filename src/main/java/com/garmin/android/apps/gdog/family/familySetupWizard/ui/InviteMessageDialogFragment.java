/*
 * Alert dialog whose custom content is an invite-message layout bound to an
 * InviteMessageDialogViewModel. setViewModel must be called before the dialog builds its view, and
 * a later call rebinds the layout that already exists.
 */
package com.garmin.android.apps.gdog.family.familySetupWizard.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.gdog.databinding.InviteDialogBinding;
import com.garmin.android.apps.gdog.family.familySetupWizard.model.InviteMessageDialogViewModel;
import com.garmin.android.apps.gdog.widgets.dialogs.AlertDialogFragment2;

public class InviteMessageDialogFragment extends AlertDialogFragment2 {

    private InviteDialogBinding mBinding;
    private InviteMessageDialogViewModel mViewModel;

    public static InviteMessageDialogFragment newInstance() {
        return new InviteMessageDialogFragment();
    }

    @Override
    public View onCreateCustomView(LayoutInflater aLayoutInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        mBinding = InviteDialogBinding.inflate(aLayoutInflater, aContainer, false);
        // Fails at once when no view model was set, instead of showing a dialog bound to nothing.
        if (mViewModel == null) {
            throw new IllegalStateException("Must set view model before showing dialog");
        }
        mBinding.setViewModel(mViewModel);
        return mBinding.getRoot();
    }

    public void setViewModel(InviteMessageDialogViewModel aViewModel) {
        // The view model also goes to AlertDialogFragment2, and this class keeps its own typed
        // reference for binding.
        super.setViewModel(aViewModel);
        mViewModel = aViewModel;
        // mBinding is null until onCreateCustomView runs. Before that, the model is only stored
        // and gets bound when the view is created.
        if (mBinding != null) {
            mBinding.setViewModel(mViewModel);
        }
    }
}
