/*
 * Holds one process-wide ThreadFactoryIntf in a static field, which is set and read through static
 * methods. CppProxy only wraps a native handle with a once-only release.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class ThreadFactoryManager {
    /**
     * The shared code runs its threads through this factory.
     */
    private static ThreadFactoryIntf sThreadFactory;

    /**
     * There is no synchronization or volatile, so set the factory before other threads call
     * getThreadFactory, which returns null until then. A later call replaces the factory.
     */
    public static void setThreadFactory(ThreadFactoryIntf aFactory) { sThreadFactory = aFactory; }

    public static ThreadFactoryIntf getThreadFactory() { return sThreadFactory; }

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
