/*
 * Wizard page shown while the fob removal is in progress, displaying the page model's main and
 * info texts above a progress animation. The texts are set once when the view is created. The
 * animation is loaded asynchronously on each resume, and its subscription goes into mSubscription.
 * That container is cleared on pause, so a load still running when the page goes off screen never
 * reaches the image view.
 */
package com.garmin.android.apps.gdog.fob.removeFobWizard.ui;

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

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.animations.AnimatedDrawableUtils;
import com.garmin.android.apps.gdog.animations.ProgressAnimation;
import com.garmin.android.apps.gdog.fob.removeFobWizard.model.FobRemovalConnectingPage;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class FobRemovalConnectingWizardFragment extends WizardPageFragmentBase {
    @Bind(R.id.progress_image) ImageView mPairProgress;

    /**
     * clear() is used rather than unsubscribe(), so this one final container stays usable for the
     * subscription added on each later resume.
     */
    private final CompositeSubscription mSubscription = new CompositeSubscription();

    public static Fragment newInstance(String key) {
        Bundle args = new Bundle();
        args.putString("key", key);

        Fragment fragment = new FobRemovalConnectingWizardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fob_removal_connecting_layout, container, false);
        ButterKnife.bind(this, rootView);
        // The cast throws if the page assigned to this fragment is not a FobRemovalConnectingPage.
        FobRemovalConnectingPage model = (FobRemovalConnectingPage) getPage();

        // These two views are looked up directly rather than bound.
        TextView mainText = (TextView) rootView.findViewById(R.id.connecting_text);
        TextView infoText = (TextView) rootView.findViewById(R.id.connecting_info_text);
        mainText.setText(model.getMainText());
        infoText.setText(model.getInfoText());

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A fresh drawable is requested on every resume because the previous subscription was
        // dropped on pause.
        Subscription subscribe = AnimatedDrawableUtils.loadAnimatedDrawable(new ProgressAnimation(), getContext())
                .subscribe(new Action1<AnimationDrawable>() {
                    @Override
                    public void call(AnimationDrawable animationDrawable) {
                        // Guards against delivery after onDestroyView has unbound and nulled the
                        // field.
                        if (mPairProgress != null) {
                            mPairProgress.setImageDrawable(animationDrawable);
                        }
                    }
                });

        mSubscription.add(subscribe);
    }

    @Override
    public void onPause() {
        super.onPause();
        mSubscription.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
