/*
 * Inflates the dog profile edit layout and requires a dog id that newInstance stores in the
 * fragment arguments. Without that id, view creation fails with a NullPointerException.
 */
package com.garmin.android.apps.gdog.activity.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.databinding.FragmentDogEditProfileBinding;

import java.util.Objects;

public class DogProfileEditFragment extends Fragment {
	// -------------------------------------------------------------------------
	private static final String DOG_ID_KEY = "dog_id_key";

	// -------------------------------------------------------------------------
	public static DogProfileEditFragment newInstance(DbIdType aDogId) {
		Bundle theArgs = new Bundle();
		// The id travels in the arguments Bundle, so it is restored when the framework re-creates
		// the fragment.
		theArgs.putParcelable(DOG_ID_KEY, aDogId);

		DogProfileEditFragment theFragment = new DogProfileEditFragment();
		theFragment.setArguments(theArgs);

		return theFragment;
	}

	// -------------------------------------------------------------------------
	private FragmentDogEditProfileBinding mBinding;
	private DbIdType mDogId;

	// -------------------------------------------------------------------------
	@Nullable
	@Override
	public View onCreateView(
			LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned root view
		// itself.
		mBinding = FragmentDogEditProfileBinding.inflate(inflater, container, false);

		Bundle theArguments = getArguments();
		if (theArguments != null) {
			mDogId = theArguments.getParcelable(DOG_ID_KEY);
		}

		// This also fails when the fragment was created without newInstance, since the arguments
		// are then null.
		Objects.requireNonNull(mDogId, "Could not get dog id");

		return mBinding.getRoot();
	}
}
