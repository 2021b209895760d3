/*
 * Defines the key fob setup controller: one call reads the fob's current configuration, another
 * starts configuring it, and cancel stops the work. The controller also exposes the dog and
 * product names and the fob's stimulation level. create and clearController go through
 * SharedConfigKeyFobController's current-controller helpers, and CppProxy forwards the same calls
 * over JNI to a native object.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class SharedConfigKeyFobControllerIntf
{
    /**
     * Both operations take a listener as an argument, in addition to the separate setListener
     * method.
     */
    public abstract void findCurrentConfigurationForKeyFob(ClientConfigKeyFobControllerIntf listener);
    public abstract void startConfiguring(ClientConfigKeyFobControllerIntf listener);
    public abstract void cancel();
    public abstract String dogName();
    public abstract String productName();
    public abstract void setListener(ClientConfigKeyFobControllerIntf listener);

    /**
     * The getter returns a boxed Byte, so the result may be null; unboxing it into a byte without
     * a null check would throw NullPointerException. The setter takes a primitive byte, so it
     * cannot pass null.
     */
    public abstract Byte keyFobStimLevel();
    public abstract void setKeyFobStimLevel(byte stimLevel);

    /**
     * Calls createCurrent rather than a constructor, and clearController below calls clearCurrent
     * on the same class, so both act on that class's current controller.
     */
    public static SharedConfigKeyFobControllerIntf create(DbIdType deviceId,
                                                          CollarFactoryIntf collarFactory)
    {
        return SharedConfigKeyFobController.createCurrent(deviceId, collarFactory);
    }

    public static void clearController()
    {
        SharedConfigKeyFobController.clearCurrent();
    }

    // Java-side handle to the native implementation; instantiated from native code.
    @Keep
    public static final class CppProxy extends SharedConfigKeyFobControllerIntf
    {
        /**
         * Handle to the native object; never zero after construction.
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
            // getAndSet lets only the first destroy free the native object; later calls, including
            // the one from finalize, do nothing.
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
        public void findCurrentConfigurationForKeyFob(ClientConfigKeyFobControllerIntf listener)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // The listener goes to native code with this request, separately from whatever
            // setListener registered.
            native_findCurrentConfigurationForKeyFob(this.nativeRef, listener);
        }
        private native void native_findCurrentConfigurationForKeyFob(long nativeRef, ClientConfigKeyFobControllerIntf listener);

        @Override
        public void startConfiguring(ClientConfigKeyFobControllerIntf listener)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_startConfiguring(this.nativeRef, listener);
        }
        private native void native_startConfiguring(long nativeRef, ClientConfigKeyFobControllerIntf listener);

        @Override
        public void cancel()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_cancel(this.nativeRef);
        }
        private native void native_cancel(long nativeRef);

        @Override
        public String dogName()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_dogName(this.nativeRef);
        }
        private native String native_dogName(long nativeRef);

        @Override
        public String productName()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_productName(this.nativeRef);
        }
        private native String native_productName(long nativeRef);

        @Override
        public void setListener(ClientConfigKeyFobControllerIntf listener)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setListener(this.nativeRef, listener);
        }
        private native void native_setListener(long nativeRef, ClientConfigKeyFobControllerIntf listener);

        @Override
        public Byte keyFobStimLevel()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // The native method returns the boxed Byte directly, so a null from native code
            // reaches the caller unchanged.
            return native_keyFobStimLevel(this.nativeRef);
        }
        private native Byte native_keyFobStimLevel(long nativeRef);

        @Override
        public void setKeyFobStimLevel(byte stimLevel)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setKeyFobStimLevel(this.nativeRef, stimLevel);
        }
        private native void native_setKeyFobStimLevel(long nativeRef, byte stimLevel);
    }
}
