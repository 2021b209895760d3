/*
 * Defines a family invite controller: it checks email addresses, sends invitations to a list of
 * them, and exposes the auth token and login id. create returns the Java
 * SharedFamilyInviteController for a given client and family id. CppProxy forwards the same calls
 * over JNI to a native object.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class SharedFamilyInviteControllerIntf
{
    /**
     * Lets a caller check each address before calling sendInvitations, which itself returns no
     * result.
     */
    public abstract boolean isValidEmailAddress(String aEmailAddress);
    /**
     * The parameter type is ArrayList rather than List, matching the proxy's native method
     * parameter exactly.
     */
    public abstract void sendInvitations(ArrayList<String> aEmailAdresses);
    public abstract void setListener(ClientFamilyInviteControllerIntf aInviteClient);

    /**
     * In the proxy, both getters return the String from native code unchanged.
     */
    public abstract String getAuthToken();
    public abstract String getLoginId();

    /**
     * Builds the Java implementation bound to one family id; the client is supplied here and can
     * also be set through setListener.
     */
    public static SharedFamilyInviteControllerIntf create(ClientFamilyInviteControllerIntf aInviteClient, DbIdType aFamilyId) { return new SharedFamilyInviteController(aInviteClient, aFamilyId); }

    // Java-side handle to the native implementation; instantiated from native code.
    @Keep
    public static final class CppProxy extends SharedFamilyInviteControllerIntf
    {
        /**
         * Native object handle, checked non-zero at construction.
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
            // getAndSet ensures nativeDestroy runs once, even if destroy is called again or
            // finalize runs afterwards.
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
        public boolean isValidEmailAddress(String aEmailAddress)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_isValidEmailAddress(this.nativeRef, aEmailAddress);
        }
        private native boolean native_isValidEmailAddress(long nativeRef, String aEmailAddress);

        @Override
        public void sendInvitations(ArrayList<String> aEmailAdresses)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_sendInvitations(this.nativeRef, aEmailAdresses);
        }
        private native void native_sendInvitations(long nativeRef, ArrayList<String> aEmailAdresses);

        @Override
        public void setListener(ClientFamilyInviteControllerIntf aInviteClient)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setListener(this.nativeRef, aInviteClient);
        }
        private native void native_setListener(long nativeRef, ClientFamilyInviteControllerIntf aInviteClient);

        @Override
        public String getAuthToken()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getAuthToken(this.nativeRef);
        }
        private native String native_getAuthToken(long nativeRef);

        @Override
        public String getLoginId()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getLoginId(this.nativeRef);
        }
        private native String native_getLoginId(long nativeRef);
    }
}
