/*
 * A wizard page that shows the choking-hazard warning after a tag is found. Its one way out is the
 * accept button, which closes the wizard.
 */
package com.garmin.android.apps.gdog.tags.addTagWizard.model;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.tags.addTagWizard.ui.ChokingHazardWizardFragment;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;

public class ChokingHazardPage extends WizardPageBase {

  @SuppressWarnings("unused")
  private static final String TAG = ChokingHazardPage.class.getSimpleName();

  public ChokingHazardPage(FragmentActivity aActivity, WizardCallbacks aCallbacks, String aTag) {
    super(aActivity, aCallbacks, aTag);
  }

  @Override
  public Fragment createFragment() {
    return ChokingHazardWizardFragment.newInstance(getKey());
  }

  @Override
  public Bundle saveState() {
    // Nothing is kept across state saves, since the page holds no fields that would need
    // restoring.
    return new Bundle();
  }

  @Override
  public String getTitle() {
    return getContext().getString(R.string.tag_hazard_title);
  }

  @Override
  public String getPrevText() {
    // The back button gets a null label here, whereas the other tag pages return a cancel label.
    return null;
  }

  @Override
  public String getNextText() {
    return getContext().getString(R.string.tag_hazard_accept);
  }

  @Override
  public void onPrevButtonPressed() {
    performAction(WizardPageAction.CLOSE, null); // never happens - if it does close the wizard.
  }

  @Override
  public void onPageShown(Bundle aBundle) {
    super.onPageShown(aBundle);
    if (null != aBundle) {
      if (aBundle.containsKey(TagBundleKeys.TAG_SERIAL_KEY)) {
      }
    }
  }

  @Override
  public void onNextButtonPressed() {
    // Accepting the warning ends the whole wizard instead of moving on to another page.
    performAction(WizardPageAction.CLOSE, null);
  }

}
