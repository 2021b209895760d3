/*
 * Holds the number of bark events allowed for the custom barking-amount choice, starting from the
 * custom count in the original settings. The count is a byte saved under NUMBER_OF_BARKS_KEY,
 * which BarkingConfigWizardRoot reads only when this page is on the active path. setBarkingAmount
 * changes the field alone and sends no wizard notification.
 */
package com.garmin.android.apps.gdog.dashboard.training.barkConfigWizard.model;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.garmin.android.apps.gdog.BarkLimitingListInfo;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.dashboard.training.barkConfigWizard.ui.CustomBarkingAmountWizardFragment;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;

/**
 * A page for choosing the number of bark events allowed.
 */
public class CustomBarkingAmountPage extends WizardPageBase {
    
    /**
     * Package-visible so that collectResult in the wizard root can read the saved count.
     */
    static final String NUMBER_OF_BARKS_KEY = "number of barks";

    /**
     * The constructor replaces the 5 with the original custom count.
     */
    private byte mBarkingAmount = 5;
    private final BarkLimitingListInfo mOriginalData;
    
    public CustomBarkingAmountPage(final FragmentActivity aContext,
            final WizardCallbacks aCallbacks, final String aKey,
            final BarkLimitingListInfo aBarkLimitingInfo) {
        super(aContext, aCallbacks, aKey);
        
        mOriginalData = aBarkLimitingInfo;
        mBarkingAmount = mOriginalData.getCustomBarksAllowed();
    }
    
    @Override
    public Fragment createFragment() {
        return CustomBarkingAmountWizardFragment.newInstance(getKey());
    }

    @Override public Bundle saveState() {
        final Bundle theBundle = new Bundle();
        theBundle.putByte(NUMBER_OF_BARKS_KEY, mBarkingAmount);
        return theBundle;
    }

    @Override public void restoreState(final Bundle aBundle) {
        // A missing key restores 0 here, whereas collectResult falls back to the original count.
        mBarkingAmount = aBundle.getByte(NUMBER_OF_BARKS_KEY, (byte)0);
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.bark_custom_allowance);
    }

    @Override
    public Drawable getIcon() {
        // The drawable is fetched again on each call rather than cached, unlike on the amount and
        // corrective-action pages.
        return ContextCompat.getDrawable(getContext(), R.drawable.vd_train_tab_barks);
    }

    public void setBarkingAmount(final byte aBarkingAmount) {
        mBarkingAmount = aBarkingAmount;
    }

    public byte getBarkingAmount() {
        return mBarkingAmount;
    }
}
