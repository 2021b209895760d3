/*
 * Declares the logout controller contract: a logOut action and a listener setter. create returns a
 * Java LogoutController bound to the listener. CppProxy instead forwards both calls to native code
 * through its handle, and releases that handle once, on destroy or on finalization.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class LogoutControllerIntf
{
  public abstract void logOut();
  public abstract void setListener( @NonNull final ClientLogoutControllerIntf aListener );
  public static LogoutControllerIntf create( @NonNull final ClientLogoutControllerIntf aListener ) { return new LogoutController(aListener); }
  @Keep
  public static final class CppProxy extends LogoutControllerIntf
  {
      private final long nativeRef;
      private final AtomicBoolean destroyed = new AtomicBoolean(false);

      private CppProxy(long nativeRef) {
          if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
          this.nativeRef = nativeRef;
      }

      public void destroy() {
          // Calling destroy more than once is allowed: getAndSet returns true after the first
          // call, so nativeDestroy runs only for that first call.
          boolean destroyed = this.destroyed.getAndSet(true);
          if (!destroyed) nativeDestroy(this.nativeRef);
      }

      @Override
      protected void finalize() throws Throwable {
          destroy();
          super.finalize();
      }

      @Override
      public void logOut()
      {
          assert !this.destroyed.get() : "trying to use a destroyed object";
          // The stored handle goes in as the first argument so native code can find the object
          // this proxy stands for.
          native_logOut(this.nativeRef);
      }
      private native void native_logOut( long _nativeRef );
      @Override
      public void setListener( @NonNull final ClientLogoutControllerIntf aListener )
      {
          assert !this.destroyed.get() : "trying to use a destroyed object";
          native_setListener(this.nativeRef, aListener);
      }
      private native void native_setListener( long _nativeRef, @NonNull final ClientLogoutControllerIntf aListener );
      private native void nativeDestroy(long nativeRef);
  }
}
