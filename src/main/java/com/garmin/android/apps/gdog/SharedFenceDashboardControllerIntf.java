/*
 * Gives a dashboard view of a list of dogs: a count, per-index accessors for the dog, its database
 * id and its last successful sync time, plus one refresh listener. create() takes no arguments and
 * returns the Java implementation, whereas CppProxy forwards each call, with its index, to a
 * native object behind a handle. The proxy releases that native object exactly once, on destroy()
 * or on finalization.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class SharedFenceDashboardControllerIntf {
    /**
     * The three index-based accessors below share one int index space, and none of them checks the
     * index against this count in Java.
     */
    public abstract int numDogs();

    public abstract DogType getDog(int index);

    public abstract DbIdType dogId(int index);

    public abstract void setListener(
            RefreshableIntf listener);

    public abstract Date getLastSuccessfulSyncTime(int index);

    public static SharedFenceDashboardControllerIntf create() {
        return new SharedFenceDashboardController();
    }

    @Keep
    public static final class CppProxy extends SharedFenceDashboardControllerIntf
    {
        /**
         * Handle to the native dashboard object; every native call below passes it first.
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
        public int numDogs()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_numDogs(this.nativeRef);
        }
        private native int native_numDogs(long _nativeRef);

        @Override
        public DogType getDog(int aIndex)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // The index goes to native code unchecked, so a negative value such as -1 is passed
            // through unchanged.
            return native_getDog(this.nativeRef, aIndex);
        }
        private native DogType native_getDog(long _nativeRef, int aIndex);

        @Override
        public DbIdType dogId(int aIndex)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_dogId(this.nativeRef, aIndex);
        }
        private native DbIdType native_dogId(long _nativeRef, int aIndex);

        @Override
        public void setListener(
                RefreshableIntf aListener)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setListener(this.nativeRef, aListener);
        }
        private native void native_setListener(long _nativeRef,
                RefreshableIntf listener);

        @Override
        public Date getLastSuccessfulSyncTime(int aIndex)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // java.util.Date crosses the native boundary directly, so the native side produces the
            // Date object returned here.
            return native_getLastSuccessfulSyncTime(this.nativeRef, aIndex);
        }
        private native Date native_getLastSuccessfulSyncTime(long _nativeRef,
                int index);
    }
}
