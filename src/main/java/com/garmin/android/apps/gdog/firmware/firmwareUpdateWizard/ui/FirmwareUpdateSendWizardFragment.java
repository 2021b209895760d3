/*
 * Builds the send page from a data-binding layout bound to the page model and shows a running-dog
 * animation in its progress image. A static frame is set at once and then replaced when the
 * asynchronously loaded AnimationDrawable arrives. The subscription is stored and cleared in
 * onDestroyView so a late delivery cannot touch a discarded binding.
 */
package com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.animations.AnimatedDrawableUtils;
import com.garmin.android.apps.gdog.animations.RunningDogAnimation;
import com.garmin.android.apps.gdog.databinding.FirmwareUpdateSendPageBinding;
import com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.model.FirmwareUpdateSendPage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * UI fragment for the firmware update send page.
 */
public class FirmwareUpdateSendWizardFragment extends WizardPageFragmentBase
{
    /**
     * Reused across view re-creations. clear() unsubscribes pending loads while leaving the
     * composite open for the next onCreateView.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();

    public static Fragment newInstance(String aKey)
    {
        Bundle args = new Bundle();
        args.putString("key", aKey);

        FirmwareUpdateSendWizardFragment fragment = new FirmwareUpdateSendWizardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState)
    {
        final FirmwareUpdateSendPageBinding theBinding = FirmwareUpdateSendPageBinding.inflate(aInflater, aContainer, false);

        // The cast throws if this fragment is hosted for a page of another type.
        final FirmwareUpdateSendPage theModel = (FirmwareUpdateSendPage)getPage();
        theBinding.setModel(theModel);

        // Placeholder frame so the image is not blank while the animation loads.
        theBinding.progressImage.setImageResource(R.drawable.anim_rogue_1);
        final Subscription theSubscribe = AnimatedDrawableUtils.loadAnimatedDrawable(new RunningDogAnimation(), getContext()).subscribe(new Action1<AnimationDrawable>()
        {
            @Override
            public void call(AnimationDrawable aAnimationDrawable)
            {
                theBinding.progressImage.setImageDrawable(aAnimationDrawable);
            }
        });

        mSubscription.add(theSubscribe);

        return theBinding.getRoot();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        mSubscription.clear();
    }
}
