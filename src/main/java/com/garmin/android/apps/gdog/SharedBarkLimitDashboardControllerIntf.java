/*
 * Backs a bark-limiting dashboard whose per-dog calls take a list index from 0 to numDogs()-1. For
 * each dog it answers with the dog record, a smart-mode warning flag, the collar part number,
 * bark-limiting info, the database id, and collar sync state, time and success. It also accepts
 * changes, either a StateType for one dog by index or a whole BarkLimitingListInfo value. create
 * returns the Java SharedBarkLimitDashboardController, while CppProxy forwards each call through
 * JNI with its native handle.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class SharedBarkLimitDashboardControllerIntf {
    /**
     * initialize is its own call, separate from create, and the Java side does not enforce calling
     * it before the queries.
     */
    public abstract void initialize();
    public abstract int numDogs();
    public abstract DogType getDog(int index);
    public abstract boolean showSmartModeWarning(int index);
    public abstract String getCollarPartNumber(int index);
    public abstract BarkLimitingListInfo barklimitingInfo(int index);
    /**
     * Changes one dog's state by index, whereas setBarkLimitingSettings below takes no index and
     * passes only the settings value.
     */
    public abstract void setBarkLimitingState(int index, StateType state);
    /**
     * The argument type is the same one barklimitingInfo returns.
     */
    public abstract void setBarkLimitingSettings(BarkLimitingListInfo settings);
    public abstract DbIdType dogId(int index);
    public abstract CollarSyncState getCollarSyncState(int index);
    public abstract java.util.Date getLastSuccessfulSyncTime(int index);
    public abstract boolean lastSyncAttemptSuccessful(int index);
    public abstract void setListener(BarkLimitDashboardListenerIntf listener);

    /**
     * Returns a new Java SharedBarkLimitDashboardController, not a CppProxy; the listener given
     * here can be replaced later through setListener.
     */
    public static SharedBarkLimitDashboardControllerIntf create(
        BarkLimitDashboardListenerIntf listener) {
        return new SharedBarkLimitDashboardController(listener);
    }

    @Keep
    public static final class CppProxy extends SharedBarkLimitDashboardControllerIntf
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * The constructor is private, and a zero handle throws before any native method can
         * receive it.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long _nativeRef);
        /**
         * Because of the atomic flag, only the first caller among explicit destroy calls and
         * finalization reaches nativeDestroy.
         */
        public void destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        /**
         * Releases the native object when the proxy is collected without an explicit destroy; the
         * flag in destroy prevents a second release.
         */
        protected void finalize() throws java.lang.Throwable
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
        public boolean showSmartModeWarning(int a_index)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_showSmartModeWarning(this.nativeRef, a_index);
        }
        private native boolean native_showSmartModeWarning(long _nativeRef, int a_index);

        @Override
        public String getCollarPartNumber(int a_index)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // The part number String comes straight from the native call and is not altered on the
            // Java side.
            return native_getCollarPartNumber(this.nativeRef, a_index);
        }
        private native String native_getCollarPartNumber(long _nativeRef, int a_index);

        @Override
        public BarkLimitingListInfo barklimitingInfo(int a_index)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // The index goes through unchecked; for example, when numDogs() is 2, only 0 and 1
            // address a dog.
            return native_barklimitingInfo(this.nativeRef, a_index);
        }
        private native BarkLimitingListInfo native_barklimitingInfo(long _nativeRef, int a_index);

        @Override
        public void setBarkLimitingState(int a_index, StateType a_state)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // The index and the StateType value are passed to native code together, in a single
            // call.
            native_setBarkLimitingState(this.nativeRef, a_index, a_state);
        }
        private native void native_setBarkLimitingState(long _nativeRef, int a_index, StateType a_state);

        @Override
        public void setBarkLimitingSettings(BarkLimitingListInfo a_newSettings)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // The settings object reference crosses into native code without a Java-side copy.
            native_setBarkLimitingSettings(this.nativeRef, a_newSettings);
        }
        private native void native_setBarkLimitingSettings(long _nativeRef, BarkLimitingListInfo a_newSettings);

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
        public void setListener(BarkLimitDashboardListenerIntf a_listener)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // The listener type is the same one the activity dashboard uses; the object is handed
            // to native code as is.
            native_setListener(this.nativeRef, a_listener);
        }
        private native void native_setListener(long _nativeRef, BarkLimitDashboardListenerIntf a_listener);
    }
}
