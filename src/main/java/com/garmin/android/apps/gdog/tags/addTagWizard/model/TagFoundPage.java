/*
 * Shows a found tag and saves it under a name the user types. When the page is shown, onPageShown
 * reads the tag's serial, dog id and display serial from the extras that TagSetupPairPage builds
 * in foundTag. setTagName stores the trimmed name, and that name controls whether Save is enabled.
 * Save builds a save controller from the stored serial and dog id, writes the name, and continues
 * to the branch set through setChokingHazardPage. A Listener is told when the display serial
 * changes.
 */
package com.garmin.android.apps.gdog.tags.addTagWizard.model;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedTagSaveControllerIntf;
import com.garmin.android.apps.gdog.tags.addTagWizard.ui.TagFoundWizardFragment;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;
import com.garmin.android.lib.wizard.model.WizardPageList;

import java.util.Objects;

public class TagFoundPage extends WizardPageBase
{
    private static final String TAG = TagFoundPage.class.getSimpleName();
    /**
     * These three fields are filled only from the page extras in onPageShown and are passed to the
     * save controller when Save is pressed.
     */
    private int mSerialNumber;
    private DbIdType mDogId;
    private String mTagName;
    /**
     * Starts as "" so that an incoming empty display serial fires no change notification.
     */
    private String mSerialDisplayName = "";
    private WizardPageList mChokingHazardPage;
    private Listener mListener;

    public TagFoundPage(FragmentActivity aActivity, WizardCallbacks aCallbacks, String aTitle)
    {
        super(aActivity, aCallbacks, aTitle);
    }

    @Override
    public Fragment createFragment()
    {
        return TagFoundWizardFragment.newInstance(getKey());
    }

    @Override
    public Bundle saveState()
    {
        // Persists nothing; the tag data comes back from the extras each time the page is shown.
        return new Bundle();
    }

    @Override
    public String getTitle()
    {
        return getContext().getString(R.string.tag_found_title);
    }

    @Override
    public String getPrevText()
    {
        return getContext().getString(R.string.Common_cancel);
    }

    @Override
    public String getNextText()
    {
        return getContext().getString(R.string.Common_save);
    }

    @Override
    public boolean getNextEnabled()
    {
        // Save is enabled only for a non-empty trimmed name: typing "  " leaves mTagName as "",
        // which disables Save.
        return mTagName != null && !mTagName.isEmpty();
    }

    @Override
    public void onPrevButtonPressed()
    {
        performAction(WizardPageAction.CLOSE, null);
    }

    @Override
    public void onPageShown(Bundle aIntentExtras)
    {
        super.onPageShown(aIntentExtras);

        // Extras without "tag_serial" leave every stored value as it was, so showing the page
        // again with no extras keeps the tag found earlier.
        if (aIntentExtras != null && aIntentExtras.containsKey("tag_serial"))
        {
            mSerialNumber = aIntentExtras.getInt("tag_serial");
            mDogId = aIntentExtras.getParcelable("tag_dog_id");
            setSerialDisplayName(aIntentExtras.getString("tag_serial_display"));
        }
    }

    public void setTagName(String aTagName)
    {
        // notifyDataChanged reports the new name so the Save enabled state, which depends on
        // mTagName, can be read again.
        mTagName = aTagName.trim();
        notifyDataChanged();
    }

    @Override
    public void onNextButtonPressed()
    {
        // If create returns null, requireNonNull throws before CONTINUE runs, so the wizard does
        // not advance after a failed save setup.
        SharedTagSaveControllerIntf theSharedTagSaveController = SharedTagSaveControllerIntf.create(mDogId, mSerialNumber, true);
        Objects.requireNonNull(theSharedTagSaveController).saveTag(mTagName);
        performAction(WizardPageAction.CONTINUE, null);
    }

    @Override
    public WizardPageList getCurrentBranch()
    {
        // Save always leads to this one branch; it is null until setChokingHazardPage is called.
        return mChokingHazardPage;
    }

    public void setChokingHazardPage(WizardPageList aChokingHazardPage)
    {
        mChokingHazardPage = aChokingHazardPage;
    }

    public void setListener(Listener aListener)
    {
        mListener = aListener;
    }

    public String getSerialDisplayName()
    {
        return mSerialDisplayName;
    }

    private void setSerialDisplayName(String aSerialDisplayName)
    {
        // The listener fires only on a real change, so showing the page again with the same serial
        // does not notify it.
        if (!aSerialDisplayName.equals(mSerialDisplayName))
        {
            mSerialDisplayName = aSerialDisplayName;
            if (null != mListener)
            {
                mListener.serialDisplayNameChanged();
            }
        }
    }

    public interface Listener
    {
        void serialDisplayNameChanged();
    }
}
