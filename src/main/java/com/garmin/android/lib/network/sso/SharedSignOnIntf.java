/*
 * Declares the operations of a sign-on session: feeding it loaded URLs and dismissal events,
 * setting the reauthentication, registration and custom CSS options, starting it, and registering
 * observers and the client that displays pages. The static factory builds a Java-side session from
 * a page-showing client, a client secret and a ticket converter. CppProxy instead forwards every
 * call to a native object identified by a long handle. Each proxy method passes its arguments
 * unchanged, along with the handle, to a matching native method, so the session behavior behind
 * the proxy is defined on the native side.
 */
package com.garmin.android.lib.network.sso;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class SharedSignOnIntf {
    public abstract void urlLoaded(String aUrl);

    public abstract void webViewDismissed();

    public abstract void start();

    public abstract void setReAuth(boolean aReAuth);

    public abstract void setRegister(boolean aRegister);

    public abstract void setCustomCssUrl(String aCustomCssUrl);

    public abstract void addObserver(SignOnObserverIntf aObserverIntf);

    public abstract void removeObserver(SignOnObserverIntf aObserverIntf);

    public abstract void setClientSignOn(ClientSignOnIntf aClientIntf);

    /**
     * Returns a new sign-on session (SignOn) that shows its pages through aClientSSO.
     */
    public static SharedSignOnIntf create(ClientSignOnIntf aClientSSO, String aClientSecret, TicketConverterIntf aTicketConverter) {
        // Each call builds a separate session and passes the three arguments straight to its
        // constructor.
        return new SignOn(aClientSSO, aClientSecret, aTicketConverter);
    }

    @Keep
    public static final class CppProxy extends SharedSignOnIntf {
        /**
         * Opaque handle passed as the first argument of every native call; it is never zero once
         * construction succeeds.
         */
        private final long nativeRef;
        /**
         * Flipped once by destroy, so the native object is released at most once even if destroy
         * and finalize both run or several threads call destroy.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero handle would name no native object, so construction fails at once rather than
            // passing zero to later native calls.
            if (nativeRef == 0) { throw new RuntimeException("nativeRef is zero"); }
            this.nativeRef = nativeRef;
        }

        public void destroy() {
            // getAndSet returns the previous value atomically, so only the first caller sees false
            // and reaches nativeDestroy; every later call does nothing.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed){ nativeDestroy(this.nativeRef); }
        }
        /**
         * Covers proxies that were never destroyed explicitly; after an explicit destroy, this
         * call has no further effect.
         */
        protected void finalize() throws Throwable {
            destroy();
            super.finalize();
        }

        @Override
        public void urlLoaded(String aUrl) {
            // This check runs only when assertions are enabled and is the only guard before the
            // native call; the same pattern repeats in each method below.
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_urlLoaded(this.nativeRef, aUrl);
        }
        private native void native_urlLoaded(long nativeRef, String aUrl);

        @Override
        public void webViewDismissed() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_webViewDismissed(this.nativeRef);
        }
        private native void native_webViewDismissed(long nativeRef);

        @Override
        public void start() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_start(this.nativeRef);
        }
        private native void native_start(long nativeRef);

        @Override
        public void setReAuth(boolean aReAuth) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setReAuth(this.nativeRef, aReAuth);
        }
        private native void native_setReAuth(long nativeRef, boolean aReAuth);

        @Override
        public void setRegister(boolean aRegister) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setRegister(this.nativeRef, aRegister);
        }
        private native void native_setRegister(long nativeRef, boolean aRegister);

        @Override
        public void setCustomCssUrl(String aUrl) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setCustomCssUrl(this.nativeRef, aUrl);
        }
        private native void native_setCustomCssUrl(long nativeRef, String aUrl);

        @Override
        public void addObserver(SignOnObserverIntf aObserverIntf) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_addObserver(this.nativeRef, aObserverIntf);
        }
        private native void native_addObserver(long nativeRef, SignOnObserverIntf aObserverIntf);

        @Override
        public void removeObserver(SignOnObserverIntf aObserverIntf) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_removeObserver(this.nativeRef, aObserverIntf);
        }
        private native void native_removeObserver(long nativeRef, SignOnObserverIntf aObserverIntf);

        @Override
        public void setClientSignOn(ClientSignOnIntf aClientIntf) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setClientSignOn(this.nativeRef, aClientIntf);
        }
        private native void native_setClientSignOn(long nativeRef, ClientSignOnIntf aClientIntf);

        /**
         * Frees the native object behind nativeRef; in this class it is reached only through
         * destroy.
         */
        private native void nativeDestroy(long nativeRef);
    }
}
