/*
 * Runs a dog-training remote screen over a collar connection. onCreate rebuilds the dog from
 * intent extras packed by createIntent and prepares the static views. When the Bluetooth service
 * arrives, serviceConnected creates the shared training controller and then either starts training
 * or shows the Bluetooth-disabled or no-collar panel. Two inner listener classes take the
 * controller's callbacks and switch between panels held in two ViewAnimators: an overlay and a
 * button area. onTrainingViewVisible builds the on-screen remote chosen in a segmented control.
 * onPause ends training, cancels animation loads and closes the remote, and onResume restarts
 * training and rebuilds the remote.
 */
package com.garmin.android.apps.gdog.training;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.transition.TransitionManager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garmin.android.apps.gdog.ClientActiveTrainingControllerIntf;
import com.garmin.android.apps.gdog.ClientTrainingSettingsControllerIntf;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.DogType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedActiveTrainingControllerIntf;
import com.garmin.android.apps.gdog.TrainingStatus;
import com.garmin.android.apps.gdog.analytics.ClientAnalytics;
import com.garmin.android.apps.gdog.animations.AnimatedDrawableUtils;
import com.garmin.android.apps.gdog.animations.DogPhoneAnimation;
import com.garmin.android.apps.gdog.animations.ProgressAnimation;
import com.garmin.android.apps.gdog.animations.RunningDogAnimation;
import com.garmin.android.apps.gdog.ble.BleActivity;
import com.garmin.android.apps.gdog.collar.CollarFactory;
import com.garmin.android.apps.gdog.collar.CollarSetupActivity;
import com.garmin.android.apps.gdog.dashboard.DashboardUtils;
import com.garmin.android.apps.gdog.profile.setupProfileWizard.model.MutableDogType;
import com.garmin.android.apps.gdog.training.trainingRemote4.TrainingRemoteCallbacks;
import com.garmin.android.apps.gdog.util.SimpleAnimatorListener;
import com.garmin.android.apps.gdog.util.ToastPlus;
import com.garmin.android.apps.gdog.util.tips.ToolTipsManager;
import com.garmin.android.apps.gdog.widgets.SegmentedControl;
import com.garmin.android.deviceinterface.RemoteGdiService;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.lib.analytics.Attribute;
import com.garmin.android.lib.analytics.Event;

import java.io.IOException;
import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * An activity that contains updated remotes built on the client
 * TrainingController and SharedTrainingController.
 */
public class ActiveTrainingActivity extends BleActivity implements TrainingRemoteCallbacks {
    private static final String TAG = ActiveTrainingActivity.class.getSimpleName();
    /**
     * These three keys are shared by createIntent and onCreate, and onCreate throws unless all of
     * them are present.
     */
    private static final String DOG_ID_KEY = "dog_id";
    private static final String DOG_INFO_KEY = "dog_info";
    private static final String DOG_IMAGE_KEY = "dog_image";
    /**
     * This request code launches the system Bluetooth-enable dialog and is matched again in
     * onActivityResult.
     */
    private static final int ENABLE_BLUETOOTH_REQUEST = 1;

    /**
     * Key under which the tooltip manager records the tone-button tip shown in showConnectedView.
     */
    private static final String PREF_REMOTE_TIP = "training remote tip shown";

    /**
     * Every bound field is filled by ButterKnife.bind in onCreate, so the activity_active_training
     * layout must contain each of these ids.
     */
    @Bind(R.id.overlay_view_switcher)
    ViewAnimator mOverlayViewAnimator;
    @Bind(R.id.active_training_connecting_view)
    View mConnectingView;
    @Bind(R.id.no_collar_view)
    View mNoCollarView;
    @Bind(R.id.button_view_switcher)
    ViewAnimator mButtonViewAnimator;
    @Bind(R.id.button_panel)
    ViewGroup mTrainingButtonsPanel;
    @Bind(R.id.active_training_remote_unavailable)
    ViewGroup mRemoteUnavailableView;
    @Bind(R.id.active_training_bluetooth_disabled)
    ViewGroup mBluetoothDisabledView;
    @Bind(R.id.active_training_connected_view)
    ViewGroup mConnectedView;
    @Bind(R.id.active_training_settings_view)
    View mSettingsView;
    @Bind(R.id.no_collar_text)
    TextView mNoCollarText;
    @Bind(R.id.connected_dog_name)
    TextView mDogName;
    @Bind(R.id.training_status)
    TextView mTrainingStatus;
    @Bind(R.id.training_status_image)
    ImageView mTrainingStatusImage;
    @Bind(R.id.settings_dog_name)
    TextView mSettingsDogName;
    @Bind(R.id.settings_done)
    Button mSettingsDoneBtn;
    @Bind(R.id.settings)
    ImageButton mSettingsButton;
    @Bind(R.id.try_again_button)
    Button mTryAgainButton;
    @Bind(R.id.dog_running_image)
    ImageView mDogRunningImage;
    @Bind(R.id.dog_phone_image2)
    ImageView mDogPhoneImage2;
    @Bind(R.id.dog_image)
    ImageView mDogAvatarImage;
    @Bind(R.id.debug_text)
    TextView mDebugText;
    @Bind(R.id.connecting_progress)
    ImageView mConnectingProgress;
    @Bind(R.id.keyFobStimLevelSeekBar)
    SeekBar mKeyFobStimLevelSeekBar;
    @Bind(R.id.stim_panel)
    RelativeLayout mKeyFobStimLayout;
    @Bind(R.id.increment_button)
    Button mIncrementButton;
    @Bind(R.id.decrement_button)
    Button mDecrementButton;
    @Bind(R.id.stimLevel)
    TextView mStimLevelText;
    @Bind(R.id.enable_bluetooth_button)
    Button mEnableBluetoothButton;
    @Bind(R.id.bluetooth_progress)
    ImageView mBluetoothProgress;
    @Bind(R.id.collar_battery_connected_view)
    ImageView mConnectedBattery;
    @Bind(R.id.button_holder)
    ViewGroup mButtonHolder;
    @Bind(R.id.remote_training_segmented_control)
    SegmentedControl mRemoteLayoutSegmentedControl;
    @Bind(R.id.collar_out_of_range)
    TextView mCollarOutOfRangeText;

