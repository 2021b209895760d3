package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each getter is a separate static native call returning title, product name and URL entries.
 */
@Keep
public abstract class TrainingVideosIntf {
    public static native ArrayList<UrlSettingsItem> getBarkLimiter2TrainingVideos();

    public static native ArrayList<UrlSettingsItem> getBarkLimiter2VTTrainingVideos();

    public static native ArrayList<UrlSettingsItem> getDeltaInboundsTrainingVideos();

    public static native ArrayList<UrlSettingsItem> getTrainingVideos();

    @Keep
    public static final class CppProxy extends TrainingVideosIntf
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Zero is refused, so the handle is always non-zero.
            if (nativeRef == 0L) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            // getAndSet makes the release happen at most once.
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
