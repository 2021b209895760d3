/*
 * Wizard page that collects a dog's age, either as typed years and months or as a birthday picked
 * from a date dialog, and mirrors both back from a DogAgePage model. onCreateView binds the views,
 * takes the model from getPage, registers itself as the listener and pushes the current name and
 * birth date into the views. User edits reach the model through the text watcher, and model
 * changes come back through birthDateChanged and dogNameChanged. mWatcherEnabled is shared between
 * these paths so that text the fragment writes itself is not sent back to the model. onDestroyView
 * unbinds the views and detaches the listener.
 */
package com.garmin.android.apps.gdog.profile.setupProfileWizard.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.profile.setupProfileWizard.model.DogAgePage;
import com.garmin.android.apps.gdog.util.ClickSpan;
import com.garmin.android.apps.gdog.util.ViewUtils;
import com.garmin.android.apps.gdog.util.editTextFilter.IntMinMaxFilter;
import com.garmin.android.apps.gdog.widgets.DatePickerDialogFragment;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DogAgeWizardFragment extends WizardPageFragmentBase implements DogAgePage.DogAgePageListener {

    private static final String TAG = DogAgeWizardFragment.class.getSimpleName();
    @Bind(R.id.title_text) TextView mTitleText;
    @Bind(R.id.dog_years_edit_text) EditText mYearsEditText;
    @Bind(R.id.dog_months_edit_text) EditText mMonthsEditText;
    @Bind(R.id.enter_birthday_button) Button mEnterBirthdayButton;
    @Bind(R.id.skip_text) TextView mSkipText;
    @Bind(R.id.next_button) Button mNextButton;


    private DogAgePage mModel;
    /**
     * The years field accepts only what IntMinMaxFilter allows for 0 to 99. The empty array is
     * swapped in while the model's value is written.
     */
    private InputFilter[] mYearsFilters = new InputFilter[] { new IntMinMaxFilter(0, 99) };
    private InputFilter[] mEmptyFilters = new InputFilter[0];

    /**
     * False while the fragment writes model values into the edit texts. onCreateView sets it true
     * only after the initial refresh.
     */
    private boolean mWatcherEnabled = false;

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every enabled change sends the trimmed text of both fields, not just the one that
            // changed.
            if (mWatcherEnabled) {
                setMonthsAndYears();
            }
        }

        @Override
        public void afterTextChanged(Editable s) { }
    };


    /**
     * Packs aKey into the arguments bundle, which Android keeps when it recreates the fragment.
     */
    public static Fragment newInstance(String aKey) {
        Bundle theArgs = new Bundle();
        theArgs.putString("key", aKey);
        DogAgeWizardFragment theFragment = new DogAgeWizardFragment();
        theFragment.setArguments(theArgs);
        return theFragment;
    }


    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        View theView = aInflater.inflate(R.layout.dog_age_page, aContainer, false);
        ButterKnife.bind(this, theView);

        // getPage must return a DogAgePage here. The listener registration is undone in
        // onDestroyView.
        mModel = (DogAgePage) getPage();
        mModel.setListener(this);

        mYearsEditText.setFilters(mYearsFilters);

        // Fills the title and fields from the current model before the watcher flag is turned on.
        dogNameChanged();
        birthDateChanged();

        mWatcherEnabled = true;

        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mModel.nextClicked();
            }
        });

        ViewUtils.clickify(mSkipText, new ClickSpan.OnClickListener() {
            @Override
            public void onClick() {
                mModel.skipClicked();
            }
        });

        mEnterBirthdayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterBirthday();
            }
        });

        return theView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The watchers are attached at resume, after onCreateView has filled the fields, so that
        // initial text never reaches the model.
        mMonthsEditText.addTextChangedListener(mTextWatcher);
        mYearsEditText.addTextChangedListener(mTextWatcher);
    }

    private void setMonthsAndYears() {
        String theMonths = mMonthsEditText.getText().toString().trim();
        String theYears = mYearsEditText.getText().toString().trim();
        mModel.setMonthsAndYears(theMonths, theYears);
    }

    private void enterBirthday() {

        // The picker opens on the stored birth date, or on the current date when the model has
        // none.
        Calendar theInitialDate = Calendar.getInstance();
        Date theBirthDate = mModel.getBirthDate();
        if (theBirthDate != null) {
            theInitialDate.setTime(theBirthDate);
        }

        DatePickerDialogFragment theDialog =  DatePickerDialogFragment.newInstance(theInitialDate, null, Calendar.getInstance());
        theDialog.setDateDialogFragmentListener(new DatePickerDialogFragment.DateSetListener() {
            @Override
            public void onDateSet(Calendar aDate) {
                // Writes the picked date to the model only. This listener does not update any view
                // itself.
                mModel.setBirthDate(aDate.getTime());
            }
        });
        theDialog.show(getFragmentManager(), "date picker");


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.unbind(this);
        // Detaches so the model stops calling into a fragment whose view fields are now null.
        mModel.setListener(null);
    }


    // DogAgePageListener methods

    @Override
    public void birthDateChanged() {

        // Shows the birth date on the button in Joda's long date style for the default locale and
        // copies the model's years and months strings into the fields. When no date is set, it
        // resets all three instead.
        Date theBirthDate = mModel.getBirthDate();

        if (theBirthDate != null) {
            DateTime theDateTime = new DateTime(theBirthDate);
            DateTimeFormatter theDateTimeFormatter = DateTimeFormat.longDate();
            mEnterBirthdayButton.setText(theDateTimeFormatter.print(theDateTime));

            mWatcherEnabled = false;

            String theMonths = mModel.getMonths();
            // Text is replaced only when it differs from the model's value, so unchanged input is
            // left alone.
            String theCurrentText = mMonthsEditText.getText().toString().trim();
            if (!theCurrentText.equals(theMonths)) {
                mMonthsEditText.setText(theMonths);
            }

            String theYears = mModel.getYears();
            theCurrentText = mYearsEditText.getText().toString().trim();
            if (!theCurrentText.equals(theYears)) {
                // The range filter is removed for this write so it cannot alter or reject the
                // model's years string. It is restored afterwards for typing.
                mYearsEditText.setFilters(mEmptyFilters);
                mYearsEditText.setText(theYears);
                mYearsEditText.setFilters(mYearsFilters);
            }

            mWatcherEnabled = true;

        } else {
            // Clearing the fields with the watcher off keeps these empty strings from being sent
            // back to the model as a new age.
            mWatcherEnabled = false;

            mEnterBirthdayButton.setText(getString(R.string.enter_birthday));
            mMonthsEditText.setText("");
            mYearsEditText.setText("");

            mWatcherEnabled = true;
        }
    }

    @Override
    public void dogNameChanged() {
        // With no name, the title becomes INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        String theDogName = mModel.getDogName();
        if (theDogName != null) {
            mTitleText.setVisibility(View.VISIBLE);
            mTitleText.setText(getString(R.string.how_old_is_dog, theDogName));
        } else {
            mTitleText.setVisibility(View.INVISIBLE);
        }
    }


}
