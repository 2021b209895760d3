/*
 * Supplies the hosting activity to an object graph, both as an Activity and as a Context marked
 * with the ForActivity qualifier, so it can be told apart from the application Context.
 */
package com.garmin.android.apps.gdog.dagger;

import android.app.Activity;
import android.content.Context;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;
import javax.inject.Singleton;

public class DaggerActivityModule
    {
    /**
     * Qualifier that separates the activity Context from other Context bindings.
     */
    @Qualifier
    @Target({ ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD })
    @Retention(RetentionPolicy.RUNTIME)
    @Documented
    public @interface ForActivity {}

    private final Activity mActivity;

    public DaggerActivityModule(final Activity aActivity)
        {
        mActivity = aActivity;
        }

    @Singleton
    @ForActivity
    public Context provideActivityContext()
        {
        return mActivity;
        }

    public Activity provideActivity()
        {
        return mActivity;
        }
    }
