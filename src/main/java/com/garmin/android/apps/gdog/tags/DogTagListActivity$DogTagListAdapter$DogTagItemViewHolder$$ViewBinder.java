/*
 * Fills a tag card holder's thirteen view fields from its item view by id, casting each to the
 * field's declared type, and unbind nulls the same thirteen fields. The adapter's holder
 * constructor calls bind before it touches mRootItem, so every field is set by the time it is
 * used.
 */
package com.garmin.android.apps.gdog.tags;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class DogTagListActivity$DogTagListAdapter$DogTagItemViewHolder$$ViewBinder<T extends DogTagListActivity.DogTagListAdapter.DogTagItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view is reused throughout: each lookup result is consumed by the cast or assignment
   * right after it, so the pairs may be reordered but not split.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.battery_image, "field 'mBatteryImage'");
    // castView fails with the field description when the view found under the id is not of the
    // field's type, for example if root_item in the row layout stops being a CardView.
    target.mBatteryImage = finder.castView(view, R.id.battery_image, "field 'mBatteryImage'");
    view = finder.findRequiredView(source, R.id.tag_name, "field 'mTagName'");
    target.mTagName = finder.castView(view, R.id.tag_name, "field 'mTagName'");
    view = finder.findRequiredView(source, R.id.correction_text, "field 'mCorrectionText'");
    target.mCorrectionText = finder.castView(view, R.id.correction_text, "field 'mCorrectionText'");
    view = finder.findRequiredView(source, R.id.correction_image, "field 'mCorrectionImage'");
    target.mCorrectionImage = finder.castView(view, R.id.correction_image, "field 'mCorrectionImage'");
    view = finder.findRequiredView(source, R.id.root_item, "field 'mRootItem'");
    target.mRootItem = finder.castView(view, R.id.root_item, "field 'mRootItem'");
    view = finder.findRequiredView(source, R.id.corrective_action_click_area, "field 'mCorrectiveActionClickArea'");
    // No cast is needed here because mCorrectiveActionClickArea is declared as a plain View.
    target.mCorrectiveActionClickArea = view;
    view = finder.findRequiredView(source, R.id.tag_tone_image, "field 'mBarkingToneImage'");
    target.mBarkingToneImage = finder.castView(view, R.id.tag_tone_image, "field 'mBarkingToneImage'");
    view = finder.findRequiredView(source, R.id.tag_stim_image, "field 'mBarkingStimImage'");
    target.mBarkingStimImage = finder.castView(view, R.id.tag_stim_image, "field 'mBarkingStimImage'");
    view = finder.findRequiredView(source, R.id.tag_vibe_image, "field 'mBarkingVibeImage'");
    target.mBarkingVibeImage = finder.castView(view, R.id.tag_vibe_image, "field 'mBarkingVibeImage'");
    view = finder.findRequiredView(source, R.id.tag_multiple_text, "field 'mBarkingMultipleCorrectionText'");
    target.mBarkingMultipleCorrectionText = finder.castView(view, R.id.tag_multiple_text, "field 'mBarkingMultipleCorrectionText'");
    view = finder.findRequiredView(source, R.id.single_correction_layout, "field 'mSingleCorrectionLayout'");
    target.mSingleCorrectionLayout = finder.castView(view, R.id.single_correction_layout, "field 'mSingleCorrectionLayout'");
    view = finder.findRequiredView(source, R.id.tag_multiple_correction_layout, "field 'mMultipleCorrectionLayout'");
    target.mMultipleCorrectionLayout = finder.castView(view, R.id.tag_multiple_correction_layout, "field 'mMultipleCorrectionLayout'");
    view = finder.findRequiredView(source, R.id.tag_serial_number, "field 'mTagSerialNumber'");
    target.mTagSerialNumber = finder.castView(view, R.id.tag_serial_number, "field 'mTagSerialNumber'");
  }

  /**
   * Clearing every field means a holder left over after unbinding cannot reach views from its old
   * item layout.
   */
  @Override public void unbind(T target) {
    target.mBatteryImage = null;
    target.mTagName = null;
    target.mCorrectionText = null;
    target.mCorrectionImage = null;
    target.mRootItem = null;
    target.mCorrectiveActionClickArea = null;
    target.mBarkingToneImage = null;
    target.mBarkingStimImage = null;
    target.mBarkingVibeImage = null;
    target.mBarkingMultipleCorrectionText = null;
    target.mSingleCorrectionLayout = null;
    target.mMultipleCorrectionLayout = null;
    target.mTagSerialNumber = null;
  }
}
