/*
 * Defines the bark-limiter settings controller as an abstract type with two implementations:
 * create builds the Java-side SharedBarkLimiterConfigController from a device id and a collar
 * factory, while the nested CppProxy forwards every call through JNI to a native object addressed
 * by a long handle. Callers read the dog and device names, the firmware state, the tone,
 * vibration, stimulation and auto-rise switches, and three byte settings. Every settings setter
 * except setClient has a matching getter. The proxy's handle stays usable until destroy or
 * finalization, and each forwarding method asserts that this point has not been reached.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class SharedBarkLimiterConfigControllerIntf
{
    /**
     * The proxy hands the client reference to native code unchanged and keeps no copy of it on the
     * Java side.
     */
    public abstract void setClient(ClientFenceConfigControllerIntf aClient);

    public abstract String dogName();
    public abstract String deviceName();
    public abstract boolean firmwareNeedsUpdate();

    public abstract boolean toneEnabled();
    public abstract boolean vibeEnabled();

    public abstract boolean stimEnabled();
    public abstract boolean autoRiseEnabled();

    /**
     * These three settings are Java bytes, so they range from -128 to 127; neither the getters nor
     * the setters below check any narrower range on the Java side.
     */
    public abstract byte stimLevel();
    public abstract byte numBarksAllowed();
    public abstract byte blMode();

    /**
     * Setters return nothing, so a rejected value cannot be reported back through them.
     */
    public abstract void setToneEnabled(boolean aIsEnabled);
    public abstract void setVibeEnabled(boolean aIsEnabled);

    public abstract void setStimEnabled(boolean aIsEnabled);
    public abstract void setAutoRiseEnabled(boolean aIsEnabled);

    public abstract void setStimLevel(byte aLevel);
    public abstract void setNumBarksAllowed(byte numBarksAllowed);
    public abstract void setBLMode(byte blMode);

    /**
     * This is a separate query from stimEnabled; nothing in the interface ties the two together.
     */
    public abstract boolean collarSupportsStim();

    /**
     * save takes no arguments and returns nothing; dataSaved is the only way this interface
     * exposes the outcome of saving.
     */
    public abstract void save();
    public abstract boolean dataSaved();

    /**
     * Returns the Java implementation rather than a CppProxy, so proxy instances never come from
     * this factory.
     */
    public static SharedBarkLimiterConfigControllerIntf create(DbIdType deviceId,
                                                               CollarFactoryIntf collarFactory)
    {
        return new SharedBarkLimiterConfigController(deviceId, collarFactory);
    }

    // Java-side handle to the native implementation; instantiated from native code.
    @Keep
    public static final class CppProxy extends SharedBarkLimiterConfigControllerIntf
    {
        /**
         * Opaque handle to the native object; it is final and checked non-zero in the constructor,
         * so it is fixed for the proxy's whole life.
         */
        private final long nativeRef;
        /**
         * Flipped to true on the first destroy; because the flag is atomic, teardown runs at most
         * once even if destroy and finalize run on different threads.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle would point at no native object, so construction fails at once instead
            // of on the first forwarded call.
            if (nativeRef == 0L) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            // getAndSet returns the previous value, so only the first caller sees false and frees
            // the native object; for example, destroy() followed later by finalize() frees it
            // once, and the second call sees true and does nothing.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        protected void finalize() throws Throwable
        {
            // Frees the native object during garbage collection if the owner never called destroy;
            // after an explicit destroy this call is a no-op.
            destroy();
            super.finalize();
        }

        /**
         * Each override below asserts that the proxy is still live, then passes nativeRef and its
         * own arguments to a private native method with the same name plus a native_ prefix, and
         * returns that method's result unchanged.
         */
        @Override
        public void setClient(ClientFenceConfigControllerIntf aClient)
        {
            // This check, and the identical ones below, run only when Java assertions are enabled.
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setClient(this.nativeRef, aClient);
        }
        private native void native_setClient(long nativeRef, ClientFenceConfigControllerIntf aClient);

        @Override
        public String dogName()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_dogName(this.nativeRef);
        }
        private native String native_dogName(long nativeRef);

        @Override
        public String deviceName()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_deviceName(this.nativeRef);
        }
        private native String native_deviceName(long nativeRef);

        @Override
        public boolean firmwareNeedsUpdate()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_firmwareNeedsUpdate(this.nativeRef);
        }
        private native boolean native_firmwareNeedsUpdate(long nativeRef);

        @Override
        public boolean toneEnabled()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_toneEnabled(this.nativeRef);
        }
        private native boolean native_toneEnabled(long nativeRef);

        @Override
        public boolean vibeEnabled()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_vibeEnabled(this.nativeRef);
        }
        private native boolean native_vibeEnabled(long nativeRef);

        @Override
        public boolean stimEnabled()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_stimEnabled(this.nativeRef);
        }
        private native boolean native_stimEnabled(long nativeRef);

        @Override
        public boolean autoRiseEnabled()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_autoRiseEnabled(this.nativeRef);
        }
        private native boolean native_autoRiseEnabled(long nativeRef);

        @Override
        public byte stimLevel()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // The byte comes straight from the native method with no conversion or range check on
            // the Java side.
            return native_stimLevel(this.nativeRef);
        }
        private native byte native_stimLevel(long nativeRef);

        @Override
        public byte numBarksAllowed()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_numBarksAllowed(this.nativeRef);
        }
        private native byte native_numBarksAllowed(long nativeRef);

        @Override
        public byte blMode()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_blMode(this.nativeRef);
        }
        private native byte native_blMode(long nativeRef);

        @Override
        public void setToneEnabled(boolean aIsEnabled)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setToneEnabled(this.nativeRef, aIsEnabled);
        }
        private native void native_setToneEnabled(long nativeRef, boolean aIsEnabled);

        @Override
        public void setVibeEnabled(boolean aIsEnabled)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setVibeEnabled(this.nativeRef, aIsEnabled);
        }
        private native void native_setVibeEnabled(long nativeRef, boolean aIsEnabled);

        @Override
        public void setStimEnabled(boolean aIsEnabled)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setStimEnabled(this.nativeRef, aIsEnabled);
        }
        private native void native_setStimEnabled(long nativeRef, boolean aIsEnabled);

        @Override
        public void setAutoRiseEnabled(boolean aIsEnabled)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setAutoRiseEnabled(this.nativeRef, aIsEnabled);
        }
        private native void native_setAutoRiseEnabled(long nativeRef, boolean aIsEnabled);

        @Override
        public void setStimLevel(byte aLevel)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setStimLevel(this.nativeRef, aLevel);
        }
        private native void native_setStimLevel(long nativeRef, byte aLevel);

        @Override
        public void setNumBarksAllowed(byte numBarksAllowed)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setNumBarksAllowed(this.nativeRef, numBarksAllowed);
        }
        private native void native_setNumBarksAllowed(long nativeRef, byte numBarksAllowed);

        @Override
        public void setBLMode(byte blMode)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setBLMode(this.nativeRef, blMode);
        }
        private native void native_setBLMode(long nativeRef, byte blMode);

        @Override
        public boolean collarSupportsStim()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_collarSupportsStim(this.nativeRef);
        }
        private native boolean native_collarSupportsStim(long nativeRef);

        @Override
        public void save()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // Forwards with no arguments besides the handle; the proxy does not wait for or check
            // the result, which dataSaved reports separately.
            native_save(this.nativeRef);
        }
        private native void native_save(long nativeRef);

        @Override
        public boolean dataSaved()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_dataSaved(this.nativeRef);
        }
        private native boolean native_dataSaved(long nativeRef);
    }
}
