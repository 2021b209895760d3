/*
 * Declares the login controller contract: add a login, report a login as complete and set the
 * client listener. create builds the Java LoginController with the listener, while CppProxy
 * forwards each call to native code through its stored handle. A proxy must not be used after
 * destroy; its methods assert this. destroy and finalize share one flag, so the native object is
 * released at most once.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class LoginControllerIntf
{
  public abstract void addLogin( @NonNull final LoginType aLogin );
  public abstract void loginComplete( @NonNull final LoginType aLogin );
  public abstract void setListener( @NonNull final ClientLoginControllerIntf aListener );
  /**
   * Returns a Java-side LoginController, not a CppProxy, because CppProxy is final and its
   * constructor is private.
   */
  public static LoginControllerIntf create( @NonNull final ClientLoginControllerIntf aListener ) { return new LoginController(aListener); }
  @Keep
  public static final class CppProxy extends LoginControllerIntf
  {
      private final long nativeRef;
      private final AtomicBoolean destroyed = new AtomicBoolean(false);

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

      @Override
      public void addLogin( @NonNull final LoginType aLogin )
      {
          // This check only runs when Java assertions are enabled, so callers must themselves
          // avoid calling a proxy after destroy.
          assert !this.destroyed.get() : "trying to use a destroyed object";
          native_addLogin(this.nativeRef, aLogin);
      }
      private native void native_addLogin( long _nativeRef, @NonNull final LoginType aLogin );
      @Override
      public void loginComplete( @NonNull final LoginType aLogin )
      {
          assert !this.destroyed.get() : "trying to use a destroyed object";
          native_loginComplete(this.nativeRef, aLogin);
      }
      private native void native_loginComplete( long _nativeRef, @NonNull final LoginType aLogin );
      @Override
      public void setListener( @NonNull final ClientLoginControllerIntf aListener )
      {
          assert !this.destroyed.get() : "trying to use a destroyed object";
          native_setListener(this.nativeRef, aListener);
      }
      private native void native_setListener( long _nativeRef, @NonNull final ClientLoginControllerIntf aListener );
      private native void nativeDestroy(long nativeRef);
  }
}
