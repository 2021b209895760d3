/*
 * A wizard page shown when the tag that was found is already known. onPageShown copies the tag's
 * serial, dog id, name and display serial out of the incoming bundle. The two private setters fire
 * the registered Listener only when a value really changes, so a fragment can redraw just what
 * moved. Cancel closes the wizard, while try again steps the wizard back one page.
 */
package com.garmin.android.apps.gdog.tags.addTagWizard.model;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.tags.addTagWizard.ui.KnownTagFoundWizardFragment;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;

import java.util.Objects;

public class KnownTagFoundPage extends WizardPageBase {

  private int mSerialNumber;
  private DbIdType mDogId;
  private String mSerialDisplayName;
  private String mTagName;
  private Listener mListener;

  /**
   * These are callbacks for a UI that shows this page's text. Call setListener before the page is
   * shown; values set before a listener exists raise no callback.
   */
  public interface Listener {
    void serialDisplayNameChanged();

    void tagNameChanged();
  }


  public KnownTagFoundPage(FragmentActivity aActivity, WizardCallbacks aCallbacks, String aTag) {
    super(aActivity, aCallbacks, aTag);
  }

  @Override
  public Fragment createFragment() {
    return KnownTagFoundWizardFragment.newInstance(getKey());
  }

  @Override
  public void onPageShown(Bundle aBundle) {
    super.onPageShown(aBundle);
    if (null != aBundle) {
      // Fields change only when the bundle carries a serial, so a bundle without one, or no bundle
      // at all, leaves the earlier values in place. The name is set before the display serial, so
      // tagNameChanged fires before serialDisplayNameChanged.
      if (aBundle.containsKey(TagBundleKeys.TAG_SERIAL_KEY)) {
        mSerialNumber  = aBundle.getInt(TagBundleKeys.TAG_SERIAL_KEY);
        mDogId = aBundle.getParcelable(TagBundleKeys.TAG_DOG_ID);
        setTagName(aBundle.getString(TagBundleKeys.TAG_NAME_KEY));
        setSerialDisplayName(aBundle.getString(TagBundleKeys.TAG_SERIAL_DISPLAY_KEY));
      }
    }
  }

  @Override
  public String getTitle() {
    return getContext().getString(R.string.known_tag_found);
  }

  @Override
  public String getPrevText() {
    return getContext().getString(R.string.Common_cancel);
  }

  @Override
  public void onPrevButtonPressed() {
    // no need to cancel, go to a higher level
    performAction(WizardPageAction.CLOSE, null);
  }

  @Override
  public String getNextText() {
    return getContext().getString(R.string.try_again);
  }

  @Override
  public void onNextButtonPressed() {
    performAction(WizardPageAction.BACK, null);
  }

  public void setListener(Listener aListener) {
    mListener = aListener;
  }

  private void setSerialDisplayName(String aSerialDisplayName) {
    // Objects.equals treats two nulls as equal, so a null arriving twice raises no callback, while
    // a change from null to text or from text to null does.
    if (!Objects.equals(aSerialDisplayName, mSerialDisplayName)) {
      mSerialDisplayName = aSerialDisplayName;
      if (mListener != null) {
        mListener.serialDisplayNameChanged();
      }
    }
  }

  public String getSerialDisplayName() {
    return mSerialDisplayName;
  }

  private void setTagName(String aTagName) {
    if (!Objects.equals(aTagName, mTagName)) {
      mTagName = aTagName;
      if (mListener != null) {
        mListener.tagNameChanged();
      }
    }
  }

  public String getTagName() {
    return mTagName;
  }
}
