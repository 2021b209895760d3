/*
 * Compile-time constants shared by the app: product name strings, shopping page links and a
 * 100-character limit, each marked @Keep. The class is abstract and has only static fields, plus a
 * CppProxy subclass that holds a native handle and frees it at most once.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Garmin Canine hard-coded constant values.
 */

@Keep
public abstract class GdogConstants
{
  /** The canine product name. */
  @Keep
  public static final String GDOGPRODUCTNAME = "Garmin Canine";

  /**
   * Like every static final String here that is set from a literal, this value is inlined into
   * callers at compile time, so changing it means recompiling them.
   */
  @Keep
  public static final String DELTAINBOUNDSPRODUCTNAME = "Delta Inbounds";

  @Keep
  public static final String DELTASMARTPRODUCTNAME = "Delta Smart";
  /** The BarkLimiter 2 product name. */
  @Keep
  public static final String BARKLIMITER2PRODUCTNAME = "BarkLimiter 2";
  /** The BarkLimiter 2 vibration and tone product name */
  @Keep
  public static final String BARKLIMITER2VTPRODUCTNAME = "BarkLimiter 2VT";

  @Keep
  public static final String DOGSHOPPINGURL = "https://shop.example/cIntoSports-c10960-p1.html";

  @Keep
  public static final String DELTASMARTSHOPPINGURL = "https://shop.example/prod527284.html";

  @Keep
  public static final String DELTACANINEREMOTESHOPPINGURL = "https://shop.example/prod542164.html";

  /** The global character limit. */
  @Keep
  public static final int CHARACTERLIMIT = 100;

  @Keep
  public static final class CppProxy extends GdogConstants
  {
      private final long nativeRef;
      private final AtomicBoolean destroyed = new AtomicBoolean(false);

      /**
       * A zero handle is refused, so nativeDestroy never receives one.
       */
      private CppProxy(long nativeRef) {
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
