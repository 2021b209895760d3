/*
 * Declares a controller for the training dashboard that reports whether containment, remote
 * training or keep-away tag collars are present, and that takes a RefreshableIntf listener. create
 * passes no listener, unlike the tag controllers, so setListener is the only way this class
 * supplies one. CppProxy forwards the three queries and setListener with its native handle to
 * native methods.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class SharedTrainingDashboardControllerIntf {
    public static SharedTrainingDashboardControllerIntf create() {
        return new SharedTrainingDashboardController();
    }

    public abstract boolean hasContainmentCollars();

    public abstract boolean hasRemoteTrainingCollars();

    public abstract boolean hasKeepAwayTagCollars();

    public abstract void setListener(RefreshableIntf aListener);

    @Keep
    public static final class CppProxy extends SharedTrainingDashboardControllerIntf
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Refuses a zero handle, so later native calls always get the nonzero value fixed
            // here.
            if (nativeRef == 0L) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            // Frees the native object on the first destroy only; the flag turns later calls,
            // including the one from finalize, into no-ops.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public boolean hasContainmentCollars()
        {
            // Runs only with assertions enabled; otherwise use after destroy is not caught in
            // Java.
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_hasContainmentCollars(this.nativeRef);
        }
        private native boolean native_hasContainmentCollars(long _nativeRef);

        @Override
        public boolean hasRemoteTrainingCollars()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_hasRemoteTrainingCollars(this.nativeRef);
        }
        private native boolean native_hasRemoteTrainingCollars(long _nativeRef);

        @Override
        public boolean hasKeepAwayTagCollars()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_hasKeepAwayTagCollars(this.nativeRef);
        }
        private native boolean native_hasKeepAwayTagCollars(long _nativeRef);

        @Override
        public void setListener(RefreshableIntf aListener)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setListener(this.nativeRef, aListener);
        }
        private native void native_setListener(long _nativeRef, RefreshableIntf aListener);
    }
}
