/*
 * Runs the app's startup through appStart. An observer of type ClientAppStartupControllerIntf can
 * be supplied to create or replaced with setListener. create returns a Java AppStartupController,
 * and CppProxy sends both calls through JNI with its native handle.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java face of the start-up controller (AppStartupController).
 */
@Keep
public abstract class SharedAppStartupControllerIntf {
    public abstract void setListener(ClientAppStartupControllerIntf listener);
    public abstract void appStart();

    /**
     * The parameter is named aObserver here but plays the same role as the listener that
     * setListener accepts.
     */
    public static SharedAppStartupControllerIntf create(
        ClientAppStartupControllerIntf aObserver) {
        return new AppStartupController(aObserver);
    }

    @Keep
    public static final class CppProxy extends SharedAppStartupControllerIntf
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
         * getAndSet means that nativeDestroy runs at most once across destroy calls and
         * finalization.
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
        public void appStart()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_appStart(this.nativeRef);
        }
        private native void native_appStart(long _nativeRef);

        /**
         * No order between appStart and setListener is enforced on the Java side; each call
         * forwards immediately.
         */
        @Override
        public void setListener(ClientAppStartupControllerIntf a_observer)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setListener(this.nativeRef, a_observer);
        }
        private native void native_setListener(long _nativeRef, ClientAppStartupControllerIntf a_observer);
    }
}