    /**
     * Set by the first serviceConnected and cleared by serviceDisconnected. onResume restarts
     * training only when both this and the controller are set.
     */
    private RemoteGdiService mBleService = null;

    // Only the first connected service is used; later calls are ignored.
    @Override
    public void serviceConnected(RemoteGdiService aBleService) {
        if (mBleService == null) {
            mBleService = aBleService;

            // Create collar-specific device wrapper
            CollarFactory mDeviceFactory = CollarFactory.getCollarFactory(
                    getApplicationContext(), mBleService);

            // Check we have a collar to train first
            if (mDogId != null && mDog != null && mDog.hasCollar()) {
                // Create controller for this collar
                mSharedActiveTrainingControllerIntf = SharedActiveTrainingControllerIntf.create(mDeviceFactory, mDogId);
                // Failing to build a controller is fatal here, rather than leaving a null that the
                // button handlers and callbacks later dereference.
                if (mSharedActiveTrainingControllerIntf == null) {
                    throw new IllegalStateException("Failed to construct controller");
                }

                // Check if we have bluetooth enabled
                BluetoothAdapter theDefaultAdapter = BluetoothAdapter.getDefaultAdapter();
                // With the adapter off, the user sees the enable-Bluetooth panel instead. When
                // they return from the system dialog, onResume finds the service and controller
                // set and starts training if the adapter is now on.
                if (!theDefaultAdapter.isEnabled()) {
                    showBluetoothDisabledView();
                } else {
                    startTraining();
                }

                // key fob stim levels run from 0 (off) to 10 and map directly to the seekbar progress
                mKeyFobStimLevelSeekBar.setMax(10);
                // A null key fob level leaves the seekbar and its label untouched. A level of 0
                // shows the off string rather than a digit.
                if (mSharedActiveTrainingControllerIntf.keyFobStimLevel() != null) {
                    int theKeyFobStimLevel = mSharedActiveTrainingControllerIntf.keyFobStimLevel();
                    setKeyFobStimLevelText(theKeyFobStimLevel);
                    mKeyFobStimLevelSeekBar.setProgress(theKeyFobStimLevel);
                }

                // A null battery level hides the battery icon.
                setBatteryLevel(mSharedActiveTrainingControllerIntf.batteryLevel());

                // A remote built by onTrainingViewVisible before the controller existed was given
                // a null controller, so it is handed the new one here.
                if (mCurrentRemoteLayout != null) {
                    mCurrentRemoteLayout.setTrainingController(mSharedActiveTrainingControllerIntf);
                }
                // stimLevel is read directly and pushed to the remote so that its display starts
                // from the controller's current level.
                int theStimLevel = mSharedActiveTrainingControllerIntf.stimLevel();
                if (mCurrentRemoteLayout != null) {
                    mCurrentRemoteLayout.setStimLevel(theStimLevel);
                }
            } else if (mDog != null && !mDog.hasCollar()) {
                // Because onCreate guarantees mDog and mDogId are non-null, this branch covers
                // every dog without a collar. It shows the no-collar overlay, and no controller is
                // created.
                showNoCollarView();
            }
        }
    }

