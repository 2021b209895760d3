/*
 * Supplies a TicketConverterIntf by constructing the app's TicketConverter; CppProxy holds only a
 * native handle with a once-only release.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import com.garmin.android.lib.network.sso.TicketConverterIntf;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class TicketConverterFactoryIntf {
    /**
     * Each call returns a new TicketConverter; nothing is cached or shared between callers.
     */
    public static TicketConverterIntf create() { return new TicketConverter(); }

    @Keep
    public static final class CppProxy extends TicketConverterFactoryIntf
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
            // The flag ensures nativeDestroy runs at most once.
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
