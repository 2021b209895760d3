/*
 * Drives the wizard page that sends a firmware file to a device made through the collar factory,
 * and exposes its progress to bound views. When the page is shown, it builds a shared update
 * controller from the collar factory and the firmware info. It then attaches an inner listener and
 * starts the update with the file path. Hiding the page detaches the listener again. The listener
 * turns byte counts into a progress value and a percent text, and on success or failure records
 * which branch comes next, announces the sequence change and continues.
 */
package com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.model;

import android.databinding.Observable;
import android.databinding.PropertyChangeRegistry;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.ClientFirmwareUpdateControllerIntf;
import com.garmin.android.apps.gdog.GDogFirmwareInfo;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedFirmwareUpdateControllerIntf;
import com.garmin.android.apps.gdog.collar.CollarFactory;
import com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.ui.FirmwareUpdateSendWizardFragment;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;
import com.garmin.android.lib.wizard.model.WizardPageList;
import com.google.common.collect.Lists;

import java.io.File;
import java.util.List;

public class FirmwareUpdateSendPage extends WizardPageBase implements Observable {
    /**
     * Used to expose property changes to the binding engine.
     */
    private PropertyChangeRegistry mChangeRegistry = new PropertyChangeRegistry();

    private static final String FIRMWARE_INFO_KEY = "firmware info";

    /**
     * Path handed to the shared controller's updateFirmware; the constructor checks that a file
     * exists there.
     */
    private final String mFirmwarePath;
    /**
     * File length read once at construction and used as the progress maximum, so later changes to
     * the file are not reflected.
     */
    private final long mFirmwareFileSize;
    private GDogFirmwareInfo mFirmwareInfo;
    private ClientFirmwareUpdateController mFirmwareUpdateObserver;
    private SharedFirmwareUpdateControllerIntf mSharedController;
    /**
     * Starts empty so that the first real text differs from it and triggers a change notification.
     */
    private String mProgressString = "";
    /**
     * Bytes sent so far, as reported by the listener; starts at zero.
     */
    private int mCurrentProgress;
    private final CollarFactory mCollarFactory;
    /**
     * Which failure branch follows this page; null means no branch, which is also the state after
     * a successful update.
     */
    private NextPage mNextPage;
    private WizardPageList mFailedToConnectPage;
    private WizardPageList mSendingErrorPage;


    /**
     * Throws IllegalArgumentException when no file exists at the path, before the size is read, so
     * a page is only built for a file present at construction.
     */
    public FirmwareUpdateSendPage(FragmentActivity aActivity, WizardCallbacks aAddTagWizardRoot,
                                  String aKeyTagRangePage, GDogFirmwareInfo aFirmwareInfo, String aFirmwarePath, CollarFactory aDeviceFactory) {
        super(aActivity, aAddTagWizardRoot, aKeyTagRangePage);
        mFirmwareInfo = aFirmwareInfo;
        mFirmwarePath = aFirmwarePath;
        mCollarFactory = aDeviceFactory;
        final File theFirmwareFile = new File(mFirmwarePath);
        if (!theFirmwareFile.exists()) {
            throw new IllegalArgumentException("Firmware file doesn't exist: " + theFirmwareFile);
        }
        mFirmwareFileSize = theFirmwareFile.length();
    }

    /**
     * Saves only the firmware info under FIRMWARE_INFO_KEY; progress, controller and branch choice
     * are not saved.
     */
    @Override
    public Bundle saveState() {
        final Bundle theBundle = new Bundle();
        theBundle.putParcelable(FIRMWARE_INFO_KEY, mFirmwareInfo);
        return theBundle;
    }

    /**
     * Reads back the info written by saveState, so the bundle must come from it, then notifies
     * bound views so text taken from the info is read again.
     */
    @Override
    public void restoreState(final Bundle aBundle) {
        super.restoreState(aBundle);
        mFirmwareInfo = (GDogFirmwareInfo) aBundle.getParcelable(FIRMWARE_INFO_KEY);
        // binding property ids
        mChangeRegistry.notifyChange(this, 22);
        mChangeRegistry.notifyChange(this, 20);
    }


    @Override
    public void onPageShown(final Bundle aBundle) {
        super.onPageShown(aBundle);
        // Because mCurrentProgress starts at zero, connected() calling setCurrentProgress(0)
        // changes nothing the first time, so this text stays until the first nonzero byte count
        // arrives.
        setProgressString(getContext().getString(R.string.connecting));
        // A new listener and controller are made on every show, so a listener from an earlier show
        // is not reused.
        mFirmwareUpdateObserver = new ClientFirmwareUpdateController();
        mSharedController = SharedFirmwareUpdateControllerIntf.create(mCollarFactory, mFirmwareInfo);

        // If create returns null, no update starts and this page gets no callbacks, so the
        // connecting text stays.
        if (mSharedController != null) {
            mSharedController.setListener(mFirmwareUpdateObserver);
            mSharedController.updateFirmware(mFirmwarePath);
        }
    }


    @Override
    public void onPageHidden() {
        super.onPageHidden();
        // Detaching the listener keeps callbacks from reaching this page once it is hidden;
        // clearing the reference also makes a later cancel press skip cancelUpdate.
        if (mSharedController != null) {
            mSharedController.setListener(null);
            mSharedController = null;
        }
    }

