/*
 * Declares a controller for a dashboard of dogs and their collars. Callers query by dog index for
 * the dog record, its id, its count of active tags and its collar sync state. They query by collar
 * index for the last successful sync time and whether the last attempt succeeded. create returns
 * the Java implementation with a BarkLimitDashboardListenerIntf attached, and setListener replaces
 * it. CppProxy is a second implementation: it holds a handle to a native object and passes each
 * call, with the handle prepended, to a matching native method.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class SharedTagDashboardControllerIntf {
    /**
     * Returns a SharedTagDashboardController rather than a CppProxy, so objects made here have no
     * native handle to destroy.
     */
    public static SharedTagDashboardControllerIntf create(BarkLimitDashboardListenerIntf aListener) {
        return new SharedTagDashboardController(aListener);
    }

    public abstract void initialize();

    public abstract int numDogs();

    public abstract DogType getDog(int aDogIndex);

    public abstract short numActiveTags(int aDogIndex);

    public abstract DbIdType dogId(int aDogIndex);

    public abstract CollarSyncState getCollarSyncState(int aDogIndex);

    public abstract Date getLastSuccessfulSyncTime(int aCollarIndex);

    public abstract boolean lastSyncAttemptSuccessful(int aCollarIndex);

    public abstract void setListener(BarkLimitDashboardListenerIntf aListener);

    @Keep
    public static final class CppProxy extends SharedTagDashboardControllerIntf
    {
        /**
         * Handle to the native object, passed as the first argument of every native call; the
         * constructor guarantees it is nonzero.
         */
        private final long nativeRef;
        /**
         * Starts false and becomes true once, on the first destroy.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle names no native object, so construction fails here instead of at the
            // first native call.
            if (nativeRef == 0L) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            // getAndSet reads and sets in one atomic step. When destroy runs twice, from two
            // threads or explicitly and then from finalize, only the first caller sees false and
            // frees the native object.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws Throwable
        {
            // Frees the native object if the proxy is collected without an explicit destroy; after
            // one, this does nothing.
            destroy();
            super.finalize();
        }

        @Override
        public void initialize()
        {
            // Checked only when assertions are enabled; without them nothing here stops a call
            // after destroy from reaching native code.
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_initialize(this.nativeRef);
        }
        private native void native_initialize(long _nativeRef);

        @Override
        public int numDogs()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_numDogs(this.nativeRef);
        }
        private native int native_numDogs(long _nativeRef);

        @Override
        public DogType getDog(int aDogIndex)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getDog(this.nativeRef, aDogIndex);
        }
        private native DogType native_getDog(long _nativeRef, int aDogIndex);

        @Override
        public short numActiveTags(int aDogIndex)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_numActiveTags(this.nativeRef, aDogIndex);
        }
        private native short native_numActiveTags(long _nativeRef, int aDogIndex);

        @Override
        public DbIdType dogId(int aDogIndex)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_dogId(this.nativeRef, aDogIndex);
        }
        private native DbIdType native_dogId(long _nativeRef, int aDogIndex);

        @Override
        public CollarSyncState getCollarSyncState(int aDogIndex)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getCollarSyncState(this.nativeRef, aDogIndex);
        }
        private native CollarSyncState native_getCollarSyncState(long _nativeRef, int aDogIndex);

        @Override
        public Date getLastSuccessfulSyncTime(int aCollarIndex)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getLastSuccessfulSyncTime(this.nativeRef, aCollarIndex);
        }
        private native Date native_getLastSuccessfulSyncTime(long _nativeRef, int aCollarIndex);

        @Override
        public boolean lastSyncAttemptSuccessful(int aCollarIndex)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_lastSyncAttemptSuccessful(this.nativeRef, aCollarIndex);
        }
        private native boolean native_lastSyncAttemptSuccessful(long _nativeRef, int aCollarIndex);

        @Override
        public void setListener(BarkLimitDashboardListenerIntf aListener)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setListener(this.nativeRef, aListener);
        }
        private native void native_setListener(long _nativeRef, BarkLimitDashboardListenerIntf aListener);
    }
}
