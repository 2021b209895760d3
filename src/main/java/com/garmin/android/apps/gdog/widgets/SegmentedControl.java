package com.garmin.android.apps.gdog.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.garmin.android.apps.gdog.R;

/**
 * <p>
 * A segmented control is a {@link LinearLayout} consisting of a list of child views, with
 * a look similar to {@link RadioGroup}s's. You can observe when a child is selected by implementing an {@link
 * OnSelectedItemChangedListener}. You can query the currently selected view by using either {@link
 * #getSelectedViewId()} or by implementing {@link OnSelectedItemChangedListener}.
 * </p>
 * <p>You can use <code>orientation</code> to specify whether the
 * segments are laid out horizontally (<code>horizontal</code>) or vertically (<code>vertical</code>); the default
 * value is vertical.</p>
 *
 * <p>This class supports any click-able views. By ensuring that the view children have {@link
 * android.view.View#setSelected(boolean)} defined, they can update their view states when selected.</p>
 */
public class SegmentedControl extends LinearLayout {
  /**
   * -1 means nothing is selected. select(-1) uses the same value to clear.
   */
  private int mSelectedId = -1;
  private OnSelectedItemChangedListener mOnSelectedItemChangedListener;
  private PassThroughHierarchyChangeListener mPassThroughListener;
  private View.OnClickListener mChildOnClickListener;

  /**
   * <p>This set of layout parameters defaults the width and the height of the children to {@link #WRAP_CONTENT}
   * when they are not specified in the XML file. Otherwise, this class uses the value read from the XML file.</p>
   */
  public static class LayoutParams extends LinearLayout.LayoutParams {
    /**
     * {@inheritDoc}
     */
    public LayoutParams(Context aContext, AttributeSet attrs) {
      super(aContext, attrs);
    }

    /**
     * {@inheritDoc}
     */
    public LayoutParams(int width, int height) {
      super(width, height);
    }

    /**
     * {@inheritDoc}
     */
    public LayoutParams(int width, int height, float weight) {
      super(width, height, weight);
    }

    /**
     * {@inheritDoc}
     */
    public LayoutParams(ViewGroup.LayoutParams aParams) {
      super(aParams);
    }

    /**
     * {@inheritDoc}
     */
    public LayoutParams(MarginLayoutParams source) {
      super(source);
    }

    /**
     * Extracts the layout parameters from the supplied attribute set.
     *
     * @param aTypedArray    the style attributes to extract the parameters from
     * @param widthAttr      the identifier of the width attribute
     * @param heightAttr     the identifier of the height attribute
     */
    @Override
    protected void setBaseAttributes(TypedArray aTypedArray, int widthAttr, int heightAttr) {
      // Children may omit layout_width or layout_height in XML; each missing one becomes
      // WRAP_CONTENT.
      if(aTypedArray.hasValue(widthAttr)) {
        width = aTypedArray.getLayoutDimension(widthAttr, "layout_width");
      } else {
        width = WRAP_CONTENT;
      }
      if(aTypedArray.hasValue(heightAttr)) {
        height = aTypedArray.getLayoutDimension(heightAttr, "layout_height");
      } else {
        height = WRAP_CONTENT;
      }
    }
  }

  /**
   * <p>Interface definition for a callback to be invoked when a selected item has changed.</p>
   */
  public interface OnSelectedItemChangedListener {
    /**
     * <p>Called when a new selected item has been changed.</p>
     *
     * @param aViewGroup the view group with a new selection
     * @param aSelectedId the unique identifier of the new selected view
     */
    void onSelectedItemChanged(SegmentedControl aViewGroup, int aSelectedId);
  }

  public SegmentedControl(Context aContext) {
    super(aContext);

    setOrientation(VERTICAL);
    init();
  }

  public SegmentedControl(Context aContext, AttributeSet aAttrs) {
    super(aContext, aAttrs);

    TypedArray attributes = aContext.obtainStyledAttributes(aAttrs, R.styleable.SegmentedControl);
    // The attribute at index 0 of the SegmentedControl styleable is taken as the orientation. It
    // defaults to VERTICAL when absent, matching the one-argument constructor.
    final int index = attributes.getInt(0, VERTICAL);
    setOrientation(index);
    attributes.recycle();

    init();
  }

  /**
   * Runs from the constructors, before inflation adds any child, so every child goes through the
   * pass-through listener.
   */
  private void init() {
    mPassThroughListener = new PassThroughHierarchyChangeListener();
    mChildOnClickListener = new OnClickListener() {
      @Override
      public void onClick(View aChild) {
        select(aChild.getId());
      }
    };
    // super is called directly because this class's override only stores the listener and would
    // not install it.
    super.setOnHierarchyChangeListener(mPassThroughListener);
  }

