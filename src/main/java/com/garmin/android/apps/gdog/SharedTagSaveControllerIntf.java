/*
 * Declares a controller that saves one tag under a new name. create returns the Java
 * SharedTagSaveController, and CppProxy forwards saveTag with its native handle to a native
 * method.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Native controller for one tag. The dog id, serial number and enabled state are fixed at create;
 * saveTag supplies only the name.
 */
@Keep
public abstract class SharedTagSaveControllerIntf {
    public static SharedTagSaveControllerIntf create(DbIdType aDogId, int aSerialNumber, boolean aTagEnabled) {
        return new SharedTagSaveController(aDogId, aSerialNumber, aTagEnabled);
    }

    public abstract void saveTag(String aNewName);

    @Keep
    public static final class CppProxy extends SharedTagSaveControllerIntf
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused, so saveTag never passes one to native code.
            if (nativeRef == 0L) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            // Atomic getAndSet lets only the first of several destroy calls reach nativeDestroy.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws Throwable
        {
            // Releases the native object on collection if destroy was never called.
            destroy();
            super.finalize();
        }

        @Override
        public void saveTag(String aNewName)
        {
            // Catches saveTag after destroy only when assertions are enabled.
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_saveTag(this.nativeRef, aNewName);
        }
        private native void native_saveTag(long _nativeRef, String aNewName);
    }
}
