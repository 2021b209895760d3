/*
 * Defines a firmware-check controller that starts checking for a given client and dog id, can
 * stop, and reports the dog and product names. create() needs a collar factory and returns the
 * Java implementation. CppProxy relays the same calls to a native object through a stored handle
 * and releases that object once.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class SharedFirmwareCheckControllerIntf {
    /**
     * Unlike the other controllers here, this one receives its client with each start call rather
     * than through a separate setter.
     */
    public abstract void startCheckingForClient(
            ClientFirmwareCheckControllerIntf aClient, DbIdType aDbIdType);

    public abstract void stopChecking();

    public abstract String getDogName();

    public abstract String getProductName();

    public static SharedFirmwareCheckControllerIntf create(
            CollarFactoryIntf aCollarFactory)
    {
        return new FirmwareCheckController(aCollarFactory);
    }

    @Keep
    public static final class CppProxy extends SharedFirmwareCheckControllerIntf
    {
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
            // The local variable shadows the field and holds the previous flag value; true means
            // another caller has already released the native object.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        private native void nativeDestroy(long nativeRef);

        @Override
        public void startCheckingForClient(
                ClientFirmwareCheckControllerIntf aClient,
                DbIdType aDogId)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // The native binding expects this argument order: the handle, then the client, then
            // the dog id, matching the native declaration below.
            native_startCheckingForClient(this.nativeRef, aClient, aDogId);
        }
        private native void native_startCheckingForClient(long _nativeRef,
                ClientFirmwareCheckControllerIntf aClient,
                DbIdType aDogId);

        @Override
        public void stopChecking()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_stopChecking(this.nativeRef);
        }
        private native void native_stopChecking(long _nativeRef);

        @Override
        public String getDogName()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getDogName(this.nativeRef);
        }
        private native String native_getDogName(long _nativeRef);

        @Override
        public String getProductName()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // Returns the native result as it is, with no caching between calls.
            return native_getProductName(this.nativeRef);
        }
        private native String native_getProductName(long _nativeRef);
    }
}
