/*
 * Shows the login error wizard page: the view is inflated through data binding with its
 * LoginErrorPage model, a static frame is shown first, and the dog-and-phone animation replaces it
 * once the loaded drawable is delivered. The load is tracked in mSubscription from onCreateView
 * until onDestroyView clears it, so a late delivery does not reach a binding whose view has been
 * torn down.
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
import com.garmin.android.apps.gdog.animations.DogPhoneAnimation;
import com.garmin.android.apps.gdog.databinding.LoginErrorPageBinding;
import com.garmin.android.apps.gdog.login.loginWizard.model.LoginErrorPage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Login error page fragment
 *
 */

public class LoginErrorWizardFragment extends WizardPageFragmentBase {

    /**
     * Cleared rather than unsubscribed in onDestroyView, so the same composite can still accept a
     * new subscription if the view is created again for this fragment instance.
     */
    private final CompositeSubscription mSubscription = new CompositeSubscription();

    public LoginErrorWizardFragment() {
    }

    public static Fragment newInstance(String aKey) {
        Bundle theArgs = new Bundle();
        // Android keeps fragment arguments when it recreates the fragment, which is also why the
        // empty public constructor is needed.
        theArgs.putString("key", aKey);
        LoginErrorWizardFragment theFragment = new LoginErrorWizardFragment();
        theFragment.setArguments(theArgs);

        return theFragment;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        final LoginErrorPageBinding theBinding = LoginErrorPageBinding.inflate(aInflater, aContainer, false);
        final View theView = theBinding.getRoot();
        LoginErrorPage theModel = (LoginErrorPage)getPage();
        theBinding.setModel(theModel);

        theBinding.progressImage.setImageResource(R.drawable.anim_welcome_1);

        Subscription theSubscribe = AnimatedDrawableUtils.loadAnimatedDrawable(new DogPhoneAnimation(), getContext())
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
