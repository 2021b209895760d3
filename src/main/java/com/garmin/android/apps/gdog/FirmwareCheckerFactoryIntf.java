/*
 * Keeps one process-wide FirmwareCheckerIntf in a static field that any code can read or replace
 * through two static methods. CppProxy only holds and releases a native handle and adds no calls
 * of its own.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class FirmwareCheckerFactoryIntf {
    /**
     * These are static; no instance is needed to get or set the shared checker.
     */
    private static FirmwareCheckerIntf sSharedChecker;

    public static FirmwareCheckerIntf getSharedChecker() { return sSharedChecker; }

    public static void setSharedChecker(final FirmwareCheckerIntf aChecker) { sSharedChecker = aChecker; }

    @Keep
    public static final class CppProxy extends com.garmin.android.apps.gdog.FirmwareCheckerFactoryIntf {
        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(final long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void destroy() {
            // Only the first of destroy or finalize gets false back and calls nativeDestroy.
            final boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) this.nativeDestroy(this.nativeRef);
        }

        @Override protected void finalize() throws java.lang.Throwable {
            this.destroy();
            super.finalize();
        }

        private native void nativeDestroy(long _nativeRef);
    }
}
