/*
 * An ordered list of pages that is itself a tree node. Search and flattening visit its pages in
 * list order, and each page recurses into its own branches.
 */
package com.garmin.android.lib.wizard.model;

import java.util.ArrayList;
import java.util.List;

/**
 * List of {@link WizardPage}s
 */
public class WizardPageList extends ArrayList<WizardPage> implements WizardPageNode {
  public WizardPageList() {
    super();
  }

  public WizardPageList(WizardPage... aPages) {
    for (WizardPage thePage : aPages) {
      add(thePage);
    }
  }

  @Override
  public WizardPage findByKey(String aKey) {
    // The first match in list order wins. The result stays null when the list is empty or no page
    // matches.
    WizardPage theFoundPage = null;
    for (WizardPage thePage : this) {
      theFoundPage = thePage.findByKey(aKey);
      if (theFoundPage != null) {
        break;
      }
    }
    return theFoundPage;
  }

  @Override
  public void flattenPageSequence(List<WizardPage> aList) {
    for (WizardPage theChildPage : this) {
      theChildPage.flattenPageSequence(aList);
    }
  }
}
