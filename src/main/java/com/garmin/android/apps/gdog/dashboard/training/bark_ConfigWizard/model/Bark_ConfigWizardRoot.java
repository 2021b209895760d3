/*
 * Builds the bark limiter wizard. One shared controller is created for the chosen dog and collar
 * factory and handed to the collar-not-found, connecting and corrective-action pages, so those
 * pages read and write the same settings. The connecting page is the only root page. The
 * Bluetooth-disabled, collar-not-found and corrective-action pages are attached to it as
 * single-page branches.
 */
package com.garmin.android.apps.gdog.dashboard.training.bark_ConfigWizard.model;

import android.support.v4.app.FragmentActivity;

import com.garmin.android.apps.gdog.CollarFactoryIntf;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.SharedBarkLimiterConfigControllerIntf;
import com.garmin.android.apps.gdog.tags.addTagWizard.model.TagBluetoothDisabledPage;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.lib.wizard.model.RootWizardPage;
import com.garmin.android.lib.wizard.model.WizardPageList;

public class Bark_ConfigWizardRoot extends RootWizardPage {

   private static final String BARK_BLUETOOTH_DISABLED = "bark_bluetooth_disabled_page";
   private static final String BARK_COLLAR_NOT_FOUND = "bark_collar_not_found_page";
   private static final String KEY_CONNECTING_PAGE = "bark_connecting_page";
   private static final String KEY_CORRECTIVE_ACTION_PAGE = "bark_corrective_action_page";

   /**
    * The dog and the collar factory are only used to create the shared controller.
    */
   private final DbIdType mDogId;
   private CollarFactoryIntf mCollarFactory;

   public Bark_ConfigWizardRoot(FragmentActivity aActivity, DbIdType aDogId, CollarFactoryIntf aCollarFactory) {
      super(aActivity);
      mDogId = aDogId;
      mCollarFactory = aCollarFactory;
      Log.d("Bark_ConfigWizardRoot", "ConfigWizardRoot");
   }

   @Override
   protected WizardPageList createRootPageList() {
      Log.d("Bark_ConfigWizardRoot", "Create Root Page List");
      FragmentActivity theActivity = getActivity();
      SharedBarkLimiterConfigControllerIntf theSharedBarkConfigControllerIntf = SharedBarkLimiterConfigControllerIntf.create(mDogId, mCollarFactory);

      // This page is reused from the tag wizard and, unlike the other pages, takes no controller.
      TagBluetoothDisabledPage theBluetoothDisabledPage = new TagBluetoothDisabledPage(theActivity, this, BARK_BLUETOOTH_DISABLED);
      Bark_CollarNotFoundPage theCollarNotFoundPage = new Bark_CollarNotFoundPage(theActivity, this, BARK_COLLAR_NOT_FOUND, theSharedBarkConfigControllerIntf);
      Bark_ConfigConnectingPage theBarkConfigConnectingPage = new Bark_ConfigConnectingPage(theActivity, this, KEY_CONNECTING_PAGE, theSharedBarkConfigControllerIntf);
      Bark_ConfigCorrectiveActionPage theCorrectiveActionPage = new Bark_ConfigCorrectiveActionPage(theActivity, this, KEY_CORRECTIVE_ACTION_PAGE, theSharedBarkConfigControllerIntf);

      // Each branch is a list that holds exactly one page.
      theBarkConfigConnectingPage.setBluetoothDisabledPage(new WizardPageList(theBluetoothDisabledPage));
      theBarkConfigConnectingPage.setCollarNotFoundPage(new WizardPageList(theCollarNotFoundPage));
      theBarkConfigConnectingPage.setCorrectionPage(new WizardPageList(theCorrectiveActionPage));

      // The root list holds only the connecting page; the other pages are reached only through the
      // branches set on it.
      return new WizardPageList(theBarkConfigConnectingPage);


   }

}
