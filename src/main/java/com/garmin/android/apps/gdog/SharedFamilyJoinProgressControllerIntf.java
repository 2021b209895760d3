/*
 * Declares the observer-registration contract for family-join progress and two ways to satisfy it.
 * create() builds a Java implementation from a listener, while CppProxy forwards setListener to a
 * native object addressed by a handle. The proxy frees that native object once, from destroy() or
 * from finalization, whichever runs first.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class SharedFamilyJoinProgressControllerIntf {
    public abstract void setListener(
            ClientFamilyJoinProgressControllerIntf aObserver);

    public static SharedFamilyJoinProgressControllerIntf create(
            ClientFamilyJoinProgressControllerIntf listener) {
        return new SharedFamilyJoinProgressController(listener);
    }

    @Keep
    public static final class CppProxy extends SharedFamilyJoinProgressControllerIntf
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * The zero check rejects an empty native handle up front, so every later native call
         * receives a nonzero value.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        @Override
        protected void finalize() throws Throwable {
            destroy();
            super.finalize();
        }

        public void destroy()
        {
            // getAndSet returns the old flag, so only the first caller sees false and triggers
            // nativeDestroy.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        private native void nativeDestroy(long nativeRef);

        @Override
        public void setListener(
                ClientFamilyJoinProgressControllerIntf aObserver)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setListener(this.nativeRef, aObserver);
        }
        private native void native_setListener(long _nativeRef,
                ClientFamilyJoinProgressControllerIntf listener);
    }
}
