/*
 * Holds the bindable state for a two-button alert: title, message and button labels, plus click
 * handlers that close the dialog fragment it is attached to. Each setter stores its value and
 * notifies the registered data-binding callbacks, so a bound layout refreshes.
 * AlertDialogFragment2.setViewModel attaches the fragment through setDialog and reads
 * isCancellable.
 */
package com.garmin.android.apps.gdog.widgets.dialogs;

import android.content.Context;
import android.databinding.Observable;
import android.databinding.PropertyChangeRegistry;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.garmin.android.apps.gdog.R;

public class AlertDialog2ViewModel implements Observable {

    private final PropertyChangeRegistry mCallbacks = new PropertyChangeRegistry();
    private DialogFragment mDialog;
    private String mTitle;
    private String mPositiveBtnText;
    private String mNegativeBtnText;
    private String mMessage;

    /**
     * Defaults are Cancel and OK labels from resources, an empty message and a null title. No
     * callback is registered yet, so these notifications reach no listener.
     */
    public AlertDialog2ViewModel(Context aContext) {
        setNegativeBtnText(aContext.getString(R.string.Common_cancel));
        setPositiveBtnText(aContext.getString(R.string.Common_ok));
        setMessage("");
    }

    /**
     * Set and cleared by AlertDialogFragment2. A null value means there is no dialog to close.
     */
    void setDialog(DialogFragment aDialog) {
        mDialog = aDialog;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getPositiveBtnText() {
        return mPositiveBtnText;
    }

    public String getNegativeBtnText() {
        return mNegativeBtnText;
    }

    public String getMessage() {
        return mMessage;
    }

    /**
     * Returns true here, and the fragment passes the value to setCancelable.
     */
    public boolean isCancellable() {
        return true;
    }

    public void setTitle(String aTitle) {
        mTitle = aTitle;
        mCallbacks.notifyChange(this, 91);
    }

    public void setPositiveBtnText(String aPositiveBtnText) {
        mPositiveBtnText = aPositiveBtnText;
        mCallbacks.notifyChange(this, 75);
    }

    public void setNegativeBtnText(String aNegativeBtnText) {
        mNegativeBtnText = aNegativeBtnText;
        mCallbacks.notifyChange(this, 72);
    }

    public void setMessage(String aMessage) {
        mMessage = aMessage;
        mCallbacks.notifyChange(this, 69);
    }

    /**
     * Both buttons only dismiss, and do nothing while no dialog is attached. Allowing state loss
     * keeps a click that arrives after the host saved its state from throwing.
     */
    public void onPositiveButtonClick(View aView) {
        if (mDialog != null) {
            mDialog.dismissAllowingStateLoss();
        }
    }

    public void onNegativeButtonClick(View aView) {
        if (mDialog != null) {
            mDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback aCallback) {
        mCallbacks.add(aCallback);
    }

    @Override
    public void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback aCallback) {
        mCallbacks.remove(aCallback);
    }
}
