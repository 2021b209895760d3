/*
 * Specifies a firmware-update controller that can start an update from a file path, register a
 * listener and cancel. create() pairs a collar factory with firmware info to build the Java
 * implementation. CppProxy passes each call to native code through a handle and releases that
 * handle once.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class SharedFirmwareUpdateControllerIntf {
    /**
     * The path is a plain String handed over unchanged; nothing here checks that it is non-empty
     * or that it names an existing file.
     */
    public abstract void updateFirmware(
            String aFilePath);

    public abstract void setListener(
            ClientFirmwareUpdateControllerIntf aListener);

    public abstract void cancelUpdate();

    public static SharedFirmwareUpdateControllerIntf create(
            CollarFactoryIntf aCollarFactory,
            GDogFirmwareInfo aFwUpdateService)
    {
        return new FirmwareUpdateController(aCollarFactory, aFwUpdateService);
    }

    @Keep
    public static final class CppProxy extends SharedFirmwareUpdateControllerIntf
    {
        private final long nativeRef;
        /**
         * Guards the native release and marks the proxy as dead for the assertion in each method.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        @Override
        protected void finalize() throws Throwable {
            // Runs destroy() from the finalizer as a fallback release.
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
        public void updateFirmware(
                String aFilePath)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_updateFirmware(this.nativeRef, aFilePath);
        }
        private native void native_updateFirmware(long _nativeRef,
                String filePath);

        @Override
        public void setListener(
                ClientFirmwareUpdateControllerIntf aListener)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setListener(this.nativeRef, aListener);
        }
        private native void native_setListener(long _nativeRef,
                ClientFirmwareUpdateControllerIntf listener);

        @Override
        public void cancelUpdate()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // cancelUpdate carries no arguments, so which update it stops depends entirely on the
            // native object's own state.
            native_cancelUpdate(this.nativeRef);
        }
        private native void native_cancelUpdate(long _nativeRef);
    }
}
