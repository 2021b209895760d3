/*
 * Joins several child ListAdapters into one list, with each section preceded by a header row drawn
 * by mHeaders. Sections are kept in insertion order in a LinkedHashMap and headers in an
 * ArrayAdapter in the same order, so header n belongs to section n. Each position method walks the
 * sections, subtracting the section's count plus one for its header, until the position falls on a
 * header or a child row. View types are offset so each child's types get their own range after
 * header type 0.
 */
package com.garmin.android.apps.gdog.util.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

public class SeparatedListAdapter extends BaseAdapter {

    /**
     * Type 0 is reserved for headers; child view types start at 1.
     */
    public static final int TYPE_SECTION_HEADER = 0;

    public final Map<String,ListAdapter> mSections;
    public final ArrayAdapter<String> mHeaders;

    public SeparatedListAdapter(Context context, int aHeaderLayout) {
        mHeaders = new ArrayAdapter<String>(context, aHeaderLayout);
        mSections = new LinkedHashMap<String,ListAdapter>();
    }

    /**
     * A repeated title replaces the adapter in the map but still appends a header, so titles must
     * be unique to keep header n matched with section n.
     */
    public void addSection(String section, ListAdapter adapter) {
        mHeaders.add(section);
        mSections.put(section, adapter);
    }

    public void clear() {
        mHeaders.clear();
        mSections.clear();
    }

    /**
     * Example with section A (2 items) and B (3 items): position 4 skips A's 3 rows, leaving 1 in
     * B, which is B.getItem(0). Position 3 is B's header. Positions past the end give null.
     */
    public Object getItem(int position) {
        int sectionNum = 0;

        for (Object section : mSections.keySet()) {
            ListAdapter adapter = mSections.get(section);
            int size = adapter.getCount() + 1;

            if (position == 0) {
                return mHeaders.getItem(sectionNum);
            }

            if (position < size) {
                return adapter.getItem(position - 1);
            }

            position -= size;
            sectionNum++;
        }
        return null;
    }

    /**
     * For the A/B example above, this is 3 + 4 = 7.
     */
    public int getCount() {
        // Total together all sections, plus one for each section header
        int totalItems = 0;

        for (ListAdapter adapter : mSections.values()) {
            totalItems += adapter.getCount() + 1;
        }

        return totalItems;
    }

    // Return the data object at the address
    // Do not include Section headers
    public Object getDataItem(int position) {
        // Positions here skip headers: data position 3 skips A's 2 items and returns B.getItem(1).
        for (Object section : mSections.keySet()) {
            ListAdapter adapter = mSections.get(section);
            int size = adapter.getCount();

            if (position < size) {
                return adapter.getItem(position);
            }

            position -= size;
        }

        return null;
    }

    public int getDataCount() {

        // Don't include headers
        int totalItems = 0;

        for (ListAdapter adapter : mSections.values()) {
            totalItems += adapter.getCount();
        }

        return totalItems;
    }


    /*
     * Base adapter
     */

    // We make the header we specified be a view type
    public int getViewTypeCount() {
        // Total together all sections, plus one for our headers
        int totalViews = 1;
        // One type for headers plus the sum of every child's type count.
        for (ListAdapter adapter : mSections.values()) {
            totalViews += adapter.getViewTypeCount();
        }
        return totalViews;
    }

    /**
     * If A has 1 type and B has 2, A's rows get type 1 and B's rows get 2 and 3, within the 4
     * types counted above. Positions past the end return -1.
     */
    public int getItemViewType(int position) {
        int type = 1;
        for (Object section : mSections.keySet()) {
            ListAdapter adapter = mSections.get(section);
            int size = adapter.getCount() + 1;
            if (position == 0) return TYPE_SECTION_HEADER;
            if (position < size) return type + adapter.getItemViewType(position - 1);

            position -= size;
            type += adapter.getViewTypeCount();
        }
        return -1;
    }

    /**
     * Each child BaseAdapter is notified first, then this adapter, so the list asks again for the
     * combined count and offsets.
     */
    @Override
    public void notifyDataSetChanged() {
        // section adapters notify changes to the content
        for (Object section : mSections.keySet()) {
            ListAdapter adapter = mSections.get(section);
            if (adapter instanceof BaseAdapter) {
                ((BaseAdapter) adapter).notifyDataSetChanged();
            }
        }

        // but I also need to notify the Section Adapter
        super.notifyDataSetChanged();
    }


    public boolean areAllItemsSelectable() {
        return false;
    }

    /**
     * Headers are never enabled, so they cannot be clicked. Child rows use their own adapter's
     * answer for the position local to that section.
     */
    public boolean isEnabled(int position) {
        if (getItemViewType(position) == TYPE_SECTION_HEADER) return false;

        for (Object section : mSections.keySet()) {
            ListAdapter adapter = mSections.get(section);
            int size = adapter.getCount() + 1;
            if (position == 0) return false;
            if (position < size) return adapter.isEnabled(position - 1);
            position -= size;
        }

        // Should never get here
        return true;
    }

    /**
     * Null is always passed as convertView, so each header and row view is built fresh rather than
     * reused.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionNum = 0;
        for (Object section : this.mSections.keySet()) {
            ListAdapter adapter = this.mSections.get(section);
            int size = adapter.getCount() + 1;
            if (position == 0) return this.mHeaders.getView(sectionNum, null, parent);
            if (position < size) return adapter.getView(position - 1, null, parent);

            // otherwise jump into next section
            position -= size;
            sectionNum++;
        }
        return null;
    }

    /**
     * Ids are the flat positions, headers included, so they shift whenever a section above grows
     * or shrinks.
     */
    public long getItemId(int position) {
        return position;
    }
}
