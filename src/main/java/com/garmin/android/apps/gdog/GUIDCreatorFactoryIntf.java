/*
 * Holds one process-wide GUIDCreatorIntf, stored from Java through a static setter. Also declares
 * a CppProxy subclass that owns a native handle and frees it at most once.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class GUIDCreatorFactoryIntf
{
  /**
   * Holds the creator for the shared code.
   */
  private static GUIDCreatorIntf sGUIDCreator;

  /**
   * The field is a plain static with no guard, so each call replaces whatever creator was stored
   * before.
   */
  public static void setGUIDCreator( @NonNull final GUIDCreatorIntf aGUIDCreator ) { sGUIDCreator = aGUIDCreator; }
  @Keep
  public static final class CppProxy extends GUIDCreatorFactoryIntf
  {
      private final long nativeRef;
      private final AtomicBoolean destroyed = new AtomicBoolean(false);

      private CppProxy(long nativeRef) {
          if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
          this.nativeRef = nativeRef;
      }

      public void destroy() {
          // getAndSet makes any later call, including the one from finalize, skip nativeDestroy.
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
