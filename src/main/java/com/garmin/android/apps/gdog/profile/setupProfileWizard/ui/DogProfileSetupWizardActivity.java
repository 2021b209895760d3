/*
 * Runs the dog profile wizard in one of three setup modes, each chosen by the launching intent,
 * and decides where the user goes when the wizard ends. A caller builds the intent with one of the
 * createIntent overloads. onCreate reads the mode, family id and optional dog id back from the
 * extras, and getRootPage uses them to build the root page, loading the existing dog when a dog id
 * was passed. When the wizard completes, finishWithResult stores the dog under the family and then
 * opens collar setup, starts a scan for one collar type, or shows an add-collar dialog. When it is
 * cancelled, first-time setup opens the main screen, while the other modes return a cancelled
 * result.
 */
package com.garmin.android.apps.gdog.profile.setupProfileWizard.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.MenuItem;

import com.garmin.android.apps.gdog.ActivityStatsUtilitesIntf;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.DogProfileControllerIntf;
import com.garmin.android.apps.gdog.DogType;
import com.garmin.android.apps.gdog.collar.CollarSetupActivity;
import com.garmin.android.apps.gdog.eula.NonStimCountries;
import com.garmin.android.apps.gdog.main.MainActivity;
import com.garmin.android.apps.gdog.profile.setupProfileWizard.model.DogProfileSetupWizardRoot;
import com.garmin.android.apps.gdog.profile.setupProfileWizard.model.DogSetupType;
import com.garmin.android.apps.gdog.util.ActivityCompatUtils;
import com.garmin.android.apps.gdog.widgets.dialogs.AlertDialogAddCollar;
import com.garmin.android.apps.gdog.widgets.wizard.ui.WizardActivity;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.lib.wizard.model.RootWizardPage;
import com.garmin.android.lib.wizard.model.WizardPageAction;

import java.util.Locale;

/**
 * Root activity which facilitates the Dog Setup wizard
 */
public class DogProfileSetupWizardActivity extends WizardActivity {
    /**
     * Extra keys shared by both createIntent overloads and onCreate, so a key changed in one place
     * must be changed in the others.
     */
    private static final String SETUP_TYPE_KEY = "setup_type";
    private static final String FAMILY_ID_KEY = "family id";
    private static final String DOG_ID_KEY = "dog_id";

    private DogSetupType mSetupType;
    private DbIdType mDogId;

    private DogProfileSetupWizardRoot mRootPage;
    private DbIdType mFamilyId;
    private String TAG = "DogProfileSetupWizardActivity";

    /**
     * Get the intent to call this activity
     */
    public static Intent createIntent(Context aContext, DbIdType aFamilyId, boolean aFirstTime) {
        Intent theIntent = new Intent(aContext, DogProfileSetupWizardActivity.class);
        // The mode travels as an enum ordinal that onCreate maps back through values(), so
        // reordering the DogSetupType constants changes which mode an intent selects. No dog id is
        // put here, so mDogId stays null for these modes.
        theIntent.putExtra(SETUP_TYPE_KEY, aFirstTime ? DogSetupType.FIRST_TIME.ordinal() : DogSetupType.ADD_DOG.ordinal());
        theIntent.putExtra(FAMILY_ID_KEY, aFamilyId);
        return theIntent;
    }

    public static Intent createIntent(Context aContext, DbIdType aFamilyId, DbIdType aDogId) {
        Intent theIntent = new Intent(aContext, DogProfileSetupWizardActivity.class);

        // Only this update mode carries a dog id, which getRootPage uses to load the existing dog.
        theIntent.putExtra(SETUP_TYPE_KEY, DogSetupType.UPDATE_DOG.ordinal());
        theIntent.putExtra(FAMILY_ID_KEY, aFamilyId);
        theIntent.putExtra(DOG_ID_KEY, aDogId);
        return theIntent;
    }

    @Override
    protected void onCreate(Bundle aSavedInstanceState) {
        Bundle theExtras = getIntent().getExtras();
        if (theExtras != null) {
            // If the setup type extra is absent, getInt returns 0 and the first declared
            // DogSetupType constant is used.
            mSetupType = DogSetupType.values()[theExtras.getInt(SETUP_TYPE_KEY)];
            mFamilyId = theExtras.getParcelable(FAMILY_ID_KEY);
            mDogId = theExtras.getParcelable(DOG_ID_KEY);
        }

        // A missing extras bundle also ends up here, because mFamilyId is then never set.
        if (mFamilyId == null) {
            throw new IllegalStateException("Could not get family id from extras");
        }

        super.onCreate(aSavedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow steps the wizard back one page instead of leaving the activity
        // directly.
        if (item.getItemId() == android.R.id.home) {
            performAction(WizardPageAction.BACK, null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected RootWizardPage getRootPage() {
        // theDog stays null for first-time and add-dog setups, so the root page starts without an
        // existing dog.
        DogType theDog = null;
        if (mDogId != null) {
            theDog = ActivityStatsUtilitesIntf.getDog(mDogId);
        }

        // The root is kept in a field because finishWithResult reads the wizard's result from this
        // same instance.
        mRootPage = new DogProfileSetupWizardRoot(this, theDog, mSetupType);
        return mRootPage;
    }

    @Override
    protected void finishWithResult() {
        // A null result means there is nothing to save, and the else branch simply closes the
        // activity.
        DogType theResult = mRootPage.getResult();

        DbIdType theDogId = null;

        if(theResult != null) {
            DogProfileControllerIntf theDogProfileControllerIntf = DogProfileControllerIntf.create();
            if (theDogProfileControllerIntf != null) {
                // If no controller can be created, theDogId stays null and that null is still
                // passed to collar setup or the dialog below.
                theDogId = theDogProfileControllerIntf.addOrUpdateDog(theResult, mFamilyId);
            }

            //If the dog has a collar associated with it, go straight to collar setup.
            if (theResult.hasCollar()) {
                Intent theIntent = CollarSetupActivity.createIntent(this, theDogId);
                Bundle theBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle();
                ActivityCompatUtils.startActivityAndFinish(this, theIntent, theBundle);
            } else {
                // A dog without a collar in a country accepted by NonStimCountries, based on the
                // default locale's country code, goes straight to a BARKLIMITER_2VT collar scan.
                // Any other country gets the add-collar dialog, and in that branch this activity
                // is not finished here.
                if(NonStimCountries.checkCountry(Locale.getDefault().getCountry())){
                    Log.i(TAG, "Scanning for Barklimiter2 VT");
                    Intent theIntent = CollarSetupActivity.createIntent(this, theDogId, CollarSetupActivity.CollarType.BARKLIMITER_2VT);
                    Bundle theBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle();
                    ActivityCompatUtils.startActivityAndFinish(this, theIntent, theBundle);
                } else {
                    AlertDialogAddCollar theAddCollarDialog = new AlertDialogAddCollar();
                    theAddCollarDialog.addCollar(theDogId, this);
                }
            }
        } else {
            supportFinishAfterTransition();
        }

    }

    @Override
    protected void finishCancelled() {
        // Cancelling first-time setup opens the main screen and closes the wizard. The other modes
        // hand RESULT_CANCELED with an empty intent back to their caller.
        if (mSetupType.equals(DogSetupType.FIRST_TIME)) {
            Intent theIntent = MainActivity.createIntent(this);
            Bundle theBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle();
            ActivityCompat.startActivity(this, theIntent, theBundle);
            supportFinishAfterTransition();
        } else {
            Intent theIntent = new Intent();
            setResult(Activity.RESULT_CANCELED, theIntent);
            supportFinishAfterTransition();
        }
    }
}
