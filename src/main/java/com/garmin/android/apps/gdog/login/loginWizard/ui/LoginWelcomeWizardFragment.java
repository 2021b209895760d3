/*
 * Shows the login wizard's welcome page with the dog-and-phone animation and an options menu whose
 * reset item opens a confirmation dialog for resetting the app. onCreateView binds the
 * LoginWelcomePage model, starts loading the animation into welcomeImage, and calls setupDialogs.
 * setupDialogs builds the dialog view model and attaches it to any reset dialog the fragment
 * manager has already restored. Confirming in that dialog resets the local database and shows a
 * centered toast. Animation subscriptions are held in mSubscription and cleared in onDestroyView.
 */
package com.garmin.android.apps.gdog.login.loginWizard.ui;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garmin.android.apps.gdog.DatabaseIntf;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.animations.AnimatedDrawableUtils;
import com.garmin.android.apps.gdog.animations.DogPhoneAnimation;
import com.garmin.android.apps.gdog.databinding.LoginWelcomePageBinding;
import com.garmin.android.apps.gdog.login.loginWizard.model.LoginWelcomePage;
import com.garmin.android.apps.gdog.login.loginWizard.model.ResetAppDialogViewModel;
import com.garmin.android.apps.gdog.util.ToastPlus;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Welcome page fragment for the login wizard
 *
 */
public class LoginWelcomeWizardFragment extends WizardPageFragmentBase {
    private final CompositeSubscription mSubscription = new CompositeSubscription();
    
    private static final String RESET_APP_DIALOG_TAG = "reset app dialog";

    public LoginWelcomeWizardFragment() {
    }

    public static Fragment newInstance(String aKey) {
        Bundle theArgs = new Bundle();
        theArgs.putString("key", aKey);
        LoginWelcomeWizardFragment theFragment = new LoginWelcomeWizardFragment();
        theFragment.setArguments(theArgs);

        return theFragment;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        final LoginWelcomePageBinding theBinding = DataBindingUtil.inflate(aInflater, R.layout.login_welcome_page, aContainer, false);
        final View theView = theBinding.getRoot();
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment, so the reset item would not appear.
        setHasOptionsMenu(true);
        LoginWelcomePage theModel = (LoginWelcomePage)getPage();
        theBinding.setModel(theModel);

        theBinding.welcomeImage.setImageResource(R.drawable.anim_welcome_1);

        Subscription theSubscribe = AnimatedDrawableUtils.loadAnimatedDrawable(new DogPhoneAnimation(), getContext())
                .subscribe(
                    new Action1<AnimationDrawable>() {
                        @Override
                        public void call(AnimationDrawable aAnimationDrawable) {
                            theBinding.welcomeImage.setImageDrawable(aAnimationDrawable);
                        }
                    });
        mSubscription.add(theSubscribe);

        setupDialogs();
        
        return theView;
    }

    @Override
    public void onCreateOptionsMenu(Menu aMenu, MenuInflater aMenuInflater) {
        aMenuInflater.inflate(R.menu.login_welcome_menu, aMenu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem aMenuItem) {
        boolean handled = true;

        switch (aMenuItem.getItemId()) {
            case R.id.reset_app:
                // false selects reset_canine_app_layout rather than
                // reset_logout_canine_app_layout. The view model passed next is the one built by
                // setupDialogs during onCreateView, so it is already set once the view exists.
                ResetAppDialogFragment theDialog = ResetAppDialogFragment.newInstance(false);
                theDialog.setViewModel(mResetAppDialogViewModel);
                // The tag lets setupDialogs find this dialog again after a configuration change.
                theDialog.show(getFragmentManager(), RESET_APP_DIALOG_TAG);
                break;

            default:
                handled = super.onOptionsItemSelected(aMenuItem);
                break;
        }

        return handled;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mSubscription.clear();
    }
    
    /**
     * Replaced by setupDialogs on each onCreateView; the menu handler and any restored reset
     * dialog both receive this same instance.
     */
    private ResetAppDialogViewModel mResetAppDialogViewModel;
    private void setupDialogs() {
        mResetAppDialogViewModel = new ResetAppDialogViewModel(getActivity()) {
            @Override
            public void onPositiveButtonClick(View aView) {
                super.onPositiveButtonClick(aView);
                // delete all sqlite data, put db back in initial state
                DatabaseIntf.resetDatabase();
                ToastPlus tp = new ToastPlus();
                // getContext() is read from the fragment when the button is pressed, so the toast
                // uses whatever context the fragment has at that moment.
                tp.makeText(LoginWelcomeWizardFragment.this.getContext(),
                        LoginWelcomeWizardFragment.this.getContext().getString(R.string.canine_reset_done), Toast.LENGTH_SHORT);
                tp.setGravity(Gravity.CENTER, 0, 0);
                tp.show(); // show this confirmation message on top of animation
            }
        };
        
        // keep dialog tags (not the dialog objects themselves), so we can get the fragment
        // if the screen has been rotated
        Fragment theDialog = getFragmentManager().findFragmentByTag(RESET_APP_DIALOG_TAG);
        // The model was just created, so a dialog restored after rotation cannot hold it yet and
        // must be given it here. The instanceof test also covers the case where no dialog is
        // showing and the lookup returns null.
        if (theDialog instanceof ResetAppDialogFragment) {
            ((ResetAppDialogFragment)theDialog).setViewModel(mResetAppDialogViewModel);
        }
    }
}
