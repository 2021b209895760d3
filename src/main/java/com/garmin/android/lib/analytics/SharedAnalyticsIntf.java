/*
 * Keeps the static ClientAnalyticsIntf that receives analytics and a CppProxy that owns a native
 * handle and frees it once.
 */
package com.garmin.android.lib.analytics;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep public abstract class SharedAnalyticsIntf {

    /**
     * The client that receives the shared code's analytics events.
     */
    private static ClientAnalyticsIntf sClient;

    /**
     * There is no null check; each call replaces the previous client.
     */
    public static void setClient(ClientAnalyticsIntf c) { sClient = c; }

    @Keep
    public static final class CppProxy extends SharedAnalyticsIntf
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected at construction, so every proxy holds a nonzero nativeRef.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void destroy()
        {
            // getAndSet lets only the first destroy call reach nativeDestroy, whether it comes
            // from the caller or from finalize, so the handle is never freed twice.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }
        private native void nativeDestroy(long nativeRef);

    }

    @Keep
    public static final String ANALYTICS_OPT_OUT = "analyticsOptOut";

}
