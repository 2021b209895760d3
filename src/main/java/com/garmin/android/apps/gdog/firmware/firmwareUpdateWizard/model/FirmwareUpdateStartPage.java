/*
 * Drives the wizard page that offers an update and exposes the dog name, device type, version and
 * change log from the firmware info to bound views. Pressing next checks the default Bluetooth
 * adapter and records whether it is on. getCurrentBranch then selects the Bluetooth-disabled page
 * when the adapter is off, and no branch otherwise. The change log is URL-decoded and turned from
 * simple HTML into text with bullets and line breaks.
 */
package com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.model;

import android.bluetooth.BluetoothAdapter;
import android.databinding.Observable;
import android.databinding.PropertyChangeRegistry;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spanned;

import com.garmin.android.apps.gdog.GDogFirmwareInfo;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.ui.FirmwareUpdateStartWizardFragment;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageList;
import com.google.common.collect.Lists;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class FirmwareUpdateStartPage extends WizardPageBase implements Observable {
    private static final String FIRMWARE_INFO_KEY = "firmware info";

    private GDogFirmwareInfo mFirmwareInfo;

    /**
     * Used to expose property changes to the binding engine.
     */
    private PropertyChangeRegistry mChangeRegistry = new PropertyChangeRegistry();
    /**
     * Starting true means no branch is chosen before next has been pressed.
     */
    private boolean mBluetoothEnabled = true;//Assume enabled to start.
    private WizardPageList mBluetoothDisabledPage;


    public FirmwareUpdateStartPage(FragmentActivity aActivity, WizardCallbacks aAddTagWizardRoot, String aKeyTagRangePage, GDogFirmwareInfo aFirmwareInfo) {
        super(aActivity, aAddTagWizardRoot, aKeyTagRangePage);
        mFirmwareInfo = aFirmwareInfo;
    }

    @Override
    public Bundle saveState() {
        final Bundle theBundle = new Bundle();
        theBundle.putParcelable(FIRMWARE_INFO_KEY, mFirmwareInfo);
        return theBundle;
    }

    /**
     * Reloads the firmware info and notifies bound views so that each getter reading it is called
     * again.
     */
    @Override
    public void restoreState(final Bundle aBundle) {
        super.restoreState(aBundle);
        mFirmwareInfo = (GDogFirmwareInfo) aBundle.getParcelable(FIRMWARE_INFO_KEY);
        // binding property ids
        mChangeRegistry.notifyChange(this, 22);
        mChangeRegistry.notifyChange(this, 9);
        mChangeRegistry.notifyChange(this, 95);
        mChangeRegistry.notifyChange(this, 20);
    }

    @Override
    public Fragment createFragment() {
        return FirmwareUpdateStartWizardFragment.newInstance(getKey());
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.update_available);
    }

    @Override
    public String getNextText() {
        return getContext().getString(R.string.install_now);
    }

    /**
     * The state is recorded and the sequence change announced before super, so the branch matches
     * the adapter when the next step is taken. A null adapter, as on a device without Bluetooth,
     * counts as enabled.
     */
    @Override
    public void onNextButtonPressed() {
        final BluetoothAdapter theDefaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (theDefaultAdapter != null && !theDefaultAdapter.isEnabled()) {
            mBluetoothEnabled = false;
            notifySequenceChanged();
        } else {
            mBluetoothEnabled = true;
            notifySequenceChanged();
        }

        super.onNextButtonPressed();
    }

    @Override
    public String getPrevText() {
        return getContext().getString(R.string.later);
    }

    public void setBluetoothDisabledPage(final WizardPageList aBluetoothDisabledPage) {
        mBluetoothDisabledPage = aBluetoothDisabledPage;
    }

    /**
     * Always one entry, the Bluetooth-disabled page, which is null if its setter was never called.
     */
    @Override
    public List<WizardPageList> getAllBranches() {
        final ArrayList<WizardPageList> theWizardPageLists = Lists.newArrayList();
        theWizardPageLists.add(mBluetoothDisabledPage);
        return theWizardPageLists;
    }

    @Override
    public WizardPageList getCurrentBranch() {
        return !mBluetoothEnabled ? mBluetoothDisabledPage : null;
    }


    public String getDogName() {
        return mFirmwareInfo.getDogName();
    }

    /**
     * String.valueOf on the Spanned yields its plain text, so styling is dropped; a missing
     * description gives an empty string.
     */
    public String getChangeLog() {
        return String.valueOf(formatDescription(mFirmwareInfo.getChangeDescription()));
    }

    public String getVersionString() {
        return mFirmwareInfo.getVersionString();
    }

    public String getDeviceName() {
        return mFirmwareInfo.getDeviceType();
    }

    @Override
    public void addOnPropertyChangedCallback(final OnPropertyChangedCallback aOnPropertyChangedCallback) {
        mChangeRegistry.add(aOnPropertyChangedCallback);
    }

    @Override
    public void removeOnPropertyChangedCallback(final OnPropertyChangedCallback aOnPropertyChangedCallback) {
        mChangeRegistry.remove(aOnPropertyChangedCallback);
    }

    private Spanned formatDescription(final String aUpdateDescription) {
        Spanned theReturn = null;
        // Null or empty input skips parsing and falls through to the empty result below.
        if (aUpdateDescription != null && !aUpdateDescription.isEmpty()) {
            try {
                theReturn = Html.fromHtml(URLDecoder.decode(aUpdateDescription, "UTF-8")
                        .replace("<li>", "\u2022 ")
                        .replace("</li>", "<br/>")
                        .replace("</strong>", "</strong><br/>"));
            } catch (UnsupportedEncodingException aE) {
                //No smart handling of this at the moment.  Just fall down and return an empty string.
            }
        }

        // Guarantees a non-null result for the null, empty and encoding-error cases.
        if (theReturn == null) {
            theReturn = Html.fromHtml("");
        }

        return theReturn;
    }

}
