/*
 * Shows one family's people and dogs for the family id passed in the launching intent, and turns
 * view-model events into dialogs and screen launches. onCreate reads the id, reuses or builds a
 * FamilyMembersViewModel, hands restored dialog fragments their view models again, then subscribes
 * to property changes that open the alert dialog, the rename dialog or the received-invites
 * screen. The view model calls back through the NavigationListener methods to start the invite,
 * dog, collar, fob and firmware wizards. The view model outlives configuration changes through the
 * retained non-configuration instance and is destroyed only when the activity is not being
 * recreated.
 */
package com.garmin.android.apps.gdog.family.view;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.DogType;
import com.garmin.android.apps.gdog.GDogFirmwareInfo;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.binding.BasicActivityListener;
import com.garmin.android.apps.gdog.collar.CollarSetupActivity;
import com.garmin.android.apps.gdog.databinding.ActivityFamilyMembersBinding;
import com.garmin.android.apps.gdog.eula.NonStimCountries;
import com.garmin.android.apps.gdog.family.familySetupWizard.ui.FamilyCreateWizardActivity;
import com.garmin.android.apps.gdog.family.familySetupWizard.ui.FamilyInviteWizardActivity;
import com.garmin.android.apps.gdog.family.viewModel.FamilyMembersViewModel;
import com.garmin.android.apps.gdog.family.viewModel.FamilyRenameDialogViewModel;
import com.garmin.android.apps.gdog.firmware.firmwareUpdateWizard.ui.FirmwareUpdateWizardActivityDialog;
import com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.ui.ManualFirmwareUpdateWizardActivityDialog;
import com.garmin.android.apps.gdog.fob.removeFobWizard.ui.FobRemovalWizardActivityDialog;
import com.garmin.android.apps.gdog.main.BaseActivity;
import com.garmin.android.apps.gdog.profile.setupProfileWizard.ui.DogProfileSetupWizardActivity;
import com.garmin.android.apps.gdog.util.ActivityCompatUtils;
import com.garmin.android.apps.gdog.widgets.dialogs.AlertDialog2ViewModel;
import com.garmin.android.apps.gdog.widgets.dialogs.AlertDialogAddCollar;
import com.garmin.android.apps.gdog.widgets.dialogs.AlertDialogFragment2;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.lib.base.system.Logger;

import java.io.File;
import java.util.Locale;

/**
 * Implements the view model's NavigationListener; the view model gets this instance at
 * construction or through setListeners, so its navigateTo calls reach the activity that is
 * currently shown.
 */
public class FamilyMembersActivity extends BaseActivity implements FamilyMembersViewModel.NavigationListener
{
	private static final String TAG = FamilyMembersActivity.class.getSimpleName();
	/**
	 * Distinct request codes (0 and 1) that tell the fob wizard result apart from the manual
	 * firmware check result.
	 */
	private static final int REMOVE_FOB_REQUEST_CODE = 0;
	private static final int FIRMWARE_CHECK_REQUEST_CODE = 1;
	/**
	 * Fragment manager tags; setupDialog finds restored dialogs by these, so they must match the
	 * tags passed to show.
	 */
	private static final String MESSAGE_DIALOG_TAG = "message_dialog";
	private static final String RENAME_DIALOG_TAG = "rename_dialog";

	/**
	 * Last dialogs shown by this instance, dismissed before a new one replaces them; they start
	 * null in a recreated instance even when the fragment manager restored a dialog.
	 */
	private AlertDialogFragment2 mMessageDialog;
	private RenameFamilyDialogFragment mRenameDialog;

	/**
	 * Extra keys; FAMILY_ID_KEY is also used when starting FamilySentInvitesActivity.
	 */
	private static final String FAMILY_ID_KEY = "family_id";
	private static final String FIRMWARE_INFO_KEY = "firmware info";
	private static final String FIRMWARE_PATH_KEY = "firmware path";

	private ActivityFamilyMembersBinding mBinding;
	private FamilyMembersViewModel mViewModel;
	private DbIdType mFamilyId;
	/**
	 * Kept so onDestroy can unregister this exact callback from a view model that may outlive this
	 * instance.
	 */
	private Observable.OnPropertyChangedCallback mPropertyChangedCallback;

	/**
	 * The family id goes in as a Parcelable extra; onCreate throws when it cannot read it back.
	 */
	public static Intent createIntent(Context aContext, DbIdType aFamilyId)
	{
		Intent theIntent = new Intent(aContext, FamilyMembersActivity.class);
		theIntent.putExtra(FAMILY_ID_KEY, aFamilyId);
		return theIntent;
	}

