/*
 * Shows the wizard page telling the user the collar was not found: a phone image that switches to
 * an animation once it loads, above an HTML-formatted message taken from the page model.
 * onCreateView sets up the view and starts the animation load, keeping its subscription in a
 * composite that onDestroyView clears before the views are unbound.
 */
package com.garmin.android.apps.gdog.dashboard.training.bark_ConfigWizard.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.animations.AnimatedDrawableUtils;
import com.garmin.android.apps.gdog.animations.DogPhoneAnimation;
import com.garmin.android.apps.gdog.dashboard.training.bark_ConfigWizard.model.Bark_CollarNotFoundPage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class Bark_CollarNotFoundWizardFragment extends WizardPageFragmentBase {
    /**
     * The field is final and reused each time the view is recreated, so onDestroyView calls
     * clear() rather than unsubscribe(), which leaves it able to accept the next subscription.
     */
    private final CompositeSubscription mSubscription = new CompositeSubscription();
    @Bind(R.id.collar_not_found_text) TextView mCollarNotFoundText;
    @Bind(R.id.dog_phone_image) ImageView mPhoneImage;

    private Bark_CollarNotFoundPage mModel;

    public static Fragment newInstance(String aKey) {
        Bundle theArgs = new Bundle();
        theArgs.putString("key", aKey);

        Bark_CollarNotFoundWizardFragment theFragment = new Bark_CollarNotFoundWizardFragment();
        theFragment.setArguments(theArgs);
        return theFragment;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState){
        View theView = aInflater.inflate(R.layout.tag_collar_not_found_layout, aContainer, false);
        ButterKnife.bind(this, theView);

        mModel = (Bark_CollarNotFoundPage) getPage();

        // A still frame is shown at once so the image is not blank while the animated drawable is
        // being loaded.
        mPhoneImage.setImageResource(R.drawable.anim_welcome_1);
        Subscription theSubscribe = AnimatedDrawableUtils.loadAnimatedDrawable(new DogPhoneAnimation(), getContext())
                .subscribe(new Action1<AnimationDrawable>() {
                    @Override
                    public void call(AnimationDrawable aAnimationDrawable) {
                        mPhoneImage.setImageDrawable(aAnimationDrawable);
                    }
                });
        mSubscription.add(theSubscribe);

        // The message carries HTML markup, so it is parsed into styled text rather than shown raw.
        mCollarNotFoundText.setText(Html.fromHtml(mModel.getMainMessage()));

        return theView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releasing the drawable and cancelling the load before unbinding keeps a late animation
        // callback from reaching a field that ButterKnife is about to null.
        mPhoneImage.setImageDrawable(null);

        mSubscription.clear();
        ButterKnife.unbind(this);
    }
}