  /**
   * The caller's listener is kept inside the pass-through listener, so id assignment and click
   * wiring stay in place.
   */
  @Override
  public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
    // the user listener is delegated to our pass-through listener
    mPassThroughListener.mOnHierarchyChangeListener = listener;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // A child that was already selected when inflated was recorded by addView. This re-applies its
    // selected state and reports the selection once the hierarchy is complete.
    if(mSelectedId != -1) {
      setSelectedStateForView(mSelectedId, true);
      setSelectedId(mSelectedId);
    }
  }

  @Override
  public void addView(View aChild, int aIndex, ViewGroup.LayoutParams aParams) {
    // A child added in the selected state takes over the selection and the previous one is
    // cleared. This runs before the child is attached.
    if(aChild.isSelected()) {
      if(mSelectedId != -1) {
        setSelectedStateForView(mSelectedId, false);
      }
      if(aChild.getId() == View.NO_ID) {
        aChild.setId(View.generateViewId());
      }
      setSelectedId(aChild.getId());
    }

    super.addView(aChild, aIndex, aParams);
  }

  /**
   * <p>Sets the selection of the {@link SegmentedControl} to be the item with the given id. The state of the
   * corresponding view will also be set to <code>selected</code>.
   * Use -1 to clear the selection.</p>
   *
   * @param aId the unique id of the element to select
   */
  public void select(final int aId) {
    // Selecting the current id again does nothing and does not notify. -1 always passes, so
    // clearing always notifies, even when nothing was selected.
    if(aId == -1 || aId != mSelectedId) {
      if(mSelectedId != -1) {
        setSelectedStateForView(mSelectedId, false);
      }
      if(aId != -1) {
        setSelectedStateForView(aId, true);
      }

      setSelectedId(aId);
    }
  }

  /**
   * Notifies on every call, with no check that the id actually changed.
   */
  private void setSelectedId(int aId) {
    mSelectedId = aId;
    if(mOnSelectedItemChangedListener != null) {
      mOnSelectedItemChangedListener.onSelectedItemChanged(this, mSelectedId);
    }
  }

  private void setSelectedStateForView(int aViewId, boolean aChecked) {
    // An id with no matching view is ignored, so the stored id can still change with no view
    // updated.
    View theSelectedView = findViewById(aViewId);
    if(theSelectedView != null) {
      theSelectedView.setSelected(aChecked);
    }
  }

  /**
   * <p>Returns the identifier of the currently selected view child; returns -1 if no view is selected.</p>
   *
   * @return the unique id of the selected view child
   */
  public int getSelectedViewId() {
    return mSelectedId;
  }

  /**
   * <p>Clears the selected view child.</p>
   */
  public void clearSelected() {
    select(-1);
  }

  /**
   * <p>Register a callback to be invoked when the selected view child has changed.</p>
   *
   * @param aListener the callback to call on segment selection change
   */
  public void setOnSelectedItemChangedListener(OnSelectedItemChangedListener aListener) {
    mOnSelectedItemChangedListener = aListener;
  }

  @Override
  public LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new SegmentedControl.LayoutParams(getContext(), attrs);
  }

  @Override
  protected boolean checkLayoutParams(ViewGroup.LayoutParams aParams) {
    return aParams instanceof SegmentedControl.LayoutParams;
  }

  @Override
  protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
    // A child added without layout params gets WRAP_CONTENT in both directions.
    return new SegmentedControl.LayoutParams(
        SegmentedControl.LayoutParams.WRAP_CONTENT, SegmentedControl.LayoutParams.WRAP_CONTENT);
  }

  @Override
  public CharSequence getAccessibilityClassName() {
    // Accessibility services present this control as a radio group.
    return RadioGroup.class.getName();
  }

  /**
   * <p>Gives added children an id and a click listener, then forwards the events to the user's listener.</p>
   */
  private class PassThroughHierarchyChangeListener implements
      ViewGroup.OnHierarchyChangeListener {
    private ViewGroup.OnHierarchyChangeListener mOnHierarchyChangeListener;

    /**
     * {@inheritDoc}
     */
    public void onChildViewAdded(View parent, View child) {
      if (parent == SegmentedControl.this) {

        // select() and findViewById work by id, so every direct child needs one. A generated id
        // does not clash with resource ids.
        int id = child.getId();
        // generates an id if the child has none
        if (id == View.NO_ID ) {
          id = View.generateViewId();
          child.setId(id);
        }

        // Add click listener to the child to update the overall selected state
        child.setOnClickListener(mChildOnClickListener);
      }

      if (mOnHierarchyChangeListener != null) {
        mOnHierarchyChangeListener.onChildViewAdded(parent, child);
      }
    }

    /**
     * {@inheritDoc}
     */
    public void onChildViewRemoved(View parent, View child) {
      if (parent == SegmentedControl.this) {
        // Removal drops the click listener, including one the caller set after adding the child.
        child.setOnClickListener(null);
      }

      if (mOnHierarchyChangeListener != null) {
        mOnHierarchyChangeListener.onChildViewRemoved(parent, child);
      }
    }
  }
}