    @Override
    public Fragment createFragment() {
        return FirmwareUpdateSendWizardFragment.newInstance(getKey());
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.updating);
    }

    @Override
    public String getPrevText() {
        return getContext().getString(R.string.Common_cancel);
    }

    @Override
    public String getNextText() {
        return null;
    }

    /**
     * Cancel stops a running update, if a controller is attached, before closing the wizard.
     */
    @Override
    public void onPrevButtonPressed() {
        //Force the firmware update to stop.
        if (mSharedController != null) {
            mSharedController.cancelUpdate();
        }
        performAction(WizardPageAction.CLOSE, null);
    }

    public void setSendingErrorPage(final WizardPageList aSendingErrorPage) {
        mSendingErrorPage = aSendingErrorPage;
    }

    public void setFailedToConnectPage(final WizardPageList aFailedToConnectPage) {
        mFailedToConnectPage = aFailedToConnectPage;
    }


    /**
     * Lists both error branches in a fixed order; an entry is null if its setter was never called.
     */
    @Override
    public List<WizardPageList> getAllBranches() {
        return Lists.newArrayList(mFailedToConnectPage, mSendingErrorPage);
    }

    /**
     * Maps SEND_FAILED to the sending error page and FAILED_TO_CONNECT to the failed-to-connect
     * page.
     */
    @Override
    public WizardPageList getCurrentBranch() {
        WizardPageList theWizardPageList = null; //no branch

        //The null case here is for when there is no next page.
        //Default is for keeping the lint nanny happy.
        if (mNextPage != null) {
            switch (mNextPage) {
                case SEND_FAILED:
                    theWizardPageList = mSendingErrorPage;
                    break;

                case FAILED_TO_CONNECT:
                    theWizardPageList = mFailedToConnectPage;
                    break;

                default:
                    //no action required
            }
        }
        return theWizardPageList;
    }

    public String getDogName() {
        return mFirmwareInfo.getDogName();
    }

    public String getDeviceName() {
        return mFirmwareInfo.getDeviceType();
    }

    /**
     * File size in bytes, narrowed to int for use as the progress range.
     */
    public int getMaxProgress() {
        return (int) mFirmwareFileSize;
    }

    public int getCurrentProgress() {
        return mCurrentProgress;
    }

    /**
     * Does nothing when the value is unchanged. Otherwise it stores the value, notifies bound
     * properties and rebuilds the percent text. For example, with a 2000-byte file and 500 bytes
     * sent, 500/2000 = 0.25, and times 100 gives 25, which is formatted through the percent string
     * resource.
     */
    private void setCurrentProgress(final int aProgress) {
        if (mCurrentProgress != aProgress) {
            mCurrentProgress = aProgress;
            // binding property ids
            mChangeRegistry.notifyChange(this, 17);
            mChangeRegistry.notifyChange(this, 76);
            setProgressString(getContext().getString(R.string.Common_percent,//
                            (int) (((float) getCurrentProgress() / getMaxProgress()) * 100)//
                    )//
            );
        }
    }

    public String getProgressString() {
        return mProgressString;
    }

    /**
     * Notifies only on an actual text change; the argument must not be null, since equals is
     * called on it.
     */
    private void setProgressString(final String aProgressString) {
        if (!aProgressString.equals(mProgressString)) {
            mProgressString = aProgressString;
            mChangeRegistry.notifyChange(this, 76);
        }
    }

    @Override
    public void addOnPropertyChangedCallback(final OnPropertyChangedCallback aOnPropertyChangedCallback) {
        mChangeRegistry.add(aOnPropertyChangedCallback);
    }

    @Override
    public void removeOnPropertyChangedCallback(final OnPropertyChangedCallback aOnPropertyChangedCallback) {
        mChangeRegistry.remove(aOnPropertyChangedCallback);
    }

    /**
     * Failure outcomes that select a branch; success is represented by null rather than a
     * constant.
     */
    private enum NextPage {
        SEND_FAILED,
        FAILED_TO_CONNECT
    }
    /**
     * Receives controller callbacks. Those that change the wizard sequence post their work to the
     * UI thread, while connected and sendingUpdateProgress call setCurrentProgress directly on the
     * calling thread.
     */
    private class ClientFirmwareUpdateController extends ClientFirmwareUpdateControllerIntf {
        @Override
        public void connected() {
            setCurrentProgress(0);
        }

        @Override
        public void disconnected() {
            // A disconnect during the update is handled the same as a failure to connect and leads
            // to the failed-to-connect branch.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The branch is set and the sequence change announced before CONTINUE, so
                    // getCurrentBranch already returns the new branch when the wizard continues.
                    mNextPage = NextPage.FAILED_TO_CONNECT;
                    notifySequenceChanged();
                    performAction(WizardPageAction.CONTINUE, null);
                }
            });
        }

        @Override
        public void failedToConnect() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mNextPage = NextPage.FAILED_TO_CONNECT;
                    notifySequenceChanged();
                    performAction(WizardPageAction.CONTINUE, null);
                }
            });
        }

        @Override
        public void updateCompleted() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Clearing the branch leaves no failure page selected before continuing.
                    mNextPage = null;//success
                    notifySequenceChanged();
                    performAction(WizardPageAction.CONTINUE, null);
                }
            });
        }

        @Override
        public void sendingUpdateProgress(final long aBytesSent) {
            // The byte count becomes the progress value and is divided by getMaxProgress for the
            // percent.
            setCurrentProgress((int) aBytesSent);
        }

        @Override
        public void sendingUpdateFailed(final String aFailureReason) {
            // The failure reason is not used; every send failure leads to the same sending error
            // page.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mNextPage = NextPage.SEND_FAILED;
                    notifySequenceChanged();
                    performAction(WizardPageAction.CONTINUE, null);
                }
            });
        }
    }

}
