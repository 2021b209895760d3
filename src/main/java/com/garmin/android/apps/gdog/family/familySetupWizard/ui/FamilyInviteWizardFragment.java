/*
 * Shows the family-invite wizard page and animates two things as its view model changes: the error
 * text and the email field's text and background colors. onCreateView binds the page's view model
 * and registers a property callback, which sends each change to animateShowError or
 * animateEmailValid. Each of those methods ends the animation set still running from the previous
 * change, then builds and starts a new set in the same field, so only one fade and one color
 * change run at a time. onDestroyView unregisters the callback. The nested adapter turns changes
 * in the view model's email list into RecyclerView item updates and sends delete taps back to the
 * view model.
 */
package com.garmin.android.apps.gdog.family.familySetupWizard.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.databinding.FamilyInvitePageBinding;
import com.garmin.android.apps.gdog.databinding.InviteListItemBinding;
import com.garmin.android.apps.gdog.family.familySetupWizard.model.FamilyInvitePage;
import com.garmin.android.apps.gdog.util.SimpleAnimatorListener;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class FamilyInviteWizardFragment extends WizardPageFragmentBase {

    private FamilyInvitePageBinding mBinding;
    private FamilyInvitePage mViewModel;
    private Observable.OnPropertyChangedCallback mPropertyChangedCallback;
    /**
     * Both animator fields start as empty sets, so the first end() call in each animate method has
     * an object to act on.
     */
    private AnimatorSet mErrorAnimations = new AnimatorSet();
    private AnimatorSet mBackgroundAnimations = new AnimatorSet();
    private EmailListAdapter mAdapter;
    private final CompositeSubscription mSubscription = new CompositeSubscription();

    /**
     * Puts the page key in the argument bundle under "key". The framework keeps fragment arguments
     * across recreation, so the key is still there when the fragment is rebuilt.
     */
    public static Fragment newInstance(String aKey) {
        Bundle theArgs = new Bundle();
        theArgs.putString("key", aKey);
        FamilyInviteWizardFragment theFragment = new FamilyInviteWizardFragment();
        theFragment.setArguments(theArgs);
        return theFragment;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        mBinding = FamilyInvitePageBinding.inflate(aInflater, aContainer, false);
        View theView = mBinding.getRoot();

        // The cast throws ClassCastException if the page attached to this fragment is not a
        // FamilyInvitePage.
        mViewModel = (FamilyInvitePage) getPage();
        // The error text starts hidden; it is faded in when the view model reports an error
        mBinding.setViewModel(mViewModel);
        mBinding.errorText.setAlpha(0);
        mBinding.errorText.setVisibility(View.INVISIBLE);

        // A property id of 0 means every property changed, so that id runs both animations.
        mPropertyChangedCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Generated binding ids: 83 = showError, 25 = emailValid, 0 = all properties
                if (propertyId == 83 || propertyId == 0) {
                    animateShowError();
                }
                if (propertyId == 25 || propertyId == 0) {
                    animateEmailValid();
                }
            }
        };
        mViewModel.addOnPropertyChangedCallback(mPropertyChangedCallback);

        setupRecyclerView();

        return theView;
    }

    private void setupRecyclerView() {
    }

    /**
     * Green background with white text marks an invalid address; the normal text color on
     * gray8Color marks a valid one. Each animation starts from the color currently shown, so
     * reversing partway does not jump.
     */
    private void animateEmailValid() {
        // end() jumps the previous color change to its final colors, so the new animators read
        // settled start values. Without it, two sets would write the same properties at once.
        mBackgroundAnimations.end();
        List<Animator> theAnimators = new ArrayList<>();
        if (mViewModel.isEmailValid()) {
            int theTextColor = mBinding.familyEmailEditText.getCurrentTextColor();
            ObjectAnimator theTextColorAnim = ObjectAnimator.ofInt(mBinding.familyEmailEditText, "textColor", theTextColor, ContextCompat.getColor(getContext(), R.color.textColor));
            // ArgbEvaluator moves each color channel separately. Plain int interpolation from
            // 0xFF000000 to 0xFFFFFFFF would pass through 0xFF800000, which is a red, instead of
            // through grays.
            theTextColorAnim.setEvaluator(new ArgbEvaluator());
            theAnimators.add(theTextColorAnim);
            Drawable theBackground = mBinding.emailEditLayout.getBackground();
            // The background color is animated only when the background is a plain ColorDrawable,
            // because only that type gives a start color. With any other background, only the text
            // color changes.
            if (theBackground instanceof ColorDrawable) {
                ColorDrawable theColorDrawable = (ColorDrawable) theBackground;
                int theColorFrom = theColorDrawable.getColor();
                int theColorTo = ContextCompat.getColor(getContext(), R.color.gray8Color);
                ValueAnimator theColorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), theColorFrom, theColorTo);
                theColorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator aAnimator) {
                        mBinding.emailEditLayout.setBackgroundColor((int) aAnimator.getAnimatedValue());
                    }
                });
                theAnimators.add(theColorAnimation);
            }
        } else {
            int theTextColor = mBinding.familyEmailEditText.getCurrentTextColor();
            ObjectAnimator theTextColorAnim = ObjectAnimator.ofInt(mBinding.familyEmailEditText, "textColor", theTextColor, ContextCompat.getColor(getContext(), R.color.white));
            theTextColorAnim.setEvaluator(new ArgbEvaluator());
            theAnimators.add(theTextColorAnim);
            Drawable theBackground = mBinding.emailEditLayout.getBackground();
            if (theBackground instanceof ColorDrawable) {
                ColorDrawable theColorDrawable = (ColorDrawable) theBackground;
                int theColorFrom = theColorDrawable.getColor();
                int theColorTo = ContextCompat.getColor(getContext(), R.color.tone_green_color);
                ValueAnimator theColorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), theColorFrom, theColorTo);
                theColorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator aAnimator) {
                        mBinding.emailEditLayout.setBackgroundColor((int) aAnimator.getAnimatedValue());
                    }
                });
                theAnimators.add(theColorAnimation);
            }
        }
        // A new AnimatorSet is built on every change because the old set's child list cannot
        // simply be replaced.
        mBackgroundAnimations = new AnimatorSet();
        mBackgroundAnimations.playTogether(theAnimators);
        mBackgroundAnimations.start();
    }

    private void animateShowError() {

        mErrorAnimations.end();    // Jump any running fade to its end state

        List<Animator> theAnimators = new ArrayList<>();

        // If the error is already visible, the list stays empty and the started set does nothing.
        // That keeps the shown text from flickering on repeated changes.
        if (mViewModel.getShowError()) {
            if (mBinding.errorText.getVisibility() != View.VISIBLE) {
                // Alpha is reset to 0 before the animator reads getAlpha(), so the fade always
                // runs from 0 to 1.
                mBinding.errorText.setAlpha(0.0f);
                mBinding.errorText.setVisibility(View.VISIBLE);
                ObjectAnimator theAnimator = ObjectAnimator.ofFloat(mBinding.errorText, "alpha", mBinding.errorText.getAlpha(), 1);
                theAnimators.add(theAnimator);
            }
            mErrorAnimations = new AnimatorSet();
            mErrorAnimations.playTogether(theAnimators);
            mErrorAnimations.start();
        } else {
            if (mBinding.errorText.getVisibility() == View.VISIBLE) {
                // Example: if the error turns on again during this fade-out, end() on the next
                // change finishes the fade at alpha 0. Its end listener then sets INVISIBLE, and
                // the show branch fades back in from 0.
                ObjectAnimator theAnimator = ObjectAnimator.ofFloat(mBinding.errorText, "alpha", mBinding.errorText.getAlpha(), 0);
                // Visibility becomes INVISIBLE only after the fade ends, so the text stays on
                // screen while it fades. An error text that is still VISIBLE is what the show
                // branch uses to skip its fade-in.
                theAnimator.addListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mBinding.errorText.setVisibility(View.INVISIBLE);
                    }
                });
                theAnimators.add(theAnimator);
            }
            mErrorAnimations = new AnimatorSet();
            mErrorAnimations.playTogether(theAnimators);
            mErrorAnimations.start();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The callback refers to mBinding. If it stayed registered, later property changes would
        // animate views from the destroyed layout.
        mViewModel.removeOnPropertyChangedCallback(mPropertyChangedCallback);
        mSubscription.clear();
    }

    /**
     * Keeps a reference to the view model's email list and forwards each change in that list to
     * the matching RecyclerView notification. Positions in the RecyclerView are therefore
     * positions in that list.
     */
    private static class EmailListAdapter extends RecyclerView.Adapter<EmailListAdapter.BindingViewHolder> {

        private final ObservableList<String> mList;
        private final ObservableList.OnListChangedCallback<ObservableList<String>> mCallback;
        private final FamilyInvitePage mParentViewModel;

        static class BindingViewHolder extends RecyclerView.ViewHolder {

            private final InviteListItemBinding mBinding;

            public BindingViewHolder(View aView) {
                super(aView);
                // DataBindingUtil.bind attaches an InviteListItemBinding to the inflated row, so
                // each holder keeps its binding for reuse.
                mBinding = DataBindingUtil.bind(aView);
            }

            public InviteListItemBinding getBinding() {
                return mBinding;
            }
        }

        public EmailListAdapter(FamilyInvitePage aParentViewModel) {
            mList = aParentViewModel.getEmailList();
            mParentViewModel = aParentViewModel;
            mCallback = new ObservableList.OnListChangedCallback<ObservableList<String>>() {
                @Override
                public void onChanged(ObservableList<String> sender) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(ObservableList<String> sender, int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeInserted(ObservableList<String> sender, int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(ObservableList<String> sender, int fromPosition, int toPosition, int itemCount) {
                    // Moves are not forwarded to the adapter
                }

                @Override
                public void onItemRangeRemoved(ObservableList<String> sender, int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }
            };
            // Registering here means the list keeps a reference to this adapter until
            // cleanupAdapter removes it.
            mList.addOnListChangedCallback(mCallback);
        }


        @Override
        public BindingViewHolder onCreateViewHolder(ViewGroup aParent, int aViewType) {
            View theView = LayoutInflater.from(aParent.getContext()).inflate(R.layout.invite_list_item, aParent, false);
            return new BindingViewHolder(theView);
        }

        @Override
        public void onBindViewHolder(final BindingViewHolder aHolder, int aPosition) {
            String theEmail = mList.get(aPosition);
            aHolder.getBinding().setEmail(theEmail);
            aHolder.getBinding().deleteInviteEmailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The email is read from the holder's binding when the tap happens, not when
                    // the listener is set. A reused holder therefore deletes the address it shows
                    // now.
                    mParentViewModel.deleteItem(aHolder.getBinding().getEmail());
                }
            });
            // executePendingBindings applies the new email at once instead of on the next frame.
            // The row then has its content before the RecyclerView measures and lays it out.
            aHolder.getBinding().executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Must be called when the adapter is no longer used. Otherwise the view model's list keeps
         * notifying it.
         */
        public void cleanupAdapter() {
            mList.removeOnListChangedCallback(mCallback);
        }
    }
}
