/*
 * Shows the calibration page of the tag setup wizard. It inflates a data-bound layout tied to the
 * page model and loads a progress animation asynchronously into the progress image. As the model's
 * current phase changes, it switches a view animator between a check image and that progress
 * image. Each view lifetime pairs two registrations with two removals: onCreateView subscribes to
 * the animation and adds a property callback to the model, and onDestroyView clears the
 * subscription and removes the callback.
 */
package com.garmin.android.apps.gdog.tags.tagSetupWizard.ui;

import android.databinding.Observable;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.gdog.animations.AnimatedDrawableUtils;
import com.garmin.android.apps.gdog.animations.ProgressAnimation;
import com.garmin.android.apps.gdog.databinding.TagCalibrationLayoutBinding;
import com.garmin.android.apps.gdog.tags.tagSetupWizard.model.TagCalibrationPage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class TagCalibrationWizardFragment extends WizardPageFragmentBase
{
    /**
     * The key travels in the arguments bundle rather than a field, so it survives when the
     * framework re-creates the fragment.
     */
    public static Fragment newInstance(final String aKey)
    {
        final Bundle theArgs = new Bundle();
        theArgs.putString("key", aKey);
        final TagCalibrationWizardFragment theFragment = new TagCalibrationWizardFragment();
        theFragment.setArguments(theArgs);
        return theFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater aInflater, final ViewGroup aContainer, final Bundle aSavedInstanceState)
    {
        mBinding = TagCalibrationLayoutBinding.inflate(aInflater, aContainer, false);
        // The page is cast without a check, so a page of any other type throws ClassCastException
        // here.
        mModel = (TagCalibrationPage) getPage();
        mBinding.setModel(mModel);

        // The subscription is kept in mSubscription so onDestroyView can cancel it and no drawable
        // is set on a binding whose view is gone.
        final Subscription theSubscribe = AnimatedDrawableUtils.loadAnimatedDrawable(new ProgressAnimation(), getContext())
                .subscribe(new Action1<AnimationDrawable>()
                {
                    @Override
                    public void call(final AnimationDrawable aAnimationDrawable)
                    {
                        mBinding.progressImage.setImageDrawable(aAnimationDrawable);
                    }
                });
        mSubscription.add(theSubscribe);

        // The callback filters by property id, so changes to other model properties do not touch
        // the animator.
        mPhaseCallback = new Observable.OnPropertyChangedCallback()
        {
            @Override
            public void onPropertyChanged(final Observable aObservable, final int aProperty)
            {
                // 16 is the generated binding id of the current phase property
                if (16 == aProperty)
                {
                    onCurrentPhaseChanged();
                }
            }
        };
        mModel.addOnPropertyChangedCallback(mPhaseCallback);

        return mBinding.getRoot();
    }

    /**
     * READY_TO_CALIBRATE shows the check image and CALIBRATING shows the spinning progress image;
     * any other phase leaves whichever child is showing unchanged.
     */
    private void onCurrentPhaseChanged()
    {
        switch (mModel.getCurrentPhase())
        {
            case READY_TO_CALIBRATE:
                mBinding.progressAnimator.setDisplayedChild(mBinding.progressAnimator.indexOfChild(mBinding.checkImage));
                break;

            case CALIBRATING:
                mBinding.progressAnimator.setDisplayedChild(mBinding.progressAnimator.indexOfChild(mBinding.progressImage));
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // clear() unsubscribes but leaves the composite usable, which matters because the same
        // final instance is reused if the view is created again.
        mSubscription.clear();
        // The model can outlive this view, so the callback must be removed or a later phase change
        // would reach a destroyed binding.
        mModel.removeOnPropertyChangedCallback(mPhaseCallback);
    }

    private TagCalibrationLayoutBinding mBinding;

    private TagCalibrationPage mModel;
    private Observable.OnPropertyChangedCallback mPhaseCallback;
    /**
     * Final and shared across view re-creations; see the clear() in onDestroyView.
     */
    private final CompositeSubscription mSubscription = new CompositeSubscription();
}
