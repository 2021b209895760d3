/*
 * Static units preference reachable from Java, backed by GdogDatabase.getInstance(). The nested
 * CppProxy only holds a native handle and releases it at most once.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class Preferences
{
  /**
   * Units are read from and written to the database, with no Java-side copy kept here.
   */
  public static void setUnits(Units aUnits) { GdogDatabase.getInstance().setUnits(aUnits); }
  /**
   * Each call asks the database again, so the result reflects any setUnits made in between.
   */
  public static Units getUnits() { return GdogDatabase.getInstance().getUnits(); }
  @Keep
  public static final class CppProxy extends Preferences
  {
      private final long nativeRef;
      private final AtomicBoolean destroyed = new AtomicBoolean(false);

      private CppProxy(long nativeRef) {
          // A zero handle is rejected, so nativeDestroy is never given one.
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
