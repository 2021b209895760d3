package com.garmin.android.lib.wizard.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Page object for use by the wizard flow.
 *
 * See {@link WizardActivityBase} for more information.
 */
public abstract class WizardPage implements WizardPageNode {

  private final WizardCallbacks mCallbacks;
  private final String mKey;
  private final Handler mUiHandle;

  protected FragmentActivity mActivity;

  protected boolean mIsCurrentPage;

  public WizardPage(final FragmentActivity aActivity, WizardCallbacks aCallbacks, String aKey) {
    mActivity = aActivity;
    mCallbacks = aCallbacks;
    mKey = aKey;
    // Bound to the main looper whatever thread builds the page, so the posting helpers below
    // always target the UI thread.
    mUiHandle = new Handler(Looper.getMainLooper());
  }

  /**
   * The default saves nothing, but RootWizardPage still stores this empty bundle under the page
   * key.
   */
  public Bundle saveState() {
    return new Bundle();
  }

  public void restoreState(Bundle aBundle) {
    // Do nothing
  }

  public abstract Fragment createFragment();

  public String getKey() {
    return mKey;
  }

  public Context getContext() {
    return mActivity;
  }

  public FragmentManager getFragmentManager() {
    return mActivity.getSupportFragmentManager();
  }

  public String getTitle() {
    return null;
  }

  public Drawable getIcon() {
    return null;
  }

  public String getNextText() {
    return null;
  }

  public String getPrevText() {
    return null;
  }

  public WizardCallbacks getCallbacks() {
    return mCallbacks;
  }

  public boolean getNextEnabled() {
    return true;
  }

  public boolean getPrevEnabled() {
    return true;
  }

  /**
   * Buttons only request an action; the activity decides whether to move, finish or cancel.
   */
  public void onNextButtonPressed() {
    mCallbacks.performAction(WizardPageAction.CONTINUE, null);
  }

  public void onPrevButtonPressed() {
    mCallbacks.performAction(WizardPageAction.BACK, null);
  }

  /**
   * Page should forward this call from the fragment/viewcontroller/etc to accurately alert
   * the wizard when data has changed.
   */
  protected void notifyDataChanged() {
    mCallbacks.onPageDataChanged();
  }

  /**
   * Notify potential branching changes due to data changes.  This could be very expensive because
   * all pages need to be flattened to a list.  So this should only be called when branches actually can change.
   */
  protected void notifySequenceChanged() {
    mCallbacks.onPageSequenceChanged();
  }

  protected void performAction(WizardPageAction aAction, Bundle aBundle) {
    mCallbacks.performAction(aAction, aBundle);
  }

  protected void unwindToPage(String aKey, Bundle aBundle) {
    mCallbacks.unwindToPage(aKey, aBundle);
  }

  @Override
  public WizardPage findByKey(String aKey) {
    // Searches this page, then every possible branch rather than just the current one, so pages
    // off the current sequence are found too. The first match in branch order wins; null if none.
    WizardPage thePage = this;
    if (!(mKey.equals(aKey))) {
      thePage = null;
      // If we don't have the key, then pass on the call to all child branches
      List<WizardPageList> theBranches = getAllBranches();
      if (theBranches != null) {
        for (int i = 0; i < theBranches.size(); i++) {
          WizardPageList theBranch = theBranches.get(i);
          if (theBranch != null) {
            thePage = theBranch.findByKey(aKey);
            if (thePage != null) {
              // We found a match - break out
              break;
            }
          }
        }
      }
    }
    return thePage;
  }

  @Override
  public void flattenPageSequence(List<WizardPage> aList) {
    // Pre-order: this page comes before the pages of its current branch. For example, A with
    // branch [B, C] gives A, B, C.
    aList.add(this);
    WizardPageList theCurrentBranch = getCurrentBranch();
    if (theCurrentBranch != null) {
      theCurrentBranch.flattenPageSequence(aList);
    }
  }

  /**
   * Implement this in component pages to specify all possible branches.  This is used to find a WizardPage by key
   * even on a page sequence that does not currently have the page.
   * @return A list or null if there are no branches.
   */
  public List<WizardPageList> getAllBranches() {
    return null;
  }

  /**
   * Implement this in component pages to specify the branch that currently follows this page.
   * @return The current branch or null if there is none.
   */
  public WizardPageList getCurrentBranch() {
    return null;
  }

  /**
   * Convenience method for pages to run things on the UI thread, posting to the message queue if needed.
   * @param aRunnable Runnable to run on the UI thread.
   */
  public void runOnUiThread(Runnable aRunnable) {
    // On the main thread the runnable runs inline, before this method returns; otherwise it is
    // queued.
    if (mUiHandle.getLooper().getThread() == Thread.currentThread()) {
      aRunnable.run();
    } else {
      mUiHandle.post(aRunnable);
    }
  }

  /**
   * Convenience method for pages to post things to the UI thread's message queue with a delay.
   * @param aRunnable Runnable to run on the UI thread.
   * @param aDelay The time to delay before running the action.
   */
  public void runOnUiThreadDelayed(Runnable aRunnable, long aDelay) {
    // Always posts, even from the UI thread, so it never runs inline.
    mUiHandle.postDelayed(aRunnable, aDelay);
  }

  /**
   * The activity calls this with the bundle passed by the navigating caller. It is null on the
   * first show.
   */
  public void onPageShown(Bundle aBundle) {
    mIsCurrentPage = true;
  }

  public void onPageHidden() {
    mIsCurrentPage = false;
  }

  public void onActivityPause() {

  }

  public void onActivityResume() {

  }
}
