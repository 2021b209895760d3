/*
 * Declares the dashboard controller for bark-limiter V2 dogs as an abstract type whose only shown
 * implementation is native: create is itself a native method, and CppProxy forwards each call over
 * JNI. Callers read a dog count, then query each dog, its id and its last successful sync time by
 * integer index. They can also register a RefreshableIntf listener.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class SharedBarkLimiterV2DashboardControllerIntf
{
    /**
     * The index taken by the three getters below is passed to native code as is; no Java-side code
     * compares it with numDogs.
     */
    public abstract int numDogs();
    public abstract DogType getDog(int aIndex);
    public abstract DbIdType dogId(int aIndex);
    public abstract void setListener(RefreshableIntf aListener);
    public abstract Date getLastSuccessfulSyncTime(int aIndex);

    /**
     * Unlike the Java-backed factories in the other controllers, create is native, so both the
     * object and its type are chosen by native code.
     */
    public static native SharedBarkLimiterV2DashboardControllerIntf create();

    // Java-side handle to the native implementation; instantiated from native code.
    @Keep
    public static final class CppProxy extends SharedBarkLimiterV2DashboardControllerIntf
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
            // Only the first call sees false from getAndSet, so the native object is freed once,
            // whether destroy is called explicitly or from finalize.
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
        public int numDogs()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_numDogs(this.nativeRef);
        }
        private native int native_numDogs(long nativeRef);

        @Override
        public DogType getDog(int aIndex)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // The Java side passes aIndex through with no bounds check before returning the native
            // result.
            return native_getDog(this.nativeRef, aIndex);
        }
        private native DogType native_getDog(long nativeRef, int aIndex);

        @Override
        public DbIdType dogId(int aIndex)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_dogId(this.nativeRef, aIndex);
        }
        private native DbIdType native_dogId(long nativeRef, int aIndex);

        @Override
        public void setListener(RefreshableIntf aListener)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setListener(this.nativeRef, aListener);
        }
        private native void native_setListener(long nativeRef, RefreshableIntf aListener);

        @Override
        public Date getLastSuccessfulSyncTime(int aIndex)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getLastSuccessfulSyncTime(this.nativeRef, aIndex);
        }
        private native Date native_getLastSuccessfulSyncTime(long nativeRef, int aIndex);
    }
}
