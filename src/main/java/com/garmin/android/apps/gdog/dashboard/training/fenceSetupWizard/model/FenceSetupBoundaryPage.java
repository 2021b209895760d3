/*
 * Shows a picker for the fence boundary radius and saves the chosen radius to one or two fence
 * config controllers. On show it attaches a new client to each controller present. It then sets
 * the picker's range and unit label for the locale: feet when the country code is "US", meters
 * otherwise. It locks the picker when the first controller reports the fence is not enabled, and
 * seeds an empty picker from the stored radius. Next converts the value to meters, writes it to
 * every controller, sets waiting flags and calls save(). The client's callbacks then close the
 * wizard once all saves report done, close on a save failure, or go back on disconnect.
 */
package com.garmin.android.apps.gdog.dashboard.training.fenceSetupWizard.model;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.garmin.android.apps.gdog.ClientFenceConfigControllerIntf;
import com.garmin.android.apps.gdog.ConfigFailure;
import com.garmin.android.apps.gdog.ConnectionState;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedFenceConfigControllerIntf;
import com.garmin.android.apps.gdog.dashboard.training.fenceSetupWizard.ui.FenceSetupBoundaryWizardFragment;
import com.garmin.android.apps.gdog.util.DistanceUnitConverter;
import com.garmin.android.apps.gdog.util.ToastPlus;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;
import com.garmin.android.lib.wizard.model.WizardPageList;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Locale;

public class FenceSetupBoundaryPage extends WizardPageBase
{
    /**
     * Chooses the branch getCurrentBranch returns; this class assigns mNextPage only at its
     * declaration, so the Bluetooth-disabled branch is the one returned.
     */
    private enum NextPage {
        BLUETOOTH_DISABLED,
        CORRECTIONS_DISABLED,
    };

    /**
     * Set to true in onNextButtonPressed and cleared in saved() once the matching controller's
     * dataSaved() is true; the wizard closes only when both flags are false. The second flag is
     * raised only when a second controller exists, so with one controller only the first flag
     * matters.
     */
    private boolean mWaitingForSaveOnCollar = false;
    private boolean mWaitngForSaveOnCollar2 = false;
    private SharedFenceConfigControllerIntf mSharedFenceConfigControllerIntf;
    private SharedFenceConfigControllerIntf mSharedFenceConfigControllerIntf2;
    /**
     * Replaced by a fresh instance on every onPageShown, and shared by both controllers.
     */
    private ClientFenceConfigController mClientFenceConfigController;
    private FenceSetupBoundaryWizardFragment.FenceSetBoundaryFragmentListener mListener;

    /**
     * Returns the page-owned model whose range, lock, label and value onPageShown sets and
     * onNextButtonPressed reads.
     */
    public FenceBoundaryPickerModel getBoundaryRangeModel() {
        return mBoundaryPickerModel;
    }

    private final DistanceUnitConverter mDistanceUnitConverter = new DistanceUnitConverter();
    /**
     * Lives as long as the page, so a value picked earlier survives a re-show; onPageShown seeds
     * it only while getValue() is null.
     */
    private final FenceBoundaryPickerModel mBoundaryPickerModel = new FenceBoundaryPickerModel();

    private WizardPageList mCorrectionsDisabledPage;
    private WizardPageList mBluetoothDisabledPage;
    private NextPage mNextPage = NextPage.BLUETOOTH_DISABLED;

    /**
     * Single-collar form: with the second controller null, every second-controller branch in this
     * class is skipped.
     */
    public FenceSetupBoundaryPage(
            FragmentActivity aActivity, WizardCallbacks aCallbacks, String aKey,
            SharedFenceConfigControllerIntf aSharedFenceConfigControllerIntf) {
        super(aActivity, aCallbacks, aKey);

        mSharedFenceConfigControllerIntf = aSharedFenceConfigControllerIntf;
        mSharedFenceConfigControllerIntf2 = null;
    }

