package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Used only through static methods; the proxy carries only lifetime handling.
 */
@Keep
public abstract class ThreadFactoryManager {
    /**
     * The factory is handed to native code, which runs threads through it.
     */
    public static native void setThreadFactory(ThreadFactoryIntf aFactory);

    public static native ThreadFactoryIntf getThreadFactory();

    @Keep
    public static final class CppProxy extends ThreadFactoryManager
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
