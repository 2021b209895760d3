/*
 * Drives an activity graph for one record. create takes a DbIdType, a starting Date, a GraphType
 * and a listener, setView hands a graphics NativeView to the controller, and changeStartDate
 * passes a new start date. create returns the Java SharedActivityGraphController, while CppProxy
 * forwards its three calls through JNI with its native handle.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import com.garmin.android.lib.graphics.NativeView;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class SharedActivityGraphControllerIntf {
    public abstract void setListener(ActivityViewControllerListenerIntf listener);
    /**
     * The NativeView object is passed through as is, so the same view instance is what the native
     * side receives.
     */
    public abstract void setView(NativeView view);
    public abstract void changeStartDate(java.util.Date startDate);

    /**
     * The listener arrives both here and through setListener, so it can be swapped after
     * construction without rebuilding the graph controller.
     */
    public static SharedActivityGraphControllerIntf create(
        DbIdType id,
        java.util.Date startDate,
        GraphType graphType,
        ActivityViewControllerListenerIntf listener)
    {
        return new SharedActivityGraphController(id, startDate, graphType, listener);
    }

    @Keep
    public static final class CppProxy extends SharedActivityGraphControllerIntf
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
         * Only the first of an explicit destroy and finalization reaches nativeDestroy, because
         * getAndSet reports whether the flag was already set.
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
        public void setListener(ActivityViewControllerListenerIntf a_listener)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setListener(this.nativeRef, a_listener);
        }
        private native void native_setListener(long _nativeRef, ActivityViewControllerListenerIntf a_listener);

        @Override
        public void setView(NativeView a_view)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setView(this.nativeRef, a_view);
        }
        private native void native_setView(long _nativeRef, NativeView a_view);

        @Override
        public void changeStartDate(java.util.Date a_startDate)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // The Date reference crosses into native code; the proxy makes no copy of it first.
            native_changeStartDate(this.nativeRef, a_startDate);
        }
        private native void native_changeStartDate(long _nativeRef, java.util.Date a_startDate);
    }
}
