/*
 * Wizard page for a dog's gender, breed and portrait photo, backed by a DogGenderPage model
 * attached to a data-binding layout. The model drives the views through a property-change callback
 * that calls genderChanged and breedChanged. Radio, text and photo listeners write user input back
 * to the model. Photos come from a gallery pick or from a camera capture into a temporary file,
 * whose path is kept across instance-state saves. BreedListAdapter supplies breed suggestions to
 * the autocomplete field and narrows them by case-insensitive substring.
 */
package com.garmin.android.apps.gdog.profile.setupProfileWizard.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.Observable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.PopupMenu;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.GenderType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.databinding.DogGenderPageBinding;
import com.garmin.android.apps.gdog.profile.setupProfileWizard.model.DogGenderPage;
import com.garmin.android.apps.gdog.profile.setupProfileWizard.utils.BreedList;
import com.garmin.android.apps.gdog.profile.setupProfileWizard.utils.PhotoUtils;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class DogGenderWizardFragment extends WizardPageFragmentBase {

	private static final String TAG = DogGenderWizardFragment.class.getSimpleName();

	/**
	 * These request codes tell the two photo sources apart in onActivityResult.
	 */
	private static final int REQUEST_CODE_GET_PHOTO = 1;
	private static final int REQUEST_CODE_TAKE_PHOTO = 2;
	private static final String IMAGE_PATH_KEY = "image_path";

	private DogGenderPageBinding mBinding;
	private DogGenderPage mModel;
	/**
	 * The camera's output target. The camera result can arrive in a recreated fragment, so
	 * onSaveInstanceState stores this file.
	 */
	private File mImageFile;
	/**
	 * Property callback registered on the page model for the current view.
	 */
	private Observable.OnPropertyChangedCallback mPropertyCallback;


	public static Fragment newInstance(String aKey) {
		Bundle theArgs = new Bundle();
		theArgs.putString("key", aKey);
		DogGenderWizardFragment theFragment = new DogGenderWizardFragment();
		theFragment.setArguments(theArgs);
		return theFragment;
	}


	// Lifecycle methods

	@Override
	public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {

		mBinding = DogGenderPageBinding.inflate(aInflater, aContainer, false);

		// Restores the camera target file saved in onSaveInstanceState, so a capture started
		// before recreation still resolves.
		if (aSavedInstanceState != null) {
			if (aSavedInstanceState.containsKey(IMAGE_PATH_KEY)) {
				mImageFile = (File) aSavedInstanceState.getSerializable(IMAGE_PATH_KEY);
			}
		}

		mModel = (DogGenderPage) getPage();
		mBinding.setViewModel(mModel);

		// Pushes the model's current breed and gender into the views before any callback is
		// registered.
		breedChanged();

		genderChanged();

		// Keep the radio buttons and breed text in sync with the model's properties
		mPropertyCallback = new Observable.OnPropertyChangedCallback() {
			@Override
			public void onPropertyChanged(Observable aObservable, int aProperty) {
				// Property ids other than these two are ignored. The callback is removed in
				// onDestroyView so the model stops calling into a destroyed view.
				if (aProperty == 35) {
					genderChanged();
				} else if (aProperty == 8) {
					breedChanged();
				}
			}
		};
		mModel.addOnPropertyChangedCallback(mPropertyCallback);


		mBinding.portraitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				final PopupMenu thePopupMenu = PhotoUtils.createPhotoPickerPopupMenu(mBinding.portraitButton);

				thePopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {

						// Returns true only when a photo action was started. If creating the
						// temporary file fails, the item is reported as not consumed.
						boolean theConsumed = false;

						switch (item.getItemId()) {
							case R.id.take_photo:
								try {
									theConsumed = true;
									// The file is created before the camera launches and kept in
									// mImageFile, which onActivityResult turns into the result
									// URI.
									mImageFile = PhotoUtils.createTempImageFile(getContext());
									PhotoUtils.takePhoto(DogGenderWizardFragment.this, REQUEST_CODE_TAKE_PHOTO, mImageFile);
								} catch (IOException e) {
									theConsumed = false;
								}

								break;

							case R.id.your_photos:
								PhotoUtils.getPhoto(DogGenderWizardFragment.this, REQUEST_CODE_GET_PHOTO);
								theConsumed = true;
								break;

							default:
								thePopupMenu.dismiss();
								break;
						}

						return theConsumed;
					}
				});

				thePopupMenu.show();
			}
		});


		final AutoCompleteTextView theSelectBreedText = mBinding.selectBreedText;
		BreedListAdapter theAdapter = new BreedListAdapter(getContext());
		theSelectBreedText.setAdapter(theAdapter);
		// A threshold of 1 starts filtering after the first typed character.
		theSelectBreedText.setThreshold(1);

		theSelectBreedText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean aHasFocus) {
				if (aHasFocus) {

					// The dropdown appears 300 ms after focus is gained and disappears at once
					// when focus is lost.
					theSelectBreedText.postDelayed(new Runnable() {
						@Override
						public void run() {
							theSelectBreedText.showDropDown();
						}
					}, 300);

				} else {
					theSelectBreedText.dismissDropDown();
				}
			}
		});

		theSelectBreedText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView aView, int aActionId, KeyEvent aEvent) {
				// The Enter key or IME Done closes the suggestions. Returning false keeps the
				// default editor action handling.
				if ((aEvent != null && aEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) || aActionId == EditorInfo.IME_ACTION_DONE) {
					theSelectBreedText.dismissDropDown();
				}

				return false;
			}
		});

		theSelectBreedText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence aChars, int aStart, int aBefore, int aCount) {
				// Every text change is written trimmed to the model, including text set by
				// breedChanged.
				mModel.setBreed(aChars.toString().trim());
			}

			@Override
			public void afterTextChanged(Editable s) {}
		});


		mBinding.genderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup aGroup, int aCheckedId) {
				// Any checked id other than the male button maps to FEMALE.
				mModel.setGender(aCheckedId == R.id.male_radio_button ? GenderType.MALE : GenderType.FEMALE);
			}
		});


		mBinding.testImage.setVisibility(View.GONE);

		return mBinding.getRoot();
	}


	@Override
	public void onSaveInstanceState(Bundle aOutState) {
		super.onSaveInstanceState(aOutState);
		// When no photo was taken, a null file is stored and later restored as null.
		aOutState.putSerializable(IMAGE_PATH_KEY, mImageFile);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The callback field is nulled after removal, so a second call does nothing.
		if (mModel != null && mPropertyCallback != null) {
			mModel.removeOnPropertyChangedCallback(mPropertyCallback);
			mPropertyCallback = null;
		}
		ButterKnife.unbind(this);
	}


	@Override
	public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
		super.onActivityResult(aRequestCode, aResultCode, aData);

		// Cancelled or failed results are ignored for both request codes.
		if (aResultCode == Activity.RESULT_OK) {

			if (aRequestCode == REQUEST_CODE_GET_PHOTO) {
				// Gallery picks carry the image URI in the result intent's data. A missing intent
				// or URI is ignored.
				Uri theImageUri = aData != null ? aData.getData() : null;

				if (theImageUri != null) {
					final Uri theFinalImageUri = theImageUri;

					// Deferred to the view's message queue
					mBinding.portraitButton.post(new Runnable() {
						@Override
						public void run() {
							mModel.photoClicked(theFinalImageUri);
						}
					});

				}

			} else if (aRequestCode == REQUEST_CODE_TAKE_PHOTO) {
				// The camera writes to the file created at launch, so the URI is built from
				// mImageFile rather than from the intent.
				final Uri theImageUri = Uri.fromFile(mImageFile);

				if (theImageUri != null) {

					// Deferred to the view's message queue
					mBinding.portraitButton.post(new Runnable() {
						@Override
						public void run() {
							mModel.photoClicked(theImageUri);
						}
					});
				}
			}
		}
	}

	/**
	 * Checks the radio button that matches the model's gender: MALE selects the male button and
	 * any other value selects the female one. setChecked is called only when the checked id
	 * differs, so an unchanged gender triggers no check-change write back to the model.
	 */
	public void genderChanged() {
		GenderType theGender = mModel.getGender();

		int theCheckedId = mBinding.genderRadioGroup.getCheckedRadioButtonId();
		int theNewChecked = theGender.equals(GenderType.MALE) ? R.id.male_radio_button : R.id.female_radio_button;
		if (theCheckedId != theNewChecked) {
			RadioButton theGenderButton = theNewChecked == R.id.male_radio_button ? mBinding.maleRadioButton : mBinding.femaleRadioButton;
			theGenderButton.setChecked(true);
		}
	}


	/**
	 * Copies the model's breed into the autocomplete field only when the trimmed text differs.
	 * setText fires the text watcher, which writes the value back to the model, so the check
	 * prevents repeated writes of equal text.
	 */
	public void breedChanged() {
		String theBreed = mModel.getBreed();
		String theCurrentText = mBinding.selectBreedText.getText().toString().trim();
		if (!theCurrentText.equals(theBreed)) {
			mBinding.selectBreedText.setText(theBreed);
		}
	}


	/**
	 * Adapter over BreedList whose visible rows come from mFilteredList. The constructor copies
	 * the full list in, and each filter pass replaces it.
	 */
	static class BreedListAdapter extends BaseAdapter implements Filterable {

		private final Context mContext;
		private final BreedList mList;
		private final LayoutInflater mInflater;


		public BreedListAdapter(Context aContext) {
			mContext = aContext;
			mList = new BreedList(mContext);

			// mFilteredList is already initialised here because field initialisers run before the
			// constructor body.
			for (int i = 0; i < mList.size(); i++) {
				mFilteredList.add(i, mList.get(i));
			}

			mInflater = LayoutInflater.from(mContext);
		}


		@Override
		public int getCount() {
			return mFilteredList.size();
		}

		@Override
		public String getItem(int aPosition) {
			return mFilteredList.get(aPosition);
		}

		@Override
		public long getItemId(int aPosition) {
			// Ids are positions in the current filtered list, so they change after each filtering
			// pass.
			return aPosition;
		}

		@Override
		public View getView(int aPosition, View aConvertView, ViewGroup aParent) {
			ViewHolder theViewHolder;

			// Rows reuse convertView and its tagged ViewHolder, so a row is not inflated or bound
			// again.
			if (aConvertView == null) {
				aConvertView = mInflater.inflate(android.R.layout.simple_list_item_1, aParent, false);
				theViewHolder = new ViewHolder(aConvertView);
				aConvertView.setTag(theViewHolder);
			} else {
				theViewHolder = (ViewHolder) aConvertView.getTag();
			}

			theViewHolder.mText.setText(mFilteredList.get(aPosition));
			return aConvertView;

		}


		final Filter mFilter = new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence aConstraint) {
				FilterResults results;

				// From index 2 onwards, matching is a case-insensitive substring test. For
				// example, "ret" matches any later name containing "Ret" or "ret". A null
				// constraint gives results with no values, which publishResults turns into an
				// empty list.
				if (aConstraint != null) {
					ArrayList<String> theFilteredList = new ArrayList<>();

					// Always keep the first two entries of the list
					theFilteredList.add(mList.get(0));
					theFilteredList.add(mList.get(1));

					for (int i = 2; i < mList.size(); i++) {
						String theBreed = mList.get(i);
						if (theBreed.toLowerCase().contains(aConstraint.toString().toLowerCase())) {
							theFilteredList.add(theBreed);
						}
					}

					results = new FilterResults();
					results.values = theFilteredList;
					results.count = theFilteredList.size();
				} else {
					results = new FilterResults();
				}

				return results;
			}

			@Override
			protected void publishResults(CharSequence aConstraint, FilterResults aResults) {
				if (aResults.values != null) {
					// Replaces the list reference rather than changing the old list, then notifies
					// so the dropdown redraws from the new contents.
					mFilteredList = (ArrayList<String>) aResults.values;
				} else {
					mFilteredList = new ArrayList<>();
				}

				notifyDataSetChanged();
			}
		};
		private ArrayList<String> mFilteredList = new ArrayList<>();


		@Override
		public Filter getFilter() {
			return mFilter;
		}


		/**
		 * Holds the row's text1 view, bound through the generated ViewBinder.
		 */
		static class ViewHolder {

			@Bind(android.R.id.text1) TextView mText;

			public ViewHolder(View aConvertView) {
				ButterKnife.bind(this, aConvertView);
			}
		}
	}

}
