/*
 * Defines the controller used after a collar is found: it links a collar, identified by a
 * Bluetooth id byte array, to a dog, looks up a dog by id, and checks admin rights for a collar.
 * create returns the Java CollarFoundController, built with a collar factory and a setup listener.
 * CppProxy forwards the same calls over JNI to a native object.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class SharedCollarFoundControllerIntf
{
    /**
     * Returns no result, so success or failure is not reported back through this call itself.
     */
    public abstract void createCollarForDog(DbIdType aDogId, byte[] aBluetoothId);

    public abstract void setListener(ClientCollarSetupControllerIntf aListener);

    public abstract DogType getDog(DbIdType aDogId);

    public abstract boolean isUserAdmin(byte[] aBluetoothId);

    /**
     * The listener is supplied at construction here and can also be set later through setListener.
     */
    public static SharedCollarFoundControllerIntf create(CollarFactoryIntf aCollarFactory,
                                                         ClientCollarSetupControllerIntf aListener)
    {
        return new CollarFoundController(aCollarFactory, aListener);
    }

    // Java-side handle to the native implementation; instantiated from native code.
    @Keep
    public static final class CppProxy extends SharedCollarFoundControllerIntf
    {
        /**
         * Handle to the native object; the constructor rejects zero.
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
            // getAndSet makes destroy idempotent: a second call, including the one from finalize,
            // sees true and skips nativeDestroy.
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
        public void createCollarForDog(DbIdType aDogId, byte[] aBluetoothId)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // The dog id and the Bluetooth id array reference are passed to native code unchanged,
            // with no null check on the Java side.
            native_createCollarForDog(this.nativeRef, aDogId, aBluetoothId);
        }
        private native void native_createCollarForDog(long nativeRef, DbIdType aDogId, byte[] aBluetoothId);

        @Override
        public void setListener(ClientCollarSetupControllerIntf aListener)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setListener(this.nativeRef, aListener);
        }
        private native void native_setListener(long nativeRef, ClientCollarSetupControllerIntf aListener);

        @Override
        public DogType getDog(DbIdType aDogId)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getDog(this.nativeRef, aDogId);
        }
        private native DogType native_getDog(long nativeRef, DbIdType aDogId);

        @Override
        public boolean isUserAdmin(byte[] aBluetoothId)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // The same byte array form of the Bluetooth id used by createCollarForDog is passed
            // through here.
            return native_isUserAdmin(this.nativeRef, aBluetoothId);
        }
        private native boolean native_isUserAdmin(long nativeRef, byte[] aBluetoothId);
    }
}
