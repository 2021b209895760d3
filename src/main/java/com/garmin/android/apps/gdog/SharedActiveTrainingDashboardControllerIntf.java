/*
 * Presents the dogs on an active-training dashboard as an indexed list: a count, each dog's
 * DogType and DbIdType by position, and a RefreshableIntf listener slot. create returns the Java
 * SharedActiveTrainingDashboardController. CppProxy forwards each call, with its native handle, to
 * a JNI method. Indexes pass through the proxy unchecked, so keeping them within 0 to numDogs()-1
 * is left to the caller.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class SharedActiveTrainingDashboardControllerIntf {
    public abstract int numDogs();
    public abstract DogType getDog(int index);
    public abstract DbIdType dogId(int index);
    public abstract void setListener(RefreshableIntf listener);

    /**
     * The listener given here is the same type that setListener accepts later.
     */
    public static SharedActiveTrainingDashboardControllerIntf create(
        RefreshableIntf listener) {
        return new SharedActiveTrainingDashboardController(listener);
    }

    @Keep
    public static final class CppProxy extends SharedActiveTrainingDashboardControllerIntf
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long _nativeRef);
        /**
         * The atomic flag lets only the first caller reach nativeDestroy, whether that is an
         * explicit destroy or finalization.
         */
        public void destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        protected void finalize() throws java.lang.Throwable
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
        private native int native_numDogs(long _nativeRef);

        @Override
        public DogType getDog(int a_index)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getDog(this.nativeRef, a_index);
        }
        private native DogType native_getDog(long _nativeRef, int a_index);

        @Override
        public DbIdType dogId(int a_index)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_dogId(this.nativeRef, a_index);
        }
        private native DbIdType native_dogId(long _nativeRef, int a_index);

        /**
         * Passes the listener through to native code without keeping a Java-side reference.
         */
        @Override
        public void setListener(RefreshableIntf a_listener)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setListener(this.nativeRef, a_listener);
        }
        private native void native_setListener(long _nativeRef, RefreshableIntf a_listener);
    }
}
