/*
 * Page shown when Bluetooth is off. A button asks the system to enable it, a progress animation
 * shows while waiting, and the page model is told once the connection layer broadcasts that all
 * connections have started. onCreateView binds the views, starts loading the animation through an
 * Rx subscription, wires the button and registers a local broadcast receiver. onDestroyView undoes
 * the receiver, the subscription and the binding. The button and spinner return to their idle
 * state when the broadcast arrives or when the enable request is cancelled.
 */
package com.garmin.android.apps.gdog.tags.addTagWizard.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.animations.AnimatedDrawableUtils;
import com.garmin.android.apps.gdog.animations.ProgressAnimation;
import com.garmin.android.apps.gdog.tags.addTagWizard.model.TagBluetoothDisabledPage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class TagBluetoothDisabledWizardFragment extends WizardPageFragmentBase {
    private static final int REQUEST_ENABLE_BT = 1;
    @Bind(R.id.enable_bluetooth_button)
    Button mEnableBluetooth;

    @Bind(R.id.bluetooth_progress)
    ImageView mBluetoothProgress;

    private TagBluetoothDisabledPage mModel;
    private final CompositeSubscription mSubscription = new CompositeSubscription();
    /**
     * The broadcast arrives through LocalBroadcastManager, so only senders inside this app's
     * process reach the receiver.
     */
    private IntentFilter mBluetoothIntentFilter = new IntentFilter("com.garmin.android.deviceinterface.connection.ConnectionManager.ACTION_ALL_CONNECTIONS_STARTED");

    /**
     * Registered only between onCreateView and onDestroyView, after mModel and the bound views are
     * set. It restores the idle UI before telling the model that Bluetooth is on.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context aContext, Intent aIntent) {
            mEnableBluetooth.setEnabled(true);
            mBluetoothProgress.setVisibility(View.GONE);
            mModel.bluetoothEnabled();
        }
    };

    public static Fragment newInstance(String aKey) {
        Bundle theArgs = new Bundle();
        theArgs.putString("key", aKey);
        TagBluetoothDisabledWizardFragment theFragment = new TagBluetoothDisabledWizardFragment();
        theFragment.setArguments(theArgs);
        return theFragment;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        View theView = aInflater.inflate(R.layout.bluetooth_disabled_layout, aContainer, false);

        ButterKnife.bind(this, theView);

        mModel = (TagBluetoothDisabledPage) getPage();

        // The drawable is set whenever the loader emits it. The subscription is kept in
        // mSubscription so that onDestroyView can unsubscribe it together with any others.
        Subscription theSubscribe = AnimatedDrawableUtils.loadAnimatedDrawable(new ProgressAnimation(), getContext())
               .subscribe(new Action1<AnimationDrawable>() {
                   @Override
                   public void call(AnimationDrawable aAnimationDrawable) {
                       mBluetoothProgress.setImageDrawable(aAnimationDrawable);
                   }
               });

        mSubscription.add(theSubscribe);

        mEnableBluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If bluetooth disabled, enable it
                BluetoothAdapter theBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // getDefaultAdapter returns null on a device without Bluetooth, and then the tap
                // does nothing. The tap also does nothing when Bluetooth is already enabled.
                if ((theBluetoothAdapter != null) && (!theBluetoothAdapter.isEnabled())) {
                    Intent theEnableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(theEnableIntent, REQUEST_ENABLE_BT);
                    // The button stays disabled and the spinner stays visible until the broadcast
                    // or a cancelled result restores them, which blocks repeated enable requests.
                    mEnableBluetooth.setEnabled(false);
                    mBluetoothProgress.setVisibility(View.VISIBLE);
                }
            }
        });

        // Listen for the connections starting once bluetooth is enabled
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBroadcastReceiver, mBluetoothIntentFilter);
        return theView;
    }

    @Override
    public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        super.onActivityResult(aRequestCode, aResultCode, aData);

        if (aRequestCode == REQUEST_ENABLE_BT) {
            // Only CANCELED resets the UI. On RESULT_OK the spinner stays until the
            // connections-started broadcast arrives.
            if (aResultCode == Activity.RESULT_CANCELED) {
                mEnableBluetooth.setEnabled(true);
                mBluetoothProgress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so each new view registers the receiver
        // once and it stops firing before the views are unbound.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadcastReceiver);
        mSubscription.clear();
        ButterKnife.unbind(this);
    }
}
