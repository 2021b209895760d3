/*
 * Converts weights between kilograms and pounds with one float constant; CppProxy holds only a
 * native handle with a once-only release.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Conversions run in float, so converting one way and back may not return the exact
 * input.
 */
@Keep
public abstract class WeightConverter {
    /**
     * Pounds in one kilogram (1 lb = 0.45359237 kg exactly).
     */
    private static final float POUNDS_PER_KILOGRAM = 1.0f / 0.45359237f;

    /**
     * Multiplies by about 2.2046226, so 10 kg gives about 22.046 lb; negative and NaN inputs pass
     * through unchecked.
     */
    public static float kilogramsToPounds(float aKilograms) { return aKilograms * POUNDS_PER_KILOGRAM; }

    /**
     * Divides by the same constant instead of multiplying by 0.45359237, so both directions use
     * one rounded value; 22.046 lb gives about 10 kg.
     */
    public static float poundsToKilograms(float aPounds) { return aPounds / POUNDS_PER_KILOGRAM; }

    @Keep
    public static final class CppProxy extends WeightConverter
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0L) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws Throwable
        {
            destroy();
            super.finalize();
        }
    }
}
