/*
 * Wires the fragment's two button fields to the take_me_there and learn_more_fob_guide views found
 * in the given source. It sets them back to null on unbind, which the fragment triggers in
 * onDestroyView, so no views outlive the fragment's view.
 */
package com.garmin.android.apps.gdog.main.fob.guideWizard.ui;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class FobGuideWizardFragment$$ViewBinder<T extends FobGuideWizardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks this id; the quoted field name labels that
    // failure.
    view = finder.findRequiredView(source, R.id.take_me_there, "field 'mTakeMeThere'");
    target.mTakeMeThere = finder.castView(view, R.id.take_me_there, "field 'mTakeMeThere'");
    view = finder.findRequiredView(source, R.id.learn_more_fob_guide, "field 'mLearnMore'");
    target.mLearnMore = finder.castView(view, R.id.learn_more_fob_guide, "field 'mLearnMore'");
  }

  @Override public void unbind(T target) {
    target.mTakeMeThere = null;
    target.mLearnMore = null;
  }
}
