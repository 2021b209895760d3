/*
 * Generated ButterKnife binder for the pairing page: bind() finds the pair button, progress image
 * and instructions text by id and casts each into the fragment's field, while unbind() nulls all
 * three. A view missing from the layout makes the required lookup throw.
 */
package com.garmin.android.apps.gdog.tags.addTagWizard.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class TagSetupPairWizardFragment$$ViewBinder<T extends TagSetupPairWizardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pair_btn, "field 'mPairButton'");
    target.mPairButton = finder.castView(view, R.id.pair_btn, "field 'mPairButton'");
    view = finder.findRequiredView(source, R.id.pair_progress, "field 'mPairProgress'");
    target.mPairProgress = finder.castView(view, R.id.pair_progress, "field 'mPairProgress'");
    view = finder.findRequiredView(source, R.id.tag_setup_instructions, "field 'mTagSetupInstructions'");
    target.mTagSetupInstructions = finder.castView(view, R.id.tag_setup_instructions, "field 'mTagSetupInstructions'");
  }

  /**
   * Called when the view is torn down, so the fragment keeps no reference to the destroyed views.
   */
  @Override public void unbind(T target) {
    target.mPairButton = null;
    target.mPairProgress = null;
    target.mTagSetupInstructions = null;
  }
}
