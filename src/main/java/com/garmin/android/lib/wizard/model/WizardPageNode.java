package com.garmin.android.lib.wizard.model;

import java.util.List;

/**
 * Node in the wizard page tree.
 */
public interface WizardPageNode {
  /**
   * Searches the complete wizard for the page with the given key or returns null if there is no item.
   * @param aKey Key to the page to search for.
   * @return Wizard page with the matching key or null if no match found.
   */
  WizardPage findByKey(String aKey);

  /**
   * Flattens the page structure into a single (ordered) List of pages.  Only the current branch
   * will be included (all other branches in the model tree will be left out).
   * @param aList The list destination object to append to.
   */
  void flattenPageSequence(List<WizardPage> aList);

}
