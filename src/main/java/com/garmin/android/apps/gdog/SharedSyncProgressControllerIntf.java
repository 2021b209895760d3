/*
 * Holds the sync-progress observer contract. create() builds the Java implementation from a
 * listener, and CppProxy forwards setListener to a native object through a handle that it releases
 * once.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class SharedSyncProgressControllerIntf {
    public abstract void setListener(
            ClientSyncProgressControllerIntf aObserver);

    public static SharedSyncProgressControllerIntf create(
            ClientSyncProgressControllerIntf listener) {
        return new SyncProgressController(listener);
    }

    @Keep
    public static final class CppProxy extends SharedSyncProgressControllerIntf
    {
        /**
         * Native handle fixed at construction; it is never zero, because the constructor rejects
         * zero.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        @Override
        protected void finalize() throws Throwable {
            // Lets garbage collection free the native object if destroy() was never called.
            destroy();
            super.finalize();
        }

        public void destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        private native void nativeDestroy(long nativeRef);

        @Override
        public void setListener(
                ClientSyncProgressControllerIntf aObserver)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // The observer passes to native code as a Java object reference, together with the
            // handle.
            native_setListener(this.nativeRef, aObserver);
        }
        private native void native_setListener(long _nativeRef,
                ClientSyncProgressControllerIntf listener);
    }
}
