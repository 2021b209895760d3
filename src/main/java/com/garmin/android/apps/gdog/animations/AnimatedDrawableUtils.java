/*
 * Turns a DrawableAnimation's (drawable resource id, duration) pairs into a looping
 * AnimationDrawable. The pairs are emitted in iteration order on the io scheduler. Each resource
 * is loaded as a full-size bitmap through a blocking Glide call and wrapped in a BitmapDrawable.
 * The frames are then collected in order into one AnimationDrawable. Results move to the main
 * thread, where errors are logged and the finished animation is started before the subscriber
 * receives it.
 */
package com.garmin.android.apps.gdog.animations;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.Pair;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.garmin.android.lib.base.system.Logger;

import java.util.concurrent.ExecutionException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AnimatedDrawableUtils {
    private static final String TAG = AnimatedDrawableUtils.class.getSimpleName();

    /**
     * The returned Observable does nothing until subscribed. It then emits one AnimationDrawable
     * after every frame has loaded, or an error. An animation with no frames still yields an
     * empty, started drawable.
     */
    public static Observable<AnimationDrawable> loadAnimatedDrawable(final DrawableAnimation aAnimation,
                                                                     final Context aContext) {
        // Convert resource Ids to drawables
        final Resources theResources = aContext.getApplicationContext().getResources();
        return Observable
                .from(aAnimation)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Pair<Integer, Integer>, Pair<Bitmap, Integer>>() {
                    @Override
                    public Pair<Bitmap, Integer> call(Pair<Integer, Integer> aIdDurationPair) {
                        final Bitmap theBitmap;
                        try {
                            // get() blocks until the bitmap is decoded; subscribeOn(io) keeps that
                            // wait off the main thread. SIZE_ORIGINAL keeps the image's own
                            // dimensions.
                            theBitmap = Glide.with(aContext)
                                    .load(aIdDurationPair.first)
                                    .asBitmap()
                                    .into(ViewTarget.SIZE_ORIGINAL, ViewTarget.SIZE_ORIGINAL)
                                    .get();
                        } catch (InterruptedException | ExecutionException e) {
                            // Checked exceptions cannot leave call(), so they are wrapped as
                            // unchecked and reach onError. A single failed frame therefore fails
                            // the whole animation.
                            throw Exceptions.propagate(e);
                        }
                        return Pair.create(theBitmap, aIdDurationPair.second);
                    }
                })
                .map(new Func1<Pair<Bitmap, Integer>, Pair<? extends Drawable, Integer>>() {
                    @Override
                    public Pair<? extends Drawable, Integer> call(Pair<Bitmap, Integer> aBitmapDurationPair) {
                        // Uses the application resources captured above rather than the caller's
                        // context.
                        final Drawable theDrawable = new BitmapDrawable(theResources, aBitmapDurationPair.first);
                        return Pair.create(theDrawable, aBitmapDurationPair.second);
                    }
                })
                .collect(new Func0<AnimationDrawable>() {
                    @Override
                    public AnimationDrawable call() {
                        return new AnimationDrawable();
                    }
                }, new Action2<AnimationDrawable, Pair<? extends Drawable, Integer>>() {
                    @Override
                    public void call(AnimationDrawable aAnimationDrawable,
                                     Pair<? extends Drawable, Integer> aBitmapDurationPair) {
                        aAnimationDrawable.addFrame(aBitmapDurationPair.first,
                                aBitmapDurationPair.second);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable aThrowable) {
                        Logger.e(TAG, "Failed to load animation " + aAnimation.getClass().getSimpleName() + ": "
                                + aThrowable);
                    }
                })
                .doOnNext(new Action1<AnimationDrawable>() {
                    @Override
                    public void call(AnimationDrawable aAnimationDrawable) {
                        // Loops the animation instead of playing once, and starts it before the
                        // subscriber receives it.
                        aAnimationDrawable.setOneShot(false);
                        aAnimationDrawable.start();
                    }
                });

    }
}
