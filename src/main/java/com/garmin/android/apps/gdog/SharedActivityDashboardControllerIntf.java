/*
 * Serves a dashboard of dog activity, in which every per-dog query takes a list index from 0 to
 * numDogs()-1. For each dog it reports identity, collar sync state and last successful sync time,
 * whether the last attempt succeeded, KAT support and count, intensity data, bark count and
 * whether activity data exists. initialize is a separate call from create, and a
 * BarkLimitDashboardListenerIntf can be supplied at creation or replaced later. create returns the
 * Java SharedActivityDashboardController, while CppProxy forwards every call through JNI with its
 * native handle and the index.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class SharedActivityDashboardControllerIntf {
    /**
     * Nothing on the Java side makes callers run initialize before the index queries.
     */
    public abstract void initialize();
    public abstract int numDogs();
    public abstract DogType getDog(int index);
    public abstract DbIdType dogId(int index);
    public abstract CollarSyncState getCollarSyncState(int index);
    /**
     * Returns a java.util.Date rather than a primitive timestamp, so the value handed out is an
     * object reference.
     */
    public abstract java.util.Date getLastSuccessfulSyncTime(int index);
    /**
     * Answers a different question from getLastSuccessfulSyncTime: whether the latest attempt
     * succeeded, not when the last success happened.
     */
    public abstract boolean lastSyncAttemptSuccessful(int index);
    /**
     * Renaming this method also means renaming the proxy's native_CollarSupportsKATs, whose JNI
     * symbol is derived from its Java name.
     */
    public abstract boolean CollarSupportsKATs(int index);
    public abstract IntensityData getIntensityData(int index);
    /**
     * Kept separate from getIntensityData, so a caller that checks first makes two native calls
     * for one dog through the proxy.
     */
    public abstract boolean HasIntensityData(int index);
    public abstract int getBarkCount(int index);
    public abstract int getKatCount(int index);
    public abstract boolean dogHasActivityData(int index);
    public abstract void setListener(BarkLimitDashboardListenerIntf listener);

    /**
     * The listener type is the one the bark-limit dashboard also uses, and it is the same type
     * setListener takes.
     */
    public static SharedActivityDashboardControllerIntf create(
        BarkLimitDashboardListenerIntf listener)
    {
        return new SharedActivityDashboardController(listener);
    }

    @Keep
    public static final class CppProxy extends SharedActivityDashboardControllerIntf
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * The constructor is private and refuses a zero handle, so every proxy holds a non-zero
         * native reference.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long _nativeRef);
        /**
         * getAndSet makes the release happen at most once, even when destroy and finalize both
         * run.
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
        public void initialize()
        {
            // Like every forwarding method here, this assert only fires when Java assertions are
            // enabled.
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

        @Override
        public CollarSyncState getCollarSyncState(int a_index)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getCollarSyncState(this.nativeRef, a_index);
        }
        private native CollarSyncState native_getCollarSyncState(long _nativeRef, int a_index);

        @Override
        public java.util.Date getLastSuccessfulSyncTime(int a_index)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // The Date built on the native side, null or not, is returned to the caller unchanged.
            return native_getLastSuccessfulSyncTime(this.nativeRef, a_index);
        }
        private native java.util.Date native_getLastSuccessfulSyncTime(long _nativeRef, int a_index);

        @Override
        public boolean lastSyncAttemptSuccessful(int a_index)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_lastSyncAttemptSuccessful(this.nativeRef, a_index);
        }
        private native boolean native_lastSyncAttemptSuccessful(long _nativeRef, int a_index);

        @Override
        public boolean CollarSupportsKATs(int a_index)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_CollarSupportsKATs(this.nativeRef, a_index);
        }
        private native boolean native_CollarSupportsKATs(long _nativeRef, int a_index);

        @Override
        public IntensityData getIntensityData(int a_index)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getIntensityData(this.nativeRef, a_index);
        }
        private native IntensityData native_getIntensityData(long _nativeRef, int a_index);

        @Override
        public boolean HasIntensityData(int a_index)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_HasIntensityData(this.nativeRef, a_index);
        }
        private native boolean native_HasIntensityData(long _nativeRef, int a_index);

        @Override
        public int getBarkCount(int a_index)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // Counts arrive as Java int values straight from the native call, with no Java-side
            // range or index check.
            return native_getBarkCount(this.nativeRef, a_index);
        }
        private native int native_getBarkCount(long _nativeRef, int a_index);

        @Override
        public int getKatCount(int a_index)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getKatCount(this.nativeRef, a_index);
        }
        private native int native_getKatCount(long _nativeRef, int a_index);

        @Override
        public boolean dogHasActivityData(int a_index)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_dogHasActivityData(this.nativeRef, a_index);
        }
        private native boolean native_dogHasActivityData(long _nativeRef, int a_index);

        @Override
        public void setListener(BarkLimitDashboardListenerIntf a_listener)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // Replaces the listener given to create; the object is passed through to native code.
            native_setListener(this.nativeRef, a_listener);
        }
        private native void native_setListener(long _nativeRef, BarkLimitDashboardListenerIntf a_listener);
    }
}
