/*
 * A wizard page shown when the dog's collar is not found during tag setup. Its title depends on
 * the collar's part number, which is looked up through a SharedLookingForTagControllerIntf built
 * from the dog id and collar factory. Cancel closes the wizard, and try again steps it back one
 * page.
 */
package com.garmin.android.apps.gdog.tags.addTagWizard.model;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedLookingForTagControllerIntf;
import com.garmin.android.apps.gdog.collar.ClientCollar;
import com.garmin.android.apps.gdog.collar.CollarFactory;
import com.garmin.android.apps.gdog.tags.addTagWizard.ui.TagCollarNotFoundWizardFragment;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;

public class TagCollarNotFoundPage extends WizardPageBase {

  private DbIdType mDogId;
  private CollarFactory mCollarFactory;

  public TagCollarNotFoundPage(FragmentActivity aActivity, WizardCallbacks aCallbacks, String aTag, DbIdType aDogId, CollarFactory aCollarFactory) {
    super(aActivity, aCallbacks, aTag);
    mDogId = aDogId;
    mCollarFactory = aCollarFactory;
  }

  @Override
  public Fragment createFragment() {
    return TagCollarNotFoundWizardFragment.newInstance(getKey(), mDogId, mCollarFactory);
  }

  @Override
  public String getTitle() {
    // A new controller is created on every title request, with a null first argument, only to read
    // the part number.
    SharedLookingForTagControllerIntf mController = SharedLookingForTagControllerIntf.create(null, mDogId, mCollarFactory);
    String partNumber = mController.getPartNumber();
    // The Delta Smart part number maps to its own message and either Delta Inbounds part number
    // maps to the Inbounds message. Any other part number falls back to the Delta Smart message.
    if (partNumber.equals(ClientCollar.DELTA_SMART_PART_NUMBER)) {
      return getContext().getString(R.string.delta_smart_not_found);
    } else if (partNumber.equals(ClientCollar.DELTA_INBOUNDS_PART_NUMBER_KL26) || partNumber.equals(ClientCollar.DELTA_INBOUNDS_PART_NUMBER_nRF52)) {
      return getContext().getString(R.string.delta_inbounds_not_found);
    }

    return getContext().getString(R.string.delta_smart_not_found);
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
}
