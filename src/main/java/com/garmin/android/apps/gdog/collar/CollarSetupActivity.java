/*
 * Pairs a Bluetooth collar with an already saved dog, using a ViewAnimator whose pages move
 * forward one at a time with showNext. onCreate reads the dog id and an optional collar type, and
 * without a type it leaves the choice to AlertDialogAddCollar. Once BleActivity reports the
 * service through serviceConnected, the scan and found controllers are built and performScan
 * checks location permission and Bluetooth; its detours come back through onPermissionsGranted and
 * onActivityResult. CollarScanListener then fills the found page or raises a dialog, and
 * handleSaveClicked asks the found controller to create the collar. The final page appears only
 * after both collarSetupSuccess and the capabilities broadcast have arrived, in either order,
 * while skips, a denied permission, a missing adapter and a lost service all leave for
 * MainActivity through performSkip.
 */
package com.garmin.android.apps.gdog.collar;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garmin.android.apps.gdog.ActivityStatsUtilitesIntf;
import com.garmin.android.apps.gdog.ClientCollarScanControllerIntf;
import com.garmin.android.apps.gdog.ClientCollarSetupControllerIntf;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.DogType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedCollarFoundControllerIntf;
import com.garmin.android.apps.gdog.SharedCollarScanControllerIntf;
import com.garmin.android.apps.gdog.animations.AnimatedDrawableUtils;
import com.garmin.android.apps.gdog.animations.DogPhoneAnimation;
import com.garmin.android.apps.gdog.animations.RunningDogAnimation;
import com.garmin.android.apps.gdog.ble.BleActivity;
import com.garmin.android.apps.gdog.ble.dialogs.BluetoothDisabledDialog;
import com.garmin.android.apps.gdog.main.MainActivity;
import com.garmin.android.apps.gdog.util.ActivityCompatUtils;
import com.garmin.android.apps.gdog.util.ClickSpan;
import com.garmin.android.apps.gdog.util.ToastPlus;
import com.garmin.android.apps.gdog.util.ViewUtils;
import com.garmin.android.apps.gdog.widgets.AlertDialogFragment;
import com.garmin.android.apps.gdog.widgets.dialogs.AlertDialogAddCollar;
import com.garmin.android.deviceinterface.RemoteGdiService;