    /**
     * Glide loads the drawable that DashboardUtils picks for the given battery byte.
     */
    private void setBatteryLevel(Byte aByte) {
        if (aByte != null) {
            mConnectedBattery.setVisibility(View.VISIBLE);
            Glide.with(this).load(DashboardUtils.getBatteryImage(aByte)).into
                    (mConnectedBattery);
        }
        else {
            // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift when
            // the level is unknown.
            mConnectedBattery.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void serviceDisconnected() {
        // Clearing the service lets the next serviceConnected call pass its null check and build a
        // new controller.
        mBleService = null;
    }

    /**
     * Built from the intent extras in onCreate and non-null from then on, or onCreate throws.
     */
    private DogType mDog;
    /**
     * Receives the shared controller's training callbacks once startTraining registers it.
     * trainingStatus and refresh reach the views through runOnUiThread, while the other callbacks
     * change views directly.
     */
    private class ClientTrainingController extends ClientActiveTrainingControllerIntf {

        @Override
        public void dogDisconnected() {
            // Only marks the connecting view visible. It does not switch either ViewAnimator.
            if (null != mConnectingView) {
                mConnectingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void dogConnected() {
            // A successful connection hides the overlay and shows the remote buttons.
            ActiveTrainingActivity.this.showConnectedView();
        }

        @Override
        public void dogFailedToConnect() {
            // A failed connection shows the unavailable panel and ends the session. Its try-again
            // button calls startTraining to begin a new attempt.
            ActiveTrainingActivity.this.showRemoteUnavailableView();
            ActiveTrainingActivity.this.mSharedActiveTrainingControllerIntf.trainingDidEnd();
        }

        @Override
        public void refresh() {
            ActiveTrainingActivity.this.refreshUi();
        }

        @Override
        public void dogOrCollarWereDeleted() {
            // The session is ended before the screen leaves, and the dim flag is cleared so the
            // window behind is not left dimmed.
            ActiveTrainingActivity.this.mSharedActiveTrainingControllerIntf.trainingDidEnd();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ActiveTrainingActivity.this.onBackPressed();
        }

        // Enable or disable the remote's buttons as the controller reports
        @Override
        public void setStimEnablement(boolean aFlag) {
            // mCurrentRemoteLayout is null between onPause and the next onTrainingViewVisible, so
            // enablement updates that arrive then are dropped.
            if (mCurrentRemoteLayout != null) {
                mCurrentRemoteLayout.setStimEnabled(aFlag);
            }
        }

        @Override
        public void setToneEnablement(boolean aFlag) {
            if (mCurrentRemoteLayout != null) {
                mCurrentRemoteLayout.setToneEnabled(aFlag);
            }
        }

        @Override
        public void setVibeEnablement(boolean aFlag) {
            if (mCurrentRemoteLayout != null) {
                mCurrentRemoteLayout.setVibeEnabled(aFlag);
            }
        }

        @Override
        public void setSettingsEnablement(boolean aFlag) {
            // The gear button is greyed out or restored as the controller allows changes to
            // settings.
            if (mSettingsButton != null) {
                mSettingsButton.setEnabled(aFlag);
            }
        }
        // Show the raw debug bytes, one unsigned value per line
        @Override
        public void debugData(java.util.ArrayList<java.lang.Byte> aList) {
            // The text is cleared first, so each call shows only the latest list.
            mDebugText.setText("");
            for (Byte b : aList) {
                int theIndex = b;
                // Masking with 0xFF prints each signed byte as unsigned: a byte of -1 becomes 255,
                // and 16 stays 16.
                int theData = theIndex & 0xFF;
                mDebugText.append(theData + "\n");
            }
        }

        @Override
        public void trainingStatus(final TrainingStatus aStatus) {
            Log.d("trainingStatus", aStatus.name());
            // The view changes are posted with runOnUiThread, so they run on the UI thread
            // whichever thread delivered the status.
            ActiveTrainingActivity.this.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A status value not listed here leaves the label and icon as they
                            // are.
                            switch (aStatus) {
                                case IDLE:
                                    mTrainingStatus.setText("");
                                    // INVISIBLE keeps the status row's space, so the remote below
                                    // does not move between commands.
                                    mTrainingStatus.setVisibility(View.INVISIBLE);
                                    mTrainingStatusImage.setVisibility(View.INVISIBLE);
                                    break;
                                case SUCCESS:
                                    mTrainingStatus.setText(getString(R.string.received));
                                    mTrainingStatus.setVisibility(View.VISIBLE);
                                    mTrainingStatusImage.setImageResource(R.drawable.vd_received);
                                    mTrainingStatusImage.setVisibility(View.VISIBLE);
                                    break;
                                case FAILURE:
                                    mTrainingStatus.setText(getString(R.string.not_received));
                                    mTrainingStatus.setVisibility(View.VISIBLE);
                                    mTrainingStatusImage.setImageResource(R.drawable.vd_not_received);
                                    mTrainingStatusImage.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }
                    });
        }

    }

    /**
     * Receives settings callbacks from the shared controller after startTraining registers it as
     * the settings listener.
     */
    private class ClientSettingsController extends ClientTrainingSettingsControllerIntf {

        @Override
        public void failedToSetKeyFobStimLevel() {
            // The failure toast is posted to the UI thread and centred on screen.
            ActiveTrainingActivity.this.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            ToastPlus tp = new ToastPlus();
                            tp.makeText(ActiveTrainingActivity.this.getApplicationContext(), ActiveTrainingActivity.this.getString(R.string.failed_to_set_stim_level), Toast.LENGTH_SHORT);
                            tp.setGravity(Gravity.CENTER, 0, 0);
                            tp.show();
                        }
                    }
            );
        }

        @Override
        public void dogDisconnected() {
            // When a settings change is in progress, a disconnect is treated like a failed
            // connection: the unavailable panel is shown and the session ends.
            ActiveTrainingActivity.this.showRemoteUnavailableView();
            ActiveTrainingActivity.this.mSharedActiveTrainingControllerIntf.trainingDidEnd();
        }

        @Override
        public void refresh() {
            ActiveTrainingActivity.this.refreshUi();
        }

