/*
 * Shows the closing page of the dog setup wizard: the dog's name, an overview string, an avatar
 * image and a save button, all read from a DogOverviewPage model. onCreateView binds the widgets,
 * registers as the model's listener, fills every widget once through the same callbacks the model
 * later uses for changes, and forwards save taps to the model behind a one-second repeat guard.
 */
package com.garmin.android.apps.gdog.profile.setupProfileWizard.ui;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.profile.setupProfileWizard.model.DogOverviewPage;
import com.garmin.android.apps.gdog.profile.setupProfileWizard.model.DogSetupType;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

public class DogOverviewWizardFragment extends WizardPageFragmentBase implements DogOverviewPage.Listener
{
    @Bind(R.id.dog_avatar_image) ImageView mDogAvatarImage;
    @Bind(R.id.dog_name_text) TextView mDogName;
    @Bind(R.id.dog_summary_text) TextView mDogSummary;
    @Bind(R.id.dog_setup_collar_text) TextView mDogSetupCollarText;
    @Bind(R.id.save_button) Button mSaveButton;

    private DogOverviewPage mModel;

    /**
     * Elapsed-realtime timestamp of the last accepted save tap; starting at 0, the first tap
     * passes once the device has been up for a second.
     */
    private long lastClickTime = 0;

    public static Fragment newInstance(String aKey)
    {
        Bundle theArgs = new Bundle();
        theArgs.putString("key", aKey);

        DogOverviewWizardFragment theFragment = new DogOverviewWizardFragment();
        theFragment.setArguments(theArgs);

        return theFragment;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState)
    {
        View theView = aInflater.inflate(R.layout.dog_overview_page, aContainer, false);
        ButterKnife.bind(this, theView);

        mModel = (DogOverviewPage) getPage();
        mModel.setListener(this);

        DogSetupType theSetupType = mModel.getSetupType();
        // The collar setup hint is hidden only when updating an existing dog; for other setup
        // types it keeps the layout's visibility.
        if(theSetupType == DogSetupType.UPDATE_DOG)
            mDogSetupCollarText.setVisibility(View.GONE);

        dogNameChanged();
        overviewStringChanged();
        avatarPathChanged();

        mSaveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Ignore taps within a second of the previous one.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                // Only accepted taps move the timestamp: a save at 5000 ms blocks a tap at 5600
                // ms, and a tap at 6100 ms saves again.
                lastClickTime = SystemClock.elapsedRealtime();

                mModel.saveClicked();
            }
        });

        return theView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        ButterKnife.unbind(this);

        mModel.setListener(null);
    }

    @Override
    public void dogNameChanged()
    {
        mDogName.setText(mModel.getDogName());
        // The hint text is formatted with the name, so it is refreshed together with the name
        // label.
        mDogSetupCollarText.setText(getString(R.string.next_setup_collar, mModel.getDogName()));
    }

    @Override
    public void overviewStringChanged()
    {
        mDogSummary.setText(mModel.getOverviewString());
    }

    @Override
    public void avatarPathChanged()
    {
        // Glide loads the avatar path asynchronously and shows the default dog avatar when loading
        // fails.
        Glide.with(this)
                .load(mModel.getAvatarPath())
                .error(R.drawable.avatar_dog_circle)
                .into(mDogAvatarImage);
    }
}
