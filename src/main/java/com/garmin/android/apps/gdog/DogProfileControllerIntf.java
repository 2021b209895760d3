/*
 * Declares one operation, adding or updating a dog within a family, which returns a DbIdType. A
 * factory returns a new DogProfileController, and a proxy forwards the call to native code through
 * a held handle.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class DogProfileControllerIntf
{
    /**
     * Returns a new controller.
     */
    public static DogProfileControllerIntf create() { return new DogProfileController(); }

    public abstract DbIdType addOrUpdateDog(DogType aDog, DbIdType aFamilyId);

    @Keep
    public static final class CppProxy extends DogProfileControllerIntf
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void destroy()
        {
            // Only the first destroy frees the handle.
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
        public DbIdType addOrUpdateDog(DogType aDog, DbIdType aFamilyId)
        {
            // The assert is checked only when Java assertions are enabled at run time; otherwise
            // the call goes straight to native code.
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_addOrUpdateDog(this.nativeRef, aDog, aFamilyId);
        }

        private native void nativeDestroy(long nativeRef);

        private native DbIdType native_addOrUpdateDog(long nativeRef, DogType aDog, DbIdType aFamilyId);
    }
}
