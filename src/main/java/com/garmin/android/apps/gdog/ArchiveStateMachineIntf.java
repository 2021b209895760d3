/*
 * Offers a static start that only hands off to CollarSyncManager.startPeriodicSync, and a CppProxy
 * that owns a native handle and nothing else.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class ArchiveStateMachineIntf {

    /**
     * Schedules the syncs of the logged-in person's collars, now and periodically
     * (CollarSyncManager.startPeriodicSync).
     */
    public static void start()
    {
        CollarSyncManager.startPeriodicSync();
    }

    /**
     * The proxy has no forwarding methods: it exists to free its native object once, through
     * destroy or finalize, and it refuses a zero handle at construction.
     */
    @Keep
    public static final class CppProxy extends ArchiveStateMachineIntf {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void destroy() {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        protected void finalize() throws Throwable {
            destroy();
            super.finalize();
        }

        private native void nativeDestroy(long nativeRef);
    }
}
