/*
 * Runs the tag pairing step of the wizard and picks which page comes next. The constructor creates
 * a looking-for-tag controller for the dog. The controller's listener is attached only while the
 * page is shown. Pressing pair starts the controller when Bluetooth is enabled and otherwise goes
 * straight to the Bluetooth-disabled branch. Each controller result runs on the UI thread, sets
 * mNextPage, reports the sequence change and then continues, sometimes with tag extras.
 * getCurrentBranch maps mNextPage to one of five page lists that are injected by setters.
 * mIsScanning marks a search in progress; it is saved and restored, and each change is reported to
 * a Listener.
 */
package com.garmin.android.apps.gdog.tags.addTagWizard.model;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.ClientLookingForTagControllerIntf;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedLookingForTagControllerIntf;
import com.garmin.android.apps.gdog.collar.CollarFactory;
import com.garmin.android.apps.gdog.tags.addTagWizard.ui.TagSetupPairWizardFragment;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;
import com.garmin.android.lib.wizard.model.WizardPageList;
import com.google.common.collect.Lists;

import java.util.List;

public class TagSetupPairPage extends WizardPageBase
{
    /**
     * Bundle key that links saveState and restoreState for mIsScanning.
     */
    private static final String IS_SCANNING_KEY = "is_scanning";
    private final DbIdType mDogId;
    private boolean mIsScanning = false;
    private WizardPageList mTagFoundPage;
    private WizardPageList mKnownTagPage;
    private WizardPageList mNoTagsFoundPage;
    private WizardPageList mCollarNotFoundPage;
    private WizardPageList mBluetoothDisabledPage;
    private Listener mListener;
    /**
     * Created once in the constructor and reused for every pair press; mControllerListener is the
     * one callback object attached to it each time the page is shown.
     */
    private SharedLookingForTagControllerIntf mController;
    private LookingForTagListener mControllerListener;
    /**
     * Stays TAG_FOUND until a controller callback or a Bluetooth-disabled pair press picks another
     * branch.
     */
    private NextPage mNextPage = NextPage.TAG_FOUND;

    public TagSetupPairPage(FragmentActivity aActivity, WizardCallbacks aCallbacks, String aTitle, DbIdType aDogId, CollarFactory aCollarFactory)
    {
        super(aActivity, aCallbacks, aTitle);
        mDogId = aDogId;
        mControllerListener = new LookingForTagListener();
        mController = SharedLookingForTagControllerIntf.create(null, mDogId, aCollarFactory);
    }

    @Override
    public void onPageShown(Bundle aIntentExtras)
    {
        super.onPageShown(aIntentExtras);
        // The listener is attached here and removed in onPageHidden, so results that arrive while
        // the page is hidden do not drive navigation from this page.
        mController.setListener(mControllerListener);
    }

    @Override
    public void onPageHidden()
    {
        super.onPageHidden();
        mController.setListener(null);
    }

    @Override
    public Fragment createFragment()
    {
        return TagSetupPairWizardFragment.newInstance(getKey());
    }

    public void setTagFoundPage(WizardPageList aTagFoundPage)
    {
        mTagFoundPage = aTagFoundPage;
    }

    public void setBluetoothDisabledPage(WizardPageList aBluetoothDisabledPage)
    {
        mBluetoothDisabledPage = aBluetoothDisabledPage;
    }

    public void setKnownTagPage(WizardPageList aKnownTagPage)
    {
        mKnownTagPage = aKnownTagPage;
    }

    public void setNoTagsFoundPage(WizardPageList aNoTagsFoundPage)
    {
        mNoTagsFoundPage = aNoTagsFoundPage;
    }

    public void setCollarNotFoundPage(WizardPageList aCollarNotFoundPage)
    {
        mCollarNotFoundPage = aCollarNotFoundPage;
    }

    @Override
    public Bundle saveState()
    {
        Bundle theBundle = new Bundle();
        theBundle.putBoolean(IS_SCANNING_KEY, mIsScanning);
        return theBundle;
    }

    @Override
    public String getTitle()
    {
        return getContext().getString(R.string.keep_away_tag_setup);
    }

    @Override
    public String getNextText()
    {
        // Returns null for the Next label; this page advances only through onPairClicked and the
        // controller callbacks.
        return null;
    }

    @Override
    public String getPrevText()
    {
        return getContext().getString(R.string.Common_cancel);
    }

    @Override
    public void restoreState(Bundle aSavedState)
    {
        // Goes through setIsScanning so the Listener learns the restored value; bundles without
        // the key leave mIsScanning unchanged.
        if (aSavedState.containsKey(IS_SCANNING_KEY))
        {
            setIsScanning(aSavedState.getBoolean(IS_SCANNING_KEY));
        }
    }

    @Override
    public List<WizardPageList> getAllBranches()
    {
        // All five branches are listed whether or not they were set, so a branch whose setter was
        // never called appears as a null entry.
        return Lists.newArrayList(mBluetoothDisabledPage, mKnownTagPage, mCollarNotFoundPage, mNoTagsFoundPage, mTagFoundPage);
    }

