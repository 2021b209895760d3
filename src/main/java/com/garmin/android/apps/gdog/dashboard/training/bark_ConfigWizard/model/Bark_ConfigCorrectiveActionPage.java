/*
 * Wizard page for editing bark limiter correction settings, through a controller it shares with
 * the other pages of the wizard. Each getter reads the current value from the controller and
 * caches it in a field. Each setter caches the new value and forwards it to the controller, so the
 * fields mirror whatever was last read or written. When the page is shown it registers an inner
 * client with the controller. That client redraws the fragment through the listener and, after a
 * save attempt or a disconnect, drives the wizard on the UI thread. Done asks the controller to
 * save; Cancel detaches the client and closes.
 */
package com.garmin.android.apps.gdog.dashboard.training.bark_ConfigWizard.model;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.Toast;

import com.garmin.android.apps.gdog.ClientFenceConfigControllerIntf;
import com.garmin.android.apps.gdog.ConfigFailure;
import com.garmin.android.apps.gdog.ConnectionState;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SharedBarkLimiterConfigControllerIntf;
import com.garmin.android.apps.gdog.dashboard.training.bark_ConfigWizard.ui.Bark_ConfigCorrectiveActionWizardFragment;
import com.garmin.android.apps.gdog.util.ToastPlus;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.lib.wizard.model.WizardCallbacks;
import com.garmin.android.lib.wizard.model.WizardPageAction;
import com.garmin.android.lib.wizard.model.WizardPageList;

public class Bark_ConfigCorrectiveActionPage extends WizardPageBase {


   /**
    * Cached copies of the last values read from or written to the controller. saveState and
    * restoreState persist them, but every getter overwrites its field from the controller on each
    * call.
    */
   private String mDeviceName;
   private byte mBarkLimiterMode;
   private boolean mCollarSupportStim;
   private byte mNumBarksAllowed;
   private boolean mIsToneEnabled;
   private boolean mIsVibeEnabled;
   private boolean mIsStimEnabled;
   private byte mStimLevel;
   private boolean mAutoRiseEnabled;

   /**
    * Bundle keys, one per cached field, used only by saveState and restoreState.
    */
   private static final String DEVICE_NAME_KEY = "device_name_key";
   private static final String BARK_LIMITER_MODE_KEY = "bark_limiter_mode_key";
   private static final String COLLAR_SUPPORT_STIM_KEY = "collar_support_stim_key";
   private static final String NUMBER_BARKS_KEY = "number_barks_key";
   private static final String IS_TONE_ENABLED_KEY = "is_tone_enabled_key";
   private static final String IS_VIBE_ENABLED_KEY = "is_vibe_enabled_key";
   private static final String IS_STIM_ENABLED_KEY = "is_stim_enabled_key";
   private static final String STIM_LEVEL_KEY = "stim_level_key";
   private static final String AUTO_RISE_ENABLED_KEY = "auto_rise_enabled_key";

   private SharedBarkLimiterConfigControllerIntf mSharedBarkLimiterConfigControllerIntf;
   /**
    * Set from outside by setListener; refreshUI and loaded call it directly, so it has to be set
    * before the controller reports either.
    */
   private Bark_ConfigCorrectiveActionWizardFragment.Bark_ConfigCorrectiveActionFragmentListener mListener;

   /**
    * Created with no pages and not changed anywhere in this class; getCurrentBranch returns it.
    */
   private WizardPageList mAllBranchesList;


   public Bark_ConfigCorrectiveActionPage(FragmentActivity aActivity,
                                          WizardCallbacks aCallbacks, String aKey,
                                          SharedBarkLimiterConfigControllerIntf aSharedBarkConfigControllerIntf) {
      super(aActivity, aCallbacks, aKey);
      mSharedBarkLimiterConfigControllerIntf = aSharedBarkConfigControllerIntf;
      mAllBranchesList = new WizardPageList();
   }

   @Override
   public void onPageShown(Bundle aBundle) {
      // A new client is built on every showing, replacing whatever client the shared controller
      // held before.
      super.onPageShown(aBundle);
      Log.w("Wizard_ConfigCorrectivePage", "onPageShone() SetClient to new FenceController");
      ClientFenceConfigController mClientFenceConfigController = new ClientFenceConfigController();
      mSharedBarkLimiterConfigControllerIntf.setClient(mClientFenceConfigController);
   }

   @Override
   public Fragment createFragment() {
      return Bark_ConfigCorrectiveActionWizardFragment.newInstance(getKey());
   }

