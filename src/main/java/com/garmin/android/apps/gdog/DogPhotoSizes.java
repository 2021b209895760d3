/*
 * Holds fixed photo dimensions as constants: avatar 300 by 300 and profile 915 by 515. Also
 * defines a proxy that owns a native handle, in the same pattern as the other interface classes.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class DogPhotoSizes
{
    @Keep
    public static final int AVATAR_WIDTH = 300;
    @Keep
    public static final int AVATAR_HEIGHT = 300;

    @Keep
    public static final int PROFILE_WIDTH = 915;
    @Keep
    public static final int PROFILE_HEIGHT = 515;

    @Keep
    public static final class CppProxy extends DogPhotoSizes
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void destroy()
        {
            // The atomic flag lets only the first destroy call reach nativeDestroy.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        @Override
        protected void finalize() throws Throwable
        {
            destroy();
            super.finalize();
        }

        private native void nativeDestroy(long nativeRef);
    }
}
