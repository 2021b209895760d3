/*
 * Wizard page shown while connecting. onCreateView binds the page model and puts a static spinner
 * frame in the image. It then loads the ProgressAnimation drawable asynchronously and swaps it in
 * when it arrives. The load's subscription is held in a CompositeSubscription that onDestroyView
 * clears, which ties the animation callback to the view's lifetime.
 */
package com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.animations.AnimatedDrawableUtils;
import com.garmin.android.apps.gdog.animations.ProgressAnimation;
import com.garmin.android.apps.gdog.databinding.FirmwareUpdateConnectingPageBinding;
import com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.model.ManualFirmwareUpdateConnectingPage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ManualFirmwareUpdateConnectingWizardFragment extends WizardPageFragmentBase {
    /**
     * Created once per fragment instance and reused across view recreations; clear() rather than
     * unsubscribe() leaves it able to accept the subscription added by the next onCreateView.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();

    public static Fragment newInstance(String aKey) {
        Bundle theArgs = new Bundle();
        theArgs.putString("key", aKey);

        ManualFirmwareUpdateConnectingWizardFragment theFragment = new ManualFirmwareUpdateConnectingWizardFragment();
        theFragment.setArguments(theArgs);

        return theFragment;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer,
                             Bundle aSavedInstanceState) {
        // Inflate the layout for this fragment
        final FirmwareUpdateConnectingPageBinding theBinding =
                FirmwareUpdateConnectingPageBinding.inflate(aInflater, aContainer, false);

        ManualFirmwareUpdateConnectingPage theModel = (ManualFirmwareUpdateConnectingPage) getPage();
        theBinding.setModel(theModel);

        // Static first frame shown until the animation drawable is delivered, so the image is not
        // empty while loading.
        theBinding.progressImage.setImageResource(R.drawable.anim_spinner_1);
        Subscription theSubscribe = AnimatedDrawableUtils.loadAnimatedDrawable(new ProgressAnimation(), getContext())
                .subscribe(new Action1<AnimationDrawable>() {
                    @Override
                    public void call(AnimationDrawable aAnimationDrawable) {
                        // This callback captures theBinding, so it must not run after the view is
                        // destroyed.
                        theBinding.progressImage.setImageDrawable(aAnimationDrawable);
                    }
                });

        mSubscription.add(theSubscribe);

        return theBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribes the load so a late drawable is not set on a destroyed view and the binding
        // is not kept alive.
        mSubscription.clear();
    }

}
