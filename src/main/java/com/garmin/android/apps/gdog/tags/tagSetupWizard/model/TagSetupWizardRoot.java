/*
 * Builds the page list for the tag setup wizard: a single calibration page with two one-page side
 * branches it can divert to when Bluetooth is off or the collar cannot be reached. The serial
 * number, dog id and collar factory given to the constructor are passed straight into the pages.
 * The calibration page receives its branch lists before the list is returned, so getCurrentBranch
 * can find them.
 */
package com.garmin.android.apps.gdog.tags.tagSetupWizard.model;

import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.collar.CollarFactory;
import com.garmin.android.apps.gdog.tags.addTagWizard.model.TagBluetoothDisabledPage;
import com.garmin.android.apps.gdog.tags.addTagWizard.model.TagCollarNotFoundPage;
import com.garmin.android.lib.wizard.model.RootWizardPage;
import com.garmin.android.lib.wizard.model.WizardPageList;

public class TagSetupWizardRoot extends RootWizardPage {

    private static final String KEY_TAG_RANGE_PAGE = "tag_range";
    private static final String KEY_BLUETOOTH_DISABLED_PAGE = "bluetooth disabled";
    private static final String KEY_COLLAR_NOT_FOUND_PAGE = "collar not found";
    private final CollarFactory mCollarFactory;
    private final DbIdType mDogId;
    private final int mSerialNumber;

    public TagSetupWizardRoot(FragmentActivity aActivity,
                                     CollarFactory aDeviceFactory, int aSerialNumber, DbIdType aDogId) {
        super(aActivity);
        mCollarFactory = aDeviceFactory;
        mSerialNumber = aSerialNumber;
        mDogId = aDogId;
    }

    @Override
    protected WizardPageList createRootPageList() {

        FragmentActivity theActivity = getActivity();

        TagCalibrationPage theSetTagCalibrationPage = new TagCalibrationPage(theActivity, this,
                KEY_TAG_RANGE_PAGE, mCollarFactory, mSerialNumber, mDogId);

        // The Bluetooth page gets no dog or collar data, while the collar-not-found page also gets
        // the dog id and factory.
        TagBluetoothDisabledPage theBluetoothDisabledPage = new TagBluetoothDisabledPage(theActivity, this, KEY_BLUETOOTH_DISABLED_PAGE);
        theSetTagCalibrationPage.setBluetoothDisabledPage(new WizardPageList(theBluetoothDisabledPage));

        TagCollarNotFoundPage theCollarNotFoundPage = new TagCollarNotFoundPage(theActivity, this, KEY_COLLAR_NOT_FOUND_PAGE,
                mDogId, mCollarFactory);
        theSetTagCalibrationPage.setCollarNotFoundPage(new WizardPageList(theCollarNotFoundPage));

        return new WizardPageList(theSetTagCalibrationPage);
    }
}
