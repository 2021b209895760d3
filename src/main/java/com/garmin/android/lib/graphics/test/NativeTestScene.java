/*
 * Wraps a native test scene drawn on a NativeView, known to Java only by the handle that native
 * create returns. close passes a nonzero handle to native destroy and then zeroes it, so a second
 * close does nothing. finalize also calls close, so a scene nobody closed is still released when
 * it is collected.
 */
package com.garmin.android.lib.graphics.test;

import com.garmin.android.lib.graphics.NativeView;

import java.io.Closeable;
import java.io.IOException;

public class NativeTestScene implements Closeable {

  //**************************************************************************
  // Member Variables
  //**************************************************************************

  protected long mNativeHandle;


  //**************************************************************************
  // Constructor
  //**************************************************************************

  public NativeTestScene(final NativeView aView) {
    super();

    // The view should already be in the layout when this runs, as TestSceneActivity does it after
    // setContentView; a zero handle marks the scene as released.
    mNativeHandle = create(aView);
  }


  //**************************************************************************
  // Overrides
  //**************************************************************************
  
  @Override
  public void close() throws IOException {
    if (mNativeHandle != 0) {

      destroy(mNativeHandle); 
      mNativeHandle = 0;
     
    }
  }

  @Override
  protected void finalize() throws Throwable {
    close();
    super.finalize();
  }


  //**************************************************************************
  // Native Management
  //**************************************************************************
  
  private native long create(NativeView aView);
  
  private native void destroy(long aNativeHandle);

}
