/*
 * Supplies the application to an object graph as an Application and as a Context marked with
 * ForApplication. Both providers are Singleton and return the same stored instance.
 */
package com.garmin.android.apps.gdog.dagger;

import android.app.Application;
import android.content.Context;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;
import javax.inject.Singleton;

public class DaggerApplicationModule
    {
    /**
     * Qualifier that separates the application Context from other Context bindings, such as the
     * activity's ForActivity one.
     */
    @Qualifier
    @Target({ ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD })
    @Retention(RetentionPolicy.RUNTIME)
    @Documented
    public @interface ForApplication {}

    private final Application mApp;

    public DaggerApplicationModule(Application aApp)
        {
        mApp = aApp;
        }

    @Singleton
    @ForApplication
    public Context provideApplicationContext()
        {
        return mApp;
        }

    @Singleton
    public Application provideApplication()
        {
        return mApp;
        }
    }
