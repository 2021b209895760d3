/*
 * Declares the family join controller: both its factory and its invitation check are native static
 * methods. CppProxy wraps the native object and forwards clearListener to it.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class SharedFamilyJoinControllerIntf
{
    public abstract void clearListener();

    /**
     * The listener is supplied at creation; clearListener is the only method here that drops it.
     */
    public static native SharedFamilyJoinControllerIntf create(ClientFamilyJoinControllerIntf aListener);

    @Keep
    public static final String INVITATION_URL_PROTOCOL = "canine-connect";

    /**
     * Static, so it can be called before any controller exists.
     */
    public static native boolean invitationExists();

    // Java-side handle to the native implementation; instantiated from native code.
    @Keep
    public static final class CppProxy extends SharedFamilyJoinControllerIntf
    {
        /**
         * Native object handle, fixed at construction and never zero.
         */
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
        @Override
        protected void finalize() throws Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public void clearListener()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_clearListener(this.nativeRef);
        }
        private native void native_clearListener(long nativeRef);
    }
}
