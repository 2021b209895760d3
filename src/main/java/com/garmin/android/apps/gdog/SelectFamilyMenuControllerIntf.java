/*
 * Controller contract for a family menu: list the families, ask which ones are administered, fetch
 * an auth token, rename or remove a family, and set a RefreshableIntf listener. create builds the
 * Java SelectFamilyMenuController around the listener. CppProxy instead forwards every call to
 * native code using its stored handle. Proxy methods assert that the proxy is not destroyed, and
 * destroy and finalize share an AtomicBoolean so the native object is freed at most once.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class SelectFamilyMenuControllerIntf
{
  public abstract java.util.ArrayList<FamilyType> getFamilies();
  public abstract boolean isAdministeredFamily( @NonNull final FamilyType aFamily );
  public abstract String getAuthToken();
  public abstract void renameFamily( @NonNull final FamilyType aFamily, @NonNull final String aName );
  /**
   * canRemoveFamily takes no family argument, so it answers for the controller as a whole rather
   * than for a single family.
   */
  public abstract boolean canRemoveFamily();
  public abstract void removeFamily( @NonNull final FamilyType aFamily );
  public abstract void setListener( @NonNull final RefreshableIntf aListener );
  /**
   * Returns a Java-side SelectFamilyMenuController, not a CppProxy, since CppProxy cannot be built
   * here because its constructor is private.
   */
  public static SelectFamilyMenuControllerIntf create( @NonNull final RefreshableIntf aListener ) { return new SelectFamilyMenuController( aListener ); }
  @Keep
  public static final class CppProxy extends SelectFamilyMenuControllerIntf
  {
      private final long nativeRef;
      private final AtomicBoolean destroyed = new AtomicBoolean(false);

      private CppProxy(long nativeRef) {
          if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
          this.nativeRef = nativeRef;
      }

      public void destroy() {
          // getAndSet flips the flag atomically, so two threads calling destroy together still
          // trigger only one nativeDestroy.
          boolean destroyed = this.destroyed.getAndSet(true);
          if (!destroyed) nativeDestroy(this.nativeRef);
      }

      @Override
      protected void finalize() throws Throwable {
          // finalize calls destroy, so a proxy that was never destroyed by hand is still released
          // when it is collected; an earlier explicit destroy turns this call into a no-op.
          destroy();
          super.finalize();
      }

      @Override
      public java.util.ArrayList<FamilyType> getFamilies()
      {
          assert !this.destroyed.get() : "trying to use a destroyed object";
          return native_getFamilies(this.nativeRef);
      }
      private native java.util.ArrayList<FamilyType> native_getFamilies( long _nativeRef );
      @Override
      public boolean isAdministeredFamily( @NonNull final FamilyType aFamily )
      {
          assert !this.destroyed.get() : "trying to use a destroyed object";
          return native_isAdministeredFamily(this.nativeRef, aFamily);
      }
      private native boolean native_isAdministeredFamily( long _nativeRef, @NonNull final FamilyType aFamily );
      @Override
      public String getAuthToken()
      {
          assert !this.destroyed.get() : "trying to use a destroyed object";
          // The token string is produced by native code on each call; this proxy keeps no copy of
          // it.
          return native_getAuthToken(this.nativeRef);
      }
      private native String native_getAuthToken( long _nativeRef );
      @Override
      public void renameFamily( @NonNull final FamilyType aFamily, @NonNull final String aName )
      {
          assert !this.destroyed.get() : "trying to use a destroyed object";
          // Both the family and the new name are handed to native code unchanged, after the
          // handle.
          native_renameFamily(this.nativeRef, aFamily, aName);
      }
      private native void native_renameFamily( long _nativeRef, @NonNull final FamilyType aFamily, @NonNull final String aName );
      @Override
      public boolean canRemoveFamily()
      {
          assert !this.destroyed.get() : "trying to use a destroyed object";
          return native_canRemoveFamily(this.nativeRef);
      }
      private native boolean native_canRemoveFamily( long _nativeRef );
      @Override
      public void removeFamily( @NonNull final FamilyType aFamily )
      {
          assert !this.destroyed.get() : "trying to use a destroyed object";
          native_removeFamily(this.nativeRef, aFamily);
      }
      private native void native_removeFamily( long _nativeRef, @NonNull final FamilyType aFamily );
      @Override
      public void setListener( @NonNull final RefreshableIntf aListener )
      {
          assert !this.destroyed.get() : "trying to use a destroyed object";
          native_setListener(this.nativeRef, aListener);
      }
      private native void native_setListener( long _nativeRef, @NonNull final RefreshableIntf aListener );
      private native void nativeDestroy(long nativeRef);
  }
}
