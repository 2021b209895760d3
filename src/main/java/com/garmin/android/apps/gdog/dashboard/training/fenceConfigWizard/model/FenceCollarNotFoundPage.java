/*
 * A wizard page shown when a fence collar could not be reached, offering Cancel or Try Again. It
 * builds an HTML-styled message from one or two SharedFenceConfigControllerIntf instances. With
 * one controller it names the dog and adds an airplane-mode hint; with two it uses a
 * troubleshooting string naming both dogs. Cancel closes the wizard through performAction, and Try
 * Again performs BACK.
 */
package com.garmin.android.apps.gdog.dashboard.training.fenceConfigWizard.model;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedFenceConfigControllerIntf;
import com.garmin.android.apps.gdog.dashboard.training.fenceConfigWizard.ui.FenceCollarNotFoundWizardFragment;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;

public class FenceCollarNotFoundPage extends WizardPageBase {

  private final SharedFenceConfigControllerIntf mSharedController;
  /**
   * Stays null when the four-argument constructor is used, which is what selects the one-dog
   * message in getMainMessage.
   */
  private final SharedFenceConfigControllerIntf mSharedController2;

  public FenceCollarNotFoundPage(final FragmentActivity activity,
                                            final WizardCallbacks callbacks,
                                            final String key,
                                            final SharedFenceConfigControllerIntf aSharedFenceConfigControllerIntf) {
    super(activity, callbacks, key);

    mSharedController = aSharedFenceConfigControllerIntf;
    mSharedController2 = null;
  }

  public FenceCollarNotFoundPage(final FragmentActivity activity,
                                 final WizardCallbacks callbacks,
                                 final String key,
                                 final SharedFenceConfigControllerIntf aSharedFenceConfigControllerIntf,
                                 final SharedFenceConfigControllerIntf aSharedFenceConfigControllerIntf2) {
    super(activity, callbacks, key);

    mSharedController = aSharedFenceConfigControllerIntf;
    mSharedController2 = aSharedFenceConfigControllerIntf2;
  }

  @Override
  public Fragment createFragment() {
    return FenceCollarNotFoundWizardFragment.newInstance(getKey());
  }

  public String getMainMessage() {
    String message;
    if (mSharedController2 == null) {
      // For a dog named Rex this yields the out-of-range text with <b>Rex</b> inserted, then two
      // <br> breaks, then the airplane-mode advice. The tags are part of the returned string, so
      // the caller has to render it as HTML for them to show as formatting.
      String notFoundStr = getContext().getString(R.string.collar_out_of_range, "<b>" + mSharedController.dogName() + "</b>").concat("<br> <br>");
      message = notFoundStr.concat(getContext().getString(R.string.toggle_airplane_mode));
    } else {
      // Both dog names are bolded the same way and passed as the two format arguments, first
      // controller first.
      message = getContext().getString(R.string.device_not_found_troubleshoot_two_dogs, "<b>" + mSharedController.dogName() + "</b>", "<b>" + mSharedController2.dogName() + "</b>");
    }
    return message;
  }

  @Override
  public String getTitle() {
    return getContext().getString(R.string.delta_inbounds_not_found);
  }

  ////////////////////////////////////////////////////////////////////////
  //  WizardPageBase
  ////////////////////////////////////////////////////////////////////////

  @Override
  public String getPrevText() {
    return getContext().getString(R.string.Common_cancel);
  }

  @Override
  public void onPrevButtonPressed() {
    performAction(WizardPageAction.CLOSE, null);
  }

  @Override
  public String getNextText() {
    return getContext().getString(R.string.try_again);
  }

  @Override
  public void onNextButtonPressed() {
    // Try Again navigates back rather than forward, returning the user to the preceding page to
    // repeat the attempt.
    performAction(WizardPageAction.BACK, null);
  }
}
