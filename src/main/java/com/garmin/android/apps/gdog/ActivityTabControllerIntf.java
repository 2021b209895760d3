/*
 * Declares a controller for a dog's activity tab that exposes the dog, its last successful sync
 * time and a replaceable refresh listener. Instances come from the native create factory as
 * CppProxy objects, which forward each call with their native handle and free it once through
 * destroy or finalization; calls after destroy trip an assertion when assertions are enabled.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class ActivityTabControllerIntf {
    public abstract void setListener(@NonNull RefreshableIntf listener);

    public abstract DogType getDog();

    public abstract Date getLastSuccessfulSyncTime();

    /**
     * The initial activityTab listener may be null here, while setListener later demands a
     * non-null one.
     */
    public static native ActivityTabControllerIntf create(@Nullable RefreshableIntf activityTab, @NonNull DbIdType dogId);

    @Keep
    public static final class CppProxy extends ActivityTabControllerIntf {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * The constructor is private, so proxies are built only from native code, and a zero
         * handle is rejected at once.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void destroy() {
            // Only the first call flips the flag and frees the native controller; later calls,
            // including the one from finalize, do nothing.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        protected void finalize() throws Throwable {
            destroy();
            super.finalize();
        }

        public DogType getDog() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getDog(this.nativeRef);
        }

        private native DogType native_getDog(long self);

        public void setListener(@NonNull RefreshableIntf listener) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setListener(this.nativeRef, listener);
        }

        private native void native_setListener(long self, @NonNull RefreshableIntf listener);

        public Date getLastSuccessfulSyncTime() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getLastSuccessfulSyncTime(this.nativeRef);
        }

        private native Date native_getLastSuccessfulSyncTime(long self);

        private native void nativeDestroy(long nativeRef);
    }
}
