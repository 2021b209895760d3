/*
 * Declares family creation as one abstract call that returns the new family's DbIdType. Java
 * callers get an instance from create(). CppProxy wraps a native object, known by a long handle,
 * and forwards each call to it through JNI native methods.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class FamilyCreateControllerIntf {
    public abstract DbIdType createFamily(final String aFamilyName);

    /**
     * The instance comes from this factory, not from a constructor of this class.
     */
    public static FamilyCreateControllerIntf create() { return new FamilyCreateController(); }

    @Keep
    public static final class CppProxy extends com.garmin.android.apps.gdog.FamilyCreateControllerIntf {
        /**
         * Handle to the native object; the constructor rejects zero, so every proxy that exists
         * holds a nonzero handle.
         */
        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(final long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void destroy() {
            // getAndSet makes release happen once: the first call sees false and frees the native
            // object, and later calls, including the one from finalize, see true and do nothing.
            final boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) this.nativeDestroy(this.nativeRef);
        }

        /**
         * Frees the native object when the proxy is garbage collected, in case destroy was never
         * called.
         */
        @Override protected void finalize() throws java.lang.Throwable {
            this.destroy();
            super.finalize();
        }

        @Override
        public DbIdType createFamily(final String aFamilyName) {
            // The check runs only when assertions are enabled; otherwise the call still reaches
            // native code after destroy.
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return this.native_createFamily(this.nativeRef, aFamilyName);
        }
        private native DbIdType native_createFamily(long _nativeRef, final String aFamilyName);

        private native void nativeDestroy(long _nativeRef);
    }
}
