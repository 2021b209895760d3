/*
 * Wizard page that pairs a tag: it shows setup text chosen by the model's part number, a pair
 * button and an animated progress image. The fragment listens to its TagSetupPairPage model, and
 * each isScanningChanged callback disables the button and shows the progress image while scanning.
 * Clicks go back to the model through onPairClicked. The animation loads through an Rx
 * subscription kept in a composite, and onDestroyView reverses each setup step from onCreateView:
 * listener, subscription, drawable and binding.
 */
package com.garmin.android.apps.gdog.tags.addTagWizard.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.animations.AnimatedDrawableUtils;
import com.garmin.android.apps.gdog.animations.ProgressAnimation;
import com.garmin.android.apps.gdog.collar.ClientCollar;
import com.garmin.android.apps.gdog.tags.addTagWizard.model.TagSetupPairPage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class TagSetupPairWizardFragment extends WizardPageFragmentBase implements TagSetupPairPage.Listener {

    /**
     * Holds the animation-loading subscription so onDestroyView can cancel it; clear() leaves the
     * composite usable for the next onCreateView.
     */
    private final CompositeSubscription mSubscription = new CompositeSubscription();
    private TagSetupPairPage mModel;

    @Bind(R.id.pair_btn)
    Button mPairButton;

    @Bind(R.id.pair_progress)
    ImageView mPairProgress;

    @Bind(R.id.tag_setup_instructions)
    TextView mTagSetupInstructions;


    public static Fragment newInstance(String aKey) {
        Bundle theArgs = new Bundle();
        theArgs.putString("key", aKey);

        TagSetupPairWizardFragment theFragment = new TagSetupPairWizardFragment();
        theFragment.setArguments(theArgs);

        return theFragment;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        View theView = aInflater.inflate(R.layout.tag_pair_layout, aContainer, false);
        ButterKnife.bind(this, theView);
        mModel = (TagSetupPairPage) getPage();

        String partNumber = mModel.getPartNumber();
        // getPartNumber must not return null here, because equals is called on it. Only the two
        // Delta Inbounds part numbers get their own text; the Delta Smart part number and every
        // other value share tag_setup_instructions2.
        if (partNumber.equals(ClientCollar.DELTA_SMART_PART_NUMBER)) {
            mTagSetupInstructions.setText(R.string.tag_setup_instructions2);
        } else {
            if (partNumber.equals(ClientCollar.DELTA_INBOUNDS_PART_NUMBER_KL26) ||
                    partNumber.equals(ClientCollar.DELTA_INBOUNDS_PART_NUMBER_nRF52)) {
                mTagSetupInstructions.setText(R.string.tag_setup_instructions2_DeltaInbounds);
            } else {
                mTagSetupInstructions.setText(R.string.tag_setup_instructions2);
            }
        }

        // Sets the button and progress state from the model's current scanning flag before any
        // callback arrives, so a page that is shown while a scan runs starts out correct.
        isScanningChanged();

        mModel.setListener(this);
        mPairButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mModel.onPairClicked();
            }
        });

        // The drawable may arrive after onCreateView returns; the subscription is tracked so that
        // no delivery reaches mPairProgress after the views are unbound.
        Subscription theSubscribe = AnimatedDrawableUtils.loadAnimatedDrawable(new ProgressAnimation(), getContext())
                .subscribe(new Action1<AnimationDrawable>() {
                    @Override
                    public void call(AnimationDrawable aAnimationDrawable) {
                        mPairProgress.setImageDrawable(aAnimationDrawable);
                    }
                });
        mSubscription.add(theSubscribe);

        return theView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The listener goes first, so that a model callback after this point cannot touch views
        // that are about to be unbound.
        mModel.setListener(null);
        mSubscription.clear();
        // Drops the animation drawable so the ImageView no longer keeps it.
        mPairProgress.setImageDrawable(null);

        ButterKnife.unbind(this);
    }

    @Override
    public void isScanningChanged() {
        // Button and progress are mutually exclusive: scanning gives a disabled button and a
        // visible progress image, while idle gives an enabled button and GONE progress.
        boolean isScanning = mModel.isScanning();
        mPairButton.setEnabled(!isScanning);

        mPairProgress.setVisibility(isScanning ? View.VISIBLE : View.GONE);
    }
}
