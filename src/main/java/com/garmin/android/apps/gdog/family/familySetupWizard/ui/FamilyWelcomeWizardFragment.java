/*
 * Shows the family welcome wizard page: binds its model and shows a dog-and-phone animation. A
 * static first frame is shown until the loader's observable emits the AnimationDrawable. The
 * subscription is kept in a CompositeSubscription and cleared in onDestroyView, so a late result
 * cannot reach a view that has been torn down.
 */
package com.garmin.android.apps.gdog.family.familySetupWizard.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.animations.AnimatedDrawableUtils;
import com.garmin.android.apps.gdog.animations.DogPhoneAnimation;
import com.garmin.android.apps.gdog.databinding.FamilyWelcomePageBinding;
import com.garmin.android.apps.gdog.family.familySetupWizard.model.FamilyWelcomePage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class FamilyWelcomeWizardFragment extends WizardPageFragmentBase {
    private final CompositeSubscription mSubscription = new CompositeSubscription();

    public static Fragment newInstance(String aKey) {
        Bundle theArgs = new Bundle();
        theArgs.putString("key", aKey);
        FamilyWelcomeWizardFragment theFragment = new FamilyWelcomeWizardFragment();
        theFragment.setArguments(theArgs);
        return theFragment;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        // final lets the anonymous Action1 reach the image view when the drawable arrives.
        final FamilyWelcomePageBinding theBinding = FamilyWelcomePageBinding.inflate(aInflater, aContainer, false);
        View theView = theBinding.getRoot();

        FamilyWelcomePage theModel = (FamilyWelcomePage) getPage();
        theBinding.setModel(theModel);

        // This frame fills the image until the animation drawable is delivered.
        theBinding.familyWelcomeImage.setImageResource(R.drawable.anim_welcome_1);
        Subscription theSubscribe = AnimatedDrawableUtils.loadAnimatedDrawable(new DogPhoneAnimation(), getContext()).
                subscribe(new Action1<AnimationDrawable>() {
                    @Override
                    public void call(AnimationDrawable aAnimationDrawable) {
                        theBinding.familyWelcomeImage.setImageDrawable(aAnimationDrawable);
                    }
                });
        mSubscription.add(theSubscribe);

        return theView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() rather than unsubscribe() keeps the composite usable for the subscription added
        // when the view is created again.
        mSubscription.clear();
    }
}
