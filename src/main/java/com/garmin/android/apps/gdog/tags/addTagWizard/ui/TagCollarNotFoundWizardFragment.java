/*
 * Tells the user that the dog's collar could not be found, choosing the message by the collar's
 * part number, and plays a dog-and-phone animation. newInstance sets the dog id and collar factory
 * directly on the fragment object, next to the page key in the arguments. onCreateView passes both
 * to a shared controller to read the part number, sets the text, shows a first frame and then
 * swaps in the loaded animation. onDestroyView clears the image, unsubscribes the loader and
 * unbinds the views.
 */
package com.garmin.android.apps.gdog.tags.addTagWizard.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedLookingForTagControllerIntf;
import com.garmin.android.apps.gdog.animations.AnimatedDrawableUtils;
import com.garmin.android.apps.gdog.animations.DogPhoneAnimation;
import com.garmin.android.apps.gdog.collar.ClientCollar;
import com.garmin.android.apps.gdog.collar.CollarFactory;
import com.garmin.android.apps.gdog.tags.addTagWizard.model.TagCollarNotFoundPage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class TagCollarNotFoundWizardFragment extends WizardPageFragmentBase {
    private TagCollarNotFoundPage mModel;

    @Bind(R.id.collar_not_found_text)
    TextView mCollarNotFound;

    @Bind(R.id.dog_phone_image)
    ImageView mPhoneImage;

    /**
     * These belong to each instance. onCreateView reads the values that newInstance stored for
     * this fragment.
     */
    private DbIdType mDogId;
    private CollarFactory mCollarFactory;

    private final CompositeSubscription mSubscription = new CompositeSubscription();

    public static Fragment newInstance(String aKey, DbIdType aDogId, CollarFactory aCollarFactory) {
        Bundle theArgs = new Bundle();
        theArgs.putString("key", aKey);
        TagCollarNotFoundWizardFragment theFragment = new TagCollarNotFoundWizardFragment();
        theFragment.mDogId = aDogId;
        theFragment.mCollarFactory = aCollarFactory;
        theFragment.setArguments(theArgs);
        return theFragment;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        View theView = aInflater.inflate(R.layout.tag_collar_not_found_layout, aContainer, false);

        ButterKnife.bind(this, theView);

        mModel = (TagCollarNotFoundPage) getPage();

        // Set the text that is appropriate for the collar's part number.
        SharedLookingForTagControllerIntf mController = SharedLookingForTagControllerIntf.create(null, mDogId, mCollarFactory);
        String partNumber = mController.getPartNumber();
        // An exact match on the smart part number picks the smart message, and either of the two
        // inbounds part numbers picks the inbounds message. Every other part number falls back to
        // the smart message, so the first and last branches give the same text.
        if (partNumber.equals(ClientCollar.DELTA_SMART_PART_NUMBER)) {
            mCollarNotFound.setText(getContext().getString(R.string.make_sure_delta_smart_is_active));
        } else if (partNumber.equals(ClientCollar.DELTA_INBOUNDS_PART_NUMBER_KL26) || partNumber.equals(ClientCollar.DELTA_INBOUNDS_PART_NUMBER_nRF52)) {
            mCollarNotFound.setText(getContext().getString(R.string.make_sure_delta_inbounds_is_active));
        } else {
            mCollarNotFound.setText(getContext().getString(R.string.make_sure_delta_smart_is_active));
        }

        // Setup the dog phone animation image
        mPhoneImage.setImageResource(R.drawable.anim_welcome_1);

        // The loaded animation replaces the static frame. Keeping the subscription lets
        // onDestroyView stop it.
        Subscription theSubscribe = AnimatedDrawableUtils.loadAnimatedDrawable(new DogPhoneAnimation(), getContext())
                .subscribe(new Action1<AnimationDrawable>() {
                    @Override
                    public void call(AnimationDrawable aAnimationDrawable) {
                        mPhoneImage.setImageDrawable(aAnimationDrawable);
                    }
                });

        mSubscription.add(theSubscribe);

        return theView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clean up the dog phone animation image
        mPhoneImage.setImageDrawable(null);

        // Clean up the animation subscription
        mSubscription.clear();
        ButterKnife.unbind(this);
    }
}
