/*
 * Describes a controller for one dog's fence settings. It has read accessors for names, firmware
 * state, the on/off flags, the stimulation level and the radius, matching setters, and a save step
 * with a separate query. create() builds a Java implementation from a dog id and a collar factory,
 * while CppProxy routes every call to a native object through a stored handle. Each proxy method
 * asserts that the object is still live, then hands the handle and its arguments straight to a
 * matching native method, with no conversion or validation in Java.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class SharedFenceConfigControllerIntf {
    public abstract void setClient(
            ClientFenceConfigControllerIntf aClient);

    public abstract String dogName();

    public abstract String deviceName();

    public abstract boolean firmwareNeedsUpdate();

    public abstract boolean fenceEnabled();

    public abstract boolean toneEnabled();

    public abstract boolean vibeEnabled();

    public abstract boolean stimEnabled();

    public abstract boolean autoRiseEnabled();

    /**
     * Returned as a Java byte, so the level is signed: a stored value of 0xFF reads back here as
     * -1.
     */
    public abstract byte stimLevel();

    public abstract float radiusMeters();

    public abstract void setFenceEnabled(boolean aIsEnabled);

    public abstract void setToneEnabled(boolean aIsEnabled);

    public abstract void setVibeEnabled(boolean aIsEnabled);

    public abstract void setStimEnabled(boolean aIsEnabled);

    public abstract void setAutoRiseEnabled(boolean aIsEnabled);

    /**
     * The parameter is a signed byte, so a caller holding an int level must cast, and values over
     * 127 wrap; for example, (byte)130 is -126.
     */
    public abstract void setStimLevel(byte aLevelIntensity);

    public abstract void setRadiusMeters(float aRadiusMeters);

    /**
     * The setters only forward values, and nothing in this class records pending changes, so
     * persisting them is left to the implementation's save().
     */
    public abstract void save();

    public abstract boolean dataSaved();

    /**
     * Returns the Java-side implementation, not a CppProxy; a proxy can only come from its private
     * constructor.
     */
    public static SharedFenceConfigControllerIntf create(DbIdType aDogId,
            CollarFactoryIntf aCollarFactory) {
        return new SharedFenceConfigController(aDogId, aCollarFactory);
    }

    @Keep
    public static final class CppProxy extends SharedFenceConfigControllerIntf
    {
        /**
         * Opaque handle to the native object; it is final, so one proxy always addresses the same
         * native instance for its whole life.
         */
        private final long nativeRef;
        /**
         * Starts false and flips to true at most once; it is shared by destroy() and every
         * assertion below.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused with an unchecked exception, so no proxy ever holds one.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        @Override
        protected void finalize() throws Throwable {
            // Finalization calls destroy() so the native object is released even if no caller
            // does; the flag makes this a no-op after an explicit destroy().
            destroy();
            super.finalize();
        }

        public void destroy()
        {
            // The atomic swap closes the race between an explicit destroy() and the finalizer:
            // exactly one of them reads false and frees the native object.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        private native void nativeDestroy(long nativeRef);

        @Override
        public void setClient(
                ClientFenceConfigControllerIntf aClient)
        {
            // This check runs only when assertions are enabled; without them, the call proceeds
            // straight to native code.
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setClient(this.nativeRef, aClient);
        }
        private native void native_setClient(long _nativeRef,
                ClientFenceConfigControllerIntf aClient);

        @Override
        public String dogName()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // The String comes back from native code as it is, and this wrapper adds no null or
            // empty handling.
            return native_dogName(this.nativeRef);
        }
        private native String native_dogName(long _nativeRef);

        @Override
        public String deviceName()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_deviceName(this.nativeRef);
        }
        private native String native_deviceName(long _nativeRef);

        @Override
        public boolean firmwareNeedsUpdate()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_firmwareNeedsUpdate(this.nativeRef);
        }
        private native boolean native_firmwareNeedsUpdate(long _nativeRef);

        @Override
        public boolean fenceEnabled()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_fenceEnabled(this.nativeRef);
        }
        private native boolean native_fenceEnabled(long _nativeRef);

        @Override
        public boolean toneEnabled()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_toneEnabled(this.nativeRef);
        }
        private native boolean native_toneEnabled(long _nativeRef);

        @Override
        public boolean vibeEnabled()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_vibeEnabled(this.nativeRef);
        }
        private native boolean native_vibeEnabled(long _nativeRef);

        @Override
        public boolean stimEnabled()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_stimEnabled(this.nativeRef);
        }
        private native boolean native_stimEnabled(long _nativeRef);

        @Override
        public boolean autoRiseEnabled()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_autoRiseEnabled(this.nativeRef);
        }
        private native boolean native_autoRiseEnabled(long _nativeRef);

        @Override
        public byte stimLevel()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_stimLevel(this.nativeRef);
        }
        private native byte native_stimLevel(long _nativeRef);

        @Override
        public float radiusMeters()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // The radius is returned as a float in meters, with no rounding or unit conversion in
            // Java.
            return native_radiusMeters(this.nativeRef);
        }
        private native float native_radiusMeters(long _nativeRef);

        @Override
        public void setFenceEnabled(boolean aIsEnabled)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setFenceEnabled(this.nativeRef, aIsEnabled);
        }
        private native void native_setFenceEnabled(long _nativeRef,
                boolean aIsEnabled);

        @Override
        public void setToneEnabled(boolean aIsEnabled)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setToneEnabled(this.nativeRef, aIsEnabled);
        }
        private native void native_setToneEnabled(long _nativeRef,
                boolean aIsEnabled);

        @Override
        public void setVibeEnabled(boolean aIsEnabled)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setVibeEnabled(this.nativeRef, aIsEnabled);
        }
        private native void native_setVibeEnabled(long _nativeRef,
                boolean aIsEnabled);

        @Override
        public void setStimEnabled(boolean aIsEnabled)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setStimEnabled(this.nativeRef, aIsEnabled);
        }
        private native void native_setStimEnabled(long _nativeRef,
                boolean aIsEnabled);

        @Override
        public void setAutoRiseEnabled(boolean aIsEnabled)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setAutoRiseEnabled(this.nativeRef, aIsEnabled);
        }
        private native void native_setAutoRiseEnabled(long _nativeRef,
                boolean aIsEnabled);

        @Override
        public void setStimLevel(byte aLevel)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setStimLevel(this.nativeRef, aLevel);
        }
        private native void native_setStimLevel(long _nativeRef,
                byte aLevel);

        @Override
        public void setRadiusMeters(float aRadius)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // Any float, including a negative value, zero or NaN, is forwarded unchanged, because
            // no range is enforced on this side.
            native_setRadiusMeters(this.nativeRef, aRadius);
        }
        private native void native_setRadiusMeters(long _nativeRef,
                float aRadius);

        @Override
        public void save()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // save() returns nothing, so the only result query offered here is the separate
            // dataSaved() call.
            native_save(this.nativeRef);
        }
        private native void native_save(long _nativeRef);

        @Override
        public boolean dataSaved()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_dataSaved(this.nativeRef);
        }
        private native boolean native_dataSaved(long _nativeRef);
    }
}
