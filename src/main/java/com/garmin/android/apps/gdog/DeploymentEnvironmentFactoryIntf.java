/*
 * Keeps one app-wide deployment environment in a static field. Also defines a proxy class that
 * owns a native handle and frees it once.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class DeploymentEnvironmentFactoryIntf
{
    /**
     * Static methods that set and return the environment used across the app.
     */
    private static DeploymentEnvironmentIntf sDeploymentEnvironment;

    /**
     * The last value set wins; until one is set, getDeploymentEnvironment returns null.
     */
    public static void setDeploymentEnvironment(DeploymentEnvironmentIntf aEnv) { sDeploymentEnvironment = aEnv; }
    public static DeploymentEnvironmentIntf getDeploymentEnvironment () { return sDeploymentEnvironment; }

    @Keep
    public static final class CppProxy extends DeploymentEnvironmentFactoryIntf
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void destroy()
        {
            // getAndSet ensures that only the first call to destroy, whether explicit or from
            // finalize, frees the native handle.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        @Override
        protected void finalize() throws Throwable
        {
            // finalize frees the handle if the owner never called destroy.
            destroy();
            super.finalize();
        }

        private native void nativeDestroy(long nativeRef);
    }
}
