/*
 * Defines a collar scan controller: startScanning looks for any known collar id,
 * StartScanningForCollarType limits the scan to one collar type id, and stopScanning ends the
 * scan. create returns the Java CollarScanController, built with a listener and a collar factory.
 * CppProxy forwards the same calls over JNI to a native object.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class SharedCollarScanControllerIntf
{
    /**
     * Scan for ANY known collar id
     */
    public abstract void startScanning();

    /**
     * Scan for a SPECIFIC collar type.
     */
    public abstract void StartScanningForCollarType(int aCid);

    /**
     * One stop method serves both start variants and takes no collar type.
     */
    public abstract void stopScanning();

    /**
     * Sets the listener after construction; the proxy forwards it to native code without keeping a
     * reference.
     */
    public abstract void setListener(ClientCollarScanControllerIntf aListener);

    public static SharedCollarScanControllerIntf create(ClientCollarScanControllerIntf aListener,
                                                        CollarFactoryIntf aCollarFactory)
    {
        return new CollarScanController(aListener, aCollarFactory);
    }

    // Java-side handle to the native implementation; instantiated from native code.
    @Keep
    public static final class CppProxy extends SharedCollarScanControllerIntf
    {
        /**
         * Native object handle, fixed for the life of the proxy and never zero.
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
            // Only the first call to destroy, whether explicit or from finalize, reaches
            // nativeDestroy.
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
        public void startScanning()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_startScanning(this.nativeRef);
        }
        private native void native_startScanning(long nativeRef);

        @Override
        public void StartScanningForCollarType(int aCid)
        {
            // aCid is passed to native code unchanged; the Java side does not check it against any
            // list of collar types.
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_StartScanningForCollarType(this.nativeRef, aCid);
        }
        private native void native_StartScanningForCollarType(long nativeRef, int aCid);

        @Override
        public void stopScanning()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_stopScanning(this.nativeRef);
        }
        private native void native_stopScanning(long nativeRef);

        @Override
        public void setListener(ClientCollarScanControllerIntf aListener)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setListener(this.nativeRef, aListener);
        }
        private native void native_setListener(long nativeRef, ClientCollarScanControllerIntf aListener);
    }
}
