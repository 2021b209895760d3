/*
 * Runs the wizard page where the user enters or edits a dog's name, mirroring a DogNamePage model
 * in an EditText, a next button and a cancel-or-skip button. onCreateView binds the widgets, takes
 * the page model, registers as its listener and pulls the current name and next-enabled state
 * before wiring handlers. From then on typing pushes the trimmed name into the model, and the
 * model calls back through dogNameChanged and nextEnabledChanged to update the view.
 */
package com.garmin.android.apps.gdog.profile.setupProfileWizard.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.profile.setupProfileWizard.model.DogNamePage;
import com.garmin.android.apps.gdog.profile.setupProfileWizard.model.DogSetupType;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

public class DogNameWizardFragment extends WizardPageFragmentBase implements DogNamePage.Listener
{
    @Bind(R.id.first_time_text) TextView mFirstTimeText;
    @Bind(R.id.new_dog_text) TextView mNewDogText;
    @Bind(R.id.edit_dog_text) TextView mEditDogText;
    @Bind(R.id.cancel_button) Button mCancelButton;
    @Bind(R.id.next_button) Button mNextButton;
    @Bind(R.id.dog_name_edit_text) EditText mDogNameEditText;
    @Bind(R.id.gdpr_dog_name_title) TextView mGpdrDogNameText;
    @Bind(R.id.gdpr_dog_name_usage_reason) TextView mGpdrDogNameUsageText;

    private DogSetupType mSetupType;
    private DogNamePage mModel;

    /**
     * The page key is stored in the arguments under "key", so a recreated fragment gets the same
     * arguments back.
     */
    public static Fragment newInstance(String aKey)
    {
        Bundle theArgs = new Bundle();
        theArgs.putString("key", aKey);

        DogNameWizardFragment theFragment = new DogNameWizardFragment();
        theFragment.setArguments(theArgs);

        return theFragment;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState)
    {
        View theView = aInflater.inflate(R.layout.dog_name_page, aContainer, false);
        ButterKnife.bind(this, theView);

        // The model must be fetched and the listener set before the calls below, since each of
        // them reads mModel.
        mModel = (DogNamePage) getPage();
        mSetupType = mModel.getSetupType();
        mModel.setListener(this);

        // These initial syncs run before the text watcher is attached, so putting the stored name
        // into the field here does not echo back into setDogName.
        nextEnabledChanged();
        dogNameChanged();
        updateUi();

        mNextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mModel.nextClicked();
            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mModel.cancelClicked();
            }
        });

        mDogNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView aView, int actionId, KeyEvent event)
            {
                boolean handled = false;
                // When next is disabled the editor carries the done action instead, which is not
                // handled here and so is left to the system.
                if (actionId == EditorInfo.IME_ACTION_NEXT)
                {
                    mModel.nextClicked();
                    handled = true;

                    // hide keyboard
                    if (aView != null)
                    {
                        InputMethodManager theInputManager =
                                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        theInputManager.hideSoftInputFromWindow(aView.getWindowToken(), 0);
                    }
                }

                return handled;
            }
        });

        mDogNameEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Every edit sends the trimmed text, so "Rex " and " Rex" both store "Rex" in the
                // model.
                mModel.setDogName(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });

        mGpdrDogNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The usage explanation is only revealed here; nothing in this class hides it
                // again.
                mGpdrDogNameUsageText.setVisibility(View.VISIBLE);
            }
        });

        return theView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        ButterKnife.unbind(this);

        // After the views are released the listener is cleared, so later model changes no longer
        // call dogNameChanged or nextEnabledChanged on this fragment.
        mModel.setListener(null);
    }

    private void updateUi()
    {
        // Three cases: UPDATE_DOG shows the edit heading with a cancel label; FIRST_TIME shows the
        // first-time heading and turns cancel into skip; any other type shows the new-dog heading
        // with cancel. Exactly one heading is visible in each case.
        if(mSetupType.equals(DogSetupType.UPDATE_DOG))
        {
            mCancelButton.setText(getText(R.string.Common_cancel));
            mFirstTimeText.setVisibility(View.GONE);
            mNewDogText.setVisibility(View.GONE);
            mEditDogText.setVisibility(View.VISIBLE);
        }
        else
        {
            boolean isFirstTime = mSetupType.equals(DogSetupType.FIRST_TIME);
            mCancelButton.setText(isFirstTime ? getText(R.string.Common_skip) : getText(R.string.Common_cancel));
            mFirstTimeText.setVisibility(isFirstTime ? View.VISIBLE : View.GONE);
            mNewDogText.setVisibility(isFirstTime ? View.GONE : View.VISIBLE);
            mEditDogText.setVisibility(View.GONE);
        }
    }

    @Override
    public void dogNameChanged()
    {
        String theDogName = mModel.getDogName();
        String theCurrentText = mDogNameEditText.getText().toString().trim();
        // Comparing trimmed text skips setText when the field already matches, which avoids moving
        // the cursor and firing the watcher again; for example typed "Rex " stores "Rex", and the
        // trailing space stays in the field.
        if (!theCurrentText.equals(theDogName))
        {
            mDogNameEditText.setText(theDogName);
        }
    }

    @Override
    public void nextEnabledChanged()
    {
        mNextButton.setEnabled(mModel.getNextEnabled());

        // Switch the editor action between next and done depending on whether next
        // is enabled; the input type is set again after each change of the action.
        int theImeOptions = mDogNameEditText.getImeOptions();
        int theInputType = mDogNameEditText.getInputType();
        if (mModel.getNextEnabled())
        {
            // The options are only rewritten when they differ, so repeated calls with an unchanged
            // state leave the editor untouched.
            if (theImeOptions != EditorInfo.IME_ACTION_NEXT)
            {
                mDogNameEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                mDogNameEditText.setInputType(theInputType);
            }
        }
        else
        {
            if (theImeOptions != EditorInfo.IME_ACTION_DONE)
            {
                mDogNameEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                mDogNameEditText.setInputType(theInputType);
            }
        }
    }
}
