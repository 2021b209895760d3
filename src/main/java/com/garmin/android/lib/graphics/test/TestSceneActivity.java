package com.garmin.android.lib.graphics.test;

import android.app.Activity;
import android.os.Bundle;

import com.garmin.android.lib.graphics.NativeView;
import com.garmin.android.lib.graphics.R;

/**
 * Hosts the NativeView from the test_scene layout and attaches a NativeTestScene to it. The
 * activity does not close the scene, so its handle is released only when the scene is finalized.
 */
public class TestSceneActivity extends Activity {

  //**************************************************************************
  // Member Variables
  //**************************************************************************
  
  private NativeView mNativeView;
  private NativeTestScene mTestScene;
 
  
  //**************************************************************************
  // Overrides
  //**************************************************************************

  @Override
  protected void onCreate(Bundle aSavedInstanceState) {
    super.onCreate(aSavedInstanceState);
    setContentView(R.layout.test_scene);
    
    mNativeView = (NativeView) findViewById(R.id.nativeView);
    
    // must initialize the scene after the native view has been added
    mTestScene = new NativeTestScene(mNativeView);
    
    // get rid of the background fill since we will directly draw over it
    getWindow().setBackgroundDrawable(null);
  }

}
