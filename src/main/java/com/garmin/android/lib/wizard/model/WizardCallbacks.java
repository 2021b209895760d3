/*
 * Events a page sends to its owner: data or sequence changes, requested actions, and unwinding to
 * a keyed page.
 */
package com.garmin.android.lib.wizard.model;

import android.os.Bundle;

/**
 * Interface for communicating wizard events.
 */
public interface WizardCallbacks {
  void onPageDataChanged();

  void performAction(WizardPageAction aAction, Bundle aBundle);

  void unwindToPage(String aKey, Bundle aBundle);

  void onPageSequenceChanged();

}