	/**
	 * When both firmware extras are set and the file exists, the first creation of the screen
	 * starts the firmware update wizard.
	 */
	public static Intent createIntent(Context aContext, DbIdType aFamilyId, GDogFirmwareInfo aFirmwareInfo, String aFirmwarePath)
	{
		Intent theIntent = createIntent(aContext, aFamilyId);
		theIntent.putExtra(FIRMWARE_INFO_KEY, aFirmwareInfo);
		theIntent.putExtra(FIRMWARE_PATH_KEY, aFirmwarePath);
		return theIntent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mBinding = DataBindingUtil.setContentView(this, R.layout.activity_family_members);
		setSupportActionBar(mBinding.toolbar);

		// A missing bundle or a missing key both leave the id null, which ends creation with an
		// exception before any view model is built.
		mFamilyId = null;
		Bundle theExtras = getIntent().getExtras();
		if (theExtras != null)
		{
			mFamilyId = theExtras.getParcelable(FAMILY_ID_KEY);
		}

		if (mFamilyId == null)
		{
			throw new IllegalStateException("Could not get family id from extras");
		}

		// Reuses the view model handed over by onRetainCustomNonConfigurationInstance, so state
		// survives a configuration change; a new one is built only on a first start, and a reused
		// one is pointed at this instance.
		mViewModel = (FamilyMembersViewModel) getLastCustomNonConfigurationInstance();
		if (mViewModel == null)
		{
			mViewModel = new FamilyMembersViewModel(new BasicActivityListener(this), mFamilyId, this);
		}
		else
		{
			mViewModel.setListeners(new BasicActivityListener(this), this);
		}

		mBinding.setViewModel(mViewModel);

		// Runs after the view model is set, because restored dialog fragments get their requests
		// from it.
		setupDialog();

		// Any other property id is ignored; each show method rereads its request from the view
		// model, so a null request shows nothing.
		mPropertyChangedCallback = new Observable.OnPropertyChangedCallback()
		{
			@Override
			public void onPropertyChanged(Observable sender, int propertyId)
			{
				// Generated data binding property ids
				if (propertyId == 21)
				{
					showAlertDialog();
				}
				else if (propertyId == 79)
				{
					showRenameDialog();
				}
				else if (propertyId == 56)
				{
					showJoinFamilyDialog();
				}
			}
		};
		// Removed again in onDestroy, so a retained view model holds only the callback of the live
		// instance.
		mViewModel.addOnPropertyChangedCallback(mPropertyChangedCallback);

		ActionBar theActionBar = getSupportActionBar();
		if (theActionBar != null)
		{
			theActionBar.setDisplayHomeAsUpEnabled(true);
			// The title is formatted from the family name once, at creation.
			theActionBar.setTitle(getString(R.string.family_title, mViewModel.getFamilyName()));
		}

		setupRecyclerView();

		// theExtras is non-null here, since a null bundle would already have thrown above. A
		// recreated screen keeps the extras, but its first instance already launched the update.
		if (savedInstanceState == null)
		{
			checkAndLaunchFirmwareUpdate(theExtras);
		}
	}

	private void checkAndLaunchFirmwareUpdate(Bundle aExtras)
	{
		// Both extras must be non-null; if either is missing, nothing is launched and nothing is
		// logged.
		GDogFirmwareInfo theFirmwareInfo = aExtras.getParcelable(FIRMWARE_INFO_KEY);
		String theFirmwarePath = aExtras.getString(FIRMWARE_PATH_KEY);
		if (theFirmwareInfo != null && theFirmwarePath != null)
		{
			// We were passed info about a firmware update, so launch update process now
			File theFile = new File(theFirmwarePath);
			// Before doing the update, ensure that the file exists
			if (theFile.exists())
			{
				// We have all the pieces we need, proceed with firmware update
				Intent theIntent = FirmwareUpdateWizardActivityDialog.createIntent(this, theFirmwareInfo, theFirmwarePath);
				startActivity(theIntent);
			}
			else
			{
				Logger.e(TAG, "Passed in path to firmware file that doesn't exist: " + theFile);
			}
		}
	}

