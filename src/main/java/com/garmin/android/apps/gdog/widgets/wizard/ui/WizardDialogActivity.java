/*
 * Shows a wizard as a centered dialog window whose title and icon sit in switchers that animate
 * changes. onCreate reads from the launching intent whether a tap outside cancels the wizard, and
 * inflates the pager into the dialog's content panel. onResume sizes the window and rejects
 * landscape, and the getters hand the pager and buttons to the wizard base.
 */
package com.garmin.android.apps.gdog.widgets.wizard.ui;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.hacks.LeakFreeSupportSharedElementCallback;
import com.garmin.android.apps.gdog.util.tips.ToolTipsManager;
import com.garmin.android.apps.gdog.widgets.ToolTipActivity;
import com.garmin.android.lib.wizard.ui.WizardActivityBase;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * A dialog version of the wizard activity.
 *
 * Positive button advances forward and negative button move backwards.
 * Pressing outside the dialog finishes the wizard activity when close on tap outside is enabled.
 *
 */
public abstract class WizardDialogActivity extends WizardActivityBase implements ToolTipActivity {
    /**
     * This is the intent extra key: a true boolean under it lets a tap on the outer panel cancel
     * the wizard, and missing extras or a missing key leave it false.
     */
    public static final String CLOSE_ON_TAP_OUTSIDE_KEY = "close_on_tap_outside";

    private static final String TAG = WizardDialogActivity.class.getSimpleName();

    private final ToolTipsManager mTipsManager = new ToolTipsManager();

    private boolean mCloseOnTapOutside = false;

    /**
     * The pager is not annotation-bound because it lives in a separately inflated layout; it is
     * assigned in onCreate.
     */
    protected ViewPager mPager;

    @Bind(R.id.alertTitle)
    TextSwitcher mTitleView;

    @Bind(R.id.icon)
    ImageSwitcher mIconView;

    @Bind(R.id.positive_btn)
    Button mPositiveBtn;

    @Bind(R.id.negative_btn)
    Button mNegativeBtn;

    @Bind(R.id.main_content)
    ViewGroup mMainContent;

    @Bind(R.id.parentPanel)
    ViewGroup mParentPanel;

    @Override
    protected void onCreate(Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);
        ActivityCompat.setEnterSharedElementCallback(this, new LeakFreeSupportSharedElementCallback());
        ActivityCompat.setExitSharedElementCallback(this, new LeakFreeSupportSharedElementCallback());
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.wizard_dialog_layout);
        ButterKnife.bind(this);
        Bundle theExtras = getIntent().getExtras();
        if (theExtras != null) {
            mCloseOnTapOutside = theExtras.getBoolean(CLOSE_ON_TAP_OUTSIDE_KEY, false);
        }
        // Add the pager view into the content panel.
        final LayoutInflater theInflater = getLayoutInflater();
        // The layout is inflated with mMainContent as the parent for layout parameters but without
        // attaching, so it is added explicitly once the page margin is set.
        View theView = theInflater.inflate(R.layout.wizard_pager_layout, mMainContent, false);
        mPager = (ViewPager) theView.findViewById(R.id.wizard_pager);
        int thePageMargin = getResources().getDimensionPixelSize(R.dimen.wizard_margin);
        mPager.setPageMargin(thePageMargin);
        mMainContent.addView(theView);
        // The layout transition is installed from a runnable posted to the pager, so it applies
        // only after the current main-thread work, including the rest of onCreate, finishes. The
        // CHANGING type also animates size changes inside the panel.
        mPager.post(new Runnable() {
            @Override
            public void run() {
                LayoutTransition theLayoutTransition = new LayoutTransition();
                theLayoutTransition.enableTransitionType(LayoutTransition.CHANGING);
                mParentPanel.setLayoutTransition(theLayoutTransition);
            }
        });
        // afterCreate runs after the pager is assigned and the buttons are bound, so the getters
        // return views.
        super.afterCreate(aSavedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context aContext) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(aContext));
    }

    @Override
    public ToolTipsManager getToolTipsManager() {
        return mTipsManager;
    }

    @Override
    public void onResume() {
        super.onResume();
        int orientation = getScreenOrientation();
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            // A display wider than it is tall makes onResume throw an IllegalStateException.
            throw new IllegalStateException("Landscape orientation no supported at this time");
        } else {
            Display display = getWindowManager().getDefaultDisplay();
            Point theSmallSize = new Point();
            Point theLargestSize = new Point();
            // The window gets the smallest width by the largest height across rotations. For
            // example, ranges of 1080x1000 and 1920x1840 give a window 1080 wide and 1840 tall.
            display.getCurrentSizeRange(theSmallSize, theLargestSize);
            getWindow().setLayout(theSmallSize.x, theLargestSize.y);
        }
    }

    public int getScreenOrientation() {
        Display theDisplay = getWindowManager().getDefaultDisplay();
        Point theSize = new Point();
        theDisplay.getSize(theSize);
        int theOrientation;
        // Equal width and height count as portrait, so a 1200 by 1200 display reports
        // ORIENTATION_PORTRAIT.
        if (theSize.x <= theSize.y) {
            theOrientation = Configuration.ORIENTATION_PORTRAIT;
        } else {
            theOrientation = Configuration.ORIENTATION_LANDSCAPE;
        }
        return theOrientation;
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
        // A null title hides the switcher. Otherwise setText is called only when the text differs,
        // since each TextSwitcher.setText animates to its next child even for identical text.
        if (aTitleText != null) {
            mTitleView.setVisibility(View.VISIBLE);
            TextView theCurrentView = (TextView) mTitleView.getCurrentView();
            if (!aTitleText.equals(theCurrentView.getText())) {
                mTitleView.setText(aTitleText);
            }
        } else {
            mTitleView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setIcon(Drawable aIcon) {
        if (aIcon != null) {
            mIconView.setVisibility(View.VISIBLE);
            ImageView theCurrentView = (ImageView) mIconView.getCurrentView();
            Drawable theDrawable = theCurrentView.getDrawable();
            // The new drawable is compared with equals against the one shown, so passing the same
            // object again leaves the switcher still.
            if (!aIcon.equals(theDrawable)) {
                mIconView.setImageDrawable(aIcon);
            }
        } else {
            mIconView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.dialog_full_panel)
    protected void onOutsideDialogClick(View aView) {
        // The outer panel cancels the wizard only when the intent enabled it; otherwise the tap
        // does nothing.
        if (mCloseOnTapOutside) {
            finishCancelled();
        }
    }

    /**
     * The empty handler exists so the panel is clickable and takes taps on itself instead of
     * passing them on.
     */
    @OnClick(R.id.parentPanel)
    protected void onInsideDialogClick(View aView) {

    }
}