        @Override
        public void dogOrCollarWereDeleted() {
            // Same exit path as the training listener: end the session, clear the dim flag, then
            // go back.
            ActiveTrainingActivity.this.mSharedActiveTrainingControllerIntf.trainingDidEnd();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ActiveTrainingActivity.this.onBackPressed();
        }

    }

    /**
     * Id of the dog being trained, taken from the intent extras and passed to the controller
     * factory and to collar setup.
     */
    private DbIdType mDogId;
    /**
     * Stays true from onCreate until the first remote is built. The layout restored from
     * preferences on entry is therefore not reported to analytics as a user choice.
     */
    private boolean mFirstTimeSetup;
    private ClientTrainingController mClientTrainingController;
    private ClientSettingsController mClientTrainingSettingsController;
    /**
     * Null until serviceConnected builds it for a dog with a collar, and kept when the service
     * disconnects.
     */
    private SharedActiveTrainingControllerIntf mSharedActiveTrainingControllerIntf;

    private final ToolTipsManager mTipsManager = new ToolTipsManager();

    /**
     * Holds the two progress-spinner loads started in each onResume. onPause clears it so the
     * loads no longer set images.
     */
    private final CompositeSubscription mProgressSubscription = new
            CompositeSubscription();

    /**
     * Holds the running-dog and dog-phone animation loads. It is cleared whenever another panel
     * replaces them, and in onPause.
     */
    private final CompositeSubscription mAnimationSubscription = new CompositeSubscription();

    /**
     * Null after onPause until onTrainingViewVisible builds the next remote, so most callers check
     * it before use.
     */
    private TrainingRemoteView mCurrentRemoteLayout;

    /**
     * Create an intent that can be used to create this activity.
     *
     * @param aContext      the context to start from
     * @param aInfo         the dog to train
     * @param aDogId        the id of the dog to train
     * @param aAbsolutePath path of the dog's avatar image
     * @return the intent to start this activity
     */
    public static Intent createIntent(Context aContext, MutableDogType aInfo, DbIdType
            aDogId, String aAbsolutePath) {
        // All three extras must be present, because onCreate throws if any one of them is missing.
        Bundle theArgs = new Bundle();
        theArgs.putParcelable(DOG_INFO_KEY, aInfo);
        theArgs.putParcelable(DOG_ID_KEY, aDogId);
        theArgs.putString(DOG_IMAGE_KEY, aAbsolutePath);
        Intent theIntent = new Intent(aContext, ActiveTrainingActivity.class);
        theIntent.putExtras(theArgs);
        return theIntent;
    }

    /**
     * Called when the activity is starting.
     *
     * @param aSavedInstanceState If the activity is being re-initialized after previously being
     *                            shut down then this Bundle contains the data it most recently
     *                            supplied. Otherwise it is null.
     */
    @Override
    public void onCreate(Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);
        // Set before the first onTrainingViewVisible so that the restored layout is not counted as
        // a user pick.
        mFirstTimeSetup  = true;

        // Keeps the screen awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_active_training);

        // Binding must follow setContentView, because the lookups search the content view that
        // call installs.
        ButterKnife.bind(this);

        mConnectingView.setVisibility(View.GONE);

        mClientTrainingController = new ClientTrainingController();
        mClientTrainingSettingsController = new ClientSettingsController();

        // seekbar covers the key fob stim levels 0 (off) to 10
        mKeyFobStimLevelSeekBar.setMax(10);

        // Make sure we have all the extras we need
        Bundle theExtras = getIntent().getExtras();
        // All three keys are checked together. A missing bundle or key throws instead of leaving
        // mDog or mDogId null.
        if (theExtras != null && theExtras.containsKey(DOG_ID_KEY) && theExtras.containsKey
                (DOG_INFO_KEY) && theExtras.containsKey(DOG_IMAGE_KEY)) {
            // Build the dog record from the extras for gui purposes
            MutableDogType theMutableDogType = theExtras.getParcelable(DOG_INFO_KEY);
            // The avatar path arrives as a separate extra and is copied onto the dog before
            // conversion, so that Glide can load it below.
            theMutableDogType.setAvatarImage(theExtras.getString(DOG_IMAGE_KEY));
            mDog = theMutableDogType.toDogType();

            if (mDog == null) {
                throw new IllegalStateException("Could not get dog info");
            }
            mDogId = theExtras.getParcelable(DOG_ID_KEY);
            if (mDogId == null) {
                throw new IllegalStateException("Could not get dog id");
            }
        } else {
            throw new IllegalStateException("Extras are null, can't get DogId");
        }

        // The status label stays hidden until the first trainingStatus callback arrives.
        mTrainingStatus.setVisibility(View.INVISIBLE);
        mDogName.setText(mDog.getName());
        mSettingsDogName.setText(mDog.getName());
        // The dog's name is wrapped in bold tags and passed into the out-of-range string. Two HTML
        // line breaks and the airplane-mode hint follow it, and Html.fromHtml renders the tags.
        // For a dog named Rex, the argument is <b>Rex</b>.
        String notFoundStr = getString(R.string.collar_out_of_range, "<b>" + mDog.getName() + "</b>")
                .concat("<br> <br>");
        notFoundStr = notFoundStr.concat(getString(R.string.toggle_airplane_mode));
        mCollarOutOfRangeText.setText(Html.fromHtml(notFoundStr));
        // If the avatar path fails to load, Glide falls back to the default circular dog avatar.
        Glide.with(this).load(mDog.getAvatarImage()).error(R.drawable
                        .avatar_dog_circle)
                .into(mDogAvatarImage);

        // Connecting view at start
        mConnectingView.setVisibility(View.VISIBLE);

        // Call set up on the remote we chose
        RemoteLayout theCurrentRemoteLayout = RemoteLayout.getCurrentRemoteLayout(this);

        // Restores the saved layout into the segmented control. onTrainingViewVisible later reads
        // that selection and builds the matching remote.
        switch (theCurrentRemoteLayout) {
            case HAMBURGER:
                mRemoteLayoutSegmentedControl.select(R.id.remote_training_segment_1);
                break;
            case GREATER_THAN:
                mRemoteLayoutSegmentedControl.select(R.id.remote_training_segment_2);
                break;
            case LESS_THAN:
                mRemoteLayoutSegmentedControl.select(R.id.remote_training_segment_3);
                break;
            case EGGS:
                mRemoteLayoutSegmentedControl.select(R.id.remote_training_segment_4);
                break;
            case JOYSTICK:
                mRemoteLayoutSegmentedControl.select(R.id.remote_training_segment_5);
                break;
        }

        // Dragging only updates the label as the thumb moves. The level is sent to the controller
        // once, on release, instead of once per step.
        mKeyFobStimLevelSeekBar.setOnSeekBarChangeListener(new SeekBar
                .OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar aSeekBar, int aProgress, boolean aFromUser) {
                // The cast to byte cannot overflow, because progress stays within the seekbar's 0
                // to 10 range.
                byte theStimLevel = (byte) (aSeekBar.getProgress());
                setKeyFobStimLevelText(theStimLevel);
            }

            @Override
            public void onStartTrackingTouch(SeekBar aSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar aSeekBar) {
                // A release before the controller exists changes only the label. Nothing is sent.
                if (mSharedActiveTrainingControllerIntf != null) {
                    setKeyFobStimLevel((byte) aSeekBar.getProgress());
                }
            }
        });

        // Try again starts a new connection attempt with the existing controller.
        mTryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTraining();
            }
        });

        mNoCollarText.setText(getString(R.string.no_collar_training_text, mDog.getName()));

        // The plus button sends the controller's current level plus one. setKeyFobStimLevel
        // rejects values outside 0 to 10, so pressing it at 10 (giving 11) does nothing. A null
        // level skips the press.
        mIncrementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSharedActiveTrainingControllerIntf.keyFobStimLevel() != null) {
                    setKeyFobStimLevel(mSharedActiveTrainingControllerIntf.keyFobStimLevel() + 1);
                }
            }
        });

        // At level 0 the minus button produces -1, which setKeyFobStimLevel rejects, so the level
        // stays off.
        mDecrementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSharedActiveTrainingControllerIntf.keyFobStimLevel() != null) {
                    setKeyFobStimLevel(mSharedActiveTrainingControllerIntf.keyFobStimLevel() - 1);
                }
            }
        });
    }

    /**
     * Hides the key fob slider first and shows it again only when the controller reports a level.
     * The battery icon is updated whenever a controller exists. All of this is posted to the UI
     * thread because controller callbacks call this method.
     */
    private void refreshUi() {
        ActiveTrainingActivity.this.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showFobSlider(false);

                        if (mSharedActiveTrainingControllerIntf != null &&
                                mSharedActiveTrainingControllerIntf.keyFobStimLevel() != null) {

                            int theKeyFobStimLevel = mSharedActiveTrainingControllerIntf.keyFobStimLevel();
                            // Inside this branch the level is already known to be non-null, so the
                            // slider is always shown here.
                            showFobSlider(mSharedActiveTrainingControllerIntf.keyFobStimLevel() != null);
                            setKeyFobStimLevelText(theKeyFobStimLevel);

                            int theNewLevel = theKeyFobStimLevel;
                            // setProgress fires onProgressChanged, which rewrites the label, so
                            // the call is skipped when the thumb is already in place.
                            if (theNewLevel != mKeyFobStimLevelSeekBar.getProgress()) {
                                mKeyFobStimLevelSeekBar.setProgress(theNewLevel);
                            }
                        }

                        if (mSharedActiveTrainingControllerIntf != null) {
                            setBatteryLevel(mSharedActiveTrainingControllerIntf.batteryLevel());
                        }
                    }
                });
    }

    /**
     * Only levels 0 to 10, matching the seekbar, are applied. Anything else is ignored. For 4, the
     * thumb moves to 4, the byte 4 goes to the controller, and the label is then rewritten from
     * the controller's reported level.
     */
    private void setKeyFobStimLevel(int aStimLevel) {
        if (aStimLevel >= 0 && aStimLevel <= 10) {
            mKeyFobStimLevelSeekBar.setProgress(aStimLevel);
            mSharedActiveTrainingControllerIntf.setKeyFobStimLevel((byte) aStimLevel);
            if (mSharedActiveTrainingControllerIntf.keyFobStimLevel() != null) {
                setKeyFobStimLevelText(mSharedActiveTrainingControllerIntf.keyFobStimLevel());
            }
        }
    }

    /**
     * Any level of 0 or below shows the off string, and 1 to 10 show as digits, so 3 shows as "3".
     */
    private void setKeyFobStimLevelText(int aStimLevel) {
        if (aStimLevel > 0) {
            mStimLevelText.setText(String.valueOf(aStimLevel));
        } else {
            mStimLevelText.setText(getString(R.string.off));
        }
    }

    /**
     * Needs a non-null controller. Both listeners are registered before trainingWillStart, so
     * callbacks triggered by the start reach this activity. It is called from serviceConnected,
     * onResume and the try-again button.
     */
    private void startTraining() {
        showConnectingView();
        mSharedActiveTrainingControllerIntf.setTrainingListener(mClientTrainingController);
        mSharedActiveTrainingControllerIntf.setTrainingSettingsListener(mClientTrainingSettingsController);
        mSharedActiveTrainingControllerIntf.trainingWillStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // This activity is only supported in portrait mode
        if (getScreenOrientation() != Configuration.ORIENTATION_PORTRAIT) {
            // getScreenOrientation compares the display width and height, so a square or tall
            // display passes this check and a wide one throws.
            throw new IllegalStateException("Landscape orientation no supported at this time");
        }

        // Size the window to the smallest width and the largest height of the display
        Display display = getWindowManager().getDefaultDisplay();
        Point theSmallSize = new Point();
        Point theLargestSize = new Point();
        display.getCurrentSizeRange(theSmallSize, theLargestSize);
        // The width comes from the smallest size in the range and the height from the largest,
        // giving a narrow, tall window.
        getWindow().setLayout(theSmallSize.x, theLargestSize.y);


        // Each spinner gets its own load and subscription, and both are stored for onPause to
        // cancel.
        final Subscription theSubscribe = AnimatedDrawableUtils.loadAnimatedDrawable(new ProgressAnimation(), this)
                .subscribe(new Action1<AnimationDrawable>() {
                    @Override
                    public void call(final AnimationDrawable aAnimationDrawable) {
                        mConnectingProgress.setImageDrawable(aAnimationDrawable);
                    }
                });
        mProgressSubscription.add(theSubscribe);
        final Subscription theSubscribe2 = AnimatedDrawableUtils.loadAnimatedDrawable(new ProgressAnimation(), this)
                .subscribe(new Action1<AnimationDrawable>() {
                    @Override
                    public void call(final AnimationDrawable aAnimationDrawable) {
                        mBluetoothProgress.setImageDrawable(aAnimationDrawable);
                    }
                });
        mProgressSubscription.add(theSubscribe2);

        // On a resume before the service has connected, serviceConnected starts training instead.
        // Later resumes, including the return from the Bluetooth dialog, restart training here.
        if (mSharedActiveTrainingControllerIntf != null && mBleService != null) {
            // Check if we have bluetooth enabled
            BluetoothAdapter theDefaultAdapter = BluetoothAdapter.getDefaultAdapter();
            if (!theDefaultAdapter.isEnabled()) {
                showBluetoothDisabledView();
            } else {
                startTraining();
            }
        }

        // Rebuilds the remote that onPause closed, or the first one on entry.
        onTrainingViewVisible();
    }

    @Override
    public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        super.onActivityResult(aRequestCode, aResultCode, aData);

        // Only a cancelled enable request is handled: the spinner is hidden and the button
        // re-enabled so the user can try again.
        if (aRequestCode == ENABLE_BLUETOOTH_REQUEST) {
            if (aResultCode == RESULT_CANCELED) {
                mBluetoothProgress.setVisibility(View.GONE);
                mEnableBluetoothButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cancels the pending animation loads and drops the drawables, so that no load sets an
        // image while paused.
        mProgressSubscription.clear();
        mAnimationSubscription.clear();
        mConnectingProgress.setImageDrawable(null);
        mDogRunningImage.setImageDrawable(null);
        // Each pause ends the training session, and onResume starts a new one.
        if (mSharedActiveTrainingControllerIntf != null) {
            mSharedActiveTrainingControllerIntf.trainingDidEnd();
        }

        // Close the current remote layout when going to the background
        if (mCurrentRemoteLayout != null) {
            try {
                mCurrentRemoteLayout.close();
            } catch (IOException e) {
                // do nothing
            }
            // Nulling the field makes onTrainingViewVisible build a new remote on the next resume.
            mCurrentRemoteLayout = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters the receiver registered in onEnableBluetoothClicked.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBluetoothReadyReceiver);

        // The listeners are detached so the controller no longer calls into this destroyed
        // activity.
        if (mSharedActiveTrainingControllerIntf != null) {
            mSharedActiveTrainingControllerIntf.trainingDidEnd();
            mSharedActiveTrainingControllerIntf.setTrainingListener(null);
            mSharedActiveTrainingControllerIntf.setTrainingSettingsListener(null);
        }
    }

    @Override
    public void onBackPressed() {
        // Back while the settings card shows flips back to the remote instead of leaving.
        if (mSettingsView.getVisibility() == View.VISIBLE) {
            onSettingsDoneClick(mSettingsDoneBtn);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            super.onBackPressed();
        }
    }

    /**
     * Derives orientation from the display size alone, and a square display counts as portrait.
     * For example, 1080x1920 gives portrait and 1920x1080 gives landscape.
     */
    public int getScreenOrientation() {
        Display theDisplay = getWindowManager().getDefaultDisplay();
        Point theSize = new Point();
        theDisplay.getSize(theSize);
        int theOrientation;
        if (theSize.x <= theSize.y) {
            theOrientation = Configuration.ORIENTATION_PORTRAIT;
        } else {
            theOrientation = Configuration.ORIENTATION_LANDSCAPE;
        }
        return theOrientation;
    }

    /**
     * Hides the overlay, shows the remote buttons and stops the other panels' animations. The
     * tone-button tip is then offered through the tooltip manager under PREF_REMOTE_TIP.
     */
    private void showConnectedView() {

        mOverlayViewAnimator.setVisibility(View.GONE);
        mButtonViewAnimator.setDisplayedChild(mButtonViewAnimator.indexOfChild
                (mTrainingButtonsPanel));
        mDogRunningImage.setImageDrawable(null);
        mDogPhoneImage2.setImageDrawable(null);
        mAnimationSubscription.clear();

        View theToneButton = mCurrentRemoteLayout.getToneButton();
        if (theToneButton != null) {
            mTipsManager.showToolTipOnce(theToneButton, this, 3, PREF_REMOTE_TIP, getString(R
                    .string.training_remote_tip));
        }
    }

    /**
     * The panel switch is posted to the UI thread because controller callbacks call this method.
     * The first frame is shown at once as a still image, then replaced by the animated drawable
     * once it loads. Its subscription is tracked so that switching panels or pausing cancels it.
     */
    private void showRemoteUnavailableView() {
        ActiveTrainingActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActiveTrainingActivity.this.mOverlayViewAnimator.setVisibility(View.GONE);
                ActiveTrainingActivity.this.mButtonViewAnimator.setDisplayedChild
                        (mButtonViewAnimator.indexOfChild(mRemoteUnavailableView));
                mDogRunningImage.setImageResource(R.drawable.anim_rogue_1);
            }
        });

        final Subscription theSubscribe = AnimatedDrawableUtils.loadAnimatedDrawable(new
                RunningDogAnimation(), this)
                .subscribe(new Action1<AnimationDrawable>() {
                    @Override
                    public void call(final AnimationDrawable aAnimationDrawable) {
                        ActiveTrainingActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mDogRunningImage.setImageDrawable(aAnimationDrawable);
                            }
                        });
                    }
                });
        mAnimationSubscription.add(theSubscribe);
    }

    /**
     * Switches the views directly, without runOnUiThread. A still first frame shows until the
     * dog-phone animation loads.
     */
    private void showBluetoothDisabledView() {
        ActiveTrainingActivity.this.mOverlayViewAnimator.setVisibility(View.GONE);
        ActiveTrainingActivity.this.mButtonViewAnimator.setDisplayedChild
                (mButtonViewAnimator.indexOfChild(mBluetoothDisabledView));

        mDogPhoneImage2.setImageResource(R.drawable.anim_welcome_1);
        final Subscription theSubscribe = AnimatedDrawableUtils.loadAnimatedDrawable(new
                DogPhoneAnimation(), this)
                .subscribe(new Action1<AnimationDrawable>() {
                    @Override
                    public void call(final AnimationDrawable aAnimationDrawable) {
                        mDogPhoneImage2.setImageDrawable(aAnimationDrawable);
                    }
                });
        mAnimationSubscription.add(theSubscribe);
    }

    /**
     * Puts the connecting overlay over the remote buttons and cancels any running-dog or dog-phone
     * animation.
     */
    private void showConnectingView() {
        ActiveTrainingActivity.this.mOverlayViewAnimator.setVisibility(View.VISIBLE);
        ActiveTrainingActivity.this.mOverlayViewAnimator.setDisplayedChild
                (mOverlayViewAnimator.indexOfChild(mConnectingView));
        ActiveTrainingActivity.this.mButtonViewAnimator.setDisplayedChild
                (mButtonViewAnimator.indexOfChild(mTrainingButtonsPanel));
        mDogRunningImage.setImageDrawable(null);
        mDogPhoneImage2.setImageDrawable(null);
        mAnimationSubscription.clear();
    }

    /**
     * Same arrangement as showConnectingView, but the no-collar child is the one shown in the
     * overlay.
     */
    private void showNoCollarView() {
        ActiveTrainingActivity.this.mOverlayViewAnimator.setVisibility(View.VISIBLE);
        ActiveTrainingActivity.this.mOverlayViewAnimator.setDisplayedChild
                (mOverlayViewAnimator.indexOfChild(mNoCollarView));
        ActiveTrainingActivity.this.mButtonViewAnimator.setDisplayedChild
                (mButtonViewAnimator.indexOfChild(mTrainingButtonsPanel));
        mDogRunningImage.setImageDrawable(null);
        mDogPhoneImage2.setImageDrawable(null);
        mAnimationSubscription.clear();
    }

    /**
     * INVISIBLE keeps the slider's space, so hiding it does not move the views around it.
     */
    private void showFobSlider(boolean aShow) {
        if (aShow) {
            mKeyFobStimLayout.setVisibility(View.VISIBLE);
        } else {
            mKeyFobStimLayout.setVisibility(View.INVISIBLE);
        }
    }

    // ButterKnife callbacks

    @OnClick(R.id.connected_close)
    void onCloseClicked(View aView) {
        // Calls super.onBackPressed directly, skipping this class's settings-card check, so close
        // always leaves the screen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        super.onBackPressed();
    }

    /**
     * The receiver is registered before the system dialog opens. The button stays disabled with
     * the spinner showing until onActivityResult handles a cancel.
     */
    @OnClick(R.id.enable_bluetooth_button)
    void onEnableBluetoothClicked(View aView) {
        //listen for the ConnectionManager's all-connections-started broadcast
        LocalBroadcastManager.getInstance(ActiveTrainingActivity.this).registerReceiver(mBluetoothReadyReceiver, mBluetoothReadyFilter);

        //ask the system to enable bluetooth
        Intent theEnableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(theEnableIntent, ENABLE_BLUETOOTH_REQUEST);

        mEnableBluetoothButton.setEnabled(false);
        mBluetoothProgress.setVisibility(View.VISIBLE);

    }

    /**
     * Both flips start together. The settings card becomes visible as its flip-in starts, and the
     * connected card is set GONE only when that flip ends.
     */
    @OnClick(R.id.settings)
    void onSettingsClicked(View aView) {
        // flip the connected card over to the settings card
        Animator theFlipOutAnimation = AnimatorInflater.loadAnimator(this, R.animator
                .card_flip_and_scale_left_out);
        theFlipOutAnimation.setTarget(mConnectedView);
        theFlipOutAnimation.start();
        Animator theFlipInAnimation = AnimatorInflater.loadAnimator(this, R.animator
                .card_flip_and_scale_left_in);
        theFlipInAnimation.setTarget(mSettingsView);
        theFlipInAnimation.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mSettingsView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mConnectedView.setVisibility(View.GONE);
            }
        });
        theFlipInAnimation.start();
    }

    /**
     * Reverses the settings flip. Once the settings card is gone, onTrainingViewVisible rebuilds
     * the remote if a different layout was picked in settings.
     */
    @OnClick(R.id.settings_done)
    void onSettingsDoneClick(View aView) {
        // flip the settings card back to the connected card
        Animator theFlipOutAnimation = AnimatorInflater.loadAnimator(this, R.animator
                .card_flip_and_scale_right_in);
        theFlipOutAnimation.setTarget(mConnectedView);
        theFlipOutAnimation.start();
        Animator theFlipInAnimation = AnimatorInflater.loadAnimator(this, R.animator
                .card_flip_and_scale_right_out);
        theFlipInAnimation.setTarget(mSettingsView);
        theFlipInAnimation.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mConnectedView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mSettingsView.setVisibility(View.GONE);
                onTrainingViewVisible();
            }
        });
        theFlipInAnimation.start();
    }

    /**
     * Each remote is built with its segment id, and a remote whose getId matches the selected
     * segment is kept. When no remote exists or the id differs, the old one is closed and a new
     * one is built.
     */
    private void onTrainingViewVisible() {
        int theSelectedViewId = mRemoteLayoutSegmentedControl.getSelectedViewId();

        // Make sure command view is correct
        boolean theOnOrWillChange = true;
        if (mCurrentRemoteLayout != null && mCurrentRemoteLayout.getId() == theSelectedViewId) {
            theOnOrWillChange = false;
        }

        if (theOnOrWillChange) {
            // Close old remote
            if (null != mCurrentRemoteLayout) {
                try {
                    // Errors when closing the old remote are ignored, so that switching layouts
                    // always continues.
                    mCurrentRemoteLayout.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
            int theSelection = theSelectedViewId;
            TrainingRemoteView theRemote = null;
            RemoteLayout theCurrentRemoteLayout = null;

            // Maps the selected segment to a saved layout value and a remote class. A user change
            // is also reported to analytics, but not the first build on entry. An id not listed
            // builds nothing and saves nothing.
            switch (theSelection) {
                case R.id.remote_training_segment_1:
                    theCurrentRemoteLayout = RemoteLayout.HAMBURGER;
                    if (!mFirstTimeSetup) {
                        ClientAnalytics.getInstance().reportEvent(new Event("HAMBURGER Layout Chosen", new ArrayList<Attribute>()));
                    }
                    theRemote = new TrainingRemote1(mSharedActiveTrainingControllerIntf, theSelection);
                    break;
                case R.id.remote_training_segment_2:
                    theCurrentRemoteLayout = RemoteLayout.GREATER_THAN;
                    if (!mFirstTimeSetup) {
                        ClientAnalytics.getInstance().reportEvent(new Event("GREATER_THAN Layout Chosen", new ArrayList<Attribute>()));
                    }
                    theRemote = new TrainingRemote2(mSharedActiveTrainingControllerIntf, theSelection);
                    break;
                case R.id.remote_training_segment_3:
                    theCurrentRemoteLayout = RemoteLayout.LESS_THAN;
                    if (!mFirstTimeSetup) {
                        ClientAnalytics.getInstance().reportEvent(new Event("LESS_THAN Layout Chosen", new ArrayList<Attribute>()));
                    }
                    theRemote = new TrainingRemote3(mSharedActiveTrainingControllerIntf, theSelection);
                    break;
                case R.id.remote_training_segment_4:
                    theCurrentRemoteLayout = RemoteLayout.EGGS;
                    if (!mFirstTimeSetup) {
                        ClientAnalytics.getInstance().reportEvent(new Event("EGGS Layout Chosen", new ArrayList<Attribute>()));
                    }
                    // Only the fourth remote needs the fragment manager.
                    theRemote = new TrainingRemote4(mSharedActiveTrainingControllerIntf, theSelection, getSupportFragmentManager());
                    break;
                case R.id.remote_training_segment_5:
                    theCurrentRemoteLayout = RemoteLayout.JOYSTICK;
                    if (!mFirstTimeSetup) {
                        ClientAnalytics.getInstance().reportEvent(new Event("JOYSTICK Layout Chosen", new ArrayList<Attribute>()));
                    }
                    theRemote = new TrainingRemote5(mSharedActiveTrainingControllerIntf, theSelection);
                    break;
            }
            // Cleared after the first pass whatever was selected, so all later changes are
            // reported.
            mFirstTimeSetup = false;

            if (theRemote != null) {
                // Saved so that the next onCreate restores this choice into the segmented control.
                RemoteLayout.saveCurrentRemoteLayout(this, theCurrentRemoteLayout);
                mCurrentRemoteLayout = theRemote;
                // Transitions the button holder to the new remote's scene.
                TransitionManager.go(theRemote.getScene(mButtonHolder, this));

                // A remote built before serviceConnected gets no stim level here. serviceConnected
                // supplies the controller and the level afterwards.
                if (mSharedActiveTrainingControllerIntf != null) {
                    mCurrentRemoteLayout.setStimLevel(mSharedActiveTrainingControllerIntf.stimLevel());
                }
            }
        }
    }

    @Override
    public TrainingRemote getTrainingRemote() {
        // Gives remote parts the current remote. This is null between onPause and the next
        // onTrainingViewVisible.
        return mCurrentRemoteLayout;
    }

    @OnClick(R.id.connect_now_button)
    void onConnectNowClicked(View aView) {
        // Shared-element transitions are cleared on API 21 and later before collar setup starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setSharedElementReenterTransition(null);
            getWindow().setSharedElementReturnTransition(null);
            getWindow().setSharedElementExitTransition(null);
            getWindow().setSharedElementEnterTransition(null);

        }
        Intent theIntent = CollarSetupActivity.createIntent(this, mDogId);
        ActivityCompat.startActivity(this, theIntent, null);
        // This screen finishes once the transition is done, so leaving collar setup does not
        // return here.
        supportFinishAfterTransition();
    }

    @OnClick(R.id.shop_button)
    void onShopClicked(View aView) {
        // Opens the shop page in whatever app handles a web ACTION_VIEW intent.
        Intent theIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://buy.garmin.com/prod527284.html"));
        startActivity(theIntent);
    }

    //bluetooth stuff
    private final BroadcastReceiver mBluetoothReadyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context aContext, Intent aIntent) {
        }
    };

    /**
     * Filter for the broadcast the receiver listens for once onEnableBluetoothClicked registers
     * it.
     */
    private final IntentFilter mBluetoothReadyFilter = new IntentFilter("com.garmin.android.deviceinterface.connection.ConnectionManager.ACTION_ALL_CONNECTIONS_STARTED");
}