	/**
	 * Visibility follows the admin flag: admins see rename and sent invites, plus disband when
	 * other families exist; non-admins see leave only when other families exist. For example, an
	 * admin with no other families sees rename and sent invites but neither disband nor leave.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu aMenu)
	{
		getMenuInflater().inflate(R.menu.family_main_menu, aMenu);

		boolean theUserAdmin = mViewModel.isUserAdmin();

		MenuItem theRenameItem = aMenu.findItem(R.id.rename_family);
		theRenameItem.setVisible(theUserAdmin);

		MenuItem theDisbandItem = aMenu.findItem(R.id.disband_family);
		theDisbandItem.setVisible(theUserAdmin && mViewModel.getHasOtherFamilies());

		MenuItem theLeaveItem = aMenu.findItem(R.id.leave_family);
		theLeaveItem.setVisible(!theUserAdmin && mViewModel.getHasOtherFamilies());

		MenuItem theSentInvitesItem = aMenu.findItem(R.id.sent_invites_family);
		theSentInvitesItem.setVisible(theUserAdmin);

		return super.onCreateOptionsMenu(aMenu);
	}

	/**
	 * Most actions go to the view model, which answers through property changes or navigation
	 * callbacks; only sent invites is started here, with the family id as its extra. Unknown ids
	 * fall back to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem aMenuItem)
	{
		boolean theHandled = true;

		switch (aMenuItem.getItemId())
		{
			case R.id.disband_family:
				mViewModel.disbandFamily();
				break;
			case R.id.rename_family:
				mViewModel.renameFamily();
				break;
			case R.id.join_family:
				mViewModel.joinFamily();
				break;
			case R.id.create_family:
				mViewModel.createFamily();
				break;
			case R.id.leave_family:
				mViewModel.leaveFamily();
				break;
			case R.id.sent_invites_family:
				Intent intent = new Intent(FamilyMembersActivity.this, FamilySentInvitesActivity.class);
				intent.putExtra(FAMILY_ID_KEY, mFamilyId);
				startActivity(intent);
				break;
			default:
				theHandled = super.onOptionsItemSelected(aMenuItem);
				break;
		}

		return theHandled;
	}

	/**
	 * After recreation the fragment manager restores dialog fragments by tag but without view
	 * models; this gives each one the request still held by the retained view model, and leaves it
	 * untouched when that request is null.
	 */
	private void setupDialog()
	{
		Fragment theDialog = getSupportFragmentManager().findFragmentByTag(MESSAGE_DIALOG_TAG);
		if (theDialog instanceof AlertDialogFragment2)
		{
			AlertDialog2ViewModel theDialogRequest = mViewModel.getDialogRequest();
			if (theDialogRequest != null)
			{
				((AlertDialogFragment2) theDialog).setViewModel(theDialogRequest);
			}
		}

		theDialog = getSupportFragmentManager().findFragmentByTag(RENAME_DIALOG_TAG);
		if (theDialog instanceof RenameFamilyDialogFragment)
		{
			FamilyRenameDialogViewModel theDialogRequest = mViewModel.getRenameFamilyDialogRequest();
			if (theDialogRequest != null)
			{
				((RenameFamilyDialogFragment) theDialog).setViewModel(theDialogRequest);
			}
		}
	}

	/**
	 * Replaces any dialog this instance showed with a new one bound to the current request;
	 * dismissAllowingStateLoss lets the old one go even after state was saved.
	 */
	private void showAlertDialog()
	{
		AlertDialog2ViewModel theDialogRequest = mViewModel.getDialogRequest();

		if (theDialogRequest != null)
		{
			if (mMessageDialog != null)
			{
				mMessageDialog.dismissAllowingStateLoss();
			}

			mMessageDialog = AlertDialogFragment2.newInstance();
			mMessageDialog.setViewModel(theDialogRequest);
			mMessageDialog.show(getSupportFragmentManager(), MESSAGE_DIALOG_TAG);
		}
	}

	/**
	 * Opens the received-invites screen with a scene transition and no extras.
	 */
	private void showJoinFamilyDialog()
	{
		Intent joinFamilyIntent = new Intent(this, FamilyReceivedInvitesActivity.class);
		Bundle theBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle();
		ActivityCompat.startActivity(this, joinFamilyIntent, theBundle);
	}

	/**
	 * Same replace-and-show steps as showAlertDialog, for the rename request and its own tag.
	 */
	private void showRenameDialog()
	{
		FamilyRenameDialogViewModel theDialogRequest = mViewModel.getRenameFamilyDialogRequest();

		if (theDialogRequest != null)
		{
			if (mRenameDialog != null)
			{
				mRenameDialog.dismissAllowingStateLoss();
			}

			mRenameDialog = RenameFamilyDialogFragment.newInstance();
			mRenameDialog.setViewModel(theDialogRequest);
			mRenameDialog.show(getSupportFragmentManager(), RENAME_DIALOG_TAG);
		}
	}

	/**
	 * Keeps the view model across configuration changes; onCreate picks it up again, so onDestroy
	 * then only detaches this instance from it.
	 */
	@Override
	public Object onRetainCustomNonConfigurationInstance()
	{
		return mViewModel;
	}

