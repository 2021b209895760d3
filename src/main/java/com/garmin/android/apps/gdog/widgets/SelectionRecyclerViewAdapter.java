/*
 * Adds selection tracking by adapter position to a RecyclerView adapter, storing selected
 * positions as keys of a SparseBooleanArray. toggleSelection and clearSelections change the set,
 * call the SelectionChangeListener and redraw the affected rows, while the query methods read the
 * same array. By default, selecting a new position clears the others unless a subclass overrides
 * allowsMultipleSelection. With mustHaveSelection, position 0 starts selected and toggling never
 * removes the last selection.
 */
package com.garmin.android.apps.gdog.widgets;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectionRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
  private static final String TAG = SelectionRecyclerViewAdapter.class.getSimpleName();

  /**
   * Removal uses delete rather than storing false, so size() equals the number of selected
   * positions.
   */
  private SparseBooleanArray mSelectedItems;
  private final boolean mMustHaveSelection;

  public interface SelectionChangeListener {
    void onSelectionChanged(SelectionRecyclerViewAdapter aAdapter);
  }
  private SelectionChangeListener mSelectionChangeListener;

  public SelectionRecyclerViewAdapter(boolean mustHaveSelection) {
    mSelectedItems = new SparseBooleanArray();

    mMustHaveSelection = mustHaveSelection;
    if(mMustHaveSelection) {
      // Default to first item being selected
      mSelectedItems.put(0, true);
    }
  }

  public boolean allowsMultipleSelection() {
    return false;
  }

  public void toggleSelection(int aPosition) {
    boolean selectionDidNotChange = false;
    // Deselecting the only selection of a must-have-selection adapter changes nothing and sends no
    // notification.
    if(mSelectedItems.get(aPosition, false)) {
      if(mMustHaveSelection) {
        if(mSelectedItems.size() > 1) {
          mSelectedItems.delete(aPosition);
        } else {
          selectionDidNotChange = true;
        }
      } else {
        mSelectedItems.delete(aPosition);
      }
    }
    else {
      if(!allowsMultipleSelection()) {
        // Update any other selected items to not be selected
        for(int i = 0; i < mSelectedItems.size(); i++) {
          if(mSelectedItems.valueAt(i)) {
            int theKey = mSelectedItems.keyAt(i);
            mSelectedItems.delete(theKey);
            // Notify this position was updated
            notifyItemChanged(theKey);
          }
        }
      }
      mSelectedItems.put(aPosition, true);
    }

    if(!selectionDidNotChange) {
      if(mSelectionChangeListener != null) {
        mSelectionChangeListener.onSelectionChanged(this);
      }

      // Notify the adapter
      notifyItemChanged(aPosition);
    }
  }

  /**
   * This ignores mustHaveSelection, so it can leave the adapter with no selection.
   */
  public void clearSelections() {
    mSelectedItems.clear();

    if(mSelectionChangeListener != null) {
      mSelectionChangeListener.onSelectionChanged(this);
    }

    // Notify the adapter
    notifyDataSetChanged();
  }

  public int getSelectedItemCount() {
    return mSelectedItems.size();
  }

  public boolean isSelected(int aPosition) {
    return mSelectedItems.get(aPosition, false);
  }

  public List<Integer> getSelectedItems() {
    List<Integer> theItems = new ArrayList<>(mSelectedItems.size());
    // Positions come out in ascending order because SparseBooleanArray keeps its keys sorted.
    for(int i = 0; i < mSelectedItems.size(); i++) {
      theItems.add(mSelectedItems.keyAt(i));
    }
    return theItems;
  }

  public Integer getSelectedItem() {
    // Returns the lowest selected position, or null when nothing is selected.
    return (mSelectedItems.size() > 0) ? mSelectedItems.keyAt(0) : null;
  }

  public void setOnSelectionChangeListener(SelectionChangeListener aListener) {
    mSelectionChangeListener = aListener;
  }
}
