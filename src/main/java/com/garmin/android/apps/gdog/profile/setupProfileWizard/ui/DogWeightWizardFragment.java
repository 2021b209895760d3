/*
 * Shows and edits a dog's weight on one wizard page, keeping the text field, the unit choice and
 * the DogWeightPage model in step. onCreateView binds the views, registers the fragment as the
 * model's listener and copies the model's name, units and weight into the views. User edits flow
 * back through a text watcher and a radio-group listener that write to the model, and the Next and
 * skip actions are forwarded to it. The model calls dogNameChanged and unitsChanged to refresh the
 * views. onDestroyView detaches the listener so that no callback reaches views that have been
 * unbound.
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
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.Units;
import com.garmin.android.apps.gdog.profile.setupProfileWizard.model.DogWeightPage;
import com.garmin.android.apps.gdog.util.ClickSpan;
import com.garmin.android.apps.gdog.util.ViewUtils;
import com.garmin.android.apps.gdog.util.editTextFilter.DecimalDigitsFilter;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;
import com.google.common.base.Strings;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DogWeightWizardFragment extends WizardPageFragmentBase implements DogWeightPage.Listener {
    /**
     * Model
     */
    private DogWeightPage mModel;

    /**
     * These fields are filled and cleared by the generated ViewBinder, which assigns them
     * directly, so they cannot be private.
     */
    @Bind(R.id.title_text)      TextView        mTitleText;
    @Bind(R.id.dog_weight_edit_text)    EditText        mWeightEditText;
    @Bind(R.id.units_radio_group)       RadioGroup      mUnitsRadioGroup;
    @Bind(R.id.skip_text)       TextView        mSkipText;
    @Bind(R.id.next_button)     Button          mNextButton;
    @Bind(R.id.units_text)      TextView        mUnitsText;

    /**
     * Create the Fragment
     *
     * @param key the Page's Key
     * @return  the new Fragment
     */
    public static Fragment newInstance(final String key) {
        final Bundle args = new Bundle();
        // The page key is stored in the fragment arguments, which survive when the fragment is
        // recreated.
        args.putString("key", key);
        final DogWeightWizardFragment fragment = new DogWeightWizardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * see super
     */
    @Override
    public View onCreateView(final LayoutInflater aInflater, final ViewGroup aContainer, final Bundle aSavedInstanceState) {
        final View theView;
        theView = aInflater.inflate(R.layout.dog_weight_page, aContainer, false);

        ButterKnife.bind(this, theView);
        // The cast requires that this fragment is only ever created for a DogWeightPage.
        mModel = (DogWeightPage)getPage();

        mModel.setListener(this);

        mWeightEditText.setFilters(new InputFilter[]{new DecimalDigitsFilter(3, 1)});

        // The views are filled before any listener is attached, so the radio check in unitsChanged
        // and the setText calls here do not feed values back into the model.
        dogNameChanged();
        unitsChanged();

        // This overwrites the text formatted by unitsChanged with String.valueOf, so 12f shows as
        // "12.0" here but as "12" after a later unit change.
        Float theDogWeight = mModel.getDogWeight();
        if(theDogWeight != null){
            mWeightEditText.setText(String.valueOf(theDogWeight));
        }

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

        mWeightEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty or whitespace-only text clears the weight. Text that cannot be parsed,
                // such as ".", leaves the model's previous weight unchanged.
                try{
                    String theString = s.toString().trim();
                    if (Strings.isNullOrEmpty(theString)){
                        mModel.setDogWeight(null);
                    } else {
                        float theWeight = Float.parseFloat(theString);
                        mModel.setDogWeight(theWeight);
                    }
                } catch(NumberFormatException e){
                    // Ignore text that can't be parsed as a number
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mUnitsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup aRadioGroup, int aCheckedId) {
                // Any id other than the pounds button, including -1 when the selection is cleared,
                // selects METRIC.
                if(aCheckedId == R.id.pounds_radio_button){
                    mModel.setUnits(Units.STATUTE);
                } else {
                    mModel.setUnits(Units.METRIC);
                }
            }
        });

        return theView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The listener is detached after unbind has nulled the views, so the model can no longer
        // call dogNameChanged or unitsChanged on them.
        mModel.setListener(null);
    }

    @Override
    public void dogNameChanged() {
        mTitleText.setText(getString(R.string.how_much_does_dog_weigh, mModel.getDogName()));
    }

    @Override
    public void unitsChanged() {
        Units theUnits = mModel.getUnits();

        // Any value other than STATUTE, including null, shows kilograms.
        if(theUnits == Units.STATUTE){
            mUnitsText.setText(getString(R.string.pounds_capitalized));
            mUnitsRadioGroup.check(R.id.pounds_radio_button);
        } else {
            mUnitsText.setText(getString(R.string.kilograms_capitalized));
            mUnitsRadioGroup.check(R.id.kilograms_radio_button);
        }

        Float theDogWeight = mModel.getDogWeight();
        if(theDogWeight != null){
            // US symbols keep the decimal separator a dot, which Float.parseFloat accepts. For
            // example, 12.46 formats as "12.5" and 12.0 as "12". Because the text watcher is
            // registered by the time this runs from a model callback, setText writes the reparsed
            // value back to the model.
            final DecimalFormat theFormat = new DecimalFormat("###.#", new DecimalFormatSymbols(Locale.US));
            mWeightEditText.setText(theFormat.format(theDogWeight));
        }
    }
}
