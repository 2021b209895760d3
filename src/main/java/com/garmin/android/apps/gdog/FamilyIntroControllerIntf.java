/*
 * Exposes the logged-in person as a PersonType. create() is itself native, so instances come from
 * native code, and CppProxy forwards each call to the native object behind its handle.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class FamilyIntroControllerIntf {
    public abstract PersonType getLoggedInPerson();

    public static native FamilyIntroControllerIntf create();

    @Keep
    public static final class CppProxy extends com.garmin.android.apps.gdog.FamilyIntroControllerIntf {
        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private constructor, so the proxy is built through JNI; a zero handle is refused with a
         * RuntimeException.
         */
        private CppProxy(final long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void destroy() {
            // Idempotent: the AtomicBoolean lets only the first of destroy or finalize reach
            // nativeDestroy.
            final boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) this.nativeDestroy(this.nativeRef);
        }

        @Override protected void finalize() throws java.lang.Throwable {
            this.destroy();
            super.finalize();
        }

        @Override
        public PersonType getLoggedInPerson() {
            // Checked only when assertions are enabled.
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return this.native_getLoggedInPerson(this.nativeRef);
        }
        private native PersonType native_getLoggedInPerson(long _nativeRef);

        private native void nativeDestroy(long _nativeRef);
    }
}
