package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Simple interface to the database
 */
@Keep
public abstract class DatabaseIntf {

    /**
     * Static methods: no instance is needed to call them. They work on GdogDatabase, which
     * initSqlite opens.
     */
    public static void resetDatabase() { GdogDatabase.getInstance().reset(); }
    public static PersonType getLoggedInPerson() { return GdogDatabase.getInstance().getLoggedInPerson(); }
    public static boolean hasLogin() { return GdogDatabase.getInstance().hasLogin(); }
    public static String getAppSignature() { return GdogDatabase.getInstance().getAppSignature(); }
    public static void initSqlite() { GdogDatabase.open(); }

    /**
     * Saves the invitation. The id of a family whose invite was accepted while a user is logged in
     * is joined at once (the family-join sync, in the background); a link joins at the next start.
     */
    public static void saveInvitation(String aSignature)
    {
        GdogDatabase.getInstance().saveInvitation(aSignature);
        if (hasLogin() && !GdogDatabase.getInstance().isInvitationLink())
        {
            new SharedFamilyJoinProgressController(new ClientFamilyJoinProgressControllerIntf()
            {
                @Override
                public void transitionToDashboard()
                {
                    // The user is already back where the invite was accepted.
                }
            });
        }
    }

    @Keep
    public static final class CppProxy extends DatabaseIntf
    {
        /**
         * Handle to the native object. The constructor rejects 0, so it is never zero.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void destroy()
        {
            // getAndSet lets only the first caller release the native object, whether that is an
            // explicit destroy or the finalizer. Later calls do nothing.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        @Override
        protected void finalize() throws java.lang.Throwable
        {
            // Frees the native side if destroy() was never called.
            destroy();
            super.finalize();
        }

        private native void nativeDestroy(long nativeRef);
    }
}
