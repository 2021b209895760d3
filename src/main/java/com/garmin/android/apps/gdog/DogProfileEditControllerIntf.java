/*
 * Declares the operations for editing one dog's profile: reading and editing the dog, reading the
 * device name and firmware version, renaming, removing the collar, replacing the image and setting
 * the refresh listener. Two factories hand construction to DogProfileEditController, one keyed by
 * a DbIdType and one by a name, and both take the RefreshableIntf to notify. CppProxy implements
 * every operation by passing its native handle and the arguments to a matching private native
 * method.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class DogProfileEditControllerIntf
{
    /**
     * Builds a controller for the dog with the given id, with aListener as its listener.
     */
    public static DogProfileEditControllerIntf create(RefreshableIntf aListener, DbIdType aId) { return DogProfileEditController.create(aListener, aId); }

    /**
     * Builds a controller from a dog name instead of an id.
     */
    public static DogProfileEditControllerIntf createWithName(RefreshableIntf aListener, String aName) { return DogProfileEditController.createWithName(aListener, aName); }

    public abstract void editDog(DogType aDog);

    public abstract DogType getDog();

    public abstract String getDeviceName();

    public abstract String getFirmwareVersion();

    public abstract void renameDog(String aName);

    public abstract void removeCollar() ;

    public abstract void replaceImage(DogType aDog);

    public abstract void setListener(RefreshableIntf aListener) ;

    @Keep
    public static final class CppProxy extends DogProfileEditControllerIntf
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * A zero handle is rejected, so every proxy that is created holds a non-zero native
         * reference.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        /**
         * getAndSet flips the flag atomically, so repeated or concurrent calls free the native
         * object only once.
         */
        public void destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        /**
         * finalize falls back to destroy when the owner never called it, and the flag prevents a
         * second free.
         */
        @Override
        protected void finalize() throws Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public void editDog(DogType aDog)
        {
            // Each forwarding method checks the destroyed flag only through assert, which runs
            // only when Java assertions are enabled.
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_editDog(this.nativeRef, aDog);
        }

        @Override
        public DogType getDog()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getDog(this.nativeRef);
        }

        @Override
        public String getDeviceName()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getDeviceName(this.nativeRef);
        }

        @Override
        public String getFirmwareVersion()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getFirmwareVersion(this.nativeRef);
        }

        @Override
        public void renameDog(String aName)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_renameDog(this.nativeRef, aName);
        }

        @Override
        public void removeCollar()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_removeCollar(this.nativeRef);
        }

        @Override
        public void replaceImage(DogType aDog)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_replaceImage(this.nativeRef, aDog);
        }

        @Override
        public void setListener(RefreshableIntf aListener)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setListener(this.nativeRef, aListener);
        }

        /**
         * Each native method receives the handle first so native code can find the object behind
         * this proxy.
         */
        private native void nativeDestroy(long nativeRef);

        private native void native_editDog(long nativeRef, DogType aDog);

        private native String native_getDeviceName(long nativeRef);

        private native DogType native_getDog(long nativeRef);

        private native String native_getFirmwareVersion(long nativeRef);

        private native void native_removeCollar(long nativeRef);

        private native void native_renameDog(long nativeRef, String aName);

        private native void native_replaceImage(long nativeRef, DogType aDog);

        private native void native_setListener(long nativeRef, RefreshableIntf aListener);
    }
}
