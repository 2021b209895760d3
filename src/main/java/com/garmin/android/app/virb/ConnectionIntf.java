/*
 * Wraps a native object behind one validity check: CppProxy forwards IsValid with its native
 * handle and frees the native object at most once, through destroy or finalization, and IsValid
 * asserts it is not called after that.
 */
package com.garmin.android.app.virb;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ConnectionIntf {
    public abstract boolean IsValid();

    public static final class CppProxy extends ConnectionIntf
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void destroy()
        {
            // getAndSet returns the old flag, so only the first of destroy and finalize, or of two
            // racing threads, reaches nativeDestroy.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public boolean IsValid()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_IsValid(this.nativeRef);
        }
        private native boolean native_IsValid(long _nativeRef);

        private native void nativeDestroy(long nativeRef);
    }
}
