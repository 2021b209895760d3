/*
 * Abstract contract for building a ticket URL from a client value, a locale and reauth and
 * register flags, and for converting a returned service ticket into OAuth credentials. CppProxy
 * implements both calls by forwarding them, with its native handle, to native methods.
 */
package com.garmin.android.lib.network.sso;

import android.support.annotation.Keep;

import com.garmin.android.lib.network.OAuthCredentials;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class TicketConverterIntf {
    public abstract String TicketUrl(String aClientId, String aLocale, boolean aReauth, boolean aRegister);

    public abstract OAuthCredentials convert(String aServiceTicket);

    @Keep
    public static final class CppProxy extends TicketConverterIntf {
        /**
         * Handle identifying the native converter; the constructor rejects zero.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) { throw new RuntimeException("nativeRef is zero"); }
            this.nativeRef = nativeRef;
        }

        public void destroy() {
            // getAndSet lets only the first destroy call release the native object, whether that
            // call is explicit or comes from finalize.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed){ nativeDestroy(this.nativeRef); }
        }
        protected void finalize() throws Throwable {
            destroy();
            super.finalize();
        }

        @Override
        public String TicketUrl(String aClientSecret, String aLocale, boolean aReauth, boolean aRegister) {
            // The assertion is checked only when assertions are enabled.
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_TicketUrl(this.nativeRef, aClientSecret, aLocale, aReauth, aRegister);
        }
        private native String native_TicketUrl(long nativeRef, String aClientSecret, String aLocale, boolean aReauth, boolean aRegister);

        @Override
        public OAuthCredentials convert(String aServiceTicket) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // The result comes straight from native code; this proxy adds no conversion or null
            // handling of its own.
            return native_convert(this.nativeRef, aServiceTicket);
        }
        private native OAuthCredentials native_convert(long nativeRef, String aServiceTicket);

        private native void nativeDestroy(long nativeRef);
    }
}
