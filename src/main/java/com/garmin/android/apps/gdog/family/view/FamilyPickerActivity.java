/*
 * Shows a list of families and routes view-model events to dialogs and screens, with the same
 * retained view model and dialog reattachment flow as FamilyMembersActivity. onCreate reuses or
 * builds a FamilyPickerViewModel, gives restored dialogs their requests, subscribes to property
 * changes and fills the list through FamiliesListAdapter. The view model reaches this activity
 * through NavigationListener callbacks, which start FamilyMembersActivity or the create wizard.
 * The view model is destroyed only when the activity is not being recreated.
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
import android.view.MenuItem;

import com.garmin.android.apps.gdog.FamilyType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.databinding.ActivityFamilyPickerBinding;
import com.garmin.android.apps.gdog.family.familySetupWizard.ui.FamilyCreateWizardActivity;
import com.garmin.android.apps.gdog.family.viewModel.FamilyPickerViewModel;
import com.garmin.android.apps.gdog.family.viewModel.FamilyRenameDialogViewModel;
import com.garmin.android.apps.gdog.main.BaseActivity;
import com.garmin.android.apps.gdog.widgets.dialogs.AlertDialog2ViewModel;
import com.garmin.android.apps.gdog.widgets.dialogs.AlertDialogFragment2;

public class FamilyPickerActivity extends BaseActivity implements FamilyPickerViewModel.NavigationListener
{
	private static final String TAG = FamilyPickerActivity.class.getSimpleName();
	private static final String MESSAGE_DIALOG_TAG = "message_dialog";
	private static final String RENAME_DIALOG_TAG = "rename_dialog";

	/**
	 * Last dialogs shown by this instance; each is dismissed before a replacement is shown.
	 */
	private AlertDialogFragment2 mMessageDialog;
	private RenameFamilyDialogFragment mRenameDialog;

	private ActivityFamilyPickerBinding mBinding;
	private FamilyPickerViewModel mViewModel;
	/**
	 * Kept so onDestroy can unregister this exact callback from the view model that outlives the
	 * activity.
	 */
	private Observable.OnPropertyChangedCallback mPropertyChangedCallback;

	public static Intent createIntent(Context aContext)
	{
		Intent theIntent = new Intent(aContext, FamilyPickerActivity.class);
		return theIntent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mBinding = DataBindingUtil.setContentView(this, R.layout.activity_family_picker);

		setSupportActionBar(mBinding.toolbar);

		// Reuses the retained view model and only points it at this instance. A new one is built
		// with the application context, so it keeps no reference to this activity through that
		// context.
		mViewModel = (FamilyPickerViewModel) getLastCustomNonConfigurationInstance();
		if (mViewModel == null)
		{
			mViewModel = new FamilyPickerViewModel(getApplicationContext(), this);
		}
		else
		{
			mViewModel.setListener(this);
		}

		mBinding.setViewModel(mViewModel);

		// Must follow the view model lookup, since restored dialogs take their requests from it.
		setupDialog();

		// Same property ids and dialogs as in FamilyMembersActivity; any other id is ignored.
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
		mViewModel.addOnPropertyChangedCallback(mPropertyChangedCallback);

		ActionBar theActionBar = getSupportActionBar();
		if (theActionBar != null)
		{
			theActionBar.setDisplayHomeAsUpEnabled(true);
			theActionBar.setTitle(getString(R.string.my_family_title));
		}

		setupRecyclerView();
	}

	/**
	 * Up leaves through supportFinishAfterTransition so a scene transition can run in reverse;
	 * other ids go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean theHandled;
		switch (item.getItemId())
		{
			case android.R.id.home:
				supportFinishAfterTransition();
				theHandled = true;
				break;
			default:
				theHandled = super.onOptionsItemSelected(item);
				break;
		}
		return theHandled;
	}

	/**
	 * Gives dialog fragments restored after recreation their requests again; a restored dialog
	 * whose request is null is left untouched.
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

	@Override
	public Object onRetainCustomNonConfigurationInstance()
	{
		return mViewModel;
	}

	/**
	 * Unregisters the callback every time, but destroys the view model only when no new instance
	 * will take it over.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (mViewModel != null)
		{
			mViewModel.removeOnPropertyChangedCallback(mPropertyChangedCallback);
			if (!isChangingConfigurations())
			{
				mViewModel.destroy();
			}
		}
	}

	/**
	 * No footers here, whatever the user's role.
	 */
	public void setupRecyclerView()
	{
		RecyclerView theList = mBinding.familyList;
		LinearLayoutManager theLayoutManager = new LinearLayoutManager(this);
		theList.setLayoutManager(theLayoutManager);

		FamiliesListAdapter theAdapter = new FamiliesListAdapter(this, mViewModel);
		theList.setAdapter(theAdapter);
	}

	/**
	 * A null request shows nothing; otherwise any earlier dialog is dismissed even after state was
	 * saved, and a new one is shown.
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

	private void showJoinFamilyDialog()
	{
		Intent joinFamilyIntent = new Intent(this, FamilyReceivedInvitesActivity.class);
		Bundle theBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle();
		ActivityCompat.startActivity(this, joinFamilyIntent, theBundle);
	}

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

	@Override
	public void navigateToCreateFamily()
	{
		Intent theCreateFamilyIntent = FamilyCreateWizardActivity.createIntent(this);
		Bundle theBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle();
		ActivityCompat.startActivity(this, theCreateFamilyIntent, theBundle);
	}

	/**
	 * Passes only the family id, so FamilyMembersActivity does not start a firmware update.
	 */
	@Override
	public void navigateToFamilyMembers(FamilyType aFamily)
	{
		Intent theFamilyMembersIntent = FamilyMembersActivity.createIntent(this, aFamily.getId());
		Bundle theBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle();
		ActivityCompat.startActivity(this, theFamilyMembersIntent, theBundle);
	}
}
