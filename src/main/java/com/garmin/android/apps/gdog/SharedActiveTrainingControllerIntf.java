/*
 * Declares the calls a training screen makes for one dog: start and end signals for stim, vibe and
 * tone, collar connection and battery queries, stim levels for the collar and key fob, training
 * start and end, two listener slots, and the dog's label text and image bytes. Callers get an
 * implementation in one of two ways. The static create builds the Java
 * SharedActiveTrainingController from a collar factory and dog id. The nested CppProxy instead
 * wraps a native handle and passes it, together with the call's arguments, to a private native
 * method for every override. The proxy releases its native object once, through destroy or
 * finalization.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class SharedActiveTrainingControllerIntf {
    public abstract void stimStarted();
    public abstract void stimEnded();
    public abstract void vibeStarted();
    public abstract void vibeEnded();
    public abstract void toneStarted();
    public abstract void toneEnded();
    public abstract boolean isConnectedToCollar();
    /**
     * The boxed Byte return type lets an implementation return null, unlike stimLevel, whose
     * primitive byte always carries a value.
     */
    public abstract java.lang.Byte batteryLevel();
    public abstract byte stimLevel();
    public abstract void setStimLevel(byte stimLevel);
    public abstract java.lang.Byte keyFobStimLevel();
    /**
     * The getter returns a nullable boxed Byte, but the setter takes a primitive byte, so null can
     * be read back yet never passed in.
     */
    public abstract void setKeyFobStimLevel(byte stimLevel);
    public abstract void trainingWillStart();
    public abstract void trainingDidEnd();
    public abstract void setTrainingListener(ClientActiveTrainingControllerIntf listener);
    public abstract void setTrainingSettingsListener(ClientTrainingSettingsControllerIntf listener);
    public abstract String dogNameLabelText();
    public abstract byte[] dogImage();

    /**
     * Returns a new Java SharedActiveTrainingController built from the factory and dog id, not a
     * CppProxy.
     */
    public static SharedActiveTrainingControllerIntf create(
        CollarFactoryIntf factory,
        DbIdType dogId) {
        return new SharedActiveTrainingController(factory, dogId);
    }

    /**
     * The proxy's only state is the native handle and the destroyed flag, and each override does
     * nothing beyond a guarded forward to its native twin.
     */
    @Keep
    public static final class CppProxy extends SharedActiveTrainingControllerIntf
    {
        /**
         * Set once and checked to be non-zero in the constructor, so every native call receives a
         * non-zero handle.
         */
        private final long nativeRef;
        /**
         * Records whether the native object has been released; it is shared by destroy, finalize
         * and the asserts in every forwarding method.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * The constructor is private, so no other Java class can build a proxy; a zero handle is
         * rejected before it is stored.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long _nativeRef);
        /**
         * getAndSet returns the old value, so only the first call reaches nativeDestroy. For
         * example, if destroy() runs and the collector later finalizes the proxy, the first call
         * sees false and releases the object, while the second sees true and does nothing. The
         * same holds when two threads call destroy at once.
         */
        public void destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        /**
         * Acts as a backstop when the proxy is collected without an explicit destroy; routing
         * through destroy keeps the release to a single call.
         */
        protected void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public String dogNameLabelText()
        {
            // The assert runs only when Java assertions are enabled; otherwise the stored handle
            // goes straight to native code.
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_dogNameLabelText(this.nativeRef);
        }
        private native String native_dogNameLabelText(long _nativeRef);

        @Override
        public byte[] dogImage()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_dogImage(this.nativeRef);
        }
        private native byte[] native_dogImage(long _nativeRef);

        @Override
        public void stimStarted()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_stimStarted(this.nativeRef);
        }
        private native void native_stimStarted(long _nativeRef);

        @Override
        public void stimEnded()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_stimEnded(this.nativeRef);
        }
        private native void native_stimEnded(long _nativeRef);

        @Override
        public void vibeStarted()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_vibeStarted(this.nativeRef);
        }
        private native void native_vibeStarted(long _nativeRef);

        @Override
        public void vibeEnded()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_vibeEnded(this.nativeRef);
        }
        private native void native_vibeEnded(long _nativeRef);

        @Override
        public void toneStarted()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_toneStarted(this.nativeRef);
        }
        private native void native_toneStarted(long _nativeRef);

        @Override
        public void toneEnded()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_toneEnded(this.nativeRef);
        }
        private native void native_toneEnded(long _nativeRef);

        @Override
        public void trainingWillStart()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_trainingWillStart(this.nativeRef);
        }
        private native void native_trainingWillStart(long _nativeRef);

        @Override
        public void trainingDidEnd()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_trainingDidEnd(this.nativeRef);
        }
        private native void native_trainingDidEnd(long _nativeRef);

        /**
         * The listener object is handed to native code as is; the Java side keeps no copy or
         * reference of its own.
         */
        @Override
        public void setTrainingListener(ClientActiveTrainingControllerIntf a_listener)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setTrainingListener(this.nativeRef, a_listener);
        }
        private native void native_setTrainingListener(long _nativeRef, ClientActiveTrainingControllerIntf a_listener);

        @Override
        public void setTrainingSettingsListener(ClientTrainingSettingsControllerIntf a_listener)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setTrainingSettingsListener(this.nativeRef, a_listener);
        }
        private native void native_setTrainingSettingsListener(long _nativeRef, ClientTrainingSettingsControllerIntf a_listener);

        @Override
        public boolean isConnectedToCollar()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_isConnectedToCollar(this.nativeRef);
        }
        private native boolean native_isConnectedToCollar(long _nativeRef);

        @Override
        public java.lang.Byte batteryLevel()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_batteryLevel(this.nativeRef);
        }
        /**
         * Whatever Byte the native side returns, null included, reaches the caller unchanged.
         */
        private native java.lang.Byte native_batteryLevel(long _nativeRef);

        @Override
        public byte stimLevel()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_stimLevel(this.nativeRef);
        }
        private native byte native_stimLevel(long _nativeRef);

        /**
         * Java bytes are signed, so a caller wanting 200 must pass (byte) 200, which holds -56
         * when it crosses into native code.
         */
        @Override
        public void setStimLevel(byte a_stimLevel)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setStimLevel(this.nativeRef, a_stimLevel);
        }
        private native void native_setStimLevel(long _nativeRef, byte a_stimLevel);

        @Override
        public java.lang.Byte keyFobStimLevel()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_keyFobStimLevel(this.nativeRef);
        }
        private native java.lang.Byte native_keyFobStimLevel(long _nativeRef);

        @Override
        public void setKeyFobStimLevel(byte a_stimLevel)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setKeyFobStimLevel(this.nativeRef, a_stimLevel);
        }
        private native void native_setKeyFobStimLevel(long _nativeRef, byte a_stimLevel);
    }
}
