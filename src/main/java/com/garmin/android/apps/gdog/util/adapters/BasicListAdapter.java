/*
 * Turns BasicListEntryItem objects into rows with a title and an optional summary. Rows are
 * inflated from basic_list_item, and recycled rows are reused through a ViewHolder kept in each
 * row's tag, so findViewById runs only once per row.
 */
package com.garmin.android.apps.gdog.util.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garmin.android.apps.gdog.R;

import java.util.List;

public class BasicListAdapter extends ArrayAdapter<BasicListEntryItem> {

    private final LayoutInflater mInflater;

    public BasicListAdapter(Context aContext, List<BasicListEntryItem> aItems ) {

        super(aContext, android.R.layout.simple_list_item_1, aItems);
        mInflater = LayoutInflater.from(aContext);
    }

    @Override
    public View getView(int aPosition, View aConvertView, ViewGroup aParent) {

        BasicListEntryItem aEntry = getItem(aPosition);

        ViewHolder theHolder;
        if (aConvertView == null) {
            // The row is inflated with attachToRoot false because the ListView attaches it, while
            // aParent still supplies the layout params.
            aConvertView = mInflater.inflate(R.layout.basic_list_item, aParent, false);
            theHolder = new ViewHolder();
            theHolder.mTitle = (TextView) aConvertView.findViewById(android.R.id.title);
            theHolder.mSummary = (TextView) aConvertView.findViewById(android.R.id.summary);

            aConvertView.setTag(theHolder);
        }
        else {
            // A recycled row already carries the holder set when it was first inflated.
            theHolder = (ViewHolder) aConvertView.getTag();
        }

        theHolder.mTitle.setText(aEntry.getTitle());

        String theSummary = aEntry.getSummary();
        // A null or empty summary hides the summary view. The else branch makes it visible again,
        // because a recycled row may have been hidden for an earlier item.
        if ((theSummary == null) || (theSummary.length() == 0)) {
            theHolder.mSummary.setVisibility(View.GONE);
        }
        else {
            theHolder.mSummary.setVisibility(View.VISIBLE);
            theHolder.mSummary.setText(theSummary);
        }

        return aConvertView;
    }

    static class ViewHolder {
        TextView mTitle;
        TextView mSummary;
    }

}