    @Override
    public WizardPageList getCurrentBranch()
    {
        WizardPageList theBranch;
        // Each mNextPage value picks its own page list. For example, after failedToFindTag sets
        // NO_TAGS_FOUND, this returns mNoTagsFoundPage. All five constants are handled, so the
        // default case is not reached with the current enum.
        switch (mNextPage) {
            case BLUETOOTH_DISABLED:
                theBranch = mBluetoothDisabledPage;
                break;
            case TAG_FOUND:
                theBranch = mTagFoundPage;
                break;
            case NO_TAGS_FOUND:
                theBranch = mNoTagsFoundPage;
                break;
            case KNOWN_TAG_FOUND:
                theBranch = mKnownTagPage;
                break;
            case COLLAR_NOT_FOUND:
                theBranch = mCollarNotFoundPage;
                break;
            default:
                theBranch = null;
                break;
        }
        return theBranch;
    }

    public void setListener(Listener aListener)
    {
        mListener = aListener;
    }

    public void onPairClicked()
    {
        BluetoothAdapter theDefaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (theDefaultAdapter.isEnabled())
        {
            // The controller is started before the scanning flag is set, and the Listener is told
            // about the flag.
            mController.start();
            setIsScanning(true);
        }
        else
        {
            // The branch is chosen and announced before CONTINUE, so the wizard advances into the
            // Bluetooth-disabled pages. No scan is started in this case, so mIsScanning stays
            // false.
            mNextPage = NextPage.BLUETOOTH_DISABLED;
            notifySequenceChanged();
            performAction(WizardPageAction.CONTINUE, null);
        }
    }

    public boolean isScanning()
    {
        return mIsScanning;
    }

    /**
     * Notifies the Listener on every call, even when the value is unchanged.
     */
    private void setIsScanning(boolean aIsScanning)
    {
        mIsScanning = aIsScanning;
        if (null != mListener)
        {
            mListener.isScanningChanged();
        }
    }

    public String getPartNumber()
    {
        return mController.getPartNumber();
    }

    private enum NextPage
    {
        BLUETOOTH_DISABLED,
        KNOWN_TAG_FOUND,
        COLLAR_NOT_FOUND,
        NO_TAGS_FOUND,
        TAG_FOUND
    }

    /**
     * Each callback moves its work onto the UI thread with runOnUiThread, so wizard state and
     * navigation change only there.
     */
    private class LookingForTagListener extends ClientLookingForTagControllerIntf
    {
        @Override
        public void foundTag(final int aSerialNumber, final String aDisplayableSerialNumber)
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // mNextPage is set and announced before CONTINUE so the wizard follows the
                    // tag-found branch. The bundle keys "tag_serial", "tag_serial_display" and
                    // "tag_dog_id" are the ones TagFoundPage.onPageShown reads. The scanning flag
                    // is cleared only after navigation.
                    mNextPage = NextPage.TAG_FOUND;
                    notifySequenceChanged();
                    Bundle theBundle = new Bundle();
                    theBundle.putInt("tag_serial", aSerialNumber);
                    theBundle.putString("tag_serial_display", aDisplayableSerialNumber);
                    theBundle.putParcelable("tag_dog_id", mDogId);
                    performAction(WizardPageAction.CONTINUE, theBundle);
                    setIsScanning(false);
                }
            });
        }

        @Override
        public void foundKnownTag(final int aSerialNumber, final String aDisplayableSerialNumber, final String aTagName)
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    mNextPage = NextPage.KNOWN_TAG_FOUND;
                    notifySequenceChanged();
                    Bundle theBundle = new Bundle();
                    theBundle.putInt("tag_serial", aSerialNumber);
                    // Apart from the branch, a known tag differs from a new tag only by this extra
                    // "tag_name" entry.
                    theBundle.putString("tag_name", aTagName);
                    theBundle.putString("tag_serial_display", aDisplayableSerialNumber);
                    theBundle.putParcelable("tag_dog_id", mDogId);
                    performAction(WizardPageAction.CONTINUE, theBundle);
                    setIsScanning(false);
                }
            });
        }

        @Override
        public void failedToFindTag()
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // No extras are sent because no tag was found; the branch alone tells the next
                    // page what happened.
                    mNextPage = NextPage.NO_TAGS_FOUND;
                    notifySequenceChanged();
                    performAction(WizardPageAction.CONTINUE, null);
                    setIsScanning(false);
                }
            });
        }

        @Override
        public void unableToConnect()
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // A failed connection leads to the collar-not-found branch, with the same
                    // ordering as the other results.
                    mNextPage = NextPage.COLLAR_NOT_FOUND;
                    notifySequenceChanged();
                    performAction(WizardPageAction.CONTINUE, null);
                    setIsScanning(false);
                }
            });
        }

        @Override
        public void lostConnection()
        {
            // Unlike the other callbacks, this one leaves mNextPage unchanged and does not
            // navigate; it only clears the scanning flag.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Connection lost, stop scanning
                    setIsScanning(false);
                }
            });
        }
    }

    /**
     * Implemented by the UI, which calls isScanning again whenever it is notified.
     */
    public interface Listener
    {
        void isScanningChanged();
    }
}
