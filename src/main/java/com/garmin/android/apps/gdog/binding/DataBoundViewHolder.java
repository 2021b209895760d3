package com.garmin.android.apps.gdog.binding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * A simple {@link android.support.v7.widget.RecyclerView.ViewHolder} sub-class
 * that holds the data binding for its item view.
 */
public class DataBoundViewHolder extends RecyclerView.ViewHolder
{
    /**
     * Returns a <code>DataBoundViewHolder</code> constructed by inflating the layout
     * with the given id, and assigning the new view's {@link ViewDataBinding}
     *
     * @param aInflater The (layout) inflater used to inflate an existing view into the hierarchy
     * @param aContainer The container in which to inflate the new view
     * @param aLayout The id of the layout to inflate
     * @return The new ViewHolder with a new view (inflated from the given layout id) and view data binding
     */
    public static DataBoundViewHolder create(LayoutInflater aInflater, ViewGroup aContainer, int aLayout)
    {
        // attachToParent is false because RecyclerView attaches item views itself and rejects a
        // view that already has a parent.
        ViewDataBinding theBinding = DataBindingUtil.inflate(aInflater, aLayout, aContainer, false);

        return new DataBoundViewHolder(theBinding);
    }

    private final ViewDataBinding mBinding;

//------------------------------------------------------------------------------
    public DataBoundViewHolder(ViewDataBinding aBinding)
    {
        super(aBinding.getRoot());

        mBinding = aBinding;
    }

//------------------------------------------------------------------------------
    /**
     * Gets the binding for the current item view.
     * @return the binding for the current item view, or null if it is not of the given type
     */
    public <T extends ViewDataBinding> T getBinding(Class<T> aType)
    {
        // Returns null rather than throwing when the binding is a different generated class, so
        // callers must null-check the result.
        return aType.isInstance(mBinding) ? aType.cast(mBinding) : null;
    }

//------------------------------------------------------------------------------
    /**
     * Rebinds the data to the binding held by this <code>DataBoundViewHolder</code>
     * @param aBrToBind Variable id in the data binding
     * @param theObject Data to bind
     */
    public void bindTo(int aBrToBind, Object theObject)
    {
        mBinding.setVariable(aBrToBind, theObject);

        // Applies the variable now instead of on the next frame, so the row is fully bound before
        // RecyclerView measures it.
        mBinding.executePendingBindings();
    }
}
