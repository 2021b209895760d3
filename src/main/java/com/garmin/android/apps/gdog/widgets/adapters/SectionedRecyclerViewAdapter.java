package com.garmin.android.apps.gdog.widgets.adapters;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView adapter whose rows are grouped in sections. Each section starts with a header row,
 * followed by getItemCount(section) item rows. Subclasses work with a section and a position
 * relative to that section; the absolute adapter position is passed along where it is known.
 */
public abstract class SectionedRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** View type of every header row; item rows use getItemViewType(section, relative, absolute). */
    protected static final int VIEW_TYPE_HEADER = -2;
    protected static final int VIEW_TYPE_ITEM = -1;

    public abstract int getSectionCount();

    public abstract int getItemCount(int aSection);

    public abstract void onBindHeaderViewHolder(VH aHolder, int aSection);

    public abstract void onBindViewHolder(VH aHolder, int aSection, int aRelativePosition, int aAbsolutePosition);

    /**
     * View type of an item row. Must differ from VIEW_TYPE_HEADER.
     */
    public int getItemViewType(int aSection, int aRelativePosition, int aAbsolutePosition) {
        return VIEW_TYPE_ITEM;
    }

    @Override
    public final int getItemCount() {
        int theCount = 0;
        for (int theSection = 0; theSection < getSectionCount(); theSection++) {
            theCount += 1 + getItemCount(theSection);
        }
        return theCount;
    }

    @Override
    public final int getItemViewType(int aPosition) {
        int[] theSectionAndRelative = findPosition(aPosition);
        if (theSectionAndRelative[1] < 0) {
            return VIEW_TYPE_HEADER;
        }
        return getItemViewType(theSectionAndRelative[0], theSectionAndRelative[1], aPosition);
    }

    @Override
    public final void onBindViewHolder(VH aHolder, int aPosition) {
        int[] theSectionAndRelative = findPosition(aPosition);
        if (theSectionAndRelative[1] < 0) {
            onBindHeaderViewHolder(aHolder, theSectionAndRelative[0]);
        } else {
            onBindViewHolder(aHolder, theSectionAndRelative[0], theSectionAndRelative[1], aPosition);
        }
    }

    /**
     * Notifies a change of aItemCount item rows of aSection, starting at aPositionStart in it.
     */
    public void notifyItemRangeChanged(int aSection, int aPositionStart, int aItemCount) {
        notifyItemRangeChanged(getAbsolutePosition(aSection, aPositionStart), aItemCount);
    }

    public void notifyItemRangeInserted(int aSection, int aPositionStart, int aItemCount) {
        notifyItemRangeInserted(getAbsolutePosition(aSection, aPositionStart), aItemCount);
    }

    public void notifyItemRangeRemoved(int aSection, int aPositionStart, int aItemCount) {
        notifyItemRangeRemoved(getAbsolutePosition(aSection, aPositionStart), aItemCount);
    }

    /**
     * Adapter position of the item row aRelativePosition of aSection.
     */
    private int getAbsolutePosition(int aSection, int aRelativePosition) {
        int thePosition = 0;
        for (int theSection = 0; theSection < aSection; theSection++) {
            thePosition += 1 + getItemCount(theSection);
        }
        // Skip the section's header.
        return thePosition + 1 + aRelativePosition;
    }

    /**
     * Section and relative position of an adapter position; the relative position is -1 for a
     * header row.
     */
    private int[] findPosition(int aPosition) {
        int theStart = 0;
        for (int theSection = 0; theSection < getSectionCount(); theSection++) {
            int theSize = 1 + getItemCount(theSection);
            if (aPosition < theStart + theSize) {
                return new int[] {theSection, aPosition - theStart - 1};
            }
            theStart += theSize;
        }
        throw new IndexOutOfBoundsException("Position " + aPosition + " is past the last section");
    }
}
