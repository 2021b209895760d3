/*
 * Defines a dog activity controller that syncs activity data for one dog from a start time at a
 * chosen graph time unit, and reports to a DogActivityListener. create returns the Java
 * SharedDogActivityController, and CppProxy forwards the same calls over JNI to a native object.
 * initialize is a call separate from construction, and isSynchronizing lets callers poll whether a
 * sync is in progress.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class SharedDogActivityControllerIntf
{
    public abstract void initialize();

    public abstract void setListener(DogActivityListener aListener);

    /**
     * Returns nothing; isSynchronizing is how a caller learns through this interface whether the
     * sync is still running.
     */
    public abstract void syncActivity(DbIdType aDogId, Date aStartTime, GraphType aActivityTimeUnit);

    public abstract boolean isSynchronizing();

    public static SharedDogActivityControllerIntf create()
    {
        return new SharedDogActivityController();
    }

    // Java-side handle to the native implementation; instantiated from native code.
    @Keep
    public static final class CppProxy extends SharedDogActivityControllerIntf
    {
        /**
         * Native object handle, set once and never zero.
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
            // Only the first call to destroy, whether explicit or from finalize, frees the native
            // object.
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
        public void initialize()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_initialize(this.nativeRef);
        }
        private native void native_initialize(long nativeRef);

        @Override
        public void setListener(DogActivityListener aListener)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setListener(this.nativeRef, aListener);
        }
        private native void native_setListener(long nativeRef, DogActivityListener aListener);

        @Override
        public void syncActivity(DbIdType aDogId, Date aStartTime, GraphType aActivityTimeUnit)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // The dog id, start time and graph type are passed to native code as given, with no
            // null checks on the Java side.
            native_syncActivity(this.nativeRef, aDogId, aStartTime, aActivityTimeUnit);
        }
        private native void native_syncActivity(long nativeRef, DbIdType aDogId, Date aStartTime, GraphType aActivityTimeUnit);

        @Override
        public boolean isSynchronizing()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_isSynchronizing(this.nativeRef);
        }
        private native boolean native_isSynchronizing(long nativeRef);
    }
}
