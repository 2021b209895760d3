/*
 * Gives per-product training video lists by passing a product key from SettingsActivity to
 * HelpContent.getTrainingVideos, so each call returns whatever list HelpContent builds. CppProxy
 * carries only a native handle and its once-only release.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import com.garmin.android.apps.gdog.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each getter gives one product's videos as title, product name and URL entries.
 */
@Keep
public abstract class TrainingVideosIntf {
    /**
     * All four getters differ only in the SettingsActivity key they pass.
     */
    public static ArrayList<UrlSettingsItem> getBarkLimiter2TrainingVideos() { return HelpContent.getTrainingVideos(SettingsActivity.BARKLIMITER2); }

    public static ArrayList<UrlSettingsItem> getBarkLimiter2VTTrainingVideos() { return HelpContent.getTrainingVideos(SettingsActivity.BARKLIMITER2VT); }

    public static ArrayList<UrlSettingsItem> getDeltaInboundsTrainingVideos() { return HelpContent.getTrainingVideos(SettingsActivity.DELTA_INBOUNDS); }

    /**
     * The getter without a product prefix returns the DELTA_SMART list.
     */
    public static ArrayList<UrlSettingsItem> getTrainingVideos() { return HelpContent.getTrainingVideos(SettingsActivity.DELTA_SMART); }

    @Keep
    public static final class CppProxy extends TrainingVideosIntf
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
            // Only the first destroy reaches nativeDestroy; later ones, including the one from
            // finalize, find the flag already set.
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
