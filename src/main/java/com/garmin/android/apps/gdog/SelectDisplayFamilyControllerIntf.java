/*
 * Controller contract for choosing which family to display: list the families, test whether one of
 * them is the display family, check whether any is set, and set one. Unlike the other controllers
 * here, create is itself native, so the instance comes from native code. CppProxy then forwards
 * each call together with its handle and frees that handle at most once.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class SelectDisplayFamilyControllerIntf
{
  public abstract java.util.ArrayList<FamilyType> getFamilies();
  public abstract boolean isDisplayFamily( @NonNull final FamilyType aFamily );
  public abstract boolean hasDisplayFamily();
  public abstract void setDisplayFamily( @NonNull final FamilyType aFamily );
  /**
   * The object is built entirely by native code, and this contract has no listener setter.
   */
  public static native SelectDisplayFamilyControllerIntf create();
  @Keep
  public static final class CppProxy extends SelectDisplayFamilyControllerIntf
  {
      private final long nativeRef;
      private final AtomicBoolean destroyed = new AtomicBoolean(false);

      /**
       * The constructor is private, so only this class or JNI can call it; a zero handle throws
       * RuntimeException.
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

      @Override
      public java.util.ArrayList<FamilyType> getFamilies()
      {
          // This assertion only fires when assertions are enabled; a destroyed proxy must not be
          // called.
          assert !this.destroyed.get() : "trying to use a destroyed object";
          return native_getFamilies(this.nativeRef);
      }
      private native java.util.ArrayList<FamilyType> native_getFamilies( long _nativeRef );
      @Override
      public boolean isDisplayFamily( @NonNull final FamilyType aFamily )
      {
          assert !this.destroyed.get() : "trying to use a destroyed object";
          return native_isDisplayFamily(this.nativeRef, aFamily);
      }
      private native boolean native_isDisplayFamily( long _nativeRef, @NonNull final FamilyType aFamily );
      @Override
      public boolean hasDisplayFamily()
      {
          assert !this.destroyed.get() : "trying to use a destroyed object";
          return native_hasDisplayFamily(this.nativeRef);
      }
      private native boolean native_hasDisplayFamily( long _nativeRef );
      @Override
      public void setDisplayFamily( @NonNull final FamilyType aFamily )
      {
          assert !this.destroyed.get() : "trying to use a destroyed object";
          // setDisplayFamily returns nothing; its effect can be read back through isDisplayFamily
          // or hasDisplayFamily.
          native_setDisplayFamily(this.nativeRef, aFamily);
      }
      private native void native_setDisplayFamily( long _nativeRef, @NonNull final FamilyType aFamily );
      private native void nativeDestroy(long nativeRef);
  }
}