    /**
     * Two-collar form: both controllers receive the same radius and a save() on Next.
     */
    public FenceSetupBoundaryPage(
            FragmentActivity aActivity, WizardCallbacks aCallbacks, String aKey,
            SharedFenceConfigControllerIntf aSharedFenceConfigControllerIntf,
            SharedFenceConfigControllerIntf aSharedFenceConfigControllerIntf2){
        super(aActivity, aCallbacks, aKey);

        mSharedFenceConfigControllerIntf = aSharedFenceConfigControllerIntf;
        mSharedFenceConfigControllerIntf2 = aSharedFenceConfigControllerIntf2;
    }

    /**
     * Consults only the first controller; the result decides whether onPageShown locks the picker.
     */
    public boolean getConnectionEnabled() {
        return mSharedFenceConfigControllerIntf.fenceEnabled();
    }

    @Override
    public void onPageShown(Bundle aBundle) {
        super.onPageShown(aBundle);

        // A new client is created on every show and attached to each controller present here.
        // Its saved() callback checks both controllers.
        mClientFenceConfigController = new ClientFenceConfigController();
        mSharedFenceConfigControllerIntf.setClient(mClientFenceConfigController);
        if(mSharedFenceConfigControllerIntf2 != null) {
            mSharedFenceConfigControllerIntf2.setClient(mClientFenceConfigController);
        }

        // Any country code other than "US" gets meters. Example for meters: the range is 3 to
        // 52.5.
        if(Locale.getDefault().getCountry().equals("US")) {
            mBoundaryPickerModel.setMinRange(getMinBoundaryRadiusFeet());
            mBoundaryPickerModel.setMaxRange(getMaxBoundaryRadiusFeet());
        }
        else{
            mBoundaryPickerModel.setMinRange(getMinBoundaryRadiusMeters());
            mBoundaryPickerModel.setMaxRange(getMaxBoundaryRadiusMeters());
        }

        // A disabled fence leaves the picker locked, so the seeded radius is shown but, per the
        // model's flag, not editable.
        if(getConnectionEnabled() == true){
            mBoundaryPickerModel.setLocked(false);
        }
        else {
            mBoundaryPickerModel.setLocked(true);
        }

        if(Locale.getDefault().getCountry().equals("US")) {
            mBoundaryPickerModel.setLabelRes(R.string.boundary_units_ft);
        }
        else{
            mBoundaryPickerModel.setLabelRes(R.string.boundary_units_meters);
        }

        // Seeds only an empty picker, so a value chosen on an earlier showing is kept rather than
        // reloaded from the controller.
        if(mBoundaryPickerModel.getValue() == null) {
           if(Locale.getDefault().getCountry().equals("US")) {
               mBoundaryPickerModel.setBoundaryValue(getBoundaryRadiusFeet());
           }else{
               mBoundaryPickerModel.setBoundaryValue(getBoundaryRadiusMeters());
           }
        }
    }

