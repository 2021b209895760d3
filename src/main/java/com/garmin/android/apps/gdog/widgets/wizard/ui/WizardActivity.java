/*
 * Hosts a wizard in a full-screen activity with a toolbar. The layout's pager and next/back
 * buttons reach the wizard base through the getters, and page titles and icons go to the support
 * action bar. The Up arrow cancels the wizard, and after each page data change the button bar
 * collapses when neither button is shown.
 */
package com.garmin.android.apps.gdog.widgets.wizard.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.ButtonBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.hacks.LeakFreeSupportSharedElementCallback;
import com.garmin.android.lib.wizard.ui.WizardActivityBase;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class WizardActivity extends WizardActivityBase {
    private static final String TAG = WizardActivity.class.getSimpleName();

    @Bind(R.id.wizard_pager)
    ViewPager mPager;

    @Bind(R.id.positive_btn)
    Button mPositiveBtn;

    @Bind(R.id.negative_btn)
    Button mNegativeBtn;

    @Bind(R.id.buttonPanel)
    ButtonBarLayout mButtonBar;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);
        ActivityCompat.setEnterSharedElementCallback(this, new LeakFreeSupportSharedElementCallback());
        ActivityCompat.setExitSharedElementCallback(this, new LeakFreeSupportSharedElementCallback());
        getWindow().setGravity(Gravity.CENTER);
        // setContentView must come before ButterKnife.bind, because binding fails for any id that
        // is not in the inflated layout. The toolbar must be installed before getSupportActionBar
        // can return it.
        setContentView(R.layout.wizard_activity_layout);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        ActionBar theSupportActionBar = getSupportActionBar();
        if (theSupportActionBar != null) {
            theSupportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        // afterCreate runs last, once the pager and buttons that the getters below return have
        // been bound.
        super.afterCreate(aSavedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context aContext) {
        // Wrapping the base context with Calligraphy lets its custom fonts apply to the views
        // inflated in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(aContext));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean theResult;
        switch (item.getItemId()) {
            // The toolbar's Up arrow cancels the whole wizard instead of stepping back a page;
            // other items go to the superclass.
            case android.R.id.home:
                finishCancelled();
                theResult = true;
                break;
            default:
                theResult = super.onOptionsItemSelected(item);
        }
        return theResult;
    }

    @Override
    protected ViewPager getViewPager() {
        return mPager;
    }

    @Override
    protected Button getNextButton() {
        return mPositiveBtn;
    }

    @Override
    protected Button getPrevButton() {
        return mNegativeBtn;
    }

    @Override
    protected void setTitle(String aTitleText) {
        ActionBar theActionBar = getSupportActionBar();
        if (theActionBar != null) {
            theActionBar.setTitle(aTitleText);
        }
    }

    @Override
    protected void setIcon(Drawable aIcon) {
        // Should icon be part of wizard or activity?
        ActionBar theActionBar = getSupportActionBar();
        if (theActionBar != null) {
            theActionBar.setIcon(aIcon);
        }
    }

    @Override
    public void onPageDataChanged() {
        super.onPageDataChanged();
        // INVISIBLE and GONE both count as hidden, so the bar leaves the layout only when neither
        // button is VISIBLE.
        if (mPositiveBtn.getVisibility() == View.VISIBLE || mNegativeBtn.getVisibility() == View.VISIBLE) {
            mButtonBar.setVisibility(View.VISIBLE);
        } else {
            mButtonBar.setVisibility(View.GONE);
        }
    }
}