	/**
	 * The callback is always removed, but the view model is destroyed only when the activity is
	 * not changing configuration, since the next instance takes it over through
	 * onRetainCustomNonConfigurationInstance.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if(mViewModel != null)
		{
			mViewModel.removeOnPropertyChangedCallback(mPropertyChangedCallback);
			if(!isChangingConfigurations())
				mViewModel.destroy();
		}
	}

	/**
	 * Footers are added only for admins: an add-dog button under the dogs and an invite button
	 * under the people. Non-admins get the list without footers.
	 */
	public void setupRecyclerView()
	{
		RecyclerView theList = mBinding.peopleDogList;
		LinearLayoutManager theLayoutManager = new LinearLayoutManager(this);
		theList.setLayoutManager(theLayoutManager);

		PeopleDogListAdapter theAdapter = new PeopleDogListAdapter(this, mViewModel);

		if (mViewModel.isUserAdmin())
		{
			// attachToRoot is false so the adapter, not the inflater, places the footer in the
			// list.
			View theDogFooterView = LayoutInflater.from(this)
			      .inflate(R.layout
				      .family_dog_list_footer, theList,false);
			// Both footers use the same layout and button id, so each lookup is scoped to its own
			// inflated view and the label is set afterwards.
			Button theAddDogButton = ButterKnife.findById(theDogFooterView, R.id.add_dog_button);
			theAddDogButton.setText(getString(R.string.add_dog));
			theAddDogButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View aView)
				{
					mViewModel.addDog();
				}
         });
			theAdapter.setDogFooterView(theDogFooterView);

			View thePeopleFooterView = LayoutInflater.from(this)
				.inflate(R.layout
				.family_dog_list_footer, theList, false);
			Button theInviteFamily = ButterKnife.findById(thePeopleFooterView, R.id.add_dog_button);
			theInviteFamily.setText(R.string.family_invite_others);
			theInviteFamily.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View aView)
				{
					mViewModel.inviteOthers();
				}
			});
			theAdapter.setPeopleFooterView(thePeopleFooterView);
		}
		theList.setAdapter(theAdapter);
	}

	@Override
	public void navigateToFamilyInvite()
	{
		Intent theInviteIntent = FamilyInviteWizardActivity.createIntent(this, mViewModel.getFamilyId());
		Bundle theBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle();
		ActivityCompat.startActivity(this, theInviteIntent, theBundle);
	}

	@Override
	public void navigateToUpdateDog(DogType aDog)
	{
		// Opens the dog profile wizard for an existing dog in this family.
		Intent theDogProfileIntent = DogProfileSetupWizardActivity.createIntent(this, mFamilyId, aDog.getId());
		Bundle theBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle();
		ActivityCompat.startActivity(this, theDogProfileIntent, theBundle);
	}

	@Override
	public void navigateToAddCollar(DogType aDog)
	{
		// The country code comes from the default locale; when checkCountry accepts it, collar
		// setup starts at once with a fixed collar type, otherwise AlertDialogAddCollar handles
		// the choice.
		if (NonStimCountries.checkCountry(Locale.getDefault().getCountry()))
		{
			// Not in an stim country, force to bark limiter
			Log.i(TAG, "Scanning for Barklimiter2 VT");
			Intent theIntent = CollarSetupActivity.createIntent(this, aDog.getId(), CollarSetupActivity.CollarType.BARKLIMITER_2VT);
			Bundle theBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle();
			// Unlike the other navigation methods, this goes through
			// ActivityCompatUtils.startActivityAndFinish instead of ActivityCompat.startActivity.
			ActivityCompatUtils.startActivityAndFinish(this, theIntent, theBundle);
		}
		else
		{
			// Open the dialogs for collar setup
			AlertDialogAddCollar theAddCollarDialog = new AlertDialogAddCollar();
			theAddCollarDialog.addCollar(aDog.getId(), this);
		}
	}

	@Override
	public void navigateToAddDog()
	{
		// Same wizard as navigateToUpdateDog, created with this family id and no dog id.
		Intent theDogProfileIntent = DogProfileSetupWizardActivity.createIntent(this, mFamilyId, false);
		Bundle theBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle();
		ActivityCompat.startActivity(this, theDogProfileIntent, theBundle);
	}

	@Override
	public void navigateToCreateFamily()
	{
		Intent theCreateFamilyIntent = FamilyCreateWizardActivity.createIntent(this);
		Bundle theBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle();
		ActivityCompat.startActivity(this, theCreateFamilyIntent, theBundle);
	}

	@Override
	public void navigateToAddOrRemoveFob(DogType aDog)
	{
		Intent theRemoveFobIntent = FobRemovalWizardActivityDialog.createIntent(this, aDog.getId());
		// Started for a result, unlike the scene-transition launches, under
		// REMOVE_FOB_REQUEST_CODE.
		startActivityForResult(theRemoveFobIntent, REMOVE_FOB_REQUEST_CODE);
	}

	@Override
	public void navigateToFirmwareUpdateCheck(DogType aDog)
	{
		Intent theFirmwareCheckIntent = ManualFirmwareUpdateWizardActivityDialog.createIntent(this, aDog.getId());
		// Started for a result under FIRMWARE_CHECK_REQUEST_CODE so its result can be told apart
		// from the fob wizard's.
		startActivityForResult(theFirmwareCheckIntent, FIRMWARE_CHECK_REQUEST_CODE);
	}
}
