/*
 * Supplies the fragment it was built with to an object graph, so objects created from a fragment's
 * graph can receive that fragment.
 */
package com.garmin.android.apps.gdog.dagger;

import android.support.v4.app.Fragment;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

public class DaggerFragmentModule
    {
    /**
     * Qualifier for fragment-level bindings, in the same form as ForActivity and ForApplication.
     */
    @Qualifier
    @Target({ ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD })
    @Retention(RetentionPolicy.RUNTIME)
    @Documented
    public @interface ForFragment {}

    private final Fragment mFragment;

    public DaggerFragmentModule(Fragment fragment)
        {
        mFragment = fragment;
        }

    public Fragment provideFragment()
        {
        return mFragment;
        }
    }
