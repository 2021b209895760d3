/*
 * Spinner adapter base whose closed view can show a fixed title instead of the selected item,
 * while subclasses supply the items and drop-down rows. With a title set, getView inflates or
 * reuses a white-text row showing it. With a null title, getView returns whatever getDropDownView
 * builds for that position.
 */
package com.garmin.android.apps.gdog.widgets.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garmin.android.apps.gdog.R;

public abstract class TextSpinnerAdapter extends BaseAdapter {

    /**
     * Stored as the row's tag, so a recycled row skips the findViewById lookup.
     */
    private static class ViewHolder {
        public TextView mTextView;
    }

    private final Context mContext;
    private final LayoutInflater mInflater;

    private String mTitleText;

    public TextSpinnerAdapter(Context aContext) {
        mContext = aContext;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Null clears the title and hands the closed view back to drop-down rendering. Notifying makes
     * the spinner rebuild its views.
     */
    public void setTitleText(String aTitleText) {
        mTitleText = aTitleText;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int aPosition, View aConvertView, ViewGroup aParent) {
        if (mTitleText != null) {
            ViewHolder theViewHolder;
            final View theView;
            if (aConvertView == null) {
                theView = mInflater.inflate(R.layout.spinner_text, aParent, false);
                theViewHolder = new ViewHolder();
                theViewHolder.mTextView = (TextView) theView.findViewById(R.id.text_view);
                theViewHolder.mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                theView.setTag(theViewHolder);
            } else {
                theView = aConvertView;
                // Expects a recycled view created by the branch above, since only that branch sets
                // a ViewHolder tag.
                theViewHolder = (ViewHolder) aConvertView.getTag();
            }
            theViewHolder.mTextView.setText(mTitleText);
            return theView;
        } else {
            return getDropDownView(aPosition, aConvertView, aParent);
        }
    }
}
