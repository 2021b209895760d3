package com.garmin.android.lib.wizard.ui;

import com.garmin.android.lib.wizard.model.WizardPage;

/**
 * Used to communicate to the root base activity for getting a cross reference to the current page.
 */
public interface WizardFragmentCallbacks {
  /**
   * WizardActivityBase's version throws rather than returning null for an unknown key.
   */
  WizardPage getPage(String aKey);
}
