/*
 * Pairs a key fob with the dog whose id arrives in the launch intent, then lets the user set the
 * fob's stim level from 0 to 10. When the BLE service connects, serviceConnected builds the collar
 * factory and shared controller, fills the instruction text and calls performScan. performScan
 * gets coarse location permission and Bluetooth turned on, then calls startConfiguring with the
 * inner listener. That listener's callbacks lead to the stim-level page or to known-fob,
 * fob-not-found or collar-not-found dialogs. Retry buttons loop back into performScan, and abandon
 * paths clear the shared controller and finish. The controller field stays null until the first
 * service connection, which is why several handlers check it before use.
 */
package com.garmin.android.apps.gdog.fob;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BulletSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garmin.android.apps.gdog.ClientConfigKeyFobControllerIntf;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedConfigKeyFobControllerIntf;
import com.garmin.android.apps.gdog.animations.AnimatedDrawableUtils;
import com.garmin.android.apps.gdog.animations.DogPhoneAnimation;
import com.garmin.android.apps.gdog.ble.BleActivity;
import com.garmin.android.apps.gdog.ble.dialogs.BluetoothDisabledDialog;
import com.garmin.android.apps.gdog.collar.CollarFactory;
import com.garmin.android.apps.gdog.util.ToastPlus;
import com.garmin.android.apps.gdog.widgets.AlertDialogFragment;
import com.garmin.android.deviceinterface.RemoteGdiService;