    @Override
    public Fragment createFragment() {
        return FenceSetupBoundaryWizardFragment.newInstance(getKey());
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.setperimeter);
    }

    @Override
    public Drawable getIcon() {
        return ContextCompat.getDrawable(getContext(), R.drawable.vd_warn_fence);
    }

    @Override
    public String getNextText() {
        return getContext().getString(R.string.Common_save);
    }

    @Override
    public String getPrevText() {
        return getContext().getString(R.string.Common_cancel);
    }

    @Override
    public void onPrevButtonPressed() {
        // Detaches from the controllers before closing, so no later callback acts on the
        // closed page.
        mSharedFenceConfigControllerIntf.setClient(null);
        if(mSharedFenceConfigControllerIntf2 != null) {
            mSharedFenceConfigControllerIntf2.setClient(null);
        }
        performAction(WizardPageAction.CLOSE, null);
    }

    @Override
    public void onNextButtonPressed() {
        // Interprets the picker value with the same locale test as onPageShown. A null value skips
        // setting the radius, but save() is still called below.
        if(Locale.getDefault().getCountry().equals("US")){
            Float boundary = mBoundaryPickerModel.getValue();
            if(boundary != null){
                setBoundaryRadiusFeet(boundary);
            }
        }
        else{
            Float boundary = mBoundaryPickerModel.getValue();
            if(boundary != null){
                setBoundaryRadiusMeters(boundary);
            }
        }

        // Flags are raised before any save() call, so a saved() callback arriving during save()
        // finds them set and can clear them. The second controller is saved before the first.
        mWaitingForSaveOnCollar = true;
        if(mSharedFenceConfigControllerIntf2 != null) {
            mWaitngForSaveOnCollar2 = true;
            mSharedFenceConfigControllerIntf2.save();
        }
        mSharedFenceConfigControllerIntf.save();
    }

    public void setBluetoothDisabledPage(WizardPageList aBluetoothDisabledPage) {
        mBluetoothDisabledPage = aBluetoothDisabledPage;
    }

    public void setDisabledCorrectionPage(WizardPageList aCorrectionsDisabledPage) {
        mCorrectionsDisabledPage = aCorrectionsDisabledPage;
    }

    @Override
    public List<WizardPageList> getAllBranches() {
        // Both entries come from the setters and stay null if a setter was never called.
        return Lists.newArrayList(mCorrectionsDisabledPage, mBluetoothDisabledPage);
    }

    @Override
    public WizardPageList getCurrentBranch() {
        // Null is returned when the chosen branch's setter was never called.
        WizardPageList ret = null;

        Log.w("FenceSetupBoundaryPage", "Current Branch: " + mNextPage.toString());

        switch(mNextPage) {
            case CORRECTIONS_DISABLED:
                ret = mCorrectionsDisabledPage;
                break;
            case BLUETOOTH_DISABLED:
                ret = mBluetoothDisabledPage;
                break;
        }

        return ret;
    }

    public void setListener(FenceSetupBoundaryWizardFragment.FenceSetBoundaryFragmentListener aListener) {
        Log.d("FenceSetupBoundaryPage", "setFamilyInviteListener called");
        mListener = aListener;
    }

    // Unit ids for the converter: 0 = meters, 1 = feet
    public int getMinBoundaryRadiusFeet() {
        double min_range_in_m = 3.048;
        return (int) Math.round(mDistanceUnitConverter.convert(min_range_in_m, 0, 1));
    }

    /**
     * With a standard conversion, 51.82 m is about 170.01 ft, which rounds to 170.
     */
    public int getMaxBoundaryRadiusFeet() {
        double max_range_in_m = 51.82;
        return (int) Math.round(mDistanceUnitConverter.convert(max_range_in_m, 0, 1));
    }

    public int getMinBoundaryRadiusMeters() {
        double min_range_in_m = 3.048;
        // Math.round(3.048) gives 3.
        return (int) Math.round(min_range_in_m);
    }

    public float getMaxBoundaryRadiusMeters() {
        double max_range_in_m = 51.82;
        // Math.round(51.82) gives 52, and adding 0.5 gives a maximum of 52.5.
        return Math.round(max_range_in_m) + (float)(0.5);
    }

    /**
     * Reads the first controller's radius, converts it to feet, rounds it and clamps it to the
     * feet range. Example: 60 m is about 196.85 ft, which rounds to 197 and is clamped to 170.
     */
    public float getBoundaryRadiusFeet() {
        int radius_feet = (int) Math.round(mDistanceUnitConverter.convert(mSharedFenceConfigControllerIntf.radiusMeters(), 0, 1));
        Log.d("FenceSetupBoundaryPage", "Saved radiusFeet: " + radius_feet);
        int min_range = getMinBoundaryRadiusFeet();
        int max_range = getMaxBoundaryRadiusFeet();
        if(radius_feet < min_range){
            radius_feet = min_range;
        }
        else if(radius_feet > max_range){
            radius_feet = max_range;
        }

        return (float) radius_feet;
    }

    /**
     * Rounds the stored radius to whole meters and compares it with the unrounded bounds 3.048 and
     * 51.82. Out-of-range values are replaced by the rounded bounds 3 or 52. Example: 2.4 m rounds
     * to 2, which is below 3.048, so 3 is returned. 60 m gives 52, below the picker maximum of
     * 52.5.
     */
    public float getBoundaryRadiusMeters() {
        float radius_meters = (float)(Math.round(mSharedFenceConfigControllerIntf.radiusMeters()));
        Log.d("FenceSetupBoundaryPage", "Saved radiusMeters: " + radius_meters);

        double min_range = 3.048;
        double max_range = 51.82;
        if(radius_meters < min_range){
            radius_meters = (int) Math.round(min_range);
        }
        else if(radius_meters > max_range){
            radius_meters = (int) Math.round(max_range);
        }

        return radius_meters;
    }

    public void setBoundaryRadiusFeet(float radiusValue) {
        // Converts feet (id 1) to meters (id 0). It only stages the radius on each controller;
        // nothing is sent until save().
        float radiusMeters = (float) mDistanceUnitConverter.convert(radiusValue, 1, 0);
        Log.d("FenceSetupBoundaryPage", "Set boundary radius: " + radiusValue + " feet, " + radiusMeters + " meters: ");
        mSharedFenceConfigControllerIntf.setRadiusMeters(radiusMeters);
        if(mSharedFenceConfigControllerIntf2 != null) {
            mSharedFenceConfigControllerIntf2.setRadiusMeters(radiusMeters);
        }


    }

    public void setBoundaryRadiusMeters(float radiusValue) {
        Log.d("FenceSetupBoundaryPage", "Set boundary radius: " + radiusValue + " meters: ");
        // The meters value is passed through unchanged to each controller present.
        mSharedFenceConfigControllerIntf.setRadiusMeters(radiusValue);
        if(mSharedFenceConfigControllerIntf2 != null) {
            mSharedFenceConfigControllerIntf2.setRadiusMeters(radiusValue);
        }

    }

    /**
     * refreshUI, loaded and failedToLoad do nothing on this page; only save results and connection
     * changes act.
     */
    class ClientFenceConfigController extends ClientFenceConfigControllerIntf
    {
        @Override
        public void refreshUI() {

        }

        @Override
        public void loaded() {

        }

        @Override
        public void failedToLoad(ConfigFailure aReason) {

        }

        /**
         * May run once per controller. Each call checks both controllers and detaches and clears
         * the flag of any whose dataSaved() is true.
         */
        @Override
        public void saved() {
            Log.d("Saved", "Called saved");

            if(mSharedFenceConfigControllerIntf.dataSaved()) {
                mSharedFenceConfigControllerIntf.setClient(null);
                mWaitingForSaveOnCollar = false;
            }
            if(mSharedFenceConfigControllerIntf2 != null &&
                 mSharedFenceConfigControllerIntf2.dataSaved() ){
                mSharedFenceConfigControllerIntf2.setClient(null);
                mWaitngForSaveOnCollar2 = false;
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The flags are read when the runnable runs on the UI thread, so the wizard
                    // closes only after both controllers are done. With one controller, the second
                    // flag never becomes true.
                    if(!mWaitingForSaveOnCollar && !mWaitngForSaveOnCollar2) {
                        performAction(WizardPageAction.CLOSE, null);
                    }
                }
            });
        }

        @Override
        public void failedToSave(ConfigFailure aReason) {
            ToastPlus tp = new ToastPlus();
            // The toast text is the failure value's toString().
            tp.makeText(mActivity, aReason.toString(), Toast.LENGTH_SHORT);
            tp.setGravity(Gravity.CENTER, 0, 0 );
            tp.show();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Closes with saveState(), whereas Prev closes with null. Both controllers are
                    // then detached so no further callbacks reach this page.
                    performAction(WizardPageAction.CLOSE, saveState());
                }
            });

            mSharedFenceConfigControllerIntf.setClient(null);
            if(mSharedFenceConfigControllerIntf2 != null) {
                mSharedFenceConfigControllerIntf2.setClient(null);
            }
        }

        @Override
        public void connectionStateChanged(ConnectionState aNewState) {

            // Only a disconnect acts, moving the wizard BACK with the saved state after detaching
            // every controller present.
            if(aNewState == ConnectionState.DISCONNECTED) {
                mSharedFenceConfigControllerIntf.setClient(null);
                if(mSharedFenceConfigControllerIntf2 != null) {
                    mSharedFenceConfigControllerIntf2.setClient(null);
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        performAction(WizardPageAction.BACK, saveState());
                    }
                });
            }
        }

    }
}
