/*
 * Models a search for a tag tied to one dog, with start and cancel operations, a listener and a
 * part-number query. create() receives the client, dog id and collar factory all at once to build
 * the Java implementation. CppProxy forwards the same operations to a native object addressed by a
 * handle and frees that object a single time.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class SharedLookingForTagControllerIntf {
    public abstract void start();

    public abstract void cancel();

    /**
     * A client is given both to create() and here, so the listener can be replaced after
     * construction.
     */
    public abstract void setListener(
            ClientLookingForTagControllerIntf aListener);

    public abstract String getPartNumber();

    public static SharedLookingForTagControllerIntf create(
            ClientLookingForTagControllerIntf aClient, DbIdType aDogId,
            CollarFactoryIntf aCollarFactory) {
        return new SharedLookingForTagController(aClient, aDogId, aCollarFactory);
    }

    @Keep
    public static final class CppProxy extends SharedLookingForTagControllerIntf
    {
        private final long nativeRef;
        /**
         * getAndSet on this atomic flag lets destroy() run from any thread or from the finalizer
         * without a double release.
         */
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
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        private native void nativeDestroy(long nativeRef);

        @Override
        public void start()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // start() and cancel() forward only the handle, so any state about the search lives on
            // the native side.
            native_start(this.nativeRef);
        }
        private native void native_start(long _nativeRef);

        @Override
        public void cancel()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_cancel(this.nativeRef);
        }
        private native void native_cancel(long _nativeRef);

        @Override
        public void setListener(
                ClientLookingForTagControllerIntf aListener)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setListener(this.nativeRef, aListener);
        }
        private native void native_setListener(long _nativeRef,
                ClientLookingForTagControllerIntf aListener);

        @Override
        public String getPartNumber()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getPartNumber(this.nativeRef);
        }
        private native String native_getPartNumber(long _nativeRef);
    }
}
