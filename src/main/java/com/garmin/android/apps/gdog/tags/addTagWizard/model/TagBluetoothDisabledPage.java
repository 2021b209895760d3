/*
 * A wizard page shown when Bluetooth is off during tag setup. Cancel closes the wizard, and the
 * public bluetoothEnabled hook steps the wizard back once Bluetooth is on again.
 */
package com.garmin.android.apps.gdog.tags.addTagWizard.model;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.tags.addTagWizard.ui.TagBluetoothDisabledWizardFragment;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;

public class TagBluetoothDisabledPage extends WizardPageBase {

  public TagBluetoothDisabledPage(FragmentActivity aActivity, WizardCallbacks aCallbacks, String aTag) {
    super(aActivity, aCallbacks, aTag);
  }

  @Override
  public Fragment createFragment() {
    return TagBluetoothDisabledWizardFragment.newInstance(getKey());
  }

  @Override
  public String getTitle() {
    return getContext().getString(R.string.bluetooth_disabled);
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
    // The next button gets no label; this page is left forward only through bluetoothEnabled.
    return null;
  }

  public void bluetoothEnabled() {
    // BACK rather than CLOSE keeps the wizard open, unlike the cancel button.
    performAction(WizardPageAction.BACK, null);
  }
}
