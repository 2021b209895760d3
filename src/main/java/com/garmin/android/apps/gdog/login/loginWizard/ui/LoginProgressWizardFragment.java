/*
 * Shows the login progress wizard page bound to its LoginProgressPage model, with the running dog
 * animation in progressImage. A static first frame is set before the animated drawable is loaded,
 * so the image has content until the subscription delivers the drawable and swaps it in. That
 * subscription lives in mSubscription and is cleared when the view is destroyed.
 */
package com.garmin.android.apps.gdog.login.loginWizard.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.animations.AnimatedDrawableUtils;
import com.garmin.android.apps.gdog.animations.RunningDogAnimation;
import com.garmin.android.apps.gdog.databinding.LoginProgressPageBinding;
import com.garmin.android.apps.gdog.login.loginWizard.model.LoginProgressPage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Login progress page fragment
 *
 */
public class LoginProgressWizardFragment extends WizardPageFragmentBase {

    /**
     * clear() unsubscribes every added subscription but, unlike unsubscribe(), leaves the
     * composite usable; this matters because onCreateView may run again on the same fragment.
     */
    private final CompositeSubscription mSubscription = new CompositeSubscription();

    public LoginProgressWizardFragment() {
    }

    public static Fragment newInstance(String aKey) {
        Bundle theArgs = new Bundle();
        // The key goes into the arguments bundle so it is restored when Android recreates the
        // fragment through the empty constructor.
        theArgs.putString("key", aKey);
        LoginProgressWizardFragment theFragment = new LoginProgressWizardFragment();
        theFragment.setArguments(theArgs);

        return theFragment;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        final LoginProgressPageBinding theBinding = LoginProgressPageBinding.inflate(aInflater, aContainer, false);
        final View theView = theBinding.getRoot();
        LoginProgressPage theModel = (LoginProgressPage) getPage();
        theBinding.setModel(theModel);

        theBinding.progressImage.setImageResource(R.drawable.anim_rogue_1);

        Subscription theSubscribe = AnimatedDrawableUtils.loadAnimatedDrawable(new RunningDogAnimation(), getContext())
                .subscribe(
                        new Action1<AnimationDrawable>() {
                            @Override
                            public void call(AnimationDrawable aAnimationDrawable) {
                                theBinding.progressImage.setImageDrawable(aAnimationDrawable);
                            }
                        });
        mSubscription.add(theSubscribe);

        return theView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mSubscription.clear();
    }
}
