/*
 * Holds one process-wide WiFiInfoGetterIntf in a static field that is set and read without
 * synchronization. It also defines a proxy type that holds a non-zero native reference and
 * releases it only once, whether through destroy or finalization.
 */
package com.garmin.android.lib.network;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class WiFiInfoGetterFactoryIntf
{
  private static WiFiInfoGetterIntf sWiFiInfoGetter;

  public static WiFiInfoGetterIntf getWiFiInfoGetter() { return sWiFiInfoGetter; }

  public static void setWiFiInfoGetter(WiFiInfoGetterIntf WiFiInfoGetter) { sWiFiInfoGetter = WiFiInfoGetter; }

  @Keep
  public static final class CppProxy extends WiFiInfoGetterFactoryIntf
  {
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private CppProxy(long nativeRef)
    {
      if (nativeRef == 0)
      {
        throw new RuntimeException("nativeRef is zero");
      }
      this.nativeRef = nativeRef;
    }

    public void destroy()
    {
      // getAndSet makes the release happen at most once, even if destroy is called from several
      // threads or again by finalize.
      boolean destroyed = this.destroyed.getAndSet(true);
      if (!destroyed)
      {
        nativeDestroy(this.nativeRef);
      }
    }

    @Override
    protected void finalize() throws Throwable
    {
      destroy();
      super.finalize();
    }

    private native void nativeDestroy(long _nativeRef);

  }
}
