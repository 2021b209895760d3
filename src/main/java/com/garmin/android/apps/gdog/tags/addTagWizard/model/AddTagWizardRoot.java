/*
 * Assembles the page graph for the add-tag wizard. Every page is built once, with the shared
 * activity, this root as callbacks, and the dog id and collar factory where a page needs them.
 * Outcome pages are then attached to the pages that lead to them, each wrapped in its own one-page
 * WizardPageList. The wizard starts at the pair page, which branches to the Bluetooth-disabled,
 * collar-not-found, tag-found, known-tag and no-tags pages. The tag-found page in turn leads to
 * the choking-hazard page.
 */
package com.garmin.android.apps.gdog.tags.addTagWizard.model;

import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.collar.CollarFactory;
import com.garmin.android.apps.gdog.tags.tagSetupWizard.model.TagCalibrationPage;
import com.garmin.android.lib.wizard.model.RootWizardPage;
import com.garmin.android.lib.wizard.model.WizardPageList;

public class AddTagWizardRoot extends RootWizardPage {
  /**
   * Each page gets a distinct key here, and pages hand that key to their fragments through getKey.
   */
  private static final String KEY_TAG_RANGE_PAGE = "tag_range";
  private static final String KEY_TAG_PAIR_PAGE = "tag_pair";
  private static final String KEY_TAG_FOUND_PAGE = "tag_found";
  private static final String KEY_TAG_BLUETOOTH_DISABLED = "tag_bluetooth_disabled";
  private static final String KEY_TAG_COLLAR_NOT_FOUND = "tag_collar_not_found";
  private static final String KEY_KNOWN_TAG_FOUND = "known_tag_found";
  private static final String KEY_TAG_CHOKING_HAZARD = "choking_hazard";
  private static final String KEY_TAG_NOT_FOUND = "tag_not_found";

  private final DbIdType mDogId;
  private final CollarFactory mCollarFactory;

  public AddTagWizardRoot(FragmentActivity aActivity, DbIdType aDogId, CollarFactory aCollarFactory) {
    super(aActivity);
    mDogId = aDogId;
    mCollarFactory = aCollarFactory;
  }

  @Override
  protected WizardPageList createRootPageList() {
    FragmentActivity theActivity = getActivity();
    // create all of the pages up front
    // The range page is not part of the wizard flow, but it shares the failure pages
    TagCalibrationPage theSetTagCalibrationPage = new TagCalibrationPage(theActivity, this, KEY_TAG_RANGE_PAGE, mCollarFactory);
    TagSetupPairPage theTagSetupPairPage = new TagSetupPairPage(theActivity, this, KEY_TAG_PAIR_PAGE, mDogId, mCollarFactory);
    TagFoundPage theTagFoundPage = new TagFoundPage(theActivity, this, KEY_TAG_FOUND_PAGE);
    TagBluetoothDisabledPage theTagBluetoothDisabledPage = new TagBluetoothDisabledPage(theActivity, this, KEY_TAG_BLUETOOTH_DISABLED);
    TagCollarNotFoundPage theTagCollarNotFoundPage = new TagCollarNotFoundPage(theActivity, this, KEY_TAG_COLLAR_NOT_FOUND, mDogId, mCollarFactory);
    KnownTagFoundPage theKnownTagFoundPage = new KnownTagFoundPage(theActivity, this, KEY_KNOWN_TAG_FOUND);
    TagNotFoundPage theTagNotFoundPage = new TagNotFoundPage(theActivity, this, KEY_TAG_NOT_FOUND);
    ChokingHazardPage theChokingHazardPage = new ChokingHazardPage(theActivity, this, KEY_TAG_CHOKING_HAZARD);

    // wire up the finish conditions
    theTagFoundPage.setChokingHazardPage(new WizardPageList(theChokingHazardPage));
    // The pair page and the calibration page receive the same Bluetooth-disabled and
    // collar-not-found instances, so both paths land on one shared page object for each outcome.
    theTagSetupPairPage.setBluetoothDisabledPage(new WizardPageList(theTagBluetoothDisabledPage));
    theTagSetupPairPage.setCollarNotFoundPage(new WizardPageList(theTagCollarNotFoundPage));
    theTagSetupPairPage.setTagFoundPage(new WizardPageList(theTagFoundPage));
    theTagSetupPairPage.setKnownTagPage(new WizardPageList(theKnownTagFoundPage));
    theTagSetupPairPage.setNoTagsFoundPage(new WizardPageList(theTagNotFoundPage));

    theSetTagCalibrationPage.setCollarNotFoundPage(new WizardPageList(theTagCollarNotFoundPage));
    theSetTagCalibrationPage.setBluetoothDisabledPage(new WizardPageList(theTagBluetoothDisabledPage));

    // Only the pair page is in the returned list; every other page is reached solely through the
    // links set above.
    return new WizardPageList(theTagSetupPairPage);
  }
}
