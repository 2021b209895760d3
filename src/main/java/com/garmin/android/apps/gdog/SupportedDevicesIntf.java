/*
 * Gives two device lists. getSupportedDevices comes from native code, while getSupportedDogDevices
 * delegates to HelpContent with a flag that filters out stim devices. CppProxy holds only a native
 * handle and its once-only release, with no other methods.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class SupportedDevicesIntf {

    /**
     * A static native method, so the native library must be loaded before the first call or the
     * call throws UnsatisfiedLinkError.
     */
    public static native ArrayList<SupportedDevice> getSupportedDevices();

    /**
     * The devices that Help documents; with aHideStim set, those without stim only.
     */
    public static ArrayList<SupportedDevice> getSupportedDogDevices(boolean aHideStim) { return HelpContent.getSupportedDogDevices(aHideStim); }

    @Keep
    public static final class CppProxy extends SupportedDevicesIntf
    {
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
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws Throwable
        {
            destroy();
            super.finalize();
        }
    }
}
