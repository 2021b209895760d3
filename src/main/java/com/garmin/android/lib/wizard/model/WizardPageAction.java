package com.garmin.android.lib.wizard.model;

/**
 * Standard enum of actions that a WizardPage can request
 */
public enum WizardPageAction {
  /**
   * CLOSE cancels the whole wizard; BACK on the first page cancels it too.
   */
  CONTINUE,
  CLOSE,
  BACK
}
