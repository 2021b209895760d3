/*
 * Shows the wizard page used when Bluetooth is off. It binds the page model to a data-binding
 * layout, loads a progress animation asynchronously into the layout's image, and listens on the
 * model for a property change that launches the system Bluetooth enable request. The result comes
 * back through onActivityResult. The animation subscription and the model callback are both
 * created in onCreateView and released in onDestroyView, so each recreated view registers fresh
 * ones.
 */
package com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.databinding.Observable;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.gdog.animations.AnimatedDrawableUtils;
import com.garmin.android.apps.gdog.animations.ProgressAnimation;
import com.garmin.android.apps.gdog.databinding.FirmwareUpdateBluetoothDisabledPageBinding;
import com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.model.FirmwareUpdateBluetoothDisabledPage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class FirmwareUpdateBluetoothDisabledWizardFragment extends WizardPageFragmentBase
{
    private static final int REQUEST_ENABLE_BT = 1;

    /**
     * Holds the animation subscription from each onCreateView. clear() in onDestroyView
     * unsubscribes it but leaves the composite usable for the next view, which unsubscribe() would
     * not.
     */
    private final CompositeSubscription mSubscription = new CompositeSubscription();
    private FirmwareUpdateBluetoothDisabledPage mModel;
    private Observable.OnPropertyChangedCallback mPropertyChangedCallback;

    public static Fragment newInstance(String aKey)
    {
        Bundle args = new Bundle();
        args.putString("key", aKey);

        FirmwareUpdateBluetoothDisabledWizardFragment fragment = new FirmwareUpdateBluetoothDisabledWizardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState)
    {
        final FirmwareUpdateBluetoothDisabledPageBinding theBinding = FirmwareUpdateBluetoothDisabledPageBinding.inflate(aInflater, aContainer, false);

        // The cast throws ClassCastException if the wizard hosts this fragment for any other page
        // type.
        mModel = (FirmwareUpdateBluetoothDisabledPage)getPage();
        theBinding.setModel(mModel);

        // The callback writes into the binding captured from this call, so it must be unsubscribed
        // before that view is discarded.
        final Subscription theSubscribe = AnimatedDrawableUtils.loadAnimatedDrawable(new ProgressAnimation(), getContext()).subscribe(new Action1<AnimationDrawable>()
         {
             @Override
             public void call(AnimationDrawable aAnimationDrawable)
             {
                 theBinding.bluetoothProgress.setImageDrawable(aAnimationDrawable);
             }
         });

        mSubscription.add(theSubscribe);

        // Kept in a field so onDestroyView can remove this exact instance from the model;
        // otherwise the model would keep referencing this fragment after its view is gone.
        mPropertyChangedCallback = new Observable.OnPropertyChangedCallback()
        {
            @Override
            public void onPropertyChanged(Observable aObservable, int aProperty)
            {
                // Generated binding id of the property that requests enabling Bluetooth
                if (aProperty == 26)
                {
                    final Intent theEnableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // Started from the fragment, not the activity, so the result is routed back to
                    // this fragment's onActivityResult with REQUEST_ENABLE_BT.
                    startActivityForResult(theEnableIntent, REQUEST_ENABLE_BT);
                }
            }
        };
        mModel.addOnPropertyChangedCallback(mPropertyChangedCallback);

        return theBinding.getRoot();
    }

    @Override
    public void onActivityResult(int aRequestCode, int aResultCode, Intent aData)
    {
        super.onActivityResult(aRequestCode, aResultCode, aData);

        if (aRequestCode == REQUEST_ENABLE_BT)
        {
            // Only cancellation is passed to the model; RESULT_OK and any other result code cause
            // no call.
            if (aResultCode == Activity.RESULT_CANCELED)
            {
                mModel.bluetoothEnableCancelled();
            }
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        mSubscription.clear();

        // The null checks cover a view destroyed before registration finished, and nulling the
        // field makes a repeated call a no-op.
        if (mModel != null && mPropertyChangedCallback != null)
        {
            mModel.removeOnPropertyChangedCallback(mPropertyChangedCallback);
            mPropertyChangedCallback = null;
        }
    }
}
