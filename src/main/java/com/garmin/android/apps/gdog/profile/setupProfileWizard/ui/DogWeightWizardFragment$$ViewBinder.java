/*
 * Links the weight page's views to the fragment's fields. bind finds each of the six views by id
 * in the inflated layout, casts it to the field's type and assigns it. unbind sets the same six
 * fields back to null.
 */
package com.garmin.android.apps.gdog.profile.setupProfileWizard.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class DogWeightWizardFragment$$ViewBinder<T extends DogWeightWizardFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, so the layout must contain every id. The
    // quoted field name is used in the failure message.
    view = finder.findRequiredView(source, R.id.title_text, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.title_text, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.dog_weight_edit_text, "field 'mWeightEditText'");
    target.mWeightEditText = finder.castView(view, R.id.dog_weight_edit_text, "field 'mWeightEditText'");
    view = finder.findRequiredView(source, R.id.units_radio_group, "field 'mUnitsRadioGroup'");
    target.mUnitsRadioGroup = finder.castView(view, R.id.units_radio_group, "field 'mUnitsRadioGroup'");
    view = finder.findRequiredView(source, R.id.skip_text, "field 'mSkipText'");
    target.mSkipText = finder.castView(view, R.id.skip_text, "field 'mSkipText'");
    view = finder.findRequiredView(source, R.id.next_button, "field 'mNextButton'");
    target.mNextButton = finder.castView(view, R.id.next_button, "field 'mNextButton'");
    view = finder.findRequiredView(source, R.id.units_text, "field 'mUnitsText'");
    target.mUnitsText = finder.castView(view, R.id.units_text, "field 'mUnitsText'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the fragment's references to views that no longer exist once its
    // view is destroyed.
    target.mTitleText = null;
    target.mWeightEditText = null;
    target.mUnitsRadioGroup = null;
    target.mSkipText = null;
    target.mNextButton = null;
    target.mUnitsText = null;
  }
}
