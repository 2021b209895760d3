/*
 * Shows the family sync progress page: binds its model and shows a running-dog animation. A static
 * first frame is set at once. When the loader's observable emits the AnimationDrawable, it
 * replaces that frame. The subscription is kept in a CompositeSubscription and cleared in
 * onDestroyView, so a late result cannot reach a view that has been torn down.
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
import com.garmin.android.apps.gdog.animations.RunningDogAnimation;
import com.garmin.android.apps.gdog.databinding.FamilyProgressPageBinding;
import com.garmin.android.apps.gdog.family.familySetupWizard.model.FamilySyncProgressPage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class FamilyProgressWizardFragment extends WizardPageFragmentBase {

    private final CompositeSubscription mSubscription = new CompositeSubscription();

    public static Fragment newInstance(String aKey) {
        Bundle theArgs = new Bundle();
        theArgs.putString("key", aKey);
        FamilyProgressWizardFragment theFragment = new FamilyProgressWizardFragment();
        theFragment.setArguments(theArgs);
        return theFragment;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        // final is needed because the anonymous Action1 uses the binding when the drawable
        // arrives.
        final FamilyProgressPageBinding theBinding = FamilyProgressPageBinding.inflate(aInflater, aContainer, false);
        View theView = theBinding.getRoot();

        FamilySyncProgressPage theModel = (FamilySyncProgressPage) getPage();
        theBinding.setModel(theModel);
        // This frame fills the image until the animation drawable is delivered, so the view is
        // never blank.
        theBinding.progressImage.setImageResource(R.drawable.anim_rogue_1);
        Subscription theSubscribe = AnimatedDrawableUtils.loadAnimatedDrawable(new RunningDogAnimation(), getContext()).
                subscribe(new Action1<AnimationDrawable>() {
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
        // clear() unsubscribes the current subscriptions but keeps the composite usable when the
        // view is created again. unsubscribe() would make every later add unsubscribe at once.
        mSubscription.clear();
    }
}
