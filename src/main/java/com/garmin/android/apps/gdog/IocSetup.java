/*
 * Registers Java-side implementations with their factories so that shared code can look them up;
 * initialize wires one dependency, the Wi-Fi info getter. The nested CppProxy owns a native handle
 * and releases it at most once.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import com.garmin.android.lib.base.BaseContext;
import com.garmin.android.lib.network.WiFiInfoGetter;
import com.garmin.android.lib.network.WiFiInfoGetterFactoryIntf;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class IocSetup
{
  /**
   * Initializes the Inversion of Control (IoC) container dependencies: registers the Java
   * implementations the shared code looks up. BaseContext must be set first.
   */
  public static void initialize() {
      // The getter is built from BaseContext.getContext() at the moment of the call, which is why
      // the context has to be set before initialize runs.
      WiFiInfoGetterFactoryIntf.setWiFiInfoGetter(new WiFiInfoGetter(BaseContext.getContext()));
  }
  @Keep
  public static final class CppProxy extends IocSetup
  {
      private final long nativeRef;
      private final AtomicBoolean destroyed = new AtomicBoolean(false);

      private CppProxy(long nativeRef) {
          // A zero handle throws at construction, so every proxy holds a non-zero native
          // reference.
          if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
          this.nativeRef = nativeRef;
      }

      public void destroy() {
          boolean destroyed = this.destroyed.getAndSet(true);
          if (!destroyed) nativeDestroy(this.nativeRef);
      }

      @Override
      protected void finalize() throws Throwable {
          destroy();
          super.finalize();
      }

      private native void nativeDestroy(long nativeRef);
  }
}
