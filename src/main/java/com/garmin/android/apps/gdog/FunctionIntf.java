/*
 * Wraps a single no-argument action, run(), as an object that can pass between Java and native
 * code. CppProxy runs the action by calling the native object behind its handle, and releases that
 * object once, through destroy() or through finalization.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class FunctionIntf {
    public abstract void run();

    @Keep
    public static final class CppProxy extends com.garmin.android.apps.gdog.FunctionIntf {
        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(final long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            // Every proxy holds a nonzero handle, because zero is refused before it is stored.
            this.nativeRef = nativeRef;
        }

        public void destroy() {
            // getAndSet returns the previous flag, so only the first caller frees the native
            // object.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) this.nativeDestroy(this.nativeRef);
        }

        @Override protected void finalize() throws java.lang.Throwable {
            this.destroy();
            super.finalize();
        }

        @Override
        public void run() {
            // The guard is active only when assertions are enabled; otherwise run forwards even
            // after destroy.
            assert !this.destroyed.get() : "trying to use a destroyed object";
            this.native_run(this.nativeRef);
        }
        private native void native_run(long _nativeRef);

        private native void nativeDestroy(long _nativeRef);
    }
}
