/*
 * Shows the rename-family dialog body through data binding, passing one
 * FamilyRenameDialogViewModel to both the AlertDialogFragment2 base and the inflated layout.
 */
package com.garmin.android.apps.gdog.family.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.gdog.databinding.RenameFamilyDialogBinding;
import com.garmin.android.apps.gdog.family.viewModel.FamilyRenameDialogViewModel;
import com.garmin.android.apps.gdog.widgets.dialogs.AlertDialogFragment2;

public class RenameFamilyDialogFragment extends AlertDialogFragment2 {
    private RenameFamilyDialogBinding mBinding;
    private FamilyRenameDialogViewModel mViewModel;

    public static RenameFamilyDialogFragment newInstance() {
        return new RenameFamilyDialogFragment();
    }

    @Override
    public View onCreateCustomView(final LayoutInflater aLayoutInflater, final ViewGroup aContainer, final Bundle aSavedInstanceState) {
        mBinding = RenameFamilyDialogBinding.inflate(aLayoutInflater, aContainer, false);
        // setViewModel must run before the custom view is created; otherwise showing the dialog
        // throws IllegalStateException.
        if (mViewModel == null) {
            throw new IllegalStateException("Must set view model before showing dialog");
        }
        mBinding.setViewModel(mViewModel);
        return mBinding.getRoot();
    }

    public void setViewModel(@NonNull final FamilyRenameDialogViewModel aViewModel) {
        super.setViewModel(aViewModel);
        mViewModel = aViewModel;
        // If the view already exists, the new model is pushed into the existing binding; otherwise
        // onCreateCustomView applies it later.
        if (mBinding != null) {
            mBinding.setViewModel(mViewModel);
        }
    }
}
