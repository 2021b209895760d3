/*
 * Renders an AlertDialog2ViewModel through a data-bound layout and lets subclasses swap in their
 * own main content. setViewModel links the model to this fragment so its buttons can dismiss it,
 * and may run before or after the view exists. onCreateView binds whatever model is held, and
 * dismisses the dialog when there is none. The instance is retained across configuration changes
 * because the model lives only in a field, never in the saved bundle.
 */
package com.garmin.android.apps.gdog.widgets.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.garmin.android.apps.gdog.databinding.AlertDialogLayout2Binding;
import com.garmin.android.lib.base.system.Logger;

public class AlertDialogFragment2 extends AppCompatDialogFragment {

    private static final String TAG = AlertDialogFragment2.class.getSimpleName();
    private AlertDialog2ViewModel mViewModel;
    private AlertDialogLayout2Binding mBinding;

    public static AlertDialogFragment2 newInstance() {
        return new AlertDialogFragment2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {

        mBinding = AlertDialogLayout2Binding.inflate(aInflater, aContainer, false);

        // A fragment restored without a setViewModel call has no model, so it closes itself. The
        // dismissal is posted so that it runs after view creation finishes, not during it.
        if (mViewModel == null) {
            Logger.i(TAG, "No view model, dismissing");
            Handler theHandler = new Handler();
            theHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismissAllowingStateLoss();
                }
            });
        } else {
            mBinding.setViewModel(mViewModel);

            View theCustomView = onCreateCustomView(aInflater, aContainer, aSavedInstanceState);
            // A null result from the hook keeps the layout's own main content. Otherwise the
            // custom view replaces all of it.
            if (theCustomView != null) {
                mBinding.mainContent.removeAllViews();
                mBinding.mainContent.addView(theCustomView);
            }

        }

        return mBinding.getRoot();
    }

    /**
     * Subclass hook. The default null keeps the standard content.
     */
    public View onCreateCustomView(LayoutInflater aLayoutInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        return null;
    }

    @Override
    public void setupDialog(Dialog aDialog, int aStyle) {
        // Drops the window's own title bar for AppCompat dialogs and leaves other dialog types
        // unchanged.
        if (aDialog instanceof AppCompatDialog) {
            ((AppCompatDialog) aDialog).supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.setupDialog(aDialog, aStyle);
    }

    public void setViewModel(AlertDialog2ViewModel aViewModel) {
        // Detaching the previous model stops its button handlers from dismissing this fragment.
        // The new model must be non-null, because it is used right away.
        if (mViewModel != null) {
            mViewModel.setDialog(null);
        }

        mViewModel = aViewModel;
        mViewModel.setDialog(this);

        // The binding stays null until onCreateView runs, and that method then binds the held
        // model itself.
        if (mBinding != null) {
            mBinding.setViewModel(mViewModel);
        }

        setCancelable(mViewModel.isCancellable());
    }
}