   @Override
   public Bundle saveState() {
      Bundle theBundle = new Bundle();
      theBundle.putString(DEVICE_NAME_KEY, mDeviceName);
      theBundle.putByte(BARK_LIMITER_MODE_KEY, mBarkLimiterMode);
      theBundle.putBoolean(COLLAR_SUPPORT_STIM_KEY, mCollarSupportStim);
      theBundle.putByte(NUMBER_BARKS_KEY, mNumBarksAllowed);
      theBundle.putBoolean(IS_TONE_ENABLED_KEY, mIsToneEnabled);
      theBundle.putBoolean(IS_VIBE_ENABLED_KEY, mIsVibeEnabled);
      theBundle.putBoolean(IS_STIM_ENABLED_KEY, mIsStimEnabled);
      theBundle.putByte(STIM_LEVEL_KEY, mStimLevel);
      theBundle.putBoolean(AUTO_RISE_ENABLED_KEY, mAutoRiseEnabled);
      return theBundle;
   }

   @Override
   public void restoreState(Bundle aBundle) {
      // Missing keys fall back to the Bundle defaults (null, 0, false), as with any Bundle getter.
      mDeviceName = aBundle.getString(DEVICE_NAME_KEY);
      mBarkLimiterMode = aBundle.getByte(BARK_LIMITER_MODE_KEY);
      mCollarSupportStim = aBundle.getBoolean(COLLAR_SUPPORT_STIM_KEY);
      mNumBarksAllowed = aBundle.getByte(NUMBER_BARKS_KEY);
      mIsToneEnabled = aBundle.getBoolean(IS_TONE_ENABLED_KEY);
      mIsVibeEnabled = aBundle.getBoolean(IS_VIBE_ENABLED_KEY);
      mIsStimEnabled = aBundle.getBoolean(IS_STIM_ENABLED_KEY);
      mStimLevel = aBundle.getByte(STIM_LEVEL_KEY);
      mAutoRiseEnabled = aBundle.getBoolean(AUTO_RISE_ENABLED_KEY);
   }

   @Override
   public String getTitle() {
      return getContext().getString(R.string.bark_correction_title);
   }

   @Override
   public Drawable getIcon() {
      return ContextCompat.getDrawable(getContext(), R.drawable.vd_warn_barks);
   }

   @Override
   public String getNextText() {
      return getContext().getString(R.string.Common_done);
   }

   @Override
   public void onPrevButtonPressed() {
      Log.w("Wizard_ConfigCorrectivePage", "onPrevButtonPressed() SetClient to null");
      // Cancel clears the controller's client and closes without calling save, so values already
      // forwarded by the setters are not saved by this page.
      mSharedBarkLimiterConfigControllerIntf.setClient(null);
      performAction(WizardPageAction.CLOSE, null);
   }

   @Override
   public void onNextButtonPressed() {
      // Done closes at once, but the client stays attached, so the later saved or failedToSave
      // callback can still show its toast and act on the wizard.
      mSharedBarkLimiterConfigControllerIntf.save();
      performAction(WizardPageAction.CLOSE, null);
   }

   @Override
   public String getPrevText() {
      return getContext().getString(R.string.Common_cancel);
   }

   @Override
   public WizardPageList getCurrentBranch() {
      return mAllBranchesList;
   }

   public void setListener(Bark_ConfigCorrectiveActionWizardFragment.Bark_ConfigCorrectiveActionFragmentListener aListener) {
      mListener = aListener;
   }


   public String getDeviceName() {
      // Rereads the name on every call; the save toasts use it as their format argument.
      mDeviceName = mSharedBarkLimiterConfigControllerIntf.deviceName();
      return mDeviceName;
   }

   public byte getBarkLimiterMode() {
      // Like the other getters, this refreshes the cached field from the controller, so the field
      // holds what the controller reported last.
      mBarkLimiterMode = mSharedBarkLimiterConfigControllerIntf.blMode();
      return mBarkLimiterMode;
   }

   public void setBarkLimiterMode(byte aBarkLimiterMode) {

      Log.d("Wizard_CorrectiveActionPage", "setBarkLimiterMode(): " + aBarkLimiterMode);

      mBarkLimiterMode = aBarkLimiterMode;

      // The controller's save is only called from onNextButtonPressed; setters just update the
      // controller's pending values.
      mSharedBarkLimiterConfigControllerIntf.setBLMode(mBarkLimiterMode);

   }

   public byte getNumBarksAllowed() {
      mNumBarksAllowed = mSharedBarkLimiterConfigControllerIntf.numBarksAllowed();
      return mNumBarksAllowed;
   }

   public void setNumBarksAllowed(byte aNumBarksAllowed) {

      Log.d("Wizard_CorrectiveActionPage", "setNumBarksAllowed(): " + aNumBarksAllowed);


      mNumBarksAllowed = aNumBarksAllowed;

      mSharedBarkLimiterConfigControllerIntf.setNumBarksAllowed(mNumBarksAllowed);

   }

   public boolean doesCollarSupportStim() {
      // There is no setter; whether stim is supported comes only from the controller.
      mCollarSupportStim = mSharedBarkLimiterConfigControllerIntf.collarSupportsStim();
      return mCollarSupportStim;
   }

   public boolean isToneEnabled() {
      mIsToneEnabled = mSharedBarkLimiterConfigControllerIntf.toneEnabled();
      return mIsToneEnabled;
   }