import java.util.List;
import java.util.Objects;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FobSetupActivity extends BleActivity implements EasyPermissions.PermissionCallbacks {

    private static final String TAG = FobSetupActivity.class.getSimpleName();
    /**
     * Extra key under which createIntent stores the parcelable dog id that onCreate reads back.
     */
    private static final String DOG_ID_KEY = "dog_id";
    /**
     * Request code matched in onActivityResult to recognise the return from the Bluetooth-enable
     * screen.
     */
    private static final int REQUEST_CODE_BLUETOOTH = 1;
    private static final String KNOWN_FOB_FOUND_TAG = "Known fob found";
    public static final String NO_FOB_FOUND_DIALOG_TAG = "No fob found";
    public static final String COLLAR_NOT_FOUND_DIALOG_TAG = "Collar not found Dialog";

    @Bind(R.id.increment_button) Button mIncrementButton;
    @Bind(R.id.decrement_button) Button mDecrementButton;
    @Bind(R.id.keyFobStimLevelSeekBar) SeekBar mKeyFobStimLevelSeekBar;
    @Bind(R.id.stim_level_value) TextView mStimLevelText;
    @Bind(R.id.viewAnimator) ViewAnimator mViewAnimator;
    @Bind(R.id.fob_setup_scanning_page) View mScanningPage;

    /**
     * Set by the first serviceConnected call; another connection while this is set ends setup
     * instead of scanning again.
     */
    private RemoteGdiService mBleService = null;
    private CollarFactory mDeviceFactory;
    private CollarFactory mCollarFactory;
    private DbIdType mDogId;
    private SharedConfigKeyFobControllerIntf mSharedConfigKeyFobControllerIntf;
    /**
     * Holds the animation-loading subscription from the collar-not-found dialog; cleared in
     * onDestroy so its callback no longer reaches the dialog's image view.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();
    /**
     * Set when the user asks to remove the fob; onFobSetupSuccess then finishes the screen instead
     * of showing the stim-level page.
     */
    private boolean mRemovedRequested = false;
    /**
     * Created in serviceConnected and passed to startConfiguring, so it is null until the service
     * connects.
     */
    ClientLookingForKeyFobController mListener;
    /**
     * Request code for the coarse location request, checked in onPermissionsGranted.
     */
    private static final int RC_COARSE_LOCATION_PERM = 123;

    /**
     * Builds the launch intent; the dog id must be non-null because onCreate rejects a missing
     * one.
     */
    public static Intent createIntent(Context aContext, DbIdType aDogId) {
        Intent theFobSetupActivity = new Intent(aContext, FobSetupActivity.class);
        theFobSetupActivity.putExtra(DOG_ID_KEY, aDogId);
        return theFobSetupActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fob_setup);
        ButterKnife.bind(this);

        // Extras are absent when the activity is started without createIntent; mDogId then stays
        // null and the check below throws NullPointerException with the given message.
        Bundle theExtras = getIntent().getExtras();
        if( theExtras != null ) {
            mDogId = theExtras.getParcelable(DOG_ID_KEY);
        }

        Objects.requireNonNull(mDogId, "Could not get dog id");

        // Both buttons step the controller's current level by one; setKeyFobStimLevel ignores
        // values outside 0..10, so increment at 10 or decrement at 0 changes nothing. Example:
        // level 3, increment calls setKeyFobStimLevel(4).
        mIncrementButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (mSharedConfigKeyFobControllerIntf.keyFobStimLevel() != null) {
                    setKeyFobStimLevel(mSharedConfigKeyFobControllerIntf.keyFobStimLevel() + 1);
                }
            }
        });

        mDecrementButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (mSharedConfigKeyFobControllerIntf.keyFobStimLevel() != null) {
                    setKeyFobStimLevel(mSharedConfigKeyFobControllerIntf.keyFobStimLevel() - 1);
                }
            }
        });

        mKeyFobStimLevelSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Fires on every progress change, including setProgress calls from code, so it only
            // updates the label; the level reaches the fob only when a drag ends.
            @Override
            public void onProgressChanged(SeekBar aSeekBar, int aIntProgress, boolean aIsFromUser) {
                byte theStimLevel = (byte) (aSeekBar.getProgress() + 0);
                setKeyFobStimLevelText(theStimLevel);
            }

            @Override
            public void onStartTrackingTouch(SeekBar aSeekBar) {
            }

            // Sending on release gives one write per drag: dragging from 2 to 7 sends only 7.
            @Override
            public void onStopTrackingTouch(SeekBar aSeekBar) {
                if (mSharedConfigKeyFobControllerIntf != null) {
                    setKeyFobStimLevel((byte) aSeekBar.getProgress() + 0);
                }
            }

        });

    }

    @Override
    protected void attachBaseContext(Context aContext) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(aContext));
    }

    @Override
    public void onResume() {
        super.onResume();
        setupAnimations();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Clearing the subscriptions before the superclass teardown stops pending animation loads
        // from touching views afterwards.
        mSubscription.clear();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        super.onActivityResult(aRequestCode, aResultCode, aData);
        // A declined Bluetooth request ends setup, since scanning cannot proceed with Bluetooth
        // off.
        if (aRequestCode == REQUEST_CODE_BLUETOOTH) {
            if (aResultCode == RESULT_OK) {
                // Perform the scan
                performScan();
            } else {
                // Bluetooth was not enabled
                performSkip();
            }
        }
    }

    @Override
    public void serviceConnected(RemoteGdiService aBleService) {
        if( mBleService == null ) {
            mBleService = aBleService;
            mCollarFactory =
                    CollarFactory.getCollarFactory(getApplicationContext(), mBleService);
            mSharedConfigKeyFobControllerIntf = SharedConfigKeyFobControllerIntf.create(mDogId, mCollarFactory);

            TextView thePairInfo = (TextView) findViewById(R.id.fob_pair_info_text);
            TextView theTrainingInfo = (TextView) findViewById(R.id.fob_training_text);

            thePairInfo.setText(getString(R.string.fob_pair_instructions,
                    mSharedConfigKeyFobControllerIntf.dogName(),
                    mSharedConfigKeyFobControllerIntf.productName()));

            theTrainingInfo.setText(getString(R.string.fob_train_dog,
                    mSharedConfigKeyFobControllerIntf.dogName()));

            mListener = new ClientLookingForKeyFobController();
            performScan();
        } else {
            // A further connection while one is already held ends the screen.
            performSkip();
        }
    }

    @Override
    public void serviceDisconnected() {
        // Losing the service ends setup, and the field is reset so the old service is no longer
        // referenced.
        mBleService = null;
        performSkip();
    }

    @OnClick(R.id.fob_pair_cancel_button)
    /* package */ void handleCancelClicked(View aView) {
        if (mSharedConfigKeyFobControllerIntf != null) {
            mSharedConfigKeyFobControllerIntf.cancel();
        }
        SharedConfigKeyFobControllerIntf.clearController();
        performSkip();
    }

    @OnClick(R.id.stim_remove_btn)
    /* package */ void handleRemoveClicked(View aView) {
        // Removal reuses the configuring flow; the flag makes the later success callback close the
        // screen rather than open the stim-level page.
        mSharedConfigKeyFobControllerIntf.startConfiguring(mListener);
        mRemovedRequested = true;
    }

    @OnClick(R.id.fob_pair_done_button)
    /* package */ void handleDoneClicked(View aView) {
        if (mSharedConfigKeyFobControllerIntf != null) {
            mSharedConfigKeyFobControllerIntf.cancel();
        }
        SharedConfigKeyFobControllerIntf.clearController();
        finish();
    }

    @OnClick(R.id.fob_pair_learn_more_button)
    /* package */ void onLearnMoreClicked(View aView) {
        Intent theIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://shop.example/item.html"));

        startActivity(theIntent);
    }

    /**
     * Routes each controller outcome to a screen change. When the collar cannot be reached or the
     * connection drops, it also cancels and clears the controller after showing the
     * collar-not-found dialog.
     */
    private class ClientLookingForKeyFobController extends ClientConfigKeyFobControllerIntf {
        @Override
        public void keyFobConfigSucceeded() {
            onFobSetupSuccess();
        }

        @Override
        public void foundKnownKeyFob(int aSerialNumber, String aDisplayableSerialNumber) {
            onKnownFobFound();

        }

        /**
         * A fob that is not provisioned causes no screen change.
         */
        public void noKeyFobIsProvisioned() {
        }

        @Override
        public void failedToFindKeyFob() {
            onFobNotFound();
        }

        @Override
        public void unableToConnect() {
            onCollarNotFound();
            if (mSharedConfigKeyFobControllerIntf != null) {
                mSharedConfigKeyFobControllerIntf.cancel();
            }
            SharedConfigKeyFobControllerIntf.clearController();
        }

        @Override
        public void lostConnection() {
            onCollarNotFound();
            if (mSharedConfigKeyFobControllerIntf != null) {
                mSharedConfigKeyFobControllerIntf.cancel();
            }
            SharedConfigKeyFobControllerIntf.clearController();
        }

        @Override
        public void failedToSetKeyFobStimLevel() {
            // runOnUiThread moves the toast onto the main thread, so this callback can be invoked
            // from any thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastPlus tp = new ToastPlus();
                    tp.makeText(getApplicationContext(), getString(R.string.failed_to_set_stim_level),
                            Toast.LENGTH_SHORT);
                    tp.setGravity(Gravity.CENTER, 0, 0);
                    tp.show();
                }
            });
        }
    }

    /**
     * The dialog's buttons and tips are wired only in the view-ready callback, because
     * setupFobNotFoundDialog needs getContentView to find the tips text.
     */
    private void onFobNotFound() {

        final AlertDialogFragment theFrag = new AlertDialogFragment.Builder(this)
                .setNegativeButton(R.string.Common_cancel, null)
                .setPositiveButton(getString(R.string.try_again), null)
                .setTitle(getString(R.string.no_fob_found))
                .setView(R.layout.tag_not_found_layout)
                .create();

        theFrag.setViewReadyListener(new AlertDialogFragment.ViewReadyListener() {
            @Override
            public void viewReady(View aView) {
                setupFobNotFoundDialog(theFrag);
            }
        });
        theFrag.show(this.getSupportFragmentManager(), "No fob found");
    }

    /**
     * Built like the fob-not-found dialog but with its own layout, with setup deferred to the
     * view-ready callback for the same reason.
     */
    private void onCollarNotFound() {

        final AlertDialogFragment theFrag = new AlertDialogFragment.Builder(this)
                .setNegativeButton(R.string.Common_cancel, null)
                .setPositiveButton(getString(R.string.try_again), null)
                .setTitle(getString(R.string.device_not_found, "Delta Smart"))
                .setView(R.layout.fob_collar_not_found_layout)
                .create();

        theFrag.setViewReadyListener(new AlertDialogFragment.ViewReadyListener() {
            @Override
            public void viewReady(View aView) {
                setupCollarNotFoundDialog(theFrag);
            }
        });
        theFrag.show(this.getSupportFragmentManager(), COLLAR_NOT_FOUND_DIALOG_TAG);

    }

    private void onFobSetupSuccess() {
        // Without a removal request, shows the next animator page with the seek bar range set to
        // 0..10 and the current level. Example: level 4 shows "4" with progress 4. After a removal
        // request, success stops and clears the controller and finishes.
        if (!mRemovedRequested) {
            // View changes run through runOnUiThread because Android only allows them on the main
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mViewAnimator.showNext();
                    mKeyFobStimLevelSeekBar.setMax(10);
                    if (mSharedConfigKeyFobControllerIntf.keyFobStimLevel() != null) {
                        int theKeyFobStimLevel = mSharedConfigKeyFobControllerIntf.keyFobStimLevel().intValue();
                        setKeyFobStimLevelText(theKeyFobStimLevel);
                        mKeyFobStimLevelSeekBar.setProgress(theKeyFobStimLevel + 0);
                    }
                }
            });
        } else {
            if (mSharedConfigKeyFobControllerIntf != null) {
                mSharedConfigKeyFobControllerIntf.cancel();
            }
            SharedConfigKeyFobControllerIntf.clearController();
            finish();
        }
    }

    private void setKeyFobStimLevel(int aStimLevel) {
        // Only levels 0 to 10, matching the seek bar max, are applied. The bar moves, the byte
        // goes to the controller, and the label is refreshed from the level the controller reports
        // rather than the requested one. Example: 11 is dropped, while 5 moves the bar to 5 and
        // sends 5.
        if((aStimLevel >= 0) && (aStimLevel <= 10) ) {
            mKeyFobStimLevelSeekBar.setProgress(aStimLevel + 0);
            mSharedConfigKeyFobControllerIntf.setKeyFobStimLevel((byte) aStimLevel);
            if(mSharedConfigKeyFobControllerIntf.keyFobStimLevel() != null) {
                setKeyFobStimLevelText(mSharedConfigKeyFobControllerIntf.keyFobStimLevel().intValue());
            }
        }
    }

    private void setKeyFobStimLevelText(int aStimLevel) {
        // Level 0 shows the "off" string; any positive level shows its number.
        if (aStimLevel > 0) {
            mStimLevelText.setText(String.valueOf(aStimLevel));
        } else {
            mStimLevelText.setText(getString(R.string.off));
        }
    }

    private void onKnownFobFound() {
        final AlertDialogFragment theFrag = new AlertDialogFragment.Builder(this)
                .setNegativeButton(R.string.Common_cancel, null)
                .setPositiveButton(getString(R.string.try_again), null)
                .setTitle(getString(R.string.known_fob_found))
                .setView(R.layout.known_fob_found_layout)
                .create();

        theFrag.setViewReadyListener(new AlertDialogFragment.ViewReadyListener() {
            @Override
            public void viewReady(View aView) {
                setupKnownFobFoundDialog(theFrag);
            }
        }
        );
        theFrag.show(this.getSupportFragmentManager(), KNOWN_FOB_FOUND_TAG);
    }

    /**
     * Retry dismisses the dialog and scans again, and cancel ends setup. The tips text is two
     * bullet-indented paragraphs joined by a newline, the second one naming the product.
     */
    private void setupFobNotFoundDialog(final AlertDialogFragment aFobNotFoundDialog) {
        aFobNotFoundDialog.setPositiveBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                aFobNotFoundDialog.dismiss();
                performScan();
            }
        });

        aFobNotFoundDialog.setNegativeBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                performSkip();
            }
        });

        TextView theTipsText = ButterKnife.findById(aFobNotFoundDialog.getContentView(), R.id.tips_list);


        CharSequence theTip1 = getText(R.string.fob_tip_1);
        SpannableString theString1 = new SpannableString(theTip1);
        // BulletSpan(15) draws a bullet with a 15-pixel gap before the text, over the whole tip.
        theString1.setSpan(new BulletSpan(15), 0, theTip1.length(), 0);

        CharSequence theTip2 = getString(R.string.fob_tip_2, mSharedConfigKeyFobControllerIntf.productName());
        SpannableString theString2 = new SpannableString(theTip2);
        theString2.setSpan(new BulletSpan(15), 0, theTip2.length(), 0);

        theTipsText.setText(TextUtils.concat(theString1,"\n",theString2));
    }

    /**
     * Uses the same retry and cancel wiring as the fob-not-found dialog. A static first frame
     * shows at once and is replaced by the dog-and-phone animation when it finishes loading.
     */
    private void setupCollarNotFoundDialog(final AlertDialogFragment aCollarNotFoundDialog) {

        aCollarNotFoundDialog.setPositiveBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                aCollarNotFoundDialog.dismiss();
                performScan();
            }
        });

        aCollarNotFoundDialog.setNegativeBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                performSkip();
            }
        });

        View theView = aCollarNotFoundDialog.getContentView();
        TextView theInfoText = ButterKnife.findById(theView, R.id.collar_not_found_text);
        final ImageView theImage = ButterKnife.findById(theView, R.id.dog_phone_image);
        theImage.setImageResource(R.drawable.anim_welcome_1);

        final DogPhoneAnimation theDogPhoneAnimation = new DogPhoneAnimation();
        Subscription theSubscribe = AnimatedDrawableUtils
                .loadAnimatedDrawable(theDogPhoneAnimation, this)
                .subscribe(new Action1<AnimationDrawable>(){
                    @Override public void call(AnimationDrawable aAnimationDrawable) {
                        theImage.setImageDrawable(aAnimationDrawable);
                    }
                });

        // Tracking the subscription lets onDestroy cancel a load that would otherwise complete
        // after the activity is gone.
        mSubscription.add(theSubscribe);

        theInfoText.setText(getString(R.string.device_not_found_troubleshoot, mSharedConfigKeyFobControllerIntf.productName()));
    }

    /**
     * Retry dismisses the dialog and rescans; cancel ends setup.
     */
    private void setupKnownFobFoundDialog(final AlertDialogFragment aKnownFobFoundDialog) {
        aKnownFobFoundDialog.setPositiveBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                aKnownFobFoundDialog.dismiss();
                performScan();
            }
        });

        aKnownFobFoundDialog.setNegativeBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                performSkip();
            }
        });

        View theView = aKnownFobFoundDialog.getContentView();
        TextView theSerialNumberText = ButterKnife.findById(theView, R.id.fob_serial_number);
        TextView theAlreadyAssignedText = ButterKnife.findById(theView, R.id.fob_already_assigned_text);

    }

    private void setupAnimations() {
    }

    /**
     * If coarse location permission is missing, a request is made and its answer returns through
     * onPermissionsGranted or onPermissionsDenied. If Bluetooth is off, the enable screen opens
     * and its answer returns through onActivityResult. Only when both conditions hold, and the
     * controller exists, does configuring start.
     */
    private void performScan() {

        if(EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            BluetoothAdapter theDefaultAdapter = BluetoothAdapter.getDefaultAdapter();

            if (!theDefaultAdapter.isEnabled()) {
                Intent theIntent = BluetoothDisabledDialog.createIntent(this,
                        getString(R.string.bluetooth_enable_info_collar));
                ActivityCompat.startActivityForResult(this, theIntent, REQUEST_CODE_BLUETOOTH, null);
            } else {
                // perform scan
                if (mSharedConfigKeyFobControllerIntf != null) {
                    mSharedConfigKeyFobControllerIntf.startConfiguring(mListener);
                }
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.allow_permission), RC_COARSE_LOCATION_PERM, Manifest.permission.ACCESS_COARSE_LOCATION);
        }


    }

    /**
     * Cancel, a declined Bluetooth request, denied permission, dialog cancels and service loss all
     * end here: the shared controller is cleared before the activity finishes.
     */
    private void performSkip() {
        SharedConfigKeyFobControllerIntf.clearController();
        this.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The request code and permission are re-checked, so only a granted coarse location
        // request restarts the scan.
        if (requestCode == RC_COARSE_LOCATION_PERM && EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            performScan();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial shows a centred toast and ends setup, since scanning needs the permission.
        ToastPlus tp = new ToastPlus();
        tp.makeText(this, getString(R.string.allow_permission_denial), Toast.LENGTH_SHORT);
        tp.setGravity(Gravity.CENTER, 0, 0);
        tp.show();
        performSkip();
    }
}