import java.util.List;
import java.util.Objects;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CollarSetupActivity extends BleActivity implements EasyPermissions.PermissionCallbacks
{
    /**
     * Dialog tags are used both when a dialog is shown and by setupDialogs to find the restored
     * instance after the activity is recreated. Changing a tag string in only one of those places
     * would leave a restored dialog without its listeners.
     */
    public static final String COLLAR_NOT_FOUND_DIALOG_TAG = "Collar not found Dialog";
    public static final String WRONG_COLLAR_DIALOG_TAG = "Wrong collar Dialog";
    private static final String COLLAR_SETUP_FAILED_DIALOG_TAG = "Collar setup failed Dialog";
    private static final String TAG = CollarSetupActivity.class.getSimpleName();
    /**
     * Request code for the enable-Bluetooth screen started in performScan; onActivityResult acts
     * on this code alone.
     */
    private static final int REQUEST_CODE_BLUETOOTH = 1;
    /**
     * Request code for the coarse location request. onPermissionsGranted scans only for this code,
     * while onPermissionsDenied ignores the code and always skips.
     */
    private static final int RC_COARSE_LOCATION_PERM = 123;

    /**
     * Intent extra keys written by the createIntent overloads and read back in onCreate.
     */
    private static final String DOG_ID_KEY = "dog_id";
    private static final String COLLAR_TYPE_KEY = "collar_type";
    /**
     * Local broadcast action that marks the capabilities update; mMessageReceiver listens for it
     * from onCreate until onDestroy.
     */
    public static final String CAPABILITES_DATABASE_UPDATED = "com.garmin.canine_capabilities_updated";
    /**
     * SharedPreferences file written by handleSaveClicked, mapping a collar's Bluetooth id, turned
     * into a String, to the dog's name.
     */
    public static final String COLLAR_ID_DOG_NAME_PREF = "collar_id_dog_name_pref";
    private CollarFactory mDeviceFactory;
    /**
     * Set by the first serviceConnected and cleared by serviceDisconnected. While it is non-null,
     * any further serviceConnected call is taken as a cue to leave through performSkip.
     */
    private RemoteGdiService mBleService = null;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.viewAnimator)
    ViewAnimator mViewAnimator;

    @Bind(R.id.collar_setup_scanning_page)
    View mScanningPage;

    @Bind(R.id.scanning_title)
    TextView mScanningTitle;
    @Bind(R.id.scanning_info)
    TextView mScanningInfo;
    @Bind(R.id.scanning_image)
    ImageView mScanningImage;

    @Bind(R.id.found_image)
    ImageView mFoundImage;
    @Bind(R.id.collar_title)
    TextView mCollarTitle;
    @Bind(R.id.found_title)
    TextView mCollarFoundTitle;
    @Bind(R.id.found_save)
    Button mFoundSaveButton;
    @Bind(R.id.found_skip)
    Button mFoundSkipButton;
    @Bind(R.id.found_sub_text)
    TextView mFoundSubText;
    @Bind(R.id.reassign_question)
    TextView mReassignQuestion;

    @Bind(R.id.setting_up_image)
    ImageView mSettingUpImage;
    @Bind(R.id.setting_up_title)
    TextView mSettingUpTitle;

    @Bind(R.id.wrong_collar_text)
    TextView mWrongCollarText;

    @Bind(R.id.done_text)
    TextView mDoneText;

    /**
     * Collects the animation loads started by setupAnimations and the dialog setup methods.
     * onPause clears it and onResume starts the loads again.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();

    /**
     * Bluetooth id of the last matching collar reported by CollarScanListener. handleSaveClicked
     * uses it for both the preference key and createCollarForDog, and it stays null until a collar
     * has been found.
     */
    private byte[] mBluetoothId;
    private SharedCollarScanControllerIntf mCollarScanController;
    private CollarScanListener mCollarScanListener;
    private SharedCollarFoundControllerIntf mCollarFoundController;
    private DbIdType mDogId;
    private CollarType mCollarType;
    /**
     * Product number a scanned collar must report to count as a match. onCreate sets it only when
     * a collar type extra is present.
     */
    private Integer mProductNumber;
    /**
     * These two flags are the halves of the completion handshake: success from the found
     * controller, and the capabilities broadcast. Whichever signal arrives second finds both flags
     * true, advances the page and resets both.
     */
    private Boolean mCollarSetupSuccessCalled = false;
    private Boolean mCollarCapabilitesRecieved = false;

    /**
     * Collar kinds the screen supports, passed as a Serializable extra. onCreate maps each kind to
     * a product number, and BARKLIMITER_2 and BARKLIMITER_2VT share 2890, so code that picks texts
     * checks the type rather than the number.
     */
    public enum CollarType
    {
        DELTA_SMART,
        BARKLIMITER_2,
        BARKLIMITER_2VT,
        DELTA_INBOUNDS,
    }


    /**
     * The same two-flag check appears in collarSetupSuccess, so the order of the two signals does
     * not matter. If success came first, its flag is already true and this call advances; if this
     * broadcast came first, collarSetupSuccess advances later.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        // Capabilities are updated; advance once the collar setup has also succeeded
        mCollarCapabilitesRecieved = true;
        if(mCollarSetupSuccessCalled && mCollarCapabilitesRecieved)
            {
                runOnUiThread(new Runnable()
                {
                    public void run()
                {
                        // Both flags are reset right after the single showNext, so a repeat of one
                        // signal alone cannot advance another page.
                        mViewAnimator.showNext();
                        mCollarCapabilitesRecieved = false;
                        mCollarSetupSuccessCalled = false;
                    }});
                }
            }
    };

    /**
     * Without a collar type, onCreate sets no product number and serviceConnected does not start a
     * scan; the user is asked to pick a type instead.
     */
    public static Intent createIntent(Context aContext, DbIdType aDogId)
    {
        Intent theCollarSetupIntent = new Intent(aContext, CollarSetupActivity.class);
        theCollarSetupIntent.putExtra(DOG_ID_KEY, aDogId);
        return theCollarSetupIntent;
    }

    /**
     * With a type given, onCreate derives the product number and serviceConnected starts scanning
     * straight away.
     */
    public static Intent createIntent(Context aContext, DbIdType aDogId, CollarType aCollarType)
    {
        Intent theCollarSetupIntent = new Intent(aContext, CollarSetupActivity.class);
        theCollarSetupIntent.putExtra(DOG_ID_KEY, aDogId);
        theCollarSetupIntent.putExtra(COLLAR_TYPE_KEY, aCollarType);
        return theCollarSetupIntent;
    }

    /**
     * On the first connection, builds the collar factory and both controllers from the service.
     * The scan controller is wired to the mCollarScanListener made in onCreate, and the found
     * controller to an inline listener for the setup result.
     */
    @Override
    public void serviceConnected(RemoteGdiService aBleService)
    {
        if (mBleService == null)
        {
            mBleService = aBleService;
            mDeviceFactory = CollarFactory.getCollarFactory(getApplicationContext(), mBleService);
            mCollarScanController = SharedCollarScanControllerIntf.create(mCollarScanListener, mDeviceFactory);
            mCollarFoundController = SharedCollarFoundControllerIntf.create(mDeviceFactory, new ClientCollarSetupControllerIntf() {

                @Override
                public void collarSetupSuccess() {
                    mCollarSetupSuccessCalled = true;
                    // Same handshake check as mMessageReceiver: the page advances only if the
                    // capabilities broadcast has also arrived.
                    if(mCollarSetupSuccessCalled && mCollarCapabilitesRecieved)
                    {
                        runOnUiThread(new Runnable()
                        {
                            public void run()
                            {
                                mViewAnimator.showNext();
                                mCollarCapabilitesRecieved = false;
                                mCollarSetupSuccessCalled = false;

                            }
                        });
                    }
                }

                @Override
                public void collarSetupFailed()
                {
                    // A failed setup shows a dialog offering a rescan or a skip.
                    onCollarSetupFailed();
                }
            });
            // Both requireNonNull calls throw NullPointerException if the controller or the dog is
            // missing, and the second one carries the message given.
            DogType theDog = Objects.requireNonNull(mCollarFoundController).getDog(mDogId);

            // set the completion text for this dog
            Objects.requireNonNull(theDog, "Could not get dog");
            // The done text is set and the scan started only when a collar type is known;
            // otherwise the screen waits for the type picker.
            if (mCollarType != null)
            {
                switch (mCollarType)
                {
                    case DELTA_SMART:
                        mDoneText.setText(getString(R.string.dogs_delta_smart_is_ready, theDog.getName()));
                        break;
                    case DELTA_INBOUNDS:
                        mDoneText.setText(getString(R.string.dogs_delta_inbounds_is_ready, theDog.getName()));
                        break;
                    case BARKLIMITER_2:
                        mDoneText.setText(getString(R.string.dogs_barklimiter2_is_ready, theDog.getName()));
                        break;
                    case BARKLIMITER_2VT:
                        mDoneText.setText(getString(R.string.dogs_barklimiter2VT_is_ready, theDog.getName()));
                        break;
                }
                // Scanning starts only here, after the controllers exist, because performScan
                // calls mCollarScanController.
                performScan();
            }
        }
        else
        {
            // A connection that arrives while a service is already held ends the flow instead of
            // rebuilding the controllers.
            performSkip();
        }
    }

    @Override
    public void serviceDisconnected()
    {
        // If disconnected then we need to gracefully exit.
        mBleService = null;
        performSkip();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered at the start of onCreate and unregistered in onDestroy, so broadcasts are
        // caught across pauses as well.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter(CAPABILITES_DATABASE_UPDATED));
        setContentView(R.layout.activity_collar_setup);
        // Binding must follow setContentView because every view is a required lookup, and
        // setSupportActionBar then uses the bound mToolbar.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        Bundle theExtras = getIntent().getExtras();
        if( theExtras != null )
        {
            // these may be set or not
            mDogId = theExtras.getParcelable(DOG_ID_KEY);
            if( getIntent().hasExtra(COLLAR_TYPE_KEY) )
            {
                mCollarType = (CollarType) theExtras.getSerializable(COLLAR_TYPE_KEY);
                // For example, DELTA_INBOUNDS gives 2730, and CollarScanListener then accepts only
                // a scanned collar that reports 2730.
                switch (mCollarType)
                {
                    case DELTA_SMART:
                        mProductNumber = 2450;
                        break;

                    case DELTA_INBOUNDS:
                        mProductNumber = 2730;
                        break;

                    case BARKLIMITER_2:
                        mProductNumber = 2890;
                        break;

                    case BARKLIMITER_2VT:
                        mProductNumber = 2890;
                        break;
                }
            }
        }
        Objects.requireNonNull(mDogId, "Could not get dog id");
        DogType theDog = ActivityStatsUtilitesIntf.getDog(mDogId);

        // finish only schedules the close, so the lines after this if still run and the views are
        // set up on this path too.
        if( theDog.hasCollar() )
        {
            // there is a collar - go back!
            finish();
        }
        else if (mCollarType == null)
        {
            // Without a collar type, the user picks it; the choice starts this screen again.
            new AlertDialogAddCollar().addCollar(mDogId, this);
        }
        // A highlight colour of 0 is transparent, so tapping the clickable span in the
        // wrong-collar text shows no highlight box.
        mWrongCollarText.setHighlightColor(0);
        // Created last in onCreate; serviceConnected hands it to the scan controller it builds.
        mCollarScanListener = new CollarScanListener();
    }

    @Override
    protected void attachBaseContext(Context aContext)
    {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(aContext));
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Turns the wrong-collar text into a clickable span that opens the wrong-collar dialog.
        ViewUtils.clickify(mWrongCollarText, new ClickSpan.OnClickListener()
        {
            /**
             *  Shows the wrong collar dialog
             */
            @Override
            public void onClick()
            {
                onWrongCollar();
            }
        });
        // A handshake left half done before pausing is kept, so the other signal can still
        // complete it after resume.
        // Dialogs restored by the fragment manager come back without their listeners, images or
        // texts; they are set up again here.
        setupDialogs();
        setupAnimations();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // clear, unlike unsubscribe, cancels pending animation loads but leaves the
        // CompositeSubscription usable, so onResume can add new loads to it.
        mSubscription.clear();
    }

    @Override
    public void onRequestPermissionsResult(int aRequestCode, String[] aPermissions, int[] aGrantResults)
    {
        super.onRequestPermissionsResult(aRequestCode, aPermissions, aGrantResults);
        // EasyPermissions turns the raw result into a call to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(aRequestCode, aPermissions, aGrantResults, this);
    }

    @Override
    public void onPermissionsGranted(int aRequestCode, List<String> aPerms)
    {
        // Only the location request leads back to performScan, and the permission is read again
        // before scanning.
        if (aRequestCode == RC_COARSE_LOCATION_PERM)
        {
            if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION))
            {
                performScan();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> aPerms)
    {
        // Any denial, whatever its request code, shows a short centred toast and leaves the
        // screen.
        ToastPlus tp = new ToastPlus();
        tp.makeText(getApplicationContext(), getString(R.string.allow_permission_denial), Toast.LENGTH_SHORT);
        tp.setGravity(Gravity.CENTER, 0, 0);
        tp.show();
        performSkip();
    }

    /**
     * Each tag is checked in turn. instanceof is also false for null, so a tag with no restored
     * dialog is passed over.
     */
    private void setupDialogs()
    {
        Fragment theCollarNotFoundDialog = getSupportFragmentManager().findFragmentByTag(COLLAR_NOT_FOUND_DIALOG_TAG);
        if (theCollarNotFoundDialog instanceof AlertDialogFragment)
        {
            setupCollarNotFoundDialog((AlertDialogFragment) theCollarNotFoundDialog);
        }

        Fragment theWrongCollarDialog = getSupportFragmentManager().findFragmentByTag(WRONG_COLLAR_DIALOG_TAG);
        if (theWrongCollarDialog instanceof AlertDialogFragment)
        {
            setupWrongCollarDialog((AlertDialogFragment) theWrongCollarDialog);
        }

        Fragment theCollarSetupFailedDialog = getSupportFragmentManager().findFragmentByTag(COLLAR_SETUP_FAILED_DIALOG_TAG);
        if (theCollarSetupFailedDialog instanceof AlertDialogFragment)
        {
            setupCollarSetupFailedDialog((AlertDialogFragment) theCollarSetupFailedDialog);
        }
    }

    /**
     * The three setup dialog methods share one shape. The positive button rescans, the negative
     * button goes through handleSkipClicked, and the image shows a static first frame until
     * DogPhoneAnimation has loaded and replaces it. Each method is called both from a new dialog's
     * viewReady callback and from setupDialogs on resume.
     */
    private void setupCollarNotFoundDialog(AlertDialogFragment aCollarNotFoundDialog)
    {
        aCollarNotFoundDialog.setPositiveBtnListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View aView)
            {
                performScan();
            }
        });

        aCollarNotFoundDialog.setNegativeBtnListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View aView)
            {
                handleSkipClicked(aView);
            }
        });

        View theView = aCollarNotFoundDialog.getContentView();
        final TextView theMainText = ButterKnife.findById(theView, R.id.dialog_main_text);
        final TextView theSubText = ButterKnife.findById(theView, R.id.dialog_sub_text);
        final ImageView theImage = ButterKnife.findById(theView, R.id.dialog_image);
        theImage.setImageResource(R.drawable.anim_welcome_1);

        Subscription theSubscribe = AnimatedDrawableUtils.loadAnimatedDrawable(new DogPhoneAnimation(), this)
                .subscribe(new Action1<AnimationDrawable>()
                {
                    @Override
                    public void call(AnimationDrawable aAnimationDrawable)
                    {
                        theImage.setImageDrawable(aAnimationDrawable);
                    }
                });
        // Kept in mSubscription so onPause cancels a load that has not finished, and its callback
        // then never sets the dialog's image.
        mSubscription.add(theSubscribe);
        theMainText.setText(R.string.collar_not_found_info);
        theSubText.setText(getString(R.string.scanning_bluetooth_subtext));
    }

    /**
     * Same shape as setupCollarNotFoundDialog, differing only in its texts.
     */
    private void setupWrongCollarDialog(AlertDialogFragment aWrongCollarDialog)
    {
        aWrongCollarDialog.setPositiveBtnListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View aView)
            {
                performScan();
            }
        });

        aWrongCollarDialog.setNegativeBtnListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View aView)
            {
                handleSkipClicked(aView);
            }
        });

        View theView = aWrongCollarDialog.getContentView();
        final TextView theMainText = ButterKnife.findById(theView, R.id.dialog_main_text);
        final TextView theSubText = ButterKnife.findById(theView, R.id.dialog_sub_text);
        final ImageView theImage = ButterKnife.findById(theView, R.id.dialog_image);
        theImage.setImageResource(R.drawable.anim_welcome_1);

        Subscription theSubscribe = AnimatedDrawableUtils.loadAnimatedDrawable(new DogPhoneAnimation(), this)
                .subscribe(new Action1<AnimationDrawable>()
                {
                    @Override
                    public void call(AnimationDrawable aAnimationDrawable)
                    {
                        theImage.setImageDrawable(aAnimationDrawable);
                    }
                });
        mSubscription.add(theSubscribe);
        theMainText.setText(R.string.press_button_and_scan_again);
        theSubText.setText(getString(R.string.make_sure_no_other_collars));
    }

    /**
     * Same shape again, with the setup-failed texts; reached through onCollarSetupFailed.
     */
    private void setupCollarSetupFailedDialog(AlertDialogFragment aCollarSetupFailedDialog)
    {
        aCollarSetupFailedDialog.setPositiveBtnListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View aView)
            {
                performScan();
            }
        });

        aCollarSetupFailedDialog.setNegativeBtnListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View aView)
            {
                handleSkipClicked(aView);
            }
        });

        View theView = aCollarSetupFailedDialog.getContentView();
        final TextView theMainText = ButterKnife.findById(theView, R.id.dialog_main_text);
        final TextView theSubText = ButterKnife.findById(theView, R.id.dialog_sub_text);
        final ImageView theImage = ButterKnife.findById(theView, R.id.dialog_image);
        theImage.setImageResource(R.drawable.anim_welcome_1);

        Subscription theSubscribe = AnimatedDrawableUtils.loadAnimatedDrawable(new DogPhoneAnimation(), this)
                .subscribe(new Action1<AnimationDrawable>()
                {
                    @Override
                    public void call(AnimationDrawable aAnimationDrawable)
                    {
                        theImage.setImageDrawable(aAnimationDrawable);
                    }
                });
        mSubscription.add(theSubscribe);
        theMainText.setText(R.string.collar_setup_failed_info);
        theSubText.setText(getString(R.string.collar_setup_failed_suggestion));
    }

    /**
     * Without a collar type (the type picker shows) there is nothing to set up.
     */
    private void setupAnimations()
    {
        if (mCollarType == null)
        {
            return;
        }
        // Set up Collar specific scanning info
        switch (mCollarType)
        {
            case DELTA_SMART:
                Glide.with(this).load(R.drawable.vd_sync_diagram).into(mScanningImage);
                mScanningTitle.setText(R.string.collar_scan_title_deltasmart);
                mScanningInfo.setText(R.string.collar_scan_info_deltasmart);
                mSettingUpTitle.setText(R.string.setting_up_deltasmart);
                break;
            case DELTA_INBOUNDS:
                Glide.with(this).load(R.drawable.bt_setup_inbounds).into(mScanningImage);
                mScanningTitle.setText(R.string.collar_scan_title_deltainbounds);
                mScanningInfo.setText(R.string.collar_scan_info_deltainbounds);
                mSettingUpTitle.setText(R.string.setting_up_deltainbounds);
                break;
            case BARKLIMITER_2:
                Glide.with(this).load(R.drawable.bt_setup_bark_limiter_2).into(mScanningImage);
                mScanningTitle.setText(R.string.collar_scan_title_barklimiter2);
                mScanningInfo.setText(R.string.collar_scan_info_barklimiter2);
                mSettingUpTitle.setText(R.string.setting_up_bl2);
                break;
            case BARKLIMITER_2VT:
                Glide.with(this).load(R.drawable.bt_setup_bark_limiter_2_vt).into(mScanningImage);
                mScanningTitle.setText(R.string.collar_scan_title_barklimiter2VT);
                mScanningInfo.setText(R.string.collar_scan_info_barklimiter2VT);
                mSettingUpTitle.setText(R.string.setting_up_bl2VT);
                break;
        }

        // Set up drawables
        mFoundImage.setImageResource(R.drawable.anim_welcome_1);

        // The found page shows the first frame until DogPhoneAnimation has loaded, and the
        // setting-up page below does the same with RunningDogAnimation.
        Subscription theSubscribe = AnimatedDrawableUtils.loadAnimatedDrawable(new DogPhoneAnimation(), this)
                .subscribe(new Action1<AnimationDrawable>()
                {
                    @Override
                    public void call(AnimationDrawable aAnimationDrawable)
                    {
                        mFoundImage.setImageDrawable(aAnimationDrawable);
                    }
                });
        mSubscription.add(theSubscribe);
        mSettingUpImage.setImageResource(R.drawable.anim_rogue_1);
        // theSubscribe is reused for the second load; both subscriptions go into mSubscription, so
        // onPause cancels either one.
        theSubscribe = AnimatedDrawableUtils.loadAnimatedDrawable(new RunningDogAnimation(), this)
                .subscribe(new Action1<AnimationDrawable>()
                {
                    @Override
                    public void call(AnimationDrawable aAnimationDrawable)
                    {
                        mSettingUpImage.setImageDrawable(aAnimationDrawable);
                    }
                });
        mSubscription.add(theSubscribe);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Stops any scan in progress and detaches the listeners of both controllers, so their
        // callbacks no longer reach this activity's views.
        if (mCollarScanController != null)
        {
            mCollarScanController.stopScanning();
            mCollarScanController.setListener(null);
        }
        
        if (mCollarFoundController != null)
        {
            mCollarFoundController.setListener(null);
        }

        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);

        // RELEASE OUR DRAWABLES
        mFoundImage.setImageDrawable(null);
        mScanningImage.setImageDrawable(null);
        mSettingUpImage.setImageDrawable(null);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // After the inherited back handling, both listeners are detached right away; scanning
        // itself is stopped in onDestroy.
        if( mCollarScanController != null )
        {
            mCollarScanController.setListener(null);
        }
        if( mCollarFoundController != null )
        {
            mCollarFoundController.setListener(null);
        }

    }

    @Override
    public void onActivityResult(int aRequestCode, int aResultCode, Intent aData)
    {
        super.onActivityResult(aRequestCode, aResultCode, aData);
        // Result of the enable-Bluetooth screen started in performScan: an enabled adapter retries
        // the scan, and any other result leaves.
        if (aRequestCode == REQUEST_CODE_BLUETOOTH)
        {
            if (aResultCode == RESULT_OK)
            {
                performScan();
            }
            else
            {
                performSkip();
            }
        }
    }

    /**
     * Starts MainActivity with a scene transition and finishes this activity. It is used for
     * skips, a denied permission, a missing Bluetooth adapter, a refused Bluetooth enable and a
     * lost service.
     */
    private void performSkip()
    {
        Intent theIntent = MainActivity.createIntent(this);
        Bundle theBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle();
        ActivityCompatUtils.startActivityAndFinish(this, theIntent, theBundle);
    }

    /**
     * The generated binder attaches this to three buttons, and the dialogs' negative buttons also
     * call it directly; the view argument is not used.
     */
    @SuppressWarnings("unused")
    @OnClick({R.id.scanning_skip_btn,R.id.found_skip, R.id.collar_setup_done_btn})
    void handleSkipClicked(View aView)
    {
        performSkip();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.found_save)
    void handleSaveClicked(View aView)
    {
        // Saves the dog's name under the collar's Bluetooth id, shows the next page and asks the
        // found controller to create the collar. The outcome comes back through collarSetupSuccess
        // or collarSetupFailed. The found page reaches this both for a new collar and for a
        // re-assign.
        DogType theDog = ActivityStatsUtilitesIntf.getDog(mDogId);
        Context theContext = getApplicationContext();

        // Store in shared preferences
        SharedPreferences spCollar = theContext.getSharedPreferences(COLLAR_ID_DOG_NAME_PREF, theContext.MODE_PRIVATE);
        SharedPreferences.Editor editor = spCollar.edit();
        // new String(byte[]) decodes the id bytes with the platform default charset, and the
        // resulting string becomes the preference key.
        editor.putString(new String(mBluetoothId), theDog.getName());
        // apply writes the edit in the background and reports no failure.
        editor.apply();
        // The page moves forward before createCollarForDog is called, so it is already showing
        // while the setup runs.
        mViewAnimator.showNext();
        mCollarFoundController.createCollarForDog(mDogId, mBluetoothId);
    }

    private void onNoCollarsFound()
    {
        // The buttons get null listeners here. The real ones are set by setupCollarNotFoundDialog
        // once viewReady fires, the same method setupDialogs uses after a restore.
        final AlertDialogFragment theFrag = new AlertDialogFragment.Builder(this)
                .setNegativeButton(R.string.Common_skip, null)
                .setPositiveButton(getString(R.string.scan_again), null)
                .setTitle(getString(R.string.collar_not_found_title))
                .setView(R.layout.collar_setup_dialog)
                .create();
        theFrag.setViewReadyListener(new AlertDialogFragment.ViewReadyListener()
        {
            @Override
            public void viewReady(View aView)
            {
                setupCollarNotFoundDialog(theFrag);
            }
        });
        // The tag lets setupDialogs find this dialog again after the activity is recreated.
        theFrag.show(getSupportFragmentManager(), COLLAR_NOT_FOUND_DIALOG_TAG);
    }

    private void onWrongCollar()
    {
        final AlertDialogFragment theFrag = new AlertDialogFragment.Builder(this)
                .setNegativeButton(R.string.Common_skip, null)
                .setPositiveButton(getString(R.string.scan_again), null)
                .setTitle(getString(R.string.wrong_collar))
                .setView(R.layout.collar_setup_dialog)
                .create();
        theFrag.setViewReadyListener(new AlertDialogFragment.ViewReadyListener()
        {
            @Override
            public void viewReady(View aView)
            {
                setupWrongCollarDialog(theFrag);
            }
        });
        theFrag.show(getSupportFragmentManager(), WRONG_COLLAR_DIALOG_TAG);
    }

    private void onCollarSetupFailed()
    {
        final AlertDialogFragment theFrag = new AlertDialogFragment.Builder(this)
                .setNegativeButton(R.string.Common_skip, null)
                .setPositiveButton(getString(R.string.scan_again), null)
                .setTitle(getString(R.string.family_create_failed_title))
                .setView(R.layout.collar_setup_dialog)
                .create();
        theFrag.setViewReadyListener(new AlertDialogFragment.ViewReadyListener()
        {
            @Override
            public void viewReady(View aView)
            {
                setupCollarSetupFailedDialog(theFrag);
            }
        });
        // Unlike the other two dialogs, this one is shown with showAllowingStateLoss, since it is
        // raised by the found controller's failure callback rather than by a tap.
        theFrag.showAllowingStateLoss(getSupportFragmentManager(), COLLAR_SETUP_FAILED_DIALOG_TAG);
    }

    /**
     * Checks location permission, then whether a Bluetooth adapter exists, then whether it is
     * enabled, and scans only when all three pass. Each detour comes back here: a granted
     * permission through onPermissionsGranted, and an enabled adapter through onActivityResult.
     */
    private void performScan()
    {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION))
        {
            // Ensures Bluetooth is available on the device and it is enabled. If not,
            // displays a dialog requesting user permission to enable Bluetooth.
            BluetoothAdapter theDefaultAdapter = BluetoothAdapter.getDefaultAdapter();
            // A device with no Bluetooth adapter cannot pair, so the flow ends.
            if (theDefaultAdapter == null)
            {
                performSkip();
            }
            else if (!theDefaultAdapter.isEnabled())
            {
                Intent theIntent = BluetoothDisabledDialog.createIntent(this, getString(R.string.bluetooth_enable_info_collar));
                ActivityCompat.startActivityForResult(this, theIntent, REQUEST_CODE_BLUETOOTH, null);
            }
            else
            {
                // Jumps straight to the scanning page from any page, such as the found page when a
                // rescan is started from a dialog.
                mViewAnimator.setDisplayedChild(mViewAnimator.indexOfChild(mScanningPage));
                // Stopping first means a rescan starts fresh even if an earlier scan is still
                // running.
                mCollarScanController.stopScanning();
                mCollarScanController.startScanning();
            }
        }
        else
        {
            // The result of this request comes back through onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, getString(R.string.allow_permission),
                    RC_COARSE_LOCATION_PERM, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    /**
     * Receives scan results from the scan controller. Both found callbacks ignore a collar whose
     * product number differs from mProductNumber. For a DELTA_SMART setup mProductNumber is 2450,
     * so a collar reporting 2730 is skipped and scanning goes on.
     */
    private class CollarScanListener extends ClientCollarScanControllerIntf
    {
        @Override
        public void foundCollar(byte[] aBluetoothId, String aFriendlyName, int aProductNumber)
        {
            if(aProductNumber ==mProductNumber)
            {
                mBluetoothId = aBluetoothId;
                mCollarTitle.setText(aFriendlyName);

                // 2890 covers both bark-limiter types, so the texts are chosen by mCollarType.
                switch(aProductNumber)
                {
                    // Delta Smart
                    case 2450:
                        mCollarFoundTitle.setText(R.string.collar_found_title);
                        mFoundSubText.setText(R.string.collar_found_save_question);
                        break;
                    //Delta Inbounds
                    case 2730:
                        mCollarFoundTitle.setText(R.string.inbounds_collar_found_title);
                        mFoundSubText.setText(R.string.collar_found_save_question_inbounds);
                        break;
                    case 2890:
                        if(mCollarType == CollarType.BARKLIMITER_2)
                        {
                            mCollarFoundTitle.setText(R.string.bl2_collar_found_title);
                            mFoundSubText.setText(R.string.collar_found_save_question_bl2);
                        }
                        else if (mCollarType == CollarType.BARKLIMITER_2VT)
                        {
                            mCollarFoundTitle.setText(getString(R.string.bl2VT_collar_found_title));
                            mFoundSubText.setText(R.string.collar_found_save_question_bl2VT);
                        }
                        break;
                }
                // Restores the Save state, because an earlier foundKnownCollar may have hidden the
                // button, renamed it to re-assign and shown the reassign question.
                mFoundSaveButton.setText(R.string.Common_save);
                mFoundSaveButton.setVisibility(View.VISIBLE);
                mReassignQuestion.setVisibility(View.GONE);
                // Moves one page on from the scanning page that performScan displayed, then stops
                // the scan.
                mViewAnimator.showNext();
                mCollarScanController.stopScanning();
            }
        }

        /**
         * Handles a matching collar that is already assigned. The found page is reused with an
         * in-use title and a re-assign button, and saving goes through the same handleSaveClicked
         * path.
         */
        @Override
        public void foundKnownCollar(byte[] aBluetoothId, String aFriendlyName, int aProductNumber)
        {
            if(aProductNumber ==mProductNumber)
            {
                mCollarTitle.setText(aFriendlyName);
                switch(aProductNumber)
                {
                    // Delta Smart
                    case 2450:
                        mFoundSubText.setText(R.string.collar_already_assigned);
                        break;
                    //Delta Inbounds
                    case 2730:
                        mFoundSubText.setText(R.string.collar_already_assigned_inbounds);
                        break;
                    case 2890:
                        if(mCollarType == CollarType.BARKLIMITER_2)
                        {
                            mFoundSubText.setText(R.string.collar_already_assigned_bl2);
                        }
                        else if (mCollarType == CollarType.BARKLIMITER_2VT)
                        {
                            mFoundSubText.setText(R.string.collar_already_assigned_bl2VT);
                        }
                        break;
                }
                mBluetoothId = aBluetoothId;
                mCollarScanController.stopScanning();

                mCollarFoundTitle.setText(R.string.collar_in_use);
                mFoundSaveButton.setText(R.string.re_assign);
                mReassignQuestion.setVisibility(View.VISIBLE);
                // Only a user for whom isUserAdmin is true keeps the button. For anyone else it
                // becomes INVISIBLE, which keeps its space in the layout, and the question shows
                // ask_admin_to_unassign instead.
                if (!mCollarFoundController.isUserAdmin(aBluetoothId))
                {
                    mFoundSaveButton.setVisibility(View.INVISIBLE);
                    mReassignQuestion.setText(R.string.ask_admin_to_unassign);
                }
                else
                {
                    mReassignQuestion.setText(R.string.would_you_like_to_reassign);
                }
                mViewAnimator.showNext();
                mCollarScanController.stopScanning();
            }
        }

        @Override
        public void scanFailed()
        {
            // Stops scanning and offers the not-found dialog, whose positive button calls
            // performScan again.
            mCollarScanController.stopScanning();
            onNoCollarsFound();
        }
    }
}
