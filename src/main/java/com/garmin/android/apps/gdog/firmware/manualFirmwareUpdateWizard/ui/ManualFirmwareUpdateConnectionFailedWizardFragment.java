/*
 * Wizard page for a failed connection, built like the connecting page. The page model is bound,
 * and the anim_welcome_1 frame fills the dog-and-phone image. The DogPhoneAnimation drawable is
 * then loaded asynchronously and set on the image when it is delivered. The load's subscription
 * lives in a per-fragment CompositeSubscription that onDestroyView clears before the base
 * teardown.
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
import com.garmin.android.apps.gdog.animations.DogPhoneAnimation;
import com.garmin.android.apps.gdog.databinding.ManualFirmwareUpdateConnectionFailedPageBinding;
import com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.model.ManualFirmwareUpdateConnectionFailedPage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ManualFirmwareUpdateConnectionFailedWizardFragment extends WizardPageFragmentBase {

    /**
     * Kept for the fragment's whole life; clear() empties it without unsubscribing the composite
     * itself, so a recreated view can add its new load.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();

    public static Fragment newInstance(String aKey) {
        Bundle theArgs = new Bundle();
        theArgs.putString("key", aKey);

        ManualFirmwareUpdateConnectionFailedWizardFragment theFragment = new ManualFirmwareUpdateConnectionFailedWizardFragment();
        theFragment.setArguments(theArgs);

        return theFragment;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer,
                             Bundle aSavedInstanceState) {
        // Inflate the layout for this fragment
        final ManualFirmwareUpdateConnectionFailedPageBinding theBinding =
                ManualFirmwareUpdateConnectionFailedPageBinding.inflate(aInflater, aContainer, false);

        ManualFirmwareUpdateConnectionFailedPage theModel = (ManualFirmwareUpdateConnectionFailedPage) getPage();
        theBinding.setModel(theModel);

        // Placeholder until the asynchronous load emits; if the load never emits, this frame
        // stays.
        theBinding.dogPhoneImage.setImageResource(R.drawable.anim_welcome_1);
        Subscription theSubscribe = AnimatedDrawableUtils.loadAnimatedDrawable(new DogPhoneAnimation(), getContext())
                .subscribe(new Action1<AnimationDrawable>() {
                    @Override
                    public void call(AnimationDrawable aAnimationDrawable) {
                        // Holds a reference to theBinding; clearing the subscription in
                        // onDestroyView stops this call from touching a view that is gone.
                        theBinding.dogPhoneImage.setImageDrawable(aAnimationDrawable);
                    }
                });

        mSubscription.add(theSubscribe);

        return theBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        mSubscription.clear();
        super.onDestroyView();
    }
}
