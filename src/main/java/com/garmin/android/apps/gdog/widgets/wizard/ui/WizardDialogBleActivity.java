/*
 * Base for wizard screens shown as a centered portrait dialog whose pages live in a ViewPager and
 * appear only after a Bluetooth-backed service connects. onCreate builds the layout and shows a
 * loading animation instead of the pager. It also creates a BleHelper, and the activity's start,
 * resume, pause, stop, destroy and activity-result callbacks are forwarded to it. When the helper
 * reports serviceConnected, the pager replaces the animation and the wizard is initialized there,
 * because initialization on start is turned off. The wizard base reaches the pager and the two
 * buttons through the getter overrides, and sets the header text and icon through setTitle and
 * setIcon.
 */
package com.garmin.android.apps.gdog.widgets.wizard.ui;

import android.animation.LayoutTransition;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.animations.AnimatedDrawableUtils;
import com.garmin.android.apps.gdog.animations.ProgressAnimation;
import com.garmin.android.apps.gdog.ble.BleHelper;
import com.garmin.android.apps.gdog.ble.BleHelperListener;
import com.garmin.android.deviceinterface.RemoteGdiService;
import com.garmin.android.lib.base.system.Logger;
import com.garmin.android.lib.wizard.ui.WizardActivityBase;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class WizardDialogBleActivity extends WizardActivityBase implements BleHelperListener {
	/**
	 * Intent extra read in onCreate; when true, a tap outside the dialog panel finishes the wizard
	 * as cancelled.
	 */
	public static final String CLOSE_ON_TAP_OUTSIDE_KEY = "close_on_tap_outside";

	private static final String TAG = WizardDialogBleActivity.class.getSimpleName();
	/**
	 * Stays false when the intent has no extras or lacks the key.
	 */
	private boolean mCloseOnTapOutside = false;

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

	protected ImageView mLoading;

	protected ViewPager mPager;
	
	/**
	 * Holds the loading-animation subscription so onDestroy can clear it.
	 */
	private final CompositeSubscription mSubscription = new CompositeSubscription();
	private BleHelper mBleHelper;
	
	@Override
	protected void onCreate(Bundle aSavedInstanceState) {
		super.onCreate(aSavedInstanceState);
		// The helper is created before the content view, so it exists for every later lifecycle
		// callback that forwards to it.
		mBleHelper = new BleHelper(this, this.getApplicationContext());
		mBleHelper.create();

		Window theWindow = getWindow();
		theWindow.setGravity(Gravity.CENTER);
		setContentView(R.layout.wizard_dialog_layout);
		ButterKnife.bind(this);

		Bundle theExtras = getIntent().getExtras();
		if (theExtras != null) {
			mCloseOnTapOutside = theExtras.getBoolean(CLOSE_ON_TAP_OUTSIDE_KEY, false);
		}
		
		LayoutInflater theInflater = getLayoutInflater();
		// Inflated with mMainContent as parent only for layout params, not attached, then added by
		// hand once the page margin is set.
		View theView = theInflater.inflate(R.layout.wizard_pager_layout, mMainContent, false);
		mPager = (ViewPager) theView.findViewById(R.id.wizard_pager);
		mLoading = (ImageView) theView.findViewById(R.id.loading_progress);

		int thePageMargin = getResources().getDimensionPixelSize(R.dimen.wizard_margin);
		mPager.setPageMargin(thePageMargin);
		mMainContent.addView(theView);

		// Hide pager and show animation
		mPager.setVisibility(View.INVISIBLE);
		mLoading.setVisibility(View.VISIBLE);

		// Make the loading animation
		Subscription theSubscribe = AnimatedDrawableUtils.loadAnimatedDrawable(new ProgressAnimation(), this).subscribe(new Action1<AnimationDrawable>() {
			@Override
			public void call(AnimationDrawable aAnimationDrawable) {
				mLoading.setImageDrawable(aAnimationDrawable);
			}
		});

		mSubscription.add(theSubscribe);
		
		// Animate size changes of the dialog panel once the layout is in place
		mPager.post(new Runnable() {
			@Override
			public void run() {
				// CHANGING is not enabled by default in LayoutTransition, so without this line
				// bounds changes inside the panel would jump instead of animating.
				LayoutTransition theLayoutTransition = new LayoutTransition();
				theLayoutTransition.enableTransitionType(LayoutTransition.CHANGING);
				mParentPanel.setLayoutTransition(theLayoutTransition);
			}
		});
		// Runs last, after mPager and the bound buttons are set, so the getters below return views
		// from this point on.
		super.afterCreate(aSavedInstanceState);
	}
	
	@Override
	protected void attachBaseContext(Context aContext) {
		// Wraps the base context with the Calligraphy wrapper before any view is inflated, so
		// inflation goes through it.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(aContext));
	}

	@Override 
	protected void onDestroy() { 
		super.onDestroy();
		mBleHelper.destroy();
		// Clearing unsubscribes the drawable load so its callback no longer touches mLoading, and
		// the drawable is then detached from the view.
		mSubscription.clear();
		mLoading.setImageDrawable(null);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mBleHelper.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mBleHelper.stop();
	}

	@Override
	protected boolean shouldInitializeOnStart() {
		// Initialization waits for serviceConnected, which calls initialize() itself.
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		mBleHelper.resume();
		
		// Any display wider than tall throws here and ends the activity; a square display counts
		// as portrait.
		if (getScreenOrientation() != Configuration.ORIENTATION_PORTRAIT) {
			throw new IllegalStateException("Landscape orientation no supported at this time");
		}

		Display display = getWindowManager().getDefaultDisplay();
		Point theSmallSize = new Point();
		Point theLargestSize = new Point();
		// getCurrentSizeRange reports the smallest and largest width and height across rotations.
		// The window takes the narrowest width and the tallest height, e.g. smallest (1080, 1000)
		// and largest (1900, 1920) give a 1080 by 1920 window.
		display.getCurrentSizeRange(theSmallSize, theLargestSize);
		getWindow().setLayout(theSmallSize.x, theLargestSize.y);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mBleHelper.pause();
	}
	
	@Override
	protected void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
		super.onActivityResult(aRequestCode, aResultCode, aData);
		// Passes the request and result codes on so the helper sees the answer to the enable
		// request started in enableBluetooth; the returned data is not forwarded.
		mBleHelper.activityResult(aRequestCode, aResultCode);

	}

	/**
	 * Returns the screen orientation based on the display
	 * width and height
	 *
	 * @return {@link Configuration#ORIENTATION_PORTRAIT} or {@link Configuration#ORIENTATION_LANDSCAPE}
	 */
	public int getScreenOrientation() {
		Display theDisplay = getWindowManager().getDefaultDisplay();
		Point theSize = new Point();
		int theOrientation;
		
		theDisplay.getSize(theSize);
		// A 1080 by 1920 size gives portrait, 1920 by 1080 gives landscape, and equal sides give
		// portrait.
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
		if (aTitleText != null) {
			// If there is a title, show the TextSwitcher Title Header and update value
			mTitleView.setVisibility(View.VISIBLE);
			TextView theCurrentView = (TextView) mTitleView.getCurrentView();
			// Skips setText when the same text is already shown, since each TextSwitcher.setText
			// swaps to the other child and plays the switch animation.
			if (!aTitleText.equals(theCurrentView.getText())) {
				mTitleView.setText(aTitleText);
			}
		} else {
			// If there isn't a text, then no need to include the title header
			mTitleView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setIcon(Drawable aIcon) {
		if (aIcon != null) {
			// If there is an icon, show the ImageSwitcher icon header and update value
			mIconView.setVisibility(View.VISIBLE);
			ImageView theCurrentView =(ImageView) mIconView.getCurrentView();
			Drawable theDrawable = theCurrentView.getDrawable();
			// Drawable equality compares instances, so only a different Drawable object triggers
			// the ImageSwitcher animation.
			if (!aIcon.equals(theDrawable)) {
				mIconView.setImageDrawable(aIcon);
			}
		} else {
			// If there isn't an icon, then no need to include the icon header
			mIconView.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.dialog_full_panel)
	@SuppressWarnings("unused")
	protected void onOutsideDialogClick(View aView) {
		// Finishes through the wizard base's cancel path only when the intent enabled closing on
		// outside taps; otherwise the tap is ignored.
		if (mCloseOnTapOutside) {
			finishCancelled();
		}
	}

	/**
	 * The click listener makes the panel consume taps on it, so they are not handled as outside
	 * taps.
	 */
	@OnClick(R.id.parentPanel)
	@SuppressWarnings("unused")
	protected void onInsideDialogClick(View aView) {
		// Do nothing
	}

	@Override
	public void handleStatusMessage(Message aMessage) {

	}

	@Override
	public void serviceConnected(RemoteGdiService gdiService) {
		String msg = "SERVICE CONNECTED";
		Logger.e(TAG, msg);
		// The pager becomes visible only here, replacing the loading animation, and initialize()
		// runs on every connection the helper reports.
		mPager.setVisibility(View.VISIBLE);
		mLoading.setVisibility(View.GONE);

		initialize();
	}

	@Override
	public void serviceDisconnected() {

	}

	@Override
	public void enableBluetooth() {
		// Shown when the helper asks for Bluetooth; OK opens the system prompt to turn the adapter
		// on, and no negative button is set.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage("no bluetooth, not localized")
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent enableBtIntent = new Intent(
								BluetoothAdapter.ACTION_REQUEST_ENABLE);
						// This request code comes back through onActivityResult, which hands it to
						// mBleHelper.activityResult.
						startActivityForResult(enableBtIntent, 2);
					}
				}).show();
	}
}