   public void setToneEnabled(boolean isToneEnabled) {

      Log.d("Wizard_CorrectiveActionPage", "setToneEnabled(): " + isToneEnabled);

      mIsToneEnabled = isToneEnabled;

      mSharedBarkLimiterConfigControllerIntf.setToneEnabled(mIsToneEnabled);
   }

   public boolean isVibeEnabled() {
      mIsVibeEnabled = mSharedBarkLimiterConfigControllerIntf.vibeEnabled();
      return mIsVibeEnabled;
   }

   public void setVibeEnabled(boolean isVibeEnabled) {

      Log.d("Wizard_CorrectiveActionPage", "setVibeEnabled(): " + isVibeEnabled);

      mIsVibeEnabled = isVibeEnabled;

      mSharedBarkLimiterConfigControllerIntf.setVibeEnabled(mIsVibeEnabled);
   }

   public boolean isStimEnabled() {
      mIsStimEnabled = mSharedBarkLimiterConfigControllerIntf.stimEnabled();
      return mIsStimEnabled;
   }

   public void setStimEnabled(boolean isStimEnabled) {

      Log.d("Wizard_CorrectiveActionPage", "setStimEnabled(): " + isStimEnabled);

      mIsStimEnabled = isStimEnabled;

      mSharedBarkLimiterConfigControllerIntf.setStimEnabled(mIsStimEnabled);
   }

   public byte getStimLevel() {
      mStimLevel = mSharedBarkLimiterConfigControllerIntf.stimLevel();
      return mStimLevel;
   }

   public void setStimLevel(byte aStimLevel) {

      Log.d("Wizard_CorrectiveActionPage", "setStimLevel(): " + aStimLevel);

      mStimLevel = aStimLevel;

      // The level is passed through as given; no range is checked here.
      mSharedBarkLimiterConfigControllerIntf.setStimLevel(mStimLevel);
   }

   public boolean getAutoRiseEnabled() {
      mAutoRiseEnabled = mSharedBarkLimiterConfigControllerIntf.autoRiseEnabled();
      return mAutoRiseEnabled;
   }

   public void setAutoRiseEnabled(boolean autoRiseEnable) {
      Log.d("Wizard_CorrectiveActionPage", "setAutoRiseEnabled(): " + autoRiseEnable);
      mAutoRiseEnabled = autoRiseEnable;
      mSharedBarkLimiterConfigControllerIntf.setAutoRiseEnabled(mAutoRiseEnabled);
   }



   // Receives config controller callbacks while this page is shown
   class ClientFenceConfigController extends ClientFenceConfigControllerIntf {

      @Override
      public void refreshUI() {
         // The controller asks for a redraw; the fragment is told through the listener.
         mListener.refreshUI();
      }

      @Override
      public void loaded() {
         // A finished load triggers the same redraw, so the fragment can show the loaded values.
         mListener.refreshUI();
      }

      @Override
      public void failedToLoad(ConfigFailure aReason) {

      }


      @Override
      public void saved() {
         // The toast and wizard action are posted to the UI thread, while setClient(null) below
         // runs at once on the calling thread. The client is therefore detached before the posted
         // work may run.
         runOnUiThread(new Runnable() {
            @Override
            public void run() {
               ToastPlus tp = new ToastPlus();
               // getDeviceName here reads the name from the controller at the moment the runnable
               // runs.
               tp.makeText(getContext(), getContext().getString(R.string.bark_limiter_update_setting_successful, getDeviceName()), Toast.LENGTH_SHORT);
               tp.setGravity(Gravity.CENTER, 0, 0);
               tp.show();

               // CONTINUE hands the wizard the cached values packed by saveState.
               performAction(WizardPageAction.CONTINUE, saveState());
            }
         });
         Log.w("Wizard_ConfigCorrectivePage", "onSaved() SetClient to null");
         mSharedBarkLimiterConfigControllerIntf.setClient(null);
      }



      @Override
      public void failedToSave(ConfigFailure aReason) {
         // Same shape as saved, but it shows the failure message and closes the page instead of
         // continuing.
         runOnUiThread(new Runnable() {
            @Override
            public void run() {
               ToastPlus tp = new ToastPlus();
               tp.makeText(getContext(), getContext().getString(R.string.bark_limiter_update_setting_failed, getDeviceName()), Toast.LENGTH_SHORT);
               tp.setGravity(Gravity.CENTER, 0, 0);
               tp.show();
               performAction(WizardPageAction.CLOSE, saveState());
            }
         });
         mSharedBarkLimiterConfigControllerIntf.setClient(null);
      }


      @Override
      public void connectionStateChanged(ConnectionState aNewState) {
         // Only DISCONNECTED is handled; any other state is ignored. The page steps back, passing
         // its cached values as state.
         if (aNewState == ConnectionState.DISCONNECTED) {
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
