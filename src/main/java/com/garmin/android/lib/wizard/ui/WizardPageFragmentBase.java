/*
 * A base fragment that finds its wizard page by key through the hosting activity. onAttach
 * requires the context to implement WizardFragmentCallbacks, and onCreate reads a non-null page
 * key from the arguments. getPage is valid only while the fragment is attached.
 */
package com.garmin.android.lib.wizard.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.garmin.android.lib.wizard.model.WizardPage;

/**
 * Base fragment for wizard pages.
 */
public class WizardPageFragmentBase extends Fragment {

  public static final String ARG_KEY = "key";

  private WizardFragmentCallbacks mCallbacks;
  private String mKey;
  private WizardPage mPage;

  @Override
  public void onAttach(Context aContext) {
    super.onAttach(aContext);
    if (!(aContext instanceof WizardFragmentCallbacks)) {
      throw new ClassCastException("Activity must implement WizardFragmentCallbackss");
    }
    mCallbacks = (WizardFragmentCallbacks) aContext;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mCallbacks = null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle theArgs = getArguments();
    // Whoever creates the fragment must put the page key under ARG_KEY. Otherwise creation fails
    // here instead of at a later lookup.
    if (!theArgs.containsKey(ARG_KEY)) {
      throw new IllegalStateException("Wizard page fragments must put page key in argument '" +
              ARG_KEY + "'");
    }

    mKey = theArgs.getString(ARG_KEY);
    if (mKey == null) {
      throw new IllegalStateException("Wizard page fragments must put non-null page key in argument '" +
              ARG_KEY + "'");
    }
  }

  public WizardPage getPage() {
    // The page is looked up on every call. WizardActivityBase's getPage throws if the model is not
    // yet created or the key is unknown.
    return mCallbacks.getPage(mKey);
  }
}
