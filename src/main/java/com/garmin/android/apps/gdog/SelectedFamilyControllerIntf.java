/*
 * Controller contract for the selected family: read the display family, ask whether family
 * selection should be allowed, and set a RefreshableIntf listener. create returns the Java
 * SelectedFamilyController wired to the listener. CppProxy instead forwards the same three calls
 * to native code through its handle, and releases that handle at most once.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class SelectedFamilyControllerIntf
{
  public abstract FamilyType getDisplayFamily();
  public abstract boolean shouldAllowFamilySelection();
  public abstract void setListener( @NonNull final RefreshableIntf aListener );
  public static SelectedFamilyControllerIntf create( @NonNull final RefreshableIntf aListener ) { return new SelectedFamilyController( aListener ); }
  @Keep
  public static final class CppProxy extends SelectedFamilyControllerIntf
  {
      private final long nativeRef;
      private final AtomicBoolean destroyed = new AtomicBoolean(false);

      private CppProxy(long nativeRef) {
          // Rejecting zero means every proxy that is built carries a non-zero handle for the
          // native calls.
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
      public FamilyType getDisplayFamily()
      {
          assert !this.destroyed.get() : "trying to use a destroyed object";
          // The FamilyType comes back from native code on every call; nothing is cached on the
          // Java side.
          return native_getDisplayFamily(this.nativeRef);
      }
      private native FamilyType native_getDisplayFamily( long _nativeRef );
      @Override
      public boolean shouldAllowFamilySelection()
      {
          assert !this.destroyed.get() : "trying to use a destroyed object";
          return native_shouldAllowFamilySelection(this.nativeRef);
      }
      private native boolean native_shouldAllowFamilySelection( long _nativeRef );
      @Override
      public void setListener( @NonNull final RefreshableIntf aListener )
      {
          assert !this.destroyed.get() : "trying to use a destroyed object";
          // The listener is passed to native code along with the handle; this proxy keeps no
          // reference to it.
          native_setListener(this.nativeRef, aListener);
      }
      private native void native_setListener( long _nativeRef, @NonNull final RefreshableIntf aListener );
      private native void nativeDestroy(long nativeRef);
  }
}
