/*
 * A wizard page that waits while a fence collar configuration loads, then picks which branch the
 * wizard follows. onPageShown registers an inner client with the shared controller. The
 * controller's loaded or failedToLoad callbacks move onto the UI thread, set mNextPage, call
 * notifySequenceChanged so the wizard re-reads getCurrentBranch, and continue. Success leads to
 * the correction branch and failure to the collar-not-found branch. The three branch lists come
 * from setters called before the page is used, and Cancel unregisters the client before closing.
 */
package com.garmin.android.apps.gdog.dashboard.training.fenceConfigWizard.model;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.garmin.android.apps.gdog.ClientFenceConfigControllerIntf;
import com.garmin.android.apps.gdog.ConfigFailure;
import com.garmin.android.apps.gdog.ConnectionState;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedFenceConfigControllerIntf;
import com.garmin.android.apps.gdog.dashboard.training.fenceConfigWizard.ui.FenceConfigConnectingWizardFragment;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;
import com.garmin.android.lib.wizard.model.WizardPageList;
import com.google.common.collect.Lists;

import java.util.List;

public class FenceConfigConnectingPage extends WizardPageBase {

  private final SharedFenceConfigControllerIntf mSharedFenceConfigControllerIntf;
  private WizardPageList mCorrectionPage;
  private WizardPageList mCollarNotFoundPage;
  private WizardPageList mBluetoothDisabledPage;
  /**
   * Defaults to the correction branch; a failed load switches it to collar-not-found, a successful
   * one back.
   */
  private NextPage mNextPage = NextPage.CORRECTION;
  /**
   * Replaced with a fresh instance every time the page is shown, so the shared controller reports
   * only to the newest one.
   */
  private ClientFenceConfigController mClientFenceConfigController;

  private enum NextPage {
    CORRECTION,
    BLUETOOTH_DISABLED,
    COLLAR_NOT_FOUND
  }

  public FenceConfigConnectingPage(final FragmentActivity aActivity,
                                   final WizardCallbacks aCallbacks,
                                   final String aKey,
                                   final SharedFenceConfigControllerIntf aSharedFenceConfigControllerIntf) {
    super(aActivity, aCallbacks, aKey);

    mSharedFenceConfigControllerIntf = aSharedFenceConfigControllerIntf;
  }

  //////////////////////////////////////////////////////////////////////////////
  // WizardPage
  //////////////////////////////////////////////////////////////////////////////

  @Override
  public void onPageShown(Bundle aBundle) {
    super.onPageShown(aBundle);

    // Register client to listen to fence collar configuration events
    mClientFenceConfigController = new ClientFenceConfigController();
    // From here on, controller events can move the wizard forward without user input.
    mSharedFenceConfigControllerIntf.setClient(mClientFenceConfigController);
  }

  @Override
  public Fragment createFragment() {
    return FenceConfigConnectingWizardFragment.newInstance(getKey());
  }

  @Override
  public String getTitle() {
    return getContext().getString(R.string.bark_correction_title);
  }

  @Override
  public Drawable getIcon() {
    return ContextCompat.getDrawable(getContext(), R.drawable.vd_warn_fence);
  }

  @Override
  public String getNextText() {
    // No next label: the page moves forward only when the controller reports a load result.
    return null;
  }

  @Override
  public String getPrevText() {
    return getContext().getString(R.string.Common_cancel);
  }

  @Override
  public void onPrevButtonPressed() {
    // Unregister client
    mSharedFenceConfigControllerIntf.setClient(null);
    performAction(WizardPageAction.CLOSE, null);
  }

  /**
   * Until this is set the correction branch is null, and getCurrentBranch returns null while
   * CORRECTION is chosen.
   */
  public void setCorrectionPage(WizardPageList aCorrectionPage) {
    mCorrectionPage = aCorrectionPage;
  }

  public void setBluetoothDisabledPage(WizardPageList aBluetoothDisabledPage) {
    mBluetoothDisabledPage = aBluetoothDisabledPage;
  }

  public void setCollarNotFoundPage(WizardPageList aCollarNotFoundPage) {
    mCollarNotFoundPage = aCollarNotFoundPage;
  }

  class ClientFenceConfigController extends ClientFenceConfigControllerIntf {

    @Override
    public void refreshUI() {
      // Note - we don't care about this message
    }

    @Override
    public void connectionStateChanged(ConnectionState aNewState) {}

    @Override
    public void loaded() {
      // Controller events are posted to the UI thread, because every change to the wizard is made
      // from there.
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // Success takes the correction branch (again, after a failed attempt) and passes this
          // page's saved state along.
          mNextPage = NextPage.CORRECTION;
          // Must come before CONTINUE so the wizard follows the branch just chosen rather than the
          // earlier one.
          notifySequenceChanged();
          performAction(WizardPageAction.CONTINUE, saveState());
        }
      });
    }

    @Override
    public void failedToLoad(final ConfigFailure aReason) {
      // Unregister client
      mSharedFenceConfigControllerIntf.setClient(null);

      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // Hop to the collar out of range page
          mNextPage = NextPage.COLLAR_NOT_FOUND;

          notifySequenceChanged();
          // Passes no saved state, unlike the success path, which hands on saveState().
          performAction(WizardPageAction.CONTINUE, null);
        }
      });
    }

    @Override
    public void saved() {}

    @Override
    public void failedToSave(ConfigFailure aReason) {}
  }

  public String getMainText() {
    return getContext().getString(R.string.connecting_to_device, mSharedFenceConfigControllerIntf.deviceName());
  }

  public String getInfoText() {
    return getContext().getString(R.string.connecting_to_fence_device_info, "<b>" +
            mSharedFenceConfigControllerIntf.dogName() + "</b>", mSharedFenceConfigControllerIntf.deviceName());
  }

  @Override
  public List<WizardPageList> getAllBranches() {
    // Always three entries in this order, any of which is null if its setter was not called.
    return Lists.newArrayList(mCorrectionPage, mCollarNotFoundPage, mBluetoothDisabledPage);
  }

  @Override
  public WizardPageList getCurrentBranch() {
    WizardPageList branch;

    // Maps the chosen outcome to the list set by the matching setter; for example, after
    // failedToLoad this returns the collar-not-found list.
    switch (mNextPage) {
      case CORRECTION:
        branch = mCorrectionPage;
        break;
      case COLLAR_NOT_FOUND:
        branch = mCollarNotFoundPage;
        break;
      case BLUETOOTH_DISABLED:
        branch = mBluetoothDisabledPage;
        break;
      default:
        branch = null;
        break;
    }

    return branch;
  }
}
