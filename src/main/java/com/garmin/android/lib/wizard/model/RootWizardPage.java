package com.garmin.android.lib.wizard.model;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Standard implementation for the root page object for use by the wizard flow.
 * 
 * See {@link WizardActivityBase} for more information.
 */
public abstract class RootWizardPage implements WizardCallbacks {
  private FragmentActivity mActivity;
  private WizardCallbacks mListener;
  private WizardPageList mRootPageList;

  public RootWizardPage(FragmentActivity aActivity) {
    mActivity = aActivity;
  }

  /**
   * Builds the page tree on first use only, so createRootPageList runs at most once per model.
   * Every reader below calls this first.
   */
  private void initialize() {
    if (mRootPageList == null) {
      mRootPageList = createRootPageList();
    }
  }

  @Override
  public void onPageDataChanged() {
    if (mListener != null) {
      mListener.onPageDataChanged();
    }
  }

  @Override
  public void performAction(WizardPageAction aAction, Bundle aBundle) {
    if (mListener != null) {
      mListener.performAction(aAction, aBundle);
    }
  }

  @Override
  public void unwindToPage(String aKey, Bundle aBundle) {
    if (mListener != null) {
      mListener.unwindToPage(aKey, aBundle);
    }
  }

  public void setListener(WizardCallbacks aListener) {
    mListener = aListener;
  }

  public FragmentActivity getActivity() {
    return mActivity;
  }

  /**
   * Specify the root page sequence here.  This is called only once in the lifetime of the model.
   * @return The root page list.
   */
  protected abstract WizardPageList createRootPageList();

  public List<WizardPage> getCurrentPageSequence() {
    initialize();
    // A new list on each call, so callers can keep or change the result without touching the
    // model.
    List<WizardPage> theList = new ArrayList<>();
    mRootPageList.flattenPageSequence(theList);
    return theList;
  }

  @Override
  public void onPageSequenceChanged() {
    if (mListener != null) {
      mListener.onPageSequenceChanged();
    }
  }

  public WizardPage findByKey(String aKey) {
    initialize();
    return mRootPageList.findByKey(aKey);
  }

  /**
   * State is keyed by page key, so keys must be unique in the current sequence; with duplicates
   * only the last page's bundle survives. Only pages on the current branch are saved.
   */
  public Bundle saveState() {
    Bundle theBundle = new Bundle();
    for (WizardPage thePage : getCurrentPageSequence()) {
      theBundle.putBundle(thePage.getKey(), thePage.saveState());
    }
    return theBundle;
  }

  public void restoreState(Bundle aBundle) {
    // A null bundle leaves every page untouched.
    if (aBundle != null) {
      List<WizardPage> theCurrentSequence = getCurrentPageSequence();
      // Restoring a page may change its branch, so the sequence is re-read after each page
      for (int i = 0; i < theCurrentSequence.size(); theCurrentSequence = getCurrentPageSequence(), i++) {
        WizardPage thePage = theCurrentSequence.get(i);
        Bundle theBundle = aBundle.getBundle(thePage.getKey());
        if (theBundle != null) {
          thePage.restoreState(theBundle);
        }
      }
    }
  }
}
